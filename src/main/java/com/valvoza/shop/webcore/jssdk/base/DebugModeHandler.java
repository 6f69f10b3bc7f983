package com.valvoza.shop.webcore.jssdk.base;

import android.webkit.WebView;

import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.jssdk.core.JsHandlerManager;

import org.json.JSONObject;

/**
 * Turns debugging of the app's web contents on or off ({"enable": boolean}).
 */
public class DebugModeHandler extends JsHandlerManager
{
	@Override
	public String getName()
	{
		return "debugMode";
	}

	@Override
	public void handle(JSONObject data, String callbackId)
	{
		WebView.setWebContentsDebuggingEnabled(data.optBoolean("enable"));
		callback(callbackId, WebViewJavascriptBridge.success());
	}
}
