/*
 * Loads a list of messages from the network and shows them in a RecyclerView, or shows a shared
 * empty or offline panel instead. onCreate binds the views, sets the title and status bar, then
 * calls initData, which checks connectivity and subscribes to getMessageList. The result decides,
 * through setMyvisble, whether the list or the empty panel is visible. linkData_Notice builds an
 * adapter over the returned list, keeps each row's unread dot in step with its read flag when
 * tapped, and opens the comment detail or the video detail screen depending on the row's action.
 * Tapping the reload panel simply runs initData again.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.MessageListBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MessageActivity extends BaseActivity {
    @Bind(R.id.linear_status_layout)
    LinearLayout mLinearStatusLayout;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.recycleView_notice)
    RecyclerView mRecycleViewNotice;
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

    /**
     * Holds the last non-empty list from the server. The adapter is built over this same list
     * object, so the read flags changed by taps live here too.
     */
    private List<MessageListBean> mMessageListBeen;
    /**
     * Rebuilt on every successful non-empty load rather than updated, so a reload replaces the
     * whole adapter.
     */
    private CommonAdapter<MessageListBean> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_layout);
        // Binding must come before initView and initData, since both write to the bound views
        // straight away.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void init() {

    }

    private void initView() {
        mTvTitle.setText("消息提醒");
        CustomTools.initStatus(this, mLinearStatusLayout, R.color.title_black);
    }

    private void initData() {

        // With no connection no request is made. The empty panel shows the no-wifi image and the
        // "tap to reload" text, and tapping linear_reload_layout comes back here.
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            // 加载网络请求
            Network.getYaoDXFApi().getMessageList().compose(RxHelper.<List<MessageListBean>>handleResult())
                    .subscribe(new RxSubscribe<List<MessageListBean>>(mContext) {
                        @Override
                        protected void _onNext(List<MessageListBean> list) {
                            LogUtil.dmsg("成功获取消息列表");
                            // A null or empty list is handled the same way as a failure: the list
                            // is hidden and the "no messages yet" panel is shown. In the success
                            // branch, the image and text still update the hidden panel.
                            if (list != null && list.size() > 0) {
                                setMyvisble(View.VISIBLE, View.GONE, R.drawable.pic_empty, "暂时还没有消息哦~");
                                mMessageListBeen = list;
                                linkData_Notice(list);
                            } else {
                                setMyvisble(View.GONE, View.VISIBLE, R.drawable.pic_empty, "暂时还没有消息哦~");
                            }
                        }

                        @Override
                        protected void _onError(int code, String message) {
                            // Every error code ends in the same empty state as an empty list. The
                            // error message itself is not shown.
                            setMyvisble(View.GONE, View.VISIBLE, R.drawable.pic_empty, "暂时还没有消息哦~");
                        }
                    });
        } else {
            setMyvisble(View.GONE, View.VISIBLE, R.drawable.pic_nowifi, "网络异常，点击重新加载。");
        }


    }

    /**
     * Installs a new linear adapter over the given list and clears the application's unread
     * counter, so showing the list counts as having seen it.
     */
    private void linkData_Notice(List<MessageListBean> list) {
        mAdapter = new CommonAdapter<MessageListBean>(mContext, R.layout.item_message_layout, list) {
            @Override
            protected void convert(ViewHolder holder, final MessageListBean emptyBean, int position) {
                TextView tv_number = (TextView) holder.getView(R.id.tv_name);
                TextView tv_content = (TextView) holder.getView(R.id.tv_action);
                final View tv_flag = holder.getView(R.id.tv_flag);
                TextView tv_job = (TextView) holder.getView(R.id.tv_job);
                if (emptyBean != null && emptyBean.sender != null) {
                    // A hospital name longer than 10 characters is cut to its first 9 characters
                    // plus two dots. For example, a 12-character name shows characters 0 to 8
                    // followed by "..", while a name of exactly 10 characters is shown in full.
                    if (!TextUtils.isEmpty(emptyBean.sender.hospital) && emptyBean.sender.hospital.length() > 10) {
                        tv_number.setText(emptyBean.sender.name + "(" + emptyBean.sender.hospital.substring(0, 9) + "..)");
                    } else {
                        tv_number.setText(emptyBean.sender.name + "(" + emptyBean.sender.hospital + ")");
                    }
                    // The action string picks the text: comment and reply mean someone responded
                    // to the user's article or comment, and video announces a department training
                    // the user should attend.
                    if (emptyBean.action.equals("comment")) {
                        tv_content.setText("评论了你的文章");

                    } else if (emptyBean.action.equals("reply")) {
                        tv_content.setText("回复了你的评论");
                    } else if (emptyBean.action.equals("video")) {
                        tv_content.setText("发表了科室培训，请及时参加");
                    }
                }
                // A readed value of 0 means unread and shows the dot. INVISIBLE is used rather
                // than GONE, so the dot keeps its space and the row layout does not shift.
                if (emptyBean.readed == 0) {
                    tv_flag.setVisibility(View.VISIBLE);
                } else {
                    tv_flag.setVisibility(View.INVISIBLE);
                }
                // A tap marks the row as read only in memory and on screen, since no request is
                // sent here. It then opens a screen chosen by the row's action.
                holder.setOnClickListener(R.id.linear_item_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tv_flag.getVisibility() == View.VISIBLE) {
                            tv_flag.setVisibility(View.INVISIBLE);
                            emptyBean.readed = 1;

                        }
                        // Comment and reply open MessageDetailActivity with the message id, while
                        // video opens VideoDetailActivity with model_id. Both ids are turned into
                        // strings by concatenation.
                        if (emptyBean.action.equals("comment") || emptyBean.action.equals("reply")) {
                            Intent mIntent = new Intent(MessageActivity.this, MessageDetailActivity.class);
                            mIntent.putExtra("id", emptyBean.id + "");
                            startActivity(mIntent);
                        } else if (emptyBean.action.equals("video")) {
                            Intent mIntent_videoDetail = new Intent(MessageActivity.this, VideoDetailActivity.class);
                            mIntent_videoDetail.putExtra("id", emptyBean.model_id + "");
                            startActivity(mIntent_videoDetail);
                        }


                    }
                });

            }
        };
        mRecycleViewNotice.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycleViewNotice.setAdapter(mAdapter);
        // Reached only after a non-empty load, so an empty or failed load leaves the counter
        // unchanged.
        MainApplication.getInstance().unread_count = 0;

    }

    /**
     * The argument i sets the list's visibility and j sets the empty panel's. Every caller passes
     * one VISIBLE and one GONE. The null checks let a late network callback run without throwing
     * once the bound fields have been cleared, as unbind does.
     */
    private void setMyvisble(int i, int j, int resid, String content) {
        if (mRecycleViewNotice != null) {
            mRecycleViewNotice.setVisibility(i);
        }

        if (mRelativeEmptyLayout != null) {
            mRelativeEmptyLayout.setVisibility(j);

        }

        if (mIvDefault != null) {
            mIvDefault.setImageResource(resid);
        }

        if (mTvDefault != null) {
            mTvDefault.setText(content);
        }
    }

    /**
     * tv_right is also routed here but matches no case, so tapping it does nothing. The reload
     * panel reruns the whole load.
     */
    @OnClick({R.id.iv_back, R.id.tv_right, R.id.linear_reload_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.linear_reload_layout:
                initData();
                break;
        }
    }
}
