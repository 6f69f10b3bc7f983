/*
 * Handles Xiaomi push callbacks, acting only when a notification is clicked: the message content
 * is parsed with Gson into a PushMessage, then either stored on MainApplication while
 * FlashActivity starts, when no MainActivity exists, or passed to processPush on the existing
 * MainActivity. Arrival, pass-through, command and registration callbacks only log. parseMessage
 * is the single conversion point and reports every failure as null.
 */
package com.soldatra.beiybdoctor.receiver;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.soldatra.beiybdoctor.MainActivity;
import com.soldatra.beiybdoctor.activity.FlashActivity;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.bean.resultbean.PushMessage;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MessageReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        LogUtil.i("onReceivePassThroughMessage:" + message);

    }

    /**
     * 通知被点击消息
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtil.i("接受推送消息===原始信息：" + message);
        // parseMessage returns null when the content is not valid JSON, so the parsed fields are
        // only logged when parsing succeeds.
        PushMessage parsed = parseMessage(message);
        if (parsed != null) {
            LogUtil.i("接受推送消息===解析后的消息：" + parsed.msg_target + "----:" + parsed.msg_title + "----:" + parsed.msg_type);
        }
        if (!MainApplication.getInstance().isActivityExist(MainActivity.class)) {
            LogUtil.dmsg("软件没有启动了111111");
            // Stores a fresh parse, null when the content is not valid JSON, on the application
            // singleton, replacing any earlier value.
            MainApplication.getInstance().pushMessage = parseMessage(message);
            Intent i = new Intent(context, FlashActivity.class);
            // The receiver's context is not an Activity, so NEW_TASK is required to start
            // FlashActivity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else {
            LogUtil.dmsg("软件启动了2222222");
            MainActivity activity = MainApplication.getInstance().getActivity(MainActivity.class);
            // parseMessage builds a new object on every call, so the message handed over here is a
            // separate instance from the one logged above, with the same field values.
            activity.processPush(parseMessage(message));
        }
    }

    private boolean appUsed(Context context) {
        boolean isUsed = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> lsTasks = am.getRunningTasks(100);
        for (RunningTaskInfo runningTaskInfo : lsTasks) {
            ComponentName topActivity = runningTaskInfo.topActivity;
            if (topActivity.getPackageName().equals("com.soldatra.beiybdoctor")
                    || runningTaskInfo.baseActivity.getPackageName().equals("com.soldatra.beiybdoctor")) {
                isUsed = true;
                break;
            }
        }

        return isUsed;
    }

    /**
     * 接受推送信息
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogUtil.i("这是自动消息=======接受推送消息===原始信息：" + message);
        // Arrival only logs; nothing is stored or launched from this callback.
        PushMessage parsed = parseMessage(message);
        if (parsed != null) {
            LogUtil.i("这是自动消息=======接受推送消息===解析后的消息：" + parsed.msg_target + "----:" + parsed.msg_title + "----:" + parsed.msg_type);
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtil.i("onCommandResult:" + message);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtil.i("onReceiveRegisterResult:" + message);
    }

    private PushMessage parseMessage(MiPushMessage message) {
        Gson gson = new Gson();
        try {
            // Gson fills PushMessage fields whose names match the JSON keys; a syntax or type
            // mismatch throws and becomes null, and null or empty content also yields null.
            return gson.fromJson(message.getContent(), PushMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
