/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * patients: lists, the health file, base and extra information, medication history, the record
 * page.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Collections: "patients" (the couple: wife_/husband_ names and birthdays, phone, hospital_id, the
 * staff_ids of their doctors, health_doc, group_id of their chat group), "med_records"
 * (medication history). A user sees the patients of the hospital of their current identity, and
 * a centre also those of its sub-centres; a visitor sees none.
 */
final class PatientRoutes {

    private PatientRoutes() {
    }

    static void register(Router r, BackendServer s) {
        Store store = s.store;

        r.get("/patient", req -> {
            List<JsonObject> list = search(visible(store, req.user()), req.q("keyword"));
            return Paging.of(listViews(store, list), req, 20).wrapped();
        });

        // patients that can be referred: those of the user's own hospital with no open referral
        r.get("/referral_patient", req -> {
            JsonObject user = req.user();
            int hospitalId = Staff.hospitalId(user);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : search(visible(store, user), req.q("keyword"))) {
                if (Json.integer(p, "hospital_id", 0) == hospitalId && !ReferralRoutes.hasOpenReferral(store, p)) {
                    list.add(p);
                }
            }
            return Paging.of(listViews(store, list), req, 20).wrapped();
        });

        r.post("/patient", req -> {
            JsonObject user = req.user();
            int hospitalId = Staff.hospitalId(user);
            if (hospitalId == 0) {
                throw new ApiError(403, "游客不能添加患者");
            }
            String phone = Json.str(req.json(), "phone");
            if (phone == null || !phone.trim().matches("1\\d{10}")) {
                throw ApiError.bad("请输入正确的手机号");
            }
            JsonObject p = store.find("patients", "phone", phone.trim());
            if (p == null) {
                int docId = nextHealthDocId(store);
                p = Json.object("phone", phone.trim(), "hospital_id", hospitalId, "enable", true, "sex", 2);
                p.add("staff_ids", new JsonArray());
                p.add("health_doc", Json.object("id", docId));
                store.insert("patients", p);
                p.getAsJsonObject("health_doc").addProperty("patient_id", Json.integer(p, "id", 0));
            }
            JsonArray staff = Json.arr(p, "staff_ids");
            if (!Json.ints(staff).contains(Json.integer(user, "id", 0))) {
                staff.add(Json.integer(user, "id", 0));
                p.add("staff_ids", staff);
            }
            return Json.object("id", Json.integer(p, "id", 0));
        });

        r.get("/patient/{patient_id}", req -> {
            req.user();
            return healthFile(store, patient(store, req.param("patient_id")));
        });

        r.put("/patient/{patient_id}", req -> {
            req.user();
            JsonObject p = patient(store, req.param("patient_id"));
            JsonObject b = Json.pick(req.json(), "husband_name", "husband_birthday", "wife_name", "wife_birthday");
            for (String k : new String[]{"husband_birthday", "wife_birthday"}) {
                if (Json.lng(b, k, 0) == 0) {
                    b.remove(k);
                }
            }
            Json.merge(p, b);
            Store.touch(p);
            return new JsonObject();
        });

        r.put("/health_doc/{health_doc_id}", req -> {
            req.user();
            JsonObject doc = null;
            for (JsonObject p : store.list("patients")) {
                JsonObject d = Json.obj(p, "health_doc");
                if (d != null && req.param("health_doc_id").equals(Json.str(d, "id"))) {
                    doc = d;
                }
            }
            if (doc == null) {
                throw ApiError.notFound("健康档案");
            }
            Json.merge(doc, Json.pick(req.json(), "sex_rate", "prepare_pregnant", "husband_height", "husband_weight",
                    "husband_bear_history", "husband_inherited_disease_history", "husband_disease_history",
                    "husband_remark", "wife_height", "wife_weight", "wife_last_menses_at", "wife_menses_days",
                    "wife_menses_cycle", "wife_menses_exception", "wife_bear_history",
                    "wife_inherited_disease_history", "wife_disease_history", "wife_remark", "address"));
            Store.touch(doc);
            return new JsonObject();
        });

        r.get("/v1/patient/base/{id}", req -> {
            req.user();
            JsonObject p = patient(store, req.param("id"));
            int id = Json.integer(p, "id", 0);
            JsonObject o = Json.object("id", id, "phone", Json.str(p, "phone"),
                    "wfName", Json.str(p, "wife_name"), "hbName", Json.str(p, "husband_name"),
                    "wfAge", age(Json.lng(p, "wife_birthday", 0)), "hbAge", age(Json.lng(p, "husband_birthday", 0)),
                    "hospitalid", Json.integer(p, "hospital_id", 0),
                    "hospital_name", Staff.hospitalName(store, Json.integer(p, "hospital_id", 0)),
                    "record", "/pages/record/" + id);
            JsonArray files = new JsonArray();
            for (JsonObject rep : store.where("check_reports", "patient_id", id)) {
                JsonObject item = store.get("check_items", Json.integer(rep, "check_item_id", 0));
                files.add(Json.object("id", Json.integer(rep, "id", 0), "name", item == null ? null : Json.str(item, "name"),
                        "fileUrl", Json.str(rep, "url"), "cdate", Store.date(Json.lng(rep, "created_at", 0))));
            }
            o.add("files", files);
            return o;
        });

        r.get("/v1/patient/{patient_id}", req -> {
            req.user();
            JsonObject p = patient(store, req.param("patient_id"));
            int id = Json.integer(p, "id", 0);
            return Json.object("id", id, "wfName", Json.str(p, "wife_name"),
                    "hospitalId", Json.integer(p, "hospital_id", 0), "record", "/pages/record/" + id);
        });

        r.get("/pages/record/{patient_id}", req -> {
            JsonObject p = store.get("patients", req.param("patient_id"));
            if (p == null) {
                return Reply.notFound();
            }
            List<String> lines = new ArrayList<>();
            lines.add("妻子：" + Json.str(p, "wife_name", "") + "  丈夫：" + Json.str(p, "husband_name", ""));
            lines.add("电话：" + Json.str(p, "phone", ""));
            lines.add("医院：" + Staff.hospitalName(store, Json.integer(p, "hospital_id", 0)));
            JsonObject doc = Json.obj(p, "health_doc");
            if (doc != null) {
                lines.add("病史：" + Json.str(doc, "wife_disease_history", "") + " " + Json.str(doc, "husband_disease_history", ""));
            }
            for (JsonObject rep : store.where("check_reports", "patient_id", Json.integer(p, "id", 0))) {
                JsonObject item = store.get("check_items", Json.integer(rep, "check_item_id", 0));
                lines.add("报告：" + (item == null ? "" : Json.str(item, "name")) + " "
                        + Store.date(Json.lng(rep, "created_at", 0)));
            }
            return Reply.page("病历 " + Staff.patientName(p), lines.toArray(new String[0]));
        }).open();

        r.get("/v1/huanxin/group/{id}", req -> {
            req.user();
            JsonObject p = store.find("patients", "group_id", req.param("id"));
            if (p == null) {
                throw ApiError.notFound("患者");
            }
            return Json.object("patient_id", Json.integer(p, "id", 0), "msg_status", Json.str(p, "msg_status", "normal"));
        });

        r.get("/health/drags/history", req -> {
            req.user();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : store.list("med_records")) {
                if (req.q("patient_id") == null || req.q("patient_id").equals(Json.str(m, "patient_id"))) {
                    list.add(m);
                }
            }
            list.sort((a, b) -> Long.compare(Json.lng(b, "use_at", 0), Json.lng(a, "use_at", 0)));
            return Paging.of(list, req, 20).array();
        });
    }

    static JsonObject patient(Store store, String id) {
        JsonObject p = store.get("patients", id);
        if (p == null) {
            throw ApiError.notFound("患者");
        }
        return p;
    }

    /** The hospitals whose patients the user sees: the current one and, for a centre, its sub-centres. */
    static List<Integer> hospitalsSeen(Store store, JsonObject user) {
        List<Integer> ids = new ArrayList<>();
        int h = Staff.hospitalId(user);
        if (h == 0) {
            return ids;
        }
        ids.add(h);
        for (JsonObject o : store.list("hospitals")) {
            if (Json.integer(o, "pid", 0) == h) {
                ids.add(Json.integer(o, "id", 0));
            }
        }
        return ids;
    }

    /** The user's patients, newest first. */
    static List<JsonObject> visible(Store store, JsonObject user) {
        List<Integer> hospitals = hospitalsSeen(store, user);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.list("patients")) {
            if (hospitals.contains(Json.integer(p, "hospital_id", 0))) {
                out.add(p);
            }
        }
        out.sort((a, b) -> Long.compare(Json.lng(b, "created_at", 0), Json.lng(a, "created_at", 0)));
        return out;
    }

    static List<JsonObject> search(List<JsonObject> patients, String keyword) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : patients) {
            if (keyword == null || Json.containsIgnoreCase(Json.str(p, "wife_name"), keyword)
                    || Json.containsIgnoreCase(Json.str(p, "husband_name"), keyword)
                    || Json.containsIgnoreCase(Json.str(p, "name"), keyword)
                    || Json.containsIgnoreCase(Json.str(p, "phone"), keyword)) {
                out.add(p);
            }
        }
        return out;
    }

    /** The rows of the patient lists (PatientListInforResultBean). */
    static List<JsonElement> listViews(Store store, List<JsonObject> patients) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject p : patients) {
            JsonObject o = Json.pick(p, "id", "phone", "wife_name", "husband_name", "avatar");
            JsonObject h = Staff.hospital(store, Json.integer(p, "hospital_id", 0));
            o.addProperty("has_subcenter", h != null && "subcenter".equals(Json.str(h, "category")));
            JsonObject current = CycleRoutes.current(store, p);
            o.addProperty("current_disease_process_state", current == null ? null : Json.str(current, "state"));
            o.addProperty("current_disease_process_yanyun_result", current == null ? null : Json.str(current, "yanyun_result"));
            out.add(o);
        }
        return out;
    }

    /** The health file (HealthFileResultBean): the couple, health doc, doctors, hospital, reports. */
    static JsonObject healthFile(Store store, JsonObject p) {
        int id = Json.integer(p, "id", 0);
        JsonObject o = Json.pick(p, "id", "phone", "name", "avatar", "enable", "sex", "open_id", "union_id",
                "wife_name", "wife_birthday", "wife_id_card", "husband_name", "husband_birthday", "husband_id_card",
                "created_at", "updated_at");
        JsonObject doc = Json.obj(p, "health_doc");
        o.add("health_doc", doc == null ? null : doc.deepCopy());
        o.addProperty("health_doc_id", doc == null ? 0 : Json.integer(doc, "id", 0));
        o.addProperty("wife_age", age(Json.lng(p, "wife_birthday", 0)));
        o.addProperty("husband_age", age(Json.lng(p, "husband_birthday", 0)));
        JsonObject h = Staff.hospitalView(store, Json.integer(p, "hospital_id", 0));
        o.add("subcenter", h);
        JsonArray hospitals = new JsonArray();
        if (h != null) {
            hospitals.add(h.deepCopy());
        }
        o.add("hospitals", hospitals);
        JsonArray staffs = new JsonArray();
        for (int sid : Json.ints(Json.arr(p, "staff_ids"))) {
            JsonObject u = store.get("users", sid);
            if (u != null) {
                staffs.add(Staff.brief(store, u));
            }
        }
        o.add("staffs", staffs);
        JsonArray reports = new JsonArray();
        for (JsonObject rep : store.where("check_reports", "patient_id", id)) {
            reports.add(ReportRoutes.reportView(store, rep, doc));
        }
        o.add("health_check_reports", reports);
        o.add("consultations", new JsonArray());
        o.add("referrals", new JsonArray());
        o.add("referral_log", new JsonArray());
        return o;
    }

    private static int nextHealthDocId(Store store) {
        int max = 0;
        for (JsonObject p : store.list("patients")) {
            max = Math.max(max, Json.integer(Json.obj(p, "health_doc"), "id", 0));
        }
        return max + 1;
    }

    /** Whole years since the birthday (epoch ms), as text; "" when unknown. */
    static String age(long birthday) {
        if (birthday <= 0) {
            return "";
        }
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) {
            years--;
        }
        return String.valueOf(years);
    }
}
