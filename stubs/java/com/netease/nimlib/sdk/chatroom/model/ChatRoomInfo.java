package com.netease.nimlib.sdk.chatroom.model;

/**
 * Stand-in for NetEase IM SDK (NIM): a chat room as its server sees it when the client enters.
 */
public class ChatRoomInfo {

    private final String roomId;
    private final String creator;
    private final int onlineUserCount;

    public ChatRoomInfo(String roomId, String creator, int onlineUserCount) {
        this.roomId = roomId;
        this.creator = creator;
        this.onlineUserCount = onlineUserCount;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getCreator() {
        return creator;
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }
}
