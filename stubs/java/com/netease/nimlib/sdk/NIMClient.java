package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceImpl;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceImpl;
import com.netease.nimlib.sdk.rts.RTSManager2;

/**
 * Stand-in for NetEase IM SDK (NIM): the SDK's entry point. The real SDK loads native libraries
 * and talks to NetEase's servers; this one keeps accounts, calls, rooms and sessions in memory
 * (NetEaseServer acts for the server's side). init starts it afresh, as a new process would.
 */
public class NIMClient {

    /**
     * Starts the SDK; with a LoginInfo the client signs in by itself.
     */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        AuthServiceImpl.reset();
        ChatRoomServiceImpl.reset();
        AVChatManager.reset();
        RTSManager2.reset();
        if (info != null) {
            AuthServiceImpl.getInstance().login(info);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class || clazz == AuthServiceObserver.class) {
            return (T) AuthServiceImpl.getInstance();
        }
        if (clazz == MsgService.class) {
            return (T) MsgServiceImpl.getInstance();
        }
        if (clazz == ChatRoomService.class || clazz == ChatRoomServiceObserver.class) {
            return (T) ChatRoomServiceImpl.getInstance();
        }
        throw new IllegalArgumentException("no such service: " + clazz.getName());
    }

    public static StatusCode getStatus() {
        return AuthServiceImpl.getInstance().getStatus();
    }

    /**
     * Turns the status-bar notices of new messages on or off. The stand-in gets no one-to-one
     * messages, so it has no notices to show, and the next method has nothing to apply its
     * settings to.
     */
    public static void toggleNotification(boolean on) {
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
    }
}
