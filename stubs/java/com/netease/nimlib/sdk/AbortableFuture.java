package com.netease.nimlib.sdk;

/**
 * Stand-in for NetEase IM SDK (NIM): a pending request that can be given up; once aborted its
 * callback is not called.
 */
public interface AbortableFuture<T> extends InvocationFuture<T> {

    boolean abort();
}
