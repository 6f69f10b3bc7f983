/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * one incoming API call as the routes see it.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The method, path, query, headers and body of a call, the values of the route's {param}
 * segments, and the caller's session (null without a valid token).
 */
final class Req {

    final String method;
    final String path;
    final Map<String, String> query = new HashMap<>();
    final Map<String, String> params = new HashMap<>();
    final byte[] body;
    final String baseUrl;
    final Sessions.Session session;
    private final HttpExchange exchange;
    private final Store store;
    private JsonObject json;
    private List<Multipart.Part> parts;

    Req(HttpExchange exchange, byte[] body, Sessions sessions, Store store) {
        this.exchange = exchange;
        this.body = body;
        this.store = store;
        this.method = exchange.getRequestMethod().toUpperCase();
        String raw = exchange.getRequestURI().getRawPath();
        this.path = raw.length() > 1 && raw.endsWith("/") ? raw.substring(0, raw.length() - 1) : raw;
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                query.put(k, v);
            }
        }
        String host = header("Host");
        this.baseUrl = "http://" + (host == null ? "127.0.0.1" : host) + "/";
        this.session = sessions.find(token(), path.startsWith("/meeting/"));
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The token from Authorization (plain, "Bearer " or "Token "), token / X-Token, or ?token=. */
    String token() {
        String t = header("Authorization");
        if (t != null) {
            t = t.trim();
            if (t.regionMatches(true, 0, "Bearer ", 0, 7)) {
                t = t.substring(7).trim();
            } else if (t.regionMatches(true, 0, "Token ", 0, 6)) {
                t = t.substring(6).trim();
            }
        }
        if (t == null || t.isEmpty()) {
            t = header("token");
        }
        if (t == null || t.isEmpty()) {
            t = header("X-Token");
        }
        if (t == null || t.isEmpty()) {
            t = query.get("token");
        }
        return t == null || t.isEmpty() ? null : t;
    }

    String q(String name) {
        String v = query.get(name);
        return v == null || v.isEmpty() ? null : v;
    }

    int qInt(String name, int def) {
        try {
            return q(name) == null ? def : (int) Double.parseDouble(q(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    long qLong(String name, long def) {
        try {
            return q(name) == null ? def : (long) Double.parseDouble(q(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    String param(String name) {
        return params.get(name);
    }

    /** The JSON body (an empty object when there is none); own absolute URLs become relative. */
    JsonObject json() {
        if (json == null) {
            json = new JsonObject();
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    json = (JsonObject) relative(Json.parse(text));
                } catch (RuntimeException e) {
                    throw ApiError.bad("请求格式错误");
                }
            }
        }
        return json;
    }

    private JsonElement relative(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : o.keySet()) {
                o.add(k, relative(o.get(k)));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, relative(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            int at = s.indexOf("/files/");
            if (at > 0 && s.startsWith("http") && s.substring(0, at + 1).equals(baseUrl)) {
                String rest = s.substring(at);
                int q = rest.indexOf('?');
                return new JsonPrimitive(q < 0 ? rest : rest.substring(0, q));
            }
        }
        return e;
    }

    List<Multipart.Part> parts() {
        if (parts == null) {
            parts = Multipart.parse(header("Content-Type"), body);
        }
        return parts;
    }

    /** The text of a non-file part, or null. */
    String part(String name) {
        for (Multipart.Part p : parts()) {
            if (name.equals(p.name) && !p.isFile()) {
                return p.text();
            }
        }
        return null;
    }

    /** The signed-in user's id; answers 401 without a valid token. */
    int userId() {
        if (session == null) {
            throw new ApiError(401, "请重新登录");
        }
        return session.userId;
    }

    /** The signed-in user's record; answers 401 without a valid token. */
    JsonObject user() {
        JsonObject u = store.get("users", userId());
        if (u == null) {
            throw new ApiError(401, "请重新登录");
        }
        return u;
    }
}
