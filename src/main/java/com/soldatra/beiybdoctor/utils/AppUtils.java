/*
 * Reads app and device facts from the Android framework and starts the system installer for a
 * downloaded package; the phone-number check and the display version name are delegated to
 * CommonUtils.
 */
package com.soldatra.beiybdoctor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.io.File;

/**
 * 应用信息：版本、设备标识、安装包；手机号校验和版本名用 CommonUtils 的。
 */
public class AppUtils {

    public static boolean isMobile(String mobile) {
        return CommonUtils.isMobile(mobile);
    }

    /**
     * 显示用的版本名，如 "V4.5.5"
     */
    public static String getVersionName(Context context) {
        return CommonUtils.getAppVersionName(context);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns 0 when the package manager does not find this app's own package name.
            return 0;
        }
    }

    /**
     * 设备标识（ANDROID_ID）
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 安装下载好的安装包
     */
    public static void installApk(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        // Needed because context may be a non-Activity context, which cannot start an activity
        // outside a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
