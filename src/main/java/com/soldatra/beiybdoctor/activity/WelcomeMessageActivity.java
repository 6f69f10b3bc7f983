/*
 * Shows a welcome message built from the Intent extras "number", "name" and "hospital", stamped
 * with the current time. onCreate binds views, sets the title bar and title, then initData reads
 * the extras and fills the text. Tapping tv_join opens SectionUnionActivity and finishes this
 * screen, so back does not return to it.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.utils.TimeUtil;

public class WelcomeMessageActivity extends BaseActivity {


    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.iv_from_icon)
    ImageView mIvFromIcon;
    @Bind(R.id.tv_from_content)
    TextView mTvFromContent;
    @Bind(R.id.linear_from_container)
    LinearLayout mLinearFromContainer;
    @Bind(R.id.tv_join)
    TextView mTvJoin;
    private int number;
    private String name;
    private String hospital;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_message_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        initView();
        initData();
    }

    private void initView() {
        mTvTitle.setText("科室联盟小秘");
    }

    /**
     * Overrides the base init with nothing; setup runs from onCreate instead.
     */
    @Override
    public void init() {

    }

    @OnClick({R.id.iv_back, R.id.tv_join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:

                finish();
                break;
            case R.id.tv_join:

                startActivity(new Intent(this, SectionUnionActivity.class));
                finish();
                break;
        }
    }

    private void initData() {
        // number falls back to 0 when the extra is absent; a missing name or hospital is null and
        // shows as "null" in the message, since string concatenation prints null that way.
        number = getIntent().getIntExtra("number", 0);
        name = getIntent().getStringExtra("name");
        hospital = getIntent().getStringExtra("hospital");

        // Format gives month-day and hour:minute with no year, taken at the moment the screen is
        // created.
        mTvTime.setText(TimeUtil.getTimeFormMillis(System.currentTimeMillis(), "MM-dd HH:mm"));
        mTvFromContent.setText(name + "医生，欢迎你加入" + hospital + "，联盟现已入驻医生" + number + "位，马上去看看吧 ");
    }


}
