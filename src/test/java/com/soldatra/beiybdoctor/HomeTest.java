/*
 * Drives the home tab end to end under Robolectric. Each test signs a seeded account in through
 * AppRun and advances the main looper until the screens show the backend's data. It then taps
 * views and follows the activities they start, and checks the backend's collections where a tap
 * should record something. Each test gets its own AppRun, which is stopped after it. Helpers read
 * row views by id, drain started intents from the application's shadow, and move the looper's
 * clock forward for timed input such as a long-press drag.
 */
package com.soldatra.beiybdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soldatra.beiybdoctor.activity.CashManagmentActivity;
import com.soldatra.beiybdoctor.activity.CircleDetailActivity;
import com.soldatra.beiybdoctor.activity.DoctorMessageActivity;
import com.soldatra.beiybdoctor.activity.MyWebViewActivity;
import com.soldatra.beiybdoctor.activity.OperatorConsultationActivity;
import com.soldatra.beiybdoctor.activity.RobotMessageActivity;
import com.soldatra.beiybdoctor.activity.SearchUnionActivity;
import com.soldatra.beiybdoctor.activity.SectionUnionActivity;
import com.soldatra.beiybdoctor.activity.SelectPositionActivity;
import com.soldatra.beiybdoctor.activity.SortDoctorActivity;
import com.soldatra.beiybdoctor.activity.TransferActivity;
import com.soldatra.beiybdoctor.activity.ValvoZaTongActivity;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.dialog.TiShiDialog;
import com.soldatra.beiybdoctor.fragment.HomeFragment;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The home tab (联盟): the alliance header, the banner and its page, the message categories, the
 * assistant's messages, the alliance's hospitals and doctors, the doctors' order, the course page,
 * the consultation-entry visit and the visitor's notice; each from the launcher and sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Phone numbers used as sign-in accounts. The centre doctor holds three identities, so he
     * reaches the main screen only through SelectPositionActivity (see homeAsCentreDoctor); the
     * others land on it straight after sign-in.
     */
    private static final String CENTRE_DOCTOR = "13800000001"; // 张明, three identities
    private static final String DOCTOR = "13800000002";        // 李华, doctor at the centre (1)
    private static final String OPERATOR = "13800000004";      // 赵强, operator at the sub-centre (2)
    private static final String VISITOR = "13800000007";       // 周游, hospital 0
    private static final String NO_LEAGUE = "13800000012";     // 冯雪, doctor at a hospital of no league

    /**
     * A new one per test; its backend field gives the base url and the served collections that the
     * assertions read.
     */
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        // JUnit runs @After whether the test passed or failed, so each AppRun is stopped either
        // way.
        app.stop();
    }

    @Test
    public void homeShowsAllianceHeaderBannerAndMessageCategories() {
        MainActivity main = home(DOCTOR);
        assertEquals("中心医院生殖医学中心", text(main, R.id.tv_hospital));
        assertTrue(text(main, R.id.tv_name_time_number).startsWith("成立时间："));
        // the league's hospitals 1-3 have ten people on their staff in the seed
        assertEquals("10人", text(main, R.id.tv_count));
        assertEquals("中心医院生殖医学中心-医生", text(main, R.id.tv_hospital_name));

        // Only rows that are laid out as children of the list are counted, so this is the number
        // of category rows on screen, each with one unread item.
        List<View> rows = messageRows(main);
        assertEquals(2, rows.size());
        assertRow(rows.get(0), "有宝小助手", "您有新的在线咨询", "1");
        assertRow(rows.get(1), "会诊通知", "会诊安排提醒", "1");
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_unread_union).getVisibility());

        ViewPager pager = bannerPager(main);
        // Two banners plus one copy at each end give 2 + 2 = 4 pages.
        assertEquals("two banners, each repeated at the ends for going round", 4, pager.getAdapter().getCount());
    }

    @Test
    public void bannerTapOpensItsPage() {
        MainActivity main = home(DOCTOR);
        ViewPager pager = bannerPager(main);
        // currentPage matches a child's left edge against the pager's scroll offset, so the pager
        // must be measured and hold children first; with no children it would throw.
        AppRun.waitFor("the banner's pages", () -> pager.getWidth() > 0 && pager.getChildCount() > 0);
        currentPage(pager).performClick();

        MyWebViewActivity page = AppRun.next(MyWebViewActivity.class);
        WebView web = page.findViewById(R.id.webView);
        assertEquals(app.backend.url() + "pages/banner/1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void assistantMessagesOpenFromHomeLeadOnAndAreMarkedRead() {
        // This account's assistant category carries unread items that the doctor accounts' does
        // not, so this test goes through identity selection.
        MainActivity main = homeAsCentreDoctor();
        View helper = messageRows(main).get(0);
        assertRow(helper, "有宝小助手", "直播即将开始", "3");
        rowLayout(helper).performClick();

        RobotMessageActivity robot = AppRun.next(RobotMessageActivity.class);
        assertEquals("有宝小助手", text(robot, R.id.tv_title));
        ListView list = robot.findViewById(R.id.listView);
        // the live-room notice is of a kind this list leaves out
        AppRun.waitFor("the assistant's messages", () -> list.getChildCount() == 3);
        View topic = list.getChildAt(0);
        assertEquals("有新话题", ((TextView) topic.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("发起内容：患者林小红在圈子里发布了新帖子。", ((TextView) topic.findViewById(R.id.tv_one)).getText().toString());
        View bill = list.getChildAt(1);
        assertEquals("本月账单已生成", ((TextView) bill.findViewById(R.id.tv_content)).getText().toString());
        View welcome = list.getChildAt(2);
        assertEquals("欢迎使用医生工作台", ((TextView) welcome.findViewById(R.id.tv_content)).getText().toString());
        // The three items are the whole list: the footer shows its end text and the load-more
        // layout is gone.
        assertEquals("--没有更多了--", text(robot, R.id.tvNoMore));
        assertEquals(View.GONE, robot.findViewById(R.id.relative_more_layout).getVisibility());

        topic.findViewById(R.id.linear_item_layout).performClick();
        // started only drains the start request without bringing the activity up, so the assistant
        // list stays in front and its next row can still be tapped.
        assertEquals("1", started(CircleDetailActivity.class).getStringExtra("id"));
        // Lets 100 ms of queued main-looper work run before the next row is tapped.
        idle(100);
        bill.findViewById(R.id.linear_chat_layout).performClick();
        started(CashManagmentActivity.class);
        idle(100);
        welcome.findViewById(R.id.linear_chat_layout).performClick();
        // -1 is the default, so a missing type extra fails here rather than matching 0 by chance.
        assertEquals(0, started(SectionUnionActivity.class).getIntExtra("type", -1));

        // the list was read: the home tab, refreshed, has no unread assistant message left
        refresh(main);
        // The badge text, not only its visibility, is polled, because the old rows may still be on
        // screen until the refresh has bound new data.
        AppRun.waitFor("the refreshed categories", () -> {
            List<View> rows = messageRows(main);
            return !rows.isEmpty() && "0".equals(((TextView) rows.get(0).findViewById(R.id.viewUnread)).getText().toString());
        });
        // The read badge is INVISIBLE rather than GONE, so the row keeps the badge's space.
        assertEquals(View.INVISIBLE, messageRows(main).get(0).findViewById(R.id.viewUnread).getVisibility());
    }

    @Test
    public void allianceHospitalsAreBrowsedSearchedAndLeadToADoctorsPage() {
        MainActivity main = home(DOCTOR);
        // The alliance header opens the list of the alliance's hospitals.
        main.findViewById(R.id.linear_top_layout).performClick();

        SectionUnionActivity union = AppRun.next(SectionUnionActivity.class);
        ListView hospitals = union.findViewById(R.id.listView);
        AppRun.waitFor("the alliance's hospitals", () -> hospitals.getChildCount() == 3);
        assertEquals(List.of("中心医院生殖医学中心", "东区分中心", "西区分中心"), names(hospitals));

        union.findViewById(R.id.linear_search_layout).performClick();
        // Taken from the hospital list's own shadow because search is started for a result; the
        // test hands that result back itself with receiveResult once the search screen finishes.
        Intent request = shadowOf(union).getNextStartedActivityForResult().intent;
        SearchUnionActivity search = AppRun.next(SearchUnionActivity.class);
        EditText box = search.findViewById(R.id.edt_search);
        box.setText("北区");
        AppRun.waitFor("nothing found", () -> search.findViewById(R.id.relative_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals("没有搜索到“北区”相关的信息", text(search, R.id.tv_default));
        search.findViewById(R.id.iv_clear).performClick();
        assertEquals("", box.getText().toString());
        // A query longer than any name finds nothing even though a hospital name begins with part
        // of it, so a name must contain the whole query to match.
        box.setText("东区北");
        // The empty panel is already visible from the last miss, so waiting on its visibility
        // would pass at once; the message text is polled to see the new query's answer.
        AppRun.waitFor("nothing found again", () -> text(search, R.id.tv_default).equals("没有搜索到“东区北”相关的信息"));
        box.setText("东区");
        ListView found = search.findViewById(R.id.patient_listview);
        // Both the result panel and exactly one laid-out row are required, since the empty panel
        // and the list can swap while the search runs.
        AppRun.waitFor("the hospital found", () -> search.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE
                && found.getChildCount() == 1);
        assertEquals(List.of("东区分中心"), names(found));
        found.getChildAt(0).findViewById(R.id.linear_item_layout).performClick();
        // Picking a result finishes the search screen; its result code and intent are then passed
        // to the hospital list, which opens that hospital's doctors.
        assertTrue(search.isFinishing());
        shadowOf(union).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        SortDoctorActivity doctors = AppRun.next(SortDoctorActivity.class);
        assertEquals("东区分中心", text(doctors, R.id.tv_title));
        RecyclerView list = doctors.findViewById(R.id.recyclerView);
        AppRun.waitFor("the centre's doctors", () -> list.getChildCount() == 2);
        assertEquals(List.of("张明", "孙磊"), doctorNames(list));
        // The reorder button exists in this layout but stays gone for a doctor; the operator test
        // sees it.
        assertEquals("a doctor may not reorder", View.GONE, doctors.findViewById(R.id.tv_right).getVisibility());
        list.getChildAt(1).findViewById(R.id.linear_item_layout).performClick();

        DoctorMessageActivity doctor = AppRun.next(DoctorMessageActivity.class);
        // The doctor's page fills its name after opening, so the test waits for text before
        // comparing.
        AppRun.waitFor("the doctor's page", () -> text(doctor, R.id.tv_doctor_name).length() > 0);
        assertEquals("孙磊", text(doctor, R.id.tv_doctor_name));
        assertEquals("东区分中心   主治医师", text(doctor, R.id.tv_zhi_cheng));
    }

    @Test
    public void operatorReordersACentresDoctors() {
        MainActivity main = home(OPERATOR);
        main.findViewById(R.id.linear_top_layout).performClick();
        SectionUnionActivity union = AppRun.next(SectionUnionActivity.class);
        ListView hospitals = union.findViewById(R.id.listView);
        AppRun.waitFor("the alliance's hospitals", () -> hospitals.getChildCount() == 3);
        // Row 1 is the second hospital, the same one the doctor reached through search.
        hospitals.getChildAt(1).findViewById(R.id.linear_item_layout).performClick();

        SortDoctorActivity doctors = AppRun.next(SortDoctorActivity.class);
        RecyclerView list = doctors.findViewById(R.id.recyclerView);
        // A non-zero row height is also awaited because dragDown computes its touch points from
        // the first row's top and height; at height 0 every move would land on the same point.
        AppRun.waitFor("the centre's doctors", () -> list.getChildCount() == 2 && list.getChildAt(0).getHeight() > 0);
        assertEquals(List.of("张明", "孙磊"), doctorNames(list));
        TextView sort = doctors.findViewById(R.id.tv_right);
        assertEquals(View.VISIBLE, sort.getVisibility());
        assertEquals("排序", sort.getText().toString());

        sort.performClick();
        // The first tap switches the list into sort mode and relabels the button; the drag handles
        // appear after that.
        assertEquals("完成", sort.getText().toString());
        AppRun.waitFor("the drag handles", () -> list.getChildAt(0).findViewById(R.id.iv_sort).getVisibility() == View.VISIBLE);
        dragDown(list);
        assertEquals(List.of("孙磊", "张明"), doctorNames(list));
        // The second tap saves the order, shows a toast and finishes the screen.
        sort.performClick();
        AppRun.waitFor("the order to be saved", doctors::isFinishing);
        assertEquals("完成排序", ShadowToast.getTextOfLatestToast());

        // The hospital list is still the activity underneath, so its row can be tapped again; the
        // new screen loads the order back, which shows the order was stored and not only shown.
        hospitals.getChildAt(1).findViewById(R.id.linear_item_layout).performClick();
        SortDoctorActivity again = AppRun.next(SortDoctorActivity.class);
        RecyclerView saved = again.findViewById(R.id.recyclerView);
        AppRun.waitFor("the centre's doctors", () -> saved.getChildCount() == 2);
        assertEquals(List.of("孙磊", "张明"), doctorNames(saved));
    }

    @Test
    public void coursePageGetsItsSignInFromTheBackendOnceAndKeepsIt() {
        MainActivity main = home(DOCTOR);
        main.findViewById(R.id.relative_video_layout).performClick();

        ValvoZaTongActivity course = AppRun.next(ValvoZaTongActivity.class);
        String url = "https://micro.course-portal.example/page?id=lpBb6BLr";
        // The sign-in arrives after the page opens, so the test waits for a non-empty token kept
        // by the application.
        AppRun.waitFor("the course sign-in", () -> !MainApplication.getInstance().getValvoZaTongToken(course).isEmpty());
        assertEquals("xe_token_2", MainApplication.getInstance().getValvoZaTongKey(course));
        String token = MainApplication.getInstance().getValvoZaTongToken(course);
        // The cookie for the course host must carry the key and token as one name=value pair.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("xe_token_2=" + token));
        course.findViewById(R.id.iv_back).performClick();
        assertTrue(course.isFinishing());
        // Lets the finished page's teardown run before the tile is tapped again.
        idle(100);

        // opened again, the page takes the kept sign-in; a new one would have another value
        main.findViewById(R.id.relative_video_layout).performClick();
        ValvoZaTongActivity again = AppRun.next(ValvoZaTongActivity.class);
        // Gives the second page 500 ms in which a fresh sign-in would have replaced the kept
        // token.
        idle(500);
        assertEquals(token, MainApplication.getInstance().getValvoZaTongToken(again));
        assertTrue(CookieManager.getInstance().getCookie(url).contains("xe_token_2=" + token));
    }

    @Test
    public void consultationTileRecordsTheVisit() {
        MainActivity main = home(DOCTOR);
        main.findViewById(R.id.relative_hz_layout).performClick();

        assertTrue(started(OperatorConsultationActivity.class) != null);
        // The visit is posted after the tap, so the test waits until the backend's visits
        // collection holds exactly one entry.
        AppRun.waitFor("the visit", () -> app.backend.collection("visits").size() == 1);
        JsonObject visit = app.backend.collection("visits").get(0);
        // 2 is the signed-in doctor's staff id.
        assertEquals(2, visit.get("staff_id").getAsInt());
        assertEquals("问诊", visit.get("name").getAsString());
        assertEquals("android问诊", visit.get("description").getAsString());
    }

    @Test
    public void visitorIsHeldBackFromConsultationAndTransfer() {
        MainActivity main = app.signInTo(VISITOR, MainActivity.class);
        main.findViewById(R.id.relative_hz_layout).performClick();
        // The visitor gets a notice dialog instead of the consultation screen.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof TiShiDialog && notice.isShowing());
        assertEquals("您当前是游客身份，加入联盟医院后才能使用会诊和转诊", ((TextView) notice.findViewById(R.id.tv_info)).getText().toString());
        notice.findViewById(R.id.tv_ok).performClick();
        assertFalse(notice.isShowing());
        // the visit is recorded before the check, for visitors too
        AppRun.waitFor("the visit", () -> app.backend.collection("visits").size() == 1);
        // 7 is the visitor's staff id.
        assertEquals(7, app.backend.collection("visits").get(0).get("staff_id").getAsInt());

        main.findViewById(R.id.relative_zz_layout).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        // The transfer tile builds a new dialog and does not show the first one again.
        assertNotEquals(notice, second);
        assertTrue(second instanceof TiShiDialog && second.isShowing());
        idle(200);
        // startedAny drains every queued start, so after 200 ms of looper time a null means
        // neither screen was started by either tap.
        assertNull(startedAny(OperatorConsultationActivity.class, TransferActivity.class));
    }

    @Test
    public void welcomeMessageStandsInForMissingAssistantMessagesUntilOpened() {
        MainActivity main = home(OPERATOR);
        List<View> rows = messageRows(main);
        assertEquals(2, rows.size());
        // This account has no assistant messages, so the transfer category comes first and the
        // assistant row is filled with a welcome text.
        assertRow(rows.get(0), "转诊通知", "转诊已同意", "1");
        TextView welcome = rows.get(1).findViewById(R.id.tv_detail);
        assertEquals("有宝小助手", ((TextView) rows.get(1).findViewById(R.id.tv_title)).getText().toString());
        // The welcome text is built from the user's name, the alliance and its doctor count (10
        // here); the whole text is the failure message.
        assertTrue(welcome.getText().toString(), welcome.getText().toString().startsWith("赵强医生欢迎您加入华东生殖医学联盟"));
        assertTrue(welcome.getText().toString().contains("现已入驻医生10位"));
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.viewUnread).getVisibility());

        rowLayout(rows.get(1)).performClick();
        RobotMessageActivity robot = AppRun.next(RobotMessageActivity.class);
        // Opening the assistant list with nothing in it shows the empty panel and hides the scroll
        // view.
        AppRun.waitFor("the empty panel", () -> robot.findViewById(R.id.relative_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, robot.findViewById(R.id.scrollView).getVisibility());

        refresh(main);
        // After opening, a refresh reads the welcome row's badge as "0".
        AppRun.waitFor("the refreshed categories", () -> {
            List<View> now = messageRows(main);
            return now.size() == 2 && "0".equals(((TextView) now.get(1).findViewById(R.id.viewUnread)).getText().toString());
        });
    }

    @Test
    public void hospitalOfNoLeagueShowsNoAllianceHeader() {
        MainActivity main = app.signInTo(NO_LEAGUE, MainActivity.class);
        // home() would never finish here, because it waits for the header count that this account
        // leaves empty; the empty message panel is awaited instead.
        AppRun.waitFor("the empty message panel", () -> main.findViewById(R.id.linear_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals("暂时没有消息", text(main, R.id.tv_empty));
        assertEquals("", text(main, R.id.tv_hospital));
        assertEquals("", text(main, R.id.tv_count));
        assertEquals(View.GONE, main.findViewById(R.id.mylistView).getVisibility());
    }

    // --- helpers

    /** Signs in as 张明 and picks his doctor's identity at the centre. */
    private MainActivity homeAsCentreDoctor() {
        // signIn, not signInTo, because this account stops at the identity choice instead of the
        // main screen.
        app.signIn(CENTRE_DOCTOR);
        SelectPositionActivity select = AppRun.next(SelectPositionActivity.class);
        ListView positions = select.findViewById(R.id.listView);
        AppRun.waitFor("the identities", () -> positions.getChildCount() == 3);
        // Every row whose position text matches is clicked; only one is expected to match.
        for (int i = 0; i < positions.getChildCount(); i++) {
            View row = positions.getChildAt(i);
            if ("中心医院生殖医学中心-医生".equals(((TextView) row.findViewById(R.id.tvPosition)).getText().toString())) {
                row.findViewById(R.id.linear_item_layout).performClick();
            }
        }
        // Saving the choice opens the main screen as that identity.
        select.findViewById(R.id.tvSave).performClick();
        MainActivity main = AppRun.next(MainActivity.class);
        AppRun.waitFor("the alliance header and messages", () -> text(main, R.id.tv_count).length() > 0
                && text(main, R.id.tv_hospital_name).length() > 0 && !messageRows(main).isEmpty());
        return main;
    }

    /** Signs in and waits for the home tab's alliance header and message list. */
    private MainActivity home(String phone) {
        // Waits for the header count, the identity line and at least one message row, so tests can
        // assert on all three at once.
        MainActivity main = app.signInTo(phone, MainActivity.class);
        AppRun.waitFor("the alliance header and messages", () -> text(main, R.id.tv_count).length() > 0
                && text(main, R.id.tv_hospital_name).length() > 0 && !messageRows(main).isEmpty());
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Collects only attached children of the list, so rows scrolled out of view would be left out.
     */
    private static List<View> messageRows(MainActivity main) {
        ListView list = main.findViewById(R.id.mylistView);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static View rowLayout(View row) {
        return row.findViewById(R.id.linear_item_layout);
    }

    /**
     * Also asserts that the badge is visible, so it suits unread rows only.
     */
    private static void assertRow(View row, String title, String detail, String unread) {
        assertEquals(title, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(detail, ((TextView) row.findViewById(R.id.tv_detail)).getText().toString());
        TextView badge = row.findViewById(R.id.viewUnread);
        assertEquals(unread, badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return out;
    }

    /** The doctors' names in the list's order. */
    private static List<String> doctorNames(RecyclerView list) {
        // Names are placed by adapter position, not child index, because after a drag the child
        // views may not be in adapter order: the dragged first view can still be child 0 while it
        // holds position 1.
        String[] out = new String[list.getChildCount()];
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            out[list.getChildAdapterPosition(row)] = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
        }
        // List.of throws on a null element, so a position that no laid-out child fills fails here
        // instead of yielding a short list.
        return List.of(out);
    }

    private static ViewPager bannerPager(MainActivity main) {
        View banner = main.findViewById(R.id.banner);
        // The banner is a ViewGroup whose first child is its ViewPager; the test waits until that
        // child exists and has its adapter.
        AppRun.waitFor("the banner", () -> ((android.view.ViewGroup) banner).getChildAt(0) instanceof ViewPager
                && ((ViewPager) ((android.view.ViewGroup) banner).getChildAt(0)).getAdapter() != null);
        return (ViewPager) ((android.view.ViewGroup) banner).getChildAt(0);
    }

    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page whose left edge equals the scroll offset is the one in view; with a width
            // of 1080 and item 1 current, scrollX is 1080 and the page laid at left 1080 matches.
            if (page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        throw new AssertionError("no page in view");
    }

    private static void refresh(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                ((HomeFragment) f).onRefresh(SwipyRefreshLayoutDirection.TOP);
                return;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** The next start of an activity of the given class, without bringing it up. */
    private static Intent started(Class<? extends Activity> type) {
        // A one-slot array lets the polling lambda hand the intent back out, since a local
        // captured by a lambda must be effectively final.
        Intent[] found = new Intent[1];
        AppRun.waitFor("a start of " + type.getSimpleName(), () -> {
            found[0] = startedAny(type);
            return found[0] != null;
        });
        return found[0];
    }

    @SafeVarargs
    private static Intent startedAny(Class<? extends Activity>... types) {
        Intent intent;
        // Drains the application's start queue in order and drops intents that match none of the
        // types, so earlier unrelated starts are consumed too; null means the queue ran empty.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            for (Class<? extends Activity> type : types) {
                // Intents with no component, such as implicit ones, are skipped.
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    return intent;
                }
            }
        }
        return null;
    }

    private static void idle(long ms) {
        // Moves the paused main looper's clock forward by ms and runs the tasks that fall due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Long-presses the first row and drags it below the second, as a finger would. */
    private static void dragDown(RecyclerView list) {
        View first = list.getChildAt(0);
        float x = first.getWidth() / 2f;
        // Touches the middle of the first row; both coordinates are relative to the RecyclerView.
        float y = first.getTop() + first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holds the press past the long-press and tap timeouts plus 100 ms, so the press counts as
        // a long press before any move.
        idle(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100);
        // Seven moves of a quarter row each end 1.75 row heights lower: with a row of 200 px, the
        // finger ends 350 px below its start, past the second row's middle.
        float step = first.getHeight() / 4f;
        for (int i = 1; i <= 7; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + i * step, 0));
            idle(50);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + 7 * step, 0));
        // Gives the release and the list's settle animation 500 ms before the order is read.
        idle(500);
    }
}
