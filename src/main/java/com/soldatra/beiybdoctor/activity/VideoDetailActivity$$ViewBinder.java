/*
 * Connects VideoDetailActivity's annotated view fields, and its single click handler
 * onViewClicked, to the inflated layout through ButterKnife. bind resolves each id with
 * findRequiredView, which fails with the supplied description if the view is missing, then casts
 * it with castView to the field's type. Five views get a debounced listener that passes the
 * clicked view on, so onViewClicked can switch on its id: the title, play/pause, full-screen,
 * centre play and the float overlay. unbind nulls the fields but leaves those listeners on the
 * views.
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

public class VideoDetailActivity$$ViewBinder<T extends VideoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run one after another, so a missing or mistyped id fails here before any later field
    // is set.
    view = finder.findRequiredView(source, R.id.videoView, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.videoView, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onViewClicked'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not run
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.iv_start_stop, "field 'mIvStartStop' and method 'onViewClicked'");
    target.mIvStartStop = finder.castView(view, R.id.iv_start_stop, "field 'mIvStartStop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0
        );
      }
    });
    // The seek bar and the time texts get no listener here; the activity sets up their behaviour
    // itself.
    view = finder.findRequiredView(source, R.id.seekbar, "field 'mSeekbar'");
    target.mSeekbar = finder.castView(view, R.id.seekbar, "field 'mSeekbar'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.iv_full, "field 'mIvFull' and method 'onViewClicked'");
    target.mIvFull = finder.castView(view, R.id.iv_full, "field 'mIvFull'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.iv_play_center, "field 'mIvPlayCenter' and method 'onViewClicked'");
    target.mIvPlayCenter = finder.castView(view, R.id.iv_play_center, "field 'mIvPlayCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0
        );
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
    // viewFloat has no field, only a click handler, so it is looked up but never stored, and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.viewFloat, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0
        );
      }
    });
  }

  /**
   * Clears the eleven field references in declaration order; the click listeners set in bind stay
   * attached.
   */
  @Override
  public void unbind(T target) {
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
