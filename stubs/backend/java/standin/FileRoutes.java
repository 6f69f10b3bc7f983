/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * file uploads, and the files it serves (uploads and the seed's files/ directory).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploaded files are kept in memory and served at /files/<name> (the query string, such as the
 * app's "?x-oss-process=..." thumbnails, is ignored), like the seed's own files.
 */
final class FileRoutes {

    private FileRoutes() {
    }

    static void register(Router r, BackendServer s) {
        Store store = s.store;

        r.get("/files/{name}", req -> {
            byte[] b = store.file(req.param("name"));
            return b == null ? Reply.notFound() : new Reply(200, contentType(req.param("name")), b);
        }).open();

        // one part per file, named after the file; the answer keeps the upload order
        r.post("/common/upload", req -> {
            JsonArray a = new JsonArray();
            for (Multipart.Part p : files(req)) {
                a.add(Json.object("url", save(store, p), "filename", p.filename));
            }
            return a;
        });

        r.post("/common/upload_amr", req -> {
            JsonArray a = new JsonArray();
            for (Multipart.Part p : files(req)) {
                String url = save(store, p);
                a.add(Json.object("amr_url", url, "mp3_url", url, "filename", p.filename));
            }
            return a;
        });

        r.post("/v1/upload", req -> {
            List<Multipart.Part> files = files(req);
            JsonArray list = new JsonArray();
            for (Multipart.Part p : files) {
                list.add(Json.object("url", save(store, p), "name", p.filename));
            }
            JsonObject o = list.size() > 0 ? list.get(0).getAsJsonObject().deepCopy() : new JsonObject();
            o.addProperty("type", req.part("type"));
            o.addProperty("created_at", Store.now());
            o.add("files", list);
            return o;
        });
    }

    /** The file parts of a multipart call, or 400 when it carries none. */
    static List<Multipart.Part> files(Req req) {
        List<Multipart.Part> out = new ArrayList<>();
        for (Multipart.Part p : req.parts()) {
            if (p.isFile()) {
                out.add(p);
            }
        }
        if (out.isEmpty()) {
            throw ApiError.bad("没有上传文件");
        }
        return out;
    }

    /** Keeps the part's content and returns its server-relative URL. */
    static String save(Store store, Multipart.Part part) {
        return "/files/" + store.putFile(part.filename, part.content);
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        if (n.endsWith(".pdf")) {
            return "application/pdf";
        }
        if (n.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        if (n.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        if (n.endsWith(".amr")) {
            return "audio/amr";
        }
        if (n.endsWith(".html")) {
            return "text/html; charset=UTF-8";
        }
        return "application/octet-stream";
    }
}
