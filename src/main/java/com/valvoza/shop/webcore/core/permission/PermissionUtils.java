package com.valvoza.shop.webcore.core.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.lang.reflect.Method;

/**
 * Reads whether an app-op is allowed, for systems before runtime permissions.
 */
public class PermissionUtils
{
	/**
	 * Before API 19 there are no app-ops and a permission is granted at install. The op is checked
	 * through AppOpsManager's checkOpNoThrow(int, int, String), which the SDK does not publish.
	 */
	public static boolean isGranted(Context context, int op)
	{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
			return true;
		AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
		try
		{
			Method checkOp = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
			return (int) checkOp.invoke(appOps, op, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
}
