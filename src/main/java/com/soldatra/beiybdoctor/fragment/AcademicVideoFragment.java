/*
 * Shows a list of lecture videos in a RecyclerView and refreshes it every 30 seconds through a
 * self-reposting Handler, which onDestroy stops. Tapping a row picks a screen by comparing the
 * current time with the video's start time and duration: a countdown before the start, the live
 * player during the broadcast, and replay afterwards. Tapping a child view inside a row sends a
 * subscription request for that video with the user's id, and shows a confirmation dialog on
 * success.
 */
package com.soldatra.beiybdoctor.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.PlayTimeActivity;
import com.soldatra.beiybdoctor.activity.VideoActivity;
import com.soldatra.beiybdoctor.activity.VideoLvingActivity;
import com.soldatra.beiybdoctor.adapter.AcademicVideoAdapter;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseFragment;
import com.soldatra.beiybdoctor.bean.requestbean.WatcherRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.LiveWatherResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.VideoListResultBean;
import com.soldatra.beiybdoctor.dialog.TiShiDialog;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂学习回看
 *
 */

public class AcademicVideoFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @Bind(R.id.rv_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.relative_empty_layout)
    RelativeLayout mRelativeEmptyLayout;
    /**
     * Starts with an empty list, and each successful refresh replaces its contents.
     */
    AcademicVideoAdapter mAcademicVideoAdapter;
    @Override
    public void initData() {
        super.initData();
        initRecyclerView();
        getVideoList();
        // The first reload comes 30 seconds after the initial request, and each handled message
        // then schedules the next one.
        mHandler.sendEmptyMessageDelayed(0, 30000);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_school;
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        List<VideoListResultBean.Video> list = new ArrayList<>();
        mAcademicVideoAdapter = new AcademicVideoAdapter(R.layout.item_live_list, list);
        mRecyclerView.setAdapter(mAcademicVideoAdapter);
        mAcademicVideoAdapter.setOnItemChildClickListener(this);
        mAcademicVideoAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removing every pending message ends the refresh loop, so no reload runs after the
            // fragment is destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    // 每 30 秒刷新一次列表
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // One reload for each message, then the next one is queued 30 seconds later, which
            // gives one cycle every 30 s until onDestroy.
            getVideoList();
            mHandler.sendEmptyMessageDelayed(0, 30000);
        }
    };

    private void getVideoList() {
        Network.getYaoDXFApi().videoList()
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<VideoListResultBean>(mContext, false) {
                    @Override
                    protected void _onNext(VideoListResultBean videoListResultBean) {
                        // A non-empty result replaces the adapter data as a whole (clear, then
                        // addData). A null or empty result hides the list and shows the empty
                        // layout, leaving the old items in the adapter but out of sight.
                        if (videoListResultBean.getObjects() != null && videoListResultBean.getObjects().size() > 0) {
                            mAcademicVideoAdapter.getData().clear();
                            mAcademicVideoAdapter.addData(videoListResultBean.getObjects());
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mRelativeEmptyLayout.setVisibility(View.GONE);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                            mRelativeEmptyLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {

                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<VideoListResultBean.Video> data = adapter.getData();
        VideoListResultBean.Video video = data.get(position);
        // live_at is compared with currentTimeMillis, and the duration is in seconds, scaled by
        // 1000. For live_at = T and duration = 3600, the live window is T to T + 3,600,000 ms. If
        // the current time equals T or the window end exactly, no branch matches and the tap does
        // nothing.
        if (video.getLive_at() > System.currentTimeMillis()) {
            Intent intent = new Intent(getContext(), PlayTimeActivity.class);

            intent.putExtra("videoId", video.getId());
            intent.putExtra("live_at", video.getLive_at());
            startActivity(intent);

        } else if (System.currentTimeMillis() > video.getLive_at() && System.currentTimeMillis() < video.getLive_at() + video.getDuration() * 1000l) {
            Intent intent = new Intent(getContext(), VideoLvingActivity.class);

            intent.putExtra("file", video.getFile());
            intent.putExtra("type", 0);
            intent.putExtra("name", video.getName());
            intent.putExtra("duration", video.getDuration());
            intent.putExtra("file", video.getFile());
            intent.putExtra("name", video.getName());
            intent.putExtra("id", video.getId());
            intent.putExtra("live_at", video.getLive_at());

            startActivity(intent);
        } else if (System.currentTimeMillis() > video.getDuration() * 1000l + video.getLive_at()) {
            // The replay screen receives only the file.
            Intent intent = new Intent(getContext(), VideoActivity.class);
            intent.putExtra("file", video.getFile());
            startActivity(intent);

        }


    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // Any child click in a row is treated as a subscription request for that row's video.
        List<VideoListResultBean.Video> data = adapter.getData();
        VideoListResultBean.Video video = data.get(position);
        subscribe(video);

    }

    public void subscribe(VideoListResultBean.Video video) {
        WatcherRequestBean requestBean = new WatcherRequestBean();
        requestBean.setRecent_watch_count(3);
        requestBean.setLive_video_id(video.getId());
        requestBean.setJoin(true);
        // The stored user id is parsed with Integer.valueOf, which throws NumberFormatException if
        // the id is not numeric.
        requestBean.setStaff_id(Integer.valueOf(MainApplication.getInstance().getUserid(getContext())));
        Network.getYaoDXFApi().subscribe(requestBean)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<LiveWatherResultBean>(mContext,false) {
                    @Override
                    protected void _onNext(LiveWatherResultBean watherResultBean) {

                        // On success the dialog says the registration worked and that a text
                        // message reminder will be sent when the live broadcast starts.
                        TiShiDialog tiShiDialog = new TiShiDialog(getContext(),"您已成功登记！\n本次直播开始将发送短信提醒");

                        tiShiDialog.show();
                    }

                    @Override
                    protected void _onError(int code, String msg) {

                    }
                });
    }
}
