/*
 * Connects CreateFollowUpActivity's view fields and click handler to its inflated layout, and
 * releases them again. bind looks up each view by resource id in the source, casts it to the
 * field's declared type and stores it on the target. Eight of the views also get a debounced click
 * listener that forwards to target.onClick, where the activity switches on the view id. unbind
 * nulls the same twenty-three fields that bind filled. bind needs the layout already set on the
 * source, because every lookup is required and fails if its id is absent.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import com.soldatra.beiybdoctor.R;

/**
 * Generic over T, so the same binder serves CreateFollowUpActivity and any subclass of it. The
 * fields it writes have package access in the activity, so this class must stay in the same
 * package.
 */
public class CreateFollowUpActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.CreateFollowUpActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * The source is the object the finder searches for views; for an activity it is the activity
     * itself. The quoted description passed to each lookup names the field and method in the error
     * raised when an id is missing.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each listener is attached right after its own
        // lookup and before view is reassigned, so the order of the statements in each block
        // matters.
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        // castView checks the found view against the field's declared type. If the layout element
        // is of another class, bind fails with this field name in the message rather than with a
        // later ClassCastException.
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // DebouncingOnClickListener calls doClick only when no click is already being handled. A
        // second tap that arrives before its re-enable step has run on the main thread is dropped,
        // so a quick double tap reaches the activity once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                                                  android.view.View p0
                    ) {
                        // The clicked view p0 is passed on, so the single onClick method can tell
                        // the eight clickable views apart by getId().
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onClick'");
        target.mTvSend = finder.castView(view, R.id.tv_send, "field 'mTvSend'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                                                  android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.relative_title, "field 'mRelativeTitle'");
        target.mRelativeTitle = finder.castView(view, R.id.relative_title, "field 'mRelativeTitle'");
        view = finder.findRequiredView(source, R.id.viewline, "field 'mViewline'");
        // mViewline is declared as a plain View, so the found view is stored as it is, without
        // castView.
        target.mViewline = view;
        view = finder.findRequiredView(source, R.id.linear_suifang_layout, "field 'mLinearSuifangLayout' and method 'onClick'");
        target.mLinearSuifangLayout = finder.castView(view, R.id.linear_suifang_layout, "field 'mLinearSuifangLayout'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                                                  android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.et_chat, "field 'mEtChat'");
        target.mEtChat = finder.castView(view, R.id.et_chat, "field 'mEtChat'");
        view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
        target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                                                  android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.linear_edit_layout, "field 'mLinearEditLayout'");
        target.mLinearEditLayout = finder.castView(view, R.id.linear_edit_layout, "field 'mLinearEditLayout'");
        view = finder.findRequiredView(source, R.id.relative_keyborad_layout, "field 'mRelativeKeyboradLayout' and method 'onClick'");
        target.mRelativeKeyboradLayout = finder.castView(view, R.id.relative_keyborad_layout, "field 'mRelativeKeyboradLayout'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                                                  android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.relative_voice_layout, "field 'mRelativeVoiceLayout' and method 'onClick'");
        target.mRelativeVoiceLayout = finder.castView(view, R.id.relative_voice_layout, "field 'mRelativeVoiceLayout'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                                                  android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.relative_photo_layout, "field 'mRelativePhotoLayout' and method 'onClick'");
        target.mRelativePhotoLayout = finder.castView(view, R.id.relative_photo_layout, "field 'mRelativePhotoLayout'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                                                  android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_start_voice, "field 'mIvStartVoice'");
        target.mIvStartVoice = finder.castView(view, R.id.iv_start_voice, "field 'mIvStartVoice'");
        view = finder.findRequiredView(source, R.id.linear_btn_layout, "field 'mLinearBtnLayout'");
        target.mLinearBtnLayout = finder.castView(view, R.id.linear_btn_layout, "field 'mLinearBtnLayout'");
        view = finder.findRequiredView(source, R.id.iv_animation_voice, "field 'mIvAnimationVoice'");
        target.mIvAnimationVoice = finder.castView(view, R.id.iv_animation_voice, "field 'mIvAnimationVoice'");
        view = finder.findRequiredView(source, R.id.linear_all_layout, "field 'mLinearAllLayout'");
        target.mLinearAllLayout = finder.castView(view, R.id.linear_all_layout, "field 'mLinearAllLayout'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.iv_go, "field 'mIvGo'");
        target.mIvGo = finder.castView(view, R.id.iv_go, "field 'mIvGo'");
        view = finder.findRequiredView(source, R.id.linear_right_layout, "field 'mLinearRightLayout' and method 'onClick'");
        target.mLinearRightLayout = finder.castView(view, R.id.linear_right_layout, "field 'mLinearRightLayout'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                                                  android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_keyboard, "field 'mIvKeyboard'");
        target.mIvKeyboard = finder.castView(view, R.id.iv_keyboard, "field 'mIvKeyboard'");
        view = finder.findRequiredView(source, R.id.iv_voice, "field 'mIvVoice'");
        target.mIvVoice = finder.castView(view, R.id.iv_voice, "field 'mIvVoice'");
        // The last two fields use underscore names exactly as they are declared in the activity,
        // so renaming either one there means changing the matching assignment and unbind line
        // here.
        view = finder.findRequiredView(source, R.id.relative_voice_tips_layout, "field 'relative_voice_tips_layout'");
        target.relative_voice_tips_layout = finder.castView(view, R.id.relative_voice_tips_layout, "field 'relative_voice_tips_layout'");
        view = finder.findRequiredView(source, R.id.tv_patient_number, "field 'tv_patient_number'");
        target.tv_patient_number = finder.castView(view, R.id.tv_patient_number, "field 'tv_patient_number'");
    }

    /**
     * Sets each field bound above to null, in the same order bind filled them. The click listeners
     * attached to the views themselves are not touched here.
     */
    @Override
    public void unbind(T target) {
        target.mIvBack = null;
        target.mTitle = null;
        target.mTvSend = null;
        target.mRelativeTitle = null;
        target.mViewline = null;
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
        target.mLinearAllLayout = null;
        target.mTvName = null;
        target.mIvGo = null;
        target.mLinearRightLayout = null;
        target.mIvKeyboard = null;
        target.mIvVoice = null;
        target.relative_voice_tips_layout = null;
        target.tv_patient_number = null;
    }
}
