/*
 * Wires VideoDemoActivity's annotated fields and its back-button click to the inflated views
 * through ButterKnife. bind looks up each id with findRequiredView, which fails with the given
 * description if the view is absent, and castView then casts it to the field's type. unbind clears
 * the same fields in the same order.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class VideoDemoActivity$$ViewBinder<T extends VideoDemoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_status_layout, "field 'mLinearStatusLayout'");
    target.mLinearStatusLayout = finder.castView(view, R.id.linear_status_layout, "field 'mLinearStatusLayout'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debounced listener drops the View argument because the target's onClick takes none.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.videoView, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.videoView, "field 'mVideoView'");
  }

  /**
   * Only the field references are cleared; the click listener stays attached to the back view.
   */
  @Override
  public void unbind(T target) {
    target.mLinearStatusLayout = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mVideoView = null;
  }
}
