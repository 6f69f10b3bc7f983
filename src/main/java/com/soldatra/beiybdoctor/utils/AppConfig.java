/*
 * Stores doctor-profile and meeting settings in a private SharedPreferences file named after the
 * app_name string. It also mirrors media settings into one static VCSetting handed to the meeting
 * SDK. The media setters write the SDK value and the stored value together. Their getters read the
 * stored value and fall back to the VCSetting's current value when none is stored. init replays
 * stored values back through their setters, forces simulcast on, and resets the runtime
 * environment and media server address. Enum settings are stored as ordinals and mapped back by
 * comparison.
 */
package com.soldatra.beiybdoctor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.soldatra.beiybdoctor.R;
import com.volcengine.meeting.sdk.VCEngine;
import com.volcengine.meeting.sdk.VCScreenProfile;
import com.volcengine.meeting.sdk.VCSetting;

public class AppConfig {
    private final static String AVATAR = "avatar";
    private final static String TITLE = "title";
    private final static String HOSPITAL_DEPARTMENT = "hospital_department";
    private final static String GOOD_AT = "good_at";
    private final static String PHONE = "phone";
    private final static String PRACTITIONER_HOSPITAL_NAME = "practitioner_hospital_name";


    /**
     * These strings are the stored keys; renaming one loses values already saved under the old
     * name.
     */
    private final static String SETTING_VIDEO_MUTE = "SETTING_VIDEO_MUTE";
    private final static String SETTING_AUDIO_MUTE = "SETTING_AUDIO_MUTE";
    private final static String SETTING_SPEAKER_MUTE = "SETTING_SPEAKER_MUTE";
    private final static String SETTING_ROOM_NAME = "RoomName";
    private final static String SETTING_USER_NAME = "UserName";
    private final static String SETTING_LOG_LEVEL = "LogLevel";
    private final static String SETTING_ECHO_DETECT = "EchoDetect";
    private final static String SETTING_SIMULCAST = "Simulcast";
    private final static String SETTING_SCC_TYPE = "SccType";
    private final static String SETTING_VIDEO_CODEC_ID = "VideoCodecID";
    private final static String SETTING_SCREEN_CODEC_ID = "ScreenCodecID";
    private final static String SETTING_CAMERA_WIDTH = "CameraWidth";
    private final static String SETTING_CAMERA_HEIGHT = "CameraHeight";
    private final static String SETTING_SCREEN_WIDTH = "ScreenWidth";
    private final static String SETTING_SCREEN_HEIGHT = "ScreenHeight";
    private final static String SETTING_MAX_ENCODE_WIDTH = "MaxEncodeWidth";
    private final static String SETTING_MAX_ENCODE_HEIGHT = "MaxEncodeHeight";


    private final static String NEW_JOIN_USER_MUTED = "NEW_JOIN_USER_MUTED";
    private final static String MEETING_ROOM_LOCKED = "MEETING_ROOM_LOCKED";
    private final static String ONLY_HOST_SCREEN_SHARE = "ONLY_HOST_SCREEN_SHARE";
    private final static String USER_ID = "user_id";

    /**
     * One process-wide settings object. Every media setter changes it in place, and getSettings
     * returns this same instance.
     */
    private final static VCSetting mSettings = new VCSetting();
    /**
     * Kept only in memory, and reset to ONLINE on every init.
     */
    private static VCEngine.RuntimeEnv mRuntimeEnv = VCEngine.RuntimeEnv.ONLINE;
    private static String mMediaServerAddr;

    public static VCSetting getSettings() {
        return mSettings;
    }

    /**
     * init should run before the SDK reads getSettings; until then the VCSetting holds only its
     * own defaults.
     */
    public static void init(Context context) {
        mRuntimeEnv = VCEngine.RuntimeEnv.ONLINE;
        mMediaServerAddr = "";
        // Read-then-write: a stored name is written back unchanged, and a missing one is stored as
        // an empty string.
        setRoomName(context, getRoomName(context));
        setUserName(context, getUserName(context));
        // VCEngine config
        setLogLevel(context, getLogLevel(context));
        // On first run the getter's default is the VCSetting's own value, so init writes the SDK
        // default to storage.
        setEchoDetectEnabled(context, isEchoDetectEnabled(context));
        // VideoProfile config
        setSimulcastEnabled(context, true);
        setVideoCodecID(context, getVideoCodecID(context));
        // Width and height fall back to their defaults separately, so a stored width can pair with
        // a default height.
        setCameraPreviewSize(context, getCameraPreviewWidth(context), getCameraPreviewHeight(context));
        // ScreenProfile config
        setScreenCodecID(context, getScreenCodecID(context));
        // Resolution is replayed the same way, each dimension falling back to the screen profile's
        // current value.
        setScreenResolution(context, getScreenWidth(context), getScreenHeight(context));
        setSccType(context, getSccType(context));
    }

    public static void setUserId(Context context, String userId) {
        setValue(context, USER_ID, userId);
    }

    public static String getUserId(Context context) {
        // Returns an empty string when no user id has been stored.
        return getValue(context, USER_ID, "");
    }

    public static void setOnlyHostScreenShare(Context context, boolean isOnlyHostScreenShare) {
        setValue(context, ONLY_HOST_SCREEN_SHARE, isOnlyHostScreenShare);
    }

    public static boolean getOnlyHostScreenShare(Context context) {
        // The meeting-control flags default to false and only live in preferences; nothing here
        // passes them to the VCSetting.
        return getValue(context, ONLY_HOST_SCREEN_SHARE, false);
    }

    public static void setNewJoinUserMuted(Context context, boolean isAudioMuted) {
        setValue(context, NEW_JOIN_USER_MUTED, isAudioMuted);
    }

    public static boolean getNewJoinUserMuted(Context context) {
        return getValue(context, NEW_JOIN_USER_MUTED, false);
    }

    public static void setMeetingRoomLocked(Context context, boolean isMeetingRoomLocked) {
        setValue(context, MEETING_ROOM_LOCKED, isMeetingRoomLocked);
    }

    public static boolean getMeetingRoomLocked(Context context) {
        return getValue(context, MEETING_ROOM_LOCKED, false);
    }

    public static void setVideoMute(Context context, boolean isVideoMuted) {
        setValue(context, SETTING_VIDEO_MUTE, isVideoMuted);
    }

    public static boolean getVideoMute(Context context) {
        return getValue(context, SETTING_VIDEO_MUTE, false);
    }

    public static void setAudioMute(Context context, boolean isAudioMuted) {
        setValue(context, SETTING_AUDIO_MUTE, isAudioMuted);
    }

    public static boolean getAudioMute(Context context) {
        // Audio mute defaults to true, while the video and speaker flags default to false.
        return getValue(context, SETTING_AUDIO_MUTE, true);
    }

    public static void setSpeakerMute(Context context, boolean isSpeakerMuted) {
        setValue(context, SETTING_SPEAKER_MUTE, isSpeakerMuted);
    }

    public static boolean getSpeakerMute(Context context) {
        return getValue(context, SETTING_SPEAKER_MUTE, false);
    }

    public static void setScreenBitrate(int bitrate, int maxBitrate) {
    }

    public static void setVideoBitrate(int bitrate, int maxBitrate) {
    }

    public static void setRoomName(Context context, String roomName) {
        setValue(context, SETTING_ROOM_NAME, roomName);
    }

    public static String getRoomName(Context context) {
        // A missing room name reads as an empty string through the two-argument getValue.
        return getValue(context, SETTING_ROOM_NAME);
    }

    public static void setUserName(Context context, String userName) {
        setValue(context, SETTING_USER_NAME, userName);
    }

    public static String getUserName(Context context) {
        return getValue(context, SETTING_USER_NAME);
    }

    public static void setLogLevel(Context context, int level) {
        // The level goes to the engine at once and is also stored for the next init.
        VCEngine.setLogLevel(level);
        setValue(context, SETTING_LOG_LEVEL, level);
    }

    public static int getLogLevel(Context context) {
        // Level 4 is used when nothing has been stored.
        return getValue(context, SETTING_LOG_LEVEL, 4);
    }

    public static void setEchoDetectEnabled(Context context, boolean enabled) {
        mSettings.getAudioProfile().setIsEchoDetectionEnabled(enabled);
        setValue(context, SETTING_ECHO_DETECT, enabled);
    }

    public static boolean isEchoDetectEnabled(Context context) {
        // With no stored value, the answer is whatever the shared VCSetting holds right now.
        return getValue(context, SETTING_ECHO_DETECT, mSettings.getAudioProfile().isEchoDetectionEnabled());
    }

    public static void setSimulcastEnabled(Context context, boolean enabled) {
        mSettings.getVideoProfile().setIsSimulcastEnabled(enabled);
        setValue(context, SETTING_SIMULCAST, enabled);
    }

    public static boolean isSimulcastEnabled(Context context) {
        return getValue(context, SETTING_SIMULCAST, mSettings.getVideoProfile().isSimulcastEnabled());
    }

    public static void setVideoCodecID(Context context, VCSetting.CODEC_ID codecId) {
        mSettings.getVideoProfile().setCodecId(codecId);
        // The enum is stored by ordinal, so the stored int only keeps its meaning while CODEC_ID
        // keeps its constant order.
        setValue(context, SETTING_VIDEO_CODEC_ID, codecId.ordinal());
    }

    public static VCSetting.CODEC_ID getVideoCodecID(Context context) {
        int id = getValue(context, SETTING_VIDEO_CODEC_ID, mSettings.getVideoProfile().getCodecId().ordinal());
        // Only the AUTO and H264 ordinals are matched; any other stored int falls through to H265.
        if (id == VCSetting.CODEC_ID.AUTO.ordinal()) {
            return VCSetting.CODEC_ID.AUTO;
        } else if (id == VCSetting.CODEC_ID.H264.ordinal()) {
            return VCSetting.CODEC_ID.H264;
        } else {
            return VCSetting.CODEC_ID.H265;
        }
    }

    public static void setScreenCodecID(Context context, VCSetting.CODEC_ID codecId) {
        mSettings.getScreenProfile().setCodecId(codecId);
        setValue(context, SETTING_SCREEN_CODEC_ID, codecId.ordinal());
    }

    public static VCSetting.CODEC_ID getScreenCodecID(Context context) {
        // Same ordinal round trip as the video codec, read from the screen profile.
        int id = getValue(context, SETTING_SCREEN_CODEC_ID, mSettings.getScreenProfile().getCodecId().ordinal());
        if (id == VCSetting.CODEC_ID.AUTO.ordinal()) {
            return VCSetting.CODEC_ID.AUTO;
        } else if (id == VCSetting.CODEC_ID.H264.ordinal()) {
            return VCSetting.CODEC_ID.H264;
        } else {
            return VCSetting.CODEC_ID.H265;
        }
    }

    public static void setCameraPreviewSize(Context context, int width, int height) {
        // The SDK profile is updated first, then both dimensions are stored as separate int keys.
        mSettings.getVideoProfile().setCameraPreviewSize(width, height);
        setValue(context, SETTING_CAMERA_WIDTH, width);
        setValue(context, SETTING_CAMERA_HEIGHT, height);
    }

    public static int getCameraPreviewWidth(Context context) {
        return getValue(context, SETTING_CAMERA_WIDTH, mSettings.getVideoProfile().getCameraPreviewWidth());
    }

    public static int getCameraPreviewHeight(Context context) {
        return getValue(context, SETTING_CAMERA_HEIGHT, mSettings.getVideoProfile().getCameraPreviewHeight());
    }

    public static void setScreenResolution(Context context, int width, int height) {
        mSettings.getScreenProfile().setResolution(width, height);
        setValue(context, SETTING_SCREEN_WIDTH, width);
        setValue(context, SETTING_SCREEN_HEIGHT, height);
    }

    public static int getScreenWidth(Context context) {
        // This is the screen-sharing resolution from preferences, not the physical display size.
        return getValue(context, SETTING_SCREEN_WIDTH, mSettings.getScreenProfile().getWidth());
    }

    public static int getScreenHeight(Context context) {
        return getValue(context, SETTING_SCREEN_HEIGHT, mSettings.getScreenProfile().getHeight());
    }

    public static void setSccType(Context context, VCScreenProfile.SCC_TYPE sccType) {
        // The SCC type is stored by ordinal like the codec IDs.
        mSettings.getScreenProfile().setSccType(sccType);
        setValue(context, SETTING_SCC_TYPE, sccType.ordinal());
    }

    public static VCScreenProfile.SCC_TYPE getSccType(Context context) {
        int id = getValue(context, SETTING_SCC_TYPE, mSettings.getScreenProfile().getSccType().ordinal());
        // Ordinals other than COMPATIBLE and FULL_FEATURE map to NONE.
        if (id == VCScreenProfile.SCC_TYPE.COMPATIBLE.ordinal()) {
            return VCScreenProfile.SCC_TYPE.COMPATIBLE;
        } else if (id == VCScreenProfile.SCC_TYPE.FULL_FEATURE.ordinal()) {
            return VCScreenProfile.SCC_TYPE.FULL_FEATURE;
        } else {
            return VCScreenProfile.SCC_TYPE.NONE;
        }
    }

    public static VCEngine.RuntimeEnv getRuntimeEnv() {
        return mRuntimeEnv;
    }

    public static void setRuntimeEnv(VCEngine.RuntimeEnv runtimeEnv) {
        // The runtime environment and server address are not persisted; init overwrites them and
        // they are lost when the process ends.
        mRuntimeEnv = runtimeEnv;
    }

    public static String getMediaServerAddr() {
        return mMediaServerAddr;
    }

    public static void setMediaServerAddr(String mediaServerAddr) {
        mMediaServerAddr = mediaServerAddr;
    }

    private static void setValue(Context context, String key, String value) {
        // Every write reopens the same named preferences file. apply() updates memory at once and
        // writes to disk in the background, so a getValue right after sees the new value.
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    private static void setValue(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * A key must always be read with the type it was written with; reading an int key with getLong
     * throws ClassCastException.
     */
    private static void setValue(Context context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    private static void setValue(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private static boolean getValue(Context context, String key, boolean defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        // The default is returned only when the key is absent.
        return settings.getBoolean(key, defaultValue);
    }

    private static String getValue(Context context, String key, String defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }

    private static int getValue(Context context, String key, int defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        return settings.getInt(key, defaultValue);
    }

    private static long getValue(Context context, String key, long defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        return settings.getLong(key, defaultValue);
    }

    private static String getValue(Context context, String key) {
        // Missing string keys read as an empty string.
        return getValue(context, key, "");
    }
}
