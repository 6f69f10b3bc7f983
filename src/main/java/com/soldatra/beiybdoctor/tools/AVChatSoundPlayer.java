/*
 * Plays call prompt tones through a process-wide instance that owns at most one SoundPool at a
 * time. play releases any earlier pool via stop, builds a new single-stream pool, and starts the
 * sample only when its load completes; stop halts the stream and releases the pool. The load
 * callback synchronizes on the same instance as play and stop, so a load that finishes after a
 * later stop or play sees a different pool and stays silent.
 */
package com.soldatra.beiybdoctor.tools;

import android.media.AudioAttributes;
import android.media.SoundPool;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.netease.DemoCache;

/**
 * 音视频通话的提示音：呼叫中的回铃音一直循环，对方忙的忙音放一遍
 */
public class AVChatSoundPlayer {

    public enum RingerTypeEnum {
        CONNECTING,
        PEER_BUSY
    }

    /**
     * Created lazily under the class lock by instance().
     */
    private static AVChatSoundPlayer mInstance = null;

    private SoundPool soundPool;
    /**
     * Id returned by SoundPool.play; 0 means nothing is playing, which lets stop skip stopping a
     * stream.
     */
    private int streamId;

    public static synchronized AVChatSoundPlayer instance() {
        if (mInstance == null) {
            mInstance = new AVChatSoundPlayer();
        }
        return mInstance;
    }

    /**
     * 先停掉正在放的提示音，再放这一种
     */
    public synchronized void play(RingerTypeEnum type) {
        stop();
        final int loop;
        int resId;
        switch (type) {
            case CONNECTING:
                resId = R.raw.avchat_connecting;
                // -1 makes SoundPool repeat until stopped; the 0 below plays the busy tone once.
                loop = -1;
                break;
            case PEER_BUSY:
            default:
                resId = R.raw.avchat_peer_busy;
                loop = 0;
                break;
        }
        // A new pool is built on every call because stop has released the previous one, and a
        // released pool cannot be reused.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                synchronized (AVChatSoundPlayer.this) {
                    // 加载完之前已经stop的，不再播放
                    if (status == 0 && pool == soundPool) {
                        streamId = pool.play(sampleId, 1f, 1f, 1, loop, 1f);
                    }
                }
            }
        });
        // Loading is asynchronous; playback starts in the listener above, not here.
        soundPool.load(DemoCache.getContext(), resId, 1);
    }

    public synchronized void stop() {
        if (soundPool != null) {
            if (streamId != 0) {
                soundPool.stop(streamId);
                streamId = 0;
            }
            soundPool.release();
            soundPool = null;
        }
    }
}
