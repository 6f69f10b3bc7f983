// Stand-in for the meeting SDK's settings (the SDK can't be had here): the audio, video and
// screen profiles an engine is made with.
package com.volcengine.meeting.sdk;

public class VCSetting {

    /** Stored and sent by ordinal. */
    public enum CODEC_ID {
        AUTO,
        H264,
        H265
    }

    public enum DECODE_TYPE {
        AUTO
    }

    private final VCAudioProfile mAudioProfile = new VCAudioProfile();
    private final VCVideoProfile mVideoProfile = new VCVideoProfile();
    private final VCScreenProfile mScreenProfile = new VCScreenProfile();

    public VCAudioProfile getAudioProfile() {
        return mAudioProfile;
    }

    public VCVideoProfile getVideoProfile() {
        return mVideoProfile;
    }

    public VCScreenProfile getScreenProfile() {
        return mScreenProfile;
    }
}
