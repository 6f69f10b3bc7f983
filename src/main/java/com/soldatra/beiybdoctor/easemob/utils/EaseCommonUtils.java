/*
 * Small static helpers for chat code that map a chat type to a conversation type and check the
 * network and external storage.
 */
package com.soldatra.beiybdoctor.easemob.utils;

import android.content.Context;
import android.os.Environment;

import com.hyphenate.chat.EMConversation;
import com.soldatra.beiybdoctor.easemob.model.EaseConstant;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;

/**
 * 环信聊天的通用工具
 */
public class EaseCommonUtils {

    /**
     * 聊天类型（EaseConstant.CHATTYPE_*）对应的会话类型
     */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        // Any value other than single or group chat, including unknown ones, maps to ChatRoom.
        if (chatType == EaseConstant.CHATTYPE_SINGLE) {
            return EMConversation.EMConversationType.Chat;
        } else if (chatType == EaseConstant.CHATTYPE_GROUP) {
            return EMConversation.EMConversationType.GroupChat;
        } else {
            return EMConversation.EMConversationType.ChatRoom;
        }
    }

    public static boolean isNetWorkConnected(Context context) {
        return NetWorkUtils.isNetworkConnected(context);
    }

    /**
     * 存储卡是否可用
     */
    public static boolean isSdcardExist() {
        // Only the fully mounted state counts; read-only or removed storage gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
