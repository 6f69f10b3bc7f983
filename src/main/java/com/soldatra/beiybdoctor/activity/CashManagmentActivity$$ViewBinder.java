/*
 * Connects CashManagmentActivity's layout to the activity: bind looks up each required view by id,
 * stores it in the matching field, and attaches click listeners that call the activity's handler
 * methods. unbind clears the stored view fields afterwards. Every lookup uses findRequiredView, so
 * a layout missing any of these ids makes bind fail, and the description string names the field or
 * method involved.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.soldatra.beiybdoctor.R;

public class CashManagmentActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.CashManagmentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind(this) in onCreate; target is the activity and source the object
   * whose views are searched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_idcard, "field 'iv_idcard'");
    target.iv_idcard = finder.castView(view, R.id.iv_idcard, "field 'iv_idcard'");
    view = finder.findRequiredView(source, R.id.tv_ke_ti_xian, "field 'tv_ke_ti_xian'");
    target.tv_ke_ti_xian = finder.castView(view, R.id.tv_ke_ti_xian, "field 'tv_ke_ti_xian'");
    view = finder.findRequiredView(source, R.id.tv_history, "field 'tv_history'");
    target.tv_history = finder.castView(view, R.id.tv_history, "field 'tv_history'");
    view = finder.findRequiredView(source, R.id.tvIDCard, "field 'tvIDCard'");
    target.tvIDCard = finder.castView(view, R.id.tvIDCard, "field 'tvIDCard'");
    view = finder.findRequiredView(source, R.id.tv_zhi_hang, "field 'tv_zhi_hang'");
    target.tv_zhi_hang = finder.castView(view, R.id.tv_zhi_hang, "field 'tv_zhi_hang'");
    view = finder.findRequiredView(source, R.id.tv_ka_hao, "field 'tv_ka_hao'");
    target.tv_ka_hao = finder.castView(view, R.id.tv_ka_hao, "field 'tv_ka_hao'");
    // The submit view is both stored in a field and wired to commit, which is why its description
    // names both.
    view = finder.findRequiredView(source, R.id.rv_conmmit, "field 'rv_conmmit' and method 'commit'");
    target.rv_conmmit = finder.castView(view, R.id.rv_conmmit, "field 'rv_conmmit'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on submit
    // triggers commit only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.commit();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_acount, "method 'toCreateAccount'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.toCreateAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_zhi_hang, "method 'toCreateZhiHang'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.toCreateZhiHang();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_withdrawal_rules, "method 'tv_withdrawal_rules'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.tv_withdrawal_rules();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_look_at_bill, "method 'bill'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.bill();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_add_idcard, "method 'addPic'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.addPic();
      }
    });
    // tv_right and linear_IDCard_layout share onViewClicked and pass the clicked view, so the
    // handler can tell them apart by id.
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_IDCard_layout, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the view fields are set to null; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.iv_idcard = null;
    target.tv_ke_ti_xian = null;
    target.tv_history = null;
    target.tvIDCard = null;
    target.tv_zhi_hang = null;
    target.tv_ka_hao = null;
    target.rv_conmmit = null;
  }
}
