// Stand-in for the meeting SDK's audio profile (the SDK can't be had here): microphone capture
// and playback settings, 48 kHz 16-bit mono by default, captured and played by the SDK itself.
package com.volcengine.meeting.sdk;

import android.media.AudioManager;

public class VCAudioProfile {

    /** Echo cancellation; sent by ordinal. */
    public enum AEC_TYPE {
        AUTO
    }

    /** Noise suppression; sent by ordinal. */
    public enum ANC_TYPE {
        AUTO
    }

    /** Gain control; sent by ordinal. */
    public enum AGC_TYPE {
        AUTO
    }

    private boolean mIsMuted = false;
    private boolean mIsEchoDetectionEnabled = false;
    private final boolean mIsAutoPublish = true;
    private final boolean mIsAutoSubscribe = true;
    private final boolean mIsExternalSource = false;
    private final boolean mIsDefaultAudioRouteToSpeaker = true;
    private final int mSampleRate = 48000;
    private final int mNumberOfChannels = 1;
    private final int mBitwidth = 16;
    private final int mAudioStreamType = AudioManager.STREAM_VOICE_CALL;

    public boolean isMuted() {
        return mIsMuted;
    }

    public void setMute(boolean muted) {
        mIsMuted = muted;
    }

    public boolean isEchoDetectionEnabled() {
        return mIsEchoDetectionEnabled;
    }

    public void setIsEchoDetectionEnabled(boolean enabled) {
        mIsEchoDetectionEnabled = enabled;
    }

    public AEC_TYPE getAECType() {
        return AEC_TYPE.AUTO;
    }

    public ANC_TYPE getANCType() {
        return ANC_TYPE.AUTO;
    }

    public AGC_TYPE getAGCType() {
        return AGC_TYPE.AUTO;
    }

    public boolean isAutoPublish() {
        return mIsAutoPublish;
    }

    public boolean isAutoSubscribe() {
        return mIsAutoSubscribe;
    }

    public boolean isExternalSource() {
        return mIsExternalSource;
    }

    public boolean isDefaultAudioRouteToSpeaker() {
        return mIsDefaultAudioRouteToSpeaker;
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    public int getNumberOfChannels() {
        return mNumberOfChannels;
    }

    public int getBitwidth() {
        return mBitwidth;
    }

    public int getAudioStreamType() {
        return mAudioStreamType;
    }
}
