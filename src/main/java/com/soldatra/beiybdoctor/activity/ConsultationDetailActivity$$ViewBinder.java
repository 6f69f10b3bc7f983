/*
 * Connects the layout's views to ConsultationDetailActivity's fields and click handlers. bind
 * looks up each view by id, puts it in the matching field, and attaches a debounced listener that
 * calls the right method on the activity. unbind clears the same fields again.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

/**
 * The type bound T lets the same binder serve ConsultationDetailActivity or any subclass.
 */
public class ConsultationDetailActivity$$ViewBinder<T extends ConsultationDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Called by ButterKnife.bind(this) in onCreate. Every lookup uses findRequiredView, so if any of
   * these ids is missing from the layout, binding fails with an exception instead of leaving a
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup, and each listener below goes on the view that was just assigned.
    View view;
    // The text argument only names the field and method in the exception message if the lookup
    // fails.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener ignores a click that comes too soon after the last one. This stops
    // double taps from sending the same request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound without a method only have their field set, and get no listener.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.linear_top_layout, "field 'mLinearTopLayout'");
    target.mLinearTopLayout = finder.castView(view, R.id.linear_top_layout, "field 'mLinearTopLayout'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'mTvOrderNumber'");
    target.mTvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'mTvOrderNumber'");
    // The status label is both displayed and clickable. Its clicks go to onViewClicked, which
    // opens the arrangement flow.
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'mTvOrderStatus' and method 'onViewClicked'");
    target.mTvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'mTvOrderStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvOrderTime'");
    target.mTvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'mTvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_order_level, "field 'mTvOrderLevel'");
    target.mTvOrderLevel = finder.castView(view, R.id.tv_order_level, "field 'mTvOrderLevel'");
    view = finder.findRequiredView(source, R.id.tv_order_hz_doctor, "field 'mTvOrderHzDoctor'");
    target.mTvOrderHzDoctor = finder.castView(view, R.id.tv_order_hz_doctor, "field 'mTvOrderHzDoctor'");
    view = finder.findRequiredView(source, R.id.tv_order_pz_doctor, "field 'mTvOrderPzDoctor'");
    target.mTvOrderPzDoctor = finder.castView(view, R.id.tv_order_pz_doctor, "field 'mTvOrderPzDoctor'");
    view = finder.findRequiredView(source, R.id.tv_order_center_hospital, "field 'mTvOrderCenterHospital'");
    target.mTvOrderCenterHospital = finder.castView(view, R.id.tv_order_center_hospital, "field 'mTvOrderCenterHospital'");
    view = finder.findRequiredView(source, R.id.tv_order_union_center_hospital, "field 'mTvOrderUnionCenterHospital'");
    target.mTvOrderUnionCenterHospital = finder.castView(view, R.id.tv_order_union_center_hospital, "field 'mTvOrderUnionCenterHospital'");
    // This click also goes to onViewClicked, but that switch has no case for this id, so nothing
    // happens.
    view = finder.findRequiredView(source, R.id.linear_item_layout, "field 'mLinearItemLayout' and method 'onViewClicked'");
    target.mLinearItemLayout = finder.castView(view, R.id.linear_item_layout, "field 'mLinearItemLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Routed through onViewClicked to the shared edit flow.
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onViewClicked'");
    target.mTvEdit = finder.castView(view, R.id.tv_edit, "field 'mTvEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_description, "field 'mTvDescription'");
    target.mTvDescription = finder.castView(view, R.id.tv_description, "field 'mTvDescription'");
    // Routed through onViewClicked to the overlay check before a call starts.
    view = finder.findRequiredView(source, R.id.tv_start_consultation, "field 'mTvStartConsultation' and method 'onViewClicked'");
    target.mTvStartConsultation = finder.castView(view, R.id.tv_start_consultation, "field 'mTvStartConsultation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The panels from here on are only switched between visible and gone by the activity. No click
    // is bound to them.
    view = finder.findRequiredView(source, R.id.linear_edit_layout, "field 'mLinearEditLayout'");
    target.mLinearEditLayout = finder.castView(view, R.id.linear_edit_layout, "field 'mLinearEditLayout'");
    view = finder.findRequiredView(source, R.id.tv_start_arrange, "field 'tv_start_arrange'");
    target.tv_start_arrange = finder.castView(view, R.id.tv_start_arrange, "field 'tv_start_arrange'");
    view = finder.findRequiredView(source, R.id.ll_dai_hui_zheng, "field 'll_dai_hui_zheng'");
    target.ll_dai_hui_zheng = finder.castView(view, R.id.ll_dai_hui_zheng, "field 'll_dai_hui_zheng'");
    view = finder.findRequiredView(source, R.id.iv_status_icon, "field 'iv_status_icon'");
    target.iv_status_icon = finder.castView(view, R.id.iv_status_icon, "field 'iv_status_icon'");
    view = finder.findRequiredView(source, R.id.ll_yi_jie_tong_zheng, "field 'll_yi_jie_tong_zheng'");
    target.ll_yi_jie_tong_zheng = finder.castView(view, R.id.ll_yi_jie_tong_zheng, "field 'll_yi_jie_tong_zheng'");
    // Bound to its own method, not to onViewClicked, but it leads to the same edit screen.
    view = finder.findRequiredView(source, R.id.tv_alter_hui_zheng_jilu, "field 'tv_alter_hui_zheng_jilu' and method 'alterhuizhengjilu'");
    target.tv_alter_hui_zheng_jilu = finder.castView(view, R.id.tv_alter_hui_zheng_jilu, "field 'tv_alter_hui_zheng_jilu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alterhuizhengjilu();
      }
    });
    // Its clicks open the confirmation dialog through confirm.
    view = finder.findRequiredView(source, R.id.tv_confirm_arrange, "field 'tv_confirm_arrange' and method 'confirm'");
    target.tv_confirm_arrange = finder.castView(view, R.id.tv_confirm_arrange, "field 'tv_confirm_arrange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_phone, "field 'tv_order_phone'");
    target.tv_order_phone = finder.castView(view, R.id.tv_order_phone, "field 'tv_order_phone'");
    view = finder.findRequiredView(source, R.id.tv_husband_name, "field 'tv_husband_name'");
    target.tv_husband_name = finder.castView(view, R.id.tv_husband_name, "field 'tv_husband_name'");
    view = finder.findRequiredView(source, R.id.tv_wife_name, "field 'tv_wife_name'");
    target.tv_wife_name = finder.castView(view, R.id.tv_wife_name, "field 'tv_wife_name'");
    // Bound by method only, so the activity has no field for this view.
    view = finder.findRequiredView(source, R.id.tv_alter_hui_zheng, "method 'alter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alter();
      }
    });
    // Another method-only binding. Its view is reached only through this listener.
    view = finder.findRequiredView(source, R.id.tv_bian_ji_huizheng_jilu, "method 'bianjihuizheng'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bianjihuizheng();
      }
    });
    // Method-only binding that sends the "end" status.
    view = finder.findRequiredView(source, R.id.tv_wan_cheng_huizheng, "method 'finishHuiZzheng'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishHuiZzheng();
      }
    });
  }

  /**
   * Sets every bound field to null. The listeners attached in bind are left on the views, and the
   * three views that only have listeners have no field to clear.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mLinearTopLayout = null;
    target.mTvOrderNumber = null;
    target.mTvOrderStatus = null;
    target.mTvOrderTime = null;
    target.mTvOrderLevel = null;
    target.mTvOrderHzDoctor = null;
    target.mTvOrderPzDoctor = null;
    target.mTvOrderCenterHospital = null;
    target.mTvOrderUnionCenterHospital = null;
    target.mLinearItemLayout = null;
    target.mTvEdit = null;
    target.mTvDescription = null;
    target.mTvStartConsultation = null;
    target.mLinearEditLayout = null;
    target.tv_start_arrange = null;
    target.ll_dai_hui_zheng = null;
    target.iv_status_icon = null;
    target.ll_yi_jie_tong_zheng = null;
    target.tv_alter_hui_zheng_jilu = null;
    target.tv_confirm_arrange = null;
    target.tv_order_phone = null;
    target.tv_husband_name = null;
    target.tv_wife_name = null;
  }
}
