/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * check reports (uploaded report images and PDFs), check items and report names.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Collections: "check_categories" (id, name, code, rank), "check_items" (id, name,
 * health_check_category_id, rank; a patient's own items also carry patient_id), "check_reports"
 * (id, patient_id, check_item_id, url, type, exception). A report uploaded without a known check
 * item is filed under the item of the category with code "other".
 */
final class ReportRoutes {

    private ReportRoutes() {
    }

    static void register(Router r, BackendServer s) {
        Store store = s.store;

        r.post("/health_check", req -> {
            req.user();
            JsonObject p = PatientRoutes.patient(store, req.part("patient_id"));
            JsonObject last = null;
            for (Multipart.Part f : FileRoutes.files(req)) {
                last = addReport(store, p, req.part("check_item_id"), FileRoutes.save(store, f));
            }
            return uploadView(store, last, Json.obj(p, "health_doc"));
        });

        r.post("/v1/patient/bind_files", req -> {
            req.user();
            JsonObject b = req.json();
            JsonObject p = PatientRoutes.patient(store, Json.str(b, "patient_id"));
            for (String url : Json.strings(Json.arr(b, "files"))) {
                addReport(store, p, null, url);
            }
            return new JsonObject();
        });

        r.delete("/check_report/{check_report_id}", req -> {
            req.user();
            if (!store.remove("check_reports", req.param("check_report_id"))) {
                throw ApiError.notFound("报告");
            }
            return new JsonObject();
        });

        r.put("/check_report/{check_report_id}", req -> {
            req.user();
            JsonObject rep = store.get("check_reports", req.param("check_report_id"));
            if (rep == null) {
                throw ApiError.notFound("报告");
            }
            JsonObject item = store.get("check_items", Json.integer(req.json(), "check_item_id", 0));
            if (item == null) {
                throw ApiError.notFound("检查项");
            }
            rep.addProperty("check_item_id", Json.integer(item, "id", 0));
            Store.touch(rep);
            return new JsonObject();
        });

        r.post("/check_item", req -> {
            req.user();
            JsonObject b = req.json();
            String name = Json.str(b, "name");
            if (name == null || name.trim().isEmpty()) {
                throw ApiError.bad("请输入名称");
            }
            JsonObject p = PatientRoutes.patient(store, Json.str(b, "patient_id"));
            JsonObject other = otherCategory(store);
            JsonObject item = store.insert("check_items", Json.object("name", name.trim(), "description", "",
                    "rank", 0, "patient_id", Json.integer(p, "id", 0),
                    "health_check_category_id", other == null ? 0 : Json.integer(other, "id", 0)));
            return itemView(store, item, Json.obj(p, "health_doc"));
        });

        Router.Handler reportNames = req -> {
            req.user();
            String keyword = req.q("keyword");
            String patientId = req.q("patient_id");
            JsonArray out = new JsonArray();
            for (JsonObject c : store.list("check_categories")) {
                JsonObject o = Json.pick(c, "id", "name", "rank", "code", "enable", "created_at", "updated_at");
                JsonArray items = new JsonArray();
                for (JsonObject i : items(store, c, patientId)) {
                    if (Json.containsIgnoreCase(Json.str(i, "name"), keyword)) {
                        items.add(Json.pick(i, "id", "name", "rank", "description", "created_at", "updated_at"));
                    }
                }
                o.add("health_check_items", items);
                if (items.size() > 0 || keyword == null) {
                    out.add(o);
                }
            }
            return out;
        };
        r.get("/check_item", reportNames);
        r.get("/check_item/v2", reportNames);

        r.get("/v1/check_templates", req -> {
            req.user();
            JsonArray out = new JsonArray();
            for (JsonObject c : store.list("check_categories")) {
                JsonArray names = new JsonArray();
                for (JsonObject i : items(store, c, null)) {
                    names.add(Json.str(i, "name"));
                }
                out.add(Json.object("cat", Json.str(c, "name"), "items", names));
            }
            return out;
        });

        // the province's report page (WebviewCrmActivity, the app's crm.url): each province's
        // hospitals, their patients and those patients' check reports
        r.get("/province/report/detail", req -> {
            List<String> lines = new ArrayList<>();
            for (JsonObject province : store.list("regions")) {
                List<String> cities = new ArrayList<>();
                for (JsonElement c : Json.arr(province, "cities")) {
                    cities.add(Json.str(c.getAsJsonObject(), "city_code"));
                }
                for (JsonObject h : store.list("hospitals")) {
                    if (!cities.contains(Json.str(h, "region_id"))) {
                        continue;
                    }
                    List<JsonObject> patients = store.where("patients", "hospital_id", Json.integer(h, "id", 0));
                    lines.add(Json.str(province, "name") + " " + Json.str(h, "name") + "：" + patients.size() + "位患者");
                    for (JsonObject p : patients) {
                        List<String> reports = new ArrayList<>();
                        for (JsonObject rep : store.where("check_reports", "patient_id", Json.integer(p, "id", 0))) {
                            JsonObject item = store.get("check_items", Json.integer(rep, "check_item_id", 0));
                            reports.add((item == null ? "未分类" : Json.str(item, "name"))
                                    + (Json.bool(rep, "exception", false) ? "（异常）" : ""));
                        }
                        if (!reports.isEmpty()) {
                            lines.add(Json.str(p, "name") + "：" + String.join("、", reports));
                        }
                    }
                }
            }
            return Reply.page("省报告", lines.toArray(new String[0]));
        }).open();
    }

    /** The items of a category: the shared ones and the patient's own. */
    private static List<JsonObject> items(Store store, JsonObject category, String patientId) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject i : store.where("check_items", "health_check_category_id", Json.integer(category, "id", 0))) {
            String owner = Json.str(i, "patient_id");
            if (owner == null || owner.equals(patientId)) {
                out.add(i);
            }
        }
        out.sort((a, b) -> Integer.compare(Json.integer(a, "rank", 0), Json.integer(b, "rank", 0)));
        return out;
    }

    private static JsonObject otherCategory(Store store) {
        return store.find("check_categories", "code", "other");
    }

    private static JsonObject addReport(Store store, JsonObject patient, String checkItemId, String url) {
        JsonObject item = checkItemId == null ? null : store.get("check_items", checkItemId);
        if (item == null) {
            JsonObject other = otherCategory(store);
            item = other == null ? null : store.find("check_items", "health_check_category_id", Json.str(other, "id"));
        }
        String lower = url.toLowerCase();
        return store.insert("check_reports", Json.object("patient_id", Json.integer(patient, "id", 0),
                "check_item_id", item == null ? 0 : Json.integer(item, "id", 0), "url", url,
                "type", lower.contains(".pdf") ? "pdf" : "image", "exception", false, "remark", ""));
    }

    /** A check item as AddCheckNameResultBean / the report's health_check_item read it. */
    static JsonObject itemView(Store store, JsonObject item, JsonObject healthDoc) {
        JsonObject o = Json.pick(item, "id", "name", "description", "rank", "health_check_category_id",
                "created_at", "updated_at");
        o.addProperty("health_doc_id", healthDoc == null ? 0 : Json.integer(healthDoc, "id", 0));
        JsonObject c = store.get("check_categories", Json.integer(item, "health_check_category_id", 0));
        o.add("health_check_category", c == null ? null
                : Json.pick(c, "id", "name", "code", "enable", "rank", "created_at", "updated_at"));
        return o;
    }

    /** A report as HealthFileResultBean.health_check_reports[] reads it. */
    static JsonObject reportView(Store store, JsonObject rep, JsonObject healthDoc) {
        JsonObject o = Json.pick(rep, "id", "url", "type", "exception", "created_at", "updated_at");
        JsonObject item = store.get("check_items", Json.integer(rep, "check_item_id", 0));
        if (item == null) {
            item = Json.object("id", 0, "name", "未分类");
        }
        o.addProperty("name", Json.str(item, "name"));
        o.add("health_check_item", itemView(store, item, healthDoc));
        int docId = healthDoc == null ? 0 : Json.integer(healthDoc, "id", 0);
        o.addProperty("health_check_id", Json.integer(rep, "id", 0));
        o.add("health_check", Json.object("id", Json.integer(rep, "id", 0),
                "health_check_item_id", Json.integer(item, "id", 0), "health_doc_id", docId,
                "remark", Json.str(rep, "remark", ""), "created_at", Json.lng(rep, "created_at", 0),
                "updated_at", Json.lng(rep, "updated_at", 0)));
        return o;
    }

    /** The answer of an upload (UploadResultBean). */
    private static JsonObject uploadView(Store store, JsonObject rep, JsonObject healthDoc) {
        JsonObject o = reportView(store, rep, healthDoc);
        o.remove("health_check_item");
        return o;
    }
}
