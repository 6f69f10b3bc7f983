/*
 * Wires VideoActivity's layout to its fields and click handling. bind looks up each view by id in
 * the source, casts it to the field's type and stores it on the target, and unbind clears those
 * same eleven fields. Five views get a debouncing listener that forwards to the activity's single
 * onViewClicked, which tells them apart by view id: the title, start/stop, full-screen, centre
 * play and floating overlay views. bind must run after the activity's content view is set, because
 * a required lookup of an id that is not present fails.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class VideoActivity$$ViewBinder<T extends VideoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted text only names the field or method for the error raised when an id is absent or a
   * view has the wrong type. One local view variable is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.videoView, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.videoView, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onViewClicked'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // Each listener is a debouncing wrapper, so a burst of taps delivers a single call. All of
    // them pass the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_start_stop, "field 'mIvStartStop' and method 'onViewClicked'");
    target.mIvStartStop = finder.castView(view, R.id.iv_start_stop, "field 'mIvStartStop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_play_center, "field 'mIvPlayCenter' and method 'onViewClicked'");
    target.mIvPlayCenter = finder.castView(view, R.id.iv_play_center, "field 'mIvPlayCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    // The overlay has no field, only a click listener, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.viewFloat, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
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
