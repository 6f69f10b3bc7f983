/*
 * Lazily created singleton that hands out one EaseNotifier for new chat messages. The notifier is
 * built from DemoCache's context on first request, so DemoCache.setContext must have run first.
 * onNewMsg posts or replaces a single status-bar notification whose text depends on the message
 * type. It then calls vibrateAndPlayTone, which throttles itself so a burst of messages buzzes and
 * rings at most once per second.
 */
package com.soldatra.beiybdoctor.easemob.controller;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.netease.DemoCache;

/**
 * 环信聊天的界面帮助：新消息提醒
 */
public class EaseUI {

    private static EaseUI instance = null;
    private EaseNotifier notifier;

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    public synchronized EaseNotifier getNotifier() {
        if (notifier == null) {
            // Created once and reused, so its throttle time is shared by every caller of
            // getNotifier.
            notifier = new EaseNotifier(DemoCache.getContext());
        }
        return notifier;
    }

    /**
     * 新消息提醒：震动加提示音，通知栏通知
     */
    public static class EaseNotifier {

        private static final String CHANNEL_ID = "chat_message";
        /**
         * One fixed id, so each new notification replaces the previous one instead of adding
         * another. The same value is also the request code of the pending intent.
         */
        private static final int NOTIFY_ID = 341;
        /** 两次提醒的最短间隔，避免连续来消息时一直响 */
        private static final long MIN_INTERVAL = 1000;

        private Context appContext;
        /**
         * Time of the last alert in milliseconds. It starts at 0, so the first call always goes
         * through.
         */
        private long lastNotifyTime;

        EaseNotifier(Context context) {
            appContext = context.getApplicationContext();
        }

        /**
         * 震动并播放系统通知音
         */
        public synchronized void vibrateAndPlayTone(EMMessage message) {
            long now = System.currentTimeMillis();
            // Example: for calls at t, t+500 and t+1200 ms, the t+500 call returns early and the
            // t+1200 call plays. A skipped call does not move lastNotifyTime, so the window counts
            // from the last alert that played.
            if (now - lastNotifyTime < MIN_INTERVAL) {
                return;
            }
            lastNotifyTime = now;
            Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // Pattern in milliseconds: wait 0, vibrate 180, pause 80, vibrate 120; -1 plays it
                // once without repeating.
                vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
            }
            Ringtone ringtone = RingtoneManager.getRingtone(appContext,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        }

        /**
         * 不在当前聊天里的新消息：通知栏提醒，点开回到应用
         */
        public void onNewMsg(EMMessage message) {
            // Null when the package has no launcher activity; the notification is then posted
            // without a tap action.
            Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
            PendingIntent pendingIntent = intent == null ? null
                    : PendingIntent.getActivity(appContext, NOTIFY_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Needed on Android 8.0 and later, where a notification without a channel is not
                // shown. Creating a channel whose id already exists does not add a second one.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            Notification notification = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                    .setSmallIcon(R.drawable.iv_logo)
                    .setContentTitle("收到一条新消息")
                    .setContentText(getContent(message))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .build();
            manager.notify(NOTIFY_ID, notification);
            // The throttle covers only sound and vibration; the notification itself is updated on
            // every call.
            vibrateAndPlayTone(message);
        }

        private String getContent(EMMessage message) {
            switch (message.getType()) {
                case TXT:
                    // Text messages show their body, image and voice show a placeholder, and any
                    // other type gets empty text.
                    return ((EMTextMessageBody) message.getBody()).getMessage();
                case IMAGE:
                    return "[图片]";
                case VOICE:
                    return "[语音]";
                default:
                    return "";
            }
        }
    }
}
