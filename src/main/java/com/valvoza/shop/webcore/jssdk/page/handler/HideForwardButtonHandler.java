/*
 * Answers hideForwardButton by hiding the forward button through the bridge's UiController. A
 * bridge without a default UI has no controller and gets an error.
 */
package com.valvoza.shop.webcore.jssdk.page.handler;

import android.content.Context;

import com.valvoza.shop.webcore.core.uicontroller.UiController;
import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.jssdk.core.JsHandlerManager;

import org.json.JSONObject;

/**
 * Hides the default UI's forward button.
 */
public class HideForwardButtonHandler extends JsHandlerManager
{
	public HideForwardButtonHandler(Context context)
	{
	}

	@Override
	public String getName()
	{
		return "hideForwardButton";
	}

	@Override
	public void handle(JSONObject data, String callbackId)
	{
		UiController uiController = bridge.getUiController();
		// A null controller is answered with an error, and the call has no effect.
		if (uiController == null)
		{
			callback(callbackId, WebViewJavascriptBridge.error("no default UI"));
			return;
		}
		uiController.setForwardButtonVisible(false);
		callback(callbackId, WebViewJavascriptBridge.success());
	}
}
