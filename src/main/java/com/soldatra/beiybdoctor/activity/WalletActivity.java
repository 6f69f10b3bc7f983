/*
 * Income screen with a toggle that hides or shows the total amount, plus three links to other
 * screens. onCreate binds the views, sets up the title bar and title text, and onViewClicked then
 * handles every tap by view id. The only state is isShow, which records whether the total is
 * currently visible.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;

public class WalletActivity extends BaseActivity {  //我的钱包


    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @Bind(R.id.iv_show)
    ImageView mIvShow;
    @Bind(R.id.tv_income)
    TextView mTvIncome;
    @Bind(R.id.tv_mx)
    TextView mTvMx;
    @Bind(R.id.tv_fwjs)
    TextView mTvFwjs;
    @Bind(R.id.tv_apply)
    TextView mTvApply;


    /**
     * Starts true, so the first tap on iv_show masks the amount.
     */
    private boolean isShow = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        initView();
        initListener();
        initData();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mTvTitle.setText("我的收入");
    }

    /**
     * 初始化事件
     */
    private void initListener() {

    }

    /**
     * 初始化数据
     */
    private void initData() {
    }


    @OnClick({R.id.iv_back, R.id.iv_show, R.id.tv_mx, R.id.tv_fwjs, R.id.tv_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_show:

                // Each tap flips isShow and rewrites the total: shown becomes "****", masked
                // becomes "888".
                if (isShow) {
                    isShow = false;
                    mTvTotalMoney.setText("****");
                } else {
                    isShow = true;
                    mTvTotalMoney.setText("888");
                }

                break;
            case R.id.tv_mx:
                // These cases open a new screen without finishing this one, so pressing back
                // returns here.
                startActivity(new Intent(mContext,MyMoneyActivity.class));

                break;
            case R.id.tv_fwjs:
                startActivity(new Intent(mContext, ServiceIntroduceActivity.class));
                break;
            case R.id.tv_apply:
                startActivity(new Intent(mContext, WithdrawActivity.class));
                break;
        }
    }
}
