package com.netease.nimlib.sdk.avchat;

import android.text.TextUtils;

import com.netease.nimlib.sdk.MainThread;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for NetEase IM SDK (NIM): one-to-one calls and multi-user rooms of the audio/video
 * engine (the AVChat 2.0 calls). It has no camera, microphone or media: it keeps the engine's
 * switches, the calls and rooms with their members in memory, and tells the observers what the
 * real engine would. What the other side does comes from NetEaseServer.
 */
public class AVChatManager {

    private static final int CODE_ENGINE_OFF = -1;
    private static final int CODE_NOT_FOUND = 404;
    private static final int CODE_EXISTS = 417;
    /** The control command by which a callee says it is busy. */
    private static final byte COMMAND_BUSY = 9;

    private static AVChatManager instance = new AVChatManager();

    private boolean rtcEnabled;
    private boolean videoEnabled;
    private boolean localAudioMuted;
    private boolean localVideoMuted;

    /** The call or room the client is in, or 0. */
    private long currentChatId;
    /** The room the client is in, or null. */
    private String currentRoom;
    /** Who else is in the current call or room. */
    private final Set<String> remoteUsers = new LinkedHashSet<>();

    private long lastChatId;
    private final Map<Long, Call> calls = new HashMap<>();
    private final Map<String, Room> rooms = new HashMap<>();

    private final List<AVChatStateObserverLite> stateObservers = new ArrayList<>();
    private final List<Observer<AVChatData>> incomingCallObservers = new ArrayList<>();
    private final List<Observer<AVChatCalleeAckEvent>> calleeAckObservers = new ArrayList<>();
    private final List<Observer<AVChatCommonEvent>> hangUpObservers = new ArrayList<>();

    private static class Call {
        /** The account in it is the other side's. */
        final AVChatData data;
        final boolean incoming;
        final List<Byte> commands = new ArrayList<>();
        boolean established;
        boolean over;

        Call(AVChatData data, boolean incoming) {
            this.data = data;
            this.incoming = incoming;
        }
    }

    private static class Room {
        final long chatId;
        final String extra;
        final Set<String> members = new LinkedHashSet<>();

        Room(long chatId, String extra) {
            this.chatId = chatId;
            this.extra = extra;
        }
    }

    private AVChatManager() {
    }

    public static AVChatManager getInstance() {
        return instance;
    }

    /**
     * Drops the state of an earlier start (NIMClient.init).
     */
    public static void reset() {
        instance = new AVChatManager();
    }

    // ---- the engine ----

    public boolean enableRtc() {
        rtcEnabled = true;
        return true;
    }

    public boolean disableRtc() {
        rtcEnabled = false;
        videoEnabled = false;
        return true;
    }

    public boolean enableVideo() {
        if (!rtcEnabled) {
            return false;
        }
        videoEnabled = true;
        return true;
    }

    public boolean disableVideo() {
        videoEnabled = false;
        return true;
    }

    /**
     * The stand-in has no camera to take pictures from.
     */
    public void setupVideoCapturer(AVChatCameraCapturer capturer) {
    }

    /**
     * The stand-in has no media that the settings would change.
     */
    public void setParameters(AVChatParameters parameters) {
    }

    public <T> void setParameter(String key, T value) {
    }

    public void startVideoPreview() {
    }

    public void stopVideoPreview() {
    }

    /**
     * Shows the local video in the renderer; false while video is off.
     */
    public boolean setupLocalVideoRender(AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        return videoEnabled;
    }

    /**
     * Shows the account's video in the renderer; false while video is off or the account is not in
     * the current call or room.
     */
    public boolean setupRemoteVideoRender(String account, AVChatSurfaceViewRenderer render, boolean mirror,
                                          int scalingType) {
        return videoEnabled && remoteUsers.contains(account);
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    // ---- one-to-one calls ----

    public void call2(String account, AVChatType callType, AVChatNotifyOption notifyOption,
                      AVChatCallback<AVChatData> callback) {
        if (AuthServiceImpl.getInstance().getAccount() == null) {
            fail(callback, AuthServiceImpl.CODE_NOT_SIGNED_IN);
            return;
        }
        if (!rtcEnabled) {
            fail(callback, CODE_ENGINE_OFF);
            return;
        }
        if (TextUtils.isEmpty(account)) {
            fail(callback, CODE_NOT_FOUND);
            return;
        }
        Call call = newCall(account, callType, notifyOption == null ? null : notifyOption.extendMessage, false);
        currentChatId = call.data.getChatId();
        remoteUsers.clear();
        succeed(callback, call.data);
    }

    public void accept2(long chatId, AVChatCallback<Void> callback) {
        Call call = calls.get(chatId);
        if (call == null || !call.incoming || call.established || call.over) {
            fail(callback, CODE_NOT_FOUND);
            return;
        }
        if (!rtcEnabled) {
            fail(callback, CODE_ENGINE_OFF);
            return;
        }
        call.established = true;
        currentChatId = chatId;
        remoteUsers.clear();
        remoteUsers.add(call.data.getAccount());
        succeed(callback, null);
        tellJoined(Collections.singletonList(call.data.getAccount()));
    }

    /**
     * Ends a call: refuses an incoming one, gives up an outgoing one or hangs up.
     */
    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        Call call = calls.get(chatId);
        if (call == null || call.over) {
            fail(callback, CODE_NOT_FOUND);
            return;
        }
        end(call);
        succeed(callback, null);
    }

    /**
     * Sends a control command to the other side; command 9 (busy) on a ringing call refuses it.
     */
    public void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback) {
        Call call = calls.get(chatId);
        if (call == null || call.over) {
            fail(callback, CODE_NOT_FOUND);
            return;
        }
        call.commands.add(command);
        if (command == COMMAND_BUSY && call.incoming && !call.established) {
            end(call);
        }
        succeed(callback, null);
    }

    public long getCurrentChatId() {
        return currentChatId;
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        register(incomingCallObservers, observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        register(calleeAckObservers, observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        register(hangUpObservers, observer, register);
    }

    public void observeAVChatState(AVChatStateObserverLite observer, boolean register) {
        register(stateObservers, observer, register);
    }

    // ---- multi-user rooms ----

    public void createRoom(String roomName, String extra, AVChatCallback<AVChatChannelInfo> callback) {
        if (AuthServiceImpl.getInstance().getAccount() == null) {
            fail(callback, AuthServiceImpl.CODE_NOT_SIGNED_IN);
            return;
        }
        if (TextUtils.isEmpty(roomName)) {
            fail(callback, CODE_NOT_FOUND);
            return;
        }
        if (rooms.containsKey(roomName)) {
            fail(callback, CODE_EXISTS);
            return;
        }
        rooms.put(roomName, new Room(++lastChatId, extra));
        succeed(callback, new AVChatChannelInfo());
    }

    public void joinRoom2(String roomName, AVChatType callType, AVChatCallback<AVChatData> callback) {
        String account = AuthServiceImpl.getInstance().getAccount();
        if (account == null) {
            fail(callback, AuthServiceImpl.CODE_NOT_SIGNED_IN);
            return;
        }
        Room room = rooms.get(roomName);
        if (room == null) {
            fail(callback, CODE_NOT_FOUND);
            return;
        }
        if (!rtcEnabled) {
            fail(callback, CODE_ENGINE_OFF);
            return;
        }
        room.members.add(account);
        currentChatId = room.chatId;
        currentRoom = roomName;
        remoteUsers.clear();
        remoteUsers.addAll(room.members);
        remoteUsers.remove(account);
        succeed(callback, new AVChatData(room.chatId, account, callType, room.extra));
        tellJoined(new ArrayList<>(remoteUsers));
    }

    public void leaveRoom2(String roomName, AVChatCallback<Void> callback) {
        Room room = rooms.get(roomName);
        if (room == null || !room.members.remove(AuthServiceImpl.getInstance().getAccount())) {
            fail(callback, CODE_NOT_FOUND);
            return;
        }
        if (roomName.equals(currentRoom)) {
            currentRoom = null;
            currentChatId = 0;
            remoteUsers.clear();
            MainThread.post(() -> {
                for (AVChatStateObserverLite observer : new ArrayList<>(stateObservers)) {
                    observer.onLeaveChannel();
                }
            });
        }
        succeed(callback, null);
    }

    // ---- what NetEaseServer does for the other side ----

    /**
     * Another account calls the client.
     */
    public AVChatData receiveCall(String fromAccount, AVChatType callType, String extra) {
        final Call call = newCall(fromAccount, callType, extra, true);
        tell(incomingCallObservers, call.data);
        return call.data;
    }

    /**
     * The callee of the client's call answers it.
     */
    public void receiveCalleeAck(long chatId, AVChatEventType event) {
        Call call = calls.get(chatId);
        if (call == null || call.incoming || call.established || call.over) {
            return;
        }
        if (event == AVChatEventType.CALLEE_ACK_AGREE) {
            call.established = true;
            remoteUsers.add(call.data.getAccount());
        } else {
            end(call);
        }
        tell(calleeAckObservers, new AVChatCalleeAckEvent(chatId, event));
        if (call.established) {
            tellJoined(Collections.singletonList(call.data.getAccount()));
        }
    }

    /**
     * The other side of a call hangs up (or, before the call was answered, gives it up).
     */
    public void receiveHangUp(long chatId) {
        Call call = calls.get(chatId);
        if (call == null || call.over) {
            return;
        }
        final String account = call.data.getAccount();
        if (call.established && currentChatId == chatId) {
            MainThread.post(() -> {
                for (AVChatStateObserverLite observer : new ArrayList<>(stateObservers)) {
                    observer.onUserLeave(account, 0);
                }
            });
        }
        end(call);
        tell(hangUpObservers, new AVChatCommonEvent(chatId));
    }

    /**
     * Another account joins a room; the room is made if it is not there yet.
     */
    public void receiveUserJoin(String roomName, final String account) {
        Room room = rooms.get(roomName);
        if (room == null) {
            room = new Room(++lastChatId, null);
            rooms.put(roomName, room);
        }
        room.members.add(account);
        if (roomName.equals(currentRoom)) {
            remoteUsers.add(account);
            MainThread.post(() -> {
                for (AVChatStateObserverLite observer : new ArrayList<>(stateObservers)) {
                    observer.onUserJoined(account);
                }
            });
        }
    }

    /**
     * Another account leaves a room.
     */
    public void receiveUserLeave(String roomName, final String account) {
        Room room = rooms.get(roomName);
        if (room == null || !room.members.remove(account)) {
            return;
        }
        if (roomName.equals(currentRoom)) {
            remoteUsers.remove(account);
            MainThread.post(() -> {
                for (AVChatStateObserverLite observer : new ArrayList<>(stateObservers)) {
                    observer.onUserLeave(account, 0);
                }
            });
        }
    }

    /**
     * The control commands the client sent in a call.
     */
    public List<Byte> getControlCommands(long chatId) {
        Call call = calls.get(chatId);
        return call == null ? Collections.<Byte>emptyList() : new ArrayList<>(call.commands);
    }

    /**
     * A call as the other side sees it (for the client's call: whom it calls and its extra), or null.
     */
    public AVChatData getCallData(long chatId) {
        Call call = calls.get(chatId);
        return call == null ? null : call.data;
    }

    /**
     * True once a call has been refused, given up or hung up by either side.
     */
    public boolean isCallOver(long chatId) {
        Call call = calls.get(chatId);
        return call == null || call.over;
    }

    // ----

    private Call newCall(String account, AVChatType callType, String extra, boolean incoming) {
        Call call = new Call(new AVChatData(++lastChatId, account, callType, extra), incoming);
        calls.put(call.data.getChatId(), call);
        return call;
    }

    private void end(Call call) {
        call.over = true;
        if (currentChatId == call.data.getChatId()) {
            currentChatId = 0;
            remoteUsers.clear();
        }
    }

    /**
     * The client is in the call or room with the others: as the engine reports it.
     */
    private void tellJoined(final Collection<String> others) {
        MainThread.post(() -> {
            for (AVChatStateObserverLite observer : new ArrayList<>(stateObservers)) {
                observer.onJoinedChannel(200, null, null, 0);
                for (String account : others) {
                    observer.onUserJoined(account);
                }
                observer.onCallEstablished();
            }
        });
    }

    private static <T> void tell(final List<Observer<T>> observers, final T event) {
        MainThread.post(() -> {
            for (Observer<T> observer : new ArrayList<>(observers)) {
                observer.onEvent(event);
            }
        });
    }

    private static <T> void register(List<T> observers, T observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    private static <T> void succeed(final AVChatCallback<T> callback, final T result) {
        if (callback != null) {
            MainThread.post(() -> callback.onSuccess(result));
        }
    }

    private static void fail(final AVChatCallback<?> callback, final int code) {
        if (callback != null) {
            MainThread.post(() -> callback.onFailed(code));
        }
    }
}
