/*
 * Connects LiveActivityBackup's annotated fields to views found in its layout and sends clicks on
 * five of them to its onViewClicked method. bind looks up each view by id, casts it into the
 * target's field and, for clickable ones, attaches a debouncing click listener. unbind sets every
 * bound field back to null.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class LiveActivityBackup$$ViewBinder<T extends LiveActivityBackup> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout; the text names the field and method
    // for that error message.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener passes the clicked view to onViewClicked, which picks its action by
    // view id; tv_right, rts, talk and members get the same listener below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are only found and cast into their fields.
    view = finder.findRequiredView(source, R.id.master_video_layout, "field 'mMasterVideoLayout'");
    target.mMasterVideoLayout = finder.castView(view, R.id.master_video_layout, "field 'mMasterVideoLayout'");
    view = finder.findRequiredView(source, R.id.myself_video_layout, "field 'mMselfVideoLayout'");
    target.mMselfVideoLayout = finder.castView(view, R.id.myself_video_layout, "field 'mMselfVideoLayout'");
    view = finder.findRequiredView(source, R.id.relative_video_container_layout, "field 'mRelativeVideoContainerLayout'");
    target.mRelativeVideoContainerLayout = finder.castView(view, R.id.relative_video_container_layout, "field 'mRelativeVideoContainerLayout'");
    view = finder.findRequiredView(source, R.id.tv_rts, "field 'mTvRts'");
    target.mTvRts = finder.castView(view, R.id.tv_rts, "field 'mTvRts'");
    view = finder.findRequiredView(source, R.id.line_rts, "field 'mLineRts'");
    target.mLineRts = finder.castView(view, R.id.line_rts, "field 'mLineRts'");
    view = finder.findRequiredView(source, R.id.relative_rts_layout, "field 'mRelativeRtsLayout' and method 'onViewClicked'");
    target.mRelativeRtsLayout = finder.castView(view, R.id.relative_rts_layout, "field 'mRelativeRtsLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_talk, "field 'mTvTalk'");
    target.mTvTalk = finder.castView(view, R.id.tv_talk, "field 'mTvTalk'");
    view = finder.findRequiredView(source, R.id.line_talk, "field 'mLineTalk'");
    target.mLineTalk = finder.castView(view, R.id.line_talk, "field 'mLineTalk'");
    view = finder.findRequiredView(source, R.id.relative_talk_layout, "field 'mRelativeTalkLayout' and method 'onViewClicked'");
    target.mRelativeTalkLayout = finder.castView(view, R.id.relative_talk_layout, "field 'mRelativeTalkLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_members, "field 'mTvMembers'");
    target.mTvMembers = finder.castView(view, R.id.tv_members, "field 'mTvMembers'");
    view = finder.findRequiredView(source, R.id.line_members, "field 'mLineMembers'");
    target.mLineMembers = finder.castView(view, R.id.line_members, "field 'mLineMembers'");
    view = finder.findRequiredView(source, R.id.relative_members_layout, "field 'mRelativeMembersLayout' and method 'onViewClicked'");
    target.mRelativeMembersLayout = finder.castView(view, R.id.relative_members_layout, "field 'mRelativeMembersLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frame_container_layout, "field 'mFrameContainerLayout'");
    target.mFrameContainerLayout = finder.castView(view, R.id.frame_container_layout, "field 'mFrameContainerLayout'");
  }

  /**
   * Only the fields are cleared; listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mMasterVideoLayout = null;
    target.mMselfVideoLayout = null;
    target.mRelativeVideoContainerLayout = null;
    target.mTvRts = null;
    target.mLineRts = null;
    target.mRelativeRtsLayout = null;
    target.mTvTalk = null;
    target.mLineTalk = null;
    target.mRelativeTalkLayout = null;
    target.mTvMembers = null;
    target.mLineMembers = null;
    target.mRelativeMembersLayout = null;
    target.mFrameContainerLayout = null;
  }
}
