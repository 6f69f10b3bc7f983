package com.netease.nimlib.sdk;

/**
 * Part of the NetEase IM SDK (NIM) stand-in: the future its services return. The outcome is known
 * when the request is made; the callback hears it on the main thread.
 */
public final class PendingResult<T> implements AbortableFuture<T> {

    private final boolean success;
    private final T result;
    private final int code;
    private RequestCallback<T> callback;
    private boolean aborted;
    private boolean delivered;

    private PendingResult(boolean success, T result, int code) {
        this.success = success;
        this.result = result;
        this.code = code;
        MainThread.post(this::deliver);
    }

    public static <T> PendingResult<T> succeeded(T result) {
        return new PendingResult<>(true, result, 200);
    }

    public static <T> PendingResult<T> failed(int code) {
        return new PendingResult<>(false, null, code);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public boolean abort() {
        aborted = true;
        return !delivered;
    }

    private void deliver() {
        delivered = true;
        if (aborted || callback == null) {
            return;
        }
        if (success) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
