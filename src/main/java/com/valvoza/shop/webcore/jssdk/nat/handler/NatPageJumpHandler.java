package com.valvoza.shop.webcore.jssdk.nat.handler;

import com.valvoza.shop.webcore.core.bridge.JsBridgeListener;
import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.jssdk.core.JsHandlerManager;

import org.json.JSONObject;

/**
 * Hands the page's request to open one of the app's own pages (its parameters as sent) to the
 * app.
 */
public class NatPageJumpHandler extends JsHandlerManager
{
	@Override
	public String getName()
	{
		return "natPageJump";
	}

	@Override
	public void handle(JSONObject data, String callbackId)
	{
		if (!bridge.hasJsBridgeListener())
		{
			callback(callbackId, WebViewJavascriptBridge.error("the app takes no page jumps"));
			return;
		}
		bridge.notifyApp(JsBridgeListener.NAT_PAGE_JUMP_ACTION, data);
		callback(callbackId, WebViewJavascriptBridge.success());
	}
}
