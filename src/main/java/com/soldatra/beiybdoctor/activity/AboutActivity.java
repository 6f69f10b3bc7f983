package com.soldatra.beiybdoctor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.utils.AppUtils;

/**
 * 关于：应用名称和当前版本
 */
public class AboutActivity extends BaseActivity {

    private TextView mIvBack;
    private TextView mTvTitle;
    private TextView mTvVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_layout);
        mIvBack = (TextView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvVersion = (TextView) findViewById(R.id.tv_version);

        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvTitle.setText("关于");
        mTvVersion.setText("版本 " + AppUtils.getVersionName(mContext));
    }
}
