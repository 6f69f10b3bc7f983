/*
 * Lets a user view and edit the cycle state, stage dates and pregnancy-test result of one
 * patient's current disease process, and sends every edit to the server straight away. onCreate
 * binds the views, then initData reads the Patient passed in the Intent, and setData draws
 * currentDiseaseProcessBean into the name, state, date titles, hints and values. Each click first
 * sets shared fields (mSinglePickerTitle, mPickerTitle, mCycleType and the threeDefault values)
 * and then opens a dialog. The dialog's callback reads those fields, changes
 * currentDiseaseProcessBean in place and calls saveCycleInfo, which runs setData again on success.
 * Leaving always goes through onBack, which returns the patient id with RESULT_OK.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.requestbean.ModifyCycleInfoRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.PatientCycleInfoResultBean;
import com.soldatra.beiybdoctor.constants.CycleType;
import com.soldatra.beiybdoctor.dialog.picker.Left_Middle_Right_Dialog;
import com.soldatra.beiybdoctor.dialog.picker.PickerDialog;
import com.soldatra.beiybdoctor.myinterface.DialogClick3;
import com.soldatra.beiybdoctor.myinterface.YMDDialogClick;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.PatientCycleUtils;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 变更周期时段
 */
public class ChangeCycleStepActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.btn_change_step)
    Button mBtnChangeStep;
    @Bind(R.id.tv_cycle)
    TextView mTvCycle;
    @Bind(R.id.tv_name)
    TextView mTvName;
    /**
     * The five date EditTexts; each click opens the date picker. setData addresses them by stage
     * index 0 to 4 in this order: mTvJdrq, mTvQdrq, mTvQlrq, mTvYzrq, mTvYyrq.
     */
    @Bind(R.id.tv_jdrq)
    EditText mTvJdrq;
    @Bind(R.id.tv_qdrq)
    EditText mTvQdrq;
    @Bind(R.id.tv_qlrq)
    EditText mTvQlrq;
    @Bind(R.id.tv_yzrq)
    EditText mTvYzrq;
    @Bind(R.id.tv_yyrq)
    EditText mTvYyrq;
    @Bind(R.id.tv_yyqk)
    EditText mTvYyqk;

    /**
     * Labels offered by the state picker. The chosen label is turned back into a state code by
     * PatientCycleUtils.getCycleStateByTitle.
     */
    private static String[] mCycleStepsData = {"建档", "启动", "取卵", "移植", "验孕"};
    /**
     * Choices for the pregnancy-test picker; the chosen string is stored unchanged as
     * yanyun_result.
     */
    private static String[] mYyData = {"验孕+", "验孕-"};
    @Bind(R.id.tv_jdrq_title)
    TextView mTvJdrqTitle;
    @Bind(R.id.tv_qdrq_title)
    TextView mTvQdrqTitle;
    @Bind(R.id.tv_qlrq_title)
    TextView mTvQlrqTitle;
    @Bind(R.id.tv_yzrq_title)
    TextView mTvYzrqTitle;
    @Bind(R.id.tv_yyrq_title)
    TextView mTvYyrqTitle;
    /**
     * Visible only while the current state equals CycleType.YANYUN.
     */
    @Bind(R.id.linear_yyqk_layout)
    LinearLayout mYyqkLayout;

    private PickerDialog mPickerDialog;
    /**
     * Intent extra key. The caller must put a serialized PatientCycleInfoResultBean.Patient under
     * it, with a non-null current_disease_process, because initData reads both without checks.
     */
    private String KEY_CURRENT_PATIENT_BEAN="key_current_patient_bean";
    private PatientCycleInfoResultBean.Patient patientBean;
    /**
     * Working copy that both dialogs share: their callbacks write the picked value into it, then
     * saveCycleInfo sends all of its fields.
     */
    private PatientCycleInfoResultBean.DiseaseProcessBean currentDiseaseProcessBean;
    /**
     * Set by onViewClicked before showSingleDialog. Its text picks the list the picker shows and
     * also how the callback reads the choice.
     */
    private String mSinglePickerTitle;
    private Left_Middle_Right_Dialog mLeft_middle_right_dialog;
    /**
     * Written by setDefaultDatePickerVal and read by selectDateDialog as the picker's first
     * selection. They end in 年, 月 and 日 respectively.
     */
    private String threeDefaultLeft="";//日期控件的参数
    private String threeDefaultMiddle="";//日期控件的参数
    private String threeDefaultRight="";//日期控件的参数
    private String mPickerTitle;//时间选择器的标题
    /**
     * Tells the date picker's okClick which stage's date field to write.
     */
    private String mCycleType;//当前选择的周期
    private String mCurrentYyqk;//当前验孕情况
    /**
     * Display name of the state, refreshed on each setData; showSingleDialog uses it to preselect
     * the state picker.
     */
    private String mCurrentCycleStateTitle;
    /**
     * Values the server last accepted; an edit the server refuses is rolled back to these.
     */
    private ModifyCycleInfoRequestBean mSavedCycleInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_cycle_step);
        // Binding has to come before initView and initData, because both write to the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        // getSerializableExtra gives null when the extra is absent, and then the next line throws.
        patientBean = (PatientCycleInfoResultBean.Patient) getIntent().getSerializableExtra(KEY_CURRENT_PATIENT_BEAN);
        currentDiseaseProcessBean = patientBean.current_disease_process;
        mSavedCycleInfo = copyCycleInfo();
        setData();
    }

    /**
     * Draws the bean into the views. It runs once at start and again after each save, so the
     * screen shows the values the server holds.
     */
    private void setData() {
        mTvName.setText(patientBean.wife_name);
        //当前状态
        mTvCycle.setText(PatientCycleUtils.getCycleNameByState(currentDiseaseProcessBean.state, currentDiseaseProcessBean.yanyun_result));
        mCurrentCycleStateTitle = PatientCycleUtils.getCycleNameByState(currentDiseaseProcessBean.state, currentDiseaseProcessBean.yanyun_result);//当前状态，手段筛选，验孕默认定位

        //设置日期时间标题及提示信息
        mTvJdrqTitle.setText(PatientCycleUtils.getDateFullTitleStr(0,currentDiseaseProcessBean.state));
        mTvQdrqTitle.setText(PatientCycleUtils.getDateFullTitleStr(1,currentDiseaseProcessBean.state));
        mTvQlrqTitle.setText(PatientCycleUtils.getDateFullTitleStr(2,currentDiseaseProcessBean.state));
        mTvYzrqTitle.setText(PatientCycleUtils.getDateFullTitleStr(3,currentDiseaseProcessBean.state));
        mTvYyrqTitle.setText(PatientCycleUtils.getDateFullTitleStr(4,currentDiseaseProcessBean.state));

        mTvJdrq.setHint(PatientCycleUtils.getDateHintStr(0,currentDiseaseProcessBean.state));
        mTvQdrq.setHint(PatientCycleUtils.getDateHintStr(1,currentDiseaseProcessBean.state));
        mTvQlrq.setHint(PatientCycleUtils.getDateHintStr(2,currentDiseaseProcessBean.state));
        mTvYzrq.setHint(PatientCycleUtils.getDateHintStr(3,currentDiseaseProcessBean.state));
        mTvYyrq.setHint(PatientCycleUtils.getDateHintStr(4,currentDiseaseProcessBean.state));

        //设置数据
        mTvJdrq.setText(PatientCycleUtils.getDateStrByState(0,currentDiseaseProcessBean));
        mTvQdrq.setText(PatientCycleUtils.getDateStrByState(1,currentDiseaseProcessBean));
        mTvQlrq.setText(PatientCycleUtils.getDateStrByState(2,currentDiseaseProcessBean));
        mTvYzrq.setText(PatientCycleUtils.getDateStrByState(3,currentDiseaseProcessBean));
        mTvYyrq.setText(PatientCycleUtils.getDateStrByState(4,currentDiseaseProcessBean));

        // state must be non-null here. In the else branch mCurrentYyqk keeps whatever value it
        // already had.
        if (currentDiseaseProcessBean.state.equals(CycleType.YANYUN)) {
            mYyqkLayout.setVisibility(View.VISIBLE);
            mCurrentYyqk = currentDiseaseProcessBean.yanyun_result;
            mTvYyqk.setText(mCurrentYyqk);
        }else{
            mYyqkLayout.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mTvTitle.setText("变更时段");
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
    }

    /**
     * Sends every field (state, actual dates, planned dates and test result), not just the edited
     * one, for the record id. On success setData redraws the screen. On error the bean is set back
     * to the last accepted values, the screen is redrawn and the user is told.
     */
    private void saveCycleInfo() {
        final ModifyCycleInfoRequestBean requestBean = new ModifyCycleInfoRequestBean();
        requestBean.state = currentDiseaseProcessBean.state;
        requestBean.archived_at = currentDiseaseProcessBean.archived_at;
        requestBean.started_at = currentDiseaseProcessBean.started_at;
        requestBean.quluan_at = currentDiseaseProcessBean.quluan_at;
        requestBean.yizhi_at = currentDiseaseProcessBean.yizhi_at;
        requestBean.yanyun_at = currentDiseaseProcessBean.yanyun_at;
        requestBean.plan_started_at  = currentDiseaseProcessBean.plan_started_at;
        requestBean.plan_quluan_at = currentDiseaseProcessBean.plan_quluan_at;
        requestBean.plan_yizhi_at  = currentDiseaseProcessBean.plan_yizhi_at;
        requestBean.plan_yanyun_at  = currentDiseaseProcessBean.plan_yanyun_at;
        requestBean.yanyun_result = currentDiseaseProcessBean.yanyun_result;
        // The numeric id goes into the path as a string by concatenation with "".
        Network.getYaoDXFApi().modifyCycleInfo(""+currentDiseaseProcessBean.id,requestBean).compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext, true) {
            @Override
            protected void _onNext(EmptyBean patientBaseInfo) {
                LogUtil.dmsg("修改周期信息成功：");
                mSavedCycleInfo = requestBean;
                setData();
            }

            @Override
            protected void _onError(int code, String message) {
                LogUtil.dmsg("错误信息："+message);
                restoreCycleInfo(mSavedCycleInfo);
                setData();
                Toast.makeText(ChangeCycleStepActivity.this, "修改周期信息失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private ModifyCycleInfoRequestBean copyCycleInfo() {
        ModifyCycleInfoRequestBean saved = new ModifyCycleInfoRequestBean();
        saved.state = currentDiseaseProcessBean.state;
        saved.archived_at = currentDiseaseProcessBean.archived_at;
        saved.started_at = currentDiseaseProcessBean.started_at;
        saved.quluan_at = currentDiseaseProcessBean.quluan_at;
        saved.yizhi_at = currentDiseaseProcessBean.yizhi_at;
        saved.yanyun_at = currentDiseaseProcessBean.yanyun_at;
        saved.plan_started_at = currentDiseaseProcessBean.plan_started_at;
        saved.plan_quluan_at = currentDiseaseProcessBean.plan_quluan_at;
        saved.plan_yizhi_at = currentDiseaseProcessBean.plan_yizhi_at;
        saved.plan_yanyun_at = currentDiseaseProcessBean.plan_yanyun_at;
        saved.yanyun_result = currentDiseaseProcessBean.yanyun_result;
        return saved;
    }

    private void restoreCycleInfo(ModifyCycleInfoRequestBean saved) {
        currentDiseaseProcessBean.state = saved.state;
        currentDiseaseProcessBean.archived_at = saved.archived_at;
        currentDiseaseProcessBean.started_at = saved.started_at;
        currentDiseaseProcessBean.quluan_at = saved.quluan_at;
        currentDiseaseProcessBean.yizhi_at = saved.yizhi_at;
        currentDiseaseProcessBean.yanyun_at = saved.yanyun_at;
        currentDiseaseProcessBean.plan_started_at = saved.plan_started_at;
        currentDiseaseProcessBean.plan_quluan_at = saved.plan_quluan_at;
        currentDiseaseProcessBean.plan_yizhi_at = saved.plan_yizhi_at;
        currentDiseaseProcessBean.plan_yanyun_at = saved.plan_yanyun_at;
        currentDiseaseProcessBean.yanyun_result = saved.yanyun_result;
    }

    /**
     * Returns 9 entries: two empty strings, the five stage labels, then two more empty strings.
     */
    public static List<Object> getCycleSteps() {
        List<Object> cycleSteps = new ArrayList<>();
        cycleSteps.add("");
        cycleSteps.add("");
        cycleSteps.addAll(Arrays.asList(mCycleStepsData));
        cycleSteps.add("");
        cycleSteps.add("");
        return cycleSteps;
    }

    /**
     * Same padding around the two test results, giving 6 entries.
     */
    public static List<Object> getYySituation() {
        List<Object> cycleSteps = new ArrayList<>();
        cycleSteps.add("");
        cycleSteps.add("");
        cycleSteps.addAll(Arrays.asList(mYyData));
        cycleSteps.add("");
        cycleSteps.add("");
        return cycleSteps;
    }

    /**
     * Dispatches the bound clicks. In each date case the picker title, the target stage and the
     * default date are set before selectDateDialog, which reads all three.
     */
    @OnClick({R.id.iv_back, R.id.btn_change_step, R.id.tv_jdrq, R.id.tv_qdrq,
            R.id.tv_qlrq, R.id.tv_yzrq, R.id.tv_yyrq, R.id.tv_yyqk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBack();
                break;
            case R.id.btn_change_step:
                // This exact title also acts as the mode flag that showSingleDialog and its
                // callback compare against.
                mSinglePickerTitle = "变更时段";
                showSingleDialog();
                break;
            case R.id.tv_jdrq:
                mPickerTitle = "请选择"+mTvJdrqTitle.getText().toString();
                mCycleType= CycleType.ARCHIVE;
                setDefaultDatePickerVal(mTvJdrq.getText().toString());
                selectDateDialog();
                break;
            case R.id.tv_qdrq:
                mPickerTitle = "请选择"+mTvQdrqTitle.getText().toString();
                mCycleType=CycleType.START;
                setDefaultDatePickerVal(mTvQdrq.getText().toString());
                selectDateDialog();
                break;
            case R.id.tv_qlrq:
                mPickerTitle = "请选择"+mTvQlrqTitle.getText().toString();
                mCycleType=CycleType.QULUAN;
                setDefaultDatePickerVal(mTvQlrq.getText().toString());
                selectDateDialog();
                break;
            case R.id.tv_yzrq:
                mPickerTitle = "请选择"+mTvYzrqTitle.getText().toString();
                mCycleType=CycleType.YIZHI;
                setDefaultDatePickerVal(mTvYzrq.getText().toString());
                selectDateDialog();
                break;
            case R.id.tv_yyrq:
                mPickerTitle = "请选择"+mTvYyrqTitle.getText().toString();
                mCycleType=CycleType.YANYUN;
                setDefaultDatePickerVal(mTvYyrq.getText().toString());
                selectDateDialog();
                break;
            case R.id.tv_yyqk:
                mSinglePickerTitle = "验孕情况";
                showSingleDialog();
                break;
        }
    }

    /**
     * Builds a new picker on every call. Only title(String) acts on the choice; okClick and
     * cancelClick do nothing.
     */
    public void showSingleDialog() {
        mPickerDialog = new PickerDialog(mContext, new DialogClick3() {
            @Override
            public void okClick() {

            }

            @Override
            public void cancelClick() {

            }

            @Override
            public void title(String time) {
                // State mode turns the label into a state code. Any other title stores the raw
                // string as the test result, in both the bean and mCurrentYyqk.
                if (mSinglePickerTitle.equals("变更时段")) {//变更时段
                    currentDiseaseProcessBean.state = PatientCycleUtils.getCycleStateByTitle(time);//更改状态
                } else {//验孕情况
                    mCurrentYyqk = time;
                    currentDiseaseProcessBean.yanyun_result =time;
                }

                // Both kinds of choice are saved at once; no separate confirm step exists.
                saveCycleInfo();
            }
        }, mSinglePickerTitle);

        if (mSinglePickerTitle.equals("变更时段")) {
            mPickerDialog.setData(getCycleSteps());
            // Any state title containing 验孕 is preselected as the plain 验孕 entry, because only
            // that exact string is in getCycleSteps.
            if (mCurrentCycleStateTitle.contains("验孕")){
                mPickerDialog.setDefaultValue("验孕");
            }else{
                mPickerDialog.setDefaultValue(mCurrentCycleStateTitle);
            }

        } else {
            mPickerDialog.setData(getYySituation());
            mPickerDialog.setDefaultValue(mCurrentYyqk);
        }

        mPickerDialog.show();
    }


    /**
     * okClick joins the three picked strings and parses them with the pattern yyyy年MM月dd日, so each
     * part must keep its 年, 月 or 日 suffix.
     */
    private void selectDateDialog() {
        mLeft_middle_right_dialog = new Left_Middle_Right_Dialog(mContext, mPickerTitle, new YMDDialogClick() {
            @Override
            public void okClick(String year, String month, String day) {


                long longDate= TimeUtil.getMillisFormTime(year+month+day,"yyyy年MM月dd日");

                if(mCycleType.equals(CycleType.ARCHIVE)){
                    currentDiseaseProcessBean.archived_at=longDate;
                }else if(mCycleType.equals(CycleType.START)){

                    // For stages 1 to 4, getDateIsPlanByState decides whether the pick updates the
                    // planned date or the actual one. archived_at has no planned counterpart.
                    if(PatientCycleUtils.getDateIsPlanByState(1,currentDiseaseProcessBean)){//启动日期
                        currentDiseaseProcessBean.plan_started_at=longDate;
                    }else{
                        currentDiseaseProcessBean.started_at=longDate;
                    }

                }else if(mCycleType.equals(CycleType.QULUAN)){

                    if(PatientCycleUtils.getDateIsPlanByState(2,currentDiseaseProcessBean)){//取卵
                        currentDiseaseProcessBean.plan_quluan_at=longDate;
                    }else{
                        currentDiseaseProcessBean.quluan_at=longDate;
                    }

                }else if(mCycleType.equals(CycleType.YIZHI)){

                    if(PatientCycleUtils.getDateIsPlanByState(3,currentDiseaseProcessBean)){//移植
                        currentDiseaseProcessBean.plan_yizhi_at=longDate;
                    }else{
                        currentDiseaseProcessBean.yizhi_at=longDate;
                    }

                }else{

                    if(PatientCycleUtils.getDateIsPlanByState(4,currentDiseaseProcessBean)){//验孕
                        currentDiseaseProcessBean.plan_yanyun_at=longDate;
                    }else{
                        currentDiseaseProcessBean.yanyun_at=longDate;
                    }

                }
                // Saves before dismissing. Cancel only dismisses and leaves the bean unchanged.
                saveCycleInfo();
                mLeft_middle_right_dialog.dismiss();
            }

            @Override
            public void cancelClick() {
                mLeft_middle_right_dialog.dismiss();
            }
        });
        // Years come from getCurrentYearToFuture(5). The day list is built from today's year and
        // month; Calendar.MONTH counts from zero, hence the +1.
        mLeft_middle_right_dialog.setData(CustomTools.getCurrentYearToFuture(5),CustomTools.getMonth(), CustomTools.getDay(Calendar.getInstance().get(Calendar.YEAR),Calendar.getInstance().get(Calendar.MONTH)+1));
        mLeft_middle_right_dialog.setDefaultValue(threeDefaultLeft, threeDefaultMiddle,threeDefaultRight);
        mLeft_middle_right_dialog.show();
    }

    //设置日期选择器的默认值，日期无效时取今天
    private void setDefaultDatePickerVal(String srtDate) {
        // Only a positive result counts as a parsed date; any other result uses today's date
        // instead.
        long timeMillis= TimeUtil.getMillisFormTime(srtDate,"yyyy-MM-dd");
        if(timeMillis>0){
            String year= TimeUtil.getTimeFormMillis(timeMillis,"yyyy");
            String month= TimeUtil.getTimeFormMillis(timeMillis,"MM");
            String day= TimeUtil.getTimeFormMillis(timeMillis,"dd");
            threeDefaultLeft=CustomTools.twoLength(year)+"年";
            threeDefaultMiddle=CustomTools.twoLength(month)+"月";
            threeDefaultRight=CustomTools.twoLength(day)+"日";

        }else{
            threeDefaultLeft=CustomTools.twoLength(Calendar.getInstance().get(Calendar.YEAR)+"")+"年";
            // Calendar.MONTH counts from zero, so March reads 2 and becomes 3 here.
            threeDefaultMiddle=CustomTools.twoLength(Calendar.getInstance().get(Calendar.MONTH)+1+"")+"月";
            threeDefaultRight=CustomTools.twoLength(Calendar.getInstance().get(Calendar.DATE)+"")+"日";
        }
    }
    @Override
    public void onBackPressed() {
        // onBack() sets the result before finishing
        onBack();
    }

    /**
     * Puts patientBean.id as the string extra "patientId" and finishes with RESULT_OK. The toolbar
     * back view and the system back key both come here.
     */
    private void onBack(){
        Intent mIntent = new Intent();
        Bundle b=new Bundle();
        b.putString("patientId",String.valueOf(patientBean.id));
        mIntent.putExtras(b);
        setResult(RESULT_OK,mIntent);
        finish();
    }
}
