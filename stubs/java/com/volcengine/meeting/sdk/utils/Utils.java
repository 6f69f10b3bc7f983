// Stand-in for the meeting SDK's device helpers (the SDK can't be had here).
package com.volcengine.meeting.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.WindowManager;

public final class Utils {

    public static boolean checkCameraHardware(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * How far the display is turned from its natural orientation: 0, 90, 180 or 270.
     */
    public static int getDeviceRotationDegree(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getRotation() * 90;
    }
}
