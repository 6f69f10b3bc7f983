package com.soldatra.beiybdoctor;

import static com.soldatra.beiybdoctor.AppRun.next;
import static com.soldatra.beiybdoctor.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soldatra.beiybdoctor.activity.CreateTransferActivity;
import com.soldatra.beiybdoctor.activity.EditActivity;
import com.soldatra.beiybdoctor.activity.PatientActivity;
import com.soldatra.beiybdoctor.activity.PatientMessageActivity;
import com.soldatra.beiybdoctor.activity.ReceiveTransferDetailActivity;
import com.soldatra.beiybdoctor.activity.SearchTransferActivity;
import com.soldatra.beiybdoctor.activity.SectionUnionActivity;
import com.soldatra.beiybdoctor.activity.SortDoctorActivity;
import com.soldatra.beiybdoctor.activity.TransferActivity;
import com.soldatra.beiybdoctor.activity.TransferListActivity;
import com.soldatra.beiybdoctor.activity.TransferMessageActivity;
import com.soldatra.beiybdoctor.activity.TransferSelectDoctorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Referrals between the centre and its sub-centres. 赵强 (13800000004, operator at the 东区
 * sub-centre) has sent two referrals to the centre, where 李华 (13800000002) receives them.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {
    private static final String DOCTOR = "13800000002";
    private static final String OPERATOR = "13800000004";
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
    public void seeTheReferralsReceivedAndSent() {
        TransferActivity referrals = referrals(DOCTOR);
        ListView received = list(referrals);
        assertEquals(3, received.getCount());
        View first = received.getChildAt(0);
        assertEquals("东区分中心", text(first, R.id.tv_from_hospital));
        assertEquals("中心医院生殖医学中心", text(first, R.id.tv_to_hospital));
        assertEquals("妻子姓名：林小红", text(first, R.id.tv_wife));
        assertEquals("待审核", text(first, R.id.tv_status));
        assertEquals("已通过，待患者到分中心", text(received.getChildAt(1), R.id.tv_status));
        assertEquals("转诊成功", text(received.getChildAt(2), R.id.tv_status));

        tap(referrals, R.id.relative_right_layout);
        waitFor("the sent tab", () -> list(referrals) != received);
        View sent = tab(referrals);
        waitFor("no referral sent", () -> sent.findViewById(R.id.relative_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(sent, R.id.tv_default));
    }

    /** The centre refers 何丽 to the 东区 sub-centre; both sides then list it. */
    @Test
    public void createAReferral() {
        TransferActivity referrals = referrals(DOCTOR);
        tap(referrals, R.id.tv_right);
        CreateTransferActivity create = next(CreateTransferActivity.class);

        tap(create, R.id.linear_xzhz_layout);
        shadowOf(create).getNextStartedActivityForResult();
        PatientActivity pick = next(PatientActivity.class);
        ListView patients = pick.findViewById(R.id.patient_listview);
        waitFor("the patients", () -> patients.getCount() > 0 && patients.getChildCount() == patients.getCount());
        for (int i = 0; i < patients.getChildCount(); i++) {
            if (text(patients.getChildAt(i), R.id.tv_patient_name).startsWith("何丽")) {
                patients.getChildAt(i).findViewById(R.id.linear_item_layout).performClick();
            }
        }
        giveBack(pick, create);
        assertEquals("何丽 (♀) / 赵刚 (♂)", text(create, R.id.tv_xzhz));
        tap(create, R.id.tv_action);
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());

        tap(create, R.id.linear_zzfzx_layout);
        SectionUnionActivity union = next(SectionUnionActivity.class);
        ListView hospitals = union.findViewById(R.id.listView);
        waitFor("the sub-centres", () -> hospitals.getChildCount() > 1);
        for (int i = 0; i < hospitals.getChildCount(); i++) {
            if ("东区分中心".equals(text(hospitals.getChildAt(i), R.id.tv_name))) {
                hospitals.getChildAt(i).findViewById(R.id.linear_item_layout).performClick();
            }
        }
        giveBack(union, create);
        assertEquals("东区分中心", text(create, R.id.tv_zzfzx));
        tap(create, R.id.tv_action);
        assertEquals("请填写转诊原因", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_content)).setText("需在分中心继续随访。");
        tap(create, R.id.tv_action);
        waitFor("the referral", () -> "转诊新建成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(create.isFinishing());

        tap(referrals, R.id.relative_right_layout);
        waitFor("the sent referrals", () -> list(referrals) != null && list(referrals).getChildCount() > 0
                && "妻子姓名：何丽".equals(text(list(referrals).getChildAt(0), R.id.tv_wife)));
        assertEquals("东区分中心", text(list(referrals).getChildAt(0), R.id.tv_to_hospital));
    }

    /** The centre rejects 林小红's referral with a reason and confirms 马云霞's arrival; the list follows. */
    @Test
    public void rejectAReferralAndConfirmAnArrival() {
        TransferActivity referrals = referrals(DOCTOR);
        ListView received = list(referrals);
        received.getChildAt(0).findViewById(R.id.linear_item_layout).performClick();
        ReceiveTransferDetailActivity detail = next(ReceiveTransferDetailActivity.class);
        waitFor("the referral", () -> !text(detail, R.id.tv_qzxx).isEmpty());
        assertEquals("收到转诊详情", text(detail, R.id.tv_title));
        assertTrue(text(detail, R.id.tv_qzxx).startsWith("林小红"));
        assertEquals("患者需行IVF治疗，申请转诊。", text(detail, R.id.tv_start_reason));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_start_refuse).getVisibility());

        tap(detail, R.id.tv_start_refuse);
        shadowOf(detail).getNextStartedActivityForResult();
        EditActivity reason = next(EditActivity.class);
        assertEquals("拒绝转诊", text(reason, R.id.tv_title));
        ((EditText) reason.findViewById(R.id.et_content)).setText("本中心近期床位已满。");
        tap(reason, R.id.tv_save);
        giveBack(reason, detail);
        waitFor("the rejection", () -> detail.findViewById(R.id.tv_reject_reason) != null);
        assertEquals("本中心近期床位已满。", text(detail, R.id.tv_reject_reason));
        tap(detail, R.id.iv_back);

        waitFor("the list to follow", () -> "已拒绝".equals(text(received.getChildAt(0), R.id.tv_status)));
        received.getChildAt(1).findViewById(R.id.linear_item_layout).performClick();
        ReceiveTransferDetailActivity ready = next(ReceiveTransferDetailActivity.class);
        waitFor("the agreed referral", () -> ready.findViewById(R.id.tv_wait_already) != null);
        assertEquals("接诊医生：李华", text(ready, R.id.tv_transfer_select_doctor));
        tap(ready, R.id.tv_wait_already);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认该患者已到中心吗？", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        confirm.findViewById(R.id.btn_ok).performClick();
        waitFor("the arrival", () -> ready.findViewById(R.id.tv_succeed_btn_person) != null);
        assertEquals("操作人  ：李华", text(ready, R.id.tv_succeed_btn_person));
        tap(ready, R.id.iv_back);
        waitFor("the list to follow", () -> "转诊成功".equals(text(received.getChildAt(1), R.id.tv_status)));
    }

    @Test
    public void searchTheReferralsReceived() {
        TransferActivity referrals = referrals(DOCTOR);
        tab(referrals).findViewById(R.id.linear_search_layout).performClick();
        SearchTransferActivity search = next(SearchTransferActivity.class);
        EditText box = search.findViewById(R.id.edt_search);
        box.setText("周杰");
        waitFor("nothing found", () -> search.findViewById(R.id.relative_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals("没有搜索到“周杰”相关的信息", text(search, R.id.tv_default));
        box.setText("马云霞");
        ListView found = search.findViewById(R.id.listView);
        waitFor("the referral found", () -> search.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE
                && found.getCount() == 1 && found.getChildCount() == 1);
        assertEquals("妻子姓名：马云霞", text(found.getChildAt(0), R.id.tv_wife));
        found.getChildAt(0).findViewById(R.id.linear_item_layout).performClick();
        ReceiveTransferDetailActivity detail = next(ReceiveTransferDetailActivity.class);
        waitFor("the referral", () -> text(detail, R.id.tv_qzxx).startsWith("马云霞"));
    }

    /** 赵强 reads that the centre agreed to his referral of 马云霞, and opens it: the sender cannot confirm the arrival. */
    @Test
    public void readTheReferralNotices() {
        MainActivity main = app.signInTo(OPERATOR, MainActivity.class);
        ListView messages = main.findViewById(R.id.mylistView);
        waitFor("the notices", () -> messages.getChildCount() > 0);
        assertEquals("转诊通知", text(messages.getChildAt(0), R.id.tv_title));
        messages.getChildAt(0).findViewById(R.id.linear_item_layout).performClick();
        TransferMessageActivity notices = next(TransferMessageActivity.class);
        assertEquals("转诊通知", text(notices, R.id.tv_title));
        ListView list = notices.findViewById(R.id.listView);
        waitFor("the referral notices", () -> list.getChildCount() == 1);
        View notice = list.getChildAt(0);
        assertEquals("转诊已同意", text(notice, R.id.tv_hospital));
        assertEquals("妻子姓名：马云霞", text(notice, R.id.tv_wife));
        notice.findViewById(R.id.linear_item_layout).performClick();
        ReceiveTransferDetailActivity detail = next(ReceiveTransferDetailActivity.class);
        waitFor("the referral", () -> detail.findViewById(R.id.tv_transfer_select_doctor) != null);
        assertEquals("接诊医生：李华", text(detail, R.id.tv_transfer_select_doctor));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_wait_already).getVisibility());
    }

    /** The centre agrees to 林小红's referral: 李华 receives her today. */
    @Test
    public void agreeToAReferral() {
        TransferActivity referrals = referrals(DOCTOR);
        list(referrals).getChildAt(0).findViewById(R.id.linear_item_layout).performClick();
        ReceiveTransferDetailActivity detail = next(ReceiveTransferDetailActivity.class);
        waitFor("the referral", () -> detail.findViewById(R.id.tv_start_agree) != null && detail.findViewById(R.id.tv_start_agree).isShown());
        tap(detail, R.id.tv_start_agree);
        shadowOf(detail).getNextStartedActivityForResult();
        TransferSelectDoctorActivity agree = next(TransferSelectDoctorActivity.class);
        tap(agree, R.id.tv_save);
        assertEquals("请选择接诊医生", ShadowToast.getTextOfLatestToast());

        tap(agree, R.id.linear_transfer_doctor_layout);
        shadowOf(agree).getNextStartedActivityForResult();
        SortDoctorActivity doctors = next(SortDoctorActivity.class);
        RecyclerView rows = doctors.findViewById(R.id.recyclerView);
        waitFor("the centre's doctors", () -> rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("李华".equals(text(rows.getChildAt(i), R.id.tv_name))) {
                rows.getChildAt(i).findViewById(R.id.linear_item_layout).performClick();
            }
        }
        giveBack(doctors, agree);
        assertEquals("李华", text(agree, R.id.tv_transfer_doctor));
        tap(agree, R.id.linear_transfer_date_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        assertEquals(today, text(agree, R.id.tv_transfer_date));
        tap(agree, R.id.tv_save);
        giveBack(agree, detail);

        waitFor("the agreement", () -> detail.findViewById(R.id.tv_transfer_select_doctor) != null);
        assertEquals("接诊医生：李华", text(detail, R.id.tv_transfer_select_doctor));
        assertEquals("接诊日期：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(detail, R.id.tv_transfer_select_date));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_wait_already).getVisibility());
    }

    /** 赵强 cancels his referral of 林小红 while it waits for review. */
    @Test
    public void cancelASentReferral() {
        MainActivity main = app.signInTo(OPERATOR, MainActivity.class);
        waitFor("the home page", () -> main.findViewById(R.id.relative_zz_layout) != null);
        main.findViewById(R.id.relative_zz_layout).performClick();
        TransferActivity referrals = next(TransferActivity.class);
        tap(referrals, R.id.relative_right_layout);
        waitFor("the sent referrals", () -> list(referrals) != null && list(referrals).getChildCount() == 2);
        ListView sent = list(referrals);
        assertEquals("妻子姓名：林小红", text(sent.getChildAt(0), R.id.tv_wife));
        sent.getChildAt(0).findViewById(R.id.linear_item_layout).performClick();
        ReceiveTransferDetailActivity detail = next(ReceiveTransferDetailActivity.class);
        waitFor("the referral", () -> detail.findViewById(R.id.tv_start_agree) != null && detail.findViewById(R.id.tv_start_agree).isShown());
        assertEquals("发出转诊详情", text(detail, R.id.tv_title));
        assertEquals("取消转诊", text(detail, R.id.tv_start_agree));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_start_refuse).getVisibility());
        tap(detail, R.id.tv_start_agree);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor("the cancellation", () -> detail.findViewById(R.id.tv_cancel_person) != null);
        assertEquals("操作人   ：赵强", text(detail, R.id.tv_cancel_person));
        tap(detail, R.id.iv_back);
        waitFor("the list to follow", () -> "已取消".equals(text(sent.getChildAt(0), R.id.tv_status)));
    }

    /** The other version of the lists, which nothing starts, lists the referrals when an intent starts it. */
    @Test
    public void theOtherListScreenWorksWhenStarted() {
        app.signInTo(DOCTOR, MainActivity.class);
        TransferListActivity other = Robolectric.buildActivity(TransferListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransferListActivity.class)).setup().get();
        ListView received = other.findViewById(R.id.receiveListView);
        waitFor("the referrals received", () -> received.getChildCount() == 3);
        assertEquals("妻子姓名：林小红", text(received.getChildAt(0), R.id.tv_wife));
    }

    /** From 林小红's record the referrals are hers only. */
    @Test
    public void aPatientsReferralsFromHerRecord() {
        MainActivity main = app.signInTo(DOCTOR, MainActivity.class);
        main.findViewById(R.id.tab2).performClick();
        waitFor("the patients tab", () -> main.findViewById(R.id.patient_listview) != null);
        ListView rows = main.findViewById(R.id.patient_listview);
        waitFor("the patients", () -> rows.getCount() > 0 && rows.getChildCount() == rows.getCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.tv_patient_name).startsWith("林小红")) {
                rows.getChildAt(i).findViewById(R.id.linear_item_layout).performClick();
            }
        }
        PatientMessageActivity hub = next(PatientMessageActivity.class);
        waitFor("the record", () -> !text(hub, R.id.tv_phone).isEmpty());
        tap(hub, R.id.relative_bagg_layout);
        TransferActivity referrals = next(TransferActivity.class);
        waitFor("her referrals", () -> list(referrals) != null && list(referrals).getCount() > 0
                && list(referrals).getChildCount() == list(referrals).getCount());
        assertEquals(1, list(referrals).getCount());
        assertEquals("妻子姓名：林小红", text(list(referrals).getChildAt(0), R.id.tv_wife));
    }

    // --- helpers

    private TransferActivity referrals(String phone) {
        return referrals(app, phone);
    }

    /** Signs in and opens the referrals from the home tab. */
    private static TransferActivity referrals(AppRun app, String phone) {
        MainActivity main = app.signInTo(phone, MainActivity.class);
        waitFor("the home page", () -> main.findViewById(R.id.relative_zz_layout) != null);
        main.findViewById(R.id.relative_zz_layout).performClick();
        TransferActivity referrals = next(TransferActivity.class);
        waitFor("the referrals", () -> list(referrals) != null && list(referrals).getCount() > 0
                && list(referrals).getChildCount() == list(referrals).getCount());
        return referrals;
    }

    /** The list of the tab shown. */
    private static ListView list(TransferActivity referrals) {
        View shown = tab(referrals);
        return shown == null ? null : (ListView) shown.findViewById(R.id.transferListView);
    }

    /** The tab shown. */
    private static View tab(TransferActivity referrals) {
        View shown = null;
        for (android.support.v4.app.Fragment f : referrals.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null) {
                shown = f.getView();
            }
        }
        return shown;
    }

    /** Hands the result of a closed screen back to the one that started it. */
    private static void giveBack(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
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
