/*
 * Hosts a ValvoZaWeb page inside this screen and keeps that page logged in by handing it a key/value
 * login token. onCreate binds the views and calls initValvoZaTong. That method builds the web view,
 * loads the page and installs a JS bridge listener. It then syncs a token cached in
 * MainApplication, or fetches a new one through getTokenSync if none is cached. getTokenSync
 * stores a fetched token back into MainApplication and passes it to setTokenSync, and the page can
 * ask for the whole fetch again through the bridge. Lifecycle calls and key events are forwarded
 * to valvoZaWeb so the page pauses, resumes, is torn down and navigates back along with the screen.
 */
package com.soldatra.beiybdoctor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.requestbean.ValvoZaTongRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.ValvoZaTongResultBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.valvoza.shop.webcore.core.XEToken;
import com.valvoza.shop.webcore.core.ValvoZaWeb;
import com.valvoza.shop.webcore.core.bridge.JsBridgeListener;
import com.valvoza.shop.webcore.core.bridge.JsCallbackResponse;

public class ValvoZaTongActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    TextView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.relative_webview_layout)
    RelativeLayout relativeWebviewLayout;

    private ValvoZaWeb valvoZaWeb;
    /**
     * Counts getTokenSync calls since the last successful response, which caps how many fetches
     * the page can trigger; only _onNext sets it back to 0.
     */
    private int  loginAcount=0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoetong_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initView();
        initTitleleft(ivBack);
        initValvoZaTong();
    }


    private void initValvoZaTong() {

        // Both layout sizes are -1 (MATCH_PARENT), so the web view fills relativeWebviewLayout.
        valvoZaWeb = ValvoZaWeb.with(this)
                .setWebParent(relativeWebviewLayout, new ViewGroup.LayoutParams(-1, -1))
                .useDefaultUI()
                .useDefaultTopIndicator(getResources().getColor(R.color.tv_greed))
                .buildWeb()
                .loadUrl("https://micro.course-portal.example/page?id=lpBb6BLr");
        if (valvoZaWeb != null) {
            // Action 2 from the page, asking for the login state again, starts a new token fetch;
            // action 5, an outside link, is only logged, and every other action is ignored.
            valvoZaWeb.setJsBridgeListener(new JsBridgeListener() {
                @Override
                public void onJsInteract(int action, JsCallbackResponse response) {
                    switch (action) {
                        case 5://跳转外部链接
                            Log.i("TAG", "NOTICE_OUT_LINK_ACTION: ");
                            break;
                        case 2://重新注入登录态
                            getTokenSync();
                            Log.i("TAG", "onJsInteract: ");
                            break;
                    }
                }
            });
            String valvoZaTongToken = MainApplication.getInstance().getValvoZaTongToken(mContext);
            String valvoZaTongKey = MainApplication.getInstance().getValvoZaTongKey(mContext);

            // The cached token is reused only when both the key and the value are non-empty; if
            // either is missing, a fresh pair is fetched from the server.
            if(TextUtils.isEmpty(valvoZaTongKey)||TextUtils.isEmpty(valvoZaTongToken)){
                getTokenSync();
            }else {
                setTokenSync(valvoZaTongKey, valvoZaTongToken);
            }
        }
    }

    private  void  getTokenSync(){
        // The counter is raised before the check. Starting from 0, calls one to five send a
        // request, and the sixth and later calls return at once until a success resets it.
        loginAcount++;
        if(loginAcount>5){
            return;
        }
        ValvoZaTongRequestBean valvoZaTongRequestBean=new ValvoZaTongRequestBean();
        Network.getYaoDXFApi().loginValvoZaTong(valvoZaTongRequestBean)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<ValvoZaTongResultBean>(mContext,true) {
                    @Override
                    protected void _onNext(ValvoZaTongResultBean bean) {
                        // Any response that reaches here counts as a success for the retry cap,
                        // even one that carries empty token fields.
                        loginAcount=0;
                        // An empty key or value means there is no login state to give, so the page
                        // is told the sync did not happen and the login is cancelled.
                        if(TextUtils.isEmpty(bean.xiaoetong_token_key)||TextUtils.isEmpty(bean.xiaoetong_token_value)){
                            if(valvoZaWeb!=null){
                                valvoZaWeb.syncNot();
                                valvoZaWeb.loginCancel();
                            }
                        }else {
                            // The pair is cached first, so the next time this screen opens
                            // initValvoZaTong can sync it without a request.
                            MainApplication.getInstance().setValvoZaTongKey(ValvoZaTongActivity.this.mContext, bean.xiaoetong_token_key);
                            MainApplication.getInstance().setValvoZaTongToken(ValvoZaTongActivity.this.mContext, bean.xiaoetong_token_value);
                            setTokenSync(bean.xiaoetong_token_key, bean.xiaoetong_token_value);
                        }

                    }

                    // Errors tell the page the sync did not happen, but loginAcount is not reset,
                    // so failed fetches use up the five attempts.
                    @Override
                    protected void _onError(int code, String msg) {
                        if(valvoZaWeb!=null){
                            valvoZaWeb.syncNot();
                            valvoZaWeb.loginCancel();
                        }
                    }
                });
    }

    /**
     * Wraps the key and value in an XEToken and hands it to the page; valvoZaWeb must already be
     * built when this runs.
     */
    private void setTokenSync(String key, String value) {
        //把登录态的key和value同步给网页
        XEToken xeToken = new XEToken(key, value);
        valvoZaWeb.sync(xeToken);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (valvoZaWeb != null) {
            valvoZaWeb.webLifeCycle().onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (valvoZaWeb != null) {
            valvoZaWeb.webLifeCycle().onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (valvoZaWeb != null) {
            valvoZaWeb.webLifeCycle().onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page gets the first chance at each key, and only keys it does not consume go to the
        // default activity handling.
        if (valvoZaWeb != null && valvoZaWeb.handlerKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public void init() {

    }

    private void initView() {

    }


    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        // Back first steps back through the page's own history and closes the activity only when
        // there is none. tv_right is routed here too but matches no case, so its taps do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                if (valvoZaWeb != null && valvoZaWeb.canGoBack()) {
                    valvoZaWeb.handlerBack();
                }else {
                    finish();
                }
                break;
        }
    }



}
