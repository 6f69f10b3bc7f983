package com.netease.nimlib.sdk.avchat.model;

/**
 * Stand-in for NetEase IM SDK (NIM): a room made by AVChatManager.createRoom.
 */
public class AVChatChannelInfo {
}
