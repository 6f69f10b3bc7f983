/*
 * Shows a paged list of money detail entries, with pull down to reload and pull up to load the
 * next page. initData requests the page described by mStart and mCount. Its success callback
 * either keeps the response as the first page in mBean or appends the new entries to mBean.detail.
 * linkData then rebuilds the list adapter over mBean.detail. mBean being null is the shared signal
 * that the next response starts a fresh list and picks the empty or list view.
 */
package com.soldatra.beiybdoctor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.MoneyDetailBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.ParamUtil;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.TimeUtil;
import com.soldatra.beiybdoctor.utils.ToastUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Map;

public class MyMoneyActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.iv_default)
    ImageView mIvDefault;
    @Bind(R.id.tv_default)
    TextView mTvDefault;
    @Bind(R.id.tv_reload)
    TextView mTvReload;
    @Bind(R.id.linear_reload_layout)
    LinearLayout mLinearReloadLayout;
    @Bind(R.id.relative_empty_layout)
    RelativeLayout mRelativeEmptyLayout;
    @Bind(R.id.rv_detail)
    RecyclerView mRvDetail;
    @Bind(R.id.srl_load_more)
    SwipyRefreshLayout mSrlLoadMore;
    /**
     * Rebuilt on every successful load; it always wraps mBean.detail, the one list that keeps
     * growing as pages arrive.
     */
    private CommonAdapter<MoneyDetailBean.DetailBean> mAdapter;
    /**
     * Offset of the first entry to request. Top refresh resets it to 0, and bottom load sets it to
     * the number already held.
     */
    private int mStart = 0;//起始位置
    private int mCount = 10;//截取几个
    /**
     * Holds every entry loaded so far. Null means no page has been received since the last reset,
     * and _onNext relies on that to tell a first page from an appended one.
     */
    private MoneyDetailBean mBean;//数据bean

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_money);
        // Must run before the init calls, which all use the bound views.
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        mSrlLoadMore.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    //刷新,成功的set数据，失败的保持
                    mStart = 0;
                    mCount = 10;
                    // Clearing mBean makes _onNext treat the reply as a new first page, replacing
                    // the list instead of appending to it.
                    mBean = null;
                    initData();
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    // Stops when the server's total is already reached. With a total of 25, loads
                    // start at 0, then 10, then 20, and after 25 entries the toast shows instead
                    // of another request.
                    if (mBean == null || mBean.total <= mBean.detail.size()) {
                        // The spinner must be stopped by hand because no request is sent on this
                        // path.
                        mSrlLoadMore.setRefreshing(false);
                        ToastUtils.toastShow(mContext, "没有更多了");
                    } else {
                        // Continues from the count already held, so the next request returns the
                        // entries after the last shown one.
                        mStart = mBean.detail.size();
                        mCount = 10;
                        initData();
                    }
                }
            }
        });
    }

    private void initData() {
        Map patams = ParamUtil.getPatams();
        patams.put("start", mStart + "");
        patams.put("count", mCount + "");
        Network.getYaoDXFApi()
                .getMoneyDetail(patams)
                .compose(RxHelper.<MoneyDetailBean>handleResult())
                .subscribe(new RxSubscribe<MoneyDetailBean>(mContext) {
                    @Override
                    protected void _onNext(MoneyDetailBean bean) {
                        // Stops whichever spinner, top or bottom, started this request.
                        mSrlLoadMore.setRefreshing(false);

                        if (mBean == null) {
                            mBean = bean != null && bean.detail != null ? bean : null;
                            if (mBean != null && mBean.detail != null && mBean.detail.size() > 0) {
                                // A non-empty first page shows the refresh layout holding the list
                                // and hides the empty view. The text given here only sits in the
                                // hidden view.
                                setEmpty(View.VISIBLE, View.GONE, R.drawable.pic_empty, "暂无明细");
                            } else {
                                // An empty or missing first page hides the list area and shows the
                                // empty view with its no-transactions message.
                                setEmpty(View.GONE, View.VISIBLE, R.drawable.pic_empty, "暂无交易记录");
                            }
                        } else {
                            LogUtil.dmsg("25252525");
                            // Appends the later page to the first one and updates only the
                            // balance. total stays as first reported, so the end-of-list check
                            // keeps using that value.
                            mBean.detail.addAll(bean.detail);
                            mBean.balance = bean.balance;
                        }
                        if (mBean != null) {
                            linkData(mBean);
                        }

                    }

                    @Override
                    protected void _onError(int code, String message) {
                        mSrlLoadMore.setRefreshing(false);
                        ToastUtils.toastShow(mContext, message);
                    }
                });
    }

    /**
     * The first visibility applies to the refresh layout that wraps the list, and the second to
     * the empty view.
     */
    private void setEmpty(int recycleViewVisble, int emptyViewVisible, int resId, String text) {
        mSrlLoadMore.setVisibility(recycleViewVisble);
        mRelativeEmptyLayout.setVisibility(emptyViewVisible);

        mIvDefault.setImageResource(resId);
        mTvDefault.setText(text);
        mRelativeEmptyLayout.setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void linkData(MoneyDetailBean bean) {
        LogUtil.dmsg("进来设置数据");
        mAdapter = new CommonAdapter<MoneyDetailBean.DetailBean>(mContext, R.layout.item_money_detail, bean.detail) {
            @Override
            protected void convert(ViewHolder holder, MoneyDetailBean.DetailBean bean, int position) {
                holder.setText(R.id.tv_money_source, bean.title);

                // Negative amounts already carry their minus sign. Zero and positive amounts get a
                // leading "+", so 0 shows as "+0元".
                if (bean.money < 0) {
                    holder.setText(R.id.tv_money, bean.money + "元");
                } else {
                    holder.setText(R.id.tv_money, "+" + bean.money + "元");
                }

                // Both branches are needed because holders are reused. Without the else, a
                // recycled first row would keep its top block visible further down the list.
                if (position == 0) {
                    holder.setVisible(R.id.linear_top_layout,true);
                }else {
                    holder.setVisible(R.id.linear_top_layout,false);
                }
                // Parses c_time with its full date-and-time pattern into millis, then formats it
                // back with only the date part, so the time of day is dropped.
                holder.setText(R.id.tv_time, TimeUtil.getTimeFormMillis(TimeUtil.getMillisFormTime(bean.c_time,"yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd"));
            }
        };
        mRvDetail.setLayoutManager(new LinearLayoutManager(mContext));
        mRvDetail.setAdapter(mAdapter);
    }


    private void initView() {
        mTvTitle.setText("明细");
        // The same colour is passed for all four progress colours, so the spinner does not change
        // colour while it turns.
        mSrlLoadMore.setColorSchemeResources(R.color.tv_greed, R.color.tv_greed, R.color.tv_greed, R.color.tv_greed);
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The right-hand title view is bound for clicks but does nothing when tapped.
            case R.id.tv_right:
                break;
        }
    }
}
