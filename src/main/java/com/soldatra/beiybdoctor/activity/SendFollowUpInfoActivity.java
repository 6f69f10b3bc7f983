/*
 * Shows a paged, searchable list of follow-up materials, lets the user tick items, and sends the
 * ticked items to one or more patients named by the launching intent. Every load goes through
 * initData, which re-reads the patient ids from the intent, checks connectivity and then calls
 * getFollowUpInfoList. That request uses the shared page, size, keyword and showLoad fields. Page
 * 1 replaces the adapter's list and later pages append to it. Search, pull-to-refresh, the
 * load-more row and the reload view each reset or advance page before calling initData. The
 * adapter's checkbox callback fills mFollowUpInfoIds and toggles the send button. sendFollowUpInfo
 * posts those ids together with mPatientIds and closes the screen on success.
 */
package com.soldatra.beiybdoctor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.SendFollowUpInfoAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.requestbean.FollowUpInfoRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.FollowUpInfoResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.PatientListInforResultBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.KeyBoardUtils;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.soldatra.beiybdoctor.utils.ToastUtils;
import com.soldatra.beiybdoctor.view.MyListView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the swipe layout's refresh listener, so both top and bottom swipes arrive in
 * onRefresh.
 */
public class SendFollowUpInfoActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {

    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Bind(R.id.tvNoMore)
    TextView tvNoMore;
    @Bind(R.id.relative_more_layout)
    RelativeLayout relativeMoreLayout;
    @Bind(R.id.iv_default)
    ImageView mIvDefault;
    @Bind(R.id.tv_default)
    TextView mTvDefault;
    @Bind(R.id.relative_empty_layout)
    RelativeLayout mRelativeEmptyLayout;
    @Bind(R.id.swipeRefresh)
    SwipyRefreshLayout mSwipeRefresh;
    @Bind(R.id.linear_reload_layout)
    LinearLayout mLinearReloadLayout;
    @Bind(R.id.my_listview)
    MyListView myListView;
    @Bind(R.id.edt_search)
    EditText mEdtSearch;
    @Bind(R.id.iv_clear)
    ImageView mIvClear;
    @Bind(R.id.btn_send)
    Button mBtnSend;

    /**
     * One-based page number sent with every request. Search, reload and top refresh reset it to 1,
     * and load more increments it.
     */
    private int page = 1;
    /**
     * Page size sent to the server. It is also the threshold for the last page: asking for 20 and
     * getting 12 back shows the no-more label instead of the load-more row.
     */
    private int size = 20;
    private String type = "";//single：单个患者  double：多个患者
    private int id = 0;//患者id
    private String keyword = "";

    private PatientListInforResultBean mPatientsBean;
    private SendFollowUpInfoAdapter mAdapter;
    private List<Integer> mPatientIds;
    private List<Integer> mFollowUpInfoIds;
    /**
     * Passed to RxSubscribe with each list request. Click-driven loads set it true and
     * swipe-driven loads set it false.
     */
    private boolean showLoad = true;
    /**
     * Set true only when a page after the first comes back empty. It then blocks further paging
     * until a top refresh or a non-empty page clears it.
     */
    private boolean noMore = false;
    /**
     * Holds only the most recently fetched page, not the whole list shown by the adapter.
     */
    private List<FollowUpInfoResultBean.ObjectsBean> mFollowUpInfoListBeans;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_follow_up_info);
        ButterKnife.bind(this);
        // The lists are created before initView and initData because both of them read these
        // fields.
        mFollowUpInfoListBeans = new ArrayList<>();
        mPatientIds = new ArrayList<>();
        mFollowUpInfoIds = new ArrayList<>();
        initView();
        initData();
    }

    private void initView() {
        mTvTitle.setText("请选择要发送的资料");
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        mSwipeRefresh.setColorSchemeResources(R.color.tv_greed,
                R.color.tv_greed,
                R.color.tv_greed,
                R.color.tv_greed);
        mSwipeRefresh.setOnRefreshListener(this);
        mAdapter = new SendFollowUpInfoAdapter(mContext);
        // The adapter passes a list of selected ids, and that reference replaces mFollowUpInfoIds,
        // so sending uses the last list the adapter passed. The send button is enabled only while
        // that list has at least one id.
        mAdapter.setOnCheckBoxItemClickListener(new SendFollowUpInfoAdapter.OnCheckBoxItemClickListener() {
            @Override
            public void OnCheckBoxItemClick(List<Integer> list) {
                mFollowUpInfoIds = list;
                LogUtil.dmsg("mFollowUpInfoIds" + mFollowUpInfoIds);
                if (mFollowUpInfoIds.size() > 0) {
                    mBtnSend.setEnabled(true);
                    mBtnSend.setBackground(getResources().getDrawable(R.drawable.green_round_select_4));
                } else {
                    mBtnSend.setEnabled(false);
                    mBtnSend.setBackground(getResources().getDrawable(R.drawable.gray_stroke_round_4));
                }
            }

        });
        myListView.setAdapter(mAdapter);

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This local variable shadows the field, which is why the field is written through
                // SendFollowUpInfoActivity.this.
                String keyword = s.toString().trim();
                // Emptying the box reloads page 1 right away with no keyword. Non-empty text is
                // only stored and waits for the search key before any request is made.
                if (TextUtils.isEmpty(keyword)) {
                    mIvClear.setVisibility(View.INVISIBLE);
                    SendFollowUpInfoActivity.this.keyword = "";
                    page = 1;
                    showLoad = true;
                    initData();
                } else {
                    mIvClear.setVisibility(View.VISIBLE);
                    SendFollowUpInfoActivity.this.keyword = keyword;
                }
            }
        });

        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the search key, the adapter's clearSelectData is called, the keyboard is
                // closed and page 1 is reloaded with the stored keyword. Returning true consumes
                // the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    LogUtil.dmsg("发起网络请求");
                    mAdapter.clearSelectData();
                    //关闭键盘
                    KeyBoardUtils.closeKeybord(mEdtSearch, mContext);
                    showLoad = true;
                    page = 1;
                    initData();
                    return true;
                }
                return false;
            }
        });
    }


    private void initData() {
        // Patient ids are rebuilt from the intent on every load, including paging and refresh.
        getIntentData();
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            getFollowUpInfoList();
        } else {
            // With no network, the spinner is stopped, the list is emptied and the empty view
            // shows the no-network message and image.
            if (mSwipeRefresh != null) {
                mSwipeRefresh.setRefreshing(false);
            }
            mAdapter.clear();
            setMyVisible(View.VISIBLE, "网络异常，点击重新加载。", R.drawable.pic_nowifi);
        }
    }

    private void getIntentData() {
        // 每次加载都会重新读取，先清空避免重复添加患者id
        mPatientIds.clear();
        type = getIntent().getStringExtra("type");
        // Only "single" and "double" add ids. Any other type leaves mPatientIds empty.
        if (type.equals("single")) {
            id = getIntent().getIntExtra("id", 0);
            // An id of 0, which is the extra's default, is treated as absent and not added.
            if (id != 0) {
                mPatientIds.add(id);
            }
        } else if (type.equals("double")) {
            // For "double", a serialized PatientListInforResultBean is expected under "list", and
            // each object's id is appended in list order.
            mPatientsBean = (PatientListInforResultBean) getIntent().getSerializableExtra("list");
            for (int i = 0; i < mPatientsBean.objects.size(); i++) {
                mPatientIds.add(mPatientsBean.objects.get(i).id);
            }
        }
    }

    //页面显示 默认页面是否显示
    private void setMyVisible(int visible, String defaultMsg, int id) {
        // Showing the empty view hides the load-more row and the no-more label, so only one footer
        // state is visible. The id parameter is a drawable resource and shadows the patient id
        // field.
        if (visible == View.VISIBLE) {
            relativeMoreLayout.setVisibility(View.GONE);
            tvNoMore.setVisibility(View.GONE);
        }
        if (mRelativeEmptyLayout != null) {
            mRelativeEmptyLayout.setVisibility(visible);
        }
        if (mTvDefault != null) {
            mTvDefault.setText(defaultMsg);
        }
        if (mIvDefault != null) {
            mIvDefault.setImageResource(id);
        }
    }

    /**
     * 获取随访资料列表
     */

    private void getFollowUpInfoList() {
        // For example, an empty keyword with page 2 and size 20 asks for the second block of 20
        // items.
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", page);
        params.put("size", size);
        Network.getYaoDXFApi()
                .getFollowUpInfoList(params)
                .compose(RxHelper.<FollowUpInfoResultBean>handleResult())
                .subscribe(new RxSubscribe<FollowUpInfoResultBean>(mContext, showLoad) {
                    @Override
                    protected void _onNext(FollowUpInfoResultBean followUpInfoResultBean) {
                        LogUtil.dmsg("获取随访资料列表："+followUpInfoResultBean.objects);
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }

                        mFollowUpInfoListBeans = followUpInfoResultBean.objects;
                        // An empty result on page 1 clears the list and shows the empty view. An
                        // empty result on a later page keeps the items already shown, sets noMore
                        // and hides the load-more row.
                        if (mFollowUpInfoListBeans == null || mFollowUpInfoListBeans.size() <= 0) {
                            if (page == 1) {
                                mAdapter.clear();
                                setMyVisible(View.VISIBLE, "暂无用药记录", R.drawable.pic_empty);
                            } else {
                                noMore = true;
                                relativeMoreLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // Page 1 replaces the adapter contents and later pages append, so the
                            // order of calls to page++ matters.
                            if (page == 1) {
                                mAdapter.setmLists(mFollowUpInfoListBeans);
                            } else {
                                mAdapter.addItems(mFollowUpInfoListBeans);
                            }
                            noMore = false;
                            // A short page is treated as the last one: the empty view, the
                            // load-more row and the no-more label are updated accordingly. A full
                            // page, such as 20 of 20, shows the load-more row, and if the next
                            // page is empty that load sets noMore.
                            if (mFollowUpInfoListBeans.size() < size) {
                                setMyVisible(View.GONE, "网络异常，点击重新加载。", R.drawable.pic_nowifi);
                                relativeMoreLayout.setVisibility(View.GONE);
                                tvNoMore.setVisibility(View.VISIBLE);
                            } else {
                                setMyVisible(View.GONE, "网络异常，点击重新加载。", R.drawable.pic_nowifi);
                                relativeMoreLayout.setVisibility(View.VISIBLE);
                                tvNoMore.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        LogUtil.dmsg("错误信息：" + msg);
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        // Any error empties the list, whatever the page, and shows the no-network
                        // view with its reload action.
                        mAdapter.clear();
                        setMyVisible(View.VISIBLE, "网络异常，点击重新加载。", R.drawable.pic_nowifi);
                    }
                });
    }

    /**
     * 发送
     */
    private void sendFollowUpInfo() {
        // Both id lists are sent as they currently stand. The button that triggers this is enabled
        // only when at least one item is selected.
        FollowUpInfoRequestBean followUpInfoRequestBean = new FollowUpInfoRequestBean();
        followUpInfoRequestBean.info_ids = mFollowUpInfoIds;
        followUpInfoRequestBean.patient_ids = mPatientIds;
        Network.getYaoDXFApi()
                .sendFollowUpInfo(followUpInfoRequestBean)
                .compose(RxHelper.<EmptyBean>handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext) {
                    @Override
                    protected void _onNext(EmptyBean emptyBean) {
                        LogUtil.dmsg("随访发送成功");
                        ToastUtils.toastShow(mContext, "发送成功");
                        // Success closes the activity. An error only shows the server's message,
                        // leaving the selection and the screen as they are.
                        finish();
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        ToastUtils.toastShow(mContext, msg);
                    }
                });
    }

    /**
     * Wired to these five views by the generated ViewBinder and dispatched by view id.
     */
    @OnClick({R.id.iv_back, R.id.relative_more_layout, R.id.linear_reload_layout, R.id.iv_clear,R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.relative_more_layout://加载更多
                // Clicks on the load-more row are ignored once noMore is set.
                if (!noMore) {
                    showLoad = true;
                    page++;
                    initData();
                }
                break;
            case R.id.linear_reload_layout:
                // Reload restarts at page 1 but keeps the current keyword.
                page = 1;
                showLoad = true;
                initData();
                break;
            case R.id.iv_clear:
                // Setting empty text fires afterTextChanged, whose empty branch resets the keyword
                // and reloads page 1.
                mEdtSearch.setText("");
                break;
            case R.id.btn_send:
                //发送
                sendFollowUpInfo();
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top swipe resets noMore and reloads page 1 without the loading dialog. A bottom swipe
        // loads the next page, or, if noMore is set, stops the spinner and shows a toast.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            showLoad = false;
            noMore = false;
            page = 1;
            initData();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            if (!noMore) {
                showLoad = false;
                page = mAdapter.getCount() == 0 ? 1 : page + 1;
                initData();
            } else {
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setRefreshing(false);
                }
                Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
