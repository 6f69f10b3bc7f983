/*
 * Wires TransferSelectDoctorActivity's @Bind fields and @OnClick handler to its layout. bind finds
 * each id in source, casts it and stores it on the target. The back view, the doctor row, the date
 * row and the save view each get a debouncing listener that calls onViewClicked, which chooses an
 * action by view id. unbind sets every stored field back to null.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class TransferSelectDoctorActivity$$ViewBinder<T extends TransferSelectDoctorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds each view that needs a click listener, so the listener is attached to the same
    // instance that was stored.
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = (TextView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener suppresses rapid repeat clicks, so one tap on a row opens a single
    // picker or screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    target.mTvTransferDoctor = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_transfer_doctor, "field 'mTvTransferDoctor'"), R.id.tv_transfer_doctor, "field 'mTvTransferDoctor'");
    view = (View) finder.findRequiredView(source, R.id.linear_transfer_doctor_layout, "field 'mLinearTransferDoctorLayout' and method 'onViewClicked'");
    target.mLinearTransferDoctorLayout = (LinearLayout) finder.castView(view, R.id.linear_transfer_doctor_layout, "field 'mLinearTransferDoctorLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTransferDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_transfer_date, "field 'mTvTransferDate'"), R.id.tv_transfer_date, "field 'mTvTransferDate'");
    view = (View) finder.findRequiredView(source, R.id.linear_transfer_date_layout, "field 'mLinearTransferDateLayout' and method 'onViewClicked'");
    target.mLinearTransferDateLayout = (LinearLayout) finder.castView(view, R.id.linear_transfer_date_layout, "field 'mLinearTransferDateLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_save is looked up only to attach its listener and has no field, so unbind has nothing to
    // clear for it.
    view = (View) finder.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mTvTransferDoctor = null;
    target.mLinearTransferDoctorLayout = null;
    target.mTvTransferDate = null;
    target.mLinearTransferDateLayout = null;
  }
}
