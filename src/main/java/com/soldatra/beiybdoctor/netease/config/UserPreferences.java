/*
 * Reads and writes notification settings in the private NetEaseUser preferences file through
 * DemoCache's context. The status-bar config is kept as a JSON string holding two fields: the
 * small icon id and the sound.
 */
package com.soldatra.beiybdoctor.netease.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.soldatra.beiybdoctor.netease.DemoCache;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云信的用户设置：新消息提醒开关和通知栏提醒的配置
 */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "status_bar_notification_config";

    /**
     * 新消息提醒，默认打开
     */
    public static boolean getNotificationToggle() {
        return getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /**
     * 没有保存过时返回null
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        // Null means nothing has been saved yet, as distinct from a saved config.
        if (json == null) {
            return null;
        }
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing icon id reads as 0 and a missing sound as null.
            config.notificationSmallIconId = jsonObject.optInt("notificationSmallIconId");
            config.notificationSound = jsonObject.optString("notificationSound", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("notificationSmallIconId", config.notificationSmallIconId);
            // A null sound makes put remove the key, so the stored JSON has no sound entry and
            // getStatusConfig reads it back as null.
            jsonObject.put("notificationSound", config.notificationSound);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, jsonObject.toString());
        editor.commit();
    }

    private static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("NetEaseUser", Context.MODE_PRIVATE);
    }
}
