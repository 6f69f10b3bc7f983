package com.soldatra.beiybdoctor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.soldatra.beiybdoctor.R;

/**
 * 整屏打开一个网页，地址由 Intent 的 "url" 传入（聊天页里患者的病历链接）。
 */
public class WebViewActivity extends Activity {

    private WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_layout);
        mWebView = (WebView) findViewById(R.id.webView);
        initData();
    }

    private void initData() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //加载网页
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
