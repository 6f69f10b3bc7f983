/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * maps a method and path to the route that answers it.
 */
package standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes are path templates such as "/referral/{referral_id}". A path matches a template with the
 * same number of segments whose literal segments are equal; among matches the one with the most
 * literal segments wins, so "/consultation/v2" beats "/consultation/{id}". Routes need a signed-in
 * user unless marked open().
 */
final class Router {

    interface Handler {
        /** Returns a JsonElement (sent as the envelope's data), a Reply, or null (data null). */
        Object handle(Req req) throws Exception;
    }

    static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;
        boolean open;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.segments = split(template);
            this.handler = handler;
        }

        /** This route answers without a signed-in user. */
        Route open() {
            open = true;
            return this;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    private static String[] split(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.isEmpty() ? new String[0] : p.split("/");
    }

    Route add(String method, String template, Handler handler) {
        Route r = new Route(method, template, handler);
        routes.add(r);
        return r;
    }

    Route get(String template, Handler handler) {
        return add("GET", template, handler);
    }

    Route post(String template, Handler handler) {
        return add("POST", template, handler);
    }

    Route put(String template, Handler handler) {
        return add("PUT", template, handler);
    }

    Route delete(String template, Handler handler) {
        return add("DELETE", template, handler);
    }

    /** The best route for the call, with the call's {param} values filled in; null if none. */
    Route match(Req req) {
        String[] parts = split(req.path);
        Route best = null;
        int bestScore = -1;
        for (Route r : routes) {
            if (!r.method.equals(req.method) || r.segments.length != parts.length) {
                continue;
            }
            int score = 0;
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                String s = r.segments[i];
                if (s.startsWith("{")) {
                    continue;
                }
                ok = s.equals(parts[i]);
                score++;
            }
            if (ok && score > bestScore) {
                best = r;
                bestScore = score;
            }
        }
        if (best != null) {
            for (int i = 0; i < parts.length; i++) {
                String s = best.segments[i];
                if (s.startsWith("{")) {
                    req.params.put(s.substring(1, s.length() - 1), java.net.URLDecoder.decode(parts[i],
                            java.nio.charset.StandardCharsets.UTF_8));
                }
            }
        }
        return best;
    }
}
