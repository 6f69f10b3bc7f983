/*
 * Screen for creating a patient transfer (referral) from a chosen patient, an optional target
 * hospital and a free-text reason. The patient and hospital are filled from launch extras or from
 * results of PatientActivity and SectionUnionActivity, which onViewClicked opens and
 * onActivityResult reads back. The shared fields mPatient_id, mHospital_id and center carry those
 * choices to submitData. submitData checks the form and then calls createTransfer, which posts the
 * request and closes the screen with RESULT_OK on success.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.requestbean.CreateTransferRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.dialog.picker.PickerDialog;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.myinterface.DialogClick3;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/*
*
* 新建转诊
 */
public class CreateTransferActivity extends BaseActivity {


    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    /**
     * Shows the chosen patient's name; submitData treats the layout's placeholder text "请选择" as
     * "no patient chosen yet".
     */
    @Bind(R.id.tv_xzhz)
    TextView mTvXzhz;
    @Bind(R.id.linear_xzhz_layout)
    LinearLayout mLinearXzhzLayout;
    /**
     * Shows the chosen hospital's name and is checked against the same placeholder text as the
     * patient label.
     */
    @Bind(R.id.tv_zzfzx)
    TextView mTvZzfzx;
    @Bind(R.id.linear_zzfzx_layout)
    LinearLayout mLinearZzfzxLayout;
    @Bind(R.id.et_content)
    EditText mEtContent;
    @Bind(R.id.tv_number)
    TextView mTvNumber;
    @Bind(R.id.tv_action)
    TextView mTvAction;
    /**
     * Divider that is always hidden and shown together with the hospital row.
     */
    @Bind(R.id.centerLine)
    View centerLine;

    /**
     * Created on first use in seletSingle and reused afterwards, so its list is loaded only once.
     */
    private PickerDialog mPickerDialog;
    private String centerString = "";//选中的分中心文本
    /**
     * True when the caller already passed a patient_id; the patient row then stops opening the
     * patient picker.
     */
    private boolean currentPatient = false;
    private String name = "";
    /**
     * The string "true" hides the hospital row and makes the hospital optional; any other value,
     * including the default "", keeps it required.
     */
    private String center = "";
    /**
     * Both request codes are only compared against requestCode in onActivityResult to tell the two
     * pickers apart.
     */
    private int ADD_PATIENT_REQUEST = 100;//跳转选择患者的requestCode
    private int ADD_HOSPITAL_REQUEST = 101;
    /**
     * Kept as a String because createTransfer sends ids as text; values from launch extras are
     * ints turned into text, e.g. 42 becomes "42".
     */
    private String mPatient_id;//患者id
    private String mHospital_id;//医院id


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_transfer_layout);
        // Must run before initView and initData, which write to the bound views.
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        initView();
        initListener();
        initData();

    }

    private void initView() {
        mTvTitle.setText("新建转诊");
    }

    /**
     * Reads optional launch extras; when an extra is absent its field keeps its default, so the
     * screen starts empty and unlocked.
     */
    private void initData() {
        if (getIntent().hasExtra("patient_id")){
            // getIntExtra falls back to 0, so a patient_id extra stored under another type is read
            // as "0".
            mPatient_id = ""+getIntent().getIntExtra("patient_id",0);
            currentPatient = true;
            // Removes the row's icons to show that the patient can't be changed here.
            mTvXzhz.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }else{
            currentPatient = false;
        }

        if (getIntent().hasExtra("hospital_id")){
            mHospital_id = ""+getIntent().getIntExtra("hospital_id",0);
        }

        // TransferActivity always passes name, empty when no patient is set; an empty one keeps the
        // "请选择" placeholder that submitData checks.
        if (getIntent().hasExtra("name") && !TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            name = getIntent().getStringExtra("name");
            mTvXzhz.setText(name);
            mTvXzhz.setTextColor(getResources().getColor(R.color.tv_one));
        }

        if (getIntent().hasExtra("center")) {
            center = getIntent().getStringExtra("center");
        }
        // Runs even with no center extra; "" never equals "true", so the hospital row stays
        // visible.
        if (center.equals("true")) {
            mLinearZzfzxLayout.setVisibility(View.GONE);
            centerLine.setVisibility(View.GONE);
        }

    }

    private void initListener() {


    }


    /**
     * Opens a picker of center names; picking a title writes it to centerString and the hospital
     * label.
     */
    private void seletSingle() {
        if (mPickerDialog == null) {
            //选择分中心的dialog
            mPickerDialog = new PickerDialog(mContext, new DialogClick3() {
                @Override
                public void title(String title) {
                    centerString = title;
                    mTvZzfzx.setText(title);
                    mTvZzfzx.setTextColor(getResources().getColor(R.color.tv_one));

                }

                @Override
                public void okClick() {

                }

                @Override
                public void cancelClick() {

                }
            }, "选择分中心");
            // The data is set only when the dialog is first built, so later calls show the same
            // list.
            mPickerDialog.setData(getCenterList());
        }
        mPickerDialog.show();
    }


    private List<Object> getCenterList() {
        // Two empty entries at each end surround the six names, giving ten items in all.
        List<Object> list = new ArrayList<Object>();
        list.add("");
        list.add("");
        list.add("南京鼓楼医院");
        list.add("北京仁和医院");
        list.add("广州第三医院");
        list.add("南京鼓楼医院");
        list.add("北京仁和医院");
        list.add("广州第三医院");
        list.add("");
        list.add("");


        return list;
    }


    /**
     * Checks run in order (patient, then hospital unless center is "true", then reason) and stop
     * at the first failure with a toast.
     */
    private void submitData() {
        if (mTvXzhz.getText().toString().equals("请选择")) {
            Toast.makeText(mContext, "请选择患者", Toast.LENGTH_SHORT).show();
            return;
        }

        // A patient marked as belonging to a center needs no hospital, so this check is skipped
        // for them.
        if (!center.equals("true")){
            if (mTvZzfzx.getText().toString().equals("请选择")) {
                Toast.makeText(mContext, "请选择", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Only an empty reason is refused; a reason made only of spaces passes.
        if (TextUtils.isEmpty(mEtContent.getText().toString())) {
            Toast.makeText(mContext, "请填写转诊原因", Toast.LENGTH_SHORT).show();
            return;
        }

        createTransfer(mPatient_id+"",mHospital_id == null ? "" : mHospital_id,mEtContent.getText().toString());
    }

    /**
     * 新建转诊
     * @param patient_id
     * @param hospital_id
     * @param description
     */
    private void createTransfer(String patient_id, String hospital_id, String description) {
        CreateTransferRequestBean bean = new CreateTransferRequestBean();
        bean.patient_id = patient_id;
        // An empty hospital id leaves bean.hospital_id unset, e.g. after a center patient is
        // picked, because onActivityResult cleared mHospital_id to "".
        if(!TextUtils.isEmpty(hospital_id)) {
            LogUtil.msg("医院id不为空");
            bean.hospital_id = hospital_id;
        }
        bean.description = description;

        // The response passes through RxHelper.handleResult; success goes to _onNext and failures
        // arrive in _onError as a code and a message.
        Network.getYaoDXFApi()
                .createTransfer(bean)
                .compose(RxHelper.<EmptyBean>handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext,true) {
                    @Override
                    protected void _onNext(EmptyBean bean) {
                        LogUtil.dmsg("新建转诊成功:");
                        Toast.makeText(mContext, "转诊新建成功", Toast.LENGTH_SHORT).show();
                        // RESULT_OK tells the screen that opened this one that a transfer was
                        // created.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // The server's message is shown and the screen stays open, so the user can
                        // edit and submit again.
                        ToastUtils.toastShow(mContext,message);
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.linear_xzhz_layout, R.id.linear_zzfzx_layout,R.id.tv_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.linear_xzhz_layout://选择患者
                UMengEvent.umEvent(mContext,UMengEvent.CREATE_TRANSFER_PATIENT,UMengEvent.CREATE_TRANSFER_PATIENT_LABEL);

                // With a patient fixed at launch the click is only logged as an event and nothing
                // opens.
                if (!currentPatient){//普通添加转诊，选择患者
                    Intent intent = new Intent(mContext, PatientActivity.class);
                    intent.putExtra("type", 2);//区分患者页面的状态
                    startActivityForResult(intent, ADD_PATIENT_REQUEST);
                }

                break;
            case R.id.linear_zzfzx_layout://选择分中心
                UMengEvent.umEvent(mContext,UMengEvent.CREATE_TRANSFER_CENTER,UMengEvent.CREATE_TRANSFER_CENTER_LABEL);

                Intent intent = new Intent(mContext, SectionUnionActivity.class);
                // The type extra tells SectionUnionActivity which mode to open in.
                intent.putExtra("type",1);
                startActivityForResult(intent,ADD_HOSPITAL_REQUEST);//选择医院后返回
                break;
            case R.id.tv_action://提交
                submitData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code, so the current choices stay as they are.
        if (resultCode==RESULT_OK){
            if (requestCode==ADD_PATIENT_REQUEST){//选择患者返回
                if (data!=null){//选择患者后，带回id，姓名，中心标记
                    LogUtil.dmsg("新建转诊患者回调:"+data.getStringExtra("id"));
                    mPatient_id = data.getStringExtra("id");
                    mTvXzhz.setText(data.getStringExtra("name"));
                    mTvXzhz.setTextColor(getResources().getColor(R.color.tv_one));
                    // Without a center extra the earlier center value stays, and so does the
                    // current row visibility.
                    if (data.hasExtra("center")){
                        center = data.getStringExtra("center");

                        if (center.equals("true")){
                            // Clearing the hospital id keeps an earlier hospital choice from being
                            // sent for a center patient.
                            mHospital_id = "";
                            mTvZzfzx.setText("请选择");
                            mLinearZzfzxLayout.setVisibility(View.GONE);
                            centerLine.setVisibility(View.GONE);
                        }else{
                            // Shows the row again when a non-center patient replaces a center one.
                            mLinearZzfzxLayout.setVisibility(View.VISIBLE);
                            centerLine.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }else if(requestCode==ADD_HOSPITAL_REQUEST){
                if (data!=null) {
                    LogUtil.dmsg("新建转诊医院回调:"+data.getStringExtra("id"));
                    mHospital_id = data.getStringExtra("id");
                    mTvZzfzx.setText(data.getStringExtra("name"));
                    mTvZzfzx.setTextColor(getResources().getColor(R.color.tv_one));
                }
            }
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch outside the reason box hides the soft keyboard through the base class's
        // hiheInput.
        if (CustomTools.isTouchedViewOutSideView(mEtContent, event)) {
            this.hiheInput(true, this);
        }
        return super.onTouchEvent(event);
    }
}
