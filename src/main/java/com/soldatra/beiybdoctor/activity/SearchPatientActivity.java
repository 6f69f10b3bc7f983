/*
 * Lets the doctor search patients (the box hint says by name or phone number) and uses the
 * launching intent's "type" extra to decide what picking a result does. onCreate binds the views.
 * initListener then wires the adapter's pick callback and the search-box watcher, and initData
 * reads type and the optional image list. A qualifying text change runs initSearchData, which
 * checks connectivity and calls searchPatientList; each response switches between the list and the
 * empty layout through setMyvisible. mKeyword is shared by the watcher, the request parameters and
 * every empty-state message.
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
import com.soldatra.beiybdoctor.adapter.PatientListAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.eventbus.SubmitReportEvent;
import com.soldatra.beiybdoctor.bean.requestbean.BindPatientReportBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.PatientListInforResultBean;
import com.soldatra.beiybdoctor.dialog.Bind_Report_Dialog;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.soldatra.beiybdoctor.utils.RxBus;
import com.soldatra.beiybdoctor.utils.TextUtils;
import com.soldatra.beiybdoctor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：搜索患者人员,不同的页面使用的统一界面，区别在于最后的的结果界面，不同界面里面跳转的结果不一致
 */
public class SearchPatientActivity extends BaseActivity {
    /**
     * 页面可见控件
     */
    @Bind(R.id.edt_search)
    EditText mEdtSearch;
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.patient_listview)
    ListView mPatientListview;
    @Bind(R.id.iv_default)
    ImageView mIvDefault;
    @Bind(R.id.tv_default)
    TextView mTvDefault;
    @Bind(R.id.tv_reload)
    TextView mTvReload;
    @Bind(R.id.linear_reload_layout)
    LinearLayout mLinearReloadLayout;
    @Bind(R.id.iv_clear)
    ImageView mIvClear;
    @Bind(R.id.relative_empty_layout)
    RelativeLayout mRelativeEmptyLayout;
    /**
     * 页面变量
     */
    private String mKeyword = "";
    private PatientListAdapter mAdapter;
    private PatientListInforResultBean mPatientListInforResultBean;
    /**
     * Page and size stay fixed at 1 and 100, so each search asks only for the first 100 matches
     * and no further page is ever requested.
     */
    private int page = 1;
    private int size = 100;
    /**
     * 0 (also the default when the extra is absent) opens patient details, 1 returns the id as the
     * result, and 2 and 3 return id, name and center; 2 also switches the query to the transfer
     * patient list.
     */
    private int type;//来源类型，决定选择患者后的处理方式
    private Bind_Report_Dialog bind_report_dialog;
    /**
     * Null unless the launching intent carried a "list" extra; bindPatientReport sends it only
     * when it is non-empty.
     */
    private ArrayList<String> arrayList;//所有的图片集合

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serach_layout);
        // Binding must come before initListener, which uses the bound list view and search box;
        // type is read later, which works because the pick callback reads it only when a row is
        // tapped.
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initListener();
        initData();
    }

    /**
     * Shows either the result list or the empty layout (callers pass one VISIBLE and one GONE);
     * the picture and message are set even when the empty layout is hidden.
     */
    private void setMyvisible(int listviewVisileble, int emptyLayVisible, int imageid, SpannableString ss) {
        mPatientListview.setVisibility(listviewVisileble);
        mRelativeEmptyLayout.setVisibility(emptyLayVisible);
        mIvDefault.setImageResource(imageid);
        mTvDefault.setText(ss);
    }

    /**
     * Sends the patient id plus any images; on success it posts SubmitReportEvent on RxBus, opens
     * PatientMessageActivity for that patient and closes the search, while a failure only shows
     * the server message and keeps this screen open.
     */
    private void bindPatientReport(String patientid) {
        BindPatientReportBean bindPatientReportBean = new BindPatientReportBean();
        bindPatientReportBean.patient_id = patientid;
        //将图片集合加入进去
        if (arrayList != null && arrayList.size() > 0) {
            bindPatientReportBean.files = arrayList;
        }
        Network.getYaoDXFApi().bindPatientReport(bindPatientReportBean)
                .compose(RxHelper.<EmptyBean>handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext, true) {

                    @Override
                    protected void _onNext(EmptyBean emptyBean) {
                        LogUtil.dmsg("绑定成功:");
                        RxBus.getDefault().post(new SubmitReportEvent());
                        Intent mIntent = new Intent(mContext, PatientMessageActivity.class);
                        mIntent.putExtra("id", "" + patientid);
                        startActivity(mIntent);
                        finish();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        ToastUtils.toastShow(mContext, message);
                    }
                });
    }

    /**
     * Confirms with the patient name: OK starts bindPatientReport and cancel only dismisses. The
     * dialog is kept in a field so the cancel callback can reach it.
     */
    private void showBindDialog(final String patientid, String name) {
        bind_report_dialog = new Bind_Report_Dialog(mContext, new DialogClick2() {
            @Override
            public void dialogOk() {
                bindPatientReport(patientid);
            }

            @Override
            public void dialogCancel() {
                bind_report_dialog.dismiss();
            }
        }, name);
        bind_report_dialog.show();
    }//绑定报告

    private void initListener() {
        // The adapter hands back the tapped row's id, name and center, and the branch taken
        // depends on type.
        mAdapter = new PatientListAdapter(mContext);
        mPatientListview.setAdapter(mAdapter);
        mAdapter.setCallBack(new DialogCallbackPrams2() {
            @Override
            public void callBack(String id, String name, String center) {
                if (type == 0) {
                    Intent mIntent_PatientMessage = new Intent(mContext, PatientMessageActivity.class);
                    mIntent_PatientMessage.putExtra("id", id);
                    startActivity(mIntent_PatientMessage);
                    finish();//搜索的用户，重新去查看详情
                    overridePendingTransition(R.anim.scale_animation_100, R.anim.scale_animation_100);
                } else if (type == 1) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("id", id);
                    setResult(Activity.RESULT_OK, mIntent);
                    finish();
                } else if (type == 2) {
                    // Types 2 and 3 both return id, name and center to the caller and close the
                    // search.
                    Intent mIntent = new Intent();
                    mIntent.putExtra("id", id);
                    mIntent.putExtra("name", name);
                    mIntent.putExtra("center", center);
                    setResult(Activity.RESULT_OK, mIntent);
                    finish();
                } else if (type == 3) {//发起随访界面搜索下来的结果
                    LogUtil.dmsg("发起随访，选择患者");
                    Intent mIntent = new Intent();
                    mIntent.putExtra("id", id);
                    mIntent.putExtra("name", name);
                    mIntent.putExtra("center", center);
                    setResult(Activity.RESULT_OK, mIntent);
                    finish();
                }
            }
        });
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A search runs whenever the trimmed text differs from the previous keyword. For
                // example, with mKeyword "zhang", deleting to "zhan" searches and stores "zhan".
                // The trimmed text is never null, so the comparison decides alone.
                String mStr = s.toString().trim();
                if (mStr == null || !mKeyword.equals(mStr)) {
                    mKeyword = mStr;
                    initSearchData();
                }
                // The clear icon shows only while there is text.
                if (mStr.length() == 0) {
                    mIvClear.setVisibility(View.INVISIBLE);
                    mKeyword = mStr;
                } else {
                    mIvClear.setVisibility(View.VISIBLE);
                }
            }
        });
        mEdtSearch.setHint("搜姓名、手机号");
    }

    private void initData() {
        type = getIntent().getIntExtra("type", 0);
        if (getIntent().hasExtra("list")) {
            arrayList = getIntent().getStringArrayListExtra("list");
        }
    }

    private void searchPatientList() {
        // Type 2 queries the transfer patient list and all other types use the general list, both
        // with the same keyword, page and size. A reply for an older keyword is dropped.
        final String keyword = mKeyword;
        if (type == 2) {
            Map<String, Object> mData = new HashMap<>();
            mData.put("keyword", mKeyword);
            mData.put("page", page);
            mData.put("size", size);
            Network.getYaoDXFApi().getTransferPatientList(mData)
                    .compose(RxHelper.<PatientListInforResultBean>handleResult())
                    .subscribe(new RxSubscribe<PatientListInforResultBean>(mContext, false) {

                        @Override
                        protected void _onNext(PatientListInforResultBean patientListInforResultBean) {
                            if (!keyword.equals(mKeyword)) {
                                return;
                            }
                            LogUtil.dmsg("获取我的医生列表");
                            // Rows replace the adapter contents and show the list. A null
                            // response, a null list or zero rows shows the empty picture with a
                            // message that quotes the keyword in the highlight colour.
                            if (patientListInforResultBean != null && patientListInforResultBean.objects != null && patientListInforResultBean.objects.size() > 0) {
                                mAdapter.setmLists(patientListInforResultBean.objects);
                                String mStr = "没有搜索到“" + mKeyword + "”相关的信息";
                                SpannableString ss = TextUtils.changeTextColor(mStr, "“" + mKeyword + "”", "#58cbdc");
                                setMyvisible(View.VISIBLE, View.GONE, R.drawable.pic_empty, ss);
                            } else {
                                String mStr = "没有搜索到“" + mKeyword + "”相关的信息";
                                SpannableString ss = TextUtils.changeTextColor(mStr, "“" + mKeyword + "”", "#58cbdc");
                                setMyvisible(View.GONE, View.VISIBLE, R.drawable.pic_empty, ss);
                            }
                        }

                        @Override
                        protected void _onError(int code, String message) {
                            if (!keyword.equals(mKeyword)) {
                                return;
                            }
                            String mStr = "没有搜索到“" + mKeyword + "”相关的信息";
                            SpannableString ss = TextUtils.changeTextColor(mStr, "“" + mKeyword + "”", "#58cbdc");
                            setMyvisible(View.GONE, View.VISIBLE, R.drawable.pic_nowifi, ss);
                        }
                    });
        } else {
            Map<String, Object> mData = new HashMap<>();
            mData.put("keyword", mKeyword);
            mData.put("page", page);
            mData.put("size", size);
            Network.getYaoDXFApi().getPatientList(mData)
                    .compose(RxHelper.<PatientListInforResultBean>handleResult())
                    .subscribe(new RxSubscribe<PatientListInforResultBean>(mContext, false) {

                        @Override
                        protected void _onNext(PatientListInforResultBean patientListInforResultBean) {
                            if (!keyword.equals(mKeyword)) {
                                return;
                            }
                            LogUtil.dmsg("获取我的医生列表");
                            if (patientListInforResultBean != null && patientListInforResultBean.objects != null && patientListInforResultBean.objects.size() > 0) {
                                String mStr = "没有搜索到“" + mKeyword + "”相关的信息";
                                SpannableString ss = TextUtils.changeTextColor(mStr, "“" + mKeyword + "”", "#58cbdc");
                                setMyvisible(View.VISIBLE, View.GONE, R.drawable.pic_empty, ss);
                                mAdapter.setmLists(patientListInforResultBean.objects);
                            } else {
                                String mStr = "没有搜索到“" + mKeyword + "”相关的信息";
                                SpannableString ss = TextUtils.changeTextColor(mStr, "“" + mKeyword + "”", "#58cbdc");
                                setMyvisible(View.GONE, View.VISIBLE, R.drawable.pic_empty, ss);
                            }
                        }

                        @Override
                        protected void _onError(int code, String message) {
                            if (!keyword.equals(mKeyword)) {
                                return;
                            }
                            String mStr = "没有搜索到“" + mKeyword + "”相关的信息";
                            SpannableString ss = TextUtils.changeTextColor(mStr, "“" + mKeyword + "”", "#58cbdc");
                            setMyvisible(View.GONE, View.VISIBLE, R.drawable.pic_nowifi, ss);
                        }
                    });
        }
    }

    public void initSearchData() {
        // When offline, no request is made. The empty layout shows the no-network picture with
        // "点击" in grey, and nothing searches again until a later text change passes the watcher's
        // test.
        if (NetWorkUtils.isNetworkConnected(mContext)) {//有网络
            searchPatientList();
        } else {
            String mStr = "网络异常，点击重新加载";
            SpannableString mSpanString = TextUtils.changeTextColor(mStr, "点击", "#999999");
            setMyvisible(View.GONE, View.VISIBLE, R.drawable.pic_nowifi, mSpanString);
        }
    }

    /**
     * 页面其他处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed arrive here; one outside the search box calls
        // hiheInput before the default handling.
        if (CustomTools.isTouchedViewOutSideView(mEdtSearch, event)) {
            hiheInput(true, this);
        }
        return super.onTouchEvent(event);
    }

    @OnClick({R.id.iv_clear, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Setting empty text runs the watcher, which hides the clear icon and resets mKeyword
            // without searching, so the list keeps its previous results.
            case R.id.iv_clear:
                mEdtSearch.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }
}
