/*
 * Registers the JavaScript SDK handlers in the shared JsHandlerRegistry, hands it the bridge, and
 * routes activity results back to the handlers that pick images and scan QR codes. init must run
 * before handleActivityResult can find a handler, and each init empties the registry and registers
 * fresh instances, so the most recent context and bridge are the ones in use.
 */
package com.valvoza.shop.webcore.jssdk;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.jssdk.base.DebugModeHandler;
import com.valvoza.shop.webcore.jssdk.base.DeviceInfoHandler;
import com.valvoza.shop.webcore.jssdk.base.HeartbeatHandler;
import com.valvoza.shop.webcore.jssdk.base.NavigationTitleHandler;
import com.valvoza.shop.webcore.jssdk.base.ScanQRCodeHandler;
import com.valvoza.shop.webcore.jssdk.core.JsHandlerManager;
import com.valvoza.shop.webcore.jssdk.core.JsHandlerRegistry;
import com.valvoza.shop.webcore.jssdk.image.handler.ChooseImageHandler;
import com.valvoza.shop.webcore.jssdk.image.handler.PreviewImageHandler;
import com.valvoza.shop.webcore.jssdk.image.handler.SaveImageHandler;
import com.valvoza.shop.webcore.jssdk.nat.handler.AppJumpConfigHandler;
import com.valvoza.shop.webcore.jssdk.nat.handler.NatPageJumpHandler;
import com.valvoza.shop.webcore.jssdk.page.handler.BackGestureHandler;
import com.valvoza.shop.webcore.jssdk.page.handler.CapabilityFlagHandler;
import com.valvoza.shop.webcore.jssdk.page.handler.ClosePageHandler;
import com.valvoza.shop.webcore.jssdk.page.handler.ForwardButtonHandler;
import com.valvoza.shop.webcore.jssdk.page.handler.GoBackHandler;
import com.valvoza.shop.webcore.jssdk.page.handler.HideForwardButtonHandler;
import com.valvoza.shop.webcore.jssdk.page.handler.RefreshHandler;
import com.valvoza.shop.webcore.jssdk.page.handler.ShareContentHandler;
import com.valvoza.shop.webcore.jssdk.page.handler.ShowForwardButtonHandler;
import com.valvoza.shop.webcore.jssdk.page.handler.StatusBarHandler;
import com.valvoza.shop.webcore.zxing.android.CaptureActivity;

public class JsSdkInitializer
{
	/**
	 * Application context from the latest init, kept static so it outlives the context passed in.
	 */
	public static Context appContext;

	public static void init(Context context, WebViewJavascriptBridge bridge)
	{
		appContext = context.getApplicationContext();
		// Emptied first so a repeated init starts from no registrations before adding new
		// instances.
		JsHandlerRegistry.clear();
		JsHandlerRegistry.register(new HeartbeatHandler());
		JsHandlerRegistry.register(new DebugModeHandler());

		// These handlers get the context as passed rather than appContext; ShareContentHandler and
		// BackGestureHandler also get the bridge directly.
		JsHandlerRegistry.register(new DeviceInfoHandler(context));
		JsHandlerRegistry.register(new NavigationTitleHandler(context));
		JsHandlerRegistry.register(new GoBackHandler(context));
		JsHandlerRegistry.register(new RefreshHandler(context));
		JsHandlerRegistry.register(new ClosePageHandler(context));
		JsHandlerRegistry.register(new ShareContentHandler(context, bridge));
		JsHandlerRegistry.register(new CapabilityFlagHandler(context));
		JsHandlerRegistry.register(new ForwardButtonHandler(context));
		JsHandlerRegistry.register(new HideForwardButtonHandler(context));
		JsHandlerRegistry.register(new ShowForwardButtonHandler(context));
		JsHandlerRegistry.register(new StatusBarHandler(context));
		JsHandlerRegistry.register(new BackGestureHandler(context, bridge));

		JsHandlerRegistry.register(new ChooseImageHandler(context));
		JsHandlerRegistry.register(new PreviewImageHandler(context));
		JsHandlerRegistry.register(new SaveImageHandler(context));
		JsHandlerRegistry.register(new ScanQRCodeHandler(context));

		JsHandlerRegistry.register(new NatPageJumpHandler());
		JsHandlerRegistry.register(new AppJumpConfigHandler());

		JsHandlerRegistry.setBridge(bridge);

	}

	/**
	 * Only the request code picks the target; no result code is passed, so handlers judge the
	 * outcome from data alone, which may be null. Any other code is ignored.
	 */
	public static void handleActivityResult(int requestCode, @Nullable Intent data)
	{
		if (requestCode == ChooseImageHandler.REQUEST_CODE_CHOOSE)
		{
			// The key must match the name ChooseImageHandler is registered under, and the cast
			// assumes the entry found there is that class.
			JsHandlerManager chooseImageHandler = JsHandlerRegistry.get("chooseImage");
			if (chooseImageHandler != null)
			{
				((ChooseImageHandler) chooseImageHandler).handleResult(data);
			}
		}
		else if (requestCode == CaptureActivity.REQUEST_CODE_SCAN)
		{
			// Same lookup and cast rule, for the scanQRCode key and ScanQRCodeHandler.
			JsHandlerManager scanQRCodeHandler = JsHandlerRegistry.get("scanQRCode");
			if (scanQRCodeHandler != null)
			{
				((ScanQRCodeHandler) scanQRCodeHandler).handleResult(data);
			}
		}
	}
}
