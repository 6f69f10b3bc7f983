/*
 * Builds the NIM SDK options and the chat-room member record, and opens the live room screen.
 * getOptions starts from the notification config that UserPreferences holds and sets its icon and
 * sound. It then stores the config back and attaches it with the storage path, thumbnail size and
 * preload settings. getChatRoomMember takes the account from DemoCache and the avatar and nickname
 * from local preferences. enterChatRoom hands the room id and creator to LiveActivity as intent
 * extras.
 */
package com.soldatra.beiybdoctor.netease.config;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.LiveActivity;
import com.soldatra.beiybdoctor.netease.DemoCache;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.ScreenUtils;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

public class NetEaseConfig {


    /**
     * enterChatRoom writes its intent extras under these keys, so any code reading them must use
     * the same keys.
     */
    public static String ROOMID = "roomid";
    public static String CREATOR = "creator";

    public static int MESSAGEACOUNT = 100;
    public static int LIMIT = 100;

    public static String RTS_1002 = "1002";
    public static String RTS_1003 = "1003";
    public static String RTS_2001 = "2001";
    public static String RTS_3001 = "3001";
    public static String RTS_4001 = "4001";
    public static String RTS_4002 = "4002";
    public static String RTS_5001 = "5001";
    public static String RTS_6001 = "6001";
    public static String RTS_7001 = "7001";

    // 配置APP保存图片/语音/文件/log等数据的目录
    // 建议:APP运行前建议先检测SD卡是否己经挂载(Environment.getExternalStorageState()
    // .equals(android.os.Environment.MEDIA_MOUNTED)),以及挂载目录的剩余空间是否足够,保障APP正常运行.
    public static SDKOptions getOptions(Context context) {
        SDKOptions options = new SDKOptions();
        // 如果将新消息通知提醒托管给SDK完成,需要添加以下配置。
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        // When no config is stored, a default one is created, so the icon and sound below are
        // always set on a non-null object.
        if (config == null) {
            config = new StatusBarNotificationConfig();
        }
        // 通知栏小图标和提示音
        config.notificationSmallIconId = R.drawable.iv_logo;
        config.notificationSound = "android.resource://com.netease.nim.demo/raw/msg";
        options.statusBarNotificationConfig = config;
        // The modified config is written back, so later reads through UserPreferences return the
        // same icon and sound.
        UserPreferences.setStatusConfig(config);
        // 配置保存图片，文件，log等数据的目录
        String sdkPath = Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + "/nim/";
        // The path is the external storage root, then the package name, then nim; for example,
        // com.soldatra.beiybdoctor gives root/com.soldatra.beiybdoctor/nim/.
        options.sdkStorageRootPath = sdkPath;
        // 配置数据库加密秘钥
        options.databaseEncryptKey = "NETEASE";
        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;
        // 配置附件缩略图的尺寸大小
        options.thumbnailSize = (int) (0.50 * ScreenUtils.getScreenWidth(context));
        // 用户信息提供者
        options.userInfoProvider = null;
        // 定制通知栏提醒文案（不定制，采用SDK默认文案）
        options.messageNotifierCustomization = null;
        return options;
    }


    private static final int PERMISSION_REQUEST_CODE = 10;


    public static ChatRoomMember getChatRoomMember(Context context) {
        // 创建或者更新自己的聊天室成员信息
        ChatRoomMember member = new ChatRoomMember();
        member.setAccount(DemoCache.getAccount());
        // When a preference is missing, the avatar and nickname fall back to empty strings rather
        // than null.
        member.setAvatar(LocalDataSettings.getPrefString(context, "avatar", ""));
        member.setNick(LocalDataSettings.getPrefString(context, "doctorName", ""));
        return member;
    }



    // 聊天室方法
    public static void enterChatRoom(Context context, String roomId, String creator) {
        // A null or empty room id returns early, so no LiveActivity is launched.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        Intent intent1 = new Intent(context, LiveActivity.class);
        intent1.putExtra(ROOMID, roomId);
        intent1.putExtra(CREATOR, creator);
        context.startActivity(intent1);
    }


}
