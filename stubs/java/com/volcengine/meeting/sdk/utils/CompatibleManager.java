// Stand-in for the meeting SDK's table of device quirks (the SDK can't be had here). It knows of
// no quirks: every device is taken to have a torch if its flash modes list one, and none needs a
// focus mode change to light it.
package com.volcengine.meeting.sdk.utils;

public final class CompatibleManager {

    private static final CompatibleManager sInstance = new CompatibleManager();

    public static CompatibleManager getInstance() {
        return sInstance;
    }

    public boolean isSupportTorch() {
        return true;
    }

    public boolean isNeedUpdateFCModeWithTorch() {
        return false;
    }
}
