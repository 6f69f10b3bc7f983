/*
 * Shows the follow-up records for the id passed in the launching intent. onCreate binds the views,
 * sets up the list adapter with its audio-play callback and header row, and then loads the data.
 * The load either fills the adapter from a server response or switches the screen to the empty
 * layout through setMyvisible. A single voice player is created on the first audio tap and reused
 * by every row afterwards.
 */
package com.soldatra.beiybdoctor.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.FollowUpListAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.FollowUpResultBean;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.myinterface.AudioCallback;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.tools.VoicePlayerTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;

/**
 * 随访记录
 */

public class FollowUpListActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.listView)
    ListView mListView;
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
     * Stays null until the adapter first reports an audio tap; after that, one instance plays
     * audio for all rows.
     */
    private VoicePlayerTools mVoicePlayerTools;
    private FollowUpListAdapter mFollowUpListAdapter;
    private FollowUpResultBean mBeanList;
    /**
     * Read from the intent extra "id", or 0 when the extra is absent, and sent as a string in the
     * request.
     */
    private int id;
    private String TEXT = "text";
    private String IMAGE = "image";
    private String AUDIO = "audio";

    @Override
    public void init() {

    }

    /**
     * ButterKnife.bind must run before initTitleleft and initView, because both use the bound
     * fields. initData runs last so the adapter already exists when a response arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followup_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        initView();
        initlistener();
        initData();
    }

    /**
     * Switches between the list and the empty layout: the first argument is the list visibility
     * and the second is the empty-layout visibility. The last parameter is a drawable resource id
     * and hides the id field inside this method. The reload text is hidden on every call.
     */
    private void setMyvisible(int listviewvisible, int visible, String myText, int id) {
        mListView.setVisibility(listviewvisible);
        mRelativeEmptyLayout.setVisibility(visible);
        mTvDefault.setText(myText);
        mIvDefault.setImageResource(id);
        mTvReload.setVisibility(View.GONE);
    }

    /**
     * 初始化注册监听器
     */
    private void initlistener() {

    }

    /**
     * 初始化界面
     */
    private void initView() {
        mTvTitle.setText("随访记录");
        mFollowUpListAdapter = new FollowUpListAdapter(mContext);
        // The adapter passes back the tapped row's tag name and its image view. The player is
        // built only once, with the white animation and a resting drawable, and is then told to
        // play that tag on that view.
        mFollowUpListAdapter.setCallBack(new AudioCallback() {
            @Override
            public void callBack(String tagName, ImageView view, boolean startAnimation) {
                LogUtil.dmsg("回调结果：" + tagName + "====:" + view);
                if (mVoicePlayerTools == null) {
                    mVoicePlayerTools = new VoicePlayerTools(mContext, R.anim.voiceplay_from_white, R.drawable
                            .voice_white3);
                }
                mVoicePlayerTools.startPlayAudio(view, tagName);
            }
        });
        // The header is added before setAdapter because on older Android versions ListView rejects
        // headers added after an adapter is set.
        mListView.addHeaderView(getHeaderView());
        mListView.setAdapter(mFollowUpListAdapter);
    }

    private View getHeaderView() {
        return LayoutInflater.from(mContext).inflate(R.layout.head_view_layout_10, null);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        id = getIntent().getIntExtra("id", 0);
        // When offline, no request is made and the empty layout shows the no-network text and
        // image.
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            getFollowUpList();
        } else {
            setMyvisible(View.GONE, View.VISIBLE, "网络异常，点击重新加载。", R.drawable.pic_nowifi);
            mTvReload.setVisibility(View.VISIBLE);
        }

    }

    private void getFollowUpList() {
        // The numeric id is concatenated into a string, so 15 is sent as "15". handleResult
        // unwraps the response before it reaches the subscriber below.
        Network.getYaoDXFApi()
                .getFollowUpList("" + id)
                .compose(RxHelper.<FollowUpResultBean>handleResult())
                .subscribe(new RxSubscribe<FollowUpResultBean>(mContext) {
                    @Override
                    protected void _onNext(FollowUpResultBean data) {
                        // A non-empty objects list is kept and handed to the adapter. An empty
                        // list switches to the "no records" empty layout instead.
                        if (data != null && data.objects.size() > 0) {
                            LogUtil.dmsg("获取随访历史记录成功");
                            mBeanList = data;
                            mListView.setVisibility(View.VISIBLE);
                            mRelativeEmptyLayout.setVisibility(View.GONE);
                            if (data != null && data.objects.size() > 0) {
                                mFollowUpListAdapter.setmLists(data.objects);
                            }
                        } else {
                            setMyvisible(View.GONE, View.VISIBLE, "暂无随访记录", R.drawable.pic_xxno);
                        }
                    }

                    // Every failure, whatever its code, shows the same network-error layout.
                    @Override
                    protected void _onError(int errorCode, String errorMessage) {
                        setMyvisible(View.GONE, View.VISIBLE, "网络异常，点击重新加载。", R.drawable.pic_nowifi);
                        mTvReload.setVisibility(View.VISIBLE);
                    }
                });
    }


    /**
     * Receives clicks from both bound ids: the back button closes the screen and the reload text
     * loads the data again.
     */
    @OnClick({R.id.iv_back, R.id.tv_reload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_reload:
                initData();
                break;

        }
    }

    /**
     * Logs the list analytics event on every resume, so each return to this screen counts again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UMengEvent
                .umEvent(mContext, UMengEvent.INTERVIEW_LIST, UMengEvent.INTERVIEW_LIST_LABEL);

    }
}
