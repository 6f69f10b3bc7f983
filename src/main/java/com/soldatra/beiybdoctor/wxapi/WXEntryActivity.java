/*
 * Receives WeChat SDK callbacks for both sharing and WeChat login, choosing the flow by
 * MainApplication's wechatType. onCreate and onNewIntent hand the intent to IWXAPI.handleIntent,
 * which calls back onResp. In the login flow a successful response carries an auth code, which
 * wxLoginRequest sends to the app server. A returning user with a phone number has tokens, ids and
 * profile fields saved and a push alias set; netEaseLogin then signs in to the NetEase IM service
 * before MainActivity opens. Anyone else is sent to WXBindPhoneActivity with the openid.
 */
package com.soldatra.beiybdoctor.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.soldatra.beiybdoctor.MainActivity;
import com.soldatra.beiybdoctor.activity.WXBindPhoneActivity;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.bean.requestbean.WXLoginRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.WXLoginResultBean;
import com.soldatra.beiybdoctor.constants.Constants;
import com.soldatra.beiybdoctor.dialog.load.DialogMaker;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.netease.DemoCache;
import com.soldatra.beiybdoctor.netease.config.AuthPreferences;
import com.soldatra.beiybdoctor.netease.config.UserPreferences;
import com.soldatra.beiybdoctor.netease.netutils.MD5;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调类
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate with WXUtil.APP_ID; onNewIntent reuses it, so onCreate must have run
     * first.
     */
    private IWXAPI api;
    /**
     * Assigned only after handleIntent returns; the network and IM callbacks read it for toasts,
     * preferences and intents.
     */
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        api = WXAPIFactory.createWXAPI(this, WXUtil.APP_ID, false);
        // handleIntent parses the launching intent and calls onReq or onResp on this handler.
        api.handleIntent(getIntent(), this);
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest callback when this activity is
        // reused for a later WeChat response instead of being recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * Holds the pending IM login started in netEaseLogin; its callback is what ends the login flow
     * for returning users.
     */
    private AbortableFuture<LoginInfo> loginRequest;

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.msg("resp.errCode:" + resp.errCode + ",resp.errStr:" + resp.errStr);
        // Only three codes are handled: denied, user cancel and 0 (success). Any other errCode, or
        // a wechatType other than 0 or 1, shows nothing and leaves the activity open.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                LogUtil.msg("分享拒绝----");
                // wechatType 0 is the share flow and 1 the login flow; a denial shows the same
                // text in both.
                if (MainApplication.getInstance().wechatType == 0) {
                    Toast.makeText(WXEntryActivity.this, "取消授权", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (MainApplication.getInstance().wechatType == 1) {
                    Toast.makeText(WXEntryActivity.this, "取消授权", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (MainApplication.getInstance().wechatType == 0) {
                    Toast.makeText(WXEntryActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (MainApplication.getInstance().wechatType == 1) {
                    Toast.makeText(WXEntryActivity.this, "取消登录", Toast.LENGTH_SHORT).show();
                    finish();
                }
                LogUtil.msg("分享取消----");
                break;
            case 0:
                if (MainApplication.getInstance().wechatType == 0) {
                    Toast.makeText(WXEntryActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (MainApplication.getInstance().wechatType == 1) {
                    //没有错误码,登录获取code
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    // The cast assumes the login flow received a SendAuth response. The activity
                    // is not finished here; finishing is left to the later login outcomes.
                    wxLoginRequest(authResp.code);
                }
                // This log runs for both share and login successes.
                LogUtil.msg("分享成功----");
                break;
        }
    }

    /**
     * 微信登录
     *
     * @param code
     */
    private void wxLoginRequest(String code) {

        // Shows the blocking login dialog before the request. The error and redirect paths below
        // close it through onLoginDone, and the IM login closes it for returning users.
        onLoginStart();

        WXLoginRequestBean rb = new WXLoginRequestBean();
        rb.code = code;

        Network.getYaoDXFApi()
                .wxLogin(rb)
                .compose(RxHelper.<WXLoginResultBean>handleResult())
                .subscribe(new RxSubscribe<WXLoginResultBean>(WXEntryActivity.this, false) {
                    @Override
                    protected void _onNext(WXLoginResultBean result) {
                        // A null result leaves the dialog showing and the activity open.
                        if (result != null) {
                            //微信没有手机号,跳去绑定

                            int ifNullPhon = 1;
                            // ifNullPhon ends as 0 only when the phone is neither null nor empty.
                            // For example, phone "" keeps it at 1 and sends the user to binding
                            // even if isOld_wechat_user is true.
                            if (result.getPhone() != null && !"".equals(result.getPhone())) {
                                //有手机号。进行正常流程
                                ifNullPhon = 0;
                            }
                            if (result.isOld_wechat_user() && ifNullPhon == 0) {
                                // The session values below are stored before netEaseLogin, which
                                // opens MainActivity. Numeric ids are turned into strings with +
                                // "".
                                UMengEvent.umEvent(mContext, UMengEvent.LOGIN_SUCCEED, UMengEvent.LOGIN_SUCCEED_LABEL);
                                //跳主页
                                MainApplication.getInstance().setXinglinUserId(mContext, result.getXinglin_user_id());
                                MainApplication.getInstance().setXinglinToken(mContext, result.getXinglin_token());
                                MainApplication.getInstance().setValvoZaTongToken(mContext, result.getXiaoetong_token_value());//小鹅通操作令牌
                                MainApplication.getInstance().setValvoZaTongKey(mContext, result.getXiaoetong_token_key());
                                MainApplication.getInstance().setToken(mContext, result.getToken());
                                MainApplication.getInstance().setUserid(mContext, result.getId() + "");
                                MainApplication.getInstance().setLeagueId(mContext, result.getLeague_id() + "");
                                LocalDataSettings.setPrefString(mContext, "phone", result.getPhone());
                                LocalDataSettings.setPrefString(mContext, "testhopitalName", result.getHospital_name());
                                LocalDataSettings.setPrefString(mContext, "doctorName", result.getReal_name() + "");
                                MainApplication.getInstance().setHospitalid(mContext, result.getHospital_id() + "");
                                CustomTools.resumeJPush(mContext);
                                //设置极光推送别名
                                if (Constants.Jpush) {
                                    LogUtil.dmsg("正式环境---极光推送");
                                    // setAlias uses the user id as the sequence number and builds
                                    // the alias from it. Constants.Jpush picks the form: id 42
                                    // gives alias "42" here and "42_t" in the test branch.
                                    JPushInterface.setAlias(mContext, result.getId(), result.getId() + "");
                                } else {
                                    LogUtil.dmsg("测试环境---极光推送");
                                    JPushInterface.setAlias(mContext, result.getId(), result.getId() + "_t");
                                }

                                // isDemo is false here, so the IM password is passed through as
                                // the token unchanged.
                                netEaseLogin(result.getIm_id(), result.getIm_pwd(), false, result.isIs_new());

                            } else {
                                // The dialog is dismissed before leaving, because finish()
                                // follows.
                                onLoginDone();
                                //跳转绑定手机页面
                                Intent intent = new Intent(WXEntryActivity.this, WXBindPhoneActivity.class);
                                // WXBindPhoneActivity receives only the WeChat openid, under the
                                // wx_openid extra.
                                intent.putExtra("wx_openid", result.getWx_openid());
                                startActivity(intent);
                                finish();
                            }

                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // On a server error the dialog closes and the message shows, but the
                        // activity stays open.
                        onLoginDone();
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });

    }

    private String tokenFromPassword(String password, boolean isDemo) {
        // When isDemo is true the password is replaced by MD5.getStringMD5 of it; otherwise the
        // password itself is the token.
        return isDemo ? MD5.getStringMD5(password) : password;
    }


    private void saveLoginInfo(final String account, final String token) {
        // Persists the lowercased account and the exact token that succeeded in logging in.
        AuthPreferences.saveUserAccount(account);
        AuthPreferences.saveUserToken(token);
    }

    private void startMainActivity() {
        final Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
        // finish() removes this callback activity so back navigation does not return to it.
        finish();
    }


    private void netEaseLogin(String account, String token, final boolean isDemo, final boolean isOffWork) {
        // An empty IM account or token skips the IM login; the dialog closes and MainActivity
        // opens.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            onLoginDone();
            startMainActivity();
            return;
        }

        // Lowercasing means an account such as "Doc01" logs in as "doc01", and that lowercased
        // form is what gets cached and saved.
        final String account1 = account.toLowerCase();
        final String token1 = tokenFromPassword(token, isDemo);
        // 在这里直接使用同步到云信服务器的帐号和token登录。
        loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(account1, token1));
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtil.dmsg("成功登录网易云==========");
                // The account is cached and saved only after a successful login.
                DemoCache.setAccount(account1);
                saveLoginInfo(account1, token1);
                // 初始化消息提醒
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                // 更新状态栏通知配置
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
                onLoginDone();
                startMainActivity();
            }

            @Override
            public void onFailed(int code) {
                // On IM login failure the dialog closes, a message is shown and the activity
                // stays open.
                onLoginDone();
                Toast.makeText(mContext, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                LogUtil.dmsg("网易云登录失败1111111111");
            }

            @Override
            public void onException(Throwable exception) {
                // Exceptions end the same way as onFailed: dialog closed, message shown, activity
                // kept open.
                onLoginDone();
                Toast.makeText(mContext, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                LogUtil.dmsg("网易云登录失败22222222222");
            }
        });
    }

    private void onLoginDone() {
        // Closes the dialog opened by onLoginStart; called on each path that ends a login attempt.
        DialogMaker.dismissProgressDialog();
    }

    private void onLoginStart() {
        // setCanceledOnTouchOutside(false) stops stray taps from closing the dialog. The empty
        // cancel listener means a cancel only closes the dialog and aborts nothing.
        DialogMaker.showProgressDialog(WXEntryActivity.this, null, "登录中...", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        }).setCanceledOnTouchOutside(false);
    }

}
