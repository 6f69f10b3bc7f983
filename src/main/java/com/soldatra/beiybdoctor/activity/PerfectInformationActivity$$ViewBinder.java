/*
 * Connects the activity's annotated fields and click methods to views in its layout. bind looks up
 * each view by id as a required view, casts it into the matching field, and gives the save button
 * and three selector icons debouncing click listeners that call saveClick, selectProvice,
 * selectCity and selectDoctorTitle. unbind clears only the view fields.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class PerfectInformationActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.PerfectInformationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails for a missing id, naming the field or method in the given description,
   * so the layout must hold every id used here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_province, "field 'mTvProvince'");
    target.mTvProvince = finder.castView(view, R.id.tv_province, "field 'mTvProvince'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity'");
    target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'");
    view = finder.findRequiredView(source, R.id.tv_doctor_title, "field 'mTvDoctorTitle'");
    target.mTvDoctorTitle = finder.castView(view, R.id.tv_doctor_title, "field 'mTvDoctorTitle'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.edt_hospital_name, "field 'mEditHospitalName'");
    target.mEditHospitalName = finder.castView(view, R.id.edt_hospital_name, "field 'mEditHospitalName'");
    view = finder.findRequiredView(source, R.id.tv_save, "method 'saveClick'");
    // DebouncingOnClickListener drops rapid repeat taps, which limits duplicate save requests or
    // stacked pop-ups from quick clicks.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.saveClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_select_provice, "method 'selectProvice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectProvice();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_select_city, "method 'selectCity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectCity();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_select_doctor_title, "method 'selectDoctorTitle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectDoctorTitle();
        }
      });
  }

  /**
   * Only fields are nulled here; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.mTvProvince = null;
    target.mTvCity = null;
    target.mTvDoctorTitle = null;
    target.mTvName = null;
    target.mEditHospitalName = null;
  }
}
