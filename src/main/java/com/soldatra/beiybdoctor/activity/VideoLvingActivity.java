/*
 * Plays a video from the URL in the launching intent, with a seek bar, play/pause buttons, a
 * landscape toggle and a loading animation, and keeps showing how many people are watching.
 * onCreate binds the views, wires the listeners, reads the intent extras, starts playback and
 * schedules the first watcher poll. handler1 then reposts itself every 30 seconds until onDestroy
 * removes message 100. Once the player is prepared, a background thread posts the position and
 * duration to handler twice a second, and handler updates the seek bar and time labels on the main
 * thread. Tapping the tip area opens a pay dialog whose chosen amount is passed on to the payment
 * screen.
 */
package com.soldatra.beiybdoctor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.requestbean.WatcherRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.LiveWatherResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.VideoDetailResultBean;
import com.soldatra.beiybdoctor.dialog.PayMoneyDialog;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.AnimationTools;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.wxapi.WXPayEntryActivity;

/**
 * 直播视频播放
 */
public class VideoLvingActivity extends BaseActivity {

    private boolean full;
    /**
     * 滑块线程，初始化线程
     **/
    private Thread thread;
    /**
     * Loop flag for the position thread started in onPrepared; onDestroy clears it so the loop
     * ends.
     */
    private boolean canWhile = true;
    /**
     * 加载动画
     **/
    private Animation mAnimation;

    String name;
    /**
     * Set only by playVideoAction. While it is false, the start/stop button, onPause and onResume
     * leave the player alone, so with no usable "file" extra those controls do nothing.
     */
    private boolean isloadPlay;
    /**
     * Playback position in milliseconds, saved in onPause and sought back to in onResume.
     */
    private int tempPosition;
    public TextView mTvWatherCount;
    public TextView mTvWatherOne;
    public TextView mTvWatherTwo;
    public TextView mTvWatherThree;
    public String id = "";
    long duration;
    int type;
    /**
     * Subtracted from System.currentTimeMillis() in handler, so it is read as epoch milliseconds;
     * the difference is where the first progress tick seeks to.
     */
    long live_at;

    @Override
    public void init() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_lving_layout);
        ButterKnife.bind(this);
        initView();
        initListener();
        // A null or empty URL skips playback entirely, so onPrepared never fires and the loading
        // animation keeps running.
        String url = getIntent().getStringExtra("file");
        name = getIntent().getStringExtra("name");
        // Reads the same "id" key as initView, but as an int with -1 as the default; this value is
        // sent to the server as the live video id.
        vid = getIntent().getIntExtra("id", -1);
        duration = getIntent().getLongExtra("duration", 0);
        type = getIntent().getIntExtra("type", 0);
        live_at = getIntent().getLongExtra("live_at", 0);
        if(url != null && !url.equals("")){
            initData(url);
        }
        // The first watcher poll runs after 100 ms; each handled message then schedules the next
        // one 30000 ms later.
        if(handler1 != null){
            handler1.sendEmptyMessageDelayed(100, 100);
        }
    }

    int vid;
    @SuppressLint("HandlerLeak")
    private Handler handler1 = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getWathers();
            handler1.sendEmptyMessageDelayed(100, 30000);
        }
    };

    /**
     * True only until the first non-null watcher response arrives, so only the first request is
     * sent with join set.
     */
    boolean join = true;
    /**
     * 观看人数API
     */
    public void getWathers() {
        // Asks for the three most recent watchers. Integer.valueOf throws NumberFormatException if
        // the stored user id is not a decimal integer.
        WatcherRequestBean requestBean = new WatcherRequestBean();
        requestBean.setRecent_watch_count(3);
        requestBean.setLive_video_id(vid);
        requestBean.setJoin(join);
        requestBean.setStaff_id(Integer.valueOf(MainApplication.getInstance().getUserid(VideoLvingActivity.this)));
        Network.getYaoDXFApi()
            .watch(requestBean)
            .compose(RxHelper.handleResult())
            .subscribe(new RxSubscribe<LiveWatherResultBean>(mContext, false) {
                @Override
                protected void _onNext(LiveWatherResultBean liveWatherResultBean) {
                    if (liveWatherResultBean != null) {
                        join = false;
                        if (liveWatherResultBean.getRecent_watch_staffs() != null) {
                            // The headline count comes from getTotal_visit, not from the size of
                            // the recent-watcher list.
                            mTvWatherCount.setText("有" + liveWatherResultBean.getTotal_visit() + "人正在观看");
                            // The labels fill in reverse: entry 0 goes to mTvWatherThree, 1 to
                            // mTvWatherTwo and 2 to mTvWatherOne. For example, with two entries
                            // Three and Two get names and One is made invisible.
                            if (liveWatherResultBean.getRecent_watch_staffs().size() > 0 && liveWatherResultBean.getRecent_watch_staffs().get(0) != null){
                                mTvWatherThree.setText(liveWatherResultBean.getRecent_watch_staffs().get(0).getStaff_name()+"医生进入直播间");
                            }
                            if (liveWatherResultBean.getRecent_watch_staffs().size() > 1 && liveWatherResultBean.getRecent_watch_staffs().get(1) != null){
                                mTvWatherTwo.setText(liveWatherResultBean.getRecent_watch_staffs().get(1).getStaff_name()+"医生进入直播间");
                                mTvWatherTwo.setVisibility(View.VISIBLE);
                            }else {
                                mTvWatherTwo.setVisibility(View.INVISIBLE);
                            }
                            if (liveWatherResultBean.getRecent_watch_staffs().size() > 2 && liveWatherResultBean.getRecent_watch_staffs().get(2) != null){
                                mTvWatherOne.setText(liveWatherResultBean.getRecent_watch_staffs().get(2).getStaff_name()+"医生进入直播间");
                                mTvWatherOne.setVisibility(View.VISIBLE);
                            }else {
                                mTvWatherOne.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }

                // Failures leave the labels unchanged, and polling goes on because handler1
                // reschedules itself regardless of the result.
                @Override
                protected void _onError(int code, String message) {

                }
            });
    }

    private VideoDetailResultBean mVideoDetailResultBean;
    LinearLayout mLlexceptional;
    LinearLayout ll_bttom_layout;
    private void initView() {
        mLlexceptional = (LinearLayout) findViewById(R.id.ll_exceptional);
        mTvWatherCount = (TextView) findViewById(R.id.tv_watcher_count);
        mTvWatherOne = (TextView) findViewById(R.id.tv_watcher_one);
        mTvWatherTwo = (TextView) findViewById(R.id.tv_watcher_two);
        mTvWatherThree = (TextView) findViewById(R.id.tv_watcher_three);
        ll_bttom_layout = (LinearLayout) findViewById(R.id.ll_bttom_layout);
        // The same "id" extra read as a String (null when the intent gave an int).
        id = getIntent().getStringExtra("id");
        mAnimation = AnimationTools.cycleAnimation(mContext, R.anim.load_anim);
        // The animation keeps running until onPrepared calls stopAnimation.
        startAnimation();
        mLlexceptional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLlexceptional();
            }
        });
    }

    PayMoneyDialog dialog;
    /**
     * Default amount, used if the user pays without picking one in the dialog.
     */
    int money = 1000;
    int paytype = -1;

    /**
     * Makes a new dialog on every tap. The callbacks overwrite money and paytype, and onPay
     * dismisses the dialog before launching WXPayEntryActivity with the id and amount.
     */
    private void showLlexceptional() {
        dialog = new PayMoneyDialog(this);
        dialog.show();
        dialog.setMoneyDialogLisenter(new PayMoneyDialog.PayMoneyDialogLisenter() {
            @Override
            public void selectedMoney(int money) {
                VideoLvingActivity.this.money = money;
            }

            @Override
            public void selectedPayWay(int paytype) {
                VideoLvingActivity.this.paytype = paytype;
            }

            @Override
            public void onPay() {
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }

                Intent intent = new Intent(mContext, WXPayEntryActivity.class);
                // WXPayEntryActivity reads "videoId" as an int: the id as the intent gave it
                intent.putExtra("videoId", vid);
                intent.putExtra("money", money);
                startActivity(intent);
            }
        });
    }

    /**
     * Dereferences mSeekbar and mVideoView, so it depends on ButterKnife.bind having run first.
     */
    private void initListener() {
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtil.dmsg("手动吗：" + fromUser);

                // handler's setProgress also fires this callback with fromUser false; without this
                // check, every 500 ms tick would seek the player.
                if (fromUser) {//判断是不是人手动调节的
                    //滑块100%的时候代表当前播放市场，计算当前播放到哪里
                    int progressLength = (int) (mVideoView.getDuration() * (progress / 100f));
                    mTvTime.setText(CustomTools.timeFormat(progressLength));
                    mVideoView.seekTo(progressLength);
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
                stopAnimation();
                mLinearLoadLayout.setVisibility(View.GONE);
                // Reads the position off the main thread every 500 ms and hands it to handler,
                // which does all the view updates.
                final VideoView videoView = mVideoView;
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (canWhile) {
                            Message message = new Message();
                            message.arg1 = videoView.getCurrentPosition();
                            message.arg2 = videoView.getDuration();
                            handler.sendMessage(message);
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                // The interrupt from onDestroy lands here; the loop then sees
                                // canWhile is false and exits.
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
                // Shows the centre play button and the start icon so playback can be restarted.
                mIvPlayCenter.setVisibility(View.VISIBLE);
                mIvStartStop.setImageResource(R.drawable.icon_start);
            }
        });
    }

    private void initData(String url) {
        playVideoAction(url);
    }

    @OnClick({R.id.iv_full, R.id.iv_play_center, R.id.iv_start_stop, R.id.tv_title, R.id.viewFloat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_full:
                //屏幕横竖向切换
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mIvFull.setVisibility(View.GONE);
                break;
            case R.id.iv_play_center:
                if (mVideoView != null) {
                    // Unlike iv_start_stop, this button does not check isloadPlay before starting.
                    mVideoView.start();
                    mIvPlayCenter.setVisibility(View.GONE);
                    mIvStartStop.setImageResource(R.drawable.icon_stop);
                }
                break;
            case R.id.iv_start_stop:
                if (mVideoView != null && isloadPlay) {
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
            case R.id.viewFloat:
                // Tapping the overlay toggles the play bar and the title together.
                if (mLinearPlayBarLayout.getVisibility() == View.VISIBLE) {
                    mLinearPlayBarLayout.setVisibility(View.GONE);
                    mTvTitle.setVisibility(View.GONE);
                } else {
                    mLinearPlayBarLayout.setVisibility(View.VISIBLE);
                    mTvTitle.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_title: //返回按钮
                backAction();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The bottom area is hidden in landscape so the video gets more space.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ll_bttom_layout.setVisibility(View.GONE);
        } else {
            ll_bttom_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        backAction();
    }

    /**
     * From landscape, the first back press only returns to portrait; a second press in portrait
     * finishes the activity.
     */
    private void backAction() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            finish();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mIvFull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 滑块进度变化
     */
    boolean isPrepared = false;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the first tick seeks to the time elapsed since live_at, so a late viewer starts
            // at the live point. For example, live_at 60000 ms ago gives seekTo(60000). The int
            // cast wraps if the gap exceeds Integer.MAX_VALUE ms.
            if(!isPrepared){
                mVideoView.seekTo((int) (System.currentTimeMillis() - live_at));
                isPrepared = true;
            }
            mTvTime.setText(CustomTools.timeFormat(msg.arg1));
            mTvTimeTotal.setText("/" + CustomTools.timeFormat(msg.arg2));
            // Gives a whole-number percentage: 30000 of 120000 ms gives (0.25 × 100) = 25.
            int progress = (int) (((float) msg.arg1 / msg.arg2) * 100);
            Log.d("TAG", "当前：" + progress);
            mSeekbar.setProgress(progress);
        }
    };

    private void startAnimation() {
        if (mAnimation != null) {
            mIvLoad.startAnimation(mAnimation);
        }
    }

    private void stopAnimation() {
        if (mAnimation != null) {
            LogUtil.d("动画停止");
            // The clear is delayed 1000 ms; the loading layout itself is hidden right away in
            // onPrepared.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIvLoad.clearAnimation();
                }
            }, 1000);
        }
    }

    /**
     * 视频播放
     */
    private void playVideoAction(String url) {
        // Set before start so the play/pause and lifecycle handlers act on this player.
        isloadPlay = true;
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.requestFocus();
        mVideoView.start();
        mTvTitle.setText("ART视界");
    }

    @Override
    protected void onDestroy() {
        // Clears the flag first, then interrupts so a thread asleep in Thread.sleep wakes up and
        // sees it.
        if (thread != null) {
            canWhile = false;
            thread.interrupt();
            thread = null;
        }
        mVideoView = null;
        if(handler1 != null){
            // Removing message 100 stops the watcher poll chain.
            handler1.removeMessages(100);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null && isloadPlay) {
            LogUtil.dmsg("回复播放");
            // isloadPlay is already true on the first onResume, so that call seeks to 0 before
            // starting.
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

    /**
     * These fields are filled in by VideoLvingActivity$$ViewBinder during ButterKnife.bind, which
     * is why they are not private.
     */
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
}
