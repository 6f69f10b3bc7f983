package com.valvoza.shop.webcore.core.webclient.webviewclient;

/**
 * Told when a page has finished loading.
 */
public interface WebEventListener
{
	void onPageFinished(String url);
}
