package com.valvoza.shop.webcore.core.uicontroller;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the UI thread; the page's bridge calls arrive on a background thread.
 */
public class UiHandler extends Handler
{
	public UiHandler()
	{
		super(Looper.getMainLooper());
	}
}
