/*
 * Exercises the live rooms under Robolectric. Each test signs in through AppRun, reaches a room
 * list (the college's doctor-talk tab, the live list or the notices screen), then joins a room or
 * is refused. Room traffic is driven from the test through NetEaseServer: joinRoom, leaveRoom and
 * sendData act as other members of room 1, and sentData returns what the app sent. JSON
 * customAction codes are thus checked in both directions. The backend's video_meetings collection
 * is read to check a room's stored state after the app acts.
 */
package com.soldatra.beiybdoctor;

import static com.soldatra.beiybdoctor.AppRun.next;
import static com.soldatra.beiybdoctor.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soldatra.beiybdoctor.activity.LiveActivity;
import com.soldatra.beiybdoctor.activity.LiveListActivity;
import com.soldatra.beiybdoctor.activity.ReproductiveActivity;
import com.soldatra.beiybdoctor.activity.SchoolActivity;
import com.soldatra.beiybdoctor.activity.SelectPositionActivity;
import com.soldatra.beiybdoctor.dialog.JoinLiveRoomDialog;
import com.soldatra.beiybdoctor.netease.livefragment.MembersFragment;
import com.soldatra.beiybdoctor.netease.livefragment.RtsFragment;
import com.soldatra.beiybdoctor.netease.livefragment.TalkFragment;
import com.netease.nimlib.sdk.NetEaseServer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The live rooms: entering one from the college's doctor-talk tab, its members, its chat and
 * leaving it; a private room's password; the host ending the live. Nothing in the app starts the
 * college (ReproductiveActivity): a test starts it by its intent, from the main screen after
 * sign-in. 李华 (13800000002, staff2) is a doctor; room 1 is 张明's (staff1), room 2 李华's own
 * (password 123456), room 3 has ended.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    /**
     * The channel name of room 1, used both to inject other members' data and to read back what
     * the app sent.
     */
    private static final String ROOM_1 = "youbaokeji_1";

    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aTalkRoomListsItsMembersShowsSlidesAndTheChatAndIsLeft() {
        ListView rooms = doctorTalk("13800000002");
        // Row 1 is room 1; row 0 is the private room.
        assertEquals("生殖医学病例讨论", text(rooms.getChildAt(1), R.id.tv_title));
        rooms.getChildAt(1).findViewById(R.id.linear_item_layout).performClick();
        LiveActivity live = next(LiveActivity.class);
        assertEquals("生殖医学病例讨论", text(live, R.id.tv_title));
        // The end button is kept in place but hidden for a member who is not the room's host.
        assertEquals(View.INVISIBLE, live.findViewById(R.id.tv_right).getVisibility());
        // A non-zero current chat id means the app has joined the room's audio and video channel.
        waitFor("the room's channels", () -> AVChatManager.getInstance().getCurrentChatId() != 0);
        // three seconds in, the whiteboard's channel introduces the app to the room
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The first introduction (action 1002) carries the signed-in doctor's name.
        assertEquals("李华", sent(1002).get(0).optJSONObject("data").optString("name"));

        // the host comes in and is shown; the app tells the room who it is
        NetEaseServer.joinRoom(ROOM_1, "staff1");
        waitFor("the host's video", () -> live.findViewById(R.id.tv_master).getVisibility() == View.GONE);
        // The host's arrival makes the app send its introduction a second time.
        waitFor("the app's introduction again", () -> sent(1002).size() == 2);
        // another doctor introduces himself
        NetEaseServer.sendData(ROOM_1, "staff3", ("{\"customAction\":1002,\"data\":{\"imId\":\"staff3\","
                + "\"name\":\"王芳\",\"hospitalName\":\"城东分中心\"}}").getBytes());
        TextView members = live.findViewById(R.id.tv_members);
        // Three members: the host, the doctor who introduced himself and the signed-in user.
        waitFor("the member count", () -> members.getText().toString().equals("成员(3)"));
        ListView chat = talk(live).talkListView;
        // Rows are built straight from the adapter with getView, so the check does not depend on
        // the chat being laid out.
        assertEquals("王芳 进入了直播间", text(chat.getAdapter().getView(0, null, chat), R.id.tv_tip));

        tap(live, R.id.relative_members_layout);
        ListView list = fragment(live, MembersFragment.class).getView().findViewById(R.id.memberList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(text(list.getAdapter().getView(i, null, list), R.id.tv_name));
        }
        // The members list puts the host first and the signed-in user last.
        assertEquals("[张明, 王芳, 李华]", names.toString());

        // the host shows a page of his slides: over his video and on the whiteboard tab
        tap(live, R.id.relative_ducument_layout);
        // Action 2001 names page 2 of 5 of the slides, which both the video overlay and the
        // whiteboard tab show as "2/5".
        NetEaseServer.sendData(ROOM_1, "staff1", ("{\"customAction\":2001,\"data\":{\"prefix\":\"http://127.0.0.1/files/"
                + "slides\",\"type\":1,\"playPage\":2,\"pageCount\":5,\"transType\":11}}").getBytes());
        waitFor("the slide", () -> live.findViewById(R.id.rl_ppt).getVisibility() == View.VISIBLE);
        assertEquals("2/5", text(live, R.id.tv_number));
        View board = fragment(live, RtsFragment.class).getView();
        assertEquals("2/5", text(board, R.id.tv_number));
        assertEquals(View.VISIBLE, board.findViewById(R.id.tv_number).getVisibility());

        // a message sent shows in the chat and goes to the room; one from another shows too
        tap(live, R.id.relative_talk_layout);
        // The input row must be opened before the chat box takes text and the send button works.
        tap(live, R.id.linear_input_edit_layout);
        ((EditText) live.findViewById(R.id.et_chat)).setText("病例资料在哪里下载？");
        tap(live, R.id.tv_send);
        // The message sent is taken back from the room's traffic as action 7001 with the typed
        // content.
        assertEquals("病例资料在哪里下载？", sent(7001).get(0).optJSONObject("data").optString("content"));
        assertEquals("病例资料在哪里下载？", lastMessage(chat));
        NetEaseServer.sendData(ROOM_1, "staff1", ("{\"customAction\":7001,\"data\":{\"imId\":\"staff1\","
                + "\"name\":\"张明\",\"msgType\":4,\"content\":\"在白板里。\"}}").getBytes());
        waitFor("the host's answer", () -> "在白板里。".equals(lastMessage(chat)));

        // the host leaves: his video, his place among the members and his words go
        NetEaseServer.leaveRoom(ROOM_1, "staff1");
        // The host's leaving sets the host panel's text, drops the count to 2 and removes his
        // message, so the user's own is last again.
        waitFor("the host's leaving", () -> text(live, R.id.tv_master).equals("直播已结束"));
        assertEquals("成员(2)", members.getText().toString());
        assertEquals("病例资料在哪里下载？", lastMessage(chat));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.dismiss();

        // leaving: back out of the room's channels and screen
        tap(live, R.id.iv_back);
        assertTrue(live.isFinishing());
        // Leaving resets the current chat id to 0.
        assertEquals(0, AVChatManager.getInstance().getCurrentChatId());
        // A message arriving after the user has left must not reach the chat.
        NetEaseServer.sendData(ROOM_1, "staff1", "{\"customAction\":7001,\"data\":{\"content\":\"还在吗\"}}".getBytes());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("病例资料在哪里下载？", lastMessage(chat));
    }

    /** A private room asks its password; its host ends the live, and the room then says so. */
    @Test
    public void aPrivateRoomAsksItsPasswordAndItsHostEndsTheLive() {
        ListView rooms = doctorTalk("13800000002");
        assertEquals("内部培训（需密码）", text(rooms.getChildAt(0), R.id.tv_title));
        rooms.getChildAt(0).findViewById(R.id.linear_item_layout).performClick();
        waitFor("the password's dialog", () -> ShadowDialog.getLatestDialog() instanceof JoinLiveRoomDialog);
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.et_liveroom_code)).setText("000000");
        password.findViewById(R.id.tv_join).performClick();
        waitFor("the refusal", () -> "直播间密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) password.findViewById(R.id.et_liveroom_code)).setText("123456");
        password.findViewById(R.id.tv_join).performClick();
        LiveActivity live = next(LiveActivity.class);
        assertFalse(password.isShowing());
        assertEquals("内部培训（需密码）", text(live, R.id.tv_title));
        // The signed-in doctor owns this room, so the end button is shown and labelled.
        assertEquals("结束", text(live, R.id.tv_right));

        tap(live, R.id.tv_right);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定结束本次直播吗？", text(confirm.findViewById(android.R.id.content), R.id.tv_title));
        confirm.findViewById(R.id.btn_ok).performClick();
        waitFor("the live's end", live::isFinishing);
        // Ending the live stores the room's state as closed in the backend.
        assertEquals("close", room(2).get("state").getAsString());

        rooms.getChildAt(0).findViewById(R.id.linear_item_layout).performClick();
        // A new dialog instance is awaited, so the one from the first join cannot satisfy the
        // wait.
        waitFor("the password's dialog again", () -> ShadowDialog.getLatestDialog() != password
                && ShadowDialog.getLatestDialog() instanceof JoinLiveRoomDialog);
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.et_liveroom_code)).setText("123456");
        again.findViewById(R.id.tv_join).performClick();
        // The ended room is refused with a toast, and the dialog closes.
        waitFor("the notice", () -> "该直播间已结束直播".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isShowing());
    }

    /**
     * 加入 takes a room's number and password: an unknown room, a wrong password and an ended
     * live are refused; the live list (视频会议) shows the rooms and videos, and a private room's
     * row asks its password alone.
     */
    @Test
    public void roomsAreJoinedByNumberAndFromTheLiveList() {
        MainActivity main = app.signInTo("13800000002", MainActivity.class);
        ReproductiveActivity college = college(main);
        assertEquals("加入", text(college, R.id.tv_right));
        // Each entry is a room number, a password and the toast expected: an unknown number, a
        // wrong password, an ended room and a number that is not numeric.
        String[][] tries = {{"99", "", "请输入正确的房间号"}, {"2", "111111", "密码错误"}, {"3", "", "该直播间已结束直播"},
                {"abc", "", "请输入正确的房间号"}};
        for (String[] t : tries) {
            tap(college, R.id.tv_right);
            Dialog join = ShadowDialog.getLatestDialog();
            ((EditText) join.findViewById(R.id.et_liveroom)).setText(t[0]);
            ((EditText) join.findViewById(R.id.et_liveroom_code)).setText(t[1]);
            join.findViewById(R.id.tv_join).performClick();
            waitFor(t[2], () -> t[2].equals(ShadowToast.getTextOfLatestToast()));
            // Dismissed each time so that the next tap opens a fresh dialog.
            join.dismiss();
        }

        main.startActivity(new Intent(main, LiveListActivity.class));
        LiveListActivity list = next(LiveListActivity.class);
        assertEquals("视频会议", text(list, R.id.tv_title));
        ListView rooms = list.findViewById(R.id.listViewLiving);
        ListView videos = list.findViewById(R.id.listViewHistory);
        // The rooms and videos load after the screen opens, so the test waits for the scroll view
        // and both adapter counts.
        waitFor("the rooms and videos", () -> list.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE
                && rooms.getAdapter().getCount() == 3 && videos.getAdapter().getCount() == 2);
        // The second video's length is shown as hours, minutes and seconds.
        assertEquals("时长: 01时00分00秒", text(videos.getAdapter().getView(1, null, videos), R.id.tv_time));
        View row = rooms.getAdapter().getView(0, null, rooms);
        assertEquals("内部培训（需密码）", text(row, R.id.tv_title));
        row.findViewById(R.id.linear_item_layout).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        // From a private room's row the dialog hides the code field, so its one visible field
        // takes the password.
        assertEquals(View.GONE, password.findViewById(R.id.et_liveroom_code).getVisibility());
        ((EditText) password.findViewById(R.id.et_liveroom)).setText("123456");
        password.findViewById(R.id.tv_join).performClick();
        LiveActivity live = next(LiveActivity.class);
        assertEquals(View.VISIBLE, live.findViewById(R.id.tv_right).getVisibility());
        // The room's stored count after the join is 2.
        assertEquals(2, room(2).get("count").getAsInt());
    }

    /** 张明's notice of his live room leads him into it as its host. */
    @Test
    public void aLiveRoomNoticeLeadsIntoTheRoom() {
        MainActivity main = asCentreDoctor();
        main.startActivity(new Intent(main, SchoolActivity.class));
        SchoolActivity notices = next(SchoolActivity.class);
        assertEquals("生殖学院", text(notices, R.id.tv_title));
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        // Waits for one notice in the adapter and one laid-out child, because the row's view is
        // clicked.
        waitFor("the notices", () -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("直播预告", text(row, R.id.tv_title));
        assertEquals("直播间名称：生殖医学病例讨论", text(row, R.id.tv_title_name));
        assertEquals("主讲人：张明", text(row, R.id.tv_name));
        row.findViewById(R.id.linear_item_layout).performClick();
        LiveActivity live = next(LiveActivity.class);
        assertEquals("结束", text(live, R.id.tv_right));
        // The host sees the end button and no host-absent panel.
        assertEquals(View.GONE, live.findViewById(R.id.tv_master).getVisibility());
    }

    /** The host unmutes and mutes a doctor in his room, then removes him: the room's screen closes. */
    @Test
    public void theHostMutesADoctorAndRemovesHim() {
        ListView rooms = doctorTalk("13800000002");
        rooms.getChildAt(1).findViewById(R.id.linear_item_layout).performClick();
        LiveActivity live = next(LiveActivity.class);
        waitFor("the room's channels", () -> AVChatManager.getInstance().getCurrentChatId() != 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // Action 4001 sets the local microphone from its isMute flag; false unmutes and true mutes
        // again.
        NetEaseServer.sendData(ROOM_1, "staff1", "{\"customAction\":4001,\"data\":{\"isMute\":false}}".getBytes());
        waitFor("the microphone on", () -> !AVChatManager.getInstance().isLocalAudioMuted());
        NetEaseServer.sendData(ROOM_1, "staff1", "{\"customAction\":4001,\"data\":{\"isMute\":true}}".getBytes());
        waitFor("the microphone off", () -> AVChatManager.getInstance().isLocalAudioMuted());

        // Action 1003 removes the user; the app shows a dialog, and confirming it closes the
        // room's screen.
        NetEaseServer.sendData(ROOM_1, "staff1", "{\"customAction\":1003,\"data\":{}}".getBytes());
        waitFor("the notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "你已被管理员踢出会议室".equals(text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tv_title)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(live.isFinishing());
    }

    /** The live list's 加入 sends a room number longer than an int on, and the server knows no such room. */
    @Test
    public void theLiveListSendsALongRoomNumberOn() {
        MainActivity main = app.signInTo("13800000002", MainActivity.class);
        main.startActivity(new Intent(main, LiveListActivity.class));
        LiveListActivity list = next(LiveListActivity.class);
        tap(list, R.id.tv_right);
        Dialog join = ShadowDialog.getLatestDialog();
        ((EditText) join.findViewById(R.id.et_liveroom)).setText("839200010001");
        join.findViewById(R.id.tv_join).performClick();
        waitFor("the server's answer", () -> "直播间不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the live list open.
        assertFalse(list.isFinishing());
    }

    private static ReproductiveActivity college(MainActivity main) {
        // Nothing in the app opens the college, so the test starts it from the main screen and
        // waits for its pager to fill.
        main.startActivity(new Intent(main, ReproductiveActivity.class));
        ReproductiveActivity college = next(ReproductiveActivity.class);
        ViewPager pages = college.findViewById(R.id.vp_school);
        waitFor("the college's pages", () -> pages.getAdapter() != null && pages.getChildCount() > 0);
        return college;
    }

    /** Signs in as 张明 and picks his doctor's identity at the centre. */
    private MainActivity asCentreDoctor() {
        // signIn stops at the identity choice for this account; the matching identity is picked
        // and saved.
        app.signIn("13800000001");
        SelectPositionActivity select = next(SelectPositionActivity.class);
        ListView positions = select.findViewById(R.id.listView);
        waitFor("the identities", () -> positions.getChildCount() == 3);
        for (int i = 0; i < positions.getChildCount(); i++) {
            View row = positions.getChildAt(i);
            if ("中心医院生殖医学中心-医生".equals(text(row, R.id.tvPosition))) {
                row.findViewById(R.id.linear_item_layout).performClick();
            }
        }
        select.findViewById(R.id.tvSave).performClick();
        return next(MainActivity.class);
    }

    private JsonObject room(int id) {
        // Searches the backend's stored rooms by id and fails the test if none matches.
        for (JsonObject r : app.backend.collection("video_meetings")) {
            if (r.get("id").getAsInt() == id) {
                return r;
            }
        }
        throw new AssertionError("no room " + id);
    }

    private ListView doctorTalk(String phone) {
        ReproductiveActivity college = college(app.signInTo(phone, MainActivity.class));
        college.findViewById(R.id.relative_middle_layout).performClick();
        // Runs the tab switch's queued work before the room list is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView rooms = college.findViewById(R.id.listViewLiving);
        waitFor("the talk rooms", () -> rooms.getAdapter() != null && rooms.getAdapter().getCount() == 3);
        // The adapter count alone is not enough, because the tests click the rows' views, which
        // exist only once they are laid out.
        waitFor("the rows' layout", () -> rooms.getChildCount() == 3);
        return rooms;
    }

    /** What the app sent to the others in room 1 with the given action. */
    private static List<org.json.JSONObject> sent(int action) {
        List<org.json.JSONObject> out = new ArrayList<>();
        // Each payload sent to room 1 is parsed as JSON and kept if its customAction matches; a
        // payload that is not JSON fails the test.
        for (RTSTunData d : NetEaseServer.sentData(ROOM_1)) {
            try {
                org.json.JSONObject o = new org.json.JSONObject(new String(d.getData()));
                if (o.optInt("customAction") == action) {
                    out.add(o);
                }
            } catch (org.json.JSONException e) {
                throw new AssertionError(e);
            }
        }
        return out;
    }

    /** Taps a view; a bound button takes the next tap once the main looper has run. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String lastMessage(ListView chat) {
        // The last chat row is built straight from the adapter, so messages scrolled out of view
        // still count.
        int n = chat.getAdapter().getCount();
        return text(chat.getAdapter().getView(n - 1, null, chat), R.id.tv_content);
    }

    private static TalkFragment talk(LiveActivity live) {
        return fragment(live, TalkFragment.class);
    }

    private static <F extends Fragment> F fragment(LiveActivity live, Class<F> type) {
        // Returns the first attached fragment of the type, and fails the test if none is attached.
        for (Fragment f : live.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
