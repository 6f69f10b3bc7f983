/*
 * Shows the doctor's patients as a paged, searchable list, and opens the follow-up, add-patient,
 * statistics and patient-detail screens from it. initListener builds the adapter and the search
 * listeners. Every reload path (resume, top or bottom pull, search, reload or more tap,
 * handleRefresh) first sets page, showLoad and noMore and then calls initData, which checks
 * connectivity and calls getPatientList. The request callbacks replace or append adapter rows by
 * page, and switch between the list footers and the empty-state view through setMyVisible. The
 * static instance points to the fragment whose view is live.
 */
package com.soldatra.beiybdoctor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.CustomNameActivity;
import com.soldatra.beiybdoctor.activity.GroupFollowUpListActivity;
import com.soldatra.beiybdoctor.activity.PatientMessageActivity;
import com.soldatra.beiybdoctor.activity.PatientTongJiActivity;
import com.soldatra.beiybdoctor.activity.SendFollowUpInfoActivity;
import com.soldatra.beiybdoctor.adapter.PatientManageListAdapter;
import com.soldatra.beiybdoctor.base.BaseFragment;
import com.soldatra.beiybdoctor.bean.resultbean.PatientListInforResultBean;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.KeyBoardUtils;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.soldatra.beiybdoctor.utils.ScreenUtils;
import com.soldatra.beiybdoctor.view.MyListView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.HashMap;
import java.util.Map;

/**
 * 患者管理
 */

public class PatientManageFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener {

    /**
     * Also used as the argument key in newInstance.
     */
    public static final String TAG = PatientManageFragment.class.getSimpleName();
    /**
     * Set in initListener. onDestroyView resets it only while it still refers to this fragment, so
     * an older fragment's teardown does not clear a newer one's reference.
     */
    public static PatientManageFragment instance = null;

    @Bind(R.id.linear_status_layout)
    LinearLayout mLinearStatusLayout;

    @Bind(R.id.ll_follow_up)
    LinearLayout mllFollowUp;
    @Bind(R.id.add_patient)
    LinearLayout mAddPatient;
    @Bind(R.id.ll_tongji)
    LinearLayout mTongJi;
    @Bind(R.id.patient_listview)
    MyListView mPatientListview;
    @Bind(R.id.edt_search)
    EditText mEdtSearch;
    @Bind(R.id.iv_clear)
    ImageView mIvClear;
    @Bind(R.id.tvNoMore)
    TextView tvNoMore;
    @Bind(R.id.relative_more_layout)
    RelativeLayout relativeMoreLayout;
    @Bind(R.id.iv_default)
    ImageView mIvDefault;
    @Bind(R.id.tv_default)
    TextView mTvDefault;
    @Bind(R.id.relative_empty_layout)
    RelativeLayout mRelativeEmptyLayout;
    @Bind(R.id.swipeRefresh)
    SwipyRefreshLayout mSwipeRefresh;
    @Bind(R.id.linear_reload_layout)
    LinearLayout mLinearReloadLayout;

    private PatientManageListAdapter mAdapter;      //医生患者列表的adapter
    private String keyword = "";             //模糊搜索内容
    /**
     * Pages start at 1. A page-1 result replaces the adapter's rows and any higher page is
     * appended to them.
     */
    private int page = 1;           //当前页码
    private int size = 20;          //每页显示条数
    private boolean showLoad = true;           //是否显示加载对话框
    /**
     * Set only when a page after the first comes back empty. It is cleared by any non-empty
     * result, onResume, a top pull and handleRefresh, and while set it blocks both the more tap
     * and the bottom pull.
     */
    private boolean noMore = false;         //是否已没有更多数据

    public static PatientManageFragment newInstance(String param) {
        // The argument stored under TAG is not read anywhere in this class.
        PatientManageFragment patientManageFragment = new PatientManageFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString(TAG, param);
        patientManageFragment.setArguments(bundle);
        return patientManageFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_patient_manage_layout;
    }

    /**
     * 设置中间区域控件的显示内容
     *
     * @param visibility 空布局的隐藏或显示
     * @param content    提示内容
     */
    private void setMyVisible(int visibility, String content, int draw) {
        // Showing the empty layout also hides both footers, so the more button and the no-more
        // text never sit under the empty message. Hiding it leaves the footers to the caller. draw
        // is a drawable resource id for the empty-state image.
        if (visibility == View.VISIBLE) {
            if (relativeMoreLayout != null)
                relativeMoreLayout.setVisibility(View.GONE);
            if (tvNoMore != null)
                tvNoMore.setVisibility(View.GONE);
        }
        // The null checks cover calls after ButterKnife.unbind has cleared the fields. The two
        // footer views above are checked the same way.
        if (mRelativeEmptyLayout != null)
            mRelativeEmptyLayout.setVisibility(visibility);
        if (mTvDefault != null)
            mTvDefault.setText(content);

        if (mIvDefault != null)
            mIvDefault.setImageResource(draw);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Set before any load starts, so whatever reads instance reaches this fragment once its
        // listeners exist.
        instance = this;

        mSwipeRefresh.setColorSchemeResources(R.color.tv_greed, R.color.tv_greed,
                R.color.tv_greed, R.color.tv_greed);
        mSwipeRefresh.setOnRefreshListener(this);

        // initData and the request callbacks both use mAdapter, so this must run before the first
        // load.
        mAdapter = new PatientManageListAdapter(mContext);

        //点击进入患者详情
        mAdapter.setCallBack(new DialogCallbackPrams2() {
            @Override
            public void callBack(String id, String gender, String age) {
                // Only the id reaches the detail screen; the gender and age passed to the callback
                // are not used here.
                Intent intent = new Intent(mContext, PatientMessageActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });

        mAdapter.SetOnFollowUpClickListener(new PatientManageListAdapter.OnFollowUpClickListener() {
            @Override
            public void OnFollowUpClick(int id) {
                /**
                 * 友盟统计
                 */
                String event_id = UMengEvent.INTERVIEW_SINGLE;
                UMengEvent.umEvent(mContext, event_id, UMengEvent.INTERVIEW_SINGLE_LABEL);

                Intent intent = new Intent(mContext, SendFollowUpInfoActivity.class);
                // The adapter hands in the tapped row's patient id.
                intent.putExtra("id", id);
                // The single marker sets this per-row launch apart from the follow-up button,
                // which opens the group list instead.
                intent.putExtra("type", "single");
                startActivity(intent);
            }
        });

        mPatientListview.setAdapter(mAdapter);


        //搜索编辑框的文字变动监听事件
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // trim makes input of only spaces count as empty.
                String content = editable.toString().trim();
                // Emptying the box, by typing or through the clear icon, reloads page 1 with no
                // keyword. Non-empty text only stores the keyword: typing "li" leaves the old rows
                // in place until the keyboard's search action fires.
                if (TextUtils.isEmpty(content)) {
                    mIvClear.setVisibility(View.INVISIBLE);
                    keyword = "";
                    page = 1;
                    showLoad = true;
                    initData();
                } else {
                    mIvClear.setVisibility(View.VISIBLE);
                    keyword = content;
                }
            }
        });

        //搜索编辑框的完成按钮监听事件
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is consumed. Returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //收起键盘，并且发起请求
                    LogUtil.dmsg("发起网络请求");
                    KeyBoardUtils.closeKeybord(mEdtSearch, mContext);
                    showLoad = true;
                    page = 1;
                    initData();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // The status-bar spacer is resized to screen width by status-bar height on every load.
        mLinearStatusLayout.setVisibility(View.VISIBLE);
        CustomTools.setLinearLayoutSizeWH(mContext, mLinearStatusLayout,
                ScreenUtils.getScreenWidth(mContext), CustomTools.getStatusBarHeight(mContext));

        // When offline, no request is made: the spinner stops, the rows are cleared and the
        // no-network empty state is shown.
        if (NetWorkUtils.isNetworkConnected(mContext))
            getPatientList();
        else {
            if (mSwipeRefresh != null)
                mSwipeRefresh.setRefreshing(false);
            mAdapter.clear();
            setMyVisible(View.VISIBLE, "网络异常，点击重新加载。", R.drawable.pic_nowifi);
        }
    }

    /**
     * 医生患者列表
     */
    private void getPatientList() {

        Map<String, Object> parms = new HashMap<>();
        // keyword is sent as stored, and it is empty while no search is active.
        parms.put("keyword", keyword);
        parms.put("page", page);
        parms.put("size", size);

        // showLoad goes to RxSubscribe, so taps and searches (true) differ from resume and pulls
        // (false) only in this flag.
        Network.getYaoDXFApi()
                .getPatientList(parms)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<PatientListInforResultBean>(mContext, showLoad) {
                    @Override
                    protected void _onNext(PatientListInforResultBean s) {
                        if (mSwipeRefresh != null)
                            mSwipeRefresh.setRefreshing(false);
                        // A null body, a null list and zero rows all take the empty branch below.
                        if (s != null && s.objects != null && s.objects.size() > 0) {
                            if (page == 1)
                                mAdapter.setmLists(s.objects);
                            else
                                mAdapter.addItems(s.objects);

                            noMore = false;

                            // With size 20, a page of 7 rows shows the no-more text, while a full
                            // page of 20 shows the more footer. A full last page therefore still
                            // offers more, and the following request that returns zero rows sets
                            // noMore.
                            if (s.objects.size() < size) {
                                setMyVisible(View.GONE, "网络异常，点击重新加载。", R.drawable.pic_nowifi);
                                relativeMoreLayout.setVisibility(View.GONE);
                                tvNoMore.setVisibility(View.VISIBLE);
                            } else {
                                setMyVisible(View.GONE, "网络异常，点击重新加载。", R.drawable.pic_nowifi);
                                relativeMoreLayout.setVisibility(View.VISIBLE);
                                tvNoMore.setVisibility(View.GONE);
                            }
                        } else {
                            // On page 1 an empty result means the doctor has no matching patients.
                            // On a later page it only ends paging; page keeps the requested number
                            // and the rows already loaded stay.
                            if (page == 1) {
                                mAdapter.clear();
                                setMyVisible(View.VISIBLE, "暂无患者信息", R.drawable.mr_wuhz);
                            } else {
                                noMore = true;
                                relativeMoreLayout.setVisibility(View.GONE);
                                tvNoMore.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if (mSwipeRefresh != null)
                            mSwipeRefresh.setRefreshing(false);
                        // Any failure clears every loaded row, even when a later page failed, and
                        // shows the network-error empty state.
                        mAdapter.clear();
                        setMyVisible(View.VISIBLE, "网络异常，点击重新加载。", R.drawable.pic_nowifi);
                    }
                });
    }

    @OnClick({R.id.ll_follow_up, R.id.add_patient, R.id.linear_reload_layout, R.id.ll_tongji, R.id.iv_clear, R.id.relative_more_layout})
    public void onViewClicked(View view) {
        // Each case is one of the ids listed in the annotation; the generated ViewBinder also
        // routes these clicks here.
        switch (view.getId()) {
            case R.id.ll_follow_up://选择随访列表
                /**
                 * 友盟统计
                 */
                String event_id = UMengEvent.INTERVIEW_SELECT_PATIENT;
                UMengEvent.umEvent(mContext, event_id, UMengEvent.INTERVIEW_SELECT_PATIENT_LABEL);

                Intent intent = new Intent(mContext, GroupFollowUpListActivity.class);
                startActivity(intent);

                break;
            case R.id.add_patient://新增患者
                /**
                 * 友盟统计
                 */
                String event_id1 = UMengEvent.PATIENT_ADD_PATIEN;
                UMengEvent.umEvent(mContext, event_id1, UMengEvent.PATIENT_ADD_PATIEN_LABEL);

                Intent intent1 = new Intent(mContext, CustomNameActivity.class);
                intent1.putExtra("type", 1);
                startActivity(intent1);
                break;
            case R.id.ll_tongji://统计
                /**
                 * 友盟统计
                 */
                String event_id2 = UMengEvent.PATIENT_TONG_JI;
                UMengEvent.umEvent(mContext, event_id2, UMengEvent.PATIENT_TONG_JI_LABEL);
                Intent it = new Intent(mContext, PatientTongJiActivity.class);
                startActivity(it);
                break;
            case R.id.iv_clear:// 清空输入框内容
                // Setting empty text triggers afterTextChanged, which hides the icon and reloads
                // page 1, so no load is needed here.
                mEdtSearch.setText("");
                break;
            case R.id.linear_reload_layout://重新加载
                // Restarts from page 1 with the loading dialog; a non-empty result clears noMore.
                showLoad = true;
                page = 1;
                initData();
                break;
            case R.id.relative_more_layout://加载更多
                // page advances only while more data may exist, e.g. from 1 to 2 after a full
                // first page.
                if (!noMore) {
                    showLoad = true;
                    page += 1;
                    initData();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null. A request that finishes later is why setMyVisible
        // and the spinner-stop lines check for null.
        ButterKnife.unbind(this);
        // Leaves a newer fragment's reference in place.
        if (instance == this)
            instance = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume, including the return from a screen started here, reloads page 1 without the
        // dialog and clears noMore.
        showLoad = false;
        noMore = false;
        page = 1;
        initData();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
        // A top pull is the same full reset as onResume.
        if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.TOP) {
            showLoad = false;
            noMore = false;
            page = 1;
            initData();
        } else if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.BOTTOM) {
            if (!noMore) {
                showLoad = false;
                // With 20 rows loaded from page 1, this requests page 2. If an error or the
                // offline path has emptied the adapter, it restarts at page 1 instead of skipping
                // ahead.
                page = mAdapter.getCount() == 0 ? 1 : page + 1;
                initData();
            } else {
                // The spinner was started by the pull itself, so it must be stopped here when no
                // request is made.
                if (mSwipeRefresh != null)
                    mSwipeRefresh.setRefreshing(false);
                Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 刷新数据
     */
    public void handleRefresh() {
        // Public form of the top-pull reset, reachable through the static instance.
        showLoad = false;
        noMore = false;
        page = 1;
        initData();
    }
}
