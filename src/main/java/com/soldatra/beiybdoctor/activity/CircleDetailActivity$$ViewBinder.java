/*
 * Binds CircleDetailActivity's annotated fields to views. bind finds each required view by id in
 * source, casts it to the field's type and stores it on target. The back, "more" and send views
 * also get a click listener that forwards to onViewClicked, so all three share one switch. unbind
 * clears the same fields and nothing else.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class CircleDetailActivity$$ViewBinder<T extends CircleDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Assigns every field in a fixed order. The single local view is reused for each lookup, so each
   * listener is attached to the view found just before it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails with this description if the layout lacks the id, so a
    // missing view surfaces here at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap on back runs finish
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click method get only the lookup and the cast.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.linear_title_layout, "field 'linearTitleLayout'");
    target.linearTitleLayout = finder.castView(view, R.id.linear_title_layout, "field 'linearTitleLayout'");
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tvNickName, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tvNickName, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvLocation, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tvLocation, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tvTopicTitle, "field 'tvTopicTitle'");
    target.tvTopicTitle = finder.castView(view, R.id.tvTopicTitle, "field 'tvTopicTitle'");
    view = finder.findRequiredView(source, R.id.tvDetail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tvDetail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.tvReplayNumber, "field 'tvReplayNumber'");
    target.tvReplayNumber = finder.castView(view, R.id.tvReplayNumber, "field 'tvReplayNumber'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // Clicks on the "more" row reach the same handler, which pages only while noMore is false.
    view = finder.findRequiredView(source, R.id.relative_more_layout, "field 'relativeMoreLayout' and method 'onViewClicked'");
    target.relativeMoreLayout = finder.castView(view, R.id.relative_more_layout, "field 'relativeMoreLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tvEmpty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.et_chat, "field 'etChat'");
    target.etChat = finder.castView(view, R.id.et_chat, "field 'etChat'");
    // Debouncing here keeps a quick double tap on send from posting the same reply twice.
    view = finder.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = finder.castView(view, R.id.tvSend, "field 'tvSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_input_layout, "field 'linearInputLayout'");
    target.linearInputLayout = finder.castView(view, R.id.linear_input_layout, "field 'linearInputLayout'");
    view = finder.findRequiredView(source, R.id.line_replay_layout, "field 'lineReplayLayout'");
    target.lineReplayLayout = finder.castView(view, R.id.line_replay_layout, "field 'lineReplayLayout'");
    view = finder.findRequiredView(source, R.id.line_data_layout, "field 'lineDataLayout'");
    target.lineDataLayout = finder.castView(view, R.id.line_data_layout, "field 'lineDataLayout'");
    view = finder.findRequiredView(source, R.id.tvTips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tvTips, "field 'tvTips'");
  }

  /**
   * Only nulls the fields; the listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.linearTitleLayout = null;
    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvDate = null;
    target.tvLocation = null;
    target.tvTopicTitle = null;
    target.tvDetail = null;
    target.tvReplayNumber = null;
    target.listView = null;
    target.relativeMoreLayout = null;
    target.tvEmpty = null;
    target.scrollView = null;
    target.etChat = null;
    target.tvSend = null;
    target.linearInputLayout = null;
    target.lineReplayLayout = null;
    target.lineDataLayout = null;
    target.tvTips = null;
  }
}
