package com.valvoza.shop.webcore.core.webclient.webchromeclient;

import com.valvoza.shop.webcore.core.webview.ICustomWebView;

/**
 * Hooks a user of the library may override; each does nothing by default.
 */
public abstract class AgentChromeClient
{
	public void onProgressChanged(ICustomWebView view, int newProgress)
	{
	}

	public void onReceivedTitle(ICustomWebView view, String title)
	{
	}
}
