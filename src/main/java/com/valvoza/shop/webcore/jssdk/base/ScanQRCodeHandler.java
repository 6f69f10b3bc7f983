/*
 * Starts the QR scanner through a view-less result fragment and answers the page later, when
 * handleResult gets the scan's result. The call's callback id waits in pendingCallbackId between
 * the two steps, so one field holds one pending scan, and a second scan started before the first
 * returns replaces the id. A failure to start is answered at once with an error and leaves no id
 * pending.
 */
package com.valvoza.shop.webcore.jssdk.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.jssdk.core.JsHandlerManager;
import com.valvoza.shop.webcore.jssdk.core.JsResultFragment;
import com.valvoza.shop.webcore.zxing.android.CaptureActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scans a QR code for the page and answers with its text ({"result": string}).
 */
public class ScanQRCodeHandler extends JsHandlerManager
{
	private Context context;
	private String pendingCallbackId;

	public ScanQRCodeHandler(Context context)
	{
		this.context = context;
	}

	@Override
	public String getName()
	{
		return "scanQRCode";
	}

	@Override
	public void handle(JSONObject data, String callbackId)
	{
		try
		{
			if (!JsResultFragment.startForResult(context, new Intent(context, CaptureActivity.class),
					CaptureActivity.REQUEST_CODE_SCAN))
			{
				callback(callbackId, WebViewJavascriptBridge.error("no activity to scan from"));
				return;
			}
		}
		catch (ActivityNotFoundException e)
		{
			callback(callbackId, WebViewJavascriptBridge.error("no scanner"));
			return;
		}
		pendingCallbackId = callbackId;
	}

	/**
	 * Null data means the scan was cancelled.
	 */
	public void handleResult(@Nullable Intent data)
	{
		// The id is taken and cleared first, so each result is answered once. A null intent or a
		// missing result text is answered as cancelled.
		String callbackId = pendingCallbackId;
		pendingCallbackId = null;
		String text = data == null ? null : data.getStringExtra(CaptureActivity.EXTRA_RESULT);
		if (text == null)
		{
			callback(callbackId, WebViewJavascriptBridge.error("scan cancelled"));
			return;
		}
		JSONObject result = WebViewJavascriptBridge.success();
		try
		{
			result.put("result", text);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		callback(callbackId, result);
	}
}
