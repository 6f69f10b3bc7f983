/*
 * Binds one meeting participant's stream to a tile: a container ViewGroup that holds a
 * GLSurfaceView along with avatar, nickname, role and audio-indicator views. setVideoSource parses
 * a JSON metadata string, resets the tile through clearVideoSource, fills the labels and avatar,
 * and passes the user id and media kind to an optional VCVideoRender. The renderer reports back
 * through the StatusListener callbacks, which swap between the video surface and the avatar frame.
 * setVisibility and setLocalVisibility re-attach the surface to the container and subscribe or
 * unsubscribe, but only touch the renderer once a source is set. The subscribe level is 0 for the
 * center window and 1 otherwise.
 */
package com.soldatra.beiybdoctor.view.window;

import android.annotation.SuppressLint;
import android.graphics.Outline;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.MeetingActivity;
import com.soldatra.beiybdoctor.adapter.AttendeeAdapter;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseDoubleClickListener;
import de.hdodenhof.circleimageview.CircleImageView;
import com.volcengine.meeting.sdk.VCMediaKind;
import com.volcengine.meeting.sdk.VCVideoRender;

import org.json.JSONException;
import org.json.JSONObject;

public class UserWindow implements VCVideoRender.StatusListener {
    private static final String TAG = "UserWindow";
    // surface view
    private final GLSurfaceView mSurfaceView; // 必须

    // 用户头像视图
    private final FrameLayout mFlAvatar;
    private final CircleImageView iv_avatar;
    private final TextView mTvAvatarName;

    // 用户昵称角色视图
    private final LinearLayout mllRoleNameView;
    private final TextView mNickNameView; // 必须
    /**
     * Background of the role and name strip; setAudioMute recolors it red when muted and gray
     * otherwise.
     */
    private final LinearLayout mRoleNameBg;

    /**
     * Hidden whenever AttendeeAdapter.getRoleName returns an empty name for the role.
     */
    private final TextView mRoleView;

    // 音量标志
    private final ImageView mAudioIndicator; // 必须

    // 页号
    private final int mPageIdx; // 必须

    // 外部容器(layout)
    private final ViewGroup mContainer; // 必须


    // 用户Id：object string must not be null
    private String mUserId; // 必须

    // 用户名：object string must not be null
    private String mUserName;
    // 用户元数据
    private String mUserMetadata = "";

    // mediaKind：video/screenshare
    private VCMediaKind mMediaKind = VCMediaKind.INVALID; // 必须

    // 音量等级
    private Integer mAudioLevel = 0; // 必须
    // 是否静音
    private boolean mIsAudioMuted = false;

    // 是否为中心窗口
    private boolean mIsCenterWindow = false; // 必须

    // 视频渲染器，未创建时为 null
    private final VCVideoRender mVideoRender;

    // 点击事件回调
    private OnWindowClickListener mOnWindowClickListener;


    /**
     * Tags the surface view with this window, so getTag on the surface returns it. Every child
     * view is looked up by id in container, so the container's layout must hold all of these ids.
     * When useVideoRender is false, mVideoRender stays null and all renderer calls are skipped.
     */
    public UserWindow(int pageIdx, ViewGroup container, GLSurfaceView surfaceView, boolean useVideoRender) {
        mPageIdx = pageIdx;

        mContainer = container;

        mSurfaceView = surfaceView;
        mSurfaceView.setTag(this);
        mAudioIndicator = container.findViewById(R.id.AudioIndicator);

        mFlAvatar = container.findViewById(R.id.fl_avatar);

        iv_avatar = container.findViewById(R.id.iv_avatar);

        mTvAvatarName = container.findViewById(R.id.tv_avatar_name);
        mNickNameView = container.findViewById(R.id.UserTextView);
        mllRoleNameView = container.findViewById(R.id.ll_role_name);
        mRoleNameBg = container.findViewById(R.id.role_name_bg);
        mRoleView = container.findViewById(R.id.Role);

        mVideoRender = useVideoRender ? new VCVideoRender(mSurfaceView) : null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setSurfaceViewCorner(float radius) {
        // The outline takes the size of the view's global visible rect moved to the origin. For
        // example, a visible rect of (100,200)-(400,500) gives a rounded rect of (0,0)-(300,300),
        // so a partly clipped surface gets a smaller outline.
        mSurfaceView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);

                int leftMargin = 0;
                int topMargin = 0;
                Rect selfRect = new Rect(leftMargin, topMargin,
                        rect.right - rect.left - leftMargin, rect.bottom - rect.top - topMargin);
                outline.setRoundRect(selfRect, radius);
            }
        });
        mSurfaceView.setClipToOutline(true);
    }


    /**
     * Reads the displayed nickname text rather than mUserName. For example, "alice" gives "A", and
     * a first character that is not an ASCII letter is returned unchanged. Empty text gives "".
     * Only the first UTF-16 unit is taken.
     */
    public String getFirstChar() {
        String str = mNickNameView.getText().toString();
        String first = "";
        if (!TextUtils.isEmpty(str)) {
            if (str.substring(0, 1).matches("^[a-zA-Z]*")) {
                first = String.valueOf(Character.toUpperCase(str.charAt(0)));
            } else {
                first = str.substring(0, 1);
            }
        }

        return first;
    }

    public void setVideoSource(String metadata, VCMediaKind mediaKind) {
        String userId = "";
        String userName = "";
        String role = "";
        String avatar = "";
        boolean audioMuted = false;
        boolean videoEnabled = false;
        try {
            // Keys are read in order, and a missing key throws, which skips every later key. For
            // instance, a missing "avatar" leaves avatar empty and videoEnabled false even if
            // "video" is present.
            JSONObject jsonObject = new JSONObject(metadata);
            userName = jsonObject.getString("nickname");
            role = jsonObject.getString("role");
            userId = jsonObject.getString("userId");
            audioMuted = jsonObject.getBoolean("muted");
            avatar = jsonObject.getString("avatar");
            videoEnabled = jsonObject.getBoolean("video");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, getContextTag() + "setVideoSource: " + userId + "-" + mediaKind + "-" + metadata);
        // An empty user id or an INVALID kind returns before anything is cleared, so the tile
        // keeps its previous source.
        if (!isInputValid(userId, mediaKind)) {
            return;
        }

        // Resets all state and the renderer's source before the new values are applied.
        clearVideoSource();

        // MeetingActivity.mLocalUserId must be non-null here, because equals is called on it.
        boolean isSelf = MeetingActivity.mLocalUserId.equals(userId);

        mUserId = userId;
        mUserName = TextUtils.isEmpty(userName) ? userId : userName;
        mUserMetadata = metadata;
        mMediaKind = mediaKind;
        // The "（我）" suffix marks the local user's own tile, and getFirstChar later reads this
        // displayed text.
        mNickNameView.setText(isSelf ? mUserName + "（我）" : mUserName);


        if (TextUtils.isEmpty(AttendeeAdapter.getRoleName(role))) {
            mRoleView.setVisibility(View.GONE);
        } else {
            mRoleView.setVisibility(View.VISIBLE);
            mRoleView.setText(AttendeeAdapter.getRoleName(role));
        }

        mllRoleNameView.setVisibility(View.VISIBLE);
        mTvAvatarName.setText(getFirstChar());
        // The letter placeholder shows only when no avatar URL is given.
        mTvAvatarName.setVisibility(TextUtils.isEmpty(avatar) ? View.VISIBLE : View.GONE);
        // The surface is shown when video is enabled or the kind is SCREEN; otherwise the avatar
        // frame is shown.
        mFlAvatar.setVisibility(videoEnabled || mediaKind == VCMediaKind.SCREEN ? View.GONE : View.VISIBLE);
        mSurfaceView.setVisibility(videoEnabled || mediaKind == VCMediaKind.SCREEN ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(MainApplication.getInstance()).
                    load(avatar).into(iv_avatar);
        }

        // Also resets the audio level and sets the mute icon and background.
        setAudioMute(audioMuted);

        // Without a renderer, this calls onVideoStatusChanged(true) directly, which shows the
        // surface and hides the avatar whatever videoEnabled was.
        setRenderSource(userId, mediaKind);
    }

    /**
     * Refreshes the labels, visibility and mute state from metadata without clearing anything and
     * without touching mMediaKind or the renderer. It uses the "screen" flag in place of the media
     * kind and never reads "avatar". The same ordered key parsing applies, so a missing key leaves
     * the later fields at their defaults.
     */
    public void setVideoMetaSource(String metaData) {
        String userId = "";
        String userName = "";
        String role = "";
        boolean audioMuted = false;
        boolean videoEnabled = false;
        boolean isScreen = false;
        try {
            JSONObject jsonObject = new JSONObject(metaData);
            userName = jsonObject.getString("nickname");
            role = jsonObject.getString("role");
            userId = jsonObject.getString("userId");
            audioMuted = jsonObject.getBoolean("muted");
            isScreen = jsonObject.getBoolean("screen");
            videoEnabled = jsonObject.getBoolean("video");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        boolean isSelf = MeetingActivity.mLocalUserId.equals(userId);

        mUserId = userId;
        // Falls back to the user id only for an exactly empty nickname.
        mUserName = "".equals(userName) ? userId : userName;
        mUserMetadata = metaData;
        mNickNameView.setText(isSelf ? mUserName + "（我）" : mUserName);

        mTvAvatarName.setText(getFirstChar());

        mFlAvatar.setVisibility(videoEnabled || isScreen ? View.GONE : View.VISIBLE);
        mSurfaceView.setVisibility(videoEnabled || isScreen ? View.VISIBLE : View.GONE);

        if (TextUtils.isEmpty(AttendeeAdapter.getRoleName(role))) {
            mRoleView.setVisibility(View.GONE);
        } else {
            mRoleView.setVisibility(View.VISIBLE);
            mRoleView.setText(AttendeeAdapter.getRoleName(role));
        }

        mllRoleNameView.setVisibility(View.VISIBLE);

        setAudioMute(audioMuted);
    }

    public void showNameImage(boolean flag) {
        mFlAvatar.setVisibility(flag ? View.VISIBLE : View.GONE);
        mTvAvatarName.setText(getFirstChar());
    }

    /**
     * Leaves the state that isSetVideoSource reports as unset: an empty id and an INVALID kind.
     */
    public void clearVideoSource() {
        Log.d(TAG, getContextTag() + "clearVideoSource");

        mUserId = "";
        mUserName = "";
        mUserMetadata = "";
        mMediaKind = VCMediaKind.INVALID;
        mAudioLevel = 0;
        mIsAudioMuted = false;

        mNickNameView.setText("");
        mllRoleNameView.setVisibility(View.GONE);
        mFlAvatar.setVisibility(View.GONE);
        mSurfaceView.setVisibility(View.GONE);

        clearRenderSource();
    }

    /**
     * True only with a non-empty id, a kind other than INVALID, and either no renderer or a
     * renderer that reports its source as set.
     */
    public boolean isSetVideoSource() {
        return !("".equals(mUserId) || mMediaKind == VCMediaKind.INVALID)
                && (mVideoRender == null || mVideoRender.isSetSource());
    }

    public void setOnClickListener(OnWindowClickListener listener) {
        mOnWindowClickListener = listener;
        // Fires only on a double click as detected by BaseDoubleClickListener. The listener field
        // is read at click time, so a later call replaces the target.
        mContainer.setOnClickListener(new BaseDoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                if (mOnWindowClickListener != null) {
                    mOnWindowClickListener.onWindowClicked(UserWindow.this);
                }
            }
        });
    }

    public void setVisibility(boolean flag) {
        Log.d(TAG, getContextTag() + "setVisibility: " + flag);
        mSurfaceView.setVisibility(flag ? View.VISIBLE : View.GONE);
        // The surface is removed first because ViewGroup.addView throws if the child already has a
        // parent. Adding at index 0 draws it beneath the overlay views.
        mContainer.removeView(mSurfaceView);
        if (flag) {
            mContainer.addView(mSurfaceView, 0);
            subscribe();
        } else {
            unsubscribe();
        }
    }

    public void setLocalVisibility(boolean flag) {
        mSurfaceView.setVisibility(flag ? View.VISIBLE : View.GONE);
        // Unlike setVisibility, this also shows or hides the whole container.
        mContainer.setVisibility(flag ? View.VISIBLE : View.GONE);
        mContainer.removeView(mSurfaceView);
        if (flag) {
            mContainer.addView(mSurfaceView, 0);
            subscribe();
        } else {
            unsubscribe();
        }
    }


    public void setIsCenterWindow(boolean isCenterWindow) {
        Log.d(TAG, getContextTag() + "setIsCenterWindow: " + isCenterWindow);
        // Stored so that later subscribe calls pick level 0 or 1. simulcast re-subscribes right
        // away without checking isSetVideoSource.
        mIsCenterWindow = isCenterWindow;
        simulcast(isCenterWindow);
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    public void setAudioMute(boolean audioMuted) {
        Log.d(TAG, getContextTag() + "setAudioMute: " + audioMuted);
        mIsAudioMuted = audioMuted;
        // Resetting the level here makes getAudioLevel return 0 until the next setAudioLevel while
        // unmuted.
        mAudioLevel = 0;

        int audioId = audioMuted ? R.drawable.ic_small_mic_close : R.drawable.ic_toolbar_mic_open;

        mRoleNameBg.setBackground(MainApplication.getInstance().getResources().getDrawable(audioMuted ? R.drawable.red_item_round_4 : R.drawable.gray_item_round_4));
        mAudioIndicator.setImageResource(audioId);
    }

    public void setAudioLevel(int level) {
        Log.v(TAG, getContextTag() + "setAudioLevel: " + level);

        // Ignored while muted, so the closed-mic icon stays and mAudioLevel stays 0.
        if (mIsAudioMuted) {
            return;
        }

        mAudioLevel = level;

        int audioId = getAudioVolumeIcon(level);
        mAudioIndicator.setImageResource(audioId);
    }


    public GLSurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    public ViewGroup getViewGroup() {
        return mContainer;
    }

    public int getPageIdx() {
        return mPageIdx;
    }

    public String getUserId() {
        return mUserId;
    }


    public String getUserMetadata() {
        return mUserMetadata;
    }

    public void setUserMetadata(String mUserMetadata) {
        this.mUserMetadata = mUserMetadata;
    }

    public String getUserName() {
        return mUserName;
    }

    public VCMediaKind getMediaKind() {
        return mMediaKind;
    }

    public int getAudioLevel() {
        return mAudioLevel;
    }

    /**
     * Returns a View visibility constant such as View.VISIBLE or View.GONE, not a boolean.
     */
    public int isAvatarVisible() {
        return mFlAvatar.getVisibility();
    }

    @Override
    public void onVideoStatusChanged(boolean isSubscribing) {
        Log.d(TAG, getContextTag() + "onVideoStatusChanged: " + isSubscribing);
        // When subscribing, video is shown and the avatar is hidden; otherwise the reverse.
        mFlAvatar.setVisibility(isSubscribing ? View.GONE : View.VISIBLE);
        mSurfaceView.setVisibility(isSubscribing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onVideoSimulcasted(int simulcastLevel) {
        Log.d(TAG, getContextTag() + "onVideoSimulcasted: " + simulcastLevel);
    }

    private boolean isInputValid(String userId, VCMediaKind mediaKind) {
        return !(userId == null || "".equals(userId) || mediaKind == VCMediaKind.INVALID);
    }

    private void setRenderSource(String userId, VCMediaKind mediaKind) {
        if (mVideoRender == null) {
            onVideoStatusChanged(true);
        } else {
            mVideoRender.setSource(userId, mediaKind, this);
        }
    }

    private void clearRenderSource() {
        if (mVideoRender != null) {
            mVideoRender.clearSource();
        }
    }

    private void subscribe() {
        if (mVideoRender != null && isSetVideoSource()) {
            // Level 0 for the center window, 1 for the others.
            mVideoRender.subscribe(mIsCenterWindow ? 0 : 1);
        }
    }

    private void unsubscribe() {
        if (mVideoRender != null && isSetVideoSource()) {
            mVideoRender.unsubscribe();
        }
    }

    private void simulcast(boolean isCenterWindow) {
        if (mVideoRender != null) {
            int simulcastLevel = isCenterWindow ? 0 : 1;
            mVideoRender.subscribe(simulcastLevel);
        }
    }

    private String getContextTag() {
        // Log prefix made of the object hash, user id, media kind and user name, each in brackets.
        return "[" + hashCode() + "][" + mUserId + "][" + mMediaKind.toString() + "][" + mUserName + "] ";
    }

    private int getAudioVolumeIcon(int volumeLevel) {
        // At 5 or below, including negative levels, the open-mic icon is kept. 6 to 30 gives low,
        // 31 to 90 gives mid, and above 90 gives high; for example, 45 maps to mid.
        int audioId = R.drawable.ic_toolbar_mic_open;

        if (volumeLevel > 5 && volumeLevel <= 30) {
            audioId = R.drawable.ic_audiolevel_low;
        } else if (volumeLevel > 30 && volumeLevel <= 90) {
            audioId = R.drawable.ic_audiolevel_mid;
        } else if (volumeLevel > 90) {
            audioId = R.drawable.ic_audiolevel_high;
        }

        return audioId;
    }

    public interface OnWindowClickListener {
        /**
         * Called with the window whose container was double-clicked.
         */
        void onWindowClicked(UserWindow window);
    }
}
