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
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldatra.beiybdoctor.activity.MyWebViewActivity;
import com.soldatra.beiybdoctor.activity.PatientCycleActivity;
import com.soldatra.beiybdoctor.activity.PatientMessageActivity;
import com.soldatra.beiybdoctor.dialog.BeginCycleDialog;
import com.soldatra.beiybdoctor.dialog.EndCycleDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Patients' treatment cycles, medication history and the department's statistics. 李华
 * (13800000002) sees 林小红, whose second cycle is at the transfer (移植) step, her first ended.
 */
@RunWith(RobolectricTestRunner.class)
public class CycleTest {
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

    @Test
    public void followEndAndBeginACycle() {
        PatientCycleActivity cycles = cycles("林小红 (♀) / 张伟 (♂)");
        TabLayout tabs = cycles.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("周期2", tabs.getTabAt(1).getText().toString());
        waitFor("the current cycle's tab", () -> tabs.getSelectedTabPosition() == 1);
        assertEquals("林小红", text(cycles, R.id.tv_name));
        assertEquals("周期2", text(cycles, R.id.tv_current_cycle));
        assertEquals("移植", text(cycles, R.id.tv_cycle));
        assertEquals(View.GONE, cycles.findViewById(R.id.btn_begin_cycle).getVisibility());

        tap(cycles, R.id.btn_end_cycle);
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end instanceof EndCycleDialog);
        end.findViewById(R.id.tv_affirm).performClick();
        waitFor("the cycle to end", () -> cycles.findViewById(R.id.btn_begin_cycle).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cycles.findViewById(R.id.ll_current_state).getVisibility());
        assertEquals(View.GONE, cycles.findViewById(R.id.btn_end_cycle).getVisibility());

        tap(cycles, R.id.btn_begin_cycle);
        Dialog begin = ShadowDialog.getLatestDialog();
        assertTrue(begin instanceof BeginCycleDialog);
        begin.findViewById(R.id.tv_affirm).performClick();
        waitFor("the new cycle", () -> tabs.getTabCount() == 3);
        assertEquals("周期3", text(cycles, R.id.tv_current_cycle));
        assertEquals("建档", text(cycles, R.id.tv_cycle));
        assertEquals(View.GONE, cycles.findViewById(R.id.btn_begin_cycle).getVisibility());
        waitFor("the new cycle's tab", () -> tabs.getSelectedTabPosition() == 2);
    }

    @Test
    public void openACyclesFollowUpArticle() {
        PatientCycleActivity cycles = cycles("林小红 (♀) / 张伟 (♂)");
        TextView article = find(cycles.findViewById(R.id.fl_layout), "《试管婴儿前需要做哪些准备》");
        article.performClick();
        MyWebViewActivity page = next(MyWebViewActivity.class);
        WebView web = page.findViewById(R.id.webView);
        waitFor("the article", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("夫妻双方完成基础检查"));
        assertEquals("试管婴儿前需要做哪些准备", text(page, R.id.tv_title));
    }

    // --- helpers

    /** Signs in, opens the patient's record from the patients tab and its cycles. */
    private PatientCycleActivity cycles(String patient) {
        MainActivity main = app.signInTo(DOCTOR, MainActivity.class);
        main.findViewById(R.id.tab2).performClick();
        waitFor("the patients tab", () -> main.findViewById(R.id.patient_listview) != null);
        ListView rows = main.findViewById(R.id.patient_listview);
        waitFor("the patients", () -> rows.getCount() > 0 && rows.getChildCount() == rows.getCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (patient.equals(text(rows.getChildAt(i), R.id.tv_patient_name))) {
                rows.getChildAt(i).findViewById(R.id.linear_item_layout).performClick();
                PatientMessageActivity hub = next(PatientMessageActivity.class);
                waitFor("the record", () -> !text(hub, R.id.tv_phone).isEmpty());
                tap(hub, R.id.tv_patient_cycle);
                PatientCycleActivity cycles = next(PatientCycleActivity.class);
                waitFor("the cycles", () -> !text(cycles, R.id.tv_name).isEmpty());
                return cycles;
            }
        }
        throw new AssertionError("no patient " + patient);
    }

    /** The shown text view of that text under the view. */
    private static TextView find(View root, String words) {
        List<TextView> found = new ArrayList<>();
        waitFor(words, () -> {
            collect(root, words, found);
            return !found.isEmpty();
        });
        return found.get(0);
    }

    private static void collect(View view, String words, List<TextView> found) {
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
