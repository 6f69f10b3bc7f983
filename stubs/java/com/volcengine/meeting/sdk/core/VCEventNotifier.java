// Stand-in for the meeting SDK's event notifier (the SDK can't be had here): it hands
// VCEngineImpl's events to the app's listener on the main thread, in the order they came.
package com.volcengine.meeting.sdk.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.volcengine.meeting.sdk.VCAudioDevice;
import com.volcengine.meeting.sdk.VCEngine;
import com.volcengine.meeting.sdk.VCEngineEventListener;
import com.volcengine.meeting.sdk.VCRoom;
import com.volcengine.meeting.sdk.VCUser;

import java.util.List;

final class VCEventNotifier {

    private final VCEngineEventListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    VCEventNotifier(VCEngineEventListener listener) {
        mListener = listener;
    }

    private void post(Runnable event) {
        if (mListener != null) {
            mMainHandler.post(event);
        }
    }

    void onConnectStateChanged(final VCEngine.ConnectState state) {
        post(() -> mListener.onConnectStateChanged(state));
    }

    void onError(final int code, final String message) {
        post(() -> mListener.onError(code, message));
    }

    void onExit(final VCEngine.ExitReason reason, final String message) {
        post(() -> mListener.onExit(reason, message));
    }

    void onJoinRoomSuccess(final VCRoom room, final VCUser user) {
        post(() -> mListener.onJoinRoomSuccess(room, user));
    }

    void onLeaveRoom() {
        post(() -> mListener.onLeaveRoom());
    }

    void onUserJoinRoom(final VCUser user) {
        post(() -> mListener.onUserJoinRoom(user));
    }

    void onUserLeaveRoom(final VCUser user) {
        post(() -> mListener.onUserLeaveRoom(user));
    }

    void onScreenShareAvailable(final String userId, final boolean available) {
        post(() -> mListener.onScreenShareAvailable(userId, available));
    }

    void onMicrophoneMuted(final String userId, final boolean muted) {
        post(() -> mListener.onMicrophoneMuted(userId, muted));
    }

    void onAudioLevelChanged(final List<Pair<String, Integer>> levels) {
        post(() -> mListener.onAudioLevelChanged(levels));
    }

    void onAudioRouteChanged(final VCAudioDevice routing) {
        post(() -> mListener.onAudioRouteChanged(routing));
    }

    void onCustomMessage(final String userId, final String message) {
        post(() -> mListener.onCustomMessage(userId, message));
    }

    void onUserMetadataUpdated(final String userId, final String metadata) {
        post(() -> mListener.onUserMetadataUpdated(userId, metadata));
    }

    void onRoomMetadataUpdated(final String metadata) {
        post(() -> mListener.onRoomMetadataUpdated(metadata));
    }
}
