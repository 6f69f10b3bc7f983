// Stand-in for the meeting SDK's engine front (the SDK can't be had here). create() makes the
// in-tree VCEngineImpl, which runs on VoipEngine and the native stand-in engine (stubs/native).
package com.volcengine.meeting.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Build;

import com.volcengine.meeting.engine.VoipEngine;
import com.volcengine.meeting.sdk.core.VCEngineImpl;

import java.util.List;
import java.util.TimeZone;

public abstract class VCEngine {

    /** In the order of VoipEngine's native numbering. */
    public enum ConnectState {
        CLOSE,
        SIGNAL_CONNECTING,
        SIGNAL_CONNECTED,
        SIGNAL_CONNECT_FAILED,
        SIGNAL_DISCONNECTED,
        SIGNAL_RECONNECTING,
        SIGNAL_RECONNECTED,
        SIGNAL_RECONNECT_FAILED,
        MEDIA_CONNECTING,
        MEDIA_CONNECTED,
        MEDIA_CONNECT_FAILED
    }

    /** In the order of VoipEngine's native numbering. */
    public enum ExitReason {
        CONNECT_FAILED,
        RECONNECT_FAILED,
        UDP_UNREACHABLE,
        ROOM_CLOSED,
        KICK_OUT,
        FATAL_ERROR,
        AUTH_FAILED,
        ROOM_NOT_FOUND,
        USER_EXIST,
        MAX_USERS_LIMIT,
        ROOM_TIMEOUT
    }

    public enum RuntimeEnv {
        ONLINE
    }

    public enum VideoFormat {
        VIDEO_FORMAT_NV21,
        VIDEO_FORMAT_RGBA
    }

    /**
     * What a room token grants; VoipEngine.buildTestToken makes a token of it.
     */
    public static class Token {
        public String roomId;
        public String userId;
        public String roomMetadata;
        public int privileges;
        public int maxUnmuteUsers;
        public int maxUsers;
        /** Seconds. */
        public int maxDuration;
    }

    /**
     * Starts the engine for the process, online and secure, with this device's description.
     */
    public static void init(Context context) {
        VoipEngine.DeviceParams deviceParams = new VoipEngine.DeviceParams();
        deviceParams.appPackage = context.getPackageName();
        deviceParams.os = "android";
        deviceParams.osVersion = Build.VERSION.RELEASE;
        deviceParams.deviceModel = Build.MODEL;
        deviceParams.cpuType = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : null;
        deviceParams.timeZone = TimeZone.getDefault().getID();
        VoipEngine.initialize(context, RuntimeEnv.ONLINE, true, deviceParams, "");
    }

    public static void deinit() {
        VoipEngine.deinitialize();
    }

    /**
     * @param level an android.util.Log priority
     */
    public static void setLogLevel(int level) {
        VoipEngine.setLogLevel(level);
    }

    /**
     * @param glSurfaceView the local camera preview
     */
    public static VCEngine create(Context context, VCSetting setting, GLSurfaceView glSurfaceView,
                                  VCEngineEventListener eventListener) {
        return new VCEngineImpl(context, setting, glSurfaceView, eventListener);
    }

    public abstract void resume();

    public abstract void pause();

    public abstract void destroy();

    public abstract void joinRoom(String token, String metadata);

    public abstract void leaveRoom(String event);

    public abstract void closeRoom(String event);

    public abstract boolean isInRoom();

    public abstract void kickOutUser(String userId);

    /** null switches between front and back. */
    public abstract void switchCamera(VCVideoProfile.CAMERA_FACING_ID facingId);

    public abstract boolean setMuteMicrophone(boolean mute);

    public abstract boolean setMuteMicrophone(String userId, boolean mute);

    public abstract boolean setMuteSpeaker(boolean mute);

    public abstract boolean setMuteCamera(boolean mute);

    public abstract void setSpeakerOn(boolean open);

    public abstract List<VCUser> getRemoteUsers();

    public abstract VCUser getUser(String userId);

    public abstract void requestScreenRecord(Activity activity, int requestCode);

    public abstract void onScreenRecordRequestResult(int requestCode, int resultCode, Intent data);

    public abstract void stopScreenRecord();

    public abstract boolean inputExternalAudioFrame(byte[] bytes, int length);

    public abstract boolean inputExternalVideoFrame(byte[] bytes, int width, int height, VideoFormat format, int rotation);

    public abstract boolean inputExternalScreenFrame(byte[] bytes, int width, int height, VideoFormat format, int rotation);

    public abstract VCStatistics getStatistics();

    public abstract void dumpMediaData(int type, int duration);

    public abstract void customMessage(List<String> targetUserList, String event);

    public abstract void updateUserMetadata(String metadata);

    public abstract void updateRoomMetadata(String metadata);
}
