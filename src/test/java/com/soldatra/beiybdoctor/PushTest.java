/*
 * Drives the app's push and system-broadcast handling under Robolectric. The test sends the
 * broadcasts JPush, Mi Push and the system would send, then checks what the app keeps in
 * MainApplication.pushMessage, what it shows and which screens it starts. Other users' actions
 * either go to the backend over HTTP through call() or are written straight into the backend's
 * collections. Every broadcast helper idles the main looper before it returns, so the receivers'
 * work has run by the time a test asserts. A test that expects a screen must consume it with
 * next() or nextStarted() from the shadow application's queue of started activities.
 */
package com.soldatra.beiybdoctor;

import static com.soldatra.beiybdoctor.AppRun.next;
import static com.soldatra.beiybdoctor.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soldatra.beiybdoctor.activity.ConsultationsChatDetailActivity;
import com.soldatra.beiybdoctor.activity.ConsultationsChatListActivity;
import com.soldatra.beiybdoctor.activity.FlashActivity;
import com.soldatra.beiybdoctor.activity.PlayTimeActivity;
import com.soldatra.beiybdoctor.activity.ReceiveTransferDetailActivity;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.dialog.TiShiDialog;
import com.soldatra.beiybdoctor.easemob.receiver.AcountConflictReceiver;
import com.soldatra.beiybdoctor.receiver.JpushMessageReceiver;
import com.soldatra.beiybdoctor.receiver.MessageReceiver;
import com.soldatra.beiybdoctor.receiver.NetWorkStatusReceiver;
import com.soldatra.beiybdoctor.services.PlayerService;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Push notifications and the system broadcasts: the run acts for JPush, Mi Push and the system by
 * sending the broadcasts they would send, and for other users' devices through the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * JPush intent actions for a notification that arrived and one the user tapped. jpush() sends
     * them scoped to the app's package.
     */
    private static final String JPUSH_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    private static final String JPUSH_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /**
     * Built fresh before each test and stopped after it, so each test runs against its own AppRun
     * and backend.
     */
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    // ---- JPush ----

    @Test
    public void jpushReferralRefreshesHomeAndTapOpensReferralDetail() {
        // The home must first show its empty layout, so the later GONE check proves that the push
        // itself brought in the row.
        MainActivity main = app.signInTo("13800000011", MainActivity.class);
        View empty = main.findViewById(R.id.linear_empty_layout);
        waitFor("the home without messages", () -> empty.getVisibility() == View.VISIBLE);
        // 李华 at centre 1 refers 何丽 to sub-centre 2; the server pushes it to the staff there.
        int referral = referFromOtherDoctor("13800000002", 2, 2);

        // A referral push is kept in pushMessage until a tap handles it, and it also refreshes the
        // home list.
        jpush(JPUSH_RECEIVED, "新转诊申请", "{\"msg_type\":\"referral\",\"target_id\":\"" + referral + "\"}");
        assertEquals("referral", MainApplication.getInstance().pushMessage.msg_type);
        waitFor("the home to show the new referral", () -> homeRow(main, "referral") != null);
        // homeRow answers [title, detail, unread count]: index 1 is the alert text and index 2 the
        // unread count.
        assertEquals("新转诊申请", homeRow(main, "referral")[1]);
        assertEquals("1", homeRow(main, "referral")[2]);
        assertEquals(View.GONE, empty.getVisibility());

        // Tapping opens the referral detail with the id from target_id, passed as a string extra.
        // Once it is handled, the kept message is cleared.
        jpush(JPUSH_OPENED, "新转诊申请", "{\"msg_type\":\"referral\",\"target_id\":\"" + referral + "\"}");
        ReceiveTransferDetailActivity detail = next(ReceiveTransferDetailActivity.class);
        assertEquals(String.valueOf(referral), detail.getIntent().getStringExtra("id"));
        TextView wife = detail.findViewById(R.id.tv_qzxx);
        waitFor("the referral detail", () -> wife.getText().toString().startsWith("何丽"));
        assertNull("the kept message is handled once", MainApplication.getInstance().pushMessage);
    }

    @Test
    public void jpushConsultationRefreshesChatListAndTapOpensChat() {
        MainActivity main = app.signInTo("13800000002", MainActivity.class);
        // Switch to the third tab and idle the looper so that mineFragment has a view before the
        // consultation entry is clicked.
        main.findViewById(R.id.tab3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.mineFragment.getView().findViewById(R.id.tv_consultation).performClick();
        ConsultationsChatListActivity list = next(ConsultationsChatListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The seeded data gives this doctor two chats; patientStartsChat adds a third, so a count
        // of 3 shows that the list reloaded.
        waitFor("the chat list", () -> rows.getAdapter().getItemCount() == 2);

        // 徐静 opens a consultation from the patients' app; the server pushes it to her doctor.
        int chat = patientStartsChat(6, 2, "医生您好，想咨询一下移植前的准备。");
        jpush(JPUSH_RECEIVED, "您有新的咨询消息", "{\"msg_type\":\"zixun\",\"target_id\":\"" + chat + "\"}");
        waitFor("the chat list to refresh", () -> rows.getAdapter().getItemCount() == 3);
        // The new chat must sort to position 0.
        assertEquals("徐静", chatRowName(rows, 0));
        // A consultation push only refreshes the list and is never kept for a later tap, unlike a
        // referral.
        assertNull("a consultation is not kept", MainApplication.getInstance().pushMessage);

        jpush(JPUSH_OPENED, "您有新的咨询消息", "{\"msg_type\":\"zixun\",\"target_id\":\"" + chat + "\"}");
        // nextStarted gives only the intent, so the chat screen is built from it here. It is
        // paused, stopped and destroyed at the end so that its lifecycle is closed before
        // tearDown.
        ActivityController<ConsultationsChatDetailActivity> detail = Robolectric.buildActivity(
                ConsultationsChatDetailActivity.class, nextStarted(ConsultationsChatDetailActivity.class)).setup();
        assertEquals(String.valueOf(chat), detail.get().getIntent().getStringExtra("id"));
        TextView description = detail.get().findViewById(R.id.tv_patient_message);
        waitFor("the chat", () -> "咨询：移植前准备".equals(description.getText().toString()));
        detail.pause().stop().destroy();
    }

    // ---- a live-video push while the app is closed, then the reminder ----

    @Test
    public void jpushLiveVideoTappedWhileClosedOpensPlanAndSubscribes() {
        MainActivity main = app.signInTo("13800000011", MainActivity.class);
        // Finishing the main screen stands for the app being closed when the notification is
        // tapped.
        main.finish();
        JsonObject video = record("live_videos", 1);
        long liveAt = video.get("live_at").getAsLong();
        // The push's extras carry live_at as a number. The plan screen formats it, so the test
        // compares against the same TimeUtil format.
        String extra = "{\"msg_type\":\"live_video\",\"target_id\":\"1\",\"live_at\":" + liveAt + "}";

        jpush(JPUSH_RECEIVED, video.get("name").getAsString(), extra);
        jpush(JPUSH_OPENED, video.get("name").getAsString(), extra);
        Intent flash = nextStarted(FlashActivity.class);
        // The start comes from a receiver and not from an activity, so it must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((flash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The flash screen is brought up by hand. It must go on to the main screen and then to the
        // plan for video 1, in that order.
        Robolectric.buildActivity(FlashActivity.class, flash).setup();
        next(MainActivity.class);
        PlayTimeActivity plan = next(PlayTimeActivity.class);
        assertEquals("首播时间：" + TimeUtil.getTimeFormMillis(liveAt, "yyyy-MM-dd HH:mm"),
                ((TextView) plan.findViewById(R.id.tv_start_time)).getText().toString());

        // Staff 11 is the signed-in sub-centre doctor. Tapping remind must add exactly one
        // subscribe row for video 1 and show the confirmation dialog.
        int before = subscriptions(1, 11);
        plan.findViewById(R.id.tv_remind).performClick();
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof TiShiDialog);
        assertEquals("您已成功登记！\n本次直播开始将发送短信提醒",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_info)).getText().toString());
        assertEquals(before + 1, subscriptions(1, 11));
    }

    // ---- Mi Push ----

    @Test
    public void miPushTappedWhileClosedStartsAppAndOpensReferralDetail() {
        MainActivity main = app.signInTo("13800000002", MainActivity.class);
        main.finish();
        // Referral 1 (林小红, from sub-centre 2) is waiting at centre 1.
        miPushClicked("{\"msg_type\":\"referral\",\"msg_target\":\"1\",\"msg_title\":\"新转诊申请\"}");
        assertEquals("1", MainApplication.getInstance().pushMessage.msg_target);
        Robolectric.buildActivity(FlashActivity.class, nextStarted(FlashActivity.class)).setup();
        next(MainActivity.class);
        ReceiveTransferDetailActivity detail = next(ReceiveTransferDetailActivity.class);
        TextView wife = detail.findViewById(R.id.tv_qzxx);
        waitFor("the referral detail", () -> wife.getText().toString().startsWith("林小红"));
        // The kept message is cleared once the referral detail has opened.
        assertNull(MainApplication.getInstance().pushMessage);
    }

    @Test
    public void miPushNotInJsonTappedWhileClosedStillStartsApp() {
        MainActivity main = app.signInTo("13800000002", MainActivity.class);
        main.finish();
        // Content that is not JSON leaves nothing kept, but the tap must still start the app at
        // the flash screen.
        miPushClicked("新转诊申请");
        assertNull(MainApplication.getInstance().pushMessage);
        assertNotNull(nextStarted(FlashActivity.class));
    }

    @Test
    public void miPushTappedWhileRunningHandsMessageToMain() {
        app.signInTo("13800000002", MainActivity.class);
        JsonObject video = record("live_videos", 1);
        // When the app is running, the main screen routes the tap at once. msg_target "1" becomes
        // the int extra videoId 1.
        miPushClicked("{\"msg_type\":\"live_video\",\"msg_target\":\"1\",\"live_at\":" + video.get("live_at").getAsLong() + "}");
        PlayTimeActivity plan = next(PlayTimeActivity.class);
        assertEquals(1, plan.getIntent().getIntExtra("videoId", 0));
    }

    // ---- the system's broadcasts; PlayerService ----

    @Test
    public void networkChangeAndAccountConflictBroadcastsAreHandled() {
        Application context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so that it can be restored after the disconnect.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // Without an active network the connectivity receiver must log a disconnect. Putting the
        // saved network back must log that the network has returned.
        shadowOf(cm).setActiveNetworkInfo(null);
        // setPackage keeps the broadcast within this app's receivers. Idling afterwards lets the
        // receiver run before the log is read.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("网络断开"));
        shadowOf(cm).setActiveNetworkInfo(network);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("有网了"));

        // An explicit intent to the conflict receiver with type "1". The logged text must include
        // that type after the colon.
        Intent conflict = new Intent(context, AcountConflictReceiver.class).putExtra("type", "1");
        context.sendBroadcast(conflict);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("账号异常登录:1"));

        // resolveService returns non-null only if the manifest declares the service for this
        // intent.
        assertNotNull("PlayerService is declared", context.getPackageManager().resolveService(PlayerService.newIntent(context), 0));
    }

    // ---- the manifest ----

    @Test
    public void receiversAreDeclaredWithTheirActions() {
        // Each JPush action must resolve to JpushMessageReceiver; the action name doubles as the
        // failure message.
        String[] jpush = {"REGISTRATION", "MESSAGE_RECEIVED", "NOTIFICATION_RECEIVED", "NOTIFICATION_OPENED",
                "ACTION_RICHPUSH_CALLBACK", "CONNECTION"};
        for (String action : jpush) {
            assertTrue(action, receivers("cn.jpush.android.intent." + action).contains(JpushMessageReceiver.class.getName()));
        }
        assertTrue(receivers("com.xiaomi.mipush.RECEIVE_MESSAGE").contains(MessageReceiver.class.getName()));
        assertTrue(receivers("com.xiaomi.mipush.COMMAND_RESULT").contains(MessageReceiver.class.getName()));
        assertTrue(receivers(ConnectivityManager.CONNECTIVITY_ACTION).contains(NetWorkStatusReceiver.class.getName()));
        Context context = RuntimeEnvironment.getApplication();
        // getReceiverInfo throws when the component is not declared, and that exception is turned
        // into a test failure.
        try {
            assertNotNull(context.getPackageManager().getReceiverInfo(new ComponentName(context, AcountConflictReceiver.class), 0));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // ---- the rules the routes rest on ----

    /**
     * A kept non-consultation message is handed on at the next tap, whatever notification was
     * tapped; a consultation that arrives after it does not replace it; once handled, a tap opens
     * the tapped consultation.
     */
    @Test
    public void keptMessageGoesFirstThenTappedConsultationOpens() {
        app.signInTo("13800000002", MainActivity.class);
        String referral = "{\"msg_type\":\"referral\",\"target_id\":\"1\"}";
        String consultation = "{\"msg_type\":\"zixun\",\"target_id\":\"2\"}";
        jpush(JPUSH_RECEIVED, "新转诊申请", referral);
        // A consultation arriving after a kept referral does not replace it.
        jpush(JPUSH_RECEIVED, "您有新的咨询消息", consultation);
        assertEquals("referral", MainApplication.getInstance().pushMessage.msg_type);

        // The first tap, even though it is on the consultation, hands on the kept referral with id
        // 1. Only the second tap opens chat 2.
        jpush(JPUSH_OPENED, "您有新的咨询消息", consultation);
        assertEquals("1", nextStarted(ReceiveTransferDetailActivity.class).getStringExtra("id"));
        jpush(JPUSH_OPENED, "您有新的咨询消息", consultation);
        assertEquals("2", nextStarted(ConsultationsChatDetailActivity.class).getStringExtra("id"));
    }

    /**
     * A message of a type with no screen (news, a live room, no extras at all) is dropped at the
     * tap without opening anything.
     */
    @Test
    public void messagesWithoutScreenAreDroppedAtTheTap() {
        app.signInTo("13800000002", MainActivity.class);
        // Clearing the started-activity queue removes the sign-in's starts, so the null check
        // below sees only what the taps start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Three cases: a news item, a message of the SHEGNZHIXUEYUAN type, and a notification with
        // no extras at all (null).
        for (String extra : new String[]{"{\"msg_type\":\"" + HomeTools.NEWS + "\",\"target_id\":\"5\"}",
                "{\"msg_type\":\"" + HomeTools.SHEGNZHIXUEYUAN + "\",\"target_id\":\"1\"}", null}) {
            jpush(JPUSH_RECEIVED, "通知", extra);
            // Every one of them is kept on arrival and cleared at the tap, yet no screen starts.
            // String.valueOf names the failing case, including "null".
            assertNotNull(MainApplication.getInstance().pushMessage);
            jpush(JPUSH_OPENED, "通知", extra);
            assertNull(MainApplication.getInstance().pushMessage);
            assertNull(String.valueOf(extra), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    /**
     * A reminder for a lecture the server no longer has is refused: no confirmation, nothing stored.
     */
    @Test
    public void reminderForUnknownLectureIsRefused() {
        app.signInTo("13800000002", MainActivity.class);
        // Video 99 is not in the backend; live_at 0 is enough to open the plan screen.
        miPushClicked("{\"msg_type\":\"live_video\",\"msg_target\":\"99\",\"live_at\":0}");
        PlayTimeActivity plan = next(PlayTimeActivity.class);
        int before = app.backend.collection("live_watches").size();
        plan.findViewById(R.id.tv_remind).performClick();
        // The app logs the server's 404 status, and the test waits for that log instead of a
        // dialog.
        waitFor("the server's refusal", () -> logged("===404"));
        // The confirmation dialog must not appear, and the live_watches collection must keep its
        // size.
        assertFalse(ShadowDialog.getLatestDialog() instanceof TiShiDialog);
        assertEquals(before, app.backend.collection("live_watches").size());
    }

    // ---- helpers: the hosts' side ----

    /** Sends the broadcast JPush sends for a notification with the given alert and extras. */
    private static void jpush(String action, String alert, String extra) {
        Application context = RuntimeEnvironment.getApplication();
        // The category equal to the package name is part of the intent. Android only delivers it
        // to receivers whose filter lists that category as well as the action.
        Intent intent = new Intent(action).setPackage(context.getPackageName()).addCategory(context.getPackageName());
        // The notification id is always 1; none of these tests tells two notifications apart by
        // id.
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", 1);
        intent.putExtra("cn.jpush.android.ALERT", alert);
        // With null extras the EXTRA key is left out entirely rather than set to null, which is
        // how a notification without extras arrives.
        if (extra != null) {
            intent.putExtra("cn.jpush.android.EXTRA", extra);
        }
        context.sendBroadcast(intent);
        // Idling runs the receiver and anything it posts before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends the broadcast the Mi Push stand-in turns into a tapped notification. */
    private static void miPushClicked(String content) {
        Application context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(context.getPackageName());
        // kind "clicked" marks the message as a tapped notification. content carries the push
        // payload, JSON or plain text.
        intent.putExtra("kind", "clicked");
        intent.putExtra("message_id", "m1");
        intent.putExtra("content", content);
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Another doctor signs in on their own device and refers a patient; answers the referral's id. */
    private int referFromOtherDoctor(String phone, int patientId, int hospitalId) {
        // The login goes over HTTP with the seeded password; the token sits under data.token in
        // the answer.
        JsonObject login = call("POST", "user/login", null,
                "{\"phone\":\"" + phone + "\",\"password\":\"Passw0rd!\"}");
        String token = login.getAsJsonObject("data").get("token").getAsString();
        JsonObject answer = call("POST", "referral", token,
                "{\"patient_id\":" + patientId + ",\"hospital_id\":" + hospitalId + ",\"description\":\"请协助进一步诊治\"}");
        // The whole answer is the failure message, so a refusal shows the server's reason.
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        List<JsonObject> referrals = app.backend.collection("referrals");
        // The new referral is taken to be the last one in the collection. Its id is returned for
        // the push's target_id.
        return referrals.get(referrals.size() - 1).get("id").getAsInt();
    }

    /** A patient opens a consultation with a doctor from the patients' app; answers the chat's id. */
    private int patientStartsChat(int patientId, int doctorId, String text) {
        // The chat is written straight into the backend's collections, with no HTTP call.
        long now = System.currentTimeMillis();
        List<JsonObject> chats = app.backend.collection("chats");
        // Ids continue from the last element of each collection (a last chat id of 7 gives 8), so
        // the chats and chat_messages collections must not be empty. The chat has one unread
        // message.
        int id = chats.get(chats.size() - 1).get("id").getAsInt() + 1;
        JsonObject chat = new JsonParser().parse("{\"id\":" + id + ",\"name\":\"咨询：移植前准备\",\"status\":1,\"staff_id\":"
                + doctorId + ",\"patient_id\":" + patientId + ",\"unread_count\":1,\"f_images\":[],\"created_at\":" + now
                + ",\"last_reply_at\":" + now + ",\"updated_at\":" + now + "}").getAsJsonObject();
        chats.add(chat);
        List<JsonObject> messages = app.backend.collection("chat_messages");
        JsonObject m = new JsonObject();
        m.addProperty("id", messages.get(messages.size() - 1).get("id").getAsInt() + 1);
        m.addProperty("chat_id", id);
        // The message belongs to the new chat through chat_id and holds the patient's text.
        m.addProperty("category", 1);
        m.addProperty("content", text);
        m.addProperty("length", 0);
        m.addProperty("created_at", now);
        m.addProperty("updated_at", now);
        messages.add(m);
        return id;
    }

    private JsonObject call(String method, String path, String token, String body) {
        try {
            // Paths are appended to the backend's base URL, e.g. "user/login".
            HttpURLConnection c = (HttpURLConnection) new URL(app.backend.url() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            if (token != null) {
                // The token goes into the Authorization header as it is, with no scheme prefix.
                // Requests without a token, like the login, send no header.
                c.setRequestProperty("Authorization", token);
            }
            // Every call writes a body, so body must not be null even for a request that needs no
            // content.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws for an HTTP error status. That IOException, like any other I/O
            // failure, becomes an AssertionError.
            try (InputStream in = c.getInputStream()) {
                return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    // ---- helpers: what the app shows ----

    private JsonObject record(String collection, int id) {
        // A linear scan by the "id" field. An absent id fails the test, with the collection name
        // and id as the message.
        for (JsonObject o : app.backend.collection(collection)) {
            if (o.get("id").getAsInt() == id) {
                return o;
            }
        }
        throw new AssertionError(collection + " " + id);
    }

    private int subscriptions(int videoId, int staffId) {
        int n = 0;
        // Counts only rows of kind "subscribe" that match both the video and the staff member.
        for (JsonObject w : app.backend.collection("live_watches")) {
            if ("subscribe".equals(w.get("kind").getAsString()) && w.get("live_video_id").getAsInt() == videoId
                    && w.get("staff_id").getAsInt() == staffId) {
                n++;
            }
        }
        return n;
    }

    /** The home row of a message type: its title, its detail and its unread count, or null. */
    private static String[] homeRow(MainActivity main, String type) {
        android.widget.ListView list = main.findViewById(R.id.mylistView);
        ListAdapter adapter = list.getAdapter();
        // Rows are matched by the title HomeTools gives the message type, not by the type itself.
        String title = HomeTools.getHomeMessageTitle(type);
        // A missing adapter counts as no row. Each row is built with getView and a null
        // convertView, so rows that are not laid out are read too.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                return new String[]{title, ((TextView) row.findViewById(R.id.tv_detail)).getText().toString(),
                        ((TextView) row.findViewById(R.id.viewUnread)).getText().toString()};
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static String chatRowName(RecyclerView rows, int position) {
        RecyclerView.Adapter adapter = rows.getAdapter();
        // A fresh view holder is created and bound for the position, so a row that is off screen
        // can still be read.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    /** Waits for the app to start an activity of the type, and answers the intent without bringing it up. */
    private static Intent nextStarted(Class<? extends Activity> type) {
        // A one-element array lets the lambda hand out the intent it found.
        Intent[] started = new Intent[1];
        waitFor("a start of " + type.getSimpleName(), () -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents of other screens are taken off the queue and dropped while searching, so a
            // later call cannot find them.
            while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            started[0] = intent;
            return intent != null;
        });
        return started[0];
    }

    private static List<String> receivers(String action) {
        Context context = RuntimeEnvironment.getApplication();
        List<String> names = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(
                new Intent(action).setPackage(context.getPackageName()), 0)) {
            // The fully qualified class names of the receivers that resolve for the package-scoped
            // intent.
            names.add(info.activityInfo.name);
        }
        return names;
    }

    private static boolean logged(String text) {
        // A substring match over every message logged under the app's tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("beiybdoctor")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
