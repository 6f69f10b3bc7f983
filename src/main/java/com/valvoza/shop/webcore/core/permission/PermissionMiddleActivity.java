/*
 * Runs a runtime permission request for one named group inside a short-lived activity and reports
 * the outcome to a listener held in a static weak reference. Callers start it with the group name
 * as the "Permission" extra, optionally setting the listener first; onCreate maps the group to a
 * permission array and request code, and either the system dialog result or, below API 23, an
 * app-op check decides granted or denied. Each of those outcomes clears the listener and finishes
 * the activity.
 */
package com.valvoza.shop.webcore.core.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public class PermissionMiddleActivity extends Activity
{
	/**
	 * Static so it carries over from the caller into the new activity; being weak, a listener with
	 * no other strong reference may be collected, and then no callback is delivered.
	 */
	private static WeakReference<PermissionListener2> listener=null;
	private String requestedPermission;

	/**
	 * Leaves the listener as it is, so whatever listener was set earlier receives the result.
	 */
	public static void startCheckPermission(Activity context, String permission)
	{
		Intent intent = new Intent(context, PermissionMiddleActivity.class);
		intent.putExtra("Permission", permission);
		context.startActivity(intent);
	}

	public static void startCheckPermission(Activity context, String permission, PermissionListener2 listener)
	{
		PermissionMiddleActivity.listener = new WeakReference<>(listener);
		Intent intent = new Intent(context, PermissionMiddleActivity.class);
		intent.putExtra("Permission", permission);
		context.startActivity(intent);
	}

	public static void setPermissionListener(PermissionListener2 permissionListener)
	{
		PermissionMiddleActivity.listener = new WeakReference<>(permissionListener);
	}

	private void clearListener()
	{
		listener = null;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		requestedPermission = intent.getStringExtra("Permission");
		// A missing or empty extra ends the activity with no callback.
		if(TextUtils.isEmpty(requestedPermission))
		{
			clearListener();
			finish();
			return;
		}
		checkPermission(requestedPermission);
	}

	private void checkPermission(String permission)
	{
		checkPermissionGroup(permission);
	}

	/**
	 * A group other than these three requests nothing; it is reported as denied and the activity
	 * finishes.
	 */
	private void checkPermissionGroup(String permissionGroup)
	{
		// app-op codes and request codes per permission group
		if (permissionGroup.equals(PermissionConstants.CAMERA))
		{
			requestPermissions(permissionGroup, 26, 3001, PermissionConstants.CAMERA_PERMISSIONS);
		}
		else if (permissionGroup.equals(PermissionConstants.LOCATION))
		{
			requestPermissions(permissionGroup, 0, 3002, PermissionConstants.LOCATION_PERMISSIONS);
		}
		else if (permissionGroup.equals(PermissionConstants.RECORD_AUDIO))
		{
			requestPermissions(permissionGroup, 27, 3003, PermissionConstants.RECORD_AUDIO_PERMISSIONS);
		}
		else
		{
			if (listener != null && listener.get() != null)
				listener.get().onPermissionDenied(permissionGroup);
			clearListener();
			finish();
		}
	}

	private void requestPermissions(String group, int op, int requestCode, String[] permissions)
	{
		// Below API 23 there is no runtime dialog, so the result comes from
		// PermissionUtils.isGranted with the group's op code.
		if (Build.VERSION.SDK_INT < 23)
		{
			notifyResult(group, op);
		}
		else
		{
			ActivityCompat.requestPermissions(PermissionMiddleActivity.this, permissions, requestCode);
		}
	}

	private void notifyResult(String group, int op)
	{
		if(PermissionUtils.isGranted(this, op))
		{
			if (listener != null && listener.get() != null)
				listener.get().onPermissionGranted(group);
			listener=null;
			finish();
		}
		else
		{
			if (listener != null && listener.get() != null)
				listener.get().onPermissionDenied(group);
			listener=null;
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first entry is checked; an empty array, as when the request is interrupted,
		// counts as denied. requestCode is not compared, and the reported group is the one read in
		// onCreate.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
		{
			if (listener != null && listener.get() != null)
				listener.get().onPermissionGranted(requestedPermission);

		}
		else
		{
			if (listener != null && listener.get() != null)
				listener.get().onPermissionDenied(requestedPermission);
		}
		listener=null;
		finish();
	}

	public interface PermissionListener2
	{
		void onPermissionGranted(String permission);
		void onPermissionDenied(String permission);
	}
}
