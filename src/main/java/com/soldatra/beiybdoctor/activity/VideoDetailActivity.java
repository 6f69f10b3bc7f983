/*
 * Fetches one video's details by the id passed in the launching intent, then streams its file URL
 * in a VideoView with a custom play bar: seek bar, elapsed and total time, play/pause, a centre
 * play button and a landscape toggle. Control runs from onCreate through initView, which reads the
 * id and starts the loading spin. It then runs initListener, which registers the seek, prepared
 * and completion callbacks, and initData, which requests the details; a successful reply reaches
 * playVideoAction. Once the player is prepared, a background thread posts position and duration to
 * handler every 500 ms until onDestroy clears canWhile. isloadPlay gates pause, resume and the
 * play/pause button.
 */
package com.soldatra.beiybdoctor.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.VideoDetailResultBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.AnimationTools;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;

/**
 * 学院-查看详情-播放视频详情
 */
public class VideoDetailActivity extends BaseActivity {

    @Bind(R.id.videoView)
    VideoView mVideoView;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_start_stop)
    ImageView mIvStartStop;
    @Bind(R.id.seekbar)
    SeekBar mSeekbar;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.iv_full)
    ImageView mIvFull;
    @Bind(R.id.iv_play_center)
    ImageView mIvPlayCenter;
    @Bind(R.id.iv_load)
    ImageView mIvLoad;
    @Bind(R.id.tv_time_total)
    TextView mTvTimeTotal;
    @Bind(R.id.linear_play_bar_layout)
    LinearLayout mLinearPlayBarLayout;
    @Bind(R.id.linear_load_layout)
    LinearLayout mLinearLoadLayout;

    private boolean full;
    private Animation mAnimation;
    /**
     * Loop flag for the progress thread; onDestroy sets it false so the thread exits after its
     * current sleep.
     */
    private volatile boolean canWhile = true;
    private Thread thread;
    private String videoPath = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";//播放地址-测试视频,正常读取网络数据
    /**
     * Filled from the intent extra "id" in initView and sent with the detail request.
     */
    public String id = "";
    private VideoDetailResultBean mVideoDetailResultBean;
    /**
     * Set true only in playVideoAction; until then the lifecycle and play/pause handling leave the
     * player alone.
     */
    private boolean isloadPlay;
    /**
     * Held in milliseconds and written in onPause, read back in onResume; starts at 0.
     */
    private int tempPosition;//临时保存播放视频的位置


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videodetail_layout);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }


    private void initView() {
        id = getIntent().getStringExtra("id");
        // Built before startAnimation so the spinner can start at once; stopAnimation checks the
        // same field.
        mAnimation = AnimationTools.cycleAnimation(mContext, R.anim.load_anim);//加载视频的转动动画
        startAnimation();
    }

    private void initListener() {

        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtil.dmsg("手动吗：" + fromUser);
                // Only user drags seek. The setProgress calls from handler also arrive here with
                // fromUser false, and seeking on those would re-seek playback every 500 ms.
                if (fromUser) {
                    int total = mVideoView.getDuration();
                    // Progress is read as a percent of the duration: with progress 25 and a
                    // duration of 200000 ms, time is 50000 ms, which is shown and then sought to.
                    float b = progress / 100f;
                    final int time = (int) (total * b);
                    mTvTime.setText(CustomTools.timeFormat(time));
                    mVideoView.seekTo(time);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                //准备完成,关闭圈圈的动画,睡眠1秒
                stopAnimation();
                mLinearLoadLayout.setVisibility(View.GONE);
                // A new thread is started for each prepare event. Each loop samples position and
                // duration into arg1 and arg2 of a fresh Message and hands it to handler, which
                // updates the views on the main thread.
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (canWhile) {
                            VideoView videoView = mVideoView;
                            if (videoView == null) {
                                break;
                            }
                            Message message = new Message();
                            message.arg1 = videoView.getCurrentPosition();
                            message.arg2 = videoView.getDuration();
                            handler.sendMessage(message);
                            try {
                                // The 500 ms sleep sets the refresh rate. An interrupt is only
                                // logged, and the loop then ends if canWhile was cleared.
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                thread.start();
            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LogUtil.dmsg("视频播放完了");
                // Shows the centre play button and puts the bar icon back to its start state, so
                // either control can restart playback.
                mIvPlayCenter.setVisibility(View.VISIBLE);
                mIvStartStop.setImageResource(R.drawable.icon_start);
            }
        });

    }

    private void initData() {

        // Without a connection only a log line is written, so the loading layout stays up and no
        // video is set.
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            getVideoDetail(id);
        } else {
            LogUtil.dmsg("网络异常");
        }
    }

    private void getVideoDetail(String id) {
        Network
                .getYaoDXFApi()
                .getVideoDetailResult(id)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<VideoDetailResultBean>(mContext, true) {
                    @Override
                    protected void _onNext(VideoDetailResultBean result) {

                        //获取到视频,进行播放
                        LogUtil.dmsg("成功获取视频详情");
                        // A null result or an empty file_url leaves the player untouched and
                        // isloadPlay false.
                        if (result != null && !TextUtils.isEmpty(result.file_url)) {
                            playVideoAction(result);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // The error message is shown as a toast; the loading layout stays visible.
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Created as a field during construction on the main thread, so messages from the progress
     * thread are handled there and turned into time text and seek-bar progress.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mTvTime != null && msg != null) {
                mTvTime.setText(CustomTools.timeFormat(msg.arg1));
            }
            if (mTvTimeTotal != null && msg != null) {
                mTvTimeTotal.setText("/" + CustomTools.timeFormat(msg.arg2));
            }

            if (msg != null) {
                // Float division means a zero duration does not throw. For example, position 30000
                // over duration 120000 gives 25, the same percent scale the seek listener reads
                // back.
                int percent = (int) ((float) msg.arg1 / msg.arg2 * 100);
                Log.d("TAG", "当前：" + percent);
                if (mSeekbar != null) {
                    mSeekbar.setProgress(percent);
                }
            }
        }
    };

    @Override
    public void init() {

    }

    //加载时的转动动画
    private void startAnimation() {
        if (mAnimation != null) {
            mIvLoad.startAnimation(mAnimation);
        }
    }

    //加载完毕,停止动画
    private void stopAnimation() {
        if (mAnimation != null) {
            LogUtil.d("动画停止");
            // A new Handler on the calling thread clears the spin after 1000 ms, so it stays
            // visible for a second after preparation.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIvLoad.clearAnimation();
                }
            }, 1000);
        }
    }

    //播放视频的方法
    private void playVideoAction(VideoDetailResultBean result) {

        isloadPlay = true;

        // start() right after setting the URI marks playback as wanted; VideoView begins once the
        // media is prepared, which also fires the prepared callback in initListener.
        mVideoView.setVideoURI(Uri.parse(result.file_url));
        mVideoView.requestFocus();
        mVideoView.start();
        // The title joins the video name and the hospital name with "@".
        mTvTitle.setText(result.name + "@" + result.hospital_name);

    }

    @Override
    protected void onDestroy() {
        // Clearing canWhile and interrupting wakes the thread from its sleep so that it stops
        // promptly.
        if (thread != null) {
            canWhile = false;
            thread.interrupt();
            thread = null;
        }
        mVideoView = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null && isloadPlay) {
            LogUtil.dmsg("回复播放");
            // Restores the position saved in onPause and starts playback again, even if the user
            // had paused before leaving.
            mVideoView.seekTo(tempPosition);
            mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null && isloadPlay) {
            LogUtil.dmsg("停止播放");
            tempPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    @OnClick({R.id.iv_full, R.id.iv_play_center, R.id.iv_start_stop,R.id.tv_title,R.id.viewFloat})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Forces landscape and hides the full-screen button; backAction undoes both.
            case R.id.iv_full:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mIvFull.setVisibility(View.GONE);
                break;
            case R.id.iv_play_center:
                if (mVideoView != null) {
                    // Starts playback, hides the centre button and switches the bar icon to its
                    // pause state.
                    mVideoView.start();
                    mIvPlayCenter.setVisibility(View.GONE);
                    mIvStartStop.setImageResource(R.drawable.icon_stop);
                }
                break;
            case R.id.iv_start_stop:
                if (mVideoView != null && isloadPlay) {
                    // The toggle follows the player's own isPlaying state, so the icon stays
                    // correct after onPause has paused it.
                    if (mVideoView.isPlaying()) {
                        mVideoView.pause();
                        mIvStartStop.setImageResource(R.drawable.icon_start);
                    } else {
                        mVideoView.start();
                        mIvStartStop.setImageResource(R.drawable.icon_stop);
                        mIvPlayCenter.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_title:
                backAction();
                break;
            case R.id.viewFloat:
                // Tapping the overlay shows or hides the play bar and the title together.
                if (mLinearPlayBarLayout.getVisibility()==View.VISIBLE){
                    mLinearPlayBarLayout.setVisibility(View.GONE);
                    mTvTitle.setVisibility(View.GONE);
                }else {
                    mLinearPlayBarLayout.setVisibility(View.VISIBLE);
                    mTvTitle.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        backAction();
    }

    //竖屏时退出该界面,横屏时切回竖屏
    private void backAction() {

        // Portrait closes the screen. Landscape, reached through iv_full, returns to portrait and
        // shows the full-screen button again. Both the back key and a title tap come here.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            finish();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mIvFull.setVisibility(View.VISIBLE);
        }

    }
}
