package com.hyphenate;

/**
 * Stand-in for the Easemob (Hyphenate) IM SDK: the result of a message's send or download.
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
