/*
 * Static helpers that start an activity from the intent getPage returns, optionally after a
 * CallBack edits it, or start it for a result with a request code. Each call stores that intent in
 * the shared static sIntent, and nothing is started when it is null.
 */
package com.soldatra.beiybdoctor.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 描    述: Activity跳转传值辅助类
 */
public class PageSkipHelper {

    private static Intent sIntent;

    public static void skip(Context mContext, int id) {
        sIntent = getPage(mContext, id);
        if (sIntent != null) {
            mContext.startActivity(sIntent);
        }
    }

    public static void skip(Context mContext, int id, CallBack callBack) {
        sIntent = getPage(mContext, id);
        if (sIntent != null) {
            mContext.startActivity(callBack.getParameter(sIntent));
        }
    }

    public static void skipForResult(Activity mActivity, int id, int requestCode) {
        sIntent = getPage(mActivity, id);
        if (sIntent != null) {
            mActivity.startActivityForResult(sIntent, requestCode);
        }
    }

    public static void  skipForResult(Activity mActivity, int id, int requestCode, CallBack callBack) {
        sIntent = getPage(mActivity, id);
        if (sIntent != null) {
            mActivity.startActivityForResult(callBack.getParameter(sIntent), requestCode);
        }
    }

    private static Intent getPage(Context mContext, int id) {
        // The id argument isn't used; the value currently held in sIntent is returned.
        return sIntent;
    }

    /**
     * Receives the intent before launch and returns the intent to start, which may be the same
     * instance with extras added.
     */
    public interface CallBack {
        Intent getParameter(Intent intent);
    }
}
