package com.netease.nimlib.sdk;

/**
 * Stand-in for NetEase IM SDK (NIM): how the SDK's status-bar notifications look.
 */
public class StatusBarNotificationConfig {

    public int notificationSmallIconId;

    public String notificationSound;
}
