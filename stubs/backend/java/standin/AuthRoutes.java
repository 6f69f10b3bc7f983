/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * verification codes, login, registration, WeChat login and binding, passwords and the identity
 * (role) switch.
 */
package standin;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.List;

/**
 * Business errors: 1001 password format, 1002 wrong verification code, 1003 phone already
 * registered (or bound to another WeChat), 1004 phone not registered, 1005 account disabled (seed
 * flag "enable": false), 1006 wrong password, 1007 account locked (seed flag "locked": true), 1008
 * account locked after MAX_FAILURES wrong passwords or codes in a row (until the password is
 * reset through /retrieve_pwd).
 */
final class AuthRoutes {

    static final int MAX_FAILURES = 5;
    private static final SecureRandom RANDOM = new SecureRandom();

    private AuthRoutes() {
    }

    static void register(Router r, BackendServer s) {
        Store store = s.store;

        r.post("/common/send_verify_code", req -> {
            JsonObject b = req.json();
            String phone = phone(b);
            String category = Json.str(b, "category", "login");
            JsonObject user = store.find("users", "phone", phone);
            if ("register".equals(category)) {
                if (user != null) {
                    throw new ApiError(1003, "该手机号已注册");
                }
            } else {
                if (user == null) {
                    throw new ApiError(1004, "该账号未注册");
                }
                if (!Json.bool(user, "enable", true)) {
                    throw new ApiError(1005, "该账号被禁用");
                }
            }
            // The code is only kept in smsCodes, for codeMatches and /retrieve_pwd, and passed to
            // s.log; this route sends no text message, while a real verification code would reach
            // the phone by SMS.
            String code = String.format("%04d", RANDOM.nextInt(10000));
            s.smsCodes.put(phone, new String[]{code, category});
            s.log("SMS code for " + phone + " (" + category + "): " + code);
            return new JsonObject();
        }).open();

        r.post("/user/login", req -> {
            JsonObject b = req.json();
            JsonObject user = store.find("users", "phone", phone(b));
            checkUsable(user);
            String password = Json.str(b, "password");
            String code = Json.str(b, "code");
            if (password != null && !password.isEmpty()) {
                if (!password.equals(Json.str(user, "password"))) {
                    fail(user, 1006, "账号或密码错误");
                }
            } else if (code != null && !code.isEmpty()) {
                if (!codeMatches(s, Json.str(user, "phone"), code)) {
                    fail(user, 1002, "验证码错误");
                }
            } else {
                throw ApiError.bad("请输入密码或验证码");
            }
            user.addProperty("failed_logins", 0);
            return loginView(s, user);
        }).open();

        r.post("/user/register", req -> {
            JsonObject b = req.json();
            String phone = phone(b);
            if (store.find("users", "phone", phone) != null) {
                throw new ApiError(1003, "该手机号已注册");
            }
            if (!codeMatches(s, phone, Json.str(b, "verify_code"))) {
                throw new ApiError(1002, "验证码错误");
            }
            String password = Json.str(b, "password");
            checkPassword(password);
            JsonObject user = newAccount(store, phone);
            user.addProperty("password", password);
            return loginView(s, user);
        }).open();

        r.post("/wechat/login", req -> {
            String code = Json.str(req.json(), "code");
            if (code == null || code.isEmpty()) {
                throw ApiError.bad("缺少code");
            }
            // The openid is made from the code itself, so one code always means one account. A
            // WeChat login normally trades the code with WeChat's servers for the openid, and this
            // route skips that exchange.
            String openid = "wx_" + code;
            JsonObject user = store.find("users", "wx_openid", openid);
            if (user == null || Json.str(user, "phone") == null) {
                return Json.object("old_wechat_user", false, "wx_openid", openid);
            }
            checkUsable(user);
            JsonObject view = loginView(s, user);
            view.addProperty("old_wechat_user", true);
            view.addProperty("wx_openid", openid);
            return view;
        }).open();

        r.post("/wechat/bind", req -> {
            JsonObject b = req.json();
            String openid = Json.str(b, "wx_openid");
            String phone = phone(b);
            if (openid == null || openid.isEmpty()) {
                throw ApiError.bad("缺少wx_openid");
            }
            if (!codeMatches(s, phone, Json.str(b, "code"))) {
                throw new ApiError(1002, "验证码错误");
            }
            JsonObject user = store.find("users", "phone", phone);
            if (user == null) {
                user = newAccount(store, phone);
            } else {
                checkUsable(user);
                String bound = Json.str(user, "wx_openid");
                if (bound != null && !bound.equals(openid)) {
                    throw new ApiError(1003, "该手机号已绑定其他微信");
                }
            }
            JsonObject other = store.find("users", "wx_openid", openid);
            if (other != null && other != user) {
                other.remove("wx_openid");
            }
            user.addProperty("wx_openid", openid);
            return loginView(s, user);
        }).open();

        r.post("/user/finish_register", req -> {
            JsonObject user = req.user();
            Json.merge(user, Json.pick(req.json(), "real_name", "register_hospital_name", "register_hospital_city",
                    "register_hospital_province", "title"));
            Store.touch(user);
            return new JsonObject();
        });

        r.put("/retrieve_pwd", req -> {
            JsonObject b = req.json();
            JsonObject user = store.find("users", "phone", phone(b));
            if (user == null) {
                throw new ApiError(1004, "该账号未注册");
            }
            if (!Json.bool(user, "enable", true)) {
                throw new ApiError(1005, "该账号被禁用");
            }
            if (Json.bool(user, "locked", false)) {
                throw new ApiError(1007, "账号已被锁定");
            }
            String[] sent = s.smsCodes.get(Json.str(user, "phone"));
            String code = Json.str(b, "code");
            if (sent == null || code == null || !sent[0].equals(code.trim())) {
                throw new ApiError(1002, "验证码错误");
            }
            String password = Json.str(b, "password");
            checkPassword(password);
            s.smsCodes.remove(Json.str(user, "phone"));
            user.addProperty("password", password);
            user.addProperty("failed_logins", 0);
            Store.touch(user);
            s.sessions.dropUser(Json.integer(user, "id", 0));
            return new JsonObject();
        }).open();

        r.put("/reset_pwd", req -> {
            JsonObject user = req.user();
            String password = Json.str(req.json(), "password");
            checkPassword(password);
            user.addProperty("password", password);
            Store.touch(user);
            int id = Json.integer(user, "id", 0);
            s.sessions.dropUser(id);
            return Json.object("token", s.sessions.issue(id));
        });

        r.get("/user_staff/current_user_info", req -> {
            JsonObject user = req.user();
            JsonObject o = Json.pick(user, "id", "real_name", "avatar", "title", "good_at", "intro", "phone",
                    "register_hospital_name", "register_hospital_city", "register_hospital_province");
            o.add("staff_identity", Staff.currentIdentityView(store, user));
            o.add("staff_identities", Staff.identitiesView(store, user));
            return o;
        });

        r.post("/user/change_identity", req -> {
            JsonObject user = req.user();
            JsonObject b = req.json();
            int staffId = Json.integer(b, "staff_id", -1);
            String role = Json.str(b, "role");
            for (com.google.gson.JsonElement e : Json.arr(user, "identities")) {
                JsonObject ident = e.getAsJsonObject();
                if (Json.integer(ident, "id", 0) != staffId) {
                    continue;
                }
                List<String> roles = Json.strings(Json.arr(ident, "roles"));
                if (role == null || !roles.contains(role)) {
                    break;
                }
                user.addProperty("current_staff_id", staffId);
                user.addProperty("current_role", role);
                Store.touch(user);
                return loginView(s, user);
            }
            throw ApiError.bad("没有该身份");
        });
    }

    /** The 11-digit phone of a request body, or 400. */
    private static String phone(JsonObject b) {
        String phone = Json.str(b, "phone");
        if (phone == null || !phone.trim().matches("1\\d{10}")) {
            throw ApiError.bad("请输入正确的手机号");
        }
        return phone.trim();
    }

    private static void checkUsable(JsonObject user) {
        if (user == null) {
            throw new ApiError(1004, "该账号未注册");
        }
        if (!Json.bool(user, "enable", true)) {
            throw new ApiError(1005, "该账号被禁用");
        }
        if (Json.bool(user, "locked", false)) {
            throw new ApiError(1007, "账号已被锁定");
        }
        if (Json.integer(user, "failed_logins", 0) >= MAX_FAILURES) {
            throw new ApiError(1008, "错误次数过多，账号已被锁定");
        }
    }

    /** Counts a failed attempt; the attempt that reaches MAX_FAILURES locks the account. */
    private static void fail(JsonObject user, int code, String message) {
        int failures = Json.integer(user, "failed_logins", 0) + 1;
        user.addProperty("failed_logins", failures);
        if (failures >= MAX_FAILURES) {
            throw new ApiError(1008, "错误次数过多，账号已被锁定");
        }
        throw new ApiError(code, message);
    }

    /** Whether the code is the one last sent to the phone; a matching code is used up. */
    private static boolean codeMatches(BackendServer s, String phone, String code) {
        String[] sent = s.smsCodes.get(phone);
        if (sent == null || code == null || !sent[0].equals(code.trim())) {
            return false;
        }
        s.smsCodes.remove(phone);
        return true;
    }

    /** At least 8 characters of at least two kinds among digits, letters and symbols. */
    static void checkPassword(String password) {
        if (password == null || password.length() < 8) {
            throw new ApiError(1001, "密码至少8位，需包含数字、字母、符号至少2种组合");
        }
        int kinds = (password.matches(".*\\d.*") ? 1 : 0) + (password.matches(".*[A-Za-z].*") ? 1 : 0)
                + (password.matches(".*[^A-Za-z0-9].*") ? 1 : 0);
        if (kinds < 2) {
            throw new ApiError(1001, "密码至少8位，需包含数字、字母、符号至少2种组合");
        }
    }

    /** A new visitor account (no identities, no name yet). */
    private static JsonObject newAccount(Store store, String phone) {
        int id = store.nextId("users");
        int xinglinId = 0;
        for (JsonObject u : store.list("users")) {
            xinglinId = Math.max(xinglinId, Json.integer(u, "xinglin_user_id", 0));
        }
        JsonObject user = Json.object("id", id, "phone", phone, "login_name", phone, "enable", true,
                "real_name", null, "avatar", null, "im_id", "staff" + id, "im_pwd", Long.toHexString(RANDOM.nextLong()),
                "xinglin_user_id", String.valueOf(xinglinId + 1), "is_new", true, "wallet", 0, "rank", 0);
        user.add("identities", new com.google.gson.JsonArray());
        return store.insert("users", user);
    }

    /**
     * The login answer (LoginResultBean and the WeChat beans), built from the user record and its
     * current identity, with new app and meeting tokens. is_new is reported once.
     */
    static JsonObject loginView(BackendServer s, JsonObject user) {
        Store store = s.store;
        int id = Json.integer(user, "id", 0);
        JsonObject o = Json.pick(user, "id", "phone", "real_name", "avatar", "im_id", "im_pwd", "is_admin");
        o.addProperty("token", s.sessions.issue(id));
        o.addProperty("xinglin_token", s.sessions.issueMeeting(id));
        o.addProperty("xinglin_user_id", Json.str(user, "xinglin_user_id", String.valueOf(id)));
        o.addProperty("xiaoetong_user_id", Json.str(user, "xiaoetong_user_id", "xe_" + id));
        o.addProperty("xiaoetong_token_key", "xe_token_" + id);
        o.addProperty("xiaoetong_token_value", Long.toHexString(RANDOM.nextLong()));
        o.addProperty("im_app_key", "");
        o.addProperty("im_app_secret", "");
        o.addProperty("is_new", Json.bool(user, "is_new", false));
        user.addProperty("is_new", false);
        int hospitalId = Staff.hospitalId(user);
        JsonObject h = Staff.hospital(store, hospitalId);
        o.addProperty("hospital_id", hospitalId);
        o.addProperty("hospital_name", h == null ? null : Json.str(h, "name"));
        o.addProperty("league_id", h == null ? 0 : Json.integer(h, "league_id", 0));
        o.addProperty("central", h != null && "center".equals(Json.str(h, "category")));
        o.addProperty("is_league_staff", h != null && Json.integer(h, "league_id", 0) > 0);
        JsonObject ident = Staff.currentIdentityView(store, user);
        o.add("staff_identity", ident);
        o.add("roles", ident == null ? new com.google.gson.JsonArray() : ident.get("roles").deepCopy());
        o.add("doctor_group_info", ident == null ? Staff.groupInfo(store, id) : ident.get("doctor_group_info").deepCopy());
        o.add("staff_identities", Staff.identitiesView(store, user));
        user.addProperty("last_login_at", Store.now());
        return o;
    }
}
