/*
 * Sets up the app's process at start-up and holds the signed-in user's session data and a registry
 * of open activities for the whole process. onCreate first reloads the user id, tokens, name and
 * avatar from LocalDataSettings preferences into fields. Only then does it start image loading,
 * push, analytics, instant messaging, the ValvoZaWeb SDK and the refresh-layout texts, because the
 * push and analytics steps read the id. Most session values are kept twice: setters write both the
 * field and the preference, and getters return the field when it is non-empty, else the stored
 * preference. A lifecycle callback and onTrimMemory track the resumed activity and foreground
 * state, while a class-keyed map tracks open activities.
 */
package com.soldatra.beiybdoctor.application;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.HomeBean;
import com.soldatra.beiybdoctor.bean.resultbean.PushMessage;
import com.soldatra.beiybdoctor.constants.Constants;
import com.soldatra.beiybdoctor.netease.DemoCache;
import com.soldatra.beiybdoctor.netease.config.AuthPreferences;
import com.soldatra.beiybdoctor.netease.config.NetEaseConfig;
import com.soldatra.beiybdoctor.netease.crash.AppCrashHandler;
import com.soldatra.beiybdoctor.netease.inject.FlavorDependent;
import com.soldatra.beiybdoctor.netease.netutils.StorageUtil;
import com.soldatra.beiybdoctor.netease.netutils.SystemUtil;
import com.soldatra.beiybdoctor.utils.AppUtils;
import com.soldatra.beiybdoctor.utils.CountDownUtil;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.ThreadManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.valvoza.shop.webcore.core.ValvoZaWeb;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainApplication extends Application {
    public final String APP_ID = "YOUR_MIPUSH_APP_ID";
    public final String APP_KEY = "YOUR_MIPUSH_APP_KEY";

    public final String UMAppkey = "YOUR_UMENG_APPKEY";

    /**
     * Assigned at the start of onCreate. Before that, getInstance returns null, so no code may
     * call it earlier in the process.
     */
    private static MainApplication instance;
    public Context mContext;
    /**
     * Keyed by activity class, so it holds at most one activity per class; adding a second
     * instance of the same class replaces the first. The LinkedHashMap keeps insertion order, and
     * getLastActivity relies on that order.
     */
    public HashMap<Class<?>, Activity> sActivityHashMap = new LinkedHashMap<>();

    /**
     * These are static, unlike the other profile fields. onCreate and saveUserData fill them so
     * any code can read the current name and avatar without going through getInstance.
     */
    public static String zhicheng = "";
    public static String doctorName, avatar;
    /**
     * In-memory copies of the role flags. The matching getters reload each flag from preferences
     * on every call, so these fields can be stale until a getter or setter runs.
     */
    public boolean doctor = false;
    public boolean chairman = false;
    public boolean operator = false;
    public boolean nurse = false;
    public boolean isVideoLiving = false;

    /**
     * These start as null. Their getters treat null and "" the same way and fall back to
     * preferences.
     */
    public String id, token, category, league_id, hospital_id;
    public String xinglin_user_id;
    //小鹅通的token与key
    public String token_xiaoetong, key_xiaoetong;
    //星邻的token
    public String token_xinglin;
    public List<String> mTags;
    /**
     * Reset to 0 by clearUserData and not persisted, so it lives only as long as the process.
     */
    public int unread_count;
    public int wechatType;
    public PushMessage pushMessage;

    /**
     * 程序是否在后台运行，true:后台；false:前台
     */
    private boolean isBackground = true;

    /**
     * Android creates the Application itself through this no-argument constructor. Set-up belongs
     * in onCreate, where a context is available.
     */
    public MainApplication() {
    }

    /**
     * Runs once per process before any activity, service or receiver is created. The order of
     * steps below matters: the instance, then the stored session, then the SDKs that use it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // Set before any init step so that code running during those steps, such as saveUserData's
        // getInstance() call, sees this object.
        instance = this;
        registerActivityLifecycleCallbacks(lifecycleCallbacks);

        // At this point the fields are still null, so these getters always read from preferences.
        // That means a session saved in an earlier run is restored here.
        token = getToken_2(this);
        token_xinglin = getXinglinToken(this);

        id = getUserid(this);
        xinglin_user_id = getXinglinUserId(this);
        doctorName = LocalDataSettings.getPrefString(this, "doctorName", "");
        avatar = LocalDataSettings.getPrefString(this, "avatar", "");
        LogUtil.dmsg("获取到的id：" + id);

        // Must run before any ImageLoader display call. The library refuses to load images until
        // it has been given a configuration.
        initImageLoader();
        // 屏蔽对外公开file URI引发的异常（FileUriExposedException）问题
        androidSeven();
        // Called after id is loaded, because the push alias is only registered when a stored user
        // id exists.
        initJpush();
        if (Constants.UMeng) {
            initUm();
        }
        // In a non-main process (its name differs from the package name), the steps below still
        // run, but initNetEase skips the main-process-only registration.
        initNetEase();
        initXiaoET();
        initHeaderAndFooter();

        // Starts the shared countdown and thread helpers last, after every SDK has been set up.
        CountDownUtil.getInstance().init();
        ThreadManager.getInstance().init();
    }

    static {

        //设置全局的刷新布局默认配置
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            // Runs inside a static block, so this default initializer is installed when the class
            // loads, before onCreate. It then applies to every SmartRefreshLayout created later:
            // 300 ms rebound, content stays touchable while loading, load-more on, footer follows
            // when there is no more data, and no load-more when content does not fill the screen.
            layout.setReboundDuration(300);
            layout.setDisableContentWhenLoading(false);
            layout.setEnableLoadMore(true);
            layout.setEnableFooterFollowWhenNoMoreData(true);
            layout.setEnableLoadMoreWhenContentNotFull(false);
        });
    }

    /**
     * Overwrites the static label strings of the classic header and footer with app resources. It
     * must run before any refresh layout builds its header or footer, or those views would show
     * the library's own texts. It needs getString, so it cannot move into the static block.
     */
    private void initHeaderAndFooter() {
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.header_pulling);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.header_refreshing);
        ClassicsHeader.REFRESH_HEADER_LOADING = getString(R.string.header_loading);
        ClassicsHeader.REFRESH_HEADER_RELEASE = getString(R.string.header_release);
        ClassicsHeader.REFRESH_HEADER_FINISH = getString(R.string.header_finish);
        ClassicsHeader.REFRESH_HEADER_FAILED = getString(R.string.header_failed);
        ClassicsHeader.REFRESH_HEADER_UPDATE = getString(R.string.header_update);
        ClassicsHeader.REFRESH_HEADER_UPDATE = getString(R.string.header_update);

        ClassicsFooter.REFRESH_FOOTER_PULLING = getString(R.string.footer_pulling);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(R.string.footer_release);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.footer_loading);
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = getString(R.string.footer_refreshing);
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.footer_finish);
        ClassicsFooter.REFRESH_FOOTER_FAILED = getString(R.string.footer_failed);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.footer_nothing);
    }

    /**
     * 初始化小鹅通
     */
    private void initXiaoET() {
        // WebViewType.X5 selects the web view type for the ValvoZaWeb pages. clearUserData later
        // calls ValvoZaWeb.userLogout on the same SDK.
        ValvoZaWeb.init(mContext, "YOUR_VALVOZA_APP_ID",
                "YOUR_VALVOZA_CLIENT_ID", ValvoZaWeb.WebViewType.X5);
    }

    /**
     * 网易云初始化
     */
    private void initNetEase() {
        // SDK初始化（启动后台服务，若已经存在用户登录信息，SDK 将完成自动登录）
        DemoCache.setContext(this);
        // DemoCache must get the context before this call, and getLoginInfo may return null. With
        // null login info the SDK starts without automatic login.
        NIMClient.init(this, getLoginInfo(), NetEaseConfig.getOptions(this));

        // Getting the crash handler instance here installs it as early as possible, in every
        // process this application runs in.
        AppCrashHandler.getInstance(this);

        // 以下逻辑只在主进程初始化时执行
        if (inMainProcess()) {
            LogUtil.dmsg("网易云注册自定义消息附件解析器===");
            // 注册自定义消息附件解析器
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(FlavorDependent.getInstance().getMsgAttachmentParser());

            FlavorDependent.getInstance().onApplicationCreate();
        }

        LogUtil.dmsg("执行完网易云初始化===");
        // Storage is set up after the IM SDK. The null second argument leaves the storage root up
        // to StorageUtil.
        StorageUtil.init(this, null);
    }

    /**
     * Returns login info only when both the stored account and token are non-empty; otherwise it
     * returns null. The account is lowercased only for DemoCache, while LoginInfo gets the
     * original case. For example, "Doc01" is cached as "doc01" but logs in as "Doc01".
     */
    private LoginInfo getLoginInfo() {
        String userAccount = AuthPreferences.getUserAccount();
        String userToken = AuthPreferences.getUserToken();
        if (!TextUtils.isEmpty(userAccount) && !TextUtils.isEmpty(userToken)) {
            DemoCache.setAccount(userAccount.toLowerCase());
            return new LoginInfo(userAccount, userToken);
        }
        return null;
    }

    /**
     * A process is treated as the main one when its name equals the package name. Secondary
     * processes declared with a ":suffix" name fail this test.
     */
    private boolean inMainProcess() {
        return getPackageName().equals(SystemUtil.getProcessName(this));
    }

    /**
     * 极光初始化
     */
    private void initJpush() {
        // 设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(true);
        // 初始化 JPush
        JPushInterface.init(this);

        // The alias is set only when a user id was restored. Integer.parseInt requires id to be a
        // decimal integer string, or it throws NumberFormatException during onCreate. The same
        // number is passed as the request sequence.
        if (!TextUtils.isEmpty(id)) {
            LogUtil.dmsg("进来推送注册");
            if (Constants.Jpush) {
                LogUtil.dmsg("正式环境---极光推送");
                JPushInterface.setAlias(mContext, Integer.parseInt(id), id);// 设置别名id
            } else {
                LogUtil.dmsg("测试环境---极光推送");
                // In the non-production branch, "_t" is appended so test and production devices
                // get different aliases. For example, id "1024" is registered as "1024_t" here and
                // as "1024" in production.
                JPushInterface.setAlias(mContext, Integer.parseInt(id), id + "_t");// 设置别名id
            }
        }
    }

    /**
     * 小米推送
     */
    public void registerMiPush(Context ctx, String ID) {
    }

    /**
     * 友盟统计
     */
    private void initUm() {
        //log 打印
        UMConfigure.setLogEnabled(true);

        //appkey，渠道，设备类型，密钥，可以传空
        UMConfigure.init(mContext, UMAppkey, "youbao", UMConfigure.DEVICE_TYPE_PHONE, null);

        // E_UM_NORMAL selects ordinary event tracking.
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // Links analytics to the user only when an id was restored. Without one, sessions are
        // recorded anonymously.
        if (!TextUtils.isEmpty(id)){
            MobclickAgent.onProfileSignIn(id);
        }
    }

    /**********************************
     * 标签
     ********************************/
    public void setTags(List<String> tags) {
        // Stores the caller's list reference as given, with no copy. Later changes to that list
        // are visible through getTags.
        mTags = tags;
    }

    public List<String> getTags() {
        return mTags;
    }

    /**
     * Each role getter reads the stored flag, using the current field as the default, and then
     * caches it. A flag never written to preferences keeps its in-memory value: false at start, or
     * whatever a setter last set.
     */
    public boolean getDoctor(Context context) {
        doctor = LocalDataSettings.getPrefBoolean(context, "doctor", doctor);
        return doctor;
    }

    /**
     * The setter writes memory and preferences together, so the next getter returns the same value
     * even after a process restart.
     */
    public void setDoctor(Context context, boolean doctor) {
        this.doctor = doctor;
        LocalDataSettings.setPrefBoolean(context, "doctor", doctor);
    }

    public boolean getDirector(Context context) {
        chairman = LocalDataSettings.getPrefBoolean(context, "chairman", chairman);
        return chairman;
    }

    public void setDirector(Context context, boolean chairman) {
        this.chairman = chairman;
        LocalDataSettings.setPrefBoolean(context, "chairman", chairman);
    }

    public boolean getOperator(Context context) {
        operator = LocalDataSettings.getPrefBoolean(context, "operator", operator);
        return operator;
    }

    public void setOperator(Context context, boolean operator) {
        this.operator = operator;
        LocalDataSettings.setPrefBoolean(context, "operator", operator);
    }

    public boolean getNurse(Context context) {
        nurse = LocalDataSettings.getPrefBoolean(context, "nurse", nurse);
        return nurse;
    }

    public void setNurse(Context context, boolean nurse) {
        this.nurse = nurse;
        LocalDataSettings.setPrefBoolean(context, "nurse", nurse);
    }

    /**
     * An empty field falls through to preferences. The preference value is returned but not copied
     * back into the field, so every call with an empty field reads storage again.
     */
    public String getCategory(Context context) {
        if (!TextUtils.isEmpty(category)) {
            return category;
        } else {
            return LocalDataSettings.getPrefString(context, "category", "");
        }
    }

    public void setCategory(Context context, String category) {
        this.category = category;
        LocalDataSettings.setPrefString(context, "category", category);
    }

    public String getLeagueId(Context context) {
        if (!TextUtils.isEmpty(league_id)) {
            return league_id;
        } else {
            return LocalDataSettings.getPrefString(context, "league_id", "");
        }
    }

    public void setLeagueId(Context context, String league_id) {
        this.league_id = league_id;
        LocalDataSettings.setPrefString(context, "league_id", league_id);
    }

    /**
     * 获取用户id
     */
    public String getUserid(Context context) {
        if (!TextUtils.isEmpty(id)) {
            return id;
        } else {
            return LocalDataSettings.getPrefString(context, "id", "");
        }
    }

    public void setUserid(Context context, String id) {
        this.id = id;
        LocalDataSettings.setPrefString(context, "id", id);
    }

    /**
     * 保存医院id
     */
    public void setHospitalid(Context context, String Hospitalid) {
        // Uses the key "Hospital_id" with a capital H. getHospitalid reads the same key, so
        // renaming one without the other would lose the stored id.
        this.hospital_id = Hospitalid;
        LocalDataSettings.setPrefString(context, "Hospital_id", Hospitalid);
    }

    public String getHospitalid(Context context) {
        if (!TextUtils.isEmpty(hospital_id)) {
            return hospital_id;
        } else {
            return LocalDataSettings.getPrefString(context, "Hospital_id", "");
        }
    }

    /**
     * Called from onCreate while token is still null, so the first call always comes from
     * preferences.
     */
    public String getToken_2(Context context) {
        if (!TextUtils.isEmpty(token)) {
            return token;
        } else {
            return LocalDataSettings.getPrefString(context, "token", "");
        }

    }


    /**
     * 获取手机号码
     */
    public String getUserPhone(Context context) {
        return LocalDataSettings.getPrefString(context, "userphone", "");
    }


    /**
     * 获取密码
     */
    public String getUserPwd(Context context) {
        return LocalDataSettings.getPrefString(context, "userpassword", "");
    }

    /**
     * Updates both memory and preferences. clearUserData calls it with "", which empties both, so
     * getToken_2 then returns "".
     */
    public void setToken(Context context, String token) {
        LogUtil.dmsg("忘记密码设置token");
        this.token = token;
        LocalDataSettings.setPrefString(context, "token", token);
    }

    /**
     * 保存 小鹅通 Key
     */
    public void setValvoZaTongKey(Context context, String key) {
        LogUtil.dmsg("进来设置key");
        this.key_xiaoetong = key;
        LocalDataSettings.setPrefString(context, "keyxiaoetong", key);
    }

    public String getValvoZaTongKey(Context context) {
        if (!TextUtils.isEmpty(key_xiaoetong)) {
            return key_xiaoetong;
        } else {
            return LocalDataSettings.getPrefString(context, "keyxiaoetong", "");
        }

    }

    /**
     * 保存 小鹅通 Token
     */
    public void setValvoZaTongToken(Context context, String token) {
        this.token_xiaoetong = token;
        LogUtil.dmsg("进来设置setValvoZaTongToken");
        LocalDataSettings.setPrefString(context, "tokenxiaoetong", token);
    }

    public String getValvoZaTongToken(Context context) {
        if (!TextUtils.isEmpty(token_xiaoetong)) {
            return token_xiaoetong;
        } else {
            return LocalDataSettings.getPrefString(context, "tokenxiaoetong", "");
        }

    }

    /**
     * 保存 星邻 Token
     */
    public void setXinglinToken(Context context, String token) {
        this.token_xinglin = token;
        LogUtil.dmsg("setXinglinToken");
        LocalDataSettings.setPrefString(context, "tokenxinglin", token);
    }

    /**
     * Same pattern as getUserid: the field first, then the "xinglinuserid" preference, with ""
     * when neither is set.
     */
    public String getXinglinUserId(Context context) {
        if (!TextUtils.isEmpty(xinglin_user_id)) {
            return xinglin_user_id;
        } else {
            return LocalDataSettings.getPrefString(context, "xinglinuserid", "");
        }
    }

    /**
     * 保存 星邻 UserId
     */
    public void setXinglinUserId(Context context, String userId) {
        this.xinglin_user_id = userId;
        LogUtil.dmsg("setXinglinUserId" + userId);
        LocalDataSettings.setPrefString(context, "xinglinuserid", userId);
    }


    /**
     * onCreate calls this while token_xinglin is null, restoring the stored value. clearUserData
     * clears it through setXinglinToken(context, "").
     */
    public String getXinglinToken(Context context) {
        if (!TextUtils.isEmpty(token_xinglin)) {
            return token_xinglin;
        } else {
            return LocalDataSettings.getPrefString(context, "tokenxinglin", "");
        }
    }

    /**
     * 保存手机号码
     */
    public void setUserPhone(Context context, String phone) {
        // Phone and password are written only to preferences and have no in-memory field. Their
        // getters read storage on every call.
        LocalDataSettings.setPrefString(context, "userphone", phone);
    }

    /**
     * 保存密码
     */
    public void setUserPwd(Context context, String pwd) {
        LocalDataSettings.setPrefString(context, "userpassword", pwd);
    }

    /**
     * 是否在直播中
     */
    public void setVideoLiving(boolean value) {
        // Kept only in memory, so a process restart always resets it to false.
        this.isVideoLiving = value;
    }

    public boolean getVideoLiving() {
        return isVideoLiving;
    }

    //保存用户信息
    public void saveUserData(Context context, HomeBean data) {
        // The name and avatar are written to preferences and to the static fields, so later reads
        // through either path agree without a restart.
        LocalDataSettings.setPrefString(context, "avatar", "" + data.avatar);
        LocalDataSettings.setPrefString(context, "doctorName", "" + data.real_name);
        doctorName = "" + data.real_name;
        avatar = "" + data.avatar;
        LocalDataSettings.setPrefString(context, "post", CustomTools.stringEmpty(data.post) ? "" : data.post);
        LocalDataSettings.setPrefString(context, "title", CustomTools.stringEmpty(data.title) ? "" : data.title);
        // Every field of data.hospital is read only after a null check on data.hospital, so a
        // profile with no hospital leaves the hospital-related preferences unchanged.
        if (data.hospital != null && data.hospital.name != null) {
            LocalDataSettings.setPrefString(context, "hospital", "" + data.hospital.name);
        }
        if (data.hospital != null && "" + data.hospital.league_id != null) {
            // Goes through setLeagueId, which updates both the field and the "league_id"
            // preference, so getLeagueId returns the new value right away.
            getInstance().setLeagueId( mContext, "" + data.hospital.league_id);
        }
        if (data.hospital != null && "" + data.hospital.category != null) {
            LocalDataSettings.setPrefString(context, "category", "" + data.hospital.category);
            this.category = data.hospital.category;
        }
        LocalDataSettings.setPrefString(context, "qrcode", "" + data.qrcode);
        LocalDataSettings.setPrefString(context, "shareUrl", "");

        if (data.hospital != null && data.hospital.description != null) {
            LocalDataSettings.setPrefString(context, "detail", "" + data.hospital.description);
        }
        LocalDataSettings.setPrefString(context, "goodat", "" + data.good_at);
        if (data.hospital != null && data.hospital.name != null) {
            LocalDataSettings.setPrefString(context, "hospitalname", "" + data.hospital.name);
        }
        LogUtil.dmsg("保存医院id前一步====：" + data.hospital_id);
        // The hospital id comes from data.hospital_id, but it is saved only when data.hospital is
        // non-null.
        if (data.hospital != null) {
            LogUtil.dmsg("保存医院id前一步2222222222222====：" + data.hospital_id);
            setHospitalid(context, "" + data.hospital_id);
        }

        // Tags are replaced only by a non-empty list. A profile with no tags or an empty list
        // keeps the previously set tags.
        if (data.tags != null && data.tags.size() > 0) {
            setTags(data.tags);
        }

        data.getDoctor_group_info();

    }

    //清除缓存
    public void clearUserData(Context context) {

        // These resets run even when no user is stored. The early return below only skips the push
        // and credential clean-up.
        getInstance().unread_count = 0;

        LocalDataSettings.setPrefString(context, "welcometime", "");
        LocalDataSettings.setPrefString(context, "welcomemessage", "");
        LocalDataSettings.setPrefString(context, "iswelcome", "");

        // getUserid falls back to "" from preferences, so with no stored id the method stops here.
        // Push is then left running and the stored profile keys are kept.
        if (getUserid(mContext).equals("")) {
            return;
        }

        LogUtil.dmsg("====:" + Integer.parseInt(getUserid(mContext)));

        if (!TextUtils.isEmpty(getUserid(mContext))) {
            // Must run before setUserid(context, "") below, because it reads the id for the
            // numeric sequence. The alias is switched to the device id, so pushes sent to the
            // user's alias no longer reach this device.
            JPushInterface.setAlias(mContext, Integer.parseInt(getUserid(mContext)), AppUtils.getDeviceId(mContext));
        }

        // Clears notifications that are already shown, then stops the push service.
        JPushInterface.clearAllNotifications(mContext);
        JPushInterface.stopPush(mContext);
        // Clears the id and tokens through their setters, so the fields and preferences both
        // become "". The next getter calls therefore return "".
        setUserid(context, "");
        setToken(context, "");
        setXinglinToken(context, "");

        LocalDataSettings.setPrefString(context, "avatar", "");
        LocalDataSettings.setPrefString(context, "doctorName", "");
        LocalDataSettings.setPrefString(context, "post", "");
        LocalDataSettings.setPrefString(context, "hospital", "");
        LocalDataSettings.setPrefString(context, "qrcode", "");
        LocalDataSettings.setPrefString(context, "shareUrl", "");

        LocalDataSettings.setPrefString(context, "detail", "");
        LocalDataSettings.setPrefString(context, "goodat", "");
        LocalDataSettings.setPrefString(context, "HomeHeaderTitle", "");
        LocalDataSettings.setPrefString(context, "identity_type", "");
        LocalDataSettings.setPrefString(context, "ROLE", "");
        LocalDataSettings.setPrefBoolean(context, "IsAssistant", false);
        LocalDataSettings.setPrefString(context, "testhopitalName", "");

        // The role setters write false to both memory and preferences, so every role getter
        // returns false afterward.
        setDoctor(context, false);
        setDirector(context, false);
        setOperator(context, false);
        setNurse(context, false);

        //删除推送消息记录
        getInstance().pushMessage = null;

        //清除小鹅通凭证
        getInstance().setValvoZaTongToken(mContext, "");
        // The key is cleared together with the token before the SDK logout.
        getInstance().setValvoZaTongKey(mContext, "");
        //退出小鹅通登录
        ValvoZaWeb.userLogout(mContext);
    }

    /**
     * Images are cached in memory and on disk and decoded as RGB_565, which uses 2 bytes per pixel
     * instead of 4 for ARGB_8888. Only one size of each image is kept in memory. Loader threads
     * run at NORM_PRIORITY - 2, which is 3, and queued tasks run last-in first-out, so the most
     * recently requested image loads first.
     */
    private void initImageLoader() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);// 启用内存缓存
        DisplayImageOptions options = builder.imageScaleType(ImageScaleType.EXACTLY)// 图片的缩放方式
                .cacheOnDisk(true)// 启用外存缓存
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)// 加载图片时的配置
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())// 缓存文件名的生成规则
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Synchronized on the class. It only reads the static field set in onCreate.
     */
    public static synchronized MainApplication getInstance() {
        return instance;
    }

    private void androidSeven() {
        // The policy is built before any detect call, so it is installed with no VM checks
        // enabled. It replaces whatever VM policy was set before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * Returns true when a running process has this process's pid and is named after the package.
     * In other words, it is true only in the main process.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(android.content.Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the running processes looking for the given pid. The label lookup treats the process
     * name as a package name. When that lookup throws, the exception is swallowed and the search
     * goes on, so a match is returned only when the lookup succeeds. Otherwise the result is null.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    pm.getApplicationLabel(pm.getApplicationInfo(info.processName,
                            PackageManager.GET_META_DATA));
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }


    /**
     * Only delegates to the base class. This is the hook for work that must happen before
     * onCreate.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    //*************************************底层处理***********************************************


    public static synchronized Activity getCurrentActivity() {
        // Returns the activity resumed most recently, or null before any resume. Nothing in these
        // callbacks clears it, so it may refer to an activity that has already finished.
        return mCurrentActivity;
    }

    private static Activity mCurrentActivity;

    /**
     * Registered at the start of onCreate, so every activity resume in this process updates the
     * two fields below.
     */
    private ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            mCurrentActivity = activity;

            // isBackground starts as true, so the first resume after launch also counts as coming
            // to the foreground. After that, only onTrimMemory sets it back to true.
            if (isBackground) {
                //从后台回到前台
                isBackground = false;
                LogUtil.d("应用进入前台");
            }
        }

        public void onActivityPaused(Activity activity) {

        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * The system calls this with a memory level. Every level at or above TRIM_MEMORY_UI_HIDDEN
     * (20), such as 40 or 80, marks the app as background and drops Glide's memory cache. A
     * RUNNING_* level such as 10 only trims.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level >= TRIM_MEMORY_UI_HIDDEN) {
            isBackground = true;
            LogUtil.d("应用进入后台");
            // 当app所有的 UI 界面都不可见的时候，回调TRIM_MEMORY_UI_HIDDEN，可以根据此回调处理一些资源的释放。
            Glide.get(this).clearMemory();
        }
        // Runs for every level, including after clearMemory above, so Glide also applies its own
        // handling for the given level.
        Glide.get(this).trimMemory(level);
    }

    /**
     * A class already in the map keeps its original position when its activity is replaced. That
     * affects which activity getLastActivity returns.
     */
    public void addActivity(Activity activity, Class<?> cls) {
        sActivityHashMap.put(cls, activity);
    }

    /**
     * Removes by the activity's runtime class, and only when this exact instance is stored in the
     * map. A newer instance of the same class that replaced it is therefore not removed by the old
     * one.
     */
    public void removeActivity(Activity activity) {
        if (sActivityHashMap.containsValue(activity)) {
            sActivityHashMap.remove(activity.getClass());
        }
    }

    /**
     * Activities that are already finishing are skipped but still cleared from the map. The map is
     * empty when this returns.
     */
    public void removeAllActivity() {
        if (sActivityHashMap != null && sActivityHashMap.size() > 0) {
            for (Map.Entry<Class<?>, Activity> entry : sActivityHashMap.entrySet()) {
                if (!entry.getValue().isFinishing()) {
                    entry.getValue().finish();
                }
            }
        }
        sActivityHashMap.clear();
    }

    // 移除其他所有的 Activity
    public void exitNotObject(Activity obj) {
        // Finishes every tracked activity whose class differs from obj's class. Their map entries
        // stay until each one calls removeActivity.
        if (sActivityHashMap != null && sActivityHashMap.size() > 0) {
            for (Map.Entry<Class<?>, Activity> entry : sActivityHashMap.entrySet()) {
                if (!entry.getValue().isFinishing() && obj.getClass() != entry.getKey()) {
                    entry.getValue().finish();
                }
            }
        }
    }

    /**
     * isDestroyed is available from API 17, hence the target annotation. An entry counts as
     * existing only when it is stored, not finishing and not destroyed.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public <T extends Activity> boolean isActivityExist(Class<T> cls) {
        Activity activity = getActivity(cls);
        return !(activity == null || activity.isFinishing() || activity.isDestroyed());
    }

    /**
     * Returns the activity stored under exactly this class, or null. The cast is unchecked, but
     * addActivity is what decides which instance is stored under each key.
     */
    public <T extends Activity> T getActivity(Class<T> cls) {
        Activity activity = null;
        if (sActivityHashMap.containsKey(cls)) {
            activity = sActivityHashMap.get(cls);
        }
        return (T) activity;
    }

    /**
     * Walks the map in insertion order and keeps the last entry. If A and then B were added and A
     * was later replaced, B is still returned, because replacing a key does not move it. An empty
     * map gives null.
     */
    public Activity getLastActivity() {

        Map.Entry<Class<?>, Activity> lastObject = null;

        for (Map.Entry<Class<?>, Activity> entry : sActivityHashMap.entrySet()) {
            lastObject = entry;
        }

        return lastObject == null ? null : lastObject.getValue();
    }


}
