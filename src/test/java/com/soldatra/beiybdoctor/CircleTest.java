/*
 * Drives the circle screens end to end under Robolectric. Each test gets its own AppRun and
 * backend, signs a doctor in, and reaches the circle list through the 我的 tab. It then checks views
 * and toasts once waitFor has let the requests answer. openCircle and topic return only after the
 * data has arrived and every row is laid out, so a test can read rows with getChildAt right away.
 * Deleting goes through confirm, which taps the app's own dialog; replying goes through reply,
 * which uses the screen's input box and send button.
 */
package com.soldatra.beiybdoctor;

import static com.soldatra.beiybdoctor.AppRun.next;
import static com.soldatra.beiybdoctor.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soldatra.beiybdoctor.activity.CircleDetailActivity;
import com.soldatra.beiybdoctor.activity.CircleListActivity;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The doctors' circle: its topics, reading and replying to one, deleting topics and replies.
 * 李华 (13800000002) has an open circle with twelve topics; 孙磊 (13800000011) a closed one.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    /**
     * A new AppRun for each test, so every test starts with a freshly started backend of its own.
     */
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        // Stops the backend, so its port and threads don't carry over into the next test.
        app.stop();
    }

    @Test
    public void browseTheCircleAndDeleteATopic() {
        CircleListActivity list = openCircle("13800000002");
        assertEquals("【李华医生的患者圈】圈子", text(list, R.id.tvCircleName));
        assertEquals("话题数：12个", text(list, R.id.tvTopics));
        // This is GONE because 李华's circle is open; aClosedCircleTakesNoReplies sees it VISIBLE.
        assertEquals(View.GONE, list.findViewById(R.id.tvGroupStatus).getVisibility());
        ListView rows = list.findViewById(R.id.listView);
        assertEquals("门诊时间调整通知", text(rows.getChildAt(0), R.id.tvTitle));
        assertEquals("2", text(rows.getChildAt(0), R.id.tvReplayNumber));
        assertEquals("浙江省|杭州市", text(rows.getChildAt(0), R.id.tvLocation));

        rows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        confirm();
        // Ten rows were loaded and one was deleted, which leaves 9. The row is dropped locally:
        // reloading the first page would show 10 of the 11 topics left.
        waitFor("the topic to go", () -> rows.getCount() == 9);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The header updates separately, from 12 to 11, after its own request answers, so it needs
        // its own wait.
        waitFor("the header", () -> text(list, R.id.tvTopics).equals("话题数：11个"));
        assertEquals("取卵后腹胀怎么办？", text(rows.getChildAt(0), R.id.tvTitle));

        // The only topic with 门诊 in its title was just deleted, so the search finds nothing. The
        // list hides and the no-data text shows.
        search(list, "门诊");
        waitFor("the search", () -> rows.getVisibility() == View.GONE);
        assertEquals("--暂无数据--", text(list, R.id.tvNoMore));
    }

    @Test
    public void readATopicReplyAndDeleteAReply() {
        CircleListActivity list = openCircle("13800000002");
        ListView rows = list.findViewById(R.id.listView);
        View row = rows.getChildAt(0);
        // The tap marks the row read at once, before the detail screen comes up.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvUnread).getVisibility());
        row.findViewById(R.id.linearItemlayout).performClick();
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tvUnread).getVisibility());
        CircleDetailActivity detail = topic();
        assertEquals("门诊时间调整通知", text(detail, R.id.tvTopicTitle));
        assertEquals("李华", text(detail, R.id.tvNickName));
        // The first load writes the count in ASCII parentheses "(2)". After a reply or a delete
        // the screen writes full-width ones, "（3）", so both forms are asserted below.
        assertEquals("(2)", text(detail, R.id.tvReplayNumber));
        ListView replies = detail.findViewById(R.id.listView);
        assertEquals("那周四上午有门诊吗？", text(replies.getChildAt(0), R.id.tvContent));

        reply(detail, "周四上午照常门诊。");
        // The new reply heads the list, giving 2 + 1 = 3 rows, and the input box is emptied after
        // sending.
        waitFor("the reply", () -> replies.getCount() == 3);
        assertEquals("周四上午照常门诊。", text(replies.getChildAt(0), R.id.tvContent));
        assertEquals("（3）", text(detail, R.id.tvReplayNumber));
        assertEquals("", ((EditText) detail.findViewById(R.id.et_chat)).getText().toString());

        // Child 1 is now the older reply 那周四上午有门诊吗？, pushed down by the new one. Deleting it
        // leaves 2.
        replies.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        confirm();
        waitFor("the reply to go", () -> replies.getCount() == 2);
        assertEquals("（2）", text(detail, R.id.tvReplayNumber));

        // The list screen is still under the detail screen. Tapping its row again opens a new
        // detail screen that loads from the backend, which shows that the reply and the delete
        // were both stored.
        rows.getChildAt(0).findViewById(R.id.linearItemlayout).performClick();
        CircleDetailActivity again = topic();
        ListView kept = again.findViewById(R.id.listView);
        assertEquals("周四上午照常门诊。", text(kept.getChildAt(0), R.id.tvContent));
        assertEquals("收到，谢谢李医生提醒。", text(kept.getChildAt(1), R.id.tvContent));
    }

    /** Ten topics a page: the second page is added under the first, then the list ends. */
    @Test
    public void moreTopicsComePageByPage() {
        CircleListActivity list = openCircle("13800000002");
        ListView rows = list.findViewById(R.id.listView);
        // The first page holds 10 of the 12 topics, so the more row shows.
        assertEquals(10, rows.getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.relative_more_layout).getVisibility());
        list.findViewById(R.id.relative_more_layout).performClick();
        // The second page's 2 topics are appended: 10 + 2 = 12, and the first row doesn't change.
        waitFor("the second page", () -> rows.getCount() == 12);
        assertEquals("门诊时间调整通知", text(rows.getChildAt(0), R.id.tvTitle));
        assertEquals(View.GONE, list.findViewById(R.id.relative_more_layout).getVisibility());
        // The short second page ends the list: the more row hides and the end text shows.
        assertEquals("--没有更多了--", text(list, R.id.tvNoMore));
    }

    /** Back from a topic opened on the second page, the list starts again from its first page. */
    @Test
    public void backFromATopicTheListStartsAgain() {
        CircleListActivity list = openCircle("13800000002");
        ListView rows = list.findViewById(R.id.listView);
        list.findViewById(R.id.relative_more_layout).performClick();
        waitFor("the second page", () -> rows.getCount() == 12);
        rows.getChildAt(0).findViewById(R.id.linearItemlayout).performClick();
        CircleDetailActivity detail = topic();
        detail.finish();
        // A finished activity's result is handed to the list explicitly: receiveResult passes the
        // detail's result code and intent as onActivityResult would get them.
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // The wait is for the count to leave 12; the check then expects 10, because the list
        // reloads only its first page rather than keeping both.
        waitFor("the list again", () -> rows.getCount() != 12);
        assertEquals(10, rows.getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.relative_more_layout).getVisibility());
    }

    /** With more replies than a page shows, a reply and a delete count from the topic's total. */
    @Test
    public void theReplyCountKeepsTheTotal() {
        // Adds ten more replies to the first row's topic, which already has 2, for 12 in all.
        // Their created_at lies 30 to 39 days back.
        for (int i = 0; i < 10; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", 100 + i);
            c.addProperty("topic_id", 4);
            c.addProperty("description", "第" + i + "条");
            c.addProperty("author_type", "doctor");
            c.addProperty("author_id", 1);
            c.addProperty("created_at", System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS * (30 + i));
            app.backend.collection("topic_comments").add(c);
        }
        CircleListActivity list = openCircle("13800000002");
        ((ListView) list.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.linearItemlayout).performClick();
        CircleDetailActivity detail = topic();
        // The header counts the topic's total of 12, not the 10 rows the first page loads.
        assertEquals("(12)", text(detail, R.id.tvReplayNumber));
        ListView replies = detail.findViewById(R.id.listView);

        reply(detail, "周四上午照常门诊。");
        // The loaded rows go from 10 to 11, while the header goes from 12 to 13. The delete then
        // brings both down by one.
        waitFor("the reply", () -> replies.getCount() == 11);
        assertEquals("（13）", text(detail, R.id.tvReplayNumber));
        replies.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        confirm();
        waitFor("the reply to go", () -> replies.getCount() == 10);
        assertEquals("（12）", text(detail, R.id.tvReplayNumber));
    }

    /** A topic without replies shows none until the first one; an empty reply isn't sent. */
    @Test
    public void theFirstReplyOpensTheReplies() {
        CircleListActivity list = openCircle("13800000002");
        ((ListView) list.findViewById(R.id.listView)).getChildAt(1).findViewById(R.id.linearItemlayout).performClick();
        CircleDetailActivity detail = topic();
        assertEquals("取卵后腹胀怎么办？", text(detail, R.id.tvTopicTitle));
        // With no replies, the replies block is GONE and the tips line shows the no-data text.
        assertEquals(View.GONE, detail.findViewById(R.id.line_data_layout).getVisibility());
        assertEquals("--暂无数据--", text(detail, R.id.tvTips));

        // Text of spaces only counts as empty and is refused with a toast.
        reply(detail, "   ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        reply(detail, "轻度腹胀常见，多喝水，胀得厉害请来院。");
        // The first reply makes the block visible. One reply is less than a page, so the tips line
        // turns to the end text.
        waitFor("the reply", () -> detail.findViewById(R.id.line_data_layout).getVisibility() == View.VISIBLE);
        assertEquals("（1）", text(detail, R.id.tvReplayNumber));
        assertEquals("--没有更多了--", text(detail, R.id.tvTips));
    }

    /** A circle that isn't open says so, and its topics take no replies. */
    @Test
    public void aClosedCircleTakesNoReplies() {
        CircleListActivity list = openCircle("13800000011");
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvGroupStatus).getVisibility());
        // The end text shows at once because the closed circle's topics fit on one page.
        assertEquals("--没有更多了--", text(list, R.id.tvNoMore));
        ((ListView) list.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.linearItemlayout).performClick();
        CircleDetailActivity detail = topic();
        assertEquals("二代和三代试管的区别", text(detail, R.id.tvTopicTitle));

        // The reply is not taken: the text stays in the box, and the topic still shows no replies.
        reply(detail, "可以来门诊详细咨询。");
        assertEquals("可以来门诊详细咨询。", ((EditText) detail.findViewById(R.id.et_chat)).getText().toString());
        assertEquals("--暂无数据--", text(detail, R.id.tvTips));
    }

    /** Signs in, opens 我的 and its 圈子 entry once the home page has stored the circle. */
    private CircleListActivity openCircle(String phone) {
        MainActivity main = app.signInTo(phone, MainActivity.class);
        // The home page stores the circle's id under "groupid" in the app's preferences. The 圈子
        // entry is tapped only after that has happened.
        waitFor("the circle's id", () -> !LocalDataSettings.getPrefString(main, "groupid", "").isEmpty());
        main.findViewById(R.id.tab3).performClick();
        // findViewById may return null until the 我的 page's view is added, hence the null check
        // before isShown().
        waitFor("the 我的 page", () -> main.findViewById(R.id.tv_circle) != null && main.findViewById(R.id.tv_circle).isShown());
        main.findViewById(R.id.tv_circle).performClick();
        CircleListActivity list = next(CircleListActivity.class);
        // Once the first page has loaded, either the end text or the more row shows, whether or
        // not there is a second page.
        waitFor("the topics", () -> list.findViewById(R.id.tvNoMore).getVisibility() == View.VISIBLE
                || list.findViewById(R.id.relative_more_layout).getVisibility() == View.VISIBLE);
        waitFor("the header", () -> text(list, R.id.tvTopics).startsWith("话题数"));
        ListView rows = list.findViewById(R.id.listView);
        // ListView creates child views only on layout. Equal counts mean every row has a view, so
        // getChildAt works for each position.
        waitFor("the rows' layout", () -> rows.getChildCount() == rows.getCount());
        return list;
    }

    private static CircleDetailActivity topic() {
        CircleDetailActivity detail = next(CircleDetailActivity.class);
        // The topic body fills first. The count arrives with the replies, in the ASCII-parenthesis
        // form the first load writes.
        waitFor("the topic", () -> !text(detail, R.id.tvDetail).isEmpty());
        waitFor("the replies", () -> text(detail, R.id.tvReplayNumber).startsWith("("));
        ListView replies = detail.findViewById(R.id.listView);
        waitFor("the replies' layout", () -> replies.getChildCount() == replies.getCount());
        return detail;
    }

    private static void reply(CircleDetailActivity detail, String words) {
        ((EditText) detail.findViewById(R.id.et_chat)).setText(words);
        detail.findViewById(R.id.tvSend).performClick();
        // the button takes the next tap once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void search(CircleListActivity list, String words) {
        EditText box = list.findViewById(R.id.etSearch);
        box.setText(words);
        // Acts as the keyboard's search key, the action the screen's search box answers.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Taps 确定 in the confirmation the app shows. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_ok).performClick();
        // The dialog closes on the tap itself, before any request it starts has answered.
        assertFalse(dialog.isShowing());
    }

    /**
     * Both text helpers cast to TextView, so an id that belongs to another kind of view fails with
     * ClassCastException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
