/*
 * Shows a paged list of consultation chat entries fetched from the network, ten per request.
 * onCreate binds the views, installs the adapter on the RecyclerView and requests page 1. Each tap
 * on the "more" layout requests the next page. The fields page, noMore and showLoad are shared by
 * the click handler, refreshData and the response callback. The callback reads page to decide
 * whether to replace or append the adapter data, or whether to show the empty layout or the
 * no-more label.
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.ConsultationsListKenAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.ConsultationsListKenBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsultationsChatListActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    TextView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.iv_default)
    ImageView ivDefault;
    @Bind(R.id.tv_default)
    TextView tvDefault;
    @Bind(R.id.tv_reload)
    TextView tvReload;
    @Bind(R.id.linear_reload_layout)
    LinearLayout linearReloadLayout;
    @Bind(R.id.relative_empty_layout)
    RelativeLayout relativeEmptyLayout;
    @Bind(R.id.relative_more_layout)
    RelativeLayout relativeMoreLayout;
    @Bind(R.id.tvNoMore)
    TextView tvNoMore;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Created once in initView. setData replaces the adapter's rows and addData appends to them.
     */
    private ConsultationsListKenAdapter mConsultationsListKenAdapter;
    /**
     * Starts at 1 and is sent with size as the "page" and "size" request parameters. Only the more
     * click increments it, and refreshData resets it to 1.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Set true when a page after the first comes back empty. Once it is true, onViewClicked
     * ignores taps on the more layout.
     */
    private boolean noMore = false;
    /**
     * Passed to RxSubscribe as its second argument: false for the first load and for refreshData,
     * true for loads started by the more click.
     */
    private boolean showLoad = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultations_chat_list_layout);
        // Must run after setContentView so the binder can find the views, and before initView,
        // which uses tvTitle and recyclerView.
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(ivBack);
        initView();
        initListener();
        initData();
    }


    @Override
    public void init() {

    }

    private void initView() {
        tvTitle.setText("咨询列表");
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        mConsultationsListKenAdapter = new ConsultationsListKenAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mConsultationsListKenAdapter);
    }


    private void initData() {
        getConsultationsList();
    }

    /**
     * Resetting page to 1 makes the next response go through setData, replacing the list instead
     * of appending to it.
     */
    public void refreshData() {
        page = 1;
        showLoad = false;
        noMore = false;
        relativeMoreLayout.setVisibility(View.VISIBLE);
        tvNoMore.setVisibility(View.GONE);
        initData();
    }

    /**
     * The response passes through RxHelper.handleResult before _onNext sees the list. The page
     * value read in the callback is whatever the field holds when the response arrives.
     */
    public void getConsultationsList() {
        Map<String,Object> params = new HashMap<>();
        params.put("page",page);
        params.put("size",size);
        Network.getYaoDXFApi()
                .getConsultationsChatList(params)
                .compose(RxHelper.<List<ConsultationsListKenBean>>handleResult())
                .subscribe(new RxSubscribe<List<ConsultationsListKenBean>>(mContext, showLoad) {
                    @Override
                    protected void _onNext(List<ConsultationsListKenBean> consultationsListKenBeanList) {
                        // A null list is treated the same as an empty list.
                        if (consultationsListKenBeanList != null && consultationsListKenBeanList.size() > 0) {
                            setVisibleData(View.VISIBLE, View.GONE);
                            // For example, with page == 1 the ten rows replace the current data;
                            // with page == 2 they are added after the first ten.
                            if (page == 1) {
                                mConsultationsListKenAdapter.setData(consultationsListKenBeanList);
                            } else {
                                mConsultationsListKenAdapter.addData(consultationsListKenBeanList);
                            }
                        } else {
                            // An empty first page means there is no data, so the empty layout
                            // replaces the scroll view. An empty later page means the list is
                            // exhausted, so the more layout gives way to the no-more label.
                            if (page == 1) {
                                setVisibleData(View.GONE, View.VISIBLE);
                            } else {
                                noMore = true;
                                relativeMoreLayout.setVisibility(View.GONE);
                                tvNoMore.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // Errors are logged, and a failed later page is stepped back so the next
                        // tap requests it again. Visibility is left as it was.
                        LogUtil.dmsg("错误信息：" + message);
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * Both arguments are View visibility constants such as View.VISIBLE or View.GONE. The
     * parameter scrollView shadows the field, so this. is needed to reach the view.
     */
    private void setVisibleData(int scrollView, int relativeEmpty) {
        this.scrollView.setVisibility(scrollView);
        this.relativeEmptyLayout.setVisibility(relativeEmpty);
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.relative_more_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.relative_more_layout:
                // page is incremented before the request so the callback sees a value above 1 and
                // appends the results.
                if (!noMore) {
                    showLoad = true;
                    page++;
                    initData();
                }
                break;
        }
    }


    private void initListener() {

    }

}
