/*
 * Opens one image URL with whatever app handles a view intent for it. It answers success once the
 * activity has started, or an error when no app takes the intent. The URL comes from "current", or
 * from the first entry of "urls" when "current" is absent or empty.
 */
package com.valvoza.shop.webcore.jssdk.image.handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.jssdk.core.JsHandlerManager;

import org.json.JSONObject;

/**
 * Opens an image of the page ({"current": url}, else the first of {"urls": [url]}) in the app
 * that views it.
 */
public class PreviewImageHandler extends JsHandlerManager
{
	private Context context;

	public PreviewImageHandler(Context context)
	{
		this.context = context;
	}

	@Override
	public String getName()
	{
		return "previewImage";
	}

	@Override
	public void handle(JSONObject data, String callbackId)
	{
		String url = data.optString("current");
		if (url.isEmpty() && data.optJSONArray("urls") != null)
			url = data.optJSONArray("urls").optString(0);
		if (url.isEmpty())
		{
			callback(callbackId, WebViewJavascriptBridge.error("no image"));
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Starting an activity from a context that is not an activity requires a new task, so the
		// flag is added only in that case.
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try
		{
			context.startActivity(intent);
		}
		catch (ActivityNotFoundException e)
		{
			callback(callbackId, WebViewJavascriptBridge.error("no app opens " + url));
			return;
		}
		callback(callbackId, WebViewJavascriptBridge.success());
	}
}
