/*
 * Plays a recorded voice file through MediaPlayer while an ImageView shows a frame animation, and
 * toggles between play and stop on repeated calls. startPlayAudio binds the icon view and, if the
 * file exists, calls playVoice. playVoice switches audio to in-call mode on the speakerphone,
 * prepares and starts the player, and starts the animation. Completion, errors and a second tap
 * all go through stopPlayAudio. It restores the ivDefault image, stops the animation, releases the
 * player and sets audio back to normal mode. startPlayAudio must run before the other methods,
 * because they use voiceIconView.
 */
package com.soldatra.beiybdoctor.tools;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.Toast;

import com.soldatra.beiybdoctor.utils.LogUtil;

import java.io.File;

/**
 * 语音播放工具
 */

public class VoicePlayerTools {
    private Context mContext;
    private int animationId ;
    private int ivDefault ;
    private ImageView voiceIconView;
    private AnimationDrawable voiceAnimation = null;
    private MediaPlayer mediaPlayer = null;
    /**
     * Set just before playback starts and cleared by stopPlayAudio; startPlayAudio reads it to
     * choose between stopping and playing.
     */
    private boolean isPlaying = false;


    public VoicePlayerTools(Context mContext,int animationId,int ivDefault) {
        this.mContext = mContext;
        this.animationId=animationId;
        this.ivDefault=ivDefault;
    }

    public void initMedia()
    {
        //使用扬声器播放
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        audioManager.setSpeakerphoneOn(true);
        // In-call mode with the voice-call stream and the speakerphone on sends the audio to the
        // loudspeaker; stopPlayAudio reverses this.
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
    }

    public void stopPlayAudio() {//停止播放
        LogUtil.dmsg("进来停止播放");
        // Needs voiceIconView, which is only assigned in startPlayAudio.
        voiceIconView.setImageResource(ivDefault);
        if(voiceAnimation != null )
        {
            voiceAnimation.stop();
        }
        // Only a player that is still playing is released here. A prepared player that never
        // started stays non-null, so the check below still resets the audio mode.
        if(mediaPlayer!=null&&mediaPlayer.isPlaying()) {
            LogUtil.dmsg("进来停止播放===========");
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }
        // The call route set in initMedia is undone once this player's playback ends.
        if (isPlaying || mediaPlayer != null) {
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);
        }
        isPlaying = false;
    }

    public void playVoice(String dataSource) {
        File file = new File(dataSource);
        // A missing file returns silently with no toast and no change to the icon.
        if (file.exists()==false)
        {
            return;
        }
        ///开始播放【imageView设置播放帧动画】
        voiceIconView.setImageResource(0);
        LogUtil.msg("文件路径："+dataSource);
        initMedia();
        try {
            mediaPlayer.setDataSource(dataSource);
            // prepare() blocks until the file is ready, and its failures land in the catch below.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) //重写播放完毕监听器
                {
                    LogUtil.dmsg("进来停止播放00000000");
                    // The field is nulled before stopPlayAudio runs, so that method skips its stop
                    // branch and resets audio through isPlaying.
                    mediaPlayer.release();
                    mediaPlayer = null;
                    stopPlayAudio();
                }
            });
            isPlaying = true;
            mediaPlayer.start();//开始播放
            LogUtil.msg("播放：1111");
            //播放动画
            showAnimation();
        }catch(Exception e)
        {
            LogUtil.msg("播放提醒："+e.getMessage());
            System.out.println();
            // stopPlayAudio restores the icon and audio mode first; the player it left unreleased
            // is released here.
            stopPlayAudio();
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            Toast.makeText(mContext,"语音播放失败",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 播放动画
     */
    private void showAnimation() {
        // The cast below only works if animationId is an animation-list drawable.
        voiceIconView.setBackgroundResource(animationId);
        voiceAnimation = (AnimationDrawable) voiceIconView.getBackground();
        voiceAnimation.start();
    }
    public void startPlayAudio(ImageView ivVoiceWave, String dataSource) {
        // A tap during playback stops it rather than restarting it.
        if (isPlaying) {
            stopPlayAudio(); //停止播放声音
        }else
        {
            //开启播放
            voiceIconView =ivVoiceWave;  //imageView，  播放语音时候会有动画
            File file = new File(dataSource);
            // Only a regular file plays; a directory or missing path shows the toast.
            if (file.exists() && file.isFile()) {//文件存在
                playVoice(dataSource);
            } else {//文件丢失
                Toast.makeText(mContext,"文件丢失，请重新录制",Toast.LENGTH_SHORT).show();
            }
        }
    }

}
