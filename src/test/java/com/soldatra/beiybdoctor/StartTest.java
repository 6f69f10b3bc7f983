/*
 * Robolectric tests of start-up, each with a fresh AppRun that tearDown stops. They cover the
 * launch to the login screen with nothing stored, a sign-in that reaches MainActivity, and a
 * second launcher start of MainActivity while the first still runs. The last test uses the
 * shadow's task-root flag so that the second instance sees itself as started on top of a running
 * task.
 */
package com.soldatra.beiybdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.soldatra.beiybdoctor.activity.LoginActivity;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.socket.SocketIOClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
        // The application instance is checked before any activity is launched, so it has to exist
        // once Robolectric has created the test's application.
        assertNotNull("MainApplication started", MainApplication.getInstance());
        LoginActivity login = app.launch();
        assertEquals("验证码登录", ((android.widget.TextView) login.findViewById(R.id.tv_login_title)).getText().toString());
    }

    @Test
    public void signInReachesMainScreen() {
        MainActivity main = app.signInTo("13800000002", MainActivity.class);
        assertNotNull(main);
    }

    /** A second start from the launcher while the main screen runs ends itself; the main screen keeps its socket. */
    @Test
    public void aSecondLauncherStartEndsAndLeavesTheMainScreenRunning() {
        MainActivity main = app.signInTo("13800000002", MainActivity.class);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class, launcher);
        // Marking the second instance as not the task root is what sets it apart from the first.
        // This must come before setup, because the test checks that the instance is finishing as
        // soon as setup returns.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.setup();
        assertTrue(second.get().isFinishing());
        second.destroy();
        // The first instance must still be running after the second is created and destroyed.
        assertTrue(!main.isFinishing());
        assertNotNull("the main screen's socket", SocketIOClient.socket);
    }
}
