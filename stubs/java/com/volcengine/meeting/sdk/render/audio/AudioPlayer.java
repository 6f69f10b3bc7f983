// Stand-in for the meeting SDK's playback of the room's sound (a device that can't be had here):
// it takes the start and stop of playback but plays nothing, so it reads no frames.
package com.volcengine.meeting.sdk.render.audio;

import com.volcengine.meeting.sdk.utils.AudioUtils;
import com.volcengine.meeting.sdk.utils.Logger;

public class AudioPlayer {
    private static final String TAG = "AudioPlayer";

    public interface IAudioFrameReader {
        /** Fills the buffer with the next frame; returns the bytes filled. */
        int onReadAudioFrame(byte[] audioBuffer);
    }

    private final IAudioFrameReader mFrameReader;
    private AudioUtils.AudioDevice mAudioDevice;

    public AudioPlayer(IAudioFrameReader frameReader) {
        mFrameReader = frameReader;
    }

    /**
     * Null until started.
     */
    public AudioUtils.AudioDevice getAudioDevice() {
        return mAudioDevice;
    }

    public void start(int streamType, int sampleRate, int channels, int bitwidth) {
        Logger.i(TAG, "start: stream " + streamType + ", " + sampleRate + " Hz, " + channels + " ch, " + bitwidth + " bit");
        mAudioDevice = new AudioUtils.AudioDevice("speaker", sampleRate, channels);
    }

    public void stop() {
        Logger.i(TAG, "stop");
    }
}
