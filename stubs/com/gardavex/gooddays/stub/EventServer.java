// Stand-in for the app's event server (EventReporter posts usage events and feedback to it).
// A small working replacement on com.sun.net.httpserver: it listens on loopback at a free port,
// takes each JSON event posted to /eventLoggerCounter/save, keeps it in order and prints it.
// Point the app at it with the "event_server" key of the "sharedPreferences" file, set to url().
package com.gardavex.gooddays.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class EventServer implements AutoCloseable {
    public static final String PATH = "/eventLoggerCounter/save";

    private final HttpServer server;
    /** The JSON bodies received, oldest first. */
    public final List<String> events = new CopyOnWriteArrayList<>();

    private EventServer(HttpServer server) {
        this.server = server;
    }

    public static EventServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        EventServer eventServer = new EventServer(http);
        http.createContext(PATH, exchange -> {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            int status = "POST".equals(exchange.getRequestMethod()) ? 200 : 405;
            if (status == 200) {
                eventServer.events.add(body);
                System.out.println("[event server] " + body);
            }
            byte[] reply = (status == 200 ? "ok" : "POST only").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        http.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "event-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return eventServer;
    }

    /** The address to store under "event_server". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
