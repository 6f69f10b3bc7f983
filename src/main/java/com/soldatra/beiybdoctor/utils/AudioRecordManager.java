/*
 * Samples the microphone on a background thread as 8 kHz 16-bit PCM, turns each read into a
 * decibel-style level and shows it on the given ImageView by switching between four mic drawables.
 * startRecording creates the AudioRecord and starts a worker thread. The worker reads, computes
 * the level, posts getAudioVolumeIcon to the UI thread through ThreadManager, then waits about 100
 * ms on mLock. stopRecording only raises mIsStop; the worker sees it at its next loop check, then
 * stops, releases and clears mAudioRecord itself.
 */
package com.soldatra.beiybdoctor.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.widget.ImageView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.application.MainApplication;

/**
 * 录音操作
 */

public class AudioRecordManager {

    private  static final String TAG = "AudioRecord";

    /**
     * Written by the caller's thread and read by the worker; the constructor and startRecording
     * set it false, and only stopRecording sets it true.
     */
    private volatile boolean mIsStop;

    AudioRecord mAudioRecord;
    /** record的采样频率 */
    static final int SAMPLE_RATE_IN_HZ = 8000;
    /** record音频缓冲区大小 */
    static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
            AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);

    /**
     * 有否获取声音数据，当为false 的时候将会结束recording子线程
     */
    boolean isGetVoiceRun;

    /**
     * Serves only as a wait target so each loop pass pauses up to 100 ms; nothing here calls
     * notify, so each wait runs to its timeout unless the thread is interrupted.
     */
    Object mLock = new Object();

    private ImageView mMicImageView;

    public AudioRecordManager(ImageView mMicImageView) {

        this.mMicImageView = mMicImageView;

        mIsStop = false;
    }

    public void startRecording() {

        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);

        if (mAudioRecord == null) {
            LogUtil.e("AudioRecord" + "mAudioRecord初始化失败");
        }
        isGetVoiceRun = true;
        mIsStop = false;
        final AudioRecord record = mAudioRecord;

        new Thread(() -> {
            record.startRecording();

            short[] buffer = new short[BUFFER_SIZE];
            while (isGetVoiceRun && !mIsStop) {
                //r是实际读取的数据长度，一般而言r会小于buffersize
                int r = record.read(buffer, 0, BUFFER_SIZE);
                // Level = 10·log10(sum of squares / samples read). Example: if every sample is
                // 100, each square is 10,000, the mean is 10,000 and the level is 40, which the
                // icon method puts below the low band.
                if (r > 0) {
                    long v = 0;
                    // 将 buffer 内容取出，进行平方和运算
                    for (int i = 0; i < r; i++) {
                        v += buffer[i] * buffer[i];
                    }
                    // 平方和除以数据总长度，得到音量大小  double型。
                    double mean = v / (double) r;
                    double volume = 10 * Math.log10(mean);
                    LogUtil.d(TAG + "分贝值:" + volume);

                    // Views may only be changed on the main thread, so the icon update is posted there
                    // instead of running on the worker.
                    ThreadManager.getInstance().runOnUIThread(() ->
                            getAudioVolumeIcon(volume));
                }

                // 大概一秒10次
                synchronized (mLock) {
                    try {
                        mLock.wait(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            record.stop();
            record.release();
            //记得要释放！
            if (mAudioRecord == record) {
                mAudioRecord = null;
            }
        }).start();

    }

    /**
     * Maps the level to an icon: (40,50) low, (50,60) mid, above 60 high; anything else, including
     * exactly 40, 50 or 60, shows the open-mic icon.
     */
    private void getAudioVolumeIcon(double volume) {

        if (volume > 40 && volume < 50) {

            mMicImageView.setImageDrawable(MainApplication.getInstance().getResources()
                    .getDrawable(R.drawable.ic_gray_audiolevel_low));
        } else if (volume > 50 && volume < 60) {

            mMicImageView.setImageDrawable(MainApplication.getInstance().getResources()
                    .getDrawable(R.drawable.ic_gray_audiolevel_mid));
        } else if (volume > 60) {

            mMicImageView.setImageDrawable(MainApplication.getInstance().getResources()
                    .getDrawable(R.drawable.ic_gray_audiolevel_high));
        } else {

            mMicImageView.setImageDrawable(MainApplication.getInstance().getResources()
                    .getDrawable(R.drawable.ic_gray_mic_open));
        }
    }

    public void stopRecording() {
        mIsStop = true;
    }

}
