package com.netease.nimlib.sdk.avchat.model;

/**
 * Stand-in for NetEase IM SDK (NIM): the camera the local video is taken from. The stand-in has no
 * camera to turn.
 */
public class AVChatCameraCapturer {

    /**
     * Turns to the other camera; returns 0 as on success.
     */
    public int switchCamera() {
        return 0;
    }
}
