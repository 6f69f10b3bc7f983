// Stand-in for the meeting SDK's call statistics (the SDK can't be had here). Nothing reads its
// figures, so it keeps none.
package com.volcengine.meeting.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class VCStatistics {

    /**
     * @throws JSONException when the engine's answer is not a JSON object
     */
    public static VCStatistics fromJson(String json) throws JSONException {
        new JSONObject(json);
        return new VCStatistics();
    }
}
