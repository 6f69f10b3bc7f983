/*
 * Static helpers that add or remove an Observer in a caller-owned list and deliver one value to
 * every observer in it; a null list, or a null observer when registering, is a no-op.
 */
package com.soldatra.beiybdoctor.receiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 观察者工具类
 */
public class ObserverUtils {

    /**
     * 注册观察者
     */
    public static <T> void registerObservers(List<Observer<T>> observers,
                                             Observer<T> observer, boolean register) {
        if (observers == null || observer == null) {
            return;
        }

        if (register) {
            // Duplicates are not checked, so registering twice means two calls per notify, and
            // remove drops only one occurrence.
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    /**
     * 通知观察者
     */
    public static <T> void notifyObservers(List<Observer<T>> observers, T t) {
        if (observers == null || observers.isEmpty()) {
            return;
        }

        int count = observers.size();
        // Iterating a snapshot lets onEvent register or unregister observers without a
        // ConcurrentModificationException; such changes apply from the next notify.
        List<Observer<T>> list = new ArrayList<Observer<T>>(count);
        list.addAll(observers);
        for (Observer<T> observer : list) {
            observer.onEvent(t);
        }
    }
}
