/*
 * Shows one message thread: a header describing the video it belongs to, a list of comments, and
 * an input box for replying. onCreate binds the views, then initView reads the message id from the
 * intent and sets up the adapter, and only after that does initData fetch the detail by that id. A
 * successful fetch fills the header, hands the comments to the adapter, and records video_id and
 * pid, which both play areas and the reply request reuse. A successful reply loads the same detail
 * again so the new comment appears.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.MessageDetailAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.requestbean.AddCommentsPersonalRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.MessageDetailBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.utils.KeyBoardUtils;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.soldatra.beiybdoctor.utils.ToastUtils;
import com.soldatra.beiybdoctor.view.MyListView;

public class MessageDetailActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.relative_title_layout)
    RelativeLayout mRelativeTitleLayout;
    @Bind(R.id.viewline)
    View mViewline;
    @Bind(R.id.tv_hospital)
    TextView mTvHospital;
    @Bind(R.id.tv_job)
    TextView mTvJob;
    @Bind(R.id.iv_bg)
    ImageView mIvBg;
    @Bind(R.id.relative_play_layout)
    RelativeLayout mRelativePlayLayout;
    @Bind(R.id.linear_play_layout)
    LinearLayout mLinearPlayLayout;
    @Bind(R.id.mylistView)
    MyListView mMylistView;
    @Bind(R.id.et_chat)
    EditText mEtChat;
    @Bind(R.id.tv_send)
    TextView mTvSend;
    @Bind(R.id.linear_input_layout)
    LinearLayout mLinearInputLayout;
    @Bind(R.id.scrollView)
    ScrollView mScrollView;
    /**
     * The message id taken from the launching intent's string extra; it is null if the extra is
     * absent.
     */
    private String id;
    private MessageDetailAdapter mMessageDetailAdapter;
    /**
     * 0 until set: video_id by a load that returned a video, pid by a load that returned
     * comments. pid comes from the first comment, so every reply is attached to that comment.
     */
    private int video_id, pid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail_layout);
        ButterKnife.bind(this);
        // initView must run first, because it sets id and creates the adapter, which initData
        // reads and its callback uses.
        initView();
        initData(id);

    }

    private void initData(String id) {
        // When offline, nothing is requested and no message is shown, so the screen keeps its
        // empty views.
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            LogUtil.msg("网络可用");
            Network.getYaoDXFApi().getMessageDetail(id).compose(RxHelper.<MessageDetailBean>handleResult())
                    .subscribe(new RxSubscribe<MessageDetailBean>(mContext, false) {
                        @Override
                        protected void _onNext(MessageDetailBean bean) {
                            LogUtil.dmsg("获取消息详情成功");
                            setTopData(bean);
                            if (bean.video != null) {
                                video_id = bean.video.id;
                            }
                            // When there are no comments, the header is still filled, but the
                            // list and pid keep their earlier values.
                            if (bean.comments != null && bean.comments.size() > 0) {
                                mMessageDetailAdapter.setmLists(bean.comments);
                                pid = bean.comments.get(0).pid;
                                // Scrolls to the bottom so the end of the list is in view.
                                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }

                        }

                        @Override
                        protected void _onError(int code, String message) {

                        }
                    });
        }
    }

    private void setTopData(MessageDetailBean bean) {
        // The header is set only when the bean, its video and the video's doctor are all present;
        // otherwise it keeps its previous contents. The tv_hospital view shows the video title,
        // and tv_job reads like "hospital | name(post)".
        if (bean != null && bean.video != null && bean.video.doctor != null) {
            mTvHospital.setText(bean.video.title);
            mTvJob.setText(bean.video.doctor.hospital + " | " + bean.video.doctor.name + "(" + bean.video.doctor.post + ")");
            ImageLoaderHelper.getInstance(mContext).displayImage("" + bean.video.imageUrl, mIvBg, R.drawable.pic_videomr, 100);
        }

    }

    private void initView() {
        id = getIntent().getStringExtra("id");
        mTvTitle.setText("评论");
        mMessageDetailAdapter = new MessageDetailAdapter(mContext);
        mMylistView.setAdapter(mMessageDetailAdapter);

    }

    @OnClick({R.id.iv_back, R.id.relative_play_layout, R.id.tv_send, R.id.linear_play_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Both play areas open the same video screen with video_id as a string, which is "0"
            // until the detail has loaded.
            case R.id.relative_play_layout:
                Intent mIntent_play = new Intent(mContext, VideoDetailActivity.class);
                mIntent_play.putExtra("id", video_id + "");
                startActivity(mIntent_play);

                break;
            case R.id.tv_send:
                // TextUtils.isEmpty rejects only an empty box, so text made of whitespace alone is
                // still sent.
                if (!TextUtils.isEmpty(mEtChat.getText().toString().toString())) {
                    addCommentsPersonal(mEtChat.getText().toString(), video_id, pid);
                } else {
                    Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.linear_play_layout:
                Intent mIntent_play2 = new Intent(mContext, VideoDetailActivity.class);
                mIntent_play2.putExtra("id", video_id + "");
                startActivity(mIntent_play2);
                break;
        }
    }

    /**
     * Builds the reply body from the typed text, the video id and the parent comment id, then
     * posts it with a visible progress state.
     */
    private void addCommentsPersonal(String comment_content, int vid, int pid) {
        AddCommentsPersonalRequestBean entity = new AddCommentsPersonalRequestBean();
        entity.content = comment_content;
        entity.video_id = vid;
        entity.pid = pid;
        // 加载网络请求
        Network.getYaoDXFApi().addCommentsPersonal(entity).compose(RxHelper.<EmptyBean>handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext, true) {
                    @Override
                    protected void _onNext(EmptyBean bean) {
                        LogUtil.dmsg("回复评论成功");

                        // Reloading the detail by id is how the new reply appears. The keyboard is
                        // closed and the box cleared only after a success, so a failed send keeps
                        // the typed text.
                        initData(id);
                        KeyBoardUtils.closeKeybord(mEtChat, mContext);
                        Toast.makeText(mContext, "回复评论成功", Toast.LENGTH_SHORT).show();
                        mEtChat.setText("");
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // On failure, the server's message is shown as a toast.
                        ToastUtils.toastShow(mContext, message);
                    }
                });
    }
}
