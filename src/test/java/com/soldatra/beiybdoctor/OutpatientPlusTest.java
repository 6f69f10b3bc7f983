/*
 * Walks a doctor through outpatient plus under Robolectric: the appointment list and detail with
 * cancelling, adding and editing practice hospitals, and planning shift slots on the month grid.
 * Each test reaches its screen through openAppointments or openHospitals, acts by taps, typing and
 * picker drags, then checks both the views and the backend's stored JSON collections. Screens
 * opened for a result are captured with getNextStartedActivityForResult before the callee is
 * taken, so that answer can later hand the callee's result back and the caller refreshes. Every
 * test starts from a fresh AppRun, so the seeded appointments, the single hospital and an empty
 * schedule hold at the start of each.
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
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soldatra.beiybdoctor.activity.OutpatientPlusActivity;
import com.soldatra.beiybdoctor.activity.OutpatientPlusDetailActivity;
import com.soldatra.beiybdoctor.activity.SchedulePlanActivity;
import com.soldatra.beiybdoctor.activity.SelectHospitalActivity;
import com.soldatra.beiybdoctor.activity.UpdateHospitalInfoActivity;
import com.soldatra.beiybdoctor.dialog.Ok_Cancel_Dialog;
import com.soldatra.beiybdoctor.dialog.SchedulePlanDialog;
import com.soldatra.beiybdoctor.dialog.picker.Left_Right_Dialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.List;

/**
 * Outpatient plus, reached from the Mine tab when the identity's hospital has the studio open:
 * the appointments, the practice hospitals and their shift schedule. 李华 (13800000002) sees
 * patients at 李华专家门诊 (studio hospital 2, 2 yuan), with three appointments: 徐静's not paid
 * (in five days), 黄蓉's ready (in two days) and 马云霞's done (two days ago).
 */
@RunWith(RobolectricTestRunner.class)
public class OutpatientPlusTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        // Runs after every test, so the backend never keeps changes such as a cancelled
        // appointment or an added hospital into the next test.
        app.stop();
    }

    @Test
    public void listTheAppointmentsAndCancelOne() {
        OutpatientPlusActivity list = openAppointments();
        assertEquals("门诊加号", text(list, R.id.tv_title));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals("黄蓉", text(rows.getChildAt(1), R.id.tv_patient_name));
        assertEquals("李华专家门诊", text(rows.getChildAt(1), R.id.tv_hospital_name));
        assertEquals(day(2), text(rows.getChildAt(1), R.id.tv_date));
        assertEquals("09:00-12:00", text(rows.getChildAt(1), R.id.tv_time));
        // Row 1 is the ready appointment two days out; row 0 is unpaid and row 2 is done, as the
        // next test checks.
        assertEquals("待就诊", text(rows.getChildAt(1), R.id.tv_status_name));

        rows.getChildAt(1).performClick();
        // Taken before next() so the request intent stays at hand for answer once the detail
        // screen finishes.
        ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        OutpatientPlusDetailActivity detail = next(OutpatientPlusDetailActivity.class);
        assertEquals("加号详情", text(detail, R.id.tv_title));
        assertEquals("李华", text(detail, R.id.tv_doctor_name));
        assertEquals("2", text(detail, R.id.tv_cost));
        assertEquals("解放路88号门诊楼2楼", text(detail, R.id.tv_address));
        assertEquals("13900000005", text(detail, R.id.tv_phone));
        tap(detail, R.id.tv_cancel);
        Ok_Cancel_Dialog sure = dialog(Ok_Cancel_Dialog.class);
        assertEquals("确定取消吗？", text(sure, R.id.tv_title));
        // Confirming sends the cancel request; the toast below is the sign that the server
        // answered.
        sure.findViewById(R.id.btn_ok).performClick();
        waitFor("the cancel", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // Appointment 4 is the one behind row 1; its stored status must now read cancel.
        assertEquals("cancel", appointment(4).get("status").getAsString());
        // The list only shows the new status after it receives the detail screen's result, which
        // answer delivers.
        answer(list, asked, detail);
        waitFor("the row", () -> text(rows.getChildAt(1), R.id.tv_status_name).equals("已取消"));
    }

    /** Only a ready appointment can be cancelled; each status has its name. */
    @Test
    public void onlyAReadyAppointmentCanBeCancelled() {
        OutpatientPlusActivity list = openAppointments();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("待支付", text(rows.getChildAt(0), R.id.tv_status_name));
        assertEquals("已结束", text(rows.getChildAt(2), R.id.tv_status_name));
        // Rows 0 (unpaid) and 2 (done) both open a detail without the cancel button; each detail
        // is finished so the next click starts from the list again.
        for (int row : new int[]{0, 2}) {
            rows.getChildAt(row).performClick();
            OutpatientPlusDetailActivity detail = next(OutpatientPlusDetailActivity.class);
            assertEquals(View.GONE, detail.findViewById(R.id.tv_cancel).getVisibility());
            detail.finish();
        }
    }

    @Test
    public void addAndEditAPracticeHospital() {
        SelectHospitalActivity hospitals = openHospitals();
        assertEquals("选择医院", text(hospitals, R.id.tv_title));
        RecyclerView rows = hospitals.findViewById(R.id.recyclerView);
        assertEquals("李华专家门诊", text(rows.getChildAt(0), R.id.tv_hospital_name));
        assertEquals("解放路88号门诊楼2楼", text(rows.getChildAt(0), R.id.tv_address));

        tap(hospitals, R.id.tv_add_hospital);
        ShadowActivity.IntentForResult asked = shadowOf(hospitals).getNextStartedActivityForResult();
        UpdateHospitalInfoActivity add = next(UpdateHospitalInfoActivity.class);
        assertEquals("新增医院", text(add, R.id.tv_title));
        type(add, R.id.et_hospital_name, "城西社区医院");
        type(add, R.id.et_address, "文一路5号");
        // The money field keeps at most two decimals, so 12.345 shows as 12.34.
        type(add, R.id.et_money, "12.345");
        assertEquals("12.34", text(add, R.id.et_money));
        tap(add, R.id.tv_save);
        waitFor("the save", add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject added = studioHospital("城西社区医院");
        // The price is stored in hundredths of a yuan: 12.34 becomes 1234.
        assertEquals(1234, added.get("price").getAsInt());
        // The new hospital belongs to staff 2, the same id countHospitals counts.
        assertEquals(2, added.get("staff_id").getAsInt());
        answer(hospitals, asked, add);
        // The list reloads after the result and then holds the seeded hospital and the new one.
        waitFor("the new hospital", () -> rows.getChildCount() == 2);

        rows.getChildAt(0).findViewById(R.id.ll_edit).performClick();
        asked = shadowOf(hospitals).getNextStartedActivityForResult();
        UpdateHospitalInfoActivity edit = next(UpdateHospitalInfoActivity.class);
        assertEquals("编辑医院", text(edit, R.id.tv_title));
        assertEquals("李华专家门诊", text(edit, R.id.et_hospital_name));
        // The stored 200 shows as 2, with no decimals when the fraction is zero.
        assertEquals("2", text(edit, R.id.et_money));
        type(edit, R.id.et_money, "2.5");
        tap(edit, R.id.tv_save);
        waitFor("the save", edit::isFinishing);
        // 2.5 saves as 250 hundredths.
        assertEquals(250, studioHospital("李华专家门诊").get("price").getAsInt());
        answer(hospitals, asked, edit);
    }

    /** A price of a thousand yuan or more comes back as plain digits and saves unchanged. */
    @Test
    public void aPriceOfAThousandSavesUnchanged() {
        SelectHospitalActivity hospitals = openHospitals();
        RecyclerView rows = hospitals.findViewById(R.id.recyclerView);
        tap(hospitals, R.id.tv_add_hospital);
        ShadowActivity.IntentForResult asked = shadowOf(hospitals).getNextStartedActivityForResult();
        UpdateHospitalInfoActivity add = next(UpdateHospitalInfoActivity.class);
        type(add, R.id.et_hospital_name, "城西社区医院");
        type(add, R.id.et_address, "文一路5号");
        type(add, R.id.et_money, "1200");
        tap(add, R.id.tv_save);
        waitFor("the save", add::isFinishing);
        answer(hospitals, asked, add);
        waitFor("the new hospital", () -> rows.getChildCount() == 2);

        // The position of the new hospital in the reloaded list is not fixed, so its row is found
        // by name.
        int row = text(rows.getChildAt(0), R.id.tv_hospital_name).equals("城西社区医院") ? 0 : 1;
        rows.getChildAt(row).findViewById(R.id.ll_edit).performClick();
        UpdateHospitalInfoActivity edit = next(UpdateHospitalInfoActivity.class);
        // 120000 hundredths come back as 1200 with no thousands separator, so saving again keeps
        // the value unchanged.
        assertEquals("1200", text(edit, R.id.et_money));
        tap(edit, R.id.tv_save);
        waitFor("the save", edit::isFinishing);
        assertEquals(120000, studioHospital("城西社区医院").get("price").getAsInt());
    }

    /** Each field is asked for in turn; nothing is sent until all are there. */
    @Test
    public void aHospitalWantsNameAddressAndPrice() {
        tap(openHospitals(), R.id.tv_add_hospital);
        UpdateHospitalInfoActivity add = next(UpdateHospitalInfoActivity.class);
        tap(add, R.id.tv_save);
        // Each save shows the toast of the first empty field, in the order name, address, price.
        assertEquals("请输入医院名称", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_hospital_name, "城西社区医院");
        tap(add, R.id.tv_save);
        assertEquals("请输入就医地址", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_address, "文一路5号");
        tap(add, R.id.tv_save);
        assertEquals("请输入预约金额", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The save was refused each time, so staff 2 still has only the seeded hospital.
        assertEquals(1, countHospitals());
    }

    @Test
    public void planADayAndCopyTheWeekBefore() {
        SelectHospitalActivity hospitals = openHospitals();
        RecyclerView rows = hospitals.findViewById(R.id.recyclerView);
        rows.getChildAt(0).findViewById(R.id.tv_edit_schedule).performClick();
        SchedulePlanActivity plan = next(SchedulePlanActivity.class);
        assertEquals("班表安排", text(plan, R.id.tv_title));
        RecyclerView days = plan.findViewById(R.id.recyclerView);
        LinearLayout weeks = plan.findViewById(R.id.ll_use_last_week_box);
        // The grid shows at least four weeks, and the column of copy buttons has one row for each
        // seven days; both must have loaded before cells are clicked.
        waitFor("the month", () -> days.getChildCount() >= 28 && weeks.getChildCount() == days.getChildCount() / 7);
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(Calendar.getInstance().getTime()), text(plan, R.id.tv_calendar_date));

        // the first Monday of the grid gets a morning of five bookings
        View monday = days.getChildAt(0).findViewById(R.id.tv_calendar_date);
        // Cell text is the day as MM-dd, the key schedulesOn matches against.
        String day = ((TextView) monday).getText().toString();
        monday.performClick();
        SchedulePlanDialog slots = dialog(SchedulePlanDialog.class);
        slots.findViewById(R.id.ll_add).performClick();
        RecyclerView slotRows = slots.findViewById(R.id.recyclerView);
        waitFor("the new slot", () -> slotRows.getChildCount() == 1);
        slotRows.getChildAt(0).findViewById(R.id.ll_start_at).performClick();
        // Nine rows up from the first hour lands on 09 with minute 00.
        pickHour(9);
        assertEquals("09:00", text(slotRows.getChildAt(0), R.id.tv_start_at));
        slotRows.getChildAt(0).findViewById(R.id.ll_end_at).performClick();
        pickHour(12);
        ((EditText) slotRows.getChildAt(0).findViewById(R.id.tv_num)).setText("5");
        slots.findViewById(R.id.tv_ok).performClick();
        // A complete slot closes the dialog and is sent to the server.
        assertFalse(slots.isShowing());
        waitFor("the planned day", () -> schedulesOn(day).size() == 1);
        JsonObject slot = schedulesOn(day).get(0);
        assertEquals(5, slot.get("total_count").getAsInt());
        // start_at and end_at are stored as epoch milliseconds, read back here as local hours.
        assertEquals("09:00", new SimpleDateFormat("HH:mm").format(slot.get("start_at").getAsLong()));
        assertEquals("12:00", new SimpleDateFormat("HH:mm").format(slot.get("end_at").getAsLong()));
        // A planned day turns its date text to the tv_greed colour once the grid reloads.
        waitFor("the green day", () -> ((TextView) days.getChildAt(0).findViewById(R.id.tv_calendar_date)).getCurrentTextColor()
                == plan.getResources().getColor(R.color.tv_greed));

        // the second row copies the first
        weeks.getChildAt(1).findViewById(R.id.btn_use_last_week).performClick();
        // Copy button 1 belongs to the second grid row, whose first cell is child 7, the Monday
        // one week after child 0.
        String nextMonday = ((TextView) days.getChildAt(7).findViewById(R.id.tv_calendar_date)).getText().toString();
        waitFor("the copied week", () -> schedulesOn(nextMonday).size() == 1);
        assertEquals(5, schedulesOn(nextMonday).get(0).get("total_count").getAsInt());
    }

    /** A slot needs its start, end and count; the end can't come before the start. */
    @Test
    public void aSlotWantsStartEndAndCount() {
        SelectHospitalActivity hospitals = openHospitals();
        ((RecyclerView) hospitals.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.tv_edit_schedule).performClick();
        SchedulePlanActivity plan = next(SchedulePlanActivity.class);
        RecyclerView days = plan.findViewById(R.id.recyclerView);
        waitFor("the month", () -> days.getChildCount() >= 28);
        days.getChildAt(0).findViewById(R.id.tv_calendar_date).performClick();
        SchedulePlanDialog slots = dialog(SchedulePlanDialog.class);
        slots.findViewById(R.id.ll_add).performClick();
        RecyclerView slotRows = slots.findViewById(R.id.recyclerView);
        waitFor("the new slot", () -> slotRows.getChildCount() == 1);
        // The slot is still empty, so the first missing field, the start, is asked for.
        slots.findViewById(R.id.tv_ok).performClick();
        assertEquals("请输入开始时间", ShadowToast.getTextOfLatestToast());
        slotRows.getChildAt(0).findViewById(R.id.ll_start_at).performClick();
        pickHour(14);
        slots.findViewById(R.id.tv_ok).performClick();
        assertEquals("请输入结束时间", ShadowToast.getTextOfLatestToast());
        slotRows.getChildAt(0).findViewById(R.id.ll_end_at).performClick();
        Left_Right_Dialog end = dialog(Left_Right_Dialog.class);
        // By pickHour's reckoning, nine rows up lands on 09, before the 14:00 start, so sure is
        // refused and the end stays empty.
        drag(end.findViewById(R.id.pickview_left), -9);
        end.findViewById(R.id.sure).performClick();
        assertEquals("请选择有效的结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(slotRows.getChildAt(0), R.id.tv_end_at));
        // The refused picker stays open and is closed by hand before a new pick.
        end.dismiss();
        slotRows.getChildAt(0).findViewById(R.id.ll_end_at).performClick();
        pickHour(17);
        slots.findViewById(R.id.tv_ok).performClick();
        assertEquals("请输入可挂号数", ShadowToast.getTextOfLatestToast());
        // Without a count the dialog stays open and nothing is saved.
        assertTrue(slots.isShowing());
    }

    private OutpatientPlusActivity openAppointments() {
        MainActivity main = app.signInTo("13800000002", MainActivity.class);
        // The Mine tab is opened only once the identity's hospital name has loaded and shows.
        waitFor("the identity", () -> main.findViewById(R.id.tv_hospital_name).isShown()
                && !text(main, R.id.tv_hospital_name).isEmpty());
        main.findViewById(R.id.tab3).performClick();
        // The entry exists and shows only once the tab has loaded the studio state, so both are
        // polled.
        waitFor("门诊加号", () -> main.findViewById(R.id.tv_outpatient_plus) != null && main.findViewById(R.id.tv_outpatient_plus).isShown());
        tap(main, R.id.tv_outpatient_plus);
        OutpatientPlusActivity list = next(OutpatientPlusActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The seed holds three appointments; waiting for all three rows keeps row indexes stable
        // for the caller.
        waitFor("the appointments", () -> rows.getChildCount() == 3);
        return list;
    }

    private SelectHospitalActivity openHospitals() {
        OutpatientPlusActivity list = openAppointments();
        tap(list, R.id.tv_right);
        SelectHospitalActivity hospitals = next(SelectHospitalActivity.class);
        RecyclerView rows = hospitals.findViewById(R.id.recyclerView);
        // One row: the seeded hospital.
        waitFor("the hospitals", () -> rows.getChildCount() == 1);
        return hospitals;
    }

    /** Picks an hour (minute 00) in the time picker that shows, as a finger would. */
    private static void pickHour(int hour) {
        Left_Right_Dialog picker = dialog(Left_Right_Dialog.class);
        // A negative row count drags up, to later hours, counted from the first.
        drag(picker.findViewById(R.id.pickview_left), -hour);
        picker.findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a picker by whole rows (negative: up, to later rows), slowly enough that it stops where let go. */
    private static void drag(View picker, int rows) {
        int cell;
        try {
            // The picker's row height is read reflectively from a public cellHeight field; a
            // picker without it fails the test with an AssertionError.
            cell = picker.getClass().getField("cellHeight").getInt(picker);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        long down = SystemClock.uptimeMillis();
        float y = 600;
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, y, 0));
        // Ten moves of a tenth of the distance, 20 ms apart: with rows -9 and a cell of 60 px each
        // step is -54 px, taking y from 600 to 60.
        for (int i = 1; i <= 10; i++) {
            y += rows * cell / 10f;
            picker.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, 50, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Holding still for a second before lifting leaves almost no speed, so no fling carries
        // the picker past the released row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down + 1300, MotionEvent.ACTION_UP, 50, y, 0));
        // Lets the picker settle on the nearest row before sure is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    /** The date n days from today as the appointments show it. */
    private static String day(int n) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls the month and year over, so a date near a month's end still matches
        // the list.
        c.add(Calendar.DAY_OF_MONTH, n);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private JsonObject appointment(int id) {
        // Searches the backend's stored appointments by id and fails the test if none matches.
        for (JsonObject a : app.backend.collection("appointments")) {
            if (a.get("id").getAsInt() == id) {
                return a;
            }
        }
        throw new AssertionError("no appointment " + id);
    }

    private JsonObject studioHospital(String name) {
        for (JsonObject h : app.backend.collection("studio_hospitals")) {
            if (name.equals(h.get("name").getAsString())) {
                return h;
            }
        }
        throw new AssertionError("no hospital " + name);
    }

    private int countHospitals() {
        int n = 0;
        for (JsonObject h : app.backend.collection("studio_hospitals")) {
            // Counts only staff 2's hospitals, so rows of other staff never change the total.
            n += h.get("staff_id").getAsInt() == 2 ? 1 : 0;
        }
        return n;
    }

    /** 李华's stored slots on a day the grid shows as MM-dd (read again if the server changes them meanwhile). */
    private List<JsonObject> schedulesOn(String monthDay) {
        while (true) {
            try {
                List<JsonObject> found = new ArrayList<>();
                // Only studio hospital 2 is searched; the year is not compared, just month and
                // day.
                for (JsonObject s : app.backend.collection("schedules")) {
                    if (s.get("studio_hospital_id").getAsInt() == 2
                            && new SimpleDateFormat("MM-dd").format(s.get("start_at").getAsLong()).equals(monthDay)) {
                        found.add(s);
                    }
                }
                return found;
            } catch (ConcurrentModificationException e) {
                Thread.yield();
            }
        }
    }

    /** Hands a finished screen's result back to the screen that asked for it. */
    private static void answer(Activity caller, ShadowActivity.IntentForResult asked, Activity callee) {
        assertTrue(callee.isFinishing());
        // Feeds the callee's result code and intent to the caller as if the callee had returned,
        // then idles so the caller's refresh runs.
        shadowOf(caller).receiveResult(asked.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String words) {
        ((EditText) activity.findViewById(id)).setText(words);
    }

    /** Taps a view, then lets the main looper run. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted, so toasts and started screens are in place when
        // the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Dialog> T dialog(Class<T> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is of the wanted type and showing, and names the dialog
        // found in the message.
        assertTrue("a " + type.getSimpleName() + " shows, not " + dialog, type.isInstance(dialog) && dialog.isShowing());
        return type.cast(dialog);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
