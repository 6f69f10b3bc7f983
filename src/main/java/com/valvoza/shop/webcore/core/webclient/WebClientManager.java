/*
 * Installs a web view client agent on a custom web view, X5 or system by the builder's web view
 * type, following the same steps as the chrome client manager. The builder's clients and event
 * listener are copied, the matching agent is built from the activity and the builder, given the
 * listener and clients, and then set on the web view. The created agents are kept only in private
 * fields with no getter.
 */
package com.valvoza.shop.webcore.core.webclient;

import android.app.Activity;
import android.webkit.WebViewClient;

import com.valvoza.shop.webcore.core.ValvoZaWeb;
import com.valvoza.shop.webcore.core.uicontroller.UiController;
import com.valvoza.shop.webcore.core.webclient.webviewclient.AgentWebViewClient;
import com.valvoza.shop.webcore.core.webclient.webviewclient.SystemWebAgent;
import com.valvoza.shop.webcore.core.webclient.webviewclient.WebEventListener;
import com.valvoza.shop.webcore.core.webclient.webviewclient.X5WebAgent;
import com.valvoza.shop.webcore.core.webview.ICustomWebView;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class WebClientManager
{
	private ICustomWebView webView;
	private WebViewClient webViewClient;
	private com.tencent.smtt.sdk.WebViewClient x5WebViewClient;
	private AgentWebViewClient agentWebViewClient;
	private WebEventListener eventListener;
	private ValvoZaWeb.WebViewType webViewType;

	private SystemWebAgent systemAgent;
	private X5WebAgent x5Agent;

	private WeakReference<Activity> activityRef;

	public WebClientManager(Builder builder)
	{
		activityRef = new WeakReference<>(builder.activity);
		webViewClient = builder.webViewClient;
		x5WebViewClient = builder.x5WebViewClient;
		agentWebViewClient = builder.agentWebViewClient;
		webView = builder.webView;
		webViewType = builder.webViewType;
		eventListener = builder.eventListener;

		// A missing type or web view leaves the web view untouched and both agent fields null.
		if (webViewType == null || webView == null)
			return;

		if (webViewType.equals(ValvoZaWeb.WebViewType.X5))
		{
			// Receives the activity as its own argument besides the builder, unlike the chrome
			// agents, which take only the builder.
			x5Agent = new X5WebAgent(builder.activity, builder);
			x5Agent.setEventListener(eventListener);
			// Only the client matching the branch is used: a plain WebViewClient is not used for
			// X5, and the com.tencent.smtt.sdk one is not used on the system branch.
			if (x5WebViewClient != null)
				x5Agent.setWebViewClient(x5WebViewClient);
			// A missing agent client is replaced by an empty anonymous one, so the agent always
			// receives a non-null instance.
			if (agentWebViewClient == null)
			{
				agentWebViewClient = new AgentWebViewClient()
				{
				};
				x5Agent.setAgentWebViewClient(agentWebViewClient, webView);
			}
			else
			{
				x5Agent.setAgentWebViewClient(agentWebViewClient, webView);
			}
			webView.setAgentWebViewClient(x5Agent);
		}
		else
		{
			systemAgent = new SystemWebAgent(builder.activity, builder);
			systemAgent.setEventListener(eventListener);
			if (webViewClient != null)
				systemAgent.setWebViewClient(webViewClient);
			if (agentWebViewClient == null)
			{
				agentWebViewClient = new AgentWebViewClient()
				{
				};
				systemAgent.setAgentWebViewClient(agentWebViewClient, webView);
			}
			else
			{
				systemAgent.setAgentWebViewClient(agentWebViewClient, webView);
			}
			webView.setAgentWebViewClient(systemAgent);
		}
	}

	/**
	 * Unlike the chrome builder, the client fields here are public; only the event listener is
	 * private, and it reaches the agents solely through setEventListener in the manager's
	 * constructor.
	 */
	public static class Builder implements Serializable
	{
		public UiController uiController;

		public WebViewClient webViewClient;
		public com.tencent.smtt.sdk.WebViewClient x5WebViewClient;
		public AgentWebViewClient agentWebViewClient;
		private WebEventListener eventListener;

		public ICustomWebView webView;
		public ValvoZaWeb.WebViewType webViewType;

		public Builder setUiController(UiController uiController)
		{
			this.uiController = uiController;
			return this;
		}

		public Activity activity;

		public Builder setActivity(Activity context)
		{
			this.activity = context;
			return this;
		}

		public Builder setWebViewClient(WebViewClient webViewClient)
		{
			this.webViewClient = webViewClient;
			return this;
		}

		public Builder setX5WebViewClient(com.tencent.smtt.sdk.WebViewClient x5WebViewClient)
		{
			this.x5WebViewClient = x5WebViewClient;
			return this;
		}

		public Builder setAgentWebViewClient(AgentWebViewClient agentWebViewClient)
		{
			this.agentWebViewClient = agentWebViewClient;
			return this;
		}

		public Builder setWebView(ICustomWebView webView)
		{
			this.webView = webView;
			return this;
		}

		public Builder setWebViewType(ValvoZaWeb.WebViewType webViewType)
		{
			this.webViewType = webViewType;
			return this;
		}

		public Builder setEventListener(WebEventListener eventListener)
		{
			this.eventListener = eventListener;
			return this;
		}

		public WebClientManager build()
		{
			return new WebClientManager(this);
		}
	}
}
