package com.netease.nimlib.sdk.avchat;

/**
 * Stand-in for NetEase IM SDK (NIM): the result of an audio/video request, called on the main
 * thread.
 */
public interface AVChatCallback<T> {

    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
