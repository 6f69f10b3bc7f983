/*
 * Plain stand-in for the Mi Push SDK (com.xiaomi.mipush.sdk), which Maven Central does not
 * serve; a push service is a host. A run delivers a message by sending a broadcast to the
 * receiver:
 *
 *   action com.xiaomi.mipush.RECEIVE_MESSAGE
 *     extra "kind": "pass_through" (default), "arrived" or "clicked"
 *     extras "content", "message_id", "title", "description" (strings)
 *   action com.xiaomi.mipush.COMMAND_RESULT
 *     extra "command": "register" calls onReceiveRegisterResult, any other onCommandResult
 *     extras "result_code" (long), "reason" (string), "arguments" (string array list)
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns the broadcasts described above into calls of its callbacks.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_COMMAND_RESULT = "com.xiaomi.mipush.COMMAND_RESULT";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            MiPushMessage message = new MiPushMessage(intent.getStringExtra("message_id"),
                    intent.getStringExtra("title"), intent.getStringExtra("description"),
                    intent.getStringExtra("content"));
            String kind = intent.getStringExtra("kind");
            if ("arrived".equals(kind)) {
                onNotificationMessageArrived(context, message);
            } else if ("clicked".equals(kind)) {
                onNotificationMessageClicked(context, message);
            } else {
                onReceivePassThroughMessage(context, message);
            }
        } else if (ACTION_COMMAND_RESULT.equals(intent.getAction())) {
            String command = intent.getStringExtra("command");
            MiPushCommandMessage message = new MiPushCommandMessage(command,
                    intent.getLongExtra("result_code", 0), intent.getStringExtra("reason"),
                    intent.getStringArrayListExtra("arguments"));
            if ("register".equals(command)) {
                onReceiveRegisterResult(context, message);
            } else {
                onCommandResult(context, message);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
