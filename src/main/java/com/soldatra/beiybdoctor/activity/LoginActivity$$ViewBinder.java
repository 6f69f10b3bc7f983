/*
 * Connects LoginActivity's layout to its fields and click handlers. bind finds each required view
 * by id, casts it into the matching field, and attaches listeners that forward to onViewClicked,
 * toSmsLogin or register. Each listener is a DebouncingOnClickListener, so rapid repeated taps are
 * collapsed. bind must run after the layout is set, because every lookup reads the inflated views.
 * unbind nulls the fields afterwards.
 */
package com.soldatra.beiybdoctor.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted description
    // names the field or method in that error.
    view = finder.findRequiredView(source, R.id.linear_status_layout, "field 'mLinearStatusLayout'");
    target.mLinearStatusLayout = finder.castView(view, R.id.linear_status_layout, "field 'mLinearStatusLayout'");
    view = finder.findRequiredView(source, R.id.edt_phone_number, "field 'mEdtPhoneNumber'");
    target.mEdtPhoneNumber = finder.castView(view, R.id.edt_phone_number, "field 'mEdtPhoneNumber'");
    // One view both fills mIvClearPhone and forwards clicks to onViewClicked, which branches on
    // the id.
    view = finder.findRequiredView(source, R.id.iv_clear_phone, "field 'mIvClearPhone' and method 'onViewClicked'");
    target.mIvClearPhone = finder.castView(view, R.id.iv_clear_phone, "field 'mIvClearPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_lock, "field 'mEdtLock'");
    target.mEdtLock = finder.castView(view, R.id.edt_lock, "field 'mEdtLock'");
    view = finder.findRequiredView(source, R.id.iv_clear_code, "field 'mIvClearCode' and method 'onViewClicked'");
    target.mIvClearCode = finder.castView(view, R.id.iv_clear_code, "field 'mIvClearCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_login clicks reach onViewClicked, which hands the login to the SMS fragment.
    view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_wx_login gets no listener here; initFragmentTab attaches its click handler.
    view = finder.findRequiredView(source, R.id.btn_wx_login, "field 'mWxLogin'");
    target.mWxLogin = finder.castView(view, R.id.btn_wx_login, "field 'mWxLogin'");
    view = finder.findRequiredView(source, R.id.tv_forget, "field 'mTvForget'");
    target.mTvForget = finder.castView(view, R.id.tv_forget, "field 'mTvForget'");
    view = finder.findRequiredView(source, R.id.linear_forget_layout, "field 'mLinearForgetLayout' and method 'onViewClicked'");
    target.mLinearForgetLayout = finder.castView(view, R.id.linear_forget_layout, "field 'mLinearForgetLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.agreeCB, "field 'mAgreeCB'");
    target.mAgreeCB = finder.castView(view, R.id.agreeCB, "field 'mAgreeCB'");
    view = finder.findRequiredView(source, R.id.vp_login, "field 'vp_login'");
    target.vp_login = finder.castView(view, R.id.vp_login, "field 'vp_login'");
    view = finder.findRequiredView(source, R.id.tv_account_login, "field 'tv_account_login'");
    target.tv_account_login = finder.castView(view, R.id.tv_account_login, "field 'tv_account_login'");
    view = finder.findRequiredView(source, R.id.tv_sms_login, "field 'tv_sms_login'");
    target.tv_sms_login = finder.castView(view, R.id.tv_sms_login, "field 'tv_sms_login'");
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'll_phone'");
    target.ll_phone = finder.castView(view, R.id.ll_phone, "field 'll_phone'");
    view = finder.findRequiredView(source, R.id.tv_account_not_use, "field 'tv_account_not_use'");
    target.tv_account_not_use = finder.castView(view, R.id.tv_account_not_use, "field 'tv_account_not_use'");
    view = finder.findRequiredView(source, R.id.tv_account_or_pwd_error, "field 'tv_account_or_pwd_error'");
    target.tv_account_or_pwd_error = finder.castView(view, R.id.tv_account_or_pwd_error, "field 'tv_account_or_pwd_error'");
    view = finder.findRequiredView(source, R.id.ll_account_or_pwd_error, "field 'll_account_or_pwd_error'");
    target.ll_account_or_pwd_error = finder.castView(view, R.id.ll_account_or_pwd_error, "field 'll_account_or_pwd_error'");
    view = finder.findRequiredView(source, R.id.tv_login_title, "field 'tv_login_title'");
    target.tv_login_title = finder.castView(view, R.id.tv_login_title, "field 'tv_login_title'");
    // tv_sms_logined forwards to toSmsLogin rather than to the shared onViewClicked handler.
    view = finder.findRequiredView(source, R.id.tv_sms_logined, "field 'tv_sms_logined' and method 'toSmsLogin'");
    target.tv_sms_logined = finder.castView(view, R.id.tv_sms_logined, "field 'tv_sms_logined'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toSmsLogin();
      }
    });
    // ll_user_register and tv_agreement are looked up only to attach listeners and are never
    // stored on the activity.
    view = finder.findRequiredView(source, R.id.ll_user_register, "method 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.register();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only fields are nulled; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mLinearStatusLayout = null;
    target.mEdtPhoneNumber = null;
    target.mIvClearPhone = null;
    target.mEdtLock = null;
    target.mIvClearCode = null;
    target.mTvLogin = null;
    target.mWxLogin = null;
    target.mTvForget = null;
    target.mLinearForgetLayout = null;
    target.mAgreeCB = null;
    target.vp_login = null;
    target.tv_account_login = null;
    target.tv_sms_login = null;
    target.ll_phone = null;
    target.tv_account_not_use = null;
    target.tv_account_or_pwd_error = null;
    target.ll_account_or_pwd_error = null;
    target.tv_login_title = null;
    target.tv_sms_logined = null;
  }
}
