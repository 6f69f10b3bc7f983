/*
 * Keeps one shared map from session id to its online-status observer, and getInstance creates the
 * single instance on the first call.
 */
package com.soldatra.beiybdoctor.netease.doodle;

import java.util.HashMap;
import java.util.Map;

/**
 * 白板会话的中心：按会话登记网络上线提醒的观察者
 */
public class TransactionCenter {

    private static TransactionCenter instance;

    private final Map<String, OnlineStatusObserver> onlineStatusObservers = new HashMap<>();

    public static synchronized TransactionCenter getInstance() {
        if (instance == null) {
            instance = new TransactionCenter();
        }
        return instance;
    }

    public void registerOnlineStatusObserver(String sessionId, OnlineStatusObserver observer) {
        // Registering again for the same session id replaces the earlier observer.
        onlineStatusObservers.put(sessionId, observer);
    }
}
