package com.soldatra.beiybdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.soldatra.beiybdoctor.activity.LoginActivity;
import com.soldatra.beiybdoctor.application.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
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
    public void launcherOpensLoginWithoutStoredLogin() {
        assertNotNull("MainApplication started", MainApplication.getInstance());
        LoginActivity login = app.launch();
        assertEquals("验证码登录", ((android.widget.TextView) login.findViewById(R.id.tv_login_title)).getText().toString());
    }

    @Test
    public void signInReachesMainScreen() {
        MainActivity main = app.signInTo("13800000002", MainActivity.class);
        assertNotNull(main);
    }
}
