/*
 * Connects UpdateHospitalInfoActivity's annotated fields to its layout. bind finds each required
 * id and casts it to the field's type. For the back, cancel and save views it also installs a
 * debounced listener that forwards to onViewClicked, which tells them apart by view id. unbind
 * nulls every field so the activity no longer holds its views.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class UpdateHospitalInfoActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.UpdateHospitalInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back view is cast to TextView because the field is declared that way, so the layout view
    // with this id must be a TextView or the cast fails.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = finder.castView(view, R.id.tv_save, "field 'mTvSave'");
    // On the save button, debouncing ignores a repeat tap that lands before the main thread runs
    // its reset, which cuts down on duplicate save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_hospital_name, "field 'mEtHospitalName'");
    target.mEtHospitalName = finder.castView(view, R.id.et_hospital_name, "field 'mEtHospitalName'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'mEtAddress'");
    target.mEtAddress = finder.castView(view, R.id.et_address, "field 'mEtAddress'");
    // The price field is bound from the id et_money; both the two-decimal watcher and the save
    // logic read this view.
    view = finder.findRequiredView(source, R.id.et_money, "field 'mEtPrice'");
    target.mEtPrice = finder.castView(view, R.id.et_money, "field 'mEtPrice'");
  }

  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvCancel = null;
    target.mTvSave = null;
    target.mEtHospitalName = null;
    target.mEtAddress = null;
    target.mEtPrice = null;
  }
}
