/*
 * Shows a full-screen, swipeable gallery of images whose paths and starting index come from the
 * launching intent's "list" and "index" extras. onCreate binds views, sizes a status-bar spacer,
 * registers the page listener and then fills the pager, so the listener is in place before the
 * first page is selected. The title reads "n/total" and changes on every page change. A callback
 * from the pager adapter toggles the title bar in and out with a 200 ms slide. Both back paths
 * close with a scale transition.
 */
package com.soldatra.beiybdoctor.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.PhotoPagerAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.myinterface.CallBack;
import com.soldatra.beiybdoctor.utils.AnimationTools;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;

import java.util.ArrayList;

public class ShowMaxActivity extends BaseActivity {

    @Bind(R.id.linear_status_layout)
    LinearLayout mLinearStatusLayout;
    @Bind(R.id.vp_photos)
    ViewPager mVpPhotos;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.relative_title_layout)
    RelativeLayout mRelativeTitleLayout;
    private PhotoPagerAdapter mPhotoPagerAdapter;
    /**
     * Replaced in initView by the intent's list, which is null when that extra is absent.
     */
    private ArrayList<String> paths = new ArrayList<>();
    private int currentItem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showmax_layout);
        ButterKnife.bind(this);
        initStatus(R.color.transparent);
        // initListener runs before initView so that setCurrentItem inside initView already reaches
        // onPageSelected and writes the title.
        initListener();
        initView();
    }

    @Override
    public void init() {

    }

    private void initView() {
        currentItem = getIntent().getIntExtra("index", 0);
        LogUtil.msg("进来的位置：" + currentItem);
        paths = getIntent().getStringArrayListExtra("list");

        // The title is set here only for index 0 because setCurrentItem(0) on a fresh pager
        // selects no new page and fires no onPageSelected. Any other index, say 3 of 5 images,
        // fires it and shows "4/5".
        if (currentItem == 0 && paths != null) {
            mTvTitle.setText((currentItem + 1) + "/" + paths.size());
        }


        // With a null or empty list no adapter is set and the pager stays empty.
        if (paths != null && paths.size() > 0) {
            mPhotoPagerAdapter = new PhotoPagerAdapter(paths);
            mPhotoPagerAdapter.setCallback(new CallBack() {
                @Override
                public void callBack() {
                    LogUtil.msg("回调");
                    //切换标题栏显示

                    if (mRelativeTitleLayout.getVisibility() == View.VISIBLE) {

                        disTitle();
                    } else {

                        showTitle();
                    }
                }
            });
            mVpPhotos.setAdapter(mPhotoPagerAdapter);
            mVpPhotos.setCurrentItem(currentItem);
        }
    }

    private void showTitle() {

        // Slides the bar from one bar height above its place down to its place in 200 ms; for a
        // 120 px bar the y offset runs from -120 to 0.
        TranslateAnimation translateAnimation = AnimationTools.translateAnimation(0, 0, -mRelativeTitleLayout.getHeight(), 0, 200);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                LogUtil.msg("动画结束");

                mRelativeTitleLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mRelativeTitleLayout.startAnimation(translateAnimation);
    }

    private void disTitle() {

        // The reverse slide, from 0 up to minus the height. The bar ends INVISIBLE rather than
        // GONE, so it keeps its height for the next showTitle.
        TranslateAnimation translateAnimation = AnimationTools.translateAnimation(0, 0, 0, -mRelativeTitleLayout.getHeight(), 200);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.msg("动画结束");
                mRelativeTitleLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mRelativeTitleLayout.startAnimation(translateAnimation);
    }

    private void initListener() {

        mVpPhotos.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                LogUtil.msg("当前位置：" + position);

                // Positions are zero-based, so the label adds one: position 2 of 5 images reads
                // "3/5".
                mTvTitle.setText((position + 1) + "/" + paths.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化status
     *
     * @param statusColor
     */
    public void initStatus(int statusColor) {

        // On API 19 and up the status bar is made translucent so content draws behind it. The
        // spacer then gets the status bar's height and the chosen color, which keeps the title bar
        // below the status bar. Older versions hide the spacer.
        if (Build.VERSION.SDK_INT >= 19) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            mLinearStatusLayout.setVisibility(View.VISIBLE);
            // The cast requires the spacer's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLinearStatusLayout.getLayoutParams();
            layoutParams.height = CustomTools.getStatusBarHeight(this);
            mLinearStatusLayout.setLayoutParams(layoutParams);

            mLinearStatusLayout.setBackgroundColor(getResources().getColor(statusColor));
        } else {

            mLinearStatusLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {

        // finish runs before overridePendingTransition, which sets the scale-close animation for
        // this closing; the back button handler below does the same.
        finish();

        overridePendingTransition(R.anim.scale_close_animation_in, R.anim.scale_close_animation_out);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {

        finish();

        overridePendingTransition(R.anim.scale_close_animation_in, R.anim.scale_close_animation_out);
    }
}
