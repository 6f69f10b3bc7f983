package com.netease.nimlib.sdk;

/**
 * Stand-in for NetEase IM SDK (NIM): an observer the SDK calls on the main thread with each event.
 */
public interface Observer<T> {

    void onEvent(T t);
}
