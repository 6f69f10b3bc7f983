package com.netease.nimlib.sdk.rts.model;

/**
 * Stand-in for NetEase IM SDK (NIM): the session the client joined.
 */
public class RTSData {
}
