/*
 * Lets the user pick one of their staff identities and confirm it with the server. onCreate binds
 * the views, connects the adapter's row callback to selectPosition, reads the fromLogin extra and
 * asks the server for the identity list. The reply becomes PositionResultBean rows, and the row
 * whose name equals the stored home header title becomes the preselected index. Save writes that
 * row's identity_type and role to preferences and sends checkRole. A non-null reply then opens
 * MainActivity or posts a HomeEvent, and the screen finishes. selectPositon is the state shared by
 * the row callback, the initial match and Save, with -1 meaning nothing is chosen.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.MainActivity;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.PositionAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.requestbean.CheckRoleRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.LoginResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.PositionResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.UserInfoNewResultBean;
import com.soldatra.beiybdoctor.myinterface.PositionCallBack;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.rxbus.HomeEvent;
import com.soldatra.beiybdoctor.tools.CheckRolesTools;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.RxBus;
import com.soldatra.beiybdoctor.utils.ToastUtils;

import java.util.List;

public class SelectPositionActivity extends BaseActivity {

    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.tvSave)
    TextView tvSave;
    @Bind(R.id.tvTips)
    TextView tvTips;
    @Bind(R.id.iv_back)
    TextView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;

    /**
     * Created once in initView and fed a new list each time the selection or data changes.
     */
    private PositionAdapter mPositionAdapter;
    /**
     * Stays null until the identity request returns a non-null list; both selectPosition and Save
     * index into it.
     */
    private List<PositionResultBean> mPositionResultBeanList;
    private boolean fromLogin = false; // 是否为登录跳转过来的
    /**
     * Index into mPositionResultBeanList, or -1 while no row is chosen; Save refuses to continue
     * at -1.
     */
    private int selectPositon = -1; // 选中的位置

    @Override
    public void init() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_position_layout);
        // Must follow setContentView so the bound fields exist before initView and initTitle use
        // them.
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initView();
        initData();
    }

    private void initView() {
        tvTitle.setText("切换身份");
        // 设置查看职位adapter
        mPositionAdapter = new PositionAdapter(mContext);
        // 设置adapter选中回调
        mPositionAdapter.setCallBack(new PositionCallBack() {
            @Override
            public void callBack(int position) {
                selectPosition(position);
            }
        });
        listView.setAdapter(mPositionAdapter);

        // Falls back to false when the extra is absent, so a plain launch behaves as a normal
        // switch with a title bar and back allowed.
        fromLogin = getIntent().getBooleanExtra("fromLogin", false);
        // 如果为登录跳转过来的界面,显示提示并隐藏标题栏
        tvTips.setVisibility(fromLogin ? View.VISIBLE : View.GONE);
        llTitle.setVisibility(fromLogin ? View.GONE : View.VISIBLE);
    }

    private void initData() {
        // 获取员工身份列表
        getStaffIdentities();
    }

    private void selectPosition(int position) {
        selectPositon = position;
        // Marks exactly one row as selected and clears the rest, so for position 2 in a four-row
        // list only row 2 ends up true.
        for (int i = 0; i < mPositionResultBeanList.size(); i++) {
            mPositionResultBeanList.get(i).setSelect(i == position);
        }
        // Hands the updated list back to the adapter so the new selection is drawn.
        mPositionAdapter.setmLists(mPositionResultBeanList);
    }

    /**
     * 获取员工身份列表
     */
    private void getStaffIdentities() {
        Network.getYaoDXFApi()
                .getStaffIdentities()
                .compose(RxHelper.<UserInfoNewResultBean>handleResult())
                .subscribe(new RxSubscribe<UserInfoNewResultBean>(mContext, true) {
                    @Override
                    protected void _onNext(UserInfoNewResultBean bean) {
                        if (bean != null) {
                            if (bean.getStaff_identities() != null) {
                                // Builds the rows from the server's staff identities; a null
                                // result leaves the list unchanged and nothing is shown.
                                mPositionResultBeanList = CheckRolesTools.getPositonList(mContext, bean.getStaff_identities());
                                if (mPositionResultBeanList != null) {
                                    // 选择与首页标题相同的身份
                                    String lastTitle = LocalDataSettings.getPrefString(mContext, "HomeHeaderTitle", "");
                                    // The loop has no break, so if several rows share the stored
                                    // title the last one wins; if none match, selectPositon keeps
                                    // its earlier value.
                                    for (int i = 0; i < mPositionResultBeanList.size(); i++) {
                                        if (lastTitle.equals(mPositionResultBeanList.get(i).getName())) {
                                            selectPositon = i;
                                        }
                                    }
                                    if (selectPositon != -1) {
                                        mPositionResultBeanList.get(selectPositon).setSelect(true);
                                    }

                                    mPositionAdapter.setmLists(mPositionResultBeanList);
                                }
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {

                    }
                });
    }

    /**
     * 员工身份验证
     */
    private void checkRole(final CheckRoleRequestBean requestBean) {
        Network.getYaoDXFApi()
                .checkRole(requestBean)
                .compose(RxHelper.<LoginResultBean>handleResult())
                .subscribe(new RxSubscribe<LoginResultBean>(mContext, true) {
                    @Override
                    protected void _onNext(LoginResultBean bean) {
                        if (bean != null) {
                            // The chosen identity is saved only once the server has confirmed it.
                            LocalDataSettings.setPrefString(mContext, "identity_type", requestBean.getIdentity_type());
                            LocalDataSettings.setPrefString(mContext, "ROLE", requestBean.getRole());
                            // 设置助理身份
                            CheckRolesTools.setAssistant(mContext, requestBean.getIdentity_type(), requestBean.getRole());
                            // Runs before navigation so the confirmed identity is applied before
                            // the home screen opens or refreshes.
                            CheckRolesTools.checkRolesSucceed(mContext, bean);
                            // 如果为登录跳转，进入主页；否则通知首页刷新
                            if (fromLogin) {
                                Intent mIntent = new Intent(mContext, MainActivity.class);
                                startActivity(mIntent);
                                finish();
                            } else {
                                // An existing home screen listening on RxBus refreshes for the new
                                // identity, and this screen closes.
                                RxBus.getDefault().post(new HomeEvent());
                                finish();
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        ToastUtils.toastShow(mContext, message);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Coming from login, back is blocked until an identity is saved, so the user cannot leave
        // without choosing one.
        if (fromLogin) {
            Toast.makeText(mContext, "请选择身份", Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.tvSave, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSave:
                // Guards the list lookup, so Save only reads a row once one has been chosen by tap
                // or by the title match.
                if (selectPositon != -1) {
                    PositionResultBean bean = mPositionResultBeanList.get(selectPositon);
                    // 员工身份验证
                    CheckRoleRequestBean mCheckRoleRequestBean = new CheckRoleRequestBean();
                    mCheckRoleRequestBean.setStaff_id(bean.getStaff_id());
                    mCheckRoleRequestBean.setHospital_id(bean.getHospital_id());
                    mCheckRoleRequestBean.setIdentity_type(bean.getIdentity_type());
                    mCheckRoleRequestBean.setRole(bean.getRole());
                    // Navigation only happens inside this request's success callback.
                    checkRole(mCheckRoleRequestBean);
                } else {
                    Toast.makeText(mContext, "请选择身份", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
