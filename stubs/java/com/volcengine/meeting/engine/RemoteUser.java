// Part of the native meeting engine's stand-in (stubs/native/bytemeet.c), which keeps the rooms
// in memory since the media server can't be had: another participant of a room, that a run acts
// for. Each action reaches the engines in the room as the media server would report it (user
// joined or left, stream published or unpublished, microphone muted, metadata, message, room
// closed, kick-out), on the calling thread.
package com.volcengine.meeting.engine;

import com.volcengine.meeting.sdk.VCMediaKind;

import java.util.List;

public final class RemoteUser {

    static {
        System.loadLibrary("bytemeet");
    }

    private final String mRoomId;
    private final String mUserId;

    private RemoteUser(String roomId, String userId) {
        mRoomId = roomId;
        mUserId = userId;
    }

    /**
     * Joins the room the token names, as the user it names (a token is made by
     * VoipEngine.buildTestToken).
     *
     * @param metadata the user's JSON, as the app joins with
     * @return null when the token is refused or the user is in the room already
     */
    public static RemoteUser joinRoom(String token, String metadata) {
        String[] ids = nativeJoinRoom(token, metadata);
        return ids == null ? null : new RemoteUser(ids[0], ids[1]);
    }

    public void leaveRoom(String event) {
        nativeLeaveRoom(mRoomId, mUserId, event);
    }

    /**
     * Ends the meeting for everyone in it.
     */
    public void closeRoom(String event) {
        nativeCloseRoom(mRoomId, mUserId, event);
    }

    public void kickOutUser(String userId) {
        nativeKickOutUser(mRoomId, mUserId, userId);
    }

    /**
     * Camera on (VIDEO), screen share started (SCREEN) or audio published (AUDIO).
     *
     * @param layers simulcast layers of a video stream; 1 otherwise
     */
    public void publish(VCMediaKind kind, int layers) {
        nativePublish(mRoomId, mUserId, kind.value(), layers);
    }

    /**
     * Camera off, screen share stopped or audio gone.
     */
    public void unpublish(VCMediaKind kind) {
        nativeUnpublish(mRoomId, mUserId, kind.value());
    }

    public void setMuteMicrophone(boolean mute) {
        nativeMuteMicrophone(mRoomId, mUserId, mUserId, mute);
    }

    /**
     * Mutes or unmutes another user, as a host does.
     */
    public void setMuteMicrophone(String userId, boolean mute) {
        nativeMuteMicrophone(mRoomId, mUserId, userId, mute);
    }

    public void updateUserMetadata(String metadata) {
        nativeUpdateUserMetadata(mRoomId, mUserId, metadata);
    }

    public void updateRoomMetadata(String metadata) {
        nativeUpdateRoomMetadata(mRoomId, mUserId, metadata);
    }

    public void customMessage(List<String> userIds, String message) {
        nativeCustomMessage(mRoomId, mUserId, userIds.toArray(new String[userIds.size()]), message);
    }

    private static native String[] nativeJoinRoom(String token, String metadata);
    private static native void nativeLeaveRoom(String roomId, String userId, String event);
    private static native void nativeCloseRoom(String roomId, String userId, String event);
    private static native void nativeKickOutUser(String roomId, String userId, String targetUserId);
    private static native void nativePublish(String roomId, String userId, int kind, int layers);
    private static native void nativeUnpublish(String roomId, String userId, int kind);
    private static native void nativeMuteMicrophone(String roomId, String userId, String targetUserId, boolean muted);
    private static native void nativeUpdateUserMetadata(String roomId, String userId, String metadata);
    private static native void nativeUpdateRoomMetadata(String roomId, String userId, String metadata);
    private static native void nativeCustomMessage(String roomId, String userId, String[] userIds, String message);
}
