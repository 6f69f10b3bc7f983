/*
 * Supplies the network type without a Context by looking up the running Application.
 */
package com.soldatra.beiybdoctor.utils;

import android.app.Application;

/**
 * 手机状态。调用处没有 Context，用当前进程的 Application。
 */
public class PhoneUtil {

    /**
     * 当前网络类型，0 表示没有网络（见 NetWorkUtils.getAPNType）
     */
    public static int getNetworkType() {
        return NetWorkUtils.getAPNType(getApplication());
    }

    private static Application getApplication() {
        try {
            // Calls the hidden static ActivityThread.currentApplication through reflection; any
            // reflective failure becomes an IllegalStateException.
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
