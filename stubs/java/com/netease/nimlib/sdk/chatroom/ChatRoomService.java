package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.List;

/**
 * Stand-in for NetEase IM SDK (NIM): chat rooms. Got from NIMClient.getService.
 */
public interface ChatRoomService {

    AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data);

    void exitChatRoom(String roomId);

    /**
     * The members in the room, in the order they entered, at most limit of them.
     */
    InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, int limit);

    InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend);
}
