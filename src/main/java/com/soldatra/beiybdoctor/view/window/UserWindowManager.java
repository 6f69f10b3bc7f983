/*
 * Manages the video tiles of a meeting screen. There is one speaker page with a large center tile
 * and a small local tile, followed by gallery pages of four tiles each, which are added whenever
 * no idle tile is left. Sources are bound to tiles by user id and media kind, and every lookup
 * scans the pages in list order. Audio levels drive the per-tile indicators and an automatic
 * center switch that runs at most once every 2000 ms. Tile clicks, auto switches and explicit
 * selection copy a tile's source into the center tile and report through the listener.
 * onViewPageSelected records the current page, and that index decides whether a newly bound tile
 * is drawn at once.
 */
package com.soldatra.beiybdoctor.view.window;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.MeetingActivity;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.utils.DensityUtil;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.widget.DragLayout;
import com.volcengine.meeting.sdk.VCMediaKind;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds every page and tile, plus the flags for the center lock and the local/center swap; most
 * public methods lock on this instance.
 */
public final class UserWindowManager {

    private static final String TAG = "UserWindowManager";

    /**
     * Minimum gap in milliseconds between center switches, measured with
     * System.currentTimeMillis(); auto and by-id switches both check it, and switchUserWindow
     * refreshes the stamp, so a click also holds off the next auto switch.
     */
    private static final int MAIN_WINDOW_SWITCH_INTERVAL = 2000;

    public interface OnUserWindowEventListener {
        /**
         * Called after a click, auto or by-id switch; the first argument is the center tile
         * itself, whose source has just been replaced, and the second is the tile whose source it
         * now shows.
         */
        void onCenterWindowSwitched(UserWindow lastCenterWindow,
                                    UserWindow currentCenterWindow,
                                    boolean isAutoSwitched);

        /**
         * Fired from a click only when the lock goes from false to true.
         */
        void onCenterWindowLocked();
    }

    /**
     * One pager page: its container view and the tiles scanned by the lookups. The speaker page
     * lists only the center tile, and each gallery page lists four; pageIdx is the list position
     * at creation.
     */
    public static class WindowsPage {
        public int pageIdx;
        ViewGroup container;
        List<UserWindow> windows;

        WindowsPage(ViewGroup container, List<UserWindow> windows, int pageIdx) {
            this.container = container;
            this.windows = windows;
            this.pageIdx = pageIdx;
        }
    }

    // 当前页面索引
    private int mCurrentPageIdx = -1;

    // 窗口页面列表
    private final List<WindowsPage> mWindowPages = new ArrayList<>();

    // 本地窗口
    private UserWindow mLocalUserWindow;

    /**
     * Views inflated from the speaker layout; changeLocalWindowUI resizes mLocalWindowView
     * directly.
     */
    private FrameLayout mLocalWindowView;
    private FrameLayout mCenterWindowView;

    // 中心窗口
    private UserWindow mCenterUserWindow;
    /**
     * Tile that last received a SCREEN source; a click on it makes switchUserWindow label the
     * center's source as SCREEN.
     */
    private UserWindow mScreenUserWindow;

    // 上次切换中心画面时间
    private long mLastMainWindowSwitchTime;

    // 中心窗口是否已锁定
    private volatile boolean mIsCenterWindowLocked = false;


    // 窗口管理器事件回调
    private final OnUserWindowEventListener mOnUserWindowEventListener;

    /**
     * Page index of the user whose window was last released, or -1 when that user had no tile.
     */
    private int mLeaveUserPageIdx = -1;

    /*本地窗口与中心窗口是否已互换*/
    private boolean mIsSwitchLocalToCenter = false;
    /**
     * Set only while a click is being handled; switchUserWindow reads mIsScreenUserWindow to pick
     * the media kind for the center.
     */
    private boolean mIsScreenUserWindow = false;
    private boolean mIsClickUserWindow = false;

    private final UserWindow.OnWindowClickListener mWindowOnClickListener = new UserWindow.OnWindowClickListener() {
        @Override
        public void onWindowClicked(UserWindow window) {
            LogUtil.d("UserWindowManagerClick user window: " + (window == mScreenUserWindow));
            mIsClickUserWindow = true;
            // Must be set before switchUserWindow below, which reads it.
            mIsScreenUserWindow = window == mScreenUserWindow;
            if (window == mLocalUserWindow || window == mCenterUserWindow) {
                // Swapping local and center is done only while no gallery page exists and exactly
                // two users are in the meeting; otherwise clicking either tile only locks the
                // center.
                if (getPageCount() == 1 && MeetingActivity.mVcUsers.size() == 2) {
                    switchLcAndCt();
                }
            } else {
                // 既不是本地窗口也不是中心窗口
                window.setVisibility(false);
                switchUserWindow(mCenterUserWindow, window);
            }

            // 视图被点击，中心窗口被锁定
            if (!mIsCenterWindowLocked) {
                setCenterWindowLocked(true);
                mOnUserWindowEventListener.onCenterWindowLocked();
            }

            // Jumps the pager to page 0 so the changed center tile is in view.
            MeetingActivity.mViewPager.setCurrentItem(0);
            mOnUserWindowEventListener.onCenterWindowSwitched(mCenterUserWindow, window,false);
            // Flags are cleared so later auto switches use the target tile's own media kind.
            mIsClickUserWindow = false;
            mIsScreenUserWindow = false;
        }
    };
    /**
     * Last uid passed to setCenterWindow; a repeat call with the same uid is ignored.
     */
    private String mSetedCenterWindowId = "";

    public UserWindowManager(Activity activity, OnUserWindowEventListener listener) {
        mOnUserWindowEventListener = listener;

        // Building the speaker page here means page 0 always exists, and the local and center
        // tiles are non-null from construction on.
        allocSpeakerPage(activity);
    }

    /**
     * 获取页面数量
     *
     * @return {@code int} 当前存在的页面数量
     */
    public int getPageCount() {
        // Counts the speaker page too, so a result of 1 means there is no gallery page yet.
        return mWindowPages.size();
    }

    public List<WindowsPage> getWindowPages(){
        return mWindowPages;
    }

    /**
     * 获取指定页面下的窗口对象
     *
     * @param pageIdx 页面索引
     * @return {@code List<UserWindow>}
     */
    public List<UserWindow> getPageWindow(int pageIdx) {
        // Returns null for an index past the last page.
        if (pageIdx >= getPageCount()) {
            return null;
        }
        return mWindowPages.get(pageIdx).windows;
    }

    /**
     * 获取指定页面的容器
     *
     * @param pageIdx 页面索引
     * @return 页面容器视图
     */
    public View getPageView(int pageIdx) {
        if (pageIdx >= getPageCount()) {
            return null;
        }
        return mWindowPages.get(pageIdx).container;
    }

    /**
     * 获取本地窗口
     *
     * @return {@link UserWindow} 本地窗口
     */
    public synchronized UserWindow getLocalUserWindow() {
        // As a side effect, this undoes a swap made on a single page, so the returned tile is back
        // in the small slot.
        if (mIsSwitchLocalToCenter && getPageCount() == 1) {//本地窗口当前为主窗口时先换回
            switchLcAndCt();
        }
        return mLocalUserWindow;
    }

    public synchronized UserWindow getCenterUserWindow() {
        return mCenterUserWindow;
    }

    /**
     * 打开视频窗口
     *
     * @param context       调用上下文
     * @param userId        用户辨识
     * @param mediaKind     媒体类型{@link VCMediaKind}
     * @param userMetaSource 用户元数据
     */
    public synchronized boolean allocVideoWindow(Activity context,
                                                 String userId,
                                                 VCMediaKind mediaKind,
                                                 String userMetaSource) {

        // 判断是否已设定
        UserWindow window = getBindUserWindow(userId, mediaKind);
        if (window != null) {
            // 避免重复打开窗口
            return false;
        }

        UserWindow freeWindow;
        // The local user skips the center tile so their video is not shown both in the center and
        // in the local tile. A remote user can take the center tile when it is idle, and it comes
        // first because page 0 lists it first.
        if (userId.equals(MeetingActivity.mLocalUserId)) {
            freeWindow = getIdleUserWindowExceptCenterWindow();  // 避免新增中心画面和本地重复
        } else {
            freeWindow = getIdleUserWindow();
        }

        boolean isPageNumChanged = false;
        // No idle tile was found on any page, so a gallery page of four tiles is added and its
        // first tile is used; the caller learns the page count grew from the return value.
        if (freeWindow == null) {
            freeWindow = allocIdleUserWindow(context);
            isPageNumChanged = true;
        }
        if (mediaKind == VCMediaKind.SCREEN) {
            mScreenUserWindow = freeWindow;
        }
        freeWindow.setVideoSource(userMetaSource, mediaKind);
        // Tiles on other pages stay hidden until onViewPageSelected shows their page.
        if (freeWindow.getPageIdx() == mCurrentPageIdx) {// 当前界面则直接绘制
            freeWindow.setVisibility(true);
        }

        Log.i(TAG, "allocVideoWindow, isPageNumChanged:" + isPageNumChanged);
        Log.i(TAG, "userMetadata:" + userMetaSource);
        // Returns true only when a new page was added; a duplicate bind returns false above.
        return isPageNumChanged;
    }

    /**
     * 打开本地窗口
     *
     * @param context       调用上下文
     * @param userId        用户辨识
     * @param mediaKind     媒体类型{@link VCMediaKind}
     * @param userMetaSource 用户元数据
     */
    public synchronized boolean addLocalVideoWindow(Activity context,
                                                    String userId,
                                                    VCMediaKind mediaKind,
                                                    String userMetaSource) {

        // 为本地视频分配窗口
        UserWindow localWindow = allocIdleUserWindow(context);
        // The tile comes from a newly added gallery page, not from mLocalUserWindow, so every call
        // adds a page and returns true.
        localWindow.setVideoSource(userMetaSource, mediaKind);
        if (localWindow.getPageIdx() == mCurrentPageIdx) {// 当前界面则直接绘制
            localWindow.setVisibility(true);
        }

        Log.i(TAG, "userMetadata:" + userMetaSource);

        return true;
    }

    /**
     * 在中心窗口以外的空闲窗口中显示画面
     *
     * @param context       调用上下文
     * @param userId        用户辨识
     * @param mediaKind     媒体类型{@link VCMediaKind}
     * @param userMetaSource 用户元数据
     */
    public synchronized boolean addWindowExceptCenter(Activity context,
                                                      String userId, VCMediaKind mediaKind,
                                                      String userMetaSource) {

        UserWindow freeWindow = getIdleUserWindowExceptCenterWindow();
        // Returns false when every tile except the center is bound; with a null source the found
        // tile is shown without binding anything.
        if (freeWindow == null) {
            return false;
        }
        if (userMetaSource != null) {
            freeWindow.setVideoSource(userMetaSource, mediaKind);
        }
        if (freeWindow.getPageIdx() == mCurrentPageIdx) {// 当前界面则直接绘制
            freeWindow.setVisibility(true);
        }

        return false;
    }

    /**
     * 释放中心窗口
     */
    public synchronized void releaseCenterWindow() {
        if (mCenterUserWindow == null) return;
        // Only the source is cleared; the center tile object stays in place for the next switch.
        mCenterUserWindow.clearVideoSource();
    }
    /**
     * 释放视频窗口
     *
     * @param userId    用户辨识
     * @param mediaKind 媒体类型{@link VCMediaKind}
     */
    public synchronized void releaseVideoWindow(String userId, VCMediaKind mediaKind) {
        UserWindow window = getBindUserWindow(userId, mediaKind);
        if (window == null) {
            Log.e(TAG, "releaseVideoWindow, can't find: " + userId + "-" + mediaKind);
            return;
        }
        // Looked up by user id alone, so if a user has both a VIDEO and a SCREEN tile this records
        // the page of the first one in scan order.
        mLeaveUserPageIdx = getUserPageIdx(userId);
        Log.i(TAG, "releaseVideoWindow: " + userId + "-" + mediaKind);

        // 释放
        window.clearVideoSource();
    }

    /**
     * 静音状态发生变化
     *
     * @param userId     用户辨识
     * @param isMuted 是否静音
     */
    public synchronized void onMicrophoneMuted(String userId, boolean isMuted) {

        // Only the user's VIDEO tile is updated; a tile bound as SCREEN keeps its mute state.
        UserWindow window = getBindUserWindow(userId, VCMediaKind.VIDEO);

        if (window != null) {
            window.setAudioMute(isMuted);
        }
    }

    public synchronized void onAudioLevelChanged(List<Pair<String, Integer>> audioLevels) {

        // 重置所有已绑定窗口的指示
        for (UserWindow userWindow : getBindUserWindows()) {
            // Every bound tile is zeroed first, so users missing from this report show no level.
            // For example, if A was at 5 and the report lists only B, A drops to 0.
            userWindow.setAudioLevel(0);
        }

        // 显示侦测到的指示
        for (Pair<String, Integer> item : audioLevels) {
            onAudioLevelChanged(item.first, item.second);
        }
    }

    /**
     * 语音音量波动
     *
     * @param userId     用户辨识
     * @param audioLevel 波动值
     */
    private void onAudioLevelChanged(String userId, int audioLevel) {

        // Users without a bound VIDEO tile are ignored.
        UserWindow window = getBindUserWindow(userId, VCMediaKind.VIDEO);

        if (window == null) {
            return;
        }

        // 本地窗口+悬浮窗麦克风
        if (userId.equals(MeetingActivity.mLocalUserId) && mLocalUserWindow != null) {
            // For the local user, the level also goes to the toolbar mic and to mLocalUserWindow,
            // which may be a different tile from the one found above.
            MeetingActivity.setToolbarMicChanged(audioLevel);
            mLocalUserWindow.setAudioLevel(audioLevel);
        }

        window.setAudioLevel(audioLevel);
    }

    /**
     * 自动切换中心画面
     */
    public synchronized void autoSwitchCenterWindowSource() {
        // Throttle: with the last switch at 10000 ms and a call at 11500 ms, the gap of 1500 is
        // under 2000, so the call returns.
        if (System.currentTimeMillis() - mLastMainWindowSwitchTime < MAIN_WINDOW_SWITCH_INTERVAL) {
            return;
        }

        // The stamp moves even when no switch follows, so the loudest speaker is checked at most
        // once per interval.
        mLastMainWindowSwitchTime = System.currentTimeMillis();

        UserWindow targetWindow = getMaxAudioLevelWindow();
        // Returns when nothing qualifies or the center already holds the chosen tile.
        if (targetWindow == null || targetWindow == mCenterUserWindow) {
            return;
        }

        Log.d(TAG, "Auto switch windows: " + mCenterUserWindow.getUserId() + " vs " + targetWindow.getUserId());

        // The target's source is copied into the center tile; the tile object in mCenterUserWindow
        // does not change.
        switchUserWindow(mCenterUserWindow, targetWindow);
        MeetingActivity.mViewPager.setCurrentItem(0);
        mOnUserWindowEventListener.onCenterWindowSwitched(mCenterUserWindow, targetWindow, true);
    }

    public synchronized void switchCenterWindowSource(String userId) {
        if (System.currentTimeMillis() - mLastMainWindowSwitchTime < MAIN_WINDOW_SWITCH_INTERVAL) {
            return;
        }

        mLastMainWindowSwitchTime = System.currentTimeMillis();

        // getUserWindow matches on user id only, so the first tile carrying that id in page order
        // becomes the target.
        UserWindow targetWindow = getUserWindow(userId);
        if (targetWindow == null || targetWindow == mCenterUserWindow) {
            return;
        }

        switchUserWindow(mCenterUserWindow, targetWindow);
        MeetingActivity.mViewPager.setCurrentItem(0);
        mOnUserWindowEventListener.onCenterWindowSwitched(mCenterUserWindow, targetWindow, true);
    }

    private UserWindow getMaxAudioLevelWindow() {

        // Starts from the center tile, so when every level is 0 the center is returned and no auto
        // switch happens.
        UserWindow maxWindow = mCenterUserWindow;
        int maxLevel = 0;

        List<UserWindow> windows = getBindUserWindows();

        for (UserWindow window : windows) {
            if (window.getMediaKind() == VCMediaKind.SCREEN) {
                // Any bound screen share wins at once, whatever the audio levels.
                return window;
            }
            // Strict greater-than keeps the first of any tie; with levels 3, 7, 7 the first tile
            // at 7 is chosen.
            if (window.getAudioLevel() > maxLevel) {
                maxWindow = window;
                maxLevel = window.getAudioLevel();
            }
        }

        return maxWindow;
    }

    /**
     * 中心窗口锁定
     *
     * @param lock 是否锁定
     * @return 锁定状态是否发生变化
     */
    public synchronized boolean setCenterWindowLocked(boolean lock) {
        // Returns false when the state does not change; the field is volatile so readers outside
        // the lock see the latest value.
        if (mIsCenterWindowLocked == lock) {
            return false;
        }

        mIsCenterWindowLocked = lock;

        return true;
    }

    /**
     * 将被选择用户窗口的视频画面移入当前主窗口
     *
     * @param centerUserWindow 主窗口{@link UserWindow}
     * @param userWindow       子窗口{@link UserWindow}
     */
    private synchronized void switchUserWindow(UserWindow centerUserWindow, UserWindow userWindow) {
        if (centerUserWindow == null || userWindow == null) {
            return;
        }
        Log.i(TAG, "switchUserWindow: " + centerUserWindow.getUserId() + " vs " + userWindow.getUserId());

        // Refreshing the stamp here means a click-driven switch also delays the next auto switch
        // by 2000 ms.
        mLastMainWindowSwitchTime = System.currentTimeMillis();
        Pair<String, VCMediaKind> userVideoSource = new Pair<>(userWindow.getUserMetadata(), userWindow.getMediaKind());
        // The center takes the target's metadata and media kind, but the kind is forced to SCREEN
        // when the clicked tile is mScreenUserWindow.
        centerUserWindow.setVideoSource(userVideoSource.first,mIsScreenUserWindow ? VCMediaKind.SCREEN : userVideoSource.second);
        centerUserWindow.setVisibility(true);
    }

    public synchronized void changeLocalWindowUI(boolean isSingle){

        // Single mode lets the local tile fill the screen and turns dragging off; otherwise it
        // becomes a draggable 100×160 dp floating tile.
        DragLayout.setIsCanDrag(!isSingle);

        FrameLayout.LayoutParams localParam = (FrameLayout.LayoutParams)mLocalWindowView.getLayoutParams();
       // Full width minus 20 dp. On a 1080 px wide screen at density 3, that is 1080 − 60 = 1020
       // px.
       localParam.width = isSingle ? MainApplication.getInstance().getResources().getDisplayMetrics().widthPixels- DensityUtil.dip2px(MainApplication.getInstance(), 20) : DensityUtil.dip2px(MainApplication.getInstance(), 100);
        localParam.height = isSingle ? MainApplication.getInstance().getResources().getDisplayMetrics().heightPixels- DensityUtil.dip2px(MainApplication.getInstance(), 162) : DensityUtil.dip2px(MainApplication.getInstance(), 160);
        mLocalWindowView.setLayoutParams(localParam);

    }
    /**
     * 主演讲者页面
     *
     * @param context 调用上下文
     */
    private void allocSpeakerPage(Activity context) {
        LayoutInflater inflater = context.getLayoutInflater();
        // The speaker layout supplies both the local and center containers; the constructor runs
        // this first.
        FrameLayout speakerLayout = (FrameLayout) inflater.inflate(R.layout.layout_speaker_item, null, false);

        mLocalWindowView = speakerLayout.findViewById(R.id.LocalWindow);
        mCenterWindowView = speakerLayout.findViewById(R.id.CenterWindow);
        // The local view starts at full size and cannot be dragged until
        // changeLocalWindowUI(false) is called.
        changeLocalWindowUI(true);

        // The index equals the current list size, so the speaker page is always page 0.
        int curIdx = mWindowPages.size();

        mLocalUserWindow = extractWindow(curIdx, speakerLayout, R.id.LocalWindow,false);
        // Only the center tile gets the render-switch flag, and only it is marked as the center.
        mCenterUserWindow = extractWindow(curIdx, speakerLayout, R.id.CenterWindow,true);
        mCenterUserWindow.setIsCenterWindow(true);
        List<UserWindow> windowList = new ArrayList<>();
        // The local tile is kept out of the page list, so the lookups and idle scans never return
        // it.
        windowList.add(mCenterUserWindow);
        // Registers the speaker page as page 0.
        mWindowPages.add(new WindowsPage(speakerLayout, windowList, curIdx));
    }

    /**
     * 分配视频列表宫格页面
     *
     * @param context 调用上下文
     */
    private void allocGalleryPage(Activity context) {

        LayoutInflater inflater = context.getLayoutInflater();
        GridLayout galleryLayout = (GridLayout) inflater.inflate(R.layout.layout_gallery_item, null, false);

        List<UserWindow> windowList = new ArrayList<>();

        int curIdx = mWindowPages.size();

        // The four tiles are added in A-D order, and the idle searches hand them out in that
        // order.
        windowList.add(extractWindow(curIdx, galleryLayout, R.id.WindowA,true));
        windowList.add(extractWindow(curIdx, galleryLayout, R.id.WindowB,true));
        windowList.add(extractWindow(curIdx, galleryLayout, R.id.WindowC,true));
        windowList.add(extractWindow(curIdx, galleryLayout, R.id.WindowD,true));

        mWindowPages.add(new WindowsPage(galleryLayout, windowList, curIdx));
    }

    /**
     * Finds the tile container by id and its GLSurfaceView child, then attaches the shared click
     * listener so every tile reports to mWindowOnClickListener.
     */
    private UserWindow extractWindow(int pageIdx, ViewGroup container, int windowId,boolean canSwitchRender) {

        ViewGroup windowView = container.findViewById(windowId);

        GLSurfaceView videoRenderer = windowView.findViewById(R.id.GLSurfaceView);

        UserWindow userWindow = new UserWindow(pageIdx, windowView, videoRenderer, canSwitchRender);

        userWindow.setOnClickListener(mWindowOnClickListener);

        return userWindow;
    }

    /**
     * 获取空闲窗口
     *
     * @param context 调用上下文
     * @return {@link UserWindow}
     */
    private synchronized UserWindow allocIdleUserWindow(Activity context) {
        // Always adds a page, even if idle tiles exist elsewhere.
        allocGalleryPage(context);
        // 可以直接获取新窗口用于占位
        List<UserWindow> freeWindows = mWindowPages.get(mWindowPages.size() - 1).windows;

        // The new page always holds four tiles, so index 0 exists.
        return freeWindows.get(0);// 不需要判空
    }

    /**
     * Returns the first unbound tile in page order, or null; on an empty page 0 that is the center
     * tile.
     */
    private synchronized UserWindow getIdleUserWindow() {
        for (WindowsPage page : mWindowPages) {
            for (UserWindow window : page.windows) {
                if (window.isSetVideoSource()) {
                    continue;
                }
                if (window == mLocalUserWindow) {
                    continue;// 排除本地窗口
                }
                return window;
            }
        }
        return null;
    }

    /**
     * The same scan but skipping the center tile, so the result is always on a gallery page or
     * null.
     */
    private synchronized UserWindow getIdleUserWindowExceptCenterWindow() {
        for (WindowsPage page : mWindowPages) {
            for (UserWindow window : page.windows) {
                if (window.isSetVideoSource()) {
                    continue;
                }
                if (window == mCenterUserWindow) {
                    continue;// 排除中心窗口
                }
                return window;
            }
        }
        return null;
    }

    /**
     * A tile matches only when it has a source, a non-empty user id equal to userId, and the same
     * media kind; one user can therefore hold separate VIDEO and SCREEN tiles.
     */
    private synchronized UserWindow getBindUserWindow(String userId, VCMediaKind mediaKind) {

        for (int idx = 0; idx < mWindowPages.size(); ++idx) {
            WindowsPage page = mWindowPages.get(idx);
            for (int jdx = 0; jdx < page.windows.size(); ++jdx) {
                UserWindow window = page.windows.get(jdx);

                if (!window.isSetVideoSource() || TextUtils.isEmpty(window.getUserId())) {
                    continue;
                }
                if (!window.getUserId().equals(userId)) {
                    continue;
                }

                if (window.getMediaKind() == mediaKind) {
                    return window;
                }
            }
        }

        return null;
    }

    private synchronized List<UserWindow> getBindUserWindows() {

        // Builds a new list of bound tiles in page order on each call.
        List<UserWindow> windows = new ArrayList<>();

        for (int idx = 0; idx < mWindowPages.size(); ++idx) {
            WindowsPage page = mWindowPages.get(idx);
            for (int jdx = 0; jdx < page.windows.size(); ++jdx) {
                UserWindow window = page.windows.get(jdx);

                if (!window.isSetVideoSource()) {
                    continue;
                }

                windows.add(window);
            }
        }

        return windows;
    }

    /**
     * Scans pages and tiles from the end and returns the last bound tile, or null when none is
     * bound.
     */
    private synchronized UserWindow getLastBindUserWindow() {

        for (int idx = mWindowPages.size() - 1; idx >= 0; --idx) {
            WindowsPage page = mWindowPages.get(idx);
            for (int jdx = page.windows.size() - 1; jdx >= 0; --jdx) {
                UserWindow window = page.windows.get(jdx);

                if (!window.isSetVideoSource()) {
                    continue;
                }

                return window;
            }
        }

        return null;
    }


    public synchronized void onViewPageSelected(int position) {
        // Position 0 is the speaker page, where the center tile is shown and the local tile is
        // shown unless the camera is muted; page 0 lists only the center tile, so the loop hides
        // every gallery tile.
        if (position == 0) {

            // 激活当前页面，隐藏其他页面视图
            for (int idx = 0; idx < mWindowPages.size(); ++idx) {
                List<UserWindow> windows = mWindowPages.get(idx).windows;
                for (UserWindow userWindow : windows) {
                    if (userWindow == mLocalUserWindow || userWindow == mCenterUserWindow) continue;
                    userWindow.setVisibility(position == idx);
                    LogUtil.d("onViewPageSelected-setVisibility" + userWindow.getUserName() + userWindow.getUserId()+(position == idx));

                }
            }
            mCenterUserWindow.setVisibility(true);
            mLocalUserWindow.setVisibility(!MeetingActivity.mIsCameraMuted);

        }else{
            // On a gallery position, the speaker tiles are hidden and only tiles whose page index
            // equals the position are shown, since pager positions match page indexes.
            mCenterUserWindow.setVisibility(false);
            mLocalUserWindow.setVisibility(false);
            for (int idx = 0; idx < mWindowPages.size(); ++idx) {
                List<UserWindow> windows = mWindowPages.get(idx).windows;
                for (UserWindow userWindow : windows) {
                    if (userWindow == mLocalUserWindow || userWindow == mCenterUserWindow) continue;
                    userWindow.setVisibility(position == idx);
                    LogUtil.d("onViewPageSelected-setVisibility" + userWindow.getUserName() + userWindow.getUserId()+(position == idx));

                }
            }
        }
        // Stored after the visibility pass; the bind methods compare against it to decide whether
        // to draw at once.
        mCurrentPageIdx = position;
    }

    public synchronized int getCurrentPageIdx() {
        return mCurrentPageIdx;
    }

    private int getUserPageIdx(String userId) {
        UserWindow userWindow = getUserWindow(userId);
        // Returns -1 when no tile carries that user id.
        return userWindow != null ? userWindow.getPageIdx() : -1;
    }


    public synchronized void updateUserWindow(String userMetadataSource) {
        String userId = "";
        try {
            JSONObject userMetaSourceObject = new JSONObject(userMetadataSource);
            // If parsing fails, userId stays empty and getUserWindow finds nothing, because it
            // skips tiles with an empty id.
            userId = userMetaSourceObject.getString("userId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (userId.equals(MeetingActivity.mLocalUserId) && mLocalUserWindow != null) {
            // While the local view is swapped into the center on a single page, the local metadata
            // goes to the center tile.
            if (mIsSwitchLocalToCenter && getPageCount() == 1) {
                mCenterUserWindow.setVideoMetaSource(userMetadataSource);
            } else {
                mLocalUserWindow.setVideoMetaSource(userMetadataSource);
            }
        }
        UserWindow userWindow = getUserWindow(userId);
        // When the center shows this user, the gallery tile that also carries the user's source is
        // updated too, so both copies stay in step.
        if (userWindow == mCenterUserWindow) {
            UserWindow pageWindow = getUserWindowExceptCenter(userId);
            if (pageWindow != null) {
                pageWindow.setVideoMetaSource(userMetadataSource);
            }
        }
        if (userWindow != null)
            userWindow.setVideoMetaSource(userMetadataSource);
    }

    /**
     * Matches on user id alone, ignoring media kind and whether a source is bound; the center tile
     * on page 0 wins over gallery copies.
     */
    public synchronized UserWindow getUserWindow(String userId) {

        for (int idx = 0; idx < mWindowPages.size(); ++idx) {
            WindowsPage page = mWindowPages.get(idx);
            for (int jdx = 0; jdx < page.windows.size(); ++jdx) {
                UserWindow window = page.windows.get(jdx);

                if (TextUtils.isEmpty(window.getUserId())) {
                    continue;
                }
                if (!window.getUserId().equals(userId)) {
                    continue;
                }

                return window;
            }
        }

        return null;
    }

    /**
     * Same as getUserWindow but never returns the center tile.
     */
    public synchronized UserWindow getUserWindowExceptCenter(String userId) {

        for (int idx = 0; idx < mWindowPages.size(); ++idx) {
            WindowsPage page = mWindowPages.get(idx);
            for (int jdx = 0; jdx < page.windows.size(); ++jdx) {
                UserWindow window = page.windows.get(jdx);

                if (TextUtils.isEmpty(window.getUserId())) {
                    continue;
                }
                if (!window.getUserId().equals(userId)) {
                    continue;
                }
                if (window == mCenterUserWindow) {
                    continue;
                }

                return window;
            }
        }

        return null;
    }

    public synchronized void setCenterWindow(String seletectedUid) {
        if (mSetedCenterWindowId.equals(seletectedUid)) {
            return;
        }
        mSetedCenterWindowId = seletectedUid;
        // Selecting the local user while already swapped does nothing; any other new uid toggles
        // the swap. For example, "A" swaps in, then "B" swaps back.
        if (mIsSwitchLocalToCenter && seletectedUid.equals(MeetingActivity.mLocalUserId)) {//已与中心画面切换，不再重复切换
            return;
        }
        switchLcAndCt();
    }

    public void switchLcAndCt() {
        // The flag is flipped first because every size and z-order choice below reads its new
        // value.
        mIsSwitchLocalToCenter = !mIsSwitchLocalToCenter;
        ViewGroup localViewGroupParent = (ViewGroup) mLocalUserWindow.getViewGroup().getParent();
        ViewGroup centerViewGroupParent = (ViewGroup) mCenterUserWindow.getViewGroup().getParent();
        // Both tile views are removed before being re-added, since Android refuses to add a view
        // that still has a parent; each tile view is assumed to be child 0 of its container.
        localViewGroupParent.removeViewAt(0);
        centerViewGroupParent.removeViewAt(0);
        localViewGroupParent.addView(mCenterUserWindow.getViewGroup(), 0);
        centerViewGroupParent.addView(mLocalUserWindow.getViewGroup(), 0);

        FrameLayout.LayoutParams localParam = (FrameLayout.LayoutParams) (mLocalUserWindow.getViewGroup().getLayoutParams());
        FrameLayout.LayoutParams centerParam = (FrameLayout.LayoutParams) (mCenterUserWindow.getViewGroup().getLayoutParams());
        // The swapped local tile takes the full-screen size and the center takes 100×160 dp;
        // unswapped, the sizes are reversed.
        localParam.width = mIsSwitchLocalToCenter ? MainApplication.getInstance().getResources().getDisplayMetrics().widthPixels- DensityUtil.dip2px(MainApplication.getInstance(), 20) : DensityUtil.dip2px(MainApplication.getInstance(), 100);
        localParam.height = mIsSwitchLocalToCenter ? MainApplication.getInstance().getResources().getDisplayMetrics().heightPixels- DensityUtil.dip2px(MainApplication.getInstance(), 162) : DensityUtil.dip2px(MainApplication.getInstance(), 160);
        centerParam.width = mIsSwitchLocalToCenter ? DensityUtil.dip2px(MainApplication.getInstance(), 100) : MainApplication.getInstance().getResources().getDisplayMetrics().widthPixels- DensityUtil.dip2px(MainApplication.getInstance(), 20);
        centerParam.height = mIsSwitchLocalToCenter ? DensityUtil.dip2px(MainApplication.getInstance(), 160) : MainApplication.getInstance().getResources().getDisplayMetrics().heightPixels- DensityUtil.dip2px(MainApplication.getInstance(), 162);
        mLocalUserWindow.getViewGroup().setLayoutParams(localParam);
        mCenterUserWindow.getViewGroup().setLayoutParams(centerParam);
        // 小窗口的画面叠加在大窗口之上
        mLocalUserWindow.getSurfaceView().setZOrderMediaOverlay(!mIsSwitchLocalToCenter);
        // Only the smaller surface is set as a media overlay, so its picture is drawn over the
        // larger one.
        mCenterUserWindow.getSurfaceView().setZOrderMediaOverlay(mIsSwitchLocalToCenter);
    }

}
