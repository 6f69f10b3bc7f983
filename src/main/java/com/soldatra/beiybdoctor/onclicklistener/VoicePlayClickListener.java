/*
 * Plays one fixed voice file for its image view through the in-call voice stream with the
 * speakerphone off, showing the voiceplay frame animation as the view background while it plays.
 * Each click first stops the listener held in the static currentPlayListener if isPlaying is set,
 * then plays this listener's own file from the start, so clicking the playing item restarts it.
 * stopPlayVoice stops the animation, releases the player and returns the audio mode to normal; it
 * runs on completion, on failure and from other listeners' clicks.
 */
package com.soldatra.beiybdoctor.onclicklistener;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.utils.LogUtil;

import java.io.File;

public class VoicePlayClickListener implements View.OnClickListener {

    /**
     * Both are shared by all instances and are set in playVoice after prepare succeeds;
     * stopPlayVoice resets only isPlaying, so currentPlayListener keeps pointing at the last
     * listener that played.
     */
    public static boolean            isPlaying            = false;
    public static VoicePlayClickListener currentPlayListener = null;
    private MediaPlayer mediaPlayer            = null;
    private Context context;
    private String voicePath;
    private ImageView voiceIconView;

    private static final String TAG                  = "VoicePlayClickListener";
    private              AnimationDrawable voiceAnimation           = null;


    public VoicePlayClickListener(Context context,
                                  ImageView v, String voicePath) {
        voiceIconView = v;
        this.context = context;
        this.voicePath = voicePath;
    }

    public void stopPlayVoice() {
        if (mediaPlayer != null) {
            voiceAnimation.stop();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        isPlaying = false;
    }

    public void playVoice(String filePath) {
        if (!(new File(filePath).exists())) {
            return;
        }
        LogUtil.msg("多少："+filePath);
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        // With the speakerphone off and the mode set to in-call, playback goes to the earpiece.
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayVoice(); // stop animation
                }

            });
            // getDuration is in milliseconds and the integer division truncates before ceil, so
            // 2500 ms gives 2 and the string "2''".
            String strDate = (int) Math.ceil(mediaPlayer.getDuration() / 1000) + "''";
            currentPlayListener = this;
            isPlaying = true;
            mediaPlayer.start();
            showAnimation();
        } catch (Exception e) {
            LogUtil.msg(TAG + ": " + e);
            // The failed player is released and nulled so that the stopPlayVoice below skips its
            // stop and release block and only resets the audio mode and flag.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            stopPlayVoice();
            Toast.makeText(context,"文件已失效",Toast.LENGTH_SHORT).show();
        }
    }

    // show the voice playing animation
    private void showAnimation() {
        // The voiceplay resource must inflate to an AnimationDrawable for the cast on the next
        // line.
        voiceIconView.setBackgroundResource(R.anim.voiceplay);
        voiceAnimation = (AnimationDrawable) voiceIconView.getBackground();
        voiceAnimation.start();
    }

    @Override
    public void onClick(View v) {
        if (isPlaying) {
            // if a voice is playing, stop the player that started it
            currentPlayListener.stopPlayVoice();
        }
        // play voice
        voiceIconView.setImageResource(0);
        // The existence check happens here so the toast can be shown; playVoice checks again and
        // returns silently.
        if (new File(voicePath).exists())
            playVoice(voicePath);
        else
            Toast.makeText(context,"文件已失效",Toast.LENGTH_SHORT).show();

    }

}
