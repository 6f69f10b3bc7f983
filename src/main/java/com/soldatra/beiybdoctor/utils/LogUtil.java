/*
 * Forwards messages to android.util.Log under one tag, checking Constants.ShowLog on each call.
 */
package com.soldatra.beiybdoctor.utils;

import android.util.Log;

import com.soldatra.beiybdoctor.constants.Constants;

/**
 * 日志工具类：只在 Constants.ShowLog 打开时输出，全部使用同一个 TAG。
 */
public class LogUtil {

    private static final String TAG = "beiybdoctor";

    public static void d(String msg) {
        if (Constants.ShowLog) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (Constants.ShowLog) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (Constants.ShowLog) {
            Log.e(TAG, msg);
        }
    }

    /**
     * 调试信息
     */
    public static void dmsg(String msg) {
        // Logs at debug level exactly as d does.
        if (Constants.ShowLog) {
            Log.d(TAG, msg);
        }
    }

    /**
     * 一般信息
     */
    public static void msg(String msg) {
        // Logs at info level exactly as i does.
        if (Constants.ShowLog) {
            Log.i(TAG, msg);
        }
    }
}
