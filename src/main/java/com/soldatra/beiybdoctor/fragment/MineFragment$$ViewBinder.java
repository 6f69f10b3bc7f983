/*
 * Connects a MineFragment instance to its inflated layout. bind looks up each required view id in
 * the given source, casts it into the matching fragment field, and on nine of those views installs
 * a debouncing click listener that forwards to the fragment's single onClick method. unbind later
 * clears the fifteen view fields so the fragment stops holding the views. bind must run before the
 * fragment touches any of these fields, and unbind only once it no longer needs them.
 */
package com.soldatra.beiybdoctor.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; the listeners capture target rather than view, so
    // overwriting it between steps does not change what a click calls.
    View view;
    view = finder.findRequiredView(source, R.id.linear_status_layout, "field 'mLinearStatusLayout'");
    target.mLinearStatusLayout = finder.castView(view, R.id.linear_status_layout, "field 'mLinearStatusLayout'");
    view = finder.findRequiredView(source, R.id.iv_doctor_head, "field 'mIvDoctorHead'");
    target.mIvDoctorHead = finder.castView(view, R.id.iv_doctor_head, "field 'mIvDoctorHead'");
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'mTvDoctorName'");
    target.mTvDoctorName = finder.castView(view, R.id.tv_doctor_name, "field 'mTvDoctorName'");
    view = finder.findRequiredView(source, R.id.tv_zhi_cheng, "field 'mTvZhiCheng'");
    target.mTvZhiCheng = finder.castView(view, R.id.tv_zhi_cheng, "field 'mTvZhiCheng'");
    view = finder.findRequiredView(source, R.id.tv_hospital_name, "field 'mTvHospitalName'");
    target.mTvHospitalName = finder.castView(view, R.id.tv_hospital_name, "field 'mTvHospitalName'");
    view = finder.findRequiredView(source, R.id.linear_message_layout, "field 'mLinearMessageLayout'");
    target.mLinearMessageLayout = finder.castView(view, R.id.linear_message_layout, "field 'mLinearMessageLayout'");
    // An id that is both a field and an onClick target gets its field assigned first, and then the
    // listener is attached to that same view object.
    view = finder.findRequiredView(source, R.id.tv_my_card, "field 'mTvMyCard' and method 'onClick'");
    target.mTvMyCard = finder.castView(view, R.id.tv_my_card, "field 'mTvMyCard'");
    // Each listener passes the clicked view itself to onClick, which tells the buttons apart by
    // view id. The debouncing base class drops a click that arrives while an earlier one is still
    // being dispatched, so a quick double tap does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_money, "field 'mTvMyMoney' and method 'onClick'");
    target.mTvMyMoney = finder.castView(view, R.id.tv_my_money, "field 'mTvMyMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_consultation, "field 'mTvConsultation' and method 'onClick'");
    target.mTvConsultation = finder.castView(view, R.id.tv_consultation, "field 'mTvConsultation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_circle, "field 'mTvCircle' and method 'onClick'");
    target.mTvCircle = finder.castView(view, R.id.tv_circle, "field 'mTvCircle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_outpatient_plus, "field 'mTvOutpatientPlus' and method 'onClick'");
    target.mTvOutpatientPlus = finder.castView(view, R.id.tv_outpatient_plus, "field 'mTvOutpatientPlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cash_management, "field 'mTvCashManagement' and method 'onClick'");
    target.mTvCashManagement = finder.castView(view, R.id.tv_cash_management, "field 'mTvCashManagement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The plain layouts bound from here on get no listener; only the fields that onClick lists are
    // clickable.
    view = finder.findRequiredView(source, R.id.linear_cash_line_layout, "field 'mLinearCashLineLayout'");
    target.mLinearCashLineLayout = finder.castView(view, R.id.linear_cash_line_layout, "field 'mLinearCashLineLayout'");
    view = finder.findRequiredView(source, R.id.linear_consult_circle_layout, "field 'linear_consult_circle_layout'");
    target.linear_consult_circle_layout = finder.castView(view, R.id.linear_consult_circle_layout, "field 'linear_consult_circle_layout'");
    view = finder.findRequiredView(source, R.id.ll_mine_top, "field 'mllMineTop' and method 'onClick'");
    target.mllMineTop = finder.castView(view, R.id.ll_mine_top, "field 'mllMineTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_infor and tv_setting get only a listener and no field, so unbind has nothing of theirs to
    // clear.
    view = finder.findRequiredView(source, R.id.tv_infor, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets the same fifteen fields that bind assigned back to null, which makes the null check at
   * the top of processInfor return early afterwards; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mLinearStatusLayout = null;
    target.mIvDoctorHead = null;
    target.mTvDoctorName = null;
    target.mTvZhiCheng = null;
    target.mTvHospitalName = null;
    target.mLinearMessageLayout = null;
    target.mTvMyCard = null;
    target.mTvMyMoney = null;
    target.mTvConsultation = null;
    target.mTvCircle = null;
    target.mTvOutpatientPlus = null;
    target.mTvCashManagement = null;
    target.mLinearCashLineLayout = null;
    target.linear_consult_circle_layout = null;
    target.mllMineTop = null;
  }
}
