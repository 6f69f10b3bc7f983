// Stand-in for the meeting SDK's screen capture (a device that can't be had here): it asks the
// system for leave to capture the screen as the real one does, and takes the answer, but
// captures nothing, so no frames reach the callback.
package com.volcengine.meeting.sdk.capture.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import com.volcengine.meeting.sdk.VCScreenProfile;
import com.volcengine.meeting.sdk.utils.Logger;

public class ScreenRecorder {
    private static final String TAG = "ScreenRecorder";

    public interface IScreenRecordFrameCallback {
        void onScreenFrameAvailable(byte[] data, int width, int height);

        void onScreenRecordError(int errorCode, String msg);
    }

    private final VCScreenProfile mScreenProfile;
    private final IScreenRecordFrameCallback mFrameCallback;
    private int mResultCode;

    public ScreenRecorder(VCScreenProfile screenProfile, IScreenRecordFrameCallback frameCallback) {
        mScreenProfile = screenProfile;
        mFrameCallback = frameCallback;
    }

    /**
     * The answer comes back to the activity's onActivityResult with the request code.
     */
    public void requestScreenRecord(Activity activity, int requestCode) {
        MediaProjectionManager projectionManager =
                (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mResultCode = resultCode;
    }

    public void start() {
        Logger.i(TAG, "start: " + mScreenProfile.getWidth() + "x" + mScreenProfile.getHeight()
                + ", permitted = " + (mResultCode == Activity.RESULT_OK));
    }

    public void stop() {
        Logger.i(TAG, "stop");
    }
}
