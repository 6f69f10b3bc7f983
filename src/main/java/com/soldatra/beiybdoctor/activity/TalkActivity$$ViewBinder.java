/*
 * Connects TalkActivity's view fields to the views in its inflated layout and sends taps on six of
 * them to the activity's single onClick method. bind looks up each id in source through the
 * finder, casts the view to the field's type and stores it on the target, adding a debouncing
 * click listener where a method is bound. unbind later clears all eighteen fields. The target's
 * fields must therefore be assignable from this package, and bind must run after the layout is
 * set, which TalkActivity does by calling ButterKnife.bind right after setContentView.
 */
package com.soldatra.beiybdoctor.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.view.MyListView;

/**
 * The type parameter lets the same binder serve TalkActivity or any subclass of it, because only
 * members declared on TalkActivity are touched.
 */
public class TalkActivity$$ViewBinder<T extends TalkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail, and the quoted description names the field and
   * method that needed it, so every id below must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup, so each listener must be attached to the
    // view just found, before the next lookup overwrites the variable.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // Every bound click ends in target.onClick, whatever view it comes from, and onClick tells
    // them apart by view id; the debouncing base class drops a repeat click that arrives in quick
    // succession.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.relative_title, "field 'mRelativeTitle'");
    target.mRelativeTitle = finder.castView(view, R.id.relative_title, "field 'mRelativeTitle'");
    view = finder.findRequiredView(source, R.id.viewline, "field 'mViewline'");
    // mViewline is declared as a plain View, so it is stored without a cast.
    target.mViewline = view;
    view = finder.findRequiredView(source, R.id.mylistView, "field 'mMylistView'");
    target.mMylistView = finder.castView(view, R.id.mylistView, "field 'mMylistView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.et_chat, "field 'mEtChat'");
    target.mEtChat = finder.castView(view, R.id.et_chat, "field 'mEtChat'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_edit_layout, "field 'mLinearEditLayout'");
    target.mLinearEditLayout = finder.castView(view, R.id.linear_edit_layout, "field 'mLinearEditLayout'");
    view = finder.findRequiredView(source, R.id.relative_keyborad_layout, "field 'mRelativeKeyboradLayout' and method 'onClick'");
    target.mRelativeKeyboradLayout = finder.castView(view, R.id.relative_keyborad_layout, "field 'mRelativeKeyboradLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.relative_voice_layout, "field 'mRelativeVoiceLayout' and method 'onClick'");
    target.mRelativeVoiceLayout = finder.castView(view, R.id.relative_voice_layout, "field 'mRelativeVoiceLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.relative_photo_layout, "field 'mRelativePhotoLayout' and method 'onClick'");
    target.mRelativePhotoLayout = finder.castView(view, R.id.relative_photo_layout, "field 'mRelativePhotoLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // mIvStartVoice gets no click listener here; the activity attaches its own touch listener to
    // it for press-and-hold recording.
    view = finder.findRequiredView(source, R.id.iv_start_voice, "field 'mIvStartVoice'");
    target.mIvStartVoice = finder.castView(view, R.id.iv_start_voice, "field 'mIvStartVoice'");
    view = finder.findRequiredView(source, R.id.iv_animation_voice, "field 'mIvAnimationVoice'");
    target.mIvAnimationVoice = finder.castView(view, R.id.iv_animation_voice, "field 'mIvAnimationVoice'");
    view = finder.findRequiredView(source, R.id.linear_btn_layout, "field 'mLinearBtnLayout'");
    target.mLinearBtnLayout = finder.castView(view, R.id.linear_btn_layout, "field 'mLinearBtnLayout'");
    view = finder.findRequiredView(source, R.id.iv_keyboard, "field 'mIvKeyboard'");
    target.mIvKeyboard = finder.castView(view, R.id.iv_keyboard, "field 'mIvKeyboard'");
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'mIvVoice'");
    target.mIvVoice = finder.castView(view, R.id.iv_voice, "field 'mIvVoice'");
  }

  /**
   * Sets all eighteen fields to null so the target no longer holds its views; the click listeners
   * attached in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRelativeTitle = null;
    target.mViewline = null;
    target.mMylistView = null;
    target.mRefreshLayout = null;
    target.mEtChat = null;
    target.mBtnSend = null;
    target.mLinearEditLayout = null;
    target.mRelativeKeyboradLayout = null;
    target.mRelativeVoiceLayout = null;
    target.mRelativePhotoLayout = null;
    target.mIvStartVoice = null;
    target.mIvAnimationVoice = null;
    target.mLinearBtnLayout = null;
    target.mIvKeyboard = null;
    target.mIvVoice = null;
  }
}
