/*
 * A started, unbound service that on Android 8.0 and later puts itself in the foreground. Each
 * start creates a notification channel named after the package and posts an ongoing notification,
 * so the system keeps the process running. On older releases onStartCommand does nothing beyond
 * the default, and onBind returns null, so the service can only be started, never bound.
 */
package com.soldatra.beiybdoctor.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.soldatra.beiybdoctor.R;

import java.util.Random;

public class ProjectionService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //android 8.0 以上以前台服务方式运行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The package name serves as both the channel id and its visible name; creating a
            // channel that already exists on a later start is allowed.
            String CHANNEL_ID = getPackageName();
            // IMPORTANCE_NONE keeps the channel silent, even though the notification itself asks
            // for high priority.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_ID,
                    NotificationManager.IMPORTANCE_NONE);
            channel.setLightColor(Color.BLUE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager service = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            service.createNotificationChannel(channel);
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.iv_logo)
                    .setContentTitle("应用程序正在后台运行")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .build();
            // The notification id is random on each start, so repeated starts do not reuse one id.
            startForeground(new Random().nextInt(), notification);

        }
        // Returns Service's default start mode, which decides whether the system restarts the
        // service after killing it.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
