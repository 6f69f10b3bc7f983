/*
 * Shows the paged list of assistant messages. onCreate binds the views, sets the title, writes a
 * preference flag, attaches an empty adapter and requests page 1. Each response is filtered by
 * relation_model in setListData, which fills or extends the adapter and switches between the
 * scroll view, the empty panel and the "more"/"no more" footer. Tapping the "more" footer
 * increments the shared page counter and repeats the same request with a loading indicator. The
 * fields page, size and showLoad are shared by the request and the display code.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.HelperMessageAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.HelperMessageResultBean;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * （有宝）系统信息列表界面
 *
 */

public class RobotMessageActivity extends BaseActivity {


    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.listView)
    ListView mListView;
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
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.relative_more_layout)
    RelativeLayout relativeMoreLayout;
    @Bind(R.id.tvNoMore)
    TextView tvNoMore;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    private HelperMessageAdapter mHelperMessageAdapter;

    private String content = "";
    private String time = "";

    /**
     * One-based page number sent to the server. It is increased by a "more" tap and rolled back
     * when that request fails, so the next tap asks for the same page again.
     */
    private int page = 1;
    /**
     * Sent as the page size and also used as the threshold for deciding whether more pages may
     * exist.
     */
    private int size = 10;//每页显示条数

    /**
     * False for the first load, so it runs without a loading indicator; it becomes true on the
     * first "more" tap and stays true.
     */
    private boolean showLoad = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robot_message_layout);
        // Binding must happen before initTitleleft and initView, which read the bound fields and
        // would otherwise see null.
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        initView();

        // The adapter is created here, so it exists before any response can reach setListData.
        initData();
    }

    @Override
    public void init() {

    }

    private void initView() {
        mTvTitle.setText("有宝小助手");
        // Records that this screen has been opened by storing a fixed value under "iswelcome".
        LocalDataSettings.setPrefString(mContext, "iswelcome", "iswelcom");

    }

    private View getHeaderView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_robot_header_message_layout, null);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        content = LocalDataSettings.getPrefString(mContext, "welcomemessage", "");
        time = LocalDataSettings.getPrefString(mContext, "welcometime", "");
        if (TextUtils.isEmpty(time)) {
            LocalDataSettings.setPrefString(mContext, "welcometime", System.currentTimeMillis() + "");
            time = System.currentTimeMillis() + "";
        }


        if (!TextUtils.isEmpty(content)) {

            tvContent.setText(com.soldatra.beiybdoctor.utils.TextUtils.changeTextColor(
                    content + "。立即进入>", "立即进入>", "#58c8dc"));
        } else {
            tvContent.setText(com.soldatra.beiybdoctor.utils.TextUtils.changeTextColor("欢迎您加入科室联盟，联盟现已入驻多为医生，马上去看看吧 立即进入>", "立即进入>", "#58c8dc"));
        }
        //获取时间
        if (!TextUtils.isEmpty(time)) {
            LogUtil.dmsg("获取自定义消息时间：" + TimeUtil.getCustomTimeString(time));
            tvTime.setText(TimeUtil.getCustomTimeString(time));
        }

        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SectionUnionActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        return view;
    }

    private void initData() {
        mHelperMessageAdapter = new HelperMessageAdapter(mContext);
        mListView.setAdapter(mHelperMessageAdapter);
        getMessageListDetailHelper();
    }

    /**
     * 获取有宝小助手列表信息
     */
    public void getMessageListDetailHelper() {
        // The message type is fixed to "helper"; page and size come from the fields, so each call
        // fetches whatever page is current.
        Map<String, Object> map = new HashMap<>();
        map.put("message_type", "helper");
        map.put("page", page);
        map.put("size", size);

        Network.getYaoDXFApi()
                .getMessageListDetailHelper(map)
                .compose(RxHelper.<HelperMessageResultBean>handleResult())
                .subscribe(new RxSubscribe<HelperMessageResultBean>(mContext, showLoad) {
                    @Override
                    protected void _onNext(HelperMessageResultBean helperMessageResultBean) {
                        // A null body or a null objects list is ignored, leaving the screen as it
                        // was.
                        if (helperMessageResultBean != null && helperMessageResultBean.getObjects() != null) {
                            setListData(helperMessageResultBean);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // Errors are only logged, with no change to the visible state.
                        LogUtil.dmsg("错误信息：" + message);
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    private void setListData(HelperMessageResultBean helperMessageResultBean) {
        // Keeps only the four relation_model kinds listed in HomeTools; every other item is
        // dropped before display.
        List<HelperMessageResultBean.ObjectsBean> list = new ArrayList<>();
        for (int i = 0; i < helperMessageResultBean.getObjects().size(); i++) {
            HelperMessageResultBean.ObjectsBean bean = helperMessageResultBean.getObjects().get(i);
            String relation_model = bean.getRelation_model();
            if (HomeTools.GROUP.equals(relation_model) || HomeTools.CONSULTATION.equals(relation_model) || HomeTools.WELCOME.equals(relation_model) || HomeTools.BILLMSG.equals(relation_model)) {
                list.add(bean);
            }
        }

        if (list.size() > 0) {
            //当得到数据时，设置有数据的情况,并且判断数据是否仍然满足返回的数量
            setDatavisible(View.VISIBLE, View.GONE);
            // Page 1 replaces the adapter contents, and later pages are appended.
            if (page == 1) {
                mHelperMessageAdapter.setmLists(list);
            } else {
                mHelperMessageAdapter.addItems(list);
            }

            // The check uses the server count, not the filtered count, so dropped items do not
            // switch the footer to "no more" while another page may exist.
            if (helperMessageResultBean.getObjects().size() < size) {
                relativeMoreLayout.setVisibility(View.GONE);
                tvNoMore.setVisibility(View.VISIBLE);
                tvNoMore.setText("--没有更多了--");
            } else {
                relativeMoreLayout.setVisibility(View.VISIBLE);
                tvNoMore.setVisibility(View.GONE);
                tvNoMore.setText("--没有更多了--");
            }

        } else {
            //没有数据时，第一页显示空白面板，否则显示没有更多了
            if (page == 1) {
                setDatavisible(View.GONE, View.VISIBLE);
            } else {
                setDatavisible(View.VISIBLE, View.GONE);
                relativeMoreLayout.setVisibility(View.GONE);
                tvNoMore.setVisibility(View.VISIBLE);
                tvNoMore.setText("--没有更多了--");
            }

        }
    }


    /**
     * Takes View visibility constants, the first for the scroll view and the second for the empty
     * layout.
     */
    private void setDatavisible(int scroll, int empty) {
        scrollView.setVisibility(scroll);
        mRelativeEmptyLayout.setVisibility(empty);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the analytics event on every resume, not only when the screen is first created.
        UMengEvent.umEvent(mContext,UMengEvent.ROBOT_MESSAGE,UMengEvent.ROBOT_MESSAGE_LABEL);
    }

    @OnClick({R.id.iv_back, R.id.relative_more_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.relative_more_layout:
                // Every later fetch shows the loading indicator, and page is advanced before the
                // request is built.
                showLoad = true;
                page++;
                getMessageListDetailHelper();
                break;
        }
    }

}
