/*
 * Shows camera frames on a GLSurfaceView: frames land in an external OES texture through a
 * SurfaceTexture, and each onDrawFrame either passes that texture straight to the filter listener
 * or first converts it with the internal processor before drawing the resulting texture to the
 * view through the drawer. The view renders when dirty, and render() stores the preview and
 * texture sizes and then requests a frame. The caller's thread and the GL thread share those sizes
 * under this object's lock. onSurfaceCreated builds the texture, SurfaceTexture and drawer, and
 * the processor is built on the first frame that has a nonzero texture size. destroy() queues
 * release() onto the GL thread, where the GL objects live.
 */
package com.volcengine.meeting.sdk.capture.camera;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.volcengine.meeting.sdk.gl.drawer.OESTextureProcessor;
import com.volcengine.meeting.sdk.gl.drawer.TextureDrawer;
import com.volcengine.meeting.sdk.gl.utils.GLUtils;
import com.volcengine.meeting.sdk.utils.Logger;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * OpenGL Preview渲染器
 * 处理视频帧,显示预览
 */
public class CameraPreviewRenderer implements GLSurfaceView.Renderer {
    private static final String TAG = "CameraPreviewRenderer";

    /**
     * Optional; every use checks it for null, so with no listener the renderer still draws the
     * processed frame.
     */
    private IVideoFilterListener mVideoFilterCallback;

    /**
     * Makes release() send onSurfaceDestroy only after a matching onSurfaceCreated.
     */
    private boolean mIsSurfaceCreated = false;

    /**
     * Weak, so the renderer does not keep the view alive; every use checks for null and does
     * nothing once the view is gone.
     */
    private WeakReference<GLSurfaceView> mGLSurfaceView;

    /**
     * Zero means no texture exists; release() deletes it only when nonzero.
     */
    private int mExternalTexId;
    private SurfaceTexture mSurfaceTexture;
    private OESTextureProcessor mOESTextureProcessor;
    private TextureDrawer mPreviewRatioDrawer; // 预览比例调整显示的drawer

    private GLUtils.DISPLAY_MODE mDisplayMode;

    // Surface大小
    private int mPreviewWidth;
    private int mPreviewHeight;

    // 纹理的大小
    private int mTexWidth;
    private int mTexHeight;
    /**
     * Volatile because it can be set from any thread and is read on the GL thread every frame
     * without the lock.
     */
    private volatile boolean mCallbackOES;

    /**
     * Reused 4x4 buffer of 16 floats that receives the SurfaceTexture transform each frame, so no
     * array is allocated per frame.
     */
    private float[] mMatrix = new float[16];

    public CameraPreviewRenderer(GLSurfaceView glSurfaceView, GLUtils.DISPLAY_MODE displayMode
            , IVideoFilterListener videoFilterCallback) {
        this.mGLSurfaceView = new WeakReference<>(glSurfaceView);
        // GLSurfaceView needs the client version set before setRenderer, and setRenderMode only
        // after it, so this order must hold.
        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setRenderer(this);
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY); // 仅在requestRender()时渲染
        this.mDisplayMode = displayMode;
        this.mVideoFilterCallback = videoFilterCallback;
    }

    /**
     * 销毁并回收本地资源.
     */
    public void destroy() {
        Logger.i(TAG, "destroy");
        GLSurfaceView glSurfaceView = mGLSurfaceView.get();
        if (glSurfaceView != null) {
            // GL deletes must run on the thread that owns the context, so cleanup is queued there;
            // if the view was already collected, nothing is released.
            glSurfaceView.queueEvent(
                    new Runnable() {
                        @Override
                        public void run() {
                            GLES20.glGetError(); // 清除之前残留的GL错误
                            release();
                        }
                    }
            );
        }
    }

    public void resume() {
        Logger.i(TAG, "resume");
        GLSurfaceView glSurfaceView = mGLSurfaceView.get();
        if (glSurfaceView != null) {
            glSurfaceView.onResume();
        }
    }

    public void pause() {
        Logger.i(TAG, "pause");
        GLSurfaceView glSurfaceView = mGLSurfaceView.get();
        if (glSurfaceView != null) {
            glSurfaceView.onPause();
        }
    }

    public GLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView.get();
    }

    public void setCallbackOES(boolean callbackOES) {
        mCallbackOES = callbackOES;
    }

    public SurfaceTexture getSurfaceTexture() {
        // Null before onSurfaceCreated and after release(), so callers must fetch it after the
        // surface exists.
        return this.mSurfaceTexture;
    }

    /**
     * 记录预览与纹理尺寸，并请求渲染一帧
     * @param previewWidth 预览Surface的宽
     * @param previewHeight 预览Surface的高
     * @param textureWidth 纹理的宽
     * @param textureHeight 纹理的高
     */
    public void render(int previewWidth, int previewHeight,
                       int textureWidth, int textureHeight) {
        // Written on the caller's thread and read on the GL thread under the same lock.
        synchronized (this) {
            mPreviewWidth = previewWidth;
            mPreviewHeight = previewHeight;
            mTexWidth = textureWidth;
            mTexHeight = textureHeight;
        }
        GLSurfaceView glSurfaceView = mGLSurfaceView.get();
        if (glSurfaceView != null) {
            glSurfaceView.requestRender();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Logger.i(TAG, "onSurfaceCreated");

        GLES20.glGetError(); // 清除之前残留的GL错误
        // Clears handles left from an earlier surface before new ones are made; it also zeroes the
        // texture size, so frames wait for the next render() call.
        release();
        mExternalTexId = GLUtils.createTexture();
        mSurfaceTexture = new SurfaceTexture(mExternalTexId);
        mPreviewRatioDrawer = new TextureDrawer();
        mIsSurfaceCreated = true;

        if (mVideoFilterCallback != null) {
            mVideoFilterCallback.onSurfaceCreated();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Logger.i(TAG, "onSurfaceChanged width:" + width + " height:" + height);
        GLES20.glGetError(); // 清除之前残留的GL错误
        mPreviewRatioDrawer.setViewportSize(width, height);
        mPreviewRatioDrawer.setup(mTexWidth, mTexHeight, mDisplayMode);
        if (mVideoFilterCallback != null) {
            mVideoFilterCallback.onSurfaceChanged(width, height);
        }
    }

    public void setDrawingRotation(int rotateDegree) {
        // Works only between onSurfaceCreated and release(), while the drawer exists.
        mPreviewRatioDrawer.setRotation(rotateDegree);
    }


    @Override
    public void onDrawFrame(GL10 gl) {
        if (mSurfaceTexture == null) {
            return;
        }

        try {
            // Moves the newest camera frame into the OES texture; if this throws, the frame is
            // skipped and nothing is drawn.
            mSurfaceTexture.updateTexImage();
        } catch (Exception e) {
            Logger.e(TAG, "update surface texture failed !!!");
            return;
        }

        mSurfaceTexture.getTransformMatrix(mMatrix);
        long timestamp = mSurfaceTexture.getTimestamp();
        Logger.v(TAG, "onDrawFrame: " + timestamp);

        final int texWidth;
        final int texHeight;
        final int previewWidth;
        final int previewHeight;
        // Copies all four sizes under one lock so a concurrent render() cannot mix old and new
        // values.
        synchronized (this) {
            texWidth = mTexWidth;
            texHeight = mTexHeight;
            previewWidth = mPreviewWidth;
            previewHeight = mPreviewHeight;
        }

        // Built once the size is known; for example, render(1080, 1920, 720, 1280) gives a
        // processor viewport of 720x1280 and sets up the drawer for a 720x1280 texture.
        if (mOESTextureProcessor == null) {
            // 新建绘制处理器
            if (texWidth == 0 || texHeight == 0) {
                Logger.i(TAG, "waiting for first render() to set texture size");
                return;
            }

            Logger.i(TAG, "PreviewRatioDrawer setup: " + texWidth + "x" + texHeight);
            mPreviewRatioDrawer.setup(texWidth, texHeight, mDisplayMode);

            mOESTextureProcessor = new OESTextureProcessor();
            mOESTextureProcessor.setup();
            mOESTextureProcessor.setViewportSize(texWidth, texHeight);
        }

        int texId = 0;
        // Path 1 gives the listener the raw OES id, the preview size and the SurfaceTexture
        // matrix; with no listener, texId stays 0.
        if (mCallbackOES) {
            if (mVideoFilterCallback != null) {
                //1.把OES纹理直接抛给外面 由外面决定画什么内容
                texId = mVideoFilterCallback.onDrawFrame(mExternalTexId, previewWidth,
                        previewHeight, timestamp, mMatrix);
            }
        } else {
            //2.先用内部处理器处理OES纹理,再抛给外面做其他处理,纹理分辨率w,h
            texId = mOESTextureProcessor.process(mExternalTexId, mMatrix);
            // The processor output already has the transform applied, so the listener gets the
            // identity matrix and the texture size rather than the preview size.
            if (mVideoFilterCallback != null) {
                texId = mVideoFilterCallback.onDrawFrame(texId, texWidth, texHeight,
                        timestamp, GLUtils.IDENTITY_MATRIX);
            }
        }

        if(mPreviewRatioDrawer != null) {
            mPreviewRatioDrawer.draw(texId);
        }
    }

    /**
     * 销毁OpenGL ES绘制用的资源
     * 需在GL渲染线程中调用
     */
    private synchronized void release() {
        // With the sizes at zero, onDrawFrame will not rebuild the processor until render()
        // supplies real sizes again.
        mTexWidth = 0;
        mTexHeight = 0;
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        if (mExternalTexId != 0) {
            GLES20.glDeleteTextures(1, new int[]{mExternalTexId}, 0);
            mExternalTexId = 0;
        }
        if (mPreviewRatioDrawer != null) {
            mPreviewRatioDrawer.release();
            mPreviewRatioDrawer = null;
        }
        if (mOESTextureProcessor != null) {
            mOESTextureProcessor.release();
            mOESTextureProcessor = null;
        }
        if (mIsSurfaceCreated && mVideoFilterCallback != null) {
            mVideoFilterCallback.onSurfaceDestroy();
        }
        mIsSurfaceCreated = false;
    }

}
