/*
 * Binds BinanGongguanActivity's annotated fields to views, looking each one up by id in the given
 * source, and attaches click listeners for the six ids that its onViewClicked handles. bind
 * assigns every field and listener in one pass. unbind later clears only the field references, so
 * the activity keeps no view handles after the views are released.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import com.soldatra.beiybdoctor.R;

public class BinanGongguanActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.BinanGongguanActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Reuses the local variable view for each lookup. Each lookup is followed by a cast into the
   * target field and, for clickable ids, by a listener that forwards the clicked view to
   * onViewClicked, which switches on its id.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout. The description string names the
    // field and method so that the error message points to the failing binding.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // Butter Knife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap on send
    // does not call onViewClicked twice in a row.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_dangan, "field 'mTvDangan' and method 'onViewClicked'");
    target.mTvDangan = finder.castView(view, R.id.tv_dangan, "field 'mTvDangan'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_gongguan, "field 'mTvGongguan' and method 'onViewClicked'");
    target.mTvGongguan = finder.castView(view, R.id.tv_gongguan, "field 'mTvGongguan'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Views that have only a field binding get no listener. A click on them never reaches
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.relative_title_layout, "field 'mRelativeTitleLayout'");
    target.mRelativeTitleLayout = finder.castView(view, R.id.relative_title_layout, "field 'mRelativeTitleLayout'");
    view = finder.findRequiredView(source, R.id.linear_line_top_layout, "field 'mLinearLineTopLayout'");
    target.mLinearLineTopLayout = finder.castView(view, R.id.linear_line_top_layout, "field 'mLinearLineTopLayout'");
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.linear_content_layout, "field 'mLinearContentLayout'");
    target.mLinearContentLayout = finder.castView(view, R.id.linear_content_layout, "field 'mLinearContentLayout'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onViewClicked'");
    target.mIvAdd = finder.castView(view, R.id.iv_add, "field 'mIvAdd'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The chat input is bound without a listener; the activity reads it directly on send and on
    // touch.
    view = finder.findRequiredView(source, R.id.et_chat, "field 'mEtChat'");
    target.mEtChat = finder.castView(view, R.id.et_chat, "field 'mEtChat'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_edit_layout, "field 'mLinearEditLayout'");
    target.mLinearEditLayout = finder.castView(view, R.id.linear_edit_layout, "field 'mLinearEditLayout'");
    view = finder.findRequiredView(source, R.id.relative_data_layout, "field 'mRelativeDataLayout'");
    target.mRelativeDataLayout = finder.castView(view, R.id.relative_data_layout, "field 'mRelativeDataLayout'");
    // The record layout is clickable, and its click loads held-back history through the same
    // onViewClicked switch.
    view = finder.findRequiredView(source, R.id.linear_record_layout, "field 'mLinearRecordLayout' and method 'onViewClicked'");
    target.mLinearRecordLayout = finder.castView(view, R.id.linear_record_layout, "field 'mLinearRecordLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mylistView, "field 'mMylistView'");
    target.mMylistView = finder.castView(view, R.id.mylistView, "field 'mMylistView'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.iv_default, "field 'mIvDefault'");
    target.mIvDefault = finder.castView(view, R.id.iv_default, "field 'mIvDefault'");
    view = finder.findRequiredView(source, R.id.tv_default, "field 'mTvDefault'");
    target.mTvDefault = finder.castView(view, R.id.tv_default, "field 'mTvDefault'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'mTvAdd'");
    target.mTvAdd = finder.castView(view, R.id.tv_add, "field 'mTvAdd'");
    view = finder.findRequiredView(source, R.id.linear_reload_layout, "field 'mLinearReloadLayout'");
    target.mLinearReloadLayout = finder.castView(view, R.id.linear_reload_layout, "field 'mLinearReloadLayout'");
    view = finder.findRequiredView(source, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
    target.mRelativeEmptyLayout = finder.castView(view, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
    view = finder.findRequiredView(source, R.id.linear_webview_layout, "field 'mLinearWebviewLayout'");
    target.mLinearWebviewLayout = finder.castView(view, R.id.linear_webview_layout, "field 'mLinearWebviewLayout'");
  }

  /**
   * Only the references are set to null. The listeners that bind set remain on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTvDangan = null;
    target.mTvGongguan = null;
    target.mRelativeTitleLayout = null;
    target.mLinearLineTopLayout = null;
    target.mWebView = null;
    target.mLinearContentLayout = null;
    target.mIvAdd = null;
    target.mEtChat = null;
    target.mBtnSend = null;
    target.mLinearEditLayout = null;
    target.mRelativeDataLayout = null;
    target.mLinearRecordLayout = null;
    target.mMylistView = null;
    target.mSwipeRefresh = null;
    target.mIvDefault = null;
    target.mTvDefault = null;
    target.mTvAdd = null;
    target.mLinearReloadLayout = null;
    target.mRelativeEmptyLayout = null;
    target.mLinearWebviewLayout = null;
  }
}
