/*
 * Wraps a native media engine in a shared Java object obtained from getInstance. Static methods
 * set up and tear down the native library. Each engine-facing instance method first checks the
 * native handle mVoipContext, where -1 means no engine exists, and then forwards to a private
 * native call, turning settings and profiles into JSON strings on the way. Native code calls back
 * into the private on* methods, which parse JSON or integer codes, update the local user id and
 * the map of published streams, and fan events out to one engine listener and any number of stream
 * listeners. Calls made before create or after destroy only log and return, or give back an empty,
 * null or -1 result; video renders are the one case that is queued until create.
 */
package com.volcengine.meeting.engine;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.volcengine.meeting.sdk.VCAudioProfile;
import com.volcengine.meeting.sdk.VCEngine;
import com.volcengine.meeting.sdk.VCMediaKind;
import com.volcengine.meeting.sdk.VCRoom;
import com.volcengine.meeting.sdk.VCScreenProfile;
import com.volcengine.meeting.sdk.VCSetting;
import com.volcengine.meeting.sdk.VCUser;
import com.volcengine.meeting.sdk.VCVideoProfile;
import com.volcengine.meeting.sdk.utils.AudioUtils;
import com.volcengine.meeting.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  Voip engine
 */
public final class VoipEngine {

    // Private fields

    private static final String TAG = "VoipEngine";

    /**
     * Opaque handle returned by the native create call and passed as the first argument to the
     * other instance native methods. -1 marks that no engine exists, and the engine-facing public
     * methods test for it before doing anything.
     */
    private long mVoipContext = -1L;

    /**
     * Stream-event listeners. They are read and written only inside mPublishedSync blocks, and
     * events are delivered to them while that lock is held, so every listener callback runs with
     * the lock taken.
     */
    private List<OnVoipStreamEventListener> mVoipStreamEventListeners = new ArrayList<>();

    /**
     * Renders registered while no engine exists. create attaches each of them to the new engine,
     * and destroy empties the list.
     */
    private List<VoipVideoRender> mVideoRenders = new ArrayList<>();

    /**
     * Streams currently published in the room, keyed by (userId, kind) with the layer count as
     * value. onStreamPublished adds or overwrites an entry, onStreamUnpublished removes one, and
     * onLeaveRoom and destroy clear the map. It lets a late stream listener learn about streams
     * that were published before it registered.
     */
    private HashMap<Pair<String, VCMediaKind>, Integer> mPublished = new HashMap<>();

    /**
     * Set from the joined user's info in onJoinRoomSuccess and reset to empty in onLeaveRoom.
     * subscribe and unsubscribe compare against it to handle the local user's own streams without
     * calling native code.
     */
    private String mLocalUserId = "";

    /**
     * Maps the integer state given to onConnectStateChanged to an enum by position, so the order
     * here is the contract with native code: state 2, for example, becomes SIGNAL_CONNECTED.
     * Reordering or inserting entries shifts every later mapping.
     */
    private static final VCEngine.ConnectState[] mConnectStates = new VCEngine.ConnectState[] {
            VCEngine.ConnectState.CLOSE,
            VCEngine.ConnectState.SIGNAL_CONNECTING,
            VCEngine.ConnectState.SIGNAL_CONNECTED,
            VCEngine.ConnectState.SIGNAL_CONNECT_FAILED,
            VCEngine.ConnectState.SIGNAL_DISCONNECTED,
            VCEngine.ConnectState.SIGNAL_RECONNECTING,
            VCEngine.ConnectState.SIGNAL_RECONNECTED,
            VCEngine.ConnectState.SIGNAL_RECONNECT_FAILED,
            VCEngine.ConnectState.MEDIA_CONNECTING,
            VCEngine.ConnectState.MEDIA_CONNECTED,
            VCEngine.ConnectState.MEDIA_CONNECT_FAILED,
    };

    /**
     * Same positional mapping for onExit. Exit reason 3 becomes ROOM_CLOSED, and values outside 0
     * to 10 are dropped.
     */
    private static final VCEngine.ExitReason[] mExitReasons = new VCEngine.ExitReason[] {
            VCEngine.ExitReason.CONNECT_FAILED,
            VCEngine.ExitReason.RECONNECT_FAILED,
            VCEngine.ExitReason.UDP_UNREACHABLE,
            VCEngine.ExitReason.ROOM_CLOSED,
            VCEngine.ExitReason.KICK_OUT,
            VCEngine.ExitReason.FATAL_ERROR,
            VCEngine.ExitReason.AUTH_FAILED,
            VCEngine.ExitReason.ROOM_NOT_FOUND,
            VCEngine.ExitReason.USER_EXIST,
            VCEngine.ExitReason.MAX_USERS_LIMIT,
            VCEngine.ExitReason.ROOM_TIMEOUT
    };

    /**
     * Lock guarding mPublished and mVoipStreamEventListeners together, so that replaying published
     * streams to a new listener and delivering a new publish event cannot interleave.
     */
    private final Object mPublishedSync = new Object();

    static {
        // Runs when the class is first initialized, before any native method can be called. If
        // either library cannot be loaded, System.loadLibrary throws UnsatisfiedLinkError and the
        // class cannot be used.
        System.loadLibrary("bytemeet");
        System.loadLibrary("nice4android");
    }

    // Nested types

    public interface OnVoipEngineListener {
        /**
         * Receives enum values produced from the native integer through mConnectStates, so
         * out-of-range integers never reach this method.
         */
        void onConnectStateChanged(VCEngine.ConnectState state);

        void onError(int code, String message);

        void onExit(VCEngine.ExitReason reason, String message);

        void onJoinRoomSuccess(VCRoom room, VCUser user);

        void onLeaveRoom();

        void onUserJoinRoom(VCUser user);

        void onUserLeaveRoom(VCUser user);

        /**
         * Pairs of user id and volume, ordered from loudest to quietest by onAudioLevel.
         */
        void onAudioLevelChanged(List<Pair<String, Integer>> volumes);

        /**
         * Called after the stream has been recorded in the published-stream map and after the
         * stream listeners have been told.
         */
        void onStreamPublished(String userId, VCMediaKind kind, int layers);

        void onStreamUnpublished(String userId, VCMediaKind kind);

        /**
         * Besides direct native mute events, this is also fired right after an audio stream is
         * published, carrying that stream's muted flag.
         */
        void onStreamMuted(String userId, boolean muted);

        /**
         * The media kind arrives here already converted from the native integer with
         * VCMediaKind.valueOf; only the frame geometry is reported, not pixel data.
         */
        void onVideoFrame(String userId, VCMediaKind kind, int width, int height, int rotation, boolean isFilpped);

        void onChangeMicrophoneVolume(float volume);

        void onCustomMessage(String userId, String message);

        void onUserMetadataUpdated(String userId, String metadata);

        void onRoomMetadataUpdated(String metadata);
    }

    /**
     * Listener for stream lifecycle events. Several may be registered, and each is told about
     * already-published streams when it is added. Its methods run while mPublishedSync is held.
     */
    public interface OnVoipStreamEventListener {
        void onStreamPublished(String userId, VCMediaKind kind, int layers);

        void onStreamUnpublished(String userId, VCMediaKind kind);

        void onStreamSubscribed(String userId, VCMediaKind kind);

        void onStreamUnsubscribed(String userId, VCMediaKind kind);

        /**
         * Fired only from native simulcast events. It does not change the layer count recorded in
         * the published-stream map.
         */
        void onStreamSimulcasted(String userId, VCMediaKind kind, int layers);
    }

    /**
     * The single engine listener; setting a new one replaces the previous one. Every callback that
     * uses it checks it for null before delivering.
     */
    private OnVoipEngineListener mOnVoipEngineListener;

    /**
     * Device description that createDeviceParams copies field by field into the "device" object of
     * the system profile. Because JSONObject.put with a null value removes the mapping, a null
     * field leaves its key out.
     */
    public static class DeviceParams {
        public String deviceId;         //device id
        public String sdkVersion;       //sdk version
        public String app;              //app name
        public String appVersion;       //app version
        public String appPackage;       //app package
        public String os;               //os platform
        public String osVersion;        //os version
        public String deviceModel;      //device model
        public String cpuType;          //cpu arch
        public String timeZone;         //local time zone
        public String macAddr;          //device mac address
    }

    /**
     * One entry parsed from the native audio-level JSON, held before sorting.
     */
    private static class UserVolume {
        public String userId;
        public Integer volume;
    }

    private static class UserVolumeComparator implements Comparator<UserVolume> {

        @Override
        public int compare(UserVolume lhs, UserVolume rhs) {
            // Comparing rhs to lhs orders volumes in descending order. For lhs 30 and rhs 80 it
            // returns 80.compareTo(30) > 0, so 30 sorts after 80.
            return rhs.volume.compareTo(lhs.volume);
        }

    }

    /**
     * One stream parsed by toStreams from native JSON. kind comes from the integer "kind" field,
     * while layers and muted default to 0 and false when they are absent.
     */
    public static class Stream {
        public String userId;
        public VCMediaKind kind;
        public int layers;
        public boolean muted;
    }

    // Public methods


    public static VoipEngine getInstance() {
        // The holder class is initialized on the first call, so the shared instance is created
        // lazily, and JVM class-initialization locking makes that creation happen once.
        return VoipEngineHolder.mInstance;
    }

    /**
     * Translates Android Log priorities to the native scale, from 4 for VERBOSE down to -1 for
     * ASSERT. Any other value is logged and ignored, and the native level stays unchanged.
     */
    public static void setLogLevel(int level) {
        Logger.i(TAG, "setLogLevel: " + level);
        switch(level) {
            case Log.VERBOSE:
                nativeSetLogLevel(4);
                break;
            case Log.DEBUG:
                nativeSetLogLevel(3);
                break;
            case Log.INFO:
                nativeSetLogLevel(2);
                break;
            case Log.WARN:
                nativeSetLogLevel(1);
                break;
            case Log.ERROR:
                nativeSetLogLevel(0);
                break;
            case Log.ASSERT:
                nativeSetLogLevel(-1);
                break;
        }
    }

    /**
     * Initialize engine
     *
     * @param context context
     * @param env runtime env
     * @param secure secure mode
     * @param deviceParams device params
     * @param mediaServerAddr media server address
     */
    public static void initialize(Context context, VCEngine.RuntimeEnv env, boolean secure, DeviceParams deviceParams, String mediaServerAddr) {
        // The app-specific external files directory is passed to native code as documentPath.
        String systemProfile = createSystemProfile(env, secure, deviceParams, context.getExternalFilesDir(null).getAbsolutePath(), mediaServerAddr);
        Logger.i(TAG, "initialize: profile = " + systemProfile);
        // If building the profile hit a JSONException, the profile string is null and that null is
        // what init receives.
        init(systemProfile);
    }

    /**
     * Deinitialize engine
     */
    public static void deinitialize() {
        Logger.i(TAG, "deinitialize");
        deinit();
    }

    /**
     * Serializes the token fields to JSON and returns the native builder's string unchanged. Both
     * steps are static, so this works without create.
     */
    public static String buildTestToken(VCEngine.Token token) {
        String tokenProfile = createTokenProfile(token);
        return buildTestToken(tokenProfile);
    }

    /**
     * Create engine
     *
     * @param setting settings
     */
    public boolean create(VCSetting setting) {
        // A second create without a destroy in between is refused, so the stored handle is never
        // overwritten by a new native engine.
        if (mVoipContext != -1) {
            Logger.w(TAG, "already created");
            return false;
        }

        // Only the decode type, the audio-muted flag and the audio auto-subscribe flag from the
        // setting reach native create.
        String engineProfile = createEngineProfile(setting.getVideoProfile().getDecodeType(), setting.getAudioProfile().isMuted(), setting.getAudioProfile().isAutoSubscribe());
        Logger.i(TAG, "create: " + engineProfile);
        mVoipContext = create(engineProfile);

        // add all video render
        for (VoipVideoRender videoRender : mVideoRenders) {
            // Renders queued by addVideoRender while no engine existed are attached now. They stay
            // in the list until destroy clears it.
            addVideoRender(mVoipContext, videoRender.getRenderContext());
        }

        return true;
    }

    /**
     * Destroy engine
     *
     */
    public void destroy() {
        Logger.i(TAG, "destroy");

        // The handle is reset after the native destroy, so later calls see the no-engine state and
        // a repeated destroy makes no native call.
        if (mVoipContext != -1) {
            destroy(mVoipContext);
            mVoipContext = -1;
        }

        // Clears queued renders, stream listeners and published streams. The engine listener is
        // left as it is.
        mVideoRenders.clear();
        synchronized (mPublishedSync) {
            mVoipStreamEventListeners.clear();
            mPublished.clear();
        }
    }

    /**
     * Set voip engine observer
     *
     * @param listener event observer
     */
    public void setOnVoipEngineListener(OnVoipEngineListener listener) {
        // Not synchronized and not cleared by destroy. Passing null stops delivery of engine
        // events.
        mOnVoipEngineListener = listener;
    }

    /**
     * Add voip engine stream observer
     *
     * @param listener event observer
     */
    public void addOnVoipStreamEventListener(OnVoipStreamEventListener listener) {
        synchronized (mPublishedSync) {
            mVoipStreamEventListeners.add(listener);

            // Under the lock, the new listener is added and then told about every currently
            // published stream. A concurrent onStreamPublished therefore reaches it exactly once,
            // either in this replay or as a live event. The replay follows HashMap iteration
            // order, not publish order.
            for (Map.Entry<Pair<String, VCMediaKind>, Integer> entry : mPublished.entrySet()) {
                listener.onStreamPublished(entry.getKey().first, entry.getKey().second, entry.getValue());
            }
        }
    }

    /**
     * Remove voip engine stream observer
     *
     * @param listener event observer
     */
    public void  removeOnVoipStreamEventListener(OnVoipStreamEventListener listener) {
        // Removal uses equals on the listener; removing a listener that was never added changes
        // nothing.
        synchronized (mPublishedSync) {
            mVoipStreamEventListeners.remove(listener);
        }
    }

    /**
     * Is in room
     *
     * @return return true if currently in room.
     */
    public boolean isInRoom() {
        // Returns false without asking native code when no engine exists.
        if (mVoipContext == -1L) {
            Logger.w(TAG, "isInRoom not inited !");
            return false;
        }

        return isInRoom(mVoipContext);
    }

    /**
     * Join room
     *
     * @param token token
     * @param roomId room id
     */
    public void joinRoom(String roomId, String token) {
        if (mVoipContext == -1) {
            Logger.w(TAG, "joinRoom not inited !");
            return;
        }
        Logger.i(TAG, "joinRoom: " + roomId);
        // Local state is not touched here. mLocalUserId is set only when native code calls
        // onJoinRoomSuccess.
        joinRoom(mVoipContext, roomId, token);
    }

    /**
     * Leave room
     *
     * @param roomId room id
     */
    public void leaveRoom(String roomId) {
        if (mVoipContext == -1) {
            Logger.w(TAG, "leaveRoom not inited !");
            return;
        }
        Logger.i(TAG, "leaveRoom: " + roomId);
        // mLocalUserId and mPublished are reset only when native code calls onLeaveRoom, not by
        // this call.
        leaveRoom(mVoipContext, roomId);
    }

    /**
     * Close room
     *
     * @param roomId room id
     */
    public void closeRoom(String roomId) {
        if (mVoipContext == -1) {
            Logger.w(TAG, "closeRoom not inited !");
            return;
        }
        Logger.i(TAG, "closeRoom: " + roomId);
        // Forwarded as is. Any room state change comes back, if at all, through the native
        // callbacks below.
        closeRoom(mVoipContext, roomId);
    }

    /**
     * Get local user id
     *
     * @return local user id
     */
    public String getLocalUserId() {
        return mLocalUserId;
    }

    /**
     * Get remote users
     *
     * @return user list
     */
    public List<VCUser> getRemoteUsers() {
        List<VCUser> users = new ArrayList<>();

        if (mVoipContext == -1) {
            Logger.w(TAG, "getRemoteUsers not inited !");
            return users;
        }

        // Each native entry is a JSON object string. Entries that fail to parse are skipped
        // instead of failing the whole list.
        String[] usersInfo = getRemoteUsers(mVoipContext);
        for (String userInfo : usersInfo) {
            VCUser user = toUser(userInfo);
            if (user != null) {
                users.add(user);
            }
        }

        return users;
    }

    /**
     * Get user info
     *
     * @return user info
     */
    public VCUser getUser(String userId) {
        if (mVoipContext == -1) {
            Logger.w(TAG, "getUser not inited !");
            return null;
        }

        String userInfo = getUser(mVoipContext, userId);

        VCUser user = toUser(userInfo);
        // A null parse result, or a user whose id differs from the requested one, yields null. For
        // example, native info with an empty userId for a lookup of "u1" returns null.
        if (user != null && user.userId.equals(userId)) {
            return user;
        } else {
            return null;
        }
    }

    /**
     * Remove user from room
     *
     * @param userId user id
     */
    public void kickOutUser(String userId) {
        if (mVoipContext == -1) {
            Logger.w(TAG, "kickOutUser not inited !");
            return;
        }
        Logger.i(TAG, "kickOutUser: " + userId);
        // Only forwarded. Users leaving are reported separately through onUserLeaveRoom.
        kickOutUser(mVoipContext, userId);
    }

    /**
     * Publish audio stream
     *
     * @param audioProfile profile
     * @param inputDevice input device
     * @param ouputDevice output device
     */
    public void publish(VCAudioProfile audioProfile, AudioUtils.AudioDevice inputDevice, AudioUtils.AudioDevice ouputDevice) {
        if (mVoipContext == -1) {
            Logger.w(TAG, "publish not inited !");
            return;
        }
        // The profile omits inputDevice or outputDevice when that device is null.
        String audioProfileStr = createAudioProfile(audioProfile, inputDevice, ouputDevice);
        Logger.i(TAG, "publish: " + audioProfileStr);
        // The native kind argument is the enum's value(), the same numbering that callbacks decode
        // with VCMediaKind.valueOf.
        publish(mVoipContext, VCMediaKind.AUDIO.value(), audioProfileStr);
    }

    /**
     * Publish video stream
     *
     * @param videoProfile profile
     */
    public void publish(VCVideoProfile videoProfile) {
        if (mVoipContext == -1) {
            Logger.w(TAG, "publish not inited !");
            return;
        }
        String videoProfileStr = createVideoProfile(videoProfile);
        Logger.i(TAG, "publish: " + videoProfileStr);
        publish(mVoipContext, VCMediaKind.VIDEO.value(), videoProfileStr);
    }

    /**
     * Publish screen stream
     *
     * @param screenProfile profile
     */
    public void publish(VCScreenProfile screenProfile) {
        if (mVoipContext == -1) {
            Logger.w(TAG, "publish not inited !");
            return;
        }
        String screenProfileStr = createScreenProfile(screenProfile);
        Logger.i(TAG, "publish: " + screenProfileStr);
        publish(mVoipContext, VCMediaKind.SCREEN.value(), screenProfileStr);
    }

    /**
     * Unpublish stream
     *
     * @param kind media kind
     */
    public void unpublish(VCMediaKind kind) {
        if (mVoipContext == -1) {
            Logger.w(TAG, "unpublish not inited !");
            return;
        }
        Logger.i(TAG, "unpublish: " + kind.toString());
        // As with publish, kind crosses to native code as kind.value(). Removal from mPublished
        // waits for the onStreamUnpublished callback.
        unpublish(mVoipContext, kind.value());
    }

    /**
     * Subscribe to a stream
     *
     * @param userId user id
     * @param kind media kind
     * @param layer subscribed layer
     */
    public void subscribe(String userId, VCMediaKind kind, int layer) {
        if (mVoipContext == -1) {
            Logger.w(TAG, "subscribe not inited !");
            return;
        }
        Logger.i(TAG, "subscribe: " + userId + "-" + kind.toString());
        // Null or empty ids and the INVALID kind are rejected, after the request has already been
        // logged.
        if (userId == null || "".equals(userId) || kind == VCMediaKind.INVALID) {
            Logger.w(TAG, "subscribe failed invalid args");
            return;
        }
        // The local user's own streams are never subscribed through native code. Stream listeners
        // are told at once that the stream is subscribed, so local and remote streams reach them
        // through the same callback.
        if (userId.equals(mLocalUserId)) {
            synchronized (mPublishedSync) {
                for (OnVoipStreamEventListener listener : mVoipStreamEventListeners) {
                    listener.onStreamSubscribed(userId, kind);
                }
            }
        } else {
            subscribe(mVoipContext, userId, kind.value(), layer);
        }
    }

    /**
     * Unsubscribe stream
     *
     * @param userId user id
     * @param kind media kind
     */
    public void unsubscribe(String userId, VCMediaKind kind) {
        if (mVoipContext == -1) {
            Logger.w(TAG, "unsubscribe not inited !");
            return;
        }
        Logger.i(TAG, "unsubscribe: " + userId + "-" + kind.toString());
        if (userId == null || "".equals(userId) || kind == VCMediaKind.INVALID) {
            Logger.w(TAG, "unsubscribe failed invalid args");
            return;
        }
        // Mirrors subscribe: for the local user only the listeners are told, and no native call is
        // made.
        if (userId.equals(mLocalUserId)) {
            synchronized (mPublishedSync) {
                for (OnVoipStreamEventListener listener : mVoipStreamEventListeners) {
                    listener.onStreamUnsubscribed(userId, kind);
                }
            }
        } else {
            unsubscribe(mVoipContext, userId, kind.value());
        }
    }

    /**
     * Send pcm audio frame
     *
     * @param buffers pcm frame buffer
     * @param length buffer length
     */
    public void inputAudioFrame(byte[]buffers, int length) {
        if (mVoipContext == -1) {
            Logger.w(TAG, "inputAudioFrame not inited !");
            return;
        }
        // length is handed to native code alongside the array; neither value is checked here.
        inputAudioData(mVoipContext, buffers, length);
    }

    /**
     * Send yuv video frame
     *
     * @param buffers yuv buffer
     * @param width video width
     * @param height video height
     * @param videoFormat video color format
     * @param rotation rotation degree
     * @param isFlipped is horizontal flip
     */
    public void inputVideoFrame(byte[]buffers, int width, int height, VCEngine.VideoFormat videoFormat, int rotation, boolean isFlipped) {
        if (mVoipContext == -1) {
            Logger.w(TAG, "inputVideoFrame not inited !");
            return;
        }
        // The format crosses to native code as the enum's ordinal, so the declaration order of
        // VideoFormat is part of the native contract.
        inputVideoData(mVoipContext, buffers, width, height, videoFormat.ordinal(), rotation, isFlipped);
    }

    /**
     * Send yuv screen frame
     *
     * @param buffers yuv buffer
     * @param width screen width
     * @param height screen height
     * @param videoFormat screen color format
     * @param rotation rotation degree
     */
    public void inputScreenFrame(byte[]buffers, int width, int height, VCEngine.VideoFormat videoFormat, int rotation) {
        if (mVoipContext == -1) {
            Logger.w(TAG, "inputScreenFrame not inited !");
            return;
        }
        // Uses the same ordinal encoding as inputVideoFrame; screen frames carry no flip flag.
        inputScreenData(mVoipContext, buffers, width, height, videoFormat.ordinal(), rotation);
    }

    /**
     * Read remote pcm audio frame
     *
     * @param buffer pcm audio frame buffer
     * @param offset frame buffer offset
     * @param length frame buffer length
     * @return bytes read
     */
    public int readRemoteAudioFrame(byte[]buffer, int offset, int length) {
        if (mVoipContext == -1) {
            Logger.w(TAG, "readRemoteAudioFrame not inited !");
            // -1 signals that no engine exists. Otherwise the native result is returned unchanged.
            return -1;
        }
        return getAudioData(mVoipContext, buffer, offset, length);
    }

    /**
     * Mute microphone
     *
     * @param muted muted
     */
    public void muteMicrophone(String userId, boolean muted) {
        if (mVoipContext == -1) {
            Logger.w(TAG, "muteMicrophone not inited !");
            return;
        }
        Logger.i(TAG, "muteMicrophone: " + userId + ", " + muted);
        // The user id is forwarded together with the flag, so this side does not limit the call to
        // the local user.
        muteMicrophone(mVoipContext, userId, muted);
    }

    /**
     * Mute speaker
     *
     * @param muted muted
     */
    public void muteSpeaker(boolean muted) {
        if (mVoipContext == -1) {
            Logger.w(TAG, "muteSpeaker not inited !");
            return;
        }
        Logger.i(TAG, "muteSpeaker: " + muted);
        // Affects playback only through native code; no Java-side state records the muted flag.
        muteSpeaker(mVoipContext, muted);
    }

    /**
     * Add video render
     *
     * @param videoRender video render
     */
    public void addVideoRender(VoipVideoRender videoRender) {
        // Before create the render is only queued. After create it goes straight to the native
        // engine and is not added to the list.
        if (mVoipContext == -1) {
            mVideoRenders.add(videoRender);
        } else {
            addVideoRender(mVoipContext, videoRender.getRenderContext());
        }
    }

    /**
     * Remove video render
     *
     * @param videoRender video render
     */
    public void removeVideoRender(VoipVideoRender videoRender) {
        // Mirrors addVideoRender: before create the render is removed from the queue, after create
        // from the native engine.
        if (mVoipContext == -1) {
            mVideoRenders.remove(videoRender);
        } else {
            removeVideoRender(mVoipContext, videoRender.getRenderContext());
        }
    }

    /**
     * Get runtime stats
     *
     * @return stats detail
     */
    public String getStatistics() {
        if (mVoipContext == -1L) {
            Logger.w(TAG, "getStatistics invalid state !");
            // Returns an empty string, not null, when no engine exists.
            return "";
        }
        return getStatistics(mVoipContext);
    }

    /**
     * Notify device event
     *
     * @param action event action
     * @param arg1 arg
     * @param arg2 arg
     * @param arg3 arg
     */
    public void notifyDeviceEvent(int action, Object arg1, Object arg2, Object arg3) {
        // Unlike the other guards, this one returns silently without a warning log.
        if (mVoipContext == -1) {
            return;
        }
        Logger.v(TAG, "notifyDeviceEvent: " + action);
        notifyDeviceEvent(mVoipContext, action, arg1, arg2, arg3);
    }

    /**
     * Dump media data
     *
     * @param kind media kind
     * @param duration time second
     */
    public void dumpMediaData(int kind, int duration) {
        if (mVoipContext == -1L) {
            Logger.w(TAG, "dumpMediaData invalid state !");
            return;
        }
        Logger.i(TAG, "dumpMediaData: " + duration + "s");
        // kind is a raw int here and is passed through, unlike publish, which takes a VCMediaKind.
        dumpMediaData(mVoipContext, kind, duration);
    }

    /**
     * Send custom message
     * @param userIds message dest user ids
     * @param msg message
     */
    public void customMessage(List<String> userIds, String msg) {
        if (mVoipContext == -1L) {
            Logger.w(TAG, "customMessage invalid state !");
            return;
        }

        Logger.d(TAG, "customMessage, destUserIds size = %d: " + userIds.size() + ", message: " + msg);
        // The list is copied into an array for the native call; an empty list yields an empty
        // array.
        String[] destUserIds = userIds.toArray(new String[userIds.size()]);
        customMessage(mVoipContext, destUserIds, msg);
    }

    /**
     * Update user metadata
     *
     * @param metadata metadata
     */
    public void updateUserMetadata(String metadata) {
        if (mVoipContext == -1L) {
            Logger.w(TAG, "updateUserMetadata invalid state !");
            return;
        }
        Logger.i(TAG, "updateUserMetadata: " + metadata);
        // The metadata string is logged in full and forwarded unchanged, with no JSON validation
        // on this side.
        updateUserMetadata(mVoipContext, metadata);
    }

    /**
     * Update room metadata
     *
     * @param metadata metadata
     */
    public void updateRoomMetadata(String metadata) {
        if (mVoipContext == -1L) {
            Logger.w(TAG, "updateRoomMetadata invalid state !");
            return;
        }
        Logger.i(TAG, "updateRoomMetadata: " + metadata);
        updateRoomMetadata(mVoipContext, metadata);
    }

    // Private methods

    private static String createTokenProfile(VCEngine.Token token) {
        // Builds the token JSON for the native builder. On a JSONException the profile is null.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("roomId", token.roomId);
            jsonObj.put("userId", token.userId);
            jsonObj.put("roomMetadata", token.roomMetadata);
            jsonObj.put("privileges", token.privileges);
            jsonObj.put("maxUnmuteUsers", token.maxUnmuteUsers);
            jsonObj.put("maxUsers", token.maxUsers);
            jsonObj.put("maxDuration", token.maxDuration);
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
            return null;
        }
        return jsonObj.toString();
    }

    private static String createSystemProfile(VCEngine.RuntimeEnv env, boolean secure, DeviceParams deviceParams, String documentPath, String mediaServerAddr) {
        JSONObject jsonObj = new JSONObject();
        try {
            // Enum values travel as ordinals, so the declaration order of RuntimeEnv must match
            // what native code expects.
            jsonObj.put("env", env.ordinal());
            jsonObj.put("secure", secure);
            // The device block is nested as a JSONObject, not as a string. If createDeviceParams
            // returns null, the put removes "device" from the profile.
            jsonObj.put("device", createDeviceParams(deviceParams));
            jsonObj.put("documentPath", documentPath);
            jsonObj.put("mediaServerAddr", mediaServerAddr);
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
            return null;
        }
        return jsonObj.toString();
    }

    private static String createEngineProfile(VCSetting.DECODE_TYPE decodeType, boolean muted, boolean autoSubscribeAudio) {
        JSONObject jsonObj = new JSONObject();
        try {
            // For example, the first DECODE_TYPE constant with audio muted and auto-subscribe off
            // gives {"decodeType":0,"muted":true,"autoSubscribeAudio":false}.
            jsonObj.put("decodeType", decodeType.ordinal());
            jsonObj.put("muted", muted);
            jsonObj.put("autoSubscribeAudio", autoSubscribeAudio);
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
            return null;
        }
        return jsonObj.toString();
    }

    private String createAudioProfile(VCAudioProfile audioProfile, AudioUtils.AudioDevice inputDevice, AudioUtils.AudioDevice ouputDevice) {
        JSONObject jsonObj = new JSONObject();
        try {
            // Each device is added only when given, so a null device omits its key entirely
            // instead of sending null.
            if (inputDevice != null) {
                jsonObj.put("inputDevice", inputDevice.toJson());
            }

            if (ouputDevice != null) {
                jsonObj.put("outputDevice", ouputDevice.toJson());
            }

            jsonObj.put("echoDetectionEnable", audioProfile.isEchoDetectionEnabled());
            // The AEC, ANC and AGC types travel as ordinals, tying their enum order to native
            // code.
            jsonObj.put("aec", audioProfile.getAECType().ordinal());
            jsonObj.put("anc", audioProfile.getANCType().ordinal());
            jsonObj.put("agc", audioProfile.getAGCType().ordinal());
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
            return null;
        }
        return jsonObj.toString();
    }

    private String createVideoProfile(VCVideoProfile videoProfile) {
        JSONObject jsonObj = new JSONObject();
        try {
            // For example, a codec ordinal of 1, a maximum encode size of 1280x720, LTR off and 3
            // layers put exactly those five values under codecId, maxEncodeWidth, maxEncodeHeight,
            // ltr and layers.
            jsonObj.put("codecId", videoProfile.getCodecId().ordinal());
            jsonObj.put("maxEncodeWidth", videoProfile.getMaxEncodeWidth());
            jsonObj.put("maxEncodeHeight", videoProfile.getMaxEncodeHeight());
            jsonObj.put("ltr", videoProfile.isLtrEnabled());
            jsonObj.put("layers", videoProfile.getLayers());
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
            return null;
        }
        return jsonObj.toString();
    }

    private String createScreenProfile(VCScreenProfile screenProfile) {
        JSONObject jsonObj = new JSONObject();
        try {
            // Only the codec and the Scc type reach native code, both as ordinals.
            jsonObj.put("codecId", screenProfile.getCodecId().ordinal());
            jsonObj.put("scc", screenProfile.getSccType().ordinal());
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
            return null;
        }
        return jsonObj.toString();
    }

    private static JSONObject createDeviceParams(DeviceParams deviceParams) {
        // Returns a JSONObject rather than a string because it is nested inside the system
        // profile; returns null on a JSONException.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("deviceId", deviceParams.deviceId);
            jsonObj.put("sdkVersion", deviceParams.sdkVersion);
            jsonObj.put("app", deviceParams.app);
            jsonObj.put("appVersion", deviceParams.appVersion);
            jsonObj.put("appPackage", deviceParams.appPackage);
            jsonObj.put("os", deviceParams.os);
            jsonObj.put("osVersion", deviceParams.osVersion);
            jsonObj.put("deviceModel", deviceParams.deviceModel);
            jsonObj.put("cpuType", deviceParams.cpuType);
            jsonObj.put("timeZone", deviceParams.timeZone);
            jsonObj.put("macAddr", deviceParams.macAddr);
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
            return null;
        }
        return jsonObj;
    }

    private static VCRoom toRoom(String info) {
        VCRoom room = new VCRoom();
        try {
            JSONObject jsonObj = new JSONObject(info);
            // optString and optLong do not throw for missing keys, so absent fields become empty
            // strings or 0. Only text that does not parse as a JSON object makes this return null.
            room.roomId = jsonObj.optString("roomId");
            room.session = jsonObj.optString("session");
            room.metadata = jsonObj.optString("metadata");
            room.startedAt = jsonObj.optLong("startedAt");
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
            return null;
        }
        return room;
    }

    private static VCUser toUser(String info) {
        VCUser user = new VCUser();
        try {
            // Uses the same tolerant parsing as toRoom. A null result is treated by callers as an
            // unusable user: it is skipped in getRemoteUsers and turned into a FATAL_ERROR exit in
            // onJoinRoomSuccess.
            JSONObject jsonObj = new JSONObject(info);
            user.userId = jsonObj.optString("userId");
            user.session = jsonObj.optString("session");
            user.metadata = jsonObj.optString("metadata");
            user.message = jsonObj.optString("message");
            user.startedAt = jsonObj.optLong("startedAt");
            user.audio = jsonObj.optBoolean("audio");
            user.video = jsonObj.optBoolean("video");
            user.screen = jsonObj.optBoolean("screen");
            user.muted = jsonObj.optBoolean("muted");
            user.volume = jsonObj.optInt("volume");
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
            return null;
        }
        return user;
    }

    private static List<VCUser> toUsers(String info) {
        List<VCUser> users = new ArrayList<>();
        try {
            // Reads a JSON array of user objects. The fields mirror toUser except startedAt, which
            // is not read here and keeps its default.
            JSONArray jsonArr = new JSONArray(info);
            for(int i = 0; i < jsonArr.length(); i ++) {
                VCUser user = new VCUser();
                user.userId = ((JSONObject) jsonArr.get(i)).optString("userId");
                user.session = ((JSONObject) jsonArr.get(i)).optString("session");
                user.metadata = ((JSONObject) jsonArr.get(i)).optString("metadata");
                user.message = ((JSONObject) jsonArr.get(i)).optString("message");
                user.audio = ((JSONObject) jsonArr.get(i)).optBoolean("audio");
                user.video = ((JSONObject) jsonArr.get(i)).optBoolean("video");
                user.screen = ((JSONObject) jsonArr.get(i)).optBoolean("screen");
                user.muted = ((JSONObject) jsonArr.get(i)).optBoolean("muted");
                user.volume = ((JSONObject) jsonArr.get(i)).optInt("volume");
                users.add(user);
            }
        } catch (JSONException e) {
            // If the text is not a valid JSON array, the error is logged and an empty list is
            // returned, so callers deliver nothing.
            Logger.e(TAG, e.getMessage());
        }

        return users;
    }
    private static List<Stream> toStreams(String info) {
        List<Stream> streams = new ArrayList<>();
        try {
            JSONArray jsonArr = new JSONArray(info);
            for(int i = 0; i < jsonArr.length(); i ++) {
                Stream stream = new Stream();
                stream.userId = ((JSONObject) jsonArr.get(i)).optString("userId");
                // A missing "kind" falls back to 3 before the VCMediaKind.valueOf lookup. The
                // other fields default to empty, 0 or false.
                stream.kind = VCMediaKind.valueOf(((JSONObject) jsonArr.get(i)).optInt("kind", 3));
                stream.layers = ((JSONObject) jsonArr.get(i)).optInt("layers");
                stream.muted = ((JSONObject) jsonArr.get(i)).optBoolean("muted");
                streams.add(stream);
            }
        } catch (JSONException e) {
            // As in toUsers, text that is not a JSON array leads to an empty list, and the
            // callbacks then notify no one.
            Logger.e(TAG, e.getMessage());
        }

        return streams;
    }

    // Native methods

    private static native void init(String systemProfile);
    private static native void deinit();

    /**
     * Static natives need no engine handle and can run before create. The instance natives below
     * take the handle from mVoipContext.
     */
    private static native String buildTestToken(String tokenProfile);

    /**
     * Its return value becomes mVoipContext.
     */
    private native long create(String engineProfile);
    private native void destroy(long voipContext);

    private native boolean isInRoom(long voipContext);
    private native void joinRoom(long voipContext,String roomId, String token);
    private native void leaveRoom(long voipContext, String roomId);
    private native void closeRoom(long voipContext, String roomId);
    private native void customMessage(long voipContext, String[] destUserIds, String msg);
    private native void updateUserMetadata(long voipContext, String metadata);
    private native void updateRoomMetadata(long voipContext, String metadata);
    private native String[] getRemoteUsers(long voipContext);
    private native String getUser(long voipContext, String userId);
    private native void kickOutUser(long voipContext, String userId);

    /**
     * kind here is a VCMediaKind.value() number, and profile is one of the JSON strings built
     * above.
     */
    private native void publish(long voipContext, int kind, String profile);
    private native void unpublish(long voipContext, int kind);
    private native void subscribe(long voipContext, String userId, int kind, int layer);
    private native void unsubscribe(long voipContext, String userId, int kind);
    private native void inputAudioData(long voipContext, byte[]data, int length);
    private native void inputVideoData(long voipContext, byte[]data, int width, int height, int format, int rotation, boolean isFlipped);
    private native void inputScreenData(long voipContext, byte[]data, int width, int height, int format, int rotation);
    private native int getAudioData(long voipContext, byte[] audioData, int offset, int length);

    private native void muteMicrophone(long voipContext, String userId, boolean muted);
    private native void muteSpeaker(long voipContext, boolean muted);

    private native void notifyDeviceEvent(long voipContext, int action, Object arg1, Object arg2, Object arg3);
    private native String getStatistics(long voipContext);
    private native String getCallReports(long voipContext);
    private native void dumpMediaData(long voipContext, int kind, int duration);

    /**
     * The public wrappers above pair mVoipContext with videoRender.getRenderContext() for these
     * two calls.
     */
    public native void addVideoRender(long voipContext, long renderContext);
    public native void removeVideoRender(long voipContext, long renderContext);

    /**
     * Receives the 4 to -1 scale produced by setLogLevel.
     */
    private static native void nativeSetLogLevel(int level);

    // Callback methods, called from native code

    private void onConnectStateChanged(int state) {
        Logger.i(TAG, "onConnectStateChanged: " + state);

        // The integer is logged before it is validated. A missing listener or a value outside the
        // array drops the event; 11, for example, is ignored because the array holds 11 entries,
        // indexed 0 to 10.
        if (mOnVoipEngineListener == null || state < 0 || state >= mConnectStates.length) {
            return;
        }

        mOnVoipEngineListener.onConnectStateChanged(mConnectStates[state]);
    }

    private void onError(int code, String message) {
        Logger.i(TAG, "onError: " + code + ", " + message);

        if (mOnVoipEngineListener == null) {
            return;
        }

        mOnVoipEngineListener.onError(code, message);
    }

    private void onExit(int exitReason, String message) {
        Logger.i(TAG, "onExit: " + exitReason + ", " + message);

        // Out-of-range reasons are dropped, so values past index 10 never reach the listener.
        if (mOnVoipEngineListener == null
                || exitReason < 0 || exitReason >= mExitReasons.length) {
            return;
        }

        mOnVoipEngineListener.onExit(mExitReasons[exitReason], message);
    }

    private void onJoinRoomSuccess(String roomInfo, String userInfo) {
        Logger.i(TAG, "onJoinRoomSuccess: " + roomInfo + ", " + userInfo);

        VCRoom room = toRoom(roomInfo);
        VCUser user = toUser(userInfo);

        // If either JSON string fails to parse, the join is reported as a FATAL_ERROR exit
        // instead, and mLocalUserId keeps its previous value.
        if (null == room || null == user) {
            if (mOnVoipEngineListener != null) {
                mOnVoipEngineListener.onExit(VCEngine.ExitReason.FATAL_ERROR, "fatal error: can't parse room & user info");
            }
            return;
        }

        // Stored before the listener check, so the local-stream handling in subscribe and
        // unsubscribe works even when no engine listener is set.
        mLocalUserId = user.userId;

        if (mOnVoipEngineListener == null) {
            return;
        }

        mOnVoipEngineListener.onJoinRoomSuccess(room, user);
    }

    private void onLeaveRoom() {
        Logger.i(TAG, "onLeaveRoom");

        // The local id and the published-stream map are reset before notifying, so a listener
        // reacting to onLeaveRoom already sees the cleared state. Stream listeners get no
        // unpublish events for the cleared entries.
        mLocalUserId = "";
        synchronized (mPublishedSync) {
            mPublished.clear();
        }

        if (mOnVoipEngineListener == null) {
            return;
        }

        mOnVoipEngineListener.onLeaveRoom();
    }

    private void onUserJoinRoom(String userInfo) {
        // Returns before parsing when nobody listens. The JSON may carry several users, and each
        // one is delivered separately in array order.
        if (mOnVoipEngineListener == null) {
            return;
        }

        List<VCUser> users = toUsers(userInfo);
        for(VCUser user : users) {
            Logger.i(TAG, "onUserJoinRoom: " + user.userId + ", " + user.metadata);

            mOnVoipEngineListener.onUserJoinRoom(user);
        }
    }

    private void onUserLeaveRoom(String userInfo) {
        if (mOnVoipEngineListener == null) {
            return;
        }

        // Uses the same batching as onUserJoinRoom; the log shows each user's message field.
        List<VCUser> users = toUsers(userInfo);
        for(VCUser user : users) {
            Logger.i(TAG, "onUserLeaveRoom: " + user.userId + ", " + user.message);

            mOnVoipEngineListener.onUserLeaveRoom(user);
        }
    }

    private void onStreamPublished(String streamInfo) {
        List<Stream> streams = toStreams(streamInfo);
        for(Stream stream : streams) {
            Logger.i(TAG, "onStreamPublished: " + stream.userId + ", kind = " + stream.kind.toString() + ", layers = " + stream.layers+ ", muted = " + stream.muted);

            synchronized (mPublishedSync) {
                // The map entry is written before the stream listeners run, all under one lock. A
                // second publish of the same user and kind overwrites the layer count: 3 layers
                // and then 1 leaves 1.
                mPublished.put(new Pair<>(stream.userId, stream.kind), stream.layers);
                for (OnVoipStreamEventListener listener : mVoipStreamEventListeners) {
                    listener.onStreamPublished(stream.userId, stream.kind, stream.layers);
                }
            }

            // The engine listener is called outside the lock.
            if (mOnVoipEngineListener != null) {
                mOnVoipEngineListener.onStreamPublished(stream.userId, stream.kind, stream.layers);
                // Audio publications also carry a mute state, which is forwarded as onStreamMuted
                // right after onStreamPublished; video and screen publications do not.
                if (stream.kind == VCMediaKind.AUDIO) {
                    mOnVoipEngineListener.onStreamMuted(stream.userId, stream.muted);
                }
            }
        }
    }

    private void onStreamUnpublished(String streamInfo) {
        List<Stream> streams = toStreams(streamInfo);
        for(Stream stream : streams) {
            Logger.i(TAG, "onStreamUnpublished: " + stream.userId + ", kind = " + stream.kind.toString());

            synchronized (mPublishedSync) {
                // Removing a pair that was never recorded leaves the map unchanged, and the
                // listeners are still notified.
                mPublished.remove(new Pair<>(stream.userId, stream.kind));
                for (OnVoipStreamEventListener listener : mVoipStreamEventListeners) {
                    listener.onStreamUnpublished(stream.userId, stream.kind);
                }
            }

            if (mOnVoipEngineListener != null) {
                mOnVoipEngineListener.onStreamUnpublished(stream.userId, stream.kind);
            }
        }
    }

    private void onStreamSubscribed(String streamInfo) {
        List<Stream> streams = toStreams(streamInfo);
        for(Stream stream : streams) {
            Logger.i(TAG, "onStreamSubscribed: " + stream.userId + ", kind = " + stream.kind.toString());

            // Subscription events reach only the stream listeners; the map and the engine listener
            // are untouched.
            synchronized (mPublishedSync) {
                for (OnVoipStreamEventListener listener : mVoipStreamEventListeners) {
                    listener.onStreamSubscribed(stream.userId, stream.kind);
                }
            }
        }
    }

    private void onStreamUnsubscribed(String streamInfo) {
        // Mirrors onStreamSubscribed for the unsubscribe direction, including its use of the lock.
        List<Stream> streams = toStreams(streamInfo);
        for(Stream stream : streams) {
            Logger.i(TAG, "onStreamUnsubscribed: " + stream.userId + ", kind = " + stream.kind.toString());

            synchronized (mPublishedSync) {
                for (OnVoipStreamEventListener listener : mVoipStreamEventListeners) {
                    listener.onStreamUnsubscribed(stream.userId, stream.kind);
                }
            }
        }
    }

    private void onStreamMuted(String userId, boolean muted) {
        Logger.i(TAG, "onMicrophoneMuted: " + userId + ", muted = " + muted);

        if (mOnVoipEngineListener == null) {
            return;
        }

        // Passed through with the user id and flag exactly as native code reports them.
        mOnVoipEngineListener.onStreamMuted(userId, muted);
    }

    private void onStreamSimulcasted(String userId, int kind, int layer) {
        // Converts the kind integer and tells only the stream listeners. mPublished keeps the
        // layer count from the last publish.
        VCMediaKind mediaKind = VCMediaKind.valueOf(kind);
        Logger.i(TAG, "onStreamSimulcasted: " + userId + ", kind = " + mediaKind.toString() + layer);
        synchronized (mPublishedSync) {
            for (OnVoipStreamEventListener listener : mVoipStreamEventListeners) {
                listener.onStreamSimulcasted(userId, mediaKind, layer);
            }
        }
    }

    private void onVideoFrame(String userId, int kind, int width, int height, int rotation, boolean isFlipped) {
        if (mOnVoipEngineListener == null) {
            return;
        }

        // Frame callbacks are not logged, since they are per-frame; the kind integer is converted
        // with VCMediaKind.valueOf.
        mOnVoipEngineListener.onVideoFrame(userId, VCMediaKind.valueOf(kind), width, height, rotation, isFlipped);
    }

    private void onAudioLevel(String volumes) {
        List<UserVolume> userVolumes = new ArrayList<>();
        try {
            JSONArray jsonArr = new JSONArray(volumes);
            for(int i = 0; i < jsonArr.length(); i ++) {
                UserVolume volume = new UserVolume();
                volume.userId = ((JSONObject) jsonArr.get(i)).optString("userId");
                volume.volume = ((JSONObject) jsonArr.get(i)).optInt("volume");
                userVolumes.add(volume);
            }
            // Sorting before conversion puts the loudest first: input [{a,20},{b,70},{c,45}]
            // yields (b,70), (c,45), (a,20). Collections.sort is stable, so equal volumes keep
            // their native order, and a missing volume reads as 0.
            Collections.sort(userVolumes, new UserVolumeComparator());
            List<Pair<String, Integer>> results = new ArrayList<>();
            for (UserVolume volume : userVolumes) {
                results.add(new Pair<>(volume.userId, volume.volume));
            }
            // The listener is checked only after parsing, so a malformed payload is still logged
            // even when nobody listens.
            if (mOnVoipEngineListener == null) {
                return;
            }

            mOnVoipEngineListener.onAudioLevelChanged(results);
        } catch (JSONException e) {
            // On a JSON error no partial result is delivered, and the raw string is logged with
            // the message.
            Logger.e(TAG, "onAudioLevel " + e.getMessage() + ", volumes = " + volumes);
        }
    }

    private void onChangeMicrophoneVolume(float volume) {
        Logger.i(TAG, "onChangeMicrophoneVolume: " + volume);

        if (mOnVoipEngineListener == null) {
            return;
        }

        mOnVoipEngineListener.onChangeMicrophoneVolume(volume);
    }

    private void onCustomMessage(String userId, String msg) {
        // Custom messages, like the metadata and microphone-volume callbacks around it, are logged
        // and passed through unchanged.
        Logger.i(TAG, "onCustomMessage: " + userId + ", " + msg);

        if (mOnVoipEngineListener == null) {
            return;
        }

        mOnVoipEngineListener.onCustomMessage(userId, msg);
    }

    private void onUserMetadataUpdated(String userId, String metadata) {
        Logger.i(TAG, "onUserMetadataUpdated: " + userId + ", " + metadata);

        if (mOnVoipEngineListener == null) {
            return;
        }

        mOnVoipEngineListener.onUserMetadataUpdated(userId, metadata);
    }

    private void onRoomMetadataUpdated(String metadata) {
        Logger.i(TAG, "onRoomMetadataUpdated: " + metadata);

        if (mOnVoipEngineListener == null) {
            return;
        }

        mOnVoipEngineListener.onRoomMetadataUpdated(metadata);
    }

    private static class VoipEngineHolder {
        /**
         * Created when VoipEngineHolder is first touched, which happens only through getInstance.
         */
        private static final VoipEngine mInstance = new VoipEngine();
    }

}
