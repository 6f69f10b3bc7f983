/*
 * Base for the app's activities. onCreate runs the typeface hook, then the platform setup, hides
 * the title bar, styles the status bar from three overridable hooks and registers the activity
 * with MainApplication. Pause and resume are reported to MobclickAgent only when Constants.UMeng
 * is set, with the local class name as the page name. onDestroy undoes the setup: it removes the
 * activity from MainApplication, unbinds ButterKnife and unsubscribes allSubscription. Subclasses
 * also get helpers for the title views, a time-gated click check and the soft keyboard.
 */
package com.soldatra.beiybdoctor.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.constants.Constants;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import rx.subscriptions.CompositeSubscription;

public class BaseActivity extends FragmentActivity {
    /**
     * Set to this activity in onCreate; the analytics calls and ButterKnife.unbind read it.
     */
    public Context mContext;
    /**
     * Every subscription added here is cancelled in onDestroy, after which the field is null.
     */
    public CompositeSubscription allSubscription = new CompositeSubscription();
// 状态栏颜色
    protected int getStatusBarColor() {
        return R.color.white;
    }
// 是否全屏（透明状态栏）
    protected boolean isUseFullScreenMode() {
        return false;
    }
    // 设置成黑色
    protected boolean isUseBlackFontWithStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate and before mContext is set, so an override cannot use
        // mContext.
        initTypeface();
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so subclasses should call
        // setContentView only after super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setStatusBar();
        mContext = this;
        MainApplication.getInstance().addActivity(this, BaseActivity.this.getClass());
    }

    private void setStatusBar() {
        // Below API 23 the status bar is left as the system draws it, and none of the hooks is
        // read.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (isUseFullScreenMode()) {
            StatusBarUtil.transparencyBar(BaseActivity.this);
        } else {
            StatusBarUtil.setStatusBarColor(BaseActivity.this, getStatusBarColor());
        }
        // Dark status bar icons are applied in either mode; the full-screen flag is passed along
        // with the request.
        if (isUseBlackFontWithStatusBar()) {
            StatusBarUtil.setLightStatusBar(BaseActivity.this, true, isUseFullScreenMode());
        }
    }
    // 设置字体
    public void initTypeface() {
    }

    public void init() {
    }
    private Typeface mTypeface;
// 设置修改顶部左边字
    @SuppressLint("ClickableViewAccessibility")
    public void initTitleleft(final TextView titleLeft) {

        titleLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press shows the pressed color and active icon, and a release restores the
                // normal ones. Returning false leaves the event unconsumed, so the view's own
                // click handling still runs.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    titleLeft.setTextColor(getResources().getColor(R.color.tv_greed_press));
                    Drawable nav_down = getResources().getDrawable(R.drawable.icon_back_active);
                    titleLeft.setCompoundDrawablesWithIntrinsicBounds(nav_down, null, null, null);
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    titleLeft.setTextColor(getResources().getColor(R.color.tv_greed));
                    Drawable nav_down = getResources().getDrawable(R.drawable.icon_back_normal);
                    titleLeft.setCompoundDrawablesWithIntrinsicBounds(nav_down, null, null, null);
                }

                return false;
            }
        });
    }
    // 设置顶部导航颜色
    public void initTitle(int color){
        // From API 19 the status bar is made translucent and tinted; the argument is a color
        // resource id, not a color value.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setTintColor(this.getResources().getColor(color));
        }
    }
    long clickMillions ;
    public long MILLIONS = 2000 ;
    /**
     * Accepts a call when more than MILLIONS ms (2000 by default) have passed since the last
     * accepted one, then stores System.currentTimeMillis() rather than the passed time. Example:
     * with clickMillions at 10000, passing 11500 returns false and passing 12500 returns true.
     */
    public boolean doubleClick(long latelyMillons) {
        if ((latelyMillons-clickMillions)>MILLIONS) {
            clickMillions = System.currentTimeMillis() ;
            return true ;
        }else {
            return false ;
        }

    }
    // 设置键盘问题
    public void hiheInput(boolean isHide,Activity activity) {
        LogUtil.msg("关闭键盘");
        try {
            // Acts on the activity's focused view; any exception, such as when no view has focus,
            // is caught and ignored.
            if (isHide){
                ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getApplicationWindowToken(), 0);
            } else {
                ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.getCurrentFocus(), 0);
            }

        } catch (Exception e) {
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (Constants.UMeng){
            MobclickAgent.onPageEnd(this.getLocalClassName());
            MobclickAgent.onPause(mContext);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.UMeng){
            MobclickAgent.onPageStart(this.getLocalClassName());
            MobclickAgent.onResume(mContext);
        }

    }
    @Override
    protected void onDestroy() {
        MainApplication.getInstance().removeActivity(this);
        ButterKnife.unbind(mContext);
        // The field is nulled after unsubscribing, so a repeat of this cleanup is skipped.
        if (allSubscription != null && !allSubscription.isUnsubscribed()) {
            allSubscription.unsubscribe();
            allSubscription = null;
        }
        super.onDestroy();
    }

}
