/*
 * Exercises the referral screens end to end under Robolectric, against the backend that AppRun
 * holds. A test signs in, opens the referral lists from the home tile or a patient's record hub,
 * and drives each screen by clicks. Screens are linked by handBack, which delivers a finished
 * screen's result to the activity that started it for a result. Assertions read the rows as the
 * lists draw them and compare them with the backend's collections. Every tap idles the main looper
 * so that click handlers and their posted work have finished before the next step.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soldatra.beiybdoctor.activity.CreateTransferActivity;
import com.soldatra.beiybdoctor.activity.EditActivity;
import com.soldatra.beiybdoctor.activity.LoginActivity;
import com.soldatra.beiybdoctor.activity.PatientActivity;
import com.soldatra.beiybdoctor.activity.PatientMessageActivity;
import com.soldatra.beiybdoctor.activity.ReceiveTransferDetailActivity;
import com.soldatra.beiybdoctor.activity.SearchTransferActivity;
import com.soldatra.beiybdoctor.activity.SectionUnionActivity;
import com.soldatra.beiybdoctor.activity.SettingActivity;
import com.soldatra.beiybdoctor.activity.SortDoctorActivity;
import com.soldatra.beiybdoctor.activity.TransferActivity;
import com.soldatra.beiybdoctor.activity.TransferListActivity;
import com.soldatra.beiybdoctor.activity.TransferMessageActivity;
import com.soldatra.beiybdoctor.activity.TransferSelectDoctorActivity;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Referrals between the hospitals of the league: the received and sent lists, their search, a new
 * referral, agreeing, refusing, cancelling and confirming the arrival, and the referral notices.
 * 李华 (13800000002) is a doctor at the centre (1), which has three referrals in from the
 * sub-centres; 孙磊 (13800000011) is a doctor and 赵强 (13800000004) the operator at 东区分中心 (2),
 * whose referral of 林小红 waits at the centre.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {
    /**
     * Phone numbers the tests sign in with: a doctor at the centre, then a doctor and an operator
     * at a sub-centre.
     */
    private static final String CENTRE_DOCTOR = "13800000002";
    private static final String SUB_DOCTOR = "13800000011";
    private static final String SUB_OPERATOR = "13800000004";

    private AppRun app;

    @Before
    public void setUp() {
        // Each test builds its own AppRun and tearDown stops it, so no test depends on another's
        // changes to the backend.
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void receivedAndSentReferralsFromTheHomeTabAndTheRecordHub() {
        MainActivity main = app.signInTo(CENTRE_DOCTOR, MainActivity.class);
        TransferActivity referrals = referrals(main);
        assertEquals("转诊", text(referrals, R.id.tv_title));
        // Rows read "wife|status|from|to". The centre holds three referrals received from the
        // sub-centres.
        assertEquals(List.of("林小红|待审核|东区分中心|中心医院生殖医学中心", "马云霞|已通过，待患者到分中心|东区分中心|中心医院生殖医学中心",
                "高洁|转诊成功|西区分中心|中心医院生殖医学中心"), rows(referrals));

        tap(referrals.findViewById(R.id.relative_right_layout));
        // The right tab shows the sent page, which is empty for this doctor, while the received
        // page is hidden until the left tab is tapped.
        View sent = page(referrals, 1);
        waitFor("the sent list", () -> sent.findViewById(R.id.relative_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(sent, R.id.tv_default));
        assertEquals(View.GONE, page(referrals, 0).getVisibility());
        tap(referrals.findViewById(R.id.relative_left_layout));
        assertEquals(View.VISIBLE, page(referrals, 0).getVisibility());

        // the record hub of 林小红 lists her referrals only
        main.findViewById(R.id.tab2).performClick();
        // The patients list appears only once the second tab is built and loaded, hence the three
        // checks.
        waitFor("the patients", () -> main.findViewById(R.id.patient_listview) != null
                && ((ListView) main.findViewById(R.id.patient_listview)).getAdapter() != null
                && ((ListView) main.findViewById(R.id.patient_listview)).getAdapter().getCount() > 0);
        patientRow(main, "林小红").findViewById(R.id.linear_item_layout).performClick();
        PatientMessageActivity hub = next(PatientMessageActivity.class);
        tap(hub.findViewById(R.id.relative_bagg_layout));
        TransferActivity hers = next(TransferActivity.class);
        // Opened from a patient's record hub, the list carries patient_id as a string extra and
        // shows that patient's referral only.
        assertEquals("1", hers.getIntent().getStringExtra("patient_id"));
        assertEquals(List.of("林小红|待审核|东区分中心|中心医院生殖医学中心"), rows(hers));
    }

    @Test
    public void searchReferralsAndOpenOne() {
        TransferActivity referrals = referrals(app.signInTo(CENTRE_DOCTOR, MainActivity.class));
        tap(page(referrals, 0).findViewById(R.id.linear_search_layout));
        SearchTransferActivity search = next(SearchTransferActivity.class);
        EditText box = search.findViewById(R.id.edt_search);
        // Typing runs the search. A one-letter name fragment finds a single referral.
        box.setText("马");
        ListView found = search.findViewById(R.id.listView);
        waitFor("the referral found", () -> found.getChildCount() == 1);
        assertEquals("妻子姓名：马云霞", text(found.getChildAt(0), R.id.tv_wife));
        assertEquals("已通过，待患者到分中心", text(found.getChildAt(0), R.id.tv_status));

        box.setText("马丽");
        // A query with no match shows the empty layout, with the query quoted in its message.
        waitFor("nothing found", () -> search.findViewById(R.id.relative_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals("没有搜索到“马丽”相关的信息", text(search, R.id.tv_default));
        box.setText("马");
        waitFor("the referral found again", () -> search.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE
                && found.getChildCount() == 1);
        // The clear button empties the box. A phone-number prefix then matches all three
        // referrals.
        tap(search.findViewById(R.id.iv_clear));
        box.setText("1390000000");
        waitFor("the referrals found by phone", () -> search.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE
                && found.getChildCount() == 3);

        found.getChildAt(2).findViewById(R.id.linear_item_layout).performClick();
        // Opening a result finishes the search screen before the detail starts.
        assertTrue(search.isFinishing());
        ReceiveTransferDetailActivity detail = next(ReceiveTransferDetailActivity.class);
        assertEquals("收到转诊详情", text(detail, R.id.tv_title));
        waitFor("the referral", () -> text(detail, R.id.tv_qzxx).startsWith("高洁"));
    }

    @Test
    public void createAReferralToASubCentre() {
        TransferActivity referrals = referrals(app.signInTo(CENTRE_DOCTOR, MainActivity.class));
        tap(referrals.findViewById(R.id.tv_right));
        CreateTransferActivity create = next(CreateTransferActivity.class);
        assertEquals("新建转诊", text(create, R.id.tv_title));

        tap(create.findViewById(R.id.linear_xzhz_layout));
        PatientActivity patients = next(PatientActivity.class);
        // The patient picker is started with type 2, which limits it to the three patients that
        // can be referred.
        assertEquals(2, patients.getIntent().getIntExtra("type", 0));
        ListView rows = patients.findViewById(R.id.patient_listview);
        waitFor("the patients that may be referred", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        patientRow(rows, "何丽").findViewById(R.id.linear_item_layout).performClick();
        handBack(create, patients);
        // Picking a centre patient fills in both spouses and shows the hospital row, because such
        // a patient needs a target hospital.
        assertEquals("何丽 (♀) / 赵刚 (♂)", text(create, R.id.tv_xzhz));
        assertEquals(View.VISIBLE, create.findViewById(R.id.linear_zzfzx_layout).getVisibility());

        tap(create.findViewById(R.id.linear_zzfzx_layout));
        SectionUnionActivity centres = next(SectionUnionActivity.class);
        ListView hospitals = centres.findViewById(R.id.listView);
        waitFor("the sub-centres", () -> hospitals.getChildCount() == 2);
        // Row 1 is the second sub-centre; its id in the backend is 3, checked below.
        hospitals.getChildAt(1).findViewById(R.id.linear_item_layout).performClick();
        handBack(create, centres);
        assertEquals("西区分中心", text(create, R.id.tv_zzfzx));

        ((EditText) create.findViewById(R.id.et_content)).setText("请西区协助随访。");
        tap(create.findViewById(R.id.tv_action));
        // A successful send finishes the create screen and shows a toast.
        waitFor("the referral sent", create::isFinishing);
        assertEquals("转诊新建成功", ShadowToast.getTextOfLatestToast());
        // The create screen's result reaches the referral list, and the new referral appears as
        // the only sent row.
        handBack(referrals, create);
        tap(referrals.findViewById(R.id.relative_right_layout));
        assertEquals(List.of("何丽|待审核|中心医院生殖医学中心|西区分中心"), rows(referrals, 1));
        // The stored referral must carry the chosen hospital and the typed description.
        JsonObject made = last("referrals");
        assertEquals(3, made.get("to_hospital_id").getAsInt());
        assertEquals("请西区协助随访。", made.get("description").getAsString());
    }

    @Test
    public void agreeWithDoctorAndDateThenConfirmTheArrivalWhichTheSenderSees() {
        MainActivity main = app.signInTo(CENTRE_DOCTOR, MainActivity.class);
        TransferActivity referrals = referrals(main);
        ReceiveTransferDetailActivity detail = open(referrals, 0, "林小红");
        assertEquals("收到转诊详情", text(detail, R.id.tv_title));
        assertEquals("东区分中心", text(detail, R.id.tv_fzx));
        assertEquals("患者需行IVF治疗，申请转诊。", text(detail, R.id.tv_start_reason));
        assertEquals("发起人   ：赵强", text(detail, R.id.tv_start_person));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_start_refuse).getVisibility());

        // Agreeing opens the doctor-and-date screen. Saving without a doctor only shows a toast.
        tap(detail.findViewById(R.id.tv_start_agree));
        TransferSelectDoctorActivity choose = next(TransferSelectDoctorActivity.class);
        tap(choose.findViewById(R.id.tv_save));
        assertEquals("请选择接诊医生", ShadowToast.getTextOfLatestToast());
        tap(choose.findViewById(R.id.linear_transfer_doctor_layout));
        SortDoctorActivity doctors = next(SortDoctorActivity.class);
        assertEquals("中心医院生殖医学中心", text(doctors, R.id.tv_title));
        android.support.v7.widget.RecyclerView list = doctors.findViewById(R.id.recyclerView);
        // The centre has two doctors. The matching row is found by name, because their order is
        // not checked.
        waitFor("the centre's doctors", () -> list.getChildCount() == 2);
        View li = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("李华".equals(text(list.getChildAt(i), R.id.tv_name))) {
                li = list.getChildAt(i);
            }
        }
        li.findViewById(R.id.linear_item_layout).performClick();
        handBack(choose, doctors);
        assertEquals("李华", text(choose, R.id.tv_transfer_doctor));
        tap(choose.findViewById(R.id.linear_transfer_date_layout));
        // The date picker is the latest dialog; confirming it without changes gives today.
        Dialog date = ShadowDialog.getLatestDialog();
        date.findViewById(R.id.sure).performClick();
        String today = TimeUtil.getTimeFormMillis(System.currentTimeMillis(), "yyyy年MM月dd日");
        assertEquals(today, text(choose, R.id.tv_transfer_date));
        tap(choose.findViewById(R.id.tv_save));
        handBack(detail, choose);

        // The arrival button exists only after the agreement, so its presence shows that the
        // detail has reloaded.
        waitFor("the agreement", () -> detail.findViewById(R.id.tv_wait_already) != null);
        assertEquals("接诊医生：李华", text(detail, R.id.tv_transfer_select_doctor));
        assertEquals("接诊日期：" + TimeUtil.getTimeFormMillis(System.currentTimeMillis(), "yyyy-MM-dd"),
                text(detail, R.id.tv_transfer_select_date));
        assertEquals("操作人  ：李华", text(detail, R.id.tv_waite_person));
        tap(detail.findViewById(R.id.tv_wait_already));
        // Confirming the arrival needs the dialog's OK. The detail then shows who performed it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认该患者已到中心吗？", text(confirm, R.id.tv_title));
        confirm.findViewById(R.id.btn_ok).performClick();
        waitFor("the arrival", () -> detail.findViewById(R.id.tv_succeed_btn_person) != null);
        assertEquals("操作人  ：李华", text(detail, R.id.tv_succeed_btn_person));
        tap(detail.findViewById(R.id.iv_back));
        // Going back must refresh the list: the first row becomes a successful referral.
        waitFor("the list to follow", () -> rows(referrals).get(0).equals("林小红|转诊成功|东区分中心|中心医院生殖医学中心"));

        // the sending sub-centre sees it
        signOut(main);
        TransferActivity theirs = referrals(app.signInTo(SUB_DOCTOR, MainActivity.class));
        tap(theirs.findViewById(R.id.relative_right_layout));
        assertEquals("林小红|转诊成功|东区分中心|中心医院生殖医学中心", rows(theirs, 1).get(0));
    }

    /**
     * The receiving side refuses with a reason (none is refused); the sending side cancels its own
     * waiting referral, and may then refer the patient again: a sub-centre's own patient goes to
     * its centre, without choosing.
     */
    @Test
    public void refuseWithAReasonCancelAndReferAgainToTheCentre() {
        // The centre doctor first refers patient 2 to hospital 2 over HTTP, giving the sub-centre
        // a referral to refuse.
        referFrom(CENTRE_DOCTOR, 2, 2, "请东区接手。");
        TransferActivity referrals = referrals(app.signInTo(SUB_DOCTOR, MainActivity.class));
        ReceiveTransferDetailActivity received = open(referrals, 0, "何丽");
        tap(received.findViewById(R.id.tv_start_refuse));
        EditActivity reason = next(EditActivity.class);
        assertEquals("拒绝转诊", text(reason, R.id.tv_title));
        // An empty reason is refused with a toast, and the screen stays open.
        tap(reason.findViewById(R.id.tv_save));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) reason.findViewById(R.id.et_content)).setText("本院近期无床位。");
        tap(reason.findViewById(R.id.tv_save));
        handBack(received, reason);
        waitFor("the refusal", () -> received.findViewById(R.id.tv_reject_reason) != null);
        assertEquals("本院近期无床位。", text(received, R.id.tv_reject_reason));
        assertEquals("操作人    ：孙磊", text(received, R.id.tv_reject_person));
        tap(received.findViewById(R.id.iv_back));

        tap(referrals.findViewById(R.id.relative_right_layout));
        // This sub-centre's sent tab has two referrals.
        waitFor("the sent list", () -> rows(referrals, 1).size() == 2);
        ReceiveTransferDetailActivity sent = open(referrals, 1, "林小红");
        assertEquals("发出转诊详情", text(sent, R.id.tv_title));
        // For the sender, the agree button reads as cancel and the refuse button is hidden.
        TextView cancel = sent.findViewById(R.id.tv_start_agree);
        assertEquals("取消转诊", cancel.getText().toString());
        assertEquals(View.GONE, sent.findViewById(R.id.tv_start_refuse).getVisibility());
        tap(cancel);
        // Declining the dialog leaves referral 1 in the backend with status "approving".
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals("approving", record("referrals", 1).get("status").getAsString());
        tap(cancel);
        assertEquals("确定取消转诊?", text(ShadowDialog.getLatestDialog(), R.id.tv_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor("the cancel", () -> sent.findViewById(R.id.tv_cancel_person) != null);
        assertEquals("操作人   ：孙磊", text(sent, R.id.tv_cancel_person));
        tap(sent.findViewById(R.id.iv_back));
        // After the cancel, the list's first sent row shows the cancelled status.
        waitFor("the list to follow", () -> rows(referrals, 1).get(0).startsWith("林小红|已取消"));

        tap(referrals.findViewById(R.id.tv_right));
        CreateTransferActivity create = next(CreateTransferActivity.class);
        // Sending with no patient chosen is refused with a toast.
        tap(create.findViewById(R.id.tv_action));
        assertEquals("请选择患者", ShadowToast.getTextOfLatestToast());
        tap(create.findViewById(R.id.linear_xzhz_layout));
        PatientActivity patients = next(PatientActivity.class);
        ListView rows = patients.findViewById(R.id.patient_listview);
        waitFor("the patients that may be referred", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        patientRow(rows, "林小红").findViewById(R.id.linear_item_layout).performClick();
        handBack(create, patients);
        // A sub-centre's own patient always goes to the centre, so the hospital row stays hidden.
        assertEquals(View.GONE, create.findViewById(R.id.linear_zzfzx_layout).getVisibility());
        tap(create.findViewById(R.id.tv_action));
        // Once a patient is chosen, an empty reason is the next thing refused.
        assertEquals("请填写转诊原因", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_content)).setText("复查后回中心。");
        tap(create.findViewById(R.id.tv_action));
        waitFor("the referral sent", create::isFinishing);
        handBack(referrals, create);
        // The new referral is the third sent row and is listed first, waiting at the centre.
        waitFor("the new referral", () -> rows(referrals, 1).size() == 3);
        assertEquals("林小红|待审核|东区分中心|中心医院生殖医学中心", rows(referrals, 1).get(0));
    }

    /** A hospital must be chosen for a centre's patient; the server refuses a second open referral. */
    @Test
    public void aReferralNeedsACentreAndNoOpenOne() {
        MainActivity main = app.signInTo(CENTRE_DOCTOR, MainActivity.class);
        TransferActivity referrals = referrals(main);
        tap(referrals.findViewById(R.id.tv_right));
        CreateTransferActivity create = next(CreateTransferActivity.class);
        tap(create.findViewById(R.id.linear_xzhz_layout));
        PatientActivity patients = next(PatientActivity.class);
        ListView rows = patients.findViewById(R.id.patient_listview);
        waitFor("the patients that may be referred", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        patientRow(rows, "黄蓉").findViewById(R.id.linear_item_layout).performClick();
        handBack(create, patients);
        ((EditText) create.findViewById(R.id.et_content)).setText("转诊。");
        tap(create.findViewById(R.id.tv_action));
        // A centre patient without a chosen hospital gets a toast, and the screen does not finish.
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());

        // 马云霞's referral is still open: from her record hub the patient and her sub-centre are set
        main.findViewById(R.id.tab2).performClick();
        waitFor("the patients", () -> main.findViewById(R.id.patient_listview) != null
                && ((ListView) main.findViewById(R.id.patient_listview)).getAdapter() != null
                && ((ListView) main.findViewById(R.id.patient_listview)).getAdapter().getCount() > 0);
        patientRow(main, "马云霞").findViewById(R.id.linear_item_layout).performClick();
        PatientMessageActivity hub = next(PatientMessageActivity.class);
        // The hub must finish loading the record before its referral entry carries the patient.
        waitFor("the record", () -> loaded(hub));
        tap(hub.findViewById(R.id.relative_bagg_layout));
        TransferActivity hers = next(TransferActivity.class);
        tap(hers.findViewById(R.id.tv_right));
        CreateTransferActivity again = next(CreateTransferActivity.class);
        // Started from the hub, the patient and her sub-centre are already set, so the hospital
        // row is hidden and tapping the patient row starts no picker.
        assertEquals(View.GONE, again.findViewById(R.id.linear_zzfzx_layout).getVisibility());
        tap(again.findViewById(R.id.linear_xzhz_layout));
        assertFalse("the patient is fixed", startedAny(PatientActivity.class));
        ((EditText) again.findViewById(R.id.et_content)).setText("再次转诊。");
        // The collection's size before the send lets the test prove that the server stored
        // nothing.
        int before = app.backend.collection("referrals").size();
        tap(again.findViewById(R.id.tv_action));
        // The server refuses because this patient still has an open referral. The app shows its
        // message as a toast.
        waitFor("the refusal", () -> "该患者已有进行中的转诊".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals(before, app.backend.collection("referrals").size());
    }

    @Test
    public void referralNoticesOpenTheirReferral() {
        MainActivity main = app.signInTo(SUB_OPERATOR, MainActivity.class);
        ListView home = main.findViewById(R.id.mylistView);
        waitFor("the home messages", () -> home.getAdapter() != null && home.getAdapter().getCount() > 0);
        // The operator's home has a notices row, found by its title.
        View row = homeRow(home, "转诊通知");
        row.findViewById(R.id.linear_item_layout).performClick();
        TransferMessageActivity notices = next(TransferMessageActivity.class);
        assertEquals("转诊通知", text(notices, R.id.tv_title));
        ListView list = notices.findViewById(R.id.listView);
        waitFor("the notices", () -> list.getChildCount() == 1);
        View notice = list.getChildAt(0);
        assertEquals("转诊已同意", text(notice, R.id.tv_hospital));
        assertEquals("妻子姓名：马云霞", text(notice, R.id.tv_wife));
        assertEquals("丈夫姓名：钱进", text(notice, R.id.tv_husband));

        notice.findViewById(R.id.linear_item_layout).performClick();
        ReceiveTransferDetailActivity detail = next(ReceiveTransferDetailActivity.class);
        waitFor("the referral", () -> detail.findViewById(R.id.tv_transfer_select_doctor) != null);
        assertEquals("接诊医生：李华", text(detail, R.id.tv_transfer_select_doctor));
        // The sending side may view an agreed referral but not confirm the arrival.
        assertEquals("the sender can't confirm the arrival", View.GONE, detail.findViewById(R.id.tv_wait_already).getVisibility());
        tap(detail.findViewById(R.id.linear_jcxx_layout));
        // The record entry opens the patient's hub with id "3" as a string extra.
        assertEquals("3", next(PatientMessageActivity.class).getIntent().getStringExtra("id"));

        tap(notices.findViewById(R.id.tv_right));
        TransferActivity all = next(TransferActivity.class);
        tap(all.findViewById(R.id.relative_right_layout));
        waitFor("the sent referrals", () -> rows(all, 1).size() == 2);
        // From the notices, the right button opens the full lists; the agreed referral is row 1 of
        // the sent tab.
        assertEquals("马云霞|已通过，待患者到分中心|东区分中心|中心医院生殖医学中心", rows(all, 1).get(1));
    }

    /** Notices opened offline load once the user, back online, taps the reload message. */
    @Test
    public void noticesOpenedOfflineLoadOnATap() {
        MainActivity main = app.signInTo(SUB_OPERATOR, MainActivity.class);
        ListView home = main.findViewById(R.id.mylistView);
        waitFor("the home messages", () -> home.getAdapter() != null && home.getAdapter().getCount() > 0);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // Dropping the active network before opening the notices makes them show the reload
        // message instead of a list.
        shadowOf(cm).setActiveNetworkInfo(null);
        homeRow(home, "转诊通知").findViewById(R.id.linear_item_layout).performClick();
        TransferMessageActivity notices = next(TransferMessageActivity.class);
        assertEquals("网络异常，点击重新加载。", text(notices, R.id.tv_default));
        shadowOf(cm).setActiveNetworkInfo(network);
        // With the network restored, tapping the empty layout loads the notice and shows the
        // refresh view.
        tap(notices.findViewById(R.id.relative_empty_layout));
        ListView list = notices.findViewById(R.id.listView);
        waitFor("the notices", () -> list.getChildCount() == 1 && notices.findViewById(R.id.swipeRefresh).getVisibility() == View.VISIBLE);
        assertEquals("转诊已同意", text(list.getChildAt(0), R.id.tv_hospital));
    }

    /** The older two-tab list that nothing starts, started by an intent. */
    @Test
    public void theOlderTwoTabListWorksFromAnIntent() {
        app.signInTo(CENTRE_DOCTOR, MainActivity.class);
        // Built directly from an empty intent, after sign-in.
        TransferListActivity old = Robolectric.buildActivity(TransferListActivity.class, new Intent()).setup().get();
        ListView received = old.findViewById(R.id.receiveListView);
        // Three received referrals; row 1 is opened below.
        waitFor("the received referrals", () -> received.getChildCount() == 3);
        assertEquals("妻子姓名：林小红", text(received.getChildAt(0), R.id.tv_wife));
        // The send tab is empty, with its own message; the receive tab brings the list back.
        tap(old.findViewById(R.id.relative_send_layout));
        waitFor("the empty sent list", () -> old.findViewById(R.id.relative_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals("暂无发转诊信息", text(old, R.id.tv_default));
        tap(old.findViewById(R.id.relative_receive_layout));
        assertEquals(View.VISIBLE, received.getVisibility());
        received.getChildAt(1).findViewById(R.id.linear_item_layout).performClick();
        ReceiveTransferDetailActivity detail = next(ReceiveTransferDetailActivity.class);
        waitFor("the referral", () -> text(detail, R.id.tv_qzxx).startsWith("马云霞"));
    }

    // ---- helpers ----

    /** The home tab's 转诊 tile, and the received referrals once they are there. */
    private static TransferActivity referrals(MainActivity main) {
        // Taps the home's referral tile. The wait ends whether the received list has rows or shows
        // its empty layout.
        main.findViewById(R.id.relative_zz_layout).performClick();
        TransferActivity referrals = next(TransferActivity.class);
        waitFor("the received referrals", () -> list(referrals, 0) != null && (list(referrals, 0).getChildCount() > 0
                || page(referrals, 0).findViewById(R.id.relative_empty_layout).getVisibility() == View.VISIBLE));
        return referrals;
    }

    /** The page (fragment view) of a tab: 0 received, 1 sent. */
    private static View page(TransferActivity referrals, int tab) {
        // Tab indexes follow the fragments' order in the fragment manager, received first.
        return referrals.getSupportFragmentManager().getFragments().get(tab).getView();
    }

    private static ListView list(TransferActivity referrals, int tab) {
        // Null until the tab's fragment has been added and has a view, so the wait in rows() can
        // poll it.
        if (referrals.getSupportFragmentManager().getFragments().size() <= tab) {
            return null;
        }
        View page = page(referrals, tab);
        return page == null ? null : page.findViewById(R.id.transferListView);
    }

    private static List<String> rows(TransferActivity referrals) {
        return rows(referrals, 0);
    }

    /** Each row of a tab as "wife|status|from|to", once there are some. */
    private static List<String> rows(TransferActivity referrals, int tab) {
        // A tab must have at least one row. The wait also requires every adapter row to be laid
        // out as a child, since only children are read.
        waitFor("the list", () -> list(referrals, tab) != null);
        ListView list = list(referrals, tab);
        waitFor("the rows", () -> list.getAdapter().getCount() > 0 && list.getChildCount() == list.getAdapter().getCount());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The wife's label prefix is stripped, leaving just her name.
            out.add(text(row, R.id.tv_wife).replace("妻子姓名：", "") + "|" + text(row, R.id.tv_status) + "|"
                    + text(row, R.id.tv_from_hospital) + "|" + text(row, R.id.tv_to_hospital));
        }
        return out;
    }

    /** Opens a row of a tab, checking whose it is, and waits for its detail. */
    private static ReceiveTransferDetailActivity open(TransferActivity referrals, int tab, String wife) {
        ListView list = list(referrals, tab);
        View row = null;
        // Matches on the end of the wife text and takes the last match. The wait then needs
        // exactly one child in the detail's history layout, which shows that it has loaded.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tv_wife).endsWith(wife)) {
                row = list.getChildAt(i);
            }
        }
        row.findViewById(R.id.linear_item_layout).performClick();
        ReceiveTransferDetailActivity detail = next(ReceiveTransferDetailActivity.class);
        waitFor("the referral", () -> text(detail, R.id.tv_qzxx).startsWith(wife)
                && ((android.view.ViewGroup) detail.findViewById(R.id.linear_all_transfer_layout)).getChildCount() == 1);
        return detail;
    }

    /** Hands the result of a screen that finished back to the screen that started it. */
    private static void handBack(Activity caller, Activity child) {
        // The child must already be finishing, or it has no result to hand back.
        assertTrue(child.getClass().getSimpleName() + " finished", child.isFinishing());
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        // Earlier for-result starts of other screens are skipped until the request for the child's
        // class is found.
        while (!request.intent.getComponent().getClassName().equals(child.getClass().getName())) {
            request = shadowOf(caller).getNextStartedActivityForResult();
        }
        // The child's result code and intent are delivered as if Android returned them, then the
        // looper is idled so onActivityResult's work completes.
        shadowOf(caller).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs out through the settings, back to the login screen. */
    private static void signOut(MainActivity main) {
        tap(main.findViewById(R.id.tab3));
        waitFor("the mine tab", () -> main.findViewById(R.id.tv_setting) != null);
        tap(main.findViewById(R.id.tv_setting));
        SettingActivity settings = next(SettingActivity.class);
        tap(settings.findViewById(R.id.tv_back_login));
        // Logging out asks for confirmation; the login screen must start next.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        next(LoginActivity.class);
    }

    private static View patientRow(MainActivity main, String wife) {
        return patientRow((ListView) main.findViewById(R.id.patient_listview), wife);
    }

    /** A patients list's row for the wife's name, as the list draws it. */
    private static View patientRow(ListView rows, String wife) {
        ListAdapter adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Built with getView and a null convertView, so rows that are off screen are found
            // too. The first row whose name starts with the wife's name wins.
            View row = adapter.getView(i, null, rows);
            if (text(row, R.id.tv_patient_name).startsWith(wife)) {
                return row;
            }
        }
        throw new AssertionError("no row of " + wife);
    }

    private static View homeRow(ListView home, String title) {
        // Titles must match exactly; a missing row fails the test.
        for (int i = 0; i < home.getAdapter().getCount(); i++) {
            View row = home.getAdapter().getView(i, null, home);
            if (title.equals(text(row, R.id.tv_title))) {
                return row;
            }
        }
        throw new AssertionError("no home row " + title);
    }

    private static boolean loaded(PatientMessageActivity hub) {
        // The hub counts as loaded once it shows the wife's name.
        return !text(hub, R.id.tv_wife).isEmpty();
    }

    private static boolean startedAny(Class<? extends Activity> type) {
        // Idles first so that pending starts are queued. Every start up to a match is consumed,
        // and intents without a component are skipped.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** A tap through ButterKnife, and the main looper's turn that frees the next one. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private JsonObject record(String collection, int id) {
        for (JsonObject o : app.backend.collection(collection)) {
            if (o.get("id").getAsInt() == id) {
                return o;
            }
        }
        throw new AssertionError(collection + " " + id);
    }

    private JsonObject last(String collection) {
        // Fails with an index error when the collection is empty.
        List<JsonObject> all = app.backend.collection(collection);
        return all.get(all.size() - 1);
    }

    /** Another doctor, on their own device, refers a patient to a hospital. */
    private void referFrom(String phone, int patientId, int hospitalId, String reason) {
        // Another account's session, with its own token; the app's signed-in user is not touched.
        JsonObject login = call("POST", "user/login", null, "{\"phone\":\"" + phone + "\",\"password\":\"Passw0rd!\"}");
        String token = login.getAsJsonObject("data").get("token").getAsString();
        // The reason is spliced into the JSON as it is.
        JsonObject answer = call("POST", "referral", token,
                "{\"patient_id\":" + patientId + ",\"hospital_id\":" + hospitalId + ",\"description\":\"" + reason + "\"}");
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
    }

    private JsonObject call(String method, String path, String token, String body) {
        try {
            // Same HTTP helper as in PushTest. Error statuses and I/O failures become
            // AssertionErrors, and the body must not be null.
            HttpURLConnection c = (HttpURLConnection) new URL(app.backend.url() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            if (token != null) {
                c.setRequestProperty("Authorization", token);
            }
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
