/*
 * Receives the platform web view's progress and title callbacks and passes each one, in a fixed
 * order, to up to four receivers: the loading indicator, the event listener, the agent client and
 * a plain chrome client. The constructor takes only the indicator settings from the builder. The
 * three other receivers are attached later through setters, and any left null is skipped.
 */
package com.valvoza.shop.webcore.core.webclient.webchromeclient;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.valvoza.shop.webcore.core.uicontroller.UiController;
import com.valvoza.shop.webcore.core.webclient.ChromeClientManager;
import com.valvoza.shop.webcore.core.webview.ICustomWebView;

/**
 * Chrome client of the platform web view: drives the loading indicator and passes progress and
 * title on to the listener, the agent client and the given client.
 */
public class SystemChromeAgent extends WebChromeClient
{
	private UiController uiController;
	private boolean progressEnabled;

	private ChromeEventListener eventListener;
	private WebChromeClient webChromeClient;
	private AgentChromeClient agentChromeClient;
	private ICustomWebView webView;

	public SystemChromeAgent(ChromeClientManager.Builder builder)
	{
		uiController = builder.uiController;
		progressEnabled = builder.progressEnabled;
	}

	public void setEventListener(ChromeEventListener eventListener)
	{
		this.eventListener = eventListener;
	}

	public void setWebChromeClient(WebChromeClient webChromeClient)
	{
		this.webChromeClient = webChromeClient;
	}

	/**
	 * The view is stored with the agent because agent hooks receive this ICustomWebView, not the
	 * platform view the callback brings.
	 */
	public void setAgentChromeClient(AgentChromeClient agentChromeClient, ICustomWebView webView)
	{
		this.agentChromeClient = agentChromeClient;
		this.webView = webView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
		// The indicator moves only when the builder enabled progress and supplied a UI controller.
		// If either is missing, the indicator is left alone while the other receivers are still
		// told.
		if (progressEnabled && uiController != null)
			uiController.setProgress(newProgress);
		if (eventListener != null)
			eventListener.onProgressChanged(newProgress);
		if (agentChromeClient != null)
			agentChromeClient.onProgressChanged(webView, newProgress);
		if (webChromeClient != null)
			webChromeClient.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title)
	{
		if (eventListener != null)
			eventListener.onReceivedTitle(title);
		if (agentChromeClient != null)
			agentChromeClient.onReceivedTitle(webView, title);
		if (webChromeClient != null)
			webChromeClient.onReceivedTitle(view, title);
	}
}
