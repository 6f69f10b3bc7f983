package com.netease.nimlib.sdk.avchat.model;

/**
 * Stand-in for NetEase IM SDK (NIM): figures of a call's session (the stand-in has no media to measure).
 */
public class AVChatSessionStats {
}
