/*
 * Installs a chrome client agent on a custom web view, choosing the X5 or the system agent from
 * the builder's web view type. The Builder collects the activity, optional plain, X5 and agent
 * clients, an event listener, UI objects and three enabled flags; build passes it to the
 * constructor, which copies the references, creates the agent from the whole builder, gives it the
 * listener and clients, and finally sets it on the web view. Only the system agent is exposed
 * afterwards.
 */
package com.valvoza.shop.webcore.core.webclient;

import android.app.Activity;
import android.webkit.WebChromeClient;

import com.valvoza.shop.webcore.core.ValvoZaWeb;
import com.valvoza.shop.webcore.core.uicontroller.UiController;
import com.valvoza.shop.webcore.core.uicontroller.UiHandler;
import com.valvoza.shop.webcore.core.webclient.webchromeclient.AgentChromeClient;
import com.valvoza.shop.webcore.core.webclient.webchromeclient.ChromeEventListener;
import com.valvoza.shop.webcore.core.webclient.webchromeclient.SystemChromeAgent;
import com.valvoza.shop.webcore.core.webclient.webchromeclient.X5ChromeAgent;
import com.valvoza.shop.webcore.core.webview.ICustomWebView;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class ChromeClientManager
{
	private ICustomWebView webView;
	private WebChromeClient webChromeClient;
	private com.tencent.smtt.sdk.WebChromeClient x5ChromeClient;
	private AgentChromeClient agentChromeClient;
	private ChromeEventListener eventListener;
	private ValvoZaWeb.WebViewType webViewType;

	private SystemChromeAgent systemAgent;
	private X5ChromeAgent x5Agent;

	/**
	 * Weak so the manager does not keep the activity alive; it is set even when no agent is
	 * created.
	 */
	private WeakReference<Activity> activityRef;

	public ChromeClientManager(Builder builder)
	{
		activityRef = new WeakReference<>(builder.activity);
		webChromeClient = builder.webChromeClient;
		x5ChromeClient = builder.x5ChromeClient;
		agentChromeClient = builder.agentChromeClient;
		webView = builder.webView;
		webViewType = builder.webViewType;
		eventListener = builder.eventListener;

		// Without a type or a web view nothing is installed and both agent fields stay null.
		if (webViewType == null || webView == null)
			return;

		// Any type other than X5, including future values, takes the system branch.
		if (webViewType.equals(ValvoZaWeb.WebViewType.X5))
		{
			x5Agent = new X5ChromeAgent(builder);
			x5Agent.setEventListener(eventListener);
			// A plain WebChromeClient given to the builder is not used on this branch, and the
			// com.tencent.smtt.sdk one is not used on the system branch.
			if (x5ChromeClient != null)
				x5Agent.setWebChromeClient(x5ChromeClient);
			// With no agent client supplied, an empty anonymous AgentChromeClient is used so the
			// agent always gets a non-null one; both arms then make the same call.
			if (agentChromeClient == null)
			{
				agentChromeClient = new AgentChromeClient()
				{
				};
				x5Agent.setAgentChromeClient(agentChromeClient, webView);
			}
			else
			{
				x5Agent.setAgentChromeClient(agentChromeClient, webView);
			}
			webView.setAgentWebChromeClient(x5Agent);
		}
		else
		{
			systemAgent = new SystemChromeAgent(builder);
			systemAgent.setEventListener(eventListener);
			if (webChromeClient != null)
				systemAgent.setWebChromeClient(webChromeClient);
			if (agentChromeClient == null)
			{
				agentChromeClient = new AgentChromeClient()
				{
				};
				systemAgent.setAgentChromeClient(agentChromeClient, webView);
			}
			else
			{
				systemAgent.setAgentChromeClient(agentChromeClient, webView);
			}

			webView.setAgentWebChromeClient(systemAgent);
		}
	}

	/**
	 * Null when the X5 branch ran or when the type or web view was missing.
	 */
	public SystemChromeAgent getSystemAgent()
	{
		return systemAgent;
	}

	/**
	 * Public fields stay reachable from whatever receives the builder, such as the agent
	 * constructors; the client and listener fields are private and are read here only by the
	 * manager's constructor.
	 */
	public static class Builder implements Serializable
	{
		public UiHandler uiHandler;
		public UiController uiController;

		private com.tencent.smtt.sdk.WebChromeClient x5ChromeClient;
		private WebChromeClient webChromeClient;
		private AgentChromeClient agentChromeClient;
		private ChromeEventListener eventListener;

		public ICustomWebView webView;
		public ValvoZaWeb.WebViewType webViewType;

		public boolean loadEnabled;
		public boolean titleEnabled;
		public boolean progressEnabled;

		public Builder setLoadEnabled(boolean loadEnabled)
		{
			this.loadEnabled = loadEnabled;
			return this;
		}

		public Builder setTitleEnabled(boolean titleEnabled)
		{
			this.titleEnabled = titleEnabled;
			return this;
		}

		public Builder setProgressEnabled(boolean progressEnabled)
		{
			this.progressEnabled = progressEnabled;
			return this;
		}

		public Builder setUiHandler(UiHandler uiHandler)
		{
			this.uiHandler = uiHandler;
			return this;
		}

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

		public Builder setWebChromeClient(WebChromeClient webChromeClient)
		{
			this.webChromeClient = webChromeClient;
			return this;
		}

		public Builder setX5ChromeClient(com.tencent.smtt.sdk.WebChromeClient x5ChromeClient)
		{
			this.x5ChromeClient = x5ChromeClient;
			return this;
		}

		public Builder setAgentChromeClient(AgentChromeClient agentChromeClient)
		{
			this.agentChromeClient = agentChromeClient;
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

		public Builder setEventListener(ChromeEventListener eventListener)
		{
			this.eventListener = eventListener;
			return this;
		}

		public ChromeClientManager build()
		{
			return new ChromeClientManager(this);
		}
	}
}
