package com.netease.nimlib.sdk.avchat.model;

/**
 * Stand-in for NetEase IM SDK (NIM): a video frame, as offered to the state observer's filter (the stand-in has no media).
 */
public class AVChatVideoFrame {
}
