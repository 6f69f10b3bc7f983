/*
 * Keeps Android CountDownTimers in one process-wide instance, grouped first by an owner key
 * (className) and then by timer name, so an owner can start, restart, stop and release its timers
 * by name. init must run once before any other method, because the others use the outer map
 * without a null check. createTimer builds and registers a timer that forwards ticks and finish to
 * a CountDownCallBack. startTimer restarts an existing timer or creates one, stopTimer cancels,
 * and releaseAllCountDownTimer cancels every timer for an owner and drops its entry.
 */
package com.soldatra.beiybdoctor.utils;

import android.os.CountDownTimer;

import java.util.HashMap;
import java.util.Map;

/*
 * 每个类对应的倒计时放在一起，用名称做区分的工具类
 *
 * 目前全部使用单例模式
 */
public class CountDownUtil{

    //静态内部类的单例模式，保证了线程安全，单例
    private static class CountDownUtilHelper {
        /**
         * The holder class loads only when getInstance first reads INSTANCE, and class
         * initialization runs once, so exactly one instance is created lazily without locking.
         */
        private static final CountDownUtil INSTANCE = new CountDownUtil();
    }

    /**
     * Outer key is the owner name, inner key the timer name; stays null until init runs.
     */
    private Map<String, Map<String, CountDownTimer>> simpleNameCountDownTimer = null;

    public void init() {
        // Repeated init calls keep the existing map and its timers.
        if (simpleNameCountDownTimer == null) {
            simpleNameCountDownTimer = new HashMap<>(16);
        }
    }

    public void initCountDownList(String simpleName) {
        if (!simpleNameCountDownTimer.containsKey(simpleName)) {

            Map<String,CountDownTimer> m = new HashMap<>(16);

            simpleNameCountDownTimer.put(simpleName,m);
        }
    }

    /**
     * 一般在onDestory中调用
     */

    public void releaseAllCountDownTimer(String simpleName) {
        if (simpleNameCountDownTimer != null && simpleNameCountDownTimer.containsKey(simpleName)) {

            Map<String, CountDownTimer> map =  simpleNameCountDownTimer.get(simpleName);

            if (map != null) {
                for (Map.Entry<String,CountDownTimer> entry : map.entrySet()) {
                    if (entry.getValue() != null) {

                        entry.getValue().cancel();
                    }
                }

                // Every timer is cancelled before the owner's entry is removed, so none of them
                // ticks after release.
                map.clear();
            }

            simpleNameCountDownTimer.remove(simpleName);
        }
    }

    /**
     * 获取单例
     * */

    public static CountDownUtil getInstance() {
        return CountDownUtilHelper.INSTANCE;
    }


    /**
     * 生产倒计时，并不会开始
     *
     * @param name 为了区分当前名称调用的相关方法和其他activity、fragment、presenter等注册了相同名称的方法
     */

    public CountDownTimer createTimer(String className, String name,
                                      long mMillisInFuture,
                                      long mCountdownInterval,
                                      CountDownCallBack mCallBack) {
        CountDownTimer mTimer;

        //当类没有初始化的时候，先初始化
        if (!simpleNameCountDownTimer.containsKey(className)) {

            initCountDownList(className);
        }

        //取出当前SimpleName 对应的所有CountDownList
        Map<String,CountDownTimer> currentTimerMap =  simpleNameCountDownTimer.get(className);

        // An existing name wins: the stored timer is returned, and the duration, interval and
        // callback passed in this call are ignored.
        if (currentTimerMap.containsKey(name)) {

             mTimer =currentTimerMap.get(name);
        } else {

            mTimer =  new CountDownTimer(mMillisInFuture, mCountdownInterval){
                public void onTick(long millisUntilFinished) {

                    if (mCallBack != null) {
                        mCallBack.onTick(name,millisUntilFinished);
                    }

                }

                public void onFinish() {
                    if (mCallBack != null) {
                        mCallBack.onFinish(name);
                    }
                };
            };

            currentTimerMap.put(name,mTimer);
        }

        return mTimer;
    }

    /**
     * 开始
     * */

    public void startTimer(String className, String name,
                           long mMillisInFuture,
                           long mCountdownInterval,
                           CountDownCallBack mCallBack) {

        //当类没有初始化的时候，先初始化
        if (!simpleNameCountDownTimer.containsKey(className)) {

            initCountDownList(className);
        }

        //取出当前SimpleName 对应的所有CountDownList
        Map<String,CountDownTimer> currentTimerMap =  simpleNameCountDownTimer.get(className);

        // A restart cancels then starts the stored timer, keeping the duration and callback fixed
        // when it was created; onStart fires after the start in both branches.
        if (currentTimerMap.containsKey(name)) {

            //如果已经存在这个倒计时暂停之后再执行~
            currentTimerMap.get(name).cancel();

            currentTimerMap.get(name).start();
        } else {

            //执行创建方法
            createTimer(className,name,mMillisInFuture,mCountdownInterval,mCallBack).start();
        }

        if (mCallBack != null) {

            mCallBack.onStart(name);
        }
    }

    /**
     * 开始
     *
     * @param className 注册倒计时的类的名称的管理
     * @param name      内容控制
     */

    public void startTimer(String className, String name) {

        //当类没有初始化的时候，先初始化
        if (!simpleNameCountDownTimer.containsKey(className)) {

            initCountDownList(className);
        }

        //取出当前SimpleName 对应的所有CountDownList
        Map<String,CountDownTimer> currentTimerMap =  simpleNameCountDownTimer.get(className);

        // Unlike the five-argument version, this never creates a timer, so an unknown name throws
        // NullPointerException.
        if (currentTimerMap.containsKey(name)) {

            //如果已经存在这个倒计时暂停之后再执行~
            currentTimerMap.get(name).cancel();

            currentTimerMap.get(name).start();
        } else {

            //如果没有找到被初始化过的就异常
            throw new NullPointerException(" CountDownTimer is not yet created, so create it before calling the startTimer two-parameter method ");
        }
    }

    /**
     * 停止
     *
     * @param className 注册倒计时的类的名称的管理
     * @param name      内容控制
     */

     public void stopTimer(String className, String name) {

         //当类没有初始化的时候，先初始化
         if (!simpleNameCountDownTimer.containsKey(className)) {

             initCountDownList(className);
         }

         //取出当前SimpleName 对应的所有CountDownList
         Map<String,CountDownTimer> currentTimerMap =  simpleNameCountDownTimer.get(className);

         // Cancelling leaves the timer registered, so a later startTimer runs it again from its
         // full duration.
         if (currentTimerMap.containsKey(name)) {

             //如果已经存在这个倒计时则暂停
             currentTimerMap.get(name).cancel();

         } else {

             //如果没有找到被初始化过的就异常
             throw new NullPointerException(" CountDownTimer is not yet created, so create it before calling the stopTimer two-parameter method ");
         }

    }


}
