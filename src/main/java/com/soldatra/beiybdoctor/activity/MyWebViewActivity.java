package com.soldatra.beiybdoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.FollowUpInfoResultBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.ToastUtils;

/**
 * 带标题栏的网页。两种打开方式：
 * Intent 的 "url"（首页广告图）直接加载这个地址；
 * actionStart 传入的诊后随访资料 id（周期页的资料标题），先取资料详情，有外部链接就打开链接，否则显示资料的正文。
 */
public class MyWebViewActivity extends BaseActivity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_TITLE = "title";

    private TextView mIvBack;
    private TextView mTvTitle;
    private WebView mWebView;

    /**
     * 打开一篇诊后随访资料
     */
    public static void actionStart(Context context, String id, String title) {
        Intent intent = new Intent(context, MyWebViewActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_webview_layout);
        mIvBack = (TextView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mWebView = (WebView) findViewById(R.id.webView);

        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initData();
    }

    private void initData() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        mTvTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));

        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        } else {
            getFollowUpInfo(getIntent().getStringExtra(EXTRA_ID));
        }
    }

    /**
     * 获取诊后随访资料详情
     */
    private void getFollowUpInfo(String id) {
        Network.getYaoDXFApi()
                .getFollowUpInfo(id)
                .compose(RxHelper.<FollowUpInfoResultBean.ObjectsBean>handleResult())
                .subscribe(new RxSubscribe<FollowUpInfoResultBean.ObjectsBean>(mContext) {
                    @Override
                    protected void _onNext(FollowUpInfoResultBean.ObjectsBean bean) {
                        if (!TextUtils.isEmpty(bean.title)) {
                            mTvTitle.setText(bean.title);
                        }
                        if (!TextUtils.isEmpty(bean.external_url)) {
                            mWebView.loadUrl(bean.external_url);
                        } else {
                            mWebView.loadDataWithBaseURL(null, bean.content, "text/html", "utf-8", null);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        ToastUtils.toastShow(mContext, message);
                    }
                });
    }
}
