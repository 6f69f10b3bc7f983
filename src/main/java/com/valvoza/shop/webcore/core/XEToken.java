package com.valvoza.shop.webcore.core;

/**
 * The login state handed to the page: a cookie name and its value.
 */
public class XEToken
{
	private String tokenKey;
	private String tokenValue;

	public XEToken(String tokenKey, String tokenValue)
	{
		this.tokenKey = tokenKey;
		this.tokenValue = tokenValue;
	}

	public String getTokenKey()
	{
		return tokenKey;
	}

	public String getTokenValue()
	{
		return tokenValue;
	}
}
