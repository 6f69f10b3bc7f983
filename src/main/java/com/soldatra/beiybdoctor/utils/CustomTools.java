/*
 * Gathers static helpers used across the app's screens: status-bar sizing, time and text
 * formatting, date-picker column lists, file and image downloads, screenshots, PDF display,
 * transfer-status labels, and network calls that share messages, join groups, upload audio and
 * update the doctor's profile. Each network helper fills a request bean, sends it through
 * Network.getYaoDXFApi(), unwraps the reply with RxHelper.handleResult() and reacts in an
 * RxSubscribe callback. The result arrives after the method has returned, so a caller learns of
 * completion only through the CallBack or FileCallBack it passes in. Several helpers feed each
 * other: the picker lists pad numbers with twoLength, getDay counts days through isLeapYear and
 * getDaysOfMonth, getImage hands its file to savePhotos, and getTransferType yields the codes
 * setTransferStatus reads. The static helpers keep no fields of their own, and openNotification
 * keeps its state in a stored preference.
 */
package com.soldatra.beiybdoctor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.PatientMessageActivity;
import com.soldatra.beiybdoctor.activity.ShowMaxActivity;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.bean.requestbean.JoinGroupBean;
import com.soldatra.beiybdoctor.bean.requestbean.ModifyDoctorInforBean;
import com.soldatra.beiybdoctor.bean.requestbean.SendMessageService;
import com.soldatra.beiybdoctor.bean.resultbean.AudioResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.HomeBean;
import com.soldatra.beiybdoctor.bean.resultbean.PatientInforByGroupid;
import com.soldatra.beiybdoctor.dialog.ConfirmDialog;
import com.soldatra.beiybdoctor.dialog.NotificationDialog;
import com.soldatra.beiybdoctor.myinterface.CallBack;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class CustomTools {

    /**
     * Listener held per instance and set through setLisenter; the static helpers in this class
     * cannot read it.
     */
    AlterUserInfoLisenter lisenter;

    /**
     * Single-method callback that an owner registers through setLisenter.
     */
    public interface AlterUserInfoLisenter {
        void onSavaUserInfo();
    }

    public void setLisenter(AlterUserInfoLisenter lisenter) {
        this.lisenter = lisenter;
    }

    /**
     * True only when external storage reports MEDIA_MOUNTED; a read-only mount gives false.
     */
    public static boolean isSdcardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    //获取状态栏的高度
    public static int getStatusBarHeight(Context context) {
        // Reads the status bar height by reflection: the hidden dimen class is loaded, its
        // status_bar_height field gives a resource id, and that id is resolved to pixels for the
        // current display. Any failure along the way, such as a missing class or field, is caught
        // and yields 0, and callers then apply that 0 as the height.
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, sbar = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            //R.dimen 指的是 Android 相关的dimen类
            field = c.getField("status_bar_height");
            // The field holds an int resource id; it is turned into text and parsed back into an
            // int before the lookup.
            x = Integer.parseInt(field.get(obj).toString());
            sbar = context.getResources().getDimensionPixelSize(x);
            return sbar;
        } catch (Exception e1) {
            e1.printStackTrace();
            return 0;
        }
    }

    public static boolean isKitkat() {
        // KitKat is API 19, the same threshold that initStatus tests with a literal 19.
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 发送病案的共享服务
     *
     * @param context
     */
    public static void sendMessageService(Context context, String user_token, String content, String huanxin_id, String msg_id, String msg_type) {
        // Copies the four values into the request bean; user_token travels separately as the first
        // API argument.
        SendMessageService sendMessageService = new SendMessageService();
        sendMessageService.content = content;
        sendMessageService.huanxin_id = huanxin_id;
        sendMessageService.msg_id = msg_id;
        sendMessageService.msg_type = msg_type;
        // The method returns before the request finishes. Success is only logged, and the empty
        // _onError means a failure has no effect.
        Network.getYaoDXFApi()
                .sendMassageService(user_token, sendMessageService)
                .compose(RxHelper.<EmptyBean>handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(context, false) {
                    @Override
                    protected void _onNext(EmptyBean emptyBean) {
                        LogUtil.dmsg("发送病案共管成功:");
                    }

                    @Override
                    protected void _onError(int code, String message) {

                    }
                });
    }

    public static void initStatus(Activity activity, LinearLayout conTitleStatus, int colorId) {
        // On API 19 and later the translucent-status flag lets the window draw under the status
        // bar, so the placeholder view is sized to the bar's height and painted to fill that
        // strip. Below 19 the placeholder is hidden.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            conTitleStatus.setVisibility(View.VISIBLE);
            // The cast requires the placeholder to sit inside a LinearLayout; params from any
            // other parent throw ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) conTitleStatus.getLayoutParams();
            layoutParams.height = getStatusBarHeight(activity);
            conTitleStatus.setLayoutParams(layoutParams);
            // 沉浸式状态栏 设置背景
            conTitleStatus
                    .setBackgroundColor(activity.getResources().getColor(colorId));
        } else {
            conTitleStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Same as initStatus, except that on API 19+ the caller chooses the visibility while the
     * sizing and colouring still happen. Below 19 the view is always GONE, whatever vis says.
     */
    public static void initStatus_visible_gone(Activity activity, LinearLayout conTitleStatus, int colorId, int vis) {
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            conTitleStatus.setVisibility(vis);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) conTitleStatus.getLayoutParams();
            layoutParams.height = getStatusBarHeight(activity);
            conTitleStatus.setLayoutParams(layoutParams);
            // 沉浸式状态栏 设置背景
            conTitleStatus
                    .setBackgroundColor(activity.getResources().getColor(colorId));
        } else {
            conTitleStatus.setVisibility(View.GONE);
        }
    }

    //时间转换
    public static String getMytime(long mytime) {
        // Splits a millisecond duration into whole hours, then the minutes left within the hour,
        // then the seconds left within the minute. For 3,725,000 ms this gives 1 hour, a remainder
        // of 125,000 that gives 2 minutes, and a remainder of 5,000 that gives 5 seconds.
        int totalSeconds = (int) (mytime / 1000 / 60 / 60);
        int seconds1 = (int) (mytime % (60 * 60 * 1000) / 60 / 1000);
        int seconds2 = (int) (mytime % (60 * 60 * 1000) % (60 * 1000) / 1000);
        LogUtil.dmsg("得到的时间：" + totalSeconds + "===:" + seconds1 + "====" + seconds2);
        String mytimestr = "";
        String seconds1_str = "";
        String seconds2_str = "";
        // The hour part is dropped entirely when it is zero, so 65,000 ms returns 01:05 rather
        // than 00:01:05. Hours of 10 or more are printed unpadded, so 36,000,000 ms gives
        // 10:00:00.
        if (totalSeconds == 0) {
            mytimestr = "";
        } else if (totalSeconds > 0 && totalSeconds < 10) {
            mytimestr = "0" + totalSeconds + ":";
        } else if (totalSeconds >= 10) {
            mytimestr = totalSeconds + ":";
        }

        // Minutes and seconds are always zero-padded to two digits. A negative part, which only a
        // negative input produces, matches no branch and adds nothing.
        if (seconds1 == 0) {
            seconds1_str = "00:";
        } else if (seconds1 > 0 && seconds1 < 10) {
            seconds1_str = "0" + seconds1 + ":";
        } else if (seconds1 >= 10) {
            seconds1_str = seconds1 + ":";
        }

        if (seconds2 == 0) {
            seconds2_str = "00";
        } else if (seconds2 > 0 && seconds2 < 10) {
            seconds2_str = "0" + seconds2;
        } else if (seconds2 >= 10) {
            seconds2_str = seconds2 + "";
        }
        // 3,725,000 ms therefore returns 01:02:05.
        return mytimestr + "" + seconds1_str + "" + seconds2_str;
    }

    //回去点击事件的位置，判断是否需要隐藏键盘
    public static boolean isTouchedViewOutSideView(final View view, final MotionEvent motionEvent) {
        // Compares the event's X and Y with the view's rectangle from getLocationOnScreen. It
        // returns false for a touch strictly inside and true otherwise, and a touch exactly on an
        // edge counts as outside. A null view also returns false.
        if (view != null) {
            int[] leftTop = {0, 0};
            view.getLocationOnScreen(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (motionEvent.getX() > left && motionEvent.getX() < right
                    && motionEvent.getY() > top && motionEvent.getY() < bottom) {
                LogUtil.msg("点击了输入框，事件拦截。");
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    //开始看大图,ArrayList<String> imgs，要显示的图片  int startposition,当前为第几个
    public static void startMaxPhotos(Context context, int startposition, ArrayList<String> list) {
        // Opens the full-size image viewer at the given index with the list of images. The context
        // must be an Activity, or the cast for the transition animation fails. The animation is
        // set after startActivity so that it applies to this launch.
        Intent intent = new Intent(context, ShowMaxActivity.class);
        intent.putExtra("index", startposition);
        intent.putStringArrayListExtra("list", list);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.scale_open_animation_in,
                R.anim.scale_open_animation_out);
    }

    //判断是不是空的数据
    public static boolean stringEmpty(String text) {
        // True for null, for an empty string or for the literal text null; anything else,
        // including whitespace only, counts as non-empty.
        if (TextUtils.isEmpty(text) || text.length() == 0 || text.equals("null") || text == "null") {
            return true;
        } else {
            return false;
        }
    }

    //判断是不是空的数据,转换成字符串
    public static String getEmptyString(String text) {
        // Turns the same three cases as stringEmpty into an empty string and returns every other
        // value unchanged.
        if (TextUtils.isEmpty(text) || text.length() == 0 || text.equals("null") || text == "null") {
            return "";
        } else {
            return text;
        }
    }

    //下载图片
    public static void getImage(final Context context, String uri) {
        // Downloads the URL into the root of external storage and names the file after the last
        // path segment, so a URL ending in /img/a.jpg is saved as a.jpg. On success savePhotos
        // copies the file into the gallery and a toast confirms it; errors are only logged.
        OkHttpUtils.get()
                .url(uri)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(),
                        uri.split("/")[uri.split("/").length - 1]) {
                    @Override
                    public void onBefore(Request request, int id) {
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // Scales the progress fraction to a percentage and truncates it, so 0.427
                        // logs 42.
                        int f = (int) (progress * 100);
                        Log.d("TAG", "inProgress :" + f);
                        LogUtil.d(f + "");
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("TAG", "onError :" + e.getMessage());
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        Log.d("TAG", "onResponse :" + response.getAbsolutePath());
                        savePhotos(context, response, response.getName());
                        Toast.makeText(context, "已成功保存到相册", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //下载文件
    public static void saveFile(final Context context, final String uri, final com.soldatra.beiybdoctor.myinterface.FileCallBack fileCallBack) {
        // Uses the same download location and naming as getImage, but reports through the caller's
        // FileCallBack instead of touching the gallery. On success it passes the local path, the
        // original url and true; on error it passes an empty path, the url and false. With a null
        // callback nothing is reported.
        OkHttpUtils.get()
                .url(uri)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(),
                        uri.split("/")[uri.split("/").length - 1]) {
                    @Override
                    public void onBefore(Request request, int id) {
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        int f = (int) (progress * 100);
                        Log.d("TAG", "inProgress :" + f);
                        LogUtil.d(f + "");
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("TAG", "onError :" + e.getMessage());
                        if (fileCallBack != null) {
                            fileCallBack.callBack("", uri, false);
                        }
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        Log.d("TAG", "onResponse下载pdf本地路径 :" + response.getAbsolutePath());

                        String localurl = response.getAbsolutePath();
                        if (fileCallBack != null) {
                            fileCallBack.callBack(localurl, uri, true);
                        }
                    }
                });
    }

    //    保存图片至相册
    public static void savePhotos(Context context, File response, String fileName) {
        // insertImage adds the picture to the media store under fileName; if the source file is
        // missing, the exception is printed and the method carries on.
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    response.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + response.getAbsolutePath())));
    }

    //通过消息界面根据groupid获取跳转到聊天人的
    public static void getPatientByGroupid(final Context context, String groupID) {
        // Looks up the patient behind a chat group and, on success, opens PatientMessageActivity
        // with the patient id as the string extra id. Appending an empty string turns a null
        // groupID into the text null. Errors do nothing.
        Network.getYaoDXFApi()
                .getPatientBygroupid(groupID + "")
                .compose(RxHelper.<PatientInforByGroupid>handleResult())
                .subscribe(new RxSubscribe<PatientInforByGroupid>(context, true) {
                    @Override
                    protected void _onNext(PatientInforByGroupid patientInforByGroupid) {
                        //跳转到患者信息界面
                        Intent patientMessageActivity = new Intent(context, PatientMessageActivity.class);
                        patientMessageActivity.putExtra("id", patientInforByGroupid.patient_id + "");
                        context.startActivity(patientMessageActivity);
                    }

                    @Override
                    protected void _onError(int code, String message) {

                    }
                });
    }

    //加人聊天群
    public static void joinGroup(final Context context, String groupId) {
        // Returns without a request when the group id is null, empty or the literal text null.
        if (TextUtils.isEmpty(groupId) || groupId.equals("null")) {
            return;
        }

        JoinGroupBean joinGroupBean = new JoinGroupBean();
        joinGroupBean.group_id = groupId;
        Network.getYaoDXFApi()
                .joinGroup(joinGroupBean)
                .compose(RxHelper.<EmptyBean>handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(context) {
                    @Override
                    protected void _onNext(EmptyBean emptyBean) {
                        // Success is only logged, and a failure has no effect.
                        LogUtil.msg("加入群聊成功");
                    }

                    @Override
                    protected void _onError(int code, String message) {

                    }
                });
    }

    //数字不够两位，补零到两位
    public static String twoLength(String str) {
        // Pads to two characters by adding one leading zero: 7 gives 07, while 12 and longer text
        // such as a four-digit year pass unchanged. Null or empty input gives an empty string.
        if (!TextUtils.isEmpty(str)) {
            if (str.length() >= 2) {
                return str;
            } else {
                return "0" + str;
            }
        }
        return "";
    }

    //判断是否闰年
    public static boolean isLeapYear(int year) {
        // A year divisible by 100 is a leap year only if it is also divisible by 400; any other
        // year is one if divisible by 4. So 100 gives false, 400 true, 8 true and 7 false.
        if ((year % 100 == 0) && (year % 400 == 0)) {
            return true;
        } else if ((year % 100 != 0) && (year % 4 == 0)) {
            return true;
        }
        return false;
    }

    //参数是否是平年还是闰年,当月第几个
    //返回当月有多少天
    public static int getDaysOfMonth(boolean isLeapYear, int month) {
        // Starts at 30, so a month outside 1 to 12 falls through the switch and still gets 30.
        // Months are 1-based, and for month 2 the leap flag picks 29 or 28.
        int day = 30;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                day = 30;
                break;
            case 2:
                if (isLeapYear) {
                    day = 29;
                } else {
                    day = 28;
                }
                break;
        }
        LogUtil.dmsg("有多少天：" + day);
        return day;
    }

    //以年月日的格式获取当前日期的毫秒
    public static long getCurrentYMDMillions() {
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);    //获取年份
        // Calendar.MONTH is zero-based, hence the +1 that makes January 1.
        int month = ca.get(Calendar.MONTH) + 1;    //获取月份
        int day = ca.get(Calendar.DATE);    //获取日
        // Builds text in the form year年MM月dd日, with month and day zero-padded by twoLength, so it
        // has the same shape as the pattern passed to TimeUtil on the next line.
        String currentDate_Y_M_D = year + "年" + CustomTools.twoLength(month + "") + "月" + CustomTools.twoLength(day + "") + "日";
        long millionsTime = TimeUtil.getMillisFormTime(currentDate_Y_M_D, "yyyy年MM月dd日");
        LogUtil.dmsg("当前年月日的时间戳：" + millionsTime);
        return millionsTime;
    }

    //获取当前年之后的年
    public static List<Object> getCurrentYearToFuture(int addYear) {
        // Like every picker list below, the real entries are framed by two empty strings at each
        // end. Years run from the current year Y through Y + addYear, so addYear 5 gives six years
        // and ten items in all.
        List<Object> futures = new ArrayList<>();
        Calendar ca = Calendar.getInstance();
        int currentYear = ca.get(Calendar.YEAR);    //获取年份
        futures.add("");
        futures.add("");
        // The upper bound is exclusive, which makes currentYear + addYear the last year added.
        for (int i = currentYear; i < addYear + 1 + currentYear; i++) {
            futures.add(twoLength(i + "") + "年");
        }
        futures.add("");
        futures.add("");
        return futures;
    }

    //获取当前年之前的年
    public static List<Object> getYearAhead(int last_year, int current_year) {
        // Both ends are inclusive. If last_year is greater than current_year, only the four blank
        // entries come back.
        List<Object> lasts_ages = new ArrayList<>();
        lasts_ages.add("");
        lasts_ages.add("");
        for (int i = last_year; i <= current_year; i++) {
            lasts_ages.add(twoLength(i + "") + "年");
        }
        lasts_ages.add("");
        lasts_ages.add("");
        return lasts_ages;
    }

    //获取当前年之前的年,以100年为界
    public static List<Object> getYearAhead_100() {
        List<Object> lasts_ages = new ArrayList<>();
        Calendar ca = Calendar.getInstance();
        int current_year = ca.get(Calendar.YEAR);    //获取年份
        LogUtil.dmsg("获取当前年份：" + current_year);
        lasts_ages.add("");
        lasts_ages.add("");
        // Covers 101 years, from the current year minus 100 up to the current year, so the list
        // holds 105 items with the padding.
        for (int i = current_year - 100; i <= current_year; i++) {
            lasts_ages.add(twoLength(i + "") + "年");
        }
        lasts_ages.add("");
        lasts_ages.add("");
        return lasts_ages;
    }

    //获取月的
    public static List<Object> getMonth() {
        List<Object> month = new ArrayList<>();
        month.add("");
        month.add("");
        // Entries 01月 to 12月, which makes 16 items with the padding.
        for (int i = 1; i <= 12; i++) {
            month.add(twoLength(i + "") + "月");
        }
        month.add("");
        month.add("");
        return month;
    }

    //获取日
    public static List<Object> getDay(int current_year, int current_month) {
        List<Object> day = new ArrayList<>();
        day.add("");
        day.add("");
        // The day count comes from getDaysOfMonth with the leap flag for current_year. For
        // example, month 2 of year 8 gives 29 day entries and 33 items in all.
        for (int i = 1; i <= getDaysOfMonth(isLeapYear(current_year), current_month); i++) {
            day.add(twoLength(i + "") + "日");
        }
        day.add("");
        day.add("");
        return day;
    }

    //获取小时
    public static List<Object> getHour() {
        List<Object> day = new ArrayList<>();
        day.add("");
        day.add("");
        // Entries 00点 to 23点: 24 hours and 28 items with the padding.
        for (int i = 0; i < 24; i++) {
            day.add(twoLength(i + "") + "点");
        }
        day.add("");
        day.add("");
        return day;
    }

    //获取分钟
    public static List<Object> getMinutes() {
        List<Object> day = new ArrayList<>();
        day.add("");
        day.add("");
        // Entries 00分 to 59分, 64 items with the padding.
        for (int i = 0; i < 60; i++) {
            day.add(twoLength(i + "") + "分");
        }
        day.add("");
        day.add("");
        return day;
    }

    //设置首页自定义的高度
    public static void setLayoutSizeHome(Context context, View view, Double ration) {
        // Sets the view to the full screen width and derives its height as width divided by the
        // ratio, so a 1080-pixel-wide screen with ratio 2.0 gives 540. The view must sit in a
        // RelativeLayout or the cast throws, and a null ratio throws when it is unboxed.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) layoutParams;
        relativeLayout.width = ScreenUtils.getScreenWidth(context);
        relativeLayout.height = (int) (ScreenUtils.getScreenWidth(context) / ration);
        LogUtil.dmsg("获取宽度：" + relativeLayout.width + "===获取高度：" + relativeLayout.height);
        view.setLayoutParams(relativeLayout);
    }

    /**
     * Sets an exact pixel width and height on a view whose parent is a LinearLayout; for any other
     * parent the cast throws.
     */
    public static void setLinearLayoutSizeWH(Context context, View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        LinearLayout.LayoutParams relativeLayout = (LinearLayout.LayoutParams) layoutParams;
        relativeLayout.width = width;
        relativeLayout.height = height;
        LogUtil.dmsg("获取宽度：" + width + "===获取高度：" + height);
        view.setLayoutParams(relativeLayout);
    }

    //打开本地pdf文件
    public static void openLocalPdf(Context context, PDFView pdfView, String url) {
        // url is a path on the device. An empty path, a missing file and a null PDFView each end
        // in the same file-not-found toast, and nothing is loaded.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(url);
        if (file.exists()) {
            if (pdfView != null) {
                // The document opens at its first page (index 0), scrolls vertically, and allows
                // double-tap and swipe.
                pdfView.fromFile(new File(url))
                        .defaultPage(0)
                        .enableDoubletap(true)
                        .swipeHorizontal(false)
                        .onPageChange(new OnPageChangeListener() {
                            @Override
                            public void onPageChanged(int page, int pageCount) {
                                LogUtil.dmsg("翻页监听：" + page + "=====:" + pageCount);
                            }
                        })
                        .enableSwipe(true) // allows to block changing pages using swipe
                        .load();
            } else {
                Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 对整个页面进行截屏
     *
     * @param mActivity    Activity实例
     * @param directory    图片保存文件夹
     * @param bitmap_title 图片文件名
     */
    public static File getScreenFull(Activity mActivity, String directory, String bitmap_title) {
        //View是你需要截图的View
        View screen_view = mActivity.getWindow().getDecorView();
        // Renders the whole window's decor view through the drawing cache and writes it as a PNG
        // to directory/bitmap_title.png. Any exception while opening or writing the file is logged
        // and leads to a null return. A non-null File is returned only after the write and close
        // succeed.
        screen_view.setDrawingCacheEnabled(true);
        screen_view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(screen_view.getDrawingCache());
        if (bitmap != null) {
            try {
                String bitmap_url = directory + File.separator + bitmap_title + ".png";
                //这里将Bitmap压缩成PNG位图，100代表压缩的质量
                //注意：此处的files就是要用来保存图片的路径
                File files = new File(bitmap_url);
                FileOutputStream fileOutputStream = null;
                fileOutputStream = new FileOutputStream(files);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                Log.d("TAG", "存储完成");
                return files;
            } catch (Exception e) {
                LogUtil.dmsg("截屏出错了:" + e.getMessage());
            }
        } else {
            LogUtil.dmsg("截屏出错了");
        }
        return null;
    }

    /**
     * 对特定View进行截屏
     *
     * @param screen_view  View
     * @param directory    图片保存文件夹
     * @param bitmap_title 图片文件名
     */
    public static File getScreenPart(View screen_view, String directory, String bitmap_title) {
        // Same capture-and-save steps as getScreenFull, applied to one given view instead of the
        // whole window.
        screen_view.setDrawingCacheEnabled(true);
        screen_view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(screen_view.getDrawingCache());
        if (bitmap != null) {
            try {
                String bitmap_url = directory + File.separator + bitmap_title + ".png";
                //这里将Bitmap压缩成PNG位图，100代表压缩的质量
                //注意：此处的files就是要用来保存图片的路径
                File files = new File(bitmap_url);
                FileOutputStream fileOutputStream = null;
                fileOutputStream = new FileOutputStream(files);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                Log.d("TAG", "存储完成");
                return files;
            } catch (Exception e) {
                LogUtil.dmsg("截屏出错了:" + e.getMessage());
            }
        } else {
            LogUtil.dmsg("截屏出错了");
        }
        return null;
    }

    //根据转诊的不同类型设置转诊的状态
    public static int getTransferType(String type) {
        // Maps a transfer status string to the code that setTransferStatus reads: approving 1,
        // canceled 2, rejected 3, ready 4, success 5. Any other string gives 0, and a null type
        // throws NullPointerException.
        if (type.equals("approving")) {
            return 1;
        } else if (type.equals("canceled")) {
            return 2;
        } else if (type.equals("rejected")) {
            return 3;
        } else if (type.equals("ready")) {
            return 4;
        } else if (type.equals("success")) {
            return 5;
        }
        return 0;
    }

    //设置转诊状态的显示
    public static void setTransferStatus(Context context, TextView tv_zz_status, String type, int message_type) {
        // Does nothing when the view is null. type picks the side, receive or send. Any other
        // type, or a message_type outside 1 to 5 such as the 0 from getTransferType, leaves the
        // view unchanged.
        if (tv_zz_status == null)
            return;

        // On the receiving side, codes 1 and 4 are shown in red and the cancelled, rejected and
        // success states use tv_one. Each state also gets its own text and left icon.
        if (type.equals("receive")) {//接收方
            if (message_type == 1) {
                tv_zz_status.setText("待审核");
                tv_zz_status.setTextColor(context.getResources().getColor(R.color.red));
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_dsh);
                // The drawable is placed to the left of the text and sized by its intrinsic
                // bounds.
                tv_zz_status.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else if (message_type == 2) {
                tv_zz_status.setText("已取消");
                tv_zz_status.setTextColor(context.getResources().getColor(R.color.tv_one));
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_yqx);
                tv_zz_status.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else if (message_type == 3) {
                tv_zz_status.setText("已拒绝");
                tv_zz_status.setTextColor(context.getResources().getColor(R.color.tv_one));
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_yqx);
                tv_zz_status.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else if (message_type == 4) {
                tv_zz_status.setText("已通过，待患者到分中心");
                tv_zz_status.setTextColor(context.getResources().getColor(R.color.red));
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_dds);
                tv_zz_status.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else if (message_type == 5) {
                tv_zz_status.setText("转诊成功");
                tv_zz_status.setTextColor(context.getResources().getColor(R.color.tv_one));
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_zzcg);
                tv_zz_status.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        } else if (type.equals("send")) {//发送方
            if (message_type == 1) {
                tv_zz_status.setText("待审核");
                tv_zz_status.setTextColor(context.getResources().getColor(R.color.red));
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_dsh);
                tv_zz_status.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else if (message_type == 2) {
                tv_zz_status.setText("已取消");
                tv_zz_status.setTextColor(context.getResources().getColor(R.color.tv_one));
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_yqx);
                tv_zz_status.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else if (message_type == 3) {
                tv_zz_status.setText("已拒绝");
                tv_zz_status.setTextColor(context.getResources().getColor(R.color.tv_one));
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_yqx);
                tv_zz_status.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else if (message_type == 4) {
                tv_zz_status.setText("已通过，待患者到分中心");
                tv_zz_status.setTextColor(context.getResources().getColor(R.color.tv_one));
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_ddh);
                tv_zz_status.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else if (message_type == 5) {
                tv_zz_status.setText("转诊成功");
                tv_zz_status.setTextColor(context.getResources().getColor(R.color.tv_one));
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_zzcg);
                tv_zz_status.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }

    }

    /**
     * 修改当前用户的资料
     */
    public static void saveDoctorInformation(final Context context, final CallBack callBack, final String id,
                                             String real_name,
                                             String post,
                                             String title,
                                             long work_at,
                                             String good_at,
                                             String intro,
                                             String wishes,
                                             String idcard,
                                             String bank_city,
                                             String bank_code,
                                             String idcard2,
                                             Integer amount,
                                             String id_card_number) {
        // Does nothing without a context or a doctor id; the id is the first argument of the
        // update call.
        if (context == null || TextUtils.isEmpty(id)) {
            return;
        }
        final ModifyDoctorInforBean modifyDoctorInforBean = new ModifyDoctorInforBean();
        // real_name, post and title are set only when non-empty, so an empty value leaves that
        // field at the bean's default instead of setting it to an empty string.
        if (!TextUtils.isEmpty(real_name)) {
            modifyDoctorInforBean.real_name = real_name;
        }
        if (!TextUtils.isEmpty(post)) {
            modifyDoctorInforBean.post = post;
        }
        if (!TextUtils.isEmpty(title)) {
            modifyDoctorInforBean.title = title;
        }
        // work_at is accepted only if its decimal text has at least ten characters and the value
        // is positive. 1,500,000,000 qualifies, 86,400 and 0 do not, and -123456789 passes the
        // length test but fails the positive check.
        if ((work_at + "").length() >= 10) {
            LogUtil.dmsg("有没有进来设置时间");
            if (work_at > 0) {
                modifyDoctorInforBean.work_at = work_at;
            }
        }
        // From good_at onward, each text field is always set, and empty or null input becomes an
        // empty string.
        if (!TextUtils.isEmpty(good_at)) {
            modifyDoctorInforBean.good_at = good_at;
        } else {
            modifyDoctorInforBean.good_at = "";
        }

        if (!TextUtils.isEmpty(intro)) {
            modifyDoctorInforBean.intro = intro;
        } else {
            modifyDoctorInforBean.intro = "";
        }
        if (!TextUtils.isEmpty(wishes)) {
            modifyDoctorInforBean.wishes = wishes;
        } else {
            modifyDoctorInforBean.wishes = "";
        }
        if (!TextUtils.isEmpty(idcard)) {
            modifyDoctorInforBean.idcard = idcard;
        } else {
            modifyDoctorInforBean.idcard = "";
        }
        if (!TextUtils.isEmpty(bank_city)) {
            modifyDoctorInforBean.bank_city = bank_city;
        } else {
            modifyDoctorInforBean.bank_city = "";
        }

        if (!TextUtils.isEmpty(bank_code)) {
            modifyDoctorInforBean.bank_code = bank_code;
        } else {
            modifyDoctorInforBean.bank_code = "";
        }
        if (!TextUtils.isEmpty(idcard2)) {
            modifyDoctorInforBean.idcard2 = idcard2;
        } else {
            modifyDoctorInforBean.idcard2 = "";
        }
        if (!TextUtils.isEmpty(id_card_number)) {
            modifyDoctorInforBean.id_card_number = id_card_number;
        } else {
            modifyDoctorInforBean.id_card_number = "";
        }

        // amount is passed exactly as given, including null.
        modifyDoctorInforBean.amount = amount;

        Network.getYaoDXFApi()
                .modifyDoctorInfo(id, modifyDoctorInforBean)
                .compose(RxHelper.<HomeBean>handleResult())
                .subscribe(new RxSubscribe<HomeBean>(context, false) {
                    @Override
                    protected void _onNext(HomeBean homeBean) {
                        // On success the name, if one was sent, is cached under doctorName, the
                        // returned profile is saved through MainApplication, and the caller's
                        // callBack runs last.
                        if (!TextUtils.isEmpty(real_name)) {
                            LocalDataSettings.setPrefString(context, "doctorName", real_name);
                        }
                        if (homeBean != null) {
                            MainApplication.getInstance().saveUserData(context, homeBean);
                        }
                        if (callBack != null) {
                            callBack.callBack();
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // A failure shows the server message as a toast and never calls callBack.
                        ToastUtils.toastShow(context, message);
                    }
                });
    }

    //百位，十位，个位的分类
    public static int getNumberType(int num, int type) {
        // Splits num into hundreds, tens and units, so 345 gives 3, 4 and 5. Type 1, 2 or 3
        // selects the units, tens or hundreds, and any other type returns 0. With four digits the
        // hundreds part keeps the rest, so 1234 gives 12 for type 3.
        int bestNumber = num / 100;
        int tenNumber = (num - bestNumber * 100) / 10;
        int sigleNumber = num - bestNumber * 100 - tenNumber * 10;
        int returnAdapter = 0;
        if (type == 1) {//个位数
            returnAdapter = sigleNumber;
        } else if (type == 2) {//十位数
            returnAdapter = tenNumber;
        } else if (type == 3) {
            returnAdapter = bestNumber;
        }
        LogUtil.dmsg("百位：" + bestNumber + "===十位===：" + tenNumber + "==位==：" + sigleNumber);
        return returnAdapter;
    }

    //弹出确认对话框
    public static void confirmDialog(final Context context, String title, String message, final CallBack callBack) {
        // The callback runs only from dialogOk; cancelling the dialog does nothing.
        ConfirmDialog confirmDialog = new ConfirmDialog(context, new DialogClick2() {
            @Override
            public void dialogOk() {
                if (callBack != null) {
                    callBack.callBack();
                }
            }

            @Override
            public void dialogCancel() {

            }
        }, title, "", message);
        confirmDialog.show();
    }

    /**
     * java正则匹配
     */
    public static boolean isNumeric(String str) {
        // Matches the whole string against zero or more ASCII digits: 123 is true, while 12a and
        // -1 are false. The empty string is also true because the star allows zero digits, and
        // null throws from matcher.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    //判断是否允许push 和 展现弹窗
    public static void openNotification(final Context context) {
        // The prompt appears only while the mnotification preference is unset and notifications
        // are off. Both buttons store the flag, so after the first answer the dialog does not show
        // again, even if notifications stay disabled.
        String mnotification = LocalDataSettings.getPrefString(context, "mnotification", "");
        LogUtil.dmsg(mnotification + ":===通知栏权限===：" + NotificationsUtils.isNotificationEnabled(context));
        if (!CustomTools.stringEmpty(mnotification) || NotificationsUtils.isNotificationEnabled(context)) {
            return;
        }
        LogUtil.dmsg("进来展示提示窗");
        NotificationDialog notifidalog = new NotificationDialog(context, new DialogClick2() {
            @Override
            public void dialogOk() {
                LogUtil.dmsg("点击了开启按钮");
                // The flag is written before the settings page opens, so it is kept whatever the
                // user does there.
                LocalDataSettings.setPrefString(context, "mnotification", "mnotification");
                NotificationsUtils.openAppSetting(context);
            }

            @Override
            public void dialogCancel() {
                LocalDataSettings.setPrefString(context, "mnotification", "mnotification");
                LogUtil.dmsg("点击了取消按钮");
            }
        });
        if (notifidalog != null) {
            notifidalog.show();
        }
    }

    //重新恢复推送,当前是否停止推送，如果停止那么开启推送
    public static void resumeJPush(Context context) {
        // Resumes JPush only when it reports the push service as stopped; otherwise nothing is
        // called.
        boolean pushStopped = JPushInterface.isPushStopped(context);
        LogUtil.dmsg("是否停止推送：" + pushStopped);
        if (pushStopped) {
            LogUtil.dmsg("进来回复推送：");
            JPushInterface.resumePush(context);
        }
    }

    //将毫秒转换成分
    public static String timeFormat(final int millis) {
        // Formats milliseconds as mm:ss, so 125,000 gives 02:05. Minutes are not rolled into
        // hours, so 3,725,000 gives 62:05, and leftover milliseconds are dropped.
        int second = millis / 1000 % 60;
        int mimute = millis / 1000 / 60;
        String FINALSECOND;
        String FINALMINUTE;
        if (second < 10) {
            FINALSECOND = "0" + second;
        } else {
            FINALSECOND = "" + second;
        }
        if (mimute < 10) {
            FINALMINUTE = "0" + mimute;
        } else {
            FINALMINUTE = "" + mimute;
        }
        return FINALMINUTE + ":" + FINALSECOND;
    }

    //申请悬浮窗权限
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void requestFloatManager(Context context, int request_code) {
        // Acts only when the overlay permission is missing. It opens the system page for this
        // package's overlay setting, and the outcome returns under request_code to the calling
        // Activity's onActivityResult. The context must be an Activity for the cast, and the
        // annotation limits callers to API 23 and up, where canDrawOverlays exists.
        if (!Settings.canDrawOverlays(context)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            ((Activity) context).startActivityForResult(intent, request_code);
        }
    }

    /**
     * 上传发送的语音
     */
    public static void submitAudio(final Context context, String filePath) {
        File file = new File(filePath);
        Map<String, RequestBody> map = new HashMap<>();
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The key carries a closing quote and a filename. If it is placed inside name="..." in a
        // part header, a file called voice.amr makes the header read name="photos";
        // filename="voice.amr".
        map.put("photos\"; filename=\"" + file.getName(), photoRequestBody);
        LogUtil.i("map=" + map.toString());
        Network.getYaoDXFApi()
                .uploadAudio(map)
                .compose(RxHelper.<List<AudioResultBean>>handleResult())
                .subscribe(new RxSubscribe<List<AudioResultBean>>(context, true) {
                    @Override
                    protected void _onNext(List<AudioResultBean> s) {
                        // A null or empty reply list is accepted without any message; only a
                        // non-empty list logs success. Failures show a retry toast instead.
                        if (s != null) {
                            if (s.size() > 0) {
                                LogUtil.msg("上传语音成功");
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        ToastUtils.toastShow(context, "上传失败，请重试。");
                    }
                });
    }

}
