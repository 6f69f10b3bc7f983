/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * the in-memory data, loaded from the seed directory, one JSON file per collection.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Collections of JSON records, keyed by collection name (the seed file's name without ".json").
 * Each seed file holds a JSON array of records with numeric "id"s. A string value of the form
 * "@now+2d", "@today+1d+9h" (epoch milliseconds), "@iso:now-3h" (yyyy-MM-dd'T'HH:mm:ss),
 * "@dt:now-1d" (yyyy-MM-dd HH:mm:ss) or "@date:today" (yyyy-MM-dd) is replaced at load time, so
 * seeded times stay near the run's date.
 * Uploaded files are kept here too. Callers hold the store's monitor while they use it (the server
 * runs one request at a time).
 */
final class Store {

    private static final Pattern TIME = Pattern.compile("@(?:(ms|iso|dt|date):)?(now|today)((?:[+-]\\d+[dhm])*)");
    private static final Pattern OFFSET = Pattern.compile("([+-])(\\d+)([dhm])");

    final File seedDir;
    private final Map<String, List<JsonObject>> collections = new TreeMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    Store(File seedDir) throws IOException {
        this.seedDir = seedDir;
        File[] files = seedDir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IOException("no seed directory: " + seedDir.getAbsolutePath());
        }
        for (File f : files) {
            String name = f.getName().substring(0, f.getName().length() - ".json".length());
            JsonElement data = Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray()) {
                list.add((JsonObject) resolveTimes(e));
            }
            collections.put(name, list);
        }
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String iso(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(millis));
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    private static JsonElement resolveTimes(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) {
                o.add(k, resolveTimes(o.get(k)));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolveTimes(a.get(i)));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = TIME.matcher(e.getAsString());
            if (m.matches()) {
                Calendar c = Calendar.getInstance();
                if ("today".equals(m.group(2))) {
                    c.set(Calendar.HOUR_OF_DAY, 0);
                    c.set(Calendar.MINUTE, 0);
                    c.set(Calendar.SECOND, 0);
                    c.set(Calendar.MILLISECOND, 0);
                }
                Matcher o = OFFSET.matcher(m.group(3));
                while (o.find()) {
                    int n = Integer.parseInt(o.group(2)) * ("-".equals(o.group(1)) ? -1 : 1);
                    c.add("d".equals(o.group(3)) ? Calendar.DAY_OF_MONTH
                            : "h".equals(o.group(3)) ? Calendar.HOUR_OF_DAY : Calendar.MINUTE, n);
                }
                long t = c.getTimeInMillis();
                if ("iso".equals(m.group(1))) {
                    return new JsonPrimitive(iso(t));
                }
                if ("date".equals(m.group(1))) {
                    return new JsonPrimitive(date(t));
                }
                if ("dt".equals(m.group(1))) {
                    return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)));
                }
                return new JsonPrimitive(t);
            }
        }
        return e;
    }

    /** The live records of a collection (an empty one is made on first use). */
    List<JsonObject> list(String name) {
        return collections.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JsonObject get(String name, int id) {
        return find(name, "id", String.valueOf(id));
    }

    JsonObject get(String name, String id) {
        return id == null ? null : find(name, "id", id.trim());
    }

    /** The first record whose field, read as a string, equals the value. */
    JsonObject find(String name, String field, String value) {
        for (JsonObject o : list(name)) {
            if (value != null && value.equals(Json.str(o, field))) {
                return o;
            }
            if (value != null && Json.has(o, field) && o.get(field).isJsonPrimitive()
                    && o.getAsJsonPrimitive(field).isNumber() && sameNumber(o.get(field).getAsString(), value)) {
                return o;
            }
        }
        return null;
    }

    private static boolean sameNumber(String a, String b) {
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The records whose field equals the value (numbers compared as numbers). */
    List<JsonObject> where(String name, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        String v = String.valueOf(value);
        for (JsonObject o : list(name)) {
            String s = Json.str(o, field);
            if (s != null && (s.equals(v) || sameNumber(s, v))) {
                out.add(o);
            }
        }
        return out;
    }

    int nextId(String name) {
        int max = 0;
        for (JsonObject o : list(name)) {
            max = Math.max(max, Json.integer(o, "id", 0));
        }
        return max + 1;
    }

    /** Appends a record, giving it an id and creation times when it has none. */
    JsonObject insert(String name, JsonObject record) {
        if (!Json.has(record, "id")) {
            record.addProperty("id", nextId(name));
        }
        long t = now();
        if (!Json.has(record, "created_at")) {
            record.addProperty("created_at", t);
        }
        if (!Json.has(record, "updated_at")) {
            record.addProperty("updated_at", t);
        }
        list(name).add(record);
        return record;
    }

    static void touch(JsonObject record) {
        record.addProperty("updated_at", now());
    }

    boolean remove(String name, String id) {
        JsonObject o = get(name, id);
        return o != null && list(name).remove(o);
    }

    /** Keeps an uploaded file under a new unique name, which is returned. */
    String putFile(String originalName, byte[] content) {
        String ext = "";
        if (originalName != null && originalName.lastIndexOf('.') > 0) {
            ext = originalName.substring(originalName.lastIndexOf('.')).replaceAll("[^A-Za-z0-9.]", "");
        }
        String name = "upload_" + (uploads.size() + 1) + "_" + Long.toString(now(), 36) + ext;
        uploads.put(name, content);
        return name;
    }

    /** An uploaded file, or a file of the seed's files/ directory; null when there is none. */
    byte[] file(String name) throws IOException {
        byte[] b = uploads.get(name);
        if (b != null) {
            return b;
        }
        File f = new File(new File(seedDir, "files"), name);
        if (name.contains("..") || !f.isFile()) {
            return null;
        }
        return Files.readAllBytes(f.toPath());
    }
}
