/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * the user's messages (assistant, referral, consultation and school notices) and the home
 * summary of them.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collection "messages": staff_id (the user it is for), type (helper | referral | consult |
 * video_meeting), title, content, relation_model and relation_id (what it is about), parse_content
 * (the details the referral and consultation lists show), read. Listing a page marks it read.
 * Referral and consultation changes post new ones.
 */
final class MessageRoutes {

    private MessageRoutes() {
    }

    static void register(Router r, BackendServer s) {
        Store store = s.store;

        r.get("/message", req -> {
            int userId = req.userId();
            String type = req.q("message_type");
            List<JsonObject> list = mine(store, userId, type);
            Paging page = Paging.of(list, req, 20);
            List<JsonElement> views = new ArrayList<>();
            for (JsonElement e : page.items) {
                JsonObject m = e.getAsJsonObject();
                JsonObject o = Json.pick(m, "id", "title", "content", "type", "relation_model", "relation_id",
                        "staff_id", "created_at", "updated_at");
                o.addProperty("read", Json.bool(m, "read", false));
                o.addProperty("enable", Json.bool(m, "enable", true));
                JsonObject pc = Json.obj(m, "parse_content");
                o.add("parse_content", pc == null ? new JsonObject() : pc.deepCopy());
                views.add(o);
                m.addProperty("read", true);
            }
            if ("helper".equals(type)) {
                return Json.object("objects", Json.array(views));
            }
            JsonObject o = Json.object("num_results", page.total, "page", page.page,
                    "total_pages", (page.total + page.size - 1) / page.size);
            o.add("objects", Json.array(views));
            return o;
        });

        r.get("/home_message", req -> {
            int userId = req.userId();
            Map<String, JsonObject> byType = new LinkedHashMap<>();
            for (JsonObject m : mine(store, userId, null)) {
                String type = Json.str(m, "type", "helper");
                JsonObject summary = byType.get(type);
                if (summary == null) {
                    summary = Json.object("type", type, "title", Json.str(m, "title"), "content", Json.str(m, "content"),
                            "created_at", Json.lng(m, "created_at", 0), "unread_count", 0);
                    byType.put(type, summary);
                }
                if (!Json.bool(m, "read", false)) {
                    summary.addProperty("unread_count", Json.integer(summary, "unread_count", 0) + 1);
                }
            }
            JsonArray messages = new JsonArray();
            for (JsonObject summary : byType.values()) {
                messages.add(summary);
            }
            return Json.object("messages", messages);
        });
    }

    /** The user's messages of a type (all types for null), newest first. */
    static List<JsonObject> mine(Store store, int userId, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : store.where("messages", "staff_id", userId)) {
            if (type == null || type.equals(Json.str(m, "type"))) {
                out.add(m);
            }
        }
        out.sort((a, b) -> Long.compare(Json.lng(b, "created_at", 0), Json.lng(a, "created_at", 0)));
        return out;
    }

    /** Posts a message to a user. */
    static JsonObject post(Store store, int userId, String type, String title, int relationId, JsonObject parseContent) {
        JsonObject m = Json.object("staff_id", userId, "type", type, "title", title, "relation_id", relationId,
                "read", false, "enable", true);
        m.add("parse_content", parseContent == null ? new JsonObject() : parseContent.deepCopy());
        return store.insert("messages", m);
    }
}
