package com.valvoza.shop.webcore.core.webview;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The platform web view; both web view types show their pages in it.
 */
public class CustomWebView extends WebView implements ICustomWebView
{
	public CustomWebView(Context context)
	{
		super(context);
	}

	@Override
	public void setAgentWebChromeClient(WebChromeClient client)
	{
		setWebChromeClient(client);
	}

	@Override
	public void setAgentWebViewClient(WebViewClient client)
	{
		setWebViewClient(client);
	}
}
