package com.valvoza.shop.webcore.core.bridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.valvoza.shop.webcore.core.uicontroller.UiController;
import com.valvoza.shop.webcore.core.uicontroller.UiHandler;
import com.valvoza.shop.webcore.jssdk.core.JsHandlerManager;
import com.valvoza.shop.webcore.jssdk.core.JsHandlerRegistry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge between the page and the app. The page calls
 * {@code ValvoZaBridge.call(name, data, callback)} (or {@code ValvoZaNative.postMessage(name,
 * json, callbackId)} directly); the call goes to the handler registered under that name, or, for
 * "login" and "outLink", to the app's listener. Answers and events go back to the page through
 * {@code ValvoZaBridge.receive(message)}, which the script injected after each page load defines.
 */
public class WebViewJavascriptBridge
{
	public static final String JS_OBJECT_NAME = "ValvoZaNative";

	private static final String BRIDGE_SCRIPT = "(function(){if(window.ValvoZaBridge)return;"
			+ "var callbacks={},listeners={},seq=0;"
			+ "window.ValvoZaBridge={"
			+ "call:function(name,data,callback){var id='';"
			+ "if(callback){id='cb'+(++seq);callbacks[id]=callback;}"
			+ "ValvoZaNative.postMessage(name,JSON.stringify(data||{}),id);},"
			+ "on:function(event,listener){listeners[event]=listener;},"
			+ "receive:function(message){"
			+ "if(message.callbackId){var f=callbacks[message.callbackId];delete callbacks[message.callbackId];"
			+ "if(f)f(message.data);}"
			+ "else if(listeners[message.event]){listeners[message.event](message.data);}}};"
			+ "document.dispatchEvent(new Event('ValvoZaBridgeReady'));})();";

	private WebView webView;
	private Activity activity;
	private UiController uiController;
	private UiHandler uiHandler = new UiHandler();
	private JsBridgeListener jsBridgeListener;

	private boolean backGestureEnabled;
	private String loginCallbackId;

	/**
	 * @param uiController the default UI, or null when the web view has none
	 */
	public WebViewJavascriptBridge(Activity activity, WebView webView, UiController uiController)
	{
		this.activity = activity;
		this.webView = webView;
		this.uiController = uiController;
		webView.addJavascriptInterface(this, JS_OBJECT_NAME);
	}

	/**
	 * Called by the page, on a background thread.
	 */
	@JavascriptInterface
	public void postMessage(final String name, final String data, final String callbackId)
	{
		uiHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				dispatch(name, data, callbackId);
			}
		});
	}

	private void dispatch(String name, String data, String callbackId)
	{
		JSONObject json;
		try
		{
			json = data == null || data.isEmpty() ? new JSONObject() : new JSONObject(data);
		}
		catch (JSONException e)
		{
			callback(callbackId, error("bad data: " + e.getMessage()));
			return;
		}
		if ("login".equals(name))
		{
			// Answered when the app syncs the token or cancels the login.
			loginCallbackId = callbackId;
			notifyApp(JsBridgeListener.LOGIN_ACTION, json);
			return;
		}
		if ("outLink".equals(name))
		{
			String url = json.optString("url");
			try
			{
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			catch (ActivityNotFoundException e)
			{
				callback(callbackId, error("no app opens " + url));
				return;
			}
			notifyApp(JsBridgeListener.OUT_LINK_ACTION, url);
			callback(callbackId, success());
			return;
		}
		JsHandlerManager handler = JsHandlerRegistry.get(name);
		if (handler == null)
		{
			callback(callbackId, error("no handler " + name));
			return;
		}
		handler.handle(json, callbackId);
	}

	/**
	 * Defines ValvoZaBridge in the page; run after each page load.
	 */
	public void injectScript()
	{
		webView.evaluateJavascript(BRIDGE_SCRIPT, null);
	}

	/**
	 * Answers a call of the page; a call without a callback id gets no answer.
	 */
	public void callback(String callbackId, Object data)
	{
		if (callbackId == null || callbackId.isEmpty())
			return;
		send("callbackId", callbackId, data);
	}

	/**
	 * Sends an event to the listener the page set with ValvoZaBridge.on.
	 */
	public void sendEvent(String event, Object data)
	{
		send("event", event, data);
	}

	private void send(String kind, String name, Object data)
	{
		final JSONObject message = new JSONObject();
		try
		{
			message.put(kind, name);
			message.put("data", data == null ? JSONObject.NULL : data);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return;
		}
		uiHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				webView.evaluateJavascript("window.ValvoZaBridge&&ValvoZaBridge.receive(" + message + ")", null);
			}
		});
	}

	public void notifyApp(int action, Object data)
	{
		if (jsBridgeListener != null)
			jsBridgeListener.onJsInteract(action, new JsCallbackResponse(data));
	}

	/**
	 * Answers the page's pending login call, if there is one; false when there was none.
	 */
	public boolean answerLogin(boolean success)
	{
		if (loginCallbackId == null)
			return false;
		callback(loginCallbackId, success ? success() : error("login cancelled"));
		loginCallbackId = null;
		return true;
	}

	public void setJsBridgeListener(JsBridgeListener jsBridgeListener)
	{
		this.jsBridgeListener = jsBridgeListener;
	}

	public boolean hasJsBridgeListener()
	{
		return jsBridgeListener != null;
	}

	public WebView getWebView()
	{
		return webView;
	}

	public UiController getUiController()
	{
		return uiController;
	}

	public boolean isBackGestureEnabled()
	{
		return backGestureEnabled;
	}

	public void setBackGestureEnabled(boolean backGestureEnabled)
	{
		this.backGestureEnabled = backGestureEnabled;
	}

	public static JSONObject success()
	{
		return result(true, null);
	}

	public static JSONObject error(String message)
	{
		return result(false, message);
	}

	private static JSONObject result(boolean success, String message)
	{
		JSONObject result = new JSONObject();
		try
		{
			result.put("success", success);
			if (message != null)
				result.put("message", message);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return result;
	}
}
