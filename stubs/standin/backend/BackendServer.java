// Stand-in for the app's own back-end servers, which can't be had: a small working HTTP server
// (the JDK's com.sun.net.httpserver) on loopback. Runs and tests start it, then useAsProxy() sends
// all of the app's plain-http requests to it through the JVM's proxy properties, whatever host the
// code names. It answers each ApiControl method and REST path that Routes maps, in the envelope the
// app's parsers read, from the State seeded from seed.json. Unknown ones are logged and answered in
// the error envelope.
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    private static HttpServer server;
    private static ExecutorService executor;
    private static State state;
    private static final List<BackendRequest> RECEIVED = new CopyOnWriteArrayList<>();
    private static final List<String> UNKNOWN = new CopyOnWriteArrayList<>();

    private BackendServer() {
    }

    /** Starts the server on 127.0.0.1 and a free port, with a fresh state from the seed; returns the port. */
    public static synchronized int start() {
        if (server != null) {
            return port();
        }
        try {
            state = State.fromSeed();
            RECEIVED.clear();
            UNKNOWN.clear();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            executor = Executors.newFixedThreadPool(4, runnable -> {
                Thread thread = new Thread(runnable, "backend-stand-in");
                thread.setDaemon(true);
                return thread;
            });
            server.setExecutor(executor);
            server.createContext("/", BackendServer::handle);
            server.start();
            return port();
        } catch (IOException e) {
            throw new IllegalStateException("back-end stand-in did not start", e);
        }
    }

    /** Stops the server and takes the proxy properties back. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
    }

    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /**
     * Starts the server if needed and makes it the JVM's http proxy, so that every plain-http
     * request of the app (Volley, OkHttp, xUtils, image loaders) reaches it with the host the code
     * wrote. Returns the port.
     */
    public static int useAsProxy() {
        int port = start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
        return port;
    }

    /** The live state, for a test to arrange or inspect. */
    public static synchronized State state() {
        return state;
    }

    /** Every request received since start(), oldest first. */
    public static List<BackendRequest> received() {
        return new ArrayList<>(RECEIVED);
    }

    /** The requests received for one ApiControl method (or REST path), oldest first. */
    public static List<BackendRequest> received(String methodOrPath) {
        List<BackendRequest> found = new ArrayList<>();
        for (BackendRequest request : RECEIVED) {
            if (methodOrPath.equals(request.method()) || methodOrPath.equalsIgnoreCase(request.path)) {
                found.add(request);
            }
        }
        return found;
    }

    /** Methods and paths asked for that no handler answers yet, for the screens to add. */
    public static List<String> unknown() {
        return new ArrayList<>(UNKNOWN);
    }

    static void reportUnknown(String what, BackendRequest request) {
        if (!UNKNOWN.contains(what)) {
            UNKNOWN.add(what);
        }
        System.err.println("[backend stand-in] no handler for " + what + ": " + request);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            Routes.Answer answer;
            try {
                BackendRequest request = BackendRequest.read(exchange);
                RECEIVED.add(request);
                // One request at a time touches the state.
                synchronized (state) {
                    answer = Routes.answer(request, state);
                }
            } catch (RuntimeException e) {
                System.err.println("[backend stand-in] handler failed: " + e);
                e.printStackTrace();
                answer = new Routes.Answer(500, "application/json; charset=UTF-8",
                        Routes.Answer.json(Routes.apiUnknown("stand-in error: " + e)).body);
            }
            exchange.getResponseHeaders().set("Content-Type", answer.contentType);
            exchange.sendResponseHeaders(answer.httpStatus, answer.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.body);
            }
        } finally {
            exchange.close();
        }
    }
}
