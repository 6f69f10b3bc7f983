/*
 * Connects WithdrawActivity's annotated fields and click handler to the views of its layout. For
 * each id, bind finds the view in source, casts it to the field's type and stores it on target.
 * The four clickable views (back, bank layout, all, confirm) get listeners that forward to
 * onViewClicked, which then tells them apart by id. unbind nulls every field that bind set but
 * leaves the listeners attached.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so the failure raised when the id is
    // missing from the layout says what needed it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // A debouncing listener ignores further clicks until it re-enables itself, so a rapid double
    // tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in a single expression.
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    target.mTvYear = finder.castView(finder.findRequiredView(source, R.id.tv_year, "field 'mTvYear'"), R.id.tv_year, "field 'mTvYear'");
    view = finder.findRequiredView(source, R.id.linear_bank_layout, "field 'mLinearBankLayout' and method 'onViewClicked'");
    target.mLinearBankLayout = finder.castView(view, R.id.linear_bank_layout, "field 'mLinearBankLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdtWithdrawalValue = finder.castView(finder.findRequiredView(source, R.id.edt_withdrawal_value, "field 'mEdtWithdrawalValue'"), R.id.edt_withdrawal_value, "field 'mEdtWithdrawalValue'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'mTvAll' and method 'onViewClicked'");
    target.mTvAll = finder.castView(view, R.id.tv_all, "field 'mTvAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvAlter = finder.castView(finder.findRequiredView(source, R.id.tv_alter, "field 'mTvAlter'"), R.id.tv_alter, "field 'mTvAlter'");
    view = finder.findRequiredView(source, R.id.tv_affirm, "field 'mTvAffirm' and method 'onViewClicked'");
    target.mTvAffirm = finder.castView(view, R.id.tv_affirm, "field 'mTvAffirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the references to the views so that target no longer holds them.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mTvYear = null;
    target.mLinearBankLayout = null;
    target.mEdtWithdrawalValue = null;
    target.mTvAll = null;
    target.mTvAlter = null;
    target.mTvAffirm = null;
  }
}
