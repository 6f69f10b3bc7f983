/*
 * Downloads an APK from a URL into external storage, shows its progress in a dialog and a custom
 * notification, and then hands the saved file to AppUtils.installApk. The OkHttp file callback
 * runs off the main thread and writes two shared fields: the percentage into progress, and, on
 * success, the saved file's path into urlString. A Timer posts message 0 every second to a
 * main-thread Handler, which reads those fields to refresh the UI. The Handler starts the install
 * only when progress is 100 and a path is present. On error, the timer, queued messages, dialog
 * and notification are all torn down.
 */
package com.soldatra.beiybdoctor.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.dialog.picker.DownLoadDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;

public class UpgradeTool {
    private NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews remoteViews;
    /**
     * The same id is passed to every notify and cancel, so each update replaces the one download
     * notification.
     */
    private int NOTIFY_ID = 0;
    private Timer timer;
    private int progress;
    private Context mContext;
    private String apkname = "";
    /**
     * Starts empty and is later set to the saved file's absolute path, not the request URL; a
     * non-empty value tells the handler that the file is written.
     */
    private String urlString = "";
    DownLoadDialog downLoadDialog ;
    public UpgradeTool(Context mContext) {
        this.mContext = mContext;
    }
    public void startDownload(String urlString) {
        // The notification must exist before the timer starts, because the first tick runs after
        // no delay and the handler dereferences notification without a null check.
        creatNotification(0);
        downloadFile(urlString);
        timerTask();
        downLoadDialog = new DownLoadDialog(mContext);
        downLoadDialog.show();
    }

    private void timerTask() {
        timer = new Timer();
        // First run after 0 ms, then every 1000 ms, until an install or an error cancels the
        // timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 0, 1000);     /*启动定时器*/
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == 0) {

                if (progress < 100) {
                    if (downLoadDialog != null) {
                        downLoadDialog.setProgress(progress);
                    }
                    Log.d("TAG", "还在下载:" + progress);
                    notification.contentView.setProgressBar(R.id.progressbar, 100, progress, false);
                    notification.contentView.setTextViewText(R.id.tv_progress, "进度:" + progress + "%");
                    notificationManager.notify(NOTIFY_ID, notification);
                } else if (progress == 100 && !TextUtils.isEmpty(urlString)) {
                    Log.d("TAG", "下载完成:" + progress);
                    if (downLoadDialog != null) {
                        if (downLoadDialog.isShowing())
                            downLoadDialog.dismiss();

                    }
                    // Lets the finished notification clear itself when the user taps it.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notification.contentView.setProgressBar(R.id.progressbar, 100, progress, false);
                    notification.contentView.setTextViewText(R.id.tv_progress, "进度:" + progress + "%");
                    notification.contentView.setTextViewText(R.id.name, "有宝助孕下载完成");
                    notificationManager.notify(NOTIFY_ID, notification);
                    AppUtils.installApk(mContext, urlString);
                    if (timer != null) timer.cancel();
                }else if(progress==100){
                    if (downLoadDialog != null) {
                        if (downLoadDialog.isShowing())
                            downLoadDialog.dismiss();

                    }
                }
            }
        }
    };

    public void creatNotification(int progress) {
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.icon = R.drawable.iv_logo;//通知消息图标
        notification.tickerText = "有宝助孕开始下载...";
        remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.download_notification_layout);// 参数1是包名而不是类名，参数2是布局文件的id
        remoteViews.setTextViewText(R.id.name, "有宝助孕正在下载...");
        remoteViews.setTextViewText(R.id.tv_progress, progress + "%");
        remoteViews.setImageViewResource(R.id.image, R.drawable.iv_logo);
        remoteViews.setProgressBar(R.id.progressbar, 100, progress, false);
        notification.contentView = remoteViews;
        notificationManager.notify(NOTIFY_ID, notification);//显示通知

    }

    public void downloadFile(String urlString) {
        apkname = urlString.split("/")[urlString.split("/").length - 1];
        Log.d("TAG", "名字：" + apkname);
        OkHttpUtils
                .get()
                .url(urlString)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), urlString.split("/")[urlString.split("/").length - 1]) {


                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {

                        // Converts the 0–1 fraction to a truncated percentage, for example 0.457
                        // becomes 45.
                        int progress1 = (int) (progress * 100);
                        Log.d("TAG", "inProgress :"+progress1);
                        UpgradeTool.this.progress = progress1;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("TAG", "onError :" + e.getMessage());
                        if (timer != null) timer.cancel();
                        // Drops ticks already queued, so the handler does not touch the
                        // notification after it is cancelled.
                        handler.removeMessages(0);
                        if (downLoadDialog != null && downLoadDialog.isShowing()) {
                            downLoadDialog.dismiss();
                        }
                        if (notificationManager != null) notificationManager.cancel(NOTIFY_ID);
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        Log.d("TAG", "onResponse :" + response.getAbsolutePath());
                        // This assignment is the completion signal that the handler polls for.
                        UpgradeTool.this.urlString = response.getAbsolutePath();
                    }

                });
    }
}
