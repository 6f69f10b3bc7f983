/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * a patient's treatment cycles (disease processes).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Collection "disease_processes": one record per cycle of a patient (patient_id, period 1, 2, ...,
 * state, the planned and actual step times, yanyun_result). The patient's current cycle is
 * patients[].current_disease_process_id. A new cycle starts in state "archive"; an ended one has
 * state "end". The app's states are stored as it sends them. A cycle's nodes list the follow-up
 * articles sent while it was at each step ("follow_up_info_sends").
 */
final class CycleRoutes {

    static final String[] NODES = {"archive", "start", "quluan", "yizhi", "yanyun"};
    private static final String[] TIME_FIELDS = {"archived_at", "plan_started_at", "plan_yizhi_at", "plan_quluan_at",
            "plan_yanyun_at", "started_at", "yizhi_at", "quluan_at", "yanyun_at"};

    private CycleRoutes() {
    }

    static void register(Router r, BackendServer s) {
        Store store = s.store;

        r.get("/disease_process/patient_disease_process/{id}", req -> {
            req.user();
            JsonObject p = PatientRoutes.patient(store, req.param("id"));
            JsonArray list = new JsonArray();
            for (JsonObject d : processes(store, p)) {
                list.add(view(store, d, p));
            }
            JsonObject current = current(store, p);
            JsonObject patient = Json.pick(p, "id", "avatar", "wife_name", "open_id");
            patient.addProperty("name", Staff.patientName(p));
            patient.addProperty("full_name", Json.str(p, "wife_name", "") + "/" + Json.str(p, "husband_name", ""));
            patient.addProperty("is_end", Json.bool(p, "is_end", false));
            patient.addProperty("is_online_archive", Json.bool(p, "is_online_archive", false));
            patient.addProperty("is_offline_archive", Json.bool(p, "is_offline_archive", true));
            patient.addProperty("current_disease_process_id", current == null ? 0 : Json.integer(current, "id", 0));
            patient.add("current_disease_process", current == null ? null : view(store, current, p));
            return Json.object("disease_process", list, "patient", patient);
        });

        r.post("/disease_process/start_disease_process/{id}", req -> {
            req.user();
            JsonObject p = PatientRoutes.patient(store, req.param("id"));
            if (current(store, p) != null) {
                throw ApiError.bad("当前周期尚未结束");
            }
            JsonObject d = Json.object("patient_id", Json.integer(p, "id", 0),
                    "period", processes(store, p).size() + 1, "state", "archive", "archived_at", Store.now(),
                    "yanyun_result", "");
            store.insert("disease_processes", d);
            p.addProperty("current_disease_process_id", Json.integer(d, "id", 0));
            p.addProperty("is_end", false);
            Store.touch(p);
            return new JsonObject();
        });

        r.put("/disease_process/end_disease_process/{id}", req -> {
            req.user();
            JsonObject d = process(store, req.param("id"));
            d.addProperty("state", "end");
            d.addProperty("ended_at", Store.now());
            Store.touch(d);
            JsonObject p = store.get("patients", Json.integer(d, "patient_id", 0));
            if (p != null && Json.integer(p, "current_disease_process_id", 0) == Json.integer(d, "id", 0)) {
                p.remove("current_disease_process_id");
                Store.touch(p);
            }
            return new JsonObject();
        });

        r.put("/disease_process/update_disease_process/{id}", req -> {
            req.user();
            JsonObject d = process(store, req.param("id"));
            JsonObject b = Json.pick(req.json(), TIME_FIELDS);
            Json.merge(b, Json.pick(req.json(), "state", "yanyun_result"));
            Json.merge(d, b);
            Store.touch(d);
            return new JsonObject();
        });
    }

    private static JsonObject process(Store store, String id) {
        JsonObject d = store.get("disease_processes", id);
        if (d == null) {
            throw ApiError.notFound("周期");
        }
        return d;
    }

    static List<JsonObject> processes(Store store, JsonObject patient) {
        List<JsonObject> list = store.where("disease_processes", "patient_id", Json.integer(patient, "id", 0));
        list.sort((a, b) -> Integer.compare(Json.integer(a, "period", 0), Json.integer(b, "period", 0)));
        return list;
    }

    /** The patient's current cycle, or null. */
    static JsonObject current(Store store, JsonObject patient) {
        int id = Json.integer(patient, "current_disease_process_id", 0);
        return id == 0 ? null : store.get("disease_processes", id);
    }

    /** The node a cycle state belongs to (later states count as the pregnancy-test node). */
    static String node(String state) {
        for (String n : NODES) {
            if (n.equals(state)) {
                return n;
            }
        }
        return "yanyun";
    }

    static JsonObject view(Store store, JsonObject d, JsonObject patient) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Json.integer(d, "id", 0));
        o.addProperty("period", Json.integer(d, "period", 1));
        o.addProperty("state", Json.str(d, "state", "archive"));
        o.addProperty("yanyun_result", Json.str(d, "yanyun_result", ""));
        for (String k : TIME_FIELDS) {
            o.addProperty(k, Json.lng(d, k, 0));
        }
        o.addProperty("is_current_disease_process",
                Json.integer(patient, "current_disease_process_id", 0) == Json.integer(d, "id", 0));
        JsonObject nodes = new JsonObject();
        for (String n : NODES) {
            nodes.add(n, Json.object("infos", new JsonArray()));
        }
        for (JsonObject send : store.where("follow_up_info_sends", "disease_process_id", Json.integer(d, "id", 0))) {
            JsonObject info = store.get("follow_up_infos", Json.integer(send, "info_id", 0));
            if (info != null) {
                nodes.getAsJsonObject(node(Json.str(send, "state"))).getAsJsonArray("infos")
                        .add(Json.object("id", Json.integer(info, "id", 0), "title", Json.str(info, "title")));
            }
        }
        o.add("nodes", nodes);
        return o;
    }
}
