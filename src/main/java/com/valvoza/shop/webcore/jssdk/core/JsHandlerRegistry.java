/*
 * Keeps one process-wide map from handler name to handler, plus the bridge they answer through.
 * Registering a name again replaces the earlier handler.
 */
package com.valvoza.shop.webcore.jssdk.core;

import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;

import java.util.HashMap;
import java.util.Map;

/**
 * The handlers the page can call, by name, and the bridge they answer through.
 */
public class JsHandlerRegistry
{
	private static final Map<String, JsHandlerManager> handlers = new HashMap<>();
	private static WebViewJavascriptBridge bridge;

	public static void register(JsHandlerManager handler)
	{
		handlers.put(handler.getName(), handler);
	}

	public static JsHandlerManager get(String name)
	{
		return handlers.get(name);
	}

	public static void clear()
	{
		handlers.clear();
		bridge = null;
	}

	public static void setBridge(WebViewJavascriptBridge bridge)
	{
		JsHandlerRegistry.bridge = bridge;
		// Only handlers already registered are given the bridge here. Handlers registered after
		// this call do not get it from this method.
		for (JsHandlerManager handler : handlers.values())
			handler.setBridge(bridge);
	}

	public static WebViewJavascriptBridge getBridge()
	{
		return bridge;
	}
}
