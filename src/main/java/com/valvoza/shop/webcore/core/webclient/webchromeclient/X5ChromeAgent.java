package com.valvoza.shop.webcore.core.webclient.webchromeclient;

import com.valvoza.shop.webcore.core.webclient.ChromeClientManager;

/**
 * Chrome agent for the X5 web view type. Pages of this type are shown in the platform web view
 * too, so it works as the system agent does. A given X5 chrome client is kept, but its callbacks
 * take an X5 web view, which this library does not make, so it is not called.
 */
public class X5ChromeAgent extends SystemChromeAgent
{
	private com.tencent.smtt.sdk.WebChromeClient x5ChromeClient;

	public X5ChromeAgent(ChromeClientManager.Builder builder)
	{
		super(builder);
	}

	public void setWebChromeClient(com.tencent.smtt.sdk.WebChromeClient x5ChromeClient)
	{
		this.x5ChromeClient = x5ChromeClient;
	}
}
