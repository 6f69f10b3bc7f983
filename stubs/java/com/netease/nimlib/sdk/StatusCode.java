package com.netease.nimlib.sdk;

/**
 * Stand-in for NetEase IM SDK (NIM): the client's sign-in status, as told to the online-status
 * observers.
 */
public enum StatusCode {
    UNLOGIN,
    LOGINING,
    LOGINED,
    /** The token was refused. */
    PWD_ERROR,
    /** Another device signed in with the same account. */
    KICKOUT;

    /**
     * True for the statuses after which the client does not sign in again by itself.
     */
    public boolean wontAutoLogin() {
        return this == PWD_ERROR || this == KICKOUT;
    }
}
