/*
 * Connects the activity's annotated fields and its click method to the views in its layout. bind
 * looks up each id in source through the finder, which requires the view to exist, casts it into
 * the matching field, and for the five clickable ids (back, favorite, publish, play, full/small)
 * installs a listener that forwards the tapped view to onViewClicked, which then switches on the
 * id. unbind clears every field again so the activity stops holding references to the views. The
 * activity's onCreate calls ButterKnife.bind right after setContentView, so every field is set
 * before initView runs.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

/**
 * T is bounded to the activity so bind can assign its package-visible fields and call
 * onViewClicked directly.
 */
public class VideoDetailActivityBakup$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.VideoDetailActivityBakup> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text names the field, and the method where one is bound, so a missing view
    // fails with a message saying which binding needed it.
    view = finder.findRequiredView(source, R.id.linear_status_layout, "field 'mLinearStatusLayout'");
    target.mLinearStatusLayout = finder.castView(view, R.id.linear_status_layout, "field 'mLinearStatusLayout'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on back or play
    // runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same view is passed on so the switch in onViewClicked can tell the buttons apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_favorite, "field 'mTvFavorite' and method 'onViewClicked'");
    target.mTvFavorite = finder.castView(view, R.id.tv_favorite, "field 'mTvFavorite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hospital, "field 'mTvHospital'");
    target.mTvHospital = finder.castView(view, R.id.tv_hospital, "field 'mTvHospital'");
    view = finder.findRequiredView(source, R.id.tv_time_length, "field 'mTvTimeLength'");
    target.mTvTimeLength = finder.castView(view, R.id.tv_time_length, "field 'mTvTimeLength'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_job, "field 'mTvJob'");
    target.mTvJob = finder.castView(view, R.id.tv_job, "field 'mTvJob'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_introduce, "field 'mTvIntroduce'");
    target.mTvIntroduce = finder.castView(view, R.id.tv_introduce, "field 'mTvIntroduce'");
    view = finder.findRequiredView(source, R.id.mylistView, "field 'mMylistView'");
    target.mMylistView = finder.castView(view, R.id.mylistView, "field 'mMylistView'");
    // Publish gets both a field and a click, since changeFull and changeSmall also toggle its
    // visibility.
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'mTvPublish' and method 'onViewClicked'");
    target.mTvPublish = finder.castView(view, R.id.tv_publish, "field 'mTvPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onViewClicked'");
    target.iv_play = finder.castView(view, R.id.iv_play, "field 'iv_play'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
    target.iv_bg = finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
    view = finder.findRequiredView(source, R.id.linear_video_layout, "field 'mLinearVideoLayout'");
    target.mLinearVideoLayout = finder.castView(view, R.id.linear_video_layout, "field 'mLinearVideoLayout'");
    view = finder.findRequiredView(source, R.id.linear_video_msg_layout, "field 'mLinearVideoMsgLayout'");
    target.mLinearVideoMsgLayout = finder.castView(view, R.id.linear_video_msg_layout, "field 'mLinearVideoMsgLayout'");
    // The activity uses this field in playback, the layout switches and onDestroy, so it must be
    // bound before any of them runs.
    view = finder.findRequiredView(source, R.id.videoView, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.videoView, "field 'mVideoView'");
    // This button's text is switched between full-screen and small labels by the activity's layout
    // methods.
    view = finder.findRequiredView(source, R.id.tv_full_small, "field 'mTvFullSmall' and method 'onViewClicked'");
    target.mTvFullSmall = finder.castView(view, R.id.tv_full_small, "field 'mTvFullSmall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_myvideo_layout, "field 'mRelativeMyvideoLayout'");
    target.mRelativeMyvideoLayout = finder.castView(view, R.id.relative_myvideo_layout, "field 'mRelativeMyvideoLayout'");
    view = finder.findRequiredView(source, R.id.relative_title_layout, "field 'mRelativeTitleLayout'");
    target.mRelativeTitleLayout = finder.castView(view, R.id.relative_title_layout, "field 'mRelativeTitleLayout'");
    view = finder.findRequiredView(source, R.id.linear_novideo_layout, "field 'mLinearNovideoLayout'");
    target.mLinearNovideoLayout = finder.castView(view, R.id.linear_novideo_layout, "field 'mLinearNovideoLayout'");
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mLinearStatusLayout = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvFavorite = null;
    target.mTvHospital = null;
    target.mTvTimeLength = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvJob = null;
    target.mTvTime = null;
    target.mTvIntroduce = null;
    target.mMylistView = null;
    target.mTvPublish = null;
    target.iv_play = null;
    target.iv_bg = null;
    target.mLinearVideoLayout = null;
    target.mLinearVideoMsgLayout = null;
    // Once this runs, anything in the activity that still reads mVideoView will find null.
    target.mVideoView = null;
    target.mTvFullSmall = null;
    target.mRelativeMyvideoLayout = null;
    target.mRelativeTitleLayout = null;
    target.mLinearNovideoLayout = null;
  }
}
