/*
 * Connects LiveActivity to its inflated layout. bind looks up each view by resource id and casts
 * it into the matching field of the target. For the clickable ids it also attaches a listener that
 * forwards to the target's single onViewClicked(View) handler, which then switches on the view id.
 * unbind clears only the field part, nulling every field that bind set. bind must run after the
 * activity's content view is set, because every lookup is required and fails when the id is absent
 * from the inflated hierarchy.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

/**
 * T is bounded by LiveActivity so the field writes and onViewClicked calls below compile against
 * that class. Those fields therefore cannot be private, since this class writes them directly from
 * the same package.
 */
public class LiveActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.LiveActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in; here it is the activity itself, passed through
   * ButterKnife.bind(this). finder hides how the lookup is done for that kind of source. Lookups
   * run top to bottom, so the first missing or mistyped view aborts binding and leaves the later
   * fields unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup; each find overwrites it before the cast or
    // listener line that reads it.
    View view;
    // The quoted text names the member that needed the view and becomes part of the exception
    // raised when the id is not found. That is how a layout mismatch is traced back to a field or
    // method.
    view = finder.findRequiredView(source, R.id.tv_master, "field 'mTvMaster'");
    // castView converts the found View to the declared field type. A layout element of another
    // class makes it fail at once with the same descriptive text, rather than later at first use.
    target.mTvMaster = finder.castView(view, R.id.tv_master, "field 'mTvMaster'");
    view = finder.findRequiredView(source, R.id.iv_master, "field 'mIvMaster'");
    target.mIvMaster = finder.castView(view, R.id.iv_master, "field 'mIvMaster'");
    view = finder.findRequiredView(source, R.id.tv_sxt, "field 'mTvSxt'");
    target.mTvSxt = finder.castView(view, R.id.tv_sxt, "field 'mTvSxt'");
    view = finder.findRequiredView(source, R.id.video_permission_btn, "field 'videoPermissionBtn'");
    target.videoPermissionBtn = finder.castView(view, R.id.video_permission_btn, "field 'videoPermissionBtn'");
    view = finder.findRequiredView(source, R.id.tv_mkf, "field 'mTvMkf'");
    target.mTvMkf = finder.castView(view, R.id.tv_mkf, "field 'mTvMkf'");
    view = finder.findRequiredView(source, R.id.audio_permission_btn, "field 'audioPermissionBtn'");
    target.audioPermissionBtn = finder.castView(view, R.id.audio_permission_btn, "field 'audioPermissionBtn'");
    view = finder.findRequiredView(source, R.id.master_video_layout, "field 'mMasterVideoLayout'");
    target.mMasterVideoLayout = finder.castView(view, R.id.master_video_layout, "field 'mMasterVideoLayout'");
    view = finder.findRequiredView(source, R.id.myself_video_layout, "field 'mMselfVideoLayout'");
    target.mMselfVideoLayout = finder.castView(view, R.id.myself_video_layout, "field 'mMselfVideoLayout'");
    view = finder.findRequiredView(source, R.id.relative_video_container_layout, "field 'mRelativeVideoContainerLayout'");
    target.mRelativeVideoContainerLayout = finder.castView(view, R.id.relative_video_container_layout, "field 'mRelativeVideoContainerLayout'");
    view = finder.findRequiredView(source, R.id.frame_container_layout, "field 'mFrameContainerLayout'");
    target.mFrameContainerLayout = finder.castView(view, R.id.frame_container_layout, "field 'mFrameContainerLayout'");
    // An id that carries both a field and a click binding is looked up once, stored, and then
    // given its listener, so the description names both uses.
    view = finder.findRequiredView(source, R.id.myself_video_container_layout, "field 'mMselfVideoContainerLayout' and method 'onViewClicked'");
    target.mMselfVideoContainerLayout = finder.castView(view, R.id.myself_video_container_layout, "field 'mMselfVideoContainerLayout'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // Every listener passes the clicked view itself, so onViewClicked must tell the sources
          // apart by view.getId(). A clickable id added here without a matching case in that
          // switch does nothing when tapped. DebouncingOnClickListener drops a repeat click that
          // arrives before the previous click has been released on a later frame.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_float_layout, "field 'mLinearFloatLayout'");
    target.mLinearFloatLayout = finder.castView(view, R.id.linear_float_layout, "field 'mLinearFloatLayout'");
    view = finder.findRequiredView(source, R.id.iv_cancel_full, "field 'mIvCancelFull' and method 'onViewClicked'");
    target.mIvCancelFull = finder.castView(view, R.id.iv_cancel_full, "field 'mIvCancelFull'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The string and the assignment both use the field's declared name, so renaming a field in
    // LiveActivity requires both to change with it.
    view = finder.findRequiredView(source, R.id.iv_full, "field 'iv_full'");
    target.iv_full = finder.castView(view, R.id.iv_full, "field 'iv_full'");
    view = finder.findRequiredView(source, R.id.tv_colse, "field 'tv_colse'");
    target.tv_colse = finder.castView(view, R.id.tv_colse, "field 'tv_colse'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.linear_title_layout, "field 'linear_title_layout'");
    target.linear_title_layout = finder.castView(view, R.id.linear_title_layout, "field 'linear_title_layout'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    target.ll_title = finder.castView(view, R.id.ll_title, "field 'll_title'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.ll_send, "field 'll_send'");
    target.ll_send = finder.castView(view, R.id.ll_send, "field 'll_send'");
    view = finder.findRequiredView(source, R.id.relative_ducument_layout, "field 'mRelativeDucumentLayout' and method 'onViewClicked'");
    target.mRelativeDucumentLayout = finder.castView(view, R.id.relative_ducument_layout, "field 'mRelativeDucumentLayout'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ducument, "field 'mTvDucument'");
    target.mTvDucument = finder.castView(view, R.id.tv_ducument, "field 'mTvDucument'");
    view = finder.findRequiredView(source, R.id.tv_ducument_line, "field 'mTvDucumentLine'");
    target.mTvDucumentLine = finder.castView(view, R.id.tv_ducument_line, "field 'mTvDucumentLine'");
    view = finder.findRequiredView(source, R.id.relative_talk_layout, "field 'mRelativeTalkLayout' and method 'onViewClicked'");
    target.mRelativeTalkLayout = finder.castView(view, R.id.relative_talk_layout, "field 'mRelativeTalkLayout'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_talk, "field 'mTvTalk'");
    target.mTvTalk = finder.castView(view, R.id.tv_talk, "field 'mTvTalk'");
    view = finder.findRequiredView(source, R.id.tv_talk_line, "field 'mTvTalkLine'");
    target.mTvTalkLine = finder.castView(view, R.id.tv_talk_line, "field 'mTvTalkLine'");
    view = finder.findRequiredView(source, R.id.relative_members_layout, "field 'mRelativeMembersLayout' and method 'onViewClicked'");
    target.mRelativeMembersLayout = finder.castView(view, R.id.relative_members_layout, "field 'mRelativeMembersLayout'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_members, "field 'mTvMembers'");
    target.mTvMembers = finder.castView(view, R.id.tv_members, "field 'mTvMembers'");
    view = finder.findRequiredView(source, R.id.tv_members_line, "field 'mTvMembersLine'");
    target.mTvMembersLine = finder.castView(view, R.id.tv_members_line, "field 'mTvMembersLine'");
    view = finder.findRequiredView(source, R.id.linear_video_voice_layout, "field 'mLinearVideoVoiceLayout'");
    target.mLinearVideoVoiceLayout = finder.castView(view, R.id.linear_video_voice_layout, "field 'mLinearVideoVoiceLayout'");
    view = finder.findRequiredView(source, R.id.linear_input_layout, "field 'mLinearInputLayout'");
    target.mLinearInputLayout = finder.castView(view, R.id.linear_input_layout, "field 'mLinearInputLayout'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onViewClicked'");
    target.mTvSend = finder.castView(view, R.id.tv_send, "field 'mTvSend'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_chat, "field 'mEtChat'");
    target.mEtChat = finder.castView(view, R.id.et_chat, "field 'mEtChat'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.rl_ppt, "field 'rl_ppt'");
    target.rl_ppt = finder.castView(view, R.id.rl_ppt, "field 'rl_ppt'");
    view = finder.findRequiredView(source, R.id.iv_teacher, "field 'iv_teacher'");
    target.iv_teacher = finder.castView(view, R.id.iv_teacher, "field 'iv_teacher'");
    // These last four ids have only a click binding and no field, which is why unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_sxt_layout, "method 'onViewClicked'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_mkf_layout, "method 'onViewClicked'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_input_edit_layout, "method 'onViewClicked'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears only the field references so the activity no longer points at its views. Listeners
   * installed in bind stay attached to the views and keep referring to target.
   */
  @Override
  public void unbind(T target) {
    // The order mirrors bind. A field added to bind needs a matching null here, or it keeps its
    // view after unbind.
    target.mTvMaster = null;
    target.mIvMaster = null;
    target.mTvSxt = null;
    target.videoPermissionBtn = null;
    target.mTvMkf = null;
    target.audioPermissionBtn = null;
    target.mMasterVideoLayout = null;
    target.mMselfVideoLayout = null;
    target.mRelativeVideoContainerLayout = null;
    target.mFrameContainerLayout = null;
    target.mMselfVideoContainerLayout = null;
    target.mLinearFloatLayout = null;
    target.mIvCancelFull = null;
    target.iv_full = null;
    target.tv_colse = null;
    target.tv_right = null;
    target.linear_title_layout = null;
    target.ll_title = null;
    target.tv_title = null;
    target.ll_send = null;
    target.mRelativeDucumentLayout = null;
    target.mTvDucument = null;
    target.mTvDucumentLine = null;
    target.mRelativeTalkLayout = null;
    target.mTvTalk = null;
    target.mTvTalkLine = null;
    target.mRelativeMembersLayout = null;
    target.mTvMembers = null;
    target.mTvMembersLine = null;
    target.mLinearVideoVoiceLayout = null;
    target.mLinearInputLayout = null;
    target.mTvSend = null;
    target.mEtChat = null;
    target.tv_number = null;
    target.rl_ppt = null;
    target.iv_teacher = null;
  }
}
