// Stand-in for the meeting SDK's pixel format codes (the SDK can't be had here): four characters
// packed little-endian, first character lowest.
package com.volcengine.meeting.sdk.utils;

public final class FourCC {
    public static final int FOURCC_NV21 = 'N' | ('V' << 8) | ('2' << 16) | ('1' << 24);
}
