/*
 * Form screen that either creates a hospital entry or edits an existing one, depending on whether
 * the launching Intent carries an id. actionStart packs the id and an optional ObjectsBean;
 * initView reads them back, picks the title and prefills the fields, turning the stored price from
 * hundredths into a decimal. A text watcher keeps the price to two decimal places. Saving
 * validates the three fields, converts the price back to an integer in hundredths, and sends
 * either the edit or the add request, returning RESULT_OK on success.
 */
package com.soldatra.beiybdoctor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.requestbean.AddHospitalRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.HospitalListResultBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.ToastUtils;
import com.soldatra.beiybdoctor.view.LastInputEditText;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 编辑医院信息
 */

public class UpdateHospitalInfoActivity extends BaseActivity {

    /**
     * These keys link actionStart and initView and must stay matched; the hospital id is stored
     * under the key "title".
     */
    private static String EXTRA_HOSPITAL_ID = "title";
    private static String EXTRA_HOSPITAL_INFO = "hospitalInfo";

    private String mHospitalId;
    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.tv_save)
    TextView mTvSave;
    @Bind(R.id.et_hospital_name)
    LastInputEditText mEtHospitalName;
    @Bind(R.id.et_address)
    LastInputEditText mEtAddress;
    @Bind(R.id.et_money)
    LastInputEditText mEtPrice;

    private AddHospitalRequestBean mAddHospitalRequestBean = new AddHospitalRequestBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_hospital_info_layout);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    // 输入框监听，只能输入小数点后两位
    private void initListener() {
        mEtPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString().trim();
                // Input without a dot is a whole number and needs no trimming.
                int posDot = temp.indexOf(".");
                if (posDot < 0) {
                    return;
                }

                // Counts the digits after the dot. For example, "1.234" has posDot 1 and length 5,
                // giving 3, so the character at index 4 is removed and "1.23" is left. Editing s
                // runs this watcher again, so a paste with several extra digits loses one per pass
                // until two remain.
                if (temp.length() - posDot - 1 > 2) {
                    s.delete(posDot + 3, posDot + 4);
                }
            }
        });
    }

    /**
     * Pass a null id to add a hospital, or a non-null id plus the entry's ObjectsBean to edit it.
     * RESULT_OK is set after a successful save, which a caller that started this screen for a
     * result can observe.
     */
    public static Intent actionStart(Context context, String title, Serializable serializable) {
        Intent intent = new Intent(context, UpdateHospitalInfoActivity.class);
        intent.putExtra(EXTRA_HOSPITAL_ID, title);
        intent.putExtra(EXTRA_HOSPITAL_INFO, serializable);
        return intent;
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        mHospitalId = getIntent().getStringExtra(EXTRA_HOSPITAL_ID);
        // The cast requires that the Serializable given to actionStart is an ObjectsBean; the
        // value is null when no entry was passed.
        HospitalListResultBean.ObjectsBean hospitalInfo = (HospitalListResultBean.ObjectsBean) getIntent().getSerializableExtra(EXTRA_HOSPITAL_INFO);

        // A non-null id means edit mode, and the same test later chooses between the edit and add
        // requests.
        mTvTitle.setText(mHospitalId != null ? "编辑医院" : "新增医院");
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);

        if (hospitalInfo != null) {
            // price holds hundredths, so 1250 becomes 12.5 and is shown as plain digits with a
            // dot, the form that the save step parses.
            mEtHospitalName.setText(hospitalInfo.name);
            mEtAddress.setText(hospitalInfo.address);
            mEtPrice.setText(BigDecimal.valueOf(hospitalInfo.price).movePointLeft(2).stripTrailingZeros().toPlainString());

            mAddHospitalRequestBean.name = hospitalInfo.name;
            mAddHospitalRequestBean.address = hospitalInfo.address;
            mAddHospitalRequestBean.price = hospitalInfo.price;
        }

    }

    @SuppressLint("SetTextI18n")
    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_save:
                handleUpdateHospitalInfo();
                break;

        }
    }

    // 处理信息保存与添加
    private void handleUpdateHospitalInfo() {
        // Each empty or whitespace-only field stops the save with its own toast, checked in screen
        // order, so only the first missing field is reported.
        if (TextUtils.isEmpty(mEtHospitalName.getText().toString().trim())) {
            ToastUtils.toastShow(mContext, "请输入医院名称");
            return;
        }
        if (TextUtils.isEmpty(mEtAddress.getText().toString().trim())) {
            ToastUtils.toastShow(mContext, "请输入就医地址");
            return;
        }
        if (TextUtils.isEmpty(mEtPrice.getText().toString().trim())) {
            ToastUtils.toastShow(mContext, "请输入预约金额");
            return;
        }

        String mPrice = mEtPrice.getText().toString();
        // The text is parsed as BigDecimal so that "12.34" times 100 is exactly 1234. intValue
        // then drops any fraction left over.
        BigDecimal currencyPrice = new BigDecimal(mPrice);
        BigDecimal multiplyPrice = new BigDecimal(String.valueOf(100));

        // The request is built fresh from the current field text, which is sent untrimmed even
        // though validation used trimmed text.
        AddHospitalRequestBean addHospitalRequestBean = new AddHospitalRequestBean();
        addHospitalRequestBean.name = mEtHospitalName.getText().toString();
        addHospitalRequestBean.address = mEtAddress.getText().toString();
        addHospitalRequestBean.price = currencyPrice.multiply(multiplyPrice).intValue();

        // 编辑或添加的请求
        if (mHospitalId != null) {
            // On success both branches show a toast, set RESULT_OK and close the screen. On error
            // they only show a toast, leaving the form filled so the user can try again.
            Network.getYaoDXFApi()
                    .editHospitalInfo(mHospitalId, addHospitalRequestBean)
                    .compose(RxHelper.handleResult())
                    .subscribe(new RxSubscribe<EmptyBean>(mContext, true) {
                        @Override
                        protected void _onNext(EmptyBean s) {
                            ToastUtils.toastShow(mContext, "保存成功");
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        protected void _onError(int code, String message) {
                            ToastUtils.toastShow(mContext, "保存失败");
                        }
                    });
        } else {
            // The add branch uses the same callbacks but sends no id.
            Network.getYaoDXFApi()
                    .addHospitalInfo(addHospitalRequestBean)
                    .compose(RxHelper.handleResult())
                    .subscribe(new RxSubscribe<EmptyBean>(mContext, true) {
                        @Override
                        protected void _onNext(EmptyBean emptyBean) {
                            ToastUtils.toastShow(mContext, "保存成功");
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        protected void _onError(int code, String message) {
                            ToastUtils.toastShow(mContext, "保存失败");
                        }
                    });
        }

    }
}
