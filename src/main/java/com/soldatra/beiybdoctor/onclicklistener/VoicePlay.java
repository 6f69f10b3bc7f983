/*
 * Plays voice files by path and reports each stop to a MenuClick callback with the current item's
 * md5 and 0. onClick compares the clicked path with the last one played: the same path stops, a
 * different path stops and then starts the new file, and with nothing playing the file just
 * starts. The static isPlaying flag is shared by all instances. playVoice routes audio to the
 * in-call stream with the speakerphone on, and stopPlayVoice sets normal mode with the
 * speakerphone off.
 */
package com.soldatra.beiybdoctor.onclicklistener;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.soldatra.beiybdoctor.myinterface.MenuClick;
import com.soldatra.beiybdoctor.utils.LogUtil;

import java.io.File;

public class VoicePlay {

    private Context mContext;
    public static boolean    isPlaying = false;
    private MenuClick mMenuClick;
    /**
     * md5 of the item last clicked; it is the value handed to the callback whenever playback
     * stops.
     */
    public String mmd5String;

    /**
     * Path last passed to playVoice from onClick, compared with the next clicked path to choose
     * between stop and switch.
     */
    public String playurl;
    private MediaPlayer mediaPlayer = null;

    private static final String TAG  = "VoicePlayClickListener";

    public VoicePlay(Context context,  MenuClick menuClick) {
        mContext = context;
        mMenuClick = menuClick;
    }

    public void stopPlayVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        AudioManager audioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(false);
        isPlaying = false;
        // Fires on every stop, including the stop inside a switch and the one after a failed
        // start, always with 0 as the second argument.
        mMenuClick.menuClick(mmd5String,0);
    }

    public void playVoice(String filePath) {
        // A missing file returns before audio routing or flags change, so isPlaying stays false,
        // yet onClick still records the path as playurl.
        if (!(new File(filePath).exists())) {
            return;
        }
        LogUtil.msg("文件路径："+filePath);
        AudioManager audioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // A completion from a player that is no longer current is only released, so an
                    // old player finishing cannot stop the new playback or fire the callback.
                    if (mp != mediaPlayer) {
                        mp.release();
                        return;
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                    stopPlayVoice();
                }

            });
            isPlaying = true;

            mediaPlayer.start();
            LogUtil.msg("播放：1111");
        } catch (Exception e) {
            LogUtil.msg("播放提醒："+e.getMessage());
            mediaPlayer.release();
            mediaPlayer = null;
            stopPlayVoice();
            System.out.println();
        }
    }

    public void onClick(String filePath,String md5String ) {
        // The md5 is replaced per branch, so a stop on switching reports the previous item's md5.
        if (isPlaying) {
            // a different file starts playing, the same file stops
            if (!TextUtils.equals(playurl, filePath)){
                // Switching files stops and releases the previous player before starting a new one.
                stopPlayVoice();
                mmd5String = md5String;
                playVoice(filePath);
                playurl = filePath;
            }else {
                mmd5String = md5String;
                stopPlayVoice();
            }

        } else {
            //play voice
            mmd5String = md5String;
            playVoice(filePath);
            playurl = filePath;
        }
    }
}
