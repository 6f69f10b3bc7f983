/*
 * Robolectric tests of the wallet and the cash management screens, each signing in one of three
 * accounts through AppRun and reaching the screens from the 我的 tab. Helpers navigate (mine,
 * openWallet, openCash), drive input (tap, type, touch, pullUp), and read the results (text,
 * dialog, spinners, color). pullUp depends on frames to draw the refresh layout's animation. The
 * day of the month is set through the default time zone by onDay, which the date checks of the
 * cash screen read. tearDown restores that zone before stopping the app.
 */
package com.soldatra.beiybdoctor;

import static com.soldatra.beiybdoctor.AppRun.next;
import static com.soldatra.beiybdoctor.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.soldatra.beiybdoctor.activity.BankCardActivity;
import com.soldatra.beiybdoctor.activity.BillActivity;
import com.soldatra.beiybdoctor.activity.CashManagmentActivity;
import com.soldatra.beiybdoctor.activity.MyMoneyActivity;
import com.soldatra.beiybdoctor.activity.ServiceIntroduceActivity;
import com.soldatra.beiybdoctor.activity.WalletActivity;
import com.soldatra.beiybdoctor.activity.WithdrawActivity;
import com.soldatra.beiybdoctor.activity.WithdrawalRulesActivity;
import com.soldatra.beiybdoctor.album.model.AlbumModel;
import com.soldatra.beiybdoctor.dialog.AccountCommitDialog;
import com.soldatra.beiybdoctor.dialog.AccountDialog;
import com.soldatra.beiybdoctor.dialog.AccountDialogTishi;
import com.soldatra.beiybdoctor.dialog.AccountDialogTishiTime;
import com.soldatra.beiybdoctor.dialog.AccountTiShiDialog;
import com.soldatra.beiybdoctor.dialog.AccountZhiHangDialog;
import com.soldatra.beiybdoctor.dialog.Bottom_Ok_Cancel_Dialog;
import com.soldatra.beiybdoctor.dialog.load.EasyProgressDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import javax.imageio.ImageIO;

/**
 * The wallet: the income, its details, withdrawing, the payout account, the bills and the rules.
 * 李华 (13800000002) has a balance of 560 yuan, twelve money details, one bill of 80 yuan and a
 * verified payout account without details; 刘洋 (13800000006) a bill of 30 yuan and a payout account
 * not yet verified; 孙磊 (13800000011) nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * The background colour of an enabled save button, compared with the button's GradientDrawable
     * colour.
     */
    private static final int GREEN = 0xFF1E8479;
    private AppRun app;
    /**
     * Captured when the test instance is built, before any onDay call, so tearDown can restore the
     * real zone and onDay can measure shifts from it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        // The zone is restored before the app stops, so that a shifted calendar does not leak into
        // the next test in the same JVM.
        TimeZone.setDefault(zone);
        app.stop();
    }

    @Test
    public void theIncomeShowsAndHides() {
        WalletActivity wallet = openWallet("13800000002");
        assertEquals("我的收入", text(wallet, R.id.tv_title));
        assertEquals("888", text(wallet, R.id.tv_total_money));
        // The eye button switches the total between the amount and a mask of four stars; a second
        // tap brings the amount back.
        tap(wallet, R.id.iv_show);
        assertEquals("****", text(wallet, R.id.tv_total_money));
        tap(wallet, R.id.iv_show);
        assertEquals("888", text(wallet, R.id.tv_total_money));
    }

    @Test
    public void theServiceIntroduction() {
        tap(openWallet("13800000002"), R.id.tv_fwjs);
        ServiceIntroduceActivity intro = next(ServiceIntroduceActivity.class);
        assertEquals("服务介绍", text(intro, R.id.tv_title));
    }

    @Test
    public void moneyDetailsComePageByPage() {
        tap(openWallet("13800000002"), R.id.tv_mx);
        MyMoneyActivity money = next(MyMoneyActivity.class);
        RecyclerView rows = money.findViewById(R.id.rv_detail);
        waitFor("the first page", () -> rows.getAdapter() != null && rows.getChildCount() > 1);
        // The first page holds 10 of the twelve details, and the second pull-up brings the rest,
        // for a total of 12.
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals("咨询收入", text(rows.getChildAt(0), R.id.tv_money_source));
        assertEquals("+80元", text(rows.getChildAt(0), R.id.tv_money));
        // The newest detail is dated seven days before now, formatted as year-month-day in the
        // default zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 7 * 24 * 3600 * 1000L)),
                text(rows.getChildAt(0), R.id.tv_time));
        // Only the first row shows its top block, which the second row hides.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.linear_top_layout).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.linear_top_layout).getVisibility());

        pullUp(money);
        waitFor("the second page", () -> rows.getAdapter().getItemCount() == 12);
        pullUp(money);
        // A pull-up past the last page adds nothing and shows the end toast instead.
        waitFor("the end", () -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows.getAdapter().getItemCount());
    }

    @Test
    public void withdrawTheBalance() {
        WalletActivity wallet = openWallet("13800000002");
        tap(wallet, R.id.tv_apply);
        WithdrawActivity withdraw = next(WithdrawActivity.class);
        EditText amount = withdraw.findViewById(R.id.edt_withdrawal_value);
        // The hint gives the balance as it comes from the server, with two decimals.
        assertEquals("当前余额56.05元", amount.getHint().toString());

        tap(withdraw, R.id.linear_bank_layout);
        BankCardActivity card = next(BankCardActivity.class);
        ((EditText) card.findViewById(R.id.et_name)).setText("李华");
        ((EditText) card.findViewById(R.id.et_bank_number)).setText("6222000000000002");
        // With two of the three fields filled, the save button is not yet in the enabled colour;
        // the bank name completes the set.
        assertTrue(color(card.findViewById(R.id.tv_save)) != GREEN);
        ((EditText) card.findViewById(R.id.et_bank_name)).setText("工商银行");
        assertEquals(GREEN, color(card.findViewById(R.id.tv_save)));
        // The card screen is closed by hand, because the withdrawal continues on the screen that
        // is already open.
        card.finish();

        tap(withdraw, R.id.tv_all);
        // The "all" button fills the amount with the balance shown in the hint.
        assertEquals("56.05", amount.getText().toString());
        tap(withdraw, R.id.tv_affirm);
        waitFor("the answer", () -> "申请已提交".equals(ShadowToast.getTextOfLatestToast()));

        tap(wallet, R.id.tv_mx);
        MyMoneyActivity money = next(MyMoneyActivity.class);
        RecyclerView rows = money.findViewById(R.id.rv_detail);
        waitFor("the details", () -> rows.getAdapter() != null && rows.getChildCount() > 0);
        // After the withdrawal, a new detail heads the list with the withdrawal label and a
        // negative amount.
        assertEquals("提现", text(rows.getChildAt(0), R.id.tv_money_source));
        assertEquals("-56元", text(rows.getChildAt(0), R.id.tv_money));
    }

    /** Empty, zero and more than the balance stay on the phone; the server refuses what isn't there. */
    @Test
    public void aWithdrawalWantsAnAmountWithinTheBalance() {
        tap(openWallet("13800000011"), R.id.tv_apply);
        WithdrawActivity withdraw = next(WithdrawActivity.class);
        EditText amount = withdraw.findViewById(R.id.edt_withdrawal_value);
        // An empty amount, then 0, then 60 are all refused on the phone with a toast. Only 10
        // reaches the server, which refuses it because this account has no balance.
        tap(withdraw, R.id.tv_affirm);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        amount.setText("0");
        tap(withdraw, R.id.tv_affirm);
        assertEquals("提现金额错误", ShadowToast.getTextOfLatestToast());
        amount.setText("60");
        // Typing 60 shows the over-balance warning at once; typing 10 hides it again (invisible,
        // so it keeps its space).
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.tv_alter).getVisibility());
        tap(withdraw, R.id.tv_affirm);
        assertEquals("提现金额超出可提现余额", ShadowToast.getTextOfLatestToast());
        amount.setText("10");
        assertEquals(View.INVISIBLE, withdraw.findViewById(R.id.tv_alter).getVisibility());
        tap(withdraw, R.id.tv_affirm);
        waitFor("the server's answer", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void fillThePayoutAccountAndApply() throws Exception {
        // Day 10 lies inside the first half of the month, so the day check of the application does
        // not get in the way.
        onDay(10);
        CashManagmentActivity cash = openCash("13800000006");
        assertEquals("30.0", text(cash, R.id.tv_ke_ti_xian));
        assertEquals("请填写本人身份证号", text(cash, R.id.tvIDCard));

        tap(cash, R.id.linear_IDCard_layout);
        // type() fills the dialog's input and taps OK; the ID number appears on the screen once
        // the server has taken it.
        type(dialog(AccountDialog.class), "33010619900101123X");
        waitFor("the ID number", () -> text(cash, R.id.tvIDCard).equals("33010619900101123X"));
        tap(cash, R.id.ll_zhi_hang);
        type(dialog(AccountZhiHangDialog.class), "工商银行杭州分行西湖支行");
        waitFor("the branch", () -> text(cash, R.id.tv_zhi_hang).equals("工商银行杭州分行西湖支行"));
        tap(cash, R.id.ll_acount);
        type(dialog(AccountDialog.class), "6222000000000006");
        waitFor("the card", () -> text(cash, R.id.tv_ka_hao).equals("6222000000000006"));

        tap(cash, R.id.rl_add_idcard);
        Bottom_Ok_Cancel_Dialog choice = dialog(Bottom_Ok_Cancel_Dialog.class);
        choice.findViewById(R.id.tv_one).performClick();
        // Choosing the first option of the bottom dialog starts an activity for a result, which is
        // the album this test answers in its place.
        ShadowActivity.IntentForResult album = shadowOf(cash).getNextStartedActivityForResult();
        assertNotNull(album);
        File picture = File.createTempFile("idcard", ".png");
        // A real 64 by 40 PNG is written with ImageIO, so that the upload has a decodable picture.
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        // The number of spinners shown so far is taken before the result is delivered, and the
        // wait below counts the new ones from this base.
        int spinners = spinners().size();
        shadowOf(cash).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(AlbumModel.LIST, picked));
        // one spinner while the photo goes up, one while the account is fetched again
        waitFor("the photo", () -> spinners().size() == spinners + 2 && !spinners().get(spinners + 1).isShowing());

        tap(cash, R.id.rv_conmmit);
        AccountCommitDialog confirm = dialog(AccountCommitDialog.class);
        // The confirm dialog repeats the available amount, 30.0, with the currency suffix.
        assertEquals("30.0元", text(confirm, R.id.tv_tatal));
        confirm.findViewById(R.id.tv_ok).performClick();
        assertTrue("OK waits for the tick", confirm.isShowing());
        // Ticking the agreement box first is what lets OK go through.
        confirm.findViewById(R.id.iv_is_selected).performClick();
        confirm.findViewById(R.id.tv_ok).performClick();
        waitFor("the application", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the application, the available amount drops to 0.0 and the history shows the 30.0
        // applied for.
        waitFor("the balance", () -> text(cash, R.id.tv_ke_ti_xian).equals("0.0"));
        assertEquals("历史提现：¥ 30.0", text(cash, R.id.tv_history));

        tap(cash, R.id.rv_conmmit);
        // With nothing left to withdraw, the button refuses on the phone with a toast.
        assertEquals("可提现金额为0，不可提现", ShadowToast.getTextOfLatestToast());
        tap(cash, R.id.btn_look_at_bill);
        BillActivity bill = next(BillActivity.class);
        RecyclerView months = bill.findViewById(R.id.rv_bill);
        waitFor("the bills", () -> months.getChildCount() == 1);
        assertEquals("(申请中)", text(months.getChildAt(0), R.id.tv_status));
    }

    /** Only an account not yet verified can change; ID and card numbers must look right. */
    @Test
    public void thePayoutAccountTakesOnlyRightNumbers() {
        CashManagmentActivity cash = openCash("13800000006");
        tap(cash, R.id.linear_IDCard_layout);
        AccountDialog id = dialog(AccountDialog.class);
        // The digits accepted in the earlier test with a final X are refused here with a final 4.
        // The dialog stays open and shows a toast.
        type(id, "330106199001011234");
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertTrue(id.isShowing());
        id.findViewById(R.id.tv_cancel).performClick();
        tap(cash, R.id.ll_acount);
        AccountDialog card = dialog(AccountDialog.class);
        // An 18-digit number is refused, while the earlier test accepts a 16-digit one. The card
        // line keeps its prompt text.
        type(card, "622200000000000006");
        assertEquals("请输入正确的卡号", ShadowToast.getTextOfLatestToast());
        assertTrue(card.isShowing());
        assertEquals("请填写本人银行卡账户", text(cash, R.id.tv_ka_hao));
    }

    /** A verified account can't change; no application after the 15th, nor without the details. */
    @Test
    public void anApplicationIsRefusedUntilItMayBeMade() {
        CashManagmentActivity cash = openCash("13800000002");
        assertEquals("80.0", text(cash, R.id.tv_ke_ti_xian));
        tap(cash, R.id.ll_zhi_hang);
        // A verified account answers a tap on its details with a notice dialog instead of an input
        // dialog.
        dialog(AccountDialogTishi.class).findViewById(R.id.tv_ok).performClick();

        // Day 16 is past the cut-off and gets the time notice. Day 15 passes the date check and is
        // then stopped by the missing details, which raises a different dialog.
        onDay(16);
        tap(cash, R.id.rv_conmmit);
        dialog(AccountDialogTishiTime.class).findViewById(R.id.tv_ok).performClick();
        onDay(15);
        tap(cash, R.id.rv_conmmit);
        dialog(AccountTiShiDialog.class);
    }

    @Test
    public void theMonthlyBills() {
        CashManagmentActivity cash = openCash("13800000002");
        tap(cash, R.id.btn_look_at_bill);
        BillActivity bill = next(BillActivity.class);
        assertEquals("80.0", text(bill, R.id.tv_yuer));
        RecyclerView months = bill.findViewById(R.id.rv_bill);
        waitFor("the bills", () -> months.getChildCount() == 1);
        View month = months.getChildAt(0);
        // The bill belongs to the month of five days ago. Calendar.MONTH counts from 0, so March
        // gives 2 and the label "3月".
        Calendar billed = Calendar.getInstance();
        billed.add(Calendar.DAY_OF_MONTH, -5);
        assertEquals((billed.get(Calendar.MONTH) + 1) + "月", text(month, R.id.tv_item_title));
        assertEquals("80.0元", text(month, R.id.tv_momney));
        assertEquals("(未提现)", text(month, R.id.tv_status));

        // The rows watch touch events instead of clicks, so a real down and up pair is dispatched
        // over the title. The month opens with its single item.
        touch(months, month.findViewById(R.id.rl_title));
        waitFor("the month's items", () -> months.getChildCount() == 1 && itemsOf(months).isShown()
                && itemsOf(months).getChildCount() == 1);
        assertEquals("在线咨询", text(itemsOf(months).getChildAt(0), R.id.tv_source));
        assertEquals("80.0元", text(itemsOf(months).getChildAt(0), R.id.tv_amount));
        // A second touch on the same title closes the month again, and the list keeps its single
        // row.
        touch(months, months.getChildAt(0).findViewById(R.id.rl_title));
        waitFor("the month to close", () -> months.getChildCount() == 1 && !itemsOf(months).isShown());
    }

    @Test
    public void theWithdrawalRules() {
        tap(openCash("13800000002"), R.id.tv_withdrawal_rules);
        WithdrawalRulesActivity rules = next(WithdrawalRulesActivity.class);
        assertEquals("提现规则", text(rules, R.id.tv_title));
        assertEquals("3.每月1~15日可申请提现，15日以后不可申请提现。", text(rules, R.id.tv_three));
        assertEquals("收入- (收入-800)*20%", text(rules, R.id.tv_r_three));
    }

    private MainActivity mine(String phone) {
        // Signs in, switches to the third tab, and waits until its wallet entry is visible.
        MainActivity main = app.signInTo(phone, MainActivity.class);
        main.findViewById(R.id.tab3).performClick();
        waitFor("the 我的 page", () -> main.findViewById(R.id.tv_my_money) != null && main.findViewById(R.id.tv_my_money).isShown());
        return main;
    }

    private WalletActivity openWallet(String phone) {
        tap(mine(phone), R.id.tv_my_money);
        return next(WalletActivity.class);
    }

    private CashManagmentActivity openCash(String phone) {
        MainActivity main = mine(phone);
        waitFor("现金管理", () -> main.findViewById(R.id.tv_cash_management).isShown());
        tap(main, R.id.tv_cash_management);
        CashManagmentActivity cash = next(CashManagmentActivity.class);
        // Both waits need the server's data: the balance line and the history label, then the
        // account line. After that the main looper runs once more before the screen is used.
        waitFor("the balance", () -> text(cash, R.id.tv_history).startsWith("历史提现") && !text(cash, R.id.tv_ke_ti_xian).isEmpty());
        waitFor("the payout account", () -> !text(cash, R.id.tv_ka_hao).isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        return cash;
    }

    /**
     * Sets the phone's calendar to the given day of this month (through the time zone, the one
     * clock setting a test can change); tearDown puts the zone back.
     */
    private void onDay(int day) {
        // The current day is read in the saved real zone, and the new zone's offset moves local
        // time by the difference in whole days. Example: on the 20th, onDay(10) gives a shift of
        // -10 × 86,400,000 ms, so local time moves back ten days to the 10th. SimpleTimeZone here
        // carries no daylight rule, only the offset taken at this instant.
        long now = System.currentTimeMillis();
        Calendar today = Calendar.getInstance(zone);
        int shift = (day - today.get(Calendar.DAY_OF_MONTH)) * 24 * 3600 * 1000;
        TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(now) + shift, "device"));
        // The assertion confirms that a fresh Calendar in the new default zone now falls on the
        // wanted day.
        assertEquals(day, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /** Taps a view, then lets the main looper run (the app's buttons take one tap at a time). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a text dialog and taps its OK. */
    private static void type(Dialog dialog, String words) {
        ((EditText) dialog.findViewById(R.id.edt_ka_hao)).setText(words);
        // The looper runs after OK, so the dialog's handler and any toast it raises have taken
        // effect before the test checks them.
        dialog.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Dialog> T dialog(Class<T> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is checked: it must be of the expected class and still
        // showing, or the message names what shows instead.
        assertTrue("a " + type.getSimpleName() + " shows, not " + dialog, type.isInstance(dialog) && dialog.isShowing());
        return type.cast(dialog);
    }

    /** Scrolls the details to their end and pulls them up, as a finger would. */
    private static void pullUp(MyMoneyActivity money) {
        frames(money);
        RecyclerView rows = money.findViewById(R.id.rv_detail);
        // Scrolls to the last item and waits until the list can no longer scroll down, because the
        // layout takes an upward pull only from the list's end.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        waitFor("the end of the list", () -> !rows.canScrollVertically(1));
        SwipyRefreshLayout layout = money.findViewById(R.id.srl_load_more);
        // The drag starts at 80% of the layout's height and moves up by one twelfth of that at
        // each of ten 10 ms steps. With a height of 1000, it goes from 800 to about 133, a pull of
        // about 667 px, and lifts at 120 ms.
        float x = layout.getWidth() / 2f;
        float from = layout.getHeight() * 0.8f;
        long down = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, from - i * from / 12, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, from - 10 * from / 12, 0));
        // The spinner must be drawn again after the pull, because its animation runs and reports
        // the refresh only while it is drawn.
        frames(money);
    }

    /**
     * Shows the screen for half a second, drawing it as the display does each frame: the refresh
     * layout's spinner is a view animation, which moves (and at its end reports the refresh) only
     * as it is drawn, at the frame's drawing time.
     */
    private static void frames(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // A bitmap the size of the screen serves as the canvas, and its contents are never read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            // The attach info's drawing time is set to the current uptime before each draw,
            // because the view animation reads that time to advance. Thirty frames at 16 ms each
            // make 480 ms.
            ReflectionHelpers.setField(ReflectionHelpers.getField(screen, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            screen.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** A finger's tap on a row's view inside a list that watches its rows' touches. */
    private static void touch(RecyclerView list, View target) {
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // Converts the target's window position into the list's coordinates and aims at its
        // centre. Example: a 200×60 target at (100, 300) in a list at (0, 100) gives (200, 230).
        float x = at[0] - origin[0] + target.getWidth() / 2f;
        float y = at[1] - origin[1] + target.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, short enough to count as a tap and not a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView itemsOf(RecyclerView months) {
        // The items list inside the first month row; the callers keep a single month visible.
        return months.getChildAt(0).findViewById(R.id.rv_bill_item);
    }

    /** The loading spinners the app has shown so far. */
    private static List<Dialog> spinners() {
        List<Dialog> found = new ArrayList<>();
        // getShownDialogs holds every dialog shown so far, dismissed ones included. Counting the
        // progress dialogs among them lets a test find a new spinner by its index.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof EasyProgressDialog) {
                found.add(d);
            }
        }
        return found;
    }

    private static int color(View view) {
        // The save button's background must be a GradientDrawable, and its solid colour is read
        // from the state list's default.
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
