/*
 * Connects DoctorPresenceActivity to its layout. Each annotated field gets the view found by its
 * id, cast to the field's type, and the back and save views forward their clicks to onViewClicked.
 * unbind clears the fields again.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.view.MyGridView;

public class DoctorPresenceActivity$$ViewBinder<T extends DoctorPresenceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain every bound view.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // is handled once.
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
    target.mTvNumberTips = finder.castView(finder.findRequiredView(source, R.id.tv_number_tips, "field 'mTvNumberTips'"), R.id.tv_number_tips, "field 'mTvNumberTips'");
    target.mMyGridView = finder.castView(finder.findRequiredView(source, R.id.myGridView, "field 'mMyGridView'"), R.id.myGridView, "field 'mMyGridView'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mTvNumberTips = null;
    target.mMyGridView = null;
  }
}
