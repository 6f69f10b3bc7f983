/*
 * Shows custom-layout toasts and keeps one shared Toast in a static field, so a new call replaces
 * or reuses the last one. A Handler-posted task cancels that toast and clears the field. Each show
 * call first removes any pending dismissal. The four-argument version builds a fresh long toast at
 * the given gravity. The two-argument version reuses an existing toast and schedules its dismissal
 * after one second.
 */
package com.soldatra.beiybdoctor.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.soldatra.beiybdoctor.R;

/**
 * 高仿IOS消息提示框展示
 */

public class AllCustomToast {
    private static Toast mToast;

    /**
     * A no-argument Handler binds to the looper of the thread that loads this class, so that must
     * be the main thread.
     */
    private static Handler mHandler = new Handler();

    private static Runnable dismissToastTask = new Runnable() {
        @Override
        public void run() {
            mToast.cancel();
            mToast = null;
        }
    };

    /**
     * 高仿IOS样式的消息提示框
     * @param context
     */
    public static void showShortToast(Context context, String msg1,String msg2,int gravity,int height) {
        // 加载Toast布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_toast_layout, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(msg1);
        ((TextView) view.findViewById(R.id.tv_detail)).setText(msg2);
        // Drops any pending one-second dismissal so it cannot cancel the toast about to be shown.
        mHandler.removeCallbacks(dismissToastTask);
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        // Always true after the cancel above, so each call here builds a new toast with the
        // freshly filled view.
        if (mToast == null) {
            mToast = new Toast(context);
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.setGravity(gravity, 0, 0);
            mToast.setView(view);
        }
        mToast.show();
    }

    /**
     * 高仿IOS样式的消息提示框，短时间
     * @param context
     */
    public static void showShortToast(Context context, int height) {
        // 加载Toast布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_toast_layout, null);
        mHandler.removeCallbacks(dismissToastTask);
        // Unlike the other method, an existing toast keeps its old view and settings.
        if (mToast == null) {
            mToast = new Toast(context);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.BOTTOM, 0, 150);
            mToast.setView(view);
        }

        // Cancels the toast after 1000 ms instead of letting its duration run out.
        mHandler.postDelayed(dismissToastTask, 1000);

        mToast.show();
    }
}
