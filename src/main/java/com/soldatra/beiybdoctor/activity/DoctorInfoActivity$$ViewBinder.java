/*
 * Connects DoctorInfoActivity's annotated view fields and its click handler to the inflated
 * profile layout. bind looks up each view by id, casts it to the field's type and stores it on the
 * target activity. Only the back button and the right title button get click listeners, and both
 * forward to onViewClicked. unbind sets the same fields back to null.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class DoctorInfoActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.DoctorInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The local view is reused for the two clickable ids, so each listener is attached to the view
     * just stored. Every other field is looked up and cast in a single line.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the id is missing from the layout,
        // rather than leaving the field null.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = (TextView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // Clicks that arrive right after another are dropped by the debouncing listener. The view
        // is passed to onViewClicked, which finishes the activity on iv_back and ignores tv_right.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewClicked(p0);
          }
        });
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
        // The profile views are looked up only for linkData to fill in. They get no listeners.
        target.mIvDoctorHead = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_doctor_head, "field 'mIvDoctorHead'"), R.id.iv_doctor_head, "field 'mIvDoctorHead'");
        target.mTvDoctorName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_doctor_name, "field 'mTvDoctorName'"), R.id.tv_doctor_name, "field 'mTvDoctorName'");
        target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
        target.mTvZhiCheng = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_zhi_cheng, "field 'mTvZhiCheng'"), R.id.tv_zhi_cheng, "field 'mTvZhiCheng'");
        target.mLinearWorkLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_work_layout, "field 'mLinearWorkLayout'"), R.id.linear_work_layout, "field 'mLinearWorkLayout'");
        target.mTvHospital = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hospital, "field 'mTvHospital'"), R.id.tv_hospital, "field 'mTvHospital'");
        target.mTvGood = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_good, "field 'mTvGood'"), R.id.tv_good, "field 'mTvGood'");
        target.mTvIntroduce = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_introduce, "field 'mTvIntroduce'"), R.id.tv_introduce, "field 'mTvIntroduce'");
      }

  /**
   * Clears each field set in bind, in the same order, so the activity no longer refers to its
   * views. Listeners attached in bind are not removed.
   */
  @Override public void unbind(T target) {
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mIvDoctorHead = null;
        target.mTvDoctorName = null;
        target.mTvName = null;
        target.mTvZhiCheng = null;
        target.mLinearWorkLayout = null;
        target.mTvHospital = null;
        target.mTvGood = null;
        target.mTvIntroduce = null;
      }
}
