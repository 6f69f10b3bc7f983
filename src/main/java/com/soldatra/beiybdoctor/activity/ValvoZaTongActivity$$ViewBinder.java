/*
 * Connects the activity's annotated fields and click handler to the views of its layout. bind
 * looks up each view by id in source and casts it into the matching field. For iv_back and
 * tv_right it also sets a debouncing click listener that forwards the clicked view to
 * onViewClicked. unbind clears the fields again.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class ValvoZaTongActivity$$ViewBinder<T extends ValvoZaTongActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // every bound view must exist there.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    view = finder.findRequiredView(source, R.id.relative_webview_layout, "field 'relativeWebviewLayout'");
    target.relativeWebviewLayout = finder.castView(view, R.id.relative_webview_layout, "field 'relativeWebviewLayout'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay on the views.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.relativeWebviewLayout = null;
  }
}
