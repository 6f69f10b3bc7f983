/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * the video meetings of the meeting ("xinglin") backend, reached through the app's second
 * Retrofit instance with the meeting token.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collection "meetings": number (the room number the app asks a token for), name, state ready |
 * ongoing | end, started_at / ended_at (yyyy-MM-dd'T'HH:mm:ss), is_locked, host_id (a meeting
 * user id, users[].xinglin_user_id), roles {user id: "co-host" | "other"}, user_ids (who may see
 * it; absent = everyone), joined {user id: the app session that took a room token}. A user who
 * took a token in another session counts as "already in a meeting" until kicked off. Changes are
 * reported through the server's EventSink (update_role, meeting_user_refresh, meeting_list).
 */
final class MeetingRoutes {

    private MeetingRoutes() {
    }

    static void register(Router r, BackendServer s) {
        Store store = s.store;

        // called with the application context: it must never answer 401
        r.get("/meeting/current_user_profile", req -> {
            if (req.session == null) {
                throw new ApiError(403, "未登录");
            }
            JsonObject u = store.get("users", req.session.userId);
            if (u == null) {
                throw new ApiError(403, "未登录");
            }
            JsonObject o = Json.pick(u, "avatar", "good_at", "phone", "title");
            o.addProperty("id", Json.integer(u, "xinglin_user_id", 0));
            o.addProperty("name", Json.str(u, "real_name"));
            o.addProperty("has_password", Json.has(u, "password"));
            o.addProperty("practitioner_hospital_name", Staff.hospitalName(store, Staff.hospitalId(u)));
            o.addProperty("hospital_department", Json.str(u, "post"));
            o.addProperty("real_name_verified", Json.bool(u, "verified", false));
            o.addProperty("doctor_verified_status", Json.bool(u, "verified", false) ? "verified" : "unverified");
            o.addProperty("doctor_verified_reason", "");
            for (String k : new String[]{"practitioner_certificate_images", "qualification_images", "work_card_images"}) {
                o.add(k, new JsonArray());
            }
            return o;
        }).open();

        r.get("/meeting/meeting/joining", req -> {
            req.userId();
            String uid = String.valueOf(req.qInt("user_id", 0));
            for (JsonObject m : store.list("meetings")) {
                JsonObject joined = Json.obj(m, "joined");
                String session = Json.str(joined, uid);
                if (!"end".equals(Json.str(m, "state")) && session != null && !session.equals(req.session.token)) {
                    return Json.object("meeting_id", Json.str(m, "number"));
                }
            }
            return Json.object("meeting_id", "");
        });

        r.get("/meeting/room/{meeting_id}/token", req -> {
            String xid = xid(store, req);
            JsonObject m = meeting(store, req.param("meeting_id"));
            String tag = tag(m, xid);
            JsonObject joined = joined(m);
            if (!Json.has(joined, xid) && !"end".equals(Json.str(m, "state"))) {
                joined.addProperty(xid, req.session.token);
            }
            if ("host".equals(tag) && "ready".equals(Json.str(m, "state"))) {
                m.addProperty("state", "ongoing");
                s.emit("u_" + req.session.userId, "meeting_list", Json.object("meeting_id", Json.integer(m, "id", 0)));
            }
            // the room token as VoipEngine.buildTestToken makes it of a VCEngine.Token: the JSON
            // of the room, the user and the room's first metadata
            JsonObject roomMetadata = Json.object("roomNumber", Json.str(m, "number"), "roomName", Json.str(m, "name"),
                    "shareScreenRole", new JsonArray(), "joinMuted", false);
            JsonObject token = Json.object("roomId", Json.str(m, "number"), "userId", xid,
                    "roomMetadata", Json.GSON.toJson(roomMetadata), "privileges", 0, "maxUnmuteUsers", 0,
                    "maxUsers", 100, "maxDuration", 4 * 3600);
            return Json.object("token", Json.GSON.toJson(token), "meeting_id", Json.integer(m, "id", 0), "tag_name", tag,
                    "is_locked", Json.bool(m, "is_locked", false), "state", Json.str(m, "state", "ready"));
        });

        r.put("/meeting/meeting/{meeting_id}/role/update", req -> {
            String xid = xid(store, req);
            JsonObject m = meeting(store, req.param("meeting_id"));
            requireHost(m, xid);
            JsonObject b = req.json();
            String tag = Json.str(b, "tag");
            int target = Json.integer(b, "user_id", 0);
            if (!Arrays.asList("host", "co-host", "other").contains(tag) || target == 0) {
                throw ApiError.bad("角色错误");
            }
            JsonObject roles = Json.obj(m, "roles");
            if (roles == null) {
                roles = new JsonObject();
                m.add("roles", roles);
            }
            int former = Json.integer(m, "host_id", 0);
            if ("host".equals(tag)) {
                roles.addProperty(String.valueOf(former), "other");
                m.addProperty("host_id", target);
                roles.remove(String.valueOf(target));
            } else {
                roles.addProperty(String.valueOf(target), tag);
            }
            Store.touch(m);
            int id = Json.integer(m, "id", 0);
            // the app takes update_role as news of its own role: only the users whose role changed hear it
            tellRole(s, store, id, target, tag);
            if ("host".equals(tag) && former != target) {
                tellRole(s, store, id, former, "other");
            }
            s.emit("m_" + id, "meeting_user_refresh", Json.object("meeting_id", id));
            return new JsonObject();
        });

        r.get("/meeting/meetings", req -> {
            String xid = xid(store, req);
            List<String> states = req.q("state") == null ? null : Arrays.asList(req.q("state").split(","));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : store.list("meetings")) {
                JsonArray users = Json.arr(m, "user_ids");
                boolean mine = !Json.has(m, "user_ids") || Json.strings(users).contains(xid)
                        || xid.equals(Json.str(m, "host_id"));
                if (mine && (states == null || states.contains(Json.str(m, "state")))) {
                    list.add(m);
                }
            }
            boolean history = states != null && states.size() == 1 && "end".equals(states.get(0));
            list.sort((a, b) -> history ? Json.str(b, "started_at", "").compareTo(Json.str(a, "started_at", ""))
                    : Json.str(a, "started_at", "").compareTo(Json.str(b, "started_at", "")));
            List<JsonElement> views = new ArrayList<>();
            for (JsonObject m : list) {
                views.add(view(m));
            }
            return Json.object("items", Paging.of(views, req, 10).array());
        });

        r.get("/meeting/meeting/{meeting_id}", req -> {
            req.userId();
            return view(meeting(store, req.param("meeting_id")));
        });

        r.post("/meeting/meeting/{meeting_id}/kickoff", req -> {
            String xid = xid(store, req);
            JsonObject m = meeting(store, req.param("meeting_id"));
            String target = String.valueOf(Json.integer(req.json(), "user_id", 0));
            if (!target.equals(xid)) {
                requireHost(m, xid);
            }
            JsonObject joined = joined(m);
            joined.remove(target);
            if (target.equals(xid)) {
                // the user moves the meeting to this session
                joined.addProperty(xid, req.session.token);
            }
            JsonObject kicked = store.find("users", "xinglin_user_id", target);
            if (kicked != null) {
                s.emit("u_" + Json.integer(kicked, "id", 0), "meeting_user_refresh",
                        Json.object("meeting_id", Json.integer(m, "id", 0)));
            }
            s.emit("m_" + Json.integer(m, "id", 0), "meeting_user_refresh", Json.object("meeting_id", Json.integer(m, "id", 0)));
            return new JsonObject();
        });

        r.put("/meeting/meeting/{meeting_id}/update", req -> {
            String xid = xid(store, req);
            JsonObject m = meeting(store, req.param("meeting_id"));
            requireHost(m, xid);
            if (!Json.has(req.json(), "is_locked")) {
                throw ApiError.bad("缺少is_locked");
            }
            m.addProperty("is_locked", Json.bool(req.json(), "is_locked", false));
            Store.touch(m);
            s.emit("m_" + Json.integer(m, "id", 0), "meeting_list", Json.object("meeting_id", Json.integer(m, "id", 0)));
            return new JsonObject();
        });
    }

    /** The caller's meeting user id. */
    private static String xid(Store store, Req req) {
        JsonObject u = req.user();
        return Json.str(u, "xinglin_user_id", String.valueOf(Json.integer(u, "id", 0)));
    }

    /** Sends update_role to the room of the user's own app ("u_<user id>"). */
    private static void tellRole(BackendServer s, Store store, int meetingId, int xid, String tag) {
        JsonObject u = store.find("users", "xinglin_user_id", String.valueOf(xid));
        if (u != null) {
            s.emit("u_" + Json.integer(u, "id", 0), "update_role", Json.object("data",
                    Json.object("user_id", xid, "tag_name", tag, "meeting_id", meetingId)));
        }
    }

    /** A meeting by its id or its room number. */
    private static JsonObject meeting(Store store, String key) {
        JsonObject m = store.find("meetings", "number", key);
        if (m == null) {
            m = store.get("meetings", key);
        }
        if (m == null) {
            throw ApiError.notFound("会议");
        }
        return m;
    }

    private static JsonObject joined(JsonObject m) {
        JsonObject joined = Json.obj(m, "joined");
        if (joined == null) {
            joined = new JsonObject();
            m.add("joined", joined);
        }
        return joined;
    }

    private static String tag(JsonObject m, String xid) {
        if (xid.equals(Json.str(m, "host_id"))) {
            return "host";
        }
        return Json.str(Json.obj(m, "roles"), xid, "other");
    }

    private static void requireHost(JsonObject m, String xid) {
        String tag = tag(m, xid);
        if (!"host".equals(tag) && !"co-host".equals(tag)) {
            throw new ApiError(403, "只有主持人可以操作");
        }
    }

    /** GetMeetingListResBean.MeetingsBean. */
    static JsonObject view(JsonObject m) {
        JsonObject o = Json.pick(m, "id", "number", "name", "state", "started_at", "ended_at");
        o.addProperty("is_locked", Json.bool(m, "is_locked", false));
        o.addProperty("user_id", Json.integer(m, "host_id", 0));
        return o;
    }
}
