/*
 * Lets the user pick a check-report name for a patient, either from a server list of groups and
 * their items, from a search screen, or by adding a custom name. What happens next depends on the
 * launching intent's "type" extra. Type 0 saves the chosen item on the existing report named by
 * check_report_id, then returns the name. Types 1 and 2 return the id and name at once. onCreate
 * binds the views, reads the extras, builds the list adapter and then loads the data. Results from
 * the custom-name and search screens arrive in onActivityResult and follow the same type branches.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.soldatra.beiybdoctor.adapter.SelectReportNameAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.requestbean.AddCheckNameRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.ModifyReportBean;
import com.soldatra.beiybdoctor.bean.resultbean.AddCheckNameResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.ReportNameResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.ReportNameResultBeanRelease;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;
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

/**
 * 描述:       检查报告名称
 */
public class SelectReportNameActivity extends BaseActivity {


    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.tv_search)
    TextView mTvSearch;
    @Bind(R.id.linear_add_layout)
    LinearLayout mLinearAddLayout;
    @Bind(R.id.listView)
    MyListView mListView;
    @Bind(R.id.linear_search_layout)
    LinearLayout mLinearSearchLayout;
    @Bind(R.id.scrollView)
    ScrollView mScrollView;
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
     * Read from the intent only when type is 0; it names the existing report whose name
     * modifyReportName changes.
     */
    private int mCheck_report_id;
    private SelectReportNameAdapter mSelectReportNameAdapter;
    /**
     * Flattened rows handed to the adapter: each group header is followed by its own items, built
     * by setData.
     */
    private List<ReportNameResultBeanRelease> mNameResultBeanList = new ArrayList<>();
    /**
     * The two request codes let onActivityResult tell a result from the custom-name screen apart
     * from one from the search screen.
     */
    private int CUSTOMNAME_REQUEST = 100;
    private int SEARCH_REQUEST = 101;
    /**
     * Replaced by the "patient_id" extra for types 0, 1 and 2, which falls back to 0 when the
     * extra is absent; only any other type keeps this starting value.
     */
    private int mPatient_id = 25;
    /**
     * The starting 1 never survives, because initView overwrites it with the "type" extra.
     */
    private int type = 1;//0报告详情过来1发送报告过来2进入检查报告

    @Override
    public void init() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_report_name_layout);
        ButterKnife.bind(this);

        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);

        // Order matters: the bound views must exist before initView, and initView must create the
        // adapter before initData, because the list response is pushed into that adapter.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mTvTitle.setText("检查报告名称");

        // The default here is 0, so an intent without "type" is treated as editing an existing
        // report.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            mPatient_id = getIntent().getIntExtra("patient_id", 0);
            mCheck_report_id = getIntent().getIntExtra("check_report_id", 0);
        } else if (type == 1) {
            mPatient_id = getIntent().getIntExtra("patient_id", 0);
        }else if (type == 2){
            mPatient_id = getIntent().getIntExtra("patient_id", 0);
        }

        mSelectReportNameAdapter = new SelectReportNameAdapter(mContext);
        // The adapter calls back with the tapped row's id as text and its name; the third argument
        // is not read here.
        mSelectReportNameAdapter.setCallBack(new DialogCallbackPrams2() {
            @Override
            public void callBack(String pCurrentString, String extraString, String extraString2) {
                LogUtil.dmsg("获取到id====：" + pCurrentString + "=====获取到名字===:" + extraString);
                if (type == 0) {
                    // An empty id is skipped without feedback; a non-empty one must be numeric, or
                    // parseInt throws.
                    if (!TextUtils.isEmpty(pCurrentString)) {
                        modifyReportName(mCheck_report_id, Integer.parseInt(pCurrentString), extraString);
                    }
                }
                //发送报告
                else if (type == 1) {
                    // The caller receives "id" as a String and "name", and reads them in its own
                    // onActivityResult.
                    Intent intent = new Intent();
                    intent.putExtra("id", pCurrentString);
                    intent.putExtra("name", extraString);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                //检查报告模板
                else if (type == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("id", pCurrentString);
                    intent.putExtra("name", extraString);
                    setResult(RESULT_OK, intent);
                    finish();
                }


            }
        });
        mListView.setAdapter(mSelectReportNameAdapter);
    }

    private void initData() {
        //获取检查报告数据
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            // An empty keyword requests the whole list; the patient id is sent as text.
            getCheckName("", "" + mPatient_id);
        } else {
            setEmpty(View.GONE, View.VISIBLE, R.drawable.pic_nowifi, "网络异常");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == CUSTOMNAME_REQUEST) {
                LogUtil.msg("准备调用接口===修改报告名称");
                if (data != null) {
                    // The custom name is created on the server first; addCheckName then branches
                    // on type in the same way as a list tap.
                    addCheckName(data.getStringExtra("name"), mPatient_id);
                }
            }
            //搜索返回
            else if (requestCode == SEARCH_REQUEST) {
                if (data != null) {
                    String mid = data.getStringExtra("id");
                    String mName = data.getStringExtra("name");
                    LogUtil.dmsg("搜索患者的回调");

                    if (type == 0) {
                        // Unlike the list callback, the id is not checked here, so the search
                        // screen must return a numeric "id" with RESULT_OK or parseInt throws.
                        modifyReportName(mCheck_report_id, Integer.parseInt(mid), mName);
                    }
                    //发送报告
                    else if (type == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("id", mid);
                        intent.putExtra("name", mName);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    //检查报告模板
                    else if (type == 2) {
                        Intent intent = new Intent();
                        intent.putExtra("id", mid);
                        intent.putExtra("name", mName);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                }
            }
        }
    }


    //检查报告==名称修改


    /**
     * check_item_id	int
     * 检查报告(报告名称)名称id
     */
    public void modifyReportName(int set_reportName_id, int check_id, final String check_name) {
        // The body carries only the chosen item id; the report being changed is identified by
        // set_reportName_id, passed as a separate argument.
        ModifyReportBean requestBean = new ModifyReportBean();
        requestBean.check_item_id = check_id;
        Network.getYaoDXFApi()
                .putReportName(set_reportName_id,requestBean)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext, true) {
                    @Override
                    protected void _onNext(EmptyBean resultBean) {
                        LogUtil.dmsg("修改报告名称成功:==" + check_name);
                        // Only type 0 finishes here, and its result holds only "name", with no id.
                        if (type == 0) {
                            Intent intent = new Intent();
                            intent.putExtra("name", check_name);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }

                    @Override
                    protected void _onError(int errCode, String msg) {
                    }
                });
    }

    /**
     * 新增自定义检查名称
     * : name	string!
     * 检查名称
     */
    public void addCheckName(final String teName, int patient_id) {
        // The new custom name is tied to the patient passed in, which is always mPatient_id in
        // this class.
        AddCheckNameRequestBean requestBean = new AddCheckNameRequestBean();
        requestBean.name = teName;
        requestBean.patient_id = patient_id;
        Network.getYaoDXFApi()
                .addCheckName(requestBean)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<AddCheckNameResultBean>(mContext, true) {
                    @Override
                    protected void _onNext(AddCheckNameResultBean resultBean) {
                        // A null result leaves the screen open and does nothing.
                        if (resultBean != null) {
                            //如果是修改报告名称过来的
                            if (type == 0) {
                                LogUtil.dmsg("新增自定义名称成功:" + resultBean.id);
                                // For type 0, two requests run in sequence: the newly created id
                                // is then set as the report's name, and the screen finishes only
                                // after that second request succeeds.
                                modifyReportName(mCheck_report_id, resultBean.id, teName);
                            }
                            //如果是发送报告过来的
                            else if (type == 1) {
                                Intent intent = new Intent();
                                // The id is turned into a String so the caller can read "id" with
                                // the same String type whether the name came from the list, from
                                // search or from here.
                                intent.putExtra("id", resultBean.id + "");
                                intent.putExtra("name", teName);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                            //如果是检查报告模板过来的
                            else if (type == 2) {
                                Intent intent = new Intent();
                                intent.putExtra("id", resultBean.id + "");
                                intent.putExtra("name", teName);
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                        }
                    }

                    @Override
                    protected void _onError(int errCode, String msg) {
                    }
                });
    }

    //=========================================模板=================================================================
    //检查报告==模板获取
    private void getCheckName(String keyword, String mId) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("patient_id", mId);

        Network.getYaoDXFApi()
                .getReportModelV2(params)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<List<ReportNameResultBean>>(mContext, true) {
                    @Override
                    protected void _onNext(List<ReportNameResultBean> resultBean) {
                        LogUtil.dmsg("模板获取成功:" + resultBean + "===长度：" + (resultBean == null ? 0 : resultBean.size()));
                        // A non-empty list shows the list, an empty or null list shows the "暂无数据"
                        // panel, and a request error shows the "数据异常" panel.
                        if (resultBean != null && resultBean.size() > 0) {
                            setEmpty(View.VISIBLE, View.GONE, R.drawable.pic_empty, "");
                            setData(resultBean);

                        } else {
                            setEmpty(View.GONE, View.VISIBLE, R.drawable.pic_empty, "暂无数据");
                        }
                    }

                    @Override
                    protected void _onError(int errCode, String msg) {
                        setEmpty(View.GONE, View.VISIBLE, R.drawable.pic_empty, "数据异常");

                    }
                });
    }

    /**
     * Each group becomes a header row followed by its items. For example, groups A with items a1
     * and a2 and B with item b1 give five rows: A(head), a1, a2, B(head), b1. Rows are appended to
     * mNameResultBeanList, which is filled once per load.
     */
    private void setData(List<ReportNameResultBean> resultBean) {
        for (int i = 0; i < resultBean.size(); i++) {
            ReportNameResultBeanRelease mSelectReportNameRelease = new ReportNameResultBeanRelease();
            mSelectReportNameRelease.id = resultBean.get(i).id;
            mSelectReportNameRelease.name = resultBean.get(i).name;
            mSelectReportNameRelease.isHead = true;
            mNameResultBeanList.add(mSelectReportNameRelease);
            // Every group must have a non-null health_check_items list, or this loop throws.
            for (int k = 0; k < resultBean.get(i).health_check_items.size(); k++) {
                ReportNameResultBeanRelease mSelectReportNameRelease1 = new ReportNameResultBeanRelease();
                mSelectReportNameRelease1.id = resultBean.get(i).health_check_items.get(k).id;
                mSelectReportNameRelease1.name = resultBean.get(i).health_check_items.get(k).name;
                mSelectReportNameRelease1.isHead = false;
                mNameResultBeanList.add(mSelectReportNameRelease1);
            }
        }
        LogUtil.dmsg("总共有多少条：" + mNameResultBeanList.size());

        // The whole flattened list is handed to the adapter in one call, after all rows are built.
        if (mSelectReportNameAdapter != null) {
            mSelectReportNameAdapter.setmLists(mNameResultBeanList);
        }

        if (mScrollView != null) {
            mScrollView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Clicks on these three views reach this method through the view binder below.
     */
    @OnClick({R.id.iv_back, R.id.linear_add_layout, R.id.linear_search_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.linear_add_layout:
                //跳转至自定义名称添加界面
                UMengEvent.umEvent(mContext, UMengEvent.REPORT_NAME_ADD, UMengEvent.REPORT_NAME_ADD_LABEL);
                // The custom-name screen is opened with type 0, and its "name" result comes back
                // under CUSTOMNAME_REQUEST.
                Intent intent = new Intent(this, CustomNameActivity.class);
                intent.putExtra("type", 0);
                startActivityForResult(intent, CUSTOMNAME_REQUEST);
                break;
            case R.id.linear_search_layout:
                UMengEvent.umEvent(mContext, UMengEvent.REPORT_NAME_SEARCH, UMengEvent.REPORT_NAME_SEARCH_LABEL);
                LogUtil.dmsg("搜索检查报告项");
                //全局搜索检查报告名称
                Intent searchIntent = new Intent(mContext, SearchReportNameActivity.class);
                // The search screen gets the same patient id, so its results are scoped the same
                // way as the list here.
                searchIntent.putExtra("patient_id", mPatient_id);
                startActivityForResult(searchIntent, SEARCH_REQUEST);
                overridePendingTransition(R.anim.scale_animation_100, R.anim.scale_animation_100);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the analytics event on every resume, not just the first one.
        UMengEvent.umEvent(mContext, UMengEvent.REPORT_NAME, UMengEvent.REPORT_NAME_LABEL);
    }

    /**
     * Switches between the list and the empty panel. Loading an empty list calls setEmpty(GONE,
     * VISIBLE, pic_empty, "暂无数据"), which hides the list and shows that image and text. A
     * successful load passes VISIBLE, GONE and empty text.
     */
    private void setEmpty(int scrollViewVisibility, int emptyViewVisibility, int imageId, String text) {
        mScrollView.setVisibility(scrollViewVisibility);
        mRelativeEmptyLayout.setVisibility(emptyViewVisibility);
        // The panel background is set again on every call, whatever the visibility passed in.
        mRelativeEmptyLayout.setBackgroundColor(getResources().getColor(R.color.bg));

        mIvDefault.setImageResource(imageId);
        mTvDefault.setText(text);
    }

    private void initListener() {

    }

}
