package com.soldatra.beiybdoctor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.soldatra.beiybdoctor.activity.FlashActivity;
import com.soldatra.beiybdoctor.activity.LoginActivity;
import com.soldatra.beiybdoctor.constants.Constants;
import com.soldatra.beiybdoctor.dialog.ImageAuthenticationDialog;
import com.soldatra.beiybdoctor.widget.SwipeCaptchaView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.BackendServer;

/**
 * Runs the app from its start in a Robolectric test: the backend's stand-in in-process on a free
 * port, the launcher, and the taps that lead to a screen.
 */
public class AppRun {
    public final BackendServer backend;

    public AppRun() {
        // A tap through ButterKnife blocks the next tap until the main looper has run once; a
        // test that ended before that must not leave the next test's taps blocked.
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        try {
            backend = BackendServer.start(0);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        Constants.baseUrl = backend.url();
        Constants.liveBaseUrl = backend.liveUrl();
    }

    public void stop() {
        backend.stop();
    }

    /**
     * Runs the main looper, its clock going with the real one, until the condition holds; requests
     * answer on their own threads meanwhile.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits for the app to start an activity of the given class, and brings that activity up.
     */
    public static <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor("a start of " + type.getSimpleName(), () -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (intent != null && (intent.getComponent() == null
                    || !type.getName().equals(intent.getComponent().getClassName()))) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            started[0] = intent;
            return intent != null;
        });
        T activity = Robolectric.buildActivity(type, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The launcher, which opens the login screen when no login is stored.
     */
    public LoginActivity launch() {
        Robolectric.buildActivity(FlashActivity.class).setup();
        return next(LoginActivity.class);
    }

    /**
     * Signs in with phone and SMS code through the login screen: the image check, the code the
     * backend sent to the phone, the agreement, the login button. Returns the login screen; the
     * screen the app opens next is for the caller to take with next().
     */
    public LoginActivity signIn(String phone) {
        LoginActivity login = launch();
        View page = smsPage(login);
        ((EditText) page.findViewById(R.id.edt_phone_number)).setText(phone);
        page.findViewById(R.id.tv_get_verification_code).performClick();
        passImageCheck();
        waitFor("the SMS code", () -> backend.lastSmsCode(phone) != null);
        waitFor("the code request to end", () -> !((android.widget.TextView) page.findViewById(R.id.tv_get_verification_code))
                .getText().toString().equals("获取验证码"));
        ((EditText) page.findViewById(R.id.edt_verification_code)).setText(backend.lastSmsCode(phone));
        ((android.widget.CheckBox) page.findViewById(R.id.agreeCB)).setChecked(true);
        page.findViewById(R.id.tv_login).performClick();
        return login;
    }

    /**
     * Signs in and brings up the screen the app opens next.
     */
    public <T extends Activity> T signInTo(String phone, Class<T> screen) {
        signIn(phone);
        return next(screen);
    }

    /**
     * The SMS login page that the login screen's pager shows.
     */
    public static View smsPage(FragmentActivity login) {
        Fragment page = login.getSupportFragmentManager().getFragments().get(0);
        assertNotNull(page.getView());
        return page.getView();
    }

    /**
     * Drags the image check's slider onto the gap, as a user would.
     */
    public static void passImageCheck() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the image check shows", dialog instanceof ImageAuthenticationDialog && dialog.isShowing());
        SwipeCaptchaView captcha = dialog.findViewById(R.id.swipeCaptchaView);
        SeekBar bar = dialog.findViewById(R.id.dragBar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        waitFor("the image check's layout", () -> captcha.getWidth() > 0);
        listener.onStartTrackingTouch(bar);
        bar.setProgress(gapOf(captcha));
        listener.onStopTrackingTouch(bar);
        waitFor("the image check to close", () -> !dialog.isShowing());
    }

    private static int gapOf(SwipeCaptchaView captcha) {
        try {
            Field gap = SwipeCaptchaView.class.getDeclaredField("gapLeft");
            gap.setAccessible(true);
            return gap.getInt(captcha);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
