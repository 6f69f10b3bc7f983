/*
 * Shows a list of department unions from the server and lets the user pick one, in one of two
 * modes read from the "type" intent extra. In mode 0 (the default) a pick opens
 * SortDoctorActivity; in mode 1 the request is narrowed to category "subcenter" and the pick is
 * sent back to the caller through setResult before finishing. onCreate binds the views and sets
 * the adapter callback, then initData reads league_id and type before getUnionList sends them. The
 * search bar opens SearchUnionActivity, and onActivityResult routes its answer the same way, using
 * the request code that was chosen from type.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.soldatra.beiybdoctor.adapter.SectionUnionAdapter;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.KeshiLianmengBean;
import com.soldatra.beiybdoctor.bean.resultbean.UnionListResultBean;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.myinterface.UnionCallback;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.soldatra.beiybdoctor.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*********************
 * 科室联盟界面
 */
public class SectionUnionActivity extends BaseActivity {

    @Bind(R.id.listView)
    MyListView mListView;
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
    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.linear_search_layout)
    LinearLayout mLinearSearchLayout;
    private List<KeshiLianmengBean> mDoctorsBeanList = new ArrayList<>();
    private SectionUnionAdapter mSectionUnionAdapter;
    /**
     * These are the query parameters that getUnionList copies into its request map; keyword is
     * never changed in this class, so it is always sent empty.
     */
    private String league_id = "";
    private String keyword = "";
    private String category = "";
    /**
     * 0 means browse mode and 1 means pick-and-return mode. It is read in initData and defaults to
     * 0 when the extra is absent; for any other value, item taps do nothing.
     */
    private int type;
    //请求全部  请求中心
    private int ALL_REQUEST = 100;
    private int CENTER_REQUEST = 101;
    /**
     * Holds the last message passed to setMyvisible; it is shown as a toast when search is tapped
     * while the empty layout is visible.
     */
    private String deFaultString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_union_layout);
        // Binding must come right after setContentView, because initView uses mTvTitle and
        // mListView, which stay null until they are bound.
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
    }

    private void initView() {
        mTvTitle.setText("科室联盟");
        mSectionUnionAdapter = new SectionUnionAdapter(mContext);
        // Item taps are routed by type: browse mode opens the doctor list with the key "title",
        // while pick mode returns the same text under "name" and closes this screen.
        mSectionUnionAdapter.setCallback(new UnionCallback() {
            @Override
            public void unioncallback(String id, String title) {
                if (type == 0) {
                    Intent intent = new Intent(mContext, SortDoctorActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("title", title);
                    startActivity(intent);
                } else if (type == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("id", id);
                    intent.putExtra("name", title);
                    setResult(RESULT_OK, intent);
                    SectionUnionActivity.this.finish();
                }
            }
        });
        mListView.setAdapter(mSectionUnionAdapter);

    }


    private void initListener() {
    }

    /***
     * 设置列表和空布局的显示状态，以及空布局的图片和提示文字
     */
    private void setMyvisible(int listViewGone, int emptyRelativeGone, int imageResource, String imageText) {
        mListView.setVisibility(listViewGone);
        mRelativeEmptyLayout.setVisibility(emptyRelativeGone);
        mIvDefault.setImageResource(imageResource);
        mTvDefault.setText(imageText);
        this.deFaultString = imageText;
    }

    /***
     * 获取联盟列表
     */

    private void getUnionList() {
        // All three keys are always sent, even when empty; category is "subcenter" only when type
        // is 1.
        Map<String, String> mLoginCodeMap = new HashMap<>();
        mLoginCodeMap.put("league_id", league_id);
        mLoginCodeMap.put("keyword", keyword);
        mLoginCodeMap.put("category", category);
        Network.getYaoDXFApi()
                .getUnionList(mLoginCodeMap)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<UnionListResultBean>(mContext, true) {
                    @Override
                    protected void _onNext(UnionListResultBean unionListResultBean) {
                        LogUtil.dmsg("获取我的医院列表");
                        // A null result, a null objects list and an empty list all count as no
                        // data and switch to the empty layout.
                        if (unionListResultBean != null && unionListResultBean.objects != null && unionListResultBean.objects.size() > 0) {
                            setMyvisible(View.VISIBLE, View.GONE, R.drawable.pic_nowifi, "网络异常");
                            mSectionUnionAdapter.setmLists(unionListResultBean.objects);
                        } else {
                            setMyvisible(View.GONE, View.VISIBLE, R.drawable.pic_empty, "暂时没有数据");
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        // Any error code shows the empty layout with a data-error message; the
                        // adapter's previous list is hidden but not cleared.
                        setMyvisible(View.GONE, View.VISIBLE, R.drawable.pic_empty, "数据异常");
                    }
                });
    }


    private void initData() {
        // league_id has to be set before getUnionList runs, because the request map takes its
        // value at call time.
        league_id = MainApplication.getInstance().getLeagueId(mContext);
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            //指定中心
            category = "subcenter";
        }

        // When there is no network at start, the no-network state is shown and no request is made;
        // nothing in this class retries afterwards.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {//没网
            setMyvisible(View.GONE, View.VISIBLE, R.drawable.pic_nowifi, "网络异常");
        } else {
            getUnionList();
        }

    }


    @OnClick({R.id.iv_back, R.id.linear_search_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.linear_search_layout:
                UMengEvent.umEvent(mContext, UMengEvent.DOCTOR_SEARCH, UMengEvent.DOCTOR_SEARCH_LABEL);
                // Search is blocked while the empty layout is visible, and the toast repeats that
                // layout's message instead, so search opens only when the empty layout is hidden.
                if (mRelativeEmptyLayout.getVisibility() == View.VISIBLE) {
                    Toast.makeText(mContext, deFaultString, Toast.LENGTH_SHORT).show();
                } else {
                    //有数据 就跳转
                    if (type == 0) {
                        Intent intent = new Intent(mContext, SearchUnionActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("league_id", league_id);
                        startActivityForResult(intent, ALL_REQUEST);
                    } else {
                        Intent intent = new Intent(mContext, SearchUnionActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("league_id", league_id);
                        startActivityForResult(intent, CENTER_REQUEST);
                    }
                    overridePendingTransition(R.anim.scale_animation_100, R.anim.scale_animation_100);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, or results with null data, are ignored and this screen
        // stays open.
        if (resultCode == RESULT_OK) {
            if (requestCode == ALL_REQUEST) {
                LogUtil.dmsg("回调===全部");
                if (data != null) {
                    String id = data.getStringExtra("id");
                    String name = data.getStringExtra("name");
                    // The search screen returns the title under "name"; it is sent on as "title"
                    // to match what item taps pass to SortDoctorActivity.
                    Intent intent = new Intent(mContext, SortDoctorActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("title", name);
                    startActivity(intent);
                }
            } else if (requestCode == CENTER_REQUEST) {
                LogUtil.dmsg("回调===新建转诊===中心");
                if (data != null) {
                    String id = data.getStringExtra("id");
                    String name = data.getStringExtra("name");
                    // Passes the search pick straight back to this screen's caller, using the same
                    // keys that item taps use in type 1, then closes.
                    Intent intent = new Intent();
                    intent.putExtra("id", id);
                    intent.putExtra("name", name);
                    setResult(RESULT_OK, intent);
                    SectionUnionActivity.this.finish();
                    overridePendingTransition(R.anim.scale_animation_100, R.anim.scale_animation_100);
                }
            }
        }
    }

}
