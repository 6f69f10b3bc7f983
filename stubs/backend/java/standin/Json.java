/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * helpers that read and build the JSON records the store keeps.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-tolerant readers of record fields and a few builders. A missing field, a JSON null and a
 * value of the wrong kind all read as the given default.
 */
final class Json {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {
    }

    static JsonElement parse(String text) {
        return new JsonParser().parse(text);
    }

    static boolean has(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull();
    }

    static String str(JsonObject o, String key) {
        return str(o, key, null);
    }

    static String str(JsonObject o, String key, String def) {
        if (!has(o, key) || !o.get(key).isJsonPrimitive()) {
            return def;
        }
        return o.get(key).getAsString();
    }

    static int integer(JsonObject o, String key, int def) {
        if (!has(o, key) || !o.get(key).isJsonPrimitive()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(o.get(key).getAsString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static long lng(JsonObject o, String key, long def) {
        if (!has(o, key) || !o.get(key).isJsonPrimitive()) {
            return def;
        }
        try {
            return (long) Double.parseDouble(o.get(key).getAsString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean bool(JsonObject o, String key, boolean def) {
        if (!has(o, key) || !o.get(key).isJsonPrimitive()) {
            return def;
        }
        JsonPrimitive p = o.getAsJsonPrimitive(key);
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            return p.getAsInt() != 0;
        }
        return "true".equalsIgnoreCase(p.getAsString());
    }

    static JsonObject obj(JsonObject o, String key) {
        return has(o, key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    static JsonArray arr(JsonObject o, String key) {
        return has(o, key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** The array's elements read as strings (numbers included). */
    static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) {
            if (e != null && e.isJsonPrimitive()) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    static List<Integer> ints(JsonArray a) {
        List<Integer> out = new ArrayList<>();
        for (String s : strings(a)) {
            try {
                out.add((int) Double.parseDouble(s.trim()));
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return out;
    }

    static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    static JsonArray stringArray(Iterable<String> items) {
        JsonArray a = new JsonArray();
        for (String s : items) {
            a.add(s);
        }
        return a;
    }

    /** Copies the listed fields (those present) from one record into a new object. */
    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        if (from == null) {
            return o;
        }
        for (String k : keys) {
            if (from.has(k)) {
                o.add(k, from.get(k).deepCopy());
            }
        }
        return o;
    }

    /** Writes every field of the patch into the record (a shallow merge); JSON nulls are skipped. */
    static void merge(JsonObject into, JsonObject patch) {
        if (patch == null) {
            return;
        }
        for (String k : patch.keySet()) {
            JsonElement v = patch.get(k);
            if (v != null && !v.isJsonNull()) {
                into.add(k, v.deepCopy());
            }
        }
    }

    /** The value as it is put into a record: a JsonNull for a Java null. */
    static JsonElement of(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(v.toString());
    }

    /** Builds an object from key, value pairs. */
    static JsonObject object(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], of(kv[i + 1]));
        }
        return o;
    }

    static boolean containsIgnoreCase(String text, String part) {
        return part == null || part.isEmpty() || (text != null && text.toLowerCase().contains(part.toLowerCase()));
    }
}
