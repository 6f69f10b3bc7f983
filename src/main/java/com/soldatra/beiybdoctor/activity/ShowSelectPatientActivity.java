/*
 * Displays, read-only, a list of patients passed in the launching intent as a serialized bean
 * under "list". onCreate binds views and sets up the title bar, then initData reads the bean and
 * builds a RecyclerView with a generic adapter. The adapter's convert method fills each row with
 * phone, avatar and a name label. Only the back button does anything when tapped.
 */
package com.soldatra.beiybdoctor.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.PatientListInforResultBean;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ShowSelectPatientActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.relative_title)
    RelativeLayout mRelativeTitle;
    @Bind(R.id.rv_patient)
    RecyclerView mRvPatient;
    /**
     * Null when the intent carries no "list" extra; setRecycleView then returns early and the list
     * gets no adapter.
     */
    private PatientListInforResultBean mPatientsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_select_patient);

        ButterKnife.bind(this);

        //初始化标题栏
        initTitle(R.color.title_bg);

        //初始化左边控件
        initTitleleft(mIvBack);

        initView();

        initListener();

        initData();
    }


    public void initData() {
        mPatientsBean = (PatientListInforResultBean) getIntent().getSerializableExtra("list");


        setRecycleView();
    }

    /**
     * 显示列表
     */
    private void setRecycleView() {
        if (mPatientsBean == null)
            return;

        mRvPatient.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter inflates activity_select_patient_item for each element of
        // mPatientsBean.objects and calls convert to fill the row at that position.
        CommonAdapter<PatientListInforResultBean.ObjectsBean> adapter = new CommonAdapter<PatientListInforResultBean.ObjectsBean>(mContext, R.layout.activity_select_patient_item, mPatientsBean.objects) {
            @Override
            protected void convert(ViewHolder holder, PatientListInforResultBean.ObjectsBean bean, int position) {

                ImageView mIvPatientHead = holder.getView(R.id.iv_patient_head);
                TextView mTvPatientName = holder.getView(R.id.tv_patient_name);
                TextView mTvPhone = holder.getView(R.id.tv_phone);
                // The checkbox and item layout are fetched but left unchanged in this screen.
                CheckBox mCkBox = holder.getView(R.id.ck_box);
                LinearLayout linear_item_layout = holder.getView(R.id.linear_item_layout);

                // The phone is turned into text by appending an empty string before the emptiness
                // check. An empty value clears the field, so a recycled row shows no number left
                // over from another patient.
                if (CustomTools.stringEmpty(bean.phone + ""))
                    mTvPhone.setText("");
                else
                    mTvPhone.setText(bean.phone + "");

                // Loads the avatar into the head view, with icon_hzmrtx as the default drawable.
                ImageLoaderHelper.getInstance(mContext).displayImage(bean.avatar,
                        mIvPatientHead, R.drawable.icon_hzmrtx, 100);


                //命名 男女
                if (!CustomTools.stringEmpty(bean.husband_name) && !CustomTools.stringEmpty(bean.wife_name))
                    mTvPatientName.setText(bean.wife_name + " (♀) / " + bean.husband_name + " (♂)");
                else if (CustomTools.stringEmpty(bean.husband_name) && CustomTools.stringEmpty(bean.wife_name))
                    mTvPatientName.setText("未命名患者");
                else if (CustomTools.stringEmpty(bean.husband_name) && !CustomTools.stringEmpty(bean.wife_name))
                    mTvPatientName.setText(bean.wife_name + " (♀)");
                else if (!CustomTools.stringEmpty(bean.husband_name) && CustomTools.stringEmpty(bean.wife_name))
                    mTvPatientName.setText(bean.husband_name + " (♂)");
                else
                    mTvPatientName.setText("未命名患者");
            }
        };

        mRvPatient.setAdapter(adapter);
    }

    @Override
    public void init() {

    }

    @OnClick({R.id.iv_back, R.id.title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Tapping the title is bound to this handler but has no effect.
            case R.id.title:
                break;
        }
    }

    private void initListener() {

    }

    private void initView() {

    }
}
