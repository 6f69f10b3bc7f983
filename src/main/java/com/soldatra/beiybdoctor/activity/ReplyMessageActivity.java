/*
 * Screen for posting a comment on a video, or replying to a comment, with the video title as a
 * locked "#title#" prefix at the start of the input. onCreate binds the views, and initView reads
 * the extras and sets the labels by type. initListener then puts the prefix into the EditText and
 * adds a watcher that restores it whenever the text gets shorter than the prefix. Tapping the
 * right label strips the prefix and sends the text to one of two endpoints. On success it posts a
 * VideoDetail event on RxBus and closes.
 */
package com.soldatra.beiybdoctor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.requestbean.AddCommentsPersonalRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.AddCommentsVideoRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.onclicklistener.TextviewColorChangeTouch;
import com.soldatra.beiybdoctor.rxbus.VideoDetail;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.RxBus;
import com.soldatra.beiybdoctor.utils.TextUtils;
import com.soldatra.beiybdoctor.utils.ToastUtils;

/**
 * 功能：回复消息，要带入  、#视频名称# 在内容上面
 */

public class ReplyMessageActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.et_reply)
    EditText mEtReply;
    //视频id
    private int video_id;
    //回复id
    private int pid;
    //区分 发表评论（"0"） 回复评论（"1"）
    String type = "";
    String title = "";
    //开始显示已带入视频名称
    String tempString = "";
    /**
     * Built once in initListener and reused every time the watcher restores the prefix.
     */
    private SpannableString spannableString;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_message_layout);

        ButterKnife.bind(this);

        //初始化Title左Tv相关
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        // initView must run before initListener, because initListener reads title and tempString.
        initView();
        initListener();
        initData();

    }

    private void initView() {
        video_id = getIntent().getIntExtra("video_id", 0);
        pid = getIntent().getIntExtra("pid", 0);
        // The caller must supply "type", since equals is called on it right below.
        type = getIntent().getStringExtra("type");
        // For a title extra "Intro" this gives "#Intro#"; a missing extra makes Java concatenation
        // produce "#null#".
        title = "#" + getIntent().getStringExtra("title") + "#";
        tempString = title;
        if (type.equals("0")) {
            mTvTitle.setText("发表评论");
            mTvRight.setText("发表");
        } else if (type.equals("1")) {
            mTvTitle.setText("回复评论");
            mTvRight.setText("回复");
        }
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextColor(getResources().getColor(R.color.tv_greed));
        mTvRight.setOnTouchListener(new TextviewColorChangeTouch(mContext, mTvRight,
                R.color.tv_greed, R.color.tv_greed_press));
    }

    private void initListener() {
        spannableString = TextUtils.changeTextColor(title, title, "#547Fb0");
        mEtReply.setText(spannableString);
        // Putting the cursor after the prefix means the user's typing starts right after the
        // title.
        mEtReply.setSelection(tempString.length());
        mEtReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with prefix "#Intro#" (7 chars), a backspace leaving "#Intro" (6)
                // resets the text to the span and the cursor to 7. Anything typed after the prefix
                // is lost in that reset. The setText call fires this watcher again, but the text
                // is then 7 long, so it does not reset a second time.
                if (s.length() < tempString.length()) {
                    mEtReply.setText(spannableString);
                    mEtReply.setSelection(tempString.length());
                }
            }
        });

    }

    /**
     * 回复评论消息
     */
    private void addCommentsPersonal(String content, int video_id, int pid) {
        AddCommentsPersonalRequestBean mAddCommentsPersonalRequestBean =
                new AddCommentsPersonalRequestBean();
        mAddCommentsPersonalRequestBean.content = content;
        mAddCommentsPersonalRequestBean.video_id = video_id;
        mAddCommentsPersonalRequestBean.pid = pid;
        // RxHelper.handleResult converts the server response before the subscriber's _onNext or
        // _onError runs.
        Network.getYaoDXFApi().addCommentsPersonal(mAddCommentsPersonalRequestBean)
                .compose(RxHelper.<EmptyBean>handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext) {
                    @Override
                    protected void _onNext(EmptyBean emptyBean) {
                        LogUtil.dmsg("回复评论成功");
                        // Subscribers to VideoDetail on RxBus are told a comment was added before
                        // this screen closes.
                        RxBus.getDefault().post(new VideoDetail());
                        Toast.makeText(mContext, "回复评论成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        // On failure the server message is shown and the activity stays open, so
                        // the user's text is kept for another try.
                        ToastUtils.toastShow(mContext, msg);
                    }
                });
    }

    /**
     * 发表评论
     */
    private void addCommentsVideo(String content, int video_id) {
        AddCommentsVideoRequestBean mAddCommentsPersonalRequestBean =
                new AddCommentsVideoRequestBean();
        mAddCommentsPersonalRequestBean.content = content;
        mAddCommentsPersonalRequestBean.video_id = video_id;
        Network.getYaoDXFApi().addCommentsVideo(mAddCommentsPersonalRequestBean)
                .compose(RxHelper.<EmptyBean>handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext) {
                    @Override
                    protected void _onNext(EmptyBean emptyBean) {
                        LogUtil.dmsg("评论视频成功");
                        RxBus.getDefault().post(new VideoDetail());
                        Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        ToastUtils.toastShow(mContext, msg);
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // replace removes every copy of "#title#", not just the leading one, e.g.
                // "#Intro#great #Intro#" becomes "great ". With nothing typed, content is "" and
                // is still sent.
                String content = mEtReply.getText().toString().replace(tempString, "");
                LogUtil.dmsg("提交：" + content);
                if (type.equals("0")) {
                    //发表评论
                    addCommentsVideo(content, video_id);
                } else if (type.equals("1")) {
                    //回复评论
                    addCommentsPersonal(content, video_id, pid);
                }
                break;
        }
    }

    private void initData() {

    }
}
