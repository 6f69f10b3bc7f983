/*
 * Names the storage subdirectories and their minimum free space, and ExternalStorage appends
 * getStoragePath to its root.
 */
package com.soldatra.beiybdoctor.netease.netutils;

/**
 * 存储目录的类型：每种类型对应根目录下的一个子目录，以及写入前需要的最小剩余空间
 */
public enum StorageType {
    /**
     * Both types share the same minimum-space threshold from StorageUtil.
     */
    TYPE_LOG(DirectoryName.LOG_DIRECTORY_NAME, StorageUtil.THRESHOLD_MIN_SPCAE),
    TYPE_FILE(DirectoryName.FILE_DIRECTORY_NAME, StorageUtil.THRESHOLD_MIN_SPCAE);

    private final String storageDirectoryName;
    private final long storageMinSize;

    StorageType(String storageDirectoryName, long storageMinSize) {
        this.storageDirectoryName = storageDirectoryName;
        this.storageMinSize = storageMinSize;
    }

    public String getStoragePath() {
        return storageDirectoryName;
    }

    public long getStorageMinSize() {
        return storageMinSize;
    }

    private static class DirectoryName {
        /**
         * Names end in a slash so a file name can be appended without a separator.
         */
        private static final String LOG_DIRECTORY_NAME = "log/";
        private static final String FILE_DIRECTORY_NAME = "file/";
    }
}
