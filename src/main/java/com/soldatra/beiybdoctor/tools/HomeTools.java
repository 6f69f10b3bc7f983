/*
 * Static helpers shared by the home and message screens. They map message type and status strings
 * to icons, titles and labels, build display text such as the welcome line and couple names, and
 * show the confirm dialogs for logout, forced logout, leaving a video room and upgrades. Several
 * helpers read or write SharedPreferences through LocalDataSettings under fixed keys
 * ("welcomemessage", "welcometime", "iswelcome", "phone", "setcode", "schooldata"), so those keys
 * are shared with whatever code sets them. Network helpers send a request through Network and
 * RxHelper and handle the reply in an RxSubscribe callback; upgradRequest hands its result to
 * upgradeDialog, and exitLogin calls netEaseLoginOut before opening the login screen. The dialog
 * helpers that finish a screen cast the Context to Activity, so they need an Activity context.
 */
package com.soldatra.beiybdoctor.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.LoginActivity;
import com.soldatra.beiybdoctor.activity.ModifyCodeActivity;
import com.soldatra.beiybdoctor.activity.OperatorConsultationActivity;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.bean.requestbean.ConsultationRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.VistRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.HomeMessageListResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.UpgradeResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.VistResponeBean;
import com.soldatra.beiybdoctor.dialog.ConfirmDialog;
import com.soldatra.beiybdoctor.dialog.Ok_Cancel_Dialog;
import com.soldatra.beiybdoctor.dialog.UpgradeDialog;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;
import com.soldatra.beiybdoctor.netease.DemoCache;
import com.soldatra.beiybdoctor.netease.config.AuthPreferences;
import com.soldatra.beiybdoctor.netease.inject.FlavorDependent;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.ScreenUtils;
import com.soldatra.beiybdoctor.utils.UpgradeTool;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跟首页相关工具公用方法
 */
public class HomeTools {


    //转诊状状态
    public static String ALL="all";

    //我方申请状态
    public static String APPROVING="approving";
    //对方准备状态
    public static String READY="ready";
    //我方准备状态
    public static String READIED="readied";
    //转诊成功状态
    public static String SUCCESS="success";
    //转诊拒绝状态
    public static String REJECTED="rejected";
    //转诊取消状态
    public static String CANCELED="canceled";

    //专诊通知
    public static String ZHUANZHEN="referral";
    //会诊通知
    public static String HUIZHEN="consult";
    //转诊通知
    public static String BILLMSG="bill_msg";
    //转诊消息版本一个分界线
    public static String MSGVERSION="440";

    //发送
    public static String SEND="send";

    //接收
    public static String RECEIVE="receive";

    public static String CONFIRM="confirm";
    public static String WELCOME="welcome";

    //有宝小助手
    public static String XIAOZHUSHOU="helper";
    public static String BEAN="bean";

    //我的
    public static String MY="my";
    //新加的类型
    public static String NEWS="news";


    //进入会诊环信群组
    public static String GROUP="group";
   //进入生殖学院直播
    public static String SHEGNZHIXUEYUAN="video_meeting";

    //进入咨询
    public static String CONSULTATION="zixun";

    public static String STARTROOMID="youbaokeji_";

    public static final String SUBCENTER = "subcenter";

    public static final String CENTER = "center";
    //没有进行时为end
    public static String END="end";
    //进行中为reading
    public static String READING="readying";

    //生殖学院
    public static String SCHOOLTITLE="title";
    public static String SCHOOLID="id";
    public static String SCHOOLNAME="name";
    public static String SCHOOLCREATETIME="create_time";
    public static String SCHOOLSTARTTIME="start_time";
    public static String SCHOOLSPEAKERNAME="speaker_name";

    //左右位置
    public static String LEFT="left";
    public static String RIGHT="right";
    public static String MIDDLE="middle";

    //转诊转换
    public static void transferAction(Context context,String status) {
        //关于转诊的统计
        if (status.equals(READY)) {
            // Each listed status records one analytics event; any other status, including ALL,
            // APPROVING and READIED, records nothing. status must be non-null because equals is
            // called on it.
            UMengEvent.umEvent(context, UMengEvent.AGREE_TRANSFER, UMengEvent.AGREE_TRANSFER_LABEL);
        } else if (status.equals(REJECTED)) {
            UMengEvent.umEvent(context, UMengEvent.REJECT_TRANSFER, UMengEvent.REJECT_TRANSFER_LABEL);
        } else if (status.equals(CANCELED)) {
            UMengEvent.umEvent(context, UMengEvent.CANCEL_TRANSFER, UMengEvent.CANCEL_TRANSFER_LABEL);
        } else if (status.equals(SUCCESS)) {
            UMengEvent.umEvent(context, UMengEvent.AWAIT_TRANSFER, UMengEvent.AWAIT_TRANSFER_LABEL);
        }
    }

    //获取消息列表的欢迎语
    public static String getWelcomeMessage(Context context, String doctorName, String hospitalName, String stable_begin_at, String staff_count) {

        // The "由" part is only added when hospitalName has a value; otherwise it is left out.
        String welCometoWhom=getDefaultString(doctorName, "敬爱的")+"医生"+"欢迎您加入"+getDefaultString(hospitalName, "本院")+"，你的联盟"+
                (getDefaultString(hospitalName,"").isEmpty()?"":"由"+hospitalName)+"于"+getDefaultString(stable_begin_at, "")+
                "主导成立，现已入驻医生"+ getDefaultString(staff_count,"多")+"位，马上去看看吧 ";
        // Example: doctorName null, hospitalName empty, stable_begin_at null and staff_count "12"
        // give "敬爱的医生欢迎您加入本院，你的联盟于主导成立，现已入驻医生12位，马上去看看吧 ".
        LogUtil.dmsg("数据："+welCometoWhom);
        // The hospital check runs after the text is built, so a saved hospital id of "0" replaces
        // the whole sentence with the short generic greeting.
        if(MainApplication.getInstance().getHospitalid(context).equals("0")){
            welCometoWhom="欢迎您使用有宝助孕";
        }
        return welCometoWhom;
    }

    //把空字符或为null字符转换为需要展示的字符串
    public static String getDefaultString(String showString,String defaultString){

        // Null, empty and the literal text "null" are all treated the same and replaced by
        // defaultString; any other value, even whitespace, is returned unchanged.
        if (TextUtils.isEmpty(showString)||"null".equals(showString)||showString==null){
            showString=defaultString;
        }
        return showString;
    }



    //设置欢迎消息
    public static List<HomeMessageListResultBean.MessagesBean> getHomeMessageList(Context context){
        // Always returns a one-item list holding the local helper entry; its title and content
        // both come from the saved "welcomemessage" text.
        List<HomeMessageListResultBean.MessagesBean> messListTop=new ArrayList<>();
        HomeMessageListResultBean.MessagesBean messBeanX=new HomeMessageListResultBean.MessagesBean();
        messBeanX.setTitle(LocalDataSettings.getPrefString(context,"welcomemessage",""));
        messBeanX.setContent(LocalDataSettings.getPrefString(context,"welcomemessage",""));
        messBeanX.setType(XIAOZHUSHOU);
        String welCometime=LocalDataSettings.getPrefString(context,"welcometime","");
        // The first call stores the current time under "welcometime", so every later call reuses
        // that first timestamp as the entry's creation time.
        if (TextUtils.isEmpty(welCometime)){
            LocalDataSettings.setPrefString(context,"welcometime",""+System.currentTimeMillis());
            messBeanX.setCreated_at(System.currentTimeMillis());
        }else {
            messBeanX.setCreated_at(Long.parseLong(welCometime));
        }
        String ischeckwelcomemessa=LocalDataSettings.getPrefString(context,"iswelcome","");
        // The entry shows one unread until anything is saved under "iswelcome"; the read flag
        // stays false either way.
        if (TextUtils.isEmpty(ischeckwelcomemessa)){
            messBeanX.setUnread_count(1);
        }else {
            messBeanX.setUnread_count(0);
        }
        messBeanX.setRead(false);
        messListTop.add(messBeanX);
        return messListTop;
    }


    public static int getHomeMessageType(String type){
        // Unknown types fall back to the helper icon, the same as XIAOZHUSHOU; type must be
        // non-null.
        int typeInt=R.drawable.icon_ybxzs;
        if (type.equals(XIAOZHUSHOU)){
            typeInt=R.drawable.icon_ybxzs;
        }else if (type.equals(HUIZHEN)){
            typeInt=R.drawable.icon_hztz;
        }else if (type.equals(ZHUANZHEN)){
            typeInt=R.drawable.icon_zztz;
        }else if (type.equals(SHEGNZHIXUEYUAN)){
            typeInt=R.drawable.icon_szxy;
        }else if(type.equals(CONSULTATION)){
            typeInt=R.drawable.icon_zxzz;
        }
        return typeInt;
    }


    //获取首页采用的message的类型的
    public static String getHomeMessageTitle(String type){

        // Any type not listed keeps the generic title "消息通知"; type must be non-null.
        String title="消息通知";
        if (type.equals(XIAOZHUSHOU)){
            title="有宝小助手";
        }else if (type.equals(HUIZHEN)){
            title="会诊通知";
        }else if (type.equals(ZHUANZHEN)){
            title="转诊通知";
        }else if (type.equals(SHEGNZHIXUEYUAN)){
            title="生殖学院";
        }else if(type.equals(CONSULTATION)){
            title="咨询通知";
        }
        return title;

    }

    //获取有宝小助手message的类型的
    public static String getHelperMessageTitle(String type){

        String title="消息通知";
        // Comparing from the constant side lets a null type return the generic title instead of
        // throwing.
        if (GROUP.equals(type)){
            title="有新话题";
        }else if (SHEGNZHIXUEYUAN.equals(type)){
            title="生殖学院";
        } else if (CONSULTATION.equals(type)){
            title="有新咨询";
        }
        return title;

    }


    //判断当前展示的最新消息是有宝小助手还是其它消息
    public static boolean isXiaoZhuShou(List<HomeMessageListResultBean.MessagesBean> messagesBeanList){

        boolean isHelper=false;
        if (messagesBeanList!=null){
            // Returns true as soon as any entry has the helper type; a null list, an empty list or
            // one without that type gives false. Each entry's type must be non-null.
            for (int i=0;i<messagesBeanList.size();i++){
                if (messagesBeanList.get(i).getType().equals(XIAOZHUSHOU)){
                    isHelper =true;
                    break;
                }
            }
        }
        return isHelper;
    }


    //启动修改密码界面
    public static void startSetCode(Context context, String inputcode ) {

        // Opens the change-password screen only when nothing is saved under "setcode", the saved
        // phone is exactly 11 characters and inputcode equals its last six characters; for
        // example, phone "12345678901" needs input "678901". In every other case it does nothing.
        String setcode=LocalDataSettings.getPrefString(context,"setcode","");
        String phone=LocalDataSettings.getPrefString(context,"phone","");
        if (!TextUtils.isEmpty(phone)&&phone.length()==11){
            String defaultpassword=(String) phone.subSequence(phone.length()-6,phone.length());
            if (TextUtils.isEmpty(setcode)){

                if (inputcode.equals(defaultpassword)){
                    context.startActivity(new Intent(context,ModifyCodeActivity.class));
                }
            }
        }
    }


    //提供夫妻双方名字的方法
    public static String getHusbandWifeName(String husbandName, String wifeName, String default_value) {
        String showName="";
        // Both names empty gives the cleaned default; example: wife "A" and husband "B" give "A
        // (♀) / B (♂)", and husband "B" alone gives "B (♂)".
        if (CustomTools.stringEmpty(husbandName)&&CustomTools.stringEmpty(wifeName)){
            showName=CustomTools.getEmptyString(default_value);
        }else {
            // Wife comes first, then husband. The "/ " separator is only added when both are
            // present.
            if (!CustomTools.stringEmpty(wifeName)){
                showName=wifeName+" (♀) ";
            }
            if (!CustomTools.stringEmpty(husbandName)){
                showName+=(showName.isEmpty()?"":"/ ")+  husbandName + " (♂)";
            }
        }
        return showName;
    }


    /**
     * 升级请求
     */
    public static void upgradRequest(final Context context, final boolean isToastResult){

        // The request always reports client "android" and the fixed version text "4.5.5"; neither
        // is read from the installed package.
        String appClientType="android";
        String appClientVersion="4.5.5";
        Map<String, String> params = new HashMap<>();
        params.put("client", appClientType);
        params.put("version", appClientVersion);
        Network.getYaoDXFApi()
                .upgrade(params)
                .compose(RxHelper.handleResult()).subscribe(new RxSubscribe<UpgradeResultBean>(context, isToastResult) {
            @Override
            protected void _onNext(UpgradeResultBean upgradeResultBean) {
                // Any non-null result opens the upgrade dialog; only a null result is treated as
                // up to date, with a toast only when isToastResult is set. _onError does nothing
                // here.
                if (upgradeResultBean!=null){
                    upgradeDialog(context,upgradeResultBean.version,upgradeResultBean.description,upgradeResultBean.mandatory,upgradeResultBean.url);
                }else {
                    if (isToastResult){
                        Toast.makeText(context,"已是最新版本",Toast.LENGTH_SHORT).show();
                    }
                    LogUtil.dmsg("升级接口没有数据");
                }
            }
            @Override
            protected void _onError(int code, String msg) {

            }
        });

    }

    /**
     * 是否更新
     * @param context
     * @param version
     * @param description
     * @param mandatory
     * @param apkurl
     */
    public static void upgradeDialog(final Context context, String version, String description, int mandatory, final String apkurl){
        // OK starts a download through UpgradeTool only when apkurl is non-empty; cancel does
        // nothing, and mandatory is passed to the dialog as is.
        UpgradeDialog upgradeDialog=new UpgradeDialog(context, new DialogClick2() {
            @Override
            public void dialogOk() {
                if (!TextUtils.isEmpty(apkurl)){
                    UpgradeTool upgradeTool=new UpgradeTool(context);
                    upgradeTool.startDownload(apkurl);
                }

            }

            @Override
            public void dialogCancel() {

            }
        });
        upgradeDialog.setVersion(version);
        upgradeDialog.setDetail(description);
        upgradeDialog.setMandatory(mandatory);
        upgradeDialog.show();
    }


    //退出提示提出登录了
    public static void exitLogin(final Context context){
        new Ok_Cancel_Dialog(context,new DialogClick2() {
            @Override
            public void dialogOk() {
                    // Local user data is cleared and the IM session logged out before the login
                    // screen opens; then the calling Activity is finished. context must be an
                    // Activity or the cast fails.
                    MainApplication.getInstance().clearUserData(context);
                netEaseLoginOut();
                    context.startActivity(new Intent(context, LoginActivity.class));
                    ((Activity)context).finish();
            }

            @Override
            public void dialogCancel() {

            }
        },"确定退出登录？","","取消","确定").show();
    }


    //已存在会诊时的提示
    public static void consultationExist(final Context context,String showString,final DialogClick2 dialogClick2){

        // Both buttons forward to the caller's callback when one is given; with a null
        // dialogClick2 both buttons do nothing here.
        new Ok_Cancel_Dialog(context,new DialogClick2() {
            @Override
            public void dialogOk() {
                if (dialogClick2 !=null){
                    dialogClick2.dialogOk();
                }
            }

            @Override
            public void dialogCancel() {
                if (dialogClick2 !=null){
                    dialogClick2.dialogCancel();
                }
            }
        },"温馨提示",showString,"返回查看","继续创建").show();
    }


    //退出会议室提示
    public static void exitLiveRoom(final Context context){
        new Ok_Cancel_Dialog(context,new DialogClick2() {
            @Override
            public void dialogOk() {
                // Video preview is stopped and video disabled before the Activity finishes;
                // context must be an Activity.
                AVChatManager.getInstance().stopVideoPreview();
                AVChatManager.getInstance().disableVideo();
                ((Activity)context).finish();
            }

            @Override
            public void dialogCancel() {

            }
        },"确定离开会议室吗？","","取消","确定").show();
    }


    /**
     * 注销网易
     */
    public static void netEaseLoginOut(){

        // 清理缓存&注销监听&清除状态
        AuthPreferences.saveUserToken("");
        // Runs after the saved token is emptied, then clears the local cache, and last logs out
        // through the IM AuthService.
        FlavorDependent.getInstance().onLogout();
        DemoCache.clear();
        NIMClient.getService(AuthService.class).logout();
    }


    //登录被顶掉
    public static void wontAutoLogin(final Context context){

        // The single confirm button opens the login screen and finishes the calling Activity,
        // which must be the context passed in.
        ConfirmDialog confirmDialog=new ConfirmDialog(context, new DialogClick2() {
            @Override
            public void dialogOk() {
                context.startActivity(new Intent(context, LoginActivity.class));
                ((Activity)context).finish();
            }

            @Override
            public void dialogCancel() {

            }
        },"检测到你的账号在其它设备登录\n你被强制下线","","确定");
        // Back presses and outside taps cannot close the dialog, so the confirm button is the only
        // way out.
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    /**
     * Sizes a view whose parent is a RelativeLayout to full screen width and a height of width /
     * sacle; example: width 1080 and sacle 2.0 give 540. The int cast truncates, and layout params
     * of another type make the cast fail.
     */
    public static void setLayoutSizeHome(Context context, View linear_up_img,Double sacle) {
        RelativeLayout.LayoutParams para;
        para = (RelativeLayout.LayoutParams) linear_up_img.getLayoutParams();
        para.width = ScreenUtils.getScreenWidth(context);
        para.height = (int) (ScreenUtils.getScreenWidth(context) /sacle);
        LogUtil.dmsg("获取宽度："+para.width+"===获取高度："+para.height);
        linear_up_img.setLayoutParams(para);
    }

    //处理生殖学院推送
    public static void schoolPushprocess(Context context, String title, JSONObject objectFromData) {
        // The title is added to the caller's own object, which is then appended to the JSON array
        // saved under "schooldata"; if put fails, the error is only printed and the object is
        // stored without a title.
        try {
            objectFromData.put(SCHOOLTITLE,title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray jsonArray = new JSONArray();
        String schooldata = LocalDataSettings.getPrefString(context,"schooldata","");
        // With nothing saved, or saved text that fails to parse, the array starts empty, so the
        // stored list becomes just this entry.
        if (!TextUtils.isEmpty(schooldata)){
            try {
                jsonArray = new JSONArray(schooldata);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        jsonArray.put(objectFromData);
        // Concatenating with "" stores the array's JSON text.
        LocalDataSettings.setPrefString(context,"schooldata",""+jsonArray);
    }

    /**
     * Same as setLayoutSizeHome, but for a view whose parent is a LinearLayout.
     */
    public static void setLayoutSizeLive(Context context, View linear_up_img,Double sacle) {
        LinearLayout.LayoutParams para;
        para = (LinearLayout.LayoutParams) linear_up_img.getLayoutParams();
        para.width = ScreenUtils.getScreenWidth(context);
        para.height = (int) (ScreenUtils.getScreenWidth(context) /sacle);
        LogUtil.dmsg("获取宽度："+para.width+"===获取高度："+para.height);
        linear_up_img.setLayoutParams(para);
    }


    //获取问诊的状态详情
    public static String getConsultationStatus(String status) {
        // An unknown or null status gives an empty string; "readying" matches READING and
        // "readied" matches READIED.
        String showStatus="";
        if ("readying".equals(status)){
            showStatus="待安排";
        }else if ("readied".equals(status)){
            showStatus="待会诊";
        }else if (END.equals(status)){
            showStatus="已结束";
        } else if ("connect".equals(status)){
            showStatus="已接通";
        }
        return showStatus;
    }


    //安排问诊的请求
    public static void consultationPutRequest(Context context,String consultationID,String status){
        // Sends only the new status for the given consultation id; the subscriber is built with
        // true, and both outcomes are only logged.
        ConsultationRequestBean consultationRequestBean=new ConsultationRequestBean();
        consultationRequestBean.status=status;
        Network.getYaoDXFApi().consultationPutRequest(consultationID,consultationRequestBean)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(context,true) {
                    @Override
                    protected void _onNext(EmptyBean emptyBean) {
                        LogUtil.dmsg("修改转诊成功：");
                    }
                    @Override
                    protected void _onError(int code, String msg) {
                        LogUtil.dmsg("错误信息："+msg);
                    }
                });
    }


    /**
     * 获取会诊的视频通话参数
     * @param orderId     问诊id
     * @param staffId         当前用户的networkid
     * @param healthId    档案id
     * @param needUpdateOrderStatus  是否更新问诊状态
     * @param fromUserId                   发送方不要加
     * @param fromHospitalId
     * @param fromUserName
     * @param fromHospitalName
     * @param toId                         接收方id
     * @param toName
     * @param toHospital
     */
    public static String getVideoJson(String orderId,String staffId,String healthId,boolean needUpdateOrderStatus,String fromUserId,String fromHospitalId,String fromUserName,String fromHospitalName,String toId,String toName,boolean toHospital,String orderType){

        // Returns the JSON text of all twelve values under fixed key names; if a put fails, the
        // empty string is returned.
        JSONObject jsonObject = new JSONObject();
        String ret = "";
        try {
            jsonObject.put("orderId",orderId);
            jsonObject.put("staffId",staffId);
            jsonObject.put("healthId",healthId);
            jsonObject.put("needUpdateOrderStatus",needUpdateOrderStatus);
            jsonObject.put("fromUserId",fromUserId);
            jsonObject.put("fromHospitalId",fromHospitalId);
            jsonObject.put("fromUserName",fromUserName);
            jsonObject.put("fromHospitalName",fromHospitalName);
            jsonObject.put("toId",toId);
            jsonObject.put("toName",toName);
            jsonObject.put("toHospital",toHospital);
            jsonObject.put("orderType",orderType);
            ret = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.dmsg("会诊参数："+ret);
        return ret;
    }


    //启动咨询页面
    public static void startConsultationActivity(Context context) {

        // The four getters are called only to load the saved role flags before the screen opens;
        // their results are not used.
        MainApplication.getInstance().getOperator(context);
        MainApplication.getInstance().getDoctor(context);
        MainApplication.getInstance().getDirector(context);
        MainApplication.getInstance().getNurse(context);

        context.startActivity(new Intent(context,OperatorConsultationActivity.class));

    }

    //提交问诊的请求
    public static void submitConstultation(Context context){
        VistRequestBean vistRequestBean=new VistRequestBean();
        // getUserid must return numeric text, because Integer.valueOf throws NumberFormatException
        // otherwise; the name and description are fixed text.
        vistRequestBean.setStaff_id(Integer.valueOf(MainApplication.getInstance().getUserid(context)));
        vistRequestBean.setName("问诊");
        vistRequestBean.setDescription("android问诊");

        // The reply is ignored in both callbacks.
        Network.getYaoDXFApi().visit(vistRequestBean)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<VistResponeBean>(context,false) {
                    @Override
                    protected void _onNext(VistResponeBean vistResponeBean) {
                    }
                    @Override
                    protected void _onError(int code, String msg) {
                    }
                });
    }
}
