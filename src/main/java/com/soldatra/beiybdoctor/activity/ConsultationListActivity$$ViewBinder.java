/*
 * Connects the annotated fields of ConsultationListActivity to views in its layout and routes
 * clicks to its onViewClicked. bind looks up each id through the Finder, casts the view to the
 * field's type and stores it on the target. Five views (back, create, both tab layouts and the
 * reload panel) also get a click listener that forwards the clicked view, and onViewClicked then
 * switches on its id. unbind sets every field back to null, so the activity no longer holds its
 * views and code such as the response handler's mSwipeRefresh null check sees null.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class ConsultationListActivity$$ViewBinder<T extends ConsultationListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when an id is missing from the layout and reports the description
        // string, so a layout lacking any of these views fails at bind time rather than later. The
        // description names both the field and the method so the failure shows which binding
        // needed the view.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // DebouncingOnClickListener drops clicks that come in rapid succession before forwarding
        // to onViewClicked. Because the debounce state is shared by all such listeners, a quick
        // tap on a second view is dropped too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are only looked up and cast.
        target.mTvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvLeft = finder.castView((View) finder.findRequiredView(source, R.id.tv_left, "field 'mTvLeft'"), R.id.tv_left, "field 'mTvLeft'");
        // Fields declared as plain View need only the lookup, with no cast.
        target.mLineLeft = (View) finder.findRequiredView(source, R.id.line_left, "field 'mLineLeft'");
        view = (View) finder.findRequiredView(source, R.id.relative_left_layout, "field 'mRelativeLeftLayout' and method 'onViewClicked'");
        target.mRelativeLeftLayout = finder.castView(view, R.id.relative_left_layout, "field 'mRelativeLeftLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvRight_ = finder.castView((View) finder.findRequiredView(source, R.id.tv_right_, "field 'mTvRight_'"), R.id.tv_right_, "field 'mTvRight_'");
        target.mLineRight = (View) finder.findRequiredView(source, R.id.line_right, "field 'mLineRight'");
        view = (View) finder.findRequiredView(source, R.id.relative_right_layout, "field 'mRelativeRightLayout' and method 'onViewClicked'");
        target.mRelativeRightLayout = finder.castView(view, R.id.relative_right_layout, "field 'mRelativeRightLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLeftListView = finder.castView((View) finder.findRequiredView(source, R.id.leftListView, "field 'mLeftListView'"), R.id.leftListView, "field 'mLeftListView'");
        target.mRightListView = finder.castView((View) finder.findRequiredView(source, R.id.rightListView, "field 'mRightListView'"), R.id.rightListView, "field 'mRightListView'");
        target.mSwipeRefresh = finder.castView((View) finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeRefresh'"), R.id.swipeRefresh, "field 'mSwipeRefresh'");
        target.mIvDefault = finder.castView((View) finder.findRequiredView(source, R.id.iv_default, "field 'mIvDefault'"), R.id.iv_default, "field 'mIvDefault'");
        target.mTvDefault = finder.castView((View) finder.findRequiredView(source, R.id.tv_default, "field 'mTvDefault'"), R.id.tv_default, "field 'mTvDefault'");
        target.mTvReload = finder.castView((View) finder.findRequiredView(source, R.id.tv_reload, "field 'mTvReload'"), R.id.tv_reload, "field 'mTvReload'");
        // The reload panel is bound to onViewClicked in the same way as the tabs and buttons.
        view = (View) finder.findRequiredView(source, R.id.linear_reload_layout, "field 'mLinearReloadLayout' and method 'onViewClicked'");
        target.mLinearReloadLayout = finder.castView(view, R.id.linear_reload_layout, "field 'mLinearReloadLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRelativeEmptyLayout = finder.castView((View) finder.findRequiredView(source, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'"), R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind is cleared here. After this call the activity must not
        // touch these views without a null check.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mTvLeft = null;
        target.mLineLeft = null;
        target.mRelativeLeftLayout = null;
        target.mTvRight_ = null;
        target.mLineRight = null;
        target.mRelativeRightLayout = null;
        target.mLeftListView = null;
        target.mRightListView = null;
        target.mSwipeRefresh = null;
        target.mIvDefault = null;
        target.mTvDefault = null;
        target.mTvReload = null;
        target.mLinearReloadLayout = null;
        target.mRelativeEmptyLayout = null;
    }
}
