/*
 * Static holder for the application context and the logged-in account; clear resets only the
 * account.
 */
package com.soldatra.beiybdoctor.netease;

import android.content.Context;

/**
 * 网易云信的全局缓存：应用的Context和当前登录的云信帐号
 */
public class DemoCache {

    private static Context context;

    private static String account;

    public static void clear() {
        account = null;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // Stores the application context, so passing an Activity does not keep that Activity. This
        // must run before any code that reads getContext.
        DemoCache.context = context.getApplicationContext();
    }
}
