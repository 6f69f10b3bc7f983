package com.valvoza.shop.webcore.core.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

/**
 * A web view that takes the chrome and web agents of the client managers.
 */
public interface ICustomWebView
{
	void setAgentWebChromeClient(WebChromeClient client);

	void setAgentWebViewClient(WebViewClient client);
}
