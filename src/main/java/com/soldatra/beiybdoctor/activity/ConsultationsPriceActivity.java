/*
 * Lets the user enter a consultation price. On a tap of tv_save it reads the trimmed text of
 * edtPrice, shows a prompt toast when that text is empty, and logs the save attempt. Touches
 * outside the input hide the soft keyboard. The back control finishes the activity.
 */
package com.soldatra.beiybdoctor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;

public class ConsultationsPriceActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    TextView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.edt_price)
    EditText edtPrice;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultations_price_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(ivBack);
        initData();
    }

    @Override
    public void init() {

    }

    private void initData() {
        tvTitle.setText("设置咨询价格");
    }

    private void saveConsultationPrice(){
        // Trimming makes input made only of spaces count as empty in the check below.
        String price = edtPrice.getText().toString().trim();
        if(TextUtils.isEmpty(price) ){
            Toast.makeText(mContext, "请输入咨询价格", Toast.LENGTH_SHORT).show();
        }
        LogUtil.dmsg("设置咨询价格");
    }

    /**
     * Called for touches that no child view consumed. CustomTools checks whether the touch lies
     * outside edtPrice. The call to super keeps default touch handling running afterwards.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //点击位置在输入框外时，隐藏软键盘
        if (CustomTools.isTouchedViewOutSideView(edtPrice,event)) {
            hiheInput(true, this);
        }
        return super.onTouchEvent(event);
    }


    /**
     * Both ids reach this method through the debounced listeners attached in the binder.
     */
    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                saveConsultationPrice();
                break;
        }
    }
}
