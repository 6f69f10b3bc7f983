/*
 * Records microphone audio with MediaRecorder into one file at a time. startRecording opens a new
 * file named by time, stopRecoding finishes it and reports its length in seconds or a status code,
 * and discardRecording stops it and deletes the file. recorder is non-null only while a recording
 * is open, and each path that ends a recording releases it and sets it to null.
 */
package com.soldatra.beiybdoctor.model;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.soldatra.beiybdoctor.utils.LogUtil;

import java.io.File;
import java.io.IOException;

/**
 * 录音：用麦克风录一段AMR语音（.amr，上传接口收的格式），存在应用外部存储的voice目录里
 */
public class MyVoiceRecorder {

    /**
     * stopRecoding的返回值：没有录到声音（多半是没有录音权限）
     */
    public static final int FILE_INVALID = 401;

    private MediaRecorder recorder;
    private boolean isRecording = false;
    private long startTime;
    private String voiceFilePath = null;

    /**
     * 开始录音，上一段没结束的录音作废
     */
    public void startRecording(Context context) throws IOException {
        // Any open recording is stopped and its file deleted before a new one starts.
        discardRecording();
        File dir = new File(context.getExternalFilesDir(null), "voice");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建录音目录：" + dir);
        }
        // Named by the current time in milliseconds, so recordings started at different times get
        // different files.
        voiceFilePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, then output format, then encoder and its
            // settings, then output file, prepare and start. A different order throws
            // IllegalStateException. 8000 Hz mono is the rate AMR narrowband uses.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);
            recorder.setOutputFile(voiceFilePath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // A failed setup releases the recorder and deletes the partial file before the
            // exception reaches the caller, so no half-open recorder is left behind.
            discardRecording();
            throw e;
        }
        // Set only after start succeeds, so isRecording stays false on any failure.
        isRecording = true;
        startTime = SystemClock.elapsedRealtime();
        LogUtil.msg("开始录音：" + voiceFilePath);
    }

    /**
     * 停止并删除当前录音
     */
    public void discardRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // 刚开始就停止时没有录到数据，stop会抛异常
            }
            // Release runs even when stop threw, so the recorder's resources are always freed.
            recorder.release();
            recorder = null;
            if (voiceFilePath != null) {
                new File(voiceFilePath).delete();
            }
        }
        isRecording = false;
    }

    /**
     * 停止录音
     * @return 录音秒数；不到1秒为0（文件已删除）；没有录到声音为FILE_INVALID
     */
    public int stopRecoding() {
        // Nothing to stop: no recording was started, or it was already stopped or discarded.
        if (recorder == null) {
            return 0;
        }
        isRecording = false;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            LogUtil.msg("停止录音失败：" + e.getMessage());
        }
        recorder.release();
        recorder = null;
        File file = new File(voiceFilePath);
        if (!file.exists() || file.length() == 0) {
            file.delete();
            return FILE_INVALID;
        }
        // The long difference is cast to int before the division, so 2500 ms gives 2 seconds and
        // 900 ms gives 0.
        int seconds = (int) (SystemClock.elapsedRealtime() - startTime) / 1000;
        // A recording under one second is deleted and reported as 0, the same value returned when
        // nothing was recording.
        if (seconds < 1) {
            file.delete();
            return 0;
        }
        LogUtil.msg("录音结束：" + voiceFilePath + "，" + seconds + "秒");
        return seconds;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public String getVoiceFilePath() {
        // Still holds the last file path after a stop or discard, even when that file was deleted.
        return voiceFilePath;
    }
}
