package com.netease.nimlib.sdk.avchat.constant;

/**
 * Stand-in for NetEase IM SDK (NIM): how the callee answered a call.
 */
public enum AVChatEventType {
    CALLEE_ACK_AGREE,
    CALLEE_ACK_REJECT,
    CALLEE_ACK_BUSY
}
