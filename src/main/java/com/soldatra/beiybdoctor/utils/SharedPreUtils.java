/*
 * Stores and reads login values in the private "config" preferences file. Every method reopens
 * that file into the static sharedPre field, so no setup call is needed first.
 */
package com.soldatra.beiybdoctor.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreUtils {
	
	public class PreKey{
		public final static String USERID = "userId";
	}
	
	private static SharedPreferences sharedPre;
	
	public static void saveShared(Context context, String key, Object obj){
		sharedPre = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPre.edit();
		 // Only String, Integer and Boolean values are written; any other type, or null, falls
		 // through, and commit still runs with no change.
		 if (obj instanceof String) {  
			 edit.putString(key, obj.toString());  
		    } else if (obj instanceof Integer) {  
		    	edit.putInt(key, (Integer) obj);  
		    } else if (obj instanceof Boolean) {  
		    	edit.putBoolean(key, (Boolean) obj);
		    }
		 // commit writes synchronously and returns only after the write ends.
		 edit.commit();
	}
	
	public static String getSharedStr(Context context, String key, String default_value){
		sharedPre = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		String str = sharedPre.getString(key, default_value);
		return str;
	}
	
	public static int getSharedInt(Context context, String key, int default_value){
		sharedPre = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		int obj = sharedPre.getInt(key, default_value);
		return obj;
	}

	/**
	 * 清除登录信息
	 */
	public static void clearUserInfo(Context context) {
		sharedPre = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPre.edit();
		// Removes only these four keys; the userId key named in PreKey stays stored.
		edit.remove("userName");
		edit.remove("password");
		edit.remove("companyId");
		edit.remove("company");
		edit.commit();
	}
}
