package com.hyphenate.util;

import android.util.Log;

/**
 * Stand-in for the Easemob (Hyphenate) IM SDK: its log, written to the platform log.
 */
public class EMLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
