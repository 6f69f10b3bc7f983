package com.netease.nimlib.sdk.msg.constant;

/**
 * Stand-in for NetEase IM SDK (NIM): what a notification message tells.
 */
public enum NotificationType {
    ChatRoomMemberIn,
    ChatRoomMemberExit
}
