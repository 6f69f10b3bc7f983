/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * the school: academic videos, live-video lectures (watch and subscribe), and live rooms.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Collections: "videos" (/video/video: name, cover, file, duration, speaker_id, staff_id,
 * center_hospital_id), "live_videos" (lectures: name, cover, file, duration, live_at,
 * speaker_name), "live_watches" (watch and subscribe records), "video_meetings" (live rooms: name,
 * cover, staff_id, speaker_id, is_private, password, state open | close, start_time, category,
 * count, presentation_files).
 */
final class SchoolRoutes {

    private SchoolRoutes() {
    }

    static void register(Router r, BackendServer s) {
        Store store = s.store;

        r.get("/video/video", req -> {
            req.user();
            List<JsonObject> list = new ArrayList<>(store.list("videos"));
            list.removeIf(v -> !Json.bool(v, "enable", true));
            list.sort((a, b) -> Long.compare(Json.lng(b, "created_at", 0), Json.lng(a, "created_at", 0)));
            int per = req.qInt("results_per_page", 10);
            int page = Math.max(1, req.qInt("page", 1));
            JsonArray objects = new JsonArray();
            for (int i = (page - 1) * per; i < Math.min(list.size(), page * per); i++) {
                objects.add(videoView(store, list.get(i)));
            }
            return Json.object("num_results", list.size(), "page", page, "objects", objects);
        });

        r.get("/video/video/{id}", req -> {
            req.user();
            JsonObject v = store.get("videos", req.param("id"));
            if (v == null) {
                throw ApiError.notFound("视频");
            }
            return videoView(store, v);
        });

        r.get("/live_video/live_video", req -> {
            req.user();
            JsonArray objects = new JsonArray();
            List<JsonObject> list = new ArrayList<>(store.list("live_videos"));
            list.sort((a, b) -> Long.compare(Json.lng(b, "live_at", 0), Json.lng(a, "live_at", 0)));
            for (JsonObject v : list) {
                objects.add(Json.pick(v, "id", "name", "cover", "file", "duration", "created_at", "live_at", "speaker_name"));
            }
            return Json.object("objects", objects);
        });

        r.post("/live_video/live_video/watch", req -> watch(store, req, "watch"));
        r.post("/live_video/live_video/subscribe", req -> watch(store, req, "subscribe"));

        r.get("/video_meeting/video_meeting", req -> {
            req.user();
            JsonArray objects = new JsonArray();
            for (JsonObject room : rooms(store)) {
                objects.add(roomView(store, room));
            }
            return Json.object("num_results", objects.size(), "objects", objects);
        });

        r.get("/video_meeting/video_meeting/v2", req -> {
            req.user();
            JsonArray out = new JsonArray();
            for (JsonObject room : rooms(store)) {
                JsonObject staff = store.get("users", Json.integer(room, "staff_id", 0));
                JsonObject speaker = store.get("users", Json.integer(room, "speaker_id", 0));
                JsonObject o = Json.pick(room, "id", "name", "cover", "start_time", "state", "category", "is_private");
                o.addProperty("hospital_name", hospitalName(store, room, staff));
                o.addProperty("real_name", Json.str(staff, "real_name"));
                o.addProperty("speaker_name", Json.str(speaker == null ? staff : speaker, "real_name"));
                o.addProperty("staff_im_id", Json.str(staff, "im_id"));
                out.add(o);
            }
            return out;
        });

        r.get("/video_meeting/video_meeting/{id}", req -> {
            req.user();
            return roomView(store, room(store, req.param("id")));
        });

        r.put("/video_meeting/video_meeting/{id}", req -> {
            req.user();
            JsonObject room = room(store, req.param("id"));
            String state = Json.str(req.json(), "state");
            if (state == null || state.isEmpty()) {
                throw ApiError.bad("缺少state");
            }
            room.addProperty("state", state);
            Store.touch(room);
            return new JsonObject();
        });

        r.post("/video_meeting/join", req -> {
            req.user();
            JsonObject b = req.json();
            JsonObject room = store.get("video_meetings", Json.integer(b, "id", 0));
            if (room == null) {
                throw new ApiError(404, "直播间不存在");
            }
            if (Json.bool(room, "is_private", false)) {
                String pwd = Json.str(b, "password");
                if (pwd == null || pwd.isEmpty()) {
                    throw new ApiError(400, "请输入直播间密码");
                }
                if (!pwd.equals(Json.str(room, "password"))) {
                    throw new ApiError(400, "直播间密码错误");
                }
            }
            room.addProperty("count", Json.integer(room, "count", 0) + 1);
            JsonObject o = roomView(store, room);
            o.add("count", room.get("count"));
            o.add("presentation_files", Json.arr(room, "presentation_files").deepCopy());
            return o;
        });
    }

    private static List<JsonObject> rooms(Store store) {
        List<JsonObject> list = new ArrayList<>(store.list("video_meetings"));
        list.sort((a, b) -> Long.compare(Json.lng(b, "start_time", 0), Json.lng(a, "start_time", 0)));
        return list;
    }

    private static JsonObject room(Store store, String id) {
        JsonObject room = store.get("video_meetings", id);
        if (room == null) {
            throw new ApiError(404, "直播间不存在");
        }
        return room;
    }

    private static String hospitalName(Store store, JsonObject record, JsonObject staff) {
        String name = Staff.hospitalName(store, Json.integer(record, "center_hospital_id", 0));
        return name != null ? name : staff == null ? null : Staff.hospitalName(store, Staff.hospitalId(staff));
    }

    /** A live room (LiveResultBean / LiveDetailResultBean / JoinLiveRoomResultBean). */
    private static JsonObject roomView(Store store, JsonObject room) {
        JsonObject staff = store.get("users", Json.integer(room, "staff_id", 0));
        JsonObject speaker = store.get("users", Json.integer(room, "speaker_id", 0));
        JsonObject o = Json.pick(room, "id", "name", "cover", "staff_id", "speaker_id", "center_hospital_id",
                "is_private", "state", "start_time", "created_at", "updated_at");
        o.add("staff", staff == null ? null : Staff.brief(store, staff));
        o.add("speaker", speaker == null ? null : Staff.brief(store, speaker));
        o.addProperty("hospital_name", hospitalName(store, room, staff));
        return o;
    }

    /** An academic video (VideoResultBean.objects[] / VideoDetailResultBean). */
    private static JsonObject videoView(Store store, JsonObject v) {
        JsonObject staff = store.get("users", Json.integer(v, "staff_id", 0));
        JsonObject speaker = store.get("users", Json.integer(v, "speaker_id", 0));
        JsonObject o = Json.pick(v, "id", "name", "cover", "file", "file_name", "duration", "speaker_id", "staff_id",
                "center_hospital_id", "enable", "created_at", "updated_at");
        o.addProperty("file_url", Json.str(v, "file_url", Json.str(v, "file")));
        o.add("staff", staff == null ? null : Staff.brief(store, staff));
        o.add("speaker", speaker == null ? null : Staff.brief(store, speaker));
        o.addProperty("speaker_name", Json.str(speaker, "real_name"));
        o.addProperty("hospital_name", hospitalName(store, v, staff));
        return o;
    }

    /** Records a watch or subscription and answers who watched lately and how many visits there were. */
    private static JsonObject watch(Store store, Req req, String kind) {
        JsonObject user = req.user();
        JsonObject b = req.json();
        int videoId = Json.integer(b, "live_video_id", 0);
        if (store.get("live_videos", videoId) == null) {
            throw ApiError.notFound("直播");
        }
        if (Json.bool(b, "join", true)) {
            store.insert("live_watches", Json.object("kind", kind, "live_video_id", videoId,
                    "staff_id", Json.integer(user, "id", 0)));
        }
        List<JsonObject> watches = new ArrayList<>();
        for (JsonObject w : store.where("live_watches", "live_video_id", videoId)) {
            if (kind.equals(Json.str(w, "kind"))) {
                watches.add(w);
            }
        }
        int recent = Json.integer(b, "recent_watch_count", 5);
        JsonArray staffs = new JsonArray();
        List<Integer> seen = new ArrayList<>();
        for (int i = watches.size() - 1; i >= 0 && staffs.size() < Math.max(recent, 1); i--) {
            int sid = Json.integer(watches.get(i), "staff_id", 0);
            JsonObject u = store.get("users", sid);
            if (!seen.contains(sid) && u != null) {
                seen.add(sid);
                staffs.add(Json.object("staff_name", Json.str(u, "real_name")));
            }
        }
        return Json.object("recent_watch_staffs", staffs, "total_visit", watches.size());
    }
}
