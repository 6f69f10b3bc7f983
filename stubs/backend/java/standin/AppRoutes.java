/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * app-level calls: upgrade check, home banners and their pages, regions, doctor titles, the
 * visit counter and the course-shop login.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;


/**
 * Collections: "upgrades" (one record per released version: client, version, description,
 * mandatory, url), "banners" (cover, title, content; the banner's url is its page here),
 * "regions" (provinces with their cities), "titles" (doctor titles), "visits" (stored pings).
 */
final class AppRoutes {

    private AppRoutes() {
    }

    static void register(Router r, BackendServer s) {
        Store store = s.store;

        r.get("/common/upgrade", req -> {
            String client = req.q("client");
            String version = req.q("version");
            JsonObject newest = null;
            for (JsonObject u : store.list("upgrades")) {
                if (client != null && !client.equals(Json.str(u, "client", client))) {
                    continue;
                }
                if (compareVersions(Json.str(u, "version", "0"), version == null ? "0" : version) > 0
                        && (newest == null || compareVersions(Json.str(u, "version"), Json.str(newest, "version")) > 0)) {
                    newest = u;
                }
            }
            return newest;
        }).open();

        r.get("/ad", req -> {
            JsonArray objects = new JsonArray();
            for (JsonObject b : store.list("banners")) {
                JsonObject o = Json.pick(b, "id", "cover", "title");
                o.addProperty("url", Json.str(b, "url", "/pages/banner/" + Json.integer(b, "id", 0)));
                objects.add(o);
            }
            return Json.object("objects", objects);
        }).open();

        r.get("/pages/banner/{id}", req -> {
            JsonObject b = store.get("banners", req.param("id"));
            return b == null ? Reply.notFound() : Reply.page(Json.str(b, "title", ""), Json.str(b, "content"));
        }).open();

        // the college's course pages, LiveFragment's first sub-tab: the courses by name
        r.get("/pages/college", req -> {
            List<String> names = new ArrayList<>();
            for (JsonObject v : store.list("videos")) {
                names.add(Json.str(v, "name"));
            }
            return Reply.page("学院", names.toArray(new String[0]));
        }).open();

        r.get("/common/region/province", req -> {
            JsonArray objects = new JsonArray();
            for (JsonObject p : store.list("regions")) {
                objects.add(Json.pick(p, "name", "province_code"));
            }
            return Json.object("objects", objects);
        }).open();

        r.get("/common/region/city", req -> {
            String code = req.q("province_code");
            JsonArray objects = new JsonArray();
            for (JsonObject p : store.list("regions")) {
                if (code != null && !code.equals(Json.str(p, "province_code"))) {
                    continue;
                }
                for (com.google.gson.JsonElement c : Json.arr(p, "cities")) {
                    JsonObject city = c.getAsJsonObject().deepCopy();
                    city.addProperty("province_code", Json.str(p, "province_code"));
                    objects.add(city);
                }
            }
            return Json.object("objects", objects);
        }).open();

        Router.Handler titles = req -> {
            JsonArray a = new JsonArray();
            for (JsonObject t : store.list("titles")) {
                a.add(Json.str(t, "name"));
            }
            return a;
        };
        r.get("/common/setting/doctor_title", titles).open();
        r.get("/common/doctor_title", titles).open();

        r.post("/statistic/visit", req -> {
            JsonObject v = store.insert("visits", Json.pick(req.json(), "staff_id", "name", "description"));
            return Json.object("id", Json.integer(v, "id", 0), "name", Json.str(v, "name"),
                    "created_at", Store.iso(Json.lng(v, "created_at", Store.now())));
        }).open();

        // Makes no call to the course shop: the user id is the seeded one or "xe_" plus the app
        // user id, the key is fixed per user, and the value is a new random hex string on each
        // call.
        r.post("/xiaoetong/login", req -> {
            JsonObject user = req.user();
            int id = Json.integer(user, "id", 0);
            return Json.object("xiaoetong_user_id", Json.str(user, "xiaoetong_user_id", "xe_" + id),
                    "xiaoetong_token_key", "xe_token_" + id,
                    "xiaoetong_token_value", Long.toHexString(Double.doubleToLongBits(Math.random())));
        });
    }

    /** Compares dotted versions numerically ("4.10.0" > "4.9.2"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0;
            int q = i < y.length ? num(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
