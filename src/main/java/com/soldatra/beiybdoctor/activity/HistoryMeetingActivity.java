/*
 * Shows a pull-to-refresh, paged list of meetings fetched with state "end", and adds more pages as
 * the list scrolls to its end. initView wires up the refresh layout and the adapter, then starts
 * the first fetch. onRefresh and the adapter's load-more listener both set page and isRefresh
 * before calling getMeetingList. Its success callback reads isRefresh to choose between replacing
 * the data and appending a page. The spinner is switched off on both success and error.
 */
package com.soldatra.beiybdoctor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.HistoryMeetingAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.GetMeetingListResBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.AdapterUtils;
import com.soldatra.beiybdoctor.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryMeetingActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    private HistoryMeetingAdapter historyMeetingAdapter;

    /**
     * Page number sent to the server, starting at 1. onRefresh resets it to 1 and each load-more
     * request adds one.
     */
    private int page = 1;
    /**
     * True when the pending response should replace the list, false when it should be appended. It
     * is read when getMeetingList sends the request, so it must be set before that call.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history_meeting);
        // Binding must happen before initView, which reads the bound views.
        ButterKnife.bind(this);

        initView();
        initTitle(R.color.title_bg);
    }

    private void initView() {

        mTvTitle.setText("历史直播");


        refreshLayout.setColorSchemeResources(R.color.tv_greed);
        refreshLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        historyMeetingAdapter = new HistoryMeetingAdapter(R.layout.item_history_meeting);
        historyMeetingAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The click listener has an empty body, so tapping an item has no effect.
        historyMeetingAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
        // Runs when the list is scrolled to its end. Switching to append mode and moving to the
        // next page makes the response go after the existing rows.
        historyMeetingAdapter.setOnLoadMoreListener(() -> {
            isRefresh = false;
            page++;
            getMeetingList();
        }, recyclerView);
        recyclerView.setAdapter(historyMeetingAdapter);

        // Shows the spinner for the first load; _onNext or _onError turns it off.
        refreshLayout.setRefreshing(true);

        getMeetingList();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, HistoryMeetingActivity.class));
    }

    /**
     * 获取已结束的直播列表
     */
    private void getMeetingList() {

        final boolean refresh = isRefresh;
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("state", "end");
        Network.getYbLiveApi().getMeetingList(map)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<GetMeetingListResBean>(mContext, false) {
                    @Override
                    protected void _onNext(GetMeetingListResBean meeting) {

                        List<GetMeetingListResBean.MeetingsBean> items = meeting.getItems();

                        // Returns early, before touching any view, if the bound refresh layout
                        // field has been cleared.
                        if (refreshLayout == null) return;
                        // A load-more answer that a refresh overtook is dropped.
                        if (!refresh && isRefresh) return;
                        refreshLayout.setRefreshing(false);

                        if (refresh) {
                            if (items.size() > 0) {
                                historyMeetingAdapter.setNewData(items);
                            } else {
                                AdapterUtils.showEmptyView(HistoryMeetingActivity.this, historyMeetingAdapter, "暂无历史直播");
                            }
                        } else {
                            // A page with fewer than 10 items counts as the last one, so
                            // loadMoreEnd ends paging. For example, a page of 7 rows is appended
                            // and paging stops, while a page of 10 is appended and
                            // loadMoreComplete allows another request.
                            if (items.size() < 10) {
                                historyMeetingAdapter.addData(items);
                                historyMeetingAdapter.loadMoreEnd();
                            } else {
                                historyMeetingAdapter.addData(items);
                                historyMeetingAdapter.loadMoreComplete();
                            }
                        }
                        historyMeetingAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        LogUtil.dmsg("错误信息：" + message);

                        refreshLayout.setRefreshing(false);
                        if (!refresh && !isRefresh) {
                            page--;
                            historyMeetingAdapter.loadMoreFail();
                        }
                    }
                });
    }


    @Override
    public void onRefresh() {
        // Goes back to page 1 in replace mode, so the response overwrites every page appended so
        // far.
        refreshLayout.setRefreshing(true);
        page = 1;
        isRefresh = true;

        getMeetingList();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        // Only the back button is bound to this handler, and it closes the screen.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
