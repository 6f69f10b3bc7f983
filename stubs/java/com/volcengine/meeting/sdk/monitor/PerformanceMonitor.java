// Stand-in for the meeting SDK's performance monitor (the SDK can't be had here). Nothing samples
// the device's load here, so no figures are reported.
package com.volcengine.meeting.sdk.monitor;

import org.json.JSONObject;

public class PerformanceMonitor {

    public static class Performance {
        public JSONObject toJson() {
            return new JSONObject();
        }
    }
}
