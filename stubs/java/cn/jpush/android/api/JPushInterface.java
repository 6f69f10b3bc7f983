/*
 * Plain stand-in for JPush (cn.jpush.android.api), which Maven Central does not serve; a push
 * service is a host. Nothing is sent: the calls are recorded in static state a run can read.
 */
package cn.jpush.android.api;

import android.content.Context;

/**
 * Records the push calls: whether init ran, the debug flag, the current alias and its sequence
 * number, whether push is stopped and how often notifications were cleared.
 */
public class JPushInterface {

    private static boolean inited;
    private static boolean debugMode;
    private static String alias;
    private static int aliasSequence;
    private static boolean pushStopped;
    private static int clearAllNotificationsCount;

    private JPushInterface() {
    }

    public static synchronized void init(Context context) {
        inited = true;
    }

    public static synchronized void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Sets the alias this device is reached by; sequence numbers the request.
     */
    public static synchronized void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        aliasSequence = sequence;
    }

    public static synchronized void stopPush(Context context) {
        pushStopped = true;
    }

    public static synchronized void resumePush(Context context) {
        pushStopped = false;
    }

    public static synchronized boolean isPushStopped(Context context) {
        return pushStopped;
    }

    public static synchronized void clearAllNotifications(Context context) {
        clearAllNotificationsCount++;
    }

    /**
     * For a run to read: whether init was called.
     */
    public static synchronized boolean isInited() {
        return inited;
    }

    /**
     * For a run to read: the last setDebugMode.
     */
    public static synchronized boolean isDebugMode() {
        return debugMode;
    }

    /**
     * For a run to read: the alias last set, or null.
     */
    public static synchronized String getRecordedAlias() {
        return alias;
    }

    /**
     * For a run to read: the sequence number of the last setAlias.
     */
    public static synchronized int getRecordedAliasSequence() {
        return aliasSequence;
    }

    /**
     * For a run to read: how often clearAllNotifications was called.
     */
    public static synchronized int getClearAllNotificationsCount() {
        return clearAllNotificationsCount;
    }
}
