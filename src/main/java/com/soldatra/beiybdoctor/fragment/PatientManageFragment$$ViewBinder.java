/*
 * Connects PatientManageFragment's annotated fields to the views of its inflated layout and sends
 * the clicks of six of those views to onViewClicked. bind looks up each id in source through the
 * Finder, casts the view to the field's type, stores it on target, and attaches a debouncing click
 * listener where the fragment handles clicks. unbind sets every bound field back to null. bind has
 * to run once the layout exists and before the fragment reads any of these fields; after unbind,
 * those fields can only be used behind null checks.
 */
package com.soldatra.beiybdoctor.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class PatientManageFragment$$ViewBinder<T extends com.soldatra.beiybdoctor.fragment.PatientManageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the given description when the id is
    // missing. castView fails the same way when the view is not of the field's type, so renaming,
    // dropping or retyping one of these views breaks binding when the screen opens rather than
    // later.
    view = finder.findRequiredView(source, R.id.linear_status_layout, "field 'mLinearStatusLayout'");
    target.mLinearStatusLayout = finder.castView(view, R.id.linear_status_layout, "field 'mLinearStatusLayout'");
    // The one view found here is both stored in the field and given the click listener, so the
    // description names both uses and a lookup failure reports them together.
    view = finder.findRequiredView(source, R.id.ll_follow_up, "field 'mllFollowUp' and method 'onViewClicked'");
    target.mllFollowUp = finder.castView(view, R.id.ll_follow_up, "field 'mllFollowUp'");
    // DebouncingOnClickListener drops further clicks until the main thread posts its re-enable, so
    // a fast double tap opens one screen, not two. Every handler here forwards to the same
    // onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_patient, "field 'mAddPatient' and method 'onViewClicked'");
    target.mAddPatient = finder.castView(view, R.id.add_patient, "field 'mAddPatient'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tongji, "field 'mTongJi' and method 'onViewClicked'");
    target.mTongJi = finder.castView(view, R.id.ll_tongji, "field 'mTongJi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list, search box, footer, empty-state and refresh views get no listener here. The
    // fragment sets the list adapter, the search listeners and the refresh listener itself in
    // initListener.
    view = finder.findRequiredView(source, R.id.patient_listview, "field 'mPatientListview'");
    target.mPatientListview = finder.castView(view, R.id.patient_listview, "field 'mPatientListview'");
    view = finder.findRequiredView(source, R.id.edt_search, "field 'mEdtSearch'");
    target.mEdtSearch = finder.castView(view, R.id.edt_search, "field 'mEdtSearch'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = finder.castView(view, R.id.iv_clear, "field 'mIvClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvNoMore, "field 'tvNoMore'");
    target.tvNoMore = finder.castView(view, R.id.tvNoMore, "field 'tvNoMore'");
    view = finder.findRequiredView(source, R.id.relative_more_layout, "field 'relativeMoreLayout' and method 'onViewClicked'");
    target.relativeMoreLayout = finder.castView(view, R.id.relative_more_layout, "field 'relativeMoreLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_default, "field 'mIvDefault'");
    target.mIvDefault = finder.castView(view, R.id.iv_default, "field 'mIvDefault'");
    view = finder.findRequiredView(source, R.id.tv_default, "field 'mTvDefault'");
    target.mTvDefault = finder.castView(view, R.id.tv_default, "field 'mTvDefault'");
    view = finder.findRequiredView(source, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
    target.mRelativeEmptyLayout = finder.castView(view, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.linear_reload_layout, "field 'mLinearReloadLayout' and method 'onViewClicked'");
    target.mLinearReloadLayout = finder.castView(view, R.id.linear_reload_layout, "field 'mLinearReloadLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears all fourteen fields set in bind, so the fragment stops holding views from the
    // destroyed layout. It must list the same fields as bind.
    target.mLinearStatusLayout = null;
    target.mllFollowUp = null;
    target.mAddPatient = null;
    target.mTongJi = null;
    target.mPatientListview = null;
    target.mEdtSearch = null;
    target.mIvClear = null;
    target.tvNoMore = null;
    target.relativeMoreLayout = null;
    target.mIvDefault = null;
    target.mTvDefault = null;
    target.mRelativeEmptyLayout = null;
    target.mSwipeRefresh = null;
    target.mLinearReloadLayout = null;
  }
}
