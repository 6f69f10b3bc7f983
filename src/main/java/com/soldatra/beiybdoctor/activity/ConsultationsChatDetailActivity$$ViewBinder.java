/*
 * Connects the activity's @Bind fields to their views and routes clicks to onViewClicked. bind
 * looks up each id in the source with findRequiredView, which throws if the layout lacks that id,
 * then casts the view to the field's type and assigns it. Nine of the views also get a
 * DebouncingOnClickListener that forwards to target.onViewClicked. unbind sets every bound field
 * back to null, so the activity must not use these fields after that.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

/**
 * T is bounded by the activity class so bind and unbind can assign its package-visible fields
 * directly.
 */
public class ConsultationsChatDetailActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.ConsultationsChatDetailActivity  > implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as a temporary for each view that needs both a field assignment and a click listener.
    View view;
    // The description string names the field and the method, and it appears in the error raised
    // when the id is missing.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are looked up and cast in one expression.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // tv_right gets a forwarding listener as well, but onViewClicked has no case for its id, so
    // the click has no effect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linearTitleLayout = finder.castView(finder.findRequiredView(source, R.id.linear_title_layout, "field 'linearTitleLayout'"), R.id.linear_title_layout, "field 'linearTitleLayout'");
    target.swipeRefresh = finder.castView(finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'"), R.id.swipeRefresh, "field 'swipeRefresh'");
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    target.etChat = finder.castView(finder.findRequiredView(source, R.id.et_chat, "field 'etChat'"), R.id.et_chat, "field 'etChat'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_album_layout, "field 'linearAlbumLayout' and method 'onViewClicked'");
    target.linearAlbumLayout = finder.castView(view, R.id.linear_album_layout, "field 'linearAlbumLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_camera_layout, "field 'linearCameraLayout' and method 'onViewClicked'");
    target.linearCameraLayout = finder.castView(view, R.id.linear_camera_layout, "field 'linearCameraLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_message_layout, "field 'linearMessageLayout' and method 'onViewClicked'");
    target.linearMessageLayout = finder.castView(view, R.id.linear_message_layout, "field 'linearMessageLayout'");
    // The same holds here: linear_message_layout forwards clicks, but onViewClicked has no branch
    // for it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linearExtraLayout = finder.castView(finder.findRequiredView(source, R.id.linear_extra_layout, "field 'linearExtraLayout'"), R.id.linear_extra_layout, "field 'linearExtraLayout'");
    target.linearInputLayout = finder.castView(finder.findRequiredView(source, R.id.linear_input_layout, "field 'linearInputLayout'"), R.id.linear_input_layout, "field 'linearInputLayout'");
    target.ivPatientHead = finder.castView(finder.findRequiredView(source, R.id.iv_patient_head, "field 'ivPatientHead'"), R.id.iv_patient_head, "field 'ivPatientHead'");
    target.tvPatientMessage = finder.castView(finder.findRequiredView(source, R.id.tv_patient_message, "field 'tvPatientMessage'"), R.id.tv_patient_message, "field 'tvPatientMessage'");
    target.tvPatientTime = finder.castView(finder.findRequiredView(source, R.id.tv_patient_time, "field 'tvPatientTime'"), R.id.tv_patient_time, "field 'tvPatientTime'");
    view = finder.findRequiredView(source, R.id.tv_expand, "field 'tvExpand' and method 'onViewClicked'");
    target.tvExpand = finder.castView(view, R.id.tv_expand, "field 'tvExpand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linearImageLayout = finder.castView(finder.findRequiredView(source, R.id.linear_image_layout, "field 'linearImageLayout'"), R.id.linear_image_layout, "field 'linearImageLayout'");
    target.listView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    target.tvMessageStatus = finder.castView(finder.findRequiredView(source, R.id.tv_message_status, "field 'tvMessageStatus'"), R.id.tv_message_status, "field 'tvMessageStatus'");
    view = finder.findRequiredView(source, R.id.ivKeyboardVoice, "field 'ivKeyboardVoice' and method 'onViewClicked'");
    target.ivKeyboardVoice = finder.castView(view, R.id.ivKeyboardVoice, "field 'ivKeyboardVoice'");
    // The keyboard/voice toggle is the last click-bound view and reaches setIvKeyboardVoice
    // through onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvStartVoice = finder.castView(finder.findRequiredView(source, R.id.tvStartVoice, "field 'tvStartVoice'"), R.id.tvStartVoice, "field 'tvStartVoice'");
    target.ivAnimationVoice = finder.castView(finder.findRequiredView(source, R.id.iv_animation_voice, "field 'ivAnimationVoice'"), R.id.iv_animation_voice, "field 'ivAnimationVoice'");
    target.relativeVoiceTipsLayout = finder.castView(finder.findRequiredView(source, R.id.relative_voice_tips_layout, "field 'relativeVoiceTipsLayout'"), R.id.relative_voice_tips_layout, "field 'relativeVoiceTipsLayout'");
    target.tvRecordTips = finder.castView(finder.findRequiredView(source, R.id.tvRecordTips, "field 'tvRecordTips'"), R.id.tvRecordTips, "field 'tvRecordTips'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, in the same order, so the activity holds no references to
    // the views afterwards.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.linearTitleLayout = null;
    target.swipeRefresh = null;
    target.scrollView = null;
    target.etChat = null;
    target.tvSend = null;
    target.ivAdd = null;
    target.linearAlbumLayout = null;
    target.linearCameraLayout = null;
    target.linearMessageLayout = null;
    target.linearExtraLayout = null;
    target.linearInputLayout = null;
    target.ivPatientHead = null;
    target.tvPatientMessage = null;
    target.tvPatientTime = null;
    target.tvExpand = null;
    target.linearImageLayout = null;
    target.listView = null;
    target.tvMessageStatus = null;
    target.ivKeyboardVoice = null;
    target.tvStartVoice = null;
    target.ivAnimationVoice = null;
    target.relativeVoiceTipsLayout = null;
    target.tvRecordTips = null;
  }
}
