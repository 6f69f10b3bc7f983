/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * follow-ups sent to patients, and the follow-up articles ("common info") with their pages.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Collections: "follow_ups" (patient_id, staff_id, content: [{type text|image|audio, content,
 * duration}]), "follow_up_infos" (articles: title, content, tags, hospital_id, counters),
 * "follow_up_info_sends" (article sent to a patient, with the patient's cycle and its step then).
 */
final class FollowUpRoutes {

    private FollowUpRoutes() {
    }

    static void register(Router r, BackendServer s) {
        Store store = s.store;

        r.post("/follow_up", req -> {
            JsonObject user = req.user();
            JsonObject b = req.json();
            JsonArray content = Json.arr(b, "content");
            List<Integer> ids = Json.ints(Json.arr(b, "patient_ids"));
            if (ids.isEmpty() || content.size() == 0) {
                throw ApiError.bad("请选择患者并填写随访内容");
            }
            for (int id : ids) {
                PatientRoutes.patient(store, String.valueOf(id));
                store.insert("follow_ups", Json.object("patient_id", id, "staff_id", Json.integer(user, "id", 0),
                        "content", content.deepCopy()));
            }
            return new JsonObject();
        });

        r.get("/follow_up/{patient_id}", req -> {
            req.user();
            JsonObject p = PatientRoutes.patient(store, req.param("patient_id"));
            List<JsonObject> list = store.where("follow_ups", "patient_id", Json.integer(p, "id", 0));
            list.sort((a, b) -> Long.compare(Json.lng(b, "created_at", 0), Json.lng(a, "created_at", 0)));
            List<JsonElement> views = new ArrayList<>();
            for (JsonObject f : list) {
                JsonObject o = Json.pick(f, "id", "title", "staff_id", "created_at", "updated_at");
                JsonObject staff = store.get("users", Json.integer(f, "staff_id", 0));
                o.add("staff", staff == null ? null : Staff.brief(store, staff));
                o.add("parse_content", Json.arr(f, "content").deepCopy());
                JsonArray patients = new JsonArray();
                patients.add(Json.pick(p, "id", "phone", "name", "avatar", "sex", "enable", "wife_name", "husband_name",
                        "husband_birthday", "wife_birthday", "created_at", "updated_at"));
                o.add("patients", patients);
                views.add(o);
            }
            return Paging.of(views, req, 0).wrapped();
        });

        r.get("/common/info", req -> {
            req.user();
            String keyword = req.q("keyword");
            List<JsonElement> views = new ArrayList<>();
            for (JsonObject i : store.list("follow_up_infos")) {
                if (!Json.bool(i, "deleted", false) && (Json.containsIgnoreCase(Json.str(i, "title"), keyword)
                        || Json.containsIgnoreCase(Json.str(i, "content"), keyword))) {
                    views.add(infoView(i));
                }
            }
            return Paging.of(views, req, 20).wrapped();
        });

        r.get("/common/info/{id}", req -> {
            req.user();
            JsonObject info = store.get("follow_up_infos", req.param("id"));
            if (info == null) {
                throw ApiError.notFound("资料");
            }
            return Json.pick(info, "id", "title", "content", "external_url", "hospital_id", "tags", "send_count",
                    "visit_count", "reference_count", "deleted", "created_at");
        });

        r.post("/common/info/send_follow_up_info", req -> {
            req.user();
            JsonObject b = req.json();
            List<Integer> infos = Json.ints(Json.arr(b, "info_ids"));
            List<Integer> patients = Json.ints(Json.arr(b, "patient_ids"));
            if (infos.isEmpty() || patients.isEmpty()) {
                throw ApiError.bad("请选择文章和患者");
            }
            for (int infoId : infos) {
                JsonObject info = store.get("follow_up_infos", infoId);
                if (info == null) {
                    throw ApiError.notFound("文章");
                }
                for (int pid : patients) {
                    JsonObject p = PatientRoutes.patient(store, String.valueOf(pid));
                    JsonObject d = CycleRoutes.current(store, p);
                    store.insert("follow_up_info_sends", Json.object("info_id", infoId, "patient_id", pid,
                            "disease_process_id", d == null ? 0 : Json.integer(d, "id", 0),
                            "state", d == null ? null : Json.str(d, "state")));
                    info.addProperty("send_count", Json.integer(info, "send_count", 0) + 1);
                }
            }
            return new JsonObject();
        });

        r.get("/pages/info/{id}", req -> {
            JsonObject i = store.get("follow_up_infos", req.param("id"));
            if (i == null) {
                return Reply.notFound();
            }
            i.addProperty("visit_count", Json.integer(i, "visit_count", 0) + 1);
            return Reply.page(Json.str(i, "title", ""), Json.str(i, "content", "").split("\n"));
        }).open();
    }

    static JsonObject infoView(JsonObject i) {
        JsonObject o = Json.pick(i, "id", "title", "content", "hospital_id", "created_at");
        o.addProperty("external_url", Json.str(i, "external_url", "/pages/info/" + Json.integer(i, "id", 0)));
        o.addProperty("deleted", Json.bool(i, "deleted", false));
        o.addProperty("send_count", Json.integer(i, "send_count", 0));
        o.addProperty("visit_count", Json.integer(i, "visit_count", 0));
        o.addProperty("reference_count", Json.integer(i, "reference_count", 0));
        o.add("tags", Json.arr(i, "tags").deepCopy());
        return o;
    }
}
