package com.netease.nimlib.sdk;

/**
 * Stand-in for NetEase IM SDK (NIM): a pending request whose result goes to the callback.
 */
public interface InvocationFuture<T> {

    void setCallback(RequestCallback<T> callback);
}
