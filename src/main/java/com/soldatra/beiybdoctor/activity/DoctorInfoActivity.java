/*
 * Shows one doctor's profile page. initView reads the "id" extra and sets the title. initData then
 * fetches the profile for that id through the network API, but only when a connection is present.
 * A successful reply goes to linkData, which fills the avatar, name, title, hospital, speciality
 * and introduction views. The call order in onCreate matters, because initData uses the id that
 * initView stores.
 */
package com.soldatra.beiybdoctor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.DoctorInforBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;

public class DoctorInfoActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.iv_doctor_head)
    ImageView mIvDoctorHead;
    @Bind(R.id.tv_doctor_name)
    TextView mTvDoctorName;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_zhi_cheng)
    TextView mTvZhiCheng;
    @Bind(R.id.linear_work_layout)
    LinearLayout mLinearWorkLayout;
    @Bind(R.id.tv_hospital)
    TextView mTvHospital;
    @Bind(R.id.tv_good)
    TextView mTvGood;
    @Bind(R.id.tv_introduce)
    TextView mTvIntroduce;
    /**
     * Doctor id from the launching intent. It is null when the extra is absent and is passed to
     * getDoctorInfor as it is.
     */
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_information_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        initView();
        initListener();
        initData();
    }
    private void initView() {
        id = getIntent().getStringExtra("id");
        mTvTitle.setText("医生主页");
    }
    private void initData() {
        // With no connection the method returns at once: nothing is requested and the views keep
        // their layout defaults.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            return;
        }
        Network.getYaoDXFApi().getDoctorInfor(id)
                .compose(RxHelper.<DoctorInforBean>handleResult())
                .subscribe(new RxSubscribe<DoctorInforBean>(mContext) {
                    @Override
                    protected void _onNext(DoctorInforBean bean) {
                    LogUtil.dmsg("获取医生信息成功");
                        linkData(bean);
                    }

                    @Override
                    protected void _onError(int code, String msg) {

                    }
                });
    }

    /**
     * Does nothing when the bean or its profile is null. Otherwise it writes every profile field
     * into its view. The doctor-name view shows the name with a fixed suffix, while mTvName shows
     * the name alone.
     */
    private void linkData(DoctorInforBean bean) {
        if (null!=bean&&null!=bean.profile){
            // The avatar loads through the shared ImageLoaderHelper, with mr_doctors as the
            // placeholder image.
            ImageLoaderHelper.getInstance(mContext).displayImage(bean.profile.avatar,mIvDoctorHead,R.drawable.mr_doctors,100);
            mTvDoctorName.setText(bean.profile.name+"医生");
            mTvName.setText(bean.profile.name);
            mTvZhiCheng.setText(bean.profile.post);
            mTvHospital.setText(bean.profile.hospital);
            if (!TextUtils.isEmpty(bean.profile.goodat)&&!bean.profile.goodat.equals("null")){
            mTvGood.setText(bean.profile.goodat);
            }
            // Concatenating with "" turns a null field into the text "null", so this test treats a
            // null value and the literal text "null" the same way. Example: goodat null gives
            // ""+null = "null", which matches, so mTvGood is set to "". Any other non-empty value
            // is shown as it is.
            if (!TextUtils.isEmpty(""+bean.profile.goodat)&&!(""+bean.profile.goodat).equals("null")){
            mTvGood.setText(""+bean.profile.goodat);
            }else{
                mTvGood.setText("");
            }
            // Same null and "null" handling for the introduction text.
            if (!TextUtils.isEmpty(""+bean.profile.des)&&!(""+bean.profile.des).equals("null")){
                mTvIntroduce.setText(""+bean.profile.des);
            }else{
                mTvIntroduce.setText("");
            }
        }
    }

    private void initListener() {
    }

    @Override
    public void init() {

    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                break;
        }
    }
}
