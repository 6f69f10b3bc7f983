/*
 * Plays a recorded voice file through the in-call voice stream with the speakerphone on when its
 * image view is clicked, swapping the icon for a frame animation while it plays. onClick toggles:
 * if the static isPlaying flag says something is playing, it stops the listener held in the static
 * currentPlayListener (or itself); otherwise it checks the file and calls playVoice. playVoice
 * saves the audio mode and speakerphone state before changing them, and stopPlayVoice puts them
 * back, resets the icon and clears the shared state. stopPlayVoice runs on completion, on failure
 * and on a stopping click.
 */
package com.soldatra.beiybdoctor.onclicklistener;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.soldatra.beiybdoctor.utils.LogUtil;

import java.io.File;

public class MyVoicePlayClickListener implements View.OnClickListener {

    /**
     * Shared by all instances, so a click on any item knows some voice is playing, whichever
     * listener started it.
     */
    public static boolean isPlaying = false;
    public String playurl;
    private MediaPlayer mediaPlayer = null;
    private Context mContext;
    private int animationId;
    private ImageView voiceIconView;
    private static final String TAG = "VoicePlayClickListener";
    private AnimationDrawable voiceAnimation = null;
    private int ivDefault;
    /**
     * The listener whose playback is in progress; it is set in playVoice after prepare succeeds
     * and cleared only by that same listener's stopPlayVoice.
     */
    private static MyVoicePlayClickListener currentPlayListener = null;
    /**
     * These two fields are captured by playVoice before it switches to in-call mode, and
     * audioRouteChanged guards the restore so stopPlayVoice writes them back once per playback and
     * never before they were captured.
     */
    private int previousAudioMode;
    private boolean previousSpeakerphoneOn;
    private boolean audioRouteChanged = false;

    /**
     * id is the animation drawable resource shown as background while playing; iv_default is the
     * image resource put back when playback stops.
     */
    public MyVoicePlayClickListener(Context context, String voiceContent, ImageView v, int id, int iv_default) {

        playurl = voiceContent;
        voiceIconView = v;
        mContext = context;
        animationId = id;
        ivDefault = iv_default;
    }

    /**
     * Restores the default icon and releases the player. The field is cleared here, so a later
     * call skips the already released player.
     */
    public void stopPlayVoice() {
        if (voiceAnimation != null)
            voiceAnimation.stop();
        voiceIconView.setImageResource(ivDefault);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (audioRouteChanged) {
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(previousAudioMode);
            audioManager.setSpeakerphoneOn(previousSpeakerphoneOn);
            audioRouteChanged = false;
        }
        // The shared pointer is cleared only if it still refers to this instance, so stopping an
        // idle listener leaves another listener's reference in place.
        if (currentPlayListener == this) {
            currentPlayListener = null;
        }
        isPlaying = false;
    }

    public void playVoice(String filePath) {
        if (!(new File(filePath).exists())) {
            return;
        }
        // Clears the foreground image so the animation that showAnimation sets as background is
        // visible.
        voiceIconView.setImageResource(0);
        LogUtil.msg("文件路径：" + filePath);
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        previousAudioMode = audioManager.getMode();
        previousSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        // Set before the try block so that if setDataSource or prepare throws, the stopPlayVoice
        // call in the catch also restores the audio route.
        audioRouteChanged = true;
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The finished player is released and nulled first, so the stopPlayVoice call
                    // below skips its stop and release block and only restores the icon, route and
                    // flags.
                    mediaPlayer.release();
                    mediaPlayer = null;
                    stopPlayVoice(); // stop animation
                }

            });
            // The flag is set only after prepare() succeeds. A failure leaves it false and
            // restores the default icon.
            isPlaying = true;
            currentPlayListener = this;
            mediaPlayer.start();
            LogUtil.msg("播放：1111");
            showAnimation();
        } catch (Exception e) {
            LogUtil.msg("播放提醒：" + e.getMessage());
            System.out.println();
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            stopPlayVoice();
            Toast.makeText(mContext, "播放失败", Toast.LENGTH_SHORT).show();
        }
    }

    // show the voice playing animation
    private void showAnimation() {
        // The animation lives in the view background; the drawable inflated from animationId must
        // be an AnimationDrawable or the cast below throws.
        voiceIconView.setBackgroundResource(animationId);
        voiceAnimation = (AnimationDrawable) voiceIconView.getBackground();
        voiceAnimation.start();
    }

    @Override
    public void onClick(View v) {
        LogUtil.dmsg("播放文件路径" + playurl);
        // A click while anything plays only stops it, so starting this item's voice takes a second
        // click.
        if (isPlaying) {
            // stop whichever button is playing voice
            if (currentPlayListener != null) {
                currentPlayListener.stopPlayVoice();
            } else {
                stopPlayVoice();
            }
        } else {
            // play voice
            File file = new File(playurl);
            // isFile rejects a directory at the path; a missing file shows a toast asking the user
            // to record again.
            if (file.exists() && file.isFile()) {
                playVoice(playurl);
            } else {
                Toast.makeText(mContext, "文件丢失，请重新录制", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
