/*
 * Manages one floating video preview window through a lazily created singleton. create inflates
 * the preview layout, rebuilds the window under a fixed tag and leaves it hidden; show later makes
 * it visible and moves a local or remote video renderer into the preview container. hide and
 * destroy take the window down. Whichever way the overlay permission request ends, the video call
 * activity is started, and a click on the window is passed to the registered callback.
 */
package com.soldatra.beiybdoctor.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.ChatVideoActivity;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.myinterface.CallBack;
import com.soldatra.beiybdoctor.utils.DisplayUtil;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindow;
import com.yhao.floatwindow.MoveType;
import com.yhao.floatwindow.PermissionListener;
import com.yhao.floatwindow.Screen;

/**
 * <p>描述：悬浮小窗口视频的视频操作管理类</p>
 */

public class FloatWindowHelper {

    /**
     * Set at the end of create and cleared by destroy; callers read it through hasInit().
     */
    private boolean hasInit;
    private boolean onlyFloat;//仅仅渲染摄像头
    private Context mContext;

    public CallBack mCallBack;//窗口点击回调

    /**
     * Key under which the floating window library stores this window; create and destroy both look
     * it up by it.
     */
    private static final String TAG_WINDOW = "chat_small_window";

    private IFloatWindow floatWindow;
    private View surfaceView;
    private AVChatSurfaceViewRenderer mRenderer;
    private LinearLayout small_size_preview;
    /**
     * Records the outcome of the overlay permission request, set by mPermissionListener.
     */
    private boolean hasPermission = false;

    private FloatWindowHelper() {
    }

    public static FloatWindowHelper share() {
        return Singleton.INSTANCE;
    }

    /**
     * The holder class is loaded on the first share() call, so the instance is built lazily, and
     * JVM class initialisation makes that happen once.
     */
    private static class Singleton {
        static FloatWindowHelper INSTANCE = new FloatWindowHelper();
    }

    public void setCallback(CallBack CallBack) {
        mCallBack = CallBack;
    }

    /**
     * 创建一个悬浮窗,初始化为显示覆盖小窗
     */
    public void create(Context context) {
        if (onlyFloat) {//不让悬浮窗显示
            return;
        }
        // destroy clears the window, view, renderer and hasInit, so create always starts from a
        // fresh window. mContext is stored before that call.
        mContext = context;
        destroy();//创建的时候，重新创建一个悬浮窗，有可以重用的。

        // No parent is given to the inflated view; the window builder below sets its size.
        surfaceView = LayoutInflater.from(context).inflate(R.layout.chat_float_window_layout, null);
        small_size_preview = (LinearLayout) surfaceView.findViewById(R.id.small_size_preview);

        // The library keys windows by tag; destroy above removed any earlier one, hidden or not.
        floatWindow = FloatWindow.get(TAG_WINDOW);
        // The window is built with the application's context, while the context argument is used
        // only to convert dp sizes (80 by 110 dp). The position arguments are screen fractions,
        // 0.73 and 0.03.
        if (floatWindow == null) {
            //大小可以根据业务自定义调整
            FloatWindow.with(MainApplication.getInstance().mContext)
                    .setView(surfaceView)
                    .setWidth(DisplayUtil.dip2px(context, 80))     //设置控件宽高
                    .setHeight(DisplayUtil.dip2px(context, 110))
                    .setX(0, 0.73f)                  //设置控件初始位置
                    .setY(Screen.height, 0.03f)
                    .setMoveType(MoveType.slide)
                    .setMoveStyle(500, new BounceInterpolator())
                    .setDesktopShow(true)                        //桌面显示
                    .setPermissionListener(mPermissionListener)
                    .setTag(TAG_WINDOW)
                    .build();
            // The newly built window is fetched again by its tag, so floatWindow refers to it.
            floatWindow = FloatWindow.get(TAG_WINDOW);
        }
        LogUtil.dmsg("视频渲染第一步："+floatWindow.isShowing());
        // The window starts hidden; show makes it visible once a renderer is ready.
        floatWindow.hide();

        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.dmsg("点击监听");
                clickSmallPreview();
            }
        });
        hasInit = true;
    }

    /**
     * Both outcomes record the result and start the call activity, so the call screen opens
     * whether or not the overlay permission was granted.
     */
    PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSuccess() {
            LogUtil.dmsg("悬浮窗开启成功11111111111111");
            hasPermission = true;
            startAvchatVideo();
        }

        @Override
        public void onFail() {
            LogUtil.dmsg("悬浮窗开启失败2222222222222");
            hasPermission = false;
            startAvchatVideo();
        }
    };

    /**
     * 点击缩略图逻辑
     */
    private void clickSmallPreview() {
        if (mCallBack != null) {
            mCallBack.callBack();
        }
    }


    private void switchWindow() {

    }

    /**
     * NEW_TASK is needed because the start comes from the application context rather than an
     * activity. SINGLE_TOP reuses the call activity if it is already on top.
     */
    private void startAvchatVideo() {
        Intent intent = new Intent(MainApplication.getInstance().mContext, ChatVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        MainApplication.getInstance().mContext.startActivity(intent);

    }

    public void smallRemote() {
    }

    @SuppressLint("CheckResult")
    public void show(final AVChatSurfaceViewRenderer remoteRender, final boolean isLocal, final String account) {
        // A null renderer makes the whole call a no-op; otherwise the renderer is kept, and the
        // window is shown if it is hidden.
        if (remoteRender != null) {
            this.mRenderer = remoteRender;
            LogUtil.dmsg("渲染的参数：" + floatWindow + "=====:" + (floatWindow != null && floatWindow.isShowing()));
            //没有渲染显示前，先显示
            if (floatWindow != null && !floatWindow.isShowing()) {
                LogUtil.dmsg("进来渲染视频");
                floatWindow.show();
            }

            boolean isSetup;
            if (isLocal) {
                LogUtil.dmsg("渲染自己=========");
                isSetup = AVChatManager.getInstance().setupLocalVideoRender(mRenderer, false, 2);
                Log.e("huangguangg", isSetup + "");
            } else {
                LogUtil.dmsg("渲染对方=======");
                isSetup = AVChatManager.getInstance().setupRemoteVideoRender(account, mRenderer, false, 2);
                Log.e("huanguangisSetup:", isSetup + "");
            }

            // The renderer is moved only when the SDK accepted it. It is first removed from any
            // previous parent, because a view can have only one parent and addView would throw
            // otherwise.
            if (isSetup) {

                if (mRenderer.getParent() != null) {
                    ((ViewGroup) mRenderer.getParent()).removeView(mRenderer);
                }

                // small_size_preview is set by create; without it the renderer is detached but not
                // placed anywhere.
                if (small_size_preview != null && mRenderer != null) {
                    small_size_preview.removeAllViews();
                    small_size_preview.addView(mRenderer);
                    // Drawing the surface on top keeps the video visible above the window's other
                    // content.
                    mRenderer.setZOrderOnTop(true);
                }
            }
        }

    }

    /**
     * 如果用户没有打开关闭页面，返回退到后台
     */
    public void hide() {
        // Only a showing window is hidden; the window and the renderer stay for a later show.
        if (floatWindow != null && floatWindow.isShowing()) {
            floatWindow.hide();
        }

    }

    /**
     * 连接断开，或者结束视频连接
     */
    public void destroy() {
        LogUtil.dmsg("有没有初始化：" + hasInit);
        // create also calls destroy, before it rebuilds, so hasInit stays false until create
        // finishes.
        hasInit = false;
        IFloatWindow window = FloatWindow.get(TAG_WINDOW);
        // Any existing window is destroyed, showing or hidden, so the next create builds a new one.
        if (window != null) {
            LogUtil.dmsg("悬浮窗进来销毁");
            FloatWindow.destroy(TAG_WINDOW);
        }
        // Clearing these references lets the next create inflate a new view and fetch the window
        // again.
        floatWindow = null;
        surfaceView = null;
        mRenderer = null;
    }

    public void setOnSwitchWindowListener(OnSwitchWindowListener listener) {

    }

    public void showCameraIcon(boolean b) {

    }

    public interface OnSwitchWindowListener {
        void onSwitch(String s);
    }

    public void showOnlyFloat(boolean onlyFloat) {
        // Checked only in create; while it is true, create returns at once and builds no window.
        this.onlyFloat = onlyFloat;
    }

    public boolean hasInit() {
        return hasInit;
    }

}
