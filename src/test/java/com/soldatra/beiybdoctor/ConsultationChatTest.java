/*
 * Drives the doctor app's consultation screens under Robolectric against the backend that AppRun
 * starts, checking what the screens show against the records in app.backend's collections and
 * against what EasemobServer received or delivered. Each test signs a user in and opens a screen,
 * either by tapping through the app or by building the activity directly. It then acts through
 * clicks, text and synthetic touch events, and uses waitFor until background work reaches the list
 * adapters. Recording is faked by writing bytes into the recorder's output file between the press
 * and the release, while the main looper clock is advanced for the seconds held. Each chat or talk
 * screen opened goes into opened, so tearDown can shut the chats down before AppRun stops.
 */
package com.soldatra.beiybdoctor;

import static com.soldatra.beiybdoctor.AppRun.next;
import static com.soldatra.beiybdoctor.AppRun.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.chat.EasemobServer;
import com.soldatra.beiybdoctor.activity.ConsultActivity;
import com.soldatra.beiybdoctor.activity.ConsultationsChatDetailActivity;
import com.soldatra.beiybdoctor.activity.ConsultationsChatListActivity;
import com.soldatra.beiybdoctor.activity.TalkActivity;
import com.soldatra.beiybdoctor.activity.WebViewActivity;
import com.soldatra.beiybdoctor.album.model.AlbumModel;
import com.soldatra.beiybdoctor.dialog.EaseShowBigImageDialog;
import com.soldatra.beiybdoctor.easemob.model.EaseConstant;
import com.soldatra.beiybdoctor.easemob.model.EaseVoiceRecorder;
import com.soldatra.beiybdoctor.onclicklistener.EaseChatRowVoicePlayClickListener;
import com.soldatra.beiybdoctor.utils.ChatVoiceRecordUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Online consultations with patients: the chat list from the 我的 tab and a chat (text, photo,
 * voice, polling); then the screens nothing starts, the old consult list and the IM chat over the
 * Easemob stand-in. 李华 (13800000002) has two open chats, 何丽's (1, with a photo and a voice
 * message) and 黄蓉's (2, awaiting a reply). 陈静 (13800000005) is 李华's assistant and answers
 * his chats from her own phone.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultationChatTest {
    /**
     * Built fresh for every test in setUp and stopped last in tearDown; every backend read in the
     * helpers goes through its backend.
     */
    private AppRun app;
    /**
     * Activities a test brought up itself; tearDown walks all of them but acts only on the
     * consultation chats, so talk screens added here are left as they are.
     */
    private final List<Activity> opened = new ArrayList<>();

    @Before
    public void setUp() {
        app = new AppRun();
        // Several tests build file paths under getExternalStorageDirectory, such as the cached
        // voice clip, so storage is reported as mounted before any screen opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Microphone, storage and camera are granted for the whole application up front, so the
        // screens find them granted when a test records or picks a photo.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // the chats' polling timers run on their own threads: stop them with the chats
        for (Activity chat : opened) {
            if (chat instanceof ConsultationsChatDetailActivity) {
                // The list holds only the activity instances and no controllers, so the lifecycle
                // callback is called directly by reflection.
                ReflectionHelpers.callInstanceMethod(chat, "onDestroy");
                // and take its window away, or a later layout pass reaches its unbound views
                chat.getWindowManager().removeViewImmediate(chat.getWindow().getDecorView());
            }
        }
        // Stopped after the loop, so no chat's timer is still polling when the backend goes down.
        app.stop();
    }

    @Test
    public void theChatsOfTheDoctor() {
        // openList returns only once every adapter item has a laid-out child, so the getChildAt
        // calls below find both rows.
        ConsultationsChatListActivity list = openList("13800000002");
        assertEquals("咨询列表", text(list, R.id.tv_title));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        View first = rows.getChildAt(0);
        assertEquals("何丽", text(first, R.id.tv_name));
        assertEquals("咨询：促排卵方案", text(first, R.id.tv_last_message));
        assertEquals("咨询中", text(first, R.id.tv_status));
        // The first chat has unread messages and shows the head view; the second shows neither
        // badge nor head.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvUnread).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_head).getVisibility());
        View second = rows.getChildAt(1);
        assertEquals("黄蓉", text(second, R.id.tv_name));
        assertEquals("待回复", text(second, R.id.tv_status));
        assertEquals(View.GONE, second.findViewById(R.id.tv_head).getVisibility());

        // The click marks the row read at once: the badge becomes INVISIBLE rather than GONE,
        // before the chat screen is even picked up.
        first.findViewById(R.id.linear_item_layout).performClick();
        assertEquals(View.INVISIBLE, first.findViewById(R.id.tvUnread).getVisibility());
        // next hands over the activity the click started, and it is added to opened so tearDown
        // can stop its polling.
        ConsultationsChatDetailActivity chat = next(ConsultationsChatDetailActivity.class);
        opened.add(chat);
        // The row passes its chat id as a string extra under the key "id".
        assertEquals("1", chat.getIntent().getStringExtra("id"));
        // Four rows are expected: the patient's text, the doctor's reply, a photo and a voice
        // message, as the row checks below confirm.
        waitFor("the chat", () -> messages(chat).getCount() == 4);
        assertEquals("【李华】在线咨询", text(chat, R.id.tv_title));
        assertEquals("咨询：促排卵方案", text(chat, R.id.tv_patient_message));
        // The patient's opening question carries one attached image, drawn as a single child of
        // the image strip.
        assertEquals(1, ((android.view.ViewGroup) chat.findViewById(R.id.linear_image_layout)).getChildCount());
        assertEquals("医生您好，我想咨询一下促排卵方案。", text(row(chat, 0), R.id.tv_from_content));
        assertEquals("您好，请先上传最近的性激素检查结果。", text(row(chat, 1), R.id.tv_to_content));
        assertEquals("李华", text(row(chat, 1), R.id.tv_to_name));
        assertEquals(View.VISIBLE, row(chat, 2).findViewById(R.id.iv_from_img).getVisibility());
        assertEquals("3\"", text(row(chat, 3), R.id.tv_from_voice_time));
        // Read back from the backend record after the chat loads, which shows the open also reset
        // the count on the server side.
        assertEquals(0, record("chats", 1).get("unread_count").getAsInt());
    }

    @Test
    public void chatWithAPatient() throws Exception {
        // Row 0 of the list is chat 1, the one with four messages.
        ConsultationsChatDetailActivity chat = openChat("13800000002", 0);
        EditText input = chat.findViewById(R.id.et_chat);

        // text
        input.setText("促排一般从月经第二天开始。");
        // While the input holds text, the add button is hidden; it is visible again once the send
        // clears the input.
        assertEquals(View.GONE, chat.findViewById(R.id.iv_add).getVisibility());
        tap(chat, R.id.tv_send);
        // The sent text becomes row 4, so the count goes from 4 to 5.
        waitFor("the text", () -> messages(chat).getCount() == 5);
        assertEquals("促排一般从月经第二天开始。", text(row(chat, 4), R.id.tv_to_content));
        assertEquals("", input.getText().toString());

        // 陈静 answers in the same chat from her phone; the next poll brings it
        String token = login("13800000005");
        // Category 1 is a text reply, posted to chat 1 the way the assistant's own phone would.
        JsonObject reply = call("POST", "chat/1/reply", token, "{\"category\":1,\"content\":\"记得空腹抽血。\"}");
        // The whole response body is the failure message, so a rejected reply shows what the
        // backend said.
        assertEquals(reply.toString(), 200, reply.get("code").getAsInt());
        // Nothing in the app is tapped here; only the chat's polling timer can bring in the sixth
        // row.
        waitFor("the next poll", () -> messages(chat).getCount() == 6);
        assertEquals("记得空腹抽血。", text(row(chat, 5), R.id.tv_to_content));
        // The assistant's reply is drawn on the doctor's side of the chat (the to-fields) but
        // under her own name.
        assertEquals("陈静", text(row(chat, 5), R.id.tv_to_name));

        // a photo from the album
        tap(chat, R.id.iv_add);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.linear_extra_layout).getVisibility());
        tap(chat, R.id.linear_album_layout);
        // The album is only requested for a result; the test answers it itself instead of running
        // the picker.
        ShadowActivity.IntentForResult album = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(AlbumModel.ALBUMBEAN_REQUEST, album.requestCode);
        File picture = File.createTempFile("hormones", ".png");
        // A real 300 by 200 PNG is written, so the path handed back names a valid image file.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        // The result carries the picked paths under AlbumModel.LIST, the same key the chat reads
        // them from.
        shadowOf(chat).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(AlbumModel.LIST, picked));
        waitFor("the photo", () -> messages(chat).getCount() == 7);
        assertEquals(View.VISIBLE, row(chat, 6).findViewById(R.id.iv_to_img).getVisibility());
        JsonObject photo = lastMessage(1);
        // Category 2 marks a photo; its content is a URL the backend serves, which file fetches to
        // prove the upload arrived.
        assertEquals(2, photo.get("category").getAsInt());
        assertNotNull(file(photo.get("content").getAsString()));

        // a voice message: hold, speak three seconds (the microphone's file), let go
        tap(chat, R.id.ivKeyboardVoice);
        TextView hold = chat.findViewById(R.id.tvStartVoice);
        assertEquals(View.VISIBLE, hold.getVisibility());
        byte[] voice = "#!AMR\n three seconds of voice".getBytes(StandardCharsets.US_ASCII);
        // Held three seconds and released at y 10, inside the button, so the recording is sent
        // rather than cancelled.
        speak(chat, hold, voice, 3, 10);
        waitFor("the voice message", () -> messages(chat).getCount() == 8);
        assertEquals("3\"", text(row(chat, 7), R.id.tv_to_voice_time));
        JsonObject sent = lastMessage(1);
        assertEquals(3, sent.get("category").getAsInt());
        // The stored length of 3 matches the seconds held, since speak idles 3200 ms between press
        // and release.
        assertEquals(3, sent.get("length").getAsInt());
        // The uploaded clip must be byte for byte what was written into the recorder's file.
        assertArrayEquals(voice, file(sent.get("content").getAsString()));

        // all of it is the chat's now: opened again, it comes from the stand-in
        ConsultationsChatDetailActivity again = Robolectric.buildActivity(ConsultationsChatDetailActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        opened.add(again);
        waitFor("the chat again", () -> messages(again).getCount() == 8);
        assertEquals("促排一般从月经第二天开始。", text(row(again, 4), R.id.tv_to_content));
        assertEquals("记得空腹抽血。", text(row(again, 5), R.id.tv_to_content));
    }

    @Test
    public void playAVoiceMessage() throws Exception {
        ConsultationsChatDetailActivity chat = openChat("13800000002", 0);
        // The cached copy is removed first, so the click has to download the clip again before it
        // can play.
        File cached = new File(Environment.getExternalStorageDirectory(), "history/voice_1.amr");
        cached.delete();
        // Robolectric's media player only prepares a source registered with media info; a 3000 ms
        // duration lets the clip end within the four seconds idled below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        View voiceRow = row(chat, 3);
        voiceRow.findViewById(R.id.linear_from_voice).performClick();
        // player reaches the private player field; it is non-null only after the download finishes
        // and playback has begun.
        waitFor("the download", () -> player(chat) != null);
        // The download is compared with the seed file the backend serves, read from disk relative
        // to the working directory.
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/seed/files/voice_1.amr").toPath()),
                Files.readAllBytes(cached.toPath()));
        ShadowMediaPlayer playing = Shadow.extract(player(chat));
        assertEquals(ShadowMediaPlayer.State.STARTED, playing.getState());
        ImageView icon = voiceRow.findViewById(R.id.iv_from_voice);
        // While the clip plays, the icon's background is swapped for a frame animation.
        assertTrue(icon.getBackground() instanceof android.graphics.drawable.AnimationDrawable);

        // Advancing the main looper four seconds passes the 3000 ms duration, so the completion
        // callback runs and releases the player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull("the player is let go when the message ends", player(chat));
    }

    /** A voice message the phone can't play gives its icon back and says so. */
    @Test
    public void aVoiceMessageThatWontPlay() throws Exception {
        ConsultationsChatDetailActivity chat = openChat("13800000002", 0);
        File cached = new File(Environment.getExternalStorageDirectory(), "history/voice_1.amr");
        cached.delete();
        // Registering an exception for this source makes Robolectric's player throw it when the
        // chat sets the downloaded file as its source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(cached.getAbsolutePath()), new IOException("unsupported"));
        View voiceRow = row(chat, 3);
        voiceRow.findViewById(R.id.linear_from_voice).performClick();
        // Polled with waitFor because the download runs before the play attempt, so the toast does
        // not appear synchronously with the click.
        waitFor("the failure told", () -> "语音播放失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull("the player is let go", player(chat));
        assertNotNull("the icon is back", ((ImageView) voiceRow.findViewById(R.id.iv_from_voice)).getDrawable());
    }

    /** An ended chat takes no replies and isn't polled; empty text and short or cancelled recordings send nothing. */
    @Test
    public void whatIsNotSent() throws Exception {
        // The backend record is changed in memory before the chat is opened; status 3 is what the
        // ended chat's assertions below rely on.
        record("chats", 2).addProperty("status", 3); // 黄蓉 closes her consultation
        ConsultationsChatDetailActivity ended = openChat("13800000002", 1);
        assertEquals("咨询：检查结果解读", text(ended, R.id.tv_patient_message));
        assertEquals(View.VISIBLE, ended.findViewById(R.id.tv_message_status).getVisibility());
        assertEquals(View.GONE, ended.findViewById(R.id.linear_input_layout).getVisibility());
        // mTimer stays null when the chat sets up no polling timer.
        assertNull("no polling", ReflectionHelpers.getField(ended, "mTimer"));
        // Not added to opened: it has no timer for tearDown to stop.
        ended.finish();

        ConsultationsChatDetailActivity chat = Robolectric.buildActivity(ConsultationsChatDetailActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        opened.add(chat);
        waitFor("the open chat", () -> messages(chat).getCount() == 4);
        // The stored message count is taken now, so the last assertion proves none of the attempts
        // below reached the backend.
        int stored = app.backend.collection("chat_messages").size();
        ((EditText) chat.findViewById(R.id.et_chat)).setText("   ");
        tap(chat, R.id.tv_send);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        tap(chat, R.id.ivKeyboardVoice);
        TextView hold = chat.findViewById(R.id.tvStartVoice);
        // Zero seconds means the hold lasts only the 200 ms margin in speak, which the chat
        // rejects as too short.
        speak(chat, hold, "#!AMR\n".getBytes(StandardCharsets.US_ASCII), 0, 10);
        assertEquals("录音时间过短", ShadowToast.getTextOfLatestToast());
        // Released at y -50, above the button, which cancels a two-second recording instead of
        // sending it.
        speak(chat, hold, "#!AMR\n slid away".getBytes(StandardCharsets.US_ASCII), 2, -50);
        // The extra second lets the cancel finish, so the tip text and tips layout can be checked
        // in their reset state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("上划取消发送", text(chat, R.id.tvRecordTips));
        assertEquals(View.GONE, chat.findViewById(R.id.relative_voice_tips_layout).getVisibility());
        // Neither attempt added a row on screen or a record in the backend.
        assertEquals(4, messages(chat).getCount());
        assertEquals(stored, app.backend.collection("chat_messages").size());
    }


    /** A hold of the talk button that the system cancels stops the recording and lets the screen sleep. */
    @Test
    public void aCancelledHoldStopsTheRecording() {
        ConsultationsChatDetailActivity chat = openChat("13800000002", 0);
        tap(chat, R.id.ivKeyboardVoice);
        TextView hold = chat.findViewById(R.id.tvStartVoice);
        long t = SystemClock.uptimeMillis();
        // Pressing starts the recording and takes a wake lock, which the next assertion reads as
        // held.
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // ShadowPowerManager reports the most recently created wake lock, which here is the one
        // taken for this recording.
        assertTrue(org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        t = SystemClock.uptimeMillis();
        // ACTION_CANCEL, not ACTION_UP, stands for the system taking the touch away mid-hold.
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        assertEquals(View.GONE, chat.findViewById(R.id.relative_voice_tips_layout).getVisibility());
        assertEquals("按住 说话", hold.getText().toString());
        // The cancel releases the same lock, so the screen may sleep again.
        assertFalse(org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    // ---- screens nothing starts: the old consult list and the IM chat ----

    @Test
    public void theOldConsultListAndCancellingOne() {
        // Signing in gives the session the consult screen needs; the screen itself is built
        // directly, since nothing in the app starts it.
        app.signInTo("13800000002", MainActivity.class);
        ConsultActivity consults = Robolectric.buildActivity(ConsultActivity.class, new Intent()).setup().get();
        RecyclerView rows = consults.findViewById(R.id.rv_consult);
        // The adapter is set only after the ongoing consults load, so both it and the single
        // laid-out row are waited for.
        waitFor("the ongoing consults", () -> rows.getAdapter() != null && rows.getChildCount() == 1);
        assertEquals("林小红", text(rows.getChildAt(0), R.id.tv_patient_name));
        assertEquals("情况描述：移植后出血怎么办？", text(rows.getChildAt(0), R.id.tv_description));
        // The reply count and the reply area are shown only for ongoing consults; the finished tab
        // below hides the area.
        assertEquals("1个医生回复", text(rows.getChildAt(0), R.id.tv_reply_count));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.ll_reply).getVisibility());

        // tv_complete switches to the finished consults; the single row changes to the other
        // patient.
        tap(consults, R.id.tv_complete);
        waitFor("the finished ones", () -> rows.getChildCount() == 1 && text(rows.getChildAt(0), R.id.tv_patient_name).equals("何丽"));
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.ll_reply).getVisibility());

        tap(consults, R.id.tv_underway);
        waitFor("the ongoing ones", () -> rows.getChildCount() == 1 && text(rows.getChildAt(0), R.id.tv_patient_name).equals("林小红"));
        // Cancelling asks for confirmation in a dialog, which ShadowDialog reports as the latest
        // one shown.
        rows.getChildAt(0).findViewById(R.id.tv_cancel).performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_ok).performClick();
        // The dialog closing and the row going are awaited separately, because the cancel request
        // finishes off the main thread.
        waitFor("the cancel", () -> !confirm.isShowing());
        waitFor("the row to go", () -> rows.getChildCount() == 0);
        // The consult with group id consult_g1 is deleted from the backend, not just hidden from
        // the list.
        assertNull(find("consults", "group_id", "consult_g1"));
        // Tapping the tab again reloads from the backend, which now has no ongoing consult, so the
        // empty view shows.
        tap(consults, R.id.tv_underway);
        waitFor("the empty list", () -> consults.findViewById(R.id.relative_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals("暂无相关内容", text(consults, R.id.tv_default));
    }

    @Test
    public void talkWithAPatientsGroup() throws Exception {
        app.signInTo("13800000002", MainActivity.class);
        // openTalk resets the IM server, so index 0 in messagesFromApp below is this test's first
        // send.
        TalkActivity talk = openTalk("group_p1");
        ListView rows = talk.findViewById(R.id.mylistView);

        ((EditText) talk.findViewById(R.id.et_chat)).setText("明天上午来复查。");
        tap(talk, R.id.btn_send);
        waitFor("the sent text", () -> rows.getAdapter().getCount() == 1);
        View sent = talkRow(talk, 0);
        assertEquals(View.VISIBLE, sent.findViewById(R.id.linear_to_container).getVisibility());
        assertEquals("明天上午来复查。", text(sent, R.id.tv_to_content));
        // messagesFromApp returns what the app sent to the group, oldest first.
        EMMessage out = EasemobServer.messagesFromApp("group_p1").get(0);
        // The sender's display name travels as a fromName attribute on the message.
        assertEquals("李华", out.getStringAttribute("fromName"));
        assertEquals(EMMessage.ChatType.GroupChat, out.getChatType());

        // An incoming group text from p1 with no extra attributes (the null map).
        EasemobServer.deliverText("p1", "group_p1", EMMessage.ChatType.GroupChat, "好的，需要空腹吗？", null);
        waitFor("the patient's text", () -> rows.getAdapter().getCount() == 2);
        assertEquals("好的，需要空腹吗？", text(talkRow(talk, 1), R.id.tv_from_content));
        // Incoming rows hide the nickname view.
        assertEquals(View.GONE, talkRow(talk, 1).findViewById(R.id.tv_from_nick).getVisibility());

        // Switches the talk screen to its hold-to-talk button.
        tap(talk, R.id.relative_voice_layout);
        View hold = talk.findViewById(R.id.iv_start_voice);
        assertEquals(View.VISIBLE, hold.getVisibility());
        byte[] voice = "#!AMR\n two seconds".getBytes(StandardCharsets.US_ASCII);
        // Two seconds held and released at y 10 inside the button, so the clip is sent.
        talkInto(talk, hold, voice, 2, 10);
        waitFor("the voice message", () -> rows.getAdapter().getCount() == 3);
        assertEquals("2\"", text(talkRow(talk, 2), R.id.tv_to_voice_time));
        EMMessage voiceOut = EasemobServer.messagesFromApp("group_p1").get(1);
        // The voice body carries the length in seconds and a local file whose bytes must equal
        // what talkInto wrote.
        assertEquals(2, ((EMVoiceMessageBody) voiceOut.getBody()).getLength());
        String clip = ((EMVoiceMessageBody) voiceOut.getBody()).getLocalUrl();
        assertArrayEquals(voice, Files.readAllBytes(new File(clip).toPath()));
        // Registered at 2000 ms, so the three seconds idled below pass the end of the clip.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(2000, 0));
        View voiceRow = talkRow(talk, 2);
        voiceRow.findViewById(R.id.linear_to_voice).performClick();
        // isPlaying is a static flag on the play listener, already true right after the click
        // returns.
        assertTrue("the clip plays", EaseChatRowVoicePlayClickListener.isPlaying);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse("and ends", EaseChatRowVoicePlayClickListener.isPlaying);

        // A real 320 by 240 PNG arrives as the patient's image message.
        File scan = File.createTempFile("scan", ".png");
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "png", scan);
        EasemobServer.deliverImage("p1", "group_p1", EMMessage.ChatType.GroupChat, scan, null);
        waitFor("the patient's picture", () -> rows.getAdapter().getCount() == 4);
        View picture = talkRow(talk, 3);
        assertEquals(View.VISIBLE, picture.findViewById(R.id.iv_from_img).getVisibility());
        picture.findViewById(R.id.iv_from_img).performClick();
        android.app.Dialog big = ShadowDialog.getLatestDialog();
        assertTrue(big instanceof EaseShowBigImageDialog && big.isShowing());
        // The full-size bitmap loads asynchronously, so the dialog's image view is polled until it
        // holds a BitmapDrawable.
        waitFor("the picture at full size", () -> ((ImageView) big.findViewById(R.id.image)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        big.dismiss();

        // The title bar's right button opens a WebView on the patient's record page, answered by
        // nextStarted without bringing it up.
        tap(talk, R.id.tv_right);
        Intent record = nextStarted(WebViewActivity.class);
        assertTrue(record.getStringExtra("url"), record.getStringExtra("url").endsWith("/pages/record/1"));
    }

    /** No empty text, no recording without sound or too short; the patient closing the talk ends it. */
    @Test
    public void whatTheImChatRefuses() throws Exception {
        app.signInTo("13800000002", MainActivity.class);
        TalkActivity talk = openTalk("group_p2");
        ListView rows = talk.findViewById(R.id.mylistView);
        // With the input left empty, the send is refused with a toast.
        tap(talk, R.id.btn_send);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        tap(talk, R.id.relative_voice_layout);
        View hold = talk.findViewById(R.id.iv_start_voice);
        // A null sound writes nothing into the recorder's file, and the talk screen answers the
        // empty recording with the toast asserted next.
        talkInto(talk, hold, null, 2, 10);
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
        // A header-only clip held zero seconds is refused as too short.
        talkInto(talk, hold, "#!AMR\n".getBytes(StandardCharsets.US_ASCII), 0, 10);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        // None of the three attempts reached the IM server.
        assertTrue(EasemobServer.messagesFromApp("group_p2").isEmpty());

        // A seekState of close on an incoming message marks the patient ending the talk.
        java.util.Map<String, String> close = new java.util.HashMap<>();
        close.put("seekState", "close");
        EasemobServer.deliverText("p2", "group_p2", EMMessage.ChatType.GroupChat, "咨询已结束", close);
        // Both the adapter count and the laid-out child count must reach one before the row's
        // views are read.
        waitFor("the end of the talk", () -> rows.getAdapter().getCount() == 1 && rows.getChildCount() == 1);
        assertEquals(View.VISIBLE, talkRow(talk, 0).findViewById(R.id.linear_talk_over_layout).getVisibility());
        // The app reacts to the close by having the group blocked on the server, which happens
        // after the row shows, so it is polled.
        waitFor("the group to be blocked", () -> EasemobServer.isBlocked("group_p2"));
        assertEquals(View.GONE, talk.findViewById(R.id.linear_btn_layout).getVisibility());
        // Once the group is blocked, deliverText returns null, so a late message from the patient
        // does not get through.
        assertNull(EasemobServer.deliverText("p2", "group_p2", EMMessage.ChatType.GroupChat, "还在吗？", null));
    }

    // ---- helpers ----

    private TalkActivity openTalk(String group) {
        // Clears the IM server's state first, so message indexes and blocked groups start fresh
        // for each talk.
        EasemobServer.reset();
        // userId carries the group id, and the chat type marks it as a group conversation.
        TalkActivity talk = Robolectric.buildActivity(TalkActivity.class,
                new Intent().putExtra("userId", group).putExtra("chatType", EaseConstant.CHATTYPE_GROUP)).setup().get();
        opened.add(talk);
        return talk;
    }

    /** Holds the talk button while the microphone writes the sound (none: nothing recorded), then lets go. */
    private static void talkInto(TalkActivity talk, View hold, byte[] sound, int seconds, float liftY) throws Exception {
        long t = SystemClock.uptimeMillis();
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The recorder's file path is read after the press and written before the release, the
        // window in which the recording is under way.
        EaseVoiceRecorder recorder = ReflectionHelpers.getField(talk, "voiceRecorder");
        // Without sound nothing is written, the case the talk screen reports as having no
        // recording.
        if (sound != null) {
            Files.write(new File(recorder.getVoiceFilePath()).toPath(), sound);
        }
        // Held seconds plus a 200 ms margin: 2 gives 2200 ms and 0 gives only the margin, which
        // the screen calls too short.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000 + 200));
        t = SystemClock.uptimeMillis();
        // liftY is the y of the release; x stays at 10 inside the button.
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, liftY, 0));
        // A fixed 200 ms after the release lets the send or toast run; speak idles without
        // advancing time instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static View talkRow(TalkActivity talk, int position) {
        ListView list = talk.findViewById(R.id.mylistView);
        // A null convertView makes the adapter build a fresh row for the position, independent of
        // which rows are laid out.
        return list.getAdapter().getView(position, null, list);
    }

    /** Waits for the app to start an activity of the type, and answers the intent without bringing it up. */
    private static Intent nextStarted(Class<? extends Activity> type) {
        // A one-slot array, because the lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        waitFor("a start of " + type.getSimpleName(), () -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents without a component or for other activities are drained and dropped on the
            // way to the wanted type.
            while (intent != null && (intent.getComponent() == null
                    || !type.getName().equals(intent.getComponent().getClassName()))) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            started[0] = intent;
            return intent != null;
        });
        return started[0];
    }

    private JsonObject find(String collection, String key, String value) {
        for (JsonObject o : app.backend.collection(collection)) {
            // The first record whose value, read as a string, equals value; records lacking the
            // key are skipped, and null comes back when none match.
            if (o.has(key) && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }

    private ConsultationsChatListActivity openList(String phone) {
        MainActivity main = app.signInTo(phone, MainActivity.class);
        // tab3 opens the page holding the consultation entry that the next wait looks for.
        main.findViewById(R.id.tab3).performClick();
        // The entry is null until that page is inflated, so it is checked for existence before
        // isShown.
        waitFor("the 我的 page", () -> main.findViewById(R.id.tv_consultation) != null && main.findViewById(R.id.tv_consultation).isShown());
        tap(main, R.id.tv_consultation);
        ConsultationsChatListActivity list = next(ConsultationsChatListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Waits for at least one chat and for every item to have a laid-out row, so callers can
        // use getChildAt by position.
        waitFor("the chats", () -> rows.getAdapter().getItemCount() > 0 && rows.getChildCount() == rows.getAdapter().getItemCount());
        return list;
    }

    private ConsultationsChatDetailActivity openChat(String phone, int row) {
        RecyclerView rows = openList(phone).findViewById(R.id.recyclerView);
        rows.getChildAt(row).findViewById(R.id.linear_item_layout).performClick();
        ConsultationsChatDetailActivity chat = next(ConsultationsChatDetailActivity.class);
        opened.add(chat);
        // Waits only for some messages, not a fixed count; callers that need the full history wait
        // for it themselves.
        waitFor("the messages", () -> messages(chat).getCount() > 0);
        return chat;
    }

    /**
     * Holds the talk button, and, as the microphone would, writes the recording while the seconds
     * pass; then lets go at the given height (above the button cancels).
     */
    private static void speak(ConsultationsChatDetailActivity chat, View hold, byte[] sound, int seconds, float liftY) throws Exception {
        long t = SystemClock.uptimeMillis();
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The tips layout must show as soon as the button is pressed.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.relative_voice_tips_layout).getVisibility());
        ChatVoiceRecordUtil recorder = ReflectionHelpers.getField(chat, "mChatVoiceRecordUtil");
        // Unlike talkInto, the bytes are written unconditionally, so sound must not be null here.
        Files.write(new File(recorder.getFilePath()).toPath(), sound);
        // The same seconds-plus-200 ms hold as in talkInto: 3 seconds becomes 3200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000 + 200));
        t = SystemClock.uptimeMillis();
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, liftY, 0));
        // Runs the work the release posted, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object player(ConsultationsChatDetailActivity chat) {
        Object tools = ReflectionHelpers.getField(chat, "mVoicePlayerTools");
        // Null while the chat has no player tools or the tools hold no player, the state the play
        // tests take as released.
        return tools == null ? null : ReflectionHelpers.getField(tools, "mediaPlayer");
    }

    private static ListView messages(ConsultationsChatDetailActivity chat) {
        return chat.findViewById(R.id.listView);
    }

    /** The message row at a position, as the chat draws it. */
    private static View row(ConsultationsChatDetailActivity chat, int position) {
        ListView list = messages(chat);
        // A fresh row from the adapter, as in talkRow, so positions beyond the visible rows can be
        // read too.
        return list.getAdapter().getView(position, null, list);
    }

    private JsonObject lastMessage(int chat) {
        JsonObject last = null;
        for (JsonObject m : app.backend.collection("chat_messages")) {
            // Keeps overwriting, so the result is the last matching message in the collection's
            // iteration order, or null if the chat has none.
            if (m.get("chat_id").getAsInt() == chat) {
                last = m;
            }
        }
        return last;
    }

    private JsonObject record(String collection, int id) {
        for (JsonObject o : app.backend.collection(collection)) {
            if (o.get("id").getAsInt() == id) {
                return o;
            }
        }
        // A missing record fails the test right at the lookup, naming the collection and the id.
        throw new AssertionError(collection + " " + id);
    }

    /** The bytes the stand-in serves at a URL it gave out. */
    private byte[] file(String url) throws Exception {
        // The URL is resolved against the backend's base, so a relative path and an absolute URL
        // from the backend both work.
        try (InputStream in = new URL(new URL(app.backend.url()), url).openStream()) {
            return in.readAllBytes();
        }
    }

    private String login(String phone) {
        // Signs in with the given phone and the fixed test password.
        JsonObject login = call("POST", "user/login", null, "{\"phone\":\"" + phone + "\",\"password\":\"Passw0rd!\"}");
        // The token sits under data.token in the login response.
        return login.getAsJsonObject("data").get("token").getAsString();
    }

    private JsonObject call(String method, String path, String token, String body) {
        try {
            // The path is appended to the base URL as text, not resolved as in file.
            HttpURLConnection c = (HttpURLConnection) new URL(app.backend.url() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            if (token != null) {
                // The token goes out as the bare header value, with no scheme prefix.
                c.setRequestProperty("Authorization", token);
            }
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection throws an IOException here for an error status, which the catch
            // turns into a failed assertion.
            try (InputStream in = c.getInputStream()) {
                return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the main-thread work the click posted; work that goes off the main thread still
        // needs waitFor afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // The view under the id must be a TextView, or the cast fails the test.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
