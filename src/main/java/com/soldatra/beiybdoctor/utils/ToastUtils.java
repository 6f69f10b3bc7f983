/*
 * Wraps Toast.makeText with LENGTH_SHORT so callers show a brief message in one static call.
 */
package com.soldatra.beiybdoctor.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时提示
 */
public class ToastUtils {

    public static void toastShow(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
