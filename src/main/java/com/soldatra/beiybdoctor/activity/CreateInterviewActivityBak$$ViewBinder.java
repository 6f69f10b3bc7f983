/*
 * Looks up each required view of a CreateInterviewActivityBak by resource id and stores it in the
 * matching field of the target. For seven of these views it also attaches a debouncing click
 * listener that forwards to target.onClick. bind must run after the target's content view has been
 * set, because findRequiredView throws when no view has the requested id. unbind later sets every
 * field that bind assigned back to null, so the target stops holding views after teardown. The
 * description strings passed with each lookup only name the field or method that appears in error
 * messages.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class CreateInterviewActivityBak$$ViewBinder<T extends CreateInterviewActivityBak> implements ButterKnife.ViewBinder<T> {
  /**
   * A single local `view` is reused for every lookup, so each setOnClickListener call attaches to
   * the view found just before it. The listeners capture the final target and call its onClick
   * with the clicked view, and onClick tells the views apart by id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views whose description names only a field get no listener; the activity reads or changes
    // them directly.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onClick'");
    target.mTvSend = finder.castView(view, R.id.tv_send, "field 'mTvSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_title, "field 'mRelativeTitle'");
    target.mRelativeTitle = finder.castView(view, R.id.relative_title, "field 'mRelativeTitle'");
    // mViewline is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.viewline, "field 'mViewline'");
    target.mViewline = view;
    view = finder.findRequiredView(source, R.id.hscrollView, "field 'mHscrollView'");
    target.mHscrollView = finder.castView(view, R.id.hscrollView, "field 'mHscrollView'");
    view = finder.findRequiredView(source, R.id.linear_suifang_layout, "field 'mLinearSuifangLayout'");
    target.mLinearSuifangLayout = finder.castView(view, R.id.linear_suifang_layout, "field 'mLinearSuifangLayout'");
    view = finder.findRequiredView(source, R.id.et_chat, "field 'mEtChat'");
    target.mEtChat = finder.castView(view, R.id.et_chat, "field 'mEtChat'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_edit_layout, "field 'mLinearEditLayout'");
    target.mLinearEditLayout = finder.castView(view, R.id.linear_edit_layout, "field 'mLinearEditLayout'");
    // The view's id and its field both use the spelling keyborad, and the activity's onClick
    // switch matches that same id.
    view = finder.findRequiredView(source, R.id.relative_keyborad_layout, "field 'mRelativeKeyboradLayout' and method 'onClick'");
    target.mRelativeKeyboradLayout = finder.castView(view, R.id.relative_keyborad_layout, "field 'mRelativeKeyboradLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_voice_layout, "field 'mRelativeVoiceLayout' and method 'onClick'");
    target.mRelativeVoiceLayout = finder.castView(view, R.id.relative_voice_layout, "field 'mRelativeVoiceLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_photo_layout, "field 'mRelativePhotoLayout' and method 'onClick'");
    target.mRelativePhotoLayout = finder.castView(view, R.id.relative_photo_layout, "field 'mRelativePhotoLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castView returns the view as the field's declared type, which here is RelativeLayout. A
    // layout that puts another widget class under this id would fail the cast. The activity
    // attaches its press-to-talk touch listener to this view.
    view = finder.findRequiredView(source, R.id.iv_start_voice, "field 'mIvStartVoice'");
    target.mIvStartVoice = finder.castView(view, R.id.iv_start_voice, "field 'mIvStartVoice'");
    view = finder.findRequiredView(source, R.id.linear_btn_layout, "field 'mLinearBtnLayout'");
    target.mLinearBtnLayout = finder.castView(view, R.id.linear_btn_layout, "field 'mLinearBtnLayout'");
    view = finder.findRequiredView(source, R.id.iv_animation_voice, "field 'mIvAnimationVoice'");
    target.mIvAnimationVoice = finder.castView(view, R.id.iv_animation_voice, "field 'mIvAnimationVoice'");
    view = finder.findRequiredView(source, R.id.linear_main_layout, "field 'mLinearMainLayout'");
    target.mLinearMainLayout = finder.castView(view, R.id.linear_main_layout, "field 'mLinearMainLayout'");
    view = finder.findRequiredView(source, R.id.linear_all_layout, "field 'mLinearAllLayout'");
    target.mLinearAllLayout = finder.castView(view, R.id.linear_all_layout, "field 'mLinearAllLayout'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.iv_go, "field 'mIvGo'");
    target.mIvGo = finder.castView(view, R.id.iv_go, "field 'mIvGo'");
    view = finder.findRequiredView(source, R.id.linear_right_layout, "field 'mLinearRightLayout' and method 'onClick'");
    target.mLinearRightLayout = finder.castView(view, R.id.linear_right_layout, "field 'mLinearRightLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_keyboard, "field 'mIvKeyboard'");
    target.mIvKeyboard = finder.castView(view, R.id.iv_keyboard, "field 'mIvKeyboard'");
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'mIvVoice'");
    target.mIvVoice = finder.castView(view, R.id.iv_voice, "field 'mIvVoice'");
  }

  /**
   * Clears the 23 fields that bind assigned, one for one. A field added to bind without a matching
   * line here would keep its view after unbind.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTitle = null;
    target.mTvSend = null;
    target.mRelativeTitle = null;
    target.mViewline = null;
    target.mHscrollView = null;
    target.mLinearSuifangLayout = null;
    target.mEtChat = null;
    target.mBtnSend = null;
    target.mLinearEditLayout = null;
    target.mRelativeKeyboradLayout = null;
    target.mRelativeVoiceLayout = null;
    target.mRelativePhotoLayout = null;
    target.mIvStartVoice = null;
    target.mLinearBtnLayout = null;
    target.mIvAnimationVoice = null;
    target.mLinearMainLayout = null;
    target.mLinearAllLayout = null;
    target.mTvName = null;
    target.mIvGo = null;
    target.mLinearRightLayout = null;
    target.mIvKeyboard = null;
    target.mIvVoice = null;
  }
}
