package com.valvoza.shop.webcore.core.uicontroller;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * The default UI, built in code: a frame holding the web view, a thin loading indicator along its
 * top edge (only when an indicator color was given) and a forward button at its top right, hidden
 * until the page asks for it.
 */
public class DefaultUiController implements UiController
{
	private FrameLayout layout;
	private ProgressBar indicator;
	private ImageView forwardButton;

	/**
	 * @param indicatorColor the indicator's color, or null for no indicator
	 */
	public DefaultUiController(Context context, View webView, Integer indicatorColor)
	{
		float density = context.getResources().getDisplayMetrics().density;
		layout = new FrameLayout(context);
		layout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		if (indicatorColor != null)
		{
			indicator = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
			indicator.setMax(100);
			indicator.setProgressDrawable(new ClipDrawable(new ColorDrawable(indicatorColor), Gravity.START,
					ClipDrawable.HORIZONTAL));
			indicator.setVisibility(View.GONE);
			layout.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (3 * density), Gravity.TOP));
		}

		int size = (int) (40 * density);
		forwardButton = new ImageView(context);
		forwardButton.setImageResource(android.R.drawable.ic_menu_share);
		forwardButton.setScaleType(ImageView.ScaleType.CENTER);
		forwardButton.setVisibility(View.GONE);
		layout.addView(forwardButton, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
	}

	/**
	 * The view to put into the web parent.
	 */
	public View getLayout()
	{
		return layout;
	}

	@Override
	public void setProgress(int newProgress)
	{
		if (indicator == null)
			return;
		indicator.setProgress(newProgress);
		indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setForwardButtonVisible(boolean visible)
	{
		forwardButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setOnForwardClickListener(View.OnClickListener listener)
	{
		forwardButton.setOnClickListener(listener);
	}
}
