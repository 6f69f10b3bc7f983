package com.valvoza.shop.webcore.jssdk.page.handler;

import android.content.Context;

import com.valvoza.shop.webcore.core.bridge.JsBridgeListener;
import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.jssdk.core.JsHandlerManager;

import org.json.JSONObject;

/**
 * Hands the page's share content (as sent, e.g. title, description, link, image) to the app, which
 * shares it.
 */
public class ShareContentHandler extends JsHandlerManager
{
	public ShareContentHandler(Context context, WebViewJavascriptBridge bridge)
	{
		setBridge(bridge);
	}

	@Override
	public String getName()
	{
		return "shareContent";
	}

	@Override
	public void handle(JSONObject data, String callbackId)
	{
		if (!bridge.hasJsBridgeListener())
		{
			callback(callbackId, WebViewJavascriptBridge.error("the app takes no share"));
			return;
		}
		bridge.notifyApp(JsBridgeListener.SHARE_ACTION, data);
		callback(callbackId, WebViewJavascriptBridge.success());
	}
}
