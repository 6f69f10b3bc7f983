/*
 * Shows the patient consultation screen. onCreate binds the views, sets the title and attaches a
 * ConsultationListAdapter to the list. The back view closes the screen.
 */
package com.soldatra.beiybdoctor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.ConsultationListAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;

/**
 * 患者会诊
 */
public class ConsultationPatientListActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.hzListView)
    ListView mHzListView;
    private ConsultationListAdapter mConsultationListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_patient_list_layout);
        // Must run before initTitleleft and initView, which use the bound fields.
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        initView();
        initListener();
        initData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        mTvTitle.setText("患者会诊");
        mConsultationListAdapter = new ConsultationListAdapter(mContext);
        // The adapter is created once and attached here, before any data step runs.
        mHzListView.setAdapter(mConsultationListAdapter);
    }

    /**
     * 设置监听事件
     */
    private void initListener() {

    }

    /**
     * 初始化网络
     */
    private void initData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        // Back finishes the activity; the right view's case only breaks out.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                break;
        }
    }
}
