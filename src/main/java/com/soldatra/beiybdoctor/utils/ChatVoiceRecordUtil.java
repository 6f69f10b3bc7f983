/*
 * Wraps MyVoiceRecorder for chat voice messages, gating each start on runtime permissions and
 * storage and holding a screen-dim wake lock while recording. startRecord either asks for
 * permissions, with the result going to the Activity under request code permissionRecord, or
 * checks storage, runs the caller's callback, then acquires the lock and starts recording.
 * cancelRecord and finishRecord both release the lock first, then discard or stop the recording.
 * getFilePath reads the recorder's file path afterwards.
 */
package com.soldatra.beiybdoctor.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.soldatra.beiybdoctor.model.MyVoiceRecorder;
import com.soldatra.beiybdoctor.myinterface.CallBack;

/**
 * IM聊天中，操作录音的工具类
 */

public class ChatVoiceRecordUtil {

    private int recordMillions = 0;

    private Context mContext;
    /** 防锁屏 */
    private PowerManager.WakeLock wakeLock;

    private MyVoiceRecorder voiceRecorder;
    //聊天录音操作之前对权限的检测吗，当无权限的时候，弹出申请权限框
    public static final  int permissionRecord = 100;

    /**
     * The Context must be an Activity, because startRecord casts it to one to request permissions.
     */
    @SuppressLint("InvalidWakeLockTag")
    public ChatVoiceRecordUtil(Context mContext) {

        this.mContext = mContext;

        wakeLock =((PowerManager)this.mContext.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,"demo");

        voiceRecorder = new MyVoiceRecorder();
    }


    /**
     * 开始聊天录音
     *
     * @param callBack 回调
     */
    public void startRecord(CallBack callBack) {
        int permission1 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO);
        int permission2 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permission3 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        // When any check fails, no recording starts on this call; the caller must call startRecord
        // again after the user grants access.
        if (permission1 != PackageManager.PERMISSION_GRANTED || permission2 != PackageManager.PERMISSION_GRANTED || permission3!=PackageManager.PERMISSION_GRANTED) {
            //没有写的权限，去申请写的权限，会弹出对话框，并会回调activity的onRequestPermissionResult()
            ActivityCompat.requestPermissions(((Activity) mContext), new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRecord);
            Toast.makeText(mContext, "允许授权后录音", Toast.LENGTH_SHORT).show();
        } else {
            if (!CustomTools.isSdcardExist()) {
                Toast.makeText(mContext, "未检测到可用的储存卡", Toast.LENGTH_SHORT).show();
                return;
            }
            // The callback runs before the wake lock is taken and recording starts, so it also
            // runs when starting then fails.
            if (callBack != null) {
                callBack.callBack();
            }

            try {
                if (wakeLock != null && voiceRecorder != null) {
                    wakeLock.acquire();
                    voiceRecorder.startRecording(mContext);
                }
            } catch (Exception e) {
                // If starting fails, the lock is released and any partial recording discarded, so
                // the screen is not kept on.
                e.printStackTrace();
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
                if (voiceRecorder != null)
                    voiceRecorder.discardRecording();
            }
        }
    }

    /**
     * 取消录音
     */
    public void cancelRecord() {
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
        try {
            if (voiceRecorder != null && voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 录音结束
     */
    public int finishRecord() {
        // The lock is released before stopRecoding runs, so it is freed even if that call throws;
        // the result is whatever the recorder reports.
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();

        int result = voiceRecorder.stopRecoding();
        return result;
    }

    /**
     * 获取录音文件路径
     */
    public String getFilePath() {
        // Gives an empty string rather than null when there is no recorder.
        if(voiceRecorder!=null)
            return voiceRecorder.getVoiceFilePath();
        else
            return "";
    }
}
