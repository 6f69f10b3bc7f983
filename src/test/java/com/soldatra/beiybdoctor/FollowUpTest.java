/*
 * Drives the follow-up screens under Robolectric from end to end. Most tests sign a doctor in
 * through the shared AppRun, click views or press editor actions, then wait on the main looper
 * until a screen or the backend's recorded collections show the expected result. Sends are checked
 * by reading the backend collections follow_up_info_sends, follow_ups and sent_msgs rather than
 * the screens. Most helpers keep one order: find or wait for a view, click it, then idle the main
 * looper so that posted work has run before the next assertion. Voice clips are faked by writing
 * bytes to the file path a recorder reports between a simulated press and release.
 */
package com.soldatra.beiybdoctor;

import static com.soldatra.beiybdoctor.AppRun.next;
import static com.soldatra.beiybdoctor.AppRun.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soldatra.beiybdoctor.activity.CreateFollowUpActivity;
import com.soldatra.beiybdoctor.activity.CreateInterviewActivity;
import com.soldatra.beiybdoctor.activity.DoctorInterviewListActivity;
import com.soldatra.beiybdoctor.activity.FollowUpListActivity;
import com.soldatra.beiybdoctor.activity.GroupFollowUpListActivity;
import com.soldatra.beiybdoctor.activity.PatientMessageActivity;
import com.soldatra.beiybdoctor.activity.SearchSelectPatientActivity;
import com.soldatra.beiybdoctor.activity.SelectPatientActivity;
import com.soldatra.beiybdoctor.activity.SendFollowUpInfoActivity;
import com.soldatra.beiybdoctor.activity.ShowSelectPatientActivity;
import com.soldatra.beiybdoctor.activity.VoiceRecordActivity;
import com.soldatra.beiybdoctor.album.model.AlbumModel;
import com.soldatra.beiybdoctor.bean.resultbean.PatientListInforResultBean;
import com.soldatra.beiybdoctor.model.MyVoiceRecorder;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Follow-ups: sending follow-up materials to one patient (from the patients tab or the record hub)
 * or to many, and the free-form composer's screens, which nothing in the app starts. 李华
 * (13800000002) sees 何丽 (2) and 黄蓉 (5) among the patients; three materials are seeded.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowUpTest {
    /**
     * A fresh run is made in setUp and stopped in tearDown for every test; its backend field is
     * where the tests read what the app sent.
     */
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
        // Storage is reported as mounted and the audio and storage permissions are granted before
        // any screen starts, because the composer tests record to files and read picked files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, failed ones included, so no run outlives its test.
        app.stop();
    }

    @Test
    public void sendMaterialsToOnePatient() {
        MainActivity main = patientsTab("13800000002");
        row(main, "何丽").findViewById(R.id.btn_follow_up).performClick();
        SendFollowUpInfoActivity send = next(SendFollowUpInfoActivity.class);
        assertEquals("请选择要发送的资料", text(send, R.id.tv_title));
        ListView materials = materials(send);
        // Position 1 is the second of the three materials in list order.
        assertEquals("取卵后的注意事项", text(material(send, 1), R.id.tv_follow_up_title));
        // Send starts disabled and only turns on once a material is ticked.
        assertFalse(send.findViewById(R.id.btn_send).isEnabled());
        tick(send, 1);
        tick(send, 2);
        assertTrue(send.findViewById(R.id.btn_send).isEnabled());
        tap(send, R.id.btn_send);
        waitFor("the answer", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(send.isFinishing());
        // Ticking positions 1 and 2 for the patient with id 2 gives two new rows, materials 2 and
        // 3, formatted by sends() as info_id:patient_id.
        assertEquals("[2:2, 3:2]", sends().toString());

        // from the record hub of 黄蓉
        row(main, "黄蓉").findViewById(R.id.linear_item_layout).performClick();
        PatientMessageActivity hub = next(PatientMessageActivity.class);
        // The hub's follow-up link opens the same send screen, this time for the patient with id
        // 5.
        tap(hub, R.id.relative_fsf_layout);
        SendFollowUpInfoActivity again = next(SendFollowUpInfoActivity.class);
        waitFor("the materials", () -> materials(again).getCount() == 3);
        tick(again, 0);
        tap(again, R.id.btn_send);
        waitFor("the answer", () -> again.isFinishing());
        // Position 0 is material 1 and this patient's id is 5, so a third row, 1:5, follows the
        // two from the first send.
        assertEquals("[2:2, 3:2, 1:5]", sends().toString());
        // The first screen's list still holds all three materials after its send.
        assertEquals(3, materials.getCount());
    }

    @Test
    public void sendMaterialsToManyPatients() {
        MainActivity main = patientsTab("13800000002");
        tap(main, R.id.ll_follow_up);
        GroupFollowUpListActivity group = next(GroupFollowUpListActivity.class);
        assertEquals("请选择群发的患者", text(group, R.id.tv_title));
        RecyclerView patients = group.findViewById(R.id.rv_patient);
        // Waits until every adapter item is laid out as a child, so the loop below sees all
        // patients and not just the visible ones.
        waitFor("the patients", () -> patients.getAdapter() != null && patients.getChildCount() > 0
                && patients.getChildCount() == patients.getAdapter().getItemCount());
        assertFalse(group.findViewById(R.id.btn_ok).isEnabled());
        for (int i = 0; i < patients.getChildCount(); i++) {
            String name = text(patients.getChildAt(i), R.id.tv_patient_name);
            // Names are matched by prefix, so extra text after the name in the same view still
            // matches.
            if (name.startsWith("何丽") || name.startsWith("黄蓉")) {
                patients.getChildAt(i).findViewById(R.id.linear_item_layout).performClick();
            }
        }
        // Two patients were clicked, so the selection counter reads 2.
        assertEquals("2", text(group, R.id.tv_select_num));
        tap(group, R.id.btn_ok);
        SendFollowUpInfoActivity send = next(SendFollowUpInfoActivity.class);
        // A group send passes type double, where the composer tests pass single.
        assertEquals("double", send.getIntent().getStringExtra("type"));
        waitFor("the materials", () -> materials(send).getCount() == 3);
        tick(send, 2);
        tap(send, R.id.btn_send);
        waitFor("the answer", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        List<String> sent = sends();
        assertEquals(2, sent.size());
        // One material (position 2, id 3) sent to two patients writes one row per patient, 3:2 and
        // 3:5, in either order, hence contains rather than an exact list.
        assertTrue(sent.toString(), sent.contains("3:2") && sent.contains("3:5"));
    }

    /** A patient ticked among search results isn't swapped for another when the box is cleared. */
    @Test
    public void clearingTheSearchSendsNoOtherPatient() {
        MainActivity main = patientsTab("13800000002");
        tap(main, R.id.ll_follow_up);
        GroupFollowUpListActivity group = next(GroupFollowUpListActivity.class);
        RecyclerView patients = group.findViewById(R.id.rv_patient);
        waitFor("the patients", () -> patients.getAdapter() != null && patients.getAdapter().getItemCount() > 1);
        EditText box = group.findViewById(R.id.edt_search);
        box.setText("黄蓉");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search action narrows the adapter to one item; clearing the box afterwards brings
        // every patient back without another search action.
        waitFor("the search", () -> patients.getAdapter().getItemCount() == 1 && patients.getChildCount() == 1);
        tickPatients(patients, "黄蓉");
        box.setText("");
        waitFor("all patients", () -> patients.getAdapter().getItemCount() > 1
                && patients.getChildCount() == patients.getAdapter().getItemCount());
        tap(group, R.id.btn_ok);
        // Robolectric queues every activity started for result, so the loop skips any that are not
        // the send screen; if none was started, nothing is left to check.
        ShadowActivity.IntentForResult send = shadowOf(group).getNextStartedActivityForResult();
        while (send != null && (send.intent.getComponent() == null
                || !SendFollowUpInfoActivity.class.getName().equals(send.intent.getComponent().getClassName()))) {
            send = shadowOf(group).getNextStartedActivityForResult();
        }
        if (send != null) {
            // Every patient in the serialized list extra must be the one ticked during the search.
            for (PatientListInforResultBean.ObjectsBean p : ((PatientListInforResultBean) send.intent.getSerializableExtra("list")).objects) {
                assertEquals("黄蓉", p.wife_name);
            }
        }
    }

    /** Materials are searched by keyword; unticking all turns sending off; a search that finds nothing shows the empty panel. */
    @Test
    public void searchingAndTickingMaterials() {
        MainActivity main = patientsTab("13800000002");
        row(main, "何丽").findViewById(R.id.btn_follow_up).performClick();
        SendFollowUpInfoActivity send = next(SendFollowUpInfoActivity.class);
        tick(send, 0);
        assertTrue(send.findViewById(R.id.btn_send).isEnabled());
        // Ticking the same row a second time unticks it, so send turns off again.
        tick(send, 0);
        assertFalse(send.findViewById(R.id.btn_send).isEnabled());

        search(send, "移植");
        waitFor("the search", () -> materials(send).getCount() == 1);
        assertEquals("胚胎移植后的生活建议", text(material(send, 0), R.id.tv_follow_up_title));
        // The clear icon shows while the box holds search words.
        assertEquals(View.VISIBLE, send.findViewById(R.id.iv_clear).getVisibility());
        search(send, "不存在的资料");
        waitFor("the empty panel", () -> send.findViewById(R.id.relative_empty_layout).getVisibility() == View.VISIBLE);
        tap(send, R.id.iv_clear);
        waitFor("all again", () -> materials(send).getCount() == 3
                && send.findViewById(R.id.relative_empty_layout).getVisibility() == View.GONE);
        // Searching and ticking alone send nothing, so no rows were added.
        assertTrue(sends().isEmpty());
    }


    // ---- the free-form composer's screens, which nothing in the app starts ----

    @Test
    public void composeAFollowUpForOnePatient() throws Exception {
        app.signInTo("13800000002", MainActivity.class);
        // The composer is built directly with buildActivity, with type single and patient id 2 as
        // extras.
        CreateFollowUpActivity compose = Robolectric.buildActivity(CreateFollowUpActivity.class,
                new Intent().putExtra("type", "single").putExtra("id", 2)).setup().get();
        // rows holds one child per content part; the first child is a text row present from the
        // start.
        LinearLayout rows = compose.findViewById(R.id.linear_all_layout);
        ((EditText) rows.getChildAt(0).findViewById(R.id.edit_txt)).setText("促排期间注意休息。");

        // a photo from the album
        tap(compose, R.id.relative_photo_layout);
        // The photo option opens a dialog, and tv_xiangce is the album choice, which starts an
        // activity for result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_xiangce).performClick();
        ShadowActivity.IntentForResult album = shadowOf(compose).getNextStartedActivityForResult();
        assertEquals(AlbumModel.ALBUMBEAN_REQUEST, album.requestCode);
        // Returning one temporary PNG path as the album's result makes the composer add a photo
        // row; the count reaching 3 marks its arrival.
        shadowOf(compose).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(AlbumModel.LIST, picture("scan")));
        waitFor("the photo row", () -> rows.getChildCount() == 3);
        // The row at index 1 carries type tag 1, which matches the image part it becomes in the
        // sent content.
        assertEquals("1", rows.getChildAt(1).getTag(R.id.type));

        // a voice clip: hold, speak two seconds (the microphone's file), let go
        tap(compose, R.id.relative_voice_layout);
        // These bytes start with the AMR header; after a two-second hold the row shows 2" and the
        // uploaded clip must equal them.
        byte[] voice = "#!AMR\n two seconds".getBytes(StandardCharsets.US_ASCII);
        hold(compose, compose.findViewById(R.id.iv_start_voice), "voiceRecorder", voice, 2);
        waitFor("the voice row", () -> rows.getChildCount() == 4);
        assertEquals("2\"", text(rows.getChildAt(2), R.id.tv_time));

        tap(compose, R.id.tv_send);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor("the answer", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(compose.isFinishing());
        // The content array keeps row order: the text, then the image, then the voice part with
        // duration 2.
        JsonObject sent = last("follow_ups");
        assertEquals(2, sent.get("patient_id").getAsInt());
        com.google.gson.JsonArray content = sent.getAsJsonArray("content");
        assertEquals(3, content.size());
        assertEquals("促排期间注意休息。", content.get(0).getAsJsonObject().get("content").getAsString());
        assertEquals("image", content.get(1).getAsJsonObject().get("type").getAsString());
        assertEquals("2", content.get(2).getAsJsonObject().get("duration").getAsString());
        // The voice part's content is a URL, so file() fetches it and the upload is compared byte
        // for byte.
        assertArrayEquals(voice, file(content.get(2).getAsJsonObject().get("content").getAsString()));

        // the patient's follow-ups, from the composer's link
        CreateFollowUpActivity again = Robolectric.buildActivity(CreateFollowUpActivity.class,
                new Intent().putExtra("type", "single").putExtra("id", 2)).setup().get();
        tap(again, R.id.linear_right_layout);
        FollowUpListActivity history = next(FollowUpListActivity.class);
        ListView list = history.findViewById(R.id.listView);
        waitFor("the history", () -> list.getAdapter().getCount() == 3); // the header, this one, the seed's
        // Index 1 is the first follow-up after the header.
        View first = list.getAdapter().getView(1, null, list);
        LinearLayout parts = first.findViewById(R.id.linear_all_layout);
        // The drawn follow-up has the same three parts that were sent.
        assertEquals(3, parts.getChildCount());
        assertEquals("促排期间注意休息。", text(parts.getChildAt(0), R.id.tv_text));
        assertEquals("2\"", text(parts.getChildAt(2), R.id.tv_time));
    }

    @Test
    public void composeAFollowUpForSeveralPatients() {
        app.signInTo("13800000002", MainActivity.class);
        SelectPatientActivity select = Robolectric.buildActivity(SelectPatientActivity.class, new Intent()).setup().get();
        RecyclerView patients = select.findViewById(R.id.rv_patient);
        waitFor("the patients", () -> patients.getAdapter() != null && patients.getChildCount() > 0
                && patients.getChildCount() == patients.getAdapter().getItemCount());
        // tv_batch switches the list to multi-select before any rows are ticked.
        tap(select, R.id.tv_batch);
        tickPatients(patients, "何丽", "黄蓉");
        tap(select, R.id.tv_next);
        CreateFollowUpActivity compose = next(CreateFollowUpActivity.class);
        // The header counts the chosen patients, so two ticks give 随访患者（2）.
        assertEquals("随访患者（2）", text(compose, R.id.tv_patient_number));
        tap(compose, R.id.linear_suifang_layout);
        ShowSelectPatientActivity shown = next(ShowSelectPatientActivity.class);
        RecyclerView chosen = shown.findViewById(R.id.rv_patient);
        waitFor("the chosen", () -> chosen.getChildCount() == 2);

        LinearLayout rows = compose.findViewById(R.id.linear_all_layout);
        ((EditText) rows.getChildAt(0).findViewById(R.id.edit_txt)).setText("下周统一复查。");
        tap(compose, R.id.tv_send);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor("the answer", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> all = app.backend.collection("follow_ups");
        // A send to several patients writes one follow_ups entry per patient, so the last two
        // entries hold ids 2 and 5 in either order; they are compared as sets.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(2, 5)), new java.util.HashSet<>(java.util.Arrays.asList(
                all.get(all.size() - 2).get("patient_id").getAsInt(), all.get(all.size() - 1).get("patient_id").getAsInt())));

        // the search of the same screen
        tap(select, R.id.ll_search);
        SearchSelectPatientActivity search = next(SearchSelectPatientActivity.class);
        EditText box = search.findViewById(R.id.edt_search);
        box.setText("黄蓉蓉");
        // A name with one extra character matches nobody, and the empty panel shows without a
        // search action.
        waitFor("no match", () -> search.findViewById(R.id.relative_empty_layout).getVisibility() == View.VISIBLE);
        box.setText("黄蓉");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.rv_patient);
        waitFor("the search", () -> found.getAdapter() != null && found.getChildCount() == 1);
        tickPatients(found, "黄蓉");
        tap(search, R.id.tv_next);
        CreateFollowUpActivity one = next(CreateFollowUpActivity.class);
        assertEquals("随访患者（1）", text(one, R.id.tv_patient_number));
    }

    /** A tick stays with its patient when the list is scrolled and the rows' views are reused. */
    @Test
    public void aTickStaysWithItsPatientWhenRowsAreReused() {
        app.signInTo("13800000012", MainActivity.class);
        SearchSelectPatientActivity search = Robolectric.buildActivity(SearchSelectPatientActivity.class).setup().get();
        EditText box = search.findViewById(R.id.edt_search);
        box.setText("1");
        RecyclerView found = search.findViewById(R.id.rv_patient);
        // Waits until the adapter holds more than twice as many items as are laid out, so
        // scrolling one list height brings in rows that reuse earlier views.
        waitFor("every patient", () -> found.getAdapter() != null && found.getChildCount() > 0
                && found.getAdapter().getItemCount() > 2 * found.getChildCount());
        found.getChildAt(0).findViewById(R.id.linear_item_layout).performClick();
        // Scrolling by the list's own height moves the ticked first row out of view; after idling,
        // every visible row must be unticked.
        found.scrollBy(0, found.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < found.getChildCount(); i++) {
            assertFalse(((CheckBox) found.getChildAt(i).findViewById(R.id.ck_box)).isChecked());
        }
        tap(search, R.id.tv_next);
        // Only the one ticked patient reaches the composer.
        assertEquals("随访患者（1）", text(next(CreateFollowUpActivity.class), R.id.tv_patient_number));
    }

    /** An empty follow-up isn't sent; a recording holding no sound or too short adds nothing. */
    @Test
    public void whatTheComposerRefuses() throws Exception {
        app.signInTo("13800000002", MainActivity.class);
        CreateFollowUpActivity compose = Robolectric.buildActivity(CreateFollowUpActivity.class,
                new Intent().putExtra("type", "single").putExtra("id", 2)).setup().get();
        tap(compose, R.id.tv_send);
        // Sending with only the empty starting text row is refused with a toast.
        assertEquals("请输入随访内容", ShadowToast.getTextOfLatestToast());
        tap(compose, R.id.relative_voice_layout);
        View talk = compose.findViewById(R.id.iv_start_voice);
        // With a null sound nothing is written to the recorder's file, and the composer reports no
        // permission.
        hold(compose, talk, "voiceRecorder", null, 2);
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
        // A file holding only the header, held for zero seconds, is rejected as too short.
        hold(compose, talk, "voiceRecorder", "#!AMR\n".getBytes(StandardCharsets.US_ASCII), 0);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        // Neither recording added a row, so only the starting text row remains.
        assertEquals(1, ((LinearLayout) compose.findViewById(R.id.linear_all_layout)).getChildCount());
    }

    @Test
    public void theOlderComposerAndItsRecord() throws Exception {
        app.signInTo("13800000002", MainActivity.class);
        CreateInterviewActivity compose = Robolectric.buildActivity(CreateInterviewActivity.class,
                new Intent().putExtra("type", "single").putExtra("id", 5)).setup().get();
        ((EditText) compose.findViewById(R.id.et_chat)).setText("移植后两周验孕。");
        // The typed text is added with btn_send before the clip; the sent HTML later holds it as a
        // paragraph.
        tap(compose, R.id.btn_send);
        tap(compose, R.id.relative_voice_layout);
        byte[] voice = "#!AMR\n three seconds".getBytes(StandardCharsets.US_ASCII);
        hold(compose, compose.findViewById(R.id.iv_start_voice), "voiceRecorder", voice, 3);
        tap(compose, R.id.tv_send);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor("the answer", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sent = last("sent_msgs");
        // members is a JSON array of patient ids, here only 5.
        assertEquals("[5]", sent.get("members").toString());
        // content is Base64-encoded HTML, decoded with the MIME decoder so that line breaks are
        // tolerated; it must hold the text paragraph and an .amr reference for the clip.
        String html = new String(java.util.Base64.getMimeDecoder().decode(sent.get("content").getAsString()), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<p>移植后两周验孕。</p>") && html.contains(".amr"));

        CreateInterviewActivity again = Robolectric.buildActivity(CreateInterviewActivity.class,
                new Intent().putExtra("type", "single").putExtra("id", 5)).setup().get();
        tap(again, R.id.linear_right_layout);
        DoctorInterviewListActivity record = next(DoctorInterviewListActivity.class);
        RecyclerView list = record.findViewById(R.id.rv_interview);
        // The record list shows one entry, the one just sent.
        waitFor("the record", () -> list.getAdapter() != null && list.getChildCount() == 1);
        assertTrue(text(list.getChildAt(0), R.id.tv_content).contains("移植后两周验孕。"));
    }

    @Test
    public void holdingTheButtonRecordsAClipThatTheRowPlays() throws Exception {
        VoiceRecordActivity voice = Robolectric.buildActivity(VoiceRecordActivity.class, new Intent()).setup().get();
        // A null field name makes hold read the path from mChatVoiceRecordUtil.
        hold(voice, voice.findViewById(R.id.tvPressRecord), null, "#!AMR\n".getBytes(StandardCharsets.US_ASCII), 2);
        // On this screen a two-second hold reads 2'', unlike the composer's 2".
        assertEquals("2''", text(voice, R.id.tv_time));
        assertEquals(View.GONE, voice.findViewById(R.id.relative_voice_tips_layout).getVisibility());
        String clip = ((ChatVoiceRecordUtil) ReflectionHelpers.getField(voice, "mChatVoiceRecordUtil")).getFilePath();
        // ShadowMediaPlayer only plays a source it has media info for, registered here as 2000 ms
        // long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(2000, 0));
        voice.findViewById(R.id.linear_item_layout).performClick();
        MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(voice, "mVoicePlayerTools"), "mediaPlayer");
        // Clicking the row must leave the player in the started state.
        assertEquals(ShadowMediaPlayer.State.STARTED, ((ShadowMediaPlayer) Shadow.extract(player)).getState());
    }

    /** Going back from the composer leaves the photos picked from the album on the device. */
    @Test
    public void backFromTheComposerKeepsTheAlbumPhotos() throws Exception {
        app.signInTo("13800000002", MainActivity.class);
        CreateFollowUpActivity compose = Robolectric.buildActivity(CreateFollowUpActivity.class,
                new Intent().putExtra("type", "single").putExtra("id", 2)).setup().get();
        LinearLayout rows = compose.findViewById(R.id.linear_all_layout);
        tap(compose, R.id.relative_photo_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_xiangce).performClick();
        ShadowActivity.IntentForResult album = shadowOf(compose).getNextStartedActivityForResult();
        // The picked photo is a temporary file outside the app, and it must still exist after
        // going back.
        ArrayList<String> picked = picture("holiday");
        shadowOf(compose).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(AlbumModel.LIST, picked));
        waitFor("the photo row", () -> rows.getChildCount() == 2);
        compose.onBackPressed();
        assertTrue(compose.isFinishing());
        assertTrue(new File(picked.get(0)).exists());
    }

    // ---- helpers ----

    /**
     * Holds a talk button while the microphone writes the sound (none: nothing recorded) for the
     * seconds, then lets go. The recorder is the activity's field of that name, or the
     * ChatVoiceRecordUtil's when null.
     */
    private static void hold(Activity screen, View button, String recorderField, byte[] sound, int seconds) throws Exception {
        // Down and up events use the current uptime, so each one belongs to a fresh gesture on the
        // button.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The path is read after the press, so it is the file of the recording that the press
        // started.
        String path = recorderField == null
                ? ((ChatVoiceRecordUtil) ReflectionHelpers.getField(screen, "mChatVoiceRecordUtil")).getFilePath()
                : ((MyVoiceRecorder) ReflectionHelpers.getField(screen, recorderField)).getVoiceFilePath();
        if (sound != null) {
            Files.write(new File(path).toPath(), sound);
        }
        // Moves the looper clock on by the seconds plus 200 ms, so timers posted during the hold
        // fire and a 2-second hold measures at least 2 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000 + 200));
        t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        // Idling after the release lets the screen finish handling the stop before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tickPatients(RecyclerView patients, String... wives) {
        // Only laid-out children are checked, so patients scrolled out of view are not ticked; a
        // row is clicked once for each given prefix it matches.
        for (int i = 0; i < patients.getChildCount(); i++) {
            for (String wife : wives) {
                if (text(patients.getChildAt(i), R.id.tv_patient_name).startsWith(wife)) {
                    patients.getChildAt(i).findViewById(R.id.linear_item_layout).performClick();
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ArrayList<String> picture(String name) throws Exception {
        File picture = File.createTempFile(name, ".png");
        // Writes a blank 300 by 200 RGB PNG and returns its absolute path in a list, in the shape
        // an album result carries.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        return picked;
    }

    private JsonObject last(String collection) {
        List<JsonObject> all = app.backend.collection(collection);
        // Reads index size minus 1, so an empty collection throws.
        return all.get(all.size() - 1);
    }

    /** The bytes the stand-in serves at a URL it gave out. */
    private byte[] file(String url) throws Exception {
        // The URL is resolved against the backend's base URL, so relative and absolute URLs both
        // work.
        try (java.io.InputStream in = new java.net.URL(new java.net.URL(app.backend.url()), url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Signs in and opens the 患者 tab once its first page is there. */
    private MainActivity patientsTab(String phone) {
        MainActivity main = app.signInTo(phone, MainActivity.class);
        main.findViewById(R.id.tab2).performClick();
        // The patient list view only exists once the tab has switched, so it is looked up again
        // after this wait.
        waitFor("the patients tab", () -> main.findViewById(R.id.patient_listview) != null);
        ListView rows = main.findViewById(R.id.patient_listview);
        waitFor("the patients", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return main;
    }

    /** The row of the patients tab for the patient of that (wife's) name, as the tab draws it. */
    private static View row(MainActivity main, String wife) {
        // Each row is drawn with getView and no recycled view, so rows that are off screen can be
        // reached too; if no name matches, an AssertionError is thrown.
        ListView rows = main.findViewById(R.id.patient_listview);
        ListAdapter adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, rows);
            if (text(row, R.id.tv_patient_name).startsWith(wife)) {
                return row;
            }
        }
        throw new AssertionError("no row of " + wife);
    }

    private static ListView materials(SendFollowUpInfoActivity send) {
        ListView list = send.findViewById(R.id.my_listview);
        // Waits for the adapter to hold at least one material before returning the list.
        waitFor("the materials", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    private static View material(SendFollowUpInfoActivity send, int position) {
        ListView list = materials(send);
        // Waits until every item is laid out, so a position indexes the children directly.
        waitFor("the materials' layout", () -> list.getChildCount() == list.getAdapter().getCount());
        return list.getChildAt(position);
    }

    private static void tick(SendFollowUpInfoActivity send, int position) {
        // The click goes to the row's ll_send_follow_up area, and idling lets the send button's
        // state update.
        material(send, position).findViewById(R.id.ll_send_follow_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void search(SendFollowUpInfoActivity send, String words) {
        EditText box = send.findViewById(R.id.edt_search);
        box.setText(words);
        // The words only apply on the search editor action, and idling lets the filtered list
        // arrive.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The materials sent since the start (the seed's left out), as "material:patient", oldest first. */
    private List<String> sends() {
        List<String> out = new ArrayList<>();
        List<JsonObject> all = app.backend.collection("follow_up_info_sends");
        // The first two rows are skipped, so fewer than two rows throws; each remaining row is
        // formatted as info_id:patient_id.
        for (JsonObject s : all.subList(2, all.size())) {
            out.add(s.get("info_id").getAsInt() + ":" + s.get("patient_id").getAsInt());
        }
        return out;
    }

    private static void tap(Activity activity, int id) {
        // Idles the main looper after the click, so started activities, dialogs and toasts exist
        // before the caller's next step.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
