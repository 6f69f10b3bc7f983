/*
 * Connects VideoLvingActivity's @Bind fields and its click handler to the layout. bind finds each
 * required view by id, casts it to the field's type and stores it on the target. For the five
 * clickable ids it also attaches a listener that forwards to onViewClicked. unbind clears the
 * stored references again.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

/**
 * Generic over T, so a subclass of VideoLvingActivity can be bound with the same code.
 */
public class VideoLvingActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.VideoLvingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout; the description string names
    // the field in the error message.
    view = finder.findRequiredView(source, R.id.videoView, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.videoView, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onViewClicked'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // dispatched, so rapid taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_start_stop, "field 'mIvStartStop' and method 'onViewClicked'");
    target.mIvStartStop = finder.castView(view, R.id.iv_start_stop, "field 'mIvStartStop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.seekbar, "field 'mSeekbar'");
    target.mSeekbar = finder.castView(view, R.id.seekbar, "field 'mSeekbar'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.iv_full, "field 'mIvFull' and method 'onViewClicked'");
    target.mIvFull = finder.castView(view, R.id.iv_full, "field 'mIvFull'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_play_center, "field 'mIvPlayCenter' and method 'onViewClicked'");
    target.mIvPlayCenter = finder.castView(view, R.id.iv_play_center, "field 'mIvPlayCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_load, "field 'mIvLoad'");
    target.mIvLoad = finder.castView(view, R.id.iv_load, "field 'mIvLoad'");
    view = finder.findRequiredView(source, R.id.tv_time_total, "field 'mTvTimeTotal'");
    target.mTvTimeTotal = finder.castView(view, R.id.tv_time_total, "field 'mTvTimeTotal'");
    view = finder.findRequiredView(source, R.id.linear_play_bar_layout, "field 'mLinearPlayBarLayout'");
    target.mLinearPlayBarLayout = finder.castView(view, R.id.linear_play_bar_layout, "field 'mLinearPlayBarLayout'");
    view = finder.findRequiredView(source, R.id.linear_load_layout, "field 'mLinearLoadLayout'");
    target.mLinearLoadLayout = finder.castView(view, R.id.linear_load_layout, "field 'mLinearLoadLayout'");
    // viewFloat has no field on the activity; it only gets the click listener.
    view = finder.findRequiredView(source, R.id.viewFloat, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.mVideoView = null;
    target.mTvTitle = null;
    target.mIvStartStop = null;
    target.mSeekbar = null;
    target.mTvTime = null;
    target.mIvFull = null;
    target.mIvPlayCenter = null;
    target.mIvLoad = null;
    target.mTvTimeTotal = null;
    target.mLinearPlayBarLayout = null;
    target.mLinearLoadLayout = null;
  }
}
