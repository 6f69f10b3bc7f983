package com.valvoza.shop.webcore.jssdk.page.handler;

import android.content.Context;
import android.view.View;

import com.valvoza.shop.webcore.core.bridge.JsBridgeListener;
import com.valvoza.shop.webcore.core.uicontroller.UiController;
import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.jssdk.core.JsHandlerManager;

import org.json.JSONObject;

/**
 * Shows the default UI's forward button with the page's share content (as sent); a tap hands that
 * content to the app, as a share of the page does.
 */
public class ForwardButtonHandler extends JsHandlerManager
{
	public ForwardButtonHandler(Context context)
	{
	}

	@Override
	public String getName()
	{
		return "setForwardButton";
	}

	@Override
	public void handle(final JSONObject data, String callbackId)
	{
		UiController uiController = bridge.getUiController();
		if (uiController == null)
		{
			callback(callbackId, WebViewJavascriptBridge.error("no default UI"));
			return;
		}
		final WebViewJavascriptBridge forwardBridge = bridge;
		uiController.setOnForwardClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				forwardBridge.notifyApp(JsBridgeListener.SHARE_ACTION, data);
			}
		});
		uiController.setForwardButtonVisible(true);
		callback(callbackId, WebViewJavascriptBridge.success());
	}
}
