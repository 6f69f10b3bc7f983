// Stand-in for the meeting SDK's microphone capture (a device that can't be had here): it takes
// the start and stop of capture but records nothing, so no frames reach the callback.
package com.volcengine.meeting.sdk.capture.microphone;

import com.volcengine.meeting.sdk.VCAudioProfile;
import com.volcengine.meeting.sdk.utils.AudioUtils;
import com.volcengine.meeting.sdk.utils.Logger;

public class AudioRecorder {
    private static final String TAG = "AudioRecorder";

    public interface IAudioRecordFrameCallback {
        void onAudioFrameAvailable(byte[] data, long timestamp);

        void onAudioRecordFailed(int errorCode);
    }

    private final AudioUtils.AudioDevice mAudioDevice;
    private IAudioRecordFrameCallback mAudioFrameCallback;

    public AudioRecorder(VCAudioProfile audioProfile) {
        mAudioDevice = new AudioUtils.AudioDevice("microphone", audioProfile.getSampleRate(),
                audioProfile.getNumberOfChannels());
    }

    public void setAudioFrameCallback(IAudioRecordFrameCallback callback) {
        mAudioFrameCallback = callback;
    }

    public AudioUtils.AudioDevice getAudioDevice() {
        return mAudioDevice;
    }

    public void start() {
        Logger.i(TAG, "start");
    }

    public void stop() {
        Logger.i(TAG, "stop");
    }
}
