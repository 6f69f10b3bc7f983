package com.netease.nimlib.sdk.avchat.model;

/**
 * Stand-in for NetEase IM SDK (NIM): network figures of a call (the stand-in has no network to measure).
 */
public class AVChatNetworkStats {
}
