/*
 * Reports connectivity from the ConnectivityManager's active network.
 */
package com.soldatra.beiybdoctor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkUtils {

    /** 没有网络 */
    private static final int NETTYPE_NONE = 0;
    /** WIFI网络 */
    private static final int NETTYPE_WIFI = 1;
    /** 移动网络 */
    private static final int NETTYPE_MOBILE = 2;

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型：0 没有网络，1 WIFI，2 移动网络
     */
    public static int getAPNType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NETTYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETTYPE_WIFI;
        }
        // Any connected network that is not Wi-Fi, such as Ethernet, is reported as mobile.
        return NETTYPE_MOBILE;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like no active network, so both public methods
        // then report no connection.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
