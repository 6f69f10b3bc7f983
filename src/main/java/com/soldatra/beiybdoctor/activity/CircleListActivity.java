/*
 * Shows one circle's header (name, open status, topic and member counts) and a paged list of its
 * topics, fetched from the network for the group id stored in preferences. onCreate binds the
 * views first. initView then reads the group id, requests the header and wires up the adapter, and
 * initData requests the first page. The fields page, size, noMore and showLoad are shared by the
 * search action, the load-more click and the list response, which set them before calling
 * getCircleList. Each response either replaces the list (page 1) or appends to it, and returning
 * from an item's screen requests the list again.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
import com.soldatra.beiybdoctor.adapter.CircleListAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.CirCleListResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.CircleTopResultBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.KeyBoardUtils;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.ScreenUtils;
import com.soldatra.beiybdoctor.view.MyListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 圈子列表
 */
public class CircleListActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    TextView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.tvCircleName)
    TextView tvCircleName;
    @Bind(R.id.tvGroupStatus)
    TextView tvGroupStatus;
    @Bind(R.id.tvTopics)
    TextView tvTopics;
    @Bind(R.id.tvNumber)
    TextView tvNumber;
    @Bind(R.id.etSearch)
    EditText etSearch;
    @Bind(R.id.relative_more_layout)
    RelativeLayout relativeMoreLayout;
    @Bind(R.id.tvNoMore)
    TextView tvNoMore;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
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
    @Bind(R.id.listView)
    MyListView listView;
    @Bind(R.id.ivBg)
    ImageView ivBg;
    /**
     * Holds the topic rows; page 1 results replace its contents and later pages are appended to
     * them.
     */
    private CircleListAdapter mCircleListAdapter;
    /**
     * 1-based page number sent with each list request; search resets it to 1 and the load-more
     * click increments it.
     */
    private int page = 1;
    /**
     * Page size sent to the server; any response shorter than this is treated as the last page.
     */
    private int size = 10;
    /**
     * Set only when a page after the first comes back empty; while it is true the load-more click
     * sends no request, and only a non-empty response clears it.
     */
    private boolean noMore = false;
    /**
     * Handed to each RxSubscribe when that subscriber is built, so its value at request time is
     * the one that request uses; it starts false and search and load-more set it true.
     */
    private boolean showLoad = false;
    /**
     * Filled from the preference key groupid in initView, before either request is made.
     */
    private String groupId = "";
    /**
     * Request code for item screens; onActivityResult matches only this code and refreshes
     * whatever result code comes back.
     */
    private int REQUEST = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_list_layout);
        // Binding must come before the init calls, since they all touch the bound view fields.
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(ivBack);
        initView();
        initListener();
        // Runs after initView, so groupId is already loaded when the list request is built.
        initData();
    }

    @Override
    public void init() {

    }


    /**
     * 初始化View
     */
    private void initView() {
        tvTitle.setText("我的圈子");
        // Read before getCircleTop and before onCreate calls initData, so both requests carry this
        // id.
        groupId = LocalDataSettings.getPrefString(mContext, "groupid", "");
        getCircleTop();
        mCircleListAdapter = new CircleListAdapter(mContext);
        listView.setAdapter(mCircleListAdapter);
        // After a delete the header is fetched again: the adapter's count is only of the rows
        // loaded so far, not of the circle's topics.
        mCircleListAdapter.setOnTopicDeletedListener(new CircleListAdapter.OnTopicDeletedListener() {
            @Override
            public void onTopicDeleted(String topicNum) {
                getCircleTop();
            }
        });
        // Item clicks start the adapter-built intent for a result, so onActivityResult can refresh
        // the list on return.
        mCircleListAdapter.setOnItemClickListener(new CircleListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Intent intent) {
                startActivityForResult(intent, REQUEST);
            }
        });
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = screenWidth;
        // Keeps the banner at a fixed 4.6:1 ratio; a 1080-pixel-wide screen gives 1080 / 4.6 =
        // 234.78, truncated to 234.
        params.height = (int) (screenWidth / 4.6);
        ivBg.setLayoutParams(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests page 1 again with the current search text and showLoad, so the adapter replaces
        // its rows.
        if (requestCode == REQUEST) {
            page = 1;
            getCircleList();
        }
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击搜索按键后的操作
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    LogUtil.dmsg("发起网络请求");
                    KeyBoardUtils.closeKeybord(etSearch, mContext);
                    showLoad = true;
                    // Going back to page 1 makes the response replace the list instead of
                    // appending to the previous query's rows.
                    page = 1;
                    initData();
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * 网络请求
     */
    private void initData() {
        getCircleList();
    }

    /**
     * Builds the query from groupId, page, size and the trimmed search text, then renders the
     * response into the list and the footer.
     */
    public void getCircleList() {
        String keyValue = etSearch.getText().toString().trim();
        Map<String, Object> param = new HashMap<>();
        param.put("group_id", groupId);
        param.put("page", page);
        param.put("size", size);
        // Blank or whitespace-only input leaves key out entirely, so the request is unfiltered.
        if (!TextUtils.isEmpty(keyValue)) {
            param.put("key", keyValue);
        }
        Network.getYaoDXFApi().getCircleList(param)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<CirCleListResultBean>(mContext, showLoad) {
                    @Override
                    protected void _onNext(CirCleListResultBean t) {
                        List<CirCleListResultBean.TopicsBean> topics = t.getTopics();
                        LogUtil.dmsg("列表长度" + (topics == null ? 0 : topics.size()));
                        // Example with size 10: ten topics keep the load-more row visible, while
                        // seven topics hide it and show the end-of-list text.
                        if (topics != null && topics.size() > 0) {
                            setVisibleData(View.VISIBLE);
                            if (page == 1) {
                                mCircleListAdapter.setmLists(topics);
                            } else {
                                mCircleListAdapter.addItems(topics);
                            }
                            // Any non-empty page clears noMore, which re-enables load-more after a
                            // search.
                            noMore = false;
                            if (topics.size() < size) {
                                relativeMoreLayout.setVisibility(View.GONE);
                                tvNoMore.setVisibility(View.VISIBLE);
                                tvNoMore.setText("--没有更多了--");
                            } else {
                                relativeMoreLayout.setVisibility(View.VISIBLE);
                                tvNoMore.setVisibility(View.GONE);
                                tvNoMore.setText("--没有更多了--");
                            }
                        } else {
                            // An empty first page hides the list and shows the no-data text; an
                            // empty later page keeps the existing rows and marks the end.
                            if (page == 1) {
                                relativeMoreLayout.setVisibility(View.GONE);
                                tvNoMore.setVisibility(View.VISIBLE);
                                setVisibleData(View.GONE);
                                tvNoMore.setText("--暂无数据--");
                            } else {
                                noMore = true;
                                relativeMoreLayout.setVisibility(View.GONE);
                                tvNoMore.setVisibility(View.VISIBLE);
                                setVisibleData(View.VISIBLE);
                                tvNoMore.setText("--没有更多了--");
                            }
                        }
                    }

                    /**
                     * 出错
                     */
                    @Override
                    protected void _onError(int errCode, String msg) {
                        // Errors are logged and leave the list and footer as they were; a failed
                        // later page is stepped back so load-more requests it again.
                        LogUtil.dmsg("错误信息：" + msg);
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * 获取圈子头部资源
     */
    public void getCircleTop() {
        // Fills the header; the bracketed group name goes into both the header and the title bar,
        // replacing the title initView set.
        Network.getYaoDXFApi().getCircleTop(groupId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<CircleTopResultBean>(mContext, showLoad) {
                    @Override
                    protected void _onNext(CircleTopResultBean t) {
                        StringBuffer groupName = new StringBuffer();
                        groupName.append("【");
                        groupName.append(t.getGroup_name());
                        groupName.append("】");
                        groupName.append("圈子");
                        tvCircleName.setText(groupName.toString());
                        tvTitle.setText(groupName.toString());
                        // The status label shows only when the group is not open.
                        tvGroupStatus.setVisibility(t.isIs_open_group() ? View.GONE : View.VISIBLE);
                        StringBuffer topicCount = new StringBuffer();
                        topicCount.append("话题数：").append(t.getTopic_count()).append("个");
                        tvTopics.setText(topicCount.toString());
                        StringBuffer userCount = new StringBuffer();
                        userCount.append("圈子成员：").append(t.getUser_count()).append("名");
                        tvNumber.setText(userCount.toString());
                    }

                    @Override
                    protected void _onError(int errCode, String msg) {
                        LogUtil.dmsg("错误信息：" + msg);
                    }
                });
    }

    /**
     * 设置数据布局显示
     */
    private void setVisibleData(int visible) {
        // Only the list's visibility changes here; the caller sets the footer views.
        listView.setVisibility(visible);
    }


    @OnClick({R.id.iv_back, R.id.tv_right, R.id.relative_more_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                break;
            case R.id.relative_more_layout:
                // Guarded by noMore so an exhausted list sends no more requests; page advances
                // before the request so the response is appended.
                if (!noMore) {
                    showLoad = true;
                    page++;
                    initData();
                }
                break;
        }
    }
}
