/*
 * Answers setStatusBar by coloring the status bar of the activity held as context. From API 23 it
 * also switches the bar's icons between dark and light. Non-Activity contexts and systems before
 * API 21 get an error. A bad color stops the call before the icons change.
 */
package com.valvoza.shop.webcore.jssdk.page.handler;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.jssdk.core.JsHandlerManager;

import org.json.JSONObject;

/**
 * Sets the status bar's color ({"color": "#rrggbb"}) and, with {"dark": true}, dark icons on it.
 */
public class StatusBarHandler extends JsHandlerManager
{
	private Context context;

	public StatusBarHandler(Context context)
	{
		this.context = context;
	}

	@Override
	public String getName()
	{
		return "setStatusBar";
	}

	@Override
	public void handle(JSONObject data, String callbackId)
	{
		if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
		{
			callback(callbackId, WebViewJavascriptBridge.error("status bar not settable"));
			return;
		}
		Activity activity = (Activity) context;
		try
		{
			// Without "color", the bar keeps its color and only the icon flag is set.
			// Color.parseColor throws IllegalArgumentException for text such as "#12".
			if (data.has("color"))
				activity.getWindow().setStatusBarColor(Color.parseColor(data.optString("color")));
		}
		catch (IllegalArgumentException e)
		{
			callback(callbackId, WebViewJavascriptBridge.error("bad color"));
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			View decor = activity.getWindow().getDecorView();
			int flags = decor.getSystemUiVisibility();
			// A missing or false "dark" clears the light-bar flag, so each call sets the icons
			// anew. Other visibility flags are kept through the OR and the AND-NOT.
			if (data.optBoolean("dark"))
				flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			else
				flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			decor.setSystemUiVisibility(flags);
		}
		callback(callbackId, WebViewJavascriptBridge.success());
	}
}
