/*
 * Shows the doctors of one consultation centre in a list, and lets an operator drag them into a
 * new order and send that order to the server. onCreate binds the views, then initView reads the
 * intent and decides whether the 排序 button shows, then initListener loads the list.
 * getUnionDoctorList fills the adapter through initData, and setMyvisible switches between the
 * list and the empty layout. Tapping tv_right the first time turns dragging on. Tapping it a
 * second time collects the adapter's ids in their current order and submits them, and the screen
 * closes on success.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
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
import com.soldatra.beiybdoctor.adapter.SortDoctorAdapter;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.requestbean.DoctorListSortRequest;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.UnionDoctorListBean;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.myinterface.CallBackParams2;
import com.soldatra.beiybdoctor.myinterface.OnItemCallbackHelper;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.soldatra.beiybdoctor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description:医生列表排序
 */

public class SortDoctorActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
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
    //联合会诊中心的id
    private   String hospital_id = "";
    //联合会诊中心名字
    private String title = "";
    //是否处于排序状态
    private boolean sort = false;

    /**
     * Null until a non-empty list arrives in initData, which creates it.
     */
    private SortDoctorAdapter mSortDoctorAdapter;

    //是否是操作人
    private boolean isOperator;
    //true=点击某项返回所选医生，false=点击某项查看医生信息
    private boolean justChoose = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_doctor_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        initView();
        initListener();
    }

    /**
     * Reads the "id", "title" and "justChoose" extras. A missing "justChoose" means false, so a
     * tap opens the doctor's details.
     */
    private void initView() {
        hospital_id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        justChoose = getIntent().getBooleanExtra("justChoose",false);
        if (!TextUtils.isEmpty(title)){
            // A title longer than 12 characters is cut to its first 11 plus "..." (15 characters
            // show as 11 + "..."). A title of exactly 12 characters is shown whole.
            if (title.length()>12){
                mTvTitle.setText(title.substring(0,11)+"...");
            }else {
                mTvTitle.setText(title);
            }
        }

        isOperator = MainApplication.getInstance().getOperator(mContext);

        LogUtil.dmsg("身份：" + isOperator);
        // The sort button is shown only to an operator who is not in choose mode. setMyvisible
        // repeats this rule every time the list is shown or hidden.
        if (isOperator) {
            if (!justChoose){
                mTvRight.setVisibility(View.VISIBLE);
                mTvRight.setText("排序");
            }else {
                mTvRight.setVisibility(View.GONE);
            }

        } else {
            mTvRight.setVisibility(View.GONE);
        }
    }

    //如果还有其他初始化事件，可以都放在这里
    private void initListener() {
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            getUnionDoctorList();

        } else {
            // 8 and 0 are View.GONE and View.VISIBLE. With no connection the list is hidden, the
            // no-network picture is shown and no request is made.
            setMyvisible(8, 0, R.drawable.pic_nowifi, "网络异常。");
        }
    }

    /**
     * 设置isEmpty显示
     */
    private void setMyvisible(int isList, int isEmpty, int imgId, String message) {
        mRecyclerView.setVisibility(isList);
        mRelativeEmptyLayout.setVisibility(isEmpty);
        mIvDefault.setImageResource(imgId);
        mTvDefault.setText(message);
        // The sort button appears only while the list itself is visible, so an empty or failed
        // load always hides it.
        if (isOperator&&isList == View.VISIBLE){
            if (!justChoose){
                mTvRight.setVisibility(View.VISIBLE);
            }else {
                mTvRight.setVisibility(View.GONE);
            }
        }else {
            mTvRight.setVisibility(View.GONE);
        }
    }

    /**
     * Each call builds a new OnItemCallbackHelper around the current adapter and attaches a new
     * ItemTouchHelper to the RecyclerView. The adapter must already exist.
     */
    private void canSort(boolean isSort) {
        // 传入Adapter和是否长按拖拽
        OnItemCallbackHelper callback3 = new OnItemCallbackHelper(mSortDoctorAdapter, isSort);
        // 用Callback构造ItemtouchHelper
        ItemTouchHelper touchHelper3 = new ItemTouchHelper(callback3);
        // 调用ItemTouchHelper的attachToRecyclerView方法建立联系
        touchHelper3.attachToRecyclerView(mRecyclerView);
    }

    /**
     * 处理得到的医生列表信息
     */
    private void initData(List<UnionDoctorListBean.ObjectsBean> list) {
        // Every successful load replaces the layout manager and the adapter, so the list always
        // starts in the server's order.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mSortDoctorAdapter = new SortDoctorAdapter(mContext, list);
        mRecyclerView.setAdapter(mSortDoctorAdapter);
        mSortDoctorAdapter.setCallback(new CallBackParams2() {
            @Override
            public void callBack(String id,String name) {
                // In choose mode the tapped doctor's id and name go back to the caller as
                // RESULT_OK and the screen closes. Otherwise DoctorMessageActivity opens with only
                // the id.
                if(justChoose){
                    Intent intent = new Intent();
                    intent.putExtra("id",id);
                    intent.putExtra("name",name);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    //点击查看某个医生信息
                    Intent intent1 = new Intent(mContext,DoctorMessageActivity.class);
                    intent1.putExtra("id",id);
                    startActivity(intent1);
                }
            }
        });
        // Dragging starts off. It is turned on only by the first tap on the sort button.
        canSort(false);
    }

    /**
     * 获取医院的医生列表
     */
    private void getUnionDoctorList(){
        LogUtil.dmsg("医院id==="+"："+hospital_id);
        Map<String, String> map = new HashMap<>();
        map.put("hospital_id",hospital_id);
        Network.getYaoDXFApi()
                .getUnionDoctorList(map)
                .compose(RxHelper.<UnionDoctorListBean>handleResult())
                .subscribe(new RxSubscribe<UnionDoctorListBean>(mContext,true) {
                    @Override
                    protected void _onNext(UnionDoctorListBean unionDoctorListBean) {
                        LogUtil.dmsg("获取我的医生列表");
                        // A null response, a null list and an empty list are all treated alike and
                        // shown as the 暂无相关内容 empty state.
                        if (unionDoctorListBean==null||unionDoctorListBean.objects==null||unionDoctorListBean.objects.size()<=0){
                            setMyvisible(View.GONE, View.VISIBLE, R.drawable.pic_empty, "暂无相关内容");
                        }else {
                            // initData runs before setMyvisible, so the adapter is in place when
                            // the list becomes visible. The message passed here goes into the
                            // empty layout, which is hidden at the same moment.
                            initData(unionDoctorListBean.objects);
                            setMyvisible(View.VISIBLE, View.GONE, R.drawable.pic_nowifi, "网络异常，请稍后重试。");
                        }
                    }

                    @Override
                    protected void _onError(int code,String message) {
                        // A failed request shows the same empty state as an empty list, with no
                        // retry.
                        setMyvisible(View.GONE, View.VISIBLE, R.drawable.pic_empty, "暂无相关内容");

                    }
                });
    }

    /**
     * 向服务端提交医生列表排序信息
     * @param list 医生id列表
     */
    private void submitDoctorListSort(List<String> list){
        DoctorListSortRequest request = new DoctorListSortRequest();
        request.doctor_ids = list;
        Network.getYaoDXFApi()
                .doctorListSort(request)
                .compose(RxHelper.<EmptyBean>handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext,false) {
                    @Override
                    protected void _onNext(EmptyBean emptyBean) {
                        LogUtil.dmsg("医生排序成功");
                        Toast.makeText(mContext, "完成排序", Toast.LENGTH_SHORT).show();
                        // The screen closes only after the server accepts the order. On failure
                        // the server message is toasted and the screen stays in sort mode.
                        finish();
                    }

                    @Override
                    protected void _onError(int code,String message) {
                        ToastUtils.toastShow(mContext,message);
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                //排序
                if (sort) {
                    //结束排序,提交排序
                    UMengEvent.umEvent(mContext,UMengEvent.DOCTOR_SORT_SUBMIT,UMengEvent.DOCTOR_SORT_SUBMIT_LABEL);
                    sortAction();
                } else {
                    //开始排序
                    canSort(true);
                    UMengEvent.umEvent(mContext,UMengEvent.DOCTOR_SORT,UMengEvent.DOCTOR_SORT_LABEL);
                    // The flag is set before setSort, so the adapter is told the new state. If no
                    // list has loaded, only the flag and the button text change.
                    sort = true;
                    //文字变成“完成”，方便提交排序信息
                    mTvRight.setText("完成");
                    if (mSortDoctorAdapter!=null){
                        mSortDoctorAdapter.setSort(sort);
                    }
                }
                break;
        }
    }

    private void sortAction() {
        List<String> WorkId = getWorkId();
        // An empty id list sends no request, and the tap then does nothing visible.
        if (WorkId != null && WorkId.size() > 0) {
            submitDoctorListSort(WorkId);
        }
    }

    private List<String> getWorkId() {
        List<String> list = new ArrayList<>();
        if (mSortDoctorAdapter == null) {
            return list;
        }
        // Reads the adapter's data list in its current order, which after dragging is the order on
        // screen. Prefixing "" turns each id into a String whatever its type. For example, doctors
        // 7, 3 and 9 dragged to 3, 9, 7 give ["3","9","7"].
        for (int i = 0; i < mSortDoctorAdapter.getDataList().size(); i++) {
            String id =  "" +  mSortDoctorAdapter.getDataList().get(i).id;
            list.add(id);
        }

        LogUtil.dmsg("列表===:" + list);
        return list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the doctor-list event every time the screen comes to the front, not just on first
        // creation.
        UMengEvent.umEvent(mContext,UMengEvent.DOCTOR_LIST,UMengEvent.DOCTOR_LIST_LABEL);
    }
}
