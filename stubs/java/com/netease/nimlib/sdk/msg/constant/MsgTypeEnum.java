package com.netease.nimlib.sdk.msg.constant;

/**
 * Stand-in for NetEase IM SDK (NIM): kinds of message.
 */
public enum MsgTypeEnum {
    text,
    /** Sent by the server; its attachment tells what happened. */
    notification
}
