/*
 * Finds the name of the running process by matching its pid among the app processes that
 * ActivityManager reports.
 */
package com.soldatra.beiybdoctor.netease.netutils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * 系统相关的工具
 */
public class SystemUtil {

    /**
     * 当前进程的名字，找不到时返回null
     */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and that is passed on as null.
        if (processInfos == null) {
            return null;
        }
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // A pid belongs to one running process, so the first match is the answer.
            if (info.pid == myPid) {
                return info.processName;
            }
        }
        return null;
    }
}
