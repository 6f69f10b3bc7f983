/*
 * Connects SettingActivity's annotated fields and its onClick handler to the views of its layout.
 * bind looks each id up in the source and stores the cast view in the matching field of the
 * target. For the five clickable views it also installs a listener that forwards the tap to
 * target.onClick. unbind clears the same fields afterwards, so it pairs with an earlier bind.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class SettingActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout has no view with this id, so
    // every id in the activity's annotations must exist in its layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener drops a rapid repeat click, so a double tap does not run onClick
    // twice. The tapped view itself is passed on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_about, "field 'mTvAbout' and method 'onClick'");
    target.mTvAbout = finder.castView(view, R.id.tv_about, "field 'mTvAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_upgrade_layout, "field 'linear_upgrade_layout' and method 'onClick'");
    target.linear_upgrade_layout = finder.castView(view, R.id.linear_upgrade_layout, "field 'linear_upgrade_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back_login, "field 'mTvBackLogin' and method 'onClick'");
    target.mTvBackLogin = finder.castView(view, R.id.tv_back_login, "field 'mTvBackLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_right, tv_version and tv_time are only stored in fields, with no listener, since the
    // activity has no click annotation for them.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVversion'");
    target.mTvVversion = finder.castView(view, R.id.tv_version, "field 'mTvVversion'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_modify_code, "field 'mTvModifyCode' and method 'onClick'");
    target.mTvModifyCode = finder.castView(view, R.id.tv_modify_code, "field 'mTvModifyCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvAbout = null;
    target.linear_upgrade_layout = null;
    target.mTvBackLogin = null;
    target.mTvRight = null;
    target.mTvVversion = null;
    target.mTvTime = null;
    target.mTvModifyCode = null;
  }
}
