package com.netease.nimlib.sdk;

/**
 * Stand-in for NetEase IM SDK (NIM): the options given to NIMClient.init. The stand-in keeps no
 * files and shows no notifications, so it reads none of them.
 */
public class SDKOptions {

    public StatusBarNotificationConfig statusBarNotificationConfig;

    public String sdkStorageRootPath;

    public String databaseEncryptKey;

    public boolean preloadAttach;

    public int thumbnailSize;

    /** Provider of user names and avatars; the app sets none. */
    public Object userInfoProvider;

    /** Custom notification texts; the app sets none. */
    public Object messageNotifierCustomization;
}
