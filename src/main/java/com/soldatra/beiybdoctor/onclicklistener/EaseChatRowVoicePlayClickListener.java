/*
 * Handles a click on a chat voice row. It plays the message's local audio file on the voice-call
 * stream and swaps the row's icon for a frame animation while playing. When playback ends, fails
 * or is stopped, it restores the icon and the normal audio mode. The static state lets a click on
 * any row stop whichever row is playing.
 */
package com.soldatra.beiybdoctor.onclicklistener;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.soldatra.beiybdoctor.utils.LogUtil;

import java.io.File;

/**
 * 播放聊天里的一条语音消息，播放时图标换成帧动画。播放状态是静态的，所有实例共用
 */
public class EaseChatRowVoicePlayClickListener implements View.OnClickListener {

    public static boolean isPlaying = false;
    /**
     * The instance that last started playback; only its own stopPlayVoice clears it.
     */
    private static EaseChatRowVoicePlayClickListener currentPlayListener = null;
    private EMMessage message;
    private EMVoiceMessageBody voiceBody;
    private MediaPlayer mediaPlayer = null;
    private Context mContext;
    private int animationId;
    private ImageView voiceIconView;
    private AnimationDrawable voiceAnimation = null;
    private int ivDefault;

    public EaseChatRowVoicePlayClickListener(Context context, EMMessage message, ImageView v, int id, int iv_default) {
        this.message = message;
        voiceBody = (EMVoiceMessageBody) message.getBody();
        voiceIconView = v;
        mContext = context;
        animationId = id;
        ivDefault = iv_default;
    }

    public void stopPlayVoice() {
        if (voiceAnimation != null)
            voiceAnimation.stop();
        voiceIconView.setImageResource(ivDefault);
        // Null after a normal completion or a failure, since those paths release the player first.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlaying = false;
        if (currentPlayListener == this) {
            currentPlayListener = null;
        }
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(false);
    }

    public void playVoice(String filePath) {
        if (!(new File(filePath).exists())) {
            return;
        }
        // Clearing the foreground image lets the animation, set as the background, show through.
        voiceIconView.setImageResource(0);
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        // Turns on the speakerphone, switches to in-call mode and uses the voice-call stream;
        // stopPlayVoice switches the speakerphone and mode back.
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is released and nulled before stopPlayVoice, so it is not stopped
                    // again after it has finished.
                    mediaPlayer.release();
                    mediaPlayer = null;
                    stopPlayVoice(); // stop animation
                }

            });
            // Set only after prepare succeeds, so a file that cannot be prepared never marks
            // playback as running.
            isPlaying = true;
            currentPlayListener = this;
            mediaPlayer.start();
            showAnimation();
        } catch (Exception e) {
            LogUtil.msg("播放提醒：" + e.getMessage());
            // Releases a player that failed in setDataSource or prepare, then resets the icon and
            // the audio mode through stopPlayVoice.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            stopPlayVoice();
            Toast.makeText(mContext, "语音播放失败", Toast.LENGTH_SHORT).show();
        }
    }

    // show the voice playing animation
    private void showAnimation() {
        voiceIconView.setBackgroundResource(animationId);
        voiceAnimation = (AnimationDrawable) voiceIconView.getBackground();
        voiceAnimation.start();
    }

    @Override
    public void onClick(View v) {
        String path = voiceBody.getLocalUrl();
        LogUtil.dmsg("播放语音消息" + message.getMsgId() + "：" + path);
        if (isPlaying) {
            (currentPlayListener != null ? currentPlayListener : this).stopPlayVoice();
        } else {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                playVoice(path);
            } else {
                Toast.makeText(mContext, "语音文件不存在", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
