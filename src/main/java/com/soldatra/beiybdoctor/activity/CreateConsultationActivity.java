/*
 * Edits an existing consultation record: the user picks a consulting doctor, an accompanying
 * doctor, a date and a time, and these are sent in an update request keyed by the "id" intent
 * extra. onCreate binds the views, then initData pre-fills fields from intent extras or, when the
 * logged-in user is a doctor or director, from the stored user id and name, depending on the
 * centre category. Picker dialogs and a bottom popup list write into shared fields (doctor ids,
 * consultationDate, consultationTime) and into the matching TextViews. submitData checks the
 * TextViews, turns date plus time into milliseconds and sends the request. On success it posts an
 * AlterOrderEvent and finishes with RESULT_OK.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.HuiZhengDoctorAdapter;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.AlterOrderEvent;
import com.soldatra.beiybdoctor.bean.requestbean.ConsultationRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.UnionDoctorListBean;
import com.soldatra.beiybdoctor.constants.ConsultationType;
import com.soldatra.beiybdoctor.dialog.picker.Left_Middle_Right_Dialog;
import com.soldatra.beiybdoctor.dialog.picker.Left_Right_Dialog;
import com.soldatra.beiybdoctor.myinterface.DateDialogClick;
import com.soldatra.beiybdoctor.myinterface.YMDDialogClick;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述: 创建会诊:会诊医生，陪诊医生，会诊日期和时间
 */
public class CreateConsultationActivity extends BaseActivity {



    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.tv_hzys)
    TextView mTvHzys;
    @Bind(R.id.linear_hzys_layout)
    LinearLayout mLinearHzysLayout;
    @Bind(R.id.tv_pzys)
    TextView mTvPzys;
    @Bind(R.id.linear_pzys_layout)
    LinearLayout mLinearPzysLayout;
    @Bind(R.id.tv_hzrq)
    TextView mTvHzrq;
    @Bind(R.id.linear_hzrq_layout)
    LinearLayout mLinearHzrqLayout;
    @Bind(R.id.tv_hzsj)
    TextView mTvHzsj;
    @Bind(R.id.linear_hzsj_layout)
    LinearLayout mLinearHzsjLayout;
    @Bind(R.id.tv_submit)
    TextView mTvSubmit;
    private Left_Middle_Right_Dialog mLeft_middle_right__dialog;
    /**
     * Request codes that onActivityResult uses to tell the two doctor pickers apart: 1000 fills
     * the consulting doctor and 1001 fills the accompanying doctor.
     */
    private int CENTER_HOSPITAL_REQUEST = 1000;
    private int SUB_CENTER_HOSPITAL_REQUEST = 1001;
    private Left_Right_Dialog mLeft_right_dialog;
    /**
     * Both strings keep the picker's Chinese formats, "yyyy年MM月dd日" and "HH点mm分", because
     * submitData joins them with a space and parses them with "yyyy年MM月dd日 HH点mm分". They stay
     * empty until a picker or the consulted_at extra fills them.
     */
    private String consultationDate = "";
    private String consultationTime = "";
    /**
     * Popup and adapter are rebuilt on every showHZYSPop call; getUnionDoctorList appends into
     * whichever adapter these fields hold when the response arrives.
     */
    PopupWindow mPopHZYSDctor;
    HuiZhengDoctorAdapter mHuiZhengDoctorAdapter;
    private String center_hospital_name = "";//二，三级医院名称
    private String center_hospital_id = "";//二，三级医院id
    private String sub_center_hospital_name = "";//基层医院名称
    private String sub_center_hospital_id = "";//基层医院id

    private String consult_doctor_name = "";
    private String accompany_doctor_name = "";

    /**
     * Role flags read from the intent in initData; together with the centre category they decide
     * whether the logged-in user fills a doctor slot.
     */
    private boolean doctor;
    private boolean director;

    /**
     * Boxed so they can stay null when neither the intent nor the login supplies an id; they are
     * copied into the request bean unchanged.
     */
    private Integer consult_doctor_id;//会诊医生
    private Integer accompany_doctor_id;//陪诊医生
    private Long consulted_at;

    /**
     * Path key of the update request, read from the "id" extra; getStringExtra yields null when
     * that extra is absent.
     */
    private String mConsultationId = "";
    /**
     * Only compared against ConsultationType.READING in submitData, so a missing extra just leaves
     * the outgoing status empty.
     */
    private String consultStatus = "";

    private String currentUserId = "";//当前登录的用户ID
    private String currentUserName = "";//当前登录的用户名称


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, and initView must run before initData,
        // because initData reads the currentUserId and currentUserName set there.
        setContentView(R.layout.activity_create_consultation_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mTvTitle.setText("会诊");

        // The user id is stored as a string and is later parsed with Integer.parseInt, so it must
        // be numeric when it is not empty.
        currentUserId = LocalDataSettings.getPrefString(mContext, "id", "");
        currentUserName = LocalDataSettings.getPrefString(mContext, "doctorName", "");

    }

    private void initListener() {

    }

    private void initData() {
        // The category is compared with "center" and "subcenter" below to decide which slot,
        // consulting or accompanying, the logged-in doctor fills.
        String category = MainApplication.getInstance().getCategory(mContext);

        doctor = getIntent().getBooleanExtra("doctor", false);//判断当前身份是否是专家
        director = getIntent().getBooleanExtra("director", false);//判断当前身份是否是科主任

        LogUtil.dmsg("中心区分：" + category);

        //优先级：从管理人员界面传进来的，从客户端传进来的
        if (getIntent().hasExtra("consult_doctor_id")) {//会诊医生
            //采用从管理界面传进来的数据

            consult_doctor_id = getIntent().getIntExtra("consult_doctor_id", 0);
            // This branch only runs when the extra exists, so the default 0 of getIntExtra is
            // never what callers rely on.
            consult_doctor_name = getIntent().getStringExtra("consult_doctor_name");
            mTvHzys.setText(consult_doctor_name);
            mTvHzys.setTextColor(getResources().getColor(R.color.tv_one));
        } else {
            // Without an extra, a centre-side doctor or director becomes the consulting doctor. If
            // the stored id is empty, the name is shown but consult_doctor_id stays null.
            if ("center".equals(category) && (doctor || director)) {//医生登录的时候，会诊医生是医生自己
                //采用当前登录用户的userId
                if (!TextUtils.isEmpty(currentUserId)) {
                    consult_doctor_id = Integer.parseInt(currentUserId);
                }
                consult_doctor_name = currentUserName;

                mTvHzys.setText(consult_doctor_name);
                mTvHzys.setTextColor(getResources().getColor(R.color.tv_one));
            }
        }

        // Display texts and the internal strings are all derived from the same millis, so an
        // untouched pre-filled time parses back to the same minute on submit. For example, a time
        // of 09:05 shows "09:05" and is stored as "09点05分".
        if (getIntent().hasExtra("consulted_at")) {
            consulted_at = getIntent().getLongExtra("consulted_at", 0);

            mTvHzrq.setText(TimeUtil.getTimeFormMillis(consulted_at, "yyyy-MM-dd"));
            mTvHzrq.setTextColor(getResources().getColor(R.color.tv_one));

            mTvHzsj.setText(TimeUtil.getTimeFormMillis(consulted_at, "HH:mm"));
            mTvHzsj.setTextColor(getResources().getColor(R.color.tv_one));

            consultationDate = TimeUtil.getTimeFormMillis(consulted_at, "yyyy年MM月dd日");
            consultationTime = TimeUtil.getTimeFormMillis(consulted_at, "HH点mm分");

        }


        if (getIntent().hasExtra("accompany_doctor_id")) {//陪诊医生
            //采用从管理界面传进来的userId
            accompany_doctor_id = getIntent().getIntExtra("accompany_doctor_id", 0);
            accompany_doctor_name = getIntent().getStringExtra("accompany_doctor_name");
            mTvPzys.setText(accompany_doctor_name);
            mTvPzys.setTextColor(getResources().getColor(R.color.tv_one));
        }else {
            // Mirror of the consulting-doctor rule: on the sub-centre side, a doctor or director
            // logged in becomes the accompanying doctor.
            if ("subcenter".equals(category) && (doctor || director)) {//医生登录的时候，陪诊医生是医生自己
                //采用当前登录用户的userId
                if (!TextUtils.isEmpty(currentUserId)) {
                    accompany_doctor_id = Integer.parseInt(currentUserId);
                }
                accompany_doctor_name = currentUserName;

                mTvPzys.setText(accompany_doctor_name);
                mTvPzys.setTextColor(getResources().getColor(R.color.tv_one));
            }
        }

        // Without these extras the hospital ids stay empty, and the doctor popups query with that
        // value.
        if (getIntent().hasExtra("center_hospital_id")) {//如果传过来二、三级医院名称和id，则采用传过来的
            center_hospital_id = getIntent().getStringExtra("center_hospital_id");
            center_hospital_name = getIntent().getStringExtra("center_hospital_name");
        }

        if (getIntent().hasExtra("sub_center_hospital_id")) {//如果传过来基层医院名称和id，则采用传过来的
            sub_center_hospital_id = getIntent().getStringExtra("sub_center_hospital_id");
            sub_center_hospital_name = getIntent().getStringExtra("sub_center_hospital_name");
        }

        mConsultationId = getIntent().getStringExtra("id");
        consultStatus = getIntent().getStringExtra("consultStatus");

        LogUtil.dmsg("center_hospital_id:"+center_hospital_id+"====center_hospital_name:"+center_hospital_name+"====sub_center_hospital_id:"+sub_center_hospital_id+"======sub_center_hospital_name:"+sub_center_hospital_name);

    }


    /**
     * tv_right is bound to this handler but has no case below, so its clicks fall through the
     * switch.
     */
    @OnClick({R.id.iv_back, R.id.tv_right, R.id.linear_hzrq_layout, R.id.linear_hzsj_layout,R.id.linear_hzys_layout,R.id.linear_pzys_layout, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.linear_hzrq_layout:     //会诊日期
                selectHZRQ();
                break;
            case R.id.linear_hzsj_layout:     //会诊时间
                selectHZSJ();
                break;
            case R.id.linear_hzys_layout:     //点击选择会诊医生
                // The boolean tells the popup which slot a pick fills: true lists doctors of the
                // centre hospital for the consulting slot, false lists doctors of the sub-centre
                // hospital for the accompanying slot.
                showHZYSPop(center_hospital_id,true);
                break;
            case R.id.linear_pzys_layout:     //陪诊医生
                showHZYSPop(sub_center_hospital_id,false);
                break;

            case R.id.tv_submit:     //提交
                submitData();
                break;
        }
    }

    /**
     * 描述：判断会诊信息是否填写完整，提交会诊数据
     */
    private void submitData() {
        // Completeness is judged from the displayed text, not the id fields: a slot counts as
        // unset while its text equals "请选择". The checks run in order, so only the first missing
        // item is reported.
        if (mTvHzys.getText().toString().equals("请选择")) {
            Toast.makeText(mContext, "请选择会诊医生", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mTvPzys.getText().toString().equals("请选择")) {
            Toast.makeText(mContext, "请选择陪诊医生", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mTvHzrq.getText().toString().equals("请选择")) {
            Toast.makeText(mContext, "请选择会诊日期", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mTvHzsj.getText().toString().equals("请选择")) {
            Toast.makeText(mContext, "请选择会诊时间", Toast.LENGTH_SHORT).show();
            return;
        }

        // The status is only sent when the current status is READING, which moves it to READIED;
        // otherwise it stays empty and the request bean leaves it out.
        String status = "";
        if(ConsultationType.READING.equals(consultStatus)) {
            status = ConsultationType.READIED;
        }

        String date = consultationDate + " "+ consultationTime;
        // consultationDate and consultationTime join into, for example, "yyyy年MM月dd日 09点05分",
        // which is parsed with the matching pattern. The result is kept as a string and parsed
        // back to long below.
        String dateMillions = TimeUtil.getMillisFormTime(date, "yyyy年MM月dd日 HH点mm分") + "";
        Log.v("zhangsan", "date:"+date+"dateMillions:"+ dateMillions+"Syst:"+ System.currentTimeMillis());
        //判断所选时间是否早于当前时间

        if (System.currentTimeMillis() >= Long.parseLong(dateMillions)) {
            Toast.makeText(mContext, "时间已过期，请重新选择", Toast.LENGTH_SHORT).show();
            return;
        }

        // Log only; it formats with a different pattern ("HH:mm") from the one used for the real
        // timestamp.
        LogUtil.dmsg("最终时间：" + date + "======时间戳："

                + TimeUtil.getMillisFormTime(date, "yyyy年MM月dd日 HH:mm"));

        LogUtil.dmsg("陪诊医生===：" + accompany_doctor_id+"==会诊医生==:"+consult_doctor_id);
        // The field is overwritten so the request carries the freshly chosen moment rather than
        // the value pre-filled from the intent.
        consulted_at = Long.parseLong(dateMillions);
        consultationPutRequest(mConsultationId, consulted_at, consult_doctor_id,accompany_doctor_id, status);

    }

    /**
     * Builds the update body. consulted_at is omitted when it is null or 0, while both doctor ids
     * are always assigned, null included.
     */
    private void consultationPutRequest(String consultationId, Long consulted_at, Integer consult_doctor_id, Integer accompany_doctor_id, String status) {//修改
        ConsultationRequestBean consultationRequestBean = new ConsultationRequestBean();
        if (consulted_at != null && consulted_at != 0) {
            consultationRequestBean.consulted_at = consulted_at;
        }
        consultationRequestBean.consult_doctor_id = consult_doctor_id;
        consultationRequestBean.accompany_doctor_id = accompany_doctor_id;
        if (!TextUtils.isEmpty(status)) {
            consultationRequestBean.status = status;
        }

        Network.getYaoDXFApi().consultationPutRequest(consultationId,consultationRequestBean)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext,true) {
                    @Override
                    protected void _onNext(EmptyBean emptyBean) {
                        // The event is posted before finishing so that listeners for
                        // AlterOrderEvent can refresh, and setResult comes before finish so the
                        // caller receives RESULT_OK.
                        EventBus.getDefault().post(new AlterOrderEvent());
                        LogUtil.dmsg("修改转诊成功：");
                        setResult(RESULT_OK);

                        finish();
                    }

                    // Failures are only logged; the screen stays open with its inputs, so the user
                    // can submit again.
                    @Override
                    protected void _onError(int code, String message) {
                        //接口中返回错误可以在这处理
                        LogUtil.dmsg("错误信息："+message);

                    }
                });

    }

    /**
     * Opens SortDoctorActivity in choose mode for the centre hospital. The pick comes back through
     * onActivityResult under CENTER_HOSPITAL_REQUEST as "id" and "name" extras.
     */
    private void selectHZYS() {

        Intent intent = new Intent(mContext,SortDoctorActivity.class);
        intent.putExtra("id", center_hospital_id);
        intent.putExtra("title",  center_hospital_name);
        intent.putExtra("justChoose", true);
        startActivityForResult(intent, CENTER_HOSPITAL_REQUEST);
    }


    /**
     * Inflates a fresh bottom popup each call, loads the doctors of hospital id into it and writes
     * the tapped doctor into the slot chosen by isCenter, which is final so the item listener can
     * read it.
     */
    private void showHZYSPop(String id,final boolean isCenter) {

        View view = View.inflate(this, R.layout.dialog_selecte_hzys, null);
        // Tapping the backdrop view or the cancel button both dismiss the popup without changing
        // any selection.
        view.findViewById(R.id.view_bag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopHZYSDctor != null && mPopHZYSDctor.isShowing()) {
                    mPopHZYSDctor.dismiss();
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopHZYSDctor != null && mPopHZYSDctor.isShowing()) {
                    mPopHZYSDctor.dismiss();
                }
            }
        });
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("请选择会诊医生");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_address);

        mPopHZYSDctor = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with focusable so that the back key can dismiss
        // the window.
        mPopHZYSDctor.setBackgroundDrawable(new BitmapDrawable());
        mPopHZYSDctor.setFocusable(true);
        mPopHZYSDctor.setOutsideTouchable(false);

        // 从底部滑入的动画
        Animation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(200);

        // mTvPzys only supplies the window token; the popup is placed at the bottom of the screen,
        // centred horizontally.
        mPopHZYSDctor.showAtLocation(mTvPzys, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        view.startAnimation(anim);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<UnionDoctorListBean.ObjectsBean> strings = new ArrayList<>();
        mHuiZhengDoctorAdapter = new HuiZhengDoctorAdapter(R.layout.item_hzys, strings);

        // Passes the currently displayed name of the target slot to the adapter; before any pick
        // this is the prompt text.
        if(isCenter){
            if (!TextUtils.isEmpty(mTvHzys.getText().toString())) {
                mHuiZhengDoctorAdapter.setDoctorName(mTvHzys.getText().toString());
            }
        }else {
            if (!TextUtils.isEmpty(mTvPzys.getText().toString())) {
                mHuiZhengDoctorAdapter.setDoctorName(mTvPzys.getText().toString());
            }
        }

        recyclerView.setAdapter(mHuiZhengDoctorAdapter);
        // The list starts empty and is filled asynchronously; a failed or empty response leaves
        // the popup with no rows.
        getUnionDoctorList(id);
        mHuiZhengDoctorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data. A pick stores the doctor's id
                // in the slot field and real_name in its TextView, then closes the popup.
                List<UnionDoctorListBean.ObjectsBean> data = adapter.getData();
                UnionDoctorListBean.ObjectsBean objectsBean = data.get(position);
                if(isCenter){
                    consult_doctor_id = objectsBean.id;//点击之后选中的
                    String data1 = objectsBean.real_name;
                    mTvHzys.setText(data1);//点击之后选中的
                    mTvHzys.setTextColor(getResources().getColor(R.color.tv_one));
                }else {
                    accompany_doctor_id = objectsBean.id;
                    mTvPzys.setText(objectsBean.real_name);
                    mTvPzys.setTextColor(getResources().getColor(R.color.tv_one));
                }


                if (mPopHZYSDctor != null && mPopHZYSDctor.isShowing()) {
                    mPopHZYSDctor.dismiss();
                }
            }
        });
    }

    /**
     * Queries the union doctor list with the hospital_id parameter and appends non-empty results
     * to the current adapter. Rows are added with addData, never replaced.
     */
    private void getUnionDoctorList(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("hospital_id",id);
        Network.getYaoDXFApi().getUnionDoctorList(map)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<UnionDoctorListBean>(mContext,true) {
                    @Override
                    protected void _onNext(UnionDoctorListBean unionDoctorListBean) {
                        LogUtil.dmsg("获取我的医生列表");

                        if (unionDoctorListBean != null) {
                            if (unionDoctorListBean.objects != null) {
                                if (unionDoctorListBean.objects.size() > 0) {
                                    if(mHuiZhengDoctorAdapter != null){
                                        mHuiZhengDoctorAdapter.addData(unionDoctorListBean.objects);
                                    }
                                }
                            }
                        }
                    }

                    // Errors are ignored here, so the popup simply stays empty.
                    @Override
                    protected void _onError(int code, String message) {
                        //接口中返回错误可以在这处理
                    }
                });

    }

    /**
     * Counterpart of selectHZYS for the sub-centre hospital; its result returns under
     * SUB_CENTER_HOSPITAL_REQUEST and fills the accompanying doctor.
     */
    private void selectPZYS() {

        Intent intent = new Intent(mContext,SortDoctorActivity.class);
        intent.putExtra("id", sub_center_hospital_id);
        intent.putExtra("title",  sub_center_hospital_name);
        intent.putExtra("justChoose", true);
        startActivityForResult(intent, SUB_CENTER_HOSPITAL_REQUEST);
    }

    private void selectHZRQ() {
        // The date dialog is built once and reused, so its year, month and day lists and its
        // default selection reflect the moment it was first opened.
        if (mLeft_middle_right__dialog == null) {
            mLeft_middle_right__dialog = new Left_Middle_Right_Dialog(mContext, "请选择会诊日期", new YMDDialogClick() {

                @Override
                public void okClick(String select_year, String select_month, String select_day) {
                    LogUtil.dmsg("选中的：" + select_year + "====:" + select_month + "====:" + select_day);

                    // The three parts already carry their 年, 月 and 日 suffixes, so concatenating
                    // them matches the "yyyy年MM月dd日" pattern. A date earlier than
                    // CustomTools.getCurrentYMDMillions() is refused and the dialog stays open.
                    long currentTime = TimeUtil.getMillisFormTime(select_year+select_month+select_day,"yyyy年MM月dd日");

                    LogUtil.dmsg("获取时间戳："+currentTime);
                    if (CustomTools.getCurrentYMDMillions() <= currentTime) {
                        // Converts the picker form to the display form: "yyyy年MM月dd日" becomes
                        // "yyyy-MM-dd", while consultationDate keeps the Chinese form that
                        // submitData parses.
                        String s = (select_year + select_month + select_day).replace("年", "-").replace("月", "-").replace("日", "");
                        mTvHzrq.setText(s);
                        mTvHzrq.setTextColor(getResources().getColor(R.color.tv_one));

                        consultationDate =  select_year + select_month + select_day;

                        mLeft_middle_right__dialog.dismiss();
                    }else {
                        Toast.makeText(mContext, "时间已过期，请重新选择", Toast.LENGTH_SHORT).show();
                    }


                }

                @Override
                public void cancelClick() {
                    mLeft_middle_right__dialog.dismiss();
                }
            });

            // Calendar.MONTH is zero-based, hence the +1 when building the day list and the
            // default month.
            mLeft_middle_right__dialog.setData(CustomTools.getCurrentYearToFuture(5), CustomTools.getMonth(), CustomTools.getDay(Calendar.getInstance().get(Calendar.YEAR), (Calendar.getInstance().get(Calendar.MONTH) + 1)));

            String yearApiSelected = Calendar.getInstance().get(Calendar.YEAR) + "年";
            String monthApiSelected = CustomTools.twoLength((Calendar.getInstance().get(Calendar.MONTH) + 1) + "") + "月";
            String dayApiSelected = CustomTools.twoLength(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "") + "日";
            LogUtil.dmsg("默认时间：" + yearApiSelected + "====:" + monthApiSelected + "====:" + dayApiSelected);
            mLeft_middle_right__dialog.setDefaultValue(yearApiSelected, monthApiSelected, dayApiSelected);


        }

        mLeft_middle_right__dialog.show();
    }

    private void selectHZSJ() {
        // The time dialog is also built once and reused. No past-time check happens here; that
        // check is left to submitData, where date and time are combined.
        if (mLeft_right_dialog == null) {
            mLeft_right_dialog = new Left_Right_Dialog(mContext, "请选择会诊时间", false, new DateDialogClick() {
                @Override
                public void okClick(String select_left, String select_right) {
                    LogUtil.dmsg("选择左侧：" + select_left + "===选择右侧：" + select_right);

                    // This text is overwritten a few lines below; consultationTime keeps the
                    // "HH点mm分" form needed for parsing.
                    mTvHzsj.setText(select_left + select_right);

                    consultationTime = select_left + select_right;

                    mTvHzsj.setTextColor(getResources().getColor(R.color.tv_one));

                    // Shows the time as "HH:mm" by turning 点 into ':' and dropping 分; for example,
                    // "09点" and "05分" display as "09:05".
                    mTvHzsj.setText(select_left.replace("点",":")+select_right.replace("分",""));

                }

                @Override
                public void cancelClick() {

                }
            });

            mLeft_right_dialog.setData(CustomTools.getHour(), CustomTools.getMinutes());
        }
        mLeft_right_dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            // The picker returns the doctor id as a string extra, which is parsed to an int, so it
            // must be numeric. The name goes straight into the slot's TextView.
            if (requestCode == SUB_CENTER_HOSPITAL_REQUEST) {
                //选择基层医生返回
                if (data != null) {
                    String value = data.getStringExtra("id");
                    accompany_doctor_id = Integer.parseInt(value);
                    String name = data.getStringExtra("name");

                    mTvPzys.setText(name);
                    mTvPzys.setTextColor(getResources().getColor(R.color.tv_one));

                }
            } else if (requestCode == CENTER_HOSPITAL_REQUEST) {
                //选择中心医院医生返回

                String value = data.getStringExtra("id");
                consult_doctor_id = Integer.parseInt(value);
                String name = data.getStringExtra("name");

                mTvHzys.setText(name);
                mTvHzys.setTextColor(getResources().getColor(R.color.tv_one));
            }
        }
    }

}
