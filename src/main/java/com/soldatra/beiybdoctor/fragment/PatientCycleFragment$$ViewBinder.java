/*
 * Binds and unbinds the view fields of a PatientCycleFragment for ButterKnife. bind looks up each
 * required view by its resource id in the source and stores it on the target, and unbind clears
 * the same fields to null, so the fields hold views only between the two calls. bind needs the
 * fragment's layout to be present in source already.
 */
package com.soldatra.beiybdoctor.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.soldatra.beiybdoctor.R;

public class PatientCycleFragment$$ViewBinder<T extends PatientCycleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_cycle, "field 'mtlCycle'");
    target.mtlCycle = finder.castView(view, R.id.tl_cycle, "field 'mtlCycle'");
    view = finder.findRequiredView(source, R.id.jd_left, "field 'mJdLeft'");
    target.mJdLeft = view;
    view = finder.findRequiredView(source, R.id.jd_circle, "field 'mJdCircle'");
    target.mJdCircle = view;
    view = finder.findRequiredView(source, R.id.jd_right, "field 'mJdRight'");
    target.mJdRight = view;
    view = finder.findRequiredView(source, R.id.qd_left, "field 'mQdLeft'");
    target.mQdLeft = view;
    view = finder.findRequiredView(source, R.id.qd_circle, "field 'mQdCircle'");
    target.mQdCircle = view;
    view = finder.findRequiredView(source, R.id.qd_right, "field 'mQdRight'");
    target.mQdRight = view;
    view = finder.findRequiredView(source, R.id.ql_left, "field 'mQlLeft'");
    target.mQlLeft = view;
    view = finder.findRequiredView(source, R.id.ql_circle, "field 'mQlCircle'");
    target.mQlCircle = view;
    view = finder.findRequiredView(source, R.id.ql_right, "field 'mQlRight'");
    target.mQlRight = view;
    view = finder.findRequiredView(source, R.id.yz_left, "field 'mYzLeft'");
    target.mYzLeft = view;
    view = finder.findRequiredView(source, R.id.yz_circle, "field 'mYzCircle'");
    target.mYzCircle = view;
    view = finder.findRequiredView(source, R.id.yz_right, "field 'mYzRight'");
    target.mYzRight = view;
    view = finder.findRequiredView(source, R.id.yy_left, "field 'mYyLeft'");
    target.mYyLeft = view;
    view = finder.findRequiredView(source, R.id.yy_circle, "field 'mYyCircle'");
    target.mYyCircle = view;
    view = finder.findRequiredView(source, R.id.yy_right, "field 'mYyRight'");
    target.mYyRight = view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mtlCycle = null;
    target.mJdLeft = null;
    target.mJdCircle = null;
    target.mJdRight = null;
    target.mQdLeft = null;
    target.mQdCircle = null;
    target.mQdRight = null;
    target.mQlLeft = null;
    target.mQlCircle = null;
    target.mQlRight = null;
    target.mYzLeft = null;
    target.mYzCircle = null;
    target.mYzRight = null;
    target.mYyLeft = null;
    target.mYyCircle = null;
    target.mYyRight = null;
    target.mViewPager = null;
  }
}
