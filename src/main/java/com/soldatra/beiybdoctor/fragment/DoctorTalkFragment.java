/*
 * Lists live rooms from the server and lets the user enter a NetEase chat room for one of them.
 * getData checks connectivity and sets the empty layout's visibility, then initListData builds the
 * adapter and requests the list. A tap relayed by the adapter, or a successful join through
 * joinRoomDetail, calls createChannel. That method creates an AVChat room named
 * HomeTools.STARTROOMID followed by the room id, then enters the chat room. The canCreate flag is
 * shared between the adapter callback and createChannel's callbacks, and it stops a second create
 * from the adapter while one is still pending.
 */
package com.soldatra.beiybdoctor.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.LiveListAdapterV2;
import com.soldatra.beiybdoctor.base.BaseFragment;
import com.soldatra.beiybdoctor.bean.requestbean.JoinLiveRoomBean;
import com.soldatra.beiybdoctor.bean.resultbean.JoinLiveRoomResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.LivingBean;
import com.soldatra.beiybdoctor.dialog.Join_LiveRoom_Dialog;
import com.soldatra.beiybdoctor.myinterface.CallBackParams2;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;
import com.soldatra.beiybdoctor.netease.config.NetEaseConfig;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;

import java.util.List;

/**
 * 医患沟通
 */
public class DoctorTalkFragment extends BaseFragment {

    @Bind(R.id.listViewLiving)
    ListView mListViewLiving;
    @Bind(R.id.relative_empty_layout)
    RelativeLayout mRelativeEmptyLayout;
    Integer mtype;
    private Join_LiveRoom_Dialog mJoin_liveRoom_dialog;
    private LiveListAdapterV2 mLiveListAdapter;

    /**
     * This only delegates to BaseFragment. Loading happens in getData.
     */
    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Loading starts here. When there is no network, the list is never requested and the empty
     * layout is shown.
     */
    public void getData() {
        boolean net = NetWorkUtils.isNetworkConnected(mContext);
        if (!net) {
            setVisible(View.GONE, View.VISIBLE, R.drawable.pic_nowifi, "网络异常");
            return;
        }
        // The empty layout is hidden before the request. It becomes visible again only if the
        // request fails.
        setVisible(View.VISIBLE, View.GONE, R.drawable.pic_nowifi, "");
        initListData();

    }


    /**
     * Only the line argument is used, as the empty layout's visibility. The image, icon and text
     * arguments have no effect. The null check skips the call when the view is not bound.
     */
    private void setVisible(int image, int line, int icon, String desc) {
        if (mRelativeEmptyLayout != null)
            mRelativeEmptyLayout.setVisibility(line);
    }

    public void initListData() {
        // Each call makes a new, empty adapter and replaces the one on the ListView, so a reload
        // starts from an empty list.
        mLiveListAdapter = new LiveListAdapterV2(mContext);
        mLiveListAdapter.setCallback(new DialogCallbackPrams2() {
            @Override
            public void callBack(String roomId, String account, String password) {
                LogUtil.dmsg("房间号：" + roomId + "=====用户的im账号:" + account + "====需要密码:" + !TextUtils.isEmpty(password));
                // Taps made while a create request is pending are only logged.
                if (canCreate) {
                    LogUtil.dmsg("可以创建房间11111111111");
                    // The flag is cleared before the request starts, and each of createChannel's
                    // three callbacks sets it back to true.
                    canCreate = false;
                    // The room name is the prefix joined to the id as text. For example, roomId
                    // "42" becomes HomeTools.STARTROOMID + "42".
                    createChannel(HomeTools.STARTROOMID + roomId, account);
                } else {
                    LogUtil.dmsg("不可以创建房间2222222");
                }

            }
        });
        mListViewLiving.setAdapter(mLiveListAdapter);


        Network.getYaoDXFApi()
                .getLiveListv2()
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<List<LivingBean>>(mContext, true) {
                    @Override
                    protected void _onNext(List<LivingBean> livingBeen) {
                        // The log records the item count, which is 0 for a null result.
                        Log.v("liveListLog", (livingBeen == null ? 0 : livingBeen.size()) + "");
                        // A null or empty result leaves the new adapter empty, and the empty
                        // layout stays hidden.
                        if (livingBeen != null && livingBeen.size() > 0) {
                            mLiveListAdapter.setmLists(livingBeen);

                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        // On failure the message is shown as a toast and the empty layout is made
                        // visible.
                        setVisible(View.GONE, View.VISIBLE, R.drawable.pic_nowifi, message);
                    }
                });
    }

    /**
     * This is true when no create request is pending. Only the adapter callback checks it.
     */
    private boolean canCreate = true;

    /**
     * roomId is used both as the AVChat room name and as the chat room to enter, and account
     * identifies the user who enters it.
     */
    public void createChannel(final String roomId, final String account) {
        LogUtil.dmsg("创建房间");
        //聊天室
        AVChatManager.getInstance().createRoom(roomId, "create_room", new AVChatCallback<AVChatChannelInfo>() {

            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                LogUtil.dmsg("创建成功=====");
                // The flag is reset before the chat room is entered, so a later tap can create
                // again.
                canCreate = true;
                NetEaseConfig.enterChatRoom(mContext, roomId, account);

            }

            @Override
            public void onFailed(int i) {
                canCreate = true;
                // Failure code 417 is handled as a repeated create, as the log says, and the room
                // is still entered. Any other code only shows a toast.
                if (i == 417) {
                    LogUtil.dmsg("重复创建=====");
                    NetEaseConfig.enterChatRoom(mContext, roomId, account);
                } else {
                    Toast.makeText(getContext(), "进入会议室失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.dmsg("创建出现异常=====" + throwable.getMessage());
                // An exception only logs and resets the flag. The user sees no message.
                canCreate = true;
            }
        });
    }

    /**
     * Type 0 requires both inputs, the room number and the password, to be non-empty before
     * joining. Type 1 passes them through unchecked. In both cases joinRoomDetail is called.
     */
    private void joinLiveDialog(final int type, String roomTipsInfo) {
        mJoin_liveRoom_dialog = new Join_LiveRoom_Dialog(mContext, new CallBackParams2() {
            @Override
            public void callBack(String text1, String text2) {
                if (type == 0) {
                    if (TextUtils.isEmpty(text1) || TextUtils.isEmpty(text2)) {
                        Toast.makeText(mContext, "房间号不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    LogUtil.dmsg("11111111111111111111111111");


                } else if (type == 1) {
                    LogUtil.dmsg("22222222222222222222");
                }
                LogUtil.dmsg("加入类型：" + type);
                joinRoomDetail(text1, text2);
            }
        });
        // The dialog is configured with the type and tips text before it is shown.
        mJoin_liveRoom_dialog.setData(type, roomTipsInfo);
        mJoin_liveRoom_dialog.show();
    }

    //加入直播间
    private void joinRoomDetail(String number, String password) {
        JoinLiveRoomBean params = new JoinLiveRoomBean();
        // parseLong throws NumberFormatException for non-numeric input or values beyond the long
        // range, and for an empty string on the type 1 path.
        params.id = Long.parseLong(number);
        params.password = password;

        Network.getYaoDXFApi()
                .joinLiveRoom(params)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<JoinLiveRoomResultBean>(mContext, true) {
                    @Override
                    protected void _onNext(JoinLiveRoomResultBean joinLiveRoomResultBean) {
                        LogUtil.dmsg("加入直播间成功获取视频详情");
                        // A channel is created only when both the result and its staff are
                        // non-null. This path does not check or set canCreate.
                        if (joinLiveRoomResultBean != null) {
                            JoinLiveRoomResultBean.StaffBean bean = joinLiveRoomResultBean.staff;
                            if (bean != null) {
                                // The room name combines the prefix with the server's room id, and
                                // the staff member's im_id is used as the account.
                                createChannel(HomeTools.STARTROOMID + joinLiveRoomResultBean.id, joinLiveRoomResultBean.staff.im_id);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // A failed join only shows the server's message. The dialog is already
                        // closed or left as it was.
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void initView() {
    }

    /**
     * This layout must contain listViewLiving and relative_empty_layout for the view binder.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_live_list_new_layout_one;
    }


}
