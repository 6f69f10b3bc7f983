/*
 * Connects VideoCallNostartActivity's twelve view fields to the views of its layout. It also
 * routes clicks on the back icon and on the title-bar back text to the activity's onViewClicked.
 * Each required lookup is cast to the field's declared type, except mMiddleLine, which is a plain
 * View and is stored as found. unbind nulls the same twelve fields but leaves the listeners on the
 * views.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.utils.MyChronometer;

public class VideoCallNostartActivity$$ViewBinder<T extends VideoCallNostartActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id aborts bind; the quoted field and method names only
   * feed that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_status_layout, "field 'mLinearStatusLayout'");
    target.mLinearStatusLayout = finder.castView(view, R.id.linear_status_layout, "field 'mLinearStatusLayout'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // Both listeners are debouncing wrappers that pass the clicked view, and onViewClicked tells
    // iv_back from title_back by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.linear_time_layout, "field 'mLinearTimeLayout'");
    target.mLinearTimeLayout = finder.castView(view, R.id.linear_time_layout, "field 'mLinearTimeLayout'");
    view = finder.findRequiredView(source, R.id.local_surface, "field 'mLocalSurface'");
    target.mLocalSurface = finder.castView(view, R.id.local_surface, "field 'mLocalSurface'");
    view = finder.findRequiredView(source, R.id.middle_line, "field 'mMiddleLine'");
    // No cast is needed because the field type is View itself.
    target.mMiddleLine = view;
    view = finder.findRequiredView(source, R.id.opposite_surface, "field 'mOppositeSurface'");
    target.mOppositeSurface = finder.castView(view, R.id.opposite_surface, "field 'mOppositeSurface'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onViewClicked'");
    target.mTitleBack = finder.castView(view, R.id.title_back, "field 'mTitleBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the web view that the activity later configures and loads with the patient record
    // URL.
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
  }

  /**
   * Only references are dropped; nothing is detached from the views.
   */
  @Override public void unbind(T target) {
    target.mLinearStatusLayout = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mTvTime = null;
    target.mLinearTimeLayout = null;
    target.mLocalSurface = null;
    target.mMiddleLine = null;
    target.mOppositeSurface = null;
    target.mTitleBack = null;
    target.mWebView = null;
    target.mScrollView = null;
  }
}
