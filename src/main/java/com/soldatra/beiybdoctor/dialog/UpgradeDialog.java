/*
 * Announces a new app version, with a title built from the version string and a detail text, and
 * reports the user's choice through DialogClick2. The setters store the version, detail and
 * mandatory flag, which initData applies once in onCreate, so they must be called before the first
 * show. With mandatory 1 the cancel button and its divider are hidden and cancelling is disabled,
 * leaving only confirm.
 */
package com.soldatra.beiybdoctor.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseDailog;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;

/**
 * 更新弹窗
 */
public class UpgradeDialog extends BaseDailog {
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.tv_affirm)
    TextView mTvAffirm;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_detail)
    TextView mTvDetail;
    @Bind(R.id.viewLine)
    View viewLine;
    private Context mContext;
    private DialogClick2 mDialogClick2;
    private String versionString = "";
    private String detailString = "";
    /**
     * Only the value 1 forces the update. Any other value shows the cancel button.
     */
    private int mandatory = 0;// 是否强制更新(0 不强制 1 强制)


    /**
     * This constructor leaves mDialogClick2 unset, and onClick calls it without a check.
     */
    public UpgradeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public UpgradeDialog(Context context, DialogClick2 dialogClick2) {
        this(context, R.style.PayDetailsDialogStyle);
        mContext = context;
        mDialogClick2 = dialogClick2;
    }

    public void setVersion(String version) {
        versionString = version;
    }

    public void setMandatory(int mandatory) {
        this.mandatory = mandatory;
    }

    public void setDetail(String strDetail) {
        detailString = strDetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upgrade);
        // Binding has to follow setContentView so that the bound views exist before initData uses
        // them.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 数据处理
     */
    private void initData() {
        // A null or empty detail falls back to a fixed two-line default text.
        if (TextUtils.isEmpty(detailString)) {
            mTvDetail.setText("1.修复一些已知bug\n2.提高用户体验");
        } else {
            mTvDetail.setText(detailString);
        }
        mTvTitle.setText("发现新版本：" + versionString);  // 版本号
        if (mandatory == 1) {// 是否强制更新
            viewLine.setVisibility(View.GONE);
            mTvCancel.setVisibility(View.GONE);
            // Besides hiding the cancel button, this stops the back key from closing the dialog.
            setCancelable(false);
        } else {
            viewLine.setVisibility(View.VISIBLE);
            mTvCancel.setVisibility(View.VISIBLE);
        }

    }


    @OnClick({R.id.tv_affirm, R.id.tv_cancel})
    public void onClick(View view) {
        // Each button notifies the listener first and then dismisses the dialog.
        switch (view.getId()) {
            case R.id.tv_cancel: // 取消
                mDialogClick2.dialogCancel();
                dismiss();
                break;
            case R.id.tv_affirm: // 确定
                mDialogClick2.dialogOk();
                dismiss();
                break;
        }
    }
}
