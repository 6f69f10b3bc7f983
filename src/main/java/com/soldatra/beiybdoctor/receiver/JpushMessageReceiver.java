/*
 * Receives JPush broadcasts and routes them by action: registration ids are only logged, an
 * arrived notification is parsed into a PushMessage that is either kept on MainApplication or used
 * to refresh the consultation chat list, and an opened notification either starts FlashActivity or
 * hands a message to the running MainActivity. The arrive and open branches share
 * MainApplication.getInstance().pushMessage, so opening after a non-consultation arrival replays
 * the stored message instead of parsing the opened intent. parseJpushMessage maps the ALERT and
 * EXTRA bundle entries onto message fields, while printBundle only builds a debug string.
 */
package com.soldatra.beiybdoctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.soldatra.beiybdoctor.MainActivity;
import com.soldatra.beiybdoctor.activity.ConsultationsChatListActivity;
import com.soldatra.beiybdoctor.activity.FlashActivity;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.bean.resultbean.PushMessage;
import com.soldatra.beiybdoctor.rxbus.HomeEvent;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.RxBus;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送广播接收器
 */
public class JpushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    /**
     * Dispatches JPush broadcasts by action. Any exception thrown inside, such as a null bundle or
     * a null msg_type, is caught and logged, so a failing branch ends the broadcast with a trace.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            LogUtil.dmsg("==========000000========：" + bundle);
            // printBundle walks the whole bundle before the action is checked, so the debug string
            // is built for every broadcast, including actions that are then ignored.
            LogUtil.dmsg("极光推送=====：" + "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            // Putting the action literal first means a broadcast with a null action matches no
            // branch and does nothing instead of throwing.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtil.dmsg("极光推送=====：" + "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtil.dmsg("极光推送=====：" + "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                if (MainApplication.getInstance().isActivityExist(MainActivity.class)) {
                    // The HomeEvent is posted before parsing, so subscribers still hear about the
                    // arrival even when the parse below throws.
                    RxBus.getDefault().post(new HomeEvent());
                }
                // parseJpushMessage leaves msg_type unset when the EXTRA string is missing or
                // empty. The equals call below then throws and is logged by the outer catch.
                PushMessage message = parseJpushMessage(context, bundle);
                if (!message.msg_type.equals(HomeTools.CONSULTATION)) {
                    // Only non-consultation messages are kept, each one overwriting the previous
                    // value; the NOTIFICATION_OPENED branch reads it back.
                    MainApplication.getInstance().pushMessage = message;
                } else {
                    // Consultation pushes are not stored; if getActivity finds a chat list it
                    // reloads, otherwise nothing happens here.
                    ConsultationsChatListActivity activity = MainApplication.getInstance().getActivity(
                            ConsultationsChatListActivity.class);
                    if (activity != null)
                        activity.refreshData();
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                if (!MainApplication.getInstance().isActivityExist(MainActivity.class)) {
                    Intent i = new Intent(context, FlashActivity.class);
                    // A receiver's context is not an Activity, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } else {
                    MainActivity activity = MainApplication.getInstance().getActivity(MainActivity.class);
                    if (activity != null) {
                        // Example: if arrival stored a message whose msg_type is not CONSULTATION,
                        // processPush gets that stored message; if nothing was stored or it was a
                        // consultation, the opened intent's bundle is parsed fresh and passed to
                        // consultationPush.
                        if (MainApplication.getInstance().pushMessage != null && !MainApplication.getInstance().pushMessage.msg_type.equals(HomeTools.CONSULTATION)) {
                            activity.processPush(MainApplication.getInstance().pushMessage);
                        } else {
                            activity.consultationPush(parseJpushMessage(context, bundle));
                        }
                    }
                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                // 富媒体通知不做处理
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            }
        } catch (Exception e) {
            LogUtil.dmsg("极光推送=====：" + "[MyReceiver] onReceive error: " + e);
            e.printStackTrace();
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each key is read with the getter for its expected type, the notification id as an int
        // and the connection change as a boolean; the numbered markers in the labels show which
        // branch wrote a line.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", 1111111value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", 2222222value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An absent or empty EXTRA is logged and adds nothing to the output.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtil.dmsg("极光推送=====：" + "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    // The EXTRA JSON expands into one line per top-level key, so an EXTRA holding
                    // msg_type a and target_id 7 gives two lines, one of them reading [msg_type -
                    // a].
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", 333333value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed EXTRA JSON is logged and skipped, so the remaining keys still
                    // print.
                    LogUtil.dmsg("极光推送=====：" + "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", 444444value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * Returns null only for a null bundle; otherwise a PushMessage whose fields stay at their
     * defaults for any key the bundle lacks.
     */
    public PushMessage parseJpushMessage(Context context, Bundle bundle) {
        PushMessage message = new PushMessage();
        if (null != bundle) {
            for (String key : bundle.keySet()) {
                if (key.equals("cn.jpush.android.ALERT")) {
                    // String concatenation turns a null ALERT value into the text null rather than
                    // a null title.
                    message.msg_title = "" + bundle.get("cn.jpush.android.ALERT");
                    LogUtil.dmsg("解析获取-----------：" + message.msg_title);
                } else if (key.equals("cn.jpush.android.EXTRA")) {
                    if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                        continue;
                    } else {
                        try {
                            // Malformed EXTRA throws here, before any field is assigned, so the
                            // EXTRA fields stay unset while an ALERT title may still be set.
                            JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                            if (json != null) {
                                // optString and optLong fall back to an empty string and 0 for
                                // missing keys, so a parsed EXTRA without msg_type gives msg_type
                                // "" rather than null. The JSON key target_id fills msg_target,
                                // whereas the target_id field comes from a top-level key literally
                                // named video.id, not a nested path.
                                message.msg_target = json.optString("target_id");
                                message.msg_type = json.optString("msg_type");
                                message.live_at = json.optLong("live_at");
                                message.target_id = json.optString("video.id");
                                if (HomeTools.SHEGNZHIXUEYUAN.equals(message.msg_type)) {
                                }
                                LogUtil.dmsg(message.msg_target + "---------解析获取-----------：" + message.msg_type);
                            }
                        } catch (JSONException e) {
                            LogUtil.dmsg("极光推送=====：" + "Get message extra JSON error!");
                        }

                    }

                }
            }
        } else {
            return null;
        }
        return message;
    }

    private void schoolPushprocess(Context context, String title, JSONObject json) {
        try {
            json.put(HomeTools.SCHOOLTITLE, title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray objs = new JSONArray();
        String strData = LocalDataSettings.getPrefString(context, "schooldata", "");
        LogUtil.d("首次取出来：" + strData);
        if (!TextUtils.isEmpty(strData)) {
            try {
                objs = new JSONArray(strData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.d("原来就有数据：");
        }
        objs.put(json);
        LocalDataSettings.setPrefString(context, "schooldata", objs + "");
        strData = LocalDataSettings.getPrefString(context, "schooldata", "");
        LogUtil.d("最终取出来：" + strData);
    }

    private void processCustomMessage(Context context, android.os.Bundle bundle) {

    }
}
