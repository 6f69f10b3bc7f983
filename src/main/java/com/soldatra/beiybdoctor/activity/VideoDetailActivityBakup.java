/*
 * Shows the detail screen for one video: it reads an "id" extra from the launching Intent, fetches
 * that video's detail over the network when a connection exists, and fills the doctor header,
 * video info and comment list from the result. onCreate binds the views first, then initView reads
 * the id and attaches the comment adapter, then initData sends the request, so the adapter already
 * exists when linkData hands it the comments. The fetched bean is kept in mVideoDetailBean and
 * videoPath is replaced by the server's URL; the click handler later reads both to open the reply
 * screen and to play the video. Tapping play hides the cover and starts the VideoView in a 200dp
 * portrait strip, and the full/small button switches between that strip and a landscape
 * full-screen layout, tracked by the full flag.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.CommentsAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.VideoDetailBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.DisplayUtil;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.soldatra.beiybdoctor.utils.ScreenUtils;
import com.soldatra.beiybdoctor.view.MyListView;

/**
 * 视频详情
 */
public class VideoDetailActivityBakup extends BaseActivity {

    @Bind(R.id.linear_status_layout)
    LinearLayout mLinearStatusLayout; //状态栏高度
    @Bind(R.id.iv_back)
    ImageView mIvBack; //返回
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_favorite)
    ImageView mTvFavorite; //收藏
    @Bind(R.id.tv_hospital)
    TextView mTvHospital;  //视频标题
    @Bind(R.id.tv_time_length)
    TextView mTvTimeLength; //时长
    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar; //头像
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_job)
    TextView mTvJob;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_introduce)
    TextView mTvIntroduce;
    @Bind(R.id.mylistView)
    MyListView mMylistView;
    @Bind(R.id.tv_publish)
    TextView mTvPublish;
    @Bind(R.id.iv_play)
    ImageView iv_play; //视频播放按钮
    @Bind(R.id.iv_bg)
    ImageView iv_bg; //视频背景
    @Bind(R.id.linear_video_layout)
    RelativeLayout mLinearVideoLayout; //视频布局
    @Bind(R.id.linear_video_msg_layout)
    LinearLayout mLinearVideoMsgLayout;

    @Bind(R.id.videoView)
    VideoView mVideoView;
    @Bind(R.id.tv_full_small)
    TextView mTvFullSmall;
    @Bind(R.id.relative_myvideo_layout)
    RelativeLayout mRelativeMyvideoLayout; //视频通控制栏
    @Bind(R.id.relative_title_layout)
    RelativeLayout mRelativeTitleLayout;
    @Bind(R.id.linear_novideo_layout)
    LinearLayout mLinearNovideoLayout;

    /**
     * Stays null until a non-null response arrives; the reply branch checks it, and its video
     * part, before using it.
     */
    private VideoDetailBean mVideoDetailBean;
    private CommentsAdapter mCommentsAdapter;

    /**
     * initView overwrites this with the Intent's "id" extra before initData reads it, so the empty
     * default is never what gets requested; an absent extra makes it null.
     */
    public String id = "";
    /**
     * True while the landscape full-screen layout is shown; only the tv_full_small branch of the
     * click handler flips it.
     */
    private boolean full;
    /**
     * Played when the user taps play; linkData replaces it with the server's URL once a detail
     * with video data arrives.
     */
    private String videoPath = "https://cdn.openplay.com/openplay.mp4";//视频路径

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videodetail_layout_backup);
        // Binding must come first because initView and everything after it dereference the bound
        // fields.
        ButterKnife.bind(this);
        initView();
        initListener();
        initData(id);
    }

    @Override
    public void init() {

    }

    private void initView() {
        CustomTools.initStatus(this, mLinearStatusLayout, R.color.title_black);
        // Must run before initData(id) in onCreate, since the id argument is read from this field
        // at that call.
        id = getIntent().getStringExtra("id");
        LogUtil.dmsg("获取视频详情："+id);
        mCommentsAdapter = new CommentsAdapter(mContext);
        mMylistView.setAdapter(mCommentsAdapter);
    }

    private void initData(String id) {
        // With no connection nothing is requested and no message is shown here, so the page keeps
        // its layout defaults.
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            LogUtil.msg("网络可用");
            Network.getYaoDXFApi().getVideoDetail(id)
                    .compose(RxHelper.<VideoDetailBean>handleResult())
                    .subscribe(new RxSubscribe<VideoDetailBean>(mContext, true) {
                        @Override
                        protected void _onNext(VideoDetailBean videoDetailBean) {
                            LogUtil.dmsg("获取视频详情成功");
                            // A null result is ignored, so an earlier bean and the current views
                            // stay as they were.
                            if (videoDetailBean != null) {
                                mVideoDetailBean = videoDetailBean;
                                linkData(videoDetailBean);
                            }

                        }

                        @Override
                        protected void _onError(int status, String des) {

                        }
                    });
        }
    }

    private void linkData(VideoDetailBean videoDetailBean) {
        // The doctor and video sections are filled independently, so a response missing one still
        // shows the other.
        if(videoDetailBean.doctor!=null){
            ImageLoaderHelper.getInstance(mContext).displayImage(videoDetailBean.doctor.avatar,mIvAvatar,R.drawable.mr_doctors,100);
            mTvName.setText(videoDetailBean.doctor.name);
            // The job line joins the two values, e.g. "hospital | post".
            mTvJob.setText(videoDetailBean.doctor.hospital+" | "+videoDetailBean.doctor.post);
        }
        if(videoDetailBean.video!=null){
            videoPath = videoDetailBean.video.videoUrl;
            mTvTime.setText(videoDetailBean.video.startDate);
            mTvIntroduce.setText(videoDetailBean.video.introduce);
            // times is scaled by 1000, turned into text and parsed back to a long for
            // CustomTools.getMytime; for example 90 becomes 90000.
            mTvTimeLength.setText("时长 "+ CustomTools.getMytime(Long.parseLong(""+videoDetailBean.video.times*1000)));
            mTvHospital.setText(videoDetailBean.video.title);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mLinearVideoLayout.getLayoutParams();
            // The container becomes screen width minus 30dp wide and half that tall; on a
            // 1080px-wide screen at 3x density, 30dp is 90px, giving 990 by 495.
            layoutParams.width = ScreenUtils.getScreenWidth(mContext) - DisplayUtil.dip2px(mContext,30);
            layoutParams.height = (ScreenUtils.getScreenWidth(mContext) - DisplayUtil.dip2px(mContext,30))/2;
            mLinearVideoLayout.setLayoutParams(layoutParams);
            // Concatenating with "" turns a null imageUrl into the text "null" instead of passing
            // null to the loader.
            ImageLoaderHelper.getInstance(mContext).displayImage(""+videoDetailBean.video.imageUrl,iv_bg,R.drawable.pic_videomr,0);
        }
        // Comments are handed over as they are; the adapter was attached to the list in initView.
        mCommentsAdapter.setmLists(videoDetailBean.comments);
    }

    /**
     * 事件
     * @param view
     */
    @OnClick({R.id.iv_back, R.id.tv_favorite, R.id.tv_publish,R.id.iv_play,R.id.tv_full_small})
    public void onViewClicked(View view) {
        // Favorite has no action yet; publish, play and full/small depend on data or state set
        // elsewhere.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_favorite://收藏

                break;
            case R.id.tv_publish://留言
                // 详情未加载时无法留言
                if (mVideoDetailBean == null || mVideoDetailBean.video == null) {
                    break;
                }
                // The reply screen receives pid 0, the video id, type "0" as a string, and the
                // video title.
                Intent intent = new Intent(this,ReplyMessageActivity.class);
                intent.putExtra("pid",0);
                intent.putExtra("video_id",mVideoDetailBean.video.id);
                intent.putExtra("type","0");
                intent.putExtra("title",mVideoDetailBean.video.title);
                startActivity(intent);
                break;
            case R.id.iv_play://视频播放
                LogUtil.dmsg("视频播放");
                // Hides the cover image and the info layout and shows the control layout before
                // playback starts.
                setMyVideo(View.GONE, View.GONE, View.VISIBLE);
                playVideoAction();
                break;
            case R.id.tv_full_small:
                // Each tap alternates: the first switches to full screen, the next back to the
                // small layout.
                if (!full) {
                    changeFull();
                    full = true;
                } else {
                    changeSmall();
                    full = false;
                }
                break;
        }
    }

    /**
     * The three values apply in order to the cover image, the info layout and the control layout.
     */
    private void setMyVideo(int one, int two, int three) {
        iv_bg.setVisibility(one);
        mLinearVideoMsgLayout.setVisibility(two);
        mRelativeMyvideoLayout.setVisibility(three);
    }

    /**
     * 播放视频
     */
    private void playVideoAction() {
        // Playback always begins in the portrait small layout, whatever layout was showing before.
        changeSmall();
        // These listeners only log or do nothing; playback does not depend on them.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                LogUtil.dmsg("视频准备完毕");
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });
        mVideoView.setMediaController(new MediaController(this));
        // videoPath is read at tap time, so tapping before the detail arrives plays the default
        // address.
        mVideoView.setVideoURI(Uri.parse(videoPath));
        mVideoView.requestFocus();
        mVideoView.start();
    }

    /**
     * 横屏
     */
    private void changeFull() {
        // Asks for landscape, then sizes the video, its container and its control layer to the
        // full screen width and height, hiding the title bar, the non-video area and the publish
        // button so the video fills the screen.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext));
        mRelativeTitleLayout.setVisibility(View.GONE);
        mLinearNovideoLayout.setVisibility(View.GONE);
        mTvPublish.setVisibility(View.GONE);
        mVideoView.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams linparams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext));
        mLinearVideoLayout.setLayoutParams(linparams);
        RelativeLayout.LayoutParams mylayoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext));
        mRelativeMyvideoLayout.setLayoutParams(mylayoutParams);
        mTvFullSmall.setText("小窗");
    }

    /**
     * 竖屏
     */
    private void changeSmall() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The video, its container and its control layer all return to screen width by 200dp, and
        // the views hidden in full screen are shown again.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext), DisplayUtil.dip2px(mContext, 200));
        mRelativeTitleLayout.setVisibility(View.VISIBLE);
        mLinearNovideoLayout.setVisibility(View.VISIBLE);
        mTvPublish.setVisibility(View.VISIBLE);
        mVideoView.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams linparams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext), DisplayUtil.dip2px(mContext, 200));
        mLinearVideoLayout.setLayoutParams(linparams);
        RelativeLayout.LayoutParams mylayoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext), DisplayUtil.dip2px(mContext, 200));
        mRelativeMyvideoLayout.setLayoutParams(mylayoutParams);
        mTvFullSmall.setText("全屏");

    }

    @Override
    protected void onDestroy() {
        // The video is paused, and the field cleared, only when it is playing at the moment of
        // destruction.
        if(mVideoView.isPlaying()){
            mVideoView.pause();
            mVideoView = null;
        }
        super.onDestroy();
    }

    /**
     * Empty, but onCreate calls it between initView and initData.
     */
    private void initListener() {

    }
}
