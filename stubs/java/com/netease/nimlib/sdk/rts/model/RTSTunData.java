package com.netease.nimlib.sdk.rts.model;

import java.util.Arrays;

/**
 * Stand-in for NetEase IM SDK (NIM): data sent over a whiteboard session's data channel; to one
 * account, or to all in the session when the account is null. On receipt the account is the
 * sender's.
 */
public class RTSTunData {

    private final String sessionId;
    private final String account;
    private final byte[] data;

    public RTSTunData(String sessionId, String account, byte[] data, int length) {
        this.sessionId = sessionId;
        this.account = account;
        this.data = Arrays.copyOf(data, length);
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAccount() {
        return account;
    }

    public byte[] getData() {
        return data;
    }
}
