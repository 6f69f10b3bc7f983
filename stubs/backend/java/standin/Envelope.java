/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * the answer envelope every API call gets.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * success: {"status":"success","code":200,"data":payload,"error":null}
 * failure: {"status":"fail","code":n,"data":null,"error":{"message":m,"description":m}}
 * Records keep the server's own files and pages as "/files/..." and "/pages/..."; in an answer
 * they become absolute URLs on the host the app called.
 */
final class Envelope {

    private Envelope() {
    }

    static JsonObject success(JsonElement payload, String baseUrl) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("code", 200);
        o.add("data", payload == null ? JsonNull.INSTANCE : absolute(payload.deepCopy(), baseUrl));
        o.add("error", JsonNull.INSTANCE);
        return o;
    }

    static JsonObject failure(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "fail");
        o.addProperty("code", code);
        o.add("data", JsonNull.INSTANCE);
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("description", message);
        o.add("error", error);
        return o;
    }

    /** Rewrites the server-relative URLs inside a payload copy. */
    static JsonElement absolute(JsonElement e, String baseUrl) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : o.keySet()) {
                o.add(k, absolute(o.get(k), baseUrl));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, absolute(a.get(i), baseUrl));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/files/") || s.startsWith("/pages/")) {
                return new JsonPrimitive(baseUrl + s.substring(1));
            }
        }
        return e;
    }
}
