/*
 * Shows one couple's extra health-record fields for a single health document, wife and husband
 * side by side, and saves each change to the server as soon as it is made. onCreate binds the
 * views; initView reads the "health_doc_id" and "bean" extras, and setDefaultData paints every row
 * from the bean, counting a positive number or a non-empty string as filled. A row tap in
 * onViewClicked either loads starting values into shared fields and opens a picker, or starts an
 * edit screen whose text comes back in onActivityResult. Every path calls saveExtraMessage with
 * only the edited argument set. A successful save patches the bean and sets isChange, so
 * backAction hands the bean back to the caller.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.requestbean.ExtraInforRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.HealthFileResultBean;
import com.soldatra.beiybdoctor.dialog.picker.Left_Middle_Right_Dialog;
import com.soldatra.beiybdoctor.dialog.picker.Left_Right_Dialog;
import com.soldatra.beiybdoctor.dialog.picker.PickerDialog;
import com.soldatra.beiybdoctor.myinterface.DateDialogClick;
import com.soldatra.beiybdoctor.myinterface.DialogClick3;
import com.soldatra.beiybdoctor.myinterface.YMDDialogClick;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.PatientExtraUtils;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import java.util.Calendar;

/**
 * mContext, initTitle and initTitleleft come from BaseActivity; all other state lives in the
 * fields below and is shared between the click handler, the dialogs' callbacks and the save
 * subscriber.
 */
public class PatientExtraActivity extends BaseActivity{
    /**
     * Each tv_* view shows one field's current value and the matching linear_*_layout row is its
     * click target, routed to onViewClicked; the only time a click reads a tv view is to pass its
     * text as the edit screen's starting content.
     */
    @Bind(R.id.tv_bysj) //备孕时间
            TextView    mTvBysj;
    @Bind(R.id.linear_bysj_layout)
    LinearLayout          mLinearBysjLayout;
    @Bind(R.id.tv_xsh) //性生活
            TextView    mTvXsh;
    @Bind(R.id.linear_xsh_layout)
    LinearLayout          mLinearXshLayout;
    @Bind(R.id.linear_czdz_layout)
    LinearLayout          mLinearCzdzLayout;
    @Bind(R.id.tv_czdz) //常住地址
            TextView    mTvCzdz;
    @Bind(R.id.tv_sg) //身高
            TextView    mTvSg;
    @Bind(R.id.linear_sg_layout)
    LinearLayout          mLinearSgLayout;
    @Bind(R.id.tv_tz) //体重
            TextView    mTvTz;
    @Bind(R.id.linear_tz_layout)
    LinearLayout          mLinearTzLayout;
    @Bind(R.id.tv_scyj) //上次月经
            TextView    mTvScyj;
    @Bind(R.id.linear_scyj_layout)
    LinearLayout          mLinearScyjLayout;
    /**
     * For the cycle and day-count rows the *_alter label carries the 未填 hint while the value view
     * is hidden, the same pairing the free-text rows use below.
     */
    @Bind(R.id.tv_jqzq_alter) //经期周期文字
            TextView    mTvJqzqAlter;
    @Bind(R.id.tv_jqzq) //经期周期
            TextView    mTvJqzq;
    @Bind(R.id.linear_jqzq_layout)
    LinearLayout          mLinearJqzqLayout;
    @Bind(R.id.tv_yjts_alter) //月经天数文字
            TextView    mTvYjtsAlter;
    @Bind(R.id.tv_yjts) //月经天数
            TextView    mTvYjts;
    @Bind(R.id.linear_yjts_layout)
    LinearLayout          mLinearYjtsLayout;
    @Bind(R.id.linear_yjyc_layout)
    LinearLayout          mLinearYjycLayout;
    @Bind(R.id.tv_yjyc) //月经异常说明
            TextView    mTvYjyc;
    @Bind(R.id.linear_sys_layout)
    LinearLayout          mLinearSysLayout;
    @Bind(R.id.tv_sys) //生育史
            TextView    mTvSys;
    @Bind(R.id.linear_ycb_layout)
    LinearLayout          mLinearYcbLayout;
    @Bind(R.id.tv_ycb) //遗传病史
            TextView    mTvYcb;
    @Bind(R.id.linear_jwbs_layout)
    LinearLayout          mLinearJwbsLayout;
    @Bind(R.id.tv_jwbs) //既往病史
            TextView    mTvJwbs;
    @Bind(R.id.linear_xgjc_layout)
    LinearLayout          mLinearXgjcLayout;
    @Bind(R.id.tv_xgjc) //相关检查
            TextView    mTvXgjc;
    @Bind(R.id.tv_sg_husband) //身高
            TextView    mTvSgHusband;
    @Bind(R.id.linear_sg_husband_layout)
    LinearLayout          mLinearSgHusbandLayout;
    @Bind(R.id.tv_tz_husband) //体重
            TextView    mTvTzHusband;
    @Bind(R.id.linear_tz_husband_layout)
    LinearLayout          mLinearTzHusbandLayout;
    @Bind(R.id.linear_sys_husband_layout)
    LinearLayout          mLinearSysHusbandLayout;
    @Bind(R.id.tv_sys_husband) //生育史
            TextView    mTvSysHusband;
    @Bind(R.id.linear_ycb_husband_layout)
    LinearLayout          mLinearYcbHusbandLayout;
    @Bind(R.id.tv_ycb_husband) //遗传病史
            TextView    mTvYcbHusband;
    @Bind(R.id.linear_jwbs_husband_layout)
    LinearLayout          mLinearJwbsHusbandLayout;
    @Bind(R.id.tv_jwbs_husband) //既往病史
            TextView    mTvJwbsHusband;
    @Bind(R.id.linear_xgjc_husband_layout)
    LinearLayout          mLinearXgjcHusbandLayout;
    @Bind(R.id.tv_xgjc_husband) //相关检测
            TextView    mTvXgjcHusband;
    /**
     * Bound to R.id.iv_back; its click reaches backAction through onViewClicked, the same exit the
     * system back key takes.
     */
    @Bind(R.id.iv_back)
    TextView              mIvBack;
    @Bind(R.id.tv_title)
    TextView              mTvTitle;
    @Bind(R.id.tv_right)
    TextView              mTvRight;
    //以下为"未填"提示文字
    @Bind(R.id.tv_czdz_alter)
    TextView              mTvCzdzAlter;
    /**
     * setDefaultData and setAlterView either clear these labels or fill them with 未填, and the
     * value view beside each label is hidden whenever the label shows the hint.
     */
    @Bind(R.id.tv_yjyc_alter)
    TextView              mTvYjycAlter;
    @Bind(R.id.tv_sys_alter)
    TextView              mTvSysAlter;
    @Bind(R.id.tv_ycb_alter)
    TextView              mTvYcbAlter;
    @Bind(R.id.tv_jwbs_alter)
    TextView              mTvJwbsAlter;
    @Bind(R.id.tv_xgjc_alter)
    TextView              mTvXgjcAlter;
    @Bind(R.id.tv_sys_husband_alter)
    TextView              mTvSysHusbandAlter;
    @Bind(R.id.tv_ycb_husband_alter)
    TextView              mTvYcbHusbandAlter;
    @Bind(R.id.tv_jwbs_husband_alter)
    TextView              mTvJwbsHusbandAlter;
    @Bind(R.id.tv_xgjc_husband_alter)
    TextView              mTvXgjcHusbandAlter;

    /**
     * The record passed in through the "bean" extra. It supplies the row defaults and the fallback
     * for every field saveExtraMessage does not send, it is patched after each successful save,
     * and backAction returns it to the caller.
     */
    private HealthFileResultBean.HealthDocBean mHealthDocBean;

    //妻子的,地址
    private String   dizhi            = "";
    //妻子的,月经异常说明
    private String   yjycWife         = "";
    //妻子的,生育史
    private String   sysWife          = "";
    //妻子的,遗传病史
    private String   ycbWife          = "";
    //妻子的,既往病史
    private String   jwbsWife         = "";
    //妻子的,相关检查
    private String   xgjcWife         = "";
    //丈夫的,生育史
    private String   sysHusband       = "";
    //丈夫的,遗传病史
    private String   ycbHusband       = "";
    //丈夫的,既往病史
    private String   jwbsHusband      = "";
    //丈夫的,相关检查
    private String   xgjcHusband      = "";
    //经期周期 97
    private int      jqzqWifeRequest  = 97;
    //月经天数 98
    private int      yjtsWifeRequest  = 98;
    //地址 100
    private int            dizhiRequest  = 100;
    //月经异常说明 101
    private int            yjycWifeRequest  = 101;
    //妻子生育史 102
    private int            sysWifeRequest  = 102;
    //妻子遗传病史 103
    private int            ycbWifeRequest  = 103;
    //妻子既往病史 104
    private int            jwbsWifeRequest  = 104;
    //妻子相关检查 105
    private int            xgjcWifeRequest  = 105;
    //丈夫生育史 106
    private int            sysHusbandRequest  = 106;
    //丈夫遗传病史 107
    private int            ycbHusbandRequest  = 107;
    //丈夫既往病史 108
    private int            jwbsHusbandRequest  = 108;
    //丈夫相关检查 109
    private int            xgjcHusbandRequest  = 109;

    //单一选择选中的下标
    private int           oneSelect;
    //三选选中的下标
    private int           threeSelct;

    //备孕时间
    private String bysj         = "";
    //性生活
    private String xsh          = "";
    //上次月经时间
    private long   scyjWife     = 0;
    //妻子身高
    private String sgWife       = "";
    //妻子体重
    private String tzWife       = "";
    //经期周期
    private String jqzqWife     = "";
    //月经天数
    private String yjtsWife     = "";
    //丈夫身高
    private String sgHusband    = "";
    //丈夫体重
    private String tzHusband    = "";
    //**************************下面的是用于弹出框的初始化数据*****************************************************
    private String oneDefault         = "";
    /**
     * Starting columns for the two-column duration picker; setDefaultBYSJ writes them just before
     * selectBYSJ reads them, and both are "0" when no duration is stored.
     */
    private String twoDefaultLeft     = "";
    private String twoDefaultRight    = "";
    /**
     * Starting columns for the three-column picker, shared by all five selectBirthday modes;
     * whichever setDefault* ran last wins, so onViewClicked always calls the matching one right
     * before selectBirthday.
     */
    private String threeDefaultLeft   = "";
    private String threeDefaultMiddle = "";
    private String threeDefaultRight  = "";
    /**
     * A new instance is created on every open of the single-choice picker; the field keeps only
     * the latest one.
     */
    private PickerDialog mPickerDialog;
    private Left_Right_Dialog            mLeft_right_dialog;
    /**
     * The OK and cancel callbacks dismiss this field's dialog, which works because the field is
     * assigned before show() is called and before any callback can run.
     */
    private Left_Middle_Right_Dialog     mLeft_middle_right_dialog;

    /**
     * Sent as the document id in every save request; it is set from the "health_doc_id" extra and
     * is null when that extra is missing, since getStringExtra returns null then.
     */
    private String health_doc_id = "";
    /**
     * Set only in the save success callback; backAction uses it to decide whether to return the
     * patched bean with RESULT_OK.
     */
    private boolean isChange = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks up every @Bind id in it, and
        // initView writes into those bound views, so it has to come after bind.
        setContentView(R.layout.activity_patientextra_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        initView();
        initListener();

    }


    /**
     * Decides visibility from the text already in tvHide, so callers set the value first and call
     * this afterwards; an empty result hides tvHide and writes 未填 into tvAlter, a non-empty one
     * shows tvHide and clears tvAlter.
     */
    private void setAlterView(TextView tvHide,TextView tvAlter){
        if (!TextUtils.isEmpty(tvHide.getText().toString())) {
            tvHide.setVisibility(View.VISIBLE);
            tvAlter.setText("");
        }else{
            tvHide.setVisibility(View.GONE); //隐藏文字
            tvAlter.setText("未填");
        }
    }
    private void initView() {
        mTvTitle.setText("附加信息");
        health_doc_id = getIntent().getStringExtra("health_doc_id");
        // The bean arrives as a Serializable extra. When it is absent, setDefaultData is skipped
        // and the rows keep their layout text, but the setDefault* methods and saveExtraMessage
        // still read mHealthDocBean, so both need the bean to have been passed.
        mHealthDocBean = (HealthFileResultBean.HealthDocBean) getIntent().getSerializableExtra("bean");
        if (mHealthDocBean!=null){
            setDefaultData();
        }
    }

    /**
     * 初始化默认数据
     */
    private void setDefaultData() {
        //备孕时间
        if (mHealthDocBean.prepare_pregnant>0){
            // Numeric fields count as filled only when above zero: a stored 0 shows the 请选择 prompt
            // in the tv_two colour and any positive value shows its digits in tv_one, with bysj
            // holding the same text as a string.
            mTvBysj.setText(mHealthDocBean.prepare_pregnant+"");
            mTvBysj.setTextColor(getResources().getColor(R.color.tv_one));
            bysj = mHealthDocBean.prepare_pregnant+"";
        }else{
            mTvBysj.setText("请选择");
            mTvBysj.setTextColor(getResources().getColor(R.color.tv_two));
        }
        //性生活
        if (!TextUtils.isEmpty(mHealthDocBean.sex_rate)){
            // String fields count as filled when TextUtils.isEmpty is false, which treats null and
            // "" alike.
            mTvXsh.setText(mHealthDocBean.sex_rate+"");
            mTvXsh.setTextColor(getResources().getColor(R.color.tv_one));
            xsh = mHealthDocBean.sex_rate+"";
        }else{
            mTvXsh.setText("请选择");
            mTvXsh.setTextColor(getResources().getColor(R.color.tv_two));
        }

        //妻子常住地址
        if (!TextUtils.isEmpty(mHealthDocBean.address)) {
            // Free-text rows use a different scheme from picker rows: instead of being recoloured,
            // the value view is hidden and the alter label shows 未填.
            mTvCzdzAlter.setText(""); //隐藏文字
            mTvCzdz.setVisibility(View.VISIBLE);
            mTvCzdz.setText(mHealthDocBean.address + "");
            dizhi = mHealthDocBean.address;
        }else{
            mTvCzdzAlter.setText("未填");
            mTvCzdz.setVisibility(View.GONE);
        }
        //妻子身高
        LogUtil.dmsg("===妻子身高："+mHealthDocBean.wife_height);
        if (mHealthDocBean.wife_height>0){
            mTvSg.setText(mHealthDocBean.wife_height+"");
            mTvSg.setTextColor(getResources().getColor(R.color.tv_one));
            sgWife = mHealthDocBean.wife_height+"";
        }else{
            mTvSg.setText("请选择");
            mTvSg.setTextColor(getResources().getColor(R.color.tv_two));
        }
        //妻子体重
        if (mHealthDocBean.wife_weight>0){
            mTvTz.setText(mHealthDocBean.wife_weight+"");
            mTvTz.setTextColor(getResources().getColor(R.color.tv_one));
            tzWife = mHealthDocBean.wife_weight+"";
        }else{
            mTvTz.setText("请选择");
            mTvTz.setTextColor(getResources().getColor(R.color.tv_two));
        }
        //上次月经年月
        if (mHealthDocBean.wife_last_menses_at>0){
            // The stored timestamp is split into year, month and day with the yyyy, MM and dd
            // patterns and shown with the 年 月 日 suffixes, the same layout the date picker returns
            // and setDefaultWifeYJRQ builds.
            mTvScyj.setTextColor(getResources().getColor(R.color.tv_one));
            // scyjWife keeps the raw timestamp, not the display text, because that is the form the
            // save request takes.
            scyjWife = mHealthDocBean.wife_last_menses_at;
            String year = TimeUtil.getTimeFormMillis(mHealthDocBean.wife_last_menses_at,"yyyy");
            String month = TimeUtil.getTimeFormMillis(mHealthDocBean.wife_last_menses_at,"MM");
            String day = TimeUtil.getTimeFormMillis(mHealthDocBean.wife_last_menses_at,"dd");
            mTvScyj.setText(CustomTools.twoLength(year)+"年"+CustomTools.twoLength(month)+"月"+CustomTools.twoLength(day)+"日");
        }else{
            mTvScyj.setText("请选择");
            mTvScyj.setTextColor(getResources().getColor(R.color.tv_two));
        }
        //经期周期
        if (!TextUtils.isEmpty(mHealthDocBean.wife_menses_cycle)) {
            mTvJqzqAlter.setText("");
            mTvJqzq.setVisibility(View.VISIBLE);
            mTvJqzq.setText(mHealthDocBean.wife_menses_cycle + "");
            jqzqWife = mHealthDocBean.wife_menses_cycle+"";
        }else{
            mTvJqzqAlter.setText("未填");
            mTvJqzq.setVisibility(View.GONE);
        }
        //月经天数
        if (!TextUtils.isEmpty(mHealthDocBean.wife_menses_days)) {
            mTvYjtsAlter.setText("");
            mTvYjts.setVisibility(View.VISIBLE);
            mTvYjts.setText(mHealthDocBean.wife_menses_days + "");
            yjtsWife = mHealthDocBean.wife_menses_days+"";
        }else{
            mTvYjtsAlter.setText("未填");
            mTvYjts.setVisibility(View.GONE);
        }
        //月经异常说明
        if (!TextUtils.isEmpty(mHealthDocBean.wife_menses_exception)) {
            mTvYjycAlter.setText("");
            mTvYjyc.setVisibility(View.VISIBLE);
            mTvYjyc.setText(mHealthDocBean.wife_menses_exception + "");
            yjycWife = mHealthDocBean.wife_menses_exception+"";
        }else{
            mTvYjycAlter.setText("未填");
            mTvYjyc.setVisibility(View.GONE);
        }
        //妻子生育史
        if (!TextUtils.isEmpty(mHealthDocBean.wife_bear_history)) {
            mTvSysAlter.setText("");
            mTvSys.setVisibility(View.VISIBLE);
            mTvSys.setText(mHealthDocBean.wife_bear_history + "");
            sysWife = mHealthDocBean.wife_bear_history+"";
        }else{
            mTvSysAlter.setText("未填");
            mTvSys.setVisibility(View.GONE);
        }
        //遗传病史
        if (!TextUtils.isEmpty(mHealthDocBean.wife_inherited_disease_history)) {
            mTvYcbAlter.setText("");
            mTvYcb.setVisibility(View.VISIBLE);
            mTvYcb.setText(mHealthDocBean.wife_inherited_disease_history + "");
            ycbWife = mHealthDocBean.wife_inherited_disease_history+"";
        }else{
            mTvYcbAlter.setText("未填");
            mTvYcb.setVisibility(View.GONE);
        }
        //既往病史
        if (!TextUtils.isEmpty(mHealthDocBean.wife_disease_history)) {
            mTvJwbsAlter.setText("");
            mTvJwbs.setVisibility(View.VISIBLE);
            mTvJwbs.setText(mHealthDocBean.wife_disease_history + "");
            jwbsWife = mHealthDocBean.wife_disease_history+"";
        }else{
            mTvJwbsAlter.setText("未填");
            mTvJwbs.setVisibility(View.GONE);
        }
        //相关检查
        if (!TextUtils.isEmpty(mHealthDocBean.wife_remark)) {
            mTvXgjcAlter.setText("");
            mTvXgjc.setVisibility(View.VISIBLE);
            mTvXgjc.setText(mHealthDocBean.wife_remark + "");
            xgjcWife = mHealthDocBean.wife_remark+"";
        }else{
            mTvXgjcAlter.setText("未填");
            mTvXgjc.setVisibility(View.GONE);
        }


        //丈夫身高
        if (mHealthDocBean.husband_height>0){
            // Husband height and weight follow the same positive-number rule as the wife's.
            mTvSgHusband.setText(mHealthDocBean.husband_height+"");
            mTvSgHusband.setTextColor(getResources().getColor(R.color.tv_one));
            sgHusband = mHealthDocBean.husband_height+"";
        }else{
            mTvSgHusband.setText("请选择");
            mTvSgHusband.setTextColor(getResources().getColor(R.color.tv_two));
        }
        //丈夫体重
        if (mHealthDocBean.husband_weight>0){
            mTvTzHusband.setText(mHealthDocBean.husband_weight+"");
            mTvTzHusband.setTextColor(getResources().getColor(R.color.tv_one));
            tzHusband = mHealthDocBean.husband_weight+"";
        }else{
            mTvTzHusband.setText("请选择");
            mTvTzHusband.setTextColor(getResources().getColor(R.color.tv_two));
        }

        //生育史
        if (!TextUtils.isEmpty(mHealthDocBean.husband_bear_history)) {
            mTvSysHusbandAlter.setText("");
            mTvSysHusband.setVisibility(View.VISIBLE);
            mTvSysHusband.setText(mHealthDocBean.husband_bear_history + "");
            sysHusband = mHealthDocBean.husband_bear_history+"";
        }else{
            mTvSysHusbandAlter.setText("未填");
            mTvSysHusband.setVisibility(View.GONE);
        }
        //遗传病史
        if (!TextUtils.isEmpty(mHealthDocBean.husband_inherited_disease_history)) {
            mTvYcbHusbandAlter.setText("");
            mTvYcbHusband.setVisibility(View.VISIBLE);
            mTvYcbHusband.setText(mHealthDocBean.husband_inherited_disease_history + "");
            ycbHusband = mHealthDocBean.husband_inherited_disease_history+"";
        }else{
            mTvYcbHusbandAlter.setText("未填");
            mTvYcbHusband.setVisibility(View.GONE);
        }
        //既往病史
        if (!TextUtils.isEmpty(mHealthDocBean.husband_disease_history)) {
            mTvJwbsHusbandAlter.setText("");
            mTvJwbsHusband.setVisibility(View.VISIBLE);
            mTvJwbsHusband.setText(mHealthDocBean.husband_disease_history + "");
            jwbsHusband = mHealthDocBean.husband_disease_history+"";
        }else{
            mTvJwbsHusbandAlter.setText("未填");
            mTvJwbsHusband.setVisibility(View.GONE);
        }
        //相关检查
        if (!TextUtils.isEmpty(mHealthDocBean.husband_remark)) {
            mTvXgjcHusbandAlter.setText("");
            mTvXgjcHusband.setVisibility(View.VISIBLE);
            mTvXgjcHusband.setText(mHealthDocBean.husband_remark + "");
            xgjcHusband = mHealthDocBean.husband_remark+"";
        }else{
            mTvXgjcHusbandAlter.setText("未填");
            mTvXgjcHusband.setVisibility(View.GONE);
        }
    }

    /**
     * Rewrites the ten free-text rows from the cached strings and then recomputes each 未填 label;
     * the texts must be set first because setAlterView decides from them.
     */
    private void initData() {
        //妻子常住地址
        mTvCzdz.setText(dizhi);

        //月经异常说明
        mTvYjyc.setText(yjycWife);
        //妻子生育史
        mTvSys.setText(sysWife);
        //遗传病史
        mTvYcb.setText(ycbWife);
        //既往病史
        mTvJwbs.setText(jwbsWife);
        //相关检查
        mTvXgjc.setText(xgjcWife);

        //丈夫生育史
        mTvSysHusband.setText(sysHusband);
        //遗传病史
        mTvYcbHusband.setText(ycbHusband);
        //既往病史
        mTvJwbsHusband.setText(jwbsHusband);
        //相关检测
        mTvXgjcHusband.setText(xgjcHusband);


        setAlterView(mTvCzdz,mTvCzdzAlter);
        setAlterView(mTvYjyc,mTvYjycAlter);
        setAlterView(mTvSys,mTvSysAlter);
        setAlterView(mTvYcb,mTvYcbAlter);
        setAlterView(mTvJwbs,mTvJwbsAlter);
        setAlterView(mTvXgjc,mTvXgjcAlter);
        setAlterView(mTvSysHusband,mTvSysHusbandAlter);
        setAlterView(mTvYcbHusband,mTvYcbHusbandAlter);
        setAlterView(mTvJwbsHusband,mTvJwbsHusbandAlter);
        setAlterView(mTvXgjcHusband,mTvXgjcHusbandAlter);
    }

    private void initListener() {

    }


    /**
     * 保存附加信息
     * @param prepare_pregnant
     * @param sex_rate
     * @param address
     * @param wife_height
     * @param wife_weight
     * @param wife_last_menses_at
     * @param wife_menses_cycle
     * @param wife_menses_days
     * @param wife_menses_exception
     * @param wife_bear_history
     * @param wife_inherited_disease_history
     * @param wife_disease_history
     * @param wife_remark
     * @param husband_height
     * @param husband_weight
     * @param husband_bear_history
     * @param husband_inherited_disease_history
     * @param husband_disease_history
     * @param husband_remark
     */
    private void saveExtraMessage(int prepare_pregnant, String sex_rate,String address,int wife_height,int
            wife_weight,long wife_last_menses_at,String wife_menses_cycle,String wife_menses_days,String
            wife_menses_exception,String wife_bear_history,String wife_inherited_disease_history,String
            wife_disease_history,String wife_remark,int husband_height,int husband_weight,String
            husband_bear_history,String husband_inherited_disease_history,String husband_disease_history,String
            husband_remark){
        // Builds a full request on every call. Each argument that is positive or non-empty is
        // sent, and every other field falls back to the value in mHealthDocBean, so a call that
        // sets one field resends all the others unchanged. For example,
        // saveExtraMessage(0,"",addr,0,...) sends addr as address plus the bean's values for the
        // other eighteen fields.
        ExtraInforRequestBean mExtraInforRequestBean = new ExtraInforRequestBean();
        //未传入的字段沿用原有数据
       if (prepare_pregnant>0){
           mExtraInforRequestBean.prepare_pregnant = prepare_pregnant;
       }else{
           mExtraInforRequestBean.prepare_pregnant = mHealthDocBean.prepare_pregnant;
       }
       if (!TextUtils.isEmpty(sex_rate)){
           mExtraInforRequestBean.sex_rate = sex_rate;
       }else{
           mExtraInforRequestBean.sex_rate = mHealthDocBean.sex_rate;
       }
       if (!TextUtils.isEmpty(address)){
           mExtraInforRequestBean.address = address;
       }else{
           mExtraInforRequestBean.address = mHealthDocBean.address;
       }
       if (wife_height>0){
           mExtraInforRequestBean.wife_height = wife_height;
       }else{
           mExtraInforRequestBean.wife_height = mHealthDocBean.wife_height;
       }
       if (wife_weight>0){
           mExtraInforRequestBean.wife_weight = wife_weight;
       }else{
           mExtraInforRequestBean.wife_weight = mHealthDocBean.wife_weight;
       }
       // wife_last_menses_at is a long timestamp, and 0 means it was not sent, which matches the 0
       // that scyjWife starts with.
       if (wife_last_menses_at>0){
           mExtraInforRequestBean.wife_last_menses_at = wife_last_menses_at;
       }else{
           mExtraInforRequestBean.wife_last_menses_at = mHealthDocBean.wife_last_menses_at;
       }
       if (!TextUtils.isEmpty(wife_menses_cycle)){
           mExtraInforRequestBean.wife_menses_cycle = wife_menses_cycle;
       }else{
           mExtraInforRequestBean.wife_menses_cycle = mHealthDocBean.wife_menses_cycle;
       }
       if (!TextUtils.isEmpty(wife_menses_days)){
           mExtraInforRequestBean.wife_menses_days = wife_menses_days;
       }else{
           mExtraInforRequestBean.wife_menses_days = mHealthDocBean.wife_menses_days;
       }
       if (!TextUtils.isEmpty(wife_menses_exception)){
           mExtraInforRequestBean.wife_menses_exception = wife_menses_exception;
       }else{
           mExtraInforRequestBean.wife_menses_exception = mHealthDocBean.wife_menses_exception;
       }
       if (!TextUtils.isEmpty(wife_bear_history)){
           mExtraInforRequestBean.wife_bear_history = wife_bear_history;
       }else{
           mExtraInforRequestBean.wife_bear_history = mHealthDocBean.wife_bear_history;
       }
       if (!TextUtils.isEmpty(wife_inherited_disease_history)){
           mExtraInforRequestBean.wife_inherited_disease_history = wife_inherited_disease_history;
       }else{
           mExtraInforRequestBean.wife_inherited_disease_history = mHealthDocBean.wife_inherited_disease_history;
       }
       if (!TextUtils.isEmpty(wife_disease_history)){
           mExtraInforRequestBean.wife_disease_history = wife_disease_history;
       }else{
           mExtraInforRequestBean.wife_disease_history = mHealthDocBean.wife_disease_history;
       }
       if (!TextUtils.isEmpty(wife_remark)){
           mExtraInforRequestBean.wife_remark = wife_remark;
       }else{
           mExtraInforRequestBean.wife_remark = mHealthDocBean.wife_remark;
       }
       if (husband_height>0){
           mExtraInforRequestBean.husband_height = husband_height;
       }else{
           mExtraInforRequestBean.husband_height = mHealthDocBean.husband_height;
       }
       if (husband_weight>0){
           mExtraInforRequestBean.husband_weight = husband_weight;
       }else{
           mExtraInforRequestBean.husband_weight = mHealthDocBean.husband_weight;
       }
       if (!TextUtils.isEmpty(husband_bear_history)){
           mExtraInforRequestBean.husband_bear_history = husband_bear_history;
       }else{
           mExtraInforRequestBean.husband_bear_history = mHealthDocBean.husband_bear_history;
       }
       if (!TextUtils.isEmpty(husband_inherited_disease_history)){
           mExtraInforRequestBean.husband_inherited_disease_history = husband_inherited_disease_history;
       }else{
           mExtraInforRequestBean.husband_inherited_disease_history = mHealthDocBean.husband_inherited_disease_history;
       }
       if (!TextUtils.isEmpty(husband_disease_history)){
           mExtraInforRequestBean.husband_disease_history = husband_disease_history;
       }else{
           mExtraInforRequestBean.husband_disease_history = mHealthDocBean.husband_disease_history;
       }
       if (!TextUtils.isEmpty(husband_remark)){
           mExtraInforRequestBean.husband_remark = husband_remark;
       }else{
           mExtraInforRequestBean.husband_remark = mHealthDocBean.husband_remark;
       }
        // The request goes to extraInforPutRequest keyed by health_doc_id and passes through
        // RxHelper.handleResult; success delivers only an EmptyBean, so the local copy is patched
        // by hand below from the same arguments.
        Network.getYaoDXFApi().extraInforPutRequest(health_doc_id, mExtraInforRequestBean)
                .compose(RxHelper.<EmptyBean>handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext,false) {
                    @Override
                    protected void _onNext(EmptyBean stringObjectResultBean) {
                        LogUtil.dmsg("获取转诊详情成功：");
                        // isChange is raised only here, so a session in which every save fails
                        // closes without RESULT_OK.
                        isChange = true;
                        // Mirrors the request rules: only arguments that were actually sent
                        // overwrite the bean, tested the same way (positive or non-empty), so
                        // fields filled in from the bean stay as they were.
                        if (prepare_pregnant>0){
                            mHealthDocBean.prepare_pregnant = prepare_pregnant;
                        }
                        if (!TextUtils.isEmpty(sex_rate)){
                            mHealthDocBean.sex_rate = sex_rate;
                        }
                        if (!TextUtils.isEmpty(address)){
                            mHealthDocBean.address = address;
                        }
                        if (wife_height>0){
                            mHealthDocBean.wife_height = wife_height;
                        }
                        if (wife_weight>0){
                            mHealthDocBean.wife_weight = wife_weight;
                        }
                        if (wife_last_menses_at>0){
                            mHealthDocBean.wife_last_menses_at = wife_last_menses_at;
                        }
                        if (!TextUtils.isEmpty(wife_menses_cycle)){
                            mHealthDocBean.wife_menses_cycle = wife_menses_cycle;
                        }
                        if (!TextUtils.isEmpty(wife_menses_days)){
                            mHealthDocBean.wife_menses_days = wife_menses_days;
                        }
                        if (!TextUtils.isEmpty(wife_menses_exception)){
                            mHealthDocBean.wife_menses_exception = wife_menses_exception;
                        }
                        if (!TextUtils.isEmpty(wife_bear_history)){
                            mHealthDocBean.wife_bear_history = wife_bear_history;
                        }
                        if (!TextUtils.isEmpty(wife_inherited_disease_history)){
                            mHealthDocBean.wife_inherited_disease_history = wife_inherited_disease_history;
                        }
                        if (!TextUtils.isEmpty(wife_disease_history)){
                            mHealthDocBean.wife_disease_history = wife_disease_history;
                        }
                        if (!TextUtils.isEmpty(wife_remark)){
                            mHealthDocBean.wife_remark = wife_remark;
                        }
                        if (husband_height>0){
                            mHealthDocBean.husband_height = husband_height;
                        }
                        if (husband_weight>0){
                            mHealthDocBean.husband_weight = husband_weight;
                        }
                        if (!TextUtils.isEmpty(husband_bear_history)){
                            mHealthDocBean.husband_bear_history = husband_bear_history;
                        }
                        if (!TextUtils.isEmpty(husband_inherited_disease_history)){
                            mHealthDocBean.husband_inherited_disease_history = husband_inherited_disease_history;
                        }
                        if (!TextUtils.isEmpty(husband_disease_history)){
                            mHealthDocBean.husband_disease_history = husband_disease_history;
                        }
                        if (!TextUtils.isEmpty(husband_remark)){
                            mHealthDocBean.husband_remark = husband_remark;
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // On failure the user is told the save did not go through and the rows
                        // are redrawn from mHealthDocBean, which with isChange stays as it was.
                        LogUtil.dmsg("错误信息："+message);
                        Toast.makeText(mContext, "保存失败，请重试", Toast.LENGTH_SHORT).show();
                        setDefaultData();
                    }
                });

    }


    /**
     * ********************下面的是弹出框的默认数据***********************************************
     */

    /**
     * 设置默认备孕时间
     */
    private void setDefaultBYSJ(){
        // The left and right columns start from CustomTools.getNumberType(value, 2) and
        // getNumberType(value, 1) of the stored duration, and both start at "0" when nothing is
        // stored.
        if (mHealthDocBean.prepare_pregnant>0){
            twoDefaultLeft = CustomTools.getNumberType(mHealthDocBean.prepare_pregnant,2)+"";
            twoDefaultRight = CustomTools.getNumberType(mHealthDocBean.prepare_pregnant,1)+"";
        }else{
            twoDefaultLeft = "0";
            twoDefaultRight = "0";
        }
    }

    /**
     * 设置默认性生活次数
     */
    private void setDefaultXSH(){
        // oneDefault becomes the picker's starting entry; with no stored rate, the literal "<1月1次"
        // is used.
        if (!TextUtils.isEmpty(mHealthDocBean.sex_rate)){
            oneDefault = mHealthDocBean.sex_rate;
        }else{
            oneDefault = "<1月1次";
        }
    }

    /**
     * 妻子 默认筐里下标
     */
    private void setDefaultWifeHeight(){
        // The left, middle and right columns start from getNumberType positions 3, 2 and 1 of the
        // stored height, the same left-to-right order in which selectBirthday joins the three
        // columns back into one number; a stored 0 starts all three at "0".
        if (mHealthDocBean.wife_height>0){
            threeDefaultLeft = CustomTools.getNumberType(mHealthDocBean.wife_height,3)+"";
            threeDefaultMiddle = CustomTools.getNumberType(mHealthDocBean.wife_height,2)+"";
            threeDefaultRight = CustomTools.getNumberType(mHealthDocBean.wife_height,1)+"";
        }else{
            threeDefaultLeft = "0";
            threeDefaultMiddle = "0";
            threeDefaultRight = "0";
        }
    }

    /**
     * 设置妻子体重默认数据
     */
    private void setDefaultWifeWeight(){
        // Same three-position scheme as the height defaults, read from wife_weight.
        if (mHealthDocBean.wife_weight>0){
            threeDefaultLeft = CustomTools.getNumberType(mHealthDocBean.wife_weight,3)+"";
            threeDefaultMiddle = CustomTools.getNumberType(mHealthDocBean.wife_weight,2)+"";
            threeDefaultRight = CustomTools.getNumberType(mHealthDocBean.wife_weight,1)+"";
        }else{
            threeDefaultLeft = "0";
            threeDefaultMiddle = "0";
            threeDefaultRight = "0";
        }
    }

    /**
     * 设置妻子经期周期默认数据
     */
    private void setDefaultWifeJQZQ(){

    }

    /**
     * 设置妻子月经天数默认数据
     */
    private void setDefaultWifeYJTS(){

    }

    /**
     * 设置妻子上次月经默认数据
     */
    private void setDefaultWifeYJRQ(){
        // Builds strings with the 年, 月 and 日 suffixes, the form the date picker's columns and the
        // row display use; with no stored date the picker starts on today.
        if (mHealthDocBean.wife_last_menses_at>0){
            String year = TimeUtil.getTimeFormMillis(mHealthDocBean.wife_last_menses_at,"yyyy");
            String month = TimeUtil.getTimeFormMillis(mHealthDocBean.wife_last_menses_at,"MM");
            String day = TimeUtil.getTimeFormMillis(mHealthDocBean.wife_last_menses_at,"dd");
            threeDefaultLeft = CustomTools.twoLength(year)+"年";
            threeDefaultMiddle = CustomTools.twoLength(month)+"月";
            threeDefaultRight = CustomTools.twoLength(day)+"日";
        }else{
            threeDefaultLeft = CustomTools.twoLength(Calendar.getInstance().get(Calendar.YEAR)+"")+"年";
            // Calendar.MONTH counts from 0, hence the 1+ to get the calendar month.
            threeDefaultMiddle = CustomTools.twoLength((1+Calendar.getInstance().get(Calendar.MONTH))+"")+"月";
            threeDefaultRight = CustomTools.twoLength(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)+"")+"日";
        }
    }

    /**
     * 设置默认选择丈夫身高
     */
    private void setDefaultHusbandHeight(){
        // Same three-position scheme, read from husband_height.
        if (mHealthDocBean.husband_height>0){
        threeDefaultLeft = CustomTools.getNumberType(mHealthDocBean.husband_height,3)+"";
        threeDefaultMiddle = CustomTools.getNumberType(mHealthDocBean.husband_height,2)+"";
        threeDefaultRight = CustomTools.getNumberType(mHealthDocBean.husband_height,1)+"";
        }else{
        threeDefaultLeft = "0";
        threeDefaultMiddle = "0";
        threeDefaultRight = "0";
        }
    }

    /**
     * 丈夫体重默认数据
     */
    private void setDefaultHusbandWeight(){
        // Same three-position scheme, read from husband_weight.
        if (mHealthDocBean.husband_weight>0){
            threeDefaultLeft = CustomTools.getNumberType(mHealthDocBean.husband_weight,3)+"";
            threeDefaultMiddle = CustomTools.getNumberType(mHealthDocBean.husband_weight,2)+"";
            threeDefaultRight = CustomTools.getNumberType(mHealthDocBean.husband_weight,1)+"";
        }else{
            threeDefaultLeft = "0";
            threeDefaultMiddle = "0";
            threeDefaultRight = "0";
        }
    }

    @OnClick({R.id.iv_back, R.id.linear_bysj_layout, R.id.linear_czdz_layout, R.id.linear_sg_layout,
            R.id.linear_tz_layout, R.id.linear_scyj_layout, R.id.linear_jqzq_layout, R.id.linear_yjts_layout,
            R.id.linear_yjyc_layout, R.id.linear_sys_layout, R.id.linear_ycb_layout, R.id.linear_jwbs_layout,
            R.id.linear_xgjc_layout, R.id.linear_xsh_layout, R.id.linear_sg_husband_layout, R.id.linear_tz_husband_layout,
            R.id.linear_sys_husband_layout, R.id.linear_ycb_husband_layout, R.id.linear_jwbs_husband_layout,
            R.id.linear_xgjc_husband_layout})
    public void onViewClicked(View view) {
        // Picker cases set their mode selector first, then call the matching setDefault*, then
        // open the dialog, because the dialog reads both shared fields as it is built; edit cases
        // pass the row's current text so the edit screen opens with it.
        switch (view.getId()) {
            case R.id.iv_back:
                // The back view's click takes the same exit as the system back key.
                backAction();
                break;
            case R.id.linear_bysj_layout: //备孕时间*****************************************************************
                setDefaultBYSJ();
                selectBYSJ();
                break;
            case R.id.linear_czdz_layout: //常住地址******************************************************************
                // Every free-text row sends 500 to EditActivity as the "count" extra.
                editMessageCallback("常住地址",mTvCzdz.getText().toString(),500,dizhiRequest);
                break;
            case R.id.linear_jqzq_layout: //妻子 经期周期**********************************************************************
                // The cycle and day-count rows open EditNameActivity with their own hint and no
                // count, and their results return under request codes 97 and 98.
                editMessageCallbackName("经期周期说明",mTvJqzq.getText().toString(),"请输入经期周期情况",jqzqWifeRequest);
                break;
            case R.id.linear_jwbs_husband_layout://既往病史********************************************************************
                editMessageCallback("丈夫既往病史",mTvJwbsHusband.getText().toString(),500,jwbsHusbandRequest);
                break;
            case R.id.linear_jwbs_layout: //既往病史**********************************************************************
                editMessageCallback("妻子既往病史",mTvJwbs.getText().toString(),500,jwbsWifeRequest);
                break;
            case R.id.linear_scyj_layout: //上次月经*************************************************************************
                // threeSelct values: 1 wife height, 2 wife weight, 3 last-period date, 4 husband
                // height, 5 husband weight; selectBirthday and its OK callback both branch on
                // them.
                threeSelct = 3;
                setDefaultWifeYJRQ();
                selectBirthday();
                break;
            case R.id.linear_sg_husband_layout:  //丈夫 身高*******************************************************************
                threeSelct = 4;
                setDefaultHusbandHeight();
                selectBirthday();
                break;
            case R.id.linear_sg_layout://妻子 身高******************************************************************
                threeSelct = 1;
                setDefaultWifeHeight();
                selectBirthday();
                break;
            case R.id.linear_sys_husband_layout:  //生育史****************************************************************
                editMessageCallback("丈夫生育史",mTvSysHusband.getText().toString(),500,sysHusbandRequest);
                break;
            case R.id.linear_sys_layout://生育史*********************************************************************
                editMessageCallback("妻子生育史说明",mTvSys.getText().toString(),500,sysWifeRequest);
                break;
            case R.id.linear_tz_husband_layout://丈夫 体重******************************************************************
                threeSelct = 5;
                setDefaultHusbandWeight();
                selectBirthday();
                break;
            case R.id.linear_tz_layout:  //妻子 体重**************************************************************
                threeSelct = 2;
                setDefaultWifeWeight();
                selectBirthday();
                break;
            case R.id.linear_xgjc_husband_layout: //相关检查*********************************************************************
                editMessageCallback("丈夫相关检查",mTvXgjcHusband.getText().toString(),500,xgjcHusbandRequest);
                break;
            case R.id.linear_xgjc_layout:  //相关检查**********************************************************
                editMessageCallback("妻子已做相关检查",mTvXgjc.getText().toString(),500,xgjcWifeRequest);
                break;
            case R.id.linear_xsh_layout:// 性生活************************************************************
                // Mode 1 makes seletSingle load the sex-frequency list, its default and the
                // matching title.
                oneSelect = 1;
                setDefaultXSH();
                seletSingle();
                break;
            case R.id.linear_ycb_husband_layout://遗传病史********************************************************************
                editMessageCallback("丈夫遗传病史",mTvYcbHusband.getText().toString(),500,ycbHusbandRequest);
                break;
            case R.id.linear_ycb_layout:  //遗传病史*********************************************************
                editMessageCallback("妻子遗传病史",mTvYcb.getText().toString(),500,ycbWifeRequest);
                break;
            case R.id.linear_yjts_layout://月经天数*************************************************************
                editMessageCallbackName("月经天数说明",mTvYjts.getText().toString(),"请输入月经天数情况",yjtsWifeRequest);
                break;
            case R.id.linear_yjyc_layout://月经异常说明***********************************************************
                editMessageCallback("月经异常说明",mTvYjyc.getText().toString(),500,yjycWifeRequest);
                break;
            default:
                break;
        }
    }

    /**
     * 启动编辑页面
     * @param title
     */
    private void editMessageCallback(String title,String content,int count,int requestCode) {
        // Sent to EditActivity as the "type", "title", "hint", "content" and "count" extras;
        // onActivityResult expects the edited text back under "content" with the same requestCode.
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("type", "edit");
        intent.putExtra("title", title);
        intent.putExtra("hint", "请输入"+title);
        intent.putExtra("content", content);
        intent.putExtra("count", count);
        // requestCode tells onActivityResult which row the result is for; callers pass the
        // *Request fields from 100 to 109.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 启动带提示语的编辑页面
     * @param title
     */
    private void editMessageCallbackName(String title,String content,String hint, int requestCode) {
        // Unlike editMessageCallback, this one takes the hint whole instead of building it from
        // the title and sends no "count" extra.
        Intent intent = new Intent(mContext, EditNameActivity.class);
        intent.putExtra("type", "edit");
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("hint", hint);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 编辑页面返回的回调信息
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed edits are ignored entirely; a missing Intent leaves content empty,
        // and the save then resends the stored value for that field.
        if (resultCode == RESULT_OK) {
            String content = "";
            if (data != null) {
                // getStringExtra returns null when no "content" came back; that null then reaches
                // setText and the save, where TextUtils.isEmpty treats it as empty.
                content = data.getStringExtra("content");
            }
            LogUtil.dmsg("回调的内容：" + content);
            // The case labels are literal numbers that must equal the *Request fields used when
            // launching; if a field's value changes without its label, that row's results are
            // dropped.
            switch (requestCode) {
                case 97:
                    jqzqWife = content;
                    mTvJqzq.setText(jqzqWife);
                    setAlterView(mTvJqzq,mTvJqzqAlter);
                    // Each case sends only its own argument, so the calls differ only in where the
                    // edited string sits; here it is the seventh argument, wife_menses_cycle.
                    saveExtraMessage(0,"","",0,0,0,jqzqWife,"","","","","","",0,0,"","","","");
                    break;
                case 98:
                    yjtsWife = content;
                    mTvYjts.setText(yjtsWife);
                    setAlterView(mTvYjts,mTvYjtsAlter);
                    saveExtraMessage(0,"","",0,0,0,"",yjtsWife,"","","","","",0,0,"","","","");
                    break;
                case 100:
                    dizhi = content;
                    mTvCzdz.setText(dizhi);
                    setAlterView(mTvCzdz,mTvCzdzAlter);
                    // Address is the third argument.
                    saveExtraMessage(0,"",dizhi,0,0,0,"","","","","","","",0,0,"","","","");
                    break;
                case 101:
                    yjycWife = content;
                    mTvYjyc.setText(yjycWife);
                    setAlterView(mTvYjyc,mTvYjycAlter);
                    saveExtraMessage(0,"","",0,0,0,"","",yjycWife,"","","","",0,0,"","","","");
                    break;
                case 102:
                    sysWife = content;
                    mTvSys.setText(sysWife);
                    setAlterView(mTvSys,mTvSysAlter);
                    saveExtraMessage(0,"","",0,0,0,"","","",sysWife,"","","",0,0,"","","","");
                    break;
                case 103:
                    ycbWife = content;
                    mTvYcb.setText(ycbWife);
                    setAlterView(mTvYcb,mTvYcbAlter);
                    saveExtraMessage(0,"","",0,0,0,"","","","",ycbWife,"","",0,0,"","","","");
                    break;
                case 104:
                    jwbsWife = content;
                    mTvJwbs.setText(jwbsWife);
                    setAlterView(mTvJwbs,mTvJwbsAlter);
                    saveExtraMessage(0,"","",0,0,0,"","","","","",jwbsWife,"",0,0,"","","","");
                    break;
                case 105:
                    xgjcWife = content;
                    mTvXgjc.setText(xgjcWife);
                    setAlterView(mTvXgjc,mTvXgjcAlter);
                    saveExtraMessage(0,"","",0,0,0,"","","","","","",xgjcWife,0,0,"","","","");
                    break;
                case 106:
                    sysHusband = content;
                    mTvSysHusband.setText(sysHusband);
                    setAlterView(mTvSysHusband,mTvSysHusbandAlter);
                    // Husband text fields begin at the sixteenth argument; sysHusband goes out as
                    // husband_bear_history.
                    saveExtraMessage(0,"","",0,0,0,"","","","","","","",0,0,sysHusband,"","","");
                    break;
                case 107:
                    ycbHusband = content;
                    mTvYcbHusband.setText(ycbHusband);
                    setAlterView(mTvYcbHusband,mTvYcbHusbandAlter);
                    saveExtraMessage(0,"","",0,0,0,"","","","","","","",0,0,"",ycbHusband,"","");
                    break;
                case 108:
                    jwbsHusband = content;
                    mTvJwbsHusband.setText(jwbsHusband);
                    setAlterView(mTvJwbsHusband,mTvJwbsHusbandAlter);
                    saveExtraMessage(0,"","",0,0,0,"","","","","","","",0,0,"","",jwbsHusband,"");
                    break;
                case 109:
                    xgjcHusband = content;
                    mTvXgjcHusband.setText(xgjcHusband);
                    setAlterView(mTvXgjcHusband,mTvXgjcHusbandAlter);
                    saveExtraMessage(0,"","",0,0,0,"","","","","","","",0,0,"","","",xgjcHusband);
                    break;
            }
        }
    }


    /**
     * **************************下面的是各种弹出框的选择回调*******************************************
     */

    /**
     * 单一选择
     */
    private void seletSingle() {
        // The chosen value is handled in title(content); okClick and cancelClick do nothing here.
        mPickerDialog = new PickerDialog(mContext, new DialogClick3() {
            @Override
            public void title(String content) {
                if (oneSelect == 1) {//性生活
                    xsh = content;
                    mTvXsh.setText(xsh);
                    mTvXsh.setTextColor(getResources().getColor(R.color.tv_one));
                    // The rate is written into the bean before the request, whereas other fields
                    // change there only in the save success callback.
                    mHealthDocBean.sex_rate = content;
                    saveExtraMessage(0,xsh,"",0,0,0,"","","","","","","",0,0,"","","","");
                } else if (oneSelect == 2) {//经期周期
                    jqzqWife = content;
                    mTvJqzq.setText(jqzqWife);
                    mTvJqzq.setTextColor(getResources().getColor(R.color.tv_one));
                    saveExtraMessage(0,"","",0,0,0,jqzqWife,"","","","","","",0,0,"","","","");
                }else if (oneSelect == 3) {//月经天数
                    yjtsWife = content;
                    mTvYjts.setText(yjtsWife);
                    mTvYjts.setTextColor(getResources().getColor(R.color.tv_one));
                    saveExtraMessage(0,"","",0,0,0,"",yjtsWife,"","","","","",0,0,"","","","");
                }
            }


            @Override
            public void cancelClick() {

            }

            @Override
            public void okClick() {

            }
        }, PatientExtraUtils.getTitleOne(oneSelect));
        // The list and default must match the mode set in onViewClicked;
        // PatientExtraUtils.getTitleOne(oneSelect) gives the matching title.
        if (oneSelect == 1) {
            mPickerDialog.setData(PatientExtraUtils.getXsh());
            mPickerDialog.setDefaultValue(oneDefault);
        } else if (oneSelect == 2) {
            mPickerDialog.setData(PatientExtraUtils.getNumber(10,50));
            mPickerDialog.setDefaultValue(oneDefault);
        }else if (oneSelect == 3) {
            mPickerDialog.setData(PatientExtraUtils.getNumber(1,20));
            mPickerDialog.setDefaultValue(oneDefault);
        }
        // The dialog is rebuilt on every open, so its starting entry comes only from oneDefault,
        // which setDefaultXSH derives from the bean.
        mPickerDialog.show();
    }

/**
 * 两两选择选择
 */
    private void selectBYSJ() {
        // Two columns, each filled from PatientExtraUtils.getNumber(0, 9), with the setDefaultBYSJ
        // values as their starting positions; confirming sends the duration at once.
        mLeft_right_dialog = new Left_Right_Dialog(mContext, "请选择备孕时长(月)", false, new DateDialogClick() {/** 备孕时间 */

            @Override
            public void okClick(String leftContent, String rightContent) {
                LogUtil.dmsg("选择左侧：" + leftContent + "===" + "选择右侧：" + rightContent);
                // The two column strings are joined and then parsed, so "0" and "7" give 7 and "1"
                // and "2" give 12; Integer.parseInt throws if a column ever returns text that is
                // not a number.
                mTvBysj.setText(Integer.parseInt(leftContent + rightContent)+"");
                bysj = Integer.parseInt(leftContent + rightContent)+"";
                mTvBysj.setTextColor(getResources().getColor(R.color.tv_one));
                // A result of 0 is not sent as 0: saveExtraMessage treats it as unset and resends
                // the stored duration.
                saveExtraMessage(Integer.parseInt(leftContent + rightContent),"","",0,0,0,"","","","","","","",0,0,"","","","");
            }

            @Override
            public void cancelClick() {
            }
        });
        mLeft_right_dialog.setData(PatientExtraUtils.getNumber(0, 9), PatientExtraUtils.getNumber(0, 9));
        mLeft_right_dialog.setDefaultData(twoDefaultLeft, twoDefaultRight);
        mLeft_right_dialog.show();
    }

    /**
     * 三选选择
     */
    private void selectBirthday() {
        // One dialog serves five modes chosen by threeSelct; the title, column data and defaults
        // all depend on it, and the OK callback reads threeSelct again when the user confirms.
        mLeft_middle_right_dialog = new Left_Middle_Right_Dialog(mContext, PatientExtraUtils.getTitleThree(threeSelct),
                new YMDDialogClick() {

                    @Override
                    public void okClick(String leftContent, String middleContent, String rightContent) {
                        LogUtil.dmsg("选中的：" + leftContent + "====:" + middleContent + "====:" + rightContent);
                        if (threeSelct == 1) { //妻子 身高
                            // Heights and weights are the three columns joined and parsed, so
                            // "1","6","5" gives 165 and "0","5","8" gives 58.
                            sgWife = Integer.parseInt(leftContent + middleContent + rightContent)+"";
                            mTvSg.setText(Integer.parseInt(leftContent + middleContent + rightContent)+"");
                            mTvSg.setTextColor(getResources().getColor(R.color.tv_one));
                            saveExtraMessage(0,"","",Integer.parseInt(leftContent + middleContent + rightContent),0,0,"","","","","","","",0,0,"","","","");
                        } else if (threeSelct == 2) { //妻子体重
                            tzWife = Integer.parseInt(leftContent + middleContent + rightContent)+"";
                            mTvTz.setText(Integer.parseInt(leftContent + middleContent + rightContent)+"");
                            mTvTz.setTextColor(getResources().getColor(R.color.tv_one));
                            saveExtraMessage(0,"","",0,Integer.parseInt(leftContent + middleContent + rightContent),0,"","","","","","","",0,0,"","","","");
                        } else if (threeSelct == 3) { //妻子上次月经日期
                            // The three strings carry 年, 月 and 日 suffixes; replacing 年 and 月 with
                            // "-" and dropping 日 leaves yyyy-MM-dd text for
                            // TimeUtil.getMillisFormTime, while the row keeps the suffixed form.
                            String day = leftContent + middleContent + rightContent;
                            day = day.replace("年", "-");
                            day = day.replace("月", "-");
                            day = day.replace("日", "");
                            // setDefaultWifeYJRQ reads mHealthDocBean, not scyjWife, so the
                            // picker's next starting date follows the bean, which changes only
                            // after a successful save.
                            scyjWife = TimeUtil.getMillisFormTime(day, "yyyy-MM-dd");
                            mTvScyj.setText(leftContent + middleContent + rightContent);
                            mTvScyj.setTextColor(getResources().getColor(R.color.tv_one));
                            // Sent as the sixth argument, wife_last_menses_at.
                            saveExtraMessage(0,"","",0,0,scyjWife,"","","","","","","",0,0,"","","","");
                        } else if (threeSelct == 4) { //丈夫 身高
                            sgHusband = Integer.parseInt(leftContent + middleContent + rightContent)+"";
                            mTvSgHusband.setText(Integer.parseInt(leftContent + middleContent + rightContent)+"");
                            mTvSgHusband.setTextColor(getResources().getColor(R.color.tv_one));
                            saveExtraMessage(0,"","",0,0,0,"","","","","","","",Integer.parseInt(leftContent + middleContent + rightContent),0,"","","","");
                        } else if (threeSelct == 5) { //丈夫 体重
                            tzHusband = Integer.parseInt(leftContent + middleContent + rightContent)+"";
                            mTvTzHusband.setText(Integer.parseInt(leftContent + middleContent + rightContent)+"");
                            mTvTzHusband.setTextColor(getResources().getColor(R.color.tv_one));
                            saveExtraMessage(0,"","",0,0,0,"","","","","","","",0,Integer.parseInt(leftContent + middleContent + rightContent),"","","","");
                        }
                        // Dismissed in every mode, after the save has been started.
                        mLeft_middle_right_dialog.dismiss();
                    }

                    @Override
                    public void cancelClick() {
                        // Cancel only closes the dialog; nothing is saved and the row keeps its
                        // text.
                        mLeft_middle_right_dialog.dismiss();
                    }
                });
        if (threeSelct == 1) { //妻子身高
            // Heights use getNumber(0, 2) for the left column and getNumber(0, 9) for the other
            // two, while the weight modes use getNumber(0, 3) on the left.
            mLeft_middle_right_dialog.setData(PatientExtraUtils.getNumber(0, 2), PatientExtraUtils.getNumber(0, 9), PatientExtraUtils.getNumber(0, 9));
            mLeft_middle_right_dialog.setDefaultValue(threeDefaultLeft, threeDefaultMiddle, threeDefaultRight);
            mLeft_middle_right_dialog.setShouldLink(false);
        } else if (threeSelct == 2) { //妻子体重
            mLeft_middle_right_dialog.setData(PatientExtraUtils.getNumber(0, 3), PatientExtraUtils.getNumber(0, 9), PatientExtraUtils.getNumber(0, 9));
            mLeft_middle_right_dialog.setDefaultValue(threeDefaultLeft, threeDefaultMiddle, threeDefaultRight);
            mLeft_middle_right_dialog.setShouldLink(false);
        } else if (threeSelct == 3) {// 上次月经日期
            // The day column passed here is for the current year and month; with setShouldLink(true),
            // used only in this date mode, the dialog refills it for the default month.
            mLeft_middle_right_dialog.setData(PatientExtraUtils.getYearAhead_1(), CustomTools.getMonth(), CustomTools.getDay(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1));
            mLeft_middle_right_dialog.setDefaultValue(threeDefaultLeft, threeDefaultMiddle, threeDefaultRight);
            mLeft_middle_right_dialog.setShouldLink(true);
        } else if (threeSelct == 4) {// 丈夫 身高
            mLeft_middle_right_dialog.setData(PatientExtraUtils.getNumber(0, 2), PatientExtraUtils.getNumber(0, 9), PatientExtraUtils.getNumber(0, 9));
            mLeft_middle_right_dialog.setDefaultValue(threeDefaultLeft, threeDefaultMiddle, threeDefaultRight);
            mLeft_middle_right_dialog.setShouldLink(false);
        }else if (threeSelct == 5) {// 丈夫 体重
            mLeft_middle_right_dialog.setData(PatientExtraUtils.getNumber(0, 3), PatientExtraUtils.getNumber(0, 9), PatientExtraUtils.getNumber(0, 9));
            mLeft_middle_right_dialog.setDefaultValue(threeDefaultLeft, threeDefaultMiddle, threeDefaultRight);
            mLeft_middle_right_dialog.setShouldLink(false);
        }
        // Shown only after data and defaults are set for the current mode.
        mLeft_middle_right_dialog.show();
    }


    @Override
    public void onBackPressed() {
        // Routes the system back key through backAction, so an updated bean is returned whichever
        // way the screen is left.
        backAction();
    }

    public void backAction() {
        // The caller gets the patched bean under "bean" with RESULT_OK only after at least one
        // successful save; otherwise the activity just finishes without setting a result.
        if (isChange){
            Intent intent = new Intent();
            intent.putExtra("bean",mHealthDocBean);
            // The Intent carries the same bean object that the save callbacks patched, passed as a
            // Serializable extra.
            setResult(RESULT_OK,intent);
            finish();
        }else{
            finish();
        }
    }
}
