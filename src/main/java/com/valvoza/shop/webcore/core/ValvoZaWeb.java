package com.valvoza.shop.webcore.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.valvoza.shop.webcore.core.bridge.JsBridgeListener;
import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.core.cache.PreferenceCache;
import com.valvoza.shop.webcore.core.uicontroller.DefaultUiController;
import com.valvoza.shop.webcore.core.webclient.ChromeClientManager;
import com.valvoza.shop.webcore.core.webclient.WebClientManager;
import com.valvoza.shop.webcore.core.webclient.webviewclient.WebEventListener;
import com.valvoza.shop.webcore.core.webview.CustomWebView;
import com.valvoza.shop.webcore.jssdk.JsSdkInitializer;
import com.valvoza.shop.webcore.jssdk.core.JsHandlerRegistry;

/**
 * A web page built into a parent view of the app: loads the page, goes back in its history, joins
 * the page's JS bridge to the registered handlers and the app's listener, and keeps the page's
 * login token, a cookie set for the page's URL and stored in the preference cache.
 */
public class ValvoZaWeb
{
	private static final String CACHE_FILE = "valvoza_web";
	private static final String KEY_TOKEN_KEY = "token_key";
	private static final String KEY_TOKEN_VALUE = "token_value";
	private static final String KEY_TOKEN_URL = "token_url";
	private static final String KEY_TOKEN_URLS = "token_urls";

	private static String appId;
	private static String clientId;
	private static WebViewType webViewType = WebViewType.SYSTEM;

	public enum WebViewType
	{
		SYSTEM, X5
	}

	public static void init(Context context, String appId, String clientId, WebViewType webViewType)
	{
		PreferenceCache.init(context.getApplicationContext(), CACHE_FILE);
		ValvoZaWeb.appId = appId;
		ValvoZaWeb.clientId = clientId;
		ValvoZaWeb.webViewType = webViewType;
	}

	public static String getAppId()
	{
		return appId;
	}

	public static String getClientId()
	{
		return clientId;
	}

	public static Builder with(Activity activity)
	{
		PreferenceCache.init(activity.getApplicationContext(), CACHE_FILE);
		return new Builder(activity);
	}

	/**
	 * Drops the stored token and its cookie.
	 */
	public static void userLogout(Context context)
	{
		PreferenceCache.init(context.getApplicationContext(), CACHE_FILE);
		clearToken();
	}

	private static void clearToken()
	{
		String key = (String) PreferenceCache.get(KEY_TOKEN_KEY, "");
		String urls = PreferenceCache.get(KEY_TOKEN_URLS, "") + "\n" + PreferenceCache.get(KEY_TOKEN_URL, "");
		if (!TextUtils.isEmpty(key))
		{
			for (String url : urls.split("\n"))
			{
				if (!TextUtils.isEmpty(url))
					CookieManager.getInstance().setCookie(url, key + "=; Max-Age=0");
			}
			CookieManager.getInstance().flush();
		}
		PreferenceCache.put(KEY_TOKEN_KEY, "");
		PreferenceCache.put(KEY_TOKEN_VALUE, "");
		PreferenceCache.put(KEY_TOKEN_URL, "");
		PreferenceCache.put(KEY_TOKEN_URLS, "");
	}

	private static void setTokenCookie(String url, String key, String value)
	{
		CookieManager.getInstance().setCookie(url, key + "=" + value);
		CookieManager.getInstance().flush();
		String urls = (String) PreferenceCache.get(KEY_TOKEN_URLS, "");
		if (!("\n" + urls).contains("\n" + url + "\n"))
			PreferenceCache.put(KEY_TOKEN_URLS, urls + url + "\n");
	}

	private Activity activity;
	private CustomWebView webView;
	private View webLayout;
	private WebViewJavascriptBridge bridge;
	private WebLifeCycle webLifeCycle = new WebLifeCycle();
	private String loadedUrl;

	private ValvoZaWeb(Builder builder)
	{
		activity = builder.activity;
		webView = new CustomWebView(activity);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);

		DefaultUiController uiController = null;
		webLayout = webView;
		if (builder.defaultUi)
		{
			uiController = new DefaultUiController(activity, webView, builder.indicatorColor);
			webLayout = uiController.getLayout();
		}
		builder.webParent.addView(webLayout, builder.layoutParams);

		bridge = new WebViewJavascriptBridge(activity, webView, uiController);
		new ChromeClientManager.Builder()
				.setActivity(activity)
				.setWebView(webView)
				.setWebViewType(webViewType)
				.setUiController(uiController)
				.setProgressEnabled(uiController != null)
				.build();
		new WebClientManager.Builder()
				.setActivity(activity)
				.setWebView(webView)
				.setWebViewType(webViewType)
				.setEventListener(new WebEventListener()
				{
					@Override
					public void onPageFinished(String url)
					{
						bridge.injectScript();
					}
				})
				.build();
		JsSdkInitializer.init(activity, bridge);
	}

	/**
	 * Loads the page, with the stored token's cookie set for it first.
	 */
	public ValvoZaWeb loadUrl(String url)
	{
		String key = (String) PreferenceCache.get(KEY_TOKEN_KEY, "");
		String value = (String) PreferenceCache.get(KEY_TOKEN_VALUE, "");
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
		{
			setTokenCookie(url, key, value);
			PreferenceCache.put(KEY_TOKEN_URL, url);
		}
		loadedUrl = url;
		webView.loadUrl(url);
		return this;
	}

	public WebLifeCycle webLifeCycle()
	{
		return webLifeCycle;
	}

	public boolean canGoBack()
	{
		return webView.canGoBack();
	}

	/**
	 * Goes one page back; false when there is no page to go back to.
	 */
	public boolean handlerBack()
	{
		if (!webView.canGoBack())
			return false;
		webView.goBack();
		return true;
	}

	/**
	 * Takes the back key: the page gets it as a "back" event when it asked for the back gesture,
	 * otherwise the web view goes one page back. False when the key was not used.
	 */
	public boolean handlerKeyEvent(int keyCode, KeyEvent event)
	{
		if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN)
			return false;
		if (bridge.isBackGestureEnabled())
		{
			bridge.sendEvent("back", null);
			return true;
		}
		return handlerBack();
	}

	public void setJsBridgeListener(JsBridgeListener jsBridgeListener)
	{
		bridge.setJsBridgeListener(jsBridgeListener);
	}

	/**
	 * Sets the token's cookie for the page and stores the token. A pending login call of the page
	 * is answered; without one the page is reloaded, when the token is a new one, so that it is
	 * requested with the cookie.
	 */
	public void sync(XEToken token)
	{
		String url = TextUtils.isEmpty(webView.getUrl()) ? loadedUrl : webView.getUrl();
		boolean changed = !token.getTokenKey().equals(PreferenceCache.get(KEY_TOKEN_KEY, ""))
				|| !token.getTokenValue().equals(PreferenceCache.get(KEY_TOKEN_VALUE, ""));
		PreferenceCache.put(KEY_TOKEN_KEY, token.getTokenKey());
		PreferenceCache.put(KEY_TOKEN_VALUE, token.getTokenValue());
		if (TextUtils.isEmpty(url))
			return;
		PreferenceCache.put(KEY_TOKEN_URL, url);
		setTokenCookie(url, token.getTokenKey(), token.getTokenValue());
		if (!bridge.answerLogin(true) && changed)
			webView.reload();
	}

	/**
	 * The app has no token to give: the stored token and its cookie are dropped.
	 */
	public void syncNot()
	{
		clearToken();
	}

	/**
	 * The login was cancelled: the page's pending login call is answered as failed and the stored
	 * token and its cookie are dropped.
	 */
	public void loginCancel()
	{
		bridge.answerLogin(false);
		clearToken();
	}

	public class WebLifeCycle
	{
		/**
		 * Also makes this page's bridge the one the handlers answer through, as the handlers are
		 * shared by all pages.
		 */
		public void onResume()
		{
			webView.onResume();
			if (JsHandlerRegistry.getBridge() != bridge)
				JsSdkInitializer.init(activity, bridge);
		}

		public void onPause()
		{
			webView.onPause();
		}

		public void onDestroy()
		{
			if (JsHandlerRegistry.getBridge() == bridge)
				JsHandlerRegistry.clear();
			if (webLayout.getParent() != null)
				((ViewGroup) webLayout.getParent()).removeView(webLayout);
			webView.destroy();
		}
	}

	public static class Builder
	{
		private Activity activity;
		private ViewGroup webParent;
		private ViewGroup.LayoutParams layoutParams;
		private boolean defaultUi;
		private Integer indicatorColor;

		private Builder(Activity activity)
		{
			this.activity = activity;
		}

		public Builder setWebParent(ViewGroup webParent, ViewGroup.LayoutParams layoutParams)
		{
			this.webParent = webParent;
			this.layoutParams = layoutParams;
			return this;
		}

		/**
		 * Puts the web view into the default UI (loading indicator and forward button).
		 */
		public Builder useDefaultUI()
		{
			defaultUi = true;
			return this;
		}

		/**
		 * Shows the default UI's loading indicator in this color.
		 */
		public Builder useDefaultTopIndicator(int color)
		{
			indicatorColor = color;
			return this;
		}

		public ValvoZaWeb buildWeb()
		{
			return new ValvoZaWeb(this);
		}
	}
}
