/*
 * Binds TestActivity's annotated fields and click handler: for each id it finds the view in
 * source, casts it into the matching field, and for clickable ids attaches a listener that
 * forwards to onViewClicked, which tells clicks apart by view id. ButterKnife.bind(this) in
 * TestActivity.onCreate reaches this class, so the fields are filled before initView reads them.
 * unbind clears the same fields; the listeners stay on the views.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

/**
 * T is bounded by TestActivity so the bound fields can be assigned directly; that requires them to
 * be non-private and in the same package.
 */
public class TestActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.TestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each field is assigned right after its own lookup,
    // before the next one overwrites it.
    View view;
    // findRequiredView fails with an error naming this description when the layout lacks the id;
    // castView then checks the view fits the field's type.
    view = finder.findRequiredView(source, R.id.tv_master, "field 'mTvMaster'");
    target.mTvMaster = finder.castView(view, R.id.tv_master, "field 'mTvMaster'");
    view = finder.findRequiredView(source, R.id.iv_master, "field 'mIvMaster'");
    target.mIvMaster = finder.castView(view, R.id.iv_master, "field 'mIvMaster'");
    view = finder.findRequiredView(source, R.id.tv_sxt, "field 'mTvSxt'");
    target.mTvSxt = finder.castView(view, R.id.tv_sxt, "field 'mTvSxt'");
    // Master and self video layouts are where renderLocal and renderCreator attach the surface
    // renderers.
    view = finder.findRequiredView(source, R.id.master_video_layout, "field 'mMasterVideoLayout'");
    target.mMasterVideoLayout = finder.castView(view, R.id.master_video_layout, "field 'mMasterVideoLayout'");
    view = finder.findRequiredView(source, R.id.myself_video_layout, "field 'mMselfVideoLayout'");
    target.mMselfVideoLayout = finder.castView(view, R.id.myself_video_layout, "field 'mMselfVideoLayout'");
    view = finder.findRequiredView(source, R.id.relative_video_container_layout, "field 'mRelativeVideoContainerLayout'");
    target.mRelativeVideoContainerLayout = finder.castView(view, R.id.relative_video_container_layout, "field 'mRelativeVideoContainerLayout'");
    view = finder.findRequiredView(source, R.id.frame_container_layout, "field 'mFrameContainerLayout'");
    target.mFrameContainerLayout = finder.castView(view, R.id.frame_container_layout, "field 'mFrameContainerLayout'");
    // This id is both a field and a click target, so the description names both and a listener
    // follows the cast.
    view = finder.findRequiredView(source, R.id.myself_video_container_layout, "field 'mMselfVideoContainerLayout' and method 'onViewClicked'");
    target.mMselfVideoContainerLayout = finder.castView(view, R.id.myself_video_container_layout, "field 'mMselfVideoContainerLayout'");
    // DebouncingOnClickListener drops rapid repeated clicks before doClick forwards the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Float layout receives the self preview when the self container is clicked.
    view = finder.findRequiredView(source, R.id.linear_float_layout, "field 'mLinearFloatLayout'");
    target.mLinearFloatLayout = finder.castView(view, R.id.linear_float_layout, "field 'mLinearFloatLayout'");
    // Cancel-full button, both stored and clickable, so onViewClicked can also toggle its
    // visibility.
    view = finder.findRequiredView(source, R.id.iv_cancel_full, "field 'mIvCancelFull' and method 'onViewClicked'");
    target.mIvCancelFull = finder.castView(view, R.id.iv_cancel_full, "field 'mIvCancelFull'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_full has no click binding here; onCreate sets its listener directly.
    view = finder.findRequiredView(source, R.id.iv_full, "field 'iv_full'");
    target.iv_full = finder.castView(view, R.id.iv_full, "field 'iv_full'");
    view = finder.findRequiredView(source, R.id.tv_colse, "field 'tv_colse'");
    target.tv_colse = finder.castView(view, R.id.tv_colse, "field 'tv_colse'");
    // tv_right has no click binding here either; its toggle listener is set in onCreate.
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
    // Each of the three tab containers forwards to onViewClicked, which switches colours and
    // underlines through setTitleView.
    view = finder.findRequiredView(source, R.id.relative_ducument_layout, "field 'mRelativeDucumentLayout' and method 'onViewClicked'");
    target.mRelativeDucumentLayout = finder.castView(view, R.id.relative_ducument_layout, "field 'mRelativeDucumentLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ducument, "field 'mTvDucument'");
    target.mTvDucument = finder.castView(view, R.id.tv_ducument, "field 'mTvDucument'");
    view = finder.findRequiredView(source, R.id.tv_ducument_line, "field 'mTvDucumentLine'");
    target.mTvDucumentLine = finder.castView(view, R.id.tv_ducument_line, "field 'mTvDucumentLine'");
    view = finder.findRequiredView(source, R.id.relative_talk_layout, "field 'mRelativeTalkLayout' and method 'onViewClicked'");
    target.mRelativeTalkLayout = finder.castView(view, R.id.relative_talk_layout, "field 'mRelativeTalkLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_talk, "field 'mTvTalk'");
    target.mTvTalk = finder.castView(view, R.id.tv_talk, "field 'mTvTalk'");
    view = finder.findRequiredView(source, R.id.tv_talk_line, "field 'mTvTalkLine'");
    target.mTvTalkLine = finder.castView(view, R.id.tv_talk_line, "field 'mTvTalkLine'");
    view = finder.findRequiredView(source, R.id.relative_members_layout, "field 'mRelativeMembersLayout' and method 'onViewClicked'");
    target.mRelativeMembersLayout = finder.castView(view, R.id.relative_members_layout, "field 'mRelativeMembersLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // Send button: onViewClicked reads mEtChat, bound below; both are bound before any click can
    // arrive.
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onViewClicked'");
    target.mTvSend = finder.castView(view, R.id.tv_send, "field 'mTvSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_chat, "field 'mEtChat'");
    target.mEtChat = finder.castView(view, R.id.et_chat, "field 'mEtChat'");
    // tv_number, rl_ppt and iv_teacher are the slide page label, container and image that mHandler
    // fills.
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.rl_ppt, "field 'rl_ppt'");
    target.rl_ppt = finder.castView(view, R.id.rl_ppt, "field 'rl_ppt'");
    view = finder.findRequiredView(source, R.id.iv_teacher, "field 'iv_teacher'");
    target.iv_teacher = finder.castView(view, R.id.iv_teacher, "field 'iv_teacher'");
    // Method-only bindings: no field is stored, only the listener, so unbind has nothing to clear
    // for these ids.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // linear_sxt_layout forwards its clicks to onViewClicked as well.
    view = finder.findRequiredView(source, R.id.linear_sxt_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_mkf_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // linear_input_edit_layout clicks switch to the talk tab with the input bar shown.
    view = finder.findRequiredView(source, R.id.linear_input_edit_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields assigned in bind are nulled, in the same set; click listeners attached to
    // the views are not removed here.
    target.mTvMaster = null;
    target.mIvMaster = null;
    target.mTvSxt = null;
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
