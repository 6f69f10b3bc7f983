/*
 * A Chronometer that counts from its latest start call rather than from creation.
 */
package com.soldatra.beiybdoctor.utils;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * 通话计时：每次 start 都从 00:00 开始计时。
 */
public class MyChronometer extends Chronometer {

    public MyChronometer(Context context) {
        super(context);
    }

    public MyChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyChronometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void start() {
        // Chronometer shows elapsedRealtime minus the base, so setting the base to now before
        // starting resets the display to zero.
        setBase(SystemClock.elapsedRealtime());
        super.start();
    }
}
