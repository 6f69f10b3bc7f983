package com.valvoza.shop.webcore.jssdk.nat.handler;

import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.jssdk.core.JsHandlerManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the page whether the app takes jumps to its own pages ({"natPageJump": boolean}), that
 * is whether the app listens to the bridge.
 */
public class AppJumpConfigHandler extends JsHandlerManager
{
	@Override
	public String getName()
	{
		return "appJumpConfig";
	}

	@Override
	public void handle(JSONObject data, String callbackId)
	{
		JSONObject result = WebViewJavascriptBridge.success();
		try
		{
			result.put("natPageJump", bridge.hasJsBridgeListener());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		callback(callbackId, result);
	}
}
