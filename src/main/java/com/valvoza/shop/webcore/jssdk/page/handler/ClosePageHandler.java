/*
 * Answers the page's closePage call by finishing the activity held as context. A context that is
 * not an Activity gets an error reply, and nothing closes.
 */
package com.valvoza.shop.webcore.jssdk.page.handler;

import android.app.Activity;
import android.content.Context;

import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.jssdk.core.JsHandlerManager;

import org.json.JSONObject;

/**
 * Closes the activity that shows the page.
 */
public class ClosePageHandler extends JsHandlerManager
{
	private Context context;

	public ClosePageHandler(Context context)
	{
		this.context = context;
	}

	@Override
	public String getName()
	{
		return "closePage";
	}

	@Override
	public void handle(JSONObject data, String callbackId)
	{
		if (!(context instanceof Activity))
		{
			callback(callbackId, WebViewJavascriptBridge.error("no activity to close"));
			return;
		}
		// The reply goes out before finish() is called, while the activity and its page are still
		// up.
		callback(callbackId, WebViewJavascriptBridge.success());
		((Activity) context).finish();
	}
}
