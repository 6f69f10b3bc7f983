/*
 * Connects ConsultationPatientListActivity's annotated fields to views in its layout and sends
 * back and right clicks to onViewClicked; unbind clears those fields.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class ConsultationPatientListActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.ConsultationPatientListActivity>
  implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout; the string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener ignores further clicks until the current one has been handled.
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
    // The list view is only found and cast, with no listener attached.
    target.mHzListView = finder.castView(finder.findRequiredView(source, R.id.hzListView, "field 'mHzListView'"), R.id.hzListView, "field 'mHzListView'");
  }

  @Override
  public void unbind(T target) {
    // All four bound fields are set to null so the activity no longer holds its views.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mHzListView = null;
  }
}
