/*
 * Robolectric tests that start screens, dialogs and helpers straight from the intents their code
 * reads, after a sign-in to MainActivity in setUp and an AppRun stop in tearDown. Small helpers
 * build and set up an activity (start), take the next started intent of a class off the shadow
 * application's queue (started), tap and then run the main looper (tap), and fetch the latest
 * dialog once it shows (shown). Results are checked on the views, on the intents and results the
 * screens hand on, and on the backend's stored collections through app.backend. Static state is
 * shared with the app, such as Constant.maxCount and Constant.result in the picture picker and the
 * listener that PermissionMiddleActivity holds.
 */
package com.soldatra.beiybdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.soldatra.beiybdoctor.activity.BinanGongguanActivity;
import com.soldatra.beiybdoctor.album.PhotosAlbumPreviewActivity;
import com.soldatra.beiybdoctor.album.bean.AlbumBean;
import com.soldatra.beiybdoctor.album.bean.PhotoBean;
import com.soldatra.beiybdoctor.album.model.AlbumModel;
import com.soldatra.beiybdoctor.activity.CheckNameReportActivity;
import com.soldatra.beiybdoctor.activity.CustomNameActivity;
import com.soldatra.beiybdoctor.activity.GroupFollowUpListActivity;
import com.soldatra.beiybdoctor.activity.MyCardActivity;
import com.soldatra.beiybdoctor.activity.OpenFdfActivity;
import com.soldatra.beiybdoctor.activity.PatientActivity;
import com.soldatra.beiybdoctor.activity.SearchCheckNameActivity;
import com.soldatra.beiybdoctor.activity.SectionUnionActivity;
import com.soldatra.beiybdoctor.activity.WebviewCrmActivity;
import com.soldatra.beiybdoctor.activity.WelcomeMessageActivity;
import com.soldatra.beiybdoctor.dialog.Acount_Conflict_Dialog;
import com.soldatra.beiybdoctor.dialog.BeiyunPickerDialog;
import com.soldatra.beiybdoctor.dialog.Bind_Report_Dialog;
import com.soldatra.beiybdoctor.dialog.Bottom_ChooseDoctor_Dialog;
import com.soldatra.beiybdoctor.dialog.LeftYear_RightMonth_Dialog;
import com.soldatra.beiybdoctor.dialog.PhotoSelectDialog;
import com.soldatra.beiybdoctor.dialog.PickerDialog_Left_Right;
import com.soldatra.beiybdoctor.dialog.Picture_Select_Dialog;
import com.soldatra.beiybdoctor.fragment.PatientFragment;
import com.soldatra.beiybdoctor.myinterface.BottomDialogCallback;
import com.soldatra.beiybdoctor.myinterface.DateDialogClick;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;
import com.soldatra.beiybdoctor.myinterface.DialogClick3;
import com.soldatra.beiybdoctor.photoAlbum.Constant;
import com.soldatra.beiybdoctor.photoAlbum.SelectPicActivity;
import com.soldatra.beiybdoctor.photoAlbum.ShowImageActivity;
import com.valvoza.shop.webcore.core.permission.PermissionConstants;
import com.valvoza.shop.webcore.core.permission.PermissionMiddleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Screens, dialogs and helpers that nothing in the app starts: each started by the intent that
 * its code reads (after a sign-in, for those that call the backend), doing its job.
 */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {
    private static final String DOCTOR = "13800000002"; // 李华, doctor at the centre

    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
        app.signInTo(DOCTOR, MainActivity.class);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Builds the activity of the given class with the intent and runs it through create, start and
     * resume. setClass changes the caller's intent in place, so a test that needs an intent for
     * another class should pass a new one.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        // The condition is true from the start, so this call is used as a pause for the screen's
        // first work to settle, not as a wait for some state.
        AppRun.waitFor("the screen to settle", () -> true);
        return activity;
    }

    /** The next activity that the app asked to start, of the given class. */
    private static Intent started(Class<? extends Activity> type) {
        // Drains the shadow application's queue of started activities and skips every intent whose
        // component is missing or of another class. Skipped intents are gone for later calls, and
        // a queue with no match ends the loop with null, which the assertion then reports.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName())));
        assertNotNull(type.getSimpleName() + " started", intent);
        return intent;
    }

    /** A tap; the looper then runs, as ButterKnife lets the next tap through only after that. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog shown() {
        // Advances the main looper by 50 ms so that a show() posted by the screen has run before
        // the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    /** Record co-management: the comments on a patient's record, a template phrase, a new comment. */
    @Test
    public void commentsOnARecordWithTemplatePhrases() {
        BinanGongguanActivity screen = start(BinanGongguanActivity.class, new Intent().putExtra("patient_id", 1));
        ListView comments = screen.findViewById(R.id.mylistView);
        // The record for patient 1 starts with one stored comment, so the list's adapter must
        // reach a count of 1 before anything is tapped.
        AppRun.waitFor("the record's comments", () -> comments.getAdapter().getCount() == 1);

        // The tap is repeated inside the wait until a dialog shows, because the add button may
        // open nothing until the template phrases have loaded.
        AppRun.waitFor("the template phrases", () -> {
            tap(screen.findViewById(R.id.iv_add));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog templates = shown();
        ListView categories = templates.findViewById(R.id.listView);
        // The first category row is built through the adapter, detached from the list, and its
        // first tag's first child is the clickable phrase text.
        ViewGroup tags = categories.getAdapter().getView(0, null, categories).findViewById(R.id.myTagListView);
        TextView phrase = (TextView) ((ViewGroup) tags.getChildAt(0)).getChildAt(0);
        String text = phrase.getText().toString();
        // A phrase click copies that phrase into the screen's input field, which the next
        // assertion compares with the phrase's own text.
        phrase.performClick();
        EditText input = screen.findViewById(R.id.et_chat);
        assertEquals(text, input.getText().toString());

        tap(screen.findViewById(R.id.btn_send));
        // The send is judged first by the backend's comment collection growing from one to two,
        // and only then by the input clearing and the list showing both.
        AppRun.waitFor("the comment to be stored", () -> app.backend.collection("health_report_comments").size() == 2);
        AppRun.waitFor("the input to clear", () -> input.getText().length() == 0);
        assertEquals(2, comments.getAdapter().getCount());
    }

    /** The older report-name screen hands its names to the search, whose pick comes back as the name. */
    @Test
    public void reportNameSearchReturnsThePickedName() {
        CheckNameReportActivity names = start(CheckNameReportActivity.class, new Intent().putExtra("id", "1"));
        tap(names.findViewById(R.id.linear_add_layout));
        // The add row opens CustomNameActivity with type 0, and started() fails here if no such
        // intent was queued.
        assertEquals(0, started(CustomNameActivity.class).getIntExtra("type", -1));

        ArrayList<String> list = new ArrayList<>();
        list.add("血常规");
        list.add("尿常规");
        list.add("B超");
        // The search screen takes its candidate names from the "list" extra, and the query filters
        // that list.
        SearchCheckNameActivity search = start(SearchCheckNameActivity.class, new Intent().putStringArrayListExtra("list", list));
        ((EditText) search.findViewById(R.id.edt_search)).setText("常规");
        RecyclerView rows = search.findViewById(R.id.rv_patient);
        // Of the three names, the two that contain the query's characters should remain: the first
        // two, in their order.
        AppRun.waitFor("the matching names", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // An explicit measure and layout make the RecyclerView create its row views, since
        // getChildAt returns null until then.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // Row 1 is the second match, so its pick must come back as the "name" extra of the result
        // and close the search.
        rows.getChildAt(1).findViewById(R.id.tv_name).performClick();
        assertTrue(search.isFinishing());
        assertEquals("尿常规", shadowOf(search).getResultIntent().getStringExtra("name"));
    }

    /** The welcome notice of a newly joined doctor, leading to the alliance. */
    @Test
    public void welcomeNoticeLeadsToTheAlliance() {
        WelcomeMessageActivity welcome = start(WelcomeMessageActivity.class,
                new Intent().putExtra("number", 12).putExtra("name", "李华").putExtra("hospital", "北京生殖中心"));
        // The notice text is built from the three extras: name, hospital and the number 12, in
        // that order. The expected string ends with a space.
        assertEquals("李华医生，欢迎你加入北京生殖中心，联盟现已入驻医生12位，马上去看看吧 ",
                ((TextView) welcome.findViewById(R.id.tv_from_content)).getText().toString());
        tap(welcome.findViewById(R.id.tv_join));
        started(SectionUnionActivity.class);
        assertTrue(welcome.isFinishing());
    }

    /** Picking pictures: the chosen files of a folder become the result, and the picker closes. */
    @Test
    public void pickedPicturesBecomeTheResult() throws Exception {
        SelectPicActivity folders = start(SelectPicActivity.class, new Intent());
        ArrayList<String> paths = new ArrayList<>();
        for (String name : new String[] {"a.jpg", "b.jpg", "c.jpg"}) {
            // Each picture is a one-byte file in the app's cache directory, so that real paths
            // exist for the picker's grid.
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(1);
            }
            paths.add(f.getAbsolutePath());
        }
        // Constant.maxCount is static and sets the 9 in the confirm label, so it is set before the
        // image screen starts.
        Constant.maxCount = 9;
        // SelectPicActivity started first stands as the folder picker, which the confirm below
        // must close together with the image screen.
        ShowImageActivity images = start(ShowImageActivity.class, new Intent().putStringArrayListExtra("data", paths));
        GridView grid = images.findViewById(R.id.child_grid);
        shadowOf(grid).populateItems();
        // Taps index 2 and then index 0. The result keeps the order of the taps: c.jpg first and
        // a.jpg second, even though a.jpg comes first in the grid.
        grid.getChildAt(2).performClick();
        grid.getChildAt(0).performClick();
        TextView confirm = images.findViewById(R.id.updatepic);
        // Two chosen out of a maximum of 9 gives the label "(2/9)" before the confirm text.
        assertEquals("(2/9)确定", confirm.getText().toString());
        confirm.performClick();
        AppRun.waitFor("the pickers to close", () -> images.isFinishing() && folders.isFinishing());
        // The chosen files are read back from the static Constant.result map under
        // Constant.map_key.
        List<File> result = Constant.result.get(Constant.map_key);
        assertEquals(2, result.size());
        assertEquals("c.jpg", result.get(0).getName());
        assertEquals("a.jpg", result.get(1).getName());
    }

    /** The album's preview: the album's photos, and the count of those chosen. */
    @Test
    public void albumPreviewCountsTheChosenPhotos() {
        AlbumBean album = new AlbumBean();
        List<PhotoBean> photos = new ArrayList<>();
        for (String name : new String[] {"a.jpg", "b.jpg"}) {
            PhotoBean photo = new PhotoBean();
            // Only paths are set here and no files are written, because the preview is checked on
            // its selection count, not on the pictures.
            photo.setAbsolutePath(new File(RuntimeEnvironment.getApplication().getCacheDir(), name).getAbsolutePath());
            photos.add(photo);
        }
        album.setList(photos);
        PhotosAlbumPreviewActivity preview = start(PhotosAlbumPreviewActivity.class, new Intent().putExtra(AlbumModel.ALBUMBEAN, album));
        GridView grid = preview.findViewById(R.id.gridView);
        shadowOf(grid).populateItems();
        // The click target is the selection area of the grid's last child; one pick makes the
        // button read 1 out of 9.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.relative_click_layout).performClick();
        assertEquals("确定选择（1/9）", ((TextView) preview.findViewById(R.id.tv_select)).getText().toString());
    }

    /** The PDF test page opens the file at the storage's root, when there is one. */
    @Test
    public void pdfPageOpensTheStoredFile() throws Exception {
        OpenFdfActivity screen = start(OpenFdfActivity.class, new Intent());
        PDFView pdf = screen.findViewById(R.id.pdfView);
        tap(screen.findViewById(R.id.tv_openPdf));
        AppRun.waitFor("a moment", () -> true);
        // No file exists yet at the storage root, so opening loads nothing and the view's page
        // count stays 0.
        assertEquals(0, pageCount(pdf));

        File file = new File(Environment.getExternalStorageDirectory(), "soldatra.pdf");
        // Creates the storage root's directory first, because the test environment may not have
        // it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A minimal PDF whose page tree lists two page objects, written as ISO-8859-1 so that
            // each character becomes one byte. Opening it must raise the page count to 2.
            out.write(("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                    + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >> endobj\n"
                    + "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n"
                    + "4 0 obj << /Type /Page /Parent 2 0 R >> endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
        }
        tap(screen.findViewById(R.id.tv_openPdf));
        AppRun.waitFor("the file's pages", () -> pageCount(pdf) == 2);
    }

    private static int pageCount(PDFView pdf) {
        try {
            // PDFView's page count is read through reflection from its private field "pageCount".
            // If the field cannot be read, the test fails with an AssertionError instead of a
            // quiet zero.
            java.lang.reflect.Field f = PDFView.class.getDeclaredField("pageCount");
            f.setAccessible(true);
            return f.getInt(pdf);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The report page loads the backend's province report page. */
    @Test
    public void reportPageLoadsTheBackendsPage() {
        WebviewCrmActivity page = start(WebviewCrmActivity.class, new Intent());
        WebView web = page.findViewById(R.id.webView);
        // The web view's last loaded URL must be the backend's base URL followed by the report
        // path.
        assertEquals(app.backend.url() + "province/report/detail", shadowOf(web).getLastLoadedUrl());
    }

    /** The permission go-between asks for the group and tells the listener the answer. */
    @Test
    public void permissionGoBetweenReportsTheAnswer() {
        List<String> heard = new ArrayList<>();
        // the go-between holds its listener weakly, so the test keeps it until the answer
        PermissionMiddleActivity.PermissionListener2 listener = new PermissionMiddleActivity.PermissionListener2() {
            @Override
            public void onPermissionGranted(String permission) {
                heard.add("granted " + permission);
            }

            @Override
            public void onPermissionDenied(String permission) {
                heard.add("denied " + permission);
            }
        };
        PermissionMiddleActivity.setPermissionListener(listener);
        PermissionMiddleActivity asking = start(PermissionMiddleActivity.class, new Intent().putExtra("Permission", PermissionConstants.CAMERA));
        // The shadow grants the camera permission, and the callback is then called directly with a
        // granted result, as the system would deliver it.
        shadowOf(asking).grantPermissions(Manifest.permission.CAMERA);
        asking.onRequestPermissionsResult(3001, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        // The listener stays strongly reachable up to this point, so it cannot be collected before
        // the answer is read.
        java.lang.ref.Reference.reachabilityFence(listener);
        assertEquals("granted " + PermissionConstants.CAMERA, heard.get(0));
        assertTrue(asking.isFinishing());

        // Started without the "Permission" extra, the activity finishes during setup, which the
        // assertion checks right away.
        PermissionMiddleActivity none = start(PermissionMiddleActivity.class, new Intent());
        assertTrue("no group asked: it ends at once", none.isFinishing());
    }

    /** The older patients tab: its buttons lead to the patient list, the reports list, the follow-ups and the card. */
    @Test
    public void olderPatientsTabLeadsToItsScreens() {
        // A plain MainActivity with no intent extras is used only as a host for the fragment.
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        PatientFragment tab = new PatientFragment();
        // commitNow adds the fragment synchronously to the content view, so that its view exists
        // when the wait starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        AppRun.waitFor("the tab", () -> tab.getView() != null);
        View root = tab.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_add_patient).getVisibility());
        // This button opens MyCardActivity, as the next line asserts.
        tap(root.findViewById(R.id.tv_add_patient));
        started(MyCardActivity.class);
        tap(root.findViewById(R.id.iv_cbg));
        // The report button opens PatientActivity with type 1. The default of 0 makes a missing
        // extra fail the assertion.
        assertEquals(1, started(PatientActivity.class).getIntExtra("type", 0));
        tap(root.findViewById(R.id.iv_fsf));
        started(GroupFollowUpListActivity.class);
    }

    /** The dialogs that nothing shows: each shows and hands its answer to its caller. */
    @Test
    public void dialogsHandTheirAnswers() {
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        DialogClick2 okCancel = new DialogClick2() {
            @Override
            public void dialogOk() {
                heard.add("ok");
            }

            @Override
            public void dialogCancel() {
                heard.add("cancel");
            }
        };
        DateDialogClick twoColumns = new DateDialogClick() {
            @Override
            public void okClick(String left, String right) {
                heard.add(left + "/" + right);
            }

            @Override
            public void cancelClick() {
                heard.add("cancel");
            }
        };

        // Every dialog below adds its answer to heard, and the last assertions check the whole
        // order. The picker's title callback adds one entry, at index 0, and its okClick adds
        // nothing.
        new BeiyunPickerDialog(host, new DialogClick3() {
            @Override
            public void okClick() {
            }

            @Override
            public void cancelClick() {
                heard.add("cancel");
            }

            @Override
            public void title(String tv) {
                heard.add(tv);
            }
        }, "备孕时间", "1").show();
        // Each shown() waits 50 ms and takes the latest dialog, so every dialog has to be shown
        // and answered before the next is created.
        shown().findViewById(R.id.sure).performClick();

        // The two-column dialog's sure button adds "left/right" at index 1. Its values depend on
        // the dialog's defaults, so the test does not check them.
        new LeftYear_RightMonth_Dialog(host, "年月", twoColumns).show();
        shown().findViewById(R.id.sure).performClick();

        new PickerDialog_Left_Right(host, "时间", twoColumns).show();
        shown().findViewById(R.id.cancel).performClick();

        new PhotoSelectDialog(host, new BottomDialogCallback() {
            @Override
            public void tv_one() {
                heard.add("camera");
            }

            @Override
            public void tv_two() {
                heard.add("album");
            }

            @Override
            public void tv_three() {
                heard.add("close");
            }
        }).show();
        // The photo button of this dialog maps to tv_two, which adds "album" at index 3.
        shown().findViewById(R.id.iv_photo).performClick();

        new Acount_Conflict_Dialog(host, okCancel, "账号在别处登录").show();
        shown().findViewById(R.id.btn_ok).performClick();

        new Picture_Select_Dialog(host, okCancel, "选择图片").show();
        // The take-photo view of this dialog answers through dialogCancel, which is why index 5
        // reads "cancel".
        shown().findViewById(R.id.tv_paizhao).performClick();

        new Bind_Report_Dialog(host, okCancel, "绑定报告").show();
        shown().findViewById(R.id.btn_cancel).performClick();

        Bottom_ChooseDoctor_Dialog doctors = new Bottom_ChooseDoctor_Dialog(host, "选择医生");
        // This dialog reports through a callback set after construction, with the picked row's
        // name and position.
        doctors.setCallback((name, position) -> heard.add(name + "@" + position));
        doctors.show();
        assertTrue(doctors.isShowing());
        ListView list = doctors.findViewById(R.id.listView);
        // The rows are drawn asynchronously, so the wait lasts until at least three exist before
        // row 2 is clicked.
        AppRun.waitFor("the doctors' rows", () -> list.getChildCount() > 2);
        list.getChildAt(2).findViewById(R.id.linear_item_layout).performClick();
        assertFalse(doctors.isShowing());

        // Eight answers, one for each dialog: title, left/right, cancel, album, ok, cancel,
        // cancel, then the doctor at position 2. Printing the list makes a wrong count show what
        // was heard.
        assertEquals(heard.toString(), 8, heard.size());
        assertEquals("医师", heard.get(0));
        assertEquals("cancel", heard.get(2));
        assertEquals("album", heard.get(3));
        assertEquals("ok", heard.get(4));
        assertEquals("cancel", heard.get(5));
        assertEquals("cancel", heard.get(6));
        assertEquals("张学友@2", heard.get(7));
    }
}
