/*
 * Wraps one process-wide SharedPreferences file behind static put and get calls that choose the
 * typed accessor from the runtime class of the value or default. init must run first and opens the
 * file once; until then put returns false without writing. Boolean, Float, Long, Integer and
 * String are handled.
 */
package com.valvoza.shop.webcore.core.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceCache
{
	private static PreferenceCache instance;
	private static SharedPreferences preferences;

	private PreferenceCache(Context context, String fileName)
	{
		preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public static void init(Context context, String fileName)
	{
		// A second init is ignored, so a later call with another file name keeps the first file.
		if (instance == null)
			instance = new PreferenceCache(context, fileName);
	}

	public static boolean put(String key, Object value)
	{
		boolean flag = false;
		if (preferences == null)
			return flag;
		SharedPreferences.Editor editor = preferences.edit();
		// value must not be null, since its class picks the editor method; an Integer 5 goes
		// through putInt.
		String type = value.getClass().getSimpleName();
		try
		{
			switch (type)
			{
				case "Boolean":
					editor.putBoolean(key, (boolean) value);
					break;
				case "Float":
					editor.putFloat(key, (float) value);
					break;
				case "Long":
					editor.putLong(key, (long) value);
					break;
				case "Integer":
					editor.putInt(key, (int) value);
					break;
				case "String":
					editor.putString(key, (String) value);
					break;
				default:
					return flag;
			}
			// Unmatched types such as Double return false above without storing anything.
			flag = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Also reached after a caught exception, applying whatever edit was made before it.
		editor.apply();
		return flag;
	}

	public static Object get(String key, Object defaultValue)
	{
		if (preferences == null)
			return false;
		// unsupported types come back as the given default value
		Object result = defaultValue;
		// The default's class fixes the read type, so a default of 0L reads a long even when the
		// key holds an int, which then lands in the catch.
		String type = defaultValue.getClass().getSimpleName();
		try
		{
			switch (type)
			{
				case "Boolean":
					result = preferences.getBoolean(key, (boolean) defaultValue);
					break;
				case "Float":
					result = preferences.getFloat(key, (float) defaultValue);
					break;
				case "Long":
					result = preferences.getLong(key, (long) defaultValue);
					break;
				case "Integer":
					result = preferences.getInt(key, (int) defaultValue);
					break;
				case "String":
					result = preferences.getString(key, (String) defaultValue);
					break;
			}
		}
		catch (Exception e)
		{
			// A failed cast or a stored value of another type yields the default.
			result = defaultValue;
			e.printStackTrace();
		}
		return result;
	}
}
