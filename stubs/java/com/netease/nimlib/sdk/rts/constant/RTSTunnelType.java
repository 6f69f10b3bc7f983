package com.netease.nimlib.sdk.rts.constant;

/**
 * Stand-in for NetEase IM SDK (NIM): the channels of a whiteboard session.
 */
public enum RTSTunnelType {
    AUDIO,
    DATA
}
