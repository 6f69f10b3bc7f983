/*
 * The backend's stand-in: a small replacement, written for the tests, of the server the app's
 * Retrofit interface (api/YaoDXFApi) talks to, which can't be had. It serves both the app's base
 * URL and the meeting ("live") base URL from the root, on 127.0.0.1.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts the stand-in on a port of 127.0.0.1 with the data of the seed directory (system property
 * backend.seed, default stubs/backend/seed under the working directory). Every answer is computed
 * from the seed and from what earlier calls stored. Alone: java standin.BackendServer (port from
 * the system property backend.port, default 8090); it prints each request line and each SMS code.
 */
public final class BackendServer {

    final Store store;
    final Sessions sessions = new Sessions();
    /** The last verification code sent to each phone, with its category ("login", "register", ...). */
    final Map<String, String[]> smsCodes = new HashMap<>();
    private final Router router = new Router();
    private final HttpServer http;
    private final ExecutorService executor;
    private final boolean verbose;
    private volatile EventSink events = EventSink.NONE;
    private final SocketServer socket;

    private BackendServer(int port, boolean verbose) throws IOException {
        this.verbose = verbose;
        this.store = new Store(new File(System.getProperty("backend.seed", "stubs/backend/seed")));
        AuthRoutes.register(router, this);
        AppRoutes.register(router, this);
        FileRoutes.register(router, this);
        ProfileRoutes.register(router, this);
        PatientRoutes.register(router, this);
        ReportRoutes.register(router, this);
        CycleRoutes.register(router, this);
        StatsRoutes.register(router, this);
        FollowUpRoutes.register(router, this);
        ReferralRoutes.register(router, this);
        ConsultationRoutes.register(router, this);
        ChatRoutes.register(router, this);
        MessageRoutes.register(router, this);
        WalletRoutes.register(router, this);
        SchoolRoutes.register(router, this);
        CircleRoutes.register(router, this);
        UnionRoutes.register(router, this);
        StudioRoutes.register(router, this);
        MeetingRoutes.register(router, this);
        LegacyRoutes.register(router, this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        socket = new SocketServer(url());
        events = socket;
    }

    /** Starts a server on the port (0 = a free port) of 127.0.0.1. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, false);
    }

    /** The base URL, "http://127.0.0.1:<port>/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * The meeting backend's address, "http://127.0.0.1:<port>/": its socket.io server, which passes
     * the meeting calls on to url().
     */
    public String liveUrl() {
        return socket.url();
    }

    /** How many of the socket.io server's clients are in the room ("u_<user id>", "m_<meeting id>"). */
    public int socketClientsIn(String room) {
        return socket.clientsIn(room);
    }

    public void stop() {
        socket.stop();
        http.stop(0);
        executor.shutdownNow();
    }

    /** The verification code last sent to the phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            String[] c = smsCodes.get(phone);
            return c == null ? null : c[0];
        }
    }

    /** The live records of a collection (e.g. "patients", "referrals", "users"). */
    public List<JsonObject> collection(String name) {
        synchronized (store) {
            return store.list(name);
        }
    }

    /** Where the meeting routes send their socket.io events (by default the socket.io server). */
    public void setEventSink(EventSink sink) {
        events = sink == null ? EventSink.NONE : sink;
    }

    void emit(String room, String event, JsonObject data) {
        events.emit(room, event, data);
    }

    void log(String line) {
        if (verbose) {
            System.out.println(line);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            int status = 200;
            byte[] out;
            synchronized (store) {
                Req req = new Req(exchange, body, sessions, store);
                log(req.method + " " + exchange.getRequestURI());
                Router.Route route = router.match(req);
                JsonObject envelope;
                if (route == null) {
                    status = 404;
                    envelope = Envelope.failure(404, "接口不存在");
                } else if (!route.open && req.session == null) {
                    status = 401;
                    envelope = Envelope.failure(401, "请重新登录");
                } else {
                    Object result;
                    try {
                        result = route.handler.handle(req);
                    } catch (ApiError e) {
                        result = e;
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = new ApiError(500, "服务器错误: " + e);
                    }
                    if (result instanceof Reply) {
                        Reply reply = (Reply) result;
                        send(exchange, reply.status, reply.contentType, reply.body);
                        return;
                    } else if (result instanceof ApiError) {
                        ApiError e = (ApiError) result;
                        status = e.code == 401 ? 401 : 200;
                        envelope = Envelope.failure(e.code, e.getMessage());
                    } else {
                        envelope = Envelope.success((JsonElement) result, req.baseUrl);
                    }
                }
                out = Json.GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            }
            send(exchange, status, "application/json; charset=UTF-8", out);
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            b.write(buf, 0, n);
        }
        return b.toByteArray();
    }

    /** Serves until killed, on 127.0.0.1 and the port of the system property backend.port. */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("backend.port", "8090"));
        BackendServer s = new BackendServer(port, true);
        System.out.println("meeting backend and socket.io at " + s.liveUrl());
        System.out.println("backend stand-in at " + s.url() + " (seed "
                + s.store.seedDir.getAbsolutePath() + ")");
    }
}
