package com.netease.nimlib.sdk.avchat.model;

/**
 * Stand-in for NetEase IM SDK (NIM): what goes with a call to the callee.
 */
public class AVChatNotifyOption {

    /** Read by the callee as the call's extra. */
    public String extendMessage;
}
