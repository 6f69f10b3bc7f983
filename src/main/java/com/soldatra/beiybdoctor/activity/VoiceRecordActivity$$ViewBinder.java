/*
 * Connects VoiceRecordActivity's annotated fields and click method to its layout when
 * ButterKnife.bind(this) runs. bind looks up each view by id in source, casts it into the matching
 * field on target, and gives iv_back, tv_right and linear_item_layout a click listener that
 * forwards to onViewClicked. unbind sets the same fields back to null. Because every lookup is
 * required, a layout missing any of these ids fails during binding instead of leaving a null
 * field.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class VoiceRecordActivity$$ViewBinder<T extends VoiceRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener must come right after its
    // own findRequiredView and before the next reassignment.
    View view;
    // The description text is used only in the error message raised when the view is missing or
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.iv_to_voice, "field 'ivToVoice'");
    target.ivToVoice = finder.castView(view, R.id.iv_to_voice, "field 'ivToVoice'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.linear_item_layout, "field 'linearItemLayout' and method 'onViewClicked'");
    target.linearItemLayout = finder.castView(view, R.id.linear_item_layout, "field 'linearItemLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No click listener is set here; this button's touch handling comes from the activity's
    // initListener.
    view = finder.findRequiredView(source, R.id.tvPressRecord, "field 'tvPressRecord'");
    target.tvPressRecord = finder.castView(view, R.id.tvPressRecord, "field 'tvPressRecord'");
    view = finder.findRequiredView(source, R.id.iv_animation_voice, "field 'ivAnimationVoice'");
    target.ivAnimationVoice = finder.castView(view, R.id.iv_animation_voice, "field 'ivAnimationVoice'");
    view = finder.findRequiredView(source, R.id.relative_voice_tips_layout, "field 'relativeVoiceTipsLayout'");
    target.relativeVoiceTipsLayout = finder.castView(view, R.id.relative_voice_tips_layout, "field 'relativeVoiceTipsLayout'");
  }

  /**
   * Every field assigned in bind is cleared here, so any field added there must also be nulled
   * here.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.llTitle = null;
    target.ivToVoice = null;
    target.tvTime = null;
    target.linearItemLayout = null;
    target.tvPressRecord = null;
    target.ivAnimationVoice = null;
    target.relativeVoiceTipsLayout = null;
  }
}
