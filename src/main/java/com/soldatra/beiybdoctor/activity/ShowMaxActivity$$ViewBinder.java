/*
 * Connects ShowMaxActivity's annotated views to its layout. bind looks up each view, casts it into
 * the matching field and wires the back button to onViewClicked; unbind clears those fields again.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class ShowMaxActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.ShowMaxActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with this description if the layout has no view with this id, so the layout must
    // contain every bound id.
    view = finder.findRequiredView(source, R.id.linear_status_layout, "field 'mLinearStatusLayout'");
    target.mLinearStatusLayout = finder.castView(view, R.id.linear_status_layout, "field 'mLinearStatusLayout'");
    view = finder.findRequiredView(source, R.id.vp_photos, "field 'mVpPhotos'");
    target.mVpPhotos = finder.castView(view, R.id.vp_photos, "field 'mVpPhotos'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The back button's listener calls onViewClicked with no argument, matching the handler's
    // empty parameter list, and ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // The title bar is stored only as a field; the activity animates it and reads its height and
    // visibility.
    view = finder.findRequiredView(source, R.id.relative_title_layout, "field 'mRelativeTitleLayout'");
    target.mRelativeTitleLayout = finder.castView(view, R.id.relative_title_layout, "field 'mRelativeTitleLayout'");
  }

  @Override public void unbind(T target) {
    target.mLinearStatusLayout = null;
    target.mVpPhotos = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRelativeTitleLayout = null;
  }
}
