/*
 * Saves an image, given as an http(s) or data URL, into the device's media store. The URL is
 * checked on the calling thread. The download, decoding and insert run on a new thread, which
 * answers every outcome, including any exception, with success or an error.
 */
package com.valvoza.shop.webcore.jssdk.image.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Base64;

import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.jssdk.core.JsHandlerManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Saves an image of the page ({"url": http(s) or data URL}) to the device's pictures, off the UI
 * thread.
 */
public class SaveImageHandler extends JsHandlerManager
{
	private Context context;

	public SaveImageHandler(Context context)
	{
		this.context = context;
	}

	@Override
	public String getName()
	{
		return "saveImage";
	}

	@Override
	public void handle(JSONObject data, final String callbackId)
	{
		final String url = data.optString("url");
		if (url.isEmpty())
		{
			callback(callbackId, WebViewJavascriptBridge.error("no image"));
			return;
		}
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					byte[] bytes = read(url);
					Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					// decodeByteArray returns null for bytes it cannot decode, so that case gets
					// its own error.
					if (bitmap == null)
					{
						callback(callbackId, WebViewJavascriptBridge.error("not an image"));
						return;
					}
					// insertImage returns the new image's URI as a string, or null when the insert
					// fails. The title is "image_" followed by the current millisecond count.
					String saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
							"image_" + System.currentTimeMillis(), null);
					callback(callbackId, saved != null ? WebViewJavascriptBridge.success()
							: WebViewJavascriptBridge.error("not saved"));
				}
				catch (Exception e)
				{
					callback(callbackId, WebViewJavascriptBridge.error(e.getMessage()));
				}
			}
		}).start();
	}

	private static byte[] read(String url) throws Exception
	{
		// For a data URL, everything after the first comma is decoded as base64. A URL with no
		// comma has indexOf return -1, so decoding starts at index 0 and covers the whole string.
		if (url.startsWith("data:"))
			return Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = new URL(url).openStream())
		{
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1)
				bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}
}
