package com.valvoza.shop.webcore.core.bridge;

/**
 * The app's side of the JS bridge: gets the page's requests that only the app can answer.
 */
public interface JsBridgeListener
{
	/** The page shares content; the response data is the share content. */
	int SHARE_ACTION = 1;
	/** The page asks the app to log in and sync the login state again. */
	int LOGIN_ACTION = 2;
	/** The page asks the app to open one of its own pages; the response data is the page's parameters. */
	int NAT_PAGE_JUMP_ACTION = 3;
	/** The page sets its title; the response data is the title. */
	int TITLE_ACTION = 4;
	/** The page opened an outside link; the response data is the link. */
	int OUT_LINK_ACTION = 5;

	void onJsInteract(int action, JsCallbackResponse response);
}
