/*
 * Connects the app-facing meeting API to the shared native VoipEngine. The constructor builds
 * local capture and render components according to the setting and registers this object as their
 * callback. Camera, microphone and screen frames, and frames pushed through the external-input
 * methods, all pass through the doInput helpers, which drop them unless the engine reports it is
 * in a room. Engine callbacks mostly go straight to VCEventNotifier, while join success starts
 * audio devices and publishes streams. The expected order is: join before the mute, statistics and
 * messaging calls; resume and pause to toggle device monitoring; destroy to leave and release
 * everything.
 */
package com.volcengine.meeting.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.util.Pair;

import com.volcengine.meeting.engine.VoipEngine;
import com.volcengine.meeting.sdk.VCAudioDevice;
import com.volcengine.meeting.sdk.VCEngine;
import com.volcengine.meeting.sdk.VCEngineEventListener;
import com.volcengine.meeting.sdk.VCMediaKind;
import com.volcengine.meeting.sdk.VCRoom;
import com.volcengine.meeting.sdk.VCSetting;
import com.volcengine.meeting.sdk.VCStatistics;
import com.volcengine.meeting.sdk.VCUser;
import com.volcengine.meeting.sdk.VCVideoProfile;
import com.volcengine.meeting.sdk.capture.camera.CameraManager;
import com.volcengine.meeting.sdk.capture.microphone.AudioRecorder;
import com.volcengine.meeting.sdk.capture.screen.ScreenRecorder;
import com.volcengine.meeting.sdk.monitor.DeviceMonitor;
import com.volcengine.meeting.sdk.monitor.NetworkMonitor;
import com.volcengine.meeting.sdk.monitor.PerformanceMonitor;
import com.volcengine.meeting.sdk.render.audio.AudioPlayer;
import com.volcengine.meeting.sdk.render.audio.AudioRouteManager;
import com.volcengine.meeting.sdk.utils.AudioUtils;
import com.volcengine.meeting.sdk.utils.Logger;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

/**
 * Implements the engine listener and every capture, render and monitor callback interface, so one
 * object receives all events and routes them either to the native engine or to the app's listener.
 */
public final class VCEngineImpl extends VCEngine implements
        VoipEngine.OnVoipEngineListener,
        CameraManager.ICameraPreviewCallback,
        AudioRecorder.IAudioRecordFrameCallback,
        AudioPlayer.IAudioFrameReader,
        AudioRouteManager.IAudioRouteEventListener,
        ScreenRecorder.IScreenRecordFrameCallback,
        DeviceMonitor.DeviceMonitorListener {

    private static final String TAG = "VCEngineImpl";

    /**
     * Process-wide instance from getInstance(); it is created with the setting in the constructor
     * and destroyed in destroy().
     */
    private final VoipEngine mVoipEngine;
    private final VCEventNotifier mVCEventNotifier;
    private final VCSetting mSetting;

    /**
     * Assigned only in onJoinRoomSuccess; setMuteMicrophone(boolean) relies on it, and its
     * isInRoom() guard keeps the field from being read before the first join.
     */
    private String mLocalUserId;

    /**
     * Each capture or render component is created only when its constructor condition holds and
     * otherwise stays null, so later uses either null-check it or repeat the same condition.
     */
    private AudioRecorder mAudioRecorder;
    private AudioPlayer mAudioPlayer;
    private AudioRouteManager mAudioRouteManager;
    private CameraManager mCameraManager;
    private ScreenRecorder mScreenRecorder;
    /**
     * Seeded from the video profile. It gates switchCamera, video publishing on join and the
     * change detection in setMuteCamera.
     */
    private boolean mIsCameraMuted;
    private final DeviceMonitor mDeviceMonitor;
    
    /**
     * The same fixed list is passed to monitor() and unmonitor(), and startAudioDevices checks it
     * before attaching audio device monitoring.
     */
    private final List<DeviceMonitor.DeviceEvent> mMonitorDeviceEvents = Arrays.asList(
            DeviceMonitor.DeviceEvent.EVENT_NETWORK_CHANGED,
            DeviceMonitor.DeviceEvent.EVENT_AUDIO_DEVICE_CHANGED,
            DeviceMonitor.DeviceEvent.EVENT_PERFORMANCE_UPDATED
    );

    /**
     * True while a screen stream is known to exist in the room. It is set and cleared by the
     * publish and unpublish callbacks, cleared on leave and on signal disconnect, and it blocks a
     * new screen share request.
     */
    private boolean mIsScreenStreamExist = false;

    public VCEngineImpl(Context context, VCSetting setting, VCEngineEventListener eventListener) {
        this(context, setting, null, eventListener);
    }

    /**
     * Camera capture needs both a non-external video source and a surface, so the two-argument
     * constructor never creates a camera. Audio capture needs a non-external source with
     * auto-publish, and playback plus routing need auto-subscribe.
     */
    public VCEngineImpl(Context context, VCSetting setting,
                        GLSurfaceView glSurfaceView,
                        VCEngineEventListener eventListener) {

        mVoipEngine = VoipEngine.getInstance();
        mVCEventNotifier = new VCEventNotifier(eventListener);
        mSetting = setting;
        // Read before the camera manager exists so that the same initial mute state can be applied
        // to it right after construction.
        mIsCameraMuted = setting.getVideoProfile().isMuted();

        // The engine is created with the setting before this object registers as its listener.
        mVoipEngine.create(setting);
        mVoipEngine.setOnVoipEngineListener(this);

        // enable audio capture
        if (!mSetting.getAudioProfile().isExternalSource() && mSetting.getAudioProfile().isAutoPublish()) {
            mAudioRecorder = new AudioRecorder(setting.getAudioProfile());
        }

        // enable camera preview
        if (!mSetting.getVideoProfile().isExternalSource() && glSurfaceView != null) {
            mCameraManager = new CameraManager(glSurfaceView, setting.getVideoProfile());
            mCameraManager.setCameraPreviewCallback(this);
            mCameraManager.setMuteCamera(mIsCameraMuted);
        }

        // enable screen capture
        if (!mSetting.getScreenProfile().isExternalSource()) {
            mScreenRecorder = new ScreenRecorder(setting.getScreenProfile(), this);
        }

        // enable audio render
        if (mSetting.getAudioProfile().isAutoSubscribe()) {
            mAudioPlayer = new AudioPlayer(this);
            // The application context is used so the route manager does not hold the caller's
            // context, which may be an Activity.
            mAudioRouteManager = new AudioRouteManager(context.getApplicationContext());
            mAudioRouteManager.setDefaultAudioRouteToSpeaker(mSetting.getAudioProfile().isDefaultAudioRouteToSpeaker());
            mAudioRouteManager.updateAudioDeviceState();
            mAudioRouteManager.setAudioEventListener(this);
            mAudioRouteManager.start();
        }

        // device monitor
        mDeviceMonitor = new DeviceMonitor(context);

        Logger.i(TAG, "initialized with settings: " + setting.toString());
    }

    @Override
    public void resume() {
        Logger.i(TAG, "resume");
        // Registers this object as listener for the three events in mMonitorDeviceEvents; pause()
        // removes the same set.
        mDeviceMonitor.monitor(this, mMonitorDeviceEvents);
    }

    @Override
    public void pause() {
        Logger.i(TAG, "pause");
        mDeviceMonitor.unmonitor(mMonitorDeviceEvents);
    }

    @Override
    public void destroy() {
        Logger.i(TAG, "destroy +");
        mVoipEngine.setOnVoipEngineListener(null);
        leaveRoom("");

        if (mAudioRouteManager != null) {
            mAudioRouteManager.stop();
        }

        if (mCameraManager != null) {
            mCameraManager.destroy();
        }
        mVoipEngine.destroy();
        Logger.i(TAG, "destroy -");
    }

    @Override
    public void joinRoom(String token, String metadata) {
        Logger.i(TAG, "joinRoom, metadata = " + metadata);
        // A null or empty token only logs and returns; no error callback reaches the app.
        if (token == null || "".equals(token)) {
            Logger.e(TAG, "joinRoom failed, token must be set !");
            return;
        }

        mVoipEngine.joinRoom(token, metadata);
    }

    @Override
    public void leaveRoom(String event) {
        Logger.i(TAG, "leaveRoom: " + event);

        doLeaveRoom();

        mVoipEngine.leaveRoom(event);
        Logger.i(TAG, "leaveRoom success");
    }

    @Override
    public void closeRoom(String event) {
        Logger.i(TAG, "closeRoom: " + event);
        mVoipEngine.closeRoom(event);
    }

    @Override
    public boolean isInRoom() {
        return mVoipEngine.isInRoom();
    }

    @Override
    public void kickOutUser(String userId) {
        Logger.i(TAG, "kickOutUser: " + userId);
        mVoipEngine.kickOutUser(userId);
    }

    @Override
    public void switchCamera(VCVideoProfile.CAMERA_FACING_ID facing_id) {
        Logger.i(TAG, "switchCamera: " + facing_id);
        // Ignored when no camera manager exists, for example with an external source or no
        // surface, and also while the camera is muted.
        if (mCameraManager != null && !mIsCameraMuted) {
            mCameraManager.switchCamera(facing_id);
        }
    }

    @Override
    public boolean setMuteMicrophone(boolean mute) {
        Logger.i(TAG, "muteMicrophone: " + mute);

        if (!isInRoom()) {
            Logger.e(TAG, "setMuteMicrophone failed: please join room first !");
            return false;
        }

        mVoipEngine.muteMicrophone(mLocalUserId, mute);
        return true;
    }

    @Override
    public boolean setMuteMicrophone(String userId, boolean mute) {
        Logger.i(TAG, "muteMicrophone: " + userId + ", " + mute);
        if (!isInRoom()) {
            Logger.e(TAG, "setMuteMicrophone failed: please join room first !");
            return false;
        }

        mVoipEngine.muteMicrophone(userId, mute);
        return true;
    }

    @Override
    public boolean setMuteSpeaker(boolean mute) {
        Logger.i(TAG, "muteSpeaker: " + mute);

        if (!isInRoom()) {
            Logger.e(TAG, "setMuteSpeaker failed: please join room first !");
            return false;
        }

        // The speaker mute reaches the engine only when audio auto-subscribe is on; otherwise the
        // call still returns true.
        if (mSetting.getAudioProfile().isAutoSubscribe()) {
            mVoipEngine.muteSpeaker(mute);
        }

        return true;
    }

    @Override
    public boolean setMuteCamera(boolean mute) {
        Logger.i(TAG, "setMuteCamera: " + mute);
        if (!isInRoom()) {
            Logger.e(TAG, "setMuteCamera failed: please join room first !");
            return false;
        }

        if (isVideoEnabled() && mute != mIsCameraMuted) {
            mIsCameraMuted = mute;

            if (mCameraManager != null) {
                mCameraManager.setMuteCamera(mute);
            }

            if (mute) {
                mVoipEngine.unpublish(VCMediaKind.VIDEO);
            } else {
                mVoipEngine.publish(mSetting.getVideoProfile());
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSpeakerOn(boolean open) {
        Logger.i(TAG, "setSpeakerOn: " + open);
        // Null when auto-subscribe is off, so the call then has no effect.
        if (mAudioRouteManager != null) {
            mAudioRouteManager.setSpeakerOn(open);
        }
    }

    @Override
    public List<VCUser> getRemoteUsers() {
        return mVoipEngine.getRemoteUsers();
    }

    @Override
    public VCUser getUser(String userId) {
        return mVoipEngine.getUser(userId);
    }
    
    @Override
    public void requestScreenRecord(Activity activity, int requestCode) {
        if (mIsScreenStreamExist) {
            // screen share has existed, should be switched off first if you want do it again
            mVCEventNotifier.onError(4005, "screen share already exist in the room");
            return;
        }
        if (!mSetting.getScreenProfile().isExternalSource()) {
            mScreenRecorder.requestScreenRecord(activity, requestCode);
        }
    }

    @Override
    public void onScreenRecordRequestResult(int requestCode, int resultCode, Intent data) {
        if (mIsScreenStreamExist) {
            // screen share has existed, should be switched off first if you want do it again
            mVCEventNotifier.onError(4005, "screen share already exist in the room");
            return;
        }
        if (mScreenRecorder != null) {
            mScreenRecorder.onActivityResult(requestCode, resultCode, data);
            mScreenRecorder.start();
        }

        if (isScreenEnabled()) {
            mVoipEngine.publish(mSetting.getScreenProfile());
        }
    }

    @Override
    public void stopScreenRecord() {
        if (mScreenRecorder != null) {
            mScreenRecorder.stop();
        }
        if (isScreenEnabled()) {
            mVoipEngine.unpublish(VCMediaKind.SCREEN);
        }
    }
    
    /**
     * A media kind counts as enabled when its internal component exists or when its profile is set
     * to external source; only one of the two can be true for a given setting.
     */
    private boolean isAudioEnabled() {
        return mAudioRecorder != null || mSetting.getAudioProfile().isExternalSource();
    }

    private boolean isVideoEnabled() {
        return mCameraManager != null || mSetting.getVideoProfile().isExternalSource();
    }

    private boolean isScreenEnabled() {
        return mScreenRecorder != null || mSetting.getScreenProfile().isExternalSource();
    }

    @Override
    public boolean inputExternalAudioFrame(byte[] bytes, int length) {
        if (!mSetting.getAudioProfile().isExternalSource()) {
            Logger.w(TAG, "failed to inputExternalAudioFrame because external audio source not enabled !");
            return false;
        }
        doInputAudioFrame(bytes, length);
        return true;
    }

    @Override
    public boolean inputExternalVideoFrame(byte[] bytes, int width, int height, VideoFormat format, int rotation) {
        if (!mSetting.getVideoProfile().isExternalSource()) {
            Logger.w(TAG, "failed to inputExternalVideoFrame because external video source not enabled !");
            return false;
        }
        doInputVideoFrame(bytes, width, height, format, rotation, false);
        return true;
    }

    @Override
    public boolean inputExternalScreenFrame(byte[] bytes, int width, int height, VideoFormat format, int rotation) {
        if (!mSetting.getScreenProfile().isExternalSource()) {
            Logger.w(TAG, "failed to inputExternalScreenFrame because external screen source not enabled !");
            return false;
        }
        doInputScreenFrame(bytes, width, height, format, rotation);
        return true;
    }

    @Override
    public VCStatistics getStatistics() {
        if (!isInRoom()) {
            Logger.e(TAG, "Get statistics failed, please join room first !");
            return new VCStatistics();
        }
        try {
            return VCStatistics.fromJson(mVoipEngine.getStatistics());
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
        return new VCStatistics();
    }

    @Override
    public void dumpMediaData(int type, int duration) {
        if (!isInRoom()) {
            Logger.e(TAG, "Dump Audio Data failed, please join room first !");
            return;
        }
        mVoipEngine.dumpMediaData(type, duration);
    }

    @Override
    public void customMessage(List<String> targetUserList, String event) {
        if (!isInRoom()) {
            Logger.e(TAG, "customMessage failed, please join room first !");
            return;
        }
        mVoipEngine.customMessage(targetUserList, event);
    }

    @Override
    public void updateUserMetadata(String metadata) {
        if (!isInRoom()) {
            Logger.e(TAG, "updateUserMetadata failed, please join room first !");
            return;
        }
        mVoipEngine.updateUserMetadata(metadata);
    }

    @Override
    public void updateRoomMetadata(String metadata) {
        if (!isInRoom()) {
            Logger.e(TAG, "updateRoomMetadata failed, please join room first !");
            return;
        }
        mVoipEngine.updateRoomMetadata(metadata);
    }

    /**
     * The recorder callback is detached before stopping so no further frames arrive;
     * startAudioDevices reattaches it on the next join. The screen flag is reset because leaving
     * ends any known share.
     */
    private void doLeaveRoom() {
        Logger.i(TAG, "doLeaveRoom +");
        if (mScreenRecorder != null) {
            mScreenRecorder.stop();
        }

        if (mAudioRecorder != null) {
            mAudioRecorder.setAudioFrameCallback(null);
            mAudioRecorder.stop();
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
        }

        mIsScreenStreamExist = false;

        Logger.i(TAG, "doLeaveRoom -");
    }

    /**
     * Only the camera manager calls this, so mCameraManager is non-null here. Camera frames are
     * always sent as NV21.
     */
    @Override
    public void onPreviewFrame(byte[] data, int width, int height, int rotation,
                               int previewFormat, long timestamp, boolean isFirstFrame) {
        if (isFirstFrame) {
            Logger.i(TAG, "onPreviewFrame first frame: " + width + " x " + height + ", rotation = " + rotation);
        }
        int rotationIndex = 0;
        // Converts degrees to an index in 0..3, for example 270 to 3. Any other value, including
        // 0, stays 0.
        switch (rotation) {
            case 90:
                rotationIndex = 1;
                break;
            case 180:
                rotationIndex = 2;
                break;
            case 270:
                rotationIndex = 3;
                break;
        }
        doInputVideoFrame(data, width, height, VideoFormat.VIDEO_FORMAT_NV21, rotationIndex, mCameraManager.isFrontCamera());
    }

    @Override
    public int onReadAudioFrame(byte[] audioBuffer) {
        if (!isInRoom()) {
            return 0;
        }
        return mVoipEngine.readRemoteAudioFrame(audioBuffer, audioBuffer.length,
                mSetting.getAudioProfile().getSampleRate());
    }

    @Override
    public void onAudioRecordFailed(int errorCode) {
        mVCEventNotifier.onError(4004, "onAudioRecordFailed");
    }

    @Override
    public void onAudioFrameAvailable(byte[] data, long timestamp) {
        doInputAudioFrame(data, data.length);
    }

    @Override
    public void onAudioRouteChanged(VCAudioDevice audioRoute) {
        mVCEventNotifier.onAudioRouteChanged(audioRoute);
    }

    @Override
    public void onScreenRecordError(int errorCode, String msg) {
        mVCEventNotifier.onError(errorCode, msg);
    }

    @Override
    public void onScreenFrameAvailable(byte[] data, int width, int height) {
        if (!mSetting.getScreenProfile().isExternalSource()) {
            doInputScreenFrame(data, width, height, VideoFormat.VIDEO_FORMAT_RGBA, 0);
        }
    }

    /**
     * All three input helpers check isInRoom() for each frame, so frames captured before join or
     * after leave are dropped silently.
     */
    private void doInputAudioFrame(byte[] data, int length) {
        if(!isInRoom()){
            return;
        }
        mVoipEngine.inputAudioFrame(data, length);
    }

    private void doInputVideoFrame(byte[] data, int width, int height, VideoFormat format, int rotation,
                                   boolean isFrontCamera) {
        if(!isInRoom()){
            return;
        }
        mVoipEngine.inputVideoFrame(data, width, height, format, rotation, isFrontCamera);
    }

    private void doInputScreenFrame(byte[] data, int width, int height, VideoFormat format, int rotation) {
        if(!isInRoom()){
            return;
        }
        mVoipEngine.inputScreenFrame(data, width, height, format, rotation);
    }

    @Override
    public void onChangeMicrophoneVolume(float volume) {

    }

    @Override
    public void onError(int errorType, String message) {
        mVCEventNotifier.onError(errorType, message);
    }

    @Override
    public void onExit(ExitReason reason, String error) {
        mVCEventNotifier.onExit(reason, error);
    }

    @Override
    public void onConnectStateChanged(ConnectState state) {
        if (ConnectState.SIGNAL_DISCONNECTED == state) {
            mIsScreenStreamExist = false;
        }
        mVCEventNotifier.onConnectStateChanged(state);
    }

    @Override
    public void onJoinRoomSuccess(VCRoom room, VCUser user) {
        mLocalUserId = user.userId;
        startAudioDevices();

        // 音视频发布
        if (isAudioEnabled() && mSetting.getAudioProfile().isAutoPublish()) {
            AudioUtils.AudioDevice captureDevice = mAudioRecorder != null ? mAudioRecorder.getAudioDevice() : null;
            AudioUtils.AudioDevice playDevice = mAudioPlayer != null ? mAudioPlayer.getAudioDevice() : null;
            mVoipEngine.publish(mSetting.getAudioProfile(), captureDevice, playDevice);

        }

        if (isVideoEnabled() && !mIsCameraMuted) {
            mVoipEngine.publish(mSetting.getVideoProfile());
        }

        mVCEventNotifier.onJoinRoomSuccess(room, user);
    }

    /**
     * Attaches the recorder callback before start() so its frames reach doInputAudioFrame. Audio
     * device monitoring is attached only if EVENT_AUDIO_DEVICE_CHANGED is in the monitored list.
     */
    private void startAudioDevices() {
        if (mAudioRecorder != null) {
            // 音频采集
            mAudioRecorder.setAudioFrameCallback(this);
            mAudioRecorder.start();

            // 音频设备监控
            if (mMonitorDeviceEvents.contains(DeviceMonitor.DeviceEvent.EVENT_AUDIO_DEVICE_CHANGED)) {
                mDeviceMonitor.monitorAudioRecordDevice(mAudioRecorder);
            }
        }

        if (mAudioPlayer != null) {
            // 音频播放
            mAudioPlayer.start(mSetting.getAudioProfile().getAudioStreamType(), mSetting.getAudioProfile().getSampleRate(),
                    mSetting.getAudioProfile().getNumberOfChannels(), mSetting.getAudioProfile().getBitwidth());

            // 音频设备监控
            if (mMonitorDeviceEvents.contains(DeviceMonitor.DeviceEvent.EVENT_AUDIO_DEVICE_CHANGED)) {
                mDeviceMonitor.monitorAudioPlayDevice(mAudioPlayer);
            }
        }
    }


    @Override
    public void onLeaveRoom() {
        mVCEventNotifier.onLeaveRoom();
    }

    @Override
    public void onUserJoinRoom(VCUser user) {
        mVCEventNotifier.onUserJoinRoom(user);
    }

    @Override
    public void onUserLeaveRoom(VCUser user) {
        mVCEventNotifier.onUserLeaveRoom(user);
    }

    @Override
    public void onStreamPublished(String userId, VCMediaKind mediaKind, int resourceLabel) {
        if (mediaKind == VCMediaKind.SCREEN) {
            mIsScreenStreamExist = true;
            mVCEventNotifier.onScreenShareAvailable(userId, true);
        }
    }

    @Override
    public void onStreamUnpublished(String userId, VCMediaKind mediaKind) {
        if (mediaKind == VCMediaKind.SCREEN) {
            mIsScreenStreamExist = false;
            mVCEventNotifier.onScreenShareAvailable(userId, false);
        }
    }

    @Override
    public void onStreamMuted(String userId, boolean isMuted) {
        mVCEventNotifier.onMicrophoneMuted(userId, isMuted);
    }

    @Override
    public void onVideoFrame(String userId, VCMediaKind mediaKind, int width, int height, int rotation,
                                  boolean isFirstFrame) {
        if (isFirstFrame) {
            Logger.i(TAG, "onFirstVideoFrame:  userId = "
                    + userId + "-" + mediaKind.toString()
                    + ", " + width + " x " + height + ", " + rotation);
        }
    }

    @Override
    public void onAudioLevelChanged(List<Pair<String, Integer>> audioLevels) {
        mVCEventNotifier.onAudioLevelChanged(audioLevels);
    }

    @Override
    public void onCustomMessage(String userId, String event) {
        mVCEventNotifier.onCustomMessage(userId, event);
    }

    @Override
    public void onUserMetadataUpdated(String userId, String metadata) {
        mVCEventNotifier.onUserMetadataUpdated(userId, metadata);
    }

    @Override
    public void onRoomMetadataUpdated(String metadata) {
        mVCEventNotifier.onRoomMetadataUpdated(metadata);
    }

    @Override
    public void onNetworkChanged(NetworkMonitor.NetworkType previousNetworkType, NetworkMonitor.NetworkType currentNetworkType) {
        mVoipEngine.notifyDeviceEvent(DeviceMonitor.DeviceEvent.EVENT_NETWORK_CHANGED.ordinal(),
                previousNetworkType.ordinal(), currentNetworkType.ordinal(), null);
    }

    @Override
    public void onAudioDeviceChanged(AudioUtils.AudioDevice audioDevice, boolean hasAvailableDevice) {
        mVoipEngine.notifyDeviceEvent(DeviceMonitor.DeviceEvent.EVENT_AUDIO_DEVICE_CHANGED.ordinal(),
                audioDevice.toJson().toString(), hasAvailableDevice, null);
    }

    @Override
    public void onPerformanceUpdated(PerformanceMonitor.Performance performance) {
        mVoipEngine.notifyDeviceEvent(DeviceMonitor.DeviceEvent.EVENT_PERFORMANCE_UPDATED.ordinal(),
                performance.toJson().toString(), null, null);
    }
}
