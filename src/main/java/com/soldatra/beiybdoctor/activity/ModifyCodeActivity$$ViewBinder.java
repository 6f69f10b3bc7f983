/*
 * Connects the password screen's layout to its fields. bind looks up each id with
 * findRequiredView, which fails when the id is missing, and casts the result into the matching
 * field. Only the back and save views forward clicks to onViewClicked, through a
 * DebouncingOnClickListener that collapses rapid repeated taps. unbind clears every field so the
 * activity stops holding the views.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class ModifyCodeActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.ModifyCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back view is reused for both the field and the click listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mEdtCode = finder.castView(finder.findRequiredView(source, R.id.edt_code, "field 'mEdtCode'"), R.id.edt_code, "field 'mEdtCode'");
    target.mEdtCode2 = finder.castView(finder.findRequiredView(source, R.id.edt_code_2, "field 'mEdtCode2'"), R.id.edt_code_2, "field 'mEdtCode2'");
    // The save view becomes both a field and the click source that leads to validation and modify.
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = finder.castView(view, R.id.tv_save, "field 'mTvSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The right title button, the mismatch label and the format error label are fields only, with
    // no click handling.
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    target.mTvAlter = finder.castView(finder.findRequiredView(source, R.id.tv_alter, "field 'mTvAlter'"), R.id.tv_alter, "field 'mTvAlter'");
    target.tv_formar_error = finder.castView(finder.findRequiredView(source, R.id.tv_formar_error, "field 'tv_formar_error'"), R.id.tv_formar_error, "field 'tv_formar_error'");
  }

  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mEdtCode = null;
    target.mEdtCode2 = null;
    target.mTvSave = null;
    target.mTvRight = null;
    target.mTvAlter = null;
    target.tv_formar_error = null;
  }
}
