/*
 * Fires onDoubleClick when two clicks come less than 500 ms apart. The last click time is static,
 * so clicks on any views using this class count together.
 */
package com.soldatra.beiybdoctor.base;

import android.view.View;

public abstract class BaseDoubleClickListener implements View.OnClickListener {
    private static long lastClickTime = 0;
    private static final long DOUBLE_TIME = 500;

    @Override
    public void onClick(View view) {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime < DOUBLE_TIME) {
            onDoubleClick(view);
        }
        lastClickTime = nowTime;
    }

    public abstract void onDoubleClick(View view);
}
