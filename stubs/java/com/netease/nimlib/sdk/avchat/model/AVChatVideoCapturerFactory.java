package com.netease.nimlib.sdk.avchat.model;

/**
 * Stand-in for NetEase IM SDK (NIM): makes video capturers.
 */
public class AVChatVideoCapturerFactory {

    public static AVChatCameraCapturer createCameraCapturer() {
        return new AVChatCameraCapturer();
    }
}
