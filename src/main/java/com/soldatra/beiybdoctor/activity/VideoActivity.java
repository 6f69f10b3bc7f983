/*
 * Plays one video from a URI passed in the launching intent and drives a custom control bar around
 * it. onCreate binds views, starts a looping load animation and installs seek, prepared and
 * completion listeners; then, if a non-empty file extra is present, it starts playback. Once the
 * player is prepared, a background thread samples position and duration every half second and
 * posts them to the main-thread handler, which updates the time labels and the seek bar. onDestroy
 * stops that loop by clearing canWhile and mVideoView. isloadPlay and tempPosition carry play
 * state across pause and resume, and one click handler covers play, pause, full screen, back and
 * showing or hiding the controls.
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
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.VideoDetailResultBean;
import com.soldatra.beiybdoctor.utils.AnimationTools;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;

public class VideoActivity extends BaseActivity {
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


	/**
	 * Loop flag for the progress thread. It is volatile so that the write from onDestroy on the
	 * main thread is seen by the polling thread.
	 */
	private volatile boolean canWhile = true;
	private Thread thread;
	/**
	 * Playback position in milliseconds, saved in onPause and sought back to in onResume; it
	 * starts at 0.
	 */
	private int tempPosition;
	private VideoDetailResultBean videoDetailResultBean;
	/**
	 * Set only by playVideoAction, so pause, resume and the start/stop button do nothing when the
	 * activity was opened without a file.
	 */
	private boolean isloadPlay;
	private Animation mAnimation;
	private boolean full;
	/**
	 * Overwritten in initView with the id extra, which is null when the intent carries none.
	 */
	public String id = "";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_detail_layout);
		ButterKnife.bind(this);
		initView();
		initListener();

		// A null or empty file extra leaves the screen on the loading animation with no playback
		// started.
		String file = getIntent().getStringExtra("file");
		if (file != null && !file.equals("")) {
			initData(file);
		}

	}

	@Override
	public void init() {

	}

	private void initView() {
		id = getIntent().getStringExtra("id");
		mAnimation = AnimationTools.cycleAnimation(mContext, R.anim.load_anim);
		// The spinner starts before any listener or source is set, so it runs for the whole load
		// until stopAnimation clears it.
		startAnimation();
	}

	private void initListener() {
		mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				LogUtil.dmsg("手动吗：" + fromUser);
				if (fromUser) {
					// Progress is read as a percentage of the duration, the same scale the handler
					// writes. With a 120000 ms video, dragging to 25 shows and seeks to 30000 ms
					// at once. Updates made by the handler arrive with fromUser false and are not
					// sought again.
					int pro = (int) (mVideoView.getDuration() * (progress / 100f));
					mTvTime.setText(CustomTools.timeFormat(pro));
					mVideoView.seekTo(pro);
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
				// Runs when the source is ready: the spinner and loading layout go away, and a new
				// progress thread is started and stored in thread.
				stopAnimation();
				mLinearLoadLayout.setVisibility(View.GONE);
				// 每500毫秒把播放进度发给handler刷新界面
				thread = new Thread(new Runnable() {
					@Override
					public void run() {
						// Reads position and duration off the UI thread and posts them every 500
						// ms. The interrupt in onDestroy only cuts the sleep short; the loop ends
						// when canWhile is false or the view has been released.
						while (canWhile) {
							// Copied to a local so that the null check and both reads use the same
							// reference, even if onDestroy clears the field meanwhile.
							VideoView videoView = mVideoView;
							if (videoView == null) {
								break;
							}
							Message message = new Message();
							message.arg1 = videoView.getCurrentPosition();//当前
							message.arg2 = videoView.getDuration();//总长度
							handler.sendMessage(message);
							try {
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
				// After completion the centre play button reappears and the small button shows the
				// start icon; tapping either one restarts through mVideoView.start().
				mIvPlayCenter.setVisibility(View.VISIBLE);
				mIvStartStop.setImageResource(R.drawable.icon_start);
			}
		});

	}

	private void initData(String url) {
		playVideoAction(url);

	}

	private void startAnimation() {
		if (mAnimation != null) {
			mIvLoad.startAnimation(mAnimation);
		}
	}

	private void stopAnimation() {
		if (mAnimation != null) {
			LogUtil.d("动画停止");

			// The clear is delayed one second through a new Handler, so the spinner keeps turning
			// briefly after the prepared callback.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mIvLoad.clearAnimation();

				}
			}, 1000L);
		}
	}


	private void playVideoAction(String filePath) {
		// Marks playback as loaded before starting, so the following onPause/onResume pair saves
		// and restores the position. The title text is fixed here whatever the file is.
		isloadPlay = true;
		mVideoView.setVideoURI(Uri.parse(filePath));
		mVideoView.requestFocus();
		mVideoView.start();
		mTvTitle.setText("ART视界");

	}

	@Override
	protected void onDestroy() {
		if (thread != null) {
			// canWhile is cleared before the interrupt, so when the sleep is cut short the loop
			// condition already fails.
			canWhile = false;
			// 中断线程
			thread.interrupt();
			thread = null;
		}
		// Nulling the view also ends the poller through its null check, and makes the resume,
		// pause and click paths skip the player.
		mVideoView = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mVideoView != null && isloadPlay) {
			LogUtil.dmsg("回复播放");
			// On the first resume after onCreate, tempPosition is still 0, so playback starts from
			// the beginning; later resumes return to where onPause left off.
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

	private void backAction() {
		int orientationPortrait = getResources().getConfiguration().orientation;
		// Orientation value 1 is Configuration.ORIENTATION_PORTRAIT. In portrait, back closes the
		// activity; otherwise it forces portrait and shows the full-screen button again instead of
		// leaving.
		if (orientationPortrait == 1) {
			finish();
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			mIvFull.setVisibility(View.VISIBLE);
		}
	}

	@OnClick({R.id.iv_full, R.id.iv_play_center, R.id.iv_start_stop, R.id.tv_title, R.id.viewFloat})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_full:
				// Full screen is done only by forcing landscape. The button stays hidden until
				// backAction returns to portrait.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				mIvFull.setVisibility(View.GONE);
				break;
			case R.id.iv_play_center:
				// Unlike the start/stop branch, this one does not check isloadPlay.
				if (mVideoView != null) {
					mVideoView.start();
					mIvPlayCenter.setVisibility(View.GONE);
					mIvStartStop.setImageResource(R.drawable.icon_stop);
				}
				break;
			case R.id.iv_start_stop:
				if (mVideoView != null && isloadPlay) {
					// Toggles on the player's live state rather than a stored flag, and keeps both
					// icons in step.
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
				// The overlay hides or shows the control bar and the title together, keyed on the
				// bar's current visibility.
				if (mLinearPlayBarLayout.getVisibility() == View.VISIBLE) {
					mLinearPlayBarLayout.setVisibility(View.GONE);
					mTvTitle.setVisibility(View.GONE);
				} else {
					mLinearPlayBarLayout.setVisibility(View.VISIBLE);
					mTvTitle.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {


		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mTvTime != null) {
				if (msg != null) {
					mTvTime.setText(CustomTools.timeFormat(msg.arg1));
				}
			}
			if (mTvTimeTotal != null) {
				if (msg != null) {
					mTvTimeTotal.setText("/" + CustomTools.timeFormat(msg.arg2));
				}
			}
			if (msg != null) {
				// Position over duration as a percentage: 30000 of 120000 ms gives 0.25 * 100 =
				// 25, the scale the seek listener reads back.
				int progress = (int) (msg.arg1 / (float) msg.arg2 * 100);
				Log.d("TAG", "当前：" + progress);
				mSeekbar.setProgress(progress);
			}
		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientationPortrait = newConfig.orientation;
	}

	@Override
	public void onBackPressed() {
		// Back takes the same path as tapping the title, so in landscape it returns to portrait
		// before the activity can close.
		backAction();
	}
}
