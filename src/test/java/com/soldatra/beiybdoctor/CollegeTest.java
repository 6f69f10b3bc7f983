/*
 * Tests the college, video, meeting and comment screens against the in-process backend. Each test
 * signs in as DOCTOR through main(), starts a screen with the extras its code reads, and waits for
 * its lists to load and lay out. It then checks views and toasts, as well as the backend
 * collections live_watches, reward_orders, video_comments and video_msgs. For the tip, the test
 * acts as WeChat: installWeChat puts a matching package into Robolectric's package manager.
 * weChatIsAsked then reads the PayReq from the intent the app starts, and weChatAnswers hands a
 * PayResp back to WXPayEntryActivity through onNewIntent.
 */
package com.soldatra.beiybdoctor;

import static com.soldatra.beiybdoctor.AppRun.next;
import static com.soldatra.beiybdoctor.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.soldatra.beiybdoctor.activity.MessageActivity;
import com.soldatra.beiybdoctor.activity.MessageDetailActivity;
import com.soldatra.beiybdoctor.activity.OnlineOfficeActivity;
import com.soldatra.beiybdoctor.activity.ReplyMessageActivity;
import com.soldatra.beiybdoctor.activity.ReproductiveActivity;
import com.soldatra.beiybdoctor.activity.VideoActivity;
import com.soldatra.beiybdoctor.activity.VideoDemoActivity;
import com.soldatra.beiybdoctor.activity.VideoDetailActivity;
import com.soldatra.beiybdoctor.activity.VideoLvingActivity;
import com.soldatra.beiybdoctor.dialog.PayMoneyDialog;
import com.soldatra.beiybdoctor.dialog.TiShiDialog;
import com.soldatra.beiybdoctor.wxapi.WXPayEntryActivity;
import com.soldatra.beiybdoctor.wxapi.WXUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The reproductive college's videos (live videos with their reminder, watchers and tip, recorded
 * ones, the academic videos), the online department meetings and the comments on videos. Nothing
 * in the app starts these screens: a test starts each by the intent its code reads, from the main
 * screen after sign-in. 李华 (13800000002) has a notice of 张明's answer to his comment on video 1.
 */
@RunWith(RobolectricTestRunner.class)
public class CollegeTest {
    /**
     * The doctor every test signs in as, through main().
     */
    private static final String DOCTOR = "13800000002";

    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Live videos: one to come (提醒我), one on now, one over; a reminder is taken. */
    @Test
    public void theCollegeListsLiveVideosAndTakesAReminder() {
        RecyclerView videos = liveVideos(college(main()));
        View coming = videos.getChildAt(0);
        assertEquals("试管婴儿常见问题直播", text(coming, R.id.tv_title));
        assertTrue(text(coming, R.id.tv_time).startsWith("首播时间:"));
        assertEquals("直播中", text(videos.getChildAt(1), R.id.tv_time));
        // A video that is on now has no reminder to take, so its 提醒我 is INVISIBLE.
        assertEquals(View.INVISIBLE, videos.getChildAt(1).findViewById(R.id.tv_remind).getVisibility());
        // A finished video shows its length: 01时10分00秒 is 70 minutes.
        assertEquals("时长: 01时10分00秒", text(videos.getChildAt(2), R.id.tv_time));

        // Counts the subscribe records for video 1, the coming one, before the tap. That way the
        // +1 check holds however many records the backend already has.
        int before = watches("subscribe", 1);
        coming.findViewById(R.id.tv_remind).performClick();
        // The confirmation comes only after the subscribe request, so the test waits for it.
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof TiShiDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before + 1, watches("subscribe", 1));
    }

    /** A live video counts its watchers; a tip goes to an order that WeChat is asked to pay. */
    @Test
    public void aLiveVideoCountsItsWatchersAndTakesATip() {
        RecyclerView videos = liveVideos(college(main()));
        videos.getChildAt(1).performClick();
        VideoLvingActivity live = next(VideoLvingActivity.class);
        VideoView player = live.findViewById(R.id.videoView);
        assertTrue(shadowOf(player).getVideoURIString().endsWith("/files/lecture_1.mp4"));
        // Entering the room records one watch for video 3, the one on now, and shows the count and
        // an entry line for the signed-in doctor.
        waitFor("the watchers", () -> text(live, R.id.tv_watcher_count).equals("有1人正在观看"));
        assertEquals("李华医生进入直播间", text(live, R.id.tv_watcher_three));
        // With a single watcher, the second line stays INVISIBLE.
        assertEquals(View.INVISIBLE, live.findViewById(R.id.tv_watcher_two).getVisibility());
        assertEquals(1, watches("watch", 3));

        // Installed before the tip, so that the app finds WeChat on the device when it hands over
        // the payment.
        installWeChat();
        live.findViewById(R.id.ll_exceptional).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof PayMoneyDialog);
        // Choosing 20 in the dialog gives an order amount of 2000, stored in hundredths of the
        // unit.
        tip.findViewById(R.id.tv_money_20).performClick();
        tip.findViewById(R.id.tv_wx_pay).performClick();
        tip.findViewById(R.id.tv_pay).performClick();
        assertFalse(tip.isShowing());
        WXPayEntryActivity pay = next(WXPayEntryActivity.class);
        waitFor("the order", () -> !app.backend.collection("reward_orders").isEmpty());
        JsonObject order = app.backend.collection("reward_orders").get(0);
        assertEquals(2000, order.get("amount").getAsInt());
        assertEquals(3, order.get("live_video_id").getAsInt());
        assertEquals(2, order.get("payer_id").getAsInt());

        PayReq req = weChatIsAsked();
        // The prepay id is built from the order's id, as prepay_<id>, so it ties the request to
        // that order.
        assertEquals("prepay_" + order.get("id").getAsInt(), req.prepayId);
        assertFalse(pay.isFinishing());
        // The pay screen stays open until WeChat answers; an ERR_OK answer finishes it.
        weChatAnswers(pay, BaseResp.ErrCode.ERR_OK, req);
        assertTrue(pay.isFinishing());
        // The answer through the app alone leaves the stored order's status at unpaid.
        assertEquals("unpaid", order.get("status").getAsString());
    }

    /** A live video that is over plays from its file; so does the demo video. */
    @Test
    public void aRecordedLiveVideoPlays() {
        MainActivity main = main();
        RecyclerView videos = liveVideos(college(main));
        videos.getChildAt(2).performClick();
        VideoActivity recorded = next(VideoActivity.class);
        VideoView player = recorded.findViewById(R.id.videoView);
        assertTrue(shadowOf(player).getVideoURIString().endsWith("/files/lecture_1.mp4"));
        // The recorded video starts playing by itself, and iv_start_stop pauses it.
        assertTrue(player.isPlaying());
        recorded.findViewById(R.id.iv_start_stop).performClick();
        assertFalse(player.isPlaying());

        main.startActivity(new Intent(main, VideoDemoActivity.class));
        VideoDemoActivity demo = next(VideoDemoActivity.class);
        // For the demo video, only that a URI was set is checked.
        assertNotNull(shadowOf((VideoView) demo.findViewById(R.id.videoView)).getVideoURIString());
    }

    /** The academic tab and the online department meetings list the videos; a tap plays one. */
    @Test
    public void academicVideosAndOnlineMeetingsPlay() {
        MainActivity main = main();
        ReproductiveActivity college = college(main);
        // relative_right_layout switches to the academic tab. idle() runs the switch before the
        // list is looked up.
        college.findViewById(R.id.relative_right_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView academic = college.findViewById(R.id.listViewHistory);
        // Both counts must be 2: the videos are loaded and their rows laid out before getChildAt
        // is used.
        waitFor("the academic videos", () -> academic.getAdapter().getCount() == 2 && academic.getChildCount() == 2);
        assertEquals("多囊卵巢综合征的诊治", text(academic.getChildAt(0), R.id.tv_title));
        academic.getChildAt(1).findViewById(R.id.linear_item_layout).performClick();
        VideoDetailActivity detail = next(VideoDetailActivity.class);
        // The title is the video's name followed by @ and more text, so only the prefix is
        // matched.
        waitFor("the video", () -> text(detail, R.id.tv_title).startsWith("胚胎移植技术进展@"));
        VideoView player = detail.findViewById(R.id.videoView);
        assertTrue(shadowOf(player).getVideoURIString().endsWith("/files/lecture_1.mp4"));
        assertTrue(player.isPlaying());

        main.startActivity(new Intent(main, OnlineOfficeActivity.class));
        OnlineOfficeActivity office = next(OnlineOfficeActivity.class);
        assertEquals("在线科室会", text(office, R.id.tv_title));
        RecyclerView rows = office.findViewById(R.id.rv_item);
        // getAdapter() may be null before the meetings arrive, so the null check comes first.
        waitFor("the meetings", () -> rows.getAdapter() != null && rows.getChildCount() == 2);
        assertEquals("胚胎移植技术进展", text(rows.getChildAt(0), R.id.tv_hospital));
        assertEquals("张明", text(rows.getChildAt(0), R.id.tv_name));
        // The second meeting's play area opens the other video, 多囊卵巢综合征的诊治.
        rows.getChildAt(1).findViewById(R.id.relative_play_layout).performClick();
        VideoDetailActivity second = next(VideoDetailActivity.class);
        waitFor("the second video", () -> text(second, R.id.tv_title).startsWith("多囊卵巢综合征的诊治@"));
    }

    /** A notice of an answer opens the video's comments; a reply is added to them. */
    @Test
    public void aCommentNoticeOpensItsThreadWhichTakesAReply() {
        MainActivity main = main();
        main.startActivity(new Intent(main, MessageActivity.class));
        MessageActivity notices = next(MessageActivity.class);
        assertEquals("消息提醒", text(notices, R.id.tv_title));
        RecyclerView rows = notices.findViewById(R.id.recycleView_notice);
        waitFor("the notices", () -> rows.getAdapter() != null && rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        // The sender's name is followed by a bracketed part, so only the prefix is matched.
        assertTrue(text(row, R.id.tv_name).startsWith("张明("));
        assertEquals("回复了你的评论", text(row, R.id.tv_action));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_flag).getVisibility());
        row.findViewById(R.id.linear_item_layout).performClick();
        // The tap clears the row's unread flag at once. The backend's readed field is checked once
        // the thread has opened.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_flag).getVisibility());

        MessageDetailActivity thread = next(MessageDetailActivity.class);
        ListView comments = thread.findViewById(R.id.mylistView);
        waitFor("the comments", () -> comments.getAdapter().getCount() == 2);
        assertEquals("胚胎移植技术进展", text(thread, R.id.tv_hospital));
        // getView(0, null, comments) builds the row from the adapter, so the check doesn't depend
        // on which rows the ListView has laid out.
        assertEquals("讲得很清楚，受益匪浅。", text(comments.getAdapter().getView(0, null, comments), R.id.tv_detail));
        // Opening the thread sets the notice's readed field to 1 in the backend.
        assertEquals(1, app.backend.collection("video_msgs").get(0).get("readed").getAsInt());

        thread.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // Lets the send button take a tap again before the real send.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) thread.findViewById(R.id.et_chat)).setText("请问有课件吗？");
        thread.findViewById(R.id.tv_send).performClick();
        // 2 + 1 = 3 comments, and the new one comes last, at index 2.
        waitFor("the reply", () -> comments.getAdapter().getCount() == 3);
        assertEquals("回复评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("请问有课件吗？", text(comments.getAdapter().getView(2, null, comments), R.id.tv_detail));
        assertEquals("", ((EditText) thread.findViewById(R.id.et_chat)).getText().toString());
    }

    /** The reply screen comments on a video (type 0) or answers a comment (type 1); empty text is refused. */
    @Test
    public void theReplyScreenCommentsAndAnswers() {
        MainActivity main = main();
        ReplyMessageActivity comment = reply(main, 0, 0);
        assertEquals("发表评论", text(comment, R.id.tv_title));
        EditText box = comment.findViewById(R.id.et_reply);
        // The box opens with the video title between # marks. setText("") leaves that text in
        // place, so the title part can't be erased.
        assertEquals("#胚胎移植技术进展#", box.getText().toString());
        box.setText("");
        assertEquals("#胚胎移植技术进展#", box.getText().toString());
        comment.findViewById(R.id.tv_right).performClick();
        // Text that holds only the title counts as empty and is refused. The screen stays open.
        waitFor("the refusal", () -> "请输入评论内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(comment.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        // append keeps the title part in the box, yet the stored content is 很实用 alone, as the list
        // below shows.
        box.append("很实用");
        comment.findViewById(R.id.tv_right).performClick();
        waitFor("the comment", comment::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // type 1 with pid 2 stores an answer whose pid is 2.
        ReplyMessageActivity answer = reply(main, 1, 2);
        assertEquals("回复评论", text(answer, R.id.tv_title));
        ((EditText) answer.findViewById(R.id.et_reply)).append("同意");
        answer.findViewById(R.id.tv_right).performClick();
        waitFor("the answer", answer::isFinishing);
        List<String> contents = new ArrayList<>();
        for (JsonObject c : app.backend.collection("video_comments")) {
            contents.add(c.get("pid").getAsInt() + ":" + c.get("content").getAsString());
        }
        // Each entry is pid:content in stored order: the two existing comments, then the new
        // comment with pid 0 and the answer with pid 2, both stored without the title part.
        assertEquals("[0:讲得很清楚，受益匪浅。, 1:谢谢支持。, 0:很实用, 2:同意]", contents.toString());
        // 张明 is told of 李华's answer to his comment
        JsonObject notice = app.backend.collection("video_msgs").get(1);
        // Index 1 is the notice the answer added after the existing one at index 0.
        assertEquals(1, notice.get("staff_id").getAsInt());
    }

    // --- helpers

    private MainActivity main() {
        return app.signInTo(DOCTOR, MainActivity.class);
    }

    private static ReproductiveActivity college(MainActivity main) {
        main.startActivity(new Intent(main, ReproductiveActivity.class));
        ReproductiveActivity college = next(ReproductiveActivity.class);
        ViewPager pages = college.findViewById(R.id.vp_school);
        // The check for children waits until the pager has created its first page's view, where
        // liveVideos looks for rv_list.
        waitFor("the college's pages", () -> pages.getAdapter() != null && pages.getChildCount() > 0);
        assertEquals("生殖学院", text(college, R.id.tv_title));
        return college;
    }

    /** The first tab's live videos, newest first. */
    private static RecyclerView liveVideos(ReproductiveActivity college) {
        RecyclerView videos = college.findViewById(R.id.rv_list);
        // Three items in the adapter and three children means the videos are loaded and laid out.
        waitFor("the live videos", () -> videos.getAdapter().getItemCount() == 3 && videos.getChildCount() == 3);
        return videos;
    }

    private static ReplyMessageActivity reply(MainActivity main, int type, int pid) {
        main.startActivity(new Intent(main, ReplyMessageActivity.class).putExtra("video_id", 1).putExtra("pid", pid)
                .putExtra("type", String.valueOf(type)).putExtra("title", "胚胎移植技术进展"));
        return next(ReplyMessageActivity.class);
    }

    private int watches(String kind, int videoId) {
        int n = 0;
        for (JsonObject w : app.backend.collection("live_watches")) {
            // Counts the live_watches records of one kind, subscribe or watch, for one video.
            if (kind.equals(w.get("kind").getAsString()) && w.get("live_video_id").getAsInt() == videoId) {
                n++;
            }
        }
        return n;
    }

    // --- the WeChat app, which isn't here: the test acts for it

    /**
     * Puts the WeChat app on the device: a package of its name, signed as its builds are, naming
     * the screen that takes payments as its builds do.
     */
    private static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.pay.PayEntry");
        try {
            // The signature comes from the SDK's own constant, so the SDK takes the installed
            // package for WeChat.
            java.lang.reflect.Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                    .getDeclaredField("WX_APP_SIGNATURE");
            signature.setAccessible(true);
            info.signatures = new Signature[]{new Signature((String) signature.get(null))};
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // installPackage makes the package visible to the app's PackageManager lookups.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The payment request that the app handed to WeChat. */
    private static PayReq weChatIsAsked() {
        Intent[] asked = new Intent[1];
        waitFor("the app to ask WeChat", () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Skips the app's own started activities, such as WXPayEntryActivity, until one inside
            // com.tencent.mm appears.
            while (i != null && (i.getComponent() == null || !"com.tencent.mm".equals(i.getComponent().getPackageName()))) {
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            asked[0] = i;
            return i != null;
        });
        PayReq req = new PayReq();
        // PayReq.fromBundle reads the request back from the extras the SDK wrote into the intent.
        req.fromBundle(asked[0].getExtras());
        return req;
    }

    /** WeChat hands its answer to the payment back to WXPayEntryActivity, as it does. */
    private static void weChatAnswers(WXPayEntryActivity pay, int errCode, PayReq req) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = req.prepayId;
        Bundle answer = new Bundle();
        // toBundle writes errCode, prepayId and the response type into extras that the entry
        // activity reads back.
        resp.toBundle(answer);
        String content = "weixin://sendresp?appid=" + WXUtil.APP_ID;
        int sdkVersion = 0x27000D41;
        String appPackage = "com.tencent.mm";
        // The message extras carry the content, the SDK version and the package, plus a checksum
        // over those three computed by the SDK's own routine.
        Intent intent = new Intent(pay, WXPayEntryActivity.class)
                .putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", appPackage)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, appPackage))
                .putExtra("_wxapi_command_type", resp.getType());
        try {
            // onNewIntent is protected in Activity, so reflection calls it, delivering the answer
            // the way a new intent from WeChat would arrive.
            java.lang.reflect.Method onNewIntent = WXPayEntryActivity.class.getDeclaredMethod("onNewIntent", Intent.class);
            onNewIntent.setAccessible(true);
            onNewIntent.invoke(pay, intent);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
