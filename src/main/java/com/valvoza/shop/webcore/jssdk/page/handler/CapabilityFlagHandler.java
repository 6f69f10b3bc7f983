/*
 * Reports, for each name the page lists, whether a handler of that name is registered in
 * JsHandlerRegistry at the time of the call. A missing "names" array gives an empty flags object,
 * and a repeated name sets the same key again.
 */
package com.valvoza.shop.webcore.jssdk.page.handler;

import android.content.Context;

import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.jssdk.core.JsHandlerManager;
import com.valvoza.shop.webcore.jssdk.core.JsHandlerRegistry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the page which of the handler names it asks about ({"names": [string]}) the app has
 * ({"flags": {name: boolean}}).
 */
public class CapabilityFlagHandler extends JsHandlerManager
{
	public CapabilityFlagHandler(Context context)
	{
	}

	@Override
	public String getName()
	{
		return "checkCapability";
	}

	@Override
	public void handle(JSONObject data, String callbackId)
	{
		JSONObject result = WebViewJavascriptBridge.success();
		JSONObject flags = new JSONObject();
		JSONArray names = data.optJSONArray("names");
		try
		{
			for (int i = 0; names != null && i < names.length(); i++)
				flags.put(names.optString(i), JsHandlerRegistry.get(names.optString(i)) != null);
			result.put("flags", flags);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		callback(callbackId, result);
	}
}
