/*
 * Answers a "getDeviceInfo" call with one flat JSON object. It holds the bridge's success fields
 * plus brand, model, system release, SDK level, screen size in pixels, density, package name, app
 * version, and the app and client ids from ValvoZaWeb. The context supplies the display metrics
 * and the package lookup.
 */
package com.valvoza.shop.webcore.jssdk.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.valvoza.shop.webcore.core.ValvoZaWeb;
import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.jssdk.core.JsHandlerManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers with the device, system and app the page runs in.
 */
public class DeviceInfoHandler extends JsHandlerManager
{
	private Context context;

	public DeviceInfoHandler(Context context)
	{
		this.context = context;
	}

	@Override
	public String getName()
	{
		return "getDeviceInfo";
	}

	@Override
	public void handle(JSONObject data, String callbackId)
	{
		JSONObject result = WebViewJavascriptBridge.success();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		try
		{
			result.put("brand", Build.BRAND);
			result.put("model", Build.MODEL);
			result.put("system", "Android " + Build.VERSION.RELEASE);
			result.put("sdkInt", Build.VERSION.SDK_INT);
			result.put("screenWidth", metrics.widthPixels);
			result.put("screenHeight", metrics.heightPixels);
			result.put("density", metrics.density);
			result.put("packageName", context.getPackageName());
			// If the package lookup throws, the remaining puts are skipped. The answer still goes
			// out, but without appVersion, appId and clientId.
			result.put("appVersion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
			result.put("appId", ValvoZaWeb.getAppId());
			result.put("clientId", ValvoZaWeb.getClientId());
		}
		catch (JSONException | PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		callback(callbackId, result);
	}
}
