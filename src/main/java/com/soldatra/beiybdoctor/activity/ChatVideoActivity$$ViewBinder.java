/*
 * Binds ChatVideoActivity's annotated fields and click method to views in the inflated layout.
 * bind looks up each required id, casts the view to the field's type and assigns it to the target.
 * Every clickable id gets a DebouncingOnClickListener that forwards to onViewClicked, where the
 * view id picks the action. unbind nulls all fields, which is why the activity checks mTvTime and
 * mLinearLargeLayout for null.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.utils.MyChronometer;

public class ChatVideoActivity$$ViewBinder<T extends ChatVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is missing from the layout, and the quoted description
    // names the field in that error.
    target.mLinearStatusLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_status_layout, "field 'mLinearStatusLayout'"), R.id.linear_status_layout, "field 'mLinearStatusLayout'");
    View view;
    // The description names both the field and the click method, because this view feeds both of
    // them.
    view = (View) finder.findRequiredView(source, R.id.linear_large_layout, "field 'mLinearLargeLayout' and method 'onViewClicked'");
    target.mLinearLargeLayout = (LinearLayout) finder.castView(view, R.id.linear_large_layout, "field 'mLinearLargeLayout'");
    // The debouncing listener filters rapid repeat taps before they reach onViewClicked. All bound
    // clickable views share that method, which branches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvHospital = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hospital, "field 'mTvHospital'"), R.id.tv_hospital, "field 'mTvHospital'");
    target.mTvTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'"), R.id.tv_tips, "field 'mTvTips'");
    target.mLinearHospitalLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_hospital_layout, "field 'mLinearHospitalLayout'"), R.id.linear_hospital_layout, "field 'mLinearHospitalLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_call_cancel, "field 'mTvCallCancel' and method 'onViewClicked'");
    target.mTvCallCancel = (TextView) finder.castView(view, R.id.tv_call_cancel, "field 'mTvCallCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_receive_reject, "field 'mTvReceiveReject' and method 'onViewClicked'");
    target.mTvReceiveReject = (TextView) finder.castView(view, R.id.tv_receive_reject, "field 'mTvReceiveReject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_receive_agree, "field 'mTvReceiveAgree' and method 'onViewClicked'");
    target.mTvReceiveAgree = (TextView) finder.castView(view, R.id.tv_receive_agree, "field 'mTvReceiveAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLinearReceiveLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_receive_layout, "field 'mLinearReceiveLayout'"), R.id.linear_receive_layout, "field 'mLinearReceiveLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_health_record, "field 'mTvHealthRecord' and method 'onViewClicked'");
    target.mTvHealthRecord = (TextView) finder.castView(view, R.id.tv_health_record, "field 'mTvHealthRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_going_abord, "field 'mTvGoingAbord' and method 'onViewClicked'");
    target.mTvGoingAbord = (TextView) finder.castView(view, R.id.tv_going_abord, "field 'mTvGoingAbord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_going_switch, "field 'mTvGoingSwitch' and method 'onViewClicked'");
    target.mTvGoingSwitch = (TextView) finder.castView(view, R.id.tv_going_switch, "field 'mTvGoingSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLinearGoingLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_going_layout, "field 'mLinearGoingLayout'"), R.id.linear_going_layout, "field 'mLinearGoingLayout'");
    view = (View) finder.findRequiredView(source, R.id.iv_small_screen, "field 'mIvSmallScreen' and method 'onViewClicked'");
    target.mIvSmallScreen = (ImageView) finder.castView(view, R.id.iv_small_screen, "field 'mIvSmallScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The call clock is bound here; it stays hidden until onCallEstablished shows and starts it.
    target.mTvTime = (MyChronometer) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
  }

  @Override
  public void unbind(T target) {
    target.mLinearStatusLayout = null;
    target.mLinearLargeLayout = null;
    target.mTvHospital = null;
    target.mTvTips = null;
    target.mLinearHospitalLayout = null;
    target.mTvCallCancel = null;
    target.mTvReceiveReject = null;
    target.mTvReceiveAgree = null;
    target.mLinearReceiveLayout = null;
    target.mTvHealthRecord = null;
    target.mTvGoingAbord = null;
    target.mTvGoingSwitch = null;
    target.mLinearGoingLayout = null;
    target.mIvSmallScreen = null;
    target.mTvTime = null;
  }
}
