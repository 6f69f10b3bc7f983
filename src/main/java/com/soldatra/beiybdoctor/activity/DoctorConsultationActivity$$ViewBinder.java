/*
 * Connects DoctorConsultationActivity's annotated view fields and its click handler to the
 * inflated layout. bind finds each view by id, casts it to the field's type and stores it on the
 * target. It also attaches a click listener to the back button, the right title button and the
 * three tab layouts, and each listener forwards to onViewClicked. unbind clears every field that
 * bind set.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class DoctorConsultationActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.DoctorConsultationActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The local view is reused for each clickable id, so each listener is attached to the exact
     * view just stored in its field. The description strings name the field and method for the
     * error raised when a view is missing or has the wrong type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null, so every id here must exist in
        // activity_doctor_consultation_layout.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = (TextView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap calls onViewClicked only once. The tapped view is passed on, and
        // onViewClicked switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
        // Views that are not clicked are only looked up and cast; no listener is attached.
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'mTvRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
        target.mTvNameLeft = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name_left, "field 'mTvNameLeft'"), R.id.tv_name_left, "field 'mTvNameLeft'");
        // The underline views are stored as plain View, so no cast is needed.
        target.mLineLeft = (View) finder.findRequiredView(source, R.id.line_left, "field 'mLineLeft'");
        view = (View) finder.findRequiredView(source, R.id.relative_left_layout, "field 'mRelativeLeftLayout' and method 'onViewClicked'");
        target.mRelativeLeftLayout = (RelativeLayout) finder.castView(view, R.id.relative_left_layout, "field 'mRelativeLeftLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
        target.mTvNameMiddle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name_middle, "field 'mTvNameMiddle'"), R.id.tv_name_middle, "field 'mTvNameMiddle'");
        target.mLineMiddle = (View) finder.findRequiredView(source, R.id.line_middle, "field 'mLineMiddle'");
        view = (View) finder.findRequiredView(source, R.id.relative_middle_layout, "field 'mRelativeMiddleLayout' and method 'onViewClicked'");
        target.mRelativeMiddleLayout = (RelativeLayout) finder.castView(view, R.id.relative_middle_layout, "field 'mRelativeMiddleLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
        target.mTvNameRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name_right, "field 'mTvNameRight'"), R.id.tv_name_right, "field 'mTvNameRight'");
        target.mLineRight = (View) finder.findRequiredView(source, R.id.line_right, "field 'mLineRight'");
        view = (View) finder.findRequiredView(source, R.id.relative_right_layout, "field 'mRelativeRightLayout' and method 'onViewClicked'");
        target.mRelativeRightLayout = (RelativeLayout) finder.castView(view, R.id.relative_right_layout, "field 'mRelativeRightLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
        target.mFlLayoutContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_layout_container, "field 'mFlLayoutContainer'"), R.id.fl_layout_container, "field 'mFlLayoutContainer'");
      }

  /**
   * Sets each bound field back to null so the activity stops holding its views. The click
   * listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mTvNameLeft = null;
        target.mLineLeft = null;
        target.mRelativeLeftLayout = null;
        target.mTvNameMiddle = null;
        target.mLineMiddle = null;
        target.mRelativeMiddleLayout = null;
        target.mTvNameRight = null;
        target.mLineRight = null;
        target.mRelativeRightLayout = null;
        target.mFlLayoutContainer = null;
      }
}
