/*
 * Lets the user search transfer (转诊) records by keyword and shows the matches in a list, or shows
 * an empty or no-network placeholder instead. onCreate binds the views, then initView builds the
 * adapter with the "type" extra, and initListener attaches a text watcher whose changes drive
 * searchListDetailReferral. The server reply goes through setMyvisible, which switches between the
 * result scroll area and the placeholder. Picking a row opens ReceiveTransferDetailActivity and
 * closes this screen, while touches outside the search box and downward scrolling call hiheInput.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.TransferListAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.TransferListResultBean;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.soldatra.beiybdoctor.utils.TextUtils;
import com.soldatra.beiybdoctor.view.MyListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件名:      SearchTransferActivity
 */
public class SearchTransferActivity extends BaseActivity {


    @Bind(R.id.edt_search)
    EditText mEdtSearch;
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.listView)
    MyListView mListView;
    @Bind(R.id.iv_default)
    ImageView mIvDefault;
    @Bind(R.id.tv_default)
    TextView mTvDefault;
    @Bind(R.id.tv_reload)
    TextView mTvReload;
    @Bind(R.id.iv_clear)
    ImageView mIvClear;
    @Bind(R.id.linear_reload_layout)
    LinearLayout mLinearReloadLayout;
    @Bind(R.id.relative_empty_layout)
    RelativeLayout mRelativeEmptyLayout;
    @Bind(R.id.scrollView)
    ScrollView mScrollView;
    //类型
    private String type = "";

    /**
     * Last keyword that was searched for; the text watcher compares each new input against it to
     * decide whether to query again.
     */
    private String mKeyword = "";
    /**
     * page and size are never changed in this class, so every search asks for the first page of at
     * most 100 records.
     */
    private int page = 1;
    private int size = 100;
    /**
     * Built once in initView and reused; each successful non-empty search replaces its rows
     * through setmLists.
     */
    private TransferListAdapter mTransferListAdapter;

    @Override
    public void init() {

    }
    /**
     *描述:设置布局自定义属性
     */
    private void setMyvisible(int i, int i2, int drawable, SpannableString text){

        // i sets the visibility of the results scroll area and i2 that of the placeholder; every
        // caller passes one VISIBLE and the other GONE, and the image and text are set even when
        // the placeholder ends up hidden.
        mScrollView.setVisibility(i);
        mRelativeEmptyLayout.setVisibility(i2);
        mIvDefault.setImageResource(drawable);
        mTvDefault.setText(text);
        mLinearReloadLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serach_transfer_layout);
        // Binding must happen before initView and initListener, which both use the bound fields.
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initView();
        initListener();
    }
    /**
     *描述:实例化控件
     */
    private void initView() {
        // Read once per creation and then reused by the adapter, the detail screen intent and
        // every search request.
        type = getIntent().getStringExtra("type");

        mTransferListAdapter = new TransferListAdapter(mContext);
        // The adapter's first callback argument (status) is forwarded as the "id" extra together
        // with type, and finish removes this screen so going back from the detail page skips it.
        mTransferListAdapter.setCallBack(new DialogCallbackPrams2() {
            @Override
            public void callBack(String status, String id, String url) {
                //跳转详情页面
                Intent intetn = new Intent(mContext,ReceiveTransferDetailActivity.class);
                intetn.putExtra("type",type);
                intetn.putExtra("id",""+status);
                startActivity(intetn);
                finish();
            }
        });
        mTransferListAdapter.setStatus(type);
        mListView.setAdapter(mTransferListAdapter);
    }
    /**
     *描述:监听
     */
    private void initListener() {
        // setOnScrollChangeListener is available on View only from API 23, so older devices get no
        // scroll handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Any vertical offset from the top calls hiheInput, so scrolling the results
                    // acts on the search input.
                    if (scrollY>0){
                        hiheInput(true,SearchTransferActivity.this);
                    }
                }
            });
        }
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                // A new search runs whenever the trimmed text differs from the last keyword; after
                // searching "abc", deleting to "ab" searches "ab".
                if (content == null || !mKeyword.equals(content)) {
                    mKeyword = content;
                    searchListDetailReferral(type,mKeyword);
                }
                // An empty box hides the clear icon.
                if (content.length() == 0) {
                    mKeyword = content;
                    mIvClear.setVisibility(View.INVISIBLE);
                } else {
                    mIvClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     *描述:搜索转诊列表
     */
    private void searchListDetailReferral(String type, final String mKeyword) {
        // When offline no request is sent, and the placeholder shows the no-network image with
        // plain text and the reload link.
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            Map<String, Object> mMap = new HashMap<>();
            mMap.put("type", type);
            mMap.put("keyword", mKeyword);
            mMap.put("page", page);
            mMap.put("size", size);

            // The reply is passed through RxHelper.handleResult and arrives in _onNext on success
            // or _onError on failure.
            Network.getYaoDXFApi()
                    .getListDetailReferral(mMap)
                    .compose(RxHelper.<TransferListResultBean>handleResult())
                    .subscribe(new RxSubscribe<TransferListResultBean>(mContext, false) {
                        @Override
                        protected void _onNext(TransferListResultBean transferListResultBean) {
                            if (!mKeyword.equals(SearchTransferActivity.this.mKeyword)) {
                                return;
                            }
                            LogUtil.dmsg("获取我的转诊列表");
                            if (transferListResultBean != null && transferListResultBean.objects != null && transferListResultBean.objects.size() > 0) {
                                // With results, the list is shown and the placeholder hidden; the
                                // placeholder message is still built, with the quoted keyword
                                // coloured #58cbdc.
                                setMyvisible(View.VISIBLE,View.GONE,R.drawable.pic_empty, TextUtils.changeTextColor("没有搜索到“"+mKeyword+"”相关的信息","“"+mKeyword+"”","#58cbdc"));
                                mTransferListAdapter.setmLists(transferListResultBean.objects);
                                
                            } else {
                                // A null reply or an empty object list shows the "nothing found
                                // for this keyword" message.
                                setMyvisible(View.GONE,View.VISIBLE,R.drawable.pic_empty,TextUtils.changeTextColor("没有搜索到“"+mKeyword+"”相关的信息","“"+mKeyword+"”","#58cbdc") );
                            }
                        }

                        @Override
                        protected void _onError(int code, String error) {
                            if (!mKeyword.equals(SearchTransferActivity.this.mKeyword)) {
                                return;
                            }
                            // A failed request shows the same nothing-found message and image as
                            // an empty result.
                            setMyvisible(View.GONE,View.VISIBLE, R.drawable.pic_empty,TextUtils.changeTextColor("没有搜索到“"+mKeyword+"”相关的信息","“"+mKeyword+"”","#58cbdc") );
                        }
                    });
        } else {
            setMyvisible(View.GONE,View.VISIBLE,R.drawable.pic_nowifi, new SpannableString("网络异常"));
            mLinearReloadLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     *描述:触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch outside the search box calls hiheInput, and the event still goes on to the
        // default handling.
        if (CustomTools.isTouchedViewOutSideView(mEdtSearch, event)) {
            hiheInput(true,this);
        }
        return super.onTouchEvent(event);
    }
    /**
     *描述:点击事件
     */
    @OnClick({R.id.iv_clear, R.id.tv_cancel, R.id.tv_reload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Setting empty text fires the watcher, which hides the clear icon and resets
                // mKeyword but does not search.
                mEdtSearch.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_reload:
                searchListDetailReferral(type, mKeyword);
                break;
        }
    }
}
