package com.soldatra.beiybdoctor.easemob.model;

import com.soldatra.beiybdoctor.model.MyVoiceRecorder;

/**
 * 聊天界面的录音，与MyVoiceRecorder相同
 */
public class EaseVoiceRecorder extends MyVoiceRecorder {
}
