/*
 * Connects a PasswordLoginFragment to its inflated layout. bind finds each required view by
 * resource id and casts it into the matching field of the target. For clickable ids, bind also
 * attaches a debouncing listener that forwards the click to the target's onViewClicked or
 * register. unbind later sets the same view fields back to null. bind must therefore run before
 * any of those fields are read, and unbind only after their last use.
 */
package com.soldatra.beiybdoctor.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

/**
 * T is bounded by PasswordLoginFragment, so the same field assignments serve the fragment and any
 * subclass of it.
 */
public class PasswordLoginFragment$$ViewBinder<T extends PasswordLoginFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, using the description string in its message, when an id is missing
   * from source, so every id listed here must exist in the layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by castView into the field's declared type; the quoted text only
    // feeds error messages.
    view = finder.findRequiredView(source, R.id.edt_phone_number, "field 'mEdtPhoneNumber'");
    target.mEdtPhoneNumber = finder.castView(view, R.id.edt_phone_number, "field 'mEdtPhoneNumber'");
    view = finder.findRequiredView(source, R.id.iv_clear_phone, "field 'mIvClearPhone' and method 'onViewClicked'");
    target.mIvClearPhone = finder.castView(view, R.id.iv_clear_phone, "field 'mIvClearPhone'");
    // DebouncingOnClickListener ignores further clicks that arrive before the first one is
    // handled, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, because onViewClicked picks its branch
        // from the view's id.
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
    view = finder.findRequiredView(source, R.id.linear_status_layout, "field 'mLinearStatusLayout'");
    target.mLinearStatusLayout = finder.castView(view, R.id.linear_status_layout, "field 'mLinearStatusLayout'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_forget is only stored; clicks on the forget row are caught by its container,
    // linear_forget_layout, below.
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
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'll_phone'");
    target.ll_phone = finder.castView(view, R.id.ll_phone, "field 'll_phone'");
    view = finder.findRequiredView(source, R.id.tv_account_not_use, "field 'tv_account_not_use'");
    target.tv_account_not_use = finder.castView(view, R.id.tv_account_not_use, "field 'tv_account_not_use'");
    view = finder.findRequiredView(source, R.id.tv_account_or_pwd_error, "field 'tv_account_or_pwd_error'");
    target.tv_account_or_pwd_error = finder.castView(view, R.id.tv_account_or_pwd_error, "field 'tv_account_or_pwd_error'");
    view = finder.findRequiredView(source, R.id.ll_account_or_pwd_error, "field 'll_account_or_pwd_error'");
    target.ll_account_or_pwd_error = finder.castView(view, R.id.ll_account_or_pwd_error, "field 'll_account_or_pwd_error'");
    // ll_user_register and tv_agreement get a listener but no field, which is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_user_register, "method 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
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

  /**
   * unbind nulls exactly the sixteen fields that bind assigned and leaves the click listeners on
   * the views. Any later read of these fields would hit null.
   */
  @Override
  public void unbind(T target) {
    target.mEdtPhoneNumber = null;
    target.mIvClearPhone = null;
    target.mEdtLock = null;
    target.mIvClearCode = null;
    target.mLinearStatusLayout = null;
    target.mTvLogin = null;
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
  }
}
