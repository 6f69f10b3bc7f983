/*
 * Connects SearchPatientActivity's annotated fields and click handler to its inflated layout. bind
 * looks up each required view by id from the source, casts it to the field's type and stores it on
 * the target. The cancel and clear views also get listeners that forward to onViewClicked. unbind
 * nulls every field so the target holds no views afterwards.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class SearchPatientActivity$$ViewBinder<T extends SearchPatientActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the given field description when the id is absent from the
        // layout, so every id listed here must exist in the layout the activity sets.
        target.mEdtSearch = (EditText)finder.castView((View) finder.findRequiredView(source, R.id.edt_search, "field 'mEdtSearch'"), R.id.edt_search, "field 'mEdtSearch'");
        View view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled
        // and the next frame posted, so a quick double tap on cancel reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mPatientListview = (ListView)finder.castView((View) finder.findRequiredView(source, R.id.patient_listview, "field 'mPatientListview'"), R.id.patient_listview, "field 'mPatientListview'");
        target.mIvDefault = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.iv_default, "field 'mIvDefault'"), R.id.iv_default, "field 'mIvDefault'");
        target.mTvDefault = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.tv_default, "field 'mTvDefault'"), R.id.tv_default, "field 'mTvDefault'");
        target.mTvReload = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.tv_reload, "field 'mTvReload'"), R.id.tv_reload, "field 'mTvReload'");
        target.mLinearReloadLayout = (LinearLayout)finder.castView((View) finder.findRequiredView(source, R.id.linear_reload_layout, "field 'mLinearReloadLayout'"), R.id.linear_reload_layout, "field 'mLinearReloadLayout'");
        View view2 = (View) finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
        target.mIvClear = (ImageView) finder.castView(view2, R.id.iv_clear, "field 'mIvClear'");
        // Clear shares the same handler, and onViewClicked tells the two views apart by their id.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mRelativeEmptyLayout = (RelativeLayout)finder.castView((View) finder.findRequiredView(source, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'"), R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are dropped; the click listeners set in bind stay on the
        // views.
        target.mEdtSearch = null;
        target.mTvCancel = null;
        target.mPatientListview = null;
        target.mIvDefault = null;
        target.mTvDefault = null;
        target.mTvReload = null;
        target.mLinearReloadLayout = null;
        target.mIvClear = null;
        target.mRelativeEmptyLayout = null;
    }
}
