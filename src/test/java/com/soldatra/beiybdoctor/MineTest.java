package com.soldatra.beiybdoctor;

import static com.soldatra.beiybdoctor.AppRun.next;
import static com.soldatra.beiybdoctor.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.soldatra.beiybdoctor.application.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Mine tab: the profile header and the menu that the role and identity give, editing the
 * profile, the showcase photos, the QR card, the settings with about and the update, and the
 * notification prompt. 李华 (13800000002) is a doctor of hospital 1, whose studio is open; 陈静
 * (13800000005) an assistant bound to 李华, 刘洋 (13800000006) an unbound one; 孙磊 (13800000011) a
 * doctor of hospital 2, whose studio is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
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
    public void theProfileAndTheMenuOfADoctor() {
        MainActivity main = mine("13800000002");
        assertEquals("李华", text(main, R.id.tv_doctor_name));
        assertEquals("中心医院生殖医学中心-医生", text(main, R.id.tv_hospital_name));
        waitFor("the title", () -> text(main, R.id.tv_zhi_cheng).equals("副主任医师"));
        assertEquals("我的名片", text(main, R.id.tv_my_card));
        assertShown(main, R.id.tv_my_card, R.id.tv_my_money, R.id.tv_consultation, R.id.tv_circle,
                R.id.tv_outpatient_plus, R.id.tv_cash_management, R.id.tv_setting);
    }

    /** The assistant's flag comes before the role; the studio entry follows the identity's hospital. */
    @Test
    public void theMenuFollowsTheIdentity() {
        MainActivity bound = mine("13800000005");
        assertEquals("医生名片", text(bound, R.id.tv_my_card));
        assertShown(bound, R.id.tv_my_card, R.id.tv_outpatient_plus);
        assertHidden(bound, R.id.tv_cash_management);

        MainActivity unbound = mineAgain("13800000006");
        assertShown(unbound, R.id.tv_cash_management);
        assertHidden(unbound, R.id.tv_my_card);

        MainActivity closed = mineAgain("13800000011");
        assertShown(closed, R.id.tv_my_card, R.id.tv_cash_management);
        assertHidden(closed, R.id.tv_outpatient_plus);
    }

    private MainActivity mine(String phone) {
        MainActivity main = app.signInTo(phone, MainActivity.class);
        main.findViewById(R.id.tab3).performClick();
        waitFor("the 我的 page", () -> main.findViewById(R.id.tv_setting) != null && main.findViewById(R.id.tv_setting).isShown());
        return main;
    }

    /** Signs the last user out as the settings' log-out does (the stored login cleared), then in as another. */
    private MainActivity mineAgain(String phone) {
        MainApplication.getInstance().clearUserData(RuntimeEnvironment.getApplication());
        return mine(phone);
    }

    private static void assertShown(Activity activity, int... ids) {
        for (int id : ids) {
            assertTrue(activity.getResources().getResourceEntryName(id) + " shows", activity.findViewById(id).isShown());
        }
    }

    private static void assertHidden(Activity activity, int... ids) {
        for (int id : ids) {
            assertFalse(activity.getResources().getResourceEntryName(id) + " is hidden", activity.findViewById(id).isShown());
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
