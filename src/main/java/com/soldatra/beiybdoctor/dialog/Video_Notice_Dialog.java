/*
 * Shows a full-screen, non-cancelable prompt with a name and refuse and agree buttons, and can
 * fetch a patient's record to fill in that name. The caller supplies a DialogClick2 for the two
 * buttons and, optionally, a MenuClick that receives the fetched record. setPatientId starts the
 * fetch at once, so the response may arrive before or after onCreate. setName keeps the text in
 * mnameString, so the view shows it in either order, either on arrival or when initView runs.
 */
package com.soldatra.beiybdoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.PatientHomeBean;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;
import com.soldatra.beiybdoctor.myinterface.MenuClick;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.LogUtil;

public class Video_Notice_Dialog extends Dialog {
    private Window mWindow;
    private Context context;
    private String mnameString;
    private DialogClick2 mDialogClick2;
    private TextView tv_name;
    private String patientId = "";
    private MenuClick mMenuClick;

    public Video_Notice_Dialog(Context context, DialogClick2 mDialogClick2) {
        super(context, R.style.DialogStyleFull_JiLu);
        this.context = context;
        this.mDialogClick2 = mDialogClick2;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither a touch outside nor the back key closes the dialog, so only the two buttons can
        // dismiss it.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        mWindow = getWindow();
        // A transparent window background, so only the layout's own shapes are drawn over the
        // screen behind.
        mWindow.setBackgroundDrawable(new ColorDrawable(0));

    }

    /**
     * May be called before onCreate; the name is kept and tv_name is null until the view exists,
     * so the text is applied here only if the view is already there, and otherwise in initView.
     */
    public void setName(String name) {
        mnameString = name;
        if (tv_name != null) {
            tv_name.setText(mnameString);
        }
    }

    public void setCallback(MenuClick menuClick) {
        this.mMenuClick = menuClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_notice_dialog);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        tv_name = (TextView) findViewById(R.id.tv_center_name);
        if (mnameString != null) {
            tv_name.setText(mnameString);
        }
    }

    public void setPatientId(String id) {
        this.patientId = id;
        LogUtil.dmsg("获取到的id：" + id);
        // The request goes out whether or not the dialog is showing, and mMenuClick is read only
        // when the response arrives, so setCallback has to run before then or the record is not
        // handed on.
        getPatient(this.patientId);
    }

    private void initListener() {
        findViewById(R.id.iv_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener call and the dismiss both sit inside the null check, so with no
                // listener a tap does nothing and, since the dialog is not cancelable, it stays
                // open.
                if (mDialogClick2 != null) {
                    mDialogClick2.dialogCancel();
                    Video_Notice_Dialog.this.dismiss();
                }
            }
        });
        findViewById(R.id.iv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialogClick2 != null) {
                    mDialogClick2.dialogOk();
                    Video_Notice_Dialog.this.dismiss();
                }
            }
        });
    }

    private void closeCall() {

    }

    private void initData() {

    }


    private void getPatient(String id) {
        // Prefixing an empty string turns a null id into the text null instead of throwing.
        Network.getYaoDXFApi().getPatientInfor("" + id)
                .compose(RxHelper.<PatientHomeBean>handleResult())
                .subscribe(new RxSubscribe<PatientHomeBean>(context, false) {
                    @Override
                    protected void _onNext(PatientHomeBean bean) {
                        LogUtil.dmsg("或取消息列表成功：");
                        // A null bean is skipped silently, and _onError does nothing, so on
                        // failure neither the shown name nor the callback changes.
                        if (bean != null) {
                            // tv_name is only set after onCreate; if the response arrives before
                            // the dialog is shown the name is kept and applied in initView.
                            Video_Notice_Dialog.this.setName(bean.hospital_name);
                            if (mMenuClick != null) {
                                // The fetched record is passed on with type 0.
                                mMenuClick.menuClick(bean.record, 0);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {

                    }
                });
    }
}
