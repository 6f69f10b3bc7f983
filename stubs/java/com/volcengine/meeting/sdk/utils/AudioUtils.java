// Stand-in for the meeting SDK's audio helpers (the SDK can't be had here).
package com.volcengine.meeting.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AudioUtils {

    /**
     * A capture or playback device as the engine is told of it.
     */
    public static class AudioDevice {
        public final String type;
        public final int sampleRate;
        public final int channels;

        public AudioDevice(String type, int sampleRate, int channels) {
            this.type = type;
            this.sampleRate = sampleRate;
            this.channels = channels;
        }

        public JSONObject toJson() {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("type", type);
                jsonObj.put("sampleRate", sampleRate);
                jsonObj.put("channels", channels);
            } catch (JSONException e) {
                Logger.e("AudioUtils", e.getMessage());
            }
            return jsonObj;
        }
    }
}
