/*
 * Adjusts the status bar through Window flags and decor-view system UI flags.
 */
package com.soldatra.beiybdoctor.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明（内容延伸到状态栏下）、着色、浅色背景上的深色图标。
 */
public class StatusBarUtil {

    /**
     * 透明状态栏，布局延伸到状态栏下面
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag must be cleared and the system-bar-background flag added, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Layout fullscreen lets content draw beneath the status bar; layout stable keeps the
        // insets fixed when bars show or hide.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 状态栏颜色
     *
     * @param colorId 颜色资源id
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorId is a resource id resolved through the activity's resources, not a color value.
        window.setStatusBarColor(activity.getResources().getColor(colorId));
    }

    /**
     * 状态栏图标和文字的颜色（6.0及以上）
     *
     * @param dark       true 深色图标（用在浅色状态栏上），false 浅色图标
     * @param fullScreen 是否保持透明状态栏的全屏布局
     */
    public static void setLightStatusBar(Activity activity, boolean dark, boolean fullScreen) {
        // Dark status bar icons need Android 6.0; older versions are left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        int flags = fullScreen
                ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                : View.SYSTEM_UI_FLAG_VISIBLE;
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This replaces every system UI flag, so passing fullScreen false also drops the layout
        // flags set by transparencyBar.
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
