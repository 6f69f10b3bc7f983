/*
 * Shows one patient's medication records, 20 per request. A top pull refreshes the list, while a
 * bottom pull or the more button loads the next page. An empty layout appears when there is no
 * data or a network error. Every load goes through initData, which reads the patient id from the
 * starting Intent and checks connectivity before calling getMedRecordList. page, noMore and
 * showLoad are shared state: click and refresh handlers set them first and then call initData. The
 * response handler reads page to decide whether to replace or append the list.
 */
package com.soldatra.beiybdoctor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.MedRecordAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.MedRecordResultBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.soldatra.beiybdoctor.view.MyListView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedRecordActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {

    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.med_record_listview)
    MyListView mMedRecordListView;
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
    private MedRecordAdapter mAdapter;

    private String mPatientId;
    /**
     * One-based page number sent to the server. Page 1 replaces the adapter's list and higher
     * pages append to it.
     */
    private int page = 1;
    private int size = 20;
    /**
     * Passed as the second argument of RxSubscribe. It starts true for the first load, button
     * clicks set it true, and swipe refreshes set it false.
     */
    private boolean showLoad = true;
    /**
     * Set only when a page after the first comes back empty. It blocks further next-page requests
     * until a top refresh clears it.
     */
    private boolean noMore = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_med_record);
        ButterKnife.bind(this);

        initView();

        initData();

    }

    private void initData() {
        // Re-read on every load; a missing extra puts null into the request map as patient_id.
        mPatientId = getIntent().getStringExtra("patientId");
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            getMedRecordList();
        } else {
            if (mSwipeRefresh != null) {
                mSwipeRefresh.setRefreshing(false);
            }
            // Offline, the list is emptied and the no-network layout is shown, whatever the page.
            mAdapter.clear();
            setMyVisible(View.VISIBLE, "网络异常，点击重新加载。", R.drawable.pic_nowifi);
        }
    }

    private void initView() {
        mTvTitle.setText("用药记录");

        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);

        mSwipeRefresh.setColorSchemeResources(R.color.tv_greed, R.color.tv_greed, R.color.tv_greed, R.color.tv_greed);
        mSwipeRefresh.setOnRefreshListener(this);
        mAdapter = new MedRecordAdapter(mContext);
        mMedRecordListView.setAdapter(mAdapter);
    }

    /**
     * Showing the empty layout also hides the more button and the no-more label; hiding it leaves
     * both to the caller. Null checks skip views that are not bound.
     */
    private void setMyVisible(int visivle, String str, int view) {
        if (visivle == View.VISIBLE) {
            relativeMoreLayout.setVisibility(View.GONE);
            tvNoMore.setVisibility(View.GONE);
        }
        if (mRelativeEmptyLayout != null)
            mRelativeEmptyLayout.setVisibility(visivle);
        if (mTvDefault != null)
            mTvDefault.setText(str);
        if (mIvDefault != null)
            mIvDefault.setImageResource(view);
    }

    @OnClick({R.id.iv_back, R.id.relative_more_layout,R.id.linear_reload_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.relative_more_layout:
                // Ignored once noMore is set; otherwise it moves one page on with the loading flag
                // on.
                if (!noMore) {
                    showLoad = true;
                    page++;
                    initData();
                }
                break;
            case R.id.linear_reload_layout:
                showLoad = true;
                // Restarts from page 1 but leaves noMore as it is.
                page = 1;
                initData();
                break;
        }
    }

    //获取用药记录列表
    public void getMedRecordList() {
        Map<String, Object> map = new HashMap<>();
        map.put("patient_id", mPatientId);
        map.put("page", page);
        map.put("size", size);
        Network.getYaoDXFApi()
                .getMedRecordList(map)
                .compose(RxHelper.<List<MedRecordResultBean>>handleResult())
                .subscribe(new RxSubscribe<List<MedRecordResultBean>>(mContext, showLoad) {
                    @Override
                    protected void _onNext(List<MedRecordResultBean> t) {
                        LogUtil.dmsg("获取消息列表：" + t.size());

                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        // Example with size 20: page 1 returns 20 items, so the more button shows.
                        // Page 2 returns 7 items, which are appended, and the no-more label shows,
                        // yet noMore stays false. A later pull-up therefore asks for page 3, and
                        // only its empty result sets noMore.
                        if (t.size() > 0) {
                            if (page == 1) {
                                mAdapter.setmLists(t);
                            } else {
                                mAdapter.addItems(t);
                            }
                            noMore = false;
                            if (t.size() < size) {
                                setMyVisible(View.GONE, "网络异常，点击重新加载。", R.drawable.pic_nowifi);
                                relativeMoreLayout.setVisibility(View.GONE);
                                tvNoMore.setVisibility(View.VISIBLE);
                            } else {
                                setMyVisible(View.GONE, "网络异常，点击重新加载。", R.drawable.pic_nowifi);
                                relativeMoreLayout.setVisibility(View.VISIBLE);
                                tvNoMore.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty first page means there are no records at all. An empty
                            // later page only stops paging and keeps the items already shown.
                            if (page == 1) {
                                mAdapter.clear();
                                setMyVisible(View.VISIBLE, "暂无用药记录", R.drawable.pic_empty);
                            } else {
                                noMore = true;
                                relativeMoreLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        // An error on any page clears the list and shows the reload layout; the
                        // next bottom pull then starts again from page 1.
                        mAdapter.clear();
                        setMyVisible(View.VISIBLE, "网络异常，点击重新加载。", R.drawable.pic_nowifi);
                    }
                });
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull restarts at page 1 and re-enables paging. A bottom pull fetches the next page
        // unless noMore is set, in which case it only stops the spinner and shows a toast.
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
