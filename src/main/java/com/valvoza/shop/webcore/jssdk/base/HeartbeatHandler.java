package com.valvoza.shop.webcore.jssdk.base;

import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.jssdk.core.JsHandlerManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the page's heartbeat, so the page knows the app side of the bridge is alive.
 */
public class HeartbeatHandler extends JsHandlerManager
{
	@Override
	public String getName()
	{
		return "heartbeat";
	}

	@Override
	public void handle(JSONObject data, String callbackId)
	{
		JSONObject result = WebViewJavascriptBridge.success();
		try
		{
			result.put("time", System.currentTimeMillis());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		callback(callbackId, result);
	}
}
