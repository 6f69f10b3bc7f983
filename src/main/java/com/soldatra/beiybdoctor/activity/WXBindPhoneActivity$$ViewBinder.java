/*
 * Wires the views of the phone-binding screen into its fields and click handlers, and clears those
 * fields again. bind looks up each view by id in the given source, casts it to the field's type
 * and stores it on the target, and three views also get click listeners that call back into the
 * target; unbind nulls the same fields afterwards.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class WXBindPhoneActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.WXBindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // every view listed here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.edt_phone_number, "field 'mEdtPhone'");
    target.mEdtPhone = finder.castView(view, R.id.edt_phone_number, "field 'mEdtPhone'");
    view = finder.findRequiredView(source, R.id.edt_verification_code, "field 'mEdtVerivication'");
    target.mEdtVerivication = finder.castView(view, R.id.edt_verification_code, "field 'mEdtVerivication'");
    view = finder.findRequiredView(source, R.id.edt_password, "field 'mEdtPassword'");
    target.mEdtPassword = finder.castView(view, R.id.edt_password, "field 'mEdtPassword'");
    view = finder.findRequiredView(source, R.id.edt_confirm_password, "field 'edt_confirm_password'");
    target.edt_confirm_password = finder.castView(view, R.id.edt_confirm_password, "field 'edt_confirm_password'");
    // The get-code view is both stored and clickable, which is why its description names the field
    // and the method.
    view = finder.findRequiredView(source, R.id.tv_get_verification_code, "field 'mTvGetcode' and method 'getVerificationVode'");
    target.mTvGetcode = finder.castView(view, R.id.tv_get_verification_code, "field 'mTvGetcode'");
    // DebouncingOnClickListener drops clicks that follow too quickly on an earlier one, so a fast
    // double tap runs the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerificationVode();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pwd_format_error, "field 'tv_pwd_format_error'");
    target.tv_pwd_format_error = finder.castView(view, R.id.tv_pwd_format_error, "field 'tv_pwd_format_error'");
    view = finder.findRequiredView(source, R.id.tv_phone_exist, "field 'tv_phone_exist'");
    target.tv_phone_exist = finder.castView(view, R.id.tv_phone_exist, "field 'tv_phone_exist'");
    view = finder.findRequiredView(source, R.id.tv_code_error, "field 'tv_code_error'");
    target.tv_code_error = finder.castView(view, R.id.tv_code_error, "field 'tv_code_error'");
    view = finder.findRequiredView(source, R.id.tv_pwd_not_same, "field 'tv_pwd_not_same'");
    target.tv_pwd_not_same = finder.castView(view, R.id.tv_pwd_not_same, "field 'tv_pwd_not_same'");
    view = finder.findRequiredView(source, R.id.rl_code, "field 'rl_code'");
    target.rl_code = finder.castView(view, R.id.rl_code, "field 'rl_code'");
    // The back and register views only get listeners and are not kept in fields, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "method 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls each stored field; the listeners set in bind stay on the views.
    target.mTvTitle = null;
    target.mEdtPhone = null;
    target.mEdtVerivication = null;
    target.mEdtPassword = null;
    target.edt_confirm_password = null;
    target.mTvGetcode = null;
    target.tv_pwd_format_error = null;
    target.tv_phone_exist = null;
    target.tv_code_error = null;
    target.tv_pwd_not_same = null;
    target.rl_code = null;
  }
}
