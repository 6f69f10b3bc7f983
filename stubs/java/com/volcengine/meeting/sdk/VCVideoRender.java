// Stand-in for the meeting SDK's video view (the SDK can't be had here): it shows one user's
// camera or screen stream in a GL surface. It follows that stream through VoipEngine, subscribes
// to it while asked to and the stream is published, and tells its listener, on the main thread,
// whether video is coming.
package com.volcengine.meeting.sdk;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.volcengine.meeting.engine.VoipEngine;
import com.volcengine.meeting.engine.VoipVideoRender;

public class VCVideoRender implements VoipEngine.OnVoipStreamEventListener {

    public interface StatusListener {
        void onVideoStatusChanged(boolean isSubscribing);

        void onVideoSimulcasted(int simulcastLevel);
    }

    private final VoipEngine mVoipEngine = VoipEngine.getInstance();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private volatile String mUserId;
    private volatile VCMediaKind mMediaKind;
    private volatile StatusListener mStatusListener;
    /** The layer asked for, or -1 while not asked to subscribe. */
    private volatile int mLayer = -1;
    private volatile boolean mIsPublished;

    public VCVideoRender(GLSurfaceView surfaceView) {
        mVoipEngine.addVideoRender(new VoipVideoRender(surfaceView));
    }

    public void setSource(String userId, VCMediaKind mediaKind, StatusListener listener) {
        clearSource();
        mUserId = userId;
        mMediaKind = mediaKind;
        mStatusListener = listener;
        // Replays the streams already published.
        mVoipEngine.addOnVoipStreamEventListener(this);
    }

    public void clearSource() {
        if (!isSetSource()) {
            return;
        }
        unsubscribe();
        mVoipEngine.removeOnVoipStreamEventListener(this);
        mUserId = null;
        mMediaKind = null;
        mStatusListener = null;
        mIsPublished = false;
    }

    public boolean isSetSource() {
        return mUserId != null;
    }

    /**
     * Asking again with another layer switches to it.
     *
     * @param layer 0 for the full picture, 1 for the smaller one
     */
    public void subscribe(int layer) {
        if (!isSetSource()) {
            return;
        }
        mLayer = layer;
        if (mIsPublished) {
            mVoipEngine.subscribe(mUserId, mMediaKind, layer);
        }
    }

    public void unsubscribe() {
        if (!isSetSource() || mLayer < 0) {
            return;
        }
        mLayer = -1;
        if (mIsPublished) {
            mVoipEngine.unsubscribe(mUserId, mMediaKind);
        }
    }

    private boolean isSource(String userId, VCMediaKind kind) {
        return userId.equals(mUserId) && kind == mMediaKind;
    }

    @Override
    public void onStreamPublished(String userId, VCMediaKind kind, int layers) {
        if (!isSource(userId, kind)) {
            return;
        }
        mIsPublished = true;
        if (mLayer >= 0) {
            mVoipEngine.subscribe(userId, kind, mLayer);
        }
    }

    @Override
    public void onStreamUnpublished(String userId, VCMediaKind kind) {
        if (!isSource(userId, kind)) {
            return;
        }
        mIsPublished = false;
        notifyStatus(false);
    }

    @Override
    public void onStreamSubscribed(String userId, VCMediaKind kind) {
        if (isSource(userId, kind)) {
            notifyStatus(true);
        }
    }

    @Override
    public void onStreamUnsubscribed(String userId, VCMediaKind kind) {
        if (isSource(userId, kind)) {
            notifyStatus(false);
        }
    }

    @Override
    public void onStreamSimulcasted(String userId, VCMediaKind kind, final int layers) {
        final StatusListener listener = mStatusListener;
        if (isSource(userId, kind) && listener != null) {
            mMainHandler.post(() -> {
                if (listener == mStatusListener) {
                    listener.onVideoSimulcasted(layers);
                }
            });
        }
    }

    private void notifyStatus(final boolean isSubscribing) {
        final StatusListener listener = mStatusListener;
        if (listener != null) {
            mMainHandler.post(() -> {
                if (listener == mStatusListener) {
                    listener.onVideoStatusChanged(isSubscribing);
                }
            });
        }
    }
}
