// Stand-in for the meeting SDK's camera texture processor (a renderer that can't be had here): it
// hands the camera texture on as it is.
package com.volcengine.meeting.sdk.gl.drawer;

public class OESTextureProcessor {

    public void setup() {
    }

    public void setViewportSize(int width, int height) {
    }

    /**
     * @return the texture to draw next
     */
    public int process(int oesTextureId, float[] transformMatrix) {
        return oesTextureId;
    }

    public void release() {
    }
}
