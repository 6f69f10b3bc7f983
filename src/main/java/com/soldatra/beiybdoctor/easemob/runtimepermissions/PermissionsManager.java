/*
 * Lazily created singleton that asks for every permission declared in the app's manifest that is
 * not yet granted. It reads the declared list from PackageManager and filters out granted ones.
 * Then it either calls the action's onGranted at once or passes the rest to the system request
 * dialog. The action is not kept, so the results of a system request must be handled by the
 * Activity itself.
 */
package com.soldatra.beiybdoctor.easemob.runtimepermissions;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：申请清单里声明而尚未允许的权限
 */
public class PermissionsManager {

    /**
     * Request code the Activity receives in onRequestPermissionsResult for requests made here.
     */
    private static final int REQUEST_CODE = 1000;

    private static PermissionsManager mInstance = null;

    public static synchronized PermissionsManager getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionsManager();
        }
        return mInstance;
    }

    /**
     * 清单里的权限都已允许时直接onGranted；否则向系统申请未允许的权限，结果回到Activity的
     * onRequestPermissionsResult
     */
    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        List<String> denied = new ArrayList<>();
        for (String permission : getManifestPermissions(activity)) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // Also reached when the manifest declares no permissions or the package lookup fails,
        // since both give an empty list.
        if (denied.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        // Neither onGranted nor onDenied is called on this path; the outcome arrives only in the
        // Activity's callback.
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), REQUEST_CODE);
    }

    private String[] getManifestPermissions(Activity activity) {
        try {
            PackageInfo packageInfo = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest declares none.
            if (packageInfo.requestedPermissions != null) {
                return packageInfo.requestedPermissions;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new String[0];
    }
}
