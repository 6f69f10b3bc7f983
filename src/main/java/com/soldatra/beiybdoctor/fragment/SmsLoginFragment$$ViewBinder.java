/*
 * Connects SmsLoginFragment's layout to its fields and click handlers. bind finds each required
 * view by resource id, casts it into the matching field of the target, and gives the clickable
 * ones debouncing listeners that forward to onViewClicked, getVerificationCode or register. unbind
 * sets the same fields back to null. Fragment code may read these fields only between the two
 * calls, because outside that window they are null.
 */
package com.soldatra.beiybdoctor.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

/**
 * The type bound lets this binder serve SmsLoginFragment or a subclass. Because it writes the
 * fields directly, those fields must not be private.
 */
public class SmsLoginFragment$$ViewBinder<T extends SmsLoginFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup. The quoted description is used only by
        // ButterKnife, in the exception it throws when a required view is missing or has the wrong
        // type.
        View view;
        view = finder.findRequiredView(source, R.id.linear_status_layout, "field 'mLinearStatusLayout'");
        target.mLinearStatusLayout = finder.castView(view, R.id.linear_status_layout, "field 'mLinearStatusLayout'");
        view = finder.findRequiredView(source, R.id.edt_phone_number, "field 'mEdtPhoneNumber'");
        target.mEdtPhoneNumber = finder.castView(view, R.id.edt_phone_number, "field 'mEdtPhoneNumber'");
        view = finder.findRequiredView(source, R.id.iv_clear_phone, "field 'mIvClearPhone' and method 'onViewClicked'");
        target.mIvClearPhone = finder.castView(view, R.id.iv_clear_phone, "field 'mIvClearPhone'");
        // The listener goes on the view that was just found, so the clear-phone icon both fills
        // mIvClearPhone and sends its clicks to onViewClicked, which switches on the view id.
        // DebouncingOnClickListener drops extra taps that arrive in quick succession, so one burst
        // of taps runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.edt_lock, "field 'mEdtLock'");
        target.mEdtLock = finder.castView(view, R.id.edt_lock, "field 'mEdtLock'");
        view = finder.findRequiredView(source, R.id.iv_clear_code, "field 'mIvClearCode' and method 'onViewClicked'");
        target.mIvClearCode = finder.castView(view, R.id.iv_clear_code, "field 'mIvClearCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
        target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_forget, "field 'mTvForget'");
        target.mTvForget = finder.castView(view, R.id.tv_forget, "field 'mTvForget'");
        view = finder.findRequiredView(source, R.id.linear_forget_layout, "field 'mLinearForgetLayout' and method 'onViewClicked'");
        target.mLinearForgetLayout = finder.castView(view, R.id.linear_forget_layout, "field 'mLinearForgetLayout'");
        // A tap anywhere in the forget layout, not only on mTvForget, reaches onViewClicked with
        // this layout's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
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
        // getVerificationCode takes no argument, so the clicked view is dropped here.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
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
        // ll_user_register has no field and only gets a listener, so unbind has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.ll_user_register, "method 'register'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.register();
            }
        });
        // tv_agreement is also listener-only. onViewClicked opens the agreement screen for a
        // result.
        view = finder.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields assigned in bind are nulled, and the listeners stay on the views. Fragment
        // code that reads these fields after this point gets null, which is why the countdown and
        // login callbacks check tv_get_verification_code and edt_verification_code before using
        // them.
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
