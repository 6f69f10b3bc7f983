// Stand-in for the meeting SDK's screen share profile (the SDK can't be had here): 1280x720,
// H.264, captured by the SDK itself by default.
package com.volcengine.meeting.sdk;

public class VCScreenProfile {

    /** Screen content coding; stored and sent by ordinal. */
    public enum SCC_TYPE {
        COMPATIBLE,
        FULL_FEATURE,
        NONE
    }

    private VCSetting.CODEC_ID mCodecId = VCSetting.CODEC_ID.H264;
    private SCC_TYPE mSccType = SCC_TYPE.COMPATIBLE;
    private int mWidth = 1280;
    private int mHeight = 720;
    private int mDpi;
    private final boolean mIsExternalSource = false;

    public VCSetting.CODEC_ID getCodecId() {
        return mCodecId;
    }

    public void setCodecId(VCSetting.CODEC_ID codecId) {
        mCodecId = codecId;
    }

    public SCC_TYPE getSccType() {
        return mSccType;
    }

    public void setSccType(SCC_TYPE sccType) {
        mSccType = sccType;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setResolution(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setDpi(int dpi) {
        mDpi = dpi;
    }

    public boolean isExternalSource() {
        return mIsExternalSource;
    }
}
