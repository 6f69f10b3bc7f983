/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * referrals (转诊) between the hospitals of a league.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collection "referrals": patient_id, staff_id (who sent it), from_hospital_id, to_hospital_id,
 * status approving -> ready (accepted, with reserve doctor and time) | rejected | canceled ->
 * success (the patient arrived), description, and "logs", one entry per change. A sub-centre
 * that names no other hospital (the app leaves it out for its own patients) refers to its centre. The sending
 * hospital sees it under type=send, the receiving one under type=receive; each change is also
 * posted to the other side as a "referral" message.
 */
final class ReferralRoutes {

    static final List<String> OPEN = Arrays.asList("approving", "ready");

    private ReferralRoutes() {
    }

    static void register(Router r, BackendServer s) {
        Store store = s.store;

        r.post("/referral", req -> {
            JsonObject user = req.user();
            JsonObject b = req.json();
            JsonObject p = PatientRoutes.patient(store, Json.str(b, "patient_id"));
            int from = Staff.hospitalId(user);
            int to = Json.integer(b, "hospital_id", 0);
            JsonObject own = Staff.hospital(store, from);
            if ((to == 0 || to == from) && own != null && Json.integer(own, "pid", 0) != 0) {
                // a sub-centre that names no other hospital refers to its centre
                to = Json.integer(own, "pid", 0);
            }
            if (from == 0) {
                throw new ApiError(403, "游客不能转诊");
            }
            if (Staff.hospital(store, to) == null || to == from) {
                throw ApiError.bad("请选择转诊医院");
            }
            if (hasOpenReferral(store, p)) {
                throw ApiError.bad("该患者已有进行中的转诊");
            }
            JsonObject ref = Json.object("patient_id", Json.integer(p, "id", 0), "staff_id", Json.integer(user, "id", 0),
                    "from_hospital_id", from, "to_hospital_id", to, "status", "approving",
                    "description", Json.str(b, "description", ""));
            ref.add("logs", new JsonArray());
            store.insert("referrals", ref);
            addLog(store, ref, user, "approving", Json.str(b, "description", ""), 0, 0);
            notifyHospital(store, to, ref, p, "新转诊申请");
            return new JsonObject();
        });

        r.get("/referral", req -> {
            JsonObject user = req.user();
            int hospital = Staff.hospitalId(user);
            String type = req.q("type");
            String keyword = req.q("keyword");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject ref : store.list("referrals")) {
                boolean send = Json.integer(ref, "from_hospital_id", -1) == hospital;
                boolean receive = Json.integer(ref, "to_hospital_id", -1) == hospital;
                if ("send".equals(type) ? !send : "receive".equals(type) ? !receive : !(send || receive)) {
                    continue;
                }
                if (req.q("patient_id") != null && !req.q("patient_id").equals(Json.str(ref, "patient_id"))) {
                    continue;
                }
                JsonObject p = store.get("patients", Json.integer(ref, "patient_id", 0));
                if (keyword != null && (p == null || PatientRoutes.search(java.util.Collections.singletonList(p), keyword).isEmpty())) {
                    continue;
                }
                list.add(ref);
            }
            list.sort((a, b) -> Long.compare(Json.lng(b, "created_at", 0), Json.lng(a, "created_at", 0)));
            List<JsonElement> views = new ArrayList<>();
            for (JsonObject ref : list) {
                JsonObject p = store.get("patients", Json.integer(ref, "patient_id", 0));
                JsonObject o = Json.pick(ref, "id", "patient_id", "from_hospital_id", "to_hospital_id", "status", "created_at");
                o.addProperty("wife_name", Json.str(p, "wife_name"));
                o.addProperty("husband_name", Json.str(p, "husband_name"));
                o.addProperty("phone", Json.str(p, "phone"));
                o.addProperty("from_hospital_name", Staff.hospitalName(store, Json.integer(ref, "from_hospital_id", 0)));
                o.addProperty("to_hospital_name", Staff.hospitalName(store, Json.integer(ref, "to_hospital_id", 0)));
                views.add(o);
            }
            return Paging.of(views, req, 20).wrapped();
        });

        r.get("/referral/{referral_id}", req -> {
            req.user();
            JsonObject ref = referral(store, req.param("referral_id"));
            JsonObject p = store.get("patients", Json.integer(ref, "patient_id", 0));
            int from = Json.integer(ref, "from_hospital_id", 0);
            JsonObject o = Json.pick(ref, "id", "patient_id", "status");
            o.addProperty("hospital_id", from);
            o.addProperty("hospital_name", Staff.hospitalName(store, from));
            o.addProperty("wife_name", Json.str(p, "wife_name"));
            o.addProperty("husband_name", Json.str(p, "husband_name"));
            o.addProperty("wife_age", ageNumber(p, "wife_birthday"));
            o.addProperty("husband_age", ageNumber(p, "husband_birthday"));
            o.add("referral_logs", Json.arr(ref, "logs").deepCopy());
            return o;
        });

        r.put("/referral/{referral_id}", req -> {
            JsonObject user = req.user();
            JsonObject ref = referral(store, req.param("referral_id"));
            JsonObject b = req.json();
            String status = Json.str(b, "status");
            int hospital = Staff.hospitalId(user);
            boolean sender = Json.integer(ref, "from_hospital_id", -1) == hospital;
            boolean receiver = Json.integer(ref, "to_hospital_id", -1) == hospital;
            if (!Arrays.asList("canceled", "ready", "rejected", "success").contains(status)) {
                throw ApiError.bad("无效的转诊状态");
            }
            if ("canceled".equals(status) ? !sender : !receiver) {
                throw new ApiError(403, "无权进行该操作");
            }
            if (!OPEN.contains(Json.str(ref, "status"))) {
                throw ApiError.bad("转诊已结束");
            }
            int doctorId = Json.integer(b, "reserve_doctor_id", 0);
            long reserveAt = Json.lng(b, "reserve_at", 0);
            ref.addProperty("status", status);
            if (doctorId > 0) {
                ref.addProperty("reserve_doctor_id", doctorId);
            }
            if (reserveAt > 0) {
                ref.addProperty("reserve_at", reserveAt);
            }
            if ("ready".equals(status)) {
                ref.addProperty("received_at", Store.now());
            }
            Store.touch(ref);
            addLog(store, ref, user, status, Json.str(b, "description", ""), doctorId, reserveAt);
            JsonObject p = store.get("patients", Json.integer(ref, "patient_id", 0));
            notifyHospital(store, receiver ? Json.integer(ref, "from_hospital_id", 0) : Json.integer(ref, "to_hospital_id", 0),
                    ref, p, "转诊" + statusName(status));
            return new JsonObject();
        });
    }

    static boolean hasOpenReferral(Store store, JsonObject patient) {
        for (JsonObject ref : store.where("referrals", "patient_id", Json.integer(patient, "id", 0))) {
            if (OPEN.contains(Json.str(ref, "status"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject referral(Store store, String id) {
        JsonObject ref = store.get("referrals", id);
        if (ref == null) {
            throw ApiError.notFound("转诊");
        }
        return ref;
    }

    private static int ageNumber(JsonObject p, String field) {
        String age = PatientRoutes.age(Json.lng(p, field, 0));
        return age.isEmpty() ? 0 : Integer.parseInt(age);
    }

    static String statusName(String status) {
        switch (status == null ? "" : status) {
            case "approving":
                return "待审核";
            case "ready":
                return "已同意";
            case "rejected":
                return "已拒绝";
            case "canceled":
                return "已取消";
            case "success":
                return "已到院";
            default:
                return "状态变更";
        }
    }

    private static void addLog(Store store, JsonObject ref, JsonObject user, String status, String description,
                               int doctorId, long reserveAt) {
        JsonArray logs = Json.arr(ref, "logs");
        int from = Json.integer(ref, "from_hospital_id", 0);
        int to = Json.integer(ref, "to_hospital_id", 0);
        JsonObject doctor = doctorId > 0 ? store.get("users", doctorId) : null;
        logs.add(Json.object("id", logs.size() + 1, "referral_id", Json.integer(ref, "id", 0),
                "staff_id", Json.integer(user, "id", 0), "staff_real_name", Json.str(user, "real_name"),
                "from_hospital_id", from, "from_hospital_name", Staff.hospitalName(store, from),
                "to_hospital_id", to, "to_hospital_name", Staff.hospitalName(store, to),
                "status", status, "description", description,
                "reserve_doctor_name", doctor == null ? null : Json.str(doctor, "real_name"),
                "reserve_at", reserveAt, "created_at", Store.now()));
        ref.add("logs", logs);
    }

    /** Posts a "referral" message to every user of the hospital. */
    private static void notifyHospital(Store store, int hospitalId, JsonObject ref, JsonObject p, String title) {
        JsonObject content = Json.object("patient_id", Json.integer(p, "id", 0), "wife_name", Json.str(p, "wife_name"),
                "husband_name", Json.str(p, "husband_name"), "phone", Json.str(p, "phone"),
                "patient_name", Staff.patientName(p), "status", Json.str(ref, "status"),
                "target_id", Json.str(ref, "id"));
        for (JsonObject u : Staff.usersAt(store, hospitalId)) {
            MessageRoutes.post(store, Json.integer(u, "id", 0), "referral", title, Json.integer(ref, "id", 0), content);
        }
    }
}
