package com.netease.nimlib.sdk.avchat.model;

/**
 * Stand-in for NetEase IM SDK (NIM): an event of a call, such as the other side hanging up.
 */
public class AVChatCommonEvent {

    private final long chatId;

    public AVChatCommonEvent(long chatId) {
        this.chatId = chatId;
    }

    public long getChatId() {
        return chatId;
    }
}
