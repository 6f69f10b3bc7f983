/*
 * Builds the settings screen: onCreate inflates the layout, binds views through the generated
 * binder, sets up the title bar and writes the version label. Taps on the back, about, upgrade,
 * log-out and change-code views all reach one onClick switch. That switch logs an analytics event
 * where needed, then finishes, opens another screen, logs out or starts the upgrade check. The
 * upgrade check first needs storage read permission.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.constants.Constants;
import com.soldatra.beiybdoctor.model.RequestCode;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.utils.AppUtils;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_about)
    TextView mTvAbout;
    @Bind(R.id.linear_upgrade_layout)
    LinearLayout linear_upgrade_layout;
    @Bind(R.id.tv_back_login)
    TextView mTvBackLogin;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.tv_version)
    TextView mTvVversion;
    @Bind(R.id.tv_time)
    TextView mTvTime;

    @Bind(R.id.tv_modify_code)
    TextView mTvModifyCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_layout);

        // Must run after setContentView, because binding looks up every bound view id in the
        // inflated layout and fails if one is missing.
        ButterKnife.bind(this);

        //初始化标题栏
        initTitle(R.color.title_bg);

        //初始化左边控件
        initTitleleft(mIvBack);

        //初始化view
        initView();

        //初始化数据
        initData();
    }

    private void initView() {
        mTvTitle.setText("设置");

        // Constants.ShowLog picks the label: with it set, a version name v shows as "当前版本 beta-v",
        // otherwise as "当前版本 v".
        if (Constants.ShowLog)
            mTvVversion.setText("当前版本 beta-"+AppUtils.getVersionName(mContext));
        else
            mTvVversion.setText("当前版本 " + AppUtils.getVersionName(mContext));
    }

    @Override
    public void init() {

    }

    private void initData() {

    }

    /**
     * One handler for all five clickable views; the generated binder passes each tap here with the
     * tapped view, and its id selects the case.
     */
    @OnClick({R.id.iv_back, R.id.tv_about, R.id.linear_upgrade_layout, R.id.tv_back_login,R.id.tv_modify_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_about:
                UMengEvent.umEvent(mContext, UMengEvent.USER_ABOUT, UMengEvent.USER_ABOUT_LABEL);
                startActivity(new Intent(mContext, AboutActivity.class));
                break;

            case R.id.linear_upgrade_layout:

                UMengEvent.umEvent(mContext, UMengEvent.USER_UPDATE, UMengEvent.USER_UPDATE_LABEL);

                checkUpgrade();
                break;

            case R.id.tv_back_login:


                UMengEvent.umEvent(mContext, UMengEvent.USER_LOGIN_OUT, UMengEvent.USER_LOGIN_OUT_LABEL);

                HomeTools.exitLogin(mContext);
                break;

            case R.id.tv_modify_code:
                startActivity(new Intent(mContext,ModifyCodeActivity.class));
                break;
        }
    }

    /**
     * Starts the upgrade request only when storage read permission is already granted. Otherwise
     * it asks for the permission with request code 1002 and returns, so no upgrade starts on this
     * tap.
     */
    private void checkUpgrade() {

        int permissionCheck = ContextCompat.checkSelfPermission(this,
                "android.permission.READ_EXTERNAL_STORAGE");
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            //申请的权限，requestCODE
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, RequestCode.PERMISSION_STORAGE);
        } else {
            //有权限，直接进行

            HomeTools.upgradRequest(mContext, true);
        }
    }
}
