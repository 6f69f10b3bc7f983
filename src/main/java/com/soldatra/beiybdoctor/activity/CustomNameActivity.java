/*
 * Single-field input screen whose behaviour depends on the launch extra "type". With type 0 it
 * asks for a custom name and returns it to the caller as the "name" extra. With type 1 it asks for
 * a phone number, checks its format, creates a patient on the server and returns the new patient's
 * "id". bindPatientReport links a patient id to the files in arrayList and then opens that
 * patient's message screen.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.eventbus.SubmitReportEvent;
import com.soldatra.beiybdoctor.bean.requestbean.AddPatientBean;
import com.soldatra.beiybdoctor.bean.requestbean.AddPatientResultBean;
import com.soldatra.beiybdoctor.bean.requestbean.BindPatientReportBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.AppUtils;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.RxBus;
import com.soldatra.beiybdoctor.utils.ToastUtils;

import java.util.ArrayList;

public class CustomNameActivity extends BaseActivity {


    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.edt_name)
    EditText mEdtName;
    @Bind(R.id.tv_save)
    TextView mTvSave;
    @Bind(R.id.iv_logo)
    ImageView mIvLogo;

    /**
     * Read once in initView, with 0 as the default when the caller passes no type, and checked
     * again when saving.
     */
    private int type;
    /**
     * Becomes the files list of the bind request in bindPatientReport.
     */
    private ArrayList<String> arrayList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_name_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        initView();
    }

    @Override
    public void init() {

    }

    /**
     * Any type other than 0 or 1 keeps the layout's own title, text and icons.
     */
    private void initView() {
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            mTvTitle.setText("自定义名称");
            mTvSave.setText("确定");
            mIvLogo.setImageResource(R.drawable.icon_zdymc);
            mEdtName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_zdy), null, null, null);
        } else if (type == 1) {
            mTvTitle.setText("新建患者");
            mTvSave.setText("新建并上传");
            mEdtName.setHint("请输入手机号");
            // The phone input type only changes the keyboard offered; the number is still checked
            // with AppUtils.isMobile before sending.
            mEdtName.setInputType(InputType.TYPE_CLASS_PHONE);
            mIvLogo.setImageResource(R.drawable.icon_tjhz);
            mEdtName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_phones), null, null, null);
        }

    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // Only a completely empty field is refused; spaces count as content.
                if (TextUtils.isEmpty(mEdtName.getText().toString())) {
                    Toast.makeText(mContext, "内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (type == 0) {
                    Intent intent = new Intent();
                    // Type 0 needs no network call; the caller gets the text back through the
                    // result Intent.
                    intent.putExtra("name", mEdtName.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (type == 1) {
                    // Malformed numbers are stopped here with a toast and never reach addPatient.
                    if (AppUtils.isMobile(mEdtName.getText().toString())) {
                        addPatient(mEdtName.getText().toString());
                    } else {
                        Toast.makeText(mContext, "手机号格式错误", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * 新增患者
     * @param phone
     */
    private void addPatient(String phone) {
        // The phone number is the only field sent in the request.
        AddPatientBean bean = new AddPatientBean();
        bean.phone = phone;

        Network.getYaoDXFApi()
                .addPatient(bean)
                .compose(RxHelper.<AddPatientResultBean>handleResult())
                .subscribe(new RxSubscribe<AddPatientResultBean>(mContext,true) {
                    @Override
                    protected void _onNext(AddPatientResultBean bean) {
                        LogUtil.dmsg("添加患者成功:" + bean.id);
                        Intent intent = new Intent();
                        // The id is turned into text, e.g. 7 becomes "7", so the caller reads it
                        // with getStringExtra.
                        intent.putExtra("id",bean.id+"");
                        setResult(RESULT_OK,intent);
                        finish();

                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // On failure the server's message is shown and the screen stays open for
                        // another try.
                        ToastUtils.toastShow(mContext,message);
                    }
                });
    }

    /**
     * 绑定病人与报告
     * @param patient_id
     */
    private void bindPatientReport(final String patient_id) {
        BindPatientReportBean bean = new BindPatientReportBean();
        bean.patient_id = patient_id;
        // Sends whatever list arrayList holds, sent as it is.
        bean.files = arrayList;

        Network.getYaoDXFApi()
                .bindPatientReport(bean)
                .compose(RxHelper.<EmptyBean>handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext,false) {
                    @Override
                    protected void _onNext(EmptyBean result) {
                        // Posts SubmitReportEvent on RxBus before leaving, so any RxBus listener
                        // for it hears that the report was bound.
                        RxBus.getDefault().post(new SubmitReportEvent());
                        LogUtil.dmsg("绑定成功:");
                        // Opens PatientMessageActivity for the bound patient and closes this
                        // screen instead of returning a result.
                        Intent intent = new Intent(mContext, PatientMessageActivity.class);
                        intent.putExtra("id",patient_id+"");
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        ToastUtils.toastShow(mContext,message);

                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch outside the input field hides the soft keyboard through the base class's
        // hiheInput.
        if (CustomTools.isTouchedViewOutSideView(mEdtName, event)) {
            this.hiheInput(true, this);
        }
        return super.onTouchEvent(event);
    }
}
