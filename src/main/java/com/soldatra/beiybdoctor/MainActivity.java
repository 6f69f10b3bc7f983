/*
 * Runs the main screen: a container that swaps four fragments and a bottom bar of four tabs that
 * choose between them. onCreate either finishes a duplicate launcher instance at once, or inflates
 * the layout, binds views, builds the fragments, starts socket, NIM, push and permission work, and
 * opens any cached push message. Tab clicks highlight a tab through selectTab and switch content
 * through changeFragment; changeFragment shares currentId with onKeyDown, which uses it to decide
 * what Back does. onDestroy reverses the socket executor, VCEngine and NIM observer setup, but
 * only for instances that passed the duplicate check.
 */
package com.soldatra.beiybdoctor;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.soldatra.beiybdoctor.activity.ConsultationsChatDetailActivity;
import com.soldatra.beiybdoctor.activity.PerfectInformationActivity;
import com.soldatra.beiybdoctor.activity.PlayTimeActivity;
import com.soldatra.beiybdoctor.activity.ReceiveTransferDetailActivity;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.PushMessage;
import com.soldatra.beiybdoctor.fragment.HomeFragment;
import com.soldatra.beiybdoctor.fragment.LiveFragment;
import com.soldatra.beiybdoctor.fragment.MineFragment;
import com.soldatra.beiybdoctor.fragment.PatientManageFragment;
import com.soldatra.beiybdoctor.manager.NimInitManager;
import com.soldatra.beiybdoctor.model.RequestCode;
import com.soldatra.beiybdoctor.permission.MPermission;
import com.soldatra.beiybdoctor.permission.annotation.OnMPermissionDenied;
import com.soldatra.beiybdoctor.permission.annotation.OnMPermissionGranted;
import com.soldatra.beiybdoctor.permission.annotation.OnMPermissionNeverAskAgain;
import com.soldatra.beiybdoctor.rxbus.HomeEvent;
import com.soldatra.beiybdoctor.socket.SocketIOClient;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.tools.NetRequestTools;
import com.soldatra.beiybdoctor.utils.AppConfig;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.RxBus;
import com.soldatra.beiybdoctor.utils.StatusBarUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.volcengine.meeting.sdk.VCEngine;

import java.lang.reflect.Method;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate, so they are null before that call
     * and stay null in an instance that finished early.
     */
    @Bind(R.id.fl_layout_container)
    FrameLayout mFlLayoutContainer;
    @Bind(R.id.iv_tab_1)
    ImageView mIvTab1;
    @Bind(R.id.tv_tab_1)
    TextView mTvTab1;
    @Bind(R.id.tab1)
    RelativeLayout mTab1;
    @Bind(R.id.iv_tab_2)
    ImageView mIvTab2;
    @Bind(R.id.tv_tab_2)
    TextView mTvTab2;
    @Bind(R.id.tab2)
    RelativeLayout mTab2;
    @Bind(R.id.iv_tab_3)
    ImageView mIvTab3;
    @Bind(R.id.tv_tab_3)
    TextView mTvTab3;
    @Bind(R.id.tab3)
    LinearLayout mTab3;
    @Bind(R.id.iv_tab_live)
    ImageView mIvTabLive;
    @Bind(R.id.tv_tab_live)
    TextView mTvTabLive;
    @Bind(R.id.tab_live)
    LinearLayout mTabLive;
    /**
     * The array is indexed 0 HomeFragment, 1 PatientManageFragment, 2 MineFragment, 3
     * LiveFragment; changeFragment and onKeyDown depend on this order, which is one lower than the
     * 1-based tab numbers used by selectTab.
     */
    private Fragment[] fragments;
    private HomeFragment homeFragment;
    private PatientManageFragment patientManageFragment;
    public MineFragment mineFragment;
    /**
     * onKeyDown reads this fragment's current tab index, web view and popup directly when Back is
     * pressed on index 3.
     */
    public LiveFragment liveFragment;
    /**
     * It is read once in onCreate; a null value or "0" hides the second tab.
     */
    String hospitalid;

    /**
     * A value of -1 means nothing has been shown yet, and changeFragment maps it to 0 before
     * building its first transaction.
     */
    private int currentId = -1;  // 用于记录当前显示的fragment的下标
    @Bind(R.id.linear_btn_layout)
    LinearLayout linear_btn_layout;
    @Bind(R.id.tv_unread_union)
    TextView mTvUnreadUnion;
    @Bind(R.id.tv_unread_patient)
    TextView mTvUnreadPatient;
    private static final int PERMISSION_REQUEST_CODE = 10;

    @Override
    public void init() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.msg("MainActivity============onNewIntent:");
    }

    /**
     * This flag is set before finish() in onCreate so that onDestroy can skip teardown for work
     * that never started.
     */
    private volatile boolean mIsAbortOnCreate = false;

    /**
     * Ends a duplicate instance when the activity is not the task root and was started as a
     * launcher entry (CATEGORY_LAUNCHER with ACTION_MAIN); super.onCreate still runs, but
     * setContentView is skipped, so no view or field setup runs for it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 修复重复启动问题：不是任务栈根且由桌面图标启动时，直接结束当前实例
        final boolean isAbortCreate = !isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN);
        if (isAbortCreate) {
            mIsAbortOnCreate = true;
            // Activity requires super.onCreate to be called before returning, even when the
            // instance finishes at once.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks each id up in
        // it.
        setContentView(R.layout.activity_main);
        hospitalid = MainApplication.getInstance().getHospitalid(MainActivity.this);
        ButterKnife.bind(this);
        initTitle(R.color.transparent);
        // initData runs after bind because it changes mTab2 visibility and shows the first
        // fragment through changeFragment.
        initData();
        extraData();
        registerOnlineStatus(true);
        NimInitManager.getInstance().nimInit(true);
        // Either of these two calls may start another activity on top of this one: profile
        // completion first, then the activity for a cached push message.
        perfectInformation();
        processPushMessage();

    }
    private void perfectInformation() {
        String isperfect = LocalDataSettings.getPrefString(mContext, "doctorName","");
        // An empty stored doctorName, or the literal text "null", counts as an incomplete profile.
        if (TextUtils.isEmpty(isperfect)||isperfect.equals("null")){
            startActivity(new Intent(mContext, PerfectInformationActivity.class));
        }

    }

    int CHECKPRESSMISSON_CODE=100;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100, the value of CHECKPRESSMISSON_CODE, is handled; on API 23 and
        // above the user is told again if overlay drawing is still not allowed.
        switch (requestCode) {
            case 100:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.canDrawOverlays(this)) {
                        // SYSTEM_ALERT_WINDOW permission not granted...
                        Toast.makeText(this, "提示用户需要开启", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    /**
     * 检测悬浮窗口是否有权限
     *
     * @param context
     * @return true:有权限 false:无权限
     */
    private boolean checkFloatPermission(Context context) {
        // On API 23 and above, Settings.canDrawOverlays is called through reflection and any
        // failure leaves the result false. API 19–22 goes through getAppOps, and older versions
        // count as granted.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            boolean result = false;
            try {
                Class clazz = Settings.class;
                Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                result = (boolean) canDrawOverlays.invoke(null, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        } else if (android.os.Build.VERSION.SDK_INT >= 19) {
            // 判断6.0以下的悬浮窗口权限情况
            return getAppOps(context);
        } else {
            return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean getAppOps(Context context) {
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return false;
            }
            Class localClass = object.getClass();
            Class[] arrayOfClass = new Class[3];
            arrayOfClass[0] = Integer.TYPE;
            arrayOfClass[1] = Integer.TYPE;
            arrayOfClass[2] = String.class;
            Method method = localClass.getMethod("checkOp", arrayOfClass);
            if (method == null) {
                return false;
            }
            // 24 为悬浮窗口(SYSTEM_ALERT_WINDOW)对应的操作码
            Object[] arrayOfObject1 = new Object[3];
            arrayOfObject1[0] = Integer.valueOf(24);
            // Outside a binder call, Binder.getCallingUid returns this process's own uid, so the
            // check is made for this app.
            arrayOfObject1[1] = Integer.valueOf(Binder.getCallingUid());
            arrayOfObject1[2] = context.getPackageName();
            int m = ((Integer) method.invoke(object, arrayOfObject1)).intValue();
            return m == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {

        }
        return false;
    }

    private void initData() {
        // getInst is always called; when mainEngine already exists, startExecutor is also called,
        // pairing with the stopExecutor call in onDestroy.
        if (SocketIOClient.mainEngine == null) {
            SocketIOClient.getInst();
        } else {
            SocketIOClient.getInst();
            SocketIOClient.startExecutor();
        }

        if (hospitalid == null || hospitalid.equals("0")) {
            mTab2.setVisibility(View.GONE);
        } else {
            mTab2.setVisibility(View.VISIBLE);
        }
        // Fragments restored by the framework after recreation are removed first, so only the
        // fresh instances built below live in the container and old hidden copies do not overlap
        // them.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null && !restored.isEmpty()) {
            FragmentTransaction removeTransaction = getSupportFragmentManager().beginTransaction();
            for (Fragment f : restored) {
                if (f instanceof HomeFragment || f instanceof PatientManageFragment
                        || f instanceof MineFragment || f instanceof LiveFragment) {
                    removeTransaction.remove(f);
                }
            }
            // commit queues the removal ahead of the add made by changeFragment(0), so the old
            // copies are gone before the new home fragment appears.
            removeTransaction.commit();
        }
        homeFragment = HomeFragment.newInstance("联盟");

        patientManageFragment = PatientManageFragment.newInstance("患者");
        liveFragment = LiveFragment.newInstance("直播", this);
        mineFragment = MineFragment.newInstance("我的");
        fragments = new Fragment[]{homeFragment, patientManageFragment, mineFragment, liveFragment};

        // With currentId at -1, changeFragment sets it to 0. The transaction therefore adds
        // fragments[0], hides it and shows it again in the same transaction, which leaves it
        // visible.
        changeFragment(0);

        AppConfig.init(getApplicationContext());
        VCEngine.init(getApplicationContext());
    }

    private void extraData() {

        // The permission request and the upgrade check start together. checkUpgrade proceeds only
        // if storage read access is already granted, and onRequestPermissionsResult retries it
        // once write access is granted.
        requestBasicPermission();
        checkUpgrade();
        NetRequestTools.getUserInfor(mContext, MainApplication.getInstance().getUserid(mContext));
        // A "code" extra in the launching intent is passed on to HomeTools.startSetCode.
        if (getIntent().hasExtra("code")) {
            HomeTools.startSetCode(mContext, getIntent().getStringExtra("code"));
        }
        CustomTools.openNotification(mContext);
    }

    private void registerOnlineStatus(boolean register) {
        // The same observer object is passed for register and unregister, so the call with false
        // in onDestroy removes exactly the instance added in onCreate.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
    }

    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // When the status says no automatic re-login will happen, the handling runs against
            // the application's last activity, then local user data is cleared and NIM is logged
            // out.
            if (code.wontAutoLogin()) {
                LogUtil.dmsg("被踢下线=====");
                HomeTools.wontAutoLogin(MainApplication.getInstance().getLastActivity());
                MainApplication.getInstance().clearUserData(mContext);
                HomeTools.netEaseLoginOut();
            }
        }
    };

    /**
     * 处理缓存的推送消息
     */
    private void processPushMessage() {
        // processPush clears the cached message after handling it, so the message is not opened
        // again by a later call.
        if (MainApplication.getInstance().pushMessage != null) {
            processPush(MainApplication.getInstance().pushMessage);
        }
    }

    /**
     * 协诊消息通知
     */
    public void consultationPush(PushMessage pushMessage) {
        // An open ConsultationsChatDetailActivity is finished through destroyCurrentActivity
        // before a new one starts with the message target as "id", so the new screen replaces the
        // old one.
        if (pushMessage != null) {
            ConsultationsChatDetailActivity chatDetailActivity = MainApplication.getInstance().getActivity(ConsultationsChatDetailActivity.class);
            if (chatDetailActivity != null) {
                LogUtil.dmsg("聊天详情当前页面打开0000000000000");
                chatDetailActivity.destroyCurrentActivity();
            } else {
                LogUtil.dmsg("非聊天详情当前页面打开1111111111111");
            }
            Intent intent = new Intent(mContext, ConsultationsChatDetailActivity.class);
            intent.putExtra("id", pushMessage.msg_target);
            mContext.startActivity(intent);
        }
    }

    /**
     * 消息通知处理
     */
    public void processPush(PushMessage pushMessage) {
        LogUtil.dmsg("消息通知进来00000000");
        if (pushMessage != null) {
            Log.v("pushlog", pushMessage.toString());
            LogUtil.dmsg("进来不为空的消息----------");
            // Dispatch is by msg_type. ZHUANZHEN opens the transfer detail for the target id, and
            // live_video opens PlayTimeActivity. NEWS and SHEGNZHIXUEYUAN only log, while
            // CONSULTATION and any unknown type do nothing here.
            String msgType = pushMessage.msg_type;
            if (msgType.equals(HomeTools.ZHUANZHEN)) {
                LogUtil.dmsg("进来转诊消息===========");
                Intent intent = new Intent(mContext, ReceiveTransferDetailActivity.class);//转诊详情
                Log.v("pushlog1", pushMessage.msg_target);
                intent.putExtra("id", pushMessage.msg_target);
                startActivity(intent);
            } else if (msgType.equals(HomeTools.NEWS)) {//网页消息
                Log.v("pushlog2", pushMessage.msg_target);
                LogUtil.dmsg("网页消息：" + pushMessage.msg_type + "====:" + pushMessage.msg_target);
            } else if (msgType.equals(HomeTools.SHEGNZHIXUEYUAN)) {//推送直播
                LogUtil.dmsg("直播列表=============：");
            } else if (msgType.equals("live_video")) {
                Intent intent = new Intent(this, PlayTimeActivity.class);
                // For this type msg_target has to be a decimal integer string; for example "57"
                // becomes videoId 57.
                intent.putExtra("videoId", Integer.valueOf(pushMessage.msg_target).intValue());
                intent.putExtra("live_at", pushMessage.live_at);
                startActivity(intent);
            } else if (msgType.equals(HomeTools.CONSULTATION)) {

            }
            // The cached message is cleared for every non-null message, whether a branch acted on
            // it or not.
            MainApplication.getInstance().pushMessage = null;
        } else {
            LogUtil.dmsg("消息通知没有处理");
        }
    }

    /**
     * 检测是否需要更新,并弹出提示更新框
     */
    private void checkUpgrade() {
        // The upgrade request runs only with storage read permission. It is tried again from
        // onRequestPermissionsResult when write permission is granted.
        if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            HomeTools.upgradRequest(mContext, false);
        }
    }

    /**
     * Positions are 1-based (1 = tab1 … 4 = tab_live). clearSelect resets all four tabs first, so
     * at most one tab ends up highlighted, and any other position, such as 0, leaves every tab in
     * the normal style.
     */
    private void selectTab(int position) {
        clearSelect();
        switch (position) {
            case 1:
                mIvTab1.setImageResource(R.drawable.icon_home_press);
                mTvTab1.setTextColor(getResources().getColor(R.color.tv_greed));
                break;
            case 2:
                mIvTab2.setImageResource(R.drawable.icon_hz_press);
                mTvTab2.setTextColor(getResources().getColor(R.color.tv_greed));
                break;
            case 3:
                mIvTab3.setImageResource(R.drawable.icon_me_press);
                mTvTab3.setTextColor(getResources().getColor(R.color.tv_greed));
                break;
            case 4:
                mIvTabLive.setImageResource(R.drawable.icon_live_press);
                mTvTabLive.setTextColor(getResources().getColor(R.color.tv_greed));
                break;
            default:
                break;
        }
    }

    /**
     * Every icon goes back to its normal drawable and every label to the tv_9 color.
     */
    private void clearSelect() {
        mIvTab1.setImageResource(R.drawable.icon_home_normal);
        mIvTab2.setImageResource(R.drawable.icon_hz_normal);
        mIvTab3.setImageResource(R.drawable.icon_me_normal);
        mIvTabLive.setImageResource(R.drawable.icon_live_normal);
        mTvTab1.setTextColor(getResources().getColor(R.color.tv_9));
        mTvTab2.setTextColor(getResources().getColor(R.color.tv_9));
        mTvTab3.setTextColor(getResources().getColor(R.color.tv_9));
        mTvTabLive.setTextColor(getResources().getColor(R.color.tv_9));
    }

    @OnClick({R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab_live})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab1:
                selectTab(1);
                StatusBarUtil.setLightStatusBar(this, true, false);
                changeFragment(0);
                RxBus.getDefault().post(new HomeEvent());
                break;
            case R.id.tab2:
                selectTab(2);
                StatusBarUtil.setLightStatusBar(this, true, false);
                changeFragment(1);

                break;
            case R.id.tab3:
                selectTab(3);
                StatusBarUtil.setLightStatusBar(this, false, false);
                changeFragment(2);
                LogUtil.msg("底部的高度：" + linear_btn_layout.getHeight());
                break;
            case R.id.tab_live:
                selectTab(4);
                StatusBarUtil.setLightStatusBar(this, true, false);
                changeFragment(3);
                LogUtil.msg("底部的高度：" + linear_btn_layout.getHeight());
                break;

            default:
                break;

        }
    }

    /**
     * The method shows fragments[targetIndex] and hides the current fragment in one transaction.
     * The target is added to the container on first use, so later switches only toggle visibility
     * and keep each fragment's state. Choosing the index already shown does nothing. targetIndex
     * must be 0–3. Example: going from 0 to 3 the first time adds LiveFragment, hides HomeFragment
     * and shows LiveFragment; a later switch from 3 to 0 only hides LiveFragment and shows
     * HomeFragment.
     */
    public void changeFragment(int targetIndex) {
        if (currentId != targetIndex) {
            // -1 occurs only before the first call; mapping it to 0 gives hide() a real fragment
            // to act on.
            if (currentId == -1) {
                currentId = 0;
            }
            FragmentTransaction trasaction = getSupportFragmentManager()
                    .beginTransaction();
            if (!fragments[targetIndex].isAdded()) {
                LogUtil.dmsg("没有添加");
                trasaction
                        .add(R.id.fl_layout_container, fragments[targetIndex])
                        .hide(fragments[currentId])
                        .show(fragments[targetIndex]).commit();
            } else {
                LogUtil.dmsg("添加了");
                trasaction.hide(fragments[currentId])
                        .show(fragments[targetIndex]).commit();
            }
        }
        currentId = targetIndex;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never finishes this activity. On index 3, live tab 0 with a web view that can go
        // back navigates that view back, and live tab 1 with an open join popup closes the popup.
        // In every other case the task is moved to the background.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentId == 3 && liveFragment.mCurrentTabIndex == 0 && liveFragment.valvoZaWeb != null && liveFragment.valvoZaWeb.canGoBack()) {
                liveFragment.valvoZaWeb.handlerBack();
                return true;
            }
            if (currentId == 3 && liveFragment.mCurrentTabIndex == 1 && liveFragment.joinMeetingPopup != null) {
                liveFragment.onDismissJoinMeetingPopup();
                return true;
            }
            moveTaskToBack(true);
            return true;
        }
        // All other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both calls run on every resume, so push delivery and the unread badge are brought up to
        // date each time the screen returns.
        resumeJPush();
        setUnreadCount();
    }

    /**
     * 恢复极光消息注册
     */
    private void resumeJPush() {
        LogUtil.dmsg("是否停止推送：" + JPushInterface.isPushStopped(mContext));
        // Push may have been stopped elsewhere; in that case it is restarted here.
        if (JPushInterface.isPushStopped(mContext)) {
            LogUtil.dmsg("进来回复推送：");
            JPushInterface.resumePush(mContext);
        }
    }

    public void setUnreadCount() {
        int unreadCount = MainApplication.getInstance().unread_count;//联盟
        LogUtil.dmsg("父容器消息条数：" + unreadCount);
        // The null check covers calls made before bind or on an aborted instance. A count above
        // zero shows the badge; zero or less hides it with INVISIBLE, which keeps its space in the
        // tab layout.
        if (mTvUnreadUnion != null) {
            if (unreadCount > 0) {
                mTvUnreadUnion.setVisibility(View.VISIBLE);
            } else {
                mTvUnreadUnion.setVisibility(View.INVISIBLE);
            }
        }

    }

    // 基本权限管理
    private final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * 基本权限管理
     */
    private void requestBasicPermission() {
        // Permission state is logged once before the request and again from the granted or failed
        // callback below, both tied to the same request code.
        MPermission.printMPermissionResult(true, this, BASIC_PERMISSIONS);
        MPermission.with(this)
                .setRequestCode(RequestCode.BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results go to MPermission first. The loop then separately reruns the upgrade check
        // whenever write storage access is among the granted results.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    checkUpgrade();
                }
            }
        }
    }

    @OnMPermissionGranted(RequestCode.BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
    }

    /**
     * Both a plain denial and a never-ask-again denial reach this one method.
     */
    @OnMPermissionDenied(RequestCode.BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(RequestCode.BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The executor stop and NIM teardown below are skipped for an aborted instance.
        if (!mIsAbortOnCreate) {
            // These steps undo what onCreate and initData set up: VCEngine, the socket executor,
            // NIM initialisation and the online-status observer.
            VCEngine.deinit();

            SocketIOClient.stopExecutor();
            NimInitManager.getInstance().nimInit(false);
            registerOnlineStatus(false);
        }

    }
}
