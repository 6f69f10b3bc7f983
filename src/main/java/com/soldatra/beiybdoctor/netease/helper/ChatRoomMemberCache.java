/*
 * Keeps a map from account to member for each chat room, updated from the room's member-in and
 * member-exit notifications, and passes each change to the registered RoomMemberChangedObservers.
 * The SDK message observer is attached only while at least one such observer is registered, so
 * nothing reaches the cache before the first registration. A member-in notification starts an
 * asynchronous fetch of the room's members, and observers hear about the new members only after
 * that fetch succeeds. A member-exit is handled at once from the cache.
 */
package com.soldatra.beiybdoctor.netease.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.soldatra.beiybdoctor.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天室成员缓存：听聊天室的成员进出通知，有人进来时从云信拉取房间成员存起来，有人离开时移除，并告诉成员变化的
 * 观察者。会议控制（举手、同意、拒绝、权限）的观察者也在这里登记；应用里还没有发出会议控制指令的地方，所以它们
 * 暂时收不到通知。
 */
public class ChatRoomMemberCache {

    /**
     * Upper bound passed to fetchRoomMembers; an entering account that is not among the members
     * returned by one fetch is not reported to observers.
     */
    private static final int FETCH_LIMIT = 100;

    private static ChatRoomMemberCache instance;

    /** 房间号 -> 帐号 -> 成员 */
    private final Map<String, Map<String, ChatRoomMember>> cache = new HashMap<>();
    private final List<RoomMemberChangedObserver> roomMemberChangedObservers = new ArrayList<>();
    private final List<MeetingControlObserver> meetingControlObservers = new ArrayList<>();
    private boolean isRTSOpen = false;
    /**
     * True while incomingMessageObserver is registered with ChatRoomServiceObserver; kept in step
     * with whether roomMemberChangedObservers is empty.
     */
    private boolean observing = false;

    public static synchronized ChatRoomMemberCache getInstance() {
        if (instance == null) {
            instance = new ChatRoomMemberCache();
        }
        return instance;
    }

    /**
     * 离开房间时清除该房间的成员缓存和白板状态
     */
    public void clearRoomCache(String roomId) {
        cache.remove(roomId);
        isRTSOpen = false;
    }

    public void setRTSOpen(boolean RTSOpen) {
        isRTSOpen = RTSOpen;
    }

    public void registerRoomMemberChangedObserver(RoomMemberChangedObserver o, boolean register) {
        if (register) {
            if (!roomMemberChangedObservers.contains(o)) {
                roomMemberChangedObservers.add(o);
            }
        } else {
            roomMemberChangedObservers.remove(o);
        }
        // 有观察者时才听聊天室消息
        if (observing == roomMemberChangedObservers.isEmpty()) {
            // The two values match exactly when the state must flip. Adding the first observer
            // gives observing false and isEmpty false, so listening turns on. Removing the last
            // one gives observing true and isEmpty true, so it turns off.
            observing = !observing;
            NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingMessageObserver, observing);
        }
    }

    public void registerMeetingControlObserver(MeetingControlObserver o, boolean register) {
        if (register) {
            if (!meetingControlObservers.contains(o)) {
                meetingControlObservers.add(o);
            }
        } else {
            meetingControlObservers.remove(o);
        }
    }

    private final Observer<List<ChatRoomMessage>> incomingMessageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            for (ChatRoomMessage message : messages) {
                // Ordinary chat messages and other attachment kinds fall through here; only
                // member-in and member-exit notifications change the cache.
                if (message.getMsgType() != MsgTypeEnum.notification
                        || !(message.getAttachment() instanceof ChatRoomNotificationAttachment)) {
                    continue;
                }
                ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
                if (attachment.getType() == NotificationType.ChatRoomMemberIn) {
                    // All entering accounts of one notification share a single fetch, while exits
                    // are handled one account at a time.
                    onMembersIn(message.getSessionId(), attachment.getTargets());
                } else if (attachment.getType() == NotificationType.ChatRoomMemberExit) {
                    for (String account : attachment.getTargets()) {
                        onMemberExit(message.getSessionId(), account);
                    }
                }
            }
        }
    };

    /**
     * 拉取房间成员存入缓存，再告诉观察者新进来的成员
     */
    private void onMembersIn(final String roomId, final List<String> accounts) {
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, FETCH_LIMIT)
                .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> members) {
                        // Fetched members are merged into the room's map instead of replacing it,
                        // so members cached earlier stay until an exit notification removes them.
                        Map<String, ChatRoomMember> roomMembers = getRoomMembers(roomId);
                        for (ChatRoomMember member : members) {
                            roomMembers.put(member.getAccount(), member);
                        }
                        for (String account : accounts) {
                            ChatRoomMember member = roomMembers.get(account);
                            if (member != null) {
                                // Observers are iterated over a copy, so one can unregister itself
                                // inside its callback without a ConcurrentModificationException.
                                for (RoomMemberChangedObserver o : new ArrayList<>(roomMemberChangedObservers)) {
                                    o.onRoomMemberIn(member);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // A failed fetch only logs; the cache stays as it was and observers hear
                        // nothing for these accounts.
                        LogUtil.dmsg("获取聊天室成员失败，code:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.dmsg("获取聊天室成员出错：" + exception);
                    }
                });
    }

    private void onMemberExit(String roomId, String account) {
        // remove both drops the cached member and returns it, so observers get the full member
        // when it was cached.
        ChatRoomMember member = getRoomMembers(roomId).remove(account);
        if (member == null) {
            // An account missing from the cache still reaches observers, as a member holding only
            // the room id and the account.
            member = new ChatRoomMember();
            member.setRoomId(roomId);
            member.setAccount(account);
        }
        for (RoomMemberChangedObserver o : new ArrayList<>(roomMemberChangedObservers)) {
            o.onRoomMemberExit(member);
        }
    }

    private Map<String, ChatRoomMember> getRoomMembers(String roomId) {
        Map<String, ChatRoomMember> roomMembers = cache.get(roomId);
        if (roomMembers == null) {
            // Created on first use for a room; LinkedHashMap keeps members in the order they were
            // first put.
            roomMembers = new LinkedHashMap<>();
            cache.put(roomId, roomMembers);
        }
        return roomMembers;
    }

    /**
     * 房间成员进出
     */
    public interface RoomMemberChangedObserver {
        void onRoomMemberIn(ChatRoomMember member);

        void onRoomMemberExit(ChatRoomMember member);
    }

    /**
     * 会议控制：同意、拒绝、举手、放下、状态、权限
     */
    public interface MeetingControlObserver {
        void onAccept(String roomId);

        void onReject(String roomId);

        void onHandsUp(String roomId, String account);

        void onHandsDown(String roomId, String account);

        void onStatusNotify(String roomId, List<String> accounts);

        void onPermissionResponse(String roomId, List<String> accounts);

        void onSaveMemberPermission(String roomId, List<String> accounts);

        void onSendMyPermission(String roomId, String account);
    }
}
