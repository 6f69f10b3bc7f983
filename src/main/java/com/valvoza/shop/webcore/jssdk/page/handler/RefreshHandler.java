/*
 * Answers refresh by reloading the page in the bridge's web view. The context passed to the
 * constructor is not kept.
 */
package com.valvoza.shop.webcore.jssdk.page.handler;

import android.content.Context;

import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.jssdk.core.JsHandlerManager;

import org.json.JSONObject;

/**
 * Reloads the page.
 */
public class RefreshHandler extends JsHandlerManager
{
	public RefreshHandler(Context context)
	{
	}

	@Override
	public String getName()
	{
		return "refresh";
	}

	@Override
	public void handle(JSONObject data, String callbackId)
	{
		bridge.getWebView().reload();
	}
}
