// Stand-in for the meeting SDK's preview drawer (a renderer that can't be had here): it sizes the
// viewport and clears it, drawing no picture.
package com.volcengine.meeting.sdk.gl.drawer;

import android.opengl.GLES20;

import com.volcengine.meeting.sdk.gl.utils.GLUtils;

public class TextureDrawer {
    private int mViewportWidth;
    private int mViewportHeight;

    public void setup(int textureWidth, int textureHeight, GLUtils.DISPLAY_MODE displayMode) {
    }

    public void setViewportSize(int width, int height) {
        mViewportWidth = width;
        mViewportHeight = height;
    }

    public void setRotation(int rotateDegree) {
    }

    public void draw(int textureId) {
        GLES20.glViewport(0, 0, mViewportWidth, mViewportHeight);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    public void release() {
    }
}
