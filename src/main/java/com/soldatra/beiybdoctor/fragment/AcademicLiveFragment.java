/*
 * Lists videos in a ListView and opens VideoDetailActivity with the video id when the adapter
 * reports a click. initData only builds the adapter; the network request starts only when
 * getServiceData or initListData is called. A successful response with a non-empty list replaces
 * the adapter contents; an empty response and any error leave the list as it was.
 */
package com.soldatra.beiybdoctor.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.VideoDetailActivity;
import com.soldatra.beiybdoctor.adapter.VideoListAdapter;
import com.soldatra.beiybdoctor.base.BaseFragment;
import com.soldatra.beiybdoctor.bean.resultbean.VideoResultBean;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 课堂学习直播列表
 *
 */

public class AcademicLiveFragment extends BaseFragment {
    @Bind(R.id.listViewHistory)
    ListView mListViewHistory;
    @Bind(R.id.relative_empty_layout)
    RelativeLayout mRelativeEmptyLayout;
    private VideoListAdapter mVideoListAdapter;

    @Override
    public void initData() {
        super.initData();
        // Sets up the adapter only and makes no request.
        initView();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_list_new_layout_two;
    }

    /**
     * Public entry point for loading, which delegates to initListData.
     */
    public void getServiceData() {
        initListData();
    }


    private void initView() {

        mVideoListAdapter = new VideoListAdapter(mContext);
        mVideoListAdapter.setCallback(new DialogCallbackPrams2() {
            @Override
            public void callBack(String id, String v, String s) {
                // A null or empty id opens nothing.
                if (!TextUtils.isEmpty(id)) {
                    Intent intent = new Intent(mContext, VideoDetailActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }
        });
        mListViewHistory.setAdapter(mVideoListAdapter);
    }

    private void setVisible(int size, int sizeFlag, int size1, String t) {
        // Applies sizeFlag as the empty layout's visibility and skips it when the view is not
        // bound.
        if (mRelativeEmptyLayout != null)
            mRelativeEmptyLayout.setVisibility(sizeFlag);

    }


    public void initListData() {
        getVideoData();
    }

    private void getVideoData() {
        // Captured before the request so that _onNext can log the round trip in milliseconds.
        final long crurenTime = System.currentTimeMillis();
        Map<String, Integer> map = new HashMap<>();
        // Requests up to 100 videos in one page.
        map.put("results_per_page", 100);
        Network.getYaoDXFApi()
                .getVideoList(map)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<VideoResultBean>(mContext, true) {

                    @Override
                    protected void _onNext(VideoResultBean t) {
                        long endTime = System.currentTimeMillis();
                        long circleTime = endTime - crurenTime;
                        Log.v("huangguangg", "" + circleTime);
                        LogUtil.dmsg("成功获取视频列表数据=============");

                        if (t != null) {
                            // A null or empty object list keeps the previous items, and the empty
                            // layout is not changed here.
                            if(t.objects != null && t.objects.size() >0){
                                mVideoListAdapter.setmLists(t.objects);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {

                    }
                });
    }
}
