/*
 * Decides whether the page behind a context is still alive enough to load images into.
 */
package com.soldatra.beiybdoctor.pageutils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * 页面生命周期：页面已关闭或正在关闭时不再加载图片。
 */
public class AndroidLifecycleUtils {

    public static boolean canLoadImage(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        if (context instanceof ContextWrapper) {
            Context base = ((ContextWrapper) context).getBaseContext();
            // Only one wrapper level is unwrapped; a base that is itself a wrapper falls through
            // to true.
            if (base instanceof Activity) {
                return canLoadImage(base);
            }
        }
        // Application and other non-activity contexts always allow loading.
        return true;
    }
}
