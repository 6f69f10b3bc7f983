/*
 * Connects the activity's annotated fields and click handlers to views found by resource id. bind
 * looks up each required view and casts it to the field type where needed. It also installs
 * debouncing click listeners that forward to leftClick, back, middleClick and rightClick. unbind
 * clears the view fields so the activity no longer references those views; the click listeners set
 * on the views are left in place.
 */
package com.soldatra.beiybdoctor.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class ReproductiveActivity$$ViewBinder<T extends ReproductiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error when the id is absent from the layout; the description
    // string names the field or method in that error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.tv_name_left, "field 'mTvNameLeft'");
    target.mTvNameLeft = finder.castView(view, R.id.tv_name_left, "field 'mTvNameLeft'");
    view = finder.findRequiredView(source, R.id.line_left, "field 'mViewLeft'");
    // The underline fields are declared as plain View, so no cast is needed.
    target.mViewLeft = view;
    view = finder.findRequiredView(source, R.id.tv_name_middle, "field 'mTvNameMiddle'");
    target.mTvNameMiddle = finder.castView(view, R.id.tv_name_middle, "field 'mTvNameMiddle'");
    view = finder.findRequiredView(source, R.id.line_middle, "field 'mViewMiddle'");
    target.mViewMiddle = view;
    view = finder.findRequiredView(source, R.id.tv_name_right, "field 'mTvNameRight'");
    target.mTvNameRight = finder.castView(view, R.id.tv_name_right, "field 'mTvNameRight'");
    view = finder.findRequiredView(source, R.id.line_right, "field 'mViewRight'");
    target.mViewRight = view;
    view = finder.findRequiredView(source, R.id.vp_school, "field 'mVPShool'");
    target.mVPShool = finder.castView(view, R.id.vp_school, "field 'mVPShool'");
    // One lookup feeds both the relative_left_layout field and the leftClick listener.
    view = finder.findRequiredView(source, R.id.relative_left_layout, "field 'relative_left_layout' and method 'leftClick'");
    target.relative_left_layout = finder.castView(view, R.id.relative_left_layout, "field 'relative_left_layout'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // debounced, so quick repeated taps do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.leftClick();
      }
    });
    // The back, middle and right views have no field, so only a listener is attached.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.relative_middle_layout, "method 'middleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.middleClick();
      }
    });
    view = finder.findRequiredView(source, R.id.relative_right_layout, "method 'rightClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.rightClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are nulled; the listeners still hold the target until the views themselves are
    // released.
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mTvNameLeft = null;
    target.mViewLeft = null;
    target.mTvNameMiddle = null;
    target.mViewMiddle = null;
    target.mTvNameRight = null;
    target.mViewRight = null;
    target.mVPShool = null;
    target.relative_left_layout = null;
  }
}
