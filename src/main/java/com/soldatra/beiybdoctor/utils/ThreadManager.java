/*
 * Gives the app one handler bound to the main looper for running work on the UI thread.
 */
package com.soldatra.beiybdoctor.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程切换：在应用启动时 init，之后任何线程都可以用 runOnUIThread 把任务放到主线程执行。
 */
public class ThreadManager {

    /**
     * The holder class defers creating the instance until getInstance first runs, and class
     * initialization makes that thread-safe.
     */
    private static class ThreadManagerHolder {
        private static final ThreadManager INSTANCE = new ThreadManager();
    }

    private Handler mMainHandler;

    public static ThreadManager getInstance() {
        return ThreadManagerHolder.INSTANCE;
    }

    public void init() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * 已在主线程时直接执行，否则投递到主线程
     */
    public void runOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread the task runs synchronously, before this method returns.
            runnable.run();
        } else {
            // init must have run before this point is reached from a background thread; otherwise
            // the handler is still null.
            mMainHandler.post(runnable);
        }
    }
}
