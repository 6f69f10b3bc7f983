/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * the doctor's studio: the hospitals they see patients at, the weekly schedule and the
 * outpatient appointments.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Collections: "studio_hospitals" (staff_id of the doctor, name, address, price), "schedules"
 * (studio_hospital_id, start_at, end_at, total_count), "appointments" (studio_hospital_id,
 * doctor_id, patient_id, fee, schedule_date, schedule_time, status not_paid | ready | done |
 * cancel). Times are epoch milliseconds; values under 10^11 are read as seconds.
 */
final class StudioRoutes {

    private static final long DAY = 24L * 3600 * 1000;

    private StudioRoutes() {
    }

    static void register(Router r, BackendServer s) {
        Store store = s.store;

        r.get("/studio/studio_hospital", req -> {
            JsonArray objects = new JsonArray();
            for (JsonObject h : store.where("studio_hospitals", "staff_id", doctorOf(req.user()))) {
                objects.add(Json.pick(h, "id", "name", "address", "price"));
            }
            return Json.object("objects", objects);
        });

        r.post("/studio/studio_hospital", req -> {
            JsonObject b = hospitalBody(req.json());
            b.addProperty("staff_id", doctorOf(req.user()));
            store.insert("studio_hospitals", b);
            return new JsonObject();
        });

        r.put("/studio/studio_hospital/{hospital_id}", req -> {
            JsonObject h = studioHospital(store, req.param("hospital_id"), req.user());
            Json.merge(h, hospitalBody(req.json()));
            Store.touch(h);
            return new JsonObject();
        });

        r.get("/studio/studio_hospital/schedule", req -> {
            JsonObject h = studioHospital(store, req.q("studio_hospital_id"), req.user());
            long from = dayStart(ms(req.qLong("start_at", Store.now())));
            long to = ms(req.qLong("end_at", from + 7 * DAY));
            JsonArray out = new JsonArray();
            for (long day = from; day <= to; day = next(day)) {
                JsonArray schedules = new JsonArray();
                for (JsonObject sch : daySchedules(store, h, day)) {
                    schedules.add(Json.pick(sch, "id", "start_at", "end_at", "total_count"));
                }
                out.add(Json.object("day", Store.date(day), "schedules", schedules));
            }
            return out;
        });

        r.post("/studio/studio_hospital/schedule/update", req -> {
            JsonObject b = req.json();
            JsonObject h = studioHospital(store, Json.str(b, "studio_hospital_id"), req.user());
            int hid = Json.integer(h, "id", 0);
            if (Json.has(b, "refer_at")) {
                // copy the week before refer_at's week into that week
                long week = dayStart(ms(Json.lng(b, "refer_at", 0)));
                for (long day = week; day < week + 7 * DAY; day = next(day)) {
                    store.list("schedules").removeAll(daySchedules(store, h, day));
                }
                for (long day = week - 7 * DAY; day < week; day = next(day)) {
                    for (JsonObject sch : daySchedules(store, h, day)) {
                        JsonObject copy = Json.object("studio_hospital_id", hid,
                                "start_at", shift(Json.lng(sch, "start_at", 0)), "end_at", shift(Json.lng(sch, "end_at", 0)),
                                "total_count", Json.integer(sch, "total_count", 0));
                        store.insert("schedules", copy);
                    }
                }
                return new JsonObject();
            }
            long day = dayStart(ms(Json.lng(b, "schedule_date", 0)));
            if (day <= 0) {
                throw ApiError.bad("缺少schedule_date");
            }
            store.list("schedules").removeAll(daySchedules(store, h, day));
            for (JsonElement e : Json.arr(b, "schedulers")) {
                JsonObject sch = e.getAsJsonObject();
                JsonObject o = Json.object("studio_hospital_id", hid, "start_at", Json.lng(sch, "start_at", 0),
                        "end_at", Json.lng(sch, "end_at", 0), "total_count", Json.integer(sch, "total_count", 0));
                if (Json.integer(sch, "id", 0) > 0 && store.get("schedules", Json.integer(sch, "id", 0)) == null) {
                    o.addProperty("id", Json.integer(sch, "id", 0));
                }
                store.insert("schedules", o);
            }
            return new JsonObject();
        });

        r.get("/studio/studio/appoints", req -> {
            int doctor = doctorOf(req.user());
            List<JsonObject> list = store.where("appointments", "doctor_id", doctor);
            list.sort((a, b) -> (Json.str(b, "schedule_date", "") + Json.str(b, "schedule_time", ""))
                    .compareTo(Json.str(a, "schedule_date", "") + Json.str(a, "schedule_time", "")));
            List<JsonElement> views = new ArrayList<>();
            for (JsonObject a : list) {
                views.add(appointmentView(store, a));
            }
            return Json.object("appointments", Paging.of(views, req, 10).array());
        });

        r.put("/studio/studio/appoint/{aid}", req -> {
            JsonObject a = store.get("appointments", req.param("aid"));
            if (a == null || Json.integer(a, "doctor_id", -1) != doctorOf(req.user())) {
                throw ApiError.notFound("预约");
            }
            String status = Json.str(req.json(), "status");
            if (status == null || status.isEmpty()) {
                throw ApiError.bad("缺少status");
            }
            a.addProperty("status", status);
            Store.touch(a);
            return new JsonObject();
        });
    }

    /** The doctor whose studio the user runs: a bound assistant's doctor, else the user. */
    private static int doctorOf(JsonObject user) {
        JsonObject ident = Staff.currentIdentity(user);
        if (ident != null && "assistant".equals(Json.str(ident, "identity_type")) && Json.has(ident, "doctor_id")) {
            return Json.integer(ident, "doctor_id", 0);
        }
        return Json.integer(user, "id", 0);
    }

    private static JsonObject studioHospital(Store store, String id, JsonObject user) {
        JsonObject h = store.get("studio_hospitals", id);
        if (h == null || Json.integer(h, "staff_id", -1) != doctorOf(user)) {
            throw ApiError.notFound("医院");
        }
        return h;
    }

    private static JsonObject hospitalBody(JsonObject b) {
        String name = Json.str(b, "name");
        if (name == null || name.trim().isEmpty()) {
            throw ApiError.bad("请输入医院名称");
        }
        return Json.object("name", name.trim(), "address", Json.str(b, "address", ""), "price", Json.integer(b, "price", 0));
    }

    private static List<JsonObject> daySchedules(Store store, JsonObject h, long day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sch : store.where("schedules", "studio_hospital_id", Json.integer(h, "id", 0))) {
            long t = ms(Json.lng(sch, "start_at", 0));
            if (t >= day && t < next(day)) {
                out.add(sch);
            }
        }
        out.sort((a, b) -> Long.compare(Json.lng(a, "start_at", 0), Json.lng(b, "start_at", 0)));
        return out;
    }

    private static long ms(long t) {
        return t > 0 && t < 100_000_000_000L ? t * 1000 : t;
    }

    /** A stored time a week later, in the unit it was stored in. */
    private static long shift(long t) {
        return t < 100_000_000_000L ? t + 7 * 24 * 3600 : t + 7 * DAY;
    }

    private static long dayStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static long next(long day) {
        return dayStart(day + DAY + 3600 * 1000);
    }

    private static JsonObject appointmentView(Store store, JsonObject a) {
        JsonObject o = Json.pick(a, "id", "fee", "schedule_date", "schedule_time", "status");
        JsonObject h = store.get("studio_hospitals", Json.integer(a, "studio_hospital_id", 0));
        o.addProperty("address", Json.str(a, "address", h == null ? null : Json.str(h, "address")));
        JsonObject d = store.get("users", Json.integer(a, "doctor_id", 0));
        JsonObject doctor = Json.pick(d, "id", "avatar", "real_name");
        doctor.addProperty("hospital_name", h == null ? null : Json.str(h, "name"));
        o.add("doctor", doctor);
        JsonObject p = store.get("patients", Json.integer(a, "patient_id", 0));
        o.add("patient", Json.object("id", Json.integer(p, "id", 0), "name", p == null ? null : Staff.patientName(p),
                "phone", Json.str(p, "phone")));
        return o;
    }
}
