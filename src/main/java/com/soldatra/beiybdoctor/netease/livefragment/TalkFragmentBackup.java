/*
 * A support-library Fragment that shows a chat room's interaction list and pulls the room's
 * message history from the NIM chat room service. onCreateView inflates the layout once, initView
 * loads the room info from ChatRoomMemberCache and attaches a TalkListAdapter, and initListener
 * uses that room id to request history whose result arrives later in the callback field. The
 * callback filters the returned messages into testItems, the list shared between the request and
 * the display side. initView must run before initListener, because the history request
 * dereferences the room info that initView loads.
 */
package com.soldatra.beiybdoctor.netease.livefragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.TalkListAdapter;
import com.soldatra.beiybdoctor.netease.config.NetEaseConfig;
import com.soldatra.beiybdoctor.netease.helper.ChatRoomMemberCache;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.List;

/**
 * @classname TalkFragmentBackup
 * @desc 聊天室中的互动操作
 */
public class TalkFragmentBackup extends Fragment {
    /**
     * Taken from getActivity() on each onCreateView, so it is null until the fragment's view is
     * first created.
     */
    private Context mContext;
    /**
     * Kept across onCreateView calls, so the layout is inflated only the first time and the same
     * view object is returned afterwards.
     */
    private View mView;

    //文本消息
    private ListView talkListView;

    //聊天列表的适配器
    private TalkListAdapter mTalkListAdapter;
    /**
     * Receives only chat text messages and member join/exit notifications picked out by the
     * callback, appended in the order the callback walks the result.
     */
    private List<ChatRoomMessage> testItems = new ArrayList<>();

    //聊天室的信息
    private ChatRoomInfo mChatRoomInfo;

    /**
     * Asynchronous result handler for pullMessageHistory; the wrapper delivers code, result and
     * exception through one onResult, and only the non-null result is used here.
     */
    private RequestCallback<List<ChatRoomMessage>> callback =
            new RequestCallbackWrapper<List<ChatRoomMessage>>() {

                @Override
                public void onResult(int code, List<ChatRoomMessage> messages, Throwable exception) {
                    // Requires the adapter to exist, which holds once initView has run; a null
                    // result (failed request) leaves testItems unchanged.
                    if (messages != null&&mTalkListAdapter!=null) {
                        LogUtil.dmsg("获取到的消息条数：" + messages.size());
                        //这里是最新的消息
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            if (messages.get(i).getMsgType() == MsgTypeEnum.text) {
                                testItems.add(messages.get(i));
                            }

                            // Notification messages carry a ChatRoomNotificationAttachment; the
                            // cast assumes every notification in this room uses that attachment
                            // type.
                            if(messages.get(i).getMsgType()== MsgTypeEnum.notification){
                                ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) messages.get(i).getAttachment();
                                // A notification without an attachment cannot be classified, so it
                                // is skipped rather than added.
                                if(attachment==null){
                                   continue;
                                }
                               // Of all notification kinds, only member-in and member-exit are
                               // kept for display; others fall through and are dropped.
                               if(attachment.getType()== NotificationType.ChatRoomMemberIn||attachment.getType()==NotificationType.ChatRoomMemberExit){
                                   LogUtil.dmsg("消息类型："+attachment.getType());
                                   testItems.add(messages.get(i));
                               }
                            }


                        }
                    }

                }
            };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must precede the inflate below, which uses this context.
        mContext = this.getActivity();
        if (mView == null) {
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied against the container.
            mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_talk_layout, null);
        }
        LogUtil.dmsg("互动=====");
        // The order matters: initView sets mChatRoomInfo and the adapter, initListener reads the
        // room id from mChatRoomInfo, and the callback checks for the adapter.
        initView();
        initListener();
        initData();
        return mView;
    }

    private void initView() {
        // If the cache holds no room info, mChatRoomInfo is null and initListener fails with a
        // NullPointerException at getRoomId.
        mChatRoomInfo = ChatRoomMemberCache.getInstance().getChatRoomInfo();

        // Each call creates a fresh adapter and sets it on the list, even when mView is reused.
        talkListView = (ListView) mView.findViewById(R.id.talkListView);
        mTalkListAdapter = new TalkListAdapter(mContext);
        talkListView.setAdapter(mTalkListAdapter);

    }

    private void initListener() {

        //这里查询的是最早的一条
        ChatRoomMessage lastMessage = ChatRoomMessageBuilder.createEmptyChatRoomMessage(mChatRoomInfo.getRoomId(), 0);
        //这里获取到的消息列表是以时间的前后顺序返回的，即：最早的消息在第0条。
        NIMClient.getService(ChatRoomService.class).pullMessageHistory(mChatRoomInfo.getRoomId(), lastMessage.getTime(), NetEaseConfig.MESSAGEACOUNT)
                .setCallback(callback);

    }

    private void initData() {



    }

    /**
     * Debug dump of a message list: prints sender, content, status, attachment and type for each
     * message, then logs the notification subtype or marks text messages.
     */
    private void logMessage(List<ChatRoomMessage> messages) {

        for (int i = 0; i < messages.size(); i++) {
            LogUtil.dmsg(messages.get(i).getFromNick() + ":===消息打印：======" + messages.get(i).getContent() + "====" + messages.get(i).getStatus() + "===" + messages.get(i).getAttachment() + "=====:" + messages.get(i).getMsgType());
            if (messages.get(i).getMsgType() == MsgTypeEnum.notification) {
                LogUtil.dmsg("通知消息类型");
                ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) messages.get(i).getAttachment();
                // The attachment may be null, so its type is logged only when present.
                if (attachment != null) {
                    LogUtil.dmsg("消息类型：" + attachment.getType());
                }

            } else if (messages.get(i).getMsgType() == MsgTypeEnum.text) {
                LogUtil.dmsg("聊天消息类型");
            }

        }
    }

}
