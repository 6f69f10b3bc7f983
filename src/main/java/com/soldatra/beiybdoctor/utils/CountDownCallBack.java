/*
 * Optional hooks for CountDownUtil timers; each gets the timer name and does nothing unless
 * overridden.
 */
package com.soldatra.beiybdoctor.utils;

/**
 * 对应CountDownUtil统一管理多个CountDownTimer
 */

public abstract class CountDownCallBack {

    public CountDownCallBack() {

    }


    public void onStart(String name) {

    }

    public void onTick(String name, long millisUntilFinished) {

    }

    public void onFinish(String name) {

    }
}
