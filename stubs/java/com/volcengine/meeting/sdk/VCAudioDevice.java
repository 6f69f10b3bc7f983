// Stand-in for the meeting SDK's audio route (the SDK can't be had here).
package com.volcengine.meeting.sdk;

public enum VCAudioDevice {
    EARPIECE,
    SPEAKERPHONE
}
