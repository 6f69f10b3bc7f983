package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.requestbean.TransferPutRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.TransferDetailBean;
import com.soldatra.beiybdoctor.dialog.Ok_Cancel_Dialog;
import com.soldatra.beiybdoctor.model.RequestCode;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.rxbus.TransferListEvent;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.RxBus;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import java.util.List;

/**
 * description:    收到转诊详情界面
 * 需要：收到审核中，已取消，已驳回，已就绪四种状态的详情提示
 */

public class ReceiveTransferDetailActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.tv_xzhz)
    TextView mTvXzhz;
    @Bind(R.id.linear_jcxx_layout)
    LinearLayout mLinearJcxxLayout;
    @Bind(R.id.tv_qzxx)
    TextView mTvQzxx;
    @Bind(R.id.tv_zfxx)
    TextView mTvZfxx;
    @Bind(R.id.tv_fzx)
    TextView mTvFzx;

    private Ok_Cancel_Dialog mOkCancelDialog4;

    @Bind(R.id.tv_start_line)
    TextView tv_start_line;
    @Bind(R.id.tv_start_middle_line)
    TextView tv_start_middle_line;
    @Bind(R.id.tv_start_time)
    TextView tv_start_time;
    @Bind(R.id.tv_start_reason)
    TextView tv_start_reason;
    @Bind(R.id.tv_start_person)
    TextView tv_start_person;
    @Bind(R.id.tv_start_hospital)
    TextView tv_start_hospital;
    @Bind(R.id.tv_start_receive_hospital)
    TextView tv_start_receive_hospital;

    @Bind(R.id.linear_all_transfer_layout)
    LinearLayout mLinearAllLayout;
    @Bind(R.id.linear_common_layout)
    LinearLayout mLinearCommonLayout;

    private TransferDetailBean mTransferDetailBean;
    private int REFUSE_REQUEST = 100;
    private boolean isChange;

    private String id = "";
    private String status = "";
    private String type = "";
    private String patient_id = "";
    private int mType = 1;//1代审核，2，已取消，3，已驳回，4,待就绪,5,已成功
    private String hospitalname = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_transfer_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        type = getIntent().getStringExtra("type");
        if (HomeTools.RECEIVE.equals(type)) {
            mTvTitle.setText("收到转诊详情");
        } else if (HomeTools.SEND.equals(type)) {
            mTvTitle.setText("发出转诊详情");
        }
        hospitalname = LocalDataSettings.getPrefString(mContext, "hospitalname", "");
    }

    private void initData() {
        //获取转诊详情
        id = getIntent().getStringExtra("id");
        getTransferDetail();
    }

    /**
     * description:获取转诊详情
     */
    private void getTransferDetail() {
        Network.getYaoDXFApi().getDetailReferral(id)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<TransferDetailBean>(mContext, true) {
                    @Override
                    protected void _onNext(TransferDetailBean resultBean) {
                        LogUtil.dmsg("获取转诊详情成功：");
                        if (resultBean != null) {
                            mTransferDetailBean = resultBean;
                            setData();
                        }
                    }

                    @Override
                    protected void _onError(final int code, final String message) {
                        LogUtil.dmsg("错误信息：" + message);
                    }
                });
    }

    /**
     * description:给界面赋值
     */
    private void setData() {
        status = mTransferDetailBean.status;
        mType = CustomTools.getTransferType(status);
        LogUtil.dmsg("获取到的消息类型：" + mType);
        patient_id = "" + mTransferDetailBean.patient_id;
        if (mTransferDetailBean.wife_age > 0) {
            mTvQzxx.setText(mTransferDetailBean.wife_name + "  " + mTransferDetailBean.wife_age + "岁");
        } else {
            mTvQzxx.setText(mTransferDetailBean.wife_name);
        }
        if (mTransferDetailBean.husband_age > 0) {
            mTvZfxx.setText(mTransferDetailBean.husband_name + "  " + mTransferDetailBean.husband_age + "岁");
        } else {
            mTvZfxx.setText(mTransferDetailBean.husband_name);
        }
        mTvFzx.setText(mTransferDetailBean.hospital_name);

        if (mTransferDetailBean != null && mTransferDetailBean.referral_logs != null && mTransferDetailBean.referral_logs.size() > 0) {
            TransferDetailBean.ReferralLogsBean referralLogsBean = getReferralLogsBean(mTransferDetailBean.referral_logs, "approving");
            if (referralLogsBean != null) {
                mLinearCommonLayout.setVisibility(View.VISIBLE);
                setCommonData(referralLogsBean);
            }
        }

        if (mLinearAllLayout != null && mLinearAllLayout.getChildCount() > 0) {
            mLinearAllLayout.removeAllViews();
        }
        View mView = getItem(mType);
        if (mView != null) {
            mLinearAllLayout.addView(mView);
        }
    }

    /**
     * description:返回对应的布局view
     */
    private View getItem(int mType) {
        View view = null;
        if (mType == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_transfer_detail_review_layout, null);
            final LinearLayout linear_agree_cancel_layout = (LinearLayout) view.findViewById(R.id.linear_agree_cancel_layout);
            final TextView tv_start_agree = (TextView) view.findViewById(R.id.tv_start_agree);
            final TextView tv_start_refuse = (TextView) view.findViewById(R.id.tv_start_refuse);
            tv_start_line.setBackgroundColor(getResources().getColor(R.color.un_check));
            tv_start_middle_line.setBackgroundColor(getResources().getColor(R.color.un_check));
            if (mTransferDetailBean != null && mTransferDetailBean.referral_logs != null && mTransferDetailBean.referral_logs.size() > 0) {
                final TransferDetailBean.ReferralLogsBean referralLogsBean = getReferralLogsBean(mTransferDetailBean.referral_logs, "approving");
                if (referralLogsBean != null) {
                    if (referralLogsBean.to_hospital_name.equals(hospitalname)) {
                        tv_start_agree.setVisibility(View.VISIBLE);
                        tv_start_refuse.setVisibility(View.VISIBLE);
                        tv_start_agree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //同意
                                Intent intent = new Intent(mContext, TransferSelectDoctorActivity.class);
                                intent.putExtra("to_hospital_id", "" + referralLogsBean.to_hospital_id);
                                intent.putExtra("to_hospital_name", referralLogsBean.to_hospital_name);
                                startActivityForResult(intent, RequestCode.TRANSFER_AGREE_REQUEST);
                            }
                        });
                        tv_start_refuse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //拒绝，传入参数到拒绝界面
                                Intent intent = new Intent(mContext, EditActivity.class);
                                intent.putExtra("type", "edit");
                                intent.putExtra("title", "拒绝转诊");
                                intent.putExtra("content", "");
                                intent.putExtra("hint", "请输入拒绝转诊理由，患者可见。");
                                intent.putExtra("count", 500);
                                startActivityForResult(intent, REFUSE_REQUEST);
                            }
                        });
                    } else if (referralLogsBean.from_hospital_name.equals(hospitalname)) {
                        //发起医院是本院，显示取消按钮
                        tv_start_agree.setVisibility(View.VISIBLE);
                        tv_start_agree.setText("取消转诊");
                        tv_start_agree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtil.dmsg("取消转诊");
                                itemClick(HomeTools.CANCELED, "", "确定取消转诊?");
                            }
                        });
                        tv_start_refuse.setVisibility(View.GONE);
                    }
                }
            }
        } else if (mType == 2) {
            //已取消
            view = LayoutInflater.from(mContext).inflate(R.layout.item_transfer_detail_cancel_layout, null);
            final TextView tv_finish_time = (TextView) view.findViewById(R.id.tv_finish_time);
            final TextView tv_cancel_person = (TextView) view.findViewById(R.id.tv_cancel_person);
            final TextView tv_cancel_hospital = (TextView) view.findViewById(R.id.tv_cancel_hospital);
            if (mTransferDetailBean != null && mTransferDetailBean.referral_logs != null && mTransferDetailBean.referral_logs.size() > 0) {
                TransferDetailBean.ReferralLogsBean referralLogsBean = getReferralLogsBean(mTransferDetailBean.referral_logs, "canceled");
                if (referralLogsBean != null) {
                    tv_finish_time.setText(TimeUtil.getTimeFormMillis(referralLogsBean.created_at, "yyyy-MM-dd HH:mm"));
                    tv_cancel_person.setText("操作人   ：" + referralLogsBean.staff_real_name);
                    tv_cancel_hospital.setText("医院     ：" + referralLogsBean.to_hospital_name);
                }
            }

            tv_start_line.setBackgroundColor(getResources().getColor(R.color.tv_greed));
            tv_start_middle_line.setBackgroundColor(getResources().getColor(R.color.tv_greed));
        } else if (mType == 3) {
            //已驳回
            view = LayoutInflater.from(mContext).inflate(R.layout.item_transfer_detail_reject_layout, null);
            final TextView tv_reject_time = (TextView) view.findViewById(R.id.tv_reject_time);
            final TextView tv_reject_reason = (TextView) view.findViewById(R.id.tv_reject_reason);
            final TextView tv_reject_person = (TextView) view.findViewById(R.id.tv_reject_person);
            final TextView tv_reject_hospital = (TextView) view.findViewById(R.id.tv_reject_hospital);
            final TextView tv_reject_receive_hospital = (TextView) view.findViewById(R.id.tv_reject_receive_hospital);
            if (mTransferDetailBean != null && mTransferDetailBean.referral_logs != null && mTransferDetailBean.referral_logs.size() > 0) {
                TransferDetailBean.ReferralLogsBean referralLogsBean = getReferralLogsBean(mTransferDetailBean.referral_logs, "rejected");
                if (referralLogsBean != null) {
                    tv_reject_time.setText(TimeUtil.getTimeFormMillis(referralLogsBean.created_at, "yyyy-MM-dd HH:mm"));
                    tv_reject_reason.setText(referralLogsBean.description);
                    tv_reject_person.setText("操作人    ：" + referralLogsBean.staff_real_name);
                    tv_reject_hospital.setText("医院       ：" + referralLogsBean.to_hospital_name);
                    tv_reject_receive_hospital.setText("接收医院：" + referralLogsBean.to_hospital_name);
                }
            }
            tv_start_line.setBackgroundColor(getResources().getColor(R.color.tv_greed));
            tv_start_middle_line.setBackgroundColor(getResources().getColor(R.color.tv_greed));
        } else if (mType == 4) {
            //待就绪
            view = LayoutInflater.from(mContext).inflate(R.layout.item_transfer_detail_waite_layout, null);
            final TextView tv_waite_time = (TextView) view.findViewById(R.id.tv_waite_time);
            final TextView tv_waite_tip = (TextView) view.findViewById(R.id.tv_waite_tip);
            final TextView tv_waite_person = (TextView) view.findViewById(R.id.tv_waite_person);
            final TextView tv_waite_hospital = (TextView) view.findViewById(R.id.tv_waite_hospital);
            final TextView tv_wait_already = (TextView) view.findViewById(R.id.tv_wait_already);

            final TextView tv_transfer_select_doctor = (TextView) view.findViewById(R.id.tv_transfer_select_doctor);
            final TextView tv_transfer_select_date = (TextView) view.findViewById(R.id.tv_transfer_select_date);
            if (mTransferDetailBean != null && mTransferDetailBean.referral_logs != null && mTransferDetailBean.referral_logs.size() > 0) {
                TransferDetailBean.ReferralLogsBean referralLogsBean = getReferralLogsBean(mTransferDetailBean.referral_logs, "ready");
                if (referralLogsBean != null) {
                    tv_waite_time.setText(TimeUtil.getTimeFormMillis(referralLogsBean.created_at, "yyyy-MM-dd HH:mm"));
                    tv_waite_tip.setText(referralLogsBean.description);
                    tv_waite_person.setText("操作人  ：" + referralLogsBean.staff_real_name);
                    tv_waite_hospital.setText("医院    ：" + referralLogsBean.to_hospital_name);
                    if (!TextUtils.isEmpty(referralLogsBean.reserve_doctor_name)) {
                        tv_transfer_select_doctor.setVisibility(View.VISIBLE);
                        tv_transfer_select_doctor.setText("接诊医生：" + referralLogsBean.reserve_doctor_name);
                    } else {
                        tv_transfer_select_doctor.setVisibility(View.GONE);
                    }
                    if (referralLogsBean.reserve_at != null && referralLogsBean.reserve_at != 0) {
                        tv_transfer_select_date.setVisibility(View.VISIBLE);
                        tv_transfer_select_date.setText("接诊日期：" + TimeUtil.getTimeFormMillis(referralLogsBean.reserve_at, "yyyy-MM-dd"));
                    } else {
                        tv_transfer_select_date.setVisibility(View.GONE);
                    }
                    //接收医院是否是本院
                    if (referralLogsBean.to_hospital_name.equals(hospitalname)) {
                        tv_wait_already.setVisibility(View.VISIBLE);
                        tv_wait_already.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                itemClick(HomeTools.SUCCESS, "", "确认该患者已到中心吗？");
                            }
                        });
                    } else {
                        tv_wait_already.setVisibility(View.GONE);
                    }
                }
            }

            tv_start_line.setBackgroundColor(getResources().getColor(R.color.tv_greed));
            tv_start_middle_line.setBackgroundColor(getResources().getColor(R.color.tv_greed));
        } else if (mType == 5) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_transfer_detail_succeed_layout, null);
            final TextView tv_succeed_top_time = (TextView) view.findViewById(R.id.tv_succeed_top_time);
            final TextView tv_succeed_tip = (TextView) view.findViewById(R.id.tv_succeed_tip);
            final TextView tv_succeed_top_person = (TextView) view.findViewById(R.id.tv_succeed_top_person);
            final TextView tv_succeed_top_hospital = (TextView) view.findViewById(R.id.tv_succeed_top_hospital);
            final TextView tv_succeed_btn_time_right = (TextView) view.findViewById(R.id.tv_succeed_btn_time_right);
            final TextView tv_succeed_btn_time = (TextView) view.findViewById(R.id.tv_succeed_btn_time);
            final TextView tv_succeed_btn_person = (TextView) view.findViewById(R.id.tv_succeed_btn_person);
            final TextView tv_succeed_btn_hospital = (TextView) view.findViewById(R.id.tv_succeed_btn_hospital);

            final TextView tv_transfer_select_doctor = (TextView) view.findViewById(R.id.tv_transfer_select_doctor);
            final TextView tv_transfer_select_date = (TextView) view.findViewById(R.id.tv_transfer_select_date);
            if (mTransferDetailBean != null && mTransferDetailBean.referral_logs != null && mTransferDetailBean.referral_logs.size() > 0) {
                TransferDetailBean.ReferralLogsBean referralLogsBean = getReferralLogsBean(mTransferDetailBean.referral_logs, "ready");
                if (referralLogsBean != null) {
                    tv_succeed_top_time.setText(TimeUtil.getTimeFormMillis(referralLogsBean.created_at, "yyyy-MM-dd HH:mm"));
                    tv_succeed_tip.setText(referralLogsBean.description);
                    tv_succeed_top_person.setText("操作人  ：" + referralLogsBean.staff_real_name);
                    tv_succeed_top_hospital.setText("医院    ：" + referralLogsBean.to_hospital_name);
                    if (!TextUtils.isEmpty(referralLogsBean.reserve_doctor_name)) {
                        tv_transfer_select_doctor.setVisibility(View.VISIBLE);
                        tv_transfer_select_doctor.setText("接诊医生：" + referralLogsBean.reserve_doctor_name);
                    } else {
                        tv_transfer_select_doctor.setVisibility(View.GONE);
                    }
                    if (referralLogsBean.reserve_at != null && referralLogsBean.reserve_at != 0) {
                        tv_transfer_select_date.setVisibility(View.VISIBLE);
                        tv_transfer_select_date.setText("接诊日期：" + TimeUtil.getTimeFormMillis(referralLogsBean.reserve_at, "yyyy-MM-dd"));
                    } else {
                        tv_transfer_select_date.setVisibility(View.GONE);
                    }
                }
            }
            if (mTransferDetailBean != null && mTransferDetailBean.referral_logs != null && mTransferDetailBean.referral_logs.size() > 0) {
                TransferDetailBean.ReferralLogsBean referralLogsBean = getReferralLogsBean(mTransferDetailBean.referral_logs, "success");
                if (referralLogsBean != null) {
                    tv_succeed_btn_time.setText(TimeUtil.getTimeFormMillis(referralLogsBean.created_at, "yyyy-MM-dd HH:mm"));
                    tv_succeed_btn_time_right.setText(TimeUtil.getTimeFormMillis(referralLogsBean.created_at, "yyyy-MM-dd HH:mm"));
                    tv_succeed_btn_person.setText("操作人  ：" + referralLogsBean.staff_real_name);
                    tv_succeed_btn_hospital.setText("医院    ：" + referralLogsBean.to_hospital_name);
                }
            }
            tv_start_line.setBackgroundColor(getResources().getColor(R.color.tv_greed));
            tv_start_middle_line.setBackgroundColor(getResources().getColor(R.color.tv_greed));
        }
        return view;
    }

    private TransferDetailBean.ReferralLogsBean getReferralLogsBean(List<TransferDetailBean.ReferralLogsBean> referral_logs, String key) {
        TransferDetailBean.ReferralLogsBean referralLogsBean = null;
        for (int i = 0; i < referral_logs.size(); i++) {
            if (referral_logs.get(i).status.equals(key)) {
                referralLogsBean = referral_logs.get(i);
                break;
            }
        }
        LogUtil.dmsg(key + "====状态====：" + referralLogsBean);
        return referralLogsBean;
    }

    /**
     * description:填充共同的view
     */
    private void setCommonData(TransferDetailBean.ReferralLogsBean mReferralLogsBean) {
        tv_start_time.setText(TimeUtil.getTimeFormMillis(mReferralLogsBean.created_at, "yyyy-MM-dd HH:mm"));
        tv_start_person.setText("发起人   ：" + mReferralLogsBean.staff_real_name);
        tv_start_reason.setText(mReferralLogsBean.description);
        tv_start_hospital.setText("发起医院：" + mReferralLogsBean.from_hospital_name);
        tv_start_receive_hospital.setText("接受医院：" + mReferralLogsBean.to_hospital_name);
    }

    private void initListener() {
    }

    @OnClick({R.id.iv_back, R.id.linear_jcxx_layout})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                backAction();
                break;
            case R.id.linear_jcxx_layout:
                //患者基础信息
                intent = new Intent(mContext, PatientMessageActivity.class);
                intent.putExtra("id", patient_id);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }

    /**
     * description:对应的弹窗和转诊状态
     */
    private void itemClick(final String mStatus, final String description, String tipText) {
        mOkCancelDialog4 = new Ok_Cancel_Dialog(mContext, new DialogClick2() {
            @Override
            public void dialogOk() {
                LogUtil.dmsg("点击了确定按钮");
                HomeTools.transferAction(mContext, mStatus);
                //提交转诊状态
                transferPutRequest(mStatus, description, null, null);
            }

            @Override
            public void dialogCancel() {
                LogUtil.dmsg("点击了取消按钮");
            }
        }, tipText, "", "取消", "确定");
        mOkCancelDialog4.show();
    }

    private void transferPutRequest(String mStatus, final String description, final Integer doctor_id, final Long reserve_at) {
        TransferPutRequestBean mTransferPutRequestBean = new TransferPutRequestBean();
        if (!TextUtils.isEmpty(description)) {
            mTransferPutRequestBean.description = description;
        }
        if (doctor_id != null) {
            mTransferPutRequestBean.reserve_doctor_id = doctor_id;
        }
        if (reserve_at != null) {
            mTransferPutRequestBean.reserve_at = reserve_at;
        }
        mTransferPutRequestBean.status = mStatus;
        Network.getYaoDXFApi().transferPutRequest(id, mTransferPutRequestBean)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext, true) {
                    @Override
                    protected void _onNext(EmptyBean emptyBean) {
                        //刷新界面
                        LogUtil.dmsg("获取转诊详情成功：");
                        isChange = true;
                        getTransferDetail();
                    }

                    @Override
                    protected void _onError(final int code, final String message) {
                        LogUtil.dmsg("错误信息：" + message);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //RESULT_OK 就再次刷新界面
        if (resultCode == RESULT_OK) {
            if (requestCode == REFUSE_REQUEST) {
                if (data != null) {
                    UMengEvent.umEvent(mContext, UMengEvent.REJECT_TRANSFER_REASON, UMengEvent.REJECT_TRANSFER_REASON_LABEL);
                    LogUtil.dmsg("转诊拒绝理由：" + data.getStringExtra("content"));
                    transferPutRequest(HomeTools.REJECTED, data.getStringExtra("content"), null, null);
                }
            } else if (requestCode == RequestCode.TRANSFER_AGREE_REQUEST) {
                if (data != null) {
                    String doctor_id = data.getStringExtra("doctor_id");
                    Long transfer_date = data.getLongExtra("transfer_date", 0);
                    if (!TextUtils.isEmpty(doctor_id)) {
                        //同意该患者转诊到本院
                        transferPutRequest(HomeTools.READY, "同意该患者转诊到本院?", Integer.parseInt(doctor_id), transfer_date);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengEvent.umEvent(mContext, UMengEvent.TRANSFER_DETAIL, UMengEvent.TRANSFER_DETAIL_LABEL);
    }

    @Override
    public void onBackPressed() {
        backAction();
    }

    /**
     * description:返回界面的动作
     */
    private void backAction() {
        if (isChange) {
            RxBus.getDefault().post(new TransferListEvent());
            finish();
        } else {
            finish();
        }
    }
}
