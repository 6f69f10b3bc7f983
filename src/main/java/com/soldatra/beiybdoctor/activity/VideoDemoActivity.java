/*
 * Plays one fixed network video in a VideoView with the stock MediaController attached, and offers
 * a back button that finishes the activity. onCreate inflates the layout and binds the annotated
 * view fields through ButterKnife before it runs initView and initData, because both rely on those
 * fields. initStatus can tint a spacer strip under the status bar, but onCreate does not call it.
 */
package com.soldatra.beiybdoctor.activity;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.utils.CustomTools;

/**
 * 视频播放
 */
public class VideoDemoActivity extends BaseActivity {


    @Bind(R.id.linear_status_layout)
    LinearLayout mLinearStatusLayout;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.videoView)
    VideoView mVideoView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_layout);
        ButterKnife.bind(this);
        initView();
        initData();
    }


    private void initView() {

    }

    private void initData() {

        Uri videoUri = Uri.parse("https://cdn.openplay.com/openplay.mp4");

        mVideoView.setMediaController(new MediaController(this));
        // Only the source is set here. Nothing in this class calls start(), so playback begins
        // from the controller's play button.
        mVideoView.setVideoURI(videoUri);
        mVideoView.requestFocus();

    }


    @Override
    public void init() {

    }

    public void initStatus(int drawable) {
        // API 19 is the first level with FLAG_TRANSLUCENT_STATUS; on older devices the spacer
        // strip is hidden instead.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mLinearStatusLayout.setVisibility(View.VISIBLE);
            // The cast requires the strip's parent to be a LinearLayout. The strip is given the
            // status bar's height so that content below it starts under the now translucent bar.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLinearStatusLayout.getLayoutParams();
            layoutParams.height = CustomTools.getStatusBarHeight(this);
            mLinearStatusLayout.setLayoutParams(layoutParams);
            // The argument is used as a color resource id, not as a drawable.
            mLinearStatusLayout.setBackgroundColor(getResources().getColor(drawable));
        } else {
            mLinearStatusLayout.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
