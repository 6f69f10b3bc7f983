// Stand-in for the meeting engine's video render (a renderer that can't be had here): it takes
// the GL surface it is given and clears it; with no media server no frames come to draw.
package com.volcengine.meeting.engine;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.util.concurrent.atomic.AtomicLong;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class VoipVideoRender implements GLSurfaceView.Renderer {

    private static final AtomicLong sNextRenderContext = new AtomicLong(1);

    /** The handle the engine knows this render by. */
    private final long mRenderContext = sNextRenderContext.getAndIncrement();

    public VoipVideoRender(GLSurfaceView surfaceView) {
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setRenderer(this);
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public long getRenderContext() {
        return mRenderContext;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
