/*
 * Lets the user search report templates by keyword and hands the chosen template back to the
 * screen that started it. Each edit to the search field can trigger a network query built from the
 * current keyword and the patient id read from the launching intent. The grouped response is
 * flattened into header and item rows for the list adapter. When a row is picked, the adapter's
 * callback puts its id and name into the result intent and closes the screen. The empty layout
 * replaces the list when a query returns nothing or the device is offline.
 */
package com.soldatra.beiybdoctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.SearchReportNameAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.ReportNameResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.ReportNameResultBeanRelease;
import com.soldatra.beiybdoctor.dialog.Bind_Report_Dialog;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.soldatra.beiybdoctor.utils.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：搜索添加模板命名
 */

public class SearchReportNameActivity extends BaseActivity {
    /**
     * Bound by ButterKnife.bind in onCreate, so these views are null before that call and after
     * unbind.
     */
    @Bind(R.id.edt_search)
    EditText       mEdtSearch;
    @Bind(R.id.tv_cancel)
    TextView       mTvCancel;
    @Bind(R.id.listView)
    ListView       mListView;
    @Bind(R.id.iv_default)
    ImageView      mIvDefault;
    @Bind(R.id.tv_default)
    TextView       mTvDefault;
    @Bind(R.id.tv_reload)
    TextView       mTvReload;
    @Bind(R.id.linear_reload_layout)
    LinearLayout   mLinearReloadLayout;
    @Bind(R.id.relative_empty_layout)
    RelativeLayout mRelativeEmptyLayout;

    private SearchReportNameAdapter     mSearchReportNameAdapter;
    /**
     * One list instance is reused for every search and handed to the adapter; setData clears it
     * first, so each response replaces the previous rows instead of adding to them.
     */
    private List<ReportNameResultBeanRelease> mNameResultBeanList = new ArrayList<>();
    /**
     * Keyword of the last search, or empty once the field is cleared; afterTextChanged compares
     * new text against it, and the empty-result message shows it.
     */
    private String mKeyword = "";
    private Bind_Report_Dialog bind_report_dialog;
    /**
     * Defaults to 0 when the launching intent has no "patient_id" extra; it is sent as a string
     * with every query.
     */
    private int patient_id;
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views must be bound before initView and initListener use mListView and mEdtSearch, so
        // this order cannot change.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serach_report_name_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initView();
        initListener();
        initData();
    }

    /**
     * Shows the list or the empty layout; both visibility arguments take View constants, and the
     * image and message only matter when the empty layout is visible.
     */
    private void setMyvisible(int listview, int RLayout, int id, SpannableString text) {
        mListView.setVisibility(listview);
        mRelativeEmptyLayout.setVisibility(RLayout);
        mIvDefault.setImageResource(id);
        mTvDefault.setText(text);
    }

    private void initView() {
        mSearchReportNameAdapter = new SearchReportNameAdapter(mContext);
        // The adapter reports the tapped row's id and type; type is returned under the "name" key
        // and the third argument is not used.
        mSearchReportNameAdapter.setCallBack(new DialogCallbackPrams2() {
            @Override
            public void callBack(String id, String type,String text) {
                LogUtil.dmsg("获取到的id："+id + "=====获取到的名字:"+type);
                Intent intent = new Intent();
                intent.putExtra("id",id);
                intent.putExtra("name",type);
                // RESULT_OK plus the extras reaches the caller's onActivityResult;
                // overridePendingTransition after finish replaces the default exit animation.
                setResult(Activity.RESULT_OK,intent);
                finish();
                overridePendingTransition(R.anim.scale_animation_100,R.anim.scale_animation_100);
            }
        });
        mListView.setAdapter(mSearchReportNameAdapter);
    }

    private void initListener() {
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A search runs whenever the new text differs from the old keyword: with mKeyword
                // "abc", typing "abcd" searches, and deleting back to "ab" searches too.
                String newText = s.toString().trim();
                    if (newText == null || !mKeyword.equals(newText)) {
                        mKeyword = newText;
                        initSearchData();
                    }
                if (newText.length() == 0) {
                    mKeyword = newText;
                }
            }
        });
        mEdtSearch.setHint("搜索检查项");
    }
    
    private void initData() {
        patient_id = getIntent().getIntExtra("patient_id",0);
    }


    /**
     * Sends keyword and patient id as a query map. A non-empty group list shows the list and fills
     * the adapter; an empty one shows the empty layout with the searched keyword in the message,
     * drawn in the highlight colour.
     */
    private void getCheckName(final String keyword, String patient_id) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("patient_id",patient_id);
        Network.getYaoDXFApi().getReportModel(params)
                .compose(RxHelper.<List<ReportNameResultBean>>handleResult())
                .subscribe(new RxSubscribe<List<ReportNameResultBean>>(mContext,false) {
                    @Override
                    protected void _onNext(List<ReportNameResultBean> reportNameResultBeens) {
                        if (!keyword.equals(mKeyword)) {
                            return;
                        }
                        LogUtil.dmsg("模板获取成功:" + reportNameResultBeens+"===长度："+reportNameResultBeens.size());
                        if (reportNameResultBeens != null && reportNameResultBeens.size() > 0) {
                            setMyvisible(View.VISIBLE, View.GONE, R.drawable.pic_empty,
                                    TextUtils.changeTextColor("没有搜索到“" + mKeyword + "”相关的信息", "“" + mKeyword + "”", "#58cbdc"));
                            setData(reportNameResultBeens);
                        }else{
                            setMyvisible(View.GONE, View.VISIBLE, R.drawable.pic_empty,
                                    TextUtils.changeTextColor("没有搜索到“" + mKeyword + "”相关的信息", "“" + mKeyword + "”", "#58cbdc"));
                        }
                    }

                    @Override
                    protected void _onError(int status, String msg) {
                        if (!keyword.equals(mKeyword)) {
                            return;
                        }
                        setMyvisible(View.GONE, View.VISIBLE, R.drawable.pic_nowifi,
                                TextUtils.changeTextColor("网络异常，点击重新加载", "点击", "#999999"));
                    }
                });

    }


    // 将分组数据展开为标题行和子项行
    private void setData(List<ReportNameResultBean> reportNameResultBeens) {
        // Two groups, the first with 3 items and the second with none, give 5 rows: header, 3
        // items, header. Each row's isHead flag lets the adapter tell them apart.
        mNameResultBeanList.clear();
        for (int i = 0; i < reportNameResultBeens.size();i ++){
            ReportNameResultBeanRelease reportNameResultBeanRelease = new ReportNameResultBeanRelease();
            reportNameResultBeanRelease.id = reportNameResultBeens.get(i).id;
            reportNameResultBeanRelease.name = reportNameResultBeens.get(i).name;
            reportNameResultBeanRelease.isHead = true;
            mNameResultBeanList.add(reportNameResultBeanRelease);
            for (int j = 0; j < reportNameResultBeens.get(i).health_check_items.size();j++){
                ReportNameResultBeanRelease reportNameResultBeanRelease2 = new ReportNameResultBeanRelease();
                reportNameResultBeanRelease2.id = reportNameResultBeens.get(i).health_check_items.get(j).id;
                reportNameResultBeanRelease2.name = reportNameResultBeens.get(i).health_check_items.get(j).name;
                reportNameResultBeanRelease2.isHead = false;
                mNameResultBeanList.add(reportNameResultBeanRelease2);
            }
        }
        LogUtil.dmsg("总共有多少条："+mNameResultBeanList.size());
        if (mSearchReportNameAdapter != null) {
            LogUtil.dmsg("总共有多少条11111111111：");
            mSearchReportNameAdapter.setmLists(mNameResultBeanList);
        }
    }


    private void searchPatientList() {
        // Concatenation turns the int into the string the request map needs, for example 0 becomes
        // "0".
        getCheckName(mKeyword,patient_id+"");
    }

    public void initSearchData() {
        // Checks connectivity before any request; offline, no query is sent and the no-network
        // image and message are shown instead.
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            searchPatientList();
        } else {
            setMyvisible(View.GONE, View.VISIBLE, R.drawable.pic_nowifi,
                    TextUtils.changeTextColor("网络异常，点击重新加载", "点击", "#999999"));
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (CustomTools.isTouchedViewOutSideView(mEdtSearch, event)) {
            hiheInput(true, this);
        }
        return super.onTouchEvent(event);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_reload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // No result is set here, so the caller receives the default cancelled result.
                finish();
                break;
            case R.id.tv_reload:
                break;
        }
    }
    
    private void bindPatientReport(String report_model_id) {
    }
}
