/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * the staff users, their identities and the views of them that several areas answer with.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A user ("users" collection) is an account (phone, password, profile) with identities: each
 * {"id": staff id, "hospital_id", "identity_type": "staff" | "assistant", "roles": [...],
 * "doctor_id": bound doctor's user id (assistants)}. The user's current identity and role are
 * kept on the user (current_staff_id, current_role) and switched by /user/change_identity. A user
 * without identities is a visitor (hospital_id 0).
 */
final class Staff {

    private Staff() {
    }

    static JsonObject currentIdentity(JsonObject user) {
        JsonArray ids = Json.arr(user, "identities");
        int current = Json.integer(user, "current_staff_id", -1);
        for (int i = 0; i < ids.size(); i++) {
            JsonObject ident = ids.get(i).getAsJsonObject();
            if (Json.integer(ident, "id", 0) == current) {
                return ident;
            }
        }
        return ids.size() > 0 ? ids.get(0).getAsJsonObject() : null;
    }

    static String currentRole(JsonObject user) {
        JsonObject ident = currentIdentity(user);
        if (ident == null) {
            return null;
        }
        List<String> roles = Json.strings(Json.arr(ident, "roles"));
        String role = Json.str(user, "current_role");
        if (role != null && roles.contains(role)) {
            return role;
        }
        return roles.isEmpty() ? null : roles.get(0);
    }

    /** The hospital of the user's current identity; 0 for a visitor. */
    static int hospitalId(JsonObject user) {
        JsonObject ident = currentIdentity(user);
        return ident == null ? 0 : Json.integer(ident, "hospital_id", 0);
    }

    /** Whether the user has an identity at the hospital. */
    static boolean worksAt(JsonObject user, int hospitalId) {
        for (com.google.gson.JsonElement e : Json.arr(user, "identities")) {
            if (Json.integer(e.getAsJsonObject(), "hospital_id", -1) == hospitalId) {
                return true;
            }
        }
        return false;
    }

    /** The users with an identity at the hospital. */
    static List<JsonObject> usersAt(Store store, int hospitalId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : store.list("users")) {
            if (worksAt(u, hospitalId)) {
                out.add(u);
            }
        }
        return out;
    }

    /** The users with the role at the hospital, in rank order (doctors of the doctor list). */
    static List<JsonObject> withRole(Store store, int hospitalId, String... roles) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : store.list("users")) {
            for (com.google.gson.JsonElement e : Json.arr(u, "identities")) {
                JsonObject ident = e.getAsJsonObject();
                if (Json.integer(ident, "hospital_id", -1) != hospitalId) {
                    continue;
                }
                List<String> have = Json.strings(Json.arr(ident, "roles"));
                boolean match = false;
                for (String r : roles) {
                    match |= have.contains(r);
                }
                if (match && !out.contains(u)) {
                    out.add(u);
                }
            }
        }
        out.sort((a, b) -> Integer.compare(Json.integer(a, "rank", 0), Json.integer(b, "rank", 0)));
        return out;
    }

    static JsonObject hospital(Store store, int id) {
        return store.get("hospitals", id);
    }

    static String hospitalName(Store store, int id) {
        JsonObject h = hospital(store, id);
        return h == null ? null : Json.str(h, "name");
    }

    /** The hospital as the app's hospital beans read it. */
    static JsonObject hospitalView(Store store, int id) {
        JsonObject h = hospital(store, id);
        if (h == null) {
            return null;
        }
        return Json.pick(h, "id", "name", "phone", "description", "address", "logo", "region_id", "category",
                "website", "qrcode", "dept_description", "created_at", "updated_at", "pid", "league_id", "im_id");
    }

    /** The staff fields the app's nested staff/doctor beans read. */
    static JsonObject brief(Store store, JsonObject user) {
        JsonObject o = Json.pick(user, "id", "real_name", "avatar", "title", "phone", "im_id", "im_pwd", "good_at",
                "intro", "wishes", "work_at", "post", "qrcode", "rank", "login_name", "enable", "is_admin",
                "created_at", "updated_at", "last_login_at");
        o.addProperty("hospital_id", hospitalId(user));
        o.addProperty("hospital_name", hospitalName(store, hospitalId(user)));
        return o;
    }

    /** The doctor-group (circle) of a doctor: {group_id, is_open_group}. */
    static JsonObject groupInfo(Store store, int doctorUserId) {
        JsonObject g = store.find("circle_groups", "staff_id", String.valueOf(doctorUserId));
        JsonObject o = new JsonObject();
        o.addProperty("group_id", g == null ? 0 : Json.integer(g, "id", 0));
        o.addProperty("is_open_group", g != null && Json.bool(g, "is_open_group", false));
        return o;
    }

    /**
     * One identity as the identity beans read it. An assistant's identity carries the name, avatar
     * and title of the doctor it is bound to.
     */
    static JsonObject identityView(Store store, JsonObject user, JsonObject ident, String role) {
        int hospitalId = Json.integer(ident, "hospital_id", 0);
        JsonObject h = hospital(store, hospitalId);
        JsonObject person = user;
        if ("assistant".equals(Json.str(ident, "identity_type")) && Json.has(ident, "doctor_id")) {
            JsonObject doctor = store.get("users", Json.integer(ident, "doctor_id", 0));
            if (doctor != null) {
                person = doctor;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", Json.integer(ident, "id", 0));
        o.addProperty("hospital_id", hospitalId);
        o.addProperty("hospital_name", h == null ? null : Json.str(h, "name"));
        o.addProperty("identity_type", Json.str(ident, "identity_type"));
        if (role != null) {
            o.addProperty("role", role);
        }
        o.add("roles", Json.arr(ident, "roles").deepCopy());
        o.addProperty("real_name", Json.str(person, "real_name"));
        o.addProperty("avatar", Json.str(person, "avatar"));
        o.addProperty("title", Json.str(person, "title"));
        o.addProperty("hospital_mini_qrcode", h == null ? null : Json.str(h, "mini_qrcode"));
        o.addProperty("hospital_qrcode", h == null ? null : Json.str(h, "qrcode"));
        o.addProperty("staff_qrcode", Json.str(person, "qrcode"));
        o.addProperty("central", h != null && "center".equals(Json.str(h, "category")));
        o.addProperty("is_admin", Json.bool(user, "is_admin", false));
        o.addProperty("is_league_staff", h != null && Json.integer(h, "league_id", 0) > 0);
        o.addProperty("remote", 0);
        o.addProperty("is_studio_open", h != null && Json.bool(h, "studio_open", false));
        o.add("doctor_group_info", groupInfo(store, Json.integer(person, "id", 0)));
        return o;
    }

    static JsonObject currentIdentityView(Store store, JsonObject user) {
        JsonObject ident = currentIdentity(user);
        return ident == null ? null : identityView(store, user, ident, currentRole(user));
    }

    static JsonArray identitiesView(Store store, JsonObject user) {
        JsonArray a = new JsonArray();
        for (com.google.gson.JsonElement e : Json.arr(user, "identities")) {
            a.add(identityView(store, user, e.getAsJsonObject(), null));
        }
        return a;
    }

    /** The name a patient record is shown with: the wife's, else the husband's, else its name, else the phone. */
    static String patientName(JsonObject p) {
        String wife = Json.str(p, "wife_name");
        String husband = Json.str(p, "husband_name");
        if (wife != null && !wife.isEmpty()) {
            return wife;
        }
        if (husband != null && !husband.isEmpty()) {
            return husband;
        }
        String name = Json.str(p, "name");
        return name != null && !name.isEmpty() ? name : Json.str(p, "phone");
    }
}
