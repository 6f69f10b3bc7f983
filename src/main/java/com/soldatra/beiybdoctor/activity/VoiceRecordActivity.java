/*
 * Lets the user press and hold a button to record a voice clip, shows the clip's length, and plays
 * an audio file when the item row is tapped. The touch listener drives recording: a press starts
 * it through ChatVoiceRecordUtil, whose ready callback shows the tips overlay and animation. A
 * release hides the overlay and then either cancels or finishes, depending on where the finger was
 * lifted. Finishing stores the file path in recordPath only when the reported length is positive.
 * Playback hands that recording to VoicePlayerTools; before any recording it goes through
 * FollowUpTools.downloadFile, whose callback hands a local path to VoicePlayerTools, and onPause
 * and onDestroy both stop any playback.
 */
package com.soldatra.beiybdoctor.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.myinterface.AudioCallback;
import com.soldatra.beiybdoctor.myinterface.CallBack;
import com.soldatra.beiybdoctor.tools.FollowUpTools;
import com.soldatra.beiybdoctor.tools.VoicePlayerTools;
import com.soldatra.beiybdoctor.utils.ChatVoiceRecordUtil;
import com.soldatra.beiybdoctor.utils.LogUtil;

public class VoiceRecordActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    TextView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.iv_to_voice)
    ImageView ivToVoice;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.linear_item_layout)
    LinearLayout linearItemLayout;
    @Bind(R.id.tvPressRecord)
    TextView tvPressRecord;
    @Bind(R.id.iv_animation_voice)
    ImageView ivAnimationVoice;
    @Bind(R.id.relative_voice_tips_layout)
    RelativeLayout relativeVoiceTipsLayout;

    /**
     * Created on the first press and reused for every later recording, so cancelRecord and
     * finishRecord do nothing until a press has happened.
     */
    private ChatVoiceRecordUtil mChatVoiceRecordUtil;
    /**
     * Created on the first playback only, so the lifecycle methods check it for null because it
     * may never exist.
     */
    private VoicePlayerTools mVoicePlayerTools;
    /**
     * Starts empty and is set only after a recording whose length is above zero.
     */
    private String recordPath = "";
    /**
     * Taken from the image view's background on the first showRecordTips call, then started and
     * stopped on each press.
     */
    private AnimationDrawable mAnimationDrawable;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_record_layout);
        // Binding must run right after setContentView and before the init calls, since those use
        // the bound views.
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initView();
        initListener();
        initData();
    }

    /**
     * Wires the hold-to-record button; the annotation is needed because the listener handles
     * touches without calling performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {

        //处理按钮的touch事件
        tvPressRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every action consumes the gesture from DOWN onward, so this
                // view keeps receiving the UP that ends the recording.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //开始录音
                        startRecord();
                        break;
                    case MotionEvent.ACTION_UP:

                        // The tips are hidden before the branch, so the overlay goes away on both
                        // cancel and finish.
                        hideRecordTips();
                        //向上滑动，取消录音操作
                        if (event.getY() < 0) {
                            LogUtil.dmsg("向上滑动取消录音");
                            cancelRecord();
                        } else {
                            LogUtil.dmsg("完成录音，计算录音时长");
                            finishRecord();
                        }
                        break;
                    // Movement is ignored; only the position at release decides between cancel and
                    // finish.
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        hideRecordTips();
                        cancelRecord();
                        break;

                }

                return true;
            }
        });
    }

    /**
     * 显示录音提示
     */
    private void showRecordTips() {
        relativeVoiceTipsLayout.setVisibility(View.VISIBLE);
        tvPressRecord.setBackgroundResource(R.drawable.green_round_press_5);
        // The animation list is set as background only once; later calls reuse the same drawable
        // and just restart it.
        if (mAnimationDrawable == null) {
            ivAnimationVoice.setBackgroundResource(R.anim.voiceload);
            mAnimationDrawable = (AnimationDrawable) ivAnimationVoice.getBackground();
        }
        mAnimationDrawable.start();
    }

    /**
     * 隐藏录音提示
     */
    private void hideRecordTips() {
        tvPressRecord.setBackgroundResource(R.drawable.green_round_normal_5);
        // The null check covers a release that comes before any recording became ready, when the
        // animation was never created.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        }
        relativeVoiceTipsLayout.setVisibility(View.GONE);
    }

    /**
     * 开始录音
     */
    private void startRecord() {

        if (mChatVoiceRecordUtil == null) {
            mChatVoiceRecordUtil = new ChatVoiceRecordUtil(mContext);
        }
        // The overlay is shown only from this callback, once the recorder reports it is ready, not
        // directly on touch down.
        mChatVoiceRecordUtil.startRecord(new CallBack() {
            @Override
            public void callBack() {
                //准备好开始录音，开始显示动画
                showRecordTips();
            }


        });
    }

    /**
     * 取消录音
     */
    private void cancelRecord() {
        // A release with no earlier press leaves the recorder null, so this does nothing.
        if (mChatVoiceRecordUtil != null) {
            mChatVoiceRecordUtil.cancelRecord();
        }
    }

    /**
     * 完成录音
     */
    private void finishRecord() {
        if (mChatVoiceRecordUtil != null) {
            // The returned length is shown followed by two apostrophes, so 5 becomes 5''.
            int mRecordTime = mChatVoiceRecordUtil.finishRecord();
            LogUtil.dmsg("录音时长" + mRecordTime);
            //计算时长
            tvTime.setText(mRecordTime + "\'\'");
            if (mRecordTime > 0) {
                recordPath = mChatVoiceRecordUtil.getFilePath();
                LogUtil.dmsg("录音的目录" + recordPath);

            } else {//录音时间过短，提示
                Toast.makeText(mContext, "录音时间过短", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 播放录音
     */

    private void playRecord() {
        if (mVoicePlayerTools == null) {
            // The player is built once with the play animation and the resting voice icon
            // drawable.
            mVoicePlayerTools = new VoicePlayerTools(mContext,
                    R.anim.voiceplay_from_white,
                    R.drawable.voice_white3);
        }
        //播放录音
        // A recorded clip plays from its own file; before any recording the sample clip is fetched.
        if (!recordPath.isEmpty()) {
            mVoicePlayerTools.startPlayAudio(ivToVoice, recordPath);
            return;
        }

        FollowUpTools.downloadFile(new AudioCallback() {
            @Override
            public void callBack(String filePath, ImageView ivTo, boolean isFirst) {
                LogUtil.dmsg("回调的本地路径" + filePath);
                mVoicePlayerTools.startPlayAudio(ivTo, filePath);
            }

        }, "http://img.example/api-6c631bd8593d11eabe7800163e040936-1582793093.amr", ivToVoice, true);


    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.linear_item_layout})
    public void onViewClicked(View view) {
        // Clicks on tv_right also reach this method but match no case, so they have no effect.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.linear_item_layout:

                playRecord();
                break;
        }
    }

    @Override
    protected void onPause() {
        // Stopping here ends playback as soon as the screen leaves the foreground.
        if (mVoicePlayerTools != null) {
            mVoicePlayerTools.stopPlayAudio();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The null check covers screens where nothing was ever played.
        if (mVoicePlayerTools != null) {
            mVoicePlayerTools.stopPlayAudio();
        }
        cancelRecord();
        super.onDestroy();
    }

    private void initView() {
    }


    private void initData() {
    }

}
