/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * the paging the app's list screens send.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 1-based page/size paging (a missing size means the given default; a default of 0 means every
 * record), and the {num_results, page, total_pages, objects} wrapper.
 */
final class Paging {

    final int page;
    final int size;
    final int total;
    final List<JsonElement> items;

    private Paging(int page, int size, int total, List<JsonElement> items) {
        this.page = page;
        this.size = size;
        this.total = total;
        this.items = items;
    }

    static Paging of(List<? extends JsonElement> all, Req req, int defaultSize) {
        int page = Math.max(1, req.qInt("page", 1));
        int size = req.qInt("size", defaultSize);
        if (size <= 0) {
            size = Math.max(1, all.size());
        }
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        return new Paging(page, size, all.size(), new ArrayList<>(all.subList(from, to)));
    }

    JsonArray array() {
        return Json.array(items);
    }

    JsonObject wrapped() {
        JsonObject o = new JsonObject();
        o.addProperty("num_results", total);
        o.addProperty("page", page);
        o.addProperty("total_pages", (total + size - 1) / size);
        o.add("objects", array());
        return o;
    }
}
