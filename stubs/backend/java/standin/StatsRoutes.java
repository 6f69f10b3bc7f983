/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * the department statistics, computed from the patients' cycles.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Counts over "disease_processes" of the patients the user sees: per month of a year, the current
 * step of each cycle, and the conversion of the cycles archived in a month (or in the whole year
 * when no month is asked).
 */
final class StatsRoutes {

    private StatsRoutes() {
    }

    static void register(Router r, BackendServer s) {
        Store store = s.store;

        r.get("/statistics/process_month", req -> {
            List<JsonObject> cycles = cycles(store, PatientRoutes.hospitalsSeen(store, req.user()));
            String state = req.q("state") == null ? "period" : req.q("state");
            int year = req.qInt("year", Calendar.getInstance().get(Calendar.YEAR));
            int[] counts = new int[13];
            int[] archived = new int[13];
            for (JsonObject d : cycles) {
                int m = monthIn(timeOf(d, state), year);
                if (m > 0 && matches(d, state)) {
                    counts[m]++;
                }
                int a = monthIn(Json.lng(d, "archived_at", 0), year);
                if (a > 0) {
                    archived[a]++;
                }
            }
            int max = 0;
            for (int m = 1; m <= 12; m++) {
                max = Math.max(max, counts[m]);
            }
            JsonArray out = new JsonArray();
            for (int m = 1; m <= 12; m++) {
                out.add(Json.object("year", year, "month", m, "count", counts[m], "archived", archived[m],
                        "max_num", max));
            }
            return out;
        });

        r.get("/statistics/process_node", req -> {
            JsonObject user = req.user();
            List<Integer> hospitals = req.q("hospital_id") == null ? PatientRoutes.hospitalsSeen(store, user)
                    : subtree(store, req.qInt("hospital_id", 0));
            List<JsonObject> current = new ArrayList<>();
            for (JsonObject p : store.list("patients")) {
                JsonObject d = CycleRoutes.current(store, p);
                if (d != null && hospitals.contains(Json.integer(p, "hospital_id", 0))) {
                    current.add(d);
                }
            }
            JsonObject o = zero();
            o.addProperty("period", current.size());
            for (JsonObject d : current) {
                String node = CycleRoutes.node(Json.str(d, "state"));
                String key = "archive".equals(node) ? "archived" : "start".equals(node) ? "started" : node;
                o.addProperty(key, o.get(key).getAsInt() + 1);
                result(o, d);
            }
            return o;
        });

        r.get("/statistics/process_converse_rate", req -> {
            List<JsonObject> cycles = cycles(store, PatientRoutes.hospitalsSeen(store, req.user()));
            Calendar now = Calendar.getInstance();
            int year = req.qInt("year", now.get(Calendar.YEAR));
            int month = req.qInt("month", 0);
            JsonObject o = zero();
            for (JsonObject d : cycles) {
                int archivedIn = monthIn(Json.lng(d, "archived_at", 0), year);
                if (archivedIn == 0 || month != 0 && archivedIn != month) {
                    continue;
                }
                o.addProperty("period", o.get("period").getAsInt() + 1);
                o.addProperty("archived", o.get("archived").getAsInt() + 1);
                count(o, "started", d, "started_at");
                count(o, "quluan", d, "quluan_at");
                count(o, "yizhi", d, "yizhi_at");
                count(o, "yanyun", d, "yanyun_at");
                result(o, d);
            }
            return o;
        });
    }

    private static JsonObject zero() {
        return Json.object("period", 0, "archived", 0, "started", 0, "quluan", 0, "yizhi", 0, "yanyun", 0,
                "yanyun_plus", 0, "yanyun_minus", 0);
    }

    private static void count(JsonObject o, String key, JsonObject d, String timeField) {
        if (Json.lng(d, timeField, 0) > 0) {
            o.addProperty(key, o.get(key).getAsInt() + 1);
        }
    }

    /** Counts a positive or negative pregnancy test (the app stores the picker's text). */
    private static void result(JsonObject o, JsonObject d) {
        String res = Json.str(d, "yanyun_result", "");
        if (res.contains("阳") || res.contains("plus")) {
            o.addProperty("yanyun_plus", o.get("yanyun_plus").getAsInt() + 1);
        } else if (res.contains("阴") || res.contains("minus")) {
            o.addProperty("yanyun_minus", o.get("yanyun_minus").getAsInt() + 1);
        }
    }

    private static List<Integer> subtree(Store store, int hospitalId) {
        List<Integer> ids = new ArrayList<>();
        ids.add(hospitalId);
        for (JsonObject h : store.list("hospitals")) {
            if (Json.integer(h, "pid", 0) == hospitalId && hospitalId != 0) {
                ids.add(Json.integer(h, "id", 0));
            }
        }
        return ids;
    }

    private static List<JsonObject> cycles(Store store, List<Integer> hospitals) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.list("patients")) {
            if (hospitals.contains(Json.integer(p, "hospital_id", 0))) {
                out.addAll(CycleRoutes.processes(store, p));
            }
        }
        return out;
    }

    /** When a cycle reached the state ("period": any cycle, by when it was archived), or its last change. */
    private static long timeOf(JsonObject d, String state) {
        switch (state) {
            case "period":
            case "archive":
            case "archived":
                return Json.lng(d, "archived_at", 0);
            case "start":
            case "started":
                return Json.lng(d, "started_at", 0);
            case "quluan":
                return Json.lng(d, "quluan_at", 0);
            case "yizhi":
                return Json.lng(d, "yizhi_at", 0);
            case "yanyun":
                return Json.lng(d, "yanyun_at", 0);
            default:
                return Json.lng(d, "updated_at", 0);
        }
    }

    private static boolean matches(JsonObject d, String state) {
        switch (state) {
            case "period":
            case "archive":
            case "archived":
            case "start":
            case "started":
            case "quluan":
            case "yizhi":
            case "yanyun":
                return true;
            default:
                if (state.contains("plus")) {
                    return Json.str(d, "yanyun_result", "").contains("阳") || Json.str(d, "yanyun_result", "").contains("plus");
                }
                if (state.contains("minus")) {
                    return Json.str(d, "yanyun_result", "").contains("阴") || Json.str(d, "yanyun_result", "").contains("minus");
                }
                return state.equals(Json.str(d, "state"));
        }
    }

    /** The month (1-12) of the time if it falls in the year, else 0. */
    private static int monthIn(long time, int year) {
        if (time <= 0) {
            return 0;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.YEAR) == year ? c.get(Calendar.MONTH) + 1 : 0;
    }
}
