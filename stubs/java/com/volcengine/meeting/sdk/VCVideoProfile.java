// Stand-in for the meeting SDK's camera video profile (the SDK can't be had here): front camera,
// 1280x720 at 15 fps, H.264, drawn to fill the preview by default.
package com.volcengine.meeting.sdk;

public class VCVideoProfile {

    /** The ordinal is the camera id: 0 back, 1 front, as android.hardware.Camera numbers them. */
    public enum CAMERA_FACING_ID {
        CAMERA_FACING_BACK,
        CAMERA_FACING_FRONT
    }

    public enum CAMERA_PREVIEW_MODE {
        FIT,
        FULL
    }

    private CAMERA_FACING_ID mCameraId = CAMERA_FACING_ID.CAMERA_FACING_FRONT;
    private final CAMERA_PREVIEW_MODE mCameraPreviewMode = CAMERA_PREVIEW_MODE.FULL;
    private int mCameraPreviewWidth = 1280;
    private int mCameraPreviewHeight = 720;
    private final int mCameraPreviewFps = 15;
    private VCSetting.CODEC_ID mCodecId = VCSetting.CODEC_ID.H264;
    private final VCSetting.DECODE_TYPE mDecodeType = VCSetting.DECODE_TYPE.AUTO;
    private final int mMaxEncodeWidth = 1280;
    private final int mMaxEncodeHeight = 720;
    private final boolean mIsLtrEnabled = false;
    private boolean mIsSimulcastEnabled = false;
    private boolean mIsMuted = false;
    private final boolean mIsExternalSource = false;

    public CAMERA_FACING_ID getCameraId() {
        return mCameraId;
    }

    public void setCameraId(CAMERA_FACING_ID cameraId) {
        mCameraId = cameraId;
    }

    public CAMERA_PREVIEW_MODE getCameraPreviewMode() {
        return mCameraPreviewMode;
    }

    public int getCameraPreviewWidth() {
        return mCameraPreviewWidth;
    }

    public int getCameraPreviewHeight() {
        return mCameraPreviewHeight;
    }

    public void setCameraPreviewSize(int width, int height) {
        mCameraPreviewWidth = width;
        mCameraPreviewHeight = height;
    }

    public int getCameraPreviewFps() {
        return mCameraPreviewFps;
    }

    public VCSetting.CODEC_ID getCodecId() {
        return mCodecId;
    }

    public void setCodecId(VCSetting.CODEC_ID codecId) {
        mCodecId = codecId;
    }

    public VCSetting.DECODE_TYPE getDecodeType() {
        return mDecodeType;
    }

    public int getMaxEncodeWidth() {
        return mMaxEncodeWidth;
    }

    public int getMaxEncodeHeight() {
        return mMaxEncodeHeight;
    }

    public boolean isLtrEnabled() {
        return mIsLtrEnabled;
    }

    public boolean isSimulcastEnabled() {
        return mIsSimulcastEnabled;
    }

    public void setIsSimulcastEnabled(boolean enabled) {
        mIsSimulcastEnabled = enabled;
    }

    /**
     * Simulcast sends a second, smaller layer beside the full one.
     */
    public int getLayers() {
        return mIsSimulcastEnabled ? 2 : 1;
    }

    public boolean isMuted() {
        return mIsMuted;
    }

    public void setMute(boolean muted) {
        mIsMuted = muted;
    }

    public boolean isExternalSource() {
        return mIsExternalSource;
    }
}
