/*
 * Pairs each platform permission group name with the runtime permissions requested under it; a
 * group constant and its array share a name prefix.
 */
package com.valvoza.shop.webcore.core.permission;

import android.Manifest;

/**
 * The permission groups PermissionMiddleActivity asks for, and the permissions of each.
 */
public class PermissionConstants
{
	public static final String CAMERA = Manifest.permission_group.CAMERA;
	public static final String LOCATION = Manifest.permission_group.LOCATION;
	public static final String RECORD_AUDIO = Manifest.permission_group.MICROPHONE;

	public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
	/**
	 * Location requests two permissions, fine and coarse; each other group requests one.
	 */
	public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION};
	public static final String[] RECORD_AUDIO_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
}
