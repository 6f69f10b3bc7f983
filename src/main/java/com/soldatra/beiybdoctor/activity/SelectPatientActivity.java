/*
 * Loads a patient list page by page from the network and lets the user open the follow-up screen
 * for one patient, or for several chosen in batch mode. onCreate binds the views and calls
 * initData, which checks connectivity and then calls getPatients. Page 1 replaces the list and
 * builds the adapter; later pages append rows and refresh it. In batch mode each row's checkbox
 * stores its adapter position in hashMapSelect. Tapping next turns those positions into sorted
 * indexes, copies the matching rows into mPatientsBeanSelect and passes them to
 * CreateFollowUpActivity; a RESULT_OK return leaves batch mode and clears the selection.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.soldatra.beiybdoctor.demo.ListBean;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPatientActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {

    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.tv_next)
    TextView mTvNext;
    @Bind(R.id.relative_title)
    RelativeLayout mRelativeTitle;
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
    @Bind(R.id.tv_batch)
    TextView mTvBatch;
    @Bind(R.id.linear_data_layout)
    LinearLayout mLinearDataLayout;
    @Bind(R.id.swipeRefresh)
    SwipyRefreshLayout mSwipeRefresh;
    /**
     * True while rows show checkboxes for multi-select; rightAction toggles it and
     * onActivityResult resets it after a successful follow-up.
     */
    private boolean batch;                  //批量随访
    /**
     * An entry can stay in the map with false after a row is unchecked, so only entries whose
     * value is true count as selected.
     */
    private HashMap<Integer, Boolean> hashMapSelect = new HashMap<>(); //哈希图，获取被选中的项在适配器中的位置下标
    /**
     * Rebuilt from hashMapSelect on each next tap, then sorted ascending so the chosen rows keep
     * their list order.
     */
    private List<Integer> listInteger = new ArrayList<>();  //选中的集合，下标
    private ListBean mListBeanSlect = new ListBean();
    /**
     * mPatientsBean backs the adapter and holds every loaded row; it stays null until page 1 first
     * returns rows. mPatientsBeanSelect is reused, and its objects list is emptied on each next
     * tap.
     */
    private PatientListInforResultBean mPatientsBean, mPatientsBeanSelect = new PatientListInforResultBean();
    /**
     * Both the single and the batch launch of CreateFollowUpActivity use this request code, and
     * onActivityResult reacts only to it.
     */
    private int REQUEST_INTERVIEW = 100;
    private String keyword = "";
    /**
     * page is sent with size (50 rows per request); onRefresh sets it to 1 on a top pull and
     * increments it on a bottom pull.
     */
    private int page = 1;
    private int size = 50;
    /**
     * Passed to RxSubscribe; initData sets it true only for page 1.
     */
    private boolean showLoad = false;
    /**
     * Set when a later page comes back empty, which blocks further bottom loads until a top pull
     * resets it.
     */
    private boolean noMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_patient_layout);
        // Binding must happen before initListener and initData, which read the bound views.
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        initView();
        initListener();
        initData();
    }

    @Override
    public void init() {

    }

    private void initView() {


    }

    private void initListener() {
        mSwipeRefresh.setColorSchemeResources(R.color.tv_greed, R.color.tv_greed, R.color.tv_greed, R.color.tv_greed);
        mSwipeRefresh.setOnRefreshListener(this);
    }

    /**
     * The first two arguments are View visibility constants for the list container and for the
     * empty/error panel; the text and image fill that panel, and the reload text is hidden every
     * time.
     */
    private void setMyvisible(int swipeRefresh, int emptyLayout, String emptyStr, int emptyIcon) {
        mSwipeRefresh.setVisibility(swipeRefresh);
        mRelativeEmptyLayout.setVisibility(emptyLayout);
        mTvDefault.setText(emptyStr);
        mIvDefault.setImageResource(emptyIcon);
        mTvReload.setVisibility(View.GONE);
    }


    /**
     * 获取被选中的患者项
     */
    private void getSelectedCount() {
        if (listInteger != null) {
            listInteger.clear();
        }
        // HashMap iteration order is not defined, so the positions collected here are put in order
        // afterwards by getSort.
        for (final Map.Entry<Integer, Boolean> entry : hashMapSelect.entrySet()) {
            if (entry.getValue()) {
                listInteger.add(entry.getKey());
            }
        }
        LogUtil.msg("选中的下标：" + listInteger);

        getSort();
    }

    /**
     * Sorts in place in ascending order: for each i, any later smaller value is swapped into slot
     * i. For example, [5, 2, 7] becomes [2, 5, 7] at i=0, and the later passes make no swaps.
     */
    private void getSort() {
        for (int i = 0; i < listInteger.size(); i++) {
            int temp;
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

    /**
     * 获取选中后的数据集合
     */
    private void getSelectBean() {
        ArrayList<PatientListInforResultBean.ObjectsBean> list = new ArrayList<>();
        // This either empties the list left from a previous next tap or installs a new one, so the
        // loop below always fills an empty list.
        if (mPatientsBeanSelect.objects != null) {
            mPatientsBeanSelect.objects.clear();
        } else {
            mPatientsBeanSelect.objects = list;
        }

        // Each sorted position indexes mPatientsBean.objects. Paging only appends to that list, so
        // positions saved on earlier pages still point at the same rows.
        for (int i = 0; i < listInteger.size(); i++) {
            mPatientsBeanSelect.objects.add(mPatientsBean.objects.get(listInteger.get(i)));
        }
    }

    public void initData() {
        // A first-page load drops the current checkbox selections; a bottom-edge page load keeps them.
        if (page == 1 && hashMapSelect != null) {
            hashMapSelect.clear();
        }
        // With no connection no request is sent and the error panel is shown instead; both reload
        // views call initData again.
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            if (page == 1) {
                showLoad = true;
            } else {
                showLoad = false;
            }
            getPatients();
        } else {
            setMyvisible(View.GONE, View.VISIBLE, "网络异常，点击重新加载。", R.drawable.pic_nowifi);
        }
    }

    private void getPatients() {
        // The map is sent as request parameters; keyword is never changed in this activity, so the
        // full list is requested.
        Map map = new HashMap();
        map.put("keyword", keyword);
        map.put("page", page);
        map.put("size", size);
        Network.getYaoDXFApi()
                .getPatientList(map)
                .compose(RxHelper.<PatientListInforResultBean>handleResult())
                .subscribe(new RxSubscribe<PatientListInforResultBean>(mContext, showLoad) {
                    @Override
                    protected void _onNext(PatientListInforResultBean patientsBean) {
                        LogUtil.dmsg("获取我的医生列表:" + (patientsBean != null && patientsBean.objects != null ? patientsBean.objects.size() : 0));
                        // Guarded because the field can be null, for example after the binder's
                        // unbind has cleared it.
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        // When rows came back, the empty panel is hidden and the list shown.
                        // mTvNext is hidden here, and convert shows it again while batch is on.
                        if (patientsBean != null && patientsBean.objects != null && patientsBean.objects.size() > 0) {
                            setMyvisible(View.VISIBLE, View.GONE, "暂无相关内容", R.drawable.pic_empty);
                            mTvNext.setVisibility(View.GONE);
                            // Page 1 swaps in the new bean and builds a new adapter. Later pages
                            // add rows to the list the adapter already holds, so a change
                            // notification is enough.
                            if (page == 1) {
                                mPatientsBean = patientsBean;
                                setRecycleView();
                            } else {
                                mPatientsBean.objects.addAll(patientsBean.objects);
                                if (mRvPatient != null && mRvPatient.getAdapter() != null) {
                                    mRvPatient.getAdapter().notifyDataSetChanged();
                                }
                            }
                        } else {
                            // An empty page 1 shows the empty panel; an empty later page means the
                            // end of the list was reached.
                            if (page == 1) {
                                setMyvisible(View.GONE, View.VISIBLE, "暂无相关内容", R.drawable.pic_empty);
                            } else {
                                noMore = true;
                                Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        // An error on any page replaces the list with the error panel.
                        setMyvisible(View.GONE, View.VISIBLE, "网络异常，点击重新加载。", R.drawable.pic_nowifi);
                    }
                });
    }

    /**
     * Creates a new layout manager and adapter over mPatientsBean.objects; the adapter keeps that
     * list object, so paging can append to it in place.
     */
    private void setRecycleView() {
        if (mPatientsBean == null) {
            return;
        }
        //设置整个RecyclerView滑动方向和样式
        mRvPatient.setLayoutManager(new LinearLayoutManager(mContext));
        mRvPatient.setAdapter(new CommonAdapter<PatientListInforResultBean.ObjectsBean>(
                mContext, R.layout.activity_select_patient_item, mPatientsBean.objects) {
            @Override
            protected void convert(ViewHolder holder, final PatientListInforResultBean.ObjectsBean basebean, final int position) {
                ImageView iv_patient_head = (ImageView) holder.getView(R.id.iv_patient_head);
                TextView tv_patient_name = (TextView) holder.getView(R.id.tv_patient_name);
                TextView tv_phone = (TextView) holder.getView(R.id.tv_phone);
                final CheckBox ck_box = (CheckBox) holder.getView(R.id.ck_box);
                LinearLayout linear_item_layout = (LinearLayout) holder.getView(R.id.linear_item_layout);

                if (CustomTools.stringEmpty(basebean.phone + "")) {
                    tv_phone.setText("");
                } else {
                    tv_phone.setText(basebean.phone + "");
                }

                ImageLoaderHelper.getInstance(mContext).displayImage(basebean.avatar, iv_patient_head, R.drawable.icon_hzmrtx, 100);

                LogUtil.msg("刷新适配器-----:" + position);

                // Rows are rebound on every notifyDataSetChanged, so after batch changes and the
                // adapter is refreshed, each visible row switches between checkbox mode and
                // tap-to-open mode.
                if (batch) { //包含批量随访
                    //点击整项切换选中框
                    linear_item_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the row toggles the box, which fires the checked listener
                            // below, so row taps and box taps record the selection the same way.
                            if (ck_box.isChecked()) {
                                ck_box.setChecked(false);
                            } else {
                                ck_box.setChecked(true);
                            }
                        }
                    });
                    tv_phone.setVisibility(View.GONE);
                    ck_box.setVisibility(View.VISIBLE);
                    // The listener is removed before setChecked so that restoring a recycled row's
                    // state does not fire the old row's listener and write under the wrong
                    // position.
                    ck_box.setOnCheckedChangeListener(null);
                    // Boolean.TRUE.equals treats a missing key, which is null, as unchecked.
                    ck_box.setChecked(Boolean.TRUE.equals(hashMapSelect.get(position)));
                    ck_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Keys are adapter positions, so a selection refers to an index into
                            // mPatientsBean.objects. Paging appends rows after existing ones,
                            // which keeps earlier keys valid, but a page-1 reload replaces the
                            // list, so selections are cleared before a page-1 load.
                            hashMapSelect.put(position, isChecked);
                        }
                    });
                    mTvNext.setVisibility(View.VISIBLE);
                } else {
                    tv_phone.setVisibility(View.VISIBLE);
                    ck_box.setVisibility(View.GONE);
                    linear_item_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.msg("直接进入随访界面----单个");
                            UMengEvent.umEvent(mContext, UMengEvent.INTERVIEW_SINGLE, UMengEvent.INTERVIEW_SINGLE_LABEL);
                            // Single mode opens the follow-up screen with only this patient's id
                            // and the type "single".
                            Intent intent = new Intent(mContext, CreateFollowUpActivity.class);
                            intent.putExtra("id", basebean.id);
                            intent.putExtra("type", "single");
                            startActivityForResult(intent, REQUEST_INTERVIEW);
                        }
                    });
                    mTvNext.setVisibility(View.GONE);
                }

                // Builds the name label: with both names it shows "wife (♀) / husband (♂)", with
                // one name it shows that name and its marker, and with neither it shows the
                // unnamed placeholder.
                if (CustomTools.stringEmpty(basebean.husband_name) && CustomTools.stringEmpty(basebean.wife_name)) {
                    tv_patient_name.setText("未命名患者");
                } else if ((!CustomTools.stringEmpty(basebean.husband_name)) && (!CustomTools.stringEmpty(basebean.wife_name))) {
                    tv_patient_name.setText(basebean.wife_name + " (♀) / " + basebean.husband_name + " (♂)");
                } else if (CustomTools.stringEmpty(basebean.husband_name) && (!CustomTools.stringEmpty(basebean.wife_name))) {
                    tv_patient_name.setText(basebean.wife_name + " (♀)");
                } else if ((!CustomTools.stringEmpty(basebean.husband_name)) && CustomTools.stringEmpty(basebean.wife_name)) {
                    tv_patient_name.setText(basebean.husband_name + " (♂)");
                } else {
                    tv_patient_name.setText("未命名患者");
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful follow-up, batch mode ends, the button text is restored and the
        // selections are cleared; the rebind hides the checkboxes.
        if (resultCode == RESULT_OK && requestCode == REQUEST_INTERVIEW) {
            batch = false;
            LogUtil.msg("批量随访---------------");
            mTvBatch.setText("批量随访");
            hashMapSelect.clear();
            if (mRvPatient != null && mRvPatient.getAdapter() != null) {
                mRvPatient.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_next, R.id.ll_search, R.id.tv_reload, R.id.linear_reload_layout, R.id.tv_batch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Both reload views retry with the current page value.
            case R.id.linear_reload_layout:
                initData();
                break;
            case R.id.ll_search:
                UMengEvent.umEvent(mContext, UMengEvent.INTERVIEW_SEARCH_PATIENT, UMengEvent.INTERVIEW_SEARCH_PATIENT_LABEL);
                Intent ints = new Intent(mContext, SearchSelectPatientActivity.class);
                startActivity(ints);
                overridePendingTransition(R.anim.scale_animation_100, R.anim.scale_animation_100);
                break;
            case R.id.tv_next:
                UMengEvent.umEvent(mContext, UMengEvent.INTERVIEW_NEXT, UMengEvent.INTERVIEW_NEXT_LABEL);
                getSelectedCount();
                // getSelectedCount has just rebuilt listInteger from hashMapSelect; a size of zero
                // means nothing is checked.
                if (listInteger.size() == 0) {
                    Toast.makeText(mContext, "请选择随访患者", Toast.LENGTH_SHORT).show();
                } else {
                    getSelectBean();
                    if (mPatientsBeanSelect.objects.size() > 0) {
                        Intent intent = new Intent(mContext, CreateFollowUpActivity.class);
                        // The selected bean goes into the Intent as a Serializable or Parcelable
                        // extra, with type "double" to mark a batch.
                        intent.putExtra("list", mPatientsBeanSelect);
                        intent.putExtra("type", "double");
                        startActivityForResult(intent, REQUEST_INTERVIEW);
                    }
                }
                break;
            case R.id.tv_reload:
                initData();
                break;
            case R.id.tv_batch:
                rightAction();
                break;
        }
    }

    /**
     * Switches batch on or off and changes the button text. In both cases it clears the selections
     * and rebinds the rows so they change mode.
     */
    private void rightAction() {
        if (!batch) {
            UMengEvent.umEvent(mContext, UMengEvent.INTERVIEW_CANCEL, UMengEvent.INTERVIEW_CANCEL_LABEL);
            batch = true;
            LogUtil.msg("取消---------------");
            mTvBatch.setText("取消");
        } else {
            UMengEvent.umEvent(mContext, UMengEvent.INTERVIEW_BATCH, UMengEvent.INTERVIEW_BATCH_LABEL);
            batch = false;
            LogUtil.msg("批量随访---------------");
            mTvBatch.setText("批量随访");
        }
        hashMapSelect.clear();
        if (mRvPatient != null && mRvPatient.getAdapter() != null) {
            mRvPatient.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull resets paging and noMore and reloads page 1, and initData also clears the
        // selections.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            noMore = false;
            page = 1;
            initData();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            // A bottom pull asks for the next page unless an earlier empty page set noMore; in
            // that case the spinner is stopped at once.
            if (!noMore) {
                page++;
                initData();
            } else {
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setRefreshing(false);
                }
                Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
