/*
 * Offers an in-app upgrade: a dialog is shown when the server's version string differs from
 * "4.5.5", or unconditionally with a title, and confirming downloads a new package. The download
 * goes through Retrofit on the io thread and is written to a fixed file in the app's external
 * files directory. Once written, it is passed to the system installer only if its package name and
 * signatures match the installed app. Progress moves through static fields: the network
 * interceptor writes mProgress, and a one-second Handler loop in creatNotification reads it to
 * redraw a notification. A non-null notification both drives that loop and blocks a second
 * download.
 */
package com.soldatra.beiybdoctor.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.RemoteViews;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.api.YaoDXFApi;
import com.soldatra.beiybdoctor.constants.Constants;
import com.soldatra.beiybdoctor.dialog.UpgradeDialog;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;
import com.soldatra.beiybdoctor.network.LoggerInterceptor;
import com.soldatra.beiybdoctor.network.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UpgradeHelper {

    /**
     * Shared by all three upgrade overloads; each call replaces it, and the callbacks dismiss
     * whichever dialog was stored last.
     */
    private static UpgradeDialog mUpgradeDialog;
    private static NotificationManager notificationManager = null;
    private static Notification notification = null;
    private static File mNewVersionFile;
    /**
     * The same id is used for every notify and cancel, so only one download notification is shown
     * at a time.
     */
    private static int NOTIFY_ID = 0;

    /**
     * Written by the interceptor's progress callback and read by the Handler loop in
     * creatNotification; it is the only link between the download and the notification.
     */
    private static int mProgress;

    /**
     * 检测升级
     * @param context
     * @param upgrade_version
     * @param upgrade_url
     */
    public static void upgrade(final Context context, String upgrade_version, final String
            upgrade_url) {

        //版本比较
        if (!"4.5.5".equals(upgrade_version)) {
            // Confirming dismisses the dialog and starts the download; cancelling only dismisses
            // it.
            mUpgradeDialog = new UpgradeDialog(context, new DialogClick2() {
                @Override
                public void dialogOk() {
                    mUpgradeDialog.dismiss();
                    downloadNewVersion(context, upgrade_url);
                }

                @Override
                public void dialogCancel() {
                    mUpgradeDialog.dismiss();
                }
            });
            mUpgradeDialog.show();
        } else {
            ToastUtils.toastShow(context, "已经是最新版本！");
        }
    }

    /**
     * 检测升级
     * @param context
     * @param upgrade_version
     * @param upgrade_url
     * @param ifneedcompareVersion
     */
    public static void upgrade(final Context context, String upgrade_version, final String
            upgrade_url, boolean ifneedcompareVersion) {

        //版本比较
        if (!"4.5.5".equals(upgrade_version)) {
            mUpgradeDialog = new UpgradeDialog(context, new DialogClick2() {
                @Override
                public void dialogOk() {
                    mUpgradeDialog.dismiss();
                    downloadNewVersion(context, upgrade_url);
                }

                @Override
                public void dialogCancel() {
                    mUpgradeDialog.dismiss();
                }
            });
            mUpgradeDialog.show();
        } else if (!ifneedcompareVersion) {
            ToastUtils.toastShow(context, "已经是最新版本！");
        }
    }

    /**
     * 直接弹出升级对话框
     * @param title
     * @param context
     * @param upgrade_url
     */
    public static void upgrade(String title, final Context context, final String
            upgrade_url) {
        // No version comparison is made here; the dialog is always shown, with the given title.
        mUpgradeDialog = new UpgradeDialog(context, new DialogClick2() {
            @Override
            public void dialogOk() {
                mUpgradeDialog.dismiss();
                downloadNewVersion(context, upgrade_url);
            }

            @Override
            public void dialogCancel() {
                mUpgradeDialog.dismiss();
            }
        });
        mUpgradeDialog.setTitle(title);
        mUpgradeDialog.show();
    }


    /**
     * A non-null notification marks a download in progress, so repeated taps do not start a second
     * download. It is reset to null once progress reaches exactly 100 or the download fails.
     */
    private static void downloadNewVersion(final Context context, String url) {
       if (notification == null) {
           // This sets notification to non-null before any network work starts, so a second tap
           // during the download is ignored.
           creatNotification(context, 0);

           final OkHttpClient httpClient = new OkHttpClient().newBuilder()
                   .addInterceptor(new LoggerInterceptor("Network-->", new ProgressListener() {
                       @Override
                       public void onProgress(long currentBytes, long contentLength, boolean done) {
                           // Example: 512000 of 1024000 bytes gives 50.0, stored as 50. The int
                           // cast truncates, so 1023999 bytes still gives 99, and 100 is reached
                           // only when currentBytes equals contentLength.
                           double ss = currentBytes * 100.0 / contentLength;
                           mProgress = (int) ss;
                       }
                   }, false))
                   .build();
           final GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create();
           final RxJavaCallAdapterFactory rxJavaCallAdapterFactory = RxJavaCallAdapterFactory
                   .create();
           final Retrofit retrofit = new Retrofit.Builder().client(httpClient).baseUrl(Constants
                   .baseUrl).addConverterFactory(gsonConverterFactory).addCallAdapterFactory
                   (rxJavaCallAdapterFactory).build();
           final YaoDXFApi service = retrofit.create(YaoDXFApi.class);

           Subscriber<ResponseBody> subscriber = new Subscriber<ResponseBody>() {
               @Override
               public void onCompleted() {
               }

               // A failure is told to the user and ends the progress loop; clearing notification
               // lets a later upgrade attempt start a new download.
               @Override
               public void onError(Throwable e) {
                   notificationManager.cancel(NOTIFY_ID);
                   notification = null;
                   notificationManager = null;
                   ToastUtils.toastShow(context, "下载失败，请重试");
               }

               // Only a package that was written to disk on the io thread arrives here.
               @Override
               public void onNext(ResponseBody responseBody) {
                   LogUtil.i("FileSize=" + mNewVersionFile.length());
                   // The installer is launched only when the written package names this app and
                   // carries the same signatures as the installed copy.
                   if (mNewVersionFile != null && isSignedLikeInstalledApp(context, mNewVersionFile)) {
                       Intent intent = new Intent(Intent.ACTION_VIEW);
                       intent.setDataAndType(Uri.fromFile(mNewVersionFile), "application/vnd.android.package-archive");
                       context.startActivity(intent);
                   }
               }
           };

           // subscribeOn(io) runs both the request and the filter off the main thread, so the file
           // write happens there. observeOn moves only the subscriber callbacks to the main
           // thread, where the installer activity is started and toasts are shown.
           service.downloadNewVersion(url).subscribeOn(Schedulers.io())
                   .filter(new Func1<ResponseBody, Boolean>() {
                       @Override
                       public Boolean call(ResponseBody responseBody) {
                           // A false result drops the body: onNext never runs, and since no error
                           // is raised, onError does not run either.
                           return writeResponseBodyToDisk(context, responseBody);
                       }
                   })
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(subscriber);
       }
    }

    private static boolean isSignedLikeInstalledApp(Context context, File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            // GET_SIGNATURES makes both PackageInfo objects carry their signatures arrays for the
            // comparison below.
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Missing archive info, or an empty signature set on either side, counts as a
            // mismatch.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Arrays.equals compares the Signature arrays element by element, so both their count
            // and their order must match.
            return context.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // Raised when the running package's own info cannot be found; this is treated as no
            // match.
            return false;
        }
    }

    private static boolean writeResponseBodyToDisk(Context context, ResponseBody body) {
        try {
            // Every download uses the same fixed path, so each one overwrites the previous
            // package.
            mNewVersionFile = new File(context.getExternalFilesDir(null) + File.separator + "bybdoctor.apk");
            LogUtil.i("FileName="+mNewVersionFile.getName());
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] fileReader = new byte[4096];
                // contentLength is only logged; it is -1 when the response gives no length.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(mNewVersionFile);
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    // Only the bytes actually read are written, since the last chunk is usually
                    // shorter than 4096.
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                    LogUtil.i("file download: " + fileSizeDownloaded + " of " + fileSize);
                }
                outputStream.flush();
                return true;
            } catch (IOException e) {
                // A read or write failure returns false, so the filter drops the body.
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            // This is reached when closing a stream fails, and that exception overrides even the
            // true returned after a complete write.
            return false;
        }
    }

    /**
     * It is first called with 0 when a download starts, and then by each tick with the latest
     * progress. Every call builds a new Notification and RemoteViews and posts one more tick, so
     * one chain of ticks runs per download.
     */
    public static void creatNotification(final Context context, int progress) {
            /* 数据 */
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();//实例化一个通知，指定图标、概要
        notification.icon = R.drawable.iv_logo;
        notification.tickerText = "开始下载...";

        /* 布局 */
        remoteViews = new RemoteViews(context
                .getPackageName(), R.layout.download_notification_layout);
        remoteViews.setTextViewText(R.id.name, "正在下载...");
        remoteViews.setTextViewText(R.id.tv_progress, progress + "%");
        remoteViews.setImageViewResource(R.id.image, R.drawable.iv_logo);
        remoteViews.setProgressBar(R.id.progressbar, 100, progress, false);

        notification.contentView = remoteViews;


            /* 我想让在消息通知的地方 一直显示 进度条 所以 使用了handler 每隔1s更新一次*/
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // A failed download has cleared the notification, which ends this loop.
                if (notification == null) {
                    return;
                }
                // Below 100, each tick pushes the latest mProgress into the bar and text; for
                // example, 42 shows "进度条:42%".
                if (mProgress < 100) {
                    Log.d("TAG", "还在下载:" + mProgress);
                    notification.contentView.setProgressBar(R.id.progressbar, 100, mProgress, false);
                    notification.contentView.setTextViewText(R.id.tv_progress, "进度条:" + mProgress + "%");
                    notificationManager.notify(NOTIFY_ID, notification);

                    // Recreates the notification and schedules the next tick. The loop stops when
                    // mProgress is exactly 100 or a failure has cleared the notification.
                    creatNotification(context, mProgress);
                }
                //结束
                else if (mProgress == 100) {
                    Log.d("TAG", "下载完成:" + mProgress);
                    // Auto-cancel is set and the final state is posted, then the notification is
                    // cancelled at once. Clearing both fields stops the loop and allows a new
                    // download to start.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notification.contentView.setProgressBar(R.id.progressbar, 100, mProgress, false);
                    notification.contentView.setTextViewText(R.id.tv_progress, "进度条:" + mProgress + "%");
                    notification.contentView.setTextViewText(R.id.name, "更新完成，即将安装");
                    notificationManager.notify(NOTIFY_ID, notification);
                    notificationManager.cancel(NOTIFY_ID);

                    notification = null;
                    notificationManager = null;
                }
            }
        }, 1000);
    }

    /**
     * Holds the layout of the most recent notification; each creatNotification call replaces it.
     */
    private static RemoteViews remoteViews;


}
