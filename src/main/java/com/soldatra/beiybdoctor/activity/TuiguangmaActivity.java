/*
 * Shows a page with a QR code image loaded from a URL that the launching Intent passes under the
 * key "baosheng_url". onCreate inflates the layout, binds the views through the generated
 * ViewBinder, sizes and tints a status-bar spacer, and then starts the image load. The back button
 * closes the page.
 */
package com.soldatra.beiybdoctor.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 包孕服务二维码页面
 */

public class TuiguangmaActivity extends BaseActivity {

    @Bind(R.id.linear_status_layout)
    LinearLayout mLinearStatusLayout;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.iv_tuiguangma)
    ImageView mIvTuiguangma;

    private String baosheng_url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuiguangma_introduce);
        // Binding must follow setContentView and come before initStatus and initView, because both
        // read the bound view fields, which are null until this call.
        ButterKnife.bind(this);
        initStatus(R.color.title_black);
        initView();
    }

    private void initView() {
        mTvTitle.setText("包孕服务推广码");
        // This is null when the launching Intent did not supply the extra.
        baosheng_url = getIntent().getStringExtra("baosheng_url");
        LogUtil.dmsg("二维码路径："+baosheng_url);

        // The shared ImageLoader instance fetches the URL asynchronously and sets the image on the
        // view once it is ready.
        ImageLoader.getInstance().displayImage(baosheng_url,mIvTuiguangma);
    }

    /**
     * On KitKat and later the window draws under a translucent status bar, so the spacer gets
     * exactly the status-bar height and the requested colour to fill that strip. On older versions
     * the spacer is hidden because content already starts below the bar.
     */
    public void initStatus(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mLinearStatusLayout.setVisibility(View.VISIBLE);
            //获取到状态栏布局并把状态栏高度赋值给它
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLinearStatusLayout.getLayoutParams();
            layoutParams.height = CustomTools.getStatusBarHeight(this);
            mLinearStatusLayout.setLayoutParams(layoutParams);
            mLinearStatusLayout.setBackgroundColor(getResources().getColor(color));
        } else {
            //4.4以下隐藏状态栏布局
            mLinearStatusLayout.setVisibility(View.GONE);
        }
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

        }
    }
}
