/*
 * Shows a two-tab screen for one patient: a chat-style message list, and a web page loaded from a
 * url passed in the launching Intent. onCreate reads patient_id and url from the Intent before
 * either request is made. It then fetches a list of selectable options into a dialog and fetches
 * the patient's messages. Of those messages only the last two are shown at first; the older ones
 * are held in mTempResultList until a pull from the top or a tap on the record layout adds them.
 * Sending appends a local item to the list and posts the text for patient_id. The choose flag
 * records which tab is active and decides what back does.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.GongguanListAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.requestbean.SendMessageBean;
import com.soldatra.beiybdoctor.bean.resultbean.GongguanBean;
import com.soldatra.beiybdoctor.bean.resultbean.PatientMessageResult;
import com.soldatra.beiybdoctor.bean.resultbean.SendMessageResultBean;
import com.soldatra.beiybdoctor.dialog.DialogGongguan;
import com.soldatra.beiybdoctor.myinterface.MenuClick;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.KeyBoardUtils;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.soldatra.beiybdoctor.utils.TimeUtil;
import com.soldatra.beiybdoctor.utils.ToastUtils;
import com.soldatra.beiybdoctor.view.MyListView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

/**
 * Implements SwipyRefreshLayout.OnRefreshListener so that the swipe layout calls onRefresh, which
 * initListener registers.
 */
public class BinanGongguanActivity extends BaseActivity implements
        SwipyRefreshLayout.OnRefreshListener{

    /**
     * The bound fields are package-visible because the generated ViewBinder in the same package
     * assigns them directly, which it could not do to private fields.
     */
    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_dangan)
    TextView mTvDangan;
    @Bind(R.id.tv_gongguan)
    TextView mTvGongguan;
    @Bind(R.id.relative_title_layout)
    RelativeLayout mRelativeTitleLayout;
    @Bind(R.id.linear_line_top_layout)
    LinearLayout mLinearLineTopLayout;
    @Bind(R.id.webView)
    WebView mWebView;
    @Bind(R.id.linear_content_layout)
    ScrollView mLinearContentLayout;
    @Bind(R.id.iv_add)
    ImageView mIvAdd;
    @Bind(R.id.et_chat)
    EditText mEtChat;
    @Bind(R.id.btn_send)
    TextView mBtnSend;
    @Bind(R.id.linear_edit_layout)
    LinearLayout mLinearEditLayout;
    @Bind(R.id.relative_data_layout)
    RelativeLayout mRelativeDataLayout;
    @Bind(R.id.linear_record_layout)
    LinearLayout mLinearRecordLayout;
    @Bind(R.id.mylistView)
    MyListView mMylistView;
    @Bind(R.id.swipeRefresh)
    SwipyRefreshLayout mSwipeRefresh;
    @Bind(R.id.iv_default)
    ImageView mIvDefault;
    @Bind(R.id.tv_default)
    TextView mTvDefault;
    @Bind(R.id.tv_add)
    TextView mTvAdd;
    @Bind(R.id.linear_reload_layout)
    LinearLayout mLinearReloadLayout;
    @Bind(R.id.relative_empty_layout)
    RelativeLayout mRelativeEmptyLayout;
    @Bind(R.id.linear_webview_layout)
    LinearLayout mLinearWebviewLayout;
    /**
     * True while the message tab is active and false after tv_dangan is tapped. actionBack reads
     * it to decide whether back walks the web history.
     */
    private boolean choose = true;
    /**
     * Read in initView, with 0 when the extra is absent. It is sent with both the message fetch
     * and each sent message.
     */
    private int patient_id;
    private String url = "";
    /**
     * Older messages held back from the first display. It is a subList view of the response list,
     * so clearing it also removes those elements from that list.
     */
    private List<PatientMessageResult> mTempResultList;

    private GongguanListAdapter mGongguanAdapter;

    /**
     * Stays null unless the option list arrives non-empty; the iv_add case tests for that.
     */
    private DialogGongguan mDialogGongguan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongguan_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);

        // initView must run before initData and initWebview, because it sets patient_id and url,
        // which those calls use.
        initView();
        initListener();
        initData();
        initWebview();
    }

    private void initView() {
        //设置聊天列表
        mGongguanAdapter = new GongguanListAdapter(mContext);
        mMylistView.setAdapter(mGongguanAdapter);

        Intent intent = getIntent();
        // A missing extra gives 0, which is still sent as "0" in the message request.
        patient_id = intent.getIntExtra("patient_id",0);
        url = intent.getStringExtra("url");
    }

    private void initListener() {
        mSwipeRefresh.setColorSchemeResources(R.color.tv_greed, R.color.tv_greed, R.color.tv_greed, R.color.tv_greed);
        //swipeRefresh Item 滑动加载更多
        mSwipeRefresh.setOnRefreshListener(this);
    }

    private void initData() {

        //获取共管列表
        Network
                .getYaoDXFApi()
                .getCheck()
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<List<GongguanBean>>(mContext,false) {
                    @Override
                    protected void _onNext(List<GongguanBean> gongguanBeen) {
                        LogUtil.dmsg("病案共管获取成功");
                        // A null or empty option list leaves mDialogGongguan null, so iv_add shows
                        // a toast instead of a dialog.
                        if (gongguanBeen!=null&&gongguanBeen.size()>0){
                            mDialogGongguan = new DialogGongguan(mContext, "", gongguanBeen, new MenuClick() {
                                @Override
                                public void menuClick(String text, int postion) {
                                    LogUtil.dmsg("最外层的回调:" + text);
                                    if (!TextUtils.isEmpty(text)) {
                                        // The chosen text is appended in brackets. For example,
                                        // with "abc" in the field and "X" chosen, the field
                                        // becomes "abc[X]".
                                        mEtChat.setText(mEtChat.getText().toString()+"["+text+"]");
                                        // Puts the cursor after the inserted text so that typing
                                        // continues at the end.
                                        mEtChat.setSelection(mEtChat.getText().toString().length());
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {

                    }
                });

        //获取数据
        getPatientMessage();

    }

    private void actionBack() {
        // On the message tab back always finishes. On the web tab it first steps back through the
        // page history.
        if (choose) {
            finish();
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
    }

    @OnClick({R.id.btn_send, R.id.tv_gongguan, R.id.tv_dangan, R.id.iv_back, R.id.linear_record_layout, R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:

                //发送消息
                if (TextUtils.isEmpty(mEtChat.getText().toString())) {
                    Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The item is appended to the list before the request starts. The input is cleared
                // only in sendMessage's success callback, so on an error the text stays in the
                // field.
                setData(mEtChat.getText().toString());
                sendMessage(mEtChat.getText().toString(), patient_id);
                break;
            case R.id.iv_add:
                if (mDialogGongguan!=null){
                    //设置弹框
                    mDialogGongguan.show();
                }else {
                    Toast.makeText(mContext, "暂无可用选项", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.iv_back:
                actionBack();
                break;
            case R.id.tv_dangan:
                choose = false;
                //设置title样式等
                setMyTitle(R.color.white, R.drawable.green_white_left, R.color.tv_greed, R.drawable.white_green_right, View.VISIBLE, View.GONE);
                // The connection is checked only when this tab is opened. With no network, the web
                // view is hidden and the empty layout shows a message and an icon.
                if (!NetWorkUtils.isNetworkConnected(mContext)) {
                    setMyvisible(View.GONE, View.VISIBLE, "网络有问题，请检查网络。", R.drawable.pic_nowifi);
                }
                break;
            case R.id.tv_gongguan:
                choose = true;
                setMyTitle(R.color.tv_greed, R.drawable.white_green_left, R.color.white, R.drawable.green_white_right, View.GONE, View.VISIBLE);
                break;
            case R.id.linear_record_layout:

                loadHistoryMessage();

                break;
            default:
                break;
        }
    }

    /**
     * load more consult message
     */
    private void loadHistoryMessage() {
        // All held messages are added in one step and the list is then cleared. A second call
        // therefore finds it empty and shows the no-more-history toast.
        if (mTempResultList != null && mTempResultList.size() > 0) {

            mGongguanAdapter.addHistory(mTempResultList);

            mTempResultList.clear();
        } else {
            Toast.makeText(mContext, "没有更多历史消息了", Toast.LENGTH_SHORT).show();
        }
        // Stops the refresh spinner in both branches, including when the method is reached by a
        // click rather than a pull.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    private void getPatientMessage() {

        Network
                .getYaoDXFApi()
                .getPatientMessage(patient_id+"")
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<List<PatientMessageResult>>(mContext,true) {
                    @Override
                    protected void _onNext(List<PatientMessageResult> patientMessageResults) {
                        LogUtil.dmsg("或取消息列表成功：");
                        if (patientMessageResults != null && patientMessageResults.size() > 0) {
                            // With 5 messages, indices 0 to 2 go to mTempResultList and indices 3
                            // and 4 are shown. With 1 or 2 messages, all of them are shown and
                            // nothing is held back.
                            if (patientMessageResults.size() > 2) {
                                LogUtil.dmsg("大于三条");
                                // Both subList calls return views over the response list rather
                                // than copies.
                                mTempResultList = patientMessageResults.subList(0, patientMessageResults.size() - 2);
                                LogUtil.dmsg("多少：" + mTempResultList.size());
                                mGongguanAdapter.setmLists(patientMessageResults.subList(patientMessageResults.size() - 2, patientMessageResults.size()));
                            } else {
                                LogUtil.dmsg("小于两条");
                                mGongguanAdapter.setmLists(patientMessageResults);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        // On failure the list is left unchanged and the server's message is shown
                        // as a toast.
                        ToastUtils.toastShow(mContext,msg);
                    }
                });

    }

    /**
     * @description:发送消息
     * @param content
     * @param patien_id
     */
    private void sendMessage(final String content, int patien_id) {

        // The content and patient id are posted as one request bean.
        SendMessageBean bean = new SendMessageBean();
        bean.content = content;
        bean.patient_id = patien_id;

        Network
                .getYaoDXFApi()
                .sendBingan(bean)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<SendMessageResultBean>(mContext,true) {
                    @Override
                    protected void _onNext(SendMessageResultBean sendMessageResultBean) {
                        LogUtil.dmsg("发送病案共管成功:"+sendMessageResultBean.msg_id);
                        // On success the input is cleared and the keyboard is closed. The item
                        // that setData added is not touched either way.
                        mEtChat.setText("");
                        KeyBoardUtils.closeKeybord(mEtChat, mContext);
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        ToastUtils.toastShow(mContext,msg);
                    }
                });

    }

    /**@description:添加数据
     * 设置数据
     * @param content
     */
    private void setData(String content) {
        PatientMessageResult item = new PatientMessageResult();
        // The local item gets the current time in the same text format as the list's ctime values.
        item.ctime = TimeUtil.getTimeFormMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        item.content = content;
        item.doctor = new PatientMessageResult.DoctorBean();
        // The doctor's avatar, name and hospital come from saved preferences, and each falls back
        // to "" if unset.
        item.doctor.avatar = LocalDataSettings.getPrefString(mContext, "avatar", "");
        item.doctor.name = LocalDataSettings.getPrefString(mContext, "doctorName", "");
        item.doctor.hospital = LocalDataSettings.getPrefString(mContext, "hospital", "");

        mGongguanAdapter.addOneItems(item);
        // Scrolls to the newly added last row.
        mMylistView.setSelection(mGongguanAdapter.getCount()-1);
    }

    /**
     * set the chat view and top button title
     *
     * @param textColor1
     * @param backgroudColor
     * @param textColor2
     * @param topColorRightR
     */
    private void setMyTitle(int textColor1, int backgroudColor, int textColor2, int topColorRightR, int webVisiable, int linear_talk_visiable) {
        mTvDangan.setTextColor(mContext.getResources().getColor(textColor1));
        mTvDangan.setBackgroundResource(backgroudColor);
        mTvGongguan.setTextColor(mContext.getResources().getColor(textColor2));
        mTvGongguan.setBackgroundResource(topColorRightR);
        mLinearWebviewLayout.setVisibility(webVisiable);
        mRelativeDataLayout.setVisibility(linear_talk_visiable);
    }

    /**
     * set up the web view and load the url
     */
    private void initWebview() {
        WebSettings settings = mWebView.getSettings();
        //设置支持javascript
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.supportMultipleWindows();
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");


        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {



            }

            @Override
            public void onReceivedSslError(WebView webViews, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading( WebView view, String url) {
                // Keeps the default handling of URL loads.
                return super.shouldOverrideUrlLoading(view, url);

            }

            @Override
            public void onReceivedError( WebView view, WebResourceRequest request, WebResourceError error) {
                LogUtil.dmsg("网页加载出错");
                Log.d("TAG","加载失败=====");
                super.onReceivedError(view, request, error);

            }
        });
        // A plain WebChromeClient so that page JavaScript features that need a chrome client have
        // one.
        mWebView.setWebChromeClient(new WebChromeClient());

        //加载url
        mWebView.loadUrl(url);

    }

    /**
     * Each view is null-checked before use. mTvAdd is always hidden, whatever the arguments are.
     */
    private void setMyvisible(int mWebvisibility, int emptyvisibility,String text, int emptyResource) {
        if (mWebView!=null){
            mWebView.setVisibility(mWebvisibility);
        }
        if (mRelativeEmptyLayout!=null){
            mRelativeEmptyLayout.setVisibility(emptyvisibility);
        }
        if (mTvDefault!=null){
            mTvDefault.setText(text);
        }
        if (mIvDefault!=null){
            mIvDefault.setImageResource(emptyResource);
        }
        if (mTvAdd!=null){
            mTvAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Load(non-Javadoc)
     *
     * @see com.orangegangsters.github.swipyrefreshlayout.library.
     * SwipyRefreshLayout.OnRefreshListener#onRefresh(com.orangegangsters.github.swipyrefreshlayout
     * .library.SwipyRefreshLayoutDirection)
     */
    @Override
    public void onRefresh( SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top loads history; other directions do nothing.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            loadHistoryMessage();
        }
    }

    @Override
    public void onBackPressed() {
        actionBack();
    }

    @Override
    public boolean onTouchEvent( MotionEvent event) {
        // Any touch that reaches the activity outside the chat field calls hiheInput(true, this).
        if (CustomTools.isTouchedViewOutSideView(mEtChat, event)) {
            hiheInput(true, this);
        }
        return super.onTouchEvent(event);
    }
}
