/*
 * Drives the patient screens of the app end to end under Robolectric: each test signs in through
 * an AppRun, clicks real views, and checks both what the screens show and what the backend
 * collections hold afterwards. A screen started for a result is brought up with open, which
 * records its parent and request intent in callers. That screen is closed with giveBack, which
 * replays the child's result code and intent into the parent, so open must come before giveBack
 * for the same child. A screen started plainly is taken with next, and comeBack pauses and resumes
 * a screen left underneath. Gallery is registered under the MediaStore authority so album screens
 * list the test's own picture files, and conditions that depend on later work are polled with
 * waitFor.
 */
package com.soldatra.beiybdoctor;

import static com.soldatra.beiybdoctor.AppRun.next;
import static com.soldatra.beiybdoctor.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;

import com.soldatra.beiybdoctor.activity.CheckReportActivity;
import com.soldatra.beiybdoctor.activity.CreateTransferActivity;
import com.soldatra.beiybdoctor.activity.CustomNameActivity;
import com.soldatra.beiybdoctor.activity.EditActivity;
import com.soldatra.beiybdoctor.activity.EditNameActivity;
import com.soldatra.beiybdoctor.activity.PatientBaseInforActivity;
import com.soldatra.beiybdoctor.activity.PatientExtraActivity;
import com.soldatra.beiybdoctor.activity.OperatorConsultationActivity;
import com.soldatra.beiybdoctor.activity.PatientActivity;
import com.soldatra.beiybdoctor.activity.PatientImageDetailActivity;
import com.soldatra.beiybdoctor.activity.SearchPatientActivity;
import com.soldatra.beiybdoctor.activity.SearchReportNameActivity;
import com.soldatra.beiybdoctor.activity.SelectReportNameActivity;
import com.soldatra.beiybdoctor.activity.TransferActivity;
import com.soldatra.beiybdoctor.album.PhotosAlbumActivity;
import com.soldatra.beiybdoctor.album.model.AlbumModel;
import com.soldatra.beiybdoctor.bean.resultbean.HealthFileResultBean;
import com.soldatra.beiybdoctor.album.PhotosAlbumDetailActivity;
import com.soldatra.beiybdoctor.dialog.picker.Left_Middle_Right_Dialog;
import com.soldatra.beiybdoctor.view.PickerViewRight;
import com.soldatra.beiybdoctor.activity.PatientMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Patients: the list, adding one, the record hub, base and extra information, reports.
 * 冯雪 (13800000012) has 22 patients at her hospital; 李华 (13800000002) sees the centre's and the
 * sub-centres' patients, among them 林小红 with two reports.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientTest {
    /**
     * Account whose list spans two pages: 20 rows at first, 22 once the second page is loaded.
     */
    private static final String MANY = "13800000012";
    /**
     * Account used by most tests; its list holds 6 patients, so adding one gives the 7 rows
     * checked in addAPatientByPhoneNumber.
     */
    private static final String DOCTOR = "13800000002";
    /**
     * Created anew in setUp for every test and stopped in tearDown; tests also read and change its
     * backend collections directly.
     */
    private AppRun app;
    /**
     * Maps each child screen brought up by open to its parent and the intent that started it;
     * giveBack reads this entry, so a child has to be opened through open before it can be given
     * back.
     */
    private final Map<Activity, Object[]> callers = new HashMap<>();

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        // JUnit runs this even when the test failed, so the AppRun is always stopped.
        app.stop();
    }

    @Test
    public void browseAndSearchThePatientsPageByPage() {
        // patientsTab returns only once every row of the first page has a view, so getChildAt
        // below is safe by index.
        MainActivity main = patientsTab(MANY);
        ListView rows = main.findViewById(R.id.patient_listview);
        assertEquals(20, rows.getCount());
        // A row shows the wife and the husband, each followed by a sign, joined by a slash.
        assertEquals("江月 (♀) / 陆川 (♂)", name(rows, 0));
        assertEquals("13900000101", text(rows.getChildAt(0), R.id.tv_patient_phone));
        // Row 2 has only a wife, so its name has no slash part.
        assertEquals("叶青 (♀)", name(rows, 2));
        assertEquals(View.VISIBLE, main.findViewById(R.id.relative_more_layout).getVisibility());

        // The next page is appended rather than replacing the first: 20 + 2 = 22, and with nothing
        // left the more-row hides and the no-more label shows.
        main.findViewById(R.id.relative_more_layout).performClick();
        waitFor("the second page", () -> rows.getCount() == 22);
        assertEquals("丁宁 (♀) / 任重 (♂)", name(rows, 21));
        assertEquals(View.GONE, main.findViewById(R.id.relative_more_layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvNoMore).getVisibility());

        EditText box = main.findViewById(R.id.edt_search);
        box.setText("韩梅");
        // This list searches only on the keyboard's search action; setting the text alone does
        // nothing here, unlike the report-name and patient searches later on.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the search", () -> rows.getCount() == 1);
        assertEquals("韩梅 (♀) / 冯涛 (♂)", name(rows, 0));
        box.setText("13800");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query that matches no patient shows the empty layout instead of the list.
        waitFor("no match", () -> main.findViewById(R.id.relative_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals("暂无患者信息", text(main, R.id.tv_default));
        // Clearing the box reloads from the first page, so the count goes back to 20, not 22.
        main.findViewById(R.id.iv_clear).performClick();
        waitFor("the whole list", () -> rows.getCount() == 20);
        assertEquals(View.GONE, main.findViewById(R.id.relative_empty_layout).getVisibility());
    }

    @Test
    public void addAPatientByPhoneNumber() {
        MainActivity main = patientsTab(DOCTOR);
        // The add screen is started plainly, so it is taken with next and no result is handed
        // back.
        main.findViewById(R.id.add_patient).performClick();
        CustomNameActivity add = next(CustomNameActivity.class);
        assertEquals("新建患者", text(add, R.id.tv_title));
        EditText phone = add.findViewById(R.id.edt_name);
        // Saving with an empty box only shows a toast; the screen stays open.
        tap(add, R.id.tv_save);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Ten digits fail the phone check; the eleven digits below pass it.
        phone.setText("1391234567");
        tap(add, R.id.tv_save);
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        phone.setText("13912345678");
        tap(add, R.id.tv_save);
        // The screen finishes on its own once the patient has been added.
        waitFor("the patient to be added", add::isFinishing);

        // The tab did not start the add screen for a result, so pausing and resuming it is what
        // makes the list show the new patient.
        comeBack(main);
        ListView rows = main.findViewById(R.id.patient_listview);
        // The wait checks the top row's phone, because the list can still hold its old rows for a
        // while; the new patient is expected first.
        waitFor("the new patient", () -> rows.getChildCount() > 0 && "13912345678".equals(text(rows.getChildAt(0), R.id.tv_patient_phone)));
        // A patient added by phone alone gets a default name.
        assertEquals("未命名患者", name(rows, 0));
        // Six patients before, plus the new one.
        assertEquals(7, rows.getCount());
    }

    @Test
    public void openAPatientsRecord() {
        PatientMessageActivity hub = record(patientsTab(DOCTOR), "林小红 (♀) / 张伟 (♂)");
        assertEquals("林小红", text(hub, R.id.tv_wife));
        assertEquals("张伟", text(hub, R.id.tv_man));
        assertEquals("13900000001", text(hub, R.id.tv_phone));
        assertEquals("东区分中心", text(hub, R.id.tv_hospital));
        // Each child is a LinearLayout whose second child is the TextView with the report name.
        LinearLayout thumbs = hub.findViewById(R.id.linear_image_layout);
        assertEquals(2, thumbs.getChildCount());
        assertEquals("阴道B超", ((TextView) ((LinearLayout) thumbs.getChildAt(1)).getChildAt(1)).getText().toString());
        // With only two reports the show-all row stays hidden; theRecordShowsFourReportsAtMost
        // shows it with five.
        assertEquals(View.GONE, hub.findViewById(R.id.linear_show_layout).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.linear_btn_layout).getVisibility());
    }

    @Test
    public void editTheCouplesNamesAndBirthdays() {
        MainActivity main = patientsTab(DOCTOR);
        PatientMessageActivity hub = record(main, "林小红 (♀) / 张伟 (♂)");
        tap(hub, R.id.tv_base_infor);
        // tap has idled the main looper, so the started request is already queued when open looks
        // for it.
        PatientBaseInforActivity base = open(hub, PatientBaseInforActivity.class);
        assertEquals("林小红", text(base, R.id.tv_wife));
        // day formats with the JVM's default zone and locale, as the app does, so the expected
        // text follows the machine running the test.
        assertEquals(day(700646400000L), text(base, R.id.tv_wife_birthday));
        assertEquals(day(651139200000L), text(base, R.id.tv_husband_birthday));
        assertEquals("13900000001", text(base, R.id.tv_contact));
        assertEquals("东区分中心", text(base, R.id.tv_center));

        tap(base, R.id.linear_wife_layout);
        EditNameActivity edit = open(base, EditNameActivity.class);
        assertEquals("编辑妻子姓名", text(edit, R.id.tv_title));
        assertEquals("林小红", ((EditText) edit.findViewById(R.id.et_content)).getText().toString());
        // Clearing and then saving keeps the screen open with a toast.
        tap(edit, R.id.iv_clear);
        tap(edit, R.id.tv_save);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_content)).setText("林晓红");
        tap(edit, R.id.tv_save);
        // The edit screen has finished, and its result intent carries the new name back to the
        // base screen.
        giveBack(edit);
        assertEquals("林晓红", text(base, R.id.tv_wife));

        tap(base, R.id.linear_husband_birthday_layout);
        // The latest dialog is the birthday picker that the tap opened.
        Left_Middle_Right_Dialog picker = (Left_Middle_Right_Dialog) ShadowDialog.getLatestDialog();
        assertEquals("请选择生日时间", ((TextView) picker.findViewById(R.id.title)).getText().toString());
        // Expected value: the stored husband birthday moved one year on, since the left wheel
        // holds years and is dragged one row below.
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(651139200000L);
        born.add(Calendar.YEAR, 1);
        drag(picker.findViewById(R.id.pickview_left), 1);
        picker.findViewById(R.id.sure).performClick();
        String later = day(born.getTimeInMillis());
        assertEquals(later, text(base, R.id.tv_husband_birthday));
        // Confirming both writes the date into the screen and dismisses the dialog.
        assertFalse(picker.isShowing());

        // Going back finishes the base screen with a result, which the hub uses to show the new
        // wife name.
        tap(base, R.id.iv_back);
        giveBack(base);
        assertEquals("林晓红", text(hub, R.id.tv_wife));
        // The first document in patients is this patient; the wait ends once its stored husband
        // birthday differs from the seeded value.
        waitFor("the birthday to be kept", () -> app.backend.collection("patients").get(0).get("husband_birthday").getAsLong() != 651139200000L);

        tap(hub, R.id.iv_back);
        // The hub was started plainly, so the tab is paused and resumed to show the renamed
        // patient.
        comeBack(main);
        // The row is now found under the new name, which proves the list was reloaded.
        PatientMessageActivity again = record(main, "林晓红 (♀) / 张伟 (♂)");
        tap(again, R.id.tv_base_infor);
        PatientBaseInforActivity kept = open(again, PatientBaseInforActivity.class);
        assertEquals("林晓红", text(kept, R.id.tv_wife));
        assertEquals(later, text(kept, R.id.tv_husband_birthday));
        // The wife's birthday was not touched and keeps its seeded value.
        assertEquals(day(700646400000L), text(kept, R.id.tv_wife_birthday));
    }

    /** A birthday in February offers February's days, and another year's February its own. */
    @Test
    public void aFebruaryBirthdayOffersTheDaysOfItsMonthAndYear() {
        Calendar born = Calendar.getInstance();
        // clear zeroes every field, so only year, month and day are set and the time is local
        // midnight.
        born.clear();
        born.set(1992, Calendar.FEBRUARY, 10);
        // The seeded document is changed before sign-in, so every screen loads the February
        // birthday.
        app.backend.collection("patients").get(0).addProperty("wife_birthday", born.getTimeInMillis());
        MainActivity main = patientsTab(DOCTOR);
        PatientMessageActivity hub = record(main, "林小红 (♀) / 张伟 (♂)");
        tap(hub, R.id.tv_base_infor);
        PatientBaseInforActivity base = open(hub, PatientBaseInforActivity.class);
        tap(base, R.id.linear_wife_birthday_layout);
        Left_Middle_Right_Dialog picker = (Left_Middle_Right_Dialog) ShadowDialog.getLatestDialog();
        PickerViewRight days = picker.findViewById(R.id.pickview_right);
        // 1992 is a leap year, so its February has 29 days; the wheel's data holds four entries
        // beyond those days.
        assertEquals(29 + 4, days.data.size());
        // One row on the year wheel moves to 1993, whose February has only 28 days.
        drag(picker.findViewById(R.id.pickview_left), 1);
        // Forty rows is more than the wheel has, so it stops on its last day.
        drag(days, 40);
        picker.findViewById(R.id.sure).performClick();
        // The day picked on the last row is held to 28, the last day of the new February.
        assertEquals("1993年02月28日", text(base, R.id.tv_wife_birthday));
    }

    @Test
    public void aLastPeriodOnThe31stMovedToFebruaryTakesFebruarysLastDay() {
        MainActivity main = patientsTab(DOCTOR);
        PatientMessageActivity hub = record(main, "林小红 (♀) / 张伟 (♂)");
        tap(hub, R.id.tv_extra_infor);
        PatientExtraActivity extra = open(hub, PatientExtraActivity.class);
        tap(extra, R.id.linear_scyj_layout);
        Left_Middle_Right_Dialog picker = (Left_Middle_Right_Dialog) ShadowDialog.getLatestDialog();
        // A negative count drags the month wheel down by twelve rows, toward its first months.
        drag(picker.findViewById(R.id.pickview_middle), -12);
        // The day wheel is driven to its last row, the 31st when the month has 31 days.
        drag(picker.findViewById(R.id.pickview_right), 40);
        // One row up on the month wheel moves to February, which has no 31st.
        drag(picker.findViewById(R.id.pickview_middle), 1);
        picker.findViewById(R.id.sure).performClick();
        String date = text(extra, R.id.tv_scyj);
        // The year shown is not fixed here, so either 28 or 29 is accepted as February's last day.
        assertTrue(date, date.matches("\\d{4}年02月2[89]日"));
    }

    @Test
    public void editTheExtendedHealthRecord() {
        MainActivity main = patientsTab(DOCTOR);
        PatientMessageActivity hub = record(main, "林小红 (♀) / 张伟 (♂)");
        tap(hub, R.id.tv_extra_infor);
        PatientExtraActivity extra = open(hub, PatientExtraActivity.class);
        assertEquals("162", text(extra, R.id.tv_sg));
        assertEquals("浙江省杭州市", text(extra, R.id.tv_czdz));
        // An empty field shows a placeholder in its alter view while the value view stays gone;
        // after an edit the two swap.
        assertEquals("未填", text(extra, R.id.tv_sys_husband_alter));
        assertEquals(View.GONE, extra.findViewById(R.id.tv_sys_husband).getVisibility());

        tap(extra, R.id.linear_sg_layout);
        Left_Middle_Right_Dialog picker = (Left_Middle_Right_Dialog) ShadowDialog.getLatestDialog();
        // One row up on the right wheel raises the height by one, 162 to 163.
        drag(picker.findViewById(R.id.pickview_right), 1);
        picker.findViewById(R.id.sure).performClick();
        assertEquals("163", text(extra, R.id.tv_sg));

        tap(extra, R.id.linear_sys_husband_layout);
        EditActivity edit = open(extra, EditActivity.class);
        assertEquals("丈夫生育史", text(edit, R.id.tv_title));
        ((EditText) edit.findViewById(R.id.et_content)).setText("育有一女");
        // The counter is the text length over a limit of 500; the new text has 4 characters.
        assertEquals("4/500", text(edit, R.id.tv_number));
        tap(edit, R.id.tv_save);
        giveBack(edit);
        assertEquals("育有一女", text(extra, R.id.tv_sys_husband));
        assertEquals("", text(extra, R.id.tv_sys_husband_alter));
        // doc is the live object in the backend, so the wait below sees the saved values as soon
        // as they are written.
        JsonObject doc = app.backend.collection("patients").get(0).getAsJsonObject("health_doc");
        waitFor("the record to be kept", () -> doc.has("husband_bear_history") && doc.get("wife_height").getAsInt() == 163);
        // the screen hands back its own copy of the record once the server has answered
        waitFor("the answer", () -> "育有一女".equals(ReflectionHelpers.<HealthFileResultBean.HealthDocBean>getField(extra, "mHealthDocBean").husband_bear_history));

        // Going back hands the record to the hub, so reopening from the hub without a reload
        // already shows the new values.
        tap(extra, R.id.iv_back);
        giveBack(extra);
        tap(hub, R.id.tv_extra_infor);
        PatientExtraActivity shown = open(hub, PatientExtraActivity.class);
        assertEquals("163", text(shown, R.id.tv_sg));
        assertEquals("育有一女", text(shown, R.id.tv_sys_husband));

        tap(hub, R.id.iv_back);
        comeBack(main);
        // Coming again from the list reloads the record from the backend, which must still hold
        // both edits and the untouched address.
        PatientMessageActivity again = record(main, "林小红 (♀) / 张伟 (♂)");
        tap(again, R.id.tv_extra_infor);
        PatientExtraActivity kept = open(again, PatientExtraActivity.class);
        assertEquals("163", text(kept, R.id.tv_sg));
        assertEquals("育有一女", text(kept, R.id.tv_sys_husband));
        assertEquals("浙江省杭州市", text(kept, R.id.tv_czdz));
    }

    /** 林小红 has two reports; the third, named from a search, comes from the album. */
    @Test
    public void addAReportFromTheAlbum() throws Exception {
        // Two temporary PNG files; Gallery lists them both in the album named Camera.
        Gallery.photos = new String[]{picture("photo1"), picture("photo2")};
        // Registered under MediaStore's authority, so the app's media queries reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        MainActivity main = patientsTab(DOCTOR);
        PatientMessageActivity hub = record(main, "林小红 (♀) / 张伟 (♂)");
        // Adding from the hub first asks for a report name and then for photos.
        tap(hub, R.id.relative_jkda_layout);
        SelectReportNameActivity names = open(hub, SelectReportNameActivity.class);
        ListView list = names.findViewById(R.id.listView);
        // 11 rows, section headers included: row 0 is a header and row 1 the first name under it.
        waitFor("the names", () -> list.getCount() == 11);
        assertEquals("检验", text(list.getChildAt(0), R.id.tv_head));
        assertEquals("血常规", text(list.getChildAt(1), R.id.tv_name));

        tap(names, R.id.linear_search_layout);
        SearchReportNameActivity search = open(names, SearchReportNameActivity.class);
        ((EditText) search.findViewById(R.id.edt_search)).setText("B超复");
        waitFor("no match", () -> search.findViewById(R.id.relative_empty_layout).getVisibility() == View.VISIBLE);
        ((EditText) search.findViewById(R.id.edt_search)).setText("B超");
        ListView found = search.findViewById(R.id.listView);
        // The wait also needs two row views, so getChildAt below has views to click.
        waitFor("the names found", () -> found.getCount() == 2 && found.getChildCount() == 2);
        assertEquals("影像", text(found.getChildAt(0), R.id.tv_head));
        // Choosing a name finishes the search, whose result then finishes the name list, so both
        // are handed back in that order.
        found.getChildAt(1).findViewById(R.id.tv_name).performClick();
        giveBack(search);
        giveBack(names);

        // With the name chosen, the hub starts the album picker for a result.
        PhotosAlbumActivity albums = open(hub, PhotosAlbumActivity.class);
        ListView rows = albums.findViewById(R.id.lv_album);
        assertEquals("Camera", text(rows.getChildAt(0), R.id.tv_album_name));
        assertEquals("(2)张", text(rows.getChildAt(0), R.id.tv_album_count));
        rows.getChildAt(0).findViewById(R.id.linear_item_layout).performClick();
        PhotosAlbumDetailActivity photos = open(albums, PhotosAlbumDetailActivity.class);
        GridView grid = photos.findViewById(R.id.gridView);
        // Two photos give three tiles: tile 0 opens the camera, as addAReportTakenWithTheCamera
        // shows, and the photos follow it.
        assertEquals(3, grid.getChildCount());
        tap(photos, R.id.tv_select);
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());
        grid.getChildAt(2).findViewById(R.id.relative_click_layout).performClick();
        // One photo chosen, out of a limit of nine.
        assertEquals("确定选择（1/9）", text(photos, R.id.tv_select));
        tap(photos, R.id.tv_select);
        giveBack(photos);
        giveBack(albums);

        LinearLayout thumbs = hub.findViewById(R.id.linear_image_layout);
        // The new report is appended after the two seeded ones, so it is the third thumbnail,
        // under the searched name.
        waitFor("the new report", () -> thumbs.getChildCount() == 3);
        assertEquals("阴道B超", ((TextView) ((LinearLayout) thumbs.getChildAt(2)).getChildAt(1)).getText().toString());
    }

    /** From the report list: a name of one's own, then a photo taken with the camera. */
    @Test
    public void addAReportTakenWithTheCamera() throws Exception {
        Gallery.photos = new String[]{picture("photo1")};
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // Storage is reported mounted and the camera permission granted before any screen starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = patientsTab(DOCTOR);
        PatientMessageActivity hub = record(main, "林小红 (♀) / 张伟 (♂)");
        tap(hub, R.id.tv_more);
        CheckReportActivity reports = next(CheckReportActivity.class);
        GridView grid = reports.findViewById(R.id.gridView);
        // The report list shows the same two reports as the hub.
        assertEquals(2, grid.getChildCount());
        assertEquals("性激素六项", text(grid.getChildAt(0), R.id.tv_name));
        // The seeded second report is dated 14 days before now, so the expected text is computed
        // from the clock rather than written out.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 14 * DateUtils.DAY_IN_MILLIS)),
                text(grid.getChildAt(1), R.id.tv_time));

        tap(reports, R.id.tv_right);
        SelectReportNameActivity names = open(reports, SelectReportNameActivity.class);
        // The add row of the name list opens the own-name screen, titled differently from the
        // add-patient screen.
        tap(names, R.id.linear_add_layout);
        CustomNameActivity own = open(names, CustomNameActivity.class);
        assertEquals("自定义名称", text(own, R.id.tv_title));
        ((EditText) own.findViewById(R.id.edt_name)).setText("宫腔镜报告");
        tap(own, R.id.tv_save);
        giveBack(own);
        // The own name's result makes the name list finish too, and only then can it be handed
        // back.
        waitFor("the name to be added", names::isFinishing);
        giveBack(names);

        PhotosAlbumActivity albums = open(reports, PhotosAlbumActivity.class);
        ((ListView) albums.findViewById(R.id.lv_album)).getChildAt(0).findViewById(R.id.linear_item_layout).performClick();
        PhotosAlbumDetailActivity photos = open(albums, PhotosAlbumDetailActivity.class);
        ((GridView) photos.findViewById(R.id.gridView)).getChildAt(0).findViewById(R.id.iv_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Gallery.scanned holds the path the app passed to the provider's call by this point; an
        // 80x60 PNG is written there as the camera's output.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", new File(Gallery.scanned));
        // The result carries no data intent, so the picture can only be found through the scanned
        // path.
        shadowOf(photos).receiveResult(camera.intent, Activity.RESULT_OK, null);
        giveBack(photos);
        giveBack(albums);

        // The report list puts the new report first at index 0, while the hub appends it last at
        // index 2.
        waitFor("the new report", () -> grid.getChildCount() == 3);
        assertEquals("宫腔镜报告", text(grid.getChildAt(0), R.id.tv_name));
        LinearLayout thumbs = hub.findViewById(R.id.linear_image_layout);
        waitFor("the record to show it", () -> thumbs.getChildCount() == 3);
        assertEquals("宫腔镜报告", ((TextView) ((LinearLayout) thumbs.getChildAt(2)).getChildAt(1)).getText().toString());
    }

    /** Pictures of two folders that share a name make two albums. */
    @Test
    public void foldersOfTheSameNameMakeTwoAlbums() throws Exception {
        // photo2 moves into a new temporary folder, so the two pictures lie in different folders.
        File elsewhere = new File(java.nio.file.Files.createTempDirectory("sdcard").toFile(), "photo2.png");
        assertTrue(new File(picture("photo2")).renameTo(elsewhere));
        // Gallery still gives both pictures the same album name, Camera.
        Gallery.photos = new String[]{picture("photo1"), elsewhere.getAbsolutePath()};
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        MainActivity main = app.signInTo(DOCTOR, MainActivity.class);
        // The picker is started directly, allowing up to 9 photos, without going through the
        // patient screens.
        AlbumModel.pickerLocal(main, true, 9, 1, AlbumModel.ALBUMBEAN_REQUEST);
        ListView rows = open(main, PhotosAlbumActivity.class).findViewById(R.id.lv_album);
        // Two albums of one picture each: pictures are grouped by their folder, not by the album
        // name.
        assertEquals(2, rows.getCount());
        assertEquals("(1)张", text(rows.getChildAt(0), R.id.tv_album_count));
        assertEquals("(1)张", text(rows.getChildAt(1), R.id.tv_album_count));
    }

    /** The record's reports, one at a time: the first renamed, the second (a PDF) saved to the phone and deleted. */
    @Test
    public void viewRenameSaveAndDeleteReports() {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = patientsTab(DOCTOR);
        PatientMessageActivity hub = record(main, "林小红 (♀) / 张伟 (♂)");
        LinearLayout thumbs = hub.findViewById(R.id.linear_image_layout);
        ((LinearLayout) thumbs.getChildAt(0)).getChildAt(0).performClick();
        PatientImageDetailActivity detail = next(PatientImageDetailActivity.class);
        assertEquals("性激素六项", text(detail, R.id.tv_name));
        // The counter is the position over the number of reports.
        assertEquals("1/2", text(detail, R.id.tv_number));

        tap(detail, R.id.linear_name_layout);
        SelectReportNameActivity names = open(detail, SelectReportNameActivity.class);
        ListView list = names.findViewById(R.id.listView);
        // Here the wait is on child views, since row 6 is clicked below.
        waitFor("the names", () -> list.getChildCount() == 11);
        assertEquals("输卵管造影", text(list.getChildAt(6), R.id.tv_name));
        list.getChildAt(6).findViewById(R.id.tv_name).performClick();
        // The name list finishes only after the rename has been kept.
        waitFor("the new name to be kept", names::isFinishing);
        giveBack(names);
        assertEquals("输卵管造影", text(detail, R.id.tv_name));

        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals("阴道B超", text(detail, R.id.tv_name));
        assertEquals("2/2", text(detail, R.id.tv_number));
        tap(detail, R.id.iv_more);
        // In the dialog, the second option saves the report to the phone.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_two).performClick();
        assertEquals("已保存到SD卡中", ShadowToast.getTextOfLatestToast());
        // The PDF appears under external storage as report_2.pdf; the wait ends once it is not
        // empty.
        waitFor("the file on the phone", () -> new File(Environment.getExternalStorageDirectory(), "report_2.pdf").length() > 0);
        tap(detail, R.id.iv_more);
        // The first option deletes the current report; one report is left, 1/1, and it is the
        // renamed one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_one).performClick();
        waitFor("the report to go", () -> "1/1".equals(text(detail, R.id.tv_number)));
        assertEquals("输卵管造影", text(detail, R.id.tv_name));

        // The hub drops the deleted report as well, leaving one thumbnail.
        waitFor("the record to show it", () -> thumbs.getChildCount() == 1);
        assertEquals("输卵管造影", ((TextView) ((LinearLayout) thumbs.getChildAt(0)).getChildAt(1)).getText().toString());
    }

    /** A new referral's patient: picked from the list, then again through the search. */
    @Test
    public void pickAPatientForAReferral() {
        MainActivity main = app.signInTo(DOCTOR, MainActivity.class);
        // The home page's views exist only once it has loaded, so the wait comes before the click.
        waitFor("the home page", () -> main.findViewById(R.id.relative_zz_layout) != null);
        main.findViewById(R.id.relative_zz_layout).performClick();
        TransferActivity referrals = next(TransferActivity.class);
        tap(referrals, R.id.tv_right);
        CreateTransferActivity create = next(CreateTransferActivity.class);

        tap(create, R.id.linear_xzhz_layout);
        // The patient picker is started for a result, with its own title.
        PatientActivity pick = open(create, PatientActivity.class);
        assertEquals("选择患者", text(pick, R.id.tv_title));
        ListView rows = pick.findViewById(R.id.patient_listview);
        // The wait needs every row to have a view, since row 0 is clicked by index.
        waitFor("the patients", () -> rows.getCount() > 0 && rows.getChildCount() == rows.getCount());
        assertEquals("徐静 (♀) / 周杰 (♂)", name(rows, 0));
        rows.getChildAt(0).findViewById(R.id.linear_item_layout).performClick();
        giveBack(pick);
        // The chosen patient's name, formatted as in the list, shows on the referral form.
        assertEquals("徐静 (♀) / 周杰 (♂)", text(create, R.id.tv_xzhz));

        tap(create, R.id.linear_xzhz_layout);
        PatientActivity again = open(create, PatientActivity.class);
        tap(again, R.id.ll_search);
        SearchPatientActivity search = open(again, SearchPatientActivity.class);
        EditText box = search.findViewById(R.id.edt_search);
        box.setText("林");
        waitFor("no match", () -> search.findViewById(R.id.relative_empty_layout).getVisibility() == View.VISIBLE);
        // The empty text quotes the query back.
        assertEquals("没有搜索到“林”相关的信息", text(search, R.id.tv_default));
        // A ten-digit prefix matches more than one patient.
        box.setText("1390000000");
        ListView found = search.findViewById(R.id.patient_listview);
        waitFor("the patients found", () -> found.getVisibility() == View.VISIBLE && found.getChildCount() == found.getCount() && found.getCount() > 1);
        // The query has to fit inside a name: 何丽丽 matches nothing, while 何丽 finds one patient.
        box.setText("何丽丽");
        waitFor("no match again", () -> search.findViewById(R.id.relative_empty_layout).getVisibility() == View.VISIBLE);
        box.setText("何丽");
        waitFor("the patient found", () -> found.getCount() == 1 && found.getChildCount() == 1);
        found.getChildAt(0).findViewById(R.id.linear_item_layout).performClick();
        // The search's result finishes the picker, and the picker's result fills the form, so both
        // are handed back in that order.
        giveBack(search);
        giveBack(again);
        assertEquals("何丽 (♀) / 赵刚 (♂)", text(create, R.id.tv_xzhz));
    }

    /** A free consultation's patient, found through the search, starts the consultation. */
    @Test
    public void pickAPatientForAFreeConsultation() {
        MainActivity main = app.signInTo(DOCTOR, MainActivity.class);
        waitFor("the home page", () -> main.findViewById(R.id.relative_hz_layout) != null);
        main.findViewById(R.id.relative_hz_layout).performClick();
        OperatorConsultationActivity consultations = next(OperatorConsultationActivity.class);
        tap(consultations, R.id.tv_right);
        PatientActivity pick = open(consultations, PatientActivity.class);
        tap(pick, R.id.ll_search);
        SearchPatientActivity search = open(pick, SearchPatientActivity.class);
        ((EditText) search.findViewById(R.id.edt_search)).setText("黄蓉");
        ListView found = search.findViewById(R.id.patient_listview);
        waitFor("the patient found", () -> found.getCount() == 1 && found.getChildCount() == 1);
        found.getChildAt(0).findViewById(R.id.linear_item_layout).performClick();
        // Counted before the result is handed back, because handing it back is what creates the
        // consultation.
        int before = app.backend.collection("consultations").size();
        giveBack(search);
        waitFor("the consultation", () -> "免费会诊单创建成功".equals(ShadowToast.getTextOfLatestToast()));
        // The picker finishes once the consultation is created.
        assertTrue(pick.isFinishing());
        assertEquals(before + 1, app.backend.collection("consultations").size());
    }

    /** The hub shows four reports at most, with long names cut, and no report row without reports. */
    @Test
    public void theRecordShowsFourReportsAtMost() {
        MainActivity main = patientsTab(MANY);
        PatientMessageActivity hub = record(main, "江月 (♀) / 陆川 (♂)");
        LinearLayout thumbs = hub.findViewById(R.id.linear_image_layout);
        // Four thumbnails out of five reports.
        assertEquals(4, thumbs.getChildCount());
        // A long name keeps its first five characters followed by two dots; a five-character name
        // such as the one below shows whole.
        assertEquals("抗缪勒管激..", ((TextView) ((LinearLayout) thumbs.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals("性激素六项", ((TextView) ((LinearLayout) thumbs.getChildAt(2)).getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.linear_show_layout).getVisibility());
        tap(hub, R.id.linear_show_layout);
        CheckReportActivity all = next(CheckReportActivity.class);
        // The show-all row opens the full list with all five reports.
        assertEquals(5, ((GridView) all.findViewById(R.id.gridView)).getChildCount());

        // The next record is opened from the same tab without comeBack, since this list did not
        // change.
        tap(hub, R.id.iv_back);
        PatientMessageActivity none = record(main, "苏晴 (♀) / 程杰 (♂)");
        // With no reports, both the thumbnails and the show-all row are hidden.
        assertEquals(View.GONE, none.findViewById(R.id.linear_image_layout).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.linear_show_layout).getVisibility());
        tap(none, R.id.tv_more);
        CheckReportActivity empty = next(CheckReportActivity.class);
        // The full list shows its empty layout with a default text instead of a grid.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.relative_empty_layout).getVisibility());
        assertEquals("暂无报告数据", text(empty, R.id.tv_default));
    }

    // --- helpers

    /**
     * The device's gallery: its pictures, all in the album "Camera"; it has no thumbnails. It
     * keeps the file that it is asked to scan (the camera's output) under a new content address.
     */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; each test assigns it before
         * registering the provider.
         */
        static String[] photos = {};
        /**
         * Path last passed to call; addAReportTakenWithTheCamera writes the camera's picture
         * there.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // arg is kept as the path, and the returned address uses the id one past the last
            // listed picture: with two photos it ends in 3.
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + (photos.length + 1)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns are whatever projection the caller asked for, and every row gives three
            // values, so the projection must have exactly three columns or addRow throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Thumbnail queries get an empty cursor, so the app has no thumbnails to use.
            if (!uri.getPath().contains("thumbnails")) {
                for (int i = 0; i < photos.length; i++) {
                    // Id from 1, then the file path, then the album name, always Camera.
                    cursor.addRow(new Object[]{i + 1, photos[i], "Camera"});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are ignored: insert gives no address, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A picture file as a camera would write it. */
    private static String picture(String name) throws java.io.IOException {
        // A new temporary file on each call, so tests never share picture files.
        File file = File.createTempFile(name, ".png");
        // A 60x80 black PNG, unlike the 80x60 picture written for the camera.
        ImageIO.write(new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    /** Signs in and opens the 患者 tab once its first page is there. */
    private MainActivity patientsTab(String phone) {
        MainActivity main = app.signInTo(phone, MainActivity.class);
        // The tab must be visible for the account before it is clicked.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab2).getVisibility());
        main.findViewById(R.id.tab2).performClick();
        // The list view exists only once the tab's content has been created.
        waitFor("the patients tab", () -> main.findViewById(R.id.patient_listview) != null);
        ListView rows = main.findViewById(R.id.patient_listview);
        // Equal counts mean every row has a view, so the helpers that use getChildAt by index see
        // the whole page.
        waitFor("the patients", () -> rows.getCount() > 0 && rows.getChildCount() == rows.getCount());
        return main;
    }

    /** Opens the record of the patient of that name from the patients tab. */
    private PatientMessageActivity record(MainActivity main, String patient) {
        ListView rows = main.findViewById(R.id.patient_listview);
        // A one-element array, because the lambda cannot assign a local variable; if several rows
        // match, the last one wins.
        int[] at = {-1};
        waitFor("the patient " + patient, () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (patient.equals(name(rows, i))) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        rows.getChildAt(at[0]).findViewById(R.id.linear_item_layout).performClick();
        PatientMessageActivity hub = next(PatientMessageActivity.class);
        // A filled-in phone shows that the record has loaded.
        waitFor("the record", () -> !text(hub, R.id.tv_phone).isEmpty());
        return hub;
    }

    /** The screen under another one comes back to the front when that one closes. */
    private static void comeBack(Activity activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing and then resuming runs the same lifecycle as when a screen above it closes.
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
    }

    /** Brings up the screen that the parent started for a result. */
    private <T extends Activity> T open(Activity parent, Class<T> type) {
        // Started requests are queued in order; ones for other classes are skipped, and if none
        // names the class the loop reaches a null request and fails.
        ShadowActivity.IntentForResult request = shadowOf(parent).getNextStartedActivityForResult();
        while (!type.getName().equals(request.intent.getComponent().getClassName())) {
            request = shadowOf(parent).getNextStartedActivityForResult();
        }
        T child = next(type);
        // Stored so giveBack can answer the exact intent the parent started.
        callers.put(child, new Object[]{parent, request.intent});
        return child;
    }

    /** Hands the result of a closed screen back to the one that started it. */
    private void giveBack(Activity child) {
        // The child must already have finished on its own; giveBack only delivers its result.
        assertTrue(child.isFinishing());
        Object[] caller = callers.get(child);
        // The child's own result code and intent go to the parent, which handles them as its
        // activity result.
        shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1], shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The date as the app shows a birthday. */
    private static String day(long millis) {
        // Default zone and locale, so it matches the dates the app formats on the same machine.
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(millis));
    }

    /** Drags a picker's wheel up by that many rows, slowly, so that it stops there. */
    private static void drag(View wheel, int rows) {
        // Rows are 50 dp tall; at density 1 that is 50 pixels, so rows = 2 moves the finger from y
        // 300 to 200, and a negative count moves it down.
        float cell = wheel.getResources().getDisplayMetrics().density * 50;
        long down = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 300, 0));
        // The move comes 100 ms after the press, and the release 1100 ms after it, at the same
        // spot.
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 10, 300 - rows * cell, 0));
        // A second of idle time between move and release leaves the wheel no speed, so it does not
        // fling on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_UP, 10, 300 - rows * cell, 0));
        // Two more seconds let the wheel settle on its row and run its callbacks before the test
        // reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    /** Taps a view; the app's buttons take the next tap once the main looper has run. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String name(ListView rows, int i) {
        // Reads the name text of row i, using the row's view, not the adapter.
        return text(rows.getChildAt(i), R.id.tv_patient_name);
    }

    private static String text(Activity activity, int id) {
        // The view must be a TextView; any other type fails the cast.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        // Same as above, but looks inside a row or dialog view instead of a whole screen.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
