/*
 * Singleton that registers or unregisters one incoming-call observer with the AV chat SDK. An
 * incoming call is answered with control command 9 when a current chat id is non-zero, when the
 * call type isn't video, or when the application reports a video session already live. Otherwise
 * the call screen is opened with the call data.
 */
package com.soldatra.beiybdoctor.manager;

import com.soldatra.beiybdoctor.activity.ChatVideoActivity;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

public class NimInitManager {

    private static final String TAG = "NIMInitManager";

    /**
     * Created once and reused, so that passing register false removes the same instance that was
     * added.
     */
    private Observer<AVChatData> incomingCallObserver;

    private NimInitManager() {

    }

    private static class InstanceHolder {
        static NimInitManager receivers = new NimInitManager();
    }

    public static NimInitManager getInstance() {
        return InstanceHolder.receivers;
    }

    public void nimInit(boolean register) {
        registerAVChatIncomingCallObserver(register);
    }

    /**
     * 监听音视频通话
     */
    private void registerAVChatIncomingCallObserver(boolean register) {
        if (incomingCallObserver == null) incomingCallObserver = new Observer<AVChatData>() {
            @Override
            public void onEvent(AVChatData data) {
                data.getExtra();



                // Checked before the application's own live flag; either condition sends command 9
                // for this chat id and returns without opening any screen.
                if (AVChatManager.getInstance().getCurrentChatId() != 0 || data.getChatType().getValue() != AVChatType.VIDEO.getValue()) {
                    AVChatManager.getInstance().sendControlCommand(data.getChatId(), (byte) 9, null);
                    return;
                }
                if (!MainApplication.getInstance().getVideoLiving()) {
                    LogUtil.dmsg("拉起视频=====");
                    // The call data goes to the activity's static launcher using the application's
                    // context.
                    ChatVideoActivity.comeCallingActivity(MainApplication.getInstance().mContext, data);
                } else {
                    AVChatManager.getInstance().sendControlCommand(data.getChatId(), (byte) 9, null);
                }
            }
        };
        // register true adds the observer and false removes it, always the same instance.
        AVChatManager.getInstance().observeIncomingCall(incomingCallObserver, register);

    }
}
