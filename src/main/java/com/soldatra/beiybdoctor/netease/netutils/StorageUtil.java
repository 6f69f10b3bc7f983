/*
 * Static helpers that mostly forward to the shared ExternalStorage singleton; init hands it the
 * context and base directory, and path lookups, readiness checks and free-space checks then go
 * through that same instance. The write-path lookup also creates the parent folder of the path it
 * returns. getAppCacheDir does not use the singleton and works only from the Context.
 */
package com.soldatra.beiybdoctor.netease.netutils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class StorageUtil {


    public static final long K = 1024;

    public static final long M = K * K;

    /**
     * 50 * M * 2 is 100 MiB, which is 104,857,600 bytes.
     */
    private static final long THRESHOLD_WARNING_SPACE = 50 * M * 2;

    /**
     * 20 MiB, which is 20,971,520 bytes; it is package-visible rather than private.
     */
    static final long THRESHOLD_MIN_SPCAE = 20 * M;


    public static void init(Context context, String dir) {
        ExternalStorage.getInstance().init(context, dir);
    }

    public static String getWritePath(String path, StorageType dirType) {
        return getWritePath(null, path, dirType, false);
    }

    /**
     * Returns null when the singleton gives an empty or null path; otherwise makes sure the file's
     * parent folder exists, so callers can open the file straight away.
     */
    private static String getWritePath(Context context, String basePath,
                                       StorageType dirType, boolean withToastTip) {
        String filePath = ExternalStorage.getInstance().getWritePath(basePath, dirType);
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File parentDirFile = new File(filePath).getParentFile();
        // getParentFile is null for a bare name such as "a.txt", so nothing is created in that
        // case.
        if (parentDirFile != null && !parentDirFile.exists()) {
            parentDirFile.mkdirs();
        }
        return filePath;
    }

    public static boolean isExternalStorageExist() {
        return ExternalStorage.getInstance().isSdkStorageReady();
    }

    /**
     * Fails at once when storage is not ready; otherwise free bytes equal to the type's minimum
     * still count as enough.
     */
    public static boolean hasEnoughSpaceForWrite(Context context, StorageType storageType,
                                                 boolean isShowingWarning) {
        if (!ExternalStorage.getInstance().isSdkStorageReady()) {
            return false;
        }
        long avilableSapce = ExternalStorage.getInstance().getAvailableExternalSize();
        if (avilableSapce >= storageType.getStorageMinSize()) {
            return true;
        }
        return false;
    }

    public static String getReadPath(String path, StorageType dirType) {
        return ExternalStorage.getInstance().getReadPath(path, dirType);
    }

    public static String getWritePath(Context context, String basePath,
                                      StorageType dirType) {
        return getWritePath(context, basePath, dirType, true);
    }

    public static String getDirectoryByDirType(StorageType dirType) {
        return ExternalStorage.getInstance().getDirectoryByDirType(dirType);
    }

    public static String getRootPath() {
        return ExternalStorage.getInstance().getSdkStorageRoot();
    }

    public static String getAppCacheDir(Context context) {
        String adtDir = null;
        try {
            File file = context.getExternalCacheDir();
            if (file != null) {
                adtDir = file.getCanonicalPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback when getExternalCacheDir gives null or getCanonicalPath throws: a package named
        // x.y gives the external storage root plus "/x.y".
        if (TextUtils.isEmpty(adtDir)) {
            adtDir = Environment.getExternalStorageDirectory()
                    + "/" + context.getPackageName();
        }
        return adtDir;
    }

}
