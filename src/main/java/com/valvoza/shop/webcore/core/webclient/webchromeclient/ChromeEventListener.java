package com.valvoza.shop.webcore.core.webclient.webchromeclient;

/**
 * Told of the page's loading progress and title.
 */
public interface ChromeEventListener
{
	void onProgressChanged(int newProgress);

	void onReceivedTitle(String title);
}
