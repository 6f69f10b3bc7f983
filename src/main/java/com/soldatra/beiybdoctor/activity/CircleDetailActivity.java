/*
 * Shows one circle topic with its paged comment list and lets the user post a reply to it.
 * onCreate binds the views, then initView reads the "id" extra and requests the topic detail, and
 * initData requests page 1 of comments. The two requests run independently, and each success
 * callback fills its own part of the screen. The fields page, noMore, isOpen and showLoad are
 * shared between those callbacks and the click handler: the "more" row advances page, and the send
 * button posts only once the topic reports its group as open. A reply returned by the server is
 * appended to the adapter locally instead of reloading the list.
 */
package com.soldatra.beiybdoctor.activity;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.soldatra.beiybdoctor.adapter.CircleDetailAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.requestbean.ReplayTopicRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.CircleDetailResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.CommentListResultBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.DisplayUtil;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.utils.KeyBoardUtils;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.TimeUtil;
import com.soldatra.beiybdoctor.view.MyListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 圈子话题详情列表页
 * */
public class CircleDetailActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    TextView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.linear_title_layout)
    LinearLayout linearTitleLayout;
    @Bind(R.id.ivAvatar)
    ImageView ivAvatar;
    @Bind(R.id.tvNickName)
    TextView tvNickName;
    @Bind(R.id.tvDate)
    TextView tvDate;
    @Bind(R.id.tvLocation)
    TextView tvLocation;
    @Bind(R.id.tvTopicTitle)
    TextView tvTopicTitle;
    @Bind(R.id.tvDetail)
    TextView tvDetail;
    @Bind(R.id.tvReplayNumber)
    TextView tvReplayNumber;
    @Bind(R.id.listView)
    MyListView listView;
    @Bind(R.id.relative_more_layout)
    RelativeLayout relativeMoreLayout;   //底部更多布局
    @Bind(R.id.tvEmpty)
    TextView tvEmpty;   //暂无数据文本
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.et_chat)
    EditText etChat;        //输入框
    @Bind(R.id.tvSend)
    TextView tvSend;        //发送按钮
    @Bind(R.id.linear_input_layout)
    LinearLayout linearInputLayout;
    @Bind(R.id.line_replay_layout)
    LinearLayout lineReplayLayout;  //回复布局
    @Bind(R.id.line_data_layout)
    LinearLayout lineDataLayout;    //数据布局
    @Bind(R.id.tvTips)
    TextView tvTips;
    /**
     * 1-based; page 1 replaces the adapter's list and any higher page appends to it.
     */
    private int page = 1;   //页码
    /**
     * Also the last-page threshold: a page with fewer than size items is treated as the final one.
     */
    private int size = 10;    //每页条数
    /**
     * False for the requests started from onCreate; set to true on the first tap of "more" or send
     * and never reset. It is passed as the second argument to every RxSubscribe.
     */
    private boolean showLoad;
    private String id;  //圈子话题ID
    /**
     * Becomes true only when a page comes back empty, and then blocks further page increments.
     */
    private boolean noMore = false;     //没有更多了
    private CircleDetailAdapter circleDetailAdapter;
    /**
     * Copied from the topic detail; it stays false until that response arrives, so send taps are
     * ignored before then.
     */
    private boolean isOpen = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail_layout);
        // Set early so the caller receives it on finish.
        setResult(RESULT_OK);
        // Must run before initView and the requests, because every step after it reads the bound
        // fields.
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(ivBack);
        initView();
        initListener();
        // Runs after initView because initView assigns the id that the comment request sends.
        initData();
    }

    @Override
    public void init() {

    }

    private void initView() {
        tvTitle.setText("话题详情");
        circleDetailAdapter = new CircleDetailAdapter(mContext);
        listView.setAdapter(circleDetailAdapter);
        //回复删除后的回调
        // The shown server total less one; the adapter's count is only of the loaded replies.
        circleDetailAdapter.setOnReplyDeletedListener(loadedCountText -> tvReplayNumber.setText("（" + (shownCount() - 1) + "）"));
        // Null if the extra is missing; it is passed unchanged to both requests and parsed as an
        // int when replying.
        id = getIntent().getStringExtra("id");
        getCircleDetail();
    }

    private void initData() {
        getCircleCommentList();
    }


    /*
    * 获取圈子话题详情接口
    * */
    public void getCircleDetail() {
        Network.getYaoDXFApi()
                .getCircleDetail(id)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<CircleDetailResultBean>(mContext, showLoad) {
                    @Override
                    protected void _onNext(CircleDetailResultBean circleDetailResultBean) {
                        // A null result leaves the header as laid out; errors are only logged, so
                        // the header stays empty on failure.
                        if (circleDetailResultBean != null) {
                            setTopicDetail(circleDetailResultBean);
                        }
                    }

                    @Override
                    protected void _onError(int code, String error) {
                        LogUtil.dmsg("错误信息：" + error);
                    }
                });
    }

    /*
    * 设置话题详情数据
    * */
    private void setTopicDetail(CircleDetailResultBean bean) {
        // A null topic skips the user block and then returns, so no header field is changed.
        CircleDetailResultBean.TopicBean topic = bean.getTopic();
        if (topic != null) {
            CircleDetailResultBean.TopicBean.UserInfoBean userInfoBean = topic.getUser_info();
            if (userInfoBean != null) {
                ImageLoaderHelper.getInstance(mContext).displayImage(userInfoBean.getAvatar(), ivAvatar, R.drawable.icon_default_logo, 100);
                tvNickName.setText(userInfoBean.getName());
                StringBuffer str = new StringBuffer();
                // Builds "province|city"; StringBuffer writes a null part as the text "null".
                str.append(userInfoBean.getProvince()).append("|").append(userInfoBean.getCity());
                tvLocation.setText(str.toString());
            }
        }
        if (topic == null) {
            return;
        }
        // The formatted creation time followed by "发布".
        StringBuffer dateBuff = new StringBuffer()
                .append(TimeUtil.getCustomTime(Long.valueOf(topic.getCreated_at())))
                .append("发布");
        tvDate.setText(dateBuff.toString());
        // A null or empty title hides the title view instead of showing a blank line.
        if (TextUtils.isEmpty(topic.getTitle())) {
            tvTopicTitle.setVisibility(View.GONE);
        } else {
            tvTopicTitle.setVisibility(View.VISIBLE);
            tvTopicTitle.setText(topic.getTitle());
        }
        tvDetail.setText((topic.getDescription()));
        //圈子是否开放，未开放不能发评论
        isOpen = topic.isIs_open_group();
        if (topic.isIs_open_group()) {
            tvSend.setBackground(getResources().getDrawable(R.drawable.green_round_select_5));
        } else {
            tvSend.setBackground(getResources().getDrawable(R.drawable.gray_round_5));
        }
    }

    /*
    * 获取话题评论/回复列表接口
    * */
    public void getCircleCommentList() {
        // Only the requested page and the fixed size are sent, together with the topic id.
        Map map = new HashMap();
        map.put("page", page);
        map.put("size", size);
        Network.getYaoDXFApi()
                .getCircleCommentList(id, map)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<CommentListResultBean>(mContext, showLoad) {
                    @Override
                    protected void _onNext(CommentListResultBean commentListResultBean) {
                        if (commentListResultBean != null) {
                            setCommentList(commentListResultBean);
                        }
                    }

                    @Override
                    protected void _onError(int code, String error) {
                        LogUtil.dmsg("错误信息：" + error);
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * 评论列表数据
     * */
    private void setCommentList(CommentListResultBean bean) {
        StringBuffer numBuff = new StringBuffer();
        // The server total in ASCII parentheses, e.g. 23 gives "(23)".
        numBuff.append("(").append(bean.getTotal()).append(")");
        tvReplayNumber.setText(numBuff.toString());
        List<CommentListResultBean.CommentsBean> comments = bean.getComments();

        if (comments != null && comments.size() > 0) {
            lineDataLayout.setVisibility(View.VISIBLE);
            // For example, with size 10: page 1 returns 10 items, replaces the list and shows the
            // "more" row; page 2 returns 4 items, appends them and shows the end tip instead.
            if (page == 1) {
                circleDetailAdapter.setmLists(comments);
            } else {
                circleDetailAdapter.addItems(comments);
            }
            noMore = false;
            // A short page hides the "more" row, but noMore stays false; it is only set when a
            // page is empty.
            if (comments.size() < size) {
                relativeMoreLayout.setVisibility(View.GONE);
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText("--没有更多了--");
            } else {
                relativeMoreLayout.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.GONE);
                tvTips.setText("--没有更多了--");
            }
        } else {
            // An empty first page hides the whole data area and shows "暂无数据". An empty later page
            // keeps the loaded items visible and shows the end tip.
            if (page == 1) {
                lineDataLayout.setVisibility(View.GONE);
                relativeMoreLayout.setVisibility(View.GONE);
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText("--暂无数据--");
            } else {
                lineDataLayout.setVisibility(View.VISIBLE);
                relativeMoreLayout.setVisibility(View.GONE);
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText("--没有更多了--");
            }
            noMore = true;
        }
    }

    /**
     * 回复
     *
     * @param content 评论内容
     */
    public void replayTopicDetail(String content) {
        ReplayTopicRequestBean bean = new ReplayTopicRequestBean();
        // Throws NumberFormatException before any request if id is null or not numeric.
        bean.setGroup_topic_id(Integer.parseInt(id));
        bean.setDescription(content);
        Network.getYaoDXFApi()
                .replayTopicDetail(bean)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<CommentListResultBean.CommentsBean>(mContext, showLoad) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    protected void _onNext(CommentListResultBean.CommentsBean commentsBean) {
                        if (commentsBean != null&&circleDetailAdapter!=null) {

                            // The first reply on a topic with no comments arrives while
                            // setCommentList has the data area hidden, so it is revealed with the
                            // end tip.
                            if (lineDataLayout.getVisibility() !=View.VISIBLE){
                                lineDataLayout.setVisibility(View.VISIBLE);
                                relativeMoreLayout.setVisibility(View.GONE);
                                tvTips.setVisibility(View.VISIBLE);
                                tvTips.setText("--没有更多了--");
                            }

                            circleDetailAdapter.addOneItems(commentsBean);
                            etChat.setText("");
                            // Adds one to the currently shown count, in fullwidth parentheses,
                            // e.g. a shown total of 23 gives "（24）".
                            tvReplayNumber.setText("（"+ (shownCount() + 1) +"）");
                            //关闭软键盘
                            KeyBoardUtils.closeKeybord(etChat, mContext);
                        }
                    }

                    @Override
                    protected void _onError(int code, String error) {
                        LogUtil.dmsg("错误信息：" + error);
                    }
                });
    }

    /** The number in the reply count as shown, 0 when none is shown. */
    private int shownCount() {
        String digits = tvReplayNumber.getText().toString().replaceAll("\\D", "");
        return TextUtils.isEmpty(digits) ? 0 : Integer.parseInt(digits);
    }

    /**
     * Registers a global layout listener on the decor view that fires on every layout pass,
     * including keyboard show and hide.
     */
    private void keyboardListener() {

        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // 当键盘弹出隐藏的时候会 调用此方法。
            @Override
            public void onGlobalLayout() {
                final Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int dh = decorView.getHeight();
                int rh = rect.bottom - rect.top;
                // For example, a decor height of 1920 and a visible height of 1200 give 0.625,
                // which is below 0.8, so the keyboard counts as shown and the view scrolls.
                boolean isshow = (double) rh / dh < 0.8;
                // 如果屏幕高度和Window高度的比例<0.8，就认为软键盘弹起了。
                if (isshow) {
                    //软件弹出的高
                    int dis = DisplayUtil.dip2px(mContext, 100);
                    scrollViewTop();
                }
            }
        });

    }

    /**
     * scrollView滚动到底部
     */
    public void scrollViewTop() {
        if (scrollView != null) {
            // ScrollView clamps the large y to its last scrollable position, so this lands at the
            // bottom whatever the content height.
            scrollView.scrollTo(0, 100000000);
        }
    }


    private void initListener() {

    }

    /**
     * Receives clicks for the three ids; the view binder wires them through debouncing listeners.
     */
    @OnClick({R.id.iv_back, R.id.relative_more_layout, R.id.tvSend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.relative_more_layout:
                // Once an empty page has set noMore, taps do not change page and send no request.
                if (!noMore) {
                    showLoad = true;
                    // Page is advanced before the request and stepped back if the request fails,
                    // so the next tap asks for the same page again.
                    page++;
                    initData();
                }
                break;
            case R.id.tvSend:
                // While the group is closed, a tap does nothing and shows no message.
                if (isOpen) {
                    // Trimmed, so input of only whitespace counts as empty and shows the toast.
                    String strContent = etChat.getText().toString().trim();
                    if (!TextUtils.isEmpty(strContent)) {
                        LogUtil.dmsg("调用评论接口");
                        showLoad = true;
                        //评论
                        replayTopicDetail(strContent);
                    } else {
                        Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
