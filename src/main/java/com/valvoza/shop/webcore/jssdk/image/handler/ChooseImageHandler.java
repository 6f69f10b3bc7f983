/*
 * Lets the page pick images through the system content chooser and answers with each picked image
 * inlined as a base64 data URL. handle starts the chooser through the result fragment and stores
 * the callback id. handleResult gets the chooser's result, gathers the URIs, reads each one fully
 * into memory and answers under that stored id. Only one pending choice is held at a time.
 */
package com.valvoza.shop.webcore.jssdk.image.handler;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.jssdk.core.JsHandlerManager;
import com.valvoza.shop.webcore.jssdk.core.JsResultFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick images ({"count": number}, more than 1 allows several) and answers with them
 * as data URLs ({"images": [string]}).
 */
public class ChooseImageHandler extends JsHandlerManager
{
	/** Request code of the image chooser; JsSdkInitializer routes its result here. */
	public static final int REQUEST_CODE_CHOOSE = 1003;

	private Context context;
	private String pendingCallbackId;

	public ChooseImageHandler(Context context)
	{
		this.context = context;
	}

	@Override
	public String getName()
	{
		return "chooseImage";
	}

	@Override
	public void handle(JSONObject data, String callbackId)
	{
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		// A missing count defaults to 1, which asks for a single image. For example, count 3 only
		// sets the multiple-selection flag: the chooser decides how many may be picked, and the
		// result is not capped to 3.
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, data.optInt("count", 1) > 1);
		try
		{
			if (!JsResultFragment.startForResult(context, intent, REQUEST_CODE_CHOOSE))
			{
				callback(callbackId, WebViewJavascriptBridge.error("no activity to choose from"));
				return;
			}
		}
		catch (ActivityNotFoundException e)
		{
			callback(callbackId, WebViewJavascriptBridge.error("no image chooser"));
			return;
		}
		pendingCallbackId = callbackId;
	}

	/**
	 * Null data means the choice was cancelled.
	 */
	public void handleResult(@Nullable Intent data)
	{
		String callbackId = pendingCallbackId;
		pendingCallbackId = null;
		List<Uri> uris = new ArrayList<>();
		// Clip data, which carries multiple picks, is checked before the single data URI. If both
		// are absent, or the intent is null, the list stays empty and the call is answered as
		// cancelled.
		if (data != null && data.getClipData() != null)
		{
			ClipData clipData = data.getClipData();
			for (int i = 0; i < clipData.getItemCount(); i++)
				uris.add(clipData.getItemAt(i).getUri());
		}
		else if (data != null && data.getData() != null)
		{
			uris.add(data.getData());
		}
		if (uris.isEmpty())
		{
			callback(callbackId, WebViewJavascriptBridge.error("choice cancelled"));
			return;
		}
		JSONArray images = new JSONArray();
		try
		{
			// One unreadable image fails the whole answer with that exception's message, and no
			// partial list is sent.
			for (Uri uri : uris)
				images.put(toDataUrl(uri));
			JSONObject result = WebViewJavascriptBridge.success();
			result.put("images", images);
			callback(callbackId, result);
		}
		catch (IOException | JSONException e)
		{
			callback(callbackId, WebViewJavascriptBridge.error(e.getMessage()));
		}
	}

	private String toDataUrl(Uri uri) throws IOException
	{
		String type = context.getContentResolver().getType(uri);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = context.getContentResolver().openInputStream(uri))
		{
			if (in == null)
				throw new IOException("cannot read " + uri);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1)
				bytes.write(buffer, 0, n);
		}
		return "data:" + (type == null ? "image/*" : type) + ";base64,"
				+ Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
	}
}
