/*
 * Shows one consultation record and lets the signed-in doctor move it through its statuses, edit
 * its result text, rearrange it, or start a video call. The id and a first status come from the
 * launching Intent. initData uses that status to set visibility right away, then
 * getDetailConsultation fetches the record from the server into mObjectsBean. consultationProcess
 * redraws the screen from the record, and getDoctorHospitalName works out who the other party is
 * for calls. Every successful update to the server fetches the record again, so the screen follows
 * server state. Results from the edit screen, the arrangement screen and the overlay-permission
 * screen all come back through onActivityResult.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.AlterOrderEvent;
import com.soldatra.beiybdoctor.bean.AlterStatusEvent;
import com.soldatra.beiybdoctor.bean.requestbean.ConsultationRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.ConsultationListBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.constants.ConsultationType;
import com.soldatra.beiybdoctor.dialog.HuiZhenDialog;
import com.soldatra.beiybdoctor.dialog.Start_Consultation_Dialog;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.rxbus.ConsultationListEvent;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.RxBus;
import com.soldatra.beiybdoctor.utils.StringUtils;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Works as an EventBus subscriber between onCreate and onDestroy. Its view fields are filled by
 * the generated ViewBinder when ButterKnife.bind runs.
 */
public class ConsultationDetailActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.linear_top_layout)
    LinearLayout mLinearTopLayout;
    @Bind(R.id.tv_order_number)
    TextView mTvOrderNumber;
    @Bind(R.id.tv_order_status)
    TextView mTvOrderStatus;
    @Bind(R.id.tv_order_time)
    TextView mTvOrderTime;
    @Bind(R.id.tv_order_level)
    TextView mTvOrderLevel;
    @Bind(R.id.tv_order_hz_doctor)
    TextView mTvOrderHzDoctor;
    @Bind(R.id.tv_order_pz_doctor)
    TextView mTvOrderPzDoctor;
    @Bind(R.id.tv_order_center_hospital)
    TextView mTvOrderCenterHospital;
    @Bind(R.id.tv_order_union_center_hospital)
    TextView mTvOrderUnionCenterHospital;
    @Bind(R.id.linear_item_layout)
    LinearLayout mLinearItemLayout;
    @Bind(R.id.tv_edit)
    TextView mTvEdit;
    @Bind(R.id.tv_description)
    TextView mTvDescription;
    @Bind(R.id.tv_start_consultation)
    TextView mTvStartConsultation;
    @Bind(R.id.linear_edit_layout)
    LinearLayout mLinearEditLayout;
    @Bind(R.id.tv_start_arrange)
    TextView tv_start_arrange;
    @Bind(R.id.ll_dai_hui_zheng)
    LinearLayout ll_dai_hui_zheng;
    @Bind(R.id.iv_status_icon)
    ImageView iv_status_icon;
    @Bind(R.id.ll_yi_jie_tong_zheng)
    LinearLayout ll_yi_jie_tong_zheng;
    @Bind(R.id.tv_alter_hui_zheng_jilu)
    TextView tv_alter_hui_zheng_jilu;

    @Bind(R.id.tv_confirm_arrange)
    TextView tv_confirm_arrange;
    @Bind(R.id.tv_order_phone)
    TextView tv_order_phone;
    @Bind(R.id.tv_husband_name)
    TextView tv_husband_name;
    @Bind(R.id.tv_wife_name)
    TextView tv_wife_name;
    /**
     * Created on the first startConsultation call and reused after that.
     */
    private Start_Consultation_Dialog mStart_consultation_dialog;
    /**
     * Holds the record from the last successful fetch. It is null until that first fetch, and it
     * is replaced on every refresh.
     */
    private ConsultationListBean.ObjectsBean mObjectsBean;
    /**
     * Request code for the EditActivity result. onActivityResult sends the returned text to the
     * server as the description.
     */
    private int CONSULTATION_REQUEST = 1000;

    /**
     * Request code for CreateConsultationActivity. A RESULT_OK for it makes the screen reload and
     * tells the list screen through RxBus.
     */
    private int CONSULTATION_CREATE_REQUEST = 1001;
    /**
     * May become null if the Intent has no "id" extra, because getStringExtra returns null for a
     * missing key.
     */
    private String mConsultationId = "";

    /**
     * Server-side status copied from mObjectsBean in consultationProcess. It stays "" until a
     * fetch succeeds, so startCreateConsultation does nothing before then.
     */
    private String consultStatus = "";
    private boolean director;
    private boolean doctor;
    /**
     * Read from the "id" preference. Compared as a string against the record's doctor ids to
     * decide which side of the call this user is on.
     */
    private String userId = "";
    /**
     * Status passed by the caller. It only drives the first visibility pass, before the server
     * record arrives.
     */
    String status;
    /**
     * The other doctor's name, filled by getDoctorHospitalName and shown in the start-call dialog.
     */
    private String toDoctorName = "";
    /**
     * The other hospital's name, filled by getDoctorHospitalName and shown in the start-call
     * dialog.
     */
    private String toHospitalName = "";


    /**
     * Shows HuiZhenDialog. Only its OK callback sends the "readied" status, so dismissing the
     * dialog leaves the record unchanged.
     */
    @OnClick(R.id.tv_confirm_arrange)
    void confirm() {
        HuiZhenDialog huiZhenDialog = new HuiZhenDialog(this);
        huiZhenDialog.setLisenter(new HuiZhenDialog.Lisenter() {
            @Override
            public void onOkClick() {
                consultationStatusPutRequest("readied");
            }
        });
        huiZhenDialog.show();


    }

    /**
     * Opens EditActivity filled with the current description text and a count extra of 500. The
     * edited text comes back under CONSULTATION_REQUEST.
     */
    @OnClick(R.id.tv_alter_hui_zheng_jilu)
    void alterhuizhengjilu() {
        Intent intent = new Intent(mContext, EditActivity.class);
        intent.putExtra("type", "edit");
        intent.putExtra("title", "会诊结果");
        intent.putExtra("content", mTvDescription.getText().toString());
        intent.putExtra("hint", "请输入会诊结果...");
        intent.putExtra("count", 500);
        startActivityForResult(intent, CONSULTATION_REQUEST);
    }

    /**
     * Goes to the same arrangement flow as tv_start_arrange and the status label. That flow is
     * gated on the current status.
     */
    @OnClick(R.id.tv_alter_hui_zheng)
    void alter() {
        startCreateConsultation();
    }

    /**
     * Starts the same edit flow as tv_edit and tv_alter_hui_zheng_jilu. All three share
     * CONSULTATION_REQUEST.
     */
    @OnClick({R.id.tv_bian_ji_huizheng_jilu})
    void bianjihuizheng() {


        Intent intent = new Intent(mContext, EditActivity.class);
        intent.putExtra("type", "edit");
        intent.putExtra("title", "会诊结果");
        intent.putExtra("content", mTvDescription.getText().toString());
        intent.putExtra("hint", "请输入会诊结果...");
        intent.putExtra("count", 500);
        startActivityForResult(intent, CONSULTATION_REQUEST);
    }

    /**
     * Sends status "end" with no confirmation step. On success, other screens get an
     * AlterStatusEvent and this screen reloads.
     */
    @OnClick({R.id.tv_wan_cheng_huizheng})
    void finishHuiZzheng() {
        consultationStatusPutRequest("end");

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_detail_layout);
        // Must run before initView and initData, because both touch bound views.
        ButterKnife.bind(this);
        // Registers so onAlterStarusMessage can receive events. onDestroy removes the
        // registration.
        EventBus.getDefault().register(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        initView();
        initData();
    }

    private void initView() {
        mTvTitle.setText("会诊详情");
    }

    /**
     * Sets up the screen before any network data exists. consultationProcess later repeats the
     * same visibility rules using the server's status.
     */
    private void initData() {

        // The icon is made visible here, but it only gets an image if the status is "readied" or
        // "connect". Other statuses get their image after the fetch.
        iv_status_icon.setVisibility(View.VISIBLE);
        mConsultationId = getIntent().getStringExtra("id");

        status = getIntent().getStringExtra("status");
// With no status extra, every panel keeps its visibility from the layout until the fetch finishes.
if (status!=null) {
    if (status.equals("readying")) {
        tv_start_arrange.setVisibility(View.VISIBLE);
    } else {
        tv_start_arrange.setVisibility(View.GONE);
    }

    if (status.equals("readied")) {
        ll_dai_hui_zheng.setVisibility(View.VISIBLE);
        iv_status_icon.setImageResource(R.drawable.icon_dai_hui_zheng);
    } else {
        ll_dai_hui_zheng.setVisibility(View.GONE);
    }
    if (status.equals("connect")) {
        ll_yi_jie_tong_zheng.setVisibility(View.VISIBLE);
        iv_status_icon.setImageResource(R.drawable.icon_hui_zheng_zhong);
    } else {
        ll_yi_jie_tong_zheng.setVisibility(View.GONE);
    }
    // "end" and "cancel" both show the record-edit button.
    if (status.equals("end") || status.equals("cancel")) {
        tv_alter_hui_zheng_jilu.setVisibility(View.VISIBLE);
    } else {
        tv_alter_hui_zheng_jilu.setVisibility(View.GONE);
    }

    if (status.equals("confirm")) {
        tv_confirm_arrange.setVisibility(View.VISIBLE);
    } else {
        tv_confirm_arrange.setVisibility(View.GONE);
    }
}

        // Set in code rather than through an annotation, so it does not go through ButterKnife's
        // debounced listener.
        tv_start_arrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCreateConsultation();
            }
        });
        // These role flags are only forwarded to CreateConsultationActivity as extras.
        director = MainApplication.getInstance().getDirector(mContext);
        doctor = MainApplication.getInstance().getDoctor(mContext);
        userId = LocalDataSettings.getPrefString(mContext, "id", "");
        LogUtil.dmsg("当前身份操作员：" + director + "=====医生：" + doctor + "===用户id：" + userId);

        // Without an id, no fetch happens, and the screen shows only what initData set.
        if (mConsultationId != null) {
            getDetailConsultation(mConsultationId);
        }
    }


    /**
     * Fetches one consultation and passes it through RxHelper.handleResult. The true flag in
     * RxSubscribe is passed to that class. Both initData and every successful update call this
     * method, so it is the single path that redraws the screen. Errors are only logged, and the
     * screen keeps its previous content.
     */
    private void getDetailConsultation(String mConsultationId) {
        Network.getYaoDXFApi().getDetailConsultation(mConsultationId)
                .compose(RxHelper.<ConsultationListBean.ObjectsBean>handleResult())
                .subscribe(new RxSubscribe<ConsultationListBean.ObjectsBean>(mContext, true) {
                    @Override
                    protected void _onNext(ConsultationListBean.ObjectsBean objectsBean) {
                        LogUtil.dmsg("获取会诊详情成功：");
                        if (objectsBean != null) {
                            // Must be assigned before the two calls below, because both read
                            // mObjectsBean.
                            mObjectsBean = objectsBean;
                            consultationProcess();

                            getDoctorHospitalName();
                            String myId = MainApplication.getInstance().getUserid(mContext);
                            // A consultation not yet arranged has no doctors.
                            if (!myId.equals("")) {
                                if (mObjectsBean.consult_doctor != null && String.valueOf(mObjectsBean.consult_doctor.id).equals(myId)) {

                                } else if (mObjectsBean.accompany_doctor != null && String.valueOf(mObjectsBean.accompany_doctor.id).equals(myId)) {

                                }
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        LogUtil.dmsg("错误信息：" + message);

                    }
                });
    }


    private void getDoctorHospitalName() {
        String temp_doctor = "";
        String temp_hospital = "";
        // Appending "" turns the numeric id into a string so it can be compared with the stored
        // userId. For example, userId "12" with consult_doctor_id 12 takes the first branch.
        if (userId.equals(mObjectsBean.consult_doctor_id + "")) {//自己是会诊的医生
            if (mObjectsBean.accompany_doctor != null) {
                temp_doctor = mObjectsBean.accompany_doctor.real_name;
            }
        } else if (userId.equals(mObjectsBean.accompany_doctor_id + "")) {//自己是陪诊
            if (mObjectsBean.consult_doctor != null) {
                temp_doctor = mObjectsBean.consult_doctor.real_name;
            }

        }
        // A user who is neither doctor on the record leaves temp_doctor empty, so the name is not
        // overwritten.
        if (!TextUtils.isEmpty(temp_doctor)) {
            toDoctorName = temp_doctor;

        }
        String category = MainApplication.getInstance().getCategory(mContext);

        // The constant goes on the left of equals, so a null category simply matches neither
        // branch.
        if ("subcenter".equals(category)) {// 自己是分中心医院
            if (mObjectsBean.center_hospital != null) {
                temp_hospital = mObjectsBean.center_hospital.name;
            }
        } else if ("center".equals(category)) {//自己是中心医院
            if (mObjectsBean.sub_center_hospital != null) {
                temp_hospital = mObjectsBean.sub_center_hospital.name;
            }
        }
        if (!TextUtils.isEmpty(temp_hospital)) {
            toHospitalName = temp_hospital;

        }

    }


    /**
     * Redraws the screen from mObjectsBean. Each status check is its own if-block, so each panel
     * is hidden unless its own status matches, and the icon ends up with the image from the last
     * matching block. For example, "cancel" hides the arrange, pending and connected panels and
     * the confirm button, shows the record-edit button and the edit layout, and sets the cancelled
     * icon.
     */
    private void consultationProcess() {
        consultStatus = mObjectsBean.status;

        // A null status returns before any field is written, so the views keep whatever initData
        // set.
        if (consultStatus == null) return;
        if (consultStatus.equals("readying")) {
            tv_start_arrange.setVisibility(View.VISIBLE);
            iv_status_icon.setImageResource(R.drawable.icon_dai_an_pai);
        } else {
            tv_start_arrange.setVisibility(View.GONE);

        }
        if (consultStatus.equals("readied")) {
            ll_dai_hui_zheng.setVisibility(View.VISIBLE);
            iv_status_icon.setImageResource(R.drawable.icon_dai_hui_zheng);
        } else {
            ll_dai_hui_zheng.setVisibility(View.GONE);
        }
        if (consultStatus.equals("connect")) {
            ll_yi_jie_tong_zheng.setVisibility(View.VISIBLE);
            iv_status_icon.setImageResource(R.drawable.icon_hui_zheng_zhong);
        } else {
            ll_yi_jie_tong_zheng.setVisibility(View.GONE);
        }
        if (consultStatus.equals("end") || consultStatus.equals("cancel")) {
            tv_alter_hui_zheng_jilu.setVisibility(View.VISIBLE);
            if (consultStatus.equals("cancel")) {
                iv_status_icon.setImageResource(R.drawable.icon_yi_qu_xiao);
            } else {
                iv_status_icon.setImageResource(R.drawable.icon_yi_wan_cheng);
            }
        } else {
            tv_alter_hui_zheng_jilu.setVisibility(View.GONE);
        }

        if (consultStatus.equals("confirm")) {
            tv_confirm_arrange.setVisibility(View.VISIBLE);
            iv_status_icon.setImageResource(R.drawable.icon_dai_que_ren);
        } else {
            tv_confirm_arrange.setVisibility(View.GONE);
        }
        // "expired" and "refunding" only change the icon. Every action panel above stays hidden
        // for them.
        if (consultStatus.equals("expired")) {
            iv_status_icon.setImageResource(R.drawable.icon_yi_guo_qi);
        }
        if (consultStatus.equals("refunding")) {
            iv_status_icon.setImageResource(R.drawable.icon_tui_kuan_zhong);
        }
        // A null husband name leaves the earlier text in place. A null wife name resets the text
        // to just the label.
        if (mObjectsBean.patient.husband_name != null) {
            tv_husband_name.setText("丈夫：" + mObjectsBean.patient.husband_name);
        }
        if (mObjectsBean.patient.wife_name != null) {
            tv_wife_name.setText("妻子：" + mObjectsBean.patient.wife_name);
        } else {
            tv_wife_name.setText("妻子：");
        }


        mTvOrderNumber.setText("会诊单号：" + mObjectsBean.number);
        mTvOrderStatus.setText(ConsultationType.getConsultationStatus(mObjectsBean.status));
        // consulted_at is boxed, so the null check has to come first to avoid unboxing null. Zero
        // is also treated as not yet scheduled and shown as "--".
        if (mObjectsBean.consulted_at == null
                || mObjectsBean.consulted_at == 0) {
            mTvOrderTime.setText("会诊时间：" + "--");
        } else {

            mTvOrderTime.setText("会诊时间：" + TimeUtil.getTimeFormMillis(mObjectsBean.consulted_at,
                    "yyyy-MM-dd HH:mm"));
        }

        // With no goods or goods name, the type line shows a fixed label instead.
        if (mObjectsBean.goods != null && mObjectsBean.goods.name != null) {
            mTvOrderLevel.setText("会诊类型：" + mObjectsBean.goods.name);
        } else {

            mTvOrderLevel.setText("会诊类型：" + "免费会诊");
        }

        if (mObjectsBean.consult_doctor != null && mObjectsBean.consult_doctor.real_name != null) {
            mTvOrderHzDoctor.setText("会诊医生：" + mObjectsBean.consult_doctor.real_name);
        } else {
            mTvOrderHzDoctor.setText("会诊医生：" + "--");
        }

        if (mObjectsBean.patient.phone != null) {
            tv_order_phone.setText("手机：" + mObjectsBean.patient.phone);
        } else {
            tv_order_phone.setText("手机：--");
        }

        if (mObjectsBean.accompany_doctor != null && mObjectsBean.accompany_doctor.real_name != null) {
            mTvOrderPzDoctor.setText("陪诊医生：" + mObjectsBean.accompany_doctor.real_name);
        } else {
            mTvOrderPzDoctor.setText("陪诊医生：" + "--");
        }
        if (mObjectsBean.center_hospital != null && mObjectsBean.center_hospital.name != null) {
            mTvOrderCenterHospital.setText("中心医院：" + mObjectsBean.center_hospital.name);
        } else {
            mTvOrderCenterHospital.setText("中心医院：" + "--");
        }
        if (mObjectsBean.sub_center_hospital != null && mObjectsBean.sub_center_hospital.name != null) {
            mTvOrderUnionCenterHospital.setText("分中心医院：" + mObjectsBean.sub_center_hospital.name);
        } else {
            mTvOrderUnionCenterHospital.setText("分中心医院：" + "--");
        }

        mTvDescription.setText(StringUtils.getString(mObjectsBean.description, "暂无记录"));

        // The else branch clears the drawable and the colour, so a reload after a status change
        // removes the earlier highlight.
        if (ConsultationType.READING.equals(consultStatus) || ConsultationType.READIED.equals(consultStatus)) {
            mTvOrderStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.icon_bjs), null, null, null);
            mTvOrderStatus.setTextColor(getResources().getColor(R.color.tv_greed));
        } else {
            mTvOrderStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            mTvOrderStatus.setTextColor(getResources().getColor(R.color.tv_one));
        }

        if (ConsultationType.READIED.equals(consultStatus)
                || ConsultationType.CONNECT.equals(consultStatus)) {
            if (doctor || director) {
                if (userId.equals(mObjectsBean.accompany_doctor_id + "")) {
                    //陪诊
                } else if (userId.equals(mObjectsBean.consult_doctor_id + "")) {
                    //会诊
                }
            }

        }

        // The result editor and its text only appear once the call is connected, ended or
        // cancelled.
        if (ConsultationType.CONNECT.equals(consultStatus) ||
                ConsultationType.END.equals(consultStatus) || "cancel".equals(consultStatus)) {
            mLinearEditLayout.setVisibility(View.VISIBLE);
            mTvDescription.setVisibility(View.VISIBLE);
        } else {
            mLinearEditLayout.setVisibility(View.GONE);
            mTvDescription.setVisibility(View.GONE);
        }

    }


    /**
     * Runs on the main thread for any AlterOrderEvent posted while this screen is registered. It
     * moves the consultation to "confirm" through the same path as the other status changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlterStarusMessage(AlterOrderEvent mAlterOrderEvent) {
        consultationStatusPutRequest("confirm");

    }

    /**
     * Video calls need overlay permission from Android M onward. If it is missing,
     * CustomTools.requestFloatManager is called with 2002, and the 2002 branch of onActivityResult
     * checks again and continues.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkFloatManager() {
        LogUtil.dmsg("进来检测悬浮权限====");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(mContext)) {
                startConsultation();
            } else {
                CustomTools.requestFloatManager(mContext, 2002);
            }
        } else {
            startConsultation();
        }
    }

    /**
     * The doctor and hospital names reach the dialog only when it is first created. Values that
     * getDoctorHospitalName sets after that are not passed to the existing dialog.
     */
    private void startConsultation() {

        if (mStart_consultation_dialog == null) {
            mStart_consultation_dialog = new Start_Consultation_Dialog(mContext);
            mStart_consultation_dialog.setDoctorHospitalName(toDoctorName, toHospitalName);
            // OK calls the other doctor and Cancel calls the other hospital. Both do nothing until
            // a record has loaded.
            mStart_consultation_dialog.setDialogClick(new DialogClick2() {
                @Override
                public void dialogOk() {
                    if (mObjectsBean != null) {
                        //拨打给医生端
                        avchatDoctor();
                    }
                }

                @Override
                public void dialogCancel() {
                    if (mObjectsBean != null) {
                        //拨打给医院端
                        avchatHospital();
                    }
                }
            });
        }


        mStart_consultation_dialog.show();
    }

    /**
     * Chooses the call target with the same role test as getDoctorHospitalName, taking the other
     * doctor's im_id, id and name. If the user is neither doctor, or the other doctor object is
     * missing, avchatId stays empty and only a toast is shown. The dialog is dismissed either way.
     */
    private void avchatDoctor() {
        String avchatId = "";
        String doctorId = "";
        String meetLevel = "";

        if (userId.equals(mObjectsBean.consult_doctor_id + "")) {//自己是会诊的医生
            if (mObjectsBean.accompany_doctor != null) {
                avchatId = mObjectsBean.accompany_doctor.im_id;
                doctorId = mObjectsBean.accompany_doctor_id + "";
                meetLevel = mObjectsBean.accompany_doctor.real_name;
            }

        } else if (userId.equals(mObjectsBean.accompany_doctor_id + "")) {//自己是陪诊
            if (mObjectsBean.consult_doctor != null) {
                avchatId = mObjectsBean.consult_doctor.im_id;

                doctorId = mObjectsBean.consult_doctor_id + "";
                meetLevel = mObjectsBean.consult_doctor.real_name;
            }
        }

        String patientId = mObjectsBean.patient_id + "";

        // TextUtils.isEmpty covers both null and "", so a missing im_id also ends up at the toast.
        if (!TextUtils.isEmpty(avchatId)) {
            ChatVideoActivity.outCallingActivity(mContext, mConsultationId,
                    consultStatus, avchatId, meetLevel, patientId,
                    getVideoString(true, doctorId, meetLevel, false,
                            "consultation"));
        } else {
            Toast.makeText(mContext, "通讯异常，稍后重试", Toast.LENGTH_SHORT).show();
        }

        mStart_consultation_dialog.dismiss();
    }


    /**
     * Builds the payload sent to the callee with HomeTools.getVideoJson. It combines the record's
     * ids, the caller's id and hospital id, its names from preferences, and the callee's id and name.
     * Both callers pass isDoctor as true, and only isHospital tells a doctor call from a hospital
     * call.
     */
    private String getVideoString(boolean isDoctor, String doctorId, String doctorName, boolean isHospital, String type) {
        //设置需要传递给对方的数据
        String jsonData = HomeTools.getVideoJson(mObjectsBean.id + "",
                mObjectsBean.patient_id + "",
                mObjectsBean.health_doc_id + "", isDoctor,
                userId + "", MainApplication.getInstance().getHospitalid(mContext),
                LocalDataSettings.getPrefString(mContext, "doctorName", ""),
                LocalDataSettings.getPrefString(mContext, "hospitalname", ""),
                doctorId, doctorName, isHospital, type);
        return jsonData;
    }

    /**
     * Like avchatDoctor, but the target is the other hospital, chosen by category. A "subcenter"
     * user calls the center hospital and a "center" user calls the sub-center. Any other category
     * leaves avchatId empty and shows the toast.
     */
    private void avchatHospital() {
        String avchatId = "";
        String hospitalId = "";
        String meetLevel = "";
        String category = MainApplication.getInstance().getCategory(mContext);

        if (category.equals("subcenter")) {
            if (mObjectsBean.center_hospital != null) {
                avchatId = mObjectsBean.center_hospital.im_id;
                hospitalId = mObjectsBean.center_hospital.id + "";
                meetLevel = mObjectsBean.center_hospital.name;
            }

        } else if (category.equals("center")) {
            if (mObjectsBean.sub_center_hospital != null) {
                avchatId = mObjectsBean.sub_center_hospital.im_id;
                hospitalId = mObjectsBean.sub_center_hospital.id + "";
                meetLevel = mObjectsBean.sub_center_hospital.name;
            }
        }

        String patientId = mObjectsBean.patient_id + "";

        if (!TextUtils.isEmpty(avchatId)) {
            ChatVideoActivity.outCallingActivity(mContext, mConsultationId,
                    consultStatus, avchatId, meetLevel, patientId,
                    getVideoString(true, hospitalId, meetLevel, true,
                            "consultation"));
        } else {
            Toast.makeText(mContext, "通讯异常，稍后重试", Toast.LENGTH_SHORT).show();
        }

        mStart_consultation_dialog.dismiss();
    }


    /**
     * Sends only a description change, and only sets the field when the text is non-empty. On
     * success the record is fetched again. On failure the locally shown text remains, because
     * onActivityResult set it before this call.
     */
    private void consultationPutRequest(String id, String description) {
        ConsultationRequestBean requestBean = new ConsultationRequestBean();
        if (!TextUtils.isEmpty(description)) {
            requestBean.description = description;
        }
        Network.getYaoDXFApi().consultationPutRequest(id, requestBean)
                .compose(RxHelper.<EmptyBean>handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext, false) {
                    @Override
                    protected void _onNext(EmptyBean emptyBean) {
                        getDetailConsultation(mConsultationId);
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        LogUtil.dmsg("错误信息：" + message);


                    }
                });
    }

    /**
     * The parameter status hides the field of the same name, so the field is not changed here.
     * This uses the same endpoint as consultationPutRequest, but sends a status instead.
     */
    private void consultationStatusPutRequest(String status) {
        ConsultationRequestBean requestBean = new ConsultationRequestBean();
        if (!TextUtils.isEmpty(status)) {
            requestBean.status = status;
        }
        Network.getYaoDXFApi().consultationPutRequest(mConsultationId, requestBean)
                .compose(RxHelper.<EmptyBean>handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext, false) {
                    @Override
                    protected void _onNext(EmptyBean emptyBean) {
                        LogUtil.dmsg("修改转诊成功：");
                        // Posted before the reload so other screens hear about the change even if
                        // the following fetch fails.
                        EventBus.getDefault().post(new AlterStatusEvent());
                        getDetailConsultation(mConsultationId);
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        LogUtil.dmsg("错误信息：" + message);


                    }
                });
    }


    /**
     * Handles three results: the edited description, a finished arrangement, and a return from the
     * overlay-permission request.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both a cancelled result and empty text are ignored, so an empty result never clears the
        // saved description.
        if (resultCode == RESULT_OK && requestCode == CONSULTATION_REQUEST) {
            if (data != null) {
                String content = data.getStringExtra("content");
                if (!TextUtils.isEmpty(content)) {
                    mTvDescription.setText(content);
                    consultationPutRequest(mConsultationId, content);
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == CONSULTATION_CREATE_REQUEST) {
            //修改后刷新
            LogUtil.dmsg("修改成功后刷新");
            getDetailConsultation(mConsultationId);
            RxBus.getDefault().post(new ConsultationListEvent());
        } else if (requestCode == 2002) {
            LogUtil.dmsg("悬浮权限回调");
            if (Settings.canDrawOverlays(this)) {
                startConsultation();
            } else {
                Toast.makeText(mContext, "未开启悬浮窗，将无法进行视频会诊。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shared handler for the annotated views. The ids are told apart by view.getId().
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.iv_back, R.id.linear_item_layout, R.id.tv_edit, R.id.tv_order_status, R.id.tv_start_consultation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                Intent intent = new Intent(mContext, EditActivity.class);
                intent.putExtra("type", "edit");
                intent.putExtra("title", "会诊结果");
                intent.putExtra("content", mTvDescription.getText().toString());
                intent.putExtra("hint", "请输入会诊结果...");
                intent.putExtra("count", 500);
                startActivityForResult(intent, CONSULTATION_REQUEST);
                break;
            case R.id.tv_start_consultation://开始会诊

                // Goes through the permission check rather than straight to startConsultation.
                checkFloatManager();

                break;
            // Tapping the status label opens the same gated arrangement flow.
            case R.id.tv_order_status:
                startCreateConsultation();
                break;
        }
    }

    /**
     * Opens the arrangement screen only when consultStatus equals ConsultationType.READING or
     * READIED, and does nothing otherwise. The current people, hospitals and time are passed as
     * optional extras, so that screen starts filled in.
     */
    private void startCreateConsultation() {
        if (ConsultationType.READING.equals(consultStatus) || ConsultationType.READIED.equals(consultStatus)) {
            LogUtil.dmsg("跳转到会诊安排界面");
            Intent goPlanConsultation = new Intent(mContext, CreateConsultationActivity.class);
            goPlanConsultation.putExtra("director", director);
            goPlanConsultation.putExtra("doctor", doctor);
            goPlanConsultation.putExtra("id", mConsultationId);
            goPlanConsultation.putExtra("consultStatus", consultStatus);

            // A zero or null time is left out, matching the "--" display in consultationProcess.
            if (mObjectsBean.consulted_at != null && mObjectsBean.consulted_at != 0) {
                goPlanConsultation.putExtra("consulted_at", mObjectsBean.consulted_at);
            }

            if (mObjectsBean.consult_doctor != null) {
                goPlanConsultation.putExtra("consult_doctor_id", mObjectsBean.consult_doctor.id);
                goPlanConsultation.putExtra("consult_doctor_name", mObjectsBean.consult_doctor.real_name);
            }
            if (mObjectsBean.accompany_doctor != null) {
                goPlanConsultation.putExtra("accompany_doctor_id", mObjectsBean.accompany_doctor.id);
                goPlanConsultation.putExtra("accompany_doctor_name", mObjectsBean.accompany_doctor.real_name);
            }
            if (mObjectsBean.center_hospital != null) {
                // Hospital ids go as strings, while doctor ids go as the id field's own type.
                // Whoever reads them must use matching getters.
                goPlanConsultation.putExtra("center_hospital_id", mObjectsBean.center_hospital.id + "");
                goPlanConsultation.putExtra("center_hospital_name", mObjectsBean.center_hospital.name);
            }
            if (mObjectsBean.sub_center_hospital != null) {
                goPlanConsultation.putExtra("sub_center_hospital_id", mObjectsBean.sub_center_hospital.id + "");
                goPlanConsultation.putExtra("sub_center_hospital_name", mObjectsBean.sub_center_hospital.name);
            }
            // A RESULT_OK here makes onActivityResult reload the record and post
            // ConsultationListEvent.
            startActivityForResult(goPlanConsultation, CONSULTATION_CREATE_REQUEST);

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no more events arrive after the screen is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void init() {

    }
}
