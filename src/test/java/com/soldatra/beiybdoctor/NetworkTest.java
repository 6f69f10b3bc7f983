/*
 * Drives the login and splash screens under Robolectric against the backend that AppRun runs, and
 * checks that server error codes and a 401 show up on the screen that made the request. Each test
 * gets a fresh AppRun in setUp and stops it in tearDown, so state such as sent SMS codes never
 * carries from one test to the next.
 */
package com.soldatra.beiybdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.soldatra.beiybdoctor.activity.FlashActivity;
import com.soldatra.beiybdoctor.activity.LoginActivity;
import com.soldatra.beiybdoctor.application.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Requests through Network and RxHelper reach the backend, and its answers, or its failures with
 * their code and message, reach the calling screen's handler through RxSubscribe.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so each AppRun is stopped before the next setUp
        // creates another.
        app.stop();
    }

    @Test
    public void serverFailuresReachTheScreenWithTheirCode() {
        LoginActivity login = app.launch();
        View page = AppRun.smsPage(login);
        // 1004: the code request for a phone that isn't registered
        ((EditText) page.findViewById(R.id.edt_phone_number)).setText("13900000000");
        page.findViewById(R.id.tv_get_verification_code).performClick();
        // Both code requests in this test take this step after the click and before their answer
        // is awaited.
        AppRun.passImageCheck();
        TextView phoneError = page.findViewById(R.id.tv_phone_exist);
        // The answer arrives asynchronously, so the test polls until the error line turns visible
        // rather than checking right after the click.
        AppRun.waitFor("the 1004 answer", () -> phoneError.getVisibility() == View.VISIBLE);
        assertEquals("该账号未注册", phoneError.getText().toString());

        // 1002: a login with a code the server didn't send
        ((EditText) page.findViewById(R.id.edt_phone_number)).setText("13800000002");
        page.findViewById(R.id.tv_get_verification_code).performClick();
        AppRun.passImageCheck();
        AppRun.waitFor("the SMS code", () -> app.backend.lastSmsCode("13800000002") != null);
        // Picks a code that cannot match the one the server sent: if it sent 0000 the test types
        // 1111, otherwise 0000, so the login is refused.
        String wrong = app.backend.lastSmsCode("13800000002").equals("0000") ? "1111" : "0000";
        ((EditText) page.findViewById(R.id.edt_verification_code)).setText(wrong);
        ((CheckBox) page.findViewById(R.id.agreeCB)).setChecked(true);
        TextView codeError = page.findViewById(R.id.tv_code_error);
        page.findViewById(R.id.tv_login).performClick();
        AppRun.waitFor("the 1002 answer", () -> codeError.getVisibility() == View.VISIBLE);
        // A refused login must leave no token stored.
        assertTrue(MainApplication.getInstance().getToken_2(login).isEmpty());
    }

    @Test
    public void aStoredLoginOpensTheMainScreenAndA401LeadsBackToLogin() {
        // a login stored by an earlier run whose token the server no longer knows
        MainApplication.getInstance().setToken(RuntimeEnvironment.getApplication(), "expired-token");
        MainApplication.getInstance().setUserid(RuntimeEnvironment.getApplication(), "2");
        Robolectric.buildActivity(FlashActivity.class).setup();
        // The stored login opens the main screen first; that screen's request with the unknown
        // token gets 401, which must finish it and start the login screen, hence the two screens
        // taken in this order.
        MainActivity main = AppRun.next(MainActivity.class);
        LoginActivity login = AppRun.next(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class, login.getClass());
    }
}
