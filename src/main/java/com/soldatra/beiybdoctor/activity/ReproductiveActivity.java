/*
 * Hosts a three-tab pager whose set of pages depends on whether the video list request returns any
 * items, and offers a join dialog that leads into a live room. onCreate binds views, sets up the
 * title bar, then fetches the video list. Only when that reply arrives does initFragments build
 * the pager, so the tabs have no pages until then. The isEmpt flag, set once in that reply, shifts
 * every page index by one. With videos the pages are video, doctor talk and academic live; without
 * them the left tab is hidden and the pages are doctor talk and academic live. Joining runs from
 * the dialog to joinRoomDetail, then createChannel, then NetEaseConfig.enterChatRoom.
 */
package com.soldatra.beiybdoctor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.LogInAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.base.BaseFragment;
import com.soldatra.beiybdoctor.bean.requestbean.JoinLiveRoomBean;
import com.soldatra.beiybdoctor.bean.resultbean.JoinLiveRoomResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.VideoListResultBean;
import com.soldatra.beiybdoctor.dialog.Join_LiveRoom_Dialog;
import com.soldatra.beiybdoctor.fragment.AcademicLiveFragment;
import com.soldatra.beiybdoctor.fragment.AcademicVideoFragment;
import com.soldatra.beiybdoctor.fragment.DoctorTalkFragment;
import com.soldatra.beiybdoctor.globle.YunXinGloble;
import com.soldatra.beiybdoctor.myinterface.CallBackParams2;
import com.soldatra.beiybdoctor.netease.config.NetEaseConfig;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;

import java.util.ArrayList;
import java.util.List;

public class ReproductiveActivity extends BaseActivity {
    @Bind(R.id.tv_title) TextView mTvTitle;
    @Bind(R.id.tv_right) TextView mTvRight;

    @Bind(R.id.tv_name_left) TextView mTvNameLeft;
    @Bind(R.id.line_left) View mViewLeft;

    @Bind(R.id.tv_name_middle) TextView mTvNameMiddle;
    @Bind(R.id.line_middle) View mViewMiddle;

    @Bind(R.id.tv_name_right) TextView mTvNameRight;
    @Bind(R.id.line_right) View mViewRight;
    /**
     * Bound both as a field and as the leftClick target; hidden when the video list comes back
     * empty, so its tab can no longer be tapped.
     */
    @Bind(R.id.relative_left_layout)RelativeLayout relative_left_layout;

    @Bind(R.id.vp_school) ViewPager mVPShool;

    private Join_LiveRoom_Dialog mJoin_liveRoom_dialog;
    /**
     * True once the video list reply had no items; the click handlers and the page listener read
     * it to map tabs to page indices. It stays false until the reply arrives, and also when the
     * request fails.
     */
    Boolean isEmpt=false;

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }



    /**
     * Highlights the left tab and shows page 0, which holds the video fragment only when videos
     * exist.
     */
    @OnClick(R.id.relative_left_layout)
    void leftClick() {
        resetStatus();
        mTvNameLeft.setTextColor(Color.parseColor("#58C8DC"));
        mViewLeft.setVisibility(View.VISIBLE);

        mVPShool.setCurrentItem(0,true);
    }


    @OnClick(R.id.relative_middle_layout)
    void middleClick() {
        resetStatus();
        mTvNameMiddle.setTextColor(Color.parseColor("#58C8DC"));
        mViewMiddle.setVisibility(View.VISIBLE);

        // Without videos the doctor talk page sits at index 0 instead of 1, because the video
        // fragment was never added.
        if(isEmpt){
            mVPShool.setCurrentItem(0,true);
        }else{
            mVPShool.setCurrentItem(1,true);
        }
    }


    @OnClick(R.id.relative_right_layout)
    void rightClick() {
        resetStatus();
        mTvNameRight.setTextColor(Color.parseColor("#58C8DC"));
        mViewRight.setVisibility(View.VISIBLE);

        // For example, isEmpt true puts academic live at index 1; false puts it at index 2.
        if(isEmpt){
            mVPShool.setCurrentItem(1,true);
        }else{
            mVPShool.setCurrentItem(2,true);
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_reproductive_layout);
        ButterKnife.bind(this);

        // Runs before the request, so the title bar is set even if the video list never arrives.
        initView();

        Network.getYaoDXFApi()
                .videoList()
                .compose(RxHelper.<VideoListResultBean>handleResult())
                .subscribe(new RxSubscribe<VideoListResultBean>(mContext,false) {
                    @Override
                    protected void _onNext(VideoListResultBean bean) {

                        // A null list and a list of size 0 both count as empty.
                        if(bean.getObjects()==null||bean.getObjects().size()==0){
                            isEmpt=true;
                            relative_left_layout.setVisibility(View.GONE);
                        }

                        // The pager is built here, and by _onError when the request fails.
                        initFragments();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        Toast.makeText(mContext,"加载失败",Toast.LENGTH_SHORT).show();
                        initFragments();
                    }
                });



    }


    /**
     * Set to true in each createChannel callback.
     */
    private boolean canCreate=true;
    /**
     * Shows a dialog preloaded with type and id; its callback passes the entered id and password
     * on to joinRoomDetail. For type 0, an empty id or password shows a toast and stops; type 1,
     * used by the title bar button, goes straight on.
     */
    private  void joinLiveDialog(final int type, String id){
        mJoin_liveRoom_dialog = new Join_LiveRoom_Dialog(mContext, new CallBackParams2() {
            @Override
            public void callBack(String id, String password) {
                if(type==0){
                    if(TextUtils.isEmpty(id)||TextUtils.isEmpty(password)){
                        Toast.makeText(mContext,"房间号不能为空",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    LogUtil.dmsg("11111111111111111111111111");
                }else if(type==1){
                    LogUtil.dmsg("22222222222222222222");
                }

                LogUtil.dmsg("加入类型："+type);
                joinRoomDetail(id,password);

            }
        });
        mJoin_liveRoom_dialog.setData(type,id);
        mJoin_liveRoom_dialog.show();

    }

    private void joinRoomDetail(String id, String password){
        JoinLiveRoomBean joinLiveRoomBean=new JoinLiveRoomBean();
        // id must be a decimal integer string; otherwise a toast is shown and nothing is sent.
        try {
            joinLiveRoomBean.id=Long.parseLong(id);
        } catch (NumberFormatException e) {
            Toast.makeText(mContext,"请输入正确的房间号",Toast.LENGTH_SHORT).show();
            return;
        }
        joinLiveRoomBean.password=password;
        Log.v("hghhghghgh",id);
        Network.getYaoDXFApi()
                .joinLiveRoom(joinLiveRoomBean)
                .compose(RxHelper.<JoinLiveRoomResultBean>handleResult())
                .subscribe(new RxSubscribe<JoinLiveRoomResultBean>(mContext,false) {
                    @Override
                    protected void _onNext(JoinLiveRoomResultBean joinLiveRoomResultBean) {

                        LogUtil.dmsg("加入直播间成功获取视频详情");
                        // The dialog closes only on a successful reply; on error it stays open so
                        // another id or password can be entered.
                        if(mJoin_liveRoom_dialog!=null&&mJoin_liveRoom_dialog.isShowing()){
                            mJoin_liveRoom_dialog.dismiss();
                        }

                        // A state of "close" stops here with a toast, before any channel is
                        // created.
                        if(joinLiveRoomResultBean!=null&&joinLiveRoomResultBean.state.equals("close")){
                            Toast.makeText(ReproductiveActivity.this, "该直播间已结束直播", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // staff must be present because its im_id becomes the user name for the
                        // chat room.
                        if (joinLiveRoomResultBean != null && joinLiveRoomResultBean.staff!= null) {

                            YunXinGloble.title=joinLiveRoomResultBean.name;
                            // The channel name is HomeTools.STARTROOMID with the room id appended;
                            // the same name is used to enter the chat room.
                            createChannel(HomeTools.STARTROOMID + joinLiveRoomResultBean.id, joinLiveRoomResultBean.staff.im_id);
                        }

                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // Only 404 and 400 show a message; any other code fails silently here.
                        if(code==404){
                            Toast.makeText(mContext,"请输入正确的房间号",Toast.LENGTH_SHORT).show();
                        }else if(code==400){
                            Toast.makeText(mContext,"密码错误",Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }


    /**
     * 创建房间
     */
    public void createChannel(final String channelName,final String userName) {

        LogUtil.dmsg("创建房间");
        // Asks the AV chat manager to create a room named channelName. Both success and the
        // name-collision case then enter the chat room with the same channel and user name.
        AVChatManager.getInstance().createRoom(channelName, "create_room", new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo channelInfo) {

                LogUtil.dmsg("创建成功=====");
                canCreate=true;
                NetEaseConfig.enterChatRoom(mContext, channelName,userName);

            }

            @Override
            public void onFailed(int errorCode) {
                // Reset before branching, so it is true whatever the error code.
                canCreate=true;
                // create channel failed
                if (errorCode == 417) {
                    // has name collison, join channel direct
                    LogUtil.dmsg("重复创建=====");
                    NetEaseConfig.enterChatRoom(mContext, channelName,userName);
                } else {
                    Toast.makeText(ReproductiveActivity.this, "进入会议室失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                // An exception only logs; no toast is shown and the chat room is not entered.
                LogUtil.dmsg("创建出现异常====="+exception.getMessage());
                canCreate=true;
            }
        });
    }

    /**
     * Builds the page list in display order. Each fragment's index must match the tab mapping used
     * by the click handlers and the page listener.
     */
    private void initFragments(){
        List<BaseFragment> fragments =new ArrayList<>();
        if(!isEmpt){
            AcademicVideoFragment academicVideoFragment =new AcademicVideoFragment();
            fragments.add(academicVideoFragment);
        }

        final DoctorTalkFragment doctorTalkFragment=new DoctorTalkFragment();
        fragments.add(doctorTalkFragment);

        final AcademicLiveFragment expertsTalkServiceFragment =new AcademicLiveFragment();
        fragments.add(expertsTalkServiceFragment);


        LogInAdapter adapter = new LogInAdapter(getSupportFragmentManager(), fragments );
        mVPShool.setAdapter(adapter);

        // The page listener is added only after this, so the first page's tab highlight, and for
        // doctor talk its data load, are set up directly here.
        if(isEmpt){
            middleClick();
            doctorTalkFragment.getData();
        }else{
            leftClick();
        }

        mVPShool.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the selected index back to a tab. For example, position 1 with isEmpt true
                // is academic live, and with false it is doctor talk. The click handlers called
                // here also call setCurrentItem on the page that is already selected.
                if(position==0){
                    if(isEmpt){
                        middleClick();
                        doctorTalkFragment.getData();
                    }else{
                        leftClick();
                    }

                }else if(position==1){
                    if(isEmpt){
                        rightClick();
                        expertsTalkServiceFragment.getServiceData();
                    }else{
                        middleClick();
                        doctorTalkFragment.getData();
                    }
                }else if(position==2){
                    // Index 2 exists only when the video fragment was added.
                    rightClick();
                    expertsTalkServiceFragment.getServiceData();
                }
            }
        });
    }

    private void initView() {
        mTvTitle.setText("生殖学院");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("加入");
        // Opens the join dialog as type 1 with an empty id, so the empty-field check in the
        // callback is skipped.
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                joinLiveDialog(1,"");
            }
        });
    }

    /**
     * Greys all three tab labels and hides all underlines. Each click handler calls this first, so
     * only one tab ends up highlighted.
     */
    private void resetStatus() {
        mTvNameLeft.setTextColor(Color.parseColor("#545454"));
        mTvNameMiddle.setTextColor(Color.parseColor("#545454"));
        mTvNameRight.setTextColor(Color.parseColor("#545454"));

        mViewLeft.setVisibility(View.INVISIBLE);
        mViewMiddle.setVisibility(View.INVISIBLE);
        mViewRight.setVisibility(View.INVISIBLE);
    }
}
