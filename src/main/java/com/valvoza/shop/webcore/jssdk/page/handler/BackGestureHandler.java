package com.valvoza.shop.webcore.jssdk.page.handler;

import android.content.Context;

import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.jssdk.core.JsHandlerManager;

import org.json.JSONObject;

/**
 * Lets the page take the back key itself ({"enable": boolean}): while enabled, back sends the page
 * a "back" event instead of going back in its history.
 */
public class BackGestureHandler extends JsHandlerManager
{
	public BackGestureHandler(Context context, WebViewJavascriptBridge bridge)
	{
		setBridge(bridge);
	}

	@Override
	public String getName()
	{
		return "setBackGesture";
	}

	@Override
	public void handle(JSONObject data, String callbackId)
	{
		bridge.setBackGestureEnabled(data.optBoolean("enable"));
		callback(callbackId, WebViewJavascriptBridge.success());
	}
}
