package com.valvoza.shop.webcore.jssdk.base;

import android.content.Context;

import com.valvoza.shop.webcore.core.bridge.JsBridgeListener;
import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.jssdk.core.JsHandlerManager;

import org.json.JSONObject;

/**
 * Hands the page's title ({"title": string}) to the app, which shows it in its title bar.
 */
public class NavigationTitleHandler extends JsHandlerManager
{
	public NavigationTitleHandler(Context context)
	{
	}

	@Override
	public String getName()
	{
		return "setNavigationTitle";
	}

	@Override
	public void handle(JSONObject data, String callbackId)
	{
		bridge.notifyApp(JsBridgeListener.TITLE_ACTION, data.optString("title"));
		callback(callbackId, WebViewJavascriptBridge.success());
	}
}
