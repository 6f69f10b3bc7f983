package com.valvoza.shop.webcore.core.webclient.webviewclient;

import com.valvoza.shop.webcore.core.webview.ICustomWebView;

/**
 * Hooks a user of the library may override; by default they take no URL and do nothing.
 */
public abstract class AgentWebViewClient
{
	/**
	 * True when the hook has dealt with the URL, so the web view does not load it.
	 */
	public boolean shouldOverrideUrlLoading(ICustomWebView view, String url)
	{
		return false;
	}

	public void onPageFinished(ICustomWebView view, String url)
	{
	}
}
