/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * the doctor's circle (圈子): the group, its topics and their comments.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Collections: "circle_groups" (group_name, staff_id of the doctor, is_open_group), "topics"
 * (group_id, title, description, author_type doctor | patient, author_id, viewed_at),
 * "topic_comments" (topic_id, description, author_type, author_id). A topic has new comments when
 * one came after the doctor last opened it.
 */
final class CircleRoutes {

    private CircleRoutes() {
    }

    static void register(Router r, BackendServer s) {
        Store store = s.store;

        r.get("/toutiao/group/group_topic_list", req -> {
            req.user();
            JsonObject g = group(store, req.q("group_id"));
            String key = req.q("key");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : store.where("topics", "group_id", Json.integer(g, "id", 0))) {
                if (Json.containsIgnoreCase(Json.str(t, "title"), key) || Json.containsIgnoreCase(Json.str(t, "description"), key)) {
                    list.add(t);
                }
            }
            list.sort((a, b) -> Long.compare(Json.lng(b, "created_at", 0), Json.lng(a, "created_at", 0)));
            List<JsonElement> views = new ArrayList<>();
            for (JsonObject t : list) {
                List<JsonObject> comments = store.where("topic_comments", "topic_id", Json.integer(t, "id", 0));
                boolean fresh = false;
                for (JsonObject c : comments) {
                    fresh |= Json.lng(c, "created_at", 0) > Json.lng(t, "viewed_at", 0);
                }
                JsonObject o = Json.pick(t, "id", "title", "description", "created_at");
                o.addProperty("comment_count", comments.size());
                o.addProperty("new_comment", fresh);
                o.add("user_info", userInfo(store, t));
                views.add(o);
            }
            JsonObject o = groupView(store, g);
            o.add("topics", Paging.of(views, req, 20).array());
            return o;
        });

        r.get("/toutiao/group/group_detail/{group_id}", req -> {
            req.user();
            return groupView(store, group(store, req.param("group_id")));
        });

        r.delete("/toutiao/group/topic/{topic_id}", req -> {
            req.user();
            JsonObject t = topic(store, req.param("topic_id"));
            store.list("topic_comments").removeIf(c -> Json.integer(c, "topic_id", 0) == Json.integer(t, "id", 0));
            store.list("topics").remove(t);
            return new JsonObject();
        });

        r.delete("/toutiao/group/topic_comment/{topic_id}", req -> {
            req.user();
            if (!store.remove("topic_comments", req.param("topic_id"))) {
                throw ApiError.notFound("评论");
            }
            return new JsonObject();
        });

        r.get("/toutiao/group/topic_detail/{id}", req -> {
            req.user();
            JsonObject t = topic(store, req.param("id"));
            JsonObject g = store.get("circle_groups", Json.integer(t, "group_id", 0));
            JsonObject o = Json.pick(t, "id", "title", "description", "created_at");
            o.addProperty("is_open_group", Json.bool(g, "is_open_group", false));
            o.add("user_info", userInfo(store, t));
            t.addProperty("viewed_at", Store.now());
            return Json.object("topic", o);
        });

        r.get("/toutiao/group/topic_comment_list/{id}", req -> {
            req.user();
            JsonObject t = topic(store, req.param("id"));
            List<JsonObject> list = store.where("topic_comments", "topic_id", Json.integer(t, "id", 0));
            list.sort((a, b) -> Long.compare(Json.lng(b, "created_at", 0), Json.lng(a, "created_at", 0)));
            List<JsonElement> views = new ArrayList<>();
            for (JsonObject c : list) {
                views.add(commentView(store, c));
            }
            return Json.object("total", list.size(), "comments", Paging.of(views, req, 20).array());
        });

        r.post("/toutiao/group/create_topic_comment", req -> {
            JsonObject user = req.user();
            JsonObject b = req.json();
            JsonObject t = topic(store, Json.str(b, "group_topic_id"));
            String text = Json.str(b, "description");
            if (text == null || text.trim().isEmpty()) {
                throw ApiError.bad("请输入回复内容");
            }
            JsonObject c = store.insert("topic_comments", Json.object("topic_id", Json.integer(t, "id", 0),
                    "description", text, "author_type", "doctor", "author_id", Json.integer(user, "id", 0)));
            return commentView(store, c);
        });
    }

    private static JsonObject group(Store store, String id) {
        JsonObject g = store.get("circle_groups", id);
        if (g == null) {
            throw ApiError.notFound("圈子");
        }
        return g;
    }

    private static JsonObject topic(Store store, String id) {
        JsonObject t = store.get("topics", id);
        if (t == null) {
            throw ApiError.notFound("帖子");
        }
        return t;
    }

    private static JsonObject groupView(Store store, JsonObject g) {
        int id = Json.integer(g, "id", 0);
        List<JsonObject> topics = store.where("topics", "group_id", id);
        Set<String> users = new LinkedHashSet<>();
        for (JsonObject t : topics) {
            users.add(Json.str(t, "author_type") + Json.str(t, "author_id"));
            for (JsonObject c : store.where("topic_comments", "topic_id", Json.integer(t, "id", 0))) {
                users.add(Json.str(c, "author_type") + Json.str(c, "author_id"));
            }
        }
        JsonObject o = Json.pick(g, "id", "group_name", "staff_id", "is_open_group");
        o.addProperty("topic_count", topics.size());
        o.addProperty("user_count", users.size());
        return o;
    }

    private static JsonObject commentView(Store store, JsonObject c) {
        JsonObject o = Json.pick(c, "id", "description", "created_at");
        o.add("user_info", userInfo(store, c));
        return o;
    }

    /** The author of a topic or comment: a doctor (users) or a patient. */
    private static JsonObject userInfo(Store store, JsonObject post) {
        boolean doctor = "doctor".equals(Json.str(post, "author_type"));
        JsonObject a = store.get(doctor ? "users" : "patients", Json.integer(post, "author_id", 0));
        if (doctor) {
            return Json.object("avatar", Json.str(a, "avatar"), "name", Json.str(a, "real_name"),
                    "province", Json.str(a, "register_hospital_province"), "city", Json.str(a, "register_hospital_city"),
                    "is_doctor", true);
        }
        return Json.object("avatar", Json.str(a, "avatar"), "name", a == null ? null : Staff.patientName(a),
                "province", Json.str(a, "province"), "city", Json.str(a, "city"), "is_doctor", false);
    }
}
