/*
 * Works as a builder: with, setRequestCode and permissions configure one request. request then
 * either reports success at once or starts the system dialog. The activity must pass its own
 * onRequestPermissionsResult callback to the static method here. That method sorts the outcome
 * into granted, denied or never ask again and calls the matching annotated method by reflection.
 */
package com.soldatra.beiybdoctor.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.soldatra.beiybdoctor.permission.annotation.OnMPermissionDenied;
import com.soldatra.beiybdoctor.permission.annotation.OnMPermissionGranted;
import com.soldatra.beiybdoctor.permission.annotation.OnMPermissionNeverAskAgain;
import com.soldatra.beiybdoctor.utils.LogUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests: asks for the permissions not granted yet, and hands the result to
 * the activity's method annotated with OnMPermissionGranted, OnMPermissionDenied or
 * OnMPermissionNeverAskAgain for the same request code.
 */
public class MPermission {
    private final Activity activity;
    /**
     * Defaults to 0 when setRequestCode is not called; it must equal the annotation's value for a
     * method to be invoked.
     */
    private int requestCode;
    private String[] permissions;

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        List<String> denied = getDeniedPermissions(activity, permissions);
        // Null permissions, or all of them granted, skip the dialog and call the granted method
        // directly.
        if (denied.isEmpty()) {
            invoke(activity, OnMPermissionGranted.class, requestCode);
        } else {
            // Only the permissions that are still missing are asked for.
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        List<String> denied = new ArrayList<>();
        // Stops at the shorter array, so mismatched lengths cannot index past either one.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            invoke(activity, OnMPermissionGranted.class, requestCode);
            return;
        }
        for (String permission : denied) {
            // A denied permission that no longer shows a rationale wins over the others. For
            // example, if one denied permission still shows a rationale and another does not, the
            // never-ask-again method is called instead of the denied one.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                invoke(activity, OnMPermissionNeverAskAgain.class, requestCode);
                return;
            }
        }
        invoke(activity, OnMPermissionDenied.class, requestCode);
    }

    /**
     * Logs whether each permission is granted, before (preRequest) or after a request.
     */
    public static void printMPermissionResult(boolean preRequest, Activity activity, String[] permissions) {
        LogUtil.dmsg("----- MPermission " + (preRequest ? "before" : "after") + " request -----");
        for (String permission : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            LogUtil.dmsg(permission + ": " + (granted ? "granted" : "denied"));
        }
    }

    private static List<String> getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        return denied;
    }

    private static void invoke(Object target, Class<? extends Annotation> type, int requestCode) {
        // getDeclaredMethods lists only the activity's own class, not inherited methods. Only the
        // first method found with the annotation and a matching code runs, and it is called with
        // no arguments.
        for (Method method : target.getClass().getDeclaredMethods()) {
            Annotation annotation = method.getAnnotation(type);
            if (annotation != null && requestCodeOf(annotation) == requestCode) {
                try {
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (Exception e) {
                    LogUtil.dmsg("MPermission: " + method.getName() + " failed: " + e);
                }
                return;
            }
        }
    }

    private static int requestCodeOf(Annotation annotation) {
        if (annotation instanceof OnMPermissionGranted) {
            return ((OnMPermissionGranted) annotation).value();
        } else if (annotation instanceof OnMPermissionDenied) {
            return ((OnMPermissionDenied) annotation).value();
        }
        // Callers only pass the three annotation types, so anything left here is
        // OnMPermissionNeverAskAgain.
        return ((OnMPermissionNeverAskAgain) annotation).value();
    }
}
