package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the NetEase IM SDK (NIM) stand-in: runs the SDK's callbacks and observers on the main
 * thread, after the call that caused them has returned, as the SDK does.
 */
public final class MainThread {

    private MainThread() {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
