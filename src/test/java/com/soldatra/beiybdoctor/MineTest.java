/*
 * Drives the doctor app's Mine tab under Robolectric and checks both what the screens show and
 * what the fake backend ends up storing. Each test signs in as a fixture user through the shared
 * AppRun, and mine() waits for the home page to load the identity before switching tabs. Screens
 * are opened with tap(), picked up with next(), and their results are replayed into the caller
 * with answer(), because Robolectric only records a start for result and never delivers the result
 * itself. Saves are checked by polling the backend's "users" collection through user() and str()
 * with waitFor.
 */
package com.soldatra.beiybdoctor;

import static com.soldatra.beiybdoctor.AppRun.next;
import static com.soldatra.beiybdoctor.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soldatra.beiybdoctor.activity.AboutActivity;
import com.soldatra.beiybdoctor.activity.ConsultationsPriceActivity;
import com.soldatra.beiybdoctor.activity.DoctorInfoActivity;
import com.soldatra.beiybdoctor.activity.DoctorPresenceActivity;
import com.soldatra.beiybdoctor.activity.EditActivity;
import com.soldatra.beiybdoctor.activity.GoodAtEditActivity;
import com.soldatra.beiybdoctor.activity.MessageEditActivity;
import com.soldatra.beiybdoctor.activity.ModifyDoctorInfoActivity;
import com.soldatra.beiybdoctor.activity.MyCardActivity;
import com.soldatra.beiybdoctor.activity.SelectTitleActivity;
import com.soldatra.beiybdoctor.activity.SettingActivity;
import com.soldatra.beiybdoctor.activity.TailorImageActivity;
import com.soldatra.beiybdoctor.activity.TuiguangmaActivity;
import com.soldatra.beiybdoctor.album.PhotosAlbumActivity;
import com.soldatra.beiybdoctor.album.model.AlbumModel;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.constants.Constants;
import com.soldatra.beiybdoctor.dialog.Bottom_Ok_Cancel_Dialog;
import com.soldatra.beiybdoctor.dialog.MessageTipsDialog;
import com.soldatra.beiybdoctor.dialog.NotificationDialog;
import com.soldatra.beiybdoctor.dialog.Un_Save_Dialog;
import com.soldatra.beiybdoctor.dialog.UpgradeDialog;
import com.soldatra.beiybdoctor.dialog.picker.DownLoadDialog;
import com.soldatra.beiybdoctor.dialog.picker.Left_Right_Dialog;
import com.soldatra.beiybdoctor.dialog.picker.SectionPickerDialog;
import com.soldatra.beiybdoctor.myinterface.DialogClick3;
import com.soldatra.beiybdoctor.tools.PatientTools;
import com.soldatra.beiybdoctor.utils.AppUtils;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.view.FlowLayout;
import com.soldatra.beiybdoctor.view.PickerViewLeft;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javax.imageio.ImageIO;

/**
 * The Mine tab: the profile header and the menu that the role and identity give, editing the
 * profile, the showcase photos, the QR card, the settings with about and the update, and the
 * notification prompt. 李华 (13800000002) is a doctor of hospital 1, whose studio is open; 陈静
 * (13800000005) an assistant bound to 李华, 刘洋 (13800000006) an unbound one; 孙磊 (13800000011) a
 * doctor of hospital 2, whose studio is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * The runner every helper signs in through and reads the backend from; each test gets its own.
     */
    private AppRun app;

    @Before
    public void setUp() {
        // A new runner before every test, so changes one test makes through app.backend, such as
        // editing the upgrade entry, are made on an object the other tests don't hold.
        app = new AppRun();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, passed or failed, so the runner is always stopped.
        app.stop();
    }

    @Test
    public void theProfileAndTheMenuOfADoctor() {
        // A doctor whose studio is open, which is the case where every menu entry checked below
        // should show.
        MainActivity main = mine("13800000002");
        // the home page has views of the same ids: these are the Mine tab's own
        View header = main.findViewById(R.id.ll_mine_top);
        assertEquals("李华", text(header, R.id.tv_doctor_name));
        assertEquals("中心医院生殖医学中心", text(header, R.id.tv_hospital_name));
        // The title arrives later than the name and hospital, so it is polled instead of asserted
        // once.
        waitFor("the title", () -> text(header, R.id.tv_zhi_cheng).equals("副主任医师"));
        assertEquals("我的名片", text(main, R.id.tv_my_card));
        // For this doctor all seven entries are visible; the assistant and closed-studio cases
        // below hide different subsets.
        assertShown(main, R.id.tv_my_card, R.id.tv_my_money, R.id.tv_consultation, R.id.tv_circle,
                R.id.tv_outpatient_plus, R.id.tv_cash_management, R.id.tv_setting);
    }

    /** The assistant's flag comes before the role; the studio entry follows the identity's hospital. */
    @Test
    public void theMenuFollowsTheIdentity() {
        // A bound assistant: the card entry is relabelled to the doctor's card, and cash
        // management is hidden.
        MainActivity bound = mine("13800000005");
        assertEquals("医生名片", text(bound, R.id.tv_my_card));
        assertShown(bound, R.id.tv_my_card, R.id.tv_outpatient_plus);
        assertHidden(bound, R.id.tv_cash_management);
        tap(bound, R.id.tv_my_card);
        MyCardActivity card = next(MyCardActivity.class);
        assertEquals("医生名片", text(card, R.id.tv_title));
        // On the assistant's card the doctor block is GONE, while a doctor's own card shows it.
        assertEquals(View.GONE, card.findViewById(R.id.linear_doctor_layout).getVisibility());
        card.finish();

        // mineAgain clears the stored login first, so the menu is rebuilt from the new user's
        // identity rather than the previous one.
        MainActivity unbound = mineAgain("13800000006");
        assertShown(unbound, R.id.tv_cash_management);
        assertHidden(unbound, R.id.tv_my_card);

        // A doctor of the second hospital: the card and cash entries show, but the outpatient
        // entry depends on the studio being open and is hidden.
        MainActivity closed = mineAgain("13800000011");
        assertShown(closed, R.id.tv_my_card, R.id.tv_cash_management);
        assertHidden(closed, R.id.tv_outpatient_plus);
    }

    @Test
    public void editTheNameTitleAndWorkYear() {
        MainActivity main = mine("13800000002");
        ModifyDoctorInfoActivity modify = openProfile(main);
        assertEquals("修改资料", text(modify, R.id.tv_title));
        assertEquals("李华", text(modify, R.id.edt_name));

        tap(modify, R.id.linear_name_layout);
        // The request is taken right after the tap that made it; answer() later replays the result
        // against this intent.
        ShadowActivity.IntentForResult asked = shadowOf(modify).getNextStartedActivityForResult();
        EditActivity edit = next(EditActivity.class);
        assertEquals("编辑姓名", text(edit, R.id.tv_title));
        // The counter is the current name's length over the limit: a two-character name gives
        // "2/10", and the limit of ten is confirmed by the truncation test below.
        assertEquals("2/10", text(edit, R.id.tv_number));
        ((EditText) edit.findViewById(R.id.et_content)).setText("李华清");
        tap(edit, R.id.tv_save);
        // The editor has finished with its result; replaying it makes the profile screen show the
        // new name and start the save.
        answer(modify, asked, edit);
        assertEquals("李华清", text(modify, R.id.edt_name));
        // The save reaches the backend only after the result is handled, so the stored real_name
        // of user 2 is polled.
        waitFor("the name saved", () -> "李华清".equals(str(user(2), "real_name")));

        tap(modify, R.id.linear_zhichen_layout);
        asked = shadowOf(modify).getNextStartedActivityForResult();
        SelectTitleActivity select = next(SelectTitleActivity.class);
        assertEquals("副主任医师", text(select, R.id.tvDoctorTitle));
        ListView titles = select.findViewById(R.id.listView);
        // The five titles are loaded into the adapter before the dropdown is opened, so the tap
        // below has rows to show.
        waitFor("the titles", () -> titles.getAdapter().getCount() == 5);
        tap(select, R.id.linear_select_title_layout);
        // The list creates its row views only once it is shown and laid out, so the child count is
        // polled separately from the adapter count.
        waitFor("the dropdown", () -> titles.getChildCount() == 5);
        // Clicking the first row picks that title and closes the list, as the next two asserts
        // check.
        titles.getChildAt(0).performClick();
        assertEquals("主任医师", text(select, R.id.tvDoctorTitle));
        assertEquals(View.GONE, titles.getVisibility());
        tap(select, R.id.tvSave);
        answer(modify, asked, select);
        assertEquals("主任医师", text(modify, R.id.edt_zhi_cheng));
        waitFor("the title saved", () -> "主任医师".equals(str(user(2), "title")));

        String year = text(modify, R.id.tv_year);
        // The expected text is formatted from the fixture's stored millisecond value with the same
        // pattern and the JVM's default time zone, so the check holds in whatever zone the test
        // runs.
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date(1214899200000L)), year);
        tap(modify, R.id.linear_year_layout);
        Left_Right_Dialog years = dialog(Left_Right_Dialog.class);
        assertEquals("设置你的工作年份", text(years, R.id.title));
        // Minus three rows drags upward, moving the wheel three rows on to later years.
        drag(years.findViewById(R.id.pickview_left), -3);
        years.findViewById(R.id.sure).performClick();
        // The year is the first four characters; three is added and the month part is kept, so a
        // shown year Y becomes Y+3 with the same month.
        String later = (Integer.parseInt(year.substring(0, 4)) + 3) + year.substring(4);
        assertEquals(later, text(modify, R.id.tv_year));
        // work_at is stored as epoch milliseconds and is formatted back with the same pattern for
        // the comparison.
        waitFor("the work year saved", () -> later.equals(new SimpleDateFormat("yyyy年MM月")
                .format(new Date(user(2).get("work_at").getAsLong()))));

        modify.finish();
        tap(main, R.id.tv_my_card);
        MyCardActivity card = next(MyCardActivity.class);
        // The card reads the profile again, so it shows the saved name and title rather than the
        // values it had at sign-in.
        waitFor("the card", () -> text(card, R.id.tv_name).equals("李华清"));
        assertEquals("主任医师", text(card, R.id.tv_job));
    }

    @Test
    public void editTheSpecialtiesIntroductionAndMessage() {
        MainActivity main = mine("13800000002");
        ModifyDoctorInfoActivity modify = openProfile(main);

        tap(modify, R.id.linear_goodat_layout);
        ShadowActivity.IntentForResult asked = shadowOf(modify).getNextStartedActivityForResult();
        GoodAtEditActivity goodAt = next(GoodAtEditActivity.class);
        FlowLayout tags = goodAt.findViewById(R.id.myTaglistView);
        // The fixture has two specialties; the second one is removed before the new one is
        // searched for.
        assertEquals(2, tags.getChildCount());
        assertEquals("#试管婴儿", text(tags.getChildAt(1), R.id.tvTag));
        tags.getChildAt(1).findViewById(R.id.ivDelete).performClick();
        assertEquals(1, tags.getChildCount());
        tap(goodAt, R.id.tvGoodAt);
        ((EditText) goodAt.findViewById(R.id.etGoodAt)).setText("多囊");
        ListView matches = goodAt.findViewById(R.id.listView);
        // The match list appears only after the typed text has been searched, so both its
        // visibility and its single row are polled.
        waitFor("the matches", () -> matches.isShown() && matches.getChildCount() == 1);
        assertEquals("多囊卵巢综合征", text(matches.getChildAt(0), R.id.tvMatchTag));
        matches.getChildAt(0).findViewById(R.id.tvMatchTag).performClick();
        // A picked match becomes a tag prefixed with '#', taking the place of the tag that was
        // deleted.
        assertEquals("#多囊卵巢综合征", text(tags.getChildAt(1), R.id.tvTag));
        tap(goodAt, R.id.tvSave);
        answer(modify, asked, goodAt);
        // The profile shows the tags without '#', joined by a full-width semicolon, while the
        // backend keeps the '#' and a full-width comma.
        assertEquals("不孕不育；多囊卵巢综合征", text(modify, R.id.tv_goodat));
        waitFor("the specialties saved", () -> "#不孕不育，#多囊卵巢综合征".equals(str(user(2), "good_at")));

        tap(modify, R.id.linear_introduce_layout);
        asked = shadowOf(modify).getNextStartedActivityForResult();
        MessageEditActivity intro = next(MessageEditActivity.class);
        assertEquals("简介", text(intro, R.id.tv_title));
        EditText words = intro.findViewById(R.id.et_message);
        // The editor starts from the stored introduction, so it is compared against the backend
        // value rather than a literal.
        assertEquals(str(user(2), "intro"), words.getText().toString());
        words.setText("擅长试管婴儿助孕。");
        // The counter counts characters: the nine-character text gives 9 out of a limit of 128.
        assertEquals("9/128", text(intro, R.id.tv_number));
        tap(intro, R.id.tvSave);
        answer(modify, asked, intro);
        waitFor("the introduction saved", () -> "擅长试管婴儿助孕。".equals(str(user(2), "intro")));

        tap(modify, R.id.linear_jiyu_layout);
        asked = shadowOf(modify).getNextStartedActivityForResult();
        // The same editor class serves the doctor's message; only the title and the field it saves
        // differ.
        MessageEditActivity wishes = next(MessageEditActivity.class);
        assertEquals("医生寄语", text(wishes, R.id.tv_title));
        ((EditText) wishes.findViewById(R.id.et_message)).setText("祝好孕。");
        tap(wishes, R.id.tvSave);
        answer(modify, asked, wishes);
        waitFor("the message saved", () -> "祝好孕。".equals(str(user(2), "wishes")));

        modify.finish();
        // Reopening the profile checks that the saved texts are loaded back from the backend, not
        // only kept by the screen that was edited.
        ModifyDoctorInfoActivity again = openProfile(main);
        waitFor("the saved profile", () -> text(again, R.id.tv_jiyu).equals("祝好孕。"));
        assertEquals("擅长试管婴儿助孕。", text(again, R.id.tv_introduce));
    }

    /** The editors keep what isn't saved: an empty name, no tag, or leaving with changes asks first. */
    @Test
    public void theEditorsRefuseEmptyInputAndAskBeforeLeaving() {
        MainActivity main = mine("13800000002");
        ModifyDoctorInfoActivity modify = openProfile(main);

        tap(modify, R.id.linear_name_layout);
        EditActivity edit = next(EditActivity.class);
        ((EditText) edit.findViewById(R.id.et_content)).setText("");
        tap(edit, R.id.tv_save);
        // An empty name is refused with a toast, and the editor stays open.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        ((EditText) edit.findViewById(R.id.et_content)).setText("一二三四五六七八九十一二");
        // Twelve characters are cut to the first ten by the field's limit.
        assertEquals("一二三四五六七八九十", ((EditText) edit.findViewById(R.id.et_content)).getText().toString());

        tap(modify, R.id.linear_goodat_layout);
        GoodAtEditActivity goodAt = next(GoodAtEditActivity.class);
        FlowLayout tags = goodAt.findViewById(R.id.myTaglistView);
        // Index 0 is deleted twice because, once the first tag is removed, the second tag moves
        // into index 0; the list is then empty.
        tags.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        tags.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        tap(goodAt, R.id.tvSave);
        // With no tag left the save is refused and the editor stays open.
        assertEquals("请输入标签", ShadowToast.getTextOfLatestToast());
        assertFalse(goodAt.isFinishing());

        tap(modify, R.id.linear_introduce_layout);
        MessageEditActivity intro = next(MessageEditActivity.class);
        ((EditText) intro.findViewById(R.id.et_message)).setText("新的简介");
        // Back with unsaved text doesn't leave at once; it asks first.
        intro.onBackPressed();
        Un_Save_Dialog leave = dialog(Un_Save_Dialog.class);
        assertEquals("还未保存，确定要退出吗？", text(leave, R.id.tv_title));
        // Cancelling the question keeps the editor open with the text still in it.
        leave.findViewById(R.id.btn_cancel).performClick();
        assertFalse(intro.isFinishing());
        // The tips button opens an example dialog for the introduction.
        tap(intro, R.id.tv_tips);
        assertEquals("简介-示例", text(dialog(MessageTipsDialog.class), R.id.tv_title));
        intro.onBackPressed();
        // Confirming leaves without RESULT_OK, so the profile receives nothing to save.
        dialog(Un_Save_Dialog.class).findViewById(R.id.btn_ok).performClick();
        assertTrue(intro.isFinishing());
        assertTrue("no result", shadowOf(intro).getResultCode() != Activity.RESULT_OK);
    }

    @Test
    public void changeTheAvatarThroughTheCrop() throws Exception {
        MainActivity main = mine("13800000002");
        ModifyDoctorInfoActivity modify = openProfile(main);
        String before = str(user(2), "avatar");

        tap(modify, R.id.linear_avatar_layout);
        ShadowActivity.IntentForResult album = shadowOf(modify).getNextStartedActivityForResult();
        // The avatar goes through the album in single-choice mode, limited to one picture.
        assertEquals(PhotosAlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        assertFalse(album.intent.getBooleanExtra(AlbumModel.MULTIPLE, true));
        assertEquals(1, album.intent.getIntExtra(AlbumModel.COUNT, 0));

        // the album's single choice goes to the crop, whose square comes back to the album's caller
        File picture = picture(300, 200);
        // The album itself isn't driven; the crop screen is built directly with a 300 by 200
        // picture, the way the album would hand over its one choice.
        TailorImageActivity crop = Robolectric.buildActivity(TailorImageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TailorImageActivity.class)
                        .putExtra(PatientTools.PATH, picture.getAbsolutePath())).setup().visible().get();
        // The crop needs its frame laid out before it can cut anything, so the frame's width is
        // polled.
        waitFor("the crop frame", () -> crop.findViewById(R.id.view_frame).getWidth() > 0);
        tap(crop, R.id.tv_sure);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        File square = new File(shadowOf(crop).getResultIntent().getStringExtra(PatientTools.PATH));
        Bitmap cropped = BitmapFactory.decodeFile(square.getAbsolutePath());
        assertEquals(cropped.getWidth(), cropped.getHeight());
        // The square takes the picture's shorter side: from 300 by 200 it comes out 200 by 200.
        assertEquals(200, cropped.getHeight());

        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(square.getAbsolutePath());
        // The album's answer is imitated with the cropped file and the TAILOR flag, the path an
        // avatar takes after cropping.
        shadowOf(modify).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(AlbumModel.LIST, chosen).putExtra(AlbumModel.TAILOR, true));
        waitFor("the upload", () -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String after = str(user(2), "avatar");
        assertNotEquals(before, after);
        // After the upload the cropped copy is deleted, but the album's original picture is left
        // in place.
        assertFalse("the crop's temporary file is gone", square.exists());
        assertTrue(picture.exists());
        // The stored avatar preference ends with the same file name as the backend's URL; the part
        // from the last '/' on, such as "/x.png", is compared.
        assertTrue(LocalDataSettings.getPrefString(modify, "avatar", "").endsWith(after.substring(after.lastIndexOf('/'))));
    }

    @Test
    public void manageTheShowcasePhotos() throws Exception {
        MainActivity main = mine("13800000002");
        ModifyDoctorInfoActivity modify = openProfile(main);
        // A doctor with no showcase photos starts with zero added and four slots free.
        assertEquals("照片已经添加0张，还可以添加4张。", text(modify, R.id.tv_number_tips));

        tap(modify, R.id.tv_presence);
        ShadowActivity.IntentForResult asked = shadowOf(modify).getNextStartedActivityForResult();
        DoctorPresenceActivity presence = next(DoctorPresenceActivity.class);
        assertEquals("医生风采", text(presence, R.id.tv_title));
        GridView grid = presence.findViewById(R.id.myGridView);
        // With no photos the grid holds only the add cell.
        waitFor("the add cell", () -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.relative_add_layout).performClick();
        Bottom_Ok_Cancel_Dialog how = dialog(Bottom_Ok_Cancel_Dialog.class);
        // The first option of the bottom dialog leads to the album request checked next.
        how.findViewById(R.id.tv_one).performClick();
        ShadowActivity.IntentForResult album = shadowOf(presence).getNextStartedActivityForResult();
        assertEquals(PhotosAlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        // The album is asked for as many pictures as there are free slots, four here.
        assertEquals(4, album.intent.getIntExtra(AlbumModel.COUNT, 0));
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture(120, 90).getAbsolutePath());
        chosen.add(picture(90, 120).getAbsolutePath());
        shadowOf(presence).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(AlbumModel.LIST, chosen));
        // Two uploaded photos plus the add cell make three cells.
        waitFor("the uploads", () -> grid.getChildCount() == 3);
        assertEquals("照片已经添加2张，还可以添加2张。", text(presence, R.id.tv_number_tips));
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.imageView).getVisibility());
        // Photos come first and the add cell stays last while slots remain.
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.relative_add_layout).getVisibility());

        // Leaving with new photos asks first; cancelling keeps the screen so the save can be
        // tapped.
        presence.onBackPressed();
        dialog(Un_Save_Dialog.class).findViewById(R.id.btn_cancel).performClick();
        tap(presence, R.id.tv_right);
        // The screen finishes only after its save request completes, so finishing is polled.
        waitFor("the save", presence::isFinishing);
        answer(modify, asked, presence);
        // The profile shows one view per photo, and the tips recount from the saved list.
        assertEquals(2, ((LinearLayout) modify.findViewById(R.id.linear_presence_layout)).getChildCount());
        assertEquals("照片已经添加2张，还可以添加2张。", text(modify, R.id.tv_number_tips));
        assertEquals(2, user(2).getAsJsonArray("images").size());

        // the next visit starts from the stored photos; deleting one keeps the other's id
        modify.finish();
        ModifyDoctorInfoActivity again = openProfile(main);
        waitFor("the stored photos", () -> ((LinearLayout) again.findViewById(R.id.linear_presence_layout)).getChildCount() == 2);
        // The id of the second stored photo is taken before the first is deleted, so the survivor
        // can be checked afterwards.
        int kept = user(2).getAsJsonArray("images").get(1).getAsJsonObject().get("id").getAsInt();
        tap(again, R.id.tv_presence);
        asked = shadowOf(again).getNextStartedActivityForResult();
        DoctorPresenceActivity edit = next(DoctorPresenceActivity.class);
        GridView photos = edit.findViewById(R.id.myGridView);
        // Two stored photos plus the add cell.
        waitFor("the photos", () -> photos.getChildCount() == 3);
        photos.getChildAt(0).findViewById(R.id.img_delete).performClick();
        waitFor("one photo", () -> photos.getChildCount() == 2);
        tap(edit, R.id.tv_right);
        waitFor("the save", edit::isFinishing);
        answer(again, asked, edit);
        assertEquals(1, user(2).getAsJsonArray("images").size());
        // Deleting one photo leaves the other with its original id instead of storing a new copy.
        assertEquals(kept, user(2).getAsJsonArray("images").get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    @Config(shadows = FileImageDecoder.class)
    public void showAndSaveTheCard() {
        MainActivity main = mine("13800000002");
        tap(main, R.id.tv_my_card);
        MyCardActivity card = next(MyCardActivity.class);
        assertEquals("我的名片", text(card, R.id.tv_title));
        waitFor("the card", () -> text(card, R.id.tv_name).equals("李华"));
        assertEquals("副主任医师", text(card, R.id.tv_job));
        assertEquals("中心医院生殖医学中心", text(card, R.id.tv_hospital));
        assertEquals("扫码进入中心医院生殖医学中心,即可预约远程门诊", text(card, R.id.tv_scan_baning));
        assertShown(card, R.id.linear_doctor_layout, R.id.iv_card);
        // sharing is switched off: its button stays hidden
        assertEquals(View.GONE, card.findViewById(R.id.tv_right).getVisibility());

        tap(card, R.id.tv_save);
        // The first save asks for write access to storage before writing anything.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(card).getLastRequestedPermission().requestedPermissions[0]);
        // The callback is called directly with a denial, since Robolectric only records the
        // permission request and never answers it.
        card.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("访问存储卡权限被关闭，保存失败。", ShadowToast.getTextOfLatestToast());

        // With the permission granted, the same tap writes the card.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // listFiles returns null when the directory can't be listed, so a missing listing counts
        // as zero files.
        File[] before = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".png"));
        tap(card, R.id.tv_save);
        assertEquals("已成功保存到相册", ShadowToast.getTextOfLatestToast());
        File[] after = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".png"));
        // Exactly one new PNG shows that the save wrote a single file.
        assertEquals((before == null ? 0 : before.length) + 1, after.length);
    }

    @Test
    public void theAboutPage() {
        tap(mine("13800000002"), R.id.tv_setting);
        SettingActivity settings = next(SettingActivity.class);
        assertEquals("设置", text(settings, R.id.tv_title));
        // The expected text is built from the same ShowLog constant, so it holds whether or not
        // that build adds the beta- prefix.
        assertEquals("当前版本 " + (Constants.ShowLog ? "beta-" : "") + AppUtils.getVersionName(settings), text(settings, R.id.tv_version));
        tap(settings, R.id.tv_about);
        AboutActivity about = next(AboutActivity.class);
        assertEquals("关于", text(about, R.id.tv_title));
        assertEquals("版本 " + AppUtils.getVersionName(about), text(about, R.id.tv_version));
    }

    @Test
    public void checkForAnUpdateDownloadAndInstallIt() {
        SettingActivity settings = settings("13800000002");
        tap(settings, R.id.linear_upgrade_layout);
        // The update check is answered asynchronously, so the test polls until the update dialog
        // is the latest dialog.
        waitFor("the update", () -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        UpgradeDialog upgrade = dialog(UpgradeDialog.class);
        // The version and notes come from the backend's first upgrade entry.
        assertEquals("发现新版本：4.6.0", text(upgrade, R.id.tv_title));
        assertEquals("1. 新增远程会诊消息提醒\n2. 修复已知问题", text(upgrade, R.id.tv_detail));
        assertTrue(upgrade.findViewById(R.id.tv_cancel).isShown());
        upgrade.findViewById(R.id.tv_affirm).performClick();
        // Confirming swaps the update dialog for the download progress.
        assertFalse(upgrade.isShowing());
        assertTrue(dialog(DownLoadDialog.class).isShowing());

        Intent[] install = new Intent[1];
        // Started activities are drained until the install VIEW intent appears; an array holds it
        // because the lambda can't assign a local.
        waitFor("the install", () -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && Intent.ACTION_VIEW.equals(started.getAction())) {
                install[0] = started;
            }
            return install[0] != null;
        });
        // The install intent carries the APK MIME type and points at the downloaded file.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        assertEquals("app-4.6.0.apk", apk.getName());
        assertTrue(apk.length() > 0);
        // Once the install has started, no download progress is still showing.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof DownLoadDialog && d.isShowing()));
    }

    @Test
    public void aFailedDownloadClosesItsProgress() {
        // The entry's URL is changed before the check runs, pointing the download at a file whose
        // download is expected to fail.
        app.backend.collection("upgrades").get(0).addProperty("url", "/files/app-4.6.0-gone.apk");
        SettingActivity settings = settings("13800000002");
        tap(settings, R.id.linear_upgrade_layout);
        waitFor("the update", () -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        dialog(UpgradeDialog.class).findViewById(R.id.tv_affirm).performClick();
        DownLoadDialog progress = dialog(DownLoadDialog.class);
        assertTrue(progress.isShowing());
        // A failed download must not leave the progress dialog on screen.
        waitFor("the download to fail", () -> !progress.isShowing());
    }

    /** A mandatory update has no "later" and doesn't go away on back; the current version gets a toast. */
    @Test
    public void aMandatoryUpdateCantBeDeclined() {
        SettingActivity settings = settings("13800000002");
        // The flag is set after the settings screen opens; it takes effect because the check reads
        // the entry when the tap happens.
        app.backend.collection("upgrades").get(0).addProperty("mandatory", 1);
        tap(settings, R.id.linear_upgrade_layout);
        waitFor("the update", () -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        UpgradeDialog upgrade = dialog(UpgradeDialog.class);
        // A mandatory update hides both the later button and its divider line.
        assertFalse(upgrade.findViewById(R.id.tv_cancel).isShown());
        assertFalse(upgrade.findViewById(R.id.viewLine).isShown());
        // Back is ignored, so the dialog keeps showing.
        upgrade.onBackPressed();
        assertTrue(upgrade.isShowing());

        // The dialog can't be declined, so the test dismisses it by hand before the next check.
        upgrade.dismiss();
        // With the listed version set to 4.5.5 the check finds nothing newer and only shows a
        // toast.
        app.backend.collection("upgrades").get(0).addProperty("version", "4.5.5");
        tap(settings, R.id.linear_upgrade_layout);
        waitFor("the answer", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // The previous dialog is not brought back.
        assertFalse(upgrade.isShowing());

        ShadowApplication phone = shadowOf(RuntimeEnvironment.getApplication());
        // With read access denied, the check first asks for the permission instead of contacting
        // the backend.
        phone.denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The old toast is cleared so that it can't be mistaken for a new answer.
        ShadowToast.reset();
        tap(settings, R.id.linear_upgrade_layout);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void theNotificationPrompt() {
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Notifications are switched off before launch, so the prompt appears at start.
        shadowOf(notifications).setNotificationsEnabled(false);
        app.launch();
        NotificationDialog prompt = dialog(NotificationDialog.class);
        prompt.findViewById(R.id.tv_confirm).performClick();
        assertFalse(prompt.isShowing());
        // Confirming opens the system notification settings for this app's own package.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // asked once: neither the next start nor the main screen asks again
        app.signInTo("13800000002", MainActivity.class);
        // Only the first prompt may exist; any other NotificationDialog would mean the app asked
        // again.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof NotificationDialog && d != prompt));
    }

    /** Screens that nothing in the app starts still do their job when started. */
    @Test
    public void theScreensNothingStarts() {
        MainActivity main = app.signInTo("13800000002", MainActivity.class);
        // The doctor page loads the doctor with this id from the backend and shows that doctor's
        // fields.
        Intent page = new Intent(main, DoctorInfoActivity.class).putExtra("id", "1");
        DoctorInfoActivity doctor = Robolectric.buildActivity(DoctorInfoActivity.class, page).setup().get();
        assertEquals("医生主页", text(doctor, R.id.tv_title));
        waitFor("the doctor", () -> text(doctor, R.id.tv_doctor_name).equals("张明医生"));
        assertEquals("主任医师", text(doctor, R.id.tv_zhi_cheng));
        assertEquals("中心医院生殖医学中心", text(doctor, R.id.tv_hospital));
        assertEquals("不孕不育,试管婴儿,宫腔镜手术", text(doctor, R.id.tv_good));
        assertEquals("从事生殖医学临床工作多年。", text(doctor, R.id.tv_introduce));

        // The promotion code screen loads its image from the backend's files, so a drawable being
        // set shows the download worked.
        Intent code = new Intent(main, TuiguangmaActivity.class).putExtra("baosheng_url", app.backend.url() + "files/qr_mini.png");
        TuiguangmaActivity promotion = Robolectric.buildActivity(TuiguangmaActivity.class, code).setup().get();
        assertEquals("包孕服务推广码", text(promotion, R.id.tv_title));
        assertNotNull(((ImageView) promotion.findViewById(R.id.iv_tuiguangma)).getDrawable());

        ConsultationsPriceActivity price = Robolectric.buildActivity(ConsultationsPriceActivity.class).setup().get();
        assertEquals("设置咨询价格", text(price, R.id.tv_title));
        // Saving with no price entered is refused with a toast.
        tap(price, R.id.tv_save);
        assertEquals("请输入咨询价格", ShadowToast.getTextOfLatestToast());

        // The dialog reports the picked title only through the callback, so an array captures it.
        String[] picked = new String[1];
        SectionPickerDialog titles = new SectionPickerDialog(main, new DialogClick3() {
            @Override
            public void okClick() {
            }

            @Override
            public void cancelClick() {
            }

            @Override
            public void title(String title) {
                picked[0] = title;
            }
        }, "选择职称", "主治医师");
        titles.setDataList(Arrays.asList("主任医师", "副主任医师", "主治医师", "住院医师"));
        titles.show();
        assertEquals("选择职称", text(titles, R.id.title));
        // The picker is given a short time to settle on the preset title before confirming.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        titles.findViewById(R.id.sure).performClick();
        // Confirming without scrolling returns the preset title passed to the constructor.
        assertEquals("主治医师", picked[0]);
        assertFalse(titles.isShowing());
    }

    /** The Mine tab, once the home page has stored the identity (role, assistant, studio) that it reads. */
    private MainActivity mine(String phone) {
        // The home page stores the identity that the Mine tab reads, so the tab is opened only
        // after the hospital name has appeared there.
        MainActivity main = app.signInTo(phone, MainActivity.class);
        waitFor("the identity", () -> main.findViewById(R.id.tv_hospital_name).isShown()
                && !text(main, R.id.tv_hospital_name).isEmpty());
        // tab3 switches to the Mine tab; its setting entry may not exist until then, hence the
        // null check in the wait.
        main.findViewById(R.id.tab3).performClick();
        waitFor("the 我的 page", () -> main.findViewById(R.id.tv_setting) != null && main.findViewById(R.id.tv_setting).isShown());
        return main;
    }

    /** The settings from the Mine tab, with reading the storage allowed (the update check asks for it). */
    private SettingActivity settings(String phone) {
        MainActivity main = mine(phone);
        // Granted here so the update check doesn't stop to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(main, R.id.tv_setting);
        return next(SettingActivity.class);
    }

    /** Signs the last user out as the settings' log-out does (the stored login cleared), then in as another. */
    private MainActivity mineAgain(String phone) {
        // Clearing the stored login before the next sign-in keeps the previous user's identity
        // from reaching the new menu.
        MainApplication.getInstance().clearUserData(RuntimeEnvironment.getApplication());
        return mine(phone);
    }

    /** The profile editor from the Mine tab's header, once it has the stored profile. */
    private static ModifyDoctorInfoActivity openProfile(MainActivity main) {
        // The header opens the profile editor.
        tap(main, R.id.ll_mine_top);
        ModifyDoctorInfoActivity modify = next(ModifyDoctorInfoActivity.class);
        // The year and title fill in after the profile loads; until then edits could be
        // overwritten.
        waitFor("the profile", () -> !text(modify, R.id.tv_year).isEmpty() && !text(modify, R.id.edt_zhi_cheng).isEmpty());
        return modify;
    }

    /** Hands a finished screen's result back to the screen that asked for it. */
    private static void answer(Activity caller, ShadowActivity.IntentForResult asked, Activity callee) {
        // Only a finished screen has its final result, so the replay requires one.
        assertTrue(callee.isFinishing());
        // The callee's code and intent are delivered as the caller's onActivityResult; idling then
        // runs any work that posts.
        shadowOf(caller).receiveResult(asked.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a picker by whole rows (negative: up, to later rows), slowly enough that it stops where let go. */
    private static void drag(View picker, int rows) {
        // The row height is read from the picker itself so the drag distance matches whole rows.
        int cell = ((PickerViewLeft) picker).cellHeight;
        long down = SystemClock.uptimeMillis();
        float y = 300;
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps of rows times cell over ten: for -3 rows and a 40-pixel cell each
            // step is -12 pixels, 120 in all, exactly three rows.
            y += rows * cell / 10f;
            picker.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, 50, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // A long pause before lifting lets the picker see almost no speed at release, so it stops
        // without flinging past the target row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The up event's time lies past the moves and the pause; 1300 ms follows the 200 ms of
        // moves and the 1000 ms wait.
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down + 1300, MotionEvent.ACTION_UP, 50, y, 0));
        // Enough time for the picker to snap to the row before the caller reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    /** A picture file of the given size, as the phone's album holds it. */
    private static File picture(int width, int height) throws IOException {
        File file = File.createTempFile("picture", ".png");
        // An all-black RGB PNG of the given size; only the dimensions matter to the tests.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private JsonObject user(int id) {
        // A linear scan of the backend's users by numeric id.
        for (JsonObject u : app.backend.collection("users")) {
            if (u.get("id").getAsInt() == id) {
                return u;
            }
        }
        // A missing user fails the test with its id instead of returning null.
        throw new AssertionError("no user " + id);
    }

    private static String str(JsonObject o, String key) {
        // A missing key and a JSON null both give null; any other value is returned as a string.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** Taps a view, then lets the main looper run. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main thread before the test looks again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Dialog> T dialog(Class<T> type) {
        // Only the most recent dialog is checked; a dialog opened earlier but no longer latest
        // won't match.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message names the dialog that actually showed, which helps when a different one
        // opened.
        assertTrue("a " + type.getSimpleName() + " shows, not " + dialog, type.isInstance(dialog) && dialog.isShowing());
        return type.cast(dialog);
    }

    private static String text(View view, int id) {
        // Fails with a ClassCastException if the id isn't a TextView, and with a
        // NullPointerException if it isn't found.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        // Same as the view form, but searching the dialog's window.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The host's image decoder for a file, as the gallery's insert reads the saved card with it:
     * Robolectric's legacy graphics don't serve its file-descriptor form, so the file's bytes are
     * decoded.
     */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        /**
         * Replaces the descriptor form of the native create with the byte-array form that the
         * shadow supports.
         */
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                ImageDecoder.Source source) throws IOException {
            // read through the decoder's own descriptor, left open: closing it here would close it twice
            byte[] data = new FileInputStream(fd).readAllBytes();
            // The whole file is handed over, starting at offset zero.
            return ShadowImageDecoder.nCreate(data, 0, data.length, preferAnimation, source);
        }
    }

    private static void assertShown(Activity activity, int... ids) {
        for (int id : ids) {
            // isShown is true only when the view and all its ancestors are visible and attached,
            // so a hidden parent fails too; the message names the resource entry.
            assertTrue(activity.getResources().getResourceEntryName(id) + " shows", activity.findViewById(id).isShown());
        }
    }

    private static void assertHidden(Activity activity, int... ids) {
        for (int id : ids) {
            // The inverse of assertShown: the view or any ancestor that isn't visible makes it
            // count as hidden.
            assertFalse(activity.getResources().getResourceEntryName(id) + " is hidden", activity.findViewById(id).isShown());
        }
    }

    private static String text(Activity activity, int id) {
        // The activity form of the text helpers, which searches the activity's content.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
