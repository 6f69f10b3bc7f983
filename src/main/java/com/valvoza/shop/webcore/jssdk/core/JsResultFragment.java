package com.valvoza.shop.webcore.jssdk.core;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;

import com.valvoza.shop.webcore.jssdk.JsSdkInitializer;

/**
 * A fragment without a view, added to the activity that shows the page, so that handlers can start
 * an activity for a result and get that result without the activity passing it on.
 */
public class JsResultFragment extends Fragment
{
	private static final String TAG = "valvoza_js_result";

	/**
	 * False when the context is no activity, so nothing was started.
	 */
	public static boolean startForResult(Context context, Intent intent, int requestCode)
	{
		if (!(context instanceof Activity))
			return false;
		FragmentManager manager = ((Activity) context).getFragmentManager();
		JsResultFragment fragment = (JsResultFragment) manager.findFragmentByTag(TAG);
		if (fragment == null)
		{
			fragment = new JsResultFragment();
			manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
			manager.executePendingTransactions();
		}
		fragment.startActivityForResult(intent, requestCode);
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		JsSdkInitializer.handleActivityResult(requestCode, resultCode == Activity.RESULT_OK ? data : null);
	}
}
