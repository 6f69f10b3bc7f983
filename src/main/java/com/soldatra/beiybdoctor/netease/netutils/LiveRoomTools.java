/*
 * Static helpers for a live consultation room built on the NIM SDK: leaving and clearing a room,
 * looking up members in lists by imId, and building and parsing the JSON commands exchanged over
 * the RTS data tunnel. Outgoing commands are JSON objects with a numeric customAction and a data
 * object, turned into bytes and handed to RTSManager2.sendData. Incoming tunnel strings are parsed
 * by getRtsData, getRtsUrl and getRtsMute, each of which compares customAction as text against
 * NetEaseConfig constants and reads the matching payload. Image paths are built from prefix, type,
 * playPage and transType fields, with getPhotoType picking the extension.
 */
package com.soldatra.beiybdoctor.netease.netutils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.bean.resultbean.LiveRoomChatInfo;
import com.soldatra.beiybdoctor.bean.resultbean.LiveRoomMemberInfo;
import com.soldatra.beiybdoctor.netease.DemoCache;
import com.soldatra.beiybdoctor.netease.config.NetEaseConfig;
import com.soldatra.beiybdoctor.netease.helper.ChatRoomMemberCache;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.rts.RTSCallback;
import com.netease.nimlib.sdk.rts.RTSManager2;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @classname LiveRoomTools
 * @desc 聊天室的工具
 */
public class LiveRoomTools {

    /**
     * 聊天室数据清除
     *
     * @param chatRoomId
     */
    public static void clearChatRoom(String chatRoomId) {
        // Tears down in a fixed sequence: leave the AV room, disable the RTC engine, leave the RTS
        // session, then clear the member cache. The SDK calls are issued one after another without
        // waiting for their callbacks, so the cache is cleared whether or not the leaves succeed.
        LogUtil.dmsg("chat room do clear");
        // The success and failure callbacks only log; exceptions are swallowed by the empty
        // onException.
        AVChatManager.getInstance().leaveRoom2(chatRoomId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                LogUtil.dmsg("leave channel success");
            }

            @Override
            public void onFailed(int code) {
                LogUtil.dmsg("leave channel failed, code:" + code);
            }

            @Override
            public void onException(Throwable exception) {

            }
        });

        // 销毁音视频引擎
        AVChatManager.getInstance().disableRtc();

        // 释放资源
        RTSManager2.getInstance().leaveSession(chatRoomId, new RTSCallback<Void>() {

            @Override
            public void onSuccess(Void v) {
                LogUtil.dmsg("leave rts session success");
            }

            @Override
            public void onFailed(int code) {
                LogUtil.dmsg("leave rts session failed, code:" + code);
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
        // 清理缓存&注销监听&清空状态
        ChatRoomMemberCache.getInstance().clearRoomCache(chatRoomId);
    }

    /**
     * 获取pdf图片的路径
     * @param sgin
     * @return
     */
    public static List<String> getRtsUrl(String sgin) {

        // Result is either empty or exactly two strings: the image path at index 0 and the
        // "playPage/pageCount" position at index 1, because both values are computed before either
        // add.
        List<String> urls = new ArrayList<>();
        // Null or empty input yields the empty list without attempting to parse.
        if (TextUtils.isEmpty(sgin)) {
            return urls;
        }

        try {
            JSONObject mJsonObject = new JSONObject(sgin);
            LogUtil.dmsg("1111111111");
            if (mJsonObject != null) {
                LogUtil.dmsg("22222222222");
                //首先判断是否有指令
                if (mJsonObject.has("customAction")) {
                    LogUtil.dmsg("包含指令字段");
                    // Appending "" turns the value into text whether the sender put a number or a
                    // string, so it can be compared against the string constants.
                    String code = mJsonObject.get("customAction") + "";
                    if (NetEaseConfig.RTS_2001.equals(code) && mJsonObject.has("data")) {//说明是PDF图片

                        // getJSONObject throws when "data" is missing or not an object; the catch
                        // below then returns the list still empty.
                        JSONObject jsonObject = mJsonObject.getJSONObject("data");
                        if (jsonObject != null) {

                            //拿到图片的路径需要注意的是  transType  这个在安桌中对应的是枚举 有点troublesome
                            String imgUrl = jsonObject.getString("prefix") + "_" + jsonObject.get("type") + "_" + jsonObject.get("playPage") + getPhotoType(jsonObject.get("transType") + "");
                            // With playPage 3 and pageCount 12 this yields "3/12".
                            String position = jsonObject.get("playPage")+"/"+jsonObject.get("pageCount");
                            urls.add(imgUrl);//添加路径
                            urls.add(position);//添加下标
                        }
                    } else if (NetEaseConfig.RTS_3001.equals(code) && mJsonObject.has("fileData")) { //画写相册的图片

                        // Same path and position rules as the other image branch, but the payload
                        // is read from "fileData" instead of "data".
                        JSONObject jsonObject = mJsonObject.getJSONObject("fileData");
                        if (jsonObject != null) {

                            //拿到图片的路径需要注意的是  transType  这个在安桌中对应的是枚举 有点troublesome
                            String imgUrl = jsonObject.getString("prefix") + "_" + jsonObject.get("type") + "_" + jsonObject.get("playPage") + getPhotoType(jsonObject.get("transType") + "");
                            String position = jsonObject.get("playPage")+"/"+jsonObject.get("pageCount");
                            urls.add(imgUrl);//添加路径
                            urls.add(position);//添加下标
                        }
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return urls;

    }

    /**
     * 聊天室获取要离开的成员的下标
     * @param account
     * @param members
     * @return
     */
    public static int getTalkLeavePosition(String account, List<LiveRoomChatInfo> members) {

        // Returns the index of the first entry whose imId equals account, or -1 when the list is
        // null, empty or has no match; account must be non-null whenever the list has entries.
        if (members == null || members.size() == 0) {
            return -1;
        }

        int position = -1;

        for (int i = 0; i < members.size(); i++) {
            if (account.equals(members.get(i).imId)) {
                position = i;
                break;
            }
        }
        LogUtil.dmsg("聊天室离开的下标：" + position);
        return position;

    }


    /**
     * 获取要离开的成员的下标
     * @param account
     * @param members
     * @return
     */
    public static int getPosition(String account, List<LiveRoomMemberInfo> members) {

        // Same first-match search as getTalkLeavePosition but over LiveRoomMemberInfo; returns -1
        // for a null or empty list or when no imId matches.
        if (members == null || members.size() == 0) {
            return -1;
        }

        int position = -1;

        for (int i = 0; i < members.size(); i++) {
            if (account.equals(members.get(i).imId)) {
                position = i;
                break;
            }
        }
        LogUtil.dmsg("离开的下标：" + position);
        return position;

    }

    /**
     * 是否包含当前登录的医生信息
     * @param members
     * @return
     */
    public static boolean isContainMyself(List<LiveRoomMemberInfo> members) {

        // True as soon as any member's imId equals the logged-in account from DemoCache; false for
        // a null or empty list.
        if (members == null || members.size() == 0) {
            return false;
        }

        boolean isExit = false;

        for (int i = 0; i < members.size(); i++) {
            if (DemoCache.getAccount().equals(members.get(i).imId)) {
                isExit = true;
                break;
            }
        }
        LogUtil.dmsg("是否存在：" + isExit);
        return isExit;

    }

    /**
     * 是否包含这个对象
     * @param info
     * @param members
     * @return
     */
    public static boolean isExit(LiveRoomMemberInfo info, List<LiveRoomMemberInfo> members) {

        // Matches by imId only, so two different objects with the same imId count as present;
        // info.imId must be non-null when the list has entries.
        if (info == null || members == null || members.size() == 0) {
            return false;
        }

        boolean isExit = false;

        for (int i = 0; i < members.size(); i++) {
            if (info.imId.equals(members.get(i).imId)) {
                isExit = true;
                break;
            }
        }
        LogUtil.dmsg("是否存在：" + isExit);
        return isExit;

    }

    ///////////////////聊天室列表的数据状态/////////////////////

    /**
     * 判断是否存在欢迎语句
     * @param info
     * @param members
     * @return
     */
    public static boolean isExistTipMessage(LiveRoomChatInfo info, List<LiveRoomChatInfo> members) {

        // A null info, null list or empty list short-circuits to false before the type checks.
        if (info == null || members == null || members.size() == 0) {
            return false;
        }

        boolean isExit = false;

        for (int i = 0; i < members.size(); i++) {
            // Returns true only when a 1002 entry in the list has the same imId as a 1002 info.
            if (NetEaseConfig.RTS_1002.equals(info.type)&&NetEaseConfig.RTS_1002.equals(members.get(i).type)&&info.imId.equals(members.get(i).imId)) {
                isExit = true;
                break;
            }
       }
        LogUtil.dmsg("欢迎消息是否存在：" + isExit);
        return isExit;

    }


    /**
     * 解析收到的指令数据
     * @param sgin
     * @return
     */
    public static String getRtsData(String sgin) {

        // Logs the raw input before the emptiness check below.
        Log.v("hguggggggg",sgin);
        //判断不同指令返回不同类
        JSONObject object = new JSONObject();
        // Empty input returns "" rather than "{}", so callers see two different empty results: ""
        // here and "{}" for an unrecognised or unparsable command.
        if (TextUtils.isEmpty(sgin)) {
            return "";
        }
        try {
            JSONObject mJsonObject = new JSONObject(sgin);
            LogUtil.dmsg("1111111111");
            if (mJsonObject != null) {
                LogUtil.dmsg("22222222222");
                //首先判断是否有指令
                if (mJsonObject.has("customAction")) {
                    LogUtil.dmsg("包含指令字段");
                    String code = mJsonObject.get("customAction") + "";
                    // The "count" key holds text such as "3/12", not a number.
                    if (NetEaseConfig.RTS_2001.equals(code) && mJsonObject.has("data")) {//说明是PDF图片

                        JSONObject jsonObject = mJsonObject.getJSONObject("data");
                        if (jsonObject != null) {
                            //拿到图片的路径需要注意的是  transType  这个在安桌中对应的是枚举 有点troublesome
                            String imgUrl = jsonObject.getString("prefix") + "_" + jsonObject.get("type") + "_" + jsonObject.get("playPage") + getPhotoType(jsonObject.get("transType") + "");
                            Log.v("hguggggggg",imgUrl);
                            String position = jsonObject.get("playPage")+"/"+jsonObject.get("pageCount");
                            object.put("url",imgUrl);//添加路径
                            object.put("count",position);//添加下标
                            object.put("type",code);

                        }
                        else{
                            object.put("url","");//添加路径
                            object.put("count",0);//添加下标
                            object .put("type",code);

                        }

                    }
                    else if(NetEaseConfig.RTS_1002.equals(code)&&mJsonObject.has("data")){//用户进入

                        // optString fills missing fields with an empty string instead of throwing,
                        // so a partial join payload still produces every key.
                        JSONObject jsonObject = mJsonObject.getJSONObject("data");
                        if (jsonObject != null) {

                            object.put("imId",jsonObject.optString("imId"));
                            object.put("roomId",jsonObject.optString("roomId"));//添加会议室ID
                            object.put("joinTime",jsonObject.optString("joinTime"));
                            object.put("name",jsonObject.optString("name"));
                            object.put("hospitalName",jsonObject.optString("hospitalName"));
                            object.put("avatar",jsonObject.optString("avatar"));
                            object.put("type",code);

                        }

                    }
                    else if(NetEaseConfig.RTS_1003.equals(code)&&mJsonObject.has("data")){//用户退出

                        // Only the code is copied; the exit payload's fields are not read.
                        JSONObject jsonObject = mJsonObject.getJSONObject("data");
                        if (jsonObject != null) {
                            object .put("type",code);
                        }

                    }
                    else if (NetEaseConfig.RTS_3001.equals(code)&&mJsonObject.has("fileData")) { //画写相册的图片

                        JSONObject jsonObject = mJsonObject.getJSONObject("fileData");
                        if (jsonObject != null) {
                            //拿到图片的路径需要注意的是  transType  这个在安桌中对应的是枚举 有点troublesome
                            String imgUrl = jsonObject.getString("prefix") + "_" + jsonObject.get("type") + "_" + jsonObject.get("playPage") + getPhotoType(jsonObject.get("transType") + "");
                            String position = jsonObject.get("playPage") + "/" + jsonObject.get("pageCount");
                            object.put("url",imgUrl);//添加路径
                            object.put("count",position);//添加下标
                            object .put("type",code);
                        }
                    }
                    //添加聊天的信息
                    else if (NetEaseConfig.RTS_5001.equals(code)&&mJsonObject.has("data")) { //其他用户的语音信息

                        JSONObject jsonObject = mJsonObject.getJSONObject("data");
                        if (jsonObject != null) {

                            // optBoolean defaults to false, so a missing isMute reads as not
                            // muted.
                            object.put("isMute",jsonObject.optBoolean("isMute"));
                            object.put("updateTime",jsonObject.optString("updateTime"));
                            object.put("type",code);
                        }
                    }
                    else if (NetEaseConfig.RTS_7001.equals(code)&&mJsonObject.has("data")) { //安卓端的聊天信息

                        JSONObject jsonObject = mJsonObject.getJSONObject("data");
                        if (jsonObject != null) {

                            // Produces the same keys as createRtsLocalMessage, so received and
                            // locally created chat entries can be stored side by side; here
                            // msgType and time are read as strings.
                            object.put("imId",jsonObject.optString("imId"));
                            object.put("name",jsonObject.optString("name"));
                            object.put("hospitalName",jsonObject.optString("hospitalName"));
                            object.put("msgType",jsonObject.optString("msgType"));
                            object.put("content",jsonObject.optString("content"));
                            object.put("time",jsonObject.optString("time"));
                            object.put("type",code);
                        }
                    }
                    else if (NetEaseConfig.RTS_4001.equals(code)&&mJsonObject.has("data")) { //获取Android的语音状态

                        JSONObject jsonObject = mJsonObject.getJSONObject("data");
                        if (jsonObject != null) {
                            // getBoolean throws when isMute is missing, which skips the puts, so
                            // the output carries no "type" for that payload.
                            boolean isMute = jsonObject.getBoolean("isMute");
                            LogUtil.dmsg("获取到的状态：" + isMute);
                            object.put("mute",isMute);
                            object .put("type",code);
                        }
                    }
                    else if (NetEaseConfig.RTS_6001.equals(code)&&mJsonObject.has("data")) { //获取Android的语音状态

                        JSONObject jsonObject = mJsonObject.getJSONObject("data");
                        // The status sits one level deeper, under the key "1" inside data; a
                        // missing "1" throws and leaves the output without "type".
                        jsonObject = jsonObject.getJSONObject("1");
                        if (jsonObject != null) {
                            boolean isMute = jsonObject.optBoolean("isMute");
                            LogUtil.dmsg("获取到的状态：" + isMute);
                            object.put("mute",isMute);
                            object .put("type",code);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.dmsg("获取到的数据=====：" + object);
        // Concatenation serialises the object to its JSON text.
        return object+"";

    }


    /**
     * @desc 获取到图片的类型
     * @param photoType
     * @return
     */
    public static String getPhotoType(String photoType) {

        // Compared as text, so a numeric 10 in the JSON works once the caller appends "".
        if ("10".equals(photoType)) {
            return ".jpg";
        } else if ("11".equals(photoType)) {
            return ".png";
        } else {
            return "";
        }
    }


    //////////////////发消息呈现：//////////////////////

    /**
     * 发送安卓端需要的展示数据
     * @param context
     * @param sessionId
     */
    public static void sendRtsCustomer(Context context, String sessionId) {

        // An empty result means JSON building failed, and nothing is sent.
        String mCustomData = createRtsData(context,sessionId);
        LogUtil.dmsg("获取数据："+mCustomData);
        if (!TextUtils.isEmpty(mCustomData)) {
            // The payload is the JSON text's bytes in the platform default charset; the length
            // passed is the byte count, not the character count.
            RTSTunData data = new RTSTunData(sessionId, null, mCustomData.getBytes(), mCustomData.getBytes().length);
            // sendData's return value is only logged.
            LogUtil.dmsg("发送情况：" + RTSManager2.getInstance().sendData(data));
        }
    }

    /**
     * 创建发送信息的信息体
     * @param context
     * @param sessionId
     * @return
     */
    public static String createRtsData(Context context, String sessionId) {

        // Produces {"customAction":1002,"data":{imId, name, hospitalId, hospitalName}}, with the
        // name and hospital name read from LocalDataSettings and defaulting to "".
        JSONObject object = new JSONObject();
        try {
            object.put("customAction", 1002);

            JSONObject params = new JSONObject();
            params.put("imId", DemoCache.getAccount());
            params.put("name", LocalDataSettings.getPrefString(context, "doctorName", ""));
            params.put("hospitalId",MainApplication.getInstance().getHospitalid(context));//医院ID
            params.put("hospitalName",LocalDataSettings.getPrefString(context, "hospitalname", ""));//医院名称
            object.put("data",params);

        } catch (JSONException e) {
            e.printStackTrace();
            // "" signals failure to the send method, which then skips sending.
            return "";
        }
        return object + "";
    }


    /**
     * 文本消息数据信息
     * @param context
     * @param sessionId
     * @param message
     */
    public static void sendRtsContentMessage(Context context, String sessionId,String message){

        // Same send path as sendRtsCustomer: build the JSON, skip on "", otherwise send the bytes
        // on the session's tunnel.
        String msgData = createRtsContentMessageData(context,sessionId,message);
        LogUtil.dmsg("获取聊天数据："+msgData);
        if (!TextUtils.isEmpty(msgData)) {
            RTSTunData data = new RTSTunData(sessionId, null, msgData.getBytes(), msgData.getBytes().length);
            LogUtil.dmsg("发送聊天消息情况：" + RTSManager2.getInstance().sendData(data));
        }
    }
    /**
     * 医生端聊天信息
     * @param context
     * @param sessionId
     * @return
     */
    public static String createRtsContentMessageData(Context context, String sessionId,String message) {

        JSONObject object = new JSONObject();
        try {
            // Produces {"customAction":7001,"data":{imId, name, hospitalName, msgType, content,
            // time}}; time is the current epoch time in milliseconds.
            object.put("customAction", 7001);

            JSONObject params = new JSONObject();
            params.put("imId", DemoCache.getAccount());
            //医生名称
            params.put("name", LocalDataSettings.getPrefString(context, "doctorName", ""));
            //医院名称
            params.put("hospitalName", LocalDataSettings.getPrefString(context, "hospitalname", ""));

            params.put("msgType", 4);
            params.put("content", message);

            params.put("time", System.currentTimeMillis());
            object.put("data",params);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return object + "";
    }

    /**
     * 存到集合中的数据
     * @param context
     * @param message
     */
    public static String createRtsLocalMessage(Context context,String message){

        // Flat form of a chat entry with "type":"7001" as a string, matching the keys getRtsData
        // outputs for a received 7001 message; msgType and time are stored as numbers here.
        JSONObject object = new JSONObject();
        try {
            object.put("imId", DemoCache.getAccount());
            //医生名称
            object.put("name", LocalDataSettings.getPrefString(context, "doctorName", ""));
            //医院名称
            object.put("hospitalName", LocalDataSettings.getPrefString(context, "hospitalname", ""));

            object.put("msgType", 4);
            object.put("content", message);
            object.put("type", "7001");
            object.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
            // "" on failure, matching the other builders.
            return "";
        }
        return object + "";

    }



    //////////////////////////语音的发送和获取和解析////////////////////////

    public static List<Boolean> getRtsMute(String sgin){

        // Result is empty unless a 4001 command with an isMute flag is parsed, and is then [true,
        // isMute]: the first element marks that a status was found.
        List<Boolean>  mLists = new ArrayList<>();
        try {
            // Input that is not valid JSON, or a 4001 payload without isMute, ends in the catch
            // with the list still empty.
            JSONObject  mJsonObject = new JSONObject(sgin);
            if(mJsonObject !=null&&mJsonObject.has("customAction")){
                String code = mJsonObject.get("customAction")+"";
                if(NetEaseConfig.RTS_4001.equals(code)&&mJsonObject.has("data")){
                    JSONObject jsonObject =  mJsonObject.getJSONObject("data");
                    if(jsonObject!=null){
                        boolean isMute = jsonObject.getBoolean("isMute");
                        LogUtil.dmsg("获取到的状态："+isMute);
                        mLists.add(true);
                        mLists.add(isMute);
                    }
                }
            }
        } catch (JSONException e) {
             e.printStackTrace();
        }
        return mLists;
    }


    /**
     * 发送安卓端需要的语音信息
     * @param context
     * @param sessionId
     * @param isMute
     */
    public static void sendRtsCustomerAudio(Context context, String sessionId, boolean isMute) {

        // Same send pattern as the other senders: build, skip on "", send the bytes on the
        // session's tunnel.
        String mCustomData = createRtsDataAudio(context,sessionId,isMute);
        LogUtil.dmsg("发送语音数据："+mCustomData);
        if (!TextUtils.isEmpty(mCustomData)) {
            RTSTunData data = new RTSTunData(sessionId, null, mCustomData.getBytes(), mCustomData.getBytes().length);
            LogUtil.dmsg("发送情况：" + RTSManager2.getInstance().sendData(data));
        }
    }

    /**
     * 发送语音的数据信息
     * @param context
     * @param sessionId
     * @param isMute
     * @return
     */
    public static String createRtsDataAudio(Context context, String sessionId, boolean isMute) {
        // Starts as "" and is filled only after the whole object is built, so a JSON failure
        // returns "".
        String audioData = "";
        JSONObject object = new JSONObject();
        try {
            // Produces {"customAction":4002,"data":{isMute, account}} with the account from
            // DemoCache.
            object.put("customAction", 4002);

            JSONObject params = new JSONObject();
            params.put("isMute", isMute);
            params.put("account", DemoCache.getAccount());
            object.put("data",params);
            audioData+=object;
        } catch (JSONException e) {
             e.printStackTrace();
        }
        return audioData;
    }
}
