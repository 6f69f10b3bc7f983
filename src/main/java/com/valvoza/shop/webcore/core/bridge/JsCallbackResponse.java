package com.valvoza.shop.webcore.core.bridge;

/**
 * What the page sent with a request to the app.
 */
public class JsCallbackResponse
{
	private Object responseData;

	public JsCallbackResponse(Object responseData)
	{
		this.responseData = responseData;
	}

	public Object getResponseData()
	{
		return responseData;
	}
}
