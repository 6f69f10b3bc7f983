/*
 * Shows when a scheduled live video will first air and lets the user sign up for a reminder.
 * onCreate inflates the layout and binds the views, then getIntentData reads the video id and
 * start time from the launching Intent and fills the start-time label. Tapping the remind label
 * sends a watcher request with that video id and the current user's staff id, and shows a
 * confirmation dialog on success. Binding has to happen before getIntentData, because
 * getIntentData writes into tv_start_time.
 */
package com.soldatra.beiybdoctor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.requestbean.WatcherRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.LiveWatherResultBean;
import com.soldatra.beiybdoctor.dialog.TiShiDialog;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.TimeUtil;

/**
 * 直播计划
 */
public class PlayTimeActivity extends BaseActivity {

    @Bind(R.id.tv_remind)
    TextView tv_remind;
    @Bind(R.id.tv_start_time)
    TextView tv_start_time;

    /**
     * Set only by getIntentData, and both fall back to 0 when the Intent lacks the extra; the
     * remind click reads vid later.
     */
    int vid;
    long live_at;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paly_time);
        // Must run before getIntentData, or tv_start_time is still null when it is written.
        ButterKnife.bind(this);
        getIntentData();
        tv_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WatcherRequestBean mWatcherRequestBean = new WatcherRequestBean();
                mWatcherRequestBean.setRecent_watch_count(3);
                mWatcherRequestBean.setLive_video_id(vid);
                mWatcherRequestBean.setJoin(true);
                // The staff id is the application's stored user id for this context, converted
                // with Integer.valueOf.
                mWatcherRequestBean.setStaff_id(Integer.valueOf(MainApplication.getInstance().getUserid(PlayTimeActivity.this)));
                Network.getYaoDXFApi().subscribe(mWatcherRequestBean)
                        .compose(RxHelper.<LiveWatherResultBean>handleResult())
                        .subscribe(new RxSubscribe<LiveWatherResultBean>(mContext, false) {
                            @Override
                            protected void _onNext(LiveWatherResultBean liveWatherResultBeen) {
                                // The only visible result of a successful request is this dialog;
                                // the activity stays open.
                                new TiShiDialog(PlayTimeActivity.this, "您已成功登记！\n本次直播开始将发送短信提醒").show();
                            }

                            @Override
                            protected void _onError(int code, String message) {

                            }
                        });
            }
        });
    }

    @OnClick(R.id.iv_close)
    void close() {
        finish();
    }

    private void getIntentData() {
        vid = getIntent().getIntExtra("videoId", 0);
        live_at = getIntent().getLongExtra("live_at", 0);
        // The time is formatted as "yyyy-MM-dd HH:mm"; when live_at defaults to 0, whatever that
        // formats to is shown.
        tv_start_time.setText("首播时间："+TimeUtil.getTimeFormMillis(live_at, "yyyy-MM-dd HH:mm"));
        Log.d("PlayTimeActivity", "vid:" + vid + "live_at:" + live_at);
    }
}
