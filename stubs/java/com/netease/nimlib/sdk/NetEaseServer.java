package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceImpl;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.rts.RTSManager2;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

import java.util.List;

/**
 * Part of the NetEase IM SDK (NIM) stand-in. This class acts for NetEase's server and for the
 * other people the app deals with through it: a run or a test calls it where the app expects the
 * server to act. What it causes reaches the app's observers on the main thread, as from the SDK.
 * It also tells what the app sent that only the other side would see.
 */
public final class NetEaseServer {

    private NetEaseServer() {
    }

    // ---- sign-in ----

    /**
     * Another device signs in with the app's account: the app is signed out and its online-status
     * observers hear StatusCode.KICKOUT.
     */
    public static void signInElsewhere() {
        AuthServiceImpl.getInstance().kickOut();
    }

    // ---- one-to-one calls ----

    /**
     * The account calls the app; the incoming-call observers get the returned AVChatData.
     */
    public static AVChatData call(String fromAccount, AVChatType callType, String extra) {
        return AVChatManager.getInstance().receiveCall(fromAccount, callType, extra);
    }

    /**
     * The callee of the app's call answers it (agree, reject or busy).
     */
    public static void answer(long chatId, AVChatEventType event) {
        AVChatManager.getInstance().receiveCalleeAck(chatId, event);
    }

    /**
     * The other side of a call hangs up, or gives up its call before the app answered.
     */
    public static void hangUp(long chatId) {
        AVChatManager.getInstance().receiveHangUp(chatId);
    }

    /**
     * The control commands the app sent in a call (9: busy).
     */
    public static List<Byte> controlCommands(long chatId) {
        return AVChatManager.getInstance().getControlCommands(chatId);
    }

    /**
     * The call as the other side received it: the caller's account and extra text.
     */
    public static AVChatData callData(long chatId) {
        return AVChatManager.getInstance().getCallData(chatId);
    }

    public static boolean isCallOver(long chatId) {
        return AVChatManager.getInstance().isCallOver(chatId);
    }

    // ---- audio/video rooms ----

    public static void joinRoom(String roomName, String account) {
        AVChatManager.getInstance().receiveUserJoin(roomName, account);
    }

    public static void leaveRoom(String roomName, String account) {
        AVChatManager.getInstance().receiveUserLeave(roomName, account);
    }

    // ---- chat rooms ----

    public static void enterChatRoom(String roomId, String account) {
        ChatRoomServiceImpl.getInstance().memberEnter(roomId, account);
    }

    public static void exitChatRoom(String roomId, String account) {
        ChatRoomServiceImpl.getInstance().memberExit(roomId, account);
    }

    public static void sendChatRoomMessage(String roomId, String fromAccount, String text) {
        ChatRoomServiceImpl.getInstance().receiveMessage(roomId, fromAccount, text);
    }

    /**
     * Every message the room has had, the app's own included.
     */
    public static List<ChatRoomMessage> chatRoomMessages(String roomId) {
        return ChatRoomServiceImpl.getInstance().getMessages(roomId);
    }

    // ---- whiteboard sessions ----

    public static void joinSession(String sessionName, String account) {
        RTSManager2.getInstance().receiveUserJoin(sessionName, account);
    }

    public static void leaveSession(String sessionName, String account) {
        RTSManager2.getInstance().receiveUserLeave(sessionName, account);
    }

    /**
     * The account sends data to all in the session.
     */
    public static void sendData(String sessionName, String fromAccount, byte[] data) {
        RTSManager2.getInstance().receiveData(sessionName, fromAccount, data);
    }

    /**
     * The server drops the app's data channel of the session.
     */
    public static void disconnect(String sessionName) {
        RTSManager2.getInstance().disconnect(sessionName);
    }

    /**
     * What the app sent in the session.
     */
    public static List<RTSTunData> sentData(String sessionName) {
        return RTSManager2.getInstance().getSentData(sessionName);
    }
}
