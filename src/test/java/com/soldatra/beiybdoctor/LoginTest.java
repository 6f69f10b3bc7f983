/*
 * Drives the app end to end under Robolectric. Each test gets its own AppRun, signs in or launches
 * the login screen, and taps real views through click. It then waits with AppRun.waitFor for
 * answers that arrive later. Finally it checks screens, toasts, dialogs, stored preferences and
 * the user records in app.backend. Some tests edit or read those records directly, such as
 * removing a role or reading a sent SMS code or a saved password, so that a server answer can be
 * steered or confirmed without the UI. The helpers at the end fill fields, request codes past the
 * image check, pick list rows and popup choices, and play the WeChat app's part by building the
 * intent that WXEntryActivity receives.
 */
package com.soldatra.beiybdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NetEaseServer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.soldatra.beiybdoctor.activity.FindCodeActivity;
import com.soldatra.beiybdoctor.activity.LoginActivity;
import com.soldatra.beiybdoctor.activity.ModifyCodeActivity;
import com.soldatra.beiybdoctor.activity.PerfectInformationActivity;
import com.soldatra.beiybdoctor.activity.RegisterActivity;
import com.soldatra.beiybdoctor.activity.SelectPositionActivity;
import com.soldatra.beiybdoctor.activity.SettingActivity;
import com.soldatra.beiybdoctor.activity.UserAgreementActivity;
import com.soldatra.beiybdoctor.activity.ValvoZaTongActivity;
import com.soldatra.beiybdoctor.activity.WXBindPhoneActivity;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.dialog.AccountLockTiShiDialog;
import com.soldatra.beiybdoctor.dialog.NewUserDialog;
import com.soldatra.beiybdoctor.fragment.HomeFragment;
import com.soldatra.beiybdoctor.fragment.LiveFragment;
import com.soldatra.beiybdoctor.fragment.MineFragment;
import com.soldatra.beiybdoctor.fragment.PatientManageFragment;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Signing in (SMS code, WeChat), registering, the profile after it, recovering and changing the
 * password, the agreement, the identity, logging out and being signed out, and the main screen's
 * tabs; each from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Phones of accounts the tests expect the backend to hold already; user() finds each one by
     * phone and fails the test if it is missing.
     */
    private static final String CENTRE_DOCTOR = "13800000001"; // 张明, three roles, WeChat code zhangming
    private static final String DOCTOR = "13800000002";        // 李华, one role
    private static final String VISITOR = "13800000007";       // 周游, hospital 0
    private static final String DISABLED = "13800000008";      // 吴敏
    private static final String LOCKED = "13800000009";        // 郑凯
    private static final String NEW_USER = "13800000010";      // no name yet, is_new

    /**
     * The backend field of this run lets tests read and edit the server's user records and see the
     * last SMS code sent to a phone.
     */
    private AppRun app;

    @Before
    public void setUp() {
        // A new run is built before each test, so no test starts from another's sign-in state.
        app = new AppRun();
    }

    @After
    public void tearDown() {
        // JUnit runs this after a failing test as well, so each run is stopped.
        app.stop();
    }

    @Test
    public void smsLoginOfANewUserWelcomesThemThenOpensTheMainScreen() {
        // The sign-in answer comes back later, so the welcome dialog is waited for rather than
        // looked up at once.
        app.signIn(NEW_USER);
        AppRun.waitFor("the welcome", () -> ShadowDialog.getLatestDialog() instanceof NewUserDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog welcome = ShadowDialog.getLatestDialog();
        // Sign-in is expected to have set the push alias and logged the IM client in with these
        // account values for this user.
        assertEquals("10_t", JPushInterface.getRecordedAlias());
        assertEquals("staff10", AuthServiceImpl.getInstance().getAccount());
        // Entering home must close the welcome dialog before the main screen starts.
        click(welcome.findViewById(R.id.tvEnterHome));
        assertFalse(welcome.isShowing());
        // The order matters: the main screen starts first, and only then does the profile screen
        // open over it.
        AppRun.next(MainActivity.class);
        // the new account has no name yet
        AppRun.next(PerfectInformationActivity.class);
    }

    @Test
    public void smsLoginWithSeveralRolesAsksForOneAndTheIdentityCanBeSwitchedLater() {
        app.signIn(CENTRE_DOCTOR);
        SelectPositionActivity select = AppRun.next(SelectPositionActivity.class);
        assertEquals(View.VISIBLE, select.findViewById(R.id.tvTips).getVisibility());
        // Going back without a choice is refused: a toast appears and the screen does not finish,
        // so an account with several roles cannot skip the choice.
        select.onBackPressed();
        assertEquals("请选择身份", ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());
        // Saving with nothing selected is refused with the same toast.
        click(select.findViewById(R.id.tvSave));
        assertEquals("请选择身份", ShadowToast.getTextOfLatestToast());
        // choose taps the named row and then saves, which is what moves on to the main screen.
        choose(select, "中心医院生殖医学中心-管理员");
        MainActivity main = AppRun.next(MainActivity.class);
        // The header is filled once data arrives, so the test waits for any text before comparing
        // it.
        AppRun.waitFor("the home header", () -> text(main, R.id.tv_hospital_name).length() > 0);
        assertEquals("中心医院生殖医学中心-管理员", text(main, R.id.tv_hospital_name));
        // The administrator row is expected to be stored as role "operator" in the local
        // preferences.
        assertEquals("operator", LocalDataSettings.getPrefString(main, "ROLE", ""));

        // the header's identity opens the choice again, now as a switch
        click(main.findViewById(R.id.linear_position_layout));
        // Opening the choice from the header hides the tips, which is how a later switch differs
        // from the first choice.
        SelectPositionActivity change = AppRun.next(SelectPositionActivity.class);
        assertEquals(View.GONE, change.findViewById(R.id.tvTips).getVisibility());
        // a switch that the server refuses leaves the identity as it was
        AppRun.waitFor("the identities", () -> ((ListView) change.findViewById(R.id.listView)).getChildCount() == 3);
        // The backend record is edited directly: the doctor role is removed from the first
        // identity so that the server refuses the switch below.
        JsonArray roles = user(CENTRE_DOCTOR).getAsJsonArray("identities").get(0).getAsJsonObject().getAsJsonArray("roles");
        roles.remove(new JsonPrimitive("doctor"));
        choose(change, "中心医院生殖医学中心-医生");
        AppRun.waitFor("the refusal", () -> "没有该身份".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the stored role is still "operator", so a refused switch leaves the
        // local identity untouched.
        assertEquals("operator", LocalDataSettings.getPrefString(main, "ROLE", ""));
        // With the role restored, the same choice goes through: the screen closes, the header
        // shows the new identity, and the backend's current_role becomes "doctor".
        roles.add("doctor");
        choose(change, "中心医院生殖医学中心-医生");
        AppRun.waitFor("the switch", change::isFinishing);
        AppRun.waitFor("the home header's new identity",
                () -> text(main, R.id.tv_hospital_name).equals("中心医院生殖医学中心-医生"));
        JsonObject user = user(CENTRE_DOCTOR);
        assertEquals("doctor", user.get("current_role").getAsString());
    }

    @Test
    public void theImageCheckAsksAgainWhenThePieceMissesTheGap() {
        LoginActivity login = app.launch();
        View page = AppRun.smsPage(login);
        ((EditText) page.findViewById(R.id.edt_phone_number)).setText(DOCTOR);
        click(page.findViewById(R.id.tv_get_verification_code));
        Dialog check = ShadowDialog.getLatestDialog();
        SeekBar bar = check.findViewById(R.id.dragBar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // Waits until the captcha view has a width, so that the drag below acts on a laid-out
        // view.
        AppRun.waitFor("the image check's layout", () -> check.findViewById(R.id.swipeCaptchaView).getWidth() > 0);
        // The listener is called by hand to mimic a drag: touch starts, the slider is left at 0
        // (the far left, away from the gap), and touch stops.
        listener.onStartTrackingTouch(bar);
        bar.setProgress(0);
        listener.onStopTrackingTouch(bar);
        assertEquals("验证失败", ((TextView) check.findViewById(R.id.tv_status)).getText().toString());
        // After one second of main-thread time the status goes back to the drag prompt, while the
        // dialog stays open for another try.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("向右拖动滑块填充拼图", ((TextView) check.findViewById(R.id.tv_status)).getText().toString());
        assertTrue(check.isShowing());
        // No SMS code has been sent yet, so a failed image check never reaches the code request.
        assertNull(app.backend.lastSmsCode(DOCTOR));
        AppRun.passImageCheck();
        AppRun.waitFor("the SMS code", () -> app.backend.lastSmsCode(DOCTOR) != null);
    }

    @Test
    public void loginErrorsFromTheServerShowOnTheLoginScreen() {
        LoginActivity login = app.launch();
        View page = AppRun.smsPage(login);
        TextView phoneError = page.findViewById(R.id.tv_phone_exist);
        // 1005: a disabled account gets no code
        requestCode(page, DISABLED);
        // A disabled phone gets its error on the phone field, with no code sent.
        AppRun.waitFor("the 1005 answer", () -> phoneError.getVisibility() == View.VISIBLE);
        assertEquals("该账号被禁用", phoneError.getText().toString());

        // 1007: a locked account gets a code but can't sign in
        ((EditText) page.findViewById(R.id.edt_verification_code)).setText("");
        requestCode(page, LOCKED);
        // A locked phone does get a code, so the lock only shows when logging in with it.
        AppRun.waitFor("the SMS code", () -> app.backend.lastSmsCode(LOCKED) != null);
        loginWith(page, app.backend.lastSmsCode(LOCKED));
        waitForLockNotice();
    }

    @Test
    public void fiveWrongCodesLockTheAccountUntilThePasswordIsRecoveredBySms() {
        LoginActivity login = app.launch();
        View page = AppRun.smsPage(login);
        requestCode(page, DOCTOR);
        AppRun.waitFor("the SMS code", () -> app.backend.lastSmsCode(DOCTOR) != null);
        // Picks a code that cannot match the real one. If the sent code is "0000" it uses "1111";
        // for any other code, for example "4821", it uses "0000".
        String wrong = app.backend.lastSmsCode(DOCTOR).equals("0000") ? "1111" : "0000";
        TextView codeError = page.findViewById(R.id.tv_code_error);
        // Runs for i = 1 to 4, so four wrong codes each get the code error; the fifth attempt
        // below brings the lock notice instead.
        for (int i = 1; i < 5; i++) {
            loginWith(page, wrong);
            AppRun.waitFor("the 1002 answer", () -> codeError.getVisibility() == View.VISIBLE);
            ((EditText) page.findViewById(R.id.edt_verification_code)).setText("");
        }
        loginWith(page, wrong);
        waitForLockNotice();

        // The lock does not block the forgotten-password path, which opens from the same login
        // page.
        click(page.findViewById(R.id.linear_forget_layout));
        FindCodeActivity find = AppRun.next(FindCodeActivity.class);
        assertEquals("忘记密码", text(find, R.id.tv_title));
        ((EditText) find.findViewById(R.id.et_phone)).setText(DOCTOR);
        click(find.findViewById(R.id.tv_getcode));
        AppRun.passImageCheck();
        // Waits until the code button reads "重新获取…", which the test takes as the sign that the
        // reset code went out.
        AppRun.waitFor("the reset code", () -> !app.backend.lastSmsCode(DOCTOR).equals(wrong)
                && text(find, R.id.tv_getcode).startsWith("重新获取"));
        // a wrong code is refused
        ((EditText) find.findViewById(R.id.et_code)).setText(wrong);
        ((EditText) find.findViewById(R.id.et_pwd)).setText("NewPassw0rd");
        ((EditText) find.findViewById(R.id.edt_confirm_password)).setText("NewPassw0rd");
        click(find.findViewById(R.id.tv_submit));
        // A wrong code on the reset screen brings the same code error as on login.
        AppRun.waitFor("the 1002 answer", () -> find.findViewById(R.id.tv_code_error).getVisibility() == View.VISIBLE);
        // two passwords that differ are not sent
        ((EditText) find.findViewById(R.id.et_code)).setText(app.backend.lastSmsCode(DOCTOR));
        ((EditText) find.findViewById(R.id.edt_confirm_password)).setText("OtherPassw0rd");
        click(find.findViewById(R.id.tv_submit));
        assertEquals(View.VISIBLE, find.findViewById(R.id.tv_pwd_not_same).getVisibility());
        ((EditText) find.findViewById(R.id.edt_confirm_password)).setText("NewPassw0rd");
        click(find.findViewById(R.id.tv_submit));
        AppRun.waitFor("the reset", find::isFinishing);
        // The new password is expected in the backend record exactly as typed.
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject user = user(DOCTOR);
        assertEquals("NewPassw0rd", user.get("password").getAsString());

        // the account signs in again, once the code button is back after its minute
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        ((EditText) page.findViewById(R.id.edt_verification_code)).setText("");
        // The login page from the start of the test is still under the reset screen and is used
        // again here.
        requestCode(page, DOCTOR);
        AppRun.waitFor("a new SMS code", () -> app.backend.lastSmsCode(DOCTOR) != null);
        loginWith(page, app.backend.lastSmsCode(DOCTOR));
        AppRun.next(MainActivity.class);
    }

    @Test
    public void theAgreementReadFromTheLoginScreenTicksItsBox() {
        LoginActivity login = app.launch();
        View page = AppRun.smsPage(login);
        CheckBox agree = page.findViewById(R.id.agreeCB);
        assertFalse(agree.isChecked());
        click(page.findViewById(R.id.tv_agreement));
        // Robolectric does not start activities on its own, so the intent that login sent for a
        // result is taken and the agreement screen is built from it by hand.
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class, started).setup().get();
        assertTrue(text(agreement, R.id.tv_agreement).startsWith("尊敬的用户："));
        click(agreement.findViewById(R.id.tv_affirm));
        assertTrue(agreement.isFinishing());
        // receiveResult hands the agreement's result code and intent back to the login screen,
        // which is what ticks the box.
        shadowOf(login).receiveResult(started, shadowOf(agreement).getResultCode(), shadowOf(agreement).getResultIntent());
        assertTrue(agree.isChecked());
    }

    @Test
    public void registeringOpensTheMainScreenAndThenAsksForTheProfile() {
        LoginActivity login = app.launch();
        click(AppRun.smsPage(login).findViewById(R.id.ll_user_register));
        RegisterActivity register = AppRun.next(RegisterActivity.class);
        assertEquals("注册账号", text(register, R.id.tv_title));
        // 1003: a phone already registered gets no code
        ((EditText) register.findViewById(R.id.edt_phone_number)).setText(DOCTOR);
        click(register.findViewById(R.id.tv_get_verification_code));
        AppRun.passImageCheck();
        // A phone that is already registered is refused with an error on the phone field.
        AppRun.waitFor("the 1003 answer", () -> register.findViewById(R.id.tv_phone_exist).getVisibility() == View.VISIBLE);

        // A phone that none of the existing accounts uses, so registering with it can succeed.
        String phone = "13900000021";
        ((EditText) register.findViewById(R.id.edt_phone_number)).setText(phone);
        click(register.findViewById(R.id.tv_get_verification_code));
        AppRun.passImageCheck();
        AppRun.waitFor("the SMS code", () -> app.backend.lastSmsCode(phone) != null);
        // the code isn't sent back to the app: the server refuses a wrong one (1002)
        ((EditText) register.findViewById(R.id.edt_verification_code)).setText("0000".equals(app.backend.lastSmsCode(phone)) ? "1111" : "0000");
        ((EditText) register.findViewById(R.id.edt_password)).setText("qian2024!");
        ((EditText) register.findViewById(R.id.edt_confirm_password)).setText("qian2024!");
        click(register.findViewById(R.id.tv_register));
        AppRun.waitFor("the 1002 answer", () -> register.findViewById(R.id.tv_code_error).getVisibility() == View.VISIBLE);
        ((EditText) register.findViewById(R.id.edt_verification_code)).setText(app.backend.lastSmsCode(phone));
        ((EditText) register.findViewById(R.id.edt_confirm_password)).setText("qian2025!");
        click(register.findViewById(R.id.tv_register));
        assertEquals(View.VISIBLE, register.findViewById(R.id.tv_pwd_not_same).getVisibility());
        ((EditText) register.findViewById(R.id.edt_confirm_password)).setText("qian2024!");
        click(register.findViewById(R.id.tv_register));
        // Registering signs the user in: the main screen starts, then the profile screen, and the
        // register screen finishes.
        AppRun.next(MainActivity.class);
        PerfectInformationActivity profile = AppRun.next(PerfectInformationActivity.class);
        assertTrue("the register screen closes", register.isFinishing());

        // The profile screen cannot be left with back until it is filled.
        profile.onBackPressed();
        assertEquals("请完善用户信息", ShadowToast.getTextOfLatestToast());
        // The city chooser refuses to open before a province is chosen.
        click(profile.findViewById(R.id.iv_select_city));
        assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());
        pick(profile, R.id.iv_select_provice, "浙江省");
        pick(profile, R.id.iv_select_city, "杭州市");
        pick(profile, R.id.iv_select_doctor_title, "主任医师");
        assertEquals("浙江省", text(profile, R.id.tv_province));
        assertEquals("杭州市", text(profile, R.id.tv_city));
        assertEquals("主任医师", text(profile, R.id.tv_doctor_title));
        click(profile.findViewById(R.id.tv_save));
        // With the choices made but no name, saving is refused.
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        setText(profile, R.id.tv_name, "钱新");
        setText(profile, R.id.edt_hospital_name, "杭州市妇产科医院");
        click(profile.findViewById(R.id.tv_save));
        AppRun.waitFor("the profile saved", profile::isFinishing);
        // The backend record holds every field from the profile screen, plus the password typed at
        // registration; the name is also kept locally as "doctorName".
        JsonObject user = user(phone);
        assertEquals("钱新", user.get("real_name").getAsString());
        assertEquals("杭州市妇产科医院", user.get("register_hospital_name").getAsString());
        assertEquals("浙江省", user.get("register_hospital_province").getAsString());
        assertEquals("杭州市", user.get("register_hospital_city").getAsString());
        assertEquals("主任医师", user.get("title").getAsString());
        assertEquals("qian2024!", user.get("password").getAsString());
        assertEquals("钱新", LocalDataSettings.getPrefString(profile, "doctorName", ""));
    }

    @Test
    public void weChatLoginOfABoundAccountOpensTheMainScreen() {
        LoginActivity login = app.launch();
        // Installed after launch but before the tap, which is when the app checks for the WeChat
        // package.
        installWeChat();
        click(login.findViewById(R.id.btn_wx_login));
        // The WeChat code belongs to the bound account, so sign-in goes straight to the main
        // screen.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "zhangming");
        AppRun.next(MainActivity.class);
        // The stored user id and phone are those of the account bound to that WeChat code.
        assertEquals("1", MainApplication.getInstance().getUserid(login));
        assertEquals(CENTRE_DOCTOR, LocalDataSettings.getPrefString(login, "phone", ""));
    }

    @Test
    public void weChatLoginOfANewAccountBindsAPhoneAndACancelStaysOnLogin() {
        LoginActivity login = app.launch();
        click(login.findViewById(R.id.btn_wx_login));
        // Without the WeChat package installed, the tap only shows a toast and sends no request.
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        installWeChat();
        click(login.findViewById(R.id.btn_wx_login));
        // A cancel shows a toast and closes the entry screen, and the app stays on login.
        WXEntryActivity cancelled = weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());

        click(login.findViewById(R.id.btn_wx_login));
        // A code that no account is bound to leads to the bind-phone screen instead of the main
        // screen.
        WXEntryActivity entry = weChatAnswers(BaseResp.ErrCode.ERR_OK, "newdoctor");
        WXBindPhoneActivity bind = AppRun.next(WXBindPhoneActivity.class);
        assertTrue(entry.isFinishing());
        assertEquals("填写手机号", text(bind, R.id.tv_title));
        ((EditText) bind.findViewById(R.id.edt_phone_number)).setText(DOCTOR);
        click(bind.findViewById(R.id.tv_get_verification_code));
        AppRun.passImageCheck();
        AppRun.waitFor("the SMS code", () -> app.backend.lastSmsCode(DOCTOR) != null);
        ((EditText) bind.findViewById(R.id.edt_verification_code)).setText(app.backend.lastSmsCode(DOCTOR));
        click(bind.findViewById(R.id.tv_register));
        AppRun.next(MainActivity.class);
        // Binding stores the WeChat id on the phone's account; the test expects "wx_" followed by
        // the code, here "wx_newdoctor".
        assertEquals("wx_newdoctor", user(DOCTOR).get("wx_openid").getAsString());
        assertEquals("2", MainApplication.getInstance().getUserid(bind));
    }

    @Test
    public void thePasswordIsChangedFromTheSettings() {
        MainActivity main = app.signInTo(DOCTOR, MainActivity.class);
        SettingActivity settings = openSettings(main);
        click(settings.findViewById(R.id.tv_modify_code));
        ModifyCodeActivity modify = AppRun.next(ModifyCodeActivity.class);
        assertEquals("修改密码", text(modify, R.id.tv_title));
        // Kept so the token after the change can be compared with it.
        String oldToken = MainApplication.getInstance().getToken_2(modify);
        // 1001: the server refuses a password of one kind of character
        setText(modify, R.id.edt_code, "abcdefghij");
        setText(modify, R.id.edt_code_2, "abcdefghij");
        click(modify.findViewById(R.id.tv_save));
        AppRun.waitFor("the 1001 answer", () -> modify.findViewById(R.id.tv_formar_error).getVisibility() == View.VISIBLE);
        setText(modify, R.id.edt_code, "Changed1234");
        // A confirmation that differs shows tv_alter at once, without a server round trip.
        setText(modify, R.id.edt_code_2, "Changed123");
        click(modify.findViewById(R.id.tv_save));
        assertEquals(View.VISIBLE, modify.findViewById(R.id.tv_alter).getVisibility());
        setText(modify, R.id.edt_code_2, "Changed1234");
        click(modify.findViewById(R.id.tv_save));
        AppRun.waitFor("the change", modify::isFinishing);
        assertEquals("Changed1234", user(DOCTOR).get("password").getAsString());
        // After the change the app is expected to hold a new, non-empty token.
        String newToken = MainApplication.getInstance().getToken_2(modify);
        assertFalse(newToken.isEmpty());
        assertFalse(newToken.equals(oldToken));
    }

    @Test
    public void theDefaultPasswordForcesAChangeOnceOnly() {
        MainActivity main = app.signInTo(DOCTOR, MainActivity.class);
        // Clears the queue of started activities, so the checks below see only what startSetCode
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // the default password is the phone's last six digits
        HomeTools.startSetCode(main, "000001");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        HomeTools.startSetCode(main, "000002");
        ModifyCodeActivity modify = AppRun.next(ModifyCodeActivity.class);
        modify.finish();
        // once the change screen was shown, it isn't forced again
        HomeTools.startSetCode(main, "000002");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loggingOutFromTheSettingsLeadsBackToLogin() {
        MainActivity main = app.signInTo(DOCTOR, MainActivity.class);
        SettingActivity settings = openSettings(main);
        click(settings.findViewById(R.id.tv_back_login));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Logging out asks for confirmation first; only the OK button leads on.
        assertEquals("确定退出登录？", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        click(confirm.findViewById(R.id.btn_ok));
        AppRun.next(LoginActivity.class);
        assertTrue(settings.isFinishing());
        // After logout the saved token is empty and the IM client is no longer logged in.
        assertTrue(MainApplication.getInstance().getToken_2(settings).isEmpty());
        assertFalse(StatusCode.LOGINED == NIMClient.getStatus());
    }

    @Test
    public void loggingOutSignsEveryCoursePageOut() {
        MainActivity main = app.signInTo(DOCTOR, MainActivity.class);
        // Opening the courses signs the user into the course service, whose token is then stored
        // and used to build the expected cookie.
        click(main.findViewById(R.id.relative_video_layout));
        Activity course = AppRun.next(ValvoZaTongActivity.class);
        AppRun.waitFor("the course sign-in", () -> !MainApplication.getInstance().getValvoZaTongToken(course).isEmpty());
        // The exact name=value pair that the cookies of both pages are expected to contain.
        String cookie = "xe_token_2=" + MainApplication.getInstance().getValvoZaTongToken(course);
        click(course.findViewById(R.id.iv_back));
        String portal = "https://micro.course-portal.example/page?id=lpBb6BLr";
        String college = app.backend.url() + "pages/college";
        // The live tab's college page is the one that sets the course cookie, so the test waits
        // for it there; the portal's cookie is then checked without waiting.
        click(main.findViewById(R.id.tab_live));
        AppRun.waitFor("the college page's sign-in", () -> String.valueOf(CookieManager.getInstance().getCookie(college)).contains(cookie));
        assertTrue(CookieManager.getInstance().getCookie(portal).contains(cookie));

        SettingActivity settings = openSettings(main);
        click(settings.findViewById(R.id.tv_back_login));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        AppRun.next(LoginActivity.class);
        // getCookie returns null when a URL has no cookies, and String.valueOf turns that into
        // "null", so the checks still work once every cookie is gone.
        assertFalse(String.valueOf(CookieManager.getInstance().getCookie(portal)).contains(cookie));
        assertFalse(String.valueOf(CookieManager.getInstance().getCookie(college)).contains(cookie));
    }

    @Test
    public void aSignInOnAnotherDeviceLeadsBackToLogin() {
        MainActivity main = app.signInTo(DOCTOR, MainActivity.class);
        // The IM server reports a sign-in elsewhere, which should bring up the forced-logout
        // notice.
        NetEaseServer.signInElsewhere();
        AppRun.waitFor("the notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("检测到你的账号在其它设备登录\n你被强制下线", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        // The token is already cleared while the notice is showing, before OK is tapped.
        assertTrue(MainApplication.getInstance().getToken_2(main).isEmpty());
        click(notice.findViewById(R.id.btn_ok));
        AppRun.next(LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theMainScreenShowsItsFourTabsAndSwitchesBetweenThem() {
        MainActivity main = app.signInTo(DOCTOR, MainActivity.class);
        assertShown(main, HomeFragment.class);
        click(main.findViewById(R.id.tab2));
        assertShown(main, PatientManageFragment.class);
        click(main.findViewById(R.id.tab3));
        assertShown(main, MineFragment.class);
        click(main.findViewById(R.id.tab_live));
        assertShown(main, LiveFragment.class);
        click(main.findViewById(R.id.tab1));
        assertShown(main, HomeFragment.class);
        // The selected tab's label uses tv_greed and an unselected one uses tv_9.
        assertEquals(main.getResources().getColor(R.color.tv_greed), ((TextView) main.findViewById(R.id.tv_tab_1)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.tv_9), ((TextView) main.findViewById(R.id.tv_tab_3)).getCurrentTextColor());
    }

    @Test
    public void aVisitorHasNoPatientTab() {
        MainActivity main = app.signInTo(VISITOR, MainActivity.class);
        // For an account with hospital 0, only the patient tab is hidden; the mine tab stays.
        assertEquals(View.GONE, main.findViewById(R.id.tab2).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab3).getVisibility());
    }

    // ---- helpers ----

    private JsonObject user(String phone) {
        // A linear search by phone through the users collection; tests both read and edit the
        // record it returns, and a phone with no record fails the test with that phone in the
        // message.
        for (JsonObject u : app.backend.collection("users")) {
            if (phone.equals(u.get("phone").getAsString())) {
                return u;
            }
        }
        throw new AssertionError("no user " + phone);
    }

    /** Taps the view and lets the main thread run, so the next tap isn't taken for a double tap. */
    private static void click(View view) {
        view.performClick();
        // idle runs only the tasks due now; delayed ones such as the one-second status reset and
        // the code countdown need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails with a ClassCastException if the view is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void setText(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /**
     * Fills the phone, taps for a code and passes the image check, but does not wait for the SMS;
     * callers wait themselves or expect a refusal.
     */
    private void requestCode(View page, String phone) {
        ((EditText) page.findViewById(R.id.edt_phone_number)).setText(phone);
        click(page.findViewById(R.id.tv_get_verification_code));
        AppRun.passImageCheck();
    }

    /**
     * Ticks the agreement box on every call, so every attempt goes out with the agreement accepted
     * and only the code decides the answer.
     */
    private static void loginWith(View page, String code) {
        ((EditText) page.findViewById(R.id.edt_verification_code)).setText(code);
        ((CheckBox) page.findViewById(R.id.agreeCB)).setChecked(true);
        click(page.findViewById(R.id.tv_login));
    }

    /**
     * Waits for the lock dialog specifically, not just any dialog, then checks that its OK button
     * closes it.
     */
    private static void waitForLockNotice() {
        AppRun.waitFor("the lock notice", () -> ShadowDialog.getLatestDialog() instanceof AccountLockTiShiDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog lock = ShadowDialog.getLatestDialog();
        click(lock.findViewById(R.id.tv_ok));
        assertFalse(lock.isShowing());
    }

    /**
     * Waits for all three identity rows, taps each row whose label matches, fails with the name if
     * none does, and then saves.
     */
    private static void choose(SelectPositionActivity select, String name) {
        ListView positions = select.findViewById(R.id.listView);
        AppRun.waitFor("the identities", () -> positions.getChildCount() == 3);
        boolean found = false;
        for (int i = 0; i < positions.getChildCount(); i++) {
            View row = positions.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tvPosition)).getText().toString())) {
                click(row.findViewById(R.id.linear_item_layout));
                found = true;
            }
        }
        assertTrue(name, found);
        click(select.findViewById(R.id.tvSave));
    }

    /** Opens a chooser of the profile screen and taps the row of the given name. */
    private static void pick(PerfectInformationActivity profile, int opener, String name) {
        click(profile.findViewById(opener));
        // The chooser is a popup, so it is found as the latest popup rather than as a dialog.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.rv_address);
        // Waits for both adapter items and laid-out rows; only the rows that are laid out are
        // searched, so the name must be among them.
        AppRun.waitFor("the choices", () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                click(row);
                // Tapping a choice is expected to close the popup before the next chooser opens.
                assertFalse(popup.isShowing());
                return;
            }
        }
        // Reached only when no laid-out row carries the name.
        throw new AssertionError("no choice " + name);
    }

    private static SettingActivity openSettings(MainActivity main) {
        // The settings button sits on the mine tab, whose view appears only after the switch, so
        // the test waits for it before tapping.
        click(main.findViewById(R.id.tab3));
        AppRun.waitFor("the mine tab", () -> main.findViewById(R.id.tv_setting) != null);
        click(main.findViewById(R.id.tv_setting));
        return AppRun.next(SettingActivity.class);
    }

    private static void assertShown(MainActivity main, Class<? extends Fragment> type) {
        // The first fragment of the type must be added, not hidden, and have a view; any later
        // fragment of the same type is not looked at.
        AppRun.waitFor(type.getSimpleName(), () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    return f.isAdded() && !f.isHidden() && f.getView() != null;
                }
            }
            return false;
        });
        // Every other fragment with a view in the tab container must be hidden, so exactly the
        // asked tab shows there.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && !type.isInstance(f) && f.getId() == R.id.fl_layout_container) {
                assertTrue(f.getClass().getSimpleName() + " hidden", f.isHidden());
            }
        }
    }

    /**
     * Puts the WeChat app on the device: a package of its name, signed as its builds are.
     */
    private static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        try {
            // Reads the SDK's private static signature string by reflection, so the installed
            // package carries the signature value the SDK itself holds; a reflection failure fails
            // the test.
            Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            signature.setAccessible(true);
            info.signatures = new Signature[]{new Signature((String) signature.get(null))};
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Robolectric's package manager then reports the package as installed to the app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Acts for the WeChat app, which isn't here: it takes the login request that the login screen
     * sent and hands back its answer to WXEntryActivity, as WeChat does (a code the user agreed
     * to, or a cancel).
     */
    private WXEntryActivity weChatAnswers(int errCode, String code) {
        // The login screen's request to WeChat is the next activity it started; if there is none,
        // the tap sent nothing.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the login screen asks WeChat", request);
        // Rebuilds the request from its extras to check its scope and reuse its state.
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // The answer carries back the state from the request, as an answer to that request would.
        resp.state = req.state;
        Bundle answer = new Bundle();
        // Writes the response's fields into the bundle that becomes the intent's extras.
        resp.toBundle(answer);
        String content = "weixin://sendresp?appid=" + com.soldatra.beiybdoctor.wxapi.WXUtil.APP_ID;
        int sdkVersion = 0x27000D41;
        String appPackage = "com.tencent.mm";
        // Besides the answer, the extras give the message content with the app id, the SDK version
        // and the sending package, and an SDK call's result on those same three values, so they
        // must be built from the same variables.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", appPackage)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, appPackage))
                .putExtra("_wxapi_command_type", resp.getType());
        // The entry screen is built and set up with this intent and returned, so callers can check
        // whether it finished.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }
}
