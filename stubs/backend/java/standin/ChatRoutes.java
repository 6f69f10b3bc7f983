/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * online consultation chats (咨询) between a doctor and a patient.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Collections: "chats" (name, status 1 consulting | 2 chatting | other closed, staff_id of the
 * doctor, patient_id, unread_count, f_images, last_reply_at) and "chat_messages" (chat_id,
 * category 1 text | 2 image URL | 3 voice URL, content, length in seconds, staff_id for the
 * doctor's own messages, patient_id for the patient's). A doctor sees their chats, a bound
 * assistant those of the doctor. The detail answers the messages after last_id.
 */
final class ChatRoutes {

    private ChatRoutes() {
    }

    static void register(Router r, BackendServer s) {
        Store store = s.store;

        r.get("/chat/list", req -> {
            int doctor = doctorOf(req.user());
            List<JsonObject> list = store.where("chats", "staff_id", doctor);
            list.sort((a, b) -> Long.compare(lastReply(b), lastReply(a)));
            List<JsonElement> views = new ArrayList<>();
            for (JsonObject c : list) {
                views.add(chatView(store, c));
            }
            return Paging.of(views, req, 20).array();
        });

        r.get("/chat/{chat_id}/detail", req -> {
            JsonObject c = chat(store, req.param("chat_id"), req.user());
            int lastId = req.qInt("last_id", 0);
            JsonArray detail = new JsonArray();
            for (JsonObject m : store.where("chat_messages", "chat_id", Json.integer(c, "id", 0))) {
                if (Json.integer(m, "id", 0) > lastId) {
                    detail.add(messageView(store, m));
                }
            }
            JsonObject o = Json.object("chat", chatView(store, c), "detail", detail);
            c.addProperty("unread_count", 0);
            return o;
        });

        r.post("/chat/{chat_id}/reply", req -> {
            JsonObject user = req.user();
            JsonObject c = chat(store, req.param("chat_id"), user);
            JsonObject b = req.json();
            String content = Json.str(b, "content");
            if (content == null || content.isEmpty()) {
                throw ApiError.bad("消息内容为空");
            }
            if (Json.integer(c, "status", 0) != 1 && Json.integer(c, "status", 0) != 2) {
                throw ApiError.bad("咨询已结束");
            }
            JsonObject m = store.insert("chat_messages", Json.object("chat_id", Json.integer(c, "id", 0),
                    "category", Json.integer(b, "category", 1), "content", content,
                    "length", Json.integer(b, "length", 0), "staff_id", Json.integer(user, "id", 0)));
            c.addProperty("status", 2);
            c.addProperty("last_reply_at", Json.lng(m, "created_at", Store.now()));
            Store.touch(c);
            return messageView(store, m);
        });
    }

    /** The doctor whose chats the user handles: a bound assistant's doctor, else the user. */
    private static int doctorOf(JsonObject user) {
        JsonObject ident = Staff.currentIdentity(user);
        if (ident != null && "assistant".equals(Json.str(ident, "identity_type")) && Json.has(ident, "doctor_id")) {
            return Json.integer(ident, "doctor_id", 0);
        }
        return Json.integer(user, "id", 0);
    }

    private static JsonObject chat(Store store, String id, JsonObject user) {
        JsonObject c = store.get("chats", id);
        if (c == null || Json.integer(c, "staff_id", -1) != doctorOf(user)) {
            throw ApiError.notFound("咨询");
        }
        return c;
    }

    private static long lastReply(JsonObject c) {
        return Json.lng(c, "last_reply_at", Json.lng(c, "created_at", 0));
    }

    static JsonObject chatView(Store store, JsonObject c) {
        JsonObject o = Json.pick(c, "id", "name", "status", "unread_count", "created_at");
        o.addProperty("last_reply_at", lastReply(c));
        o.add("f_images", Json.arr(c, "f_images").deepCopy());
        JsonObject p = store.get("patients", Json.integer(c, "patient_id", 0));
        JsonObject patient = Json.pick(p, "id", "avatar");
        patient.addProperty("full_name", p == null ? null : Staff.patientName(p));
        patient.addProperty("is_online_archive", Json.bool(p, "is_online_archive", false));
        o.add("patient", patient);
        JsonObject doctor = store.get("users", Json.integer(c, "staff_id", 0));
        o.add("staff", Json.pick(doctor, "id", "real_name", "avatar"));
        return o;
    }

    static JsonObject messageView(Store store, JsonObject m) {
        JsonObject o = Json.pick(m, "id", "category", "content", "length", "created_at");
        o.addProperty("updated_at", Json.lng(m, "updated_at", Json.lng(m, "created_at", 0)));
        if (Json.has(m, "staff_id")) {
            JsonObject u = store.get("users", Json.integer(m, "staff_id", 0));
            o.addProperty("staff_id", Json.integer(m, "staff_id", 0));
            o.add("staff", Json.pick(u, "id", "avatar", "real_name"));
        } else {
            JsonObject chat = store.get("chats", Json.integer(m, "chat_id", 0));
            JsonObject p = store.get("patients", Json.integer(chat, "patient_id", 0));
            o.add("patient", Json.pick(p, "id", "avatar"));
        }
        return o;
    }
}
