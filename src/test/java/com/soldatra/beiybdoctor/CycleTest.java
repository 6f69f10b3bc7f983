/*
 * Robolectric tests drive the doctor app from sign-in through the patients tab into a patient's
 * record, cycles, medication history and the statistics screen, and check what the views show
 * against the data that AppRun serves. Each test gets a fresh AppRun in setUp and stops it in
 * tearDown, so edits made by one test do not reach another. Screen changes go through AppRun.next,
 * and clicks through tap, which runs the main looper afterwards. Asynchronous loads are awaited
 * with waitFor rather than asserted at once. Expected statistics are worked out from the current
 * calendar, so they hold on any run day.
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
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soldatra.beiybdoctor.activity.ChangeCycleStepActivity;
import com.soldatra.beiybdoctor.activity.MedRecordActivity;
import com.soldatra.beiybdoctor.activity.MyWebViewActivity;
import com.soldatra.beiybdoctor.activity.PatientCycleActivity;
import com.soldatra.beiybdoctor.activity.PatientMessageActivity;
import com.soldatra.beiybdoctor.activity.PatientTongJiActivity;
import com.soldatra.beiybdoctor.dialog.BeginCycleDialog;
import com.soldatra.beiybdoctor.dialog.EndCycleDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Patients' treatment cycles, medication history and the department's statistics. 李华
 * (13800000002) sees 林小红, whose second cycle is at the transfer (移植) step, her first ended.
 */
@RunWith(RobolectricTestRunner.class)
public class CycleTest {
    /**
     * Doctor phone number used to sign in whenever a test does not name another.
     */
    private static final String DOCTOR = "13800000002";
    /**
     * Replaced before each test; changeTheCurrentCyclesStepDateAndResult reads its backend to
     * check what was stored.
     */
    private AppRun app;

    @Before
    public void setUp() {
        // A new instance per test keeps the ended, begun and edited cycles of one test out of the
        // next.
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void followEndAndBeginACycle() {
        PatientCycleActivity cycles = cycles("林小红 (♀) / 张伟 (♂)");
        TabLayout tabs = cycles.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("周期2", tabs.getTabAt(1).getText().toString());
        // The selection moves to the last tab only after loading, so it is polled; index 1 is the
        // second tab.
        waitFor("the current cycle's tab", () -> tabs.getSelectedTabPosition() == 1);
        assertEquals("林小红", text(cycles, R.id.tv_name));
        assertEquals("周期2", text(cycles, R.id.tv_current_cycle));
        assertEquals("移植", text(cycles, R.id.tv_cycle));
        // Begin is hidden while a cycle runs; it reappears once the cycle is ended.
        assertEquals(View.GONE, cycles.findViewById(R.id.btn_begin_cycle).getVisibility());

        tap(cycles, R.id.btn_end_cycle);
        // The dialog is read through ShadowDialog, because the activity exposes no handle to it.
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end instanceof EndCycleDialog);
        end.findViewById(R.id.tv_affirm).performClick();
        waitFor("the cycle to end", () -> cycles.findViewById(R.id.btn_begin_cycle).getVisibility() == View.VISIBLE);
        // Runs up to 200 ms of delayed main-looper work before the visible forms are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, shownForms(cycles));
        assertEquals(View.GONE, cycles.findViewById(R.id.ll_current_state).getVisibility());
        assertEquals(View.GONE, cycles.findViewById(R.id.btn_end_cycle).getVisibility());

        tap(cycles, R.id.btn_begin_cycle);
        Dialog begin = ShadowDialog.getLatestDialog();
        assertTrue(begin instanceof BeginCycleDialog);
        begin.findViewById(R.id.tv_affirm).performClick();
        // Beginning a cycle adds a third tab, so the count goes from 2 to 3.
        waitFor("the new cycle", () -> tabs.getTabCount() == 3);
        assertEquals("周期3", text(cycles, R.id.tv_current_cycle));
        assertEquals("建档", text(cycles, R.id.tv_cycle));
        assertEquals(View.GONE, cycles.findViewById(R.id.btn_begin_cycle).getVisibility());
        // Index 2 is the new third tab, the one for 周期3.
        waitFor("the new cycle's tab", () -> tabs.getSelectedTabPosition() == 2);
    }

    @Test
    public void openACyclesFollowUpArticle() {
        PatientCycleActivity cycles = cycles("林小红 (♀) / 张伟 (♂)");
        // Waits until the article title is shown somewhere under the cycle forms; the title
        // carries its 《》 brackets there.
        TextView article = find(cycles.findViewById(R.id.fl_layout), "《试管婴儿前需要做哪些准备》");
        article.performClick();
        MyWebViewActivity page = next(MyWebViewActivity.class);
        WebView web = page.findViewById(R.id.webView);
        // The page body arrives through loadDataWithBaseURL, which the WebView shadow records once
        // it has been called.
        waitFor("the article", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("夫妻双方完成基础检查"));
        // The page title shows the article name without the brackets.
        assertEquals("试管婴儿前需要做哪些准备", text(page, R.id.tv_title));
    }

    @Test
    public void changeTheCurrentCyclesStepDateAndResult() {
        PatientCycleActivity cycles = cycles("林小红 (♀) / 张伟 (♂)");
        tap(cycles, R.id.btn_change_time);
        // The edit screen is started for a result, so it is taken from the parent's for-result
        // queue.
        ChangeCycleStepActivity change = open(cycles, ChangeCycleStepActivity.class);
        assertEquals("林小红", text(change, R.id.tv_name));
        assertEquals("移植", text(change, R.id.tv_cycle));
        Calendar plan = Calendar.getInstance();
        plan.add(Calendar.DATE, 5);
        // The seeded planned date is five days from today, formatted the same way as the label.
        assertEquals(day(plan), text(change, R.id.tv_yyrq));
        // The pregnancy-test result row stays hidden while the step is 移植.
        assertEquals(View.GONE, change.findViewById(R.id.linear_yyqk_layout).getVisibility());

        tap(change, R.id.tv_yyrq);
        Dialog dates = ShadowDialog.getLatestDialog();
        // One row up on the left wheel moves the chosen date one year later.
        drag(dates.findViewById(R.id.pickview_left), 1);
        dates.findViewById(R.id.sure).performClick();
        // Keeps the expected date in step with that drag: today plus five days, one year on.
        plan.add(Calendar.YEAR, 1);
        waitFor("the new date", () -> day(plan).equals(text(change, R.id.tv_yyrq)));

        tap(change, R.id.btn_change_step);
        Dialog steps = ShadowDialog.getLatestDialog();
        // One row on from 移植 in the step picker is 验孕.
        drag(steps.findViewById(R.id.pickview), 1);
        steps.findViewById(R.id.sure).performClick();
        waitFor("the new step", () -> "验孕".equals(text(change, R.id.tv_cycle)));
        assertEquals(View.VISIBLE, change.findViewById(R.id.linear_yyqk_layout).getVisibility());

        tap(change, R.id.tv_yyqk);
        // Confirming without dragging keeps the picker's first choice, which the screen shows as
        // 验孕+.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitFor("the result", () -> "验孕+".equals(text(change, R.id.tv_cycle)));
        assertEquals("验孕+", text(change, R.id.tv_yyqk));

        tap(change, R.id.iv_back);
        // Back finishes the edit screen; its result has to be handed to the cycles screen before
        // that screen refreshes.
        giveBack(change, cycles);
        waitFor("the cycle to follow", () -> "验孕+".equals(text(cycles, R.id.tv_cycle)));
        // Index 1 of the disease_processes collection is the record the test expects the edit to
        // have changed.
        JsonObject kept = app.backend.collection("disease_processes").get(1);
        assertEquals("yanyun", kept.get("state").getAsString());
        // The stored plan date is epoch milliseconds, formatted to a day for comparison.
        assertEquals(day(plan), new SimpleDateFormat("yyyy-MM-dd").format(new Date(kept.get("plan_yanyun_at").getAsLong())));
    }

    /** 江月 (冯雪's patient) has no cycle yet and 22 doses, twenty a page. */
    @Test
    public void seeTheMedicationHistoryPageByPage() {
        // Signs in as a second doctor, whose patient has no cycle, so Begin shows and End does
        // not.
        PatientCycleActivity cycles = cycles("13800000012", "江月 (♀) / 陆川 (♂)");
        assertEquals(View.VISIBLE, cycles.findViewById(R.id.btn_begin_cycle).getVisibility());
        assertEquals(View.GONE, cycles.findViewById(R.id.btn_end_cycle).getVisibility());
        tap(cycles, R.id.btn_med_record);
        MedRecordActivity doses = next(MedRecordActivity.class);
        ListView rows = doses.findViewById(R.id.med_record_listview);
        // Both the adapter count and the laid-out children must reach 20 before rows are read.
        waitFor("the first page", () -> rows.getCount() == 20 && rows.getChildCount() == 20);
        assertEquals("黄体酮注射液", text(rows.getChildAt(0), R.id.tv_med_name));
        assertEquals("1mg", text(rows.getChildAt(0), R.id.tv_jiliang));
        assertEquals("戊酸雌二醇片", text(rows.getChildAt(1), R.id.tv_med_name));
        assertEquals(View.VISIBLE, doses.findViewById(R.id.relative_more_layout).getVisibility());
        tap(doses, R.id.relative_more_layout);
        // Loading more appends the last two doses, so the list grows to 22.
        waitFor("the second page", () -> rows.getCount() == 22);
        // Index 21 is the 22nd row.
        assertEquals("22mg", text(rows.getChildAt(21), R.id.tv_jiliang));
        assertEquals(View.GONE, doses.findViewById(R.id.relative_more_layout).getVisibility());
        assertEquals(View.VISIBLE, doses.findViewById(R.id.tvNoMore).getVisibility());
    }

    /** 李华's centre and its sub-centres: three current cycles; five cycles archived 200, 120, 40, 20 and 3 days ago. */
    @Test
    public void seeTheDepartmentsStatistics() {
        MainActivity main = app.signInTo(DOCTOR, MainActivity.class);
        main.findViewById(R.id.tab2).performClick();
        // The statistics entry exists only after the patients tab has been inflated.
        waitFor("the patients tab", () -> main.findViewById(R.id.ll_tongji) != null);
        main.findViewById(R.id.ll_tongji).performClick();
        PatientTongJiActivity stats = next(PatientTongJiActivity.class);
        ViewPager pages = stats.findViewById(R.id.view_pager);
        ViewGroup nodes = pages.getChildAt(0).findViewById(R.id.ll_process_bar_box);
        // The first page has one node per step, seven in all.
        waitFor("the current steps", () -> nodes.getChildCount() == 7);
        assertEquals("3", text(pages.getChildAt(0), R.id.tv_period_num));
        assertEquals("建档", text(nodes.getChildAt(0), R.id.tv_process_title));
        // Expected count per step in node order, starting at 建档; they add up to the 3 current
        // cycles.
        String[] counts = {"1", "1", "0", "1", "0", "0", "0"};
        for (int i = 0; i < 7; i++) {
            assertEquals(counts[i], text(nodes.getChildAt(i), R.id.tv_process_num));
        }

        // Sorts the archive ages into this month, this year and last year as the rate pages count
        // them. For example, on a mid-March day 200 and 120 days ago fall last year, 40 and 20
        // days ago in February and 3 days ago in March, giving thisYear 3, thisMonth 1 and
        // lastYear 2.
        Calendar now = Calendar.getInstance();
        int[] archivedDaysAgo = {200, 120, 40, 20, 3};
        int thisMonth = 0;
        int thisYear = 0;
        int lastYear = 0;
        for (int days : archivedDaysAgo) {
            Calendar at = Calendar.getInstance();
            at.add(Calendar.DATE, -days);
            if (at.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                thisYear++;
                // Months are compared only within the same year, so the same month of last year
                // does not count.
                thisMonth += at.get(Calendar.MONTH) == now.get(Calendar.MONTH) ? 1 : 0;
            } else if (at.get(Calendar.YEAR) == now.get(Calendar.YEAR) - 1) {
                lastYear++;
            }
        }

        ((TabLayout) stats.findViewById(R.id.tl_tab)).getTabAt(1).select();
        // The pager's second child is the conversion-rate page.
        View rate = pages.getChildAt(1);
        ViewGroup rates = rate.findViewById(R.id.ll_process_bar_box);
        waitFor("the conversion rate", () -> rates.getChildCount() == 7);
        // The rate page opens on the current year.
        assertEquals(now.get(Calendar.YEAR) + "年", text(rate, R.id.tv_popup_date));
        // The first node counts cycles archived in the chosen period.
        assertEquals(String.valueOf(thisYear), text(rates.getChildAt(0), R.id.tv_process_num));
        // Switches the period to months; the date label then opens a month list.
        rate.findViewById(R.id.ll_month).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rate.findViewById(R.id.tv_popup_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The month list is a PopupWindow, found through the application shadow rather than the
        // activity.
        PopupWindow months = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup monthList = months.getContentView().findViewById(R.id.ll_container);
        // Calendar.MONTH counts from 0, hence the +1 in the label.
        String month = now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月";
        assertEquals(month, text(monthList.getChildAt(0), R.id.tv_item));
        monthList.getChildAt(0).findViewById(R.id.ll_item).performClick();
        assertEquals(month, text(rate, R.id.tv_popup_date));
        // Copied into a variable that is effectively final so the lambda can use it.
        int archived = thisMonth;
        waitFor("the month's cycles", () -> String.valueOf(archived).equals(text(rates.getChildAt(0), R.id.tv_process_num)));

        ((TabLayout) stats.findViewById(R.id.tl_tab)).getTabAt(2).select();
        // The third page shows one bar per month of the chosen year.
        View byMonth = pages.getChildAt(2);
        ViewGroup bars = byMonth.findViewById(R.id.ll_process_bar_box);
        waitFor("the months", () -> bars.getChildCount() == 12);
        assertEquals("周期", text(byMonth, R.id.tv_popup_state));
        assertEquals(now.get(Calendar.YEAR) + "年", text(byMonth, R.id.tv_popup_year));
        assertEquals("1月", text(bars.getChildAt(0), R.id.tv_process_title));
        // With one bar per month, the bars add up to the year's archived total.
        assertEquals(thisYear, sum(bars));
        byMonth.findViewById(R.id.tv_popup_year).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup years = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_container);
        // The second entry in the year list is last year.
        years.getChildAt(1).findViewById(R.id.ll_item).performClick();
        int before = lastYear;
        // Waits for the label, the twelve bars and last year's total together, because they update
        // separately.
        waitFor("last year's months", () -> (now.get(Calendar.YEAR) - 1 + "年").equals(text(byMonth, R.id.tv_popup_year))
                && bars.getChildCount() == 12 && sum(bars) == before);
    }

    /**
     * Adds the numbers on each bar; a label that is not an integer makes parseInt throw.
     */
    private static int sum(ViewGroup bars) {
        int total = 0;
        for (int i = 0; i < bars.getChildCount(); i++) {
            total += Integer.parseInt(text(bars.getChildAt(i), R.id.tv_process_num));
        }
        return total;
    }

    // --- helpers

    private static String day(Calendar date) {
        // Same pattern as the screens show, in the default time zone; the backend check formats
        // stored milliseconds with it too.
        return new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
    }

    /** Brings up the screen that the parent started for a result. */
    private static <T extends Activity> T open(Activity parent, Class<T> type) {
        // Takes the recorded for-result start off the parent's queue before next(type) yields the
        // screen.
        shadowOf(parent).getNextStartedActivityForResult();
        return next(type);
    }

    /** Hands the result of a closed screen back to the one that started it. */
    private static void giveBack(Activity child, Activity parent) {
        // Only a finishing child has a final result to hand back.
        assertTrue(child.isFinishing());
        // The child's own intent identifies the original request, so the parent's onActivityResult
        // gets the right result code.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Drags a picker's wheel up by that many rows, slowly, so that it stops there. */
    private static void drag(View wheel, int rows) {
        // One wheel row is taken as 50 dp; at density 1 that is 50 pixels.
        float cell = wheel.getResources().getDisplayMetrics().density * 50;
        long down = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 300, 0));
        // Moves from y 300 up by rows times cell, so one row at density 1 ends at y 250.
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 10, 300 - rows * cell, 0));
        // The pause makes the lift come 1000 ms after the last move, leaving the wheel no fling
        // speed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_UP, 10, 300 - rows * cell, 0));
        // Lets the wheel settle and report its selection before the caller confirms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    /** Signs in, opens the patient's record from the patients tab and its cycles. */
    private PatientCycleActivity cycles(String patient) {
        // Uses the default doctor.
        return cycles(DOCTOR, patient);
    }

    private PatientCycleActivity cycles(String phone, String patient) {
        MainActivity main = app.signInTo(phone, MainActivity.class);
        main.findViewById(R.id.tab2).performClick();
        waitFor("the patients tab", () -> main.findViewById(R.id.patient_listview) != null);
        ListView rows = main.findViewById(R.id.patient_listview);
        // Waits until every row is laid out so the loop below sees all patients.
        waitFor("the patients", () -> rows.getCount() > 0 && rows.getChildCount() == rows.getCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Matches the row's full name label, both partners included.
            if (patient.equals(text(rows.getChildAt(i), R.id.tv_patient_name))) {
                rows.getChildAt(i).findViewById(R.id.linear_item_layout).performClick();
                PatientMessageActivity hub = next(PatientMessageActivity.class);
                // A filled phone field shows the record has loaded before the cycles link is
                // tapped.
                waitFor("the record", () -> !text(hub, R.id.tv_phone).isEmpty());
                tap(hub, R.id.tv_patient_cycle);
                PatientCycleActivity cycles = next(PatientCycleActivity.class);
                waitFor("the cycles", () -> !text(cycles, R.id.tv_name).isEmpty());
                return cycles;
            }
        }
        // Reached only when no row matched, failing the test with the name sought.
        throw new AssertionError("no patient " + patient);
    }

    /** How many cycle forms the screen shows at once. */
    private static int shownForms(PatientCycleActivity cycles) {
        // Each child of fl_layout is one cycle form; only visible ones are counted.
        ViewGroup forms = cycles.findViewById(R.id.fl_layout);
        int shown = 0;
        for (int i = 0; i < forms.getChildCount(); i++) {
            if (forms.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown++;
            }
        }
        return shown;
    }

    /** The shown text view of that text under the view. */
    private static TextView find(View root, String words) {
        List<TextView> found = new ArrayList<>();
        // collect runs again on every poll, and the first match found is returned.
        waitFor(words, () -> {
            collect(root, words, found);
            return !found.isEmpty();
        });
        return found.get(0);
    }

    private static void collect(View view, String words, List<TextView> found) {
        // Matches only shown TextViews with exactly this text; other views are searched child by
        // child.
        if (view instanceof TextView && view.isShown() && words.equals(((TextView) view).getText().toString())) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), words, found);
            }
        }
    }

    /** Taps a view; the app's buttons take the next tap once the main looper has run. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the queued main-looper work so the click's effects and the next tap are ready.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // Throws if the id is missing or not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
