/*
 * Shows consultations in two tabs, loading them from the server one page at a time, with the tab
 * labels and the request query chosen from the user's role. Tab clicks, pull gestures, an RxBus
 * event and a result from PatientActivity all lead to initData, which checks the network and then
 * calls getListDetailConsultation. The response handler reads the type field as it stands when the
 * result arrives, and uses it to decide which adapter to fill. It replaces that adapter's rows on
 * page 1 and appends them on later pages. Each tab keeps its own page counter and row flag in
 * fields that these methods share, and isLoad defers the first fetch of the right tab.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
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
import com.soldatra.beiybdoctor.adapter.ConsultationListAdapter;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.ConsultationListBean;
import com.soldatra.beiybdoctor.model.RequestCode;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.rxbus.ConsultationListEvent;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.soldatra.beiybdoctor.utils.RxBus;
import com.soldatra.beiybdoctor.utils.ToastUtils;
import com.soldatra.beiybdoctor.view.MyListView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class ConsultationListActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {

    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.tv_left)
    TextView mTvLeft;
    @Bind(R.id.line_left)
    View mLineLeft;
    @Bind(R.id.relative_left_layout)
    RelativeLayout mRelativeLeftLayout;
    @Bind(R.id.tv_right_)
    TextView mTvRight_;
    @Bind(R.id.line_right)
    View mLineRight;
    @Bind(R.id.relative_right_layout)
    RelativeLayout mRelativeRightLayout;
    @Bind(R.id.leftListView)
    MyListView mLeftListView;
    @Bind(R.id.rightListView)
    MyListView mRightListView;
    @Bind(R.id.swipeRefresh)
    SwipyRefreshLayout mSwipeRefresh;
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
    /**
     * Adapter 1 backs the left list and adapter 2 the right one. Each keeps its own rows, so
     * switching tabs only changes which list is visible and does not refetch.
     */
    private ConsultationListAdapter mConsultationListAdapter1;
    private ConsultationListAdapter mConsultationListAdapter2;

    /**
     * Holds the active tab, HomeTools.LEFT or HomeTools.RIGHT. The refresh, bus and response
     * handlers all branch on it, and a value equal to neither makes them do nothing.
     */
    private String type = HomeTools.LEFT;
    /**
     * Sent with every request. By role, operators use READING for the left tab and ALL for the
     * right tab, and everyone else uses MY and END.
     */
    private String query = HomeTools.MY;

    /**
     * Filled once in initView from MainApplication. When labels are chosen, operator wins over the
     * other flags.
     */
    private boolean doctor = false;
    private boolean operator = false;
    private boolean chairman = false;
    private boolean nurse= false;

    /**
     * Set on the first right-tab click, so the right list is fetched automatically only that once.
     * Later right-tab loads come from pull gestures, the bus event or onActivityResult.
     */
    private boolean isLoad = false;//是否Load右侧

    /**
     * Set true whenever a response for that tab has rows, and false only when its page 1 comes
     * back empty. Tab clicks use it to choose between showing the list and showing the empty
     * panel.
     */
    private boolean leftExit , rightExit;

    /**
     * Each tab counts pages from 1. Pulling down resets the counter to 1 and pulling up adds 1.
     * Every request asks for size = 50 rows.
     */
    private int leftPage = 1 , rightPage = 1 , size = 50;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_list_layout);
        ButterKnife.bind(this);
        // bind must run before any view field is used. initView must set query before the first
        // initData call sends it.
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        initView();
        initListener();
        // Only the left tab is fetched at start.
        initData(leftPage);

    }

    private void initView(){
        mTvTitle.setText("会诊");
        mConsultationListAdapter1 = new ConsultationListAdapter(mContext);
        mLeftListView.setAdapter(mConsultationListAdapter1);
        mConsultationListAdapter2 = new ConsultationListAdapter(mContext);
        mRightListView.setAdapter(mConsultationListAdapter2);

        operator = MainApplication.getInstance().getOperator(mContext);
        doctor = MainApplication.getInstance().getDoctor(mContext);
        chairman = MainApplication.getInstance().getDirector(mContext);
        nurse = MainApplication.getInstance().getNurse(mContext);

        // For example, an operator sees "待安排" on the left backed by READING, and "全部会诊" on the
        // right, plus the create button.
        if (operator){
            mTvLeft.setText("待安排");
            mTvRight_.setText("全部会诊");
            query = HomeTools.READING;
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText("+创建免费会诊");
        }else if (doctor || chairman || nurse){
            mTvLeft.setText("我的会诊");
            mTvRight_.setText("已结束");
            query = HomeTools.MY;
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText("+创建免费会诊");
        }else {
            mTvLeft.setText("我的会诊");
            mTvRight_.setText("已结束");
            query = HomeTools.MY;
            mTvRight.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        mSwipeRefresh.setColorSchemeResources(R.color.tv_greed , R.color.tv_greed , R.color.tv_greed , R.color.tv_greed);
        mSwipeRefresh.setOnRefreshListener(this);
        // The subscription goes into allSubscription. Each ConsultationListEvent reloads page 1 of
        // the active tab, as a pull-down does, so the rows already shown are not appended again.
        allSubscription.add(RxBus.getDefault().toObserverable(ConsultationListEvent.class).subscribe(new Action1<ConsultationListEvent>() {
            @Override
            public void call(ConsultationListEvent event) {
                LogUtil.dmsg("更新会诊列表列表");
                if (type.equals(HomeTools.LEFT)){
                    leftPage = 1;
                    initData(leftPage);
                }else if (type.equals(HomeTools.RIGHT)){
                    rightPage = 1;
                    initData(rightPage);
                }
            }
        }));
    }

    private void initData(int page) {
        // When offline, the server is never called: the refresh layout is hidden and the
        // no-network picture is shown instead; a pull-up's page is stepped back.
        if (NetWorkUtils.isNetworkConnected(mContext)){
            getListDetailConsultation(query , page);
        }else {
            if (page > 1 && type.equals(HomeTools.LEFT)){
                leftPage = leftPage - 1;
            }else if (page > 1 && type.equals(HomeTools.RIGHT)){
                rightPage = rightPage - 1;
            }
            setEmpty(View.GONE , View.VISIBLE , R.drawable.pic_nowifi , "网络异常");
        }
    }

    /**
     * query: MY 我的会诊 READING 待安排 ALL 所有的 END 已结束的
     */
    private void getListDetailConsultation(String query , int page){
        // The request body holds three entries, for example {query=MY, page=2, size=50}.
        // The answer goes to the tab that asked, even if the user has switched tabs meanwhile.
        final String tab = type;
        Map<String,Object> map = new HashMap<>();
        map.put("query" ,query );
        map.put("page" , page);
        map.put("size" , size);
        Network.getYaoDXFApi()
                .getListDetailConsultation(map)
                .compose(RxHelper.<ConsultationListBean>handleResult())
                .subscribe(new RxSubscribe<ConsultationListBean>(mContext , true) {
                    @Override
                    protected void _onNext(ConsultationListBean mConsultationListBean) {
                        // The binder's unbind sets this field to null, so this check avoids a
                        // crash if a response arrives after that.
                        if (mSwipeRefresh != null){
                            mSwipeRefresh.setRefreshing(false);
                        }
                        LogUtil.dmsg("获取我的转诊列表");
                        // A non-empty result shows the refresh layout and hides the empty panel.
                        // The picture and text passed here are set on the panel but stay hidden.
                        if (mConsultationListBean != null && mConsultationListBean.objects != null && mConsultationListBean.objects.size() > 0){
                            setEmpty(View.VISIBLE , View.GONE , R.drawable.pic_empty , "暂无会诊信息");
                            if (tab.equals(HomeTools.LEFT)){
                                LogUtil.dmsg("左侧结果==========");
                                leftExit = true;
                                // On page 1 the rows replace the list. On later pages they are
                                // appended; for example, pulling up from page 1 fetches page 2 and
                                // adds up to 50 rows below the existing ones.
                                if (leftPage == 1){
                                    mConsultationListAdapter1.setmLists(mConsultationListBean.objects);
                                }else {
                                    mConsultationListAdapter1.addItems(mConsultationListBean.objects);
                                }
                            }else if (tab.equals(HomeTools.RIGHT)){
                                LogUtil.dmsg("右侧结果==========");
                                rightExit = true;
                                if (rightPage == 1){
                                    mConsultationListAdapter2.setmLists(mConsultationListBean.objects);
                                }else {
                                    mConsultationListAdapter2.addItems(mConsultationListBean.objects);
                                }
                            }
                        }else {
                            // When an empty or null result comes back on page 1, the empty panel
                            // replaces the list. On later pages only a "no more data" toast
                            // appears, the rows already shown stay and the page is stepped back,
                            // so the next pull-up asks for the same page again.
                            if (tab.equals(HomeTools.LEFT)){
                                if (leftPage == 1){
                                    leftExit = false;
                                    setEmpty(View.GONE , View.VISIBLE , R.drawable.pic_empty , "暂无会诊信息");
                                }else {
                                    leftPage = leftPage - 1;
                                    Toast.makeText(mContext , "没有更多数据了" , Toast.LENGTH_SHORT).show();
                                }
                            }else if (tab.equals(HomeTools.RIGHT)){
                                if (rightPage == 1){
                                    rightExit = false;
                                    setEmpty(View.GONE , View.VISIBLE , R.drawable.pic_empty , "暂无会诊信息");
                                }else {
                                    rightPage = rightPage - 1;
                                    Toast.makeText(mContext , "没有更多数据了" , Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // On failure the server message is toasted and the spinner stops. The
                        // lists and flags are left unchanged, and a pull-up's page is stepped back.
                        ToastUtils.toastShow(mContext , message);
                        if (page > 1 && tab.equals(HomeTools.LEFT)){
                            leftPage = leftPage - 1;
                        }else if (page > 1 && tab.equals(HomeTools.RIGHT)){
                            rightPage = rightPage - 1;
                        }
                        if (mSwipeRefresh != null){
                            mSwipeRefresh.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * color1 and visible1 go to the left label and list, and color2 and visible2 to the right
     * ones.
     */
    private void setTitleSelect(int color1 , int visible1 , int color2, int visible2){
        mTvLeft.setTextColor(getResources().getColor(color1));
        mLeftListView.setVisibility(visible1);
        mTvRight_.setTextColor(getResources().getColor(color2));
        mRightListView.setVisibility(visible2);
    }

    /**
     * The first argument is the refresh layout's visibility and the second is the empty panel's.
     * For example, setEmpty(GONE, VISIBLE, ...) shows the panel with picture p and text s.
     */
    private void setEmpty(int gone, int visible, int p, String s) {
        mSwipeRefresh.setVisibility(gone);
        mRelativeEmptyLayout.setVisibility(visible);
        mRelativeEmptyLayout.setBackgroundColor(getResources().getColor(R.color.bg));
        mIvDefault.setImageResource(p);
        mTvDefault.setText(s);
    }

    @OnClick({R.id.iv_back, R.id.relative_left_layout, R.id.relative_right_layout, R.id.tv_right, R.id.linear_reload_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.relative_left_layout:
                // Switching to the left tab only resets query and the display from leftExit; it
                // does not refetch.
                if (operator){
                    query = HomeTools.READING;
                }else {
                    query = HomeTools.MY;
                }
                type = HomeTools.LEFT;
                mLineLeft.setVisibility(View.VISIBLE);
                mLineRight.setVisibility(View.INVISIBLE);
                if (leftExit){
                    setEmpty(View.VISIBLE , View.GONE , R.drawable.pic_empty , "暂无会诊消息");
                }else {
                    setEmpty(View.GONE , View.VISIBLE , R.drawable.pic_empty , "暂无会诊消息");
                }
                setTitleSelect(R.color.tv_greed , View.VISIBLE , R.color.tv_one , View.GONE);
                break;
            case R.id.relative_right_layout:
                if (operator){
                    query = HomeTools.ALL;
                }else {
                    query = HomeTools.END;
                }
                type = HomeTools.RIGHT;
                mLineLeft.setVisibility(View.INVISIBLE);
                mLineRight.setVisibility(View.VISIBLE);
                if (rightExit){
                    setEmpty(View.VISIBLE , View.GONE , R.drawable.pic_empty , "暂无会诊消息");
                }else {
                    setEmpty(View.GONE , View.VISIBLE , R.drawable.pic_empty , "暂无会诊消息");
                }
                setTitleSelect(R.color.tv_one , View.GONE , R.color.tv_greed , View.VISIBLE);
                // The right list is loaded here only on the first selection of that tab.
                if (!isLoad){
                    isLoad = true;
                    initData(rightPage);
                }
                break;
            case R.id.linear_reload_layout:
                onRefresh(SwipyRefreshLayoutDirection.TOP);
                break;
            case R.id.tv_right:
                // The value 3 in the "type" extra and request code 1005 pair with the check in
                // onActivityResult.
                Intent intent = new Intent(mContext, PatientActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, RequestCode.CONSULTATION_REQUEST);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 1005 triggers a reload.
        if (resultCode == RESULT_OK && requestCode == RequestCode.CONSULTATION_REQUEST){
            LogUtil.dmsg("会诊列表回调刷新:");
            loadMyConsultation();
        }
    }

    /**
     * Does the same as a left-tab click, but also resets leftPage to 1 and refetches, so the left
     * list is replaced by its first page.
     */
    private void loadMyConsultation() {
        if (operator){
            query = HomeTools.READING;
        }else {
            query = HomeTools.MY;
        }
        type = HomeTools.LEFT;
        mLineLeft.setVisibility(View.VISIBLE);
        mLineRight.setVisibility(View.INVISIBLE);
        if (leftExit){
            setEmpty(View.VISIBLE , View.GONE , R.drawable.pic_empty , "暂无会诊消息");
        }else {
            setEmpty(View.GONE , View.VISIBLE , R.drawable.pic_empty , "暂无会诊消息");
        }
        setTitleSelect(R.color.tv_greed , View.VISIBLE , R.color.tv_one , View.GONE);
        leftPage = 1;
        initData(leftPage);
    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // TOP is a pull-down that reloads page 1 of the active tab. BOTTOM is a pull-up that
        // requests the next page.
        if (direction == SwipyRefreshLayoutDirection.TOP){
            LogUtil.dmsg("刷新=====");
            if (type.equals(HomeTools.LEFT)){
                leftPage = 1;
                initData(leftPage);
            }else if (type.equals(HomeTools.RIGHT)){
                rightPage = 1;
                initData(rightPage);
            }
        }else if (direction == SwipyRefreshLayoutDirection.BOTTOM){
            LogUtil.dmsg("加载更多=====");
            if (type.equals(HomeTools.LEFT)){
                leftPage = leftPage + 1;
                initData(leftPage);
            }else if (type.equals(HomeTools.RIGHT)){
                rightPage = rightPage + 1;
                initData(rightPage);
            }
        }
    }

}
