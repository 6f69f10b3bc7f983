/*
 * Fetches the list of live sessions from the server and shows it. When a row is picked through the
 * adapter callback, it creates a NetEase AVChat room under that name and then enters the chat room
 * through NetEaseConfig. onCreate binds the views and builds the adapter with its callback. It
 * loads the list only when a network connection is reported; otherwise the empty layout shows the
 * no-network image. The canCreate flag is shared by the adapter callback and the createRoom
 * callbacks, so at most one room creation is pending at a time.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.LiveListAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.LiveResultBean;
import com.soldatra.beiybdoctor.dialog.load.DialogMaker;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;
import com.soldatra.beiybdoctor.netease.config.NetEaseConfig;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;

public class LiveListActivityBackup extends BaseActivity {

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
    @Bind(R.id.relative_empty_layout)
    RelativeLayout mRelativeEmptyLayout;
    private LiveListAdapter mLiveListAdapter;
    /**
     * True while no createRoom request is in flight. It is cleared just before createChannel
     * starts and set back in every AVChatCallback branch (success, failure, exception), so a tap
     * during a pending request is only logged.
     */
    private boolean canCreate = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_list_layout);
        ButterKnife.bind(this);

        initTitle(R.color.title_bg);
        initView();
        initTitleleft(mIvBack);

        // Without a connection initData is never called here, so the list stays empty until the
        // activity is created again.
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            initData();
        } else {
            setVisible(View.GONE, View.VISIBLE, R.drawable.pic_nowifi, "网络异常");
        }

    }

    /**
     * Switches between the list and the empty placeholder. The first argument is the list's
     * visibility and the second the placeholder's; the image and text are set even when the
     * placeholder is hidden.
     */
    private void setVisible(int visible, int visible1, int resource, String str) {
        mListView.setVisibility(visible);
        mRelativeEmptyLayout.setVisibility(visible1);
        mIvDefault.setImageResource(resource);
        mTvDefault.setText(str);
    }

    private void initView() {
        mTvTitle.setText("会议列表");
        mLiveListAdapter = new LiveListAdapter(mContext);
        mLiveListAdapter.setCallback(new DialogCallbackPrams2() {
            @Override
            public void callBack(String des, String roomId, String s2) {
                // The adapter's first argument becomes the room name and its second the IM account
                // that enters the room; the third argument is not read.
                String roomCode = des;
                String myAccountId = roomId;
                LogUtil.dmsg("房间号：" + roomCode+"====="+"用户的im账号:"+myAccountId);
                if (canCreate) {
                    LogUtil.dmsg("可以创建房间111111111");
                    canCreate = false;
                    createChannel(roomCode,myAccountId);
                } else {
                    LogUtil.dmsg("不可以创建房间2222222");
                }
            }
        });
        mListView.setAdapter(mLiveListAdapter);
    }

    private void initData() {
        Network.getYaoDXFApi().getLiveList()
                .compose(RxHelper.<LiveResultBean>handleResult())
                .subscribe(new RxSubscribe<LiveResultBean>(mContext, false) {
                    @Override
                    protected void _onNext(LiveResultBean liveResultBean) {
                        // A null bean, a null objects list or zero items all lead to the empty
                        // placeholder. Otherwise the list is shown and the adapter's items are
                        // replaced, not appended.
                        if (liveResultBean != null && liveResultBean.objects != null && liveResultBean.objects.size() > 0) {
                            LogUtil.dmsg("成功获取会议列表数据");
                            setVisible(View.VISIBLE, View.GONE, R.drawable.pic_empty, "暂时会议内容");
                            mLiveListAdapter.setmLists(liveResultBean.objects);
                        } else {
                            setVisible(View.GONE, View.VISIBLE, R.drawable.pic_empty, "暂时会议内容");
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        setVisible(View.GONE, View.VISIBLE, R.drawable.pic_nowifi, "网络异常");
                    }
                });
    }

    public void createChannel(String name,String myAccountId) {
        // Final copies let the anonymous AVChatCallback capture the room name and account for the
        // later enterChatRoom call.
        final String name1 = name;
        final String myAccountId1 = myAccountId;
        LogUtil.dmsg("穿件房间");
        AVChatManager.getInstance().createRoom(name1, "create_room", new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                LogUtil.dmsg("创建成功=====");
                canCreate = true;
                NetEaseConfig.enterChatRoom(mContext, name1, myAccountId1);
            }

            @Override
            public void onFailed(int code) {
                canCreate = true;
                // Failure code 417 is handled like success and the room is entered; any other code
                // only shows a toast.
                if (code == 417) {
                    LogUtil.dmsg("重复创建=====");
                    NetEaseConfig.enterChatRoom(mContext, name1, myAccountId1);
                } else {
                    //创建失败
                    Toast.makeText(LiveListActivityBackup.this, "进入会议室失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                // An exception only logs and re-enables creation; no room is entered and no
                // message is shown.
                LogUtil.dmsg("创建出现异常=====" + throwable.getMessage());
                canCreate = true;
            }
        });

    }

    /**
     * Only iv_back does anything (it finishes the activity); the tv_right case falls through to
     * break.
     */
    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                break;
        }
    }

    private void onLoadStart() {
        DialogMaker.showProgressDialog(LiveListActivityBackup.this, null, "", true,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                }).setCanceledOnTouchOutside(false);

    }

    private void onEnterDone() {
        DialogMaker.dismissProgressDialog();
    }

    @Override
    public void init() {
    }
}
