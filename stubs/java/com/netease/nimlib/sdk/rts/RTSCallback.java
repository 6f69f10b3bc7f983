package com.netease.nimlib.sdk.rts;

/**
 * Stand-in for NetEase IM SDK (NIM): the result of a whiteboard (RTS) request, called on the main
 * thread.
 */
public interface RTSCallback<T> {

    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
