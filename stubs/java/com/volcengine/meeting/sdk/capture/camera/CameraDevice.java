// Stand-in for the meeting SDK's camera wrapper (the SDK can't be had here): one open
// android.hardware.Camera at a time, for CameraManager.
package com.volcengine.meeting.sdk.capture.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.volcengine.meeting.sdk.utils.Logger;

import java.io.IOException;
import java.util.List;

final class CameraDevice {
    private static final String TAG = "CameraDevice";

    private static final CameraDevice sInstance = new CameraDevice();

    private Camera mCamera;
    private final Camera.CameraInfo mCameraInfo = new Camera.CameraInfo();
    private int mDisplayOrientation;

    static CameraDevice getInstance() {
        return sInstance;
    }

    static int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    /**
     * Closes the camera open before, if any.
     */
    synchronized boolean openCamera(int cameraId) {
        releaseCamera();
        try {
            mCamera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Logger.e(TAG, "open camera " + cameraId + " failed: " + e.getMessage());
        }
        if (mCamera == null) {
            return false;
        }
        Camera.getCameraInfo(cameraId, mCameraInfo);
        return true;
    }

    synchronized boolean isCameraOpened() {
        return mCamera != null;
    }

    synchronized void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Null when no camera is open.
     */
    synchronized Camera.Parameters getParameters() {
        return mCamera != null ? mCamera.getParameters() : null;
    }

    synchronized void setParameters(Camera.Parameters parameters) {
        if (mCamera != null) {
            mCamera.setParameters(parameters);
        }
    }

    synchronized Camera.CameraInfo getCameraInfo() {
        return mCameraInfo;
    }

    synchronized boolean isFrontCamera() {
        return mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    synchronized List<int[]> getSupportedFpsRange() {
        Camera.Parameters parameters = getParameters();
        return parameters != null ? parameters.getSupportedPreviewFpsRange() : null;
    }

    synchronized List<Camera.Size> getSupportedPreviewSize() {
        Camera.Parameters parameters = getParameters();
        return parameters != null ? parameters.getSupportedPreviewSizes() : null;
    }

    synchronized int getPreviewWidth() {
        Camera.Parameters parameters = getParameters();
        return parameters != null ? parameters.getPreviewSize().width : 0;
    }

    synchronized int getPreviewHeight() {
        Camera.Parameters parameters = getParameters();
        return parameters != null ? parameters.getPreviewSize().height : 0;
    }

    synchronized void setDisplayOrientation(int degrees) {
        if (mCamera != null) {
            mCamera.setDisplayOrientation(degrees);
            mDisplayOrientation = degrees;
        }
    }

    synchronized int getDisplayOrientation() {
        return mDisplayOrientation;
    }

    synchronized void setPreviewTexture(SurfaceTexture surfaceTexture) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewTexture(surfaceTexture);
        } catch (IOException e) {
            Logger.e(TAG, "setPreviewTexture failed: " + e.getMessage());
        }
    }

    synchronized void startPreview() {
        if (mCamera != null) {
            mCamera.startPreview();
        }
    }

    synchronized void stopPreview() {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    synchronized void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) {
        if (mCamera != null) {
            mCamera.setPreviewCallbackWithBuffer(callback);
        }
    }

    synchronized void addCallbackBuffer(byte[] buffer) {
        if (mCamera != null) {
            mCamera.addCallbackBuffer(buffer);
        }
    }

    synchronized void autoFocus(Camera.AutoFocusCallback callback) {
        if (mCamera != null) {
            mCamera.autoFocus(callback);
        }
    }

    synchronized void setExposureCompensation(int value) {
        Camera.Parameters parameters = getParameters();
        if (parameters != null) {
            parameters.setExposureCompensation(value);
            setParameters(parameters);
        }
    }

    synchronized int getMaxExposureCompensation() {
        Camera.Parameters parameters = getParameters();
        return parameters != null ? parameters.getMaxExposureCompensation() : 0;
    }

    synchronized int getMinExposureCompensation() {
        Camera.Parameters parameters = getParameters();
        return parameters != null ? parameters.getMinExposureCompensation() : 0;
    }

    /**
     * Null when the camera can't zoom.
     */
    synchronized List<Integer> getZoomRatios() {
        Camera.Parameters parameters = getParameters();
        return parameters != null && parameters.isZoomSupported() ? parameters.getZoomRatios() : null;
    }

    /**
     * @param zoom an index into getZoomRatios()
     */
    synchronized void setZoom(int zoom) {
        Camera.Parameters parameters = getParameters();
        if (parameters != null && parameters.isZoomSupported()) {
            parameters.setZoom(zoom);
            setParameters(parameters);
        }
    }
}
