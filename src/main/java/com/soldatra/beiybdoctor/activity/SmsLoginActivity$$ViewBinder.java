/*
 * Connects SmsLoginActivity's annotated fields and click handlers to its layout. bind looks up
 * each id in source, casts the view into the matching field of target, and gives every click-bound
 * id a DebouncingOnClickListener that calls the activity method. findRequiredView throws, with the
 * field or method named in its message, when an id is missing from the layout. unbind afterwards
 * clears only the field references.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

/**
 * T lets subclasses of SmsLoginActivity reuse this binder, because every assignment goes through
 * fields declared on SmsLoginActivity.
 */
public class SmsLoginActivity$$ViewBinder<T extends SmsLoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.linear_status_layout, "field 'mLinearStatusLayout'");
        target.mLinearStatusLayout = finder.castView(view, R.id.linear_status_layout, "field 'mLinearStatusLayout'");
        view = finder.findRequiredView(source, R.id.edt_phone_number, "field 'mEdtPhoneNumber'");
        target.mEdtPhoneNumber = finder.castView(view, R.id.edt_phone_number, "field 'mEdtPhoneNumber'");
        view = finder.findRequiredView(source, R.id.iv_clear_phone, "field 'mIvClearPhone' and method 'onViewClicked'");
        target.mIvClearPhone = finder.castView(view, R.id.iv_clear_phone, "field 'mIvClearPhone'");
        // iv_clear_phone, iv_clear_code, tv_login, linear_forget_layout and tv_agreement all call
        // the same onViewClicked. The handler tells them apart by the id of the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.edt_lock, "field 'mEdtLock'");
        target.mEdtLock = finder.castView(view, R.id.edt_lock, "field 'mEdtLock'");
        view = finder.findRequiredView(source, R.id.iv_clear_code, "field 'mIvClearCode' and method 'onViewClicked'");
        target.mIvClearCode = finder.castView(view, R.id.iv_clear_code, "field 'mIvClearCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
        target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_forget, "field 'mTvForget'");
        target.mTvForget = finder.castView(view, R.id.tv_forget, "field 'mTvForget'");
        view = finder.findRequiredView(source, R.id.linear_forget_layout, "field 'mLinearForgetLayout' and method 'onViewClicked'");
        target.mLinearForgetLayout = finder.castView(view, R.id.linear_forget_layout, "field 'mLinearForgetLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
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
        view = finder.findRequiredView(source, R.id.tv_get_verification_code, "field 'tv_get_verification_code' and method 'getVerificationCode'");
        target.tv_get_verification_code = finder.castView(view, R.id.tv_get_verification_code, "field 'tv_get_verification_code'");
        // The code button calls getVerificationCode, which applies its own isCanGetValidation and
        // canSend checks on top of the debounce.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getVerificationCode();
            }
        });
        view = finder.findRequiredView(source, R.id.edt_verification_code, "field 'edt_verification_code'");
        target.edt_verification_code = finder.castView(view, R.id.edt_verification_code, "field 'edt_verification_code'");
        view = finder.findRequiredView(source, R.id.rl_code, "field 'rl_code'");
        target.rl_code = finder.castView(view, R.id.rl_code, "field 'rl_code'");
        view = finder.findRequiredView(source, R.id.tv_code_error, "field 'tv_code_error'");
        target.tv_code_error = finder.castView(view, R.id.tv_code_error, "field 'tv_code_error'");
        view = finder.findRequiredView(source, R.id.tv_phone_exist, "field 'tv_phone_exist'");
        target.tv_phone_exist = finder.castView(view, R.id.tv_phone_exist, "field 'tv_phone_exist'");
        view = finder.findRequiredView(source, R.id.ll_phone, "field 'll_phone'");
        target.ll_phone = finder.castView(view, R.id.ll_phone, "field 'll_phone'");
        // ll_user_register, tv_accout_login and tv_agreement are bound only for clicks, so no
        // field is assigned and unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.ll_user_register, "method 'register'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.register();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_accout_login, "method 'accoutLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.accoutLogin();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mLinearStatusLayout = null;
        target.mEdtPhoneNumber = null;
        target.mIvClearPhone = null;
        target.mEdtLock = null;
        target.mIvClearCode = null;
        target.mTvLogin = null;
        target.mTvForget = null;
        target.mLinearForgetLayout = null;
        target.mAgreeCB = null;
        target.vp_login = null;
        target.tv_account_login = null;
        target.tv_sms_login = null;
        target.tv_get_verification_code = null;
        target.edt_verification_code = null;
        target.rl_code = null;
        target.tv_code_error = null;
        target.tv_phone_exist = null;
        target.ll_phone = null;
    }
}
