package com.valvoza.shop.webcore.core.uicontroller;

import android.view.View;

/**
 * The library's own UI around the web view: the top loading indicator and the forward button.
 */
public interface UiController
{
	void setProgress(int newProgress);

	void setForwardButtonVisible(boolean visible);

	void setOnForwardClickListener(View.OnClickListener listener);
}
