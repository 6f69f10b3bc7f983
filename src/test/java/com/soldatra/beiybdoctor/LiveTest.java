/*
 * These Robolectric tests drive the app's live tab end to end. Each one signs in through AppRun,
 * clicks through the web page, the meetings list, the calendar, the join popup and the meeting
 * screen, and then checks the results against the backend's collections, toasts and shadowed
 * intents. Other attendees are RemoteUser objects joined into the engine's rooms, and socket.io
 * clients listen in user rooms for pushed role changes. setUp makes a fresh AppRun for each test.
 * tearDown makes the remote users leave, disconnects the sockets, destroys the engine if a meeting
 * screen is still open, and stops the app. The helpers find views by their text, by calendar tag
 * or through static fields, and they advance the main looper so that posted work runs.
 */
package com.soldatra.beiybdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soldatra.beiybdoctor.activity.HistoryMeetingActivity;
import com.soldatra.beiybdoctor.activity.MeetingActivity;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.fragment.LiveFragment;
import com.soldatra.beiybdoctor.services.ProjectionService;
import com.volcengine.meeting.engine.RemoteUser;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live tab (直播): the college's course pages, the meetings' calendar and list, joining by room
 * number, taking part in a meeting, its attendees and host controls, the history and the meeting
 * socket; each from the launcher and sign-in. Other attendees are RemoteUsers of the native
 * engine's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    /**
     * These are the sign-in phone numbers. The user id in each trailing comment is what later
     * checks read, such as the "1002" key in a meeting's joined map.
     */
    private static final String DOCTOR = "13800000002";        // 李华, meeting user 1002
    private static final String NURSE = "13800000003";         // 王芳, meeting user 1003

    /**
     * A new instance is made for each test, so changes a test makes to backend data (start times,
     * roles, lock, joined map) do not reach the next test.
     */
    private AppRun app;
    /**
     * Every RemoteUser made by remote() is recorded here so that tearDown makes it leave. A test
     * that ends a remote user's presence itself removes that user first, so the user is not left
     * twice.
     */
    private final List<RemoteUser> remotes = new ArrayList<>();
    /**
     * These are the sockets opened by rolesTold; tearDown disconnects them.
     */
    private final List<Socket> sockets = new ArrayList<>();
    /**
     * joined() sets this field. tearDown uses it to decide whether the engine still holds a room.
     */
    private MeetingActivity meeting;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        // Remote attendees leave before the engine is destroyed below.
        for (RemoteUser r : remotes) {
            r.leaveRoom("");
        }
        for (Socket s : sockets) {
            s.disconnect();
        }
        // the engine's rooms outlive a test: a meeting screen left open leaves its room
        if (meeting != null && !meeting.isDestroyed()) {
            try {
                // The engine is read from a static field with a null receiver, so one engine
                // serves every MeetingActivity. Destroying it frees the room for the next test.
                java.lang.reflect.Field f = MeetingActivity.class.getDeclaredField("mVCEngine");
                f.setAccessible(true);
                ((com.volcengine.meeting.sdk.VCEngine) f.get(null)).destroy();
            } catch (ReflectiveOperationException e) {
                // A reflection failure fails the test instead of leaving the room open without
                // notice.
                throw new AssertionError(e);
            }
        }
        // The app stops last, after everything that could still talk to the backend has been shut
        // down.
        app.stop();
    }

    @Test
    public void collegePagesOpenSignedInWithTheBackendsToken() {
        MainActivity main = liveTab(DOCTOR);
        // This is the first WebView found, depth first, under the layout.
        WebView web = findWeb(main.findViewById(R.id.relative_webview_layout));
        assertEquals(app.backend.url() + "pages/college", shadowOf(web).getLastLoadedUrl());
        // The course token is set only after sign-in completes, so the test polls until it is
        // non-empty before it checks the key and the cookie.
        AppRun.waitFor("the course sign-in", () -> !MainApplication.getInstance().getValvoZaTongToken(main).isEmpty());
        assertEquals("xe_token_2", MainApplication.getInstance().getValvoZaTongKey(main));
        // The college page's cookie must hold key=token, which ties the page's session to the
        // token the app stored.
        assertTrue(CookieManager.getInstance().getCookie(app.backend.url() + "pages/college")
                .contains("xe_token_2=" + MainApplication.getInstance().getValvoZaTongToken(main)));
    }

    @Test
    public void meetingsListedByDayOpenTheMeeting() {
        MainActivity main = liveTab(DOCTOR);
        View live = meetingsTab(main);
        // The meetings sub-tab shows the list layout and hides the web view.
        assertEquals(View.VISIBLE, live.findViewById(R.id.rl_live).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.relative_webview_layout).getVisibility());
        RecyclerView list = live.findViewById(R.id.recyclerView);
        // today's two meetings under one header; the ended one is left out
        assertEquals("今天", text(list.getChildAt(0), R.id.text_adapter_title_name).split(" ")[0]);
        assertEquals("月度病例讨论会", text(list.getChildAt(1), R.id.tv_description));
        assertEquals("直播中", text(list.getChildAt(1), R.id.tv_state));
        // The date line ends with the room number grouped 3-3-2, so "83920001" shows as "839 200
        // 01".
        assertTrue(text(list.getChildAt(1), R.id.tv_date).endsWith("839 200 01"));
        assertEquals("闭门专家会", text(list.getChildAt(2), R.id.tv_description));
        // That makes 5 items: a header and two meetings for today, then a header and one meeting
        // for tomorrow.
        assertEquals("two days' headers and three meetings", 5, list.getAdapter().getItemCount());

        // The click goes to the inner item layout, not to the row view, because that layout opens
        // the meeting.
        list.getChildAt(1).findViewById(R.id.rl_item_meeting).performClick();
        MeetingActivity meeting = joined();
        assertEquals("月度病例讨论会", text(meeting, R.id.call_top_title));
        assertEquals("ID：83920001", text(meeting, R.id.call_top_id));
        assertEquals("参会人（1）", text(meeting, R.id.tab_attendee));
        // 李华 is the meeting's co-host: the hosts' menu shows
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.ll_tab_more).getVisibility());
        // Joining writes this user's id into the meeting's joined map on the backend.
        assertTrue(meeting1().getAsJsonObject("joined").has("1002"));
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")   // a phone's height: the month and the list below it
    public void calendarDaysWithMeetingsShowTheirMeetingsOnly() {
        MainActivity main = liveTab(DOCTOR);
        View live = meetingsTab(main);
        RecyclerView list = live.findViewById(R.id.recyclerView);
        // iv_up_down opens the month view and hides the bottom panel.
        live.findViewById(R.id.iv_up_down).performClick();
        assertEquals(View.GONE, live.findViewById(R.id.panelBottom).getVisibility());
        View calendar = live.findViewById(R.id.calendarView);
        java.util.Calendar day = java.util.Calendar.getInstance();

        // a day without meetings can't be chosen
        day.add(java.util.Calendar.DAY_OF_MONTH, 3);
        dayCell(calendar, day).performClick();
        idle(300);
        assertEquals(5, list.getAdapter().getItemCount());

        // tomorrow: its one meeting under its header
        day.add(java.util.Calendar.DAY_OF_MONTH, -2);
        dayCell(calendar, day).performClick();
        idle(300);
        assertEquals(2, list.getAdapter().getItemCount());
        // The adapter count changes at once, but the child views exist only after layout, so the
        // test waits for them.
        AppRun.waitFor("tomorrow's meeting", () -> list.getChildCount() == 2);
        assertEquals("新技术培训", text(list.getChildAt(1), R.id.tv_description));
        assertEquals("待开始", text(list.getChildAt(1), R.id.tv_state));

        // closing the month brings back every meeting and the join button
        live.findViewById(R.id.iv_up_down).performClick();
        idle(300);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, live.findViewById(R.id.panelBottom).getVisibility());
    }

    @Test
    public void meetingsStartingAtTheSameTimeShareOneHeaderAboveThem() {
        // The stored meeting at index 3 gets the first meeting's start time. Both then share
        // today's single header, with the first meeting above.
        app.backend.collection("meetings").get(3).addProperty("started_at", meeting1().get("started_at").getAsString());
        MainActivity main = liveTab(DOCTOR);
        RecyclerView list = meetingsTab(main).findViewById(R.id.recyclerView);
        assertEquals("今天", text(list.getChildAt(0), R.id.text_adapter_title_name).split(" ")[0]);
        assertEquals("月度病例讨论会", text(list.getChildAt(1), R.id.tv_description));
        assertEquals("闭门专家会", text(list.getChildAt(2), R.id.tv_description));
    }

    @Test
    public void aMeetingOnThisDayNextYearIsNotToday() {
        String today = app.backend.collection("meetings").get(3).get("started_at").getAsString();
        // The year must be the first four characters of started_at. It is parsed and increased by
        // one, and the rest of the string is appended unchanged, so the month, day and time stay
        // the same.
        String nextYear = (Integer.parseInt(today.substring(0, 4)) + 1) + today.substring(4);
        app.backend.collection("meetings").get(3).addProperty("started_at", nextYear);
        MainActivity main = liveTab(DOCTOR);
        RecyclerView list = meetingsTab(main).findViewById(R.id.recyclerView);
        // There are now 6 items: today's header with 1 meeting, tomorrow's header with 1 meeting,
        // and a new header with the moved meeting.
        assertEquals(6, list.getAdapter().getItemCount());
        // Position 5 may be off-screen, so the list scrolls and idles until its view holder
        // exists.
        list.scrollToPosition(5);
        idle(300);
        assertEquals("闭门专家会", text(list.findViewHolderForAdapterPosition(5).itemView, R.id.tv_description));
        // The header label is built from characters 5–7 and 8–10 of started_at, the month and day
        // of a yyyy-MM-dd prefix. Because the year differs, the label is not today's word.
        assertEquals(today.substring(5, 7) + "月" + today.substring(8, 10) + "日",
                text(list.findViewHolderForAdapterPosition(4).itemView, R.id.text_adapter_title_name).split(" ")[0]);
    }

    @Test
    public void joiningFromAnotherDeviceMovesTheMeetingHere() {
        // Putting this user's id into the joined map with some other value makes the app treat the
        // account as already in the meeting elsewhere.
        meeting1().add("joined", json("{\"1002\":\"another device\"}"));
        MainActivity main = liveTab(DOCTOR);
        RecyclerView list = meetingsTab(main).findViewById(R.id.recyclerView);
        list.getChildAt(1).findViewById(R.id.rl_item_meeting).performClick();

        // The popup is a static field of LiveFragment and is null until first shown, so the check
        // needs it both set and attached.
        AppRun.waitFor("the question", () -> confirmPopup() != null && confirmPopup().isAttachedToWindow());
        assertNotNull(find(confirmPopup(), "您的账号已在其他设备加入会议，是否确定使用本设备入会？"));
        find(confirmPopup(), "确定前往").performClick();
        joined();
        // Confirming overwrites this user's entry in the backend's joined map.
        assertFalse("another device".equals(meeting1().getAsJsonObject("joined").get("1002").getAsString()));
    }

    @Test
    public void joinByRoomNumberWithTheNameTyped() {
        MainActivity main = liveTab(DOCTOR);
        View popup = joinPopup(main);
        ((EditText) popup.findViewById(R.id.RoomEditText)).setText("8392 0002");
        popup.findViewById(R.id.JoinRoomBtn).performClick();
        // With no name, the join stops at a toast and no meeting opens.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) popup.findViewById(R.id.UserEditText)).setText("李医生");
        // the microphone asks for its permission through the screen in front
        popup.findViewById(R.id.MicMuteBtn).performClick();
        // The permission request is recorded on the main activity, because the popup has no
        // activity of its own.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        popup.findViewById(R.id.SpeakerMuteBtn).performClick();
        // After the toggle, the label reads earpiece, and the join passes SpeakerMute=true in the
        // intent.
        assertEquals("听筒", text(popup, R.id.tv_speaker));
        popup.findViewById(R.id.JoinRoomBtn).performClick();
        MeetingActivity meeting = joined();
        assertEquals("新技术培训", text(meeting, R.id.call_top_title));
        assertTrue(meeting.getIntent().getBooleanExtra("SpeakerMute", false));
        // The typed name, not the account's name, becomes the nickname in the static metadata.
        assertEquals("李医生", MeetingActivity.mUserMetadataJSONObj.optString("nickname"));
        assertEquals("host", MeetingActivity.mRole);
        // the host's joining starts the meeting
        assertEquals("ongoing", app.backend.collection("meetings").get(1).get("state").getAsString());
        assertFalse(popup.isAttachedToWindow());
    }

    @Test
    public void endedAndLockedMeetingsAreRefused() {
        MainActivity main = liveTab(NURSE);
        View popup = joinPopup(main);
        ((EditText) popup.findViewById(R.id.UserEditText)).setText("王芳");
        ((EditText) popup.findViewById(R.id.RoomEditText)).setText("83920003");
        popup.findViewById(R.id.JoinRoomBtn).performClick();
        AppRun.waitFor("the refusal", () -> find(decor(main), "直播已结束") != null);
        // Delayed work runs first, so any start of MeetingActivity is recorded before the drain
        // below.
        idle(500);
        Intent started;
        // Every started intent is drained, and none may target MeetingActivity. An intent with no
        // component counts as not a meeting.
        while ((started = shadowOf(main).getNextStartedActivity()) != null) {
            assertFalse("no meeting opens", MeetingActivity.class.getName().equals(started.getComponent() == null
                    ? null : started.getComponent().getClassName()));
        }
        // The refusal is dismissed and the join popup closed before the list is used again.
        find(decor(main), "我知道了").performClick();
        popup.findViewById(R.id.iv_close_window).performClick();
        idle(300);

        // a locked meeting lets in its hosts only
        RecyclerView list = meetingsTab(main).findViewById(R.id.recyclerView);
        // Row 2 is today's locked meeting. This account is not one of its hosts, so a
        // single-button popup refuses it.
        list.getChildAt(2).findViewById(R.id.rl_item_meeting).performClick();
        AppRun.waitFor("the refusal", () -> find(livePopup("singleBtnPopupView"), "直播已被锁定，暂时无法加入") != null);
    }

    @Test
    public void takePartInAMeeting() {
        MeetingActivity meeting = openMeeting(DOCTOR, 2);   // 闭门专家会, 李华 hosts it
        // Room 83920004 is the meeting at row 2. The role "other" is a plain attendee.
        RemoteUser zhang = remote("83920004", "1001", "张明", "other");
        AppRun.waitFor("张明", () -> text(meeting, R.id.tab_attendee).equals("参会人（2）"));

        // his picture, once he sets one, shows in his tile
        zhang.updateUserMetadata("{\"userId\":\"1001\",\"nickname\":\"张明\",\"role\":\"other\",\"avatar\":\""
                + app.backend.url() + "files/avatar_1.png\",\"video\":false,\"muted\":true,\"screen\":false}");
        // The tile is found through the name's TextView, whose parent also holds iv_avatar.
        AppRun.waitFor("his picture", () -> find(decor(meeting), "张明") != null && ((ImageView) ((View) find(decor(meeting),
                "张明").getParent()).findViewById(R.id.iv_avatar)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);

        // microphone and camera on, speaker to the earpiece
        assertTrue(MeetingActivity.mUserMetadataJSONObj.optBoolean("muted"));
        meeting.findViewById(R.id.MuteMicBtn).performClick();
        assertFalse(MeetingActivity.mUserMetadataJSONObj.optBoolean("muted"));
        meeting.findViewById(R.id.MuteCameraBtn).performClick();
        assertTrue(MeetingActivity.mUserMetadataJSONObj.optBoolean("video"));
        assertFalse(MeetingActivity.mIsCameraMuted);
        meeting.findViewById(R.id.MuteSpeakBtn).performClick();
        // The shadow records the icon's resource id, which shows the speaker was switched off.
        assertEquals(R.drawable.ic_toolbar_speaker_close,
                shadowOf(((android.widget.ImageView) meeting.findViewById(R.id.MuteSpeakBtn)).getDrawable()).getCreatedFromResId());
        meeting.findViewById(R.id.tv_switch_camera).performClick();

        // screen share: the projection service and the system's consent
        meeting.findViewById(R.id.tab_screen_share).performClick();
        // Starting a screen share first starts the projection service, then asks for consent with
        // startActivityForResult. The test returns RESULT_OK by hand.
        assertEquals(ProjectionService.class.getName(), shadowOf(meeting).getNextStartedService().getComponent().getClassName());
        Intent consent = shadowOf(meeting).getNextStartedActivityForResult().intent;
        shadowOf(meeting).receiveResult(consent, Activity.RESULT_OK, new Intent());
        assertTrue(MeetingActivity.mUserMetadataJSONObj.optBoolean("screen"));
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.ll_stop_screen_share).getVisibility());
        meeting.findViewById(R.id.ll_stop_screen_share).performClick();
        assertFalse(MeetingActivity.mUserMetadataJSONObj.optBoolean("screen"));
        assertEquals("已停止屏幕分享", ShadowToast.getTextOfLatestToast());

        // the other attendee leaves
        zhang.leaveRoom("");
        // The user is dropped from the list so that tearDown does not make him leave a second
        // time.
        remotes.remove(zhang);
        AppRun.waitFor("张明 to leave", () -> text(meeting, R.id.tab_attendee).equals("参会人（1）"));
        assertEquals("张明 离开会议", ShadowToast.getTextOfLatestToast());

        // leave: the host may also end it for everyone
        meeting.findViewById(R.id.tv_hangup).performClick();
        AppRun.waitFor("the choices", () -> find(decor(meeting), "全员结束会议") != null);
        clickRow(decor(meeting), "离开会议");
        // Choosing to leave finishes the activity.
        assertTrue(meeting.isFinishing());
    }

    @Test
    public void theHostEndingTheMeetingClosesIt() {
        MeetingActivity meeting = openMeeting(DOCTOR, 1);   // 月度病例讨论会, 张明 hosts it
        // The remote user joins as host, which makes the local account the co-host.
        RemoteUser zhang = remote("83920001", "1001", "张明", "host");
        AppRun.waitFor("张明", () -> text(meeting, R.id.tab_attendee).equals("参会人（2）"));
        // a co-host may only leave
        meeting.findViewById(R.id.tv_hangup).performClick();
        AppRun.waitFor("the choices", () -> find(decor(meeting), "离开会议") != null);
        // A co-host's hang-up list does not offer to end the meeting for all.
        assertNull(find(decor(meeting), "全员结束会议"));
        decor(meeting).findViewById(R.id.tv_cancel).performClick();

        // When the host closes the room, the app shows an ended dialog, and confirming it finishes
        // the screen.
        zhang.closeRoom("");
        remotes.remove(zhang);
        AppRun.waitFor("the end", () -> find(decor(meeting), "会议已结束") != null);
        find(decor(meeting), "我知道了").performClick();
        assertTrue(meeting.isFinishing());
    }

    @Test
    public void aCoHostKeepsSharingWhenTheHostLimitsSharingToHosts() {
        MeetingActivity meeting = openMeeting(DOCTOR, 1);   // 月度病例讨论会, 李华 is its co-host
        RemoteUser zhang = remote("83920001", "1001", "张明", "host");
        AppRun.waitFor("张明", () -> text(meeting, R.id.tab_attendee).equals("参会人（2）"));
        // Screen sharing is started as co-host, as in takePartInAMeeting.
        meeting.findViewById(R.id.tab_screen_share).performClick();
        shadowOf(meeting).getNextStartedService();
        Intent consent = shadowOf(meeting).getNextStartedActivityForResult().intent;
        shadowOf(meeting).receiveResult(consent, Activity.RESULT_OK, new Intent());
        assertTrue(MeetingActivity.mUserMetadataJSONObj.optBoolean("screen"));

        // The host limits sharing to hosts and co-hosts and then leaves, while the setting stays
        // in force.
        zhang.updateRoomMetadata("{\"roomNumber\":\"83920001\",\"roomName\":\"月度病例讨论会\",\"joinMuted\":false,"
                + "\"shareScreenRole\":[\"host\",\"co-host\"]}");
        zhang.leaveRoom("");
        remotes.remove(zhang);
        AppRun.waitFor("张明 to leave", () -> text(meeting, R.id.tab_attendee).equals("参会人（1）"));
        // The sharing limit is on, yet the share goes on, because a co-host counts among those
        // allowed to share.
        assertTrue(MeetingActivity.isOnlyHostScreenShare());
        assertTrue(MeetingActivity.mUserMetadataJSONObj.optBoolean("screen"));
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.ll_stop_screen_share).getVisibility());
    }

    @Test
    public void attendeesRenamedMutedAndRemoved() {
        MeetingActivity meeting = openMeeting(DOCTOR, 2);
        RemoteUser zhang = remote("83920004", "1001", "张明", "other");
        AppRun.waitFor("张明", () -> text(meeting, R.id.tab_attendee).equals("参会人（2）"));
        meeting.findViewById(R.id.tab_attendee).performClick();
        // The attendee list opens in a dialog attached to the window, so views are looked up from
        // the decor.
        RecyclerView rows = decor(meeting).findViewById(R.id.recyclerView);
        AppRun.waitFor("the attendees", () -> rows.getChildCount() == 2);
        // The user's own row comes first and carries the self suffix.
        assertEquals("李华（我）", text(rows.getChildAt(0), R.id.tv_name));
        assertEquals("主持人", text(rows.getChildAt(0), R.id.tv_role));
        assertEquals("张明", text(rows.getChildAt(1), R.id.tv_name));

        // rename oneself
        rows.getChildAt(0).performClick();
        assertNull("the host is not offered to hand himself over", find(decor(meeting), "转让主持人"));
        clickRow(decor(meeting), "修改名称");
        idle(200);
        // The rename field is filled in with the current name.
        EditText name = decor(meeting).findViewById(R.id.et_input);
        assertEquals("李华", name.getText().toString());
        name.setText("李华医生");
        decor(meeting).findViewById(R.id.tv_confirm).performClick();
        // The row shows the new name only after the list refreshes.
        AppRun.waitFor("the new name", () -> text(rows.getChildAt(0), R.id.tv_name).equals("李华医生（我）"));

        // mute everyone else
        decor(meeting).findViewById(R.id.tv_all_muted).performClick();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // remove 张明
        rows.getChildAt(1).performClick();
        // The test waits until the host's options menu for the other attendee is shown.
        AppRun.waitFor("the host's choices", () -> find(decor(meeting), "设为联席主持人") != null);
        clickRow(decor(meeting), "踢出直播间");
        AppRun.waitFor("the question", () -> find(decor(meeting), "您确定要踢出直播间吗？") != null);
        find(decor(meeting), "确定").performClick();
        AppRun.waitFor("张明 to be removed", () -> text(meeting, R.id.tab_attendee).equals("参会人（1）"));
        // Removal takes the attendee out of the room, so tearDown must not make him leave again.
        remotes.remove(zhang);
    }

    @Test
    public void hostControlsLockTheRoomAndLimitSharing() {
        MeetingActivity meeting = openMeeting(DOCTOR, 2);
        // The more menu leads to the host controls.
        meeting.findViewById(R.id.ll_tab_more).performClick();
        clickRow(decor(meeting), "主持人管控");
        Switch locked = decor(meeting).findViewById(R.id.sw_meeting_room_locked);
        // The meeting at index 3 starts locked on the backend, and the switch reflects that once
        // its state has loaded.
        AppRun.waitFor("the meeting's lock", () -> locked.isChecked());
        locked.performClick();
        // Unlocking writes is_locked=false back to the backend.
        AppRun.waitFor("the room unlocked", () -> !app.backend.collection("meetings").get(3).get("is_locked").getAsBoolean());

        Switch onlyHosts = decor(meeting).findViewById(R.id.sw_host_screen_share);
        assertFalse(onlyHosts.isChecked());
        onlyHosts.performClick();
        assertTrue(MeetingActivity.isOnlyHostScreenShare());
        // With sharing limited to hosts, a co-host may share and a plain attendee may not.
        assertTrue(meeting.handleIsCanScreenShare("co-host"));
        assertFalse(meeting.handleIsCanScreenShare("other"));
        decor(meeting).findViewById(R.id.sw_new_join_user_muted).performClick();
        // The third switch makes new attendees join muted.
        assertTrue(MeetingActivity.isJoinMuted());
    }

    @Test
    public void historyListsTheEndedMeetings() {
        MainActivity main = liveTab(DOCTOR);
        meetingsTab(main).findViewById(R.id.tv_history_meeting).performClick();
        HistoryMeetingActivity history = AppRun.next(HistoryMeetingActivity.class);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        AppRun.waitFor("the ended meetings", () -> list.getChildCount() > 0
                && list.getChildAt(0).findViewById(R.id.tv_description) != null);
        // The adapter's data, not the visible rows, must hold exactly one ended meeting.
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertEquals("联盟年度总结会", text(list.getChildAt(0), R.id.tv_description));
        assertEquals("已结束", text(list.getChildAt(0), R.id.tv_state));
    }

    @Test
    public void meetingSocketJoinsTheRoomsAndBringsRoleChanges() {
        MeetingActivity meeting = openMeeting(DOCTOR, 2);
        // After the meeting opens, the app's socket sits in both the user's room and the meeting's
        // room, each holding exactly one client.
        AppRun.waitFor("the socket's rooms", () -> app.backend.socketClientsIn("u_2") == 1
                && app.backend.socketClientsIn("m_4") == 1);
        remote("83920004", "1001", "张明", "other");
        // This listener joins the remote user's room before any role change, so no push is missed.
        List<String> toldZhang = rolesTold("u_1");
        AppRun.waitFor("张明", () -> text(meeting, R.id.tab_attendee).equals("参会人（2）"));
        meeting.findViewById(R.id.tab_attendee).performClick();
        RecyclerView rows = decor(meeting).findViewById(R.id.recyclerView);
        AppRun.waitFor("the attendees", () -> rows.getChildCount() == 2);
        rows.getChildAt(1).performClick();
        clickRow(decor(meeting), "设为联席主持人");

        // the backend records the role and its socket tells 张明's app; the host stays the host
        AppRun.waitFor("张明's new role", () -> toldZhang.contains("1001 co-host"));
        // The backend stores the role under the user's id in the meeting's roles map.
        assertEquals("co-host", app.backend.collection("meetings").get(3).getAsJsonObject("roles").get("1001").getAsString());
        // The idle lets the app handle any push it gets. The local role must still be host.
        idle(300);
        assertEquals("host", MeetingActivity.mRole);
        rows.getChildAt(1).performClick();
        clickRow(decor(meeting), "转让主持人");

        // once the host is handed over, the former host may only leave
        AppRun.waitFor("张明 the host", () -> toldZhang.contains("1001 host"));
        // After the handover, hang-up no longer offers to end the meeting for all.
        idle(300);
        meeting.findViewById(R.id.tv_hangup).performClick();
        AppRun.waitFor("the choices", () -> find(decor(meeting), "离开会议") != null);
        assertNull(find(decor(meeting), "全员结束会议"));
    }

    // ---- helpers ----

    /** A socket of the meeting backend in the user's room, as his app joins it: the roles it is told ("1001 host"). */
    private List<String> rolesTold(String userRoom) {
        // Events arrive on socket.io's thread while the test thread polls, so the list must allow
        // reads during writes.
        List<String> told = new CopyOnWriteArrayList<>();
        IO.Options opts = new IO.Options();
        // Only the websocket transport is used, with no polling fallback.
        opts.transports = new String[]{"websocket"};
        try {
            Socket socket = IO.socket(app.backend.liveUrl(), opts);
            // The join is sent on every connect event, so a reconnect rejoins the same room.
            socket.on(Socket.EVENT_CONNECT, a -> socket.emit("join", new JSONObject(Collections.singletonMap("user_id", userRoom))))
                    .on("update_role", a -> {
                        // Each update_role payload holds data with user_id and tag_name, recorded
                        // as "1001 co-host".
                        JSONObject data = ((JSONObject) a[0]).optJSONObject("data");
                        told.add(data.optInt("user_id") + " " + data.optString("tag_name"));
                    });
            // The socket is recorded so that tearDown disconnects it.
            sockets.add(socket.connect());
        } catch (java.net.URISyntaxException e) {
            throw new AssertionError(e);
        }
        // The test returns only once the backend counts this one client in the room, so a push
        // sent after that reaches it.
        AppRun.waitFor("the user's room", () -> app.backend.socketClientsIn(userRoom) == 1);
        return told;
    }

    /** Signs in and opens the live tab. */
    private MainActivity liveTab(String phone) {
        MainActivity main = app.signInTo(phone, MainActivity.class);
        // After the tab click, the idle lets the fragment build its views.
        main.findViewById(R.id.tab_live).performClick();
        idle(300);
        return main;
    }

    /** The meetings' sub-tab, once its list is loaded. */
    private static View meetingsTab(MainActivity main) {
        View live = null;
        // The view comes from whichever fragment is a LiveFragment. If there are several, the last
        // one wins.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveFragment) {
                live = f.getView();
            }
        }
        assertNotNull(live);
        // The lookup runs inside the fragment's view, so this tab_live is the fragment's own
        // meetings tab and not the main bottom tab.
        live.findViewById(R.id.tab_live).performClick();
        RecyclerView list = live.findViewById(R.id.recyclerView);
        // At least 3 children means today's header and its two meetings are laid out.
        AppRun.waitFor("the meetings", () -> list.getChildCount() >= 3);
        idle(300);
        return live;
    }

    /** Opens today's meeting at the row (1 or 2) of the list and waits for the join. */
    private MeetingActivity openMeeting(String phone, int row) {
        MainActivity main = liveTab(phone);
        RecyclerView list = meetingsTab(main).findViewById(R.id.recyclerView);
        // Rows 1 and 2 are today's meetings, below the header at row 0.
        list.getChildAt(row).findViewById(R.id.rl_item_meeting).performClick();
        return joined();
    }

    private MeetingActivity joined() {
        MeetingActivity joined = AppRun.next(MeetingActivity.class);
        // The field is set before the wait, so a join that never completes is still cleaned up.
        meeting = joined;
        // The title is filled in only when the join completes.
        AppRun.waitFor("the join", () -> text(joined, R.id.call_top_title).length() > 0);
        return joined;
    }

    private static View joinPopup(MainActivity main) {
        meetingsTab(main).findViewById(R.id.iv_join_room).performClick();
        // The popup is added to the main activity's window, so it is found from the decor.
        View popup = decor(main).findViewById(R.id.rl_join_meeting);
        assertNotNull(popup);
        return popup;
    }

    /** Another attendee, in the room as the meeting server's token would let him. */
    private RemoteUser remote(String room, String userId, String nickname, String role) {
        // The token and metadata are plain JSON built by concatenation with no escaping, so the
        // arguments must not contain quotes.
        String token = "{\"roomId\":\"" + room + "\",\"userId\":\"" + userId + "\",\"roomMetadata\":\"{}\"}";
        String metadata = "{\"userId\":\"" + userId + "\",\"nickname\":\"" + nickname + "\",\"role\":\"" + role
                + "\",\"avatar\":\"\",\"video\":false,\"muted\":true,\"screen\":false}";
        // The join returns null if the engine does not let the user in.
        RemoteUser r = RemoteUser.joinRoom(token, metadata);
        assertNotNull(r);
        remotes.add(r);
        return r;
    }

    private JsonObject meeting1() {
        // Index 0 is the first stored meeting, shown at row 1 of today's list.
        return app.backend.collection("meetings").get(0);
    }

    private static JsonObject json(String text) {
        // Parsing fails with an exception if the text is not a JSON object.
        return new com.google.gson.JsonParser().parse(text).getAsJsonObject();
    }

    /** LiveFragment's question about another device (shown in a window of its own). */
    private static View confirmPopup() {
        return livePopup("confirmPopupView");
    }

    /** A popup that LiveFragment shows in a window of its own. */
    private static View livePopup(String field) {
        // The field is static, so it is read with a null receiver.
        try {
            java.lang.reflect.Field f = LiveFragment.class.getDeclaredField(field);
            f.setAccessible(true);
            return (View) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static ViewGroup decor(Activity a) {
        // The decor view also holds dialogs and popups attached to the activity's window.
        return (ViewGroup) a.getWindow().getDecorView();
    }

    /** Taps the row of a list whose text is the text. */
    private static void clickRow(View root, String text) {
        // The text must sit inside a RecyclerView row, because the climb below stops only at a
        // RecyclerView parent.
        AppRun.waitFor(text, () -> find(root, text) != null);
        View v = find(root, text);
        assertNotNull(text, v);
        // The climb goes up to the row, the direct child of the list, which is what takes the
        // click.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        // The idle lets the click's result show before the caller looks again.
        idle(200);
    }

    /** The last-added visible TextView showing the text. */
    private static TextView find(View root, String text) {
        TextView found = null;
        // Only shown views match, so hidden copies of the same text are skipped.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            found = (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView f = find(((ViewGroup) root).getChildAt(i), text);
                // A later match overwrites an earlier one, so the last match in depth-first order
                // is returned, which is usually the most recently added popup.
                if (f != null) {
                    found = f;
                }
            }
        }
        return found;
    }

    /** The calendar's cell of the day. */
    private static View dayCell(View calendar, java.util.Calendar day) {
        // The calendar library tags each day cell with its own Calendar. Its month is 1-based,
        // while java.util.Calendar's is 0-based, so March is 3 there and 2 here, hence the +1.
        if (calendar.getTag() instanceof com.haibin.calendarview.Calendar) {
            com.haibin.calendarview.Calendar c = (com.haibin.calendarview.Calendar) calendar.getTag();
            if (c.getYear() == day.get(java.util.Calendar.YEAR) && c.getMonth() == day.get(java.util.Calendar.MONTH) + 1
                    && c.getDay() == day.get(java.util.Calendar.DAY_OF_MONTH)) {
                return calendar;
            }
        }
        if (calendar instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) calendar).getChildCount(); i++) {
                View found = dayCell(((ViewGroup) calendar).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        // The result is null when the day has no cell in the shown view.
        return null;
    }

    private static WebView findWeb(View v) {
        // The search is depth first, and the first WebView found is returned.
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWeb(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void idle(long ms) {
        // The main looper's clock moves forward by the given time, and every task due by then
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
