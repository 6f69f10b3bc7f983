/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * remote consultations (会诊) between a sub-centre and its centre.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Collection "consultations": number, patient_id, center_hospital_id, sub_center_hospital_id,
 * staff_id (who asked), goods {name}, status readying (to arrange) -> readied (arranged: consult
 * and accompany doctors, consulted_at) -> confirm | connect | end | cancel, description (result).
 * Both hospitals see it; arranging it and changing it post "consult" messages to both. The list
 * takes a status, or a query: "my" (asked for by the user or with the user as one of its doctors),
 * "all" or a status.
 */
final class ConsultationRoutes {

    private ConsultationRoutes() {
    }

    static void register(Router r, BackendServer s) {
        Store store = s.store;

        r.post("/consultation", req -> {
            JsonObject user = req.user();
            if (Staff.hospitalId(user) == 0) {
                throw new ApiError(403, "游客不能发起会诊");
            }
            JsonObject p = PatientRoutes.patient(store, Json.str(req.json(), "patient_id"));
            JsonObject h = Staff.hospital(store, Json.integer(p, "hospital_id", 0));
            if (h == null) {
                throw ApiError.bad("患者没有所属医院");
            }
            boolean sub = "subcenter".equals(Json.str(h, "category"));
            int center = sub ? Json.integer(h, "pid", 0) : Json.integer(h, "id", 0);
            JsonObject c = Json.object("patient_id", Json.integer(p, "id", 0), "staff_id", Json.integer(user, "id", 0),
                    "center_hospital_id", center, "sub_center_hospital_id", sub ? Json.integer(h, "id", 0) : 0,
                    "status", "readying", "description", "", "goods", Json.object("name", "远程会诊"));
            store.insert("consultations", c);
            c.addProperty("number", "HZ" + Store.date(Store.now()).replace("-", "") + String.format("%04d", Json.integer(c, "id", 0)));
            JsonObject content = content(store, c, p);
            content.addProperty("consult_type", "远程会诊");
            notifyParticipants(store, c, "新会诊单提醒", content);
            return new JsonObject();
        });

        r.get("/consultation/v2", req -> {
            JsonObject user = req.user();
            int hospital = Staff.hospitalId(user);
            String status = req.q("status");
            String query = req.q("query");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : store.list("consultations")) {
                if (hospital == 0 || (Json.integer(c, "center_hospital_id", -1) != hospital
                        && Json.integer(c, "sub_center_hospital_id", -1) != hospital)) {
                    continue;
                }
                if (status != null && !"all".equals(status) && !status.equals(Json.str(c, "status"))) {
                    continue;
                }
                if (req.q("patient_id") != null && !req.q("patient_id").equals(Json.str(c, "patient_id"))) {
                    continue;
                }
                if (query != null && !"all".equals(query) && !("my".equals(query) ? mine(c, Json.integer(user, "id", 0))
                        : query.equals(Json.str(c, "status")))) {
                    continue;
                }
                list.add(c);
            }
            list.sort((a, b) -> Long.compare(Json.lng(b, "created_at", 0), Json.lng(a, "created_at", 0)));
            List<JsonElement> views = new ArrayList<>();
            for (JsonObject c : list) {
                views.add(view(store, c));
            }
            return Paging.of(views, req, 20).wrapped();
        });

        r.get("/consultation/{consultation_id}", req -> {
            req.user();
            return view(store, consultation(store, req.param("consultation_id")));
        });

        r.put("/consultation/{consultation_id}", req -> {
            req.user();
            JsonObject c = consultation(store, req.param("consultation_id"));
            JsonObject b = req.json();
            JsonObject p = store.get("patients", Json.integer(c, "patient_id", 0));
            boolean arranged = Json.integer(c, "consult_doctor_id", 0) > 0;
            String before = arrangement(store, c);
            boolean arranging = false;
            for (String k : new String[]{"consult_doctor_id", "accompany_doctor_id", "consulted_at"}) {
                if (Json.lng(b, k, 0) > 0) {
                    if ((k.endsWith("doctor_id")) && store.get("users", Json.integer(b, k, 0)) == null) {
                        throw ApiError.notFound("医生");
                    }
                    c.add(k, b.get(k).deepCopy());
                    arranging = true;
                }
            }
            if (Json.has(b, "description")) {
                c.addProperty("description", Json.str(b, "description"));
            }
            String status = Json.str(b, "status");
            if (status != null && !status.isEmpty()) {
                c.addProperty("status", status);
            }
            Store.touch(c);
            JsonObject content = content(store, c, p);
            if (arranging && !arranged) {
                notifyParticipants(store, c, "会诊安排提醒", content);
            } else if (arranging) {
                content.addProperty("update_type", "会诊安排");
                content.addProperty("update_before", before);
                content.addProperty("update_after", arrangement(store, c));
                notifyParticipants(store, c, "会诊修改提醒", content);
            } else if ("confirm".equals(status)) {
                notifyParticipants(store, c, "会诊确认提醒", content);
            }
            return new JsonObject();
        });
    }

    /** The user asked for it or is one of its two doctors. */
    private static boolean mine(JsonObject c, int userId) {
        return Json.integer(c, "staff_id", 0) == userId || Json.integer(c, "consult_doctor_id", 0) == userId
                || Json.integer(c, "accompany_doctor_id", 0) == userId;
    }

    private static JsonObject consultation(Store store, String id) {
        JsonObject c = store.get("consultations", id);
        if (c == null) {
            throw ApiError.notFound("会诊");
        }
        return c;
    }

    private static String doctorName(Store store, JsonObject c, String field) {
        JsonObject u = store.get("users", Json.integer(c, field, 0));
        return u == null ? null : Json.str(u, "real_name");
    }

    private static String arrangement(Store store, JsonObject c) {
        long at = Json.lng(c, "consulted_at", 0);
        return (at > 0 ? Store.iso(at).replace('T', ' ') : "") + " " + doctorName(store, c, "consult_doctor_id")
                + "/" + doctorName(store, c, "accompany_doctor_id");
    }

    /** The details a consultation message shows. */
    private static JsonObject content(Store store, JsonObject c, JsonObject p) {
        long at = Json.lng(c, "consulted_at", 0);
        return Json.object("patient_id", Json.integer(p, "id", 0), "patient_name", Staff.patientName(p),
                "wife_name", Json.str(p, "wife_name"), "husband_name", Json.str(p, "husband_name"),
                "phone", Json.str(p, "phone"), "status", Json.str(c, "status"),
                "consult_type", Json.str(Json.obj(c, "goods"), "name"),
                "consult_doctor", doctorName(store, c, "consult_doctor_id"),
                "accompany_doctor", doctorName(store, c, "accompany_doctor_id"),
                "consult_at", at > 0 ? Store.iso(at).replace('T', ' ') : null,
                "target_id", Json.str(c, "id"));
    }

    /** Posts a "consult" message to the users of both hospitals and the arranged doctors. */
    private static void notifyParticipants(Store store, JsonObject c, String title, JsonObject content) {
        Set<Integer> users = new LinkedHashSet<>();
        for (String k : new String[]{"center_hospital_id", "sub_center_hospital_id"}) {
            for (JsonObject u : Staff.usersAt(store, Json.integer(c, k, 0))) {
                users.add(Json.integer(u, "id", 0));
            }
        }
        for (String k : new String[]{"consult_doctor_id", "accompany_doctor_id"}) {
            if (Json.integer(c, k, 0) > 0) {
                users.add(Json.integer(c, k, 0));
            }
        }
        for (int u : users) {
            MessageRoutes.post(store, u, "consult", title, Json.integer(c, "id", 0), content);
        }
    }

    /** ConsultationListBean.ObjectsBean. */
    static JsonObject view(Store store, JsonObject c) {
        JsonObject o = Json.pick(c, "id", "number", "status", "description", "consulted_at", "patient_id",
                "consult_doctor_id", "accompany_doctor_id", "goods", "created_at", "updated_at");
        JsonObject p = store.get("patients", Json.integer(c, "patient_id", 0));
        o.add("patient", Json.pick(p, "id", "wife_name", "husband_name", "phone"));
        o.addProperty("health_doc_id", Json.integer(Json.obj(p, "health_doc"), "id", 0));
        for (String k : new String[]{"center_hospital", "sub_center_hospital"}) {
            JsonObject h = Staff.hospital(store, Json.integer(c, k + "_id", 0));
            o.add(k, h == null ? null : Json.pick(h, "id", "name", "im_id"));
        }
        for (String k : new String[]{"consult_doctor", "accompany_doctor"}) {
            JsonObject u = store.get("users", Json.integer(c, k + "_id", 0));
            o.add(k, u == null ? null : Json.pick(u, "id", "real_name", "im_id", "avatar"));
        }
        return o;
    }
}
