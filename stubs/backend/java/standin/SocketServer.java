/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * the meeting backend's socket.io server (netty-socketio, which speaks to the app's
 * socket.io-client 1.0.x), on a port of 127.0.0.1 of its own. The meeting backend answers its
 * calls and its socket on one address, so the other requests that reach this port are passed on to
 * the backend's HTTP server.
 */
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonObject;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.util.ReferenceCountUtil;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A client's "join" ({"user_id": "u_<user id>"} or {"meeting_id": "m_<meeting id>"}) puts it in
 * that room; the events of the meeting calls (EventSink) go to the clients in their room.
 */
final class SocketServer implements EventSink {

    /** Headers that the JDK's HTTP client sets itself. */
    private static final List<String> OWN_HEADERS = Arrays.asList("connection", "content-length", "expect", "host",
            "upgrade", "transfer-encoding");

    private final SocketIOServer io;
    private final int port;
    private final String backend;
    private final HttpClient http = HttpClient.newHttpClient();
    private final ExecutorService forwarder = Executors.newFixedThreadPool(4);

    /**
     * @param backend the backend's HTTP server, "http://127.0.0.1:<port>/"
     */
    SocketServer(String backend) throws IOException {
        this.backend = backend.substring(0, backend.length() - 1);
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setBossThreads(1);
        config.setWorkerThreads(2);
        io = new SocketIOServer(config);
        io.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline pipeline) {
                super.addSocketioHandlers(pipeline);
                pipeline.addBefore(AUTHORIZE_HANDLER, "backendCalls", new BackendCalls());
            }
        });
        io.addEventListener("join", Map.class, (client, data, ack) -> {
            for (Object room : data.values()) {
                client.joinRoom(String.valueOf(room));
            }
        });
        io.start();
    }

    /** "http://127.0.0.1:<port>/" */
    String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** How many clients are in the room. */
    int clientsIn(String room) {
        return io.getRoomOperations(room).getClients().size();
    }

    @Override
    public void emit(String room, String event, JsonObject data) {
        io.getRoomOperations(room).sendEvent(event, Json.GSON.fromJson(data, Map.class));
    }

    void stop() {
        // netty's graceful shutdown waits out a quiet period of seconds: let it end on its own
        Thread stopping = new Thread(io::stop, "socket-server-stop");
        stopping.setDaemon(true);
        stopping.start();
        forwarder.shutdownNow();
    }

    /** Passes the requests that are not socket.io's on to the backend's HTTP server. */
    private final class BackendCalls extends ChannelInboundHandlerAdapter {
        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) {
            if (!(msg instanceof FullHttpRequest) || ((FullHttpRequest) msg).uri().startsWith("/socket.io")) {
                ctx.fireChannelRead(msg);
                return;
            }
            FullHttpRequest in = (FullHttpRequest) msg;
            byte[] body = new byte[in.content().readableBytes()];
            in.content().readBytes(body);
            HttpRequest.Builder out = HttpRequest.newBuilder(URI.create(backend + in.uri()))
                    .method(in.method().name(), HttpRequest.BodyPublishers.ofByteArray(body));
            for (Map.Entry<String, String> h : in.headers()) {
                if (!OWN_HEADERS.contains(h.getKey().toLowerCase())) {
                    out.header(h.getKey(), h.getValue());
                }
            }
            ReferenceCountUtil.release(in);
            forwarder.execute(() -> {
                DefaultFullHttpResponse reply = forward(out.build());
                reply.headers().set(HttpHeaderNames.CONTENT_LENGTH, reply.content().readableBytes());
                reply.headers().set(HttpHeaderNames.CONNECTION, "close");
                ctx.writeAndFlush(reply).addListener(ChannelFutureListener.CLOSE);
            });
        }

        private DefaultFullHttpResponse forward(HttpRequest request) {
            try {
                HttpResponse<byte[]> answer = http.send(request, HttpResponse.BodyHandlers.ofByteArray());
                DefaultFullHttpResponse reply = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1,
                        HttpResponseStatus.valueOf(answer.statusCode()), Unpooled.wrappedBuffer(answer.body()));
                answer.headers().map().forEach((k, v) -> {
                    if (!OWN_HEADERS.contains(k.toLowerCase()) && !k.startsWith(":")) {
                        reply.headers().add(k, v);
                    }
                });
                return reply;
            } catch (IOException | InterruptedException e) {
                return new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.BAD_GATEWAY);
            }
        }
    }
}
