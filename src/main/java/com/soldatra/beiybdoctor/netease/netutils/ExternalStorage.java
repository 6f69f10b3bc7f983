/*
 * Resolves file paths under one storage root chosen by init, with one subdirectory for each
 * StorageType. Read and write lookups return null until that root is set and writable.
 */
package com.soldatra.beiybdoctor.netease.netutils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 应用的存储根目录（默认在外部存储的包名目录下）及其按StorageType划分的子目录
 */
class ExternalStorage {

    private static ExternalStorage instance;

    /**
     * Stays null until init runs, which keeps isSdkStorageReady false.
     */
    private String sdkStorageRoot = null;

    private ExternalStorage() {
    }

    synchronized static ExternalStorage getInstance() {
        if (instance == null) {
            instance = new ExternalStorage();
        }
        return instance;
    }

    /**
     * dir为空时使用外部存储下以包名命名的目录；随后建好各类型的子目录
     */
    public void init(Context context, String dir) {
        if (TextUtils.isEmpty(dir)) {
            // Example: for package com.example.app the root becomes the external storage directory
            // followed by /com.example.app/.
            dir = Environment.getExternalStorageDirectory() + "/" + context.getPackageName();
        }
        if (!dir.endsWith("/")) {
            // The trailing slash lets storage paths such as "log/" be appended directly, giving
            // root + "log/".
            dir = dir + "/";
        }
        sdkStorageRoot = dir;
        for (StorageType storageType : StorageType.values()) {
            // The mkdirs results are not checked, and an existing directory is left as it is.
            new File(sdkStorageRoot + storageType.getStoragePath()).mkdirs();
        }
    }

    /**
     * 存储不可用或文件名为空时返回null
     */
    public String getWritePath(String fileName, StorageType fileType) {
        if (TextUtils.isEmpty(fileName) || !isSdkStorageReady()) {
            return null;
        }
        return getDirectoryByDirType(fileType) + fileName;
    }

    /**
     * 文件不存在时返回null
     */
    public String getReadPath(String fileName, StorageType fileType) {
        if (TextUtils.isEmpty(fileName) || !isSdkStorageReady()) {
            return null;
        }
        String path = getDirectoryByDirType(fileType) + fileName;
        // Unlike getWritePath, this requires the file to exist already.
        return new File(path).exists() ? path : null;
    }

    public String getDirectoryByDirType(StorageType fileType) {
        return sdkStorageRoot + fileType.getStoragePath();
    }

    /**
     * 根目录已建好且可写
     */
    public boolean isSdkStorageReady() {
        return sdkStorageRoot != null && new File(sdkStorageRoot).canWrite();
    }

    public long getAvailableExternalSize() {
        // Needs init to have set the root first.
        return new File(sdkStorageRoot).getUsableSpace();
    }

    public String getSdkStorageRoot() {
        return sdkStorageRoot;
    }
}
