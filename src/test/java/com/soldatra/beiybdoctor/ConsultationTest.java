/*
 * Robolectric tests that drive the consultation screens the way a user would: each test signs in
 * through AppRun, taps views, waits on conditions with AppRun.waitFor, and then checks both the
 * views and the records held in app.backend. Screens started by the app are picked up with
 * AppRun.next. When a screen was started for a result, the test captures the request intent and
 * hands the result back with receiveResult, because the test, not Robolectric, carries results
 * between screens. Video calls are placed, answered, refused and hung up through NetEaseServer,
 * and the test reads each call's extension message back as JSON. Before each test the EventBus
 * singleton is cleared and a new AppRun is built; after each test the AppRun is stopped. The field
 * main is only set by consultations(), so a test that reads it must have opened its screen that
 * way.
 */
package com.soldatra.beiybdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NetEaseServer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.soldatra.beiybdoctor.activity.ChatVideoActivity;
import com.soldatra.beiybdoctor.activity.ConsultationDetailActivity;
import com.soldatra.beiybdoctor.activity.ConsultationListActivity;
import com.soldatra.beiybdoctor.activity.ConsultationMessageActivity;
import com.soldatra.beiybdoctor.activity.ConsultationPatientListActivity;
import com.soldatra.beiybdoctor.activity.CreateConsultationActivity;
import com.soldatra.beiybdoctor.activity.DoctorConsultationActivity;
import com.soldatra.beiybdoctor.activity.EditActivity;
import com.soldatra.beiybdoctor.activity.OperatorConsultationActivity;
import com.soldatra.beiybdoctor.activity.PatientActivity;
import com.soldatra.beiybdoctor.activity.PatientMessageActivity;
import com.soldatra.beiybdoctor.activity.ServeTimeActivity;
import com.soldatra.beiybdoctor.activity.VideoCallNostartActivity;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.dialog.HuiZhenDialog;
import com.soldatra.beiybdoctor.dialog.Ok_Cancel_Dialog;
import com.soldatra.beiybdoctor.dialog.Start_Consultation_Dialog;
import com.soldatra.beiybdoctor.dialog.Video_Notice_Dialog;
import com.soldatra.beiybdoctor.dialog.picker.Left_Middle_Right_Dialog;
import com.soldatra.beiybdoctor.dialog.picker.Left_Right_Dialog;
import com.soldatra.beiybdoctor.fragment.ConsultationFragment;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;
import com.soldatra.beiybdoctor.rxbus.ConsultationListEvent;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.utils.RxBus;
import com.soldatra.beiybdoctor.view.PickerViewLeft;
import com.yhao.floatwindow.FloatWindow;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Consultations between doctors (会诊): the lists by status, a new free consultation, the record
 * and its statuses, arranging one, the notices, the video call and the patient's consultations;
 * each from the launcher and sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultationTest {
    /**
     * Sign-in phones passed to app.signInTo. The role each one signs in as decides which tabs,
     * buttons and arrangement fields the consultation screens show.
     */
    private static final String DOCTOR = "13800000002";   // 李华, doctor at the centre (1)
    private static final String OPERATOR = "13800000004"; // 赵强, operator at the sub-centre (2)
    private static final String SUB_DOCTOR = "13800000011"; // 孙磊, doctor at the sub-centre (2)

    /**
     * A new AppRun is built for every test in setUp and stopped in tearDown, so no backend state
     * or sign-in carries from one test to the next.
     */
    private AppRun app;
    /** The main screen that consultations() signed in to. */
    private MainActivity main;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // screens of earlier tests are never destroyed: a fresh event bus keeps them from
        // answering this test's events
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // The field is private, so setAccessible is needed before it can be written. Once it is
        // null, the next EventBus.getDefault() builds a new bus, and subscribers registered on the
        // old one no longer receive anything.
        bus.set(null, null);
        app = new AppRun();
    }

    @After
    public void tearDown() {
        // JUnit runs this even when the test failed, so the AppRun of a failed test is still
        // stopped before the next test builds its own.
        app.stop();
    }

    /**
     * Each of the four tab buttons (relative_one to relative_fore) brings up a list holding
     * exactly one seeded consultation. The rows' fields differ by status: arrange, confirm, to be
     * held, ended.
     */
    @Test
    public void consultationsAreListedByStatus() {
        OperatorConsultationActivity list = consultations(OPERATOR);
        assertEquals("会诊", text(list, R.id.tv_title));
        assertEquals("创建免费会诊", text(list, R.id.tv_right));

        // to arrange: the patient's names and phone instead of the doctors, no time
        View row = onlyRow(shownList(list), "HZ00000001");
        assertEquals("妻子：林小红", text(row, R.id.tv_order_hz_doctor));
        assertEquals("丈夫：张伟", text(row, R.id.tv_order_pz_doctor));
        assertEquals("手机：13900000001", text(row, R.id.tv_order_phone));
        assertEquals(View.GONE, row.findViewById(R.id.tv_order_time).getVisibility());
        assertEquals("会诊类型：远程会诊", text(row, R.id.tv_order_level));

        // The second tab holds the consultation that waits for the doctors' confirmation. Its rows
        // name both doctors and both hospitals, and the patient's phone line is gone.
        tap(list.findViewById(R.id.relative_two_layout));
        row = onlyRow(shownList(list), "HZ00000003");
        assertEquals("会诊医生：张明", text(row, R.id.tv_order_hz_doctor));
        assertEquals("陪诊医生：孙磊", text(row, R.id.tv_order_pz_doctor));
        assertEquals("分中心医院：东区分中心", text(row, R.id.tv_order_union_center_hospital));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_order_center_hospital).getVisibility());
        assertEquals("中心医院：中心医院生殖医学中心", text(row, R.id.tv_order_center_hospital));
        assertEquals(View.GONE, row.findViewById(R.id.tv_order_phone).getVisibility());
        // view_confirm is the marker of the selected tab, while the first tab's marker is
        // INVISIBLE rather than GONE, so it keeps its space in the layout.
        assertEquals(View.VISIBLE, list.findViewById(R.id.view_confirm).getVisibility());
        assertEquals(View.INVISIBLE, list.findViewById(R.id.line_arrange).getVisibility());

        tap(list.findViewById(R.id.relative_three_layout));
        row = onlyRow(shownList(list), "HZ00000002");
        assertEquals("订单状态：待会诊", text(row, R.id.tv_order_state));
        assertEquals("会诊医生：李华", text(row, R.id.tv_order_hz_doctor));
        // The time must be a four-digit year, then two-digit month, day, hour and minute, in the
        // yyyy-MM-dd HH:mm shape.
        assertTrue(text(row, R.id.tv_order_time).matches("会诊时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        tap(list.findViewById(R.id.relative_fore_layout));
        row = onlyRow(shownList(list), "HZ00000004");
        assertEquals("订单状态：已结束", text(row, R.id.tv_order_state));

        // back on the first tab, its list is the one kept from before
        tap(list.findViewById(R.id.relative_one_layout));
        // onlyRow waits until the list holds exactly one row with this number, so a first tab that
        // reloaded to something else would fail here.
        onlyRow(shownList(list), "HZ00000001");
    }

    /**
     * The operator creates a free consultation through the patient picker. The created record is
     * checked in the backend, and it then appears at the top of the arrange tab.
     */
    @Test
    public void operatorCreatesAFreeConsultation() {
        OperatorConsultationActivity list = consultations(OPERATOR);
        onlyRow(shownList(list), "HZ00000001");
        tap(list.findViewById(R.id.tv_right));
        // The request intent is kept so the picker's result can be handed back to the list later
        // with receiveResult.
        Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
        PatientActivity picker = AppRun.next(PatientActivity.class);
        assertEquals("选择患者", text(picker, R.id.tv_title));

        // 马云霞 has consultations, but none still to arrange
        tap(patientRow(picker, "马云霞"));
        AppRun.waitFor("the picker to close", picker::isFinishing);
        assertEquals("免费会诊单创建成功", ShadowToast.getTextOfLatestToast());
        // The newest record in the consultations collection is taken to be the one just created.
        JsonObject created = last(app.backend.collection("consultations"));
        // The record should name the picked patient as patient 3, have the status readying (to
        // arrange), and carry staff 4 for the signed-in operator.
        assertEquals(3, created.get("patient_id").getAsInt());
        assertEquals("readying", created.get("status").getAsString());
        assertEquals(4, created.get("staff_id").getAsInt());
        // The picker's result code and intent are delivered to the list by hand. Only then can the
        // list be expected to add the new consultation.
        shadowOf(list).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        String number = created.get("number").getAsString();
        ListView arrange = shownList(list);
        // The arrange tab goes from one row to two, and the new record's number must be on the
        // first row, so new consultations are expected to be added on top.
        AppRun.waitFor("the new consultation on top", () -> arrange.getChildCount() == 2
                && ("会诊单号：" + number).equals(text(arrange.getChildAt(0), R.id.tv_order_number)));
        assertEquals("妻子：马云霞", text(arrange.getChildAt(0), R.id.tv_order_hz_doctor));
    }

    /**
     * A patient who already has a consultation to arrange triggers an Ok_Cancel_Dialog. Cancel
     * leaves the backend unchanged, and Ok creates a second consultation for the same patient.
     */
    @Test
    public void aPatientWithAConsultationToArrangeIsAskedBeforeAnother() {
        OperatorConsultationActivity list = consultations(OPERATOR);
        tap(list.findViewById(R.id.tv_right));
        PatientActivity picker = AppRun.next(PatientActivity.class);
        // The count is taken before anything is tapped, so the later comparisons show whether
        // exactly zero or one record was added.
        int before = app.backend.collection("consultations").size();

        // 林小红's first consultation is still to arrange: going back to look creates nothing
        tap(patientRow(picker, "林小红"));
        Dialog ask = waitDialog(Ok_Cancel_Dialog.class);
        assertEquals("林小红 (♀) / 张伟 (♂)\n已经存在一个待安排时间的订单", text(ask.findViewById(R.id.tv_name)));
        // Cancelling the dialog also finishes the picker, which the next assertion checks.
        tap(ask.findViewById(R.id.btn_cancel));
        assertTrue(picker.isFinishing());
        // 300 ms of looper time lets any request that cancelling might have sent finish before the
        // count is compared.
        idle(300);
        assertEquals(before, app.backend.collection("consultations").size());

        // asked again, the doctor goes on and a second one is made
        tap(list.findViewById(R.id.tv_right));
        PatientActivity again = AppRun.next(PatientActivity.class);
        tap(patientRow(again, "林小红"));
        Dialog second = waitDialog(Ok_Cancel_Dialog.class);
        // A new dialog instance is expected, which rules out the waitDialog call simply finding
        // the dismissed first dialog again.
        assertTrue(second != ask);
        tap(second.findViewById(R.id.btn_ok));
        AppRun.waitFor("the picker to close", again::isFinishing);
        assertEquals(before + 1, app.backend.collection("consultations").size());
        // The second consultation belongs to patient 1, the same patient whose earlier one is
        // still to arrange.
        assertEquals(1, last(app.backend.collection("consultations")).get("patient_id").getAsInt());
    }

    /**
     * Signed in as the sub-centre doctor, the test confirms the arrangement of consultation 3.
     * After a cancelled try, the status moves from confirm to readied. It then edits the result
     * text of the ended consultation 4.
     */
    @Test
    public void doctorConfirmsTheArrangementAndEditsTheRecord() {
        OperatorConsultationActivity list = consultations(SUB_DOCTOR);
        tap(list.findViewById(R.id.relative_two_layout));
        ListView confirmTab = shownList(list);
        // Only the linear_item_layout inside the row is clickable, so the tap goes to it and not
        // to the row itself.
        tap(onlyRow(confirmTab, "HZ00000003").findViewById(R.id.linear_item_layout));

        ConsultationDetailActivity detail = AppRun.next(ConsultationDetailActivity.class);
        assertEquals("会诊详情", text(detail, R.id.tv_title));
        AppRun.waitFor("the record", () -> text(detail, R.id.tv_order_number).equals("会诊单号：HZ00000003"));
        assertEquals("会诊医生：张明", text(detail, R.id.tv_order_hz_doctor));
        assertEquals("妻子：马云霞", text(detail, R.id.tv_wife_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_confirm_arrange).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_start_arrange).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.linear_edit_layout).getVisibility());

        // a confirmation put away changes nothing; given, the consultation is to be held
        tap(detail.findViewById(R.id.tv_confirm_arrange));
        Dialog confirm = waitDialog(HuiZhenDialog.class);
        tap(confirm.findViewById(R.id.tv_cancel));
        idle(300);
        // After a cancel the backend record must still be in the confirm status.
        assertEquals("confirm", consultation(3).get("status").getAsString());
        tap(detail.findViewById(R.id.tv_confirm_arrange));
        Dialog again = waitDialog(HuiZhenDialog.class);
        assertTrue(again != confirm);
        tap(again.findViewById(R.id.tv_ok));
        AppRun.waitFor("the consultation to be held", () -> detail.findViewById(R.id.ll_dai_hui_zheng).getVisibility() == View.VISIBLE);
        // Confirming moves the record to readied, which the screen shows as to be held.
        assertEquals("readied", consultation(3).get("status").getAsString());
        assertEquals("待会诊", text(detail, R.id.tv_order_status));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_confirm_arrange).getVisibility());
        // the list behind heard of it: nothing is left to confirm
        View confirmPage = (View) confirmTab.getParent().getParent();
        AppRun.waitFor("the confirm tab emptied", () -> confirmPage.findViewById(R.id.relative_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, confirmPage.findViewById(R.id.swipeRefresh).getVisibility());
        // The back arrow finishes the detail screen, which leaves the list screen on top for the
        // ended tab.
        tap(detail.findViewById(R.id.iv_back));
        assertTrue(detail.isFinishing());

        // an ended consultation: its result is edited
        tap(list.findViewById(R.id.relative_fore_layout));
        tap(onlyRow(shownList(list), "HZ00000004").findViewById(R.id.linear_item_layout));
        ConsultationDetailActivity ended = AppRun.next(ConsultationDetailActivity.class);
        AppRun.waitFor("the result", () -> text(ended, R.id.tv_description).equals("建议继续当前方案，两周后复查。"));
        assertEquals(View.VISIBLE, ended.findViewById(R.id.linear_edit_layout).getVisibility());
        tap(ended.findViewById(R.id.tv_alter_hui_zheng_jilu));
        // The edit screen is started for a result. Its request is kept so the saved text can be
        // delivered back to the detail screen.
        Intent request = shadowOf(ended).getNextStartedActivityForResult().intent;
        EditActivity edit = AppRun.next(EditActivity.class);
        assertEquals("会诊结果", text(edit, R.id.tv_title));
        EditText box = edit.findViewById(R.id.et_content);
        assertEquals("建议继续当前方案，两周后复查。", box.getText().toString());
        // Replacing the box's text before tapping save is what decides the value that should reach
        // the backend.
        box.setText("一周后复查激素六项。");
        tap(edit.findViewById(R.id.tv_save));
        // Without this hand-off the detail screen never learns of the new text, and the backend
        // record would not be expected to change.
        shadowOf(ended).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The backend record's description changes only after the result has been delivered, so
        // the test waits for it and does not check at once.
        AppRun.waitFor("the result kept", () -> "一周后复查激素六项。".equals(consultation(4).get("description").getAsString()));
        assertEquals("一周后复查激素六项。", text(ended, R.id.tv_description));
    }

    /**
     * The operator arranges consultation 1. Submit is tried at each step to check the validation
     * toasts in order: consulting doctor, then date, then a time in the past. The arrangement is
     * finally sent with a date one year ahead.
     */
    @Test
    public void operatorArrangesAConsultation() {
        OperatorConsultationActivity list = consultations(OPERATOR);
        tap(onlyRow(shownList(list), "HZ00000001").findViewById(R.id.linear_item_layout));
        ConsultationDetailActivity detail = AppRun.next(ConsultationDetailActivity.class);
        AppRun.waitFor("the record", () -> text(detail, R.id.tv_order_number).equals("会诊单号：HZ00000001"));
        assertEquals("待安排", text(detail, R.id.tv_order_status));
        tap(detail.findViewById(R.id.tv_start_arrange));
        Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
        CreateConsultationActivity arrange = AppRun.next(CreateConsultationActivity.class);

        // Nothing has been picked yet, so the first check, for a consulting doctor, is the one
        // that fails.
        tap(arrange.findViewById(R.id.tv_submit));
        assertEquals("请选择会诊医生", ShadowToast.getTextOfLatestToast());

        // the consulting doctor from the centre, the accompanying one from the sub-centre
        tap(arrange.findViewById(R.id.linear_hzys_layout));
        // The popup for the consulting doctor offers exactly two doctors, and one is picked. The
        // offered names are returned so their order can be compared.
        assertEquals(List.of("张明", "李华"), pickDoctor("李华"));
        assertEquals("李华", text(arrange, R.id.tv_hzys));
        tap(arrange.findViewById(R.id.linear_pzys_layout));
        assertEquals(List.of("张明", "孙磊"), pickDoctor("孙磊"));
        // With both doctors chosen, the next check that fails is the one for a missing date.
        tap(arrange.findViewById(R.id.tv_submit));
        assertEquals("请选择会诊日期", ShadowToast.getTextOfLatestToast());

        // today at 00:00 has gone by
        tap(arrange.findViewById(R.id.linear_hzrq_layout));
        // Confirming the date dialog without moving a wheel takes its starting value, which the
        // test treats as today.
        Dialog date = waitDialog(Left_Middle_Right_Dialog.class);
        tap(date.findViewById(R.id.sure));
        tap(arrange.findViewById(R.id.linear_hzsj_layout));
        Dialog time = waitDialog(Left_Right_Dialog.class);
        // The time dialog confirmed without moving starts at 00:00, and today at midnight is
        // already past, so the next submit is refused.
        tap(time.findViewById(R.id.sure));
        assertEquals("00:00", text(arrange, R.id.tv_hzsj));
        tap(arrange.findViewById(R.id.tv_submit));
        assertEquals("时间已过期，请重新选择", ShadowToast.getTextOfLatestToast());

        // the same day next year
        tap(arrange.findViewById(R.id.linear_hzrq_layout));
        // Dragging the left wheel up by one cell height moves it one step, from this year to the
        // next. The month and day wheels stay put.
        drag(date.findViewById(R.id.pickview_left), -((PickerViewLeft) date.findViewById(R.id.pickview_left)).cellHeight);
        tap(date.findViewById(R.id.sure));
        // The expected date is built in the default time zone with Calendar.add, the same way the
        // date the screen shows is expected to be formatted.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, 1);
        String next = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        assertEquals(next, text(arrange, R.id.tv_hzrq));
        tap(arrange.findViewById(R.id.tv_submit));
        // A successful submit finishes the arrangement screen. That is the signal that the request
        // went through.
        AppRun.waitFor("the arrangement sent", arrange::isFinishing);
        // The arrangement screen's result is passed back to the detail screen, which then reloads
        // the record.
        shadowOf(detail).receiveResult(request, shadowOf(arrange).getResultCode(), shadowOf(arrange).getResultIntent());

        // sent as to be held, the record then waits for the doctors' confirmation
        AppRun.waitFor("the record to confirm", () -> detail.findViewById(R.id.tv_confirm_arrange).getVisibility() == View.VISIBLE);
        JsonObject c = consultation(1);
        // Sending an arrangement moves the record from readying to confirm, so the confirm button
        // appears on the detail screen.
        assertEquals("confirm", c.get("status").getAsString());
        assertEquals(2, c.get("consult_doctor_id").getAsInt());
        assertEquals(11, c.get("accompany_doctor_id").getAsInt());
        // consulted_at is stored as epoch milliseconds. Formatting it in the default zone must
        // give back the picked date at 00:00.
        assertEquals(next + " 00:00", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.get("consulted_at").getAsLong()));
        assertEquals("会诊医生：李华", text(detail, R.id.tv_order_hz_doctor));
        assertEquals("陪诊医生：孙磊", text(detail, R.id.tv_order_pz_doctor));
        assertEquals("会诊时间：" + next + " 00:00", text(detail, R.id.tv_order_time));
        // Each doctor gets a different kind of notice: staff 2 a notice of the arrangement, staff
        // 11 a request to confirm it.
        assertTrue(messageTitles(2).contains("会诊安排提醒"));
        assertTrue(messageTitles(11).contains("会诊确认提醒"));
    }

    /**
     * When a centre doctor opens the arrangement, their own name is already filled in as the
     * consulting doctor. Only the accompanying doctor must be picked.
     */
    @Test
    public void aDoctorArrangingFillsTheirOwnSide() {
        OperatorConsultationActivity list = consultations(DOCTOR);
        tap(onlyRow(shownList(list), "HZ00000001").findViewById(R.id.linear_item_layout));
        ConsultationDetailActivity detail = AppRun.next(ConsultationDetailActivity.class);
        AppRun.waitFor("the record", () -> text(detail, R.id.tv_order_number).equals("会诊单号：HZ00000001"));
        // the status label leads to the arrangement too
        tap(detail.findViewById(R.id.tv_order_status));
        CreateConsultationActivity arrange = AppRun.next(CreateConsultationActivity.class);
        // a doctor of the centre is the consulting doctor; the sub-centre's doctor is left to pick
        assertEquals("李华", text(arrange, R.id.tv_hzys));
        assertEquals("请选择", text(arrange, R.id.tv_pzys));
        tap(arrange.findViewById(R.id.tv_submit));
        // The consulting doctor is already set, so the first check that fails is the one for the
        // accompanying doctor.
        assertEquals("请选择陪诊医生", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The main screen's message list shows two categories, and the second one is the consultation
     * notices. Its single notice opens consultation 2, and the title bar's right button opens the
     * consultation lists.
     */
    @Test
    public void noticesListTheConsultationsAndOpenThem() {
        MainActivity main = app.signInTo(DOCTOR, MainActivity.class);
        ListView categories = main.findViewById(R.id.mylistView);
        // The second category row is used only once both rows have been drawn. Reading it earlier
        // could return the wrong row or none at all.
        AppRun.waitFor("the message categories", () -> categories.getChildCount() == 2);
        View consult = categories.getChildAt(1);
        assertEquals("会诊通知", text(consult, R.id.tv_title));
        tap(consult.findViewById(R.id.linear_item_layout));

        ConsultationMessageActivity notices = AppRun.next(ConsultationMessageActivity.class);
        assertEquals("会诊通知", text(notices, R.id.tv_title));
        ListView list = notices.findViewById(R.id.listView);
        AppRun.waitFor("the notices", () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("会诊安排提醒", text(row, R.id.tv_title));
        assertEquals("会诊用户：马云霞", text(row, R.id.tv_one));
        assertEquals("会诊医生：李华", text(row, R.id.tv_two));
        assertEquals("陪诊医生：孙磊", text(row, R.id.tv_three));
        assertTrue(text(row, R.id.tv_four).startsWith("会诊时间："));
        tap(row.findViewById(R.id.linear_item_layout));
        ConsultationDetailActivity detail = AppRun.next(ConsultationDetailActivity.class);
        AppRun.waitFor("the record", () -> text(detail, R.id.tv_order_number).equals("会诊单号：HZ00000002"));

        // tv_right on the notice list leads to OperatorConsultationActivity, the same screen the
        // home tile opens.
        tap(notices.findViewById(R.id.tv_right));
        AppRun.next(OperatorConsultationActivity.class);
    }

    /**
     * The doctor starts a video consultation for consultation 2. The app first asks for the
     * overlay permission, then offers whom to call; the callee answers, the status becomes
     * connect, and the doctor hangs up. Reopened from its notice, the consultation is ended, which
     * sets the status to end.
     */
    @Test
    public void doctorHoldsAVideoConsultationAndEndsIt() {
        OperatorConsultationActivity list = consultations(DOCTOR);
        tap(list.findViewById(R.id.relative_three_layout));
        tap(onlyRow(shownList(list), "HZ00000002").findViewById(R.id.linear_item_layout));
        ConsultationDetailActivity detail = AppRun.next(ConsultationDetailActivity.class);
        AppRun.waitFor("the record", () -> text(detail, R.id.tv_order_number).equals("会诊单号：HZ00000002"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_dai_hui_zheng).getVisibility());

        // the call needs the floating window: the system's page grants it
        tap(detail.findViewById(R.id.tv_start_consultation));
        // Without the overlay permission, the start button opens the system's overlay-permission
        // screen for a result before anything else.
        ShadowActivity.IntentForResult overlay = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        // Permission is granted before the result comes back, and RESULT_CANCELED is returned. The
        // flow must go on to the dialog anyway, so the screen is expected to check the permission
        // itself and not the result code.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(detail).receiveResult(overlay.intent, Activity.RESULT_CANCELED, null);

        Dialog whom = waitDialog(Start_Consultation_Dialog.class);
        assertEquals("呼叫 “孙磊” 医生", text(whom.findViewById(R.id.tv_doctor_name)));
        assertEquals("呼叫 “东区分中心” 服务站", text(whom.findViewById(R.id.tv_hospital_name)));
        // Tapping the doctor's row picks the doctor as the callee and closes the dialog.
        tap(whom.findViewById(R.id.relative_doctor_layout));
        assertFalse(whom.isShowing());

        ChatVideoActivity call = AppRun.next(ChatVideoActivity.class);
        assertEquals("孙磊", text(call, R.id.tv_hospital));
        assertEquals("正在等待对方接受邀请...", text(call, R.id.tv_tips));
        assertEquals(View.VISIBLE, call.findViewById(R.id.tv_call_cancel).getVisibility());
        // A current chat id of 0 means no call has been placed yet, so a non-zero id shows the
        // outgoing call exists.
        AppRun.waitFor("the call placed", () -> AVChatManager.getInstance().getCurrentChatId() != 0);
        long chatId = AVChatManager.getInstance().getCurrentChatId();
        JSONObject extra = callExtra(chatId);
        // The extension carries the consultation id 2, the patient id 3 and the caller's name.
        // toHospital is false because a doctor was called, not a service station.
        assertEquals("2", extra.optString("orderId"));
        assertEquals("3", extra.optString("staffId"));
        assertEquals("李华", extra.optString("fromUserName"));
        assertFalse(extra.optBoolean("toHospital"));

        // 孙磊 answers: the two are connected and the consultation is under way
        NetEaseServer.answer(chatId, AVChatEventType.CALLEE_ACK_AGREE);
        AppRun.waitFor("the call going", () -> call.findViewById(R.id.linear_going_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, call.findViewById(R.id.linear_hospital_layout).getVisibility());
        assertEquals(View.VISIBLE, call.findViewById(R.id.tv_time).getVisibility());
        // Being connected is written to the backend as the connect status, which the test waits
        // for before hanging up.
        AppRun.waitFor("the consultation connected", () -> "connect".equals(consultation(2).get("status").getAsString()));

        // The hang-up button must both finish the call screen and end the call on NetEaseServer's
        // side.
        tap(call.findViewById(R.id.tv_going_abord));
        AppRun.waitFor("the call closed", call::isFinishing);
        assertTrue(NetEaseServer.isCallOver(chatId));

        // the notice of the consultation opens it as connected: the doctor ends it
        tap(detail.findViewById(R.id.iv_back));
        // Backing out of the list returns to the main screen kept in the field main by
        // consultations().
        tap(list.findViewById(R.id.iv_back));
        ListView categories = main.findViewById(R.id.mylistView);
        AppRun.waitFor("the message categories", () -> categories.getChildCount() == 2);
        tap(categories.getChildAt(1).findViewById(R.id.linear_item_layout));
        ConsultationMessageActivity notices = AppRun.next(ConsultationMessageActivity.class);
        ListView rows = notices.findViewById(R.id.listView);
        AppRun.waitFor("the notices", () -> rows.getChildCount() == 1);
        tap(rows.getChildAt(0).findViewById(R.id.linear_item_layout));
        ConsultationDetailActivity connected = AppRun.next(ConsultationDetailActivity.class);
        // In the connect status the detail screen shows the layout for a consultation under way,
        // whose button ends the consultation.
        AppRun.waitFor("the consultation under way", () -> connected.findViewById(R.id.ll_yi_jie_tong_zheng).getVisibility() == View.VISIBLE);
        assertEquals("已接通", text(connected, R.id.tv_order_status));
        assertEquals("暂无记录", text(connected, R.id.tv_description));
        tap(connected.findViewById(R.id.tv_wan_cheng_huizheng));
        // Ending the consultation brings up the edit-result link, and the record becomes end.
        AppRun.waitFor("the consultation ended", () -> connected.findViewById(R.id.tv_alter_hui_zheng_jilu).getVisibility() == View.VISIBLE);
        assertEquals("end", consultation(2).get("status").getAsString());
        assertEquals("已结束", text(connected, R.id.tv_order_status));
    }

    /**
     * The sub-centre doctor receives a video call carrying a consultation extension and answers
     * it. A second video call that comes in meanwhile is refused without touching the first. The
     * record opens beside the call, and the call screen closes with a toast when the caller hangs
     * up.
     */
    @Test
    public void incomingVideoConsultationIsAnsweredAndEndsWhenTheCallerHangsUp() {
        MainActivity main = app.signInTo(SUB_DOCTOR, MainActivity.class);
        // The overlay permission is granted first, so answering needs no trip to the system
        // settings.
        ShadowSettings.setCanDrawOverlays(true);
        // The extension message is built with HomeTools.getVideoJson so that it has the shape the
        // call screen reads. Its values are the fixed ones the later assertions expect.
        String extra = HomeTools.getVideoJson("2", "3", "3", true, "2", "1", "李华", "中心医院生殖医学中心",
                "11", "孙磊", false, "consultation");
        // The ringing call comes from the account staff2 and carries the extension. Its chat id is
        // kept to check and hang up this call later.
        AVChatData ringing = NetEaseServer.call("staff2", AVChatType.VIDEO, extra);

        ChatVideoActivity call = AppRun.next(ChatVideoActivity.class);
        assertEquals("李华", text(call, R.id.tv_hospital));
        assertEquals("邀请您进行会诊...", text(call, R.id.tv_tips));
        assertEquals(View.VISIBLE, call.findViewById(R.id.linear_receive_layout).getVisibility());
        assertEquals(View.GONE, call.findViewById(R.id.tv_call_cancel).getVisibility());

        tap(call.findViewById(R.id.tv_receive_agree));
        AppRun.waitFor("the call going", () -> call.findViewById(R.id.linear_going_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, call.findViewById(R.id.linear_receive_layout).getVisibility());
        // the caller fills the screen, the doctor's own picture is in the small window
        ViewGroup large = call.findViewById(R.id.linear_large_layout);
        // The remote picture is added to the large layout as an AVChatSurfaceViewRenderer once
        // video flows, so the test waits for exactly one child.
        AppRun.waitFor("the caller's picture", () -> large.getChildCount() == 1);
        assertTrue(large.getChildAt(0) instanceof AVChatSurfaceViewRenderer);
        // The doctor's own picture is shown in a floating window tagged chat_small_window, which
        // is why the overlay permission was needed.
        assertTrue(FloatWindow.get("chat_small_window").isShowing());
        assertEquals(View.VISIBLE, call.findViewById(R.id.iv_small_screen).getVisibility());
        AppRun.waitFor("the consultation connected", () -> "connect".equals(consultation(2).get("status").getAsString()));

        // a second call meanwhile is told the line is busy
        AVChatData second = NetEaseServer.call("hospital_1", AVChatType.VIDEO, null);
        AppRun.waitFor("the second call refused", () -> NetEaseServer.isCallOver(second.getChatId()));
        // Refusing the busy call sends exactly one control command, with the byte value 9, and
        // nothing else.
        assertEquals(List.of((byte) 9), NetEaseServer.controlCommands(second.getChatId()));
        // The connected call must still be open after the second call is refused.
        assertFalse(NetEaseServer.isCallOver(ringing.getChatId()));

        // the patient's record opens beside the call
        tap(call.findViewById(R.id.tv_health_record));
        // The record screen is started plainly, not for a result, so getNextStartedActivity is the
        // one that finds it.
        Intent record = shadowOf(call).getNextStartedActivity();
        assertEquals(PatientMessageActivity.class.getName(), record.getComponent().getClassName());
        // The patient id from the extension (3) is passed on, along with a video flag so the
        // record screen knows it was opened from a call.
        assertEquals("3", record.getStringExtra("id"));
        assertTrue(record.getBooleanExtra("video", false));

        NetEaseServer.hangUp(ringing.getChatId());
        AppRun.waitFor("the call closed", call::isFinishing);
        assertEquals("视频通话已结束", ShadowToast.getTextOfLatestToast());
        // Only the call screen closes when the caller hangs up. The main screen underneath stays.
        assertFalse(main.isFinishing());
    }

    /**
     * A refused call to the service station leaves the consultation in readied. A call to the
     * doctor that is given up is closed on both ends. An audio call to the doctor is refused with
     * the same busy command as a second video call.
     */
    @Test
    public void callsRefusedGivenUpOrOfAudioEndAtOnce() {
        OperatorConsultationActivity list = consultations(DOCTOR);
        ShadowSettings.setCanDrawOverlays(true);
        tap(list.findViewById(R.id.relative_three_layout));
        tap(onlyRow(shownList(list), "HZ00000002").findViewById(R.id.linear_item_layout));
        ConsultationDetailActivity detail = AppRun.next(ConsultationDetailActivity.class);
        AppRun.waitFor("the record", () -> text(detail, R.id.tv_order_number).equals("会诊单号：HZ00000002"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_dai_hui_zheng).getVisibility());

        // the service station of the other hospital is called, and says no
        tap(detail.findViewById(R.id.tv_start_consultation));
        // relative_center_layout is the service-station choice, and the call screen then shows the
        // hospital's name instead of a doctor's.
        tap(waitDialog(Start_Consultation_Dialog.class).findViewById(R.id.relative_center_layout));
        ChatVideoActivity call = AppRun.next(ChatVideoActivity.class);
        assertEquals("东区分中心", text(call, R.id.tv_hospital));
        AppRun.waitFor("the call placed", () -> AVChatManager.getInstance().getCurrentChatId() != 0);
        long chatId = AVChatManager.getInstance().getCurrentChatId();
        assertTrue(callExtra(chatId).optBoolean("toHospital"));
        NetEaseServer.answer(chatId, AVChatEventType.CALLEE_ACK_REJECT);
        AppRun.waitFor("the call closed", call::isFinishing);
        assertEquals("对方已拒绝", ShadowToast.getTextOfLatestToast());
        // A refused call never reaches connect, so the record stays in readied.
        assertEquals("readied", consultation(2).get("status").getAsString());

        // the doctor is called next, and the call given up before an answer
        tap(detail.findViewById(R.id.tv_start_consultation));
        tap(waitDialog(Start_Consultation_Dialog.class).findViewById(R.id.relative_doctor_layout));
        ChatVideoActivity second = AppRun.next(ChatVideoActivity.class);
        // The new chat id must be larger than the refused one, so the test cannot mistake the old
        // call for the new one.
        AppRun.waitFor("the second call placed", () -> AVChatManager.getInstance().getCurrentChatId() > chatId);
        long secondId = AVChatManager.getInstance().getCurrentChatId();
        // The second call goes to the account staff11, the one the accompanying doctor is reached
        // at.
        assertEquals("staff11", NetEaseServer.callData(secondId).getAccount());
        // tv_call_cancel gives up the outgoing call before it is answered. It must end the call on
        // NetEaseServer's side too.
        tap(second.findViewById(R.id.tv_call_cancel));
        AppRun.waitFor("the second call closed", second::isFinishing);
        assertTrue(NetEaseServer.isCallOver(secondId));

        // an audio call to the doctor is refused as busy: only video consultations are taken
        AVChatData audio = NetEaseServer.call("staff11", AVChatType.AUDIO, null);
        AppRun.waitFor("the audio call refused", () -> NetEaseServer.isCallOver(audio.getChatId()));
        assertEquals(List.of((byte) 9), NetEaseServer.controlCommands(audio.getChatId()));
    }

    /**
     * From the main screen's patients tab, the first patient's hub opens that patient's
     * consultation page. Its list is empty, and its back arrow finishes it.
     */
    @Test
    public void recordHubOpensThePatientsConsultations() {
        MainActivity main = app.signInTo(DOCTOR, MainActivity.class);
        tap(main.findViewById(R.id.tab2));
        ListView patients = main.findViewById(R.id.patient_listview);
        AppRun.waitFor("the patients", () -> patients.getChildCount() > 0);
        tap(patients.getChildAt(0).findViewById(R.id.linear_item_layout));
        PatientMessageActivity hub = AppRun.next(PatientMessageActivity.class);
        tap(hub.findViewById(R.id.tv_consultation_infor));
        ConsultationPatientListActivity page = AppRun.next(ConsultationPatientListActivity.class);
        assertEquals("患者会诊", text(page, R.id.tv_title));
        ListView list = page.findViewById(R.id.hzListView);
        // The adapter is checked directly, so an empty list passes without waiting for any rows to
        // be drawn.
        assertEquals(0, list.getAdapter().getCount());
        tap(page.findViewById(R.id.iv_back));
        assertTrue(page.isFinishing());
    }

    /** Turned, the consultations show one list: the restored tabs don't stay under the new one. */
    @Test
    public void aTurnedConsultationListShowsOneList() {
        consultations(OPERATOR);
        // An ActivityController is built here, instead of using AppRun.next, so the test can later
        // call recreate() and simulate a configuration change.
        org.robolectric.android.controller.ActivityController<OperatorConsultationActivity> turning =
                Robolectric.buildActivity(OperatorConsultationActivity.class).setup();
        tap(turning.get().findViewById(R.id.relative_two_layout));
        // recreate() saves the instance state, destroys the activity and builds a new one. The
        // FragmentManager then restores the tab fragments that were added before.
        turning.recreate();
        idle(50);
        // Only fragments that are added and not hidden count. A restored tab left visible under
        // the newly made one would raise this count above 1.
        long shown = turning.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConsultationFragment && f.isAdded() && !f.isHidden()).count();
        assertEquals(1, shown);
        onlyRow(shownList(turning.get()), "HZ00000001");
    }

    /** The base info of a record that didn't load still opens, without the record's birthdays. */
    @Test
    public void baseInfoOfARecordThatDidNotLoad() {
        app.signInTo(DOCTOR, MainActivity.class);
        // Patient id 999 is not in the backend, so the record fetch fails and the hub keeps no
        // record.
        PatientMessageActivity hub = Robolectric.buildActivity(PatientMessageActivity.class,
                new Intent().putExtra("id", "999")).setup().get();
        AppRun.waitFor("the failed fetch", () -> "患者不存在".equals(ShadowToast.getTextOfLatestToast()));
        tap(hub.findViewById(R.id.tv_base_infor));
        // Even with no record, tapping the base-info button must start the base-info screen for a
        // result.
        Intent base = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(com.soldatra.beiybdoctor.activity.PatientBaseInforActivity.class.getName(),
                base.getComponent().getClassName());
        // The wife's birthday extra is only filled from a loaded record, so here it must be
        // absent.
        org.junit.Assert.assertNull(base.getStringExtra("wifeBirthday"));
    }

    /**
     * DoctorConsultationActivity shows three tabs: all four consultations, those to arrange and
     * those to be held. ConsultationListActivity shows the operator's two tabs and starts the
     * patient picker with type 3.
     */
    @Test
    public void otherConsultationListsShowTheTabsOfTheRole() {
        consultations(OPERATOR);
        FragmentActivity three = Robolectric.buildActivity(DoctorConsultationActivity.class).setup().get();
        assertEquals("创建免费会诊", text(three, R.id.tv_right));
        ListView all = shownList(three);
        // The adapter count is used rather than the drawn children, because four rows need not all
        // be laid out.
        AppRun.waitFor("all consultations", () -> all.getAdapter().getCount() == 4);
        tap(three.findViewById(R.id.relative_middle_layout));
        onlyRow(shownList(three), "HZ00000001");
        tap(three.findViewById(R.id.relative_right_layout));
        onlyRow(shownList(three), "HZ00000002");
        // Selecting the right tab shows its underline and removes the left one's with GONE.
        assertEquals(View.VISIBLE, three.findViewById(R.id.line_right).getVisibility());
        assertEquals(View.GONE, three.findViewById(R.id.line_left).getVisibility());

        // the operator's two tabs: those to arrange, then all of them; the role is read back from
        // the settings, as it is in a new process of the app
        MainApplication.getInstance().operator = false;
        ConsultationListActivity two = Robolectric.buildActivity(ConsultationListActivity.class).setup().get();
        assertEquals("待安排", text(two, R.id.tv_left));
        assertEquals("全部会诊", text(two, R.id.tv_right_));
        assertEquals("+创建免费会诊", text(two, R.id.tv_right));
        // This screen holds its lists directly under leftListView and rightListView, not inside
        // ConsultationFragment, so shownList cannot find them and the ids are used directly.
        onlyRow(two.findViewById(R.id.leftListView), "HZ00000001");
        tap(two.findViewById(R.id.relative_right_layout));
        ListView right = two.findViewById(R.id.rightListView);
        AppRun.waitFor("all consultations", () -> right.getAdapter().getCount() == 4);
        // Showing the right list hides the left one with GONE, so only one list takes space.
        assertEquals(View.GONE, two.findViewById(R.id.leftListView).getVisibility());
        tap(two.findViewById(R.id.tv_right));
        // The create button starts the patient picker with the int extra type set to 3. The
        // default of 0 would show that the extra was missing.
        assertEquals(3, AppRun.next(PatientActivity.class).getIntent().getIntExtra("type", 0));
    }

    /** An answer that comes after the user has switched tabs goes to the tab that asked for it. */
    @Test
    public void aLateAnswerStaysWithItsTab() throws Exception {
        consultations(OPERATOR);
        // store is a private field of the backend object, so reflection is needed to reach it and
        // use it as a lock.
        Field store = app.backend.getClass().getDeclaredField("store");
        store.setAccessible(true);
        ConsultationListActivity two;
        // the backend answers nothing while it is held, so the left tab's answer comes after the tap
        synchronized (store.get(app.backend)) {
            two = Robolectric.buildActivity(ConsultationListActivity.class).setup().get();
            // performClick is used instead of tap because tap would run the main looper while the
            // lock is held.
            two.findViewById(R.id.relative_right_layout).performClick();
        }
        ListView right = two.findViewById(R.id.rightListView);
        // The right tab's answer comes first and must fill the right list with all four.
        AppRun.waitFor("all consultations", () -> right.getAdapter().getCount() == 4);
        tap(two.findViewById(R.id.relative_left_layout));
        // The left list must still get its own answer, HZ00000001 to arrange, and not the right
        // tab's four.
        onlyRow(two.findViewById(R.id.leftListView), "HZ00000001");
    }

    /**
     * A pull-up that brings nothing, offline or past the end, is asked again by the next one; a
     * changed consultation reloads the first page.
     */
    @Test
    public void aPullUpThatBringsNothingIsAskedAgain() {
        consultations(OPERATOR);
        // Consultation 1 plus 49 copies makes 50 to arrange. The wait below treats 50 as exactly
        // one full page.
        for (int i = 0; i < 49; i++) {
            toArrange(100 + i);
        }
        ConsultationListActivity two = Robolectric.buildActivity(ConsultationListActivity.class).setup().get();
        ListView left = two.findViewById(R.id.leftListView);
        AppRun.waitFor("a full page", () -> left.getAdapter().getCount() == 50);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the device look offline to code that checks
        // getActiveNetworkInfo.
        shadowOf(cm).setActiveNetworkInfo(null);
        // onRefresh with BOTTOM is the pull-up gesture, called directly. Offline, it must put up
        // the network-error text.
        two.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        assertEquals("网络异常", text(two, R.id.tv_default));
        // The saved NetworkInfo is put back so later requests see the device online again.
        shadowOf(cm).setActiveNetworkInfo(network);
        tap(two.findViewById(R.id.relative_left_layout));
        two.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // Online again, the pull-up past 50 of 50 brings nothing and must show the end-of-list
        // toast.
        AppRun.waitFor("the end of the list", () -> ShadowToast.showedToast("没有更多数据了"));
        // A 51st consultation to arrange is added after the pull-up that found the end. The next
        // pull-up must ask for the second page again, not remember that the end was reached.
        toArrange(200);
        two.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // The second page brings the one new record, so the count goes from 50 to 51.
        AppRun.waitFor("the new one on the second page", () -> left.getAdapter().getCount() == 51);
        RxBus.getDefault().post(new ConsultationListEvent());
        // The event makes the list reload from the first page, which replaces all 51 rows with the
        // first 50.
        AppRun.waitFor("the first page again", () -> left.getAdapter().getCount() == 50);
    }

    /** Opened offline, the list loads once the user, back online, taps the reload picture. */
    @Test
    public void aListOpenedOfflineLoadsOnATap() {
        consultations(OPERATOR);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The device is offline before the list screen is built, so its very first load fails.
        shadowOf(cm).setActiveNetworkInfo(null);
        ConsultationListActivity two = Robolectric.buildActivity(ConsultationListActivity.class).setup().get();
        assertEquals("网络异常", text(two, R.id.tv_default));
        shadowOf(cm).setActiveNetworkInfo(network);
        // linear_reload_layout is the reload picture on the error screen. Tapping it while back
        // online loads the first tab.
        tap(two.findViewById(R.id.linear_reload_layout));
        onlyRow(two.findViewById(R.id.leftListView), "HZ00000001");
        // Once rows come in, the swipeRefresh container that holds the list is visible again.
        assertEquals(View.VISIBLE, two.findViewById(R.id.swipeRefresh).getVisibility());
    }

    @Test
    public void remoteConsultationWeekLeadsToTheVideoPage() {
        app.signInTo(DOCTOR, MainActivity.class);
        // consultation 2 is moved to the Sunday that starts this week, as the screen counts weeks
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        // Calendar.DAY_OF_WEEK is 1 for Sunday, so subtracting whole days of 86400000 ms goes back
        // to Sunday. For example, on a Wednesday (4) in GMT+8 it goes back 3 × 86400000 =
        // 259200000 ms.
        long sunday = System.currentTimeMillis() - (c.get(Calendar.DAY_OF_WEEK) - 1) * 24L * 60 * 60 * 1000;
        // The record's consulted_at is set one hour (3600000 ms) before that moment. This puts
        // consultation 2 on the week's first column.
        consultation(2).addProperty("consulted_at", sunday - 60 * 60 * 1000);

        ServeTimeActivity week = Robolectric.buildActivity(ServeTimeActivity.class).setup().get();
        View sundayColumn = week.findViewById(R.id.ll_day_0);
        // The day column should be marked with the colour R.color.tv_greed. The screen's
        // background is compared with it as a ColorDrawable.
        int green = week.getResources().getColor(R.color.tv_greed);
        AppRun.waitFor("the day marked", () -> sundayColumn.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) sundayColumn.getBackground()).getColor() == green);
        assertTrue(text(week, R.id.tv_time).startsWith("日期："));

        // Tapping the marked day should show the recycler of that day's times, with the one
        // consultation held on that day.
        tap(sundayColumn);
        RecyclerView times = week.findViewById(R.id.rv_video_time);
        assertEquals(View.VISIBLE, times.getVisibility());
        AppRun.waitFor("the day's times", () -> times.getChildCount() == 1);
        tap(times.getChildAt(0).findViewById(R.id.ll_item));

        VideoCallNostartActivity page = AppRun.next(VideoCallNostartActivity.class);
        assertEquals("视频会诊", text(page, R.id.tv_title));
        WebView web = page.findViewById(R.id.webView);
        AppRun.waitFor("the record page", () -> shadowOf(web).getLastLoadedUrl() != null);
        // The video page loads the backend's record page for patient 3, the patient of
        // consultation 2.
        assertEquals(app.backend.url() + "pages/record/3", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void videoNoticeShowsThePatientsHospitalAndIsAnswered() {
        MainActivity main = app.signInTo(SUB_DOCTOR, MainActivity.class);
        // One-element arrays let the anonymous listener and the lambda record what happened, since
        // captured locals must be effectively final.
        boolean[] agreed = new boolean[1];
        String[] record = new String[1];
        Video_Notice_Dialog notice = new Video_Notice_Dialog(main, new DialogClick2() {
            @Override
            public void dialogOk() {
                agreed[0] = true;
            }

            @Override
            public void dialogCancel() {
            }
        });
        notice.setCallback((string, type) -> record[0] = string);
        notice.show();
        // The patient id is set after show() here. The next test sets it before, so both orders
        // are covered.
        notice.setPatientId("3");
        AppRun.waitFor("the patient's hospital", () -> "东区分中心".equals(text(notice.findViewById(R.id.tv_center_name))));
        // The callback receives the record page's address, built from the backend URL and patient
        // 3.
        assertEquals(app.backend.url() + "pages/record/3", record[0]);
        // iv_agree calls dialogOk on the listener and dismisses the dialog.
        tap(notice.findViewById(R.id.iv_agree));
        assertTrue(agreed[0]);
        assertFalse(notice.isShowing());
    }

    @Test
    public void videoNoticeAskedBeforeItShowsNamesTheHospital() {
        MainActivity main = app.signInTo(SUB_DOCTOR, MainActivity.class);
        String[] record = new String[1];
        // A null DialogClick2 is passed because this test never taps a button that would call it.
        Video_Notice_Dialog notice = new Video_Notice_Dialog(main, null);
        notice.setCallback((string, type) -> record[0] = string);
        // The id is set before show() and the wait is for the callback, so the hospital's name
        // must be kept and shown once the dialog opens later.
        notice.setPatientId("3");
        AppRun.waitFor("the patient's record", () -> record[0] != null);
        notice.show();
        assertEquals("东区分中心", text(notice.findViewById(R.id.tv_center_name)));
    }

    @Test
    public void aVideoCallToTheReopenedMainScreenOpensOneCallScreen() {
        MainActivity first = app.signInTo(DOCTOR, MainActivity.class);
        // onDestroy is called by reflection on the first main screen without going through the
        // lifecycle. A second main screen is then set up, so two instances may react to the same
        // incoming call.
        ReflectionHelpers.callInstanceMethod(first, "onDestroy");
        Robolectric.buildActivity(MainActivity.class).setup();
        // only the screens started by the call count
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        NetEaseServer.call("staff11", AVChatType.VIDEO, null);
        // 100 ms of looper time lets every handler of the incoming call run before the screens are
        // counted.
        idle(100);
        int calls = 0;
        // Each poll removes one started intent from the queue. Only those naming ChatVideoActivity
        // are counted, and the assertion wants exactly one.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (ChatVideoActivity.class.getName().equals(i.getComponent().getClassName())) {
                calls++;
            }
        }
        assertEquals(1, calls);
    }

    // --- helpers

    /** Signs in and opens the consultations from the home tab's tile. */
    private OperatorConsultationActivity consultations(String phone) {
        // main is kept in the field so tests can later return to the main screen's views after
        // backing out.
        main = app.signInTo(phone, MainActivity.class);
        // relative_hz_layout is the consultation tile on the home tab, and it opens
        // OperatorConsultationActivity.
        tap(main.findViewById(R.id.relative_hz_layout));
        return AppRun.next(OperatorConsultationActivity.class);
    }

    /** The list of the tab shown. */
    private static ListView shownList(FragmentActivity a) {
        // 50 ms of looper time lets a pending fragment transaction from a tab tap finish, so the
        // visible fragment has changed before it is looked for.
        idle(50);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // A fragment that is added, not hidden and has a view is the tab on screen. Every
            // tab's list has the same id, leftListView, in its own view.
            if (f instanceof ConsultationFragment && f.isAdded() && !f.isHidden() && f.getView() != null) {
                return f.getView().findViewById(R.id.leftListView);
            }
        }
        // With no such fragment, the test fails here instead of failing later with a null list.
        throw new AssertionError("no list shown");
    }

    /** Waits for the list to hold just the consultation of that number and returns its row. */
    private static View onlyRow(ListView list, String number) {
        // Both the count and the number must match at once. An empty list, one with more rows, or
        // one showing another number keeps waiting.
        AppRun.waitFor("the consultation " + number, () -> list.getChildCount() == 1
                && ("会诊单号：" + number).equals(text(list.getChildAt(0), R.id.tv_order_number)));
        return list.getChildAt(0);
    }

    /** Waits for the doctors' popup, picks the doctor and returns the names it offered. */
    private static List<String> pickDoctor(String name) {
        // The latest popup window is the doctors' list the previous tap opened. It must already be
        // showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView doctors = popup.getContentView().findViewById(R.id.rv_address);
        List<String> names = new ArrayList<>();
        AppRun.waitFor("the doctors", () -> {
            // The popup is never laid out by a real window, so the recycler is measured and laid
            // out at 480 by 600 on each poll. That lets it create its child rows.
            doctors.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            doctors.layout(0, 0, 480, 600);
            return doctors.getChildCount() > 0;
        });
        // The loop collects every offered name but picks the row whose name matches. With
        // duplicates, the last one wins.
        View pick = null;
        for (int i = 0; i < doctors.getChildCount(); i++) {
            View row = doctors.getChildAt(i);
            names.add(text(row, R.id.tv_name));
            if (name.equals(text(row, R.id.tv_name))) {
                pick = row;
            }
        }
        // A name not on offer fails here, before any tap.
        assertNotNull(pick);
        tap(pick);
        // Picking a doctor closes the popup.
        assertFalse(popup.isShowing());
        return names;
    }

    /** Drags a picker's wheel by dy pixels, held until it stops, as a finger would. */
    private static void drag(View wheel, int dy) {
        long t = android.os.SystemClock.uptimeMillis();
        // The press starts at y 200 and moves to 200 + dy 10 ms later. A negative dy moves up; for
        // example, with a cellHeight of 40 the finger moves from 200 to 160.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 200 + dy, 0));
        // The finger is held 600 ms before lifting, so the wheel sees a slow drag rather than a
        // fling. The last second lets it settle on a cell.
        idle(600);
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
        idle(1000);
    }

    /** What the app's call told the callee (the extension message of the call). */
    private static JSONObject callExtra(long chatId) {
        try {
            // getExtra is the extension string the caller attached. It is parsed as JSON so single
            // fields can be read.
            return new JSONObject(NetEaseServer.callData(chatId).getExtra());
        } catch (org.json.JSONException e) {
            // A malformed extension fails the test as an assertion instead of forcing every test
            // to declare JSONException.
            throw new AssertionError(e);
        }
    }

    private JsonObject consultation(int id) {
        // The first record whose id matches is returned. A record without an id field would make
        // get return null and throw.
        for (JsonObject c : app.backend.collection("consultations")) {
            if (c.get("id").getAsInt() == id) {
                return c;
            }
        }
        // An id that is not in the collection fails the test with its number.
        throw new AssertionError("no consultation " + id);
    }

    /** Another consultation to arrange, as HZ00000001 is, stored under the id. */
    private void toArrange(int id) {
        // deepCopy copies consultation 1, including its number and status, so the copies list as
        // to arrange like it. Only the id is replaced.
        JsonObject c = consultation(1).deepCopy();
        c.addProperty("id", id);
        // The copy is added to the end of the backend's list, where the next list request will see
        // it.
        app.backend.collection("consultations").add(c);
    }

    private List<String> messageTitles(int staffId) {
        List<String> titles = new ArrayList<>();
        for (JsonObject m : app.backend.collection("messages")) {
            // Only messages of the given staff member with the type consult are kept. Other
            // notices for the same person are left out.
            if (m.get("staff_id").getAsInt() == staffId && "consult".equals(m.get("type").getAsString())) {
                titles.add(m.get("title").getAsString());
            }
        }
        return titles;
    }

    private static View patientRow(PatientActivity picker, String wife) {
        ListView patients = picker.findViewById(R.id.patient_listview);
        View[] found = new View[1];
        AppRun.waitFor("the patient " + wife, () -> {
            for (int i = 0; i < patients.getChildCount(); i++) {
                View row = patients.getChildAt(i);
                // A row matches if its patient-name text contains the wife's name, since the row
                // shows both spouses. The first such row is used.
                if (text(row, R.id.tv_patient_name).contains(wife)) {
                    // The clickable part of the row is returned, because taps on the row itself
                    // are not handled.
                    found[0] = row.findViewById(R.id.linear_item_layout);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static Dialog waitDialog(Class<? extends Dialog> type) {
        // The latest dialog must both be of the wanted class and showing, so a dismissed dialog of
        // the same class is not taken.
        AppRun.waitFor("a " + type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static JsonObject last(List<JsonObject> records) {
        // An empty list gives index -1, and get throws.
        return records.get(records.size() - 1);
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static String text(View view) {
        // A missing id fails as an assertion here. A view that is not a TextView throws
        // ClassCastException on the next line.
        assertNotNull(view);
        return ((TextView) view).getText().toString();
    }

    /** Taps the view and lets the main looper run (a tap on a bound view is taken once a frame). */
    private static void tap(View view) {
        // performClick runs the click listener at once. The 20 ms idle then runs the work it posts
        // to the main looper.
        view.performClick();
        idle(20);
    }

    private static void idle(long ms) {
        // idleFor advances the main looper's clock by ms and runs every task due in that time, so
        // timed steps such as delayed posts take place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
