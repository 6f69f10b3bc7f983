// Stand-in for the meeting SDK's event listener (the SDK can't be had here). VCEngineImpl's
// notifier calls it on the main thread.
package com.volcengine.meeting.sdk;

import android.util.Pair;

import java.util.List;

public interface VCEngineEventListener {

    void onConnectStateChanged(VCEngine.ConnectState state);

    void onError(int code, String message);

    void onExit(VCEngine.ExitReason reason, String message);

    void onJoinRoomSuccess(VCRoom room, VCUser user);

    void onLeaveRoom();

    void onUserJoinRoom(VCUser user);

    void onUserLeaveRoom(VCUser user);

    /** A screen stream of the user came (true) or went (false). */
    void onScreenShareAvailable(String userId, boolean available);

    void onMicrophoneMuted(String userId, boolean muted);

    /** Loudest first. */
    void onAudioLevelChanged(List<Pair<String, Integer>> levels);

    void onAudioRouteChanged(VCAudioDevice routing);

    void onCustomMessage(String userId, String message);

    void onUserMetadataUpdated(String userId, String metadata);

    void onRoomMetadataUpdated(String metadata);
}
