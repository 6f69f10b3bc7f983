/*
 * Shows the withdrawal rules screen as fixed text set once in onCreate, after the views are bound.
 * Several rule lines are built by the app's own TextUtils.changeTextColor, not
 * android.text.TextUtils, from a sentence, a leading part of it and a hex color string. A table of
 * income bands pairs each range with the formula for the amount received. The back view finishes
 * the activity.
 */
package com.soldatra.beiybdoctor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.utils.TextUtils;

public class WithdrawalRulesActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_two)
    TextView tv_two;
    @Bind(R.id.tv_three)
    TextView tv_three;
    @Bind(R.id.tv_fore)
    TextView tv_fore;
    @Bind(R.id.tv_fine)
    TextView tv_fine;
    @Bind(R.id.tv_six)
    TextView tv_six;
    @Bind(R.id.tv_l_three)
    TextView tv_l_three;
    @Bind(R.id.tv_r_three)
    TextView tv_r_three;
    @Bind(R.id.tv_l_fore)
    TextView tv_l_fore;
    @Bind(R.id.tv_r_fore)
    TextView tv_r_fore;
    @Bind(R.id.tv_l_fine)
    TextView tv_l_fine;
    @Bind(R.id.tv_r_fine)
    TextView tv_r_fine;
    @Bind(R.id.tv_l_six)
    TextView tv_l_six;
    @Bind(R.id.tv_r_six)
    TextView tv_r_six;
    @Bind(R.id.tv_bottton)
    TextView tv_bottton;

    /**
     * Attached to the back view by the view binder; the view itself is not kept in a field here.
     */
    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_rules);
        ButterKnife.bind(this);
        tv_title.setText("提现规则");
        // The SpannableString returned from the full sentence, its leading clause and the color is
        // set on the view as is.
        SpannableString sureStr = TextUtils.changeTextColor("2.账户余额>0元时,可发起提现申请。","2.账户余额>0元时,","#030303");
        tv_two.setText(sureStr);
        SpannableString sureStr1 = TextUtils.changeTextColor("3.每月1~15日可申请提现，15日以后不可申请提现。","3.每月1~15日可申请提现，","#030303");
        tv_three.setText(sureStr1);
        SpannableString sureStr2 = TextUtils.changeTextColor("4.每次提现仅可申请上个月度及之前的收入，当月收入需在下个月申请。","4.每次提现仅可申请上个月度及之前的收入，","#030303");
        tv_fore.setText(sureStr2);
        SpannableString sureStr3 = TextUtils.changeTextColor("5.提现金额将在次月15日之前到达您的账户，如遇节假日则顺延。","5.提现金额将在次月15日之前到达您的账户，","#030303");
        tv_fine.setText(sureStr3);
        SpannableString sureStr4 = TextUtils.changeTextColor("根据个人所得税等法律法规规定，税费由用户自行承担，平台从结算金额中代扣代缴税费。每月收入的到帐金额为=每月总收入金额-代扣代缴个税。具体如下：","税费由用户自行承担，","#030303");
        tv_six.setText(sureStr4);

        // Each row pairs a left range label with a right formula. For example, an income of 1000
        // falls in the first band, which reads 1000-(1000-800)*20% = 960.
        tv_l_three.setText("800<收入≤4000");
        tv_r_three.setText("收入- (收入-800)*20%");
        tv_l_fore.setText("4000<收入≤25000");
        tv_r_fore.setText("收入-收入*80%*20%");
        tv_l_fine.setText("25000<收入≤62500");
        tv_r_fine.setText("收入-(收入*80%*30%-2000)");
        tv_l_six.setText("62500<收入");
        tv_r_six.setText("收入-(收入*80%*40%-7000)");
        SpannableString sureStr5 = TextUtils.changeTextColor("7. 如需查询过往平台代缴税费，可登录深圳市自然人电子税务局网站查询代缴个税记录。如对于扣税规则和扣缴税费有疑问，请添加客服微信wx_example咨询。","7. 如需查询过往平台代缴税费，","#030303");
        tv_bottton.setText(sureStr5);
    }
    
}
