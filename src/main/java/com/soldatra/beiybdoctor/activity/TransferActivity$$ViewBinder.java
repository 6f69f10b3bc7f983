/*
 * Binds TransferActivity's annotated fields to the views of its content layout, and routes clicks
 * on the back button, the 新建转诊 button and both tab layouts to the one onViewClicked method, which
 * tells them apart by view id. bind needs the layout to be set already, so TransferActivity calls
 * it right after setContentView.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class TransferActivity$$ViewBinder<T extends TransferActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with this description, which names both the field
    // and the click method. The found view is reused for the field and the listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // Each DebouncingOnClickListener drops a click that arrives while another is still in
    // progress, so a fast double tap cannot start CreateTransferActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNameLeft = finder.castView(finder.findRequiredView(source, R.id.tv_name_left, "field 'mTvNameLeft'"), R.id.tv_name_left, "field 'mTvNameLeft'");
    // mLineLeft and mLineRight are declared as plain View, so the found view is stored without
    // castView. setTitleBar later toggles their visibility.
    target.mLineLeft = finder.findRequiredView(source, R.id.line_left, "field 'mLineLeft'");
    // The two tab layouts are the click targets, rather than their text views. The handler
    // switches fragments and sets type.
    view = finder.findRequiredView(source, R.id.relative_left_layout, "field 'mRelativeLeftLayout' and method 'onViewClicked'");
    target.mRelativeLeftLayout = finder.castView(view, R.id.relative_left_layout, "field 'mRelativeLeftLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNameRight = finder.castView(finder.findRequiredView(source, R.id.tv_name_right, "field 'mTvNameRight'"), R.id.tv_name_right, "field 'mTvNameRight'");
    target.mLineRight = finder.findRequiredView(source, R.id.line_right, "field 'mLineRight'");
    view = finder.findRequiredView(source, R.id.relative_right_layout, "field 'mRelativeRightLayout' and method 'onViewClicked'");
    target.mRelativeRightLayout = finder.castView(view, R.id.relative_right_layout, "field 'mRelativeRightLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container is bound as a field, but TransferActivity adds fragments to it by its resource
    // id rather than through this field.
    target.mFlLayoutContainer = finder.castView(finder.findRequiredView(source, R.id.fl_layout_container, "field 'mFlLayoutContainer'"), R.id.fl_layout_container, "field 'mFlLayoutContainer'");
  }

  @Override
  public void unbind(T target) {
    // Clears the ten field references only. The four click listeners stay on their views, and the
    // fragments are left as they are.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mTvNameLeft = null;
    target.mLineLeft = null;
    target.mRelativeLeftLayout = null;
    target.mTvNameRight = null;
    target.mLineRight = null;
    target.mRelativeRightLayout = null;
    target.mFlLayoutContainer = null;
  }
}
