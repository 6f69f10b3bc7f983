/*
 * Loads a list of video entries from one network request and shows it, or a placeholder, on a
 * single screen. onCreate binds the views and then calls initData. initData either starts the
 * request or, with no connection, shows the no-network placeholder. The request's success callback
 * hands a non-empty result to linkData, which builds the list adapter. Every other outcome goes
 * through setEmptyLayout, which switches between the list and the shared placeholder views.
 * Tapping an item opens VideoDetailActivity with the video id as a string extra.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.DoctorIndexBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 功    能：在线科室会
 */

public class OnlineOfficeActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rv_item)
    RecyclerView mRvItem;
    @Bind(R.id.iv_default)
    ImageView mIvDefault;
    @Bind(R.id.tv_default)
    TextView mTvDefault;
    @Bind(R.id.tv_reload)
    TextView mTvReload;
    @Bind(R.id.linear_reload_layout)
    LinearLayout mLinearReloadLayout;
    @Bind(R.id.relative_empty_layout)
    RelativeLayout mRelativeEmptyLayout;
    @Bind(R.id.linear_status_layout)
    LinearLayout mLinearStatusLayout;


    /**
     * Built anew by linkData on each non-empty result, so it stays null until the first successful
     * load with at least one video.
     */
    private CommonAdapter<DoctorIndexBean.VideosBean> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_office_layout);
        // Must follow setContentView so that every @Bind field resolves against the inflated
        // layout; initView and the later calls read these fields and would hit null fields if run
        // before it.
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
        // Uses the bound mLinearStatusLayout, so it has to stay after ButterKnife.bind.
        CustomTools.initStatus(this,mLinearStatusLayout,R.color.title_black);
    }

    private void initView() {
        mTvTitle.setText("在线科室会");
    }

    private void initListener() {
    }


    public void initData() {
        // With no connection no request is sent, and the list is hidden behind the no-network
        // image and message instead.
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            getOnlineOffice();
        } else {
            setEmptyLayout(View.GONE, View.VISIBLE, R.drawable.pic_nowifi, "网络异常，点击重新加载。");
        }
    }

    /**
     * 设置默认页的显示
     */
    private void setEmptyLayout(int rv, int el, int iv, String tv) {
        // rv and el are View visibility constants for the list and the placeholder, and are always
        // passed as opposites: (GONE, VISIBLE) shows the placeholder and (VISIBLE, GONE) shows the
        // list. The image and text are set in both cases, even while the placeholder is hidden.
        mRvItem.setVisibility(rv);
        mRelativeEmptyLayout.setVisibility(el);
        mIvDefault.setImageResource(iv);
        mTvDefault.setText(tv);
    }

    /**
     * @Description:网络请求
     */
    private void getOnlineOffice() {
        Network.getYaoDXFApi()
                .getOnlineOffice()
                .compose(RxHelper
                        .handleResult())
                .subscribe(new RxSubscribe<DoctorIndexBean>(mContext, false) {
                    @Override
                    protected void _onNext(DoctorIndexBean bean) {
                        LogUtil.msg("医生首页信息读取成功");
                        // Only a non-null bean with a non-null, non-empty videos list reaches
                        // linkData; a null bean, a null list and a zero-size list all end in the
                        // same "no content" placeholder.
                        if (bean != null && bean.videos != null && bean.videos.size() > 0) {
                            // The list is made visible before linkData attaches the adapter; the
                            // placeholder image and text are written here even though that layout
                            // is being hidden.
                            setEmptyLayout(View.VISIBLE, View.GONE, R.drawable.pic_empty, "暂无相关内容");
                            linkData(bean);
                        } else {
                            //暂无数据
                            setEmptyLayout(View.GONE, View.VISIBLE, R.drawable.pic_empty, "暂无相关内容");
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // Every failure shows the generic empty placeholder rather than the
                        // no-network one, and the code and message are not shown.
                        setEmptyLayout(View.GONE, View.VISIBLE, R.drawable.pic_empty, "暂无相关内容");
                    }
                });
    }


    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        // tv_right is also routed here but has no case, so a tap on it returns without doing
        // anything.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * @param bean 展示数据
     */
    private void linkData(final DoctorIndexBean bean) {
        // The adapter takes bean.videos as its data and inflates item_home_layout for each row.
        mAdapter = new CommonAdapter<DoctorIndexBean.VideosBean>(mContext, R.layout.item_home_layout,
                bean.videos) {
            @Override
            protected void convert(ViewHolder holder, final DoctorIndexBean.VideosBean videosBean, int position) {

                // The play area and the whole row open the same detail screen. The numeric id is
                // turned into a string by concatenation, so an id of 42 is sent as the extra "42".
                holder.setOnClickListener(R.id.relative_play_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, VideoDetailActivity.class);
                        intent.putExtra("id",""+videosBean.id);
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.linear_item_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, VideoDetailActivity.class);
                        intent.putExtra("id",""+videosBean.id);
                        startActivity(intent);
                    }
                });


                // The avatar view is looked up for every row but filled only when a doctor is
                // present.
                ImageView iv_avatar = (ImageView) holder.getView(R.id.iv_avatar);
                holder.setText(R.id.tv_hospital, videosBean.title);

                //获取现在的图片
                ImageView iv_bg = (ImageView) holder.getView(R.id.iv_bg);
                // pic_videomr is passed as the fallback drawable for the cover image.
                ImageLoaderHelper
                        .getInstance(mContext)
                        .displayImage(videosBean.imageUrl, iv_bg, R.drawable.pic_videomr, 0);

                // When doctor is null, the job, name and time views are cleared and the avatar
                // shows the default image.
                if (videosBean.doctor != null) {
                    // Joins the two fields with a bar: hospital "A" and post "B" give "A | B".
                    holder.setText(R.id.tv_job, videosBean.doctor.hospital + " | " + videosBean.doctor.post);
                    holder.setText(R.id.tv_name, videosBean.doctor.name);
                    //加载图片
                    holder.setText(R.id.tv_time, videosBean.startDate);
                    ImageLoaderHelper.getInstance(mContext).displayImage(videosBean.doctor.avatar, iv_avatar, R.drawable.mr_doctors, 100);
                } else {
                    holder.setText(R.id.tv_job, "");
                    holder.setText(R.id.tv_name, "");
                    holder.setText(R.id.tv_time, "");
                    ImageLoaderHelper.getInstance(mContext).displayImage(null, iv_avatar, R.drawable.mr_doctors, 100);
                }
            }
        };

        // Sets a vertical linear layout manager and then attaches the new adapter; both run again
        // on every successful load.
        mRvItem.setLayoutManager(new LinearLayoutManager(mContext));
        mRvItem.setAdapter(mAdapter);

    }
}
