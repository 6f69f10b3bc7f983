/*
 * Connects SearchUnionActivity's fields to the views of its layout and routes clicks on the cancel,
 * clear and placeholder views to onViewClicked. bind finds each required id in source, casts it and assigns it
 * to target. unbind nulls the same ten fields.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class SearchUnionActivity$$ViewBinder<T extends SearchUnionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener added right after a lookup attaches
    // to the view just found.
    View view;
    // findRequiredView fails with a message naming the field when the id is missing from the
    // layout, so the failure shows up at bind time.
    view = finder.findRequiredView(source, R.id.edt_search, "field 'mEdtSearch'");
    target.mEdtSearch = finder.castView(view, R.id.edt_search, "field 'mEdtSearch'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    // The debounced listener turns rapid repeated clicks into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.patient_listview, "field 'mPatientListview'");
    target.mPatientListview = finder.castView(view, R.id.patient_listview, "field 'mPatientListview'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.iv_default, "field 'mIvDefault'");
    target.mIvDefault = finder.castView(view, R.id.iv_default, "field 'mIvDefault'");
    view = finder.findRequiredView(source, R.id.tv_default, "field 'mTvDefault'");
    target.mTvDefault = finder.castView(view, R.id.tv_default, "field 'mTvDefault'");
    // tv_reload is only stored; no click listener is attached to it, which matches the ids listed
    // in the activity's @OnClick.
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'mTvReload'");
    target.mTvReload = finder.castView(view, R.id.tv_reload, "field 'mTvReload'");
    view = finder.findRequiredView(source, R.id.linear_reload_layout, "field 'mLinearReloadLayout'");
    target.mLinearReloadLayout = finder.castView(view, R.id.linear_reload_layout, "field 'mLinearReloadLayout'");
    view = finder.findRequiredView(source, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout' and method 'onViewClicked'");
    target.mRelativeEmptyLayout = finder.castView(view, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = finder.castView(view, R.id.iv_clear, "field 'mIvClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the views and their listeners stay as they were.
   */
  @Override public void unbind(T target) {
    target.mEdtSearch = null;
    target.mTvCancel = null;
    target.mPatientListview = null;
    target.mScrollView = null;
    target.mIvDefault = null;
    target.mTvDefault = null;
    target.mTvReload = null;
    target.mLinearReloadLayout = null;
    target.mRelativeEmptyLayout = null;
    target.mIvClear = null;
  }
}
