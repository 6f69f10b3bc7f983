// Stand-in for Umeng's statistics agent (the served jars fail the JVM's bytecode verifier, and the
// statistics service is a host): the events, pages and sign-in are recorded in memory, nothing is sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    private static final List<String> records = new ArrayList<>();

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        record("scenario " + type);
    }

    public static void onProfileSignIn(String id) {
        record("sign-in " + id);
    }

    public static void onEvent(Context context, String event, String label) {
        record("event " + event + " " + label);
    }

    public static void onPageStart(String page) {
        record("page-start " + page);
    }

    public static void onPageEnd(String page) {
        record("page-end " + page);
    }

    public static void onResume(Context context) {
        record("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("pause " + context.getClass().getSimpleName());
    }

    /**
     * What the app has recorded, oldest first.
     */
    public static synchronized List<String> getRecords() {
        return new ArrayList<>(records);
    }

    private static synchronized void record(String what) {
        records.add(what);
    }
}
