/*
 * Lets the user search patients by keyword, tick several of them and pass the ticked ones on to
 * CreateFollowUpActivity. A change to the search text that differs from mKeyword requests page 1,
 * up to 100 rows, of matching patients; when offline it shows the no-network placeholder instead.
 * A non-empty reply replaces mPatientsBean and rebuilds the list adapter. Ticks are kept in
 * hashMapSelect, keyed by row position. Tapping Next turns them into sorted positions in
 * listInteger, copies those rows into mPatientsBeanSelect and starts the next screen with it.
 * Replies for a keyword other than the current mKeyword are ignored.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import com.soldatra.beiybdoctor.demo.ListBean;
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

/**
 * 搜索选择患者界面
 */
public class SearchSelectPatientActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {

    /**
     * Filled by ButterKnife.bind in onCreate and reset to null by the binder's unbind. They are
     * package-private because the binder assigns them directly.
     */
    @Bind(R.id.tv_next)
    TextView      mTvNext;
    @Bind(R.id.rv_patient)
    RecyclerView  mRvPatient;
    @Bind(R.id.iv_default)
    ImageView     mIvDefault;
    @Bind(R.id.tv_default)
    TextView      mTvDefault;
    @Bind(R.id.tv_reload)
    TextView      mTvReload;
    @Bind(R.id.edt_search)
    EditText      mEdtSearch;
    @Bind(R.id.tv_cancel)
    TextView      mTvCancel;
    @Bind(R.id.relative_empty_layout)
    RelativeLayout mRelativeEmptyLayout;
    @Bind(R.id.linear_reload_layout)
    LinearLayout  mLinearReloadLayout;
    @Bind(R.id.linear_data_layout)
    LinearLayout  mLinearDataLayout;
    @Bind(R.id.swipeRefresh)
    SwipyRefreshLayout   mSwipeRefresh;
    @Bind(R.id.iv_clear)
    ImageView            mIvClear;

    /**
     * Tick state for each adapter position in the current mPatientsBean.objects. true means
     * ticked; false means ticked and then unticked. It is cleared every time a new list is shown,
     * so its keys never point into an older result.
     */
    private HashMap<Integer, Boolean> hashMapSelect = new HashMap<>();
    /**
     * Positions whose entry in hashMapSelect is true. getSelectedCount rebuilds this list in
     * ascending order on each tap of Next.
     */
    private List<Integer> listInteger = new ArrayList<>();
    private ListBean            mListBeanSlect    = new ListBean();
    /**
     * The bean sent to CreateFollowUpActivity. Its objects list is reused and refilled from
     * listInteger each time Next is tapped.
     */
    private PatientListInforResultBean mPatientsBeanSelect = new PatientListInforResultBean();
    /**
     * Holds the last non-empty reply and is null until one arrives. An empty or failed reply
     * leaves it and the adapter built from it unchanged.
     */
    private PatientListInforResultBean mPatientsBean;
    /**
     * Picks the row mode in convert: true shows a checkbox and the Next button, false shows the
     * phone number.
     */
    private boolean             batch             = true;
    private String              mKeyword          = "";//搜索时输入的文字
    /**
     * Sent unchanged with every request, so each load asks for page 1 with up to 100 rows.
     */
    private int                 page              =1;
    private int                 size              =100;

    /**
     * ButterKnife.bind has to come after setContentView so the ids can be found, and before
     * initListener, which uses mSwipeRefresh and mEdtSearch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_select_patient_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initView();
        initListener();
    }
    /**
     * Sets up the top and bottom pull listener and the search-as-you-type watcher. Together these
     * are the main triggers for initData.
     */
    private void initListener() {
        mSwipeRefresh.setColorSchemeResources(R.color.tv_greed, R.color.tv_greed, R.color.tv_greed, R.color.tv_greed);
        mSwipeRefresh.setOnRefreshListener(this);
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String strSearch=editable.toString().trim();
                // Only the same keyword again does not reload: shortening "abc" to "ab" or
                // clearing the box loads again. A string from trim() is never null.
                if (strSearch != null && mKeyword.equals(strSearch)) {
                } else {
                    // mKeyword is updated before initData, so getPatients both sends the new text
                    // and checks replies against it.
                    mKeyword = strSearch;
                    initData();
                }
                // Clearing the field hides the clear icon.
                if (strSearch.length() == 0) {
                    mKeyword = strSearch;
                    mIvClear.setVisibility(View.INVISIBLE);
                } else {
                    mIvClear.setVisibility(View.VISIBLE);
                }

            }
        });
    }


    /**
     * Switches between the list and the placeholder. swipervisible and empyvisible take View
     * visibility constants, and reload is the drawable shown in the placeholder. mTvReload is
     * hidden in every case, so from the placeholder a retry comes through linear_reload_layout.
     */
    private void setMyvisible(int swipervisible, int empyvisible, String defaulttext, int reload) {
        mSwipeRefresh.setVisibility(swipervisible);
        mRelativeEmptyLayout.setVisibility(empyvisible);
        mTvDefault.setText(defaulttext);
        mIvDefault.setImageResource(reload);
        mTvReload.setVisibility(View.GONE);
    }

    /**
     * Returns nothing. It rebuilds listInteger from the entries whose value is true. For example,
     * {0=true, 3=false, 5=true} gives 0 and 5. HashMap iteration order is not guaranteed, so
     * getSort then puts them in order.
     */
    private void getSelectedCount() {
        if (listInteger != null)
            listInteger.clear();
        for (Map.Entry<Integer, Boolean> entry : hashMapSelect.entrySet()) {
            // Each value comes from put(position, b) with a primitive boolean, so it is never null
            // here.
            if (entry.getValue().booleanValue()) {
                listInteger.add(entry.getKey());
            }
        }
        LogUtil.msg("选中的下标：" + listInteger);
        getSort();
    }

    /**
     * Sorts listInteger in ascending order, in place, by exchange. Each pass i swaps a smaller
     * later value into slot i. For example, [5, 0, 3] becomes [0, 5, 3] after pass 0 and [0, 3, 5]
     * after pass 1. The selected rows therefore keep their on-screen order.
     */
    private void getSort() {
        for (int i = 0; i < listInteger.size(); i++) {
            for (int j = i + 1; j < listInteger.size(); j++) {
                if (listInteger.get(i) > listInteger.get(j)) {
                    int t = listInteger.get(i);
                    listInteger.set(i, listInteger.get(j));
                    listInteger.set(j, t);
                }
            }
            LogUtil.msg("i:" + i + "===:" + listInteger);
        }

    }
    /**
     * Copies the rows at the sorted positions from mPatientsBean.objects into
     * mPatientsBeanSelect.objects. An existing list is cleared first, so rows from an earlier tap
     * are not carried over; a new list is attached only when objects is null. The positions are
     * valid indexes because hashMapSelect is reset whenever mPatientsBean's adapter is rebuilt.
     */
    private void getSelectBean() {
        ArrayList<PatientListInforResultBean.ObjectsBean> listSelect=new ArrayList<>();
        if(mPatientsBeanSelect.objects!=null){
            mPatientsBeanSelect.objects.clear();
        }else {
            mPatientsBeanSelect.objects=listSelect;
        }
        for(int i=0;i<listInteger.size();i++){
            mPatientsBeanSelect.objects.add(mPatientsBean.objects.get(listInteger.get(i)));
        }
    }

    @Override
    public void init() {

    }

    private void initView() {
    }
    /**
     * Every load goes through here: text changes, a top pull and both reload views. When offline,
     * it shows the no-network placeholder and sends no request.
     */
    public void initData() {
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            getPatients();
        } else {
            setMyvisible(View.GONE, View.VISIBLE, "网络异常，点击重新加载。", R.drawable.pic_nowifi);
        }
    }

    private void getPatients() {
        // The keyword is captured when the request is sent. Both callbacks compare it with
        // mKeyword and drop the reply if the text has changed since. For example, a slow reply for
        // "ab" cannot overwrite the list for "abc".
        final String keyword = mKeyword;
        Map<String,Object> params=new HashMap<>();
        params.put("keyword",mKeyword);
        params.put("page",page);
        params.put("size",size);
        Network.getYaoDXFApi().getPatientList(params)
                .compose(RxHelper.<PatientListInforResultBean>handleResult())
                .subscribe(new RxSubscribe<PatientListInforResultBean>(mContext, false) {
                    @Override
                    protected void _onNext(PatientListInforResultBean data) {
                        if (!keyword.equals(mKeyword)) {
                            return;
                        }
                        LogUtil.dmsg("获取我的医生列表");
                        if(mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        // A non-empty result shows the list and hides Next; convert shows Next
                        // again once a row is bound in batch mode. A null or empty result shows
                        // the empty placeholder and keeps the old mPatientsBean.
                        if(data!=null&&data.objects!=null&&data.objects.size()>0){
                            mTvNext.setVisibility(View.GONE);
                            setMyvisible(View.VISIBLE,View.GONE,"暂无相关内容",R.drawable.pic_empty);
                            // Must be set before setRecycleView, which reads it and returns
                            // without doing anything while it is null.
                            mPatientsBean=data;
                            setRecycleView();
                        }else {
                            setMyvisible(View.GONE,View.VISIBLE,"暂无相关内容",R.drawable.pic_empty);
                        }
                    }

                    @Override
                    protected void _onError(int code,String message) {
                        if (!keyword.equals(mKeyword)) {
                            return;
                        }
                        if(mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        // Every error code leads here. It shows the network-error text, but with
                        // the empty-list picture rather than the offline one.
                        setMyvisible(View.GONE, View.VISIBLE, "网络异常，点击重新加载。", R.drawable.pic_empty);
                    }
                });
    }

    /**
     * Sets a fresh layout manager and adapter over mPatientsBean.objects on every successful
     * reply, so the list starts again from the top.
     */
    private void setRecycleView() {
        if(mPatientsBean==null){
            return;
        }
        // 选中的下标只对应当前列表
        hashMapSelect.clear();
        mRvPatient.setLayoutManager(new LinearLayoutManager(mContext));
        mRvPatient.setAdapter(new CommonAdapter<PatientListInforResultBean.ObjectsBean>(mContext, R.layout.activity_select_patient_item, mPatientsBean.objects) {
            @Override
            protected void convert(ViewHolder holder,final PatientListInforResultBean.ObjectsBean patientDetail,final int position) {
                ImageView iv_patient_head= (ImageView) holder.getView(R.id.iv_patient_head);
                TextView tv_patient_name= (TextView) holder.getView(R.id.tv_patient_name);
                TextView tv_phone= (TextView) holder.getView(R.id.tv_phone);
                final CheckBox ck_box = (CheckBox) holder.getView(R.id.ck_box);
                LinearLayout linear_item_layout = (LinearLayout) holder.getView(R.id.linear_item_layout);

                if (CustomTools.stringEmpty(""+patientDetail.phone)) {
                    tv_phone.setText("");
                } else {
                    tv_phone.setText(""+patientDetail.phone);
                }
                ImageLoaderHelper.getInstance(mContext).displayImage(patientDetail.avatar,iv_patient_head,R.drawable.icon_hzmrtx,100);
                LogUtil.msg("刷新适配器-----:" + position);
                if (batch) {
                    // A tap anywhere on the row flips the checkbox. That fires the change listener
                    // set below, which records the tick.
                    linear_item_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ck_box.isChecked()) {
                                ck_box.setChecked(false);
                            } else {
                                ck_box.setChecked(true);
                            }
                        }
                    });
                    tv_phone.setVisibility(View.GONE);
                    ck_box.setVisibility(View.VISIBLE);
                    // The box is set from hashMapSelect with no listener attached, so a recycled
                    // view shows this row's own tick.
                    ck_box.setOnCheckedChangeListener(null);
                    ck_box.setChecked(Boolean.TRUE.equals(hashMapSelect.get(position)));
                    ck_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            // Each change stores position mapped to its state. Unticking leaves a
                            // false entry rather than removing it, and getSelectedCount skips
                            // false entries.
                            hashMapSelect.put(position, b);

                        }
                    });
                    // Shown whenever a row binds in batch mode. This undoes the hide in _onNext
                    // once the list draws.
                    mTvNext.setVisibility(View.VISIBLE);

                } else {
                    tv_phone.setVisibility(View.VISIBLE);
                    ck_box.setVisibility(View.GONE);
                    mTvNext.setVisibility(View.GONE);
                }
                // Builds the name from both spouses. With both present it shows "wife (♀) /
                // husband (♂)"; with one present it shows that name and its symbol; with neither
                // it shows the unnamed-patient text. The four tests cover all combinations of the
                // two names.
                if(!CustomTools.stringEmpty(patientDetail.husband_name)&&!CustomTools.stringEmpty(patientDetail.wife_name)){
                    tv_patient_name.setText(patientDetail.wife_name+" (♀) / "+patientDetail.husband_name+" (♂)");
                }else if(CustomTools.stringEmpty(patientDetail.husband_name)&&CustomTools.stringEmpty(patientDetail.wife_name)){
                    tv_patient_name.setText("未命名患者");
                }else if(CustomTools.stringEmpty(patientDetail.husband_name)&&!CustomTools.stringEmpty(patientDetail.wife_name)){
                    tv_patient_name.setText(patientDetail.wife_name+" (♀)");
                }else if(!CustomTools.stringEmpty(patientDetail.husband_name)&&CustomTools.stringEmpty(patientDetail.wife_name)){
                    tv_patient_name.setText(patientDetail.husband_name+" (♂)");
                }else {
                    tv_patient_name.setText("未命名患者");
                }
            }
        });
    }

    /**
     * One handler for the five clickable views that the binder sets up. Both reload views call
     * initData with the current mKeyword.
     */
    @OnClick({R.id.tv_next, R.id.tv_reload, R.id.tv_cancel, R.id.iv_clear,R.id.linear_reload_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_reload_layout:
                initData();
                break;
            case R.id.iv_clear:
                // This triggers afterTextChanged, which hides this icon. It also reloads with an
                // empty keyword, unless the keyword was already empty.
                mEdtSearch.setText("");
                break;
            case R.id.tv_next:
                // Ticks are turned into positions here, when Next is tapped, not while the user is
                // ticking.
                getSelectedCount();
                if (listInteger.size()==0) {
                    // With nothing ticked, the user stays on this screen and only sees a toast.
                    Toast.makeText(mContext, "请选择随访患者", Toast.LENGTH_SHORT).show();
                } else {
                    getSelectBean();
                    if(mPatientsBeanSelect.objects.size()>0){
                        Intent intent = new Intent(mContext, CreateFollowUpActivity.class);
                        // The whole bean is passed as the "list" extra, so
                        // PatientListInforResultBean has to be Serializable or Parcelable.
                        // finish() then removes this screen from the back stack.
                        intent.putExtra("list", mPatientsBeanSelect);
                        intent.putExtra("type", "double");
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_reload:
                initData();
                break;
        }
    }
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads, using the current keyword and page 1.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            initData();
        }
    }

}
