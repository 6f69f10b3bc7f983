/*
 * Decides where each link the page follows goes, and reports finished pages. A URL is offered
 * first to the agent client and then to the plain web view client, and either returning true ends
 * the decision. Otherwise http, https and file URLs stay in the web view, and any other scheme is
 * handed to the system as a view intent. Page-finished events go to the listener, the agent and
 * the client in that order, each only when set.
 */
package com.valvoza.shop.webcore.core.webclient.webviewclient;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvoza.shop.webcore.core.webclient.WebClientManager;
import com.valvoza.shop.webcore.core.webview.ICustomWebView;

/**
 * Web view client of the platform web view: loads http and https links in the web view, hands
 * other schemes (tel:, mailto:, app links) to the system, and tells the listener, the agent client
 * and the given client when a page has finished.
 */
public class SystemWebAgent extends WebViewClient
{
	private Activity activity;

	private WebEventListener eventListener;
	private WebViewClient webViewClient;
	private AgentWebViewClient agentWebViewClient;
	private ICustomWebView webView;

	public SystemWebAgent(Activity activity, WebClientManager.Builder builder)
	{
		this.activity = activity;
	}

	public void setEventListener(WebEventListener eventListener)
	{
		this.eventListener = eventListener;
	}

	public void setWebViewClient(WebViewClient webViewClient)
	{
		this.webViewClient = webViewClient;
	}

	public void setAgentWebViewClient(AgentWebViewClient agentWebViewClient, ICustomWebView webView)
	{
		this.agentWebViewClient = agentWebViewClient;
		this.webView = webView;
	}

	@TargetApi(Build.VERSION_CODES.N)
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
	{
		// Newer platform versions call this variant. It reduces the request to its URL string so
		// that both variants share one decision path.
		return shouldOverrideUrlLoading(view, request.getUrl().toString());
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		if (agentWebViewClient != null && agentWebViewClient.shouldOverrideUrlLoading(webView, url))
			return true;
		if (webViewClient != null && webViewClient.shouldOverrideUrlLoading(view, url))
			return true;
		if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://"))
			return false;
		if (activity != null)
		{
			try
			{
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			catch (ActivityNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		// Returning true keeps the web view from loading the non-http URL itself, whether or not
		// an app opened it. With no activity, or no app for the intent, the link is dropped.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		if (eventListener != null)
			eventListener.onPageFinished(url);
		if (agentWebViewClient != null)
			agentWebViewClient.onPageFinished(webView, url);
		if (webViewClient != null)
			webViewClient.onPageFinished(view, url);
	}
}
