/*
 * Runs one camera through the CameraDevice singleton and delivers its frames two ways: into the
 * SurfaceTexture that CameraPreviewRenderer draws, and as raw byte arrays passed to an
 * ICameraPreviewCallback. The renderer calls back into this class as its IVideoFilterListener, so
 * surface events and each drawn texture pass through here to an optional outside filter.
 * startCameraPreview opens and configures the camera in setupCamera, then binds the texture,
 * queues reusable byte buffers and starts preview. stopCameraPreview releases the camera and
 * clears mIsCameraInited, so the next resume or surface creation reopens it with the facing held
 * in mCurrentFacingId. Torch, zoom, exposure and focus calls act on the camera while it is open.
 */
package com.volcengine.meeting.sdk.capture.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.view.View;

import com.volcengine.meeting.sdk.VCVideoProfile;
import com.volcengine.meeting.sdk.gl.utils.GLUtils;
import com.volcengine.meeting.sdk.utils.CompatibleManager;
import com.volcengine.meeting.sdk.utils.FourCC;
import com.volcengine.meeting.sdk.utils.Logger;
import com.volcengine.meeting.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertc 摄像头管理类
 * 该类为相机数据采集管理类，具有以下功能：
 * 设置和获取相机的各种参数；
 * 设置相机的采集预览分辨率、视频帧率、对焦模式等；
 * 设置视频滤镜回调，对采集的纹理进行处理；
 * 前置、后置摄像头的切换；
 */
public final class CameraManager implements IVideoFilterListener {
    private static final String TAG = "CameraManager";

    /**
     * Number of byte arrays queued with the camera in setCameraPreviewCallback; each is handed
     * back after its frame is delivered, so no more than this many frames are held at once.
     */
    private static final int MAX_CALLBACK_BUFFER_NUM = 2;

    /**
     * 摄像头数据回调接口
     * 摄像头有数据回来后，通过这个接口告知外部
     */
    public interface ICameraPreviewCallback {

        /**
         * format is mCameraPreviewFormat, timestamp comes from System.nanoTime(), and isFirstFrame
         * is true only for the first frame after each setCameraPreviewCallback.
         */
        void onPreviewFrame(byte[] data, int width, int height, int rotation, int format, long timestamp, boolean isFirstFrame);
    }

    /**
     * Called from setupCamera with the fps range, preview size and focus mode it picked, each time
     * the camera is opened and configured.
     */
    public interface ICameraParamSelectListener {

        void onPreviewSizeSelected(int width, int height);

        void onPreviewFpsSelected(int minFps, int maxFps);

        void onFocusModeSelected(String mode);
    }

    private ICameraPreviewCallback mCameraPreviewCallback;
    /**
     * Optional filter that receives the renderer's surface events and may return a different
     * texture for each frame; when null, textures are drawn unchanged.
     */
    private IVideoFilterListener mVideoFilterCallback;
    private ICameraParamSelectListener mCameraParamSelectListener;
    /**
     * Kept here because the FocusManager it belongs to is only built later, in onSurfaceChanged.
     */
    private IFocusListener mFocusListener;

    /**
     * FourCC value sent with each frame; it is only ever set to the NV21 code, so it stays -1
     * until a camera that supports NV21 has been opened.
     */
    private int mCameraPreviewFormat = -1;

    private final CameraPreviewRenderer mCameraPreviewRenderer;

    /**
     * Camera preview size picked in setupCamera; these stay at their old values when the camera
     * reports no supported sizes.
     */
    private int mPreviewWidth;
    private int mPreviewHeight;

    private Context mContext;

    private VCVideoProfile.CAMERA_FACING_ID mCurrentFacingId;

    /**
     * Null until the first onSurfaceChanged with an open camera, so manualFocus does nothing
     * before then.
     */
    private FocusManager mFocusManager;

    private boolean mIsFirstFrame = true;

    /**
     * True while switchCamera pauses and resumes; frames arriving in that window are dropped by
     * mPreviewCallback.
     */
    private boolean mIsSwitchingCamera = false;

    //是否已经启动摄像头成功
    private boolean mIsCameraInited = false;

    /**
     * Zoom ratios as multipliers, filled by getZooms; setZoom looks values up here, so getZooms
     * must be called first, and a camera switch clears it because the new camera may offer other
     * ratios.
     */
    private List<Float> mZoomsBuf;
    private VCVideoProfile mVideoProfile;

    /**
     * Texture size, equal to the preview size with width and height swapped when the display
     * orientation is 90 or 270.
     */
    private int mTexWidth;
    private int mTexHeight;

    /**
     * 创建CameraManager
     */
    public CameraManager(GLSurfaceView glSurfaceView, VCVideoProfile cameraCapture) {
        mVideoProfile = cameraCapture;
        mContext = glSurfaceView.getContext().getApplicationContext();
        mCurrentFacingId = mVideoProfile.getCameraId();

        // FULL preview mode maps to FULL scaling; any other mode maps to FIT.
        GLUtils.DISPLAY_MODE scaleMode = (cameraCapture.getCameraPreviewMode() == VCVideoProfile.CAMERA_PREVIEW_MODE.FULL) ?
                GLUtils.DISPLAY_MODE.FULL : GLUtils.DISPLAY_MODE.FIT;

        // Passing this as listener routes the renderer's surface events and drawn frames back
        // through this class.
        mCameraPreviewRenderer = new CameraPreviewRenderer(glSurfaceView, scaleMode, this);

        Logger.i(TAG, "CameraManager created !");
    }

    public void destroy() {
        Logger.i(TAG, "destroy +");
        // The camera is released before the renderer is torn down.
        stopCameraPreview();
        mCameraPreviewRenderer.destroy();
        Logger.i(TAG, "destroy -");
    }

    /**
     * Always returns true, even when the preview could not be started.
     */
    public boolean resume() {
        Logger.i(TAG, "resume +");
        mCameraPreviewRenderer.resume();
        startCameraPreview();
        Logger.i(TAG, "resume -");
        return true;
    }

    public void pause() {
        Logger.i(TAG, "pause +");
        // Reverse of resume: renderer paused first, then the camera released.
        mCameraPreviewRenderer.pause();
        stopCameraPreview();
        Logger.i(TAG, "pause -");
    }

    public boolean isCameraOpened() {
        return CameraDevice.getInstance().isCameraOpened();
    }

    @Override
    public void onSurfaceCreated() {
        Logger.i(TAG, "onSurfaceCreated");
        // Starting here covers a resume that ran before the surface existed, when
        // startCameraPreview returned false for a null SurfaceTexture; the second attempt reuses
        // the already opened camera.
        startCameraPreview();
        if (mVideoFilterCallback != null) {
            mVideoFilterCallback.onSurfaceCreated();
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        Logger.i(TAG, "onSurfaceChanged: " + width + "x" + height);
        // A new FocusManager is built for each surface size with the camera's current focus mode;
        // with no open camera, any earlier manager is left in place.
        Camera.Parameters cameraParam = CameraDevice.getInstance().getParameters();
        if (cameraParam != null) {
            mFocusManager = new FocusManager(mContext, cameraParam.getFocusMode(), width, height);
            mFocusManager.setFocusListener(mFocusListener);
        }
        if (mVideoFilterCallback != null) {
            mVideoFilterCallback.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void onSurfaceDestroy() {
        Logger.i(TAG, "onSurfaceDestroy");
        if (mVideoFilterCallback != null) {
            mVideoFilterCallback.onSurfaceDestroy();
        }
    }

    @Override
    public int onDrawFrame(int textureId, int width, int height, long timestamp, float[] matrix) {
        // Returns the texture to draw: the filter's result, or the input id unchanged.
        if (mVideoFilterCallback != null) {
            return mVideoFilterCallback.onDrawFrame(textureId, width, height, timestamp, matrix);
        }
        return textureId;
    }

    public final void setCameraPreviewCallback(ICameraPreviewCallback cameraPreviewCallback) {
        this.mCameraPreviewCallback = cameraPreviewCallback;
    }

    public final void setVideoFilterCallback(IVideoFilterListener videoFilterCallback) {
        this.mVideoFilterCallback = videoFilterCallback;
    }

    public final void setCameraParamSelectListener(ICameraParamSelectListener cameraParamSelectListener) {
        this.mCameraParamSelectListener = cameraParamSelectListener;
    }

    public final void setFocusListener(IFocusListener focusListener) {
        mFocusListener = focusListener;
        // Also attached to an existing FocusManager, so the listener can be set before or after
        // the surface is sized.
        if (mFocusManager != null) {
            mFocusManager.setFocusListener(mFocusListener);
        }
    }

    /**
     * 手动触发自动对焦
     */
    public void manualFocus(int x, int y, int width, int height) {
        // The point and size are passed to FocusManager as given; no-op while it has not been
        // created.
        if (mFocusManager != null) {
            mFocusManager.manualFocus(x, y, width, height);
        }
    }

    /**
     * Returns true when the torch is already on or is switched on; false when the camera is
     * closed, the device is not flagged for torch, parameters are missing, or torch mode is not
     * listed.
     */
    public boolean turnLightOn() {

        Logger.i(TAG, "turnLightOn");

        if (!CameraDevice.getInstance().isCameraOpened()) {
            Logger.w(TAG, "turnLightOn: camera not open !");
            return false;
        }

        if (!CompatibleManager.getInstance().isSupportTorch()) {
            Logger.w(TAG, "turnLightOn: torch not supported !");
            return false;
        }

        Camera.Parameters cameraParam = CameraDevice.getInstance().getParameters();
        if (cameraParam == null) {
            return false;
        }

        List<String> flashModes = cameraParam.getSupportedFlashModes();
        if (flashModes == null) {
            Logger.e(TAG, "getSupportedFlashModes is null");
            return false;
        }

        if (!Camera.Parameters.FLASH_MODE_TORCH.equals(cameraParam.getFlashMode())) {
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                // On devices flagged by CompatibleManager, the focus mode is changed along with
                // the torch; turnLightOff puts it back to continuous video.
                if (CompatibleManager.getInstance().isNeedUpdateFCModeWithTorch()) {
                    cameraParam.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
                }
                cameraParam.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                CameraDevice.getInstance().setParameters(cameraParam);
                return true;
            } else {
                Logger.e(TAG, "FLASH_MODE_TORCH not supported");
                return false;
            }
        }

        return true;
    }

    /**
     * Mirror of turnLightOn: true when the flash is already off or is switched off.
     */
    public boolean turnLightOff() {

        Logger.i(TAG, "turnLightOff");

        if (!CameraDevice.getInstance().isCameraOpened()) {
            Logger.w(TAG, "turnLightOff: camera not open !");
            return false;
        }

        if (!CompatibleManager.getInstance().isSupportTorch()) {
            Logger.w(TAG, "turnLightOff: torch not supported !");
            return false;
        }

        Camera.Parameters cameraParam = CameraDevice.getInstance().getParameters();
        if (cameraParam == null) {
            return false;
        }

        List<String> flashModes = cameraParam.getSupportedFlashModes();
        String flashMode = cameraParam.getFlashMode();
        if (flashModes == null) {
            Logger.e(TAG, "getSupportedFlashModes is null");
            return false;
        }

        if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                if (CompatibleManager.getInstance().isNeedUpdateFCModeWithTorch()) {
                    cameraParam.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
                cameraParam.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                CameraDevice.getInstance().setParameters(cameraParam);
                return true;
            } else {
                Logger.e(TAG, "FLASH_MODE_OFF not supported");
                return false;
            }
        }

        return true;
    }

    /**
     * Does not check that the camera is open; it returns false whenever getParameters yields null.
     */
    public boolean isFlashSupport() {
        if (!CompatibleManager.getInstance().isSupportTorch()) {
            return false;
        }
        Camera.Parameters cameraParam = CameraDevice.getInstance().getParameters();
        if (cameraParam != null) {
            if (cameraParam.getSupportedFlashModes() != null &&
                    cameraParam.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                return true;
            }
        }
        return false;
    }

    public void setExposureCompensation(int value) {
        // Passed straight through; valid values lie between getMinExposureCompensation and
        // getMaxExposureCompensation.
        CameraDevice.getInstance().setExposureCompensation(value);
    }

    public int getMaxExposureCompensation() {
        return CameraDevice.getInstance().getMaxExposureCompensation();
    }

    public int getMinExposureCompensation() {
        return CameraDevice.getInstance().getMinExposureCompensation();
    }


    public void setZoom(float value) {
        if (mZoomsBuf != null) {
            // Exact Float match, so the value must be one returned by getZooms; for ratios [100,
            // 150, 200], the list is [1.0, 1.5, 2.0] and setZoom(1.5f) selects index 1.
            int index = mZoomsBuf.indexOf(value);
            if (index >= 0) {
                CameraDevice.getInstance().setZoom(index);
            } else {
                Logger.w(TAG, "setZoom failed, invalid value.");
            }
        } else {
            Logger.w(TAG, "setZoom failed, must call getZooms first.");
        }
    }

    public List<Float> getZooms() {
        // Ratios are in hundredths, so dividing by 100 turns 150 into 1.5; a null list also clears
        // the cache, which makes setZoom a no-op.
        List<Integer> zoomRatios = CameraDevice.getInstance().getZoomRatios();
        if (zoomRatios != null) {
            mZoomsBuf = new ArrayList<>(zoomRatios.size());
            for (Integer integer : zoomRatios) {
                mZoomsBuf.add(integer / 100.0f);
            }
        } else {
            mZoomsBuf = null;
        }
        Logger.i(TAG, "get zoom values: " + mZoomsBuf);
        return mZoomsBuf;
    }

    /**
     * 关闭/开启摄像头，相当于暂停采集和恢复采集
     *
     * @param mute 关闭：true；开启：false
     */
    public void setMuteCamera(final boolean mute) {
        Logger.i(TAG, "setMuteCamera: " + mute);
        GLSurfaceView surfaceView = mCameraPreviewRenderer.getGLSurfaceView();
        // Muting releases the camera and hides the view; unmuting reopens the camera before making
        // the view visible.
        if (mute) {
            pause();
            surfaceView.setVisibility(View.GONE);
        } else {
            resume();
            surfaceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 前后置摄像头切换
     */
    public void switchCamera(VCVideoProfile.CAMERA_FACING_ID cameraFacingId) {
        // Only works while a camera is open; the flag blocks a nested switch and mutes the byte
        // callback until the camera has been reopened.
        if (!CameraDevice.getInstance().isCameraOpened()) {
            Logger.w(TAG, "switchCamera failed: camera not open !");
            return;
        }
        if (!mIsSwitchingCamera) {

            mIsSwitchingCamera = true;

            // pause releases the camera so the facing change made next takes effect when resume
            // reopens it.
            pause();
            switchCameraId(cameraFacingId);
            resume();

            mIsSwitchingCamera = false;
        }
    }

    /**
     * 切换摄像头朝向，需要在结束采集后调用，再重新启动采集；
     * 参数为null时在前后置之间切换
     */
    private void switchCameraId(VCVideoProfile.CAMERA_FACING_ID cameraFacingId) {

        Logger.i(TAG, "switchCameraId +");

        // 是否只有一个摄像头
        if (CameraDevice.getNumberOfCameras() < 2) {
            Logger.e(TAG, "failed to switch camera, the phone only has one camera !");
            return;
        }
        if (cameraFacingId == null) {
            //切换摄像头(前/后)
            if (mCurrentFacingId == VCVideoProfile.CAMERA_FACING_ID.CAMERA_FACING_FRONT) {
                mCurrentFacingId = VCVideoProfile.CAMERA_FACING_ID.CAMERA_FACING_BACK;
            } else {
                mCurrentFacingId = VCVideoProfile.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
            }
        } else {
            mCurrentFacingId = cameraFacingId;
        }
        Logger.i(TAG, "switch to camera, facingId = " + mCurrentFacingId);

        //设置摄像头朝向
        mVideoProfile.setCameraId(mCurrentFacingId);
        mZoomsBuf = null; //清除缓存 ！！重要

        Logger.i(TAG, "switchCameraId -");
    }

    public boolean isFrontCamera() {
        // Read from the profile, which setupCamera also updates when it falls back to the other
        // facing.
        return mVideoProfile.getCameraId() == VCVideoProfile.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
    }

    /**
     * Resume
     **/
    private boolean startCameraPreview() {

        //多线程竞争
        synchronized (mCameraPreviewRenderer) {

            Logger.i(TAG, "startCameraPreview");

            // setupCamera returns at once when the camera is already open, so a second start skips
            // configuration.
            if (!setupCamera()) {
                return false;
            }

            SurfaceTexture surfaceTexture = mCameraPreviewRenderer.getSurfaceTexture();

            if (surfaceTexture == null) {
                return false;
            }

            //有新帧时交给预览渲染器绘制
            surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                    // Frames are not rendered until setupCamera has finished and the preview and
                    // texture sizes are known.
                    if (mIsCameraInited) {
                        mCameraPreviewRenderer.render(mPreviewWidth, mPreviewHeight, mTexWidth, mTexHeight);
                    }
                }
            });

            // Preview is stopped first so that a camera left open by an earlier call is restarted
            // with the new buffers and texture.
            CameraDevice.getInstance().stopPreview();

            setCameraPreviewCallback();

            //绑定camera和surfaceTexture
            CameraDevice.getInstance().setPreviewTexture(surfaceTexture);
            //启动CameraPreview
            CameraDevice.getInstance().startPreview();

            return true;
        }
    }

    /**
     * Pause
     */
    private boolean stopCameraPreview() {

        Logger.i(TAG, "stopCameraPreview");

        // Only a camera that finished setupCamera is released here; always returns true.
        if (mIsCameraInited) {
            // The buffered callback is removed before stopping, so no frame is delivered during
            // release.
            CameraDevice.getInstance().setPreviewCallbackWithBuffer(null);
            CameraDevice.getInstance().stopPreview();
            CameraDevice.getInstance().releaseCamera();
            mIsCameraInited = false;
        }

        return true;
    }

    private boolean setupCamera() {

        // 如果摄像头仍处于打开状态，就直接复用之前已打开的camera
        if (CameraDevice.getInstance().isCameraOpened()) {
            return true;
        }

        Logger.i(TAG, "setupCamera +");

        if (!Utils.checkCameraHardware(mContext)) {
            Logger.e(TAG, "failed, No camera hardware !");
            return false;
        }

        // The facing ordinal is used as the camera id. If that fails, the other facing is tried
        // once, and both mCurrentFacingId and the profile's camera id keep the fallback facing.
        if (!CameraDevice.getInstance().openCamera(mCurrentFacingId.ordinal())) {
            Logger.e(TAG, "failed to open camera: " + mCurrentFacingId.ordinal() + ", try another facing !");

            if (mCurrentFacingId == VCVideoProfile.CAMERA_FACING_ID.CAMERA_FACING_FRONT) {
                mCurrentFacingId = VCVideoProfile.CAMERA_FACING_ID.CAMERA_FACING_BACK;
            } else {
                mCurrentFacingId = VCVideoProfile.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
            }

            if (!CameraDevice.getInstance().openCamera(mCurrentFacingId.ordinal())) {
                return false;
            }
            mVideoProfile.setCameraId(mCurrentFacingId);
        }

        // The camera that was just opened is released on failure, so the next start tries again
        // from scratch.
        Camera.Parameters cameraParam = CameraDevice.getInstance().getParameters();
        if (cameraParam == null) {
            Logger.e(TAG, "failed to get camera params");
            CameraDevice.getInstance().releaseCamera();
            return false;
        }

        //优先设置采集格式为NV21
        int speciFormat = ImageFormat.NV21;
        List<Integer> formatsSupport = cameraParam.getSupportedPreviewFormats();
        Logger.i(TAG, "supported camera preview formats: " + formatsSupport.size());
        // When NV21 is not listed, the camera's default format is left in place and
        // mCameraPreviewFormat is not changed.
        for (Integer format : formatsSupport) {
            if (format == speciFormat) {
                cameraParam.setPreviewFormat(ImageFormat.NV21);
                Logger.i(TAG, "set camera preview format NV21");
                mCameraPreviewFormat = FourCC.FOURCC_NV21;
                break;
            }
        }

        //设置采集帧率
        List<int[]> framerateRanges = CameraDevice.getInstance().getSupportedFpsRange();

        if (framerateRanges != null) {

            List<CameraUtil.FramerateRange> ranges = new ArrayList<>();

            for (int[] fi : framerateRanges) {

                Logger.i(TAG, "camera supported fps: [" + fi[0] + ", " + fi[1] + "]");

                ranges.add(new CameraUtil.FramerateRange(fi[0], fi[1]));
            }

            // Picks the supported range closest to the profile's fps; the same range is reported
            // to the listener and set on the parameters.
            CameraUtil.FramerateRange closestRange = CameraUtil.getClosestSupportedFramerateRange(ranges, mVideoProfile.getCameraPreviewFps());

            Logger.i(TAG, "set camera preview fps: " + closestRange.min + "-" + closestRange.max);

            if (mCameraParamSelectListener != null) {
                //把帧率通知给SDK
                mCameraParamSelectListener.onPreviewFpsSelected(closestRange.min, closestRange.max);
            }

            cameraParam.setPreviewFpsRange(closestRange.min, closestRange.max);
        }

        List<Camera.Size> previewSize = CameraDevice.getInstance().getSupportedPreviewSize();
        if (previewSize != null) {

            for (Camera.Size size : previewSize) {
                Logger.i(TAG, "camera supported: size.w:" + size.width +
                        ", size.h:" + size.height);
            }

            //选择合适的分辨率，并计算出与之对应的预览宽高和纹理宽高
            Camera.Size targetSize = CameraUtil.getClosestSupportedSize(previewSize, mVideoProfile.getCameraPreviewWidth(), mVideoProfile.getCameraPreviewHeight());
            Logger.i(TAG, "set camera preview size: " + targetSize.width + "x" + targetSize.height);

            // set preview size for camera params
            cameraParam.setPreviewSize(targetSize.width, targetSize.height);

            if (mCameraParamSelectListener != null) {
                mCameraParamSelectListener.onPreviewSizeSelected(targetSize.width, targetSize.height);
            }

            mPreviewWidth = targetSize.width;
            mPreviewHeight = targetSize.height;
        }

        //设置对焦模式
        List<String> focusModes = cameraParam.getSupportedFocusModes();
        if (focusModes != null && !focusModes.isEmpty()) {
            // Continuous video focus is preferred; otherwise the first mode listed is used.
            String focusMode = focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO) ?
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO : focusModes.get(0);
            cameraParam.setFocusMode(focusMode);
            Logger.i(TAG, "set focus mode: " + focusMode);

            if (mCameraParamSelectListener != null) {
                mCameraParamSelectListener.onFocusModeSelected(focusMode);
            }
        }

        int deviceRotationDegree = Utils.getDeviceRotationDegree(mContext);

        Camera.CameraInfo cameraInfo = CameraDevice.getInstance().getCameraInfo();
        int displayOri;
        // ordinal 1 为前置摄像头，需要做镜像补偿
        if (mCurrentFacingId.ordinal() == 1) {
            // Front camera example: sensor 270 and device 0 gives (360 - 270) % 360 = 90; sensor
            // 270 and device 90 gives 360 % 360 = 0, which the outer modulo keeps at 0.
            displayOri = (360 - (cameraInfo.orientation + deviceRotationDegree) % 360) % 360;
        } else {
            // Back camera example: sensor 90 and device 0 gives 90; sensor 90 and device 270 gives
            // (90 - 270 + 360) % 360 = 180.
            displayOri = (cameraInfo.orientation - deviceRotationDegree + 360) % 360;
        }
        //设置预览图旋转角度
        CameraDevice.getInstance().setDisplayOrientation(displayOri);
        Logger.i(TAG, "set camera display orientation: " + displayOri);

        // All parameter changes made above take effect only here, in one call.
        CameraDevice.getInstance().setParameters(cameraParam);

        // For a 1280x720 preview with displayOri 90, the texture is 720x1280.
        if (displayOri == 90 || displayOri == 270) {
            mTexWidth = mPreviewHeight;
            mTexHeight = mPreviewWidth;
        } else {
            mTexWidth = mPreviewWidth;
            mTexHeight = mPreviewHeight;
        }

        // Set last so the frame listener and stopCameraPreview only act on a fully configured
        // camera.
        mIsCameraInited = true;

        Logger.i(TAG, "setupCamera -");

        return true;
    }

    /**
     * Receives each filled buffer from the camera, passes it to mCameraPreviewCallback with size,
     * rotation and format, then queues it again.
     */
    private Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {

            if (mIsSwitchingCamera) {
                Logger.d(TAG, "onPreviewFrame switching camera now !");
                return;
            }

            if (camera == null || data == null) {
                Logger.w(TAG, "onPreviewFrame invalid params !");
                return;
            }

            //使用摄像头预览的宽和高作为输出视频的宽和高
            int vxCameraCaptureWidth = CameraDevice.getInstance().getPreviewWidth();
            int vxCameraCaptureHeight = CameraDevice.getInstance().getPreviewHeight();

            if (mCameraPreviewCallback != null && vxCameraCaptureWidth != 0 && vxCameraCaptureHeight != 0) {
                int rotation;
                if (CameraDevice.getInstance().isFrontCamera()) {
                    // For the front camera the rotation is the inverse of the display orientation:
                    // 90 becomes 270, and 0 stays 0.
                    rotation = (360 - CameraDevice.getInstance().getDisplayOrientation()) % 360;
                } else {
                    rotation = CameraDevice.getInstance().getDisplayOrientation();
                }
                mCameraPreviewCallback.onPreviewFrame(data, vxCameraCaptureWidth, vxCameraCaptureHeight, rotation, mCameraPreviewFormat, System.nanoTime(), mIsFirstFrame);
                mIsFirstFrame = false;
            } else {
                Logger.w(TAG, "onPreviewFrame invalid params: " + vxCameraCaptureWidth + "x" + vxCameraCaptureHeight);
            }

            //callbackBuffer
            camera.addCallbackBuffer(data);
        }
    };

    private void setCameraPreviewCallback() {
        // Without a consumer no buffers are queued; a consumer set later takes effect at the next
        // startCameraPreview.
        if (mCameraPreviewCallback == null) {
            Logger.w(TAG, "setCameraPreviewCallback failed: mCameraPreviewCallback is not set");
            return;
        }

        // Each new binding reports its first frame again.
        mIsFirstFrame = true;

        Camera.Parameters cameraParam = CameraDevice.getInstance().getParameters();
        if (cameraParam == null) {
            Logger.e(TAG, "setCameraPreviewCallback failed: failed to get camera params");
            return;
        }

        int previewFormat = cameraParam.getPreviewFormat();
        //获取每个像素占据的bit位数
        int bitsPerPixel = ImageFormat.getBitsPerPixel(previewFormat);
        //计算缓存buff大小，方便复用
        int previewBufferSize = CameraDevice.getInstance().getPreviewWidth() * CameraDevice.getInstance().getPreviewHeight() * bitsPerPixel / 8;
        // Zero when the preview size or the bit depth is zero.
        if (previewBufferSize == 0) {
            Logger.e(TAG, "setCameraPreviewCallback failed: previewBufferSize can not be 0");
            return;
        }

        //设置callbackbuffer
        for (int i = 0; i < MAX_CALLBACK_BUFFER_NUM; ++i) {
            CameraDevice.getInstance().addCallbackBuffer(new byte[previewBufferSize]);
        }

        //使用setPreviewCallbackWithBuffer回调数据，需要提前添加callbackbuffer
        CameraDevice.getInstance().setPreviewCallbackWithBuffer(mPreviewCallback);
    }
}
