/*
 * Shows a searchable, paged list of the doctor's patients so that several can be ticked and passed
 * on together to SendFollowUpInfoActivity. Every request goes through initData. It checks
 * connectivity, then getPatients fetches one page using the shared keyword, page and size fields.
 * The response either replaces the adapter's list (page 1) or is appended to it. Ticked rows are
 * recorded by adapter position in hashMapSelect. Each tick change rebuilds the sorted listInteger,
 * and the OK button maps those positions back to beans in mPatientsBean. So any reload that
 * changes which patient sits at which position must also clear the selection.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.PatientListInforResultBean;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.KeyBoardUtils;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.soldatra.beiybdoctor.utils.PatientCycleUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the refresh listener so one onRefresh callback handles both pull-down
 * (reload page 1) and pull-up (next page).
 */
public class GroupFollowUpListActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {

    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.ll_search)
    LinearLayout mLlSearch;
    @Bind(R.id.rv_patient)
    RecyclerView mRvPatient;
    @Bind(R.id.iv_default)
    ImageView mIvDefault;
    @Bind(R.id.tv_default)
    TextView mTvDefault;
    @Bind(R.id.tv_reload)
    TextView mTvReload;
    @Bind(R.id.relative_empty_layout)
    RelativeLayout mRelativeEmptyLayout;
    @Bind(R.id.linear_reload_layout)
    LinearLayout mLinearReloadLayout;
    @Bind(R.id.swipeRefresh)
    SwipyRefreshLayout mSwipeRefresh;
    @Bind(R.id.tv_select_num)
    TextView mTvSelectNum;
    @Bind(R.id.btn_ok)
    Button mBtnOk;
    @Bind(R.id.edt_search)
    EditText mEdtSearch;
    @Bind(R.id.iv_clear)
    ImageView mIvClear;
    @Bind(R.id.tvNoMore)
    TextView tvNoMore;
    @Bind(R.id.relative_more_layout)
    RelativeLayout relativeMoreLayout;
    @Bind(R.id.rl_recycler_view)
    RelativeLayout mRlRecyclerView;

    private PatientListInforResultBean mPatientsBean;
    /**
     * Keyed by adapter position, and holds only true values, because unticking removes the entry
     * instead of storing false. Its size is therefore always the number of ticked rows.
     */
    private HashMap<Integer, Boolean> hashMapSelect = new HashMap<>();
    /**
     * Ascending copy of the ticked positions, rebuilt from hashMapSelect by getSelectedCount.
     */
    private List<Integer> listInteger = new ArrayList<>();
    /**
     * One container reused for every OK press; getSelectBean refills its objects list before it is
     * sent as the "list" extra.
     */
    private PatientListInforResultBean mPatientsBeanSelect = new PatientListInforResultBean();
    private int REQUEST_INTERVIEW = 100;
    /**
     * Updated on every keystroke, but a request with the new value is only sent on the search
     * action or a refresh; load-more keeps the keyword of the loaded first page.
     */
    private String keyword = "";
    /**
     * Keyword of the request that loaded page 1, reused for every later page.
     */
    private String pagedKeyword = "";
    private int page = 1;
    /**
     * Page size; a response shorter than this is taken to be the last page.
     */
    private int size = 50;
    /**
     * Set only when a later page comes back empty; cleared by a pull-down refresh, a search or
     * clearing the box.
     */
    private boolean noMore = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_follow_up_list);
        ButterKnife.bind(this);
        // ButterKnife must bind before the init calls, since all three touch the bound views.
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        mSwipeRefresh.setColorSchemeResources(R.color.tv_greed, R.color.tv_greed, R.color.tv_greed, R.color.tv_greed);
        mSwipeRefresh.setOnRefreshListener(this);

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString().trim();
                // Clearing the box, by typing or by the clear icon, reloads page 1 without a
                // keyword at once, with no search action needed.
                if (TextUtils.isEmpty(key)) {
                    mIvClear.setVisibility(View.INVISIBLE);
                    keyword = "";
                    page = 1;
                    noMore = false;
                    clearSelection();
                    initData();
                } else {
                    mIvClear.setVisibility(View.VISIBLE);
                    keyword = key;
                }
            }
        });
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The selection is cleared before searching because its positions point into the
                // list that the new results will replace.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    LogUtil.dmsg("发起网络请求");
                    KeyBoardUtils.closeKeybord(mEdtSearch, mContext);
                    if (hashMapSelect != null) {
                        hashMapSelect.clear();
                    }
                    if (listInteger != null) {
                        listInteger.clear();
                    }
                    clearSelection();
                    noMore = false;
                    page = 1;
                    initData();
                    return true;
                }
                return false;
            }
        });
    }

    private void initView() {
        mTvTitle.setText("请选择群发的患者");
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
    }

    /**
     * The int parameters are visibility constants for the list area and the empty layout. Whenever
     * the empty layout is shown, the load-more footer and no-more label are hidden with it. The
     * reload link is always hidden.
     */
    private void setMyvisible(int RecyclerView, int RelativeLayout, String text, int id) {
        if (RelativeLayout == View.VISIBLE) {
            relativeMoreLayout.setVisibility(View.GONE);
            tvNoMore.setVisibility(View.GONE);
        }
        mRlRecyclerView.setVisibility(RecyclerView);
        mRelativeEmptyLayout.setVisibility(RelativeLayout);
        mTvDefault.setText(text);
        mIvDefault.setImageResource(id);
        mTvReload.setVisibility(View.GONE);
    }

    private void clearSelection() {
        hashMapSelect.clear();
        getSelectedCount();
        mTvSelectNum.setText(hashMapSelect.size() + "");
    }

    //<editor-fold desc="将选中的人放入集合中">
    private void getSelectedCount() {
        if (listInteger != null) {
            listInteger.clear();
        }
        for (Map.Entry<Integer, Boolean> entry : hashMapSelect.entrySet()) {
            if (entry.getValue()) {
                listInteger.add(entry.getKey());
            }
        }
        LogUtil.msg("选中的下标：" + listInteger);
        if (listInteger.size() > 0) {
            mBtnOk.setEnabled(true);
            mBtnOk.setBackground(getResources().getDrawable(R.drawable.green_round_select_4));
        } else {
            mBtnOk.setEnabled(false);
            mBtnOk.setBackground(getResources().getDrawable(R.drawable.gray_stroke_round_4));
        }
        getSort();
    }
    //</editor-fold>

    //<editor-fold desc="排序">
    private void getSort() {
        int temp;
        /**
         * 选择排序法
         */
        for (int i = 0; i < listInteger.size(); i++) {
            for (int j = i + 1; j < listInteger.size(); j++) {
                if (listInteger.get(i) > listInteger.get(j)) {
                    temp = listInteger.get(i);
                    listInteger.set(i, listInteger.get(j));
                    listInteger.set(j, temp);
                }
            }
            LogUtil.msg("i:" + i + "===:" + listInteger);
        }
    }
    //</editor-fold>


    //<editor-fold desc="获取下标，根据下标从当前数据中获取实体类">
    private void getSelectBean() {
        ArrayList<PatientListInforResultBean.ObjectsBean> list = new ArrayList<>();
        if (mPatientsBeanSelect.objects != null) {
            mPatientsBeanSelect.objects.clear();
        } else {
            mPatientsBeanSelect.objects = list;
        }
        for (int i = 0; i < listInteger.size(); i++) {
            // Precondition: every stored position is a valid index into mPatientsBean.objects as
            // currently loaded.
            mPatientsBeanSelect.objects.add(mPatientsBean.objects.get(listInteger.get(i)));
        }
    }
    //</editor-fold>


    public void initData() {
        // Without a network connection no request is made, and the list area gives way to the
        // error state with the no-wifi image.
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            getPatients();
        } else {
            if (page > 1) {
                page--;
            }
            setMyvisible(View.GONE, View.VISIBLE, "网络异常，点击重新加载。", R.drawable.pic_nowifi);
        }
    }

    private void getPatients() {
        // The request carries the keyword of the current first page, the page and size, so
        // callers set page before calling initData.
        if (page == 1) {
            pagedKeyword = keyword;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", pagedKeyword);
        map.put("page", page);
        map.put("size", size);
        Network.getYaoDXFApi()
                .getPatientList(map)
                .compose(RxHelper.<PatientListInforResultBean>handleResult())
                .subscribe(new RxSubscribe<PatientListInforResultBean>(mContext, true) {

                    @Override
                    protected void _onNext(PatientListInforResultBean patientListInforResultBean) {
                        // Both callbacks stop the refresh spinner, because either swipe direction
                        // may have started the request.
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        if (patientListInforResultBean != null && patientListInforResultBean.objects != null && patientListInforResultBean.objects.size() > 0) {
                            setMyvisible(View.VISIBLE, View.GONE, "暂无相关内容", R.drawable.pic_empty);
                            // Page 1 replaces the bean and builds a fresh adapter around its list.
                            if (page == 1) {
                                mPatientsBean = patientListInforResultBean;
                                setRecycleView();
                            } else {
                                // Later pages append to the list the adapter already wraps, so a
                                // notify is enough.
                                mPatientsBean.objects.addAll(patientListInforResultBean.objects);
                                if (mRvPatient != null && mRvPatient.getAdapter() != null) {
                                    mRvPatient.getAdapter().notifyDataSetChanged();
                                }
                            }
                            // With size 50, a page of 30 rows shows the no-more label. A full page
                            // of 50 shows the load-more footer.
                            if (patientListInforResultBean.objects.size() < size) {
                                relativeMoreLayout.setVisibility(View.GONE);
                                tvNoMore.setVisibility(View.VISIBLE);
                            } else {
                                relativeMoreLayout.setVisibility(View.VISIBLE);
                                tvNoMore.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty first page shows the empty state. An empty later page only
                            // sets noMore and hides the footer.
                            if (page == 1) {
                                setMyvisible(View.GONE, View.VISIBLE, "暂无相关内容", R.drawable.pic_empty);
                            } else {
                                noMore = true;
                                relativeMoreLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        // Any failure, on any page, swaps the whole list for the network-error
                        // state; a failed later page is not counted as loaded.
                        if (page > 1) {
                            page--;
                        }
                        setMyvisible(View.GONE, View.VISIBLE, "网络异常，点击重新加载。", R.drawable.pic_nowifi);
                    }
                });
    }

    private void setRecycleView() {
        if (mPatientsBean == null) {
            return;
        }
        mRvPatient.setLayoutManager(new LinearLayoutManager(mContext));
        mRvPatient.setAdapter(new CommonAdapter<PatientListInforResultBean.ObjectsBean>(mContext, R.layout.activity_select_patient_item, mPatientsBean.objects) {
            @Override
            protected void convert(ViewHolder holder, final PatientListInforResultBean.ObjectsBean objectsBean, final int position) {
                TextView tv_patient_name = holder.getView(R.id.tv_patient_name);
                final TextView tv_phone = holder.getView(R.id.tv_phone);
                final CheckBox ck_box = holder.getView(R.id.ck_box);
                LinearLayout linear_item_layout = holder.getView(R.id.linear_item_layout);
                TextView tv_state = holder.getView(R.id.tv_state);
                if (CustomTools.stringEmpty(objectsBean.phone + "")) {
                    tv_phone.setText("");
                } else {
                    tv_phone.setText(objectsBean.phone + "");
                }

                // Tapping anywhere on the row toggles the checkbox, which runs the listener below.
                linear_item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ck_box.isChecked()) {
                            ck_box.setChecked(false);
                        } else {
                            ck_box.setChecked(true);
                        }
                    }
                });
                // The listener is attached before the restored state is applied. CompoundButton
                // notifies only when the state actually changes, so a recycled box still ticked
                // from another row fires this new listener for the current position. For example,
                // if position 20 is not in the map, setChecked(false) removes 20 (a no-op) instead
                // of unticking the earlier row. Ticking or unticking updates the map, then
                // recomputes the button state and the selected count.
                ck_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            hashMapSelect.put(position, true);
                        } else {
                            hashMapSelect.remove(position);
                        }
                        getSelectedCount();
                        mTvSelectNum.setText(hashMapSelect.size() + "");
                    }
                });
                if (hashMapSelect.get(position) == null) {
                    ck_box.setChecked(false);
                } else {
                    ck_box.setChecked(true);
                }
                // The labels depend on which names are present: both give "wife (♀) / husband
                // (♂)", one gives that name with its symbol, and neither gives the unnamed label.
                if (!CustomTools.stringEmpty(objectsBean.husband_name) && !CustomTools.stringEmpty(objectsBean.wife_name)) {
                    tv_patient_name.setText(objectsBean.wife_name + " (♀) / " + objectsBean.husband_name + " (♂)");
                } else if (CustomTools.stringEmpty(objectsBean.husband_name) && CustomTools.stringEmpty(objectsBean.wife_name)) {
                    tv_patient_name.setText("未命名患者");
                } else if (CustomTools.stringEmpty(objectsBean.husband_name) && !CustomTools.stringEmpty(objectsBean.wife_name)) {
                    tv_patient_name.setText(objectsBean.wife_name + " (♀)");
                } else if (!CustomTools.stringEmpty(objectsBean.husband_name) && CustomTools.stringEmpty(objectsBean.wife_name)) {
                    tv_patient_name.setText(objectsBean.husband_name + " (♂)");
                } else {
                    tv_patient_name.setText("未命名患者");
                }
                if (CustomTools.stringEmpty(objectsBean.current_disease_process_state)) {
                    tv_state.setVisibility(View.GONE);
                } else {
                    tv_state.setVisibility(View.VISIBLE);
                    // The stage text comes from PatientCycleUtils using both the state and the
                    // yanyun result. The badge is hidden when there is no state.
                    tv_state.setText(PatientCycleUtils.getCycleNameByState(objectsBean.current_disease_process_state, objectsBean.current_disease_process_yanyun_result));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the send screen clears the
        // selection.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_INTERVIEW) {
                LogUtil.msg("批量随访---------------");
                clearSelection();
                // On rebind, visible rows that were ticked are set unchecked. Their listeners then
                // recompute the selection from the now empty map and reset the button.
                if (mRvPatient != null && mRvPatient.getAdapter() != null) {
                    mRvPatient.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_reload, R.id.linear_reload_layout, R.id.iv_clear, R.id.btn_ok, R.id.relative_more_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_reload:
            case R.id.linear_reload_layout:
                initData();
                break;
            case R.id.iv_clear:
                mEdtSearch.setText("");
                break;
            case R.id.btn_ok:
                UMengEvent.umEvent(mContext, UMengEvent.INTERVIEW_NEXT, UMengEvent.INTERVIEW_NEXT_LABEL);
                getSelectBean();
                // The next screen opens only if at least one patient was selected, with the fixed
                // "type" extra "double".
                if (mPatientsBeanSelect.objects.size() > 0) {
                    Intent intent = new Intent(mContext, SendFollowUpInfoActivity.class);
                    intent.putExtra("list", mPatientsBeanSelect);
                    intent.putExtra("type", "double");
                    startActivityForResult(intent, REQUEST_INTERVIEW);
                }
                break;
            case R.id.relative_more_layout://点击加载更多
                // Load-more is ignored once noMore is set; otherwise it asks for the next page.
                if (!noMore){
                    page++;
                    initData();
                }
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            // A pull-down resets both paging fields, so later load-more requests work again after
            // the end was reached.
            noMore = false;
            page = 1;
            clearSelection();
            initData();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            if (!noMore){
                page++;
                initData();
            }else {
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setRefreshing(false);
                }
                Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
