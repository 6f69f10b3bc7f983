package com.valvoza.shop.webcore.jssdk.core;

import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;

import org.json.JSONObject;

/**
 * A JS bridge handler: the page calls it by its name with a JSON object and gets its answer back
 * under the call's callback id.
 */
public abstract class JsHandlerManager
{
	protected WebViewJavascriptBridge bridge;

	public abstract String getName();

	/**
	 * Runs on the UI thread.
	 */
	public abstract void handle(JSONObject data, String callbackId);

	public void setBridge(WebViewJavascriptBridge bridge)
	{
		this.bridge = bridge;
	}

	protected void callback(String callbackId, Object data)
	{
		if (bridge != null)
			bridge.callback(callbackId, data);
	}
}
