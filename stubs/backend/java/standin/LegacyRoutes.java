/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * the older "/v1" calls that some screens still make: video comments and their notices, the
 * doctor detail and index, old consults, health-report comments, group messages and the
 * consultation calendar.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections: "video_comments" (video_id, pid = the comment answered or 0, content, member_id =
 * the author's user id, support_count), "video_msgs" (notices of answers: staff_id = who gets it,
 * sender_id, video_id, comment_id, readed), "consults" (old consults: group_id, member_id =
 * patient, status, content, doctors), "health_report_comments" (patient_id, creator_id, content),
 * "sent_msgs" (follow-up messages: members = patient ids, content = Base64 html, des, ctime),
 * "group_members". Videos are the "videos" collection.
 */
final class LegacyRoutes {

    private LegacyRoutes() {
    }

    static void register(Router r, BackendServer s) {
        Store store = s.store;

        Router.Handler addComment = req -> {
            JsonObject user = req.user();
            JsonObject b = req.json();
            JsonObject video = store.get("videos", Json.integer(b, "video_id", 0));
            String content = Json.str(b, "content");
            if (video == null) {
                throw ApiError.notFound("视频");
            }
            if (content == null || content.trim().isEmpty()) {
                throw ApiError.bad("请输入评论内容");
            }
            int pid = Json.integer(b, "pid", 0);
            JsonObject parent = pid > 0 ? store.get("video_comments", pid) : null;
            JsonObject c = store.insert("video_comments", Json.object("video_id", Json.integer(video, "id", 0),
                    "pid", parent == null ? 0 : pid, "content", content, "member_id", Json.integer(user, "id", 0),
                    "support_count", 0, "ctime", now()));
            if (parent != null && Json.integer(parent, "member_id", 0) != Json.integer(user, "id", 0)) {
                store.insert("video_msgs", Json.object("staff_id", Json.integer(parent, "member_id", 0),
                        "sender_id", Json.integer(user, "id", 0), "video_id", Json.integer(video, "id", 0),
                        "comment_id", String.valueOf(Json.integer(c, "id", 0)), "title", Json.str(video, "name"),
                        "action", "reply", "type", "video", "readed", 0, "ctime", now()));
            }
            return new JsonObject();
        };
        r.post("/v1/video/comment/add", addComment);

        r.get("/v1/video/msgs", req -> {
            JsonArray out = new JsonArray();
            List<JsonObject> list = store.where("video_msgs", "staff_id", req.userId());
            list.sort((a, b) -> Json.str(b, "ctime", "").compareTo(Json.str(a, "ctime", "")));
            for (JsonObject m : list) {
                JsonObject o = Json.pick(m, "id", "action", "comment_id", "ctime", "readed", "sender_id", "title", "type",
                        "staff_id");
                o.addProperty("receiver_id", Json.integer(m, "staff_id", 0));
                o.addProperty("model_id", Json.integer(m, "video_id", 0));
                JsonObject sender = store.get("users", Json.integer(m, "sender_id", 0));
                o.add("sender", Json.object("id", Json.integer(sender, "id", 0), "name", Json.str(sender, "real_name"),
                        "avatar", Json.str(sender, "avatar"),
                        "hospitalId", sender == null ? 0 : Staff.hospitalId(sender),
                        "hospital", sender == null ? null : Staff.hospitalName(store, Staff.hospitalId(sender))));
                o.addProperty("unread_count", Json.integer(m, "readed", 0) == 0 ? 1 : 0);
                out.add(o);
            }
            return out;
        });

        r.get("/v1/video/msgs/{id}", req -> {
            req.user();
            JsonObject m = store.get("video_msgs", req.param("id"));
            if (m == null) {
                throw ApiError.notFound("消息");
            }
            m.addProperty("readed", 1);
            JsonObject video = store.get("videos", Json.integer(m, "video_id", 0));
            JsonObject v = videoBean(store, video);
            v.add("doctor", doctorBean(store, store.get("users", Json.integer(video, "speaker_id", 0))));
            JsonArray comments = new JsonArray();
            for (JsonObject c : store.where("video_comments", "video_id", Json.integer(video, "id", 0))) {
                comments.add(commentBean(store, c));
            }
            return Json.object("video", v, "comments", comments);
        });

        r.get("/v1/video/detail/{video_id}", req -> {
            req.user();
            JsonObject video = store.get("videos", req.param("video_id"));
            if (video == null) {
                throw ApiError.notFound("视频");
            }
            video.addProperty("times", Json.integer(video, "times", 0) + 1);
            JsonArray comments = new JsonArray();
            List<JsonObject> all = store.where("video_comments", "video_id", Json.integer(video, "id", 0));
            for (JsonObject c : all) {
                if (Json.integer(c, "pid", 0) != 0) {
                    continue;
                }
                JsonObject o = commentBean(store, c);
                JsonArray subs = new JsonArray();
                for (JsonObject sub : all) {
                    if (Json.integer(sub, "pid", 0) == Json.integer(c, "id", 0)) {
                        subs.add(commentBean(store, sub));
                    }
                }
                o.addProperty("expand", false);
                o.add("sub_comments", subs);
                comments.add(o);
            }
            return Json.object("video", videoBean(store, video),
                    "doctor", doctorBean(store, store.get("users", Json.integer(video, "speaker_id", 0))),
                    "comments", comments);
        });

        r.get("/v1/doctor/detail/{doctor_id}", req -> {
            req.user();
            JsonObject u = store.get("users", req.param("doctor_id"));
            if (u == null) {
                throw ApiError.notFound("医生");
            }
            JsonObject p = doctorBean(store, u);
            p.addProperty("workYear", Json.lng(u, "work_at", 0) > 0 ? PatientRoutes.age(Json.lng(u, "work_at", 0)) : "");
            p.addProperty("jiyu", Json.str(u, "wishes"));
            p.addProperty("flag", "");
            p.add("tags", Json.arr(u, "tags").deepCopy());
            JsonArray images = new JsonArray();
            for (JsonElement e : Json.arr(u, "images")) {
                images.add(Json.object("name", Json.str(e.getAsJsonObject(), "name", ""), "url", Json.str(e.getAsJsonObject(), "url")));
            }
            p.add("images", images);
            return Json.object("profile", p);
        });

        r.get("/v1/index", req -> {
            JsonObject user = req.user();
            JsonArray videos = new JsonArray();
            for (JsonObject v : store.list("videos")) {
                JsonObject o = Json.object("id", Json.integer(v, "id", 0), "title", Json.str(v, "name"),
                        "imageUrl", Json.str(v, "cover"), "startDate", Store.date(Json.lng(v, "created_at", 0)),
                        "speaker", Json.integer(v, "speaker_id", 0));
                o.add("doctor", doctorBean(store, store.get("users", Json.integer(v, "speaker_id", 0))));
                videos.add(o);
            }
            int unread = 0;
            for (JsonObject m : store.where("video_msgs", "staff_id", Json.integer(user, "id", 0))) {
                unread += Json.integer(m, "readed", 0) == 0 ? 1 : 0;
            }
            return Json.object("title", Staff.hospitalName(store, Staff.hospitalId(user)), "unread_count", unread,
                    "videos", videos);
        });

        r.get("/v1/consults/{status}", req -> {
            req.user();
            JsonArray consults = new JsonArray();
            for (JsonObject c : store.list("consults")) {
                if (!req.param("status").equals(Json.str(c, "status")) && !"all".equals(req.param("status"))) {
                    continue;
                }
                JsonObject p = store.get("patients", Json.integer(c, "member_id", 0));
                JsonObject o = Json.pick(c, "content", "doctors", "group_id", "status", "member_id", "c_time");
                o.addProperty("wfName", Json.str(p, "wife_name"));
                o.addProperty("wfAge", PatientRoutes.age(Json.lng(p, "wife_birthday", 0)));
                consults.add(o);
            }
            return Json.object("consults", consults);
        });

        r.post("/v1/consults/{id}/reply", req -> {
            JsonObject user = req.user();
            JsonObject c = store.get("consults", req.param("id"));
            if (c == null) {
                throw ApiError.notFound("咨询");
            }
            JsonObject reply = Json.pick(req.json(), "msg_type", "huanxin_id", "msg_id", "content");
            reply.addProperty("staff_id", Json.integer(user, "id", 0));
            reply.addProperty("c_time", now());
            JsonArray replies = Json.arr(c, "replies");
            replies.add(reply);
            c.add("replies", replies);
            c.addProperty("status", "replied");
            return new JsonObject();
        });

        r.delete("/v1/exit_consult", req -> {
            req.user();
            JsonObject c = store.find("consults", "group_id", Json.str(req.json(), "group_id"));
            if (c == null) {
                throw ApiError.notFound("咨询");
            }
            store.list("consults").remove(c);
            return new JsonObject();
        });

        r.get("/v1/health_report/comment/list/{patient_id}", req -> {
            req.user();
            JsonArray out = new JsonArray();
            for (JsonObject c : store.where("health_report_comments", "patient_id", req.param("patient_id"))) {
                JsonObject o = Json.object("content", Json.str(c, "content"), "creatorId", Json.integer(c, "creator_id", 0),
                        "ctime", Json.str(c, "ctime"));
                o.add("doctor", doctorBean(store, store.get("users", Json.integer(c, "creator_id", 0))));
                out.add(o);
            }
            return out;
        });

        r.post("/v1/health_report/comment", req -> {
            JsonObject user = req.user();
            JsonObject b = req.json();
            PatientRoutes.patient(store, Json.str(b, "patient_id"));
            String content = Json.str(b, "content");
            if (content == null || content.trim().isEmpty()) {
                throw ApiError.bad("请输入内容");
            }
            JsonObject c = store.insert("health_report_comments", Json.object("patient_id", Json.integer(b, "patient_id", 0),
                    "creator_id", Json.integer(user, "id", 0), "content", content, "ctime", now()));
            return Json.object("msg_id", Json.integer(c, "id", 0));
        });

        r.post("/v1/send_msg", req -> {
            JsonObject user = req.user();
            JsonObject b = req.json();
            if (Json.arr(b, "members").size() == 0) {
                throw ApiError.bad("请选择接收人");
            }
            JsonObject m = Json.pick(b, "members", "content", "des");
            m.addProperty("staff_id", Json.integer(user, "id", 0));
            m.addProperty("ctime", now());
            store.insert("sent_msgs", m);
            return new JsonObject();
        });

        // the messages sent to a patient (patient_id), newest first
        r.get("/v1/msgs", req -> {
            req.user();
            int patient = req.qInt("patient_id", 0);
            JsonArray list = new JsonArray();
            List<JsonObject> sent = new ArrayList<>(store.list("sent_msgs"));
            Collections.reverse(sent);
            for (JsonObject m : sent) {
                if (Json.ints(Json.arr(m, "members")).contains(patient)) {
                    list.add(Json.pick(m, "content", "ctime"));
                }
            }
            return list;
        });

        r.post("/v1/join_group", req -> {
            JsonObject user = req.user();
            String group = Json.str(req.json(), "group_id");
            if (group == null || group.isEmpty()) {
                throw ApiError.bad("缺少group_id");
            }
            store.insert("group_members", Json.object("group_id", group, "staff_id", Json.integer(user, "id", 0)));
            return new JsonObject();
        });

        r.get("/v1/consultation_order", req -> {
            JsonObject user = req.user();
            String date = req.q("diag_date");
            int hospital = Staff.hospitalId(user);
            Map<String, JsonArray> byDay = new LinkedHashMap<>();
            List<JsonObject> list = new ArrayList<>(store.list("consultations"));
            list.sort((a, b) -> Long.compare(Json.lng(a, "consulted_at", 0), Json.lng(b, "consulted_at", 0)));
            for (JsonObject c : list) {
                long at = Json.lng(c, "consulted_at", 0);
                String day = at > 0 ? Store.date(at) : null;
                if (day == null || (date != null && !day.replace("-", "").startsWith(date.replace("-", "")))
                        || (Json.integer(c, "center_hospital_id", -1) != hospital && Json.integer(c, "sub_center_hospital_id", -1) != hospital)) {
                    continue;
                }
                byDay.computeIfAbsent(day, k -> new JsonArray()).add(Json.object("id", Json.integer(c, "id", 0),
                        "status", orderStatus(Json.str(c, "status")), "patientId", Json.str(c, "patient_id"),
                        "diagDate", Store.iso(at).replace('T', ' ')));
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byDay.entrySet()) {
                JsonObject first = e.getValue().get(0).getAsJsonObject();
                JsonObject c = store.get("consultations", Json.integer(first, "id", 0));
                long firstAt = Json.lng(c, "consulted_at", 0);
                out.add(Json.object("date", firstAt, "items", e.getValue()));
            }
            return out;
        });
    }

    /** The old order status of a consultation: 1 to be held, 2 being held, 3 over. */
    private static String orderStatus(String status) {
        if ("confirm".equals(status) || "readied".equals(status)) {
            return "1";
        }
        return "connect".equals(status) ? "2" : "3";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The old doctor bean (DoctorBean / profile) of a staff user. */
    static JsonObject doctorBean(Store store, JsonObject u) {
        if (u == null) {
            return null;
        }
        int hospital = Staff.hospitalId(u);
        int id = Json.integer(u, "id", 0);
        return Json.object("id", id, "name", Json.str(u, "real_name"), "avatar", Json.str(u, "avatar"),
                "post", Json.str(u, "title"), "goodat", Json.str(u, "good_at"), "des", Json.str(u, "intro"),
                "hospital", Staff.hospitalName(store, hospital), "hospitalId", hospital,
                "qrcode", Json.str(u, "qrcode"), "birthQrcode", Json.str(u, "qrcode"),
                "integrateQrcode", Json.str(u, "qrcode"), "url", "/pages/doctor/" + id);
    }

    private static JsonObject videoBean(Store store, JsonObject v) {
        return Json.object("id", Json.integer(v, "id", 0), "title", Json.str(v, "name"),
                "introduce", Json.str(v, "introduce", ""), "speaker", Json.integer(v, "speaker_id", 0),
                "startDate", Store.date(Json.lng(v, "created_at", 0)), "times", Json.integer(v, "times", 0),
                "videoUrl", Json.str(v, "file"), "imageUrl", Json.str(v, "cover"));
    }

    private static JsonObject commentBean(Store store, JsonObject c) {
        JsonObject o = Json.pick(c, "id", "pid", "content", "ctime", "video_id", "member_id", "support_count");
        o.addProperty("position", 0);
        o.add("doctor", doctorBean(store, store.get("users", Json.integer(c, "member_id", 0))));
        return o;
    }
}
