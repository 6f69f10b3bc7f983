/*
 * Stores account and token strings in the private NetEaseAuth preferences file, opened through
 * DemoCache's context on each call. DemoCache.setContext must have run first, or getContext
 * returns null.
 */
package com.soldatra.beiybdoctor.netease.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.soldatra.beiybdoctor.netease.DemoCache;

/**
 * 保存云信登录的帐号和token，应用启动时用来自动登录
 */
public class AuthPreferences {

    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        // Null when nothing has been saved.
        return getSharedPreferences().getString(KEY_USER_ACCOUNT, null);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return getSharedPreferences().getString(KEY_USER_TOKEN, null);
    }

    private static void saveString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is on disk when the method returns.
        editor.commit();
    }

    private static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("NetEaseAuth", Context.MODE_PRIVATE);
    }
}
