package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/**
 * Stand-in for NetEase IM SDK (NIM): a message in a chat room. The session id is the room id.
 */
public class ChatRoomMessage {

    private final String sessionId;
    private final String fromAccount;
    private final MsgTypeEnum msgType;
    private final String content;
    private final MsgAttachment attachment;
    private final long time;

    /**
     * In the SDK, ChatRoomMessage is an interface got from ChatRoomMessageBuilder. This stub is a
     * plain class built directly, and its fields cannot change after construction.
     */
    public ChatRoomMessage(String sessionId, String fromAccount, MsgTypeEnum msgType, String content,
                           MsgAttachment attachment, long time) {
        this.sessionId = sessionId;
        this.fromAccount = fromAccount;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.time = time;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public long getTime() {
        return time;
    }
}
