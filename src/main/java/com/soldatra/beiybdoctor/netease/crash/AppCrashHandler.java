/*
 * Installs itself as the process-wide uncaught exception handler the first time getInstance is
 * called. On a crash it writes the thread name and stack trace to a file named by time in the log
 * storage directory. It then passes the crash on to the handler that was installed before it.
 */
package com.soldatra.beiybdoctor.netease.crash;

import android.content.Context;

import com.soldatra.beiybdoctor.netease.netutils.StorageType;
import com.soldatra.beiybdoctor.netease.netutils.StorageUtil;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常的处理：把崩溃信息写到日志目录的文件里，再交给系统原来的处理器
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

    private static AppCrashHandler instance;

    private final Thread.UncaughtExceptionHandler defaultHandler;

    private AppCrashHandler() {
        // The old handler is read before this one is installed; in the reverse order it would
        // capture itself and call itself forever.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Only the first call creates the instance and installs the handler.
     */
    public static synchronized AppCrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new AppCrashHandler();
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashLog(thread, ex);
        // Passing the crash on keeps the platform's normal crash handling after the log is
        // written.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashLog(Thread thread, Throwable ex) {
        // Locale.US keeps the digits ASCII whatever the device language, giving names of the form
        // crash-yyyyMMdd-HHmmss.log.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        // 存储不可用时不写
        String path = StorageUtil.getWritePath("crash-" + time + ".log", StorageType.TYPE_LOG);
        if (path == null) {
            return;
        }
        // The try block closes the writer, which flushes the trace to the file before the crash
        // continues.
        try (PrintWriter writer = new PrintWriter(new FileWriter(path))) {
            writer.println("thread: " + thread.getName());
            ex.printStackTrace(writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
