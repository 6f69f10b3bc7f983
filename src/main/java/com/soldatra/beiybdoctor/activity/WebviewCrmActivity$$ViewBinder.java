/*
 * Binds only the WebView field of WebviewCrmActivity by id and sets it back to null on unbind; no
 * click listeners are attached.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.soldatra.beiybdoctor.R;

public class WebviewCrmActivity$$ViewBinder<T extends WebviewCrmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
  }
}
