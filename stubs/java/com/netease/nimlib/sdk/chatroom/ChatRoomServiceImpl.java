package com.netease.nimlib.sdk.chatroom;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.MainThread;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.PendingResult;
import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the NetEase IM SDK (NIM) stand-in: ChatRoomService and ChatRoomServiceObserver. Rooms,
 * their members and messages are kept in memory; a room is made when its first member enters.
 * Members entering and leaving reach the rooms as notification messages, as from the server.
 */
public final class ChatRoomServiceImpl implements ChatRoomService, ChatRoomServiceObserver {

    private static final int CODE_NOT_FOUND = 404;
    private static final int CODE_NOT_A_MEMBER = 403;

    private static ChatRoomServiceImpl instance = new ChatRoomServiceImpl();

    private final Map<String, Room> rooms = new HashMap<>();
    /** The rooms the client is in. */
    private final Set<String> entered = new HashSet<>();
    private final List<Observer<List<ChatRoomMessage>>> messageObservers = new ArrayList<>();

    private static class Room {
        final String creator;
        final Map<String, ChatRoomMember> members = new LinkedHashMap<>();
        final List<ChatRoomMessage> messages = new ArrayList<>();

        Room(String creator) {
            this.creator = creator;
        }
    }

    private ChatRoomServiceImpl() {
    }

    public static ChatRoomServiceImpl getInstance() {
        return instance;
    }

    /**
     * Drops the state of an earlier start (NIMClient.init).
     */
    public static void reset() {
        instance = new ChatRoomServiceImpl();
    }

    @Override
    public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        String account = AuthServiceImpl.getInstance().getAccount();
        if (account == null) {
            return PendingResult.failed(AuthServiceImpl.CODE_NOT_SIGNED_IN);
        }
        String roomId = data.getRoomId();
        if (TextUtils.isEmpty(roomId)) {
            return PendingResult.failed(CODE_NOT_FOUND);
        }
        entered.add(roomId);
        ChatRoomMember member = putMember(roomId, account);
        Room room = rooms.get(roomId);
        ChatRoomInfo info = new ChatRoomInfo(roomId, room.creator, room.members.size());
        AbortableFuture<EnterChatRoomResultData> result =
                PendingResult.succeeded(new EnterChatRoomResultData(roomId, info, member, 200));
        // The room hears of the new member after the client hears it is in.
        notifyMembers(roomId, NotificationType.ChatRoomMemberIn, account);
        return result;
    }

    @Override
    public void exitChatRoom(String roomId) {
        if (entered.remove(roomId)) {
            removeMember(roomId, AuthServiceImpl.getInstance().getAccount());
        }
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, int limit) {
        Room room = rooms.get(roomId);
        if (room == null) {
            return PendingResult.failed(CODE_NOT_FOUND);
        }
        List<ChatRoomMember> members = new ArrayList<>(room.members.values());
        return PendingResult.succeeded(members.subList(0, Math.min(limit, members.size())));
    }

    @Override
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        String account = AuthServiceImpl.getInstance().getAccount();
        if (account == null) {
            return PendingResult.failed(AuthServiceImpl.CODE_NOT_SIGNED_IN);
        }
        if (!entered.contains(message.getSessionId())) {
            return PendingResult.failed(CODE_NOT_A_MEMBER);
        }
        // The server keeps the message for the others in the room; the sender gets no copy.
        rooms.get(message.getSessionId()).messages.add(new ChatRoomMessage(message.getSessionId(), account,
                message.getMsgType(), message.getContent(), message.getAttachment(), message.getTime()));
        // Nothing leaves the device here. The copy stored above stays in the room's list, which
        // getMessages reads, and no other client ever receives it. The SDK does otherwise: it
        // sends the message through its server to the room's other members.
        return PendingResult.succeeded(null);
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        if (register) {
            messageObservers.add(observer);
        } else {
            messageObservers.remove(observer);
        }
    }

    // ---- what NetEaseServer does for the other members ----

    public void memberEnter(String roomId, String account) {
        putMember(roomId, account);
        notifyMembers(roomId, NotificationType.ChatRoomMemberIn, account);
    }

    public void memberExit(String roomId, String account) {
        removeMember(roomId, account);
    }

    public void receiveMessage(String roomId, String fromAccount, String text) {
        if (!rooms.containsKey(roomId)) {
            rooms.put(roomId, new Room(fromAccount));
        }
        deliver(roomId, new ChatRoomMessage(roomId, fromAccount, MsgTypeEnum.text, text, null,
                System.currentTimeMillis()));
    }

    /**
     * Every message the room has had, the client's own included.
     */
    public List<ChatRoomMessage> getMessages(String roomId) {
        Room room = rooms.get(roomId);
        return room == null ? Collections.<ChatRoomMessage>emptyList() : new ArrayList<>(room.messages);
    }

    private ChatRoomMember putMember(String roomId, String account) {
        Room room = rooms.get(roomId);
        if (room == null) {
            room = new Room(account);
            rooms.put(roomId, room);
        }
        ChatRoomMember member = new ChatRoomMember();
        member.setRoomId(roomId);
        member.setAccount(account);
        room.members.put(account, member);
        return member;
    }

    private void removeMember(String roomId, String account) {
        Room room = rooms.get(roomId);
        if (room != null && room.members.remove(account) != null) {
            notifyMembers(roomId, NotificationType.ChatRoomMemberExit, account);
        }
    }

    private void notifyMembers(String roomId, NotificationType type, String account) {
        ChatRoomNotificationAttachment attachment =
                new ChatRoomNotificationAttachment(type, Collections.singletonList(account));
        deliver(roomId, new ChatRoomMessage(roomId, null, MsgTypeEnum.notification, null, attachment,
                System.currentTimeMillis()));
    }

    /**
     * Keeps the message in the room and passes it to the observers if the client is in the room.
     */
    private void deliver(String roomId, final ChatRoomMessage message) {
        rooms.get(roomId).messages.add(message);
        if (!entered.contains(roomId)) {
            return;
        }
        MainThread.post(() -> {
            for (Observer<List<ChatRoomMessage>> observer : new ArrayList<>(messageObservers)) {
                observer.onEvent(Collections.singletonList(message));
            }
        });
    }
}
