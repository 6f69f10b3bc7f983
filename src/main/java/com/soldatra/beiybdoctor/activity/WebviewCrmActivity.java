/*
 * Full-screen page that loads one fixed address in a WebView. It extends plain Activity rather
 * than BaseActivity, so there is no shared title bar setup; onCreate binds the view and initData
 * configures settings before loading.
 */
package com.soldatra.beiybdoctor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.constants.Constants;

public class WebviewCrmActivity extends Activity {

    @Bind(R.id.webView)
    WebView mWebView;


    /**
     * Loaded once in initData; nothing else changes it.
     */
    private String url = Constants.crmUrl();
    private WebSettings mWebSettings;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webviewcrm_layout);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mWebSettings = mWebView.getSettings();
        // Settings are applied before loadUrl so the first load already has JavaScript and DOM
        // storage; wide viewport plus overview mode fits the page to the screen width.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        //加载网页
        mWebView.loadUrl(url);

    }


}
