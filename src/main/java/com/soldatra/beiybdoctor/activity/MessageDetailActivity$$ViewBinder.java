/*
 * Connects MessageDetailActivity's fields to views in its layout and sends taps on back, both play
 * areas and the send button to onViewClicked. bind looks up every id as a required view, so a
 * layout missing any of them fails when bind runs, rather than later with a null field. unbind
 * sets the same fields back to null.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class MessageDetailActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.MessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The view variable is reused for each lookup, so every click listener is attached to the view
    // found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // Debouncing ignores a tap that arrives while the previous tap is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // tv_right is bound only as a field here; unlike on the message list screen, it gets no
    // listener.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.relative_title_layout, "field 'mRelativeTitleLayout'");
    target.mRelativeTitleLayout = finder.castView(view, R.id.relative_title_layout, "field 'mRelativeTitleLayout'");
    view = finder.findRequiredView(source, R.id.viewline, "field 'mViewline'");
    // viewline is stored without a cast because its field is a plain View.
    target.mViewline = view;
    view = finder.findRequiredView(source, R.id.tv_hospital, "field 'mTvHospital'");
    target.mTvHospital = finder.castView(view, R.id.tv_hospital, "field 'mTvHospital'");
    view = finder.findRequiredView(source, R.id.tv_job, "field 'mTvJob'");
    target.mTvJob = finder.castView(view, R.id.tv_job, "field 'mTvJob'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'mIvBg'");
    target.mIvBg = finder.castView(view, R.id.iv_bg, "field 'mIvBg'");
    // relative_play_layout and linear_play_layout both route to onViewClicked, where each opens
    // the video screen with the same video_id.
    view = finder.findRequiredView(source, R.id.relative_play_layout, "field 'mRelativePlayLayout' and method 'onViewClicked'");
    target.mRelativePlayLayout = finder.castView(view, R.id.relative_play_layout, "field 'mRelativePlayLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_play_layout, "field 'mLinearPlayLayout' and method 'onViewClicked'");
    target.mLinearPlayLayout = finder.castView(view, R.id.linear_play_layout, "field 'mLinearPlayLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mylistView, "field 'mMylistView'");
    target.mMylistView = finder.castView(view, R.id.mylistView, "field 'mMylistView'");
    // The scroll view is bound before the input fields. The order does not matter, because each
    // lookup stands on its own.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.et_chat, "field 'mEtChat'");
    target.mEtChat = finder.castView(view, R.id.et_chat, "field 'mEtChat'");
    // Send is the only listener here that leads to a network request, through addCommentsPersonal.
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onViewClicked'");
    target.mTvSend = finder.castView(view, R.id.tv_send, "field 'mTvSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_input_layout, "field 'mLinearInputLayout'");
    target.mLinearInputLayout = finder.castView(view, R.id.linear_input_layout, "field 'mLinearInputLayout'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, including the ones that have no listener.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRelativeTitleLayout = null;
    target.mViewline = null;
    target.mTvHospital = null;
    target.mTvJob = null;
    target.mIvBg = null;
    target.mRelativePlayLayout = null;
    target.mLinearPlayLayout = null;
    target.mMylistView = null;
    target.mScrollView = null;
    target.mEtChat = null;
    target.mTvSend = null;
    target.mLinearInputLayout = null;
  }
}
