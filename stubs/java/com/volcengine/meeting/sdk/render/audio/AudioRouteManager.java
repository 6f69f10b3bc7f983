// Stand-in for the meeting SDK's audio route manager (the SDK can't be had here): it routes the
// call's sound to the speaker or the earpiece through AudioManager and reports each change.
package com.volcengine.meeting.sdk.render.audio;

import android.content.Context;
import android.media.AudioManager;

import com.volcengine.meeting.sdk.VCAudioDevice;
import com.volcengine.meeting.sdk.utils.Logger;

public class AudioRouteManager {
    private static final String TAG = "AudioRouteManager";

    public interface IAudioRouteEventListener {
        void onAudioRouteChanged(VCAudioDevice audioRoute);
    }

    private final AudioManager mAudioManager;
    private IAudioRouteEventListener mAudioEventListener;
    private boolean mIsDefaultAudioRouteToSpeaker;
    private VCAudioDevice mAudioRoute;

    public AudioRouteManager(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setAudioEventListener(IAudioRouteEventListener listener) {
        mAudioEventListener = listener;
    }

    public void setDefaultAudioRouteToSpeaker(boolean toSpeaker) {
        mIsDefaultAudioRouteToSpeaker = toSpeaker;
    }

    /**
     * Reads the route the system has now.
     */
    public void updateAudioDeviceState() {
        mAudioRoute = mAudioManager.isSpeakerphoneOn() ? VCAudioDevice.SPEAKERPHONE : VCAudioDevice.EARPIECE;
    }

    /**
     * Puts the sound in call mode on the default route.
     */
    public void start() {
        Logger.i(TAG, "start");
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        setSpeakerOn(mIsDefaultAudioRouteToSpeaker);
    }

    public void stop() {
        Logger.i(TAG, "stop");
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
    }

    public void setSpeakerOn(boolean on) {
        mAudioManager.setSpeakerphoneOn(on);
        VCAudioDevice route = on ? VCAudioDevice.SPEAKERPHONE : VCAudioDevice.EARPIECE;
        if (route != mAudioRoute) {
            mAudioRoute = route;
            if (mAudioEventListener != null) {
                mAudioEventListener.onAudioRouteChanged(route);
            }
        }
    }
}
