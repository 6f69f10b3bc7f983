/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * the staff profile (doctor card): read, edit, avatar, photos, good-at tags.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/** Collections: "users" (the profiles), "good_at_items" (tags offered while editing "good at"). */
final class ProfileRoutes {

    static final Map<String, String> ROLE_NAMES = new HashMap<>();

    static {
        ROLE_NAMES.put("operator", "管理员");
        ROLE_NAMES.put("doctor", "医生");
        ROLE_NAMES.put("director", "主任");
        ROLE_NAMES.put("nurse", "护士");
        ROLE_NAMES.put("assistant", "医助");
    }

    private ProfileRoutes() {
    }

    static void register(Router r, BackendServer s) {
        Store store = s.store;

        r.get("/user_staff/good_at_item", req -> {
            String key = req.q("key");
            JsonArray objects = new JsonArray();
            for (JsonObject t : store.list("good_at_items")) {
                if (Json.containsIgnoreCase(Json.str(t, "name"), key)) {
                    objects.add(Json.pick(t, "id", "name"));
                }
            }
            return Json.object("objects", objects);
        });

        r.get("/pages/doctor/{id}", req -> {
            JsonObject u = store.get("users", req.param("id"));
            if (u == null) {
                return Reply.notFound();
            }
            return Reply.page(Json.str(u, "real_name", "") + " " + Json.str(u, "title", ""),
                    Staff.hospitalName(store, Staff.hospitalId(u)), Json.str(u, "good_at"), Json.str(u, "intro"));
        }).open();

        r.get("/user_staff/{user_staff_id}", req -> {
            req.user();
            JsonObject u = store.get("users", req.param("user_staff_id"));
            if (u == null) {
                throw ApiError.notFound("用户");
            }
            return homeView(store, u);
        });

        r.put("/user_staff/{user_staff_id}", req -> {
            JsonObject user = req.user();
            if (!req.param("user_staff_id").equals(String.valueOf(Json.integer(user, "id", 0)))) {
                throw new ApiError(403, "只能修改自己的资料");
            }
            JsonObject b = Json.pick(req.json(), "real_name", "title", "wishes", "work_at", "post", "intro", "good_at",
                    "bank_city", "bank_code", "idcard", "amount", "idcard2", "id_card_number");
            // primitives the app always sends: 0 means "not given"
            for (String k : new String[]{"work_at", "amount"}) {
                if (Json.lng(b, k, 0) == 0) {
                    b.remove(k);
                }
            }
            Json.merge(user, b);
            Store.touch(user);
            return homeView(store, user);
        });

        r.post("/user_staff/avatar", req -> {
            JsonObject user = req.user();
            Multipart.Part p = FileRoutes.files(req).get(0);
            String url = FileRoutes.save(store, p);
            user.addProperty("avatar", url);
            Store.touch(user);
            return Json.object("url", url, "filename", p.filename);
        });

        r.post("/user_staff/image", req -> {
            JsonObject user = req.user();
            JsonArray given = Json.arr(req.json(), "images");
            int next = 1;
            for (JsonElement e : given) {
                next = Math.max(next, Json.integer(e.getAsJsonObject(), "id", 0) + 1);
            }
            for (JsonElement e : Json.arr(user, "images")) {
                next = Math.max(next, Json.integer(e.getAsJsonObject(), "id", 0) + 1);
            }
            JsonArray images = new JsonArray();
            for (JsonElement e : given) {
                JsonObject img = e.getAsJsonObject();
                int id = Json.integer(img, "id", 0);
                images.add(Json.object("id", id > 0 ? id : next++, "url", Json.str(img, "url")));
            }
            user.add("images", images);
            Store.touch(user);
            return new JsonObject();
        });
    }

    /** The HomeBean view of a staff user; "roles" holds the current role of the current identity. */
    static JsonObject homeView(Store store, JsonObject u) {
        JsonObject o = Json.pick(u, "id", "real_name", "avatar", "title", "post", "intro", "good_at", "wishes",
                "work_at", "phone", "login_name", "qrcode", "rank", "im_id", "im_pwd", "enable", "created_at",
                "updated_at", "last_login_at", "wallet", "bank_city", "bank_code", "idcard", "idcard2",
                "id_card_number", "verified", "register_hospital_name", "register_hospital_city",
                "register_hospital_province", "tags", "images");
        int hospitalId = Staff.hospitalId(u);
        JsonObject h = Staff.hospitalView(store, hospitalId);
        o.addProperty("hospital_id", hospitalId);
        o.add("hospital", h);
        o.addProperty("is_league_staff", h != null && Json.integer(h, "league_id", 0) > 0);
        JsonArray roles = new JsonArray();
        String role = Staff.currentRole(u);
        if (role != null) {
            roles.add(Json.object("id", roles.size() + 1, "code", role, "name", ROLE_NAMES.get(role),
                    "desc", ROLE_NAMES.get(role)));
        }
        o.add("roles", roles);
        JsonObject group = Staff.groupInfo(store, Json.integer(u, "id", 0));
        o.add("doctor_group_info", Json.object("group_id", String.valueOf(Json.integer(group, "group_id", 0)),
                "is_open_group", Json.bool(group, "is_open_group", false)));
        if (!o.has("tags")) {
            o.add("tags", new JsonArray());
        }
        if (!o.has("images")) {
            o.add("images", new JsonArray());
        }
        for (String k : new String[]{"referrals", "referral_log", "patients", "consultations",
                "accompany_consultations", "goods"}) {
            o.add(k, new JsonArray());
        }
        return o;
    }
}
