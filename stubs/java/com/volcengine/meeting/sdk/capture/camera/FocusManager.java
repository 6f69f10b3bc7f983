// Stand-in for the meeting SDK's focus manager (the SDK can't be had here): focuses the open
// camera on a point of the preview, then goes back to the focus mode it had.
package com.volcengine.meeting.sdk.capture.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;

import java.util.Collections;

final class FocusManager {
    /** Camera focus areas run from -1000 to 1000 across the preview. */
    private static final int AREA_RANGE = 1000;
    /** The weight of the one focus area (a camera area weighs 1 to 1000). */
    private static final int AREA_WEIGHT = 1000;

    private final String mFocusMode;
    private final int mViewWidth;
    private final int mViewHeight;
    private IFocusListener mFocusListener;

    FocusManager(Context context, String focusMode, int viewWidth, int viewHeight) {
        mFocusMode = focusMode;
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
    }

    void setFocusListener(IFocusListener focusListener) {
        mFocusListener = focusListener;
    }

    /**
     * Focuses on the width x height area around (x, y) of the view.
     */
    void manualFocus(int x, int y, int width, int height) {
        final CameraDevice cameraDevice = CameraDevice.getInstance();
        Camera.Parameters parameters = cameraDevice.getParameters();
        if (parameters == null || parameters.getMaxNumFocusAreas() == 0 || mViewWidth == 0 || mViewHeight == 0) {
            return;
        }
        int left = toArea(x - width / 2, mViewWidth);
        int top = toArea(y - height / 2, mViewHeight);
        int right = toArea(x + width / 2, mViewWidth);
        int bottom = toArea(y + height / 2, mViewHeight);
        parameters.setFocusAreas(Collections.singletonList(new Camera.Area(new Rect(left, top, right, bottom), AREA_WEIGHT)));
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        cameraDevice.setParameters(parameters);

        if (mFocusListener != null) {
            mFocusListener.onManualFocusStart(false);
        }
        cameraDevice.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                Camera.Parameters restored = cameraDevice.getParameters();
                if (restored != null) {
                    restored.setFocusMode(mFocusMode);
                    cameraDevice.setParameters(restored);
                }
                if (mFocusListener != null) {
                    mFocusListener.onManualFocusStop(success);
                }
            }
        });
    }

    private static int toArea(int position, int viewSize) {
        int value = position * 2 * AREA_RANGE / viewSize - AREA_RANGE;
        return Math.max(-AREA_RANGE, Math.min(AREA_RANGE, value));
    }
}
