/*
 * Stores strings and booleans in one private SharedPreferences file; every getter and setter opens
 * it by the same name, so keys from all callers share one namespace.
 */
package com.soldatra.beiybdoctor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地数据存储：登录信息、身份和开关都以键值存在同一个 SharedPreferences 文件里。
 */
public class LocalDataSettings {

    private static final String PREF_NAME = "local_data_settings";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
