/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * the league (union) of hospitals: the league, its hospitals, their doctors and the doctors'
 * order.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Collections: "leagues" (name, center_hospital_id), "hospitals" (category center | subcenter,
 * league_id, pid = the centre of a sub-centre, studio_open). Doctors are the users with a doctor
 * or director role at the hospital, ordered by users[].rank.
 */
final class UnionRoutes {

    private UnionRoutes() {
    }

    static void register(Router r, BackendServer s) {
        Store store = s.store;

        r.get("/league/{league_id}", req -> {
            req.user();
            JsonObject l = store.get("leagues", req.param("league_id"));
            if (l == null) {
                throw ApiError.notFound("联盟");
            }
            return leagueView(store, l);
        });

        r.get("/hospital", req -> {
            req.user();
            String category = req.q("category");
            String keyword = req.q("keyword");
            String league = req.q("league_id");
            List<JsonElement> views = new ArrayList<>();
            for (JsonObject h : store.list("hospitals")) {
                if ((category != null && !category.equals(Json.str(h, "category")))
                        || (league != null && !league.equals(Json.str(h, "league_id")))
                        || !Json.containsIgnoreCase(Json.str(h, "name"), keyword)) {
                    continue;
                }
                views.add(hospitalListView(store, h));
            }
            return Paging.of(views, req, 0).wrapped();
        });

        r.get("/doctor", req -> {
            JsonObject user = req.user();
            int hospital = req.q("hospital_id") == null ? Staff.hospitalId(user) : req.qInt("hospital_id", 0);
            List<JsonElement> views = new ArrayList<>();
            for (JsonObject u : Staff.withRole(store, hospital, "doctor", "director")) {
                JsonObject o = Json.pick(u, "id", "avatar", "real_name", "title", "rank", "im_id");
                o.addProperty("hospital_id", hospital);
                views.add(o);
            }
            return Paging.of(views, req, 0).wrapped();
        });

        r.put("/doctor/rank", req -> {
            req.user();
            List<Integer> ids = Json.ints(Json.arr(req.json(), "doctor_ids"));
            for (int i = 0; i < ids.size(); i++) {
                JsonObject u = store.get("users", ids.get(i));
                if (u == null) {
                    throw ApiError.notFound("医生");
                }
                u.addProperty("rank", i + 1);
            }
            return new JsonObject();
        });
    }

    static JsonObject leagueView(Store store, JsonObject l) {
        JsonObject o = Json.pick(l, "id", "name", "created_at", "updated_at");
        int people = 0;
        for (JsonObject h : store.where("hospitals", "league_id", Json.integer(l, "id", 0))) {
            people += Staff.usersAt(store, Json.integer(h, "id", 0)).size();
        }
        o.addProperty("people", people);
        JsonObject c = Staff.hospital(store, Json.integer(l, "center_hospital_id", 0));
        o.add("center_hospital", c == null ? null : Json.pick(c, "id", "name", "category", "created_at"));
        return o;
    }

    private static JsonObject hospitalListView(Store store, JsonObject h) {
        int id = Json.integer(h, "id", 0);
        JsonObject o = Staff.hospitalView(store, id);
        o.addProperty("doctor_count", Staff.withRole(store, id, "doctor", "director").size());
        JsonObject l = store.get("leagues", Json.integer(h, "league_id", 0));
        o.add("league", l == null ? null : Json.pick(leagueView(store, l), "id", "name", "people", "created_at", "updated_at"));
        JsonArray staffs = new JsonArray();
        for (JsonObject u : Staff.usersAt(store, id)) {
            staffs.add(Staff.brief(store, u));
        }
        o.add("staffs", staffs);
        JsonArray subs = new JsonArray();
        for (JsonObject sub : store.where("hospitals", "pid", id)) {
            subs.add(Staff.hospitalView(store, Json.integer(sub, "id", 0)));
        }
        o.add("sub_hospitals", subs);
        for (String k : new String[]{"patients", "consultations", "goods", "to_referrals", "from_referrals",
                "to_referral_log", "from_referral_log"}) {
            o.add(k, new JsonArray());
        }
        return o;
    }
}
