/*
 * Wires FindCodeActivity's views into its fields and click handling. bind looks up each view by id
 * in the given source, casts it to the field's type and stores it on the target. It also attaches
 * a debounced click listener to the back, get-code and submit views, and each listener forwards to
 * target.onViewClicked. unbind clears the same fields, so bind must run before the activity reads
 * any of them.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class FindCodeActivity$$ViewBinder<T extends FindCodeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder resolves ids against source. findRequiredView fails with an error naming the quoted
   * field when an id is missing, so every id listed here must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    // castView casts to the field's declared type; the description string is used only in the
    // error message when the cast fails.
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        // All three listeners call the same method, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.et_code, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'mTvGetcode' and method 'onViewClicked'");
    target.mTvGetcode = finder.castView(view, R.id.tv_getcode, "field 'mTvGetcode'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd'");
    target.mEtPwd = finder.castView(view, R.id.et_pwd, "field 'mEtPwd'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_alter, "field 'mTvAlter'");
    target.mTvAlter = finder.castView(view, R.id.tv_alter, "field 'mTvAlter'");
    view = finder.findRequiredView(source, R.id.tv_phone_exist, "field 'tv_phone_exist'");
    target.tv_phone_exist = finder.castView(view, R.id.tv_phone_exist, "field 'tv_phone_exist'");
    view = finder.findRequiredView(source, R.id.edt_confirm_password, "field 'edt_confirm_password'");
    target.edt_confirm_password = finder.castView(view, R.id.edt_confirm_password, "field 'edt_confirm_password'");
    view = finder.findRequiredView(source, R.id.tv_pwd_not_same, "field 'tv_pwd_not_same'");
    target.tv_pwd_not_same = finder.castView(view, R.id.tv_pwd_not_same, "field 'tv_pwd_not_same'");
    view = finder.findRequiredView(source, R.id.ll_code, "field 'll_code'");
    target.ll_code = finder.castView(view, R.id.ll_code, "field 'll_code'");
    view = finder.findRequiredView(source, R.id.tv_code_error, "field 'tv_code_error'");
    target.tv_code_error = finder.castView(view, R.id.tv_code_error, "field 'tv_code_error'");
    view = finder.findRequiredView(source, R.id.tv_pwd_format_error, "field 'tv_pwd_format_error'");
    target.tv_pwd_format_error = finder.castView(view, R.id.tv_pwd_format_error, "field 'tv_pwd_format_error'");
  }

  /**
   * Nulls every field assigned in bind so the activity stops holding the views; the click
   * listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvGetcode = null;
    target.mEtPwd = null;
    target.mTvSubmit = null;
    target.mTvAlter = null;
    target.tv_phone_exist = null;
    target.edt_confirm_password = null;
    target.tv_pwd_not_same = null;
    target.ll_code = null;
    target.tv_code_error = null;
    target.tv_pwd_format_error = null;
  }
}
