/*
 * Binds GroupFollowUpListActivity's annotated fields to the views in its layout and wires the
 * click handlers. bind looks up each id in source through the Finder and casts it to the field's
 * type. For the six ids listed in the activity's @OnClick, it also installs a
 * DebouncingOnClickListener that forwards to target.onClick. unbind drops every view reference.
 * The activity must not use its view fields after unbind, or before bind.
 */
package com.soldatra.beiybdoctor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

/**
 * Generic in T so that the same binder can fill any subclass of the activity.
 */
public class GroupFollowUpListActivity$$ViewBinder<T extends GroupFollowUpListActivity> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for each clickable view, because that view is needed both for the
        // field assignment and for attaching the listener.
        View view;
        // findRequiredView fails if the layout lacks the id. The description string names the
        // field and method, so a missing view can be traced to its binding.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // Debouncing filters quick repeat taps, so a double tap on OK cannot start the send screen
        // twice. All six click listeners pass the tapped view to the one onClick switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }

        });
        // Views without click handlers are only looked up and cast. The cast check reports a type
        // mismatch using the same field description.
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mLlSearch = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_search, "field 'mLlSearch'"), R.id.ll_search, "field 'mLlSearch'");
        target.mRvPatient = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_patient, "field 'mRvPatient'"), R.id.rv_patient, "field 'mRvPatient'");
        target.mIvDefault = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_default, "field 'mIvDefault'"), R.id.iv_default, "field 'mIvDefault'");
        target.mTvDefault = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_default, "field 'mTvDefault'"), R.id.tv_default, "field 'mTvDefault'");
        view = finder.findRequiredView(source, R.id.tv_reload, "field 'mTvReload' and method 'onClick'");
        target.mTvReload = finder.castView(view, R.id.tv_reload, "field 'mTvReload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }

        });
        target.mRelativeEmptyLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'"), R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
        view = finder.findRequiredView(source, R.id.linear_reload_layout, "field 'mLinearReloadLayout' and method 'onClick'");
        target.mLinearReloadLayout = finder.castView(view, R.id.linear_reload_layout, "field 'mLinearReloadLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }

        });
        target.mSwipeRefresh = (SwipyRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeRefresh'"), R.id.swipeRefresh, "field 'mSwipeRefresh'");
        target.mTvSelectNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_select_num, "field 'mTvSelectNum'"), R.id.tv_select_num, "field 'mTvSelectNum'");
        view = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
        target.mBtnOk = finder.castView(view, R.id.btn_ok, "field 'mBtnOk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }

        });
        target.mEdtSearch = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_search, "field 'mEdtSearch'"), R.id.edt_search, "field 'mEdtSearch'");
        view = finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onClick'");
        target.mIvClear = finder.castView(view, R.id.iv_clear, "field 'mIvClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }

        });
        target.tvNoMore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvNoMore, "field 'tvNoMore'"), R.id.tvNoMore, "field 'tvNoMore'");
        view = finder.findRequiredView(source, R.id.relative_more_layout, "field 'relativeMoreLayout' and method 'onClick'");
        target.relativeMoreLayout = finder.castView(view, R.id.relative_more_layout, "field 'relativeMoreLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }

        });
        // This is the last field bound. Every field assigned in bind is nulled again in unbind.
        target.mRlRecyclerView = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_recycler_view, "field 'mRlRecyclerView'"), R.id.rl_recycler_view, "field 'mRlRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mLlSearch = null;
        target.mRvPatient = null;
        target.mIvDefault = null;
        target.mTvDefault = null;
        target.mTvReload = null;
        target.mRelativeEmptyLayout = null;
        target.mLinearReloadLayout = null;
        target.mSwipeRefresh = null;
        target.mTvSelectNum = null;
        target.mBtnOk = null;
        target.mEdtSearch = null;
        target.mIvClear = null;
        target.tvNoMore = null;
        target.relativeMoreLayout = null;
        target.mRlRecyclerView = null;
    }

}
