package com.soldatra.beiybdoctor;

import static com.soldatra.beiybdoctor.AppRun.next;
import static com.soldatra.beiybdoctor.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soldatra.beiybdoctor.activity.GroupFollowUpListActivity;
import com.soldatra.beiybdoctor.activity.PatientMessageActivity;
import com.soldatra.beiybdoctor.activity.SendFollowUpInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Follow-ups: sending follow-up materials to one patient (from the patients tab or the record hub)
 * or to many, and the free-form composer's screens, which nothing in the app starts. 李华
 * (13800000002) sees 何丽 (2) and 黄蓉 (5) among the patients; three materials are seeded.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowUpTest {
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
    public void sendMaterialsToOnePatient() {
        MainActivity main = patientsTab("13800000002");
        row(main, "何丽").findViewById(R.id.btn_follow_up).performClick();
        SendFollowUpInfoActivity send = next(SendFollowUpInfoActivity.class);
        assertEquals("请选择要发送的资料", text(send, R.id.tv_title));
        ListView materials = materials(send);
        assertEquals("取卵后的注意事项", text(material(send, 1), R.id.tv_follow_up_title));
        assertFalse(send.findViewById(R.id.btn_send).isEnabled());
        tick(send, 1);
        tick(send, 2);
        assertTrue(send.findViewById(R.id.btn_send).isEnabled());
        tap(send, R.id.btn_send);
        waitFor("the answer", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(send.isFinishing());
        assertEquals("[2:2, 3:2]", sends().toString());

        // from the record hub of 黄蓉
        row(main, "黄蓉").findViewById(R.id.linear_item_layout).performClick();
        PatientMessageActivity hub = next(PatientMessageActivity.class);
        tap(hub, R.id.relative_fsf_layout);
        SendFollowUpInfoActivity again = next(SendFollowUpInfoActivity.class);
        waitFor("the materials", () -> materials(again).getCount() == 3);
        tick(again, 0);
        tap(again, R.id.btn_send);
        waitFor("the answer", () -> again.isFinishing());
        assertEquals("[2:2, 3:2, 1:5]", sends().toString());
        assertEquals(3, materials.getCount());
    }

    @Test
    public void sendMaterialsToManyPatients() {
        MainActivity main = patientsTab("13800000002");
        tap(main, R.id.ll_follow_up);
        GroupFollowUpListActivity group = next(GroupFollowUpListActivity.class);
        assertEquals("请选择群发的患者", text(group, R.id.tv_title));
        RecyclerView patients = group.findViewById(R.id.rv_patient);
        waitFor("the patients", () -> patients.getAdapter() != null && patients.getChildCount() > 0
                && patients.getChildCount() == patients.getAdapter().getItemCount());
        assertFalse(group.findViewById(R.id.btn_ok).isEnabled());
        for (int i = 0; i < patients.getChildCount(); i++) {
            String name = text(patients.getChildAt(i), R.id.tv_patient_name);
            if (name.startsWith("何丽") || name.startsWith("黄蓉")) {
                patients.getChildAt(i).findViewById(R.id.linear_item_layout).performClick();
            }
        }
        assertEquals("2", text(group, R.id.tv_select_num));
        tap(group, R.id.btn_ok);
        SendFollowUpInfoActivity send = next(SendFollowUpInfoActivity.class);
        assertEquals("double", send.getIntent().getStringExtra("type"));
        waitFor("the materials", () -> materials(send).getCount() == 3);
        tick(send, 2);
        tap(send, R.id.btn_send);
        waitFor("the answer", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        List<String> sent = sends();
        assertEquals(2, sent.size());
        assertTrue(sent.toString(), sent.contains("3:2") && sent.contains("3:5"));
    }

    /** Materials are searched by keyword; unticking all turns sending off; a search that finds nothing shows the empty panel. */
    @Test
    public void searchingAndTickingMaterials() {
        MainActivity main = patientsTab("13800000002");
        row(main, "何丽").findViewById(R.id.btn_follow_up).performClick();
        SendFollowUpInfoActivity send = next(SendFollowUpInfoActivity.class);
        tick(send, 0);
        assertTrue(send.findViewById(R.id.btn_send).isEnabled());
        tick(send, 0);
        assertFalse(send.findViewById(R.id.btn_send).isEnabled());

        search(send, "移植");
        waitFor("the search", () -> materials(send).getCount() == 1);
        assertEquals("胚胎移植后的生活建议", text(material(send, 0), R.id.tv_follow_up_title));
        assertEquals(View.VISIBLE, send.findViewById(R.id.iv_clear).getVisibility());
        search(send, "不存在的资料");
        waitFor("the empty panel", () -> send.findViewById(R.id.relative_empty_layout).getVisibility() == View.VISIBLE);
        tap(send, R.id.iv_clear);
        waitFor("all again", () -> materials(send).getCount() == 3
                && send.findViewById(R.id.relative_empty_layout).getVisibility() == View.GONE);
        assertTrue(sends().isEmpty());
    }

    // ---- helpers ----

    /** Signs in and opens the 患者 tab once its first page is there. */
    private MainActivity patientsTab(String phone) {
        MainActivity main = app.signInTo(phone, MainActivity.class);
        main.findViewById(R.id.tab2).performClick();
        waitFor("the patients tab", () -> main.findViewById(R.id.patient_listview) != null);
        ListView rows = main.findViewById(R.id.patient_listview);
        waitFor("the patients", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return main;
    }

    /** The row of the patients tab for the patient of that (wife's) name, as the tab draws it. */
    private static View row(MainActivity main, String wife) {
        ListView rows = main.findViewById(R.id.patient_listview);
        ListAdapter adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, rows);
            if (text(row, R.id.tv_patient_name).startsWith(wife)) {
                return row;
            }
        }
        throw new AssertionError("no row of " + wife);
    }

    private static ListView materials(SendFollowUpInfoActivity send) {
        ListView list = send.findViewById(R.id.my_listview);
        waitFor("the materials", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    private static View material(SendFollowUpInfoActivity send, int position) {
        ListView list = materials(send);
        waitFor("the materials' layout", () -> list.getChildCount() == list.getAdapter().getCount());
        return list.getChildAt(position);
    }

    private static void tick(SendFollowUpInfoActivity send, int position) {
        material(send, position).findViewById(R.id.ll_send_follow_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void search(SendFollowUpInfoActivity send, String words) {
        EditText box = send.findViewById(R.id.edt_search);
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The materials sent since the start (the seed's left out), as "material:patient", oldest first. */
    private List<String> sends() {
        List<String> out = new ArrayList<>();
        List<JsonObject> all = app.backend.collection("follow_up_info_sends");
        for (JsonObject s : all.subList(2, all.size())) {
            out.add(s.get("info_id").getAsInt() + ":" + s.get("patient_id").getAsInt());
        }
        return out;
    }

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
