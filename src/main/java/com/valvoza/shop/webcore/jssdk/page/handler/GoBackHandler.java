/*
 * Answers goBack by moving the bridge's web view one entry back in its history. When canGoBack()
 * reports no entry, the page gets an error instead.
 */
package com.valvoza.shop.webcore.jssdk.page.handler;

import android.content.Context;

import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.jssdk.core.JsHandlerManager;

import org.json.JSONObject;

/**
 * Goes one page back in the web view's history; fails when there is none.
 */
public class GoBackHandler extends JsHandlerManager
{
	public GoBackHandler(Context context)
	{
	}

	@Override
	public String getName()
	{
		return "goBack";
	}

	@Override
	public void handle(JSONObject data, String callbackId)
	{
		if (!bridge.getWebView().canGoBack())
		{
			callback(callbackId, WebViewJavascriptBridge.error("no page to go back to"));
			return;
		}
		// The reply is sent before goBack(), because goBack() leaves the page that made the call.
		callback(callbackId, WebViewJavascriptBridge.success());
		bridge.getWebView().goBack();
	}
}
