package com.valvoza.shop.webcore.core.webclient.webviewclient;

import android.app.Activity;

import com.valvoza.shop.webcore.core.webclient.WebClientManager;

/**
 * Web agent for the X5 web view type. Pages of this type are shown in the platform web view too,
 * so it works as the system agent does. A given X5 web view client is kept, but its callbacks take
 * an X5 web view, which this library does not make, so it is not called.
 */
public class X5WebAgent extends SystemWebAgent
{
	private com.tencent.smtt.sdk.WebViewClient x5WebViewClient;

	public X5WebAgent(Activity activity, WebClientManager.Builder builder)
	{
		super(activity, builder);
	}

	public void setWebViewClient(com.tencent.smtt.sdk.WebViewClient x5WebViewClient)
	{
		this.x5WebViewClient = x5WebViewClient;
	}
}
