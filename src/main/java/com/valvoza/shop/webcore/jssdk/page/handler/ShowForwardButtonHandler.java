/*
 * Answers showForwardButton by making the forward button visible through the bridge's
 * UiController. Unlike setForwardButton, it sets no click listener.
 */
package com.valvoza.shop.webcore.jssdk.page.handler;

import android.content.Context;

import com.valvoza.shop.webcore.core.uicontroller.UiController;
import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.jssdk.core.JsHandlerManager;

import org.json.JSONObject;

/**
 * Shows the default UI's forward button.
 */
public class ShowForwardButtonHandler extends JsHandlerManager
{
	public ShowForwardButtonHandler(Context context)
	{
	}

	@Override
	public String getName()
	{
		return "showForwardButton";
	}

	@Override
	public void handle(JSONObject data, String callbackId)
	{
		UiController uiController = bridge.getUiController();
		// A null controller means there is no default UI, so the page gets an error and the button
		// is left as it is.
		if (uiController == null)
		{
			callback(callbackId, WebViewJavascriptBridge.error("no default UI"));
			return;
		}
		uiController.setForwardButtonVisible(true);
		callback(callbackId, WebViewJavascriptBridge.success());
	}
}
