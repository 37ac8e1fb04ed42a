// Stand-in for the app's own back-end servers, which can't be had: a small working HTTP server
// (the JDK's com.sun.net.httpserver) on loopback. Runs and tests start it, then useAsProxy() sends
// all of the app's http requests to it through the JVM's proxy properties, whatever host the
// code names; https requests arrive through CONNECT on a second port, where the stand-in speaks TLS
// with a key made at test time (JDK keytool), which useAsProxy makes HttpsURLConnection trust, and
// clients with trust of their own (OkHttp) through the JVM's default trust store.
// It answers each ApiControl method and REST path that Routes maps, in the envelope the
// app's parsers read, from the State seeded from seed.json. Unknown ones are logged and answered in
// the error envelope.
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public final class BackendServer {

    private static HttpServer server;
    private static ExecutorService executor;
    /** Where https requests arrive: CONNECT, then TLS, relayed to the server as plain http. */
    private static ServerSocket tunnel;
    private static SSLContext tls;
    /** The stand-in's certificate alone, as the JVM's default trust store while it is the proxy. */
    private static File trustStore;
    /** The password of the stand-in's key store and of its trust store. */
    private static final String STORE_PASSWORD = "stand-in";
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
            tunnel = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
            // on a thread of its own, so that the handlers keep all of the pool
            Thread acceptor = new Thread(BackendServer::acceptTunnels, "backend-stand-in-tunnels");
            acceptor.setDaemon(true);
            acceptor.start();
            return port();
        } catch (IOException e) {
            throw new IllegalStateException("back-end stand-in did not start", e);
        }
    }

    /** Stops the server and takes the proxy properties back. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            try {
                tunnel.close();
            } catch (IOException e) {
                // closed already
            }
            executor.shutdownNow();
            server = null;
            executor = null;
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
    }

    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /**
     * Starts the server if needed and makes it the JVM's http and https proxy, so that every
     * request of the app (Volley, OkHttp, xUtils, image loaders) reaches it with the host the code
     * wrote; HttpsURLConnection trusts the stand-in's key for any host, and clients that build their
     * trust from the JVM's default trust store (OkHttp) trust it for the hosts the key names.
     * Returns the port.
     */
    public static int useAsProxy() {
        int port = start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls().getSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> true);
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return port;
    }

    /**
     * The stand-in's TLS: a key pair made once by the JDK's keytool, as both its key and the trusted one.
     * Its certificate names the shop back-end's hosts (*.shop.example: the api_host and core_api_domain
     * settings), which OkHttp checks.
     */
    private static synchronized SSLContext tls() {
        if (tls == null) {
            try {
                char[] password = STORE_PASSWORD.toCharArray();
                File store = File.createTempFile("backend-stand-in", ".p12");
                store.delete();
                store.deleteOnExit();
                Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                        "-dname", "CN=back-end stand-in", "-ext", "SAN=dns:*.shop.example", "-storetype", "PKCS12", "-keystore", store.getPath(),
                        "-storepass", new String(password), "-keypass", new String(password))
                        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                if (keytool.waitFor() != 0) {
                    throw new IllegalStateException("keytool failed");
                }
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(store)) {
                    keys.load(in, password);
                }
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagers.init(keys, password);
                TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagers.init(keys);
                KeyStore trusted = KeyStore.getInstance("PKCS12");
                trusted.load(null, password);
                trusted.setCertificateEntry("stand-in", keys.getCertificate("stand-in"));
                File trust = File.createTempFile("backend-stand-in-trust", ".p12");
                trust.deleteOnExit();
                try (OutputStream out = new FileOutputStream(trust)) {
                    trusted.store(out, password);
                }
                trustStore = trust;
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
                tls = context;
            } catch (Exception e) {
                throw new IllegalStateException("back-end stand-in has no TLS key", e);
            }
        }
        return tls;
    }

    /** Answers each CONNECT: TLS with the client, the decrypted requests relayed to the http server. */
    private static void acceptTunnels() {
        ServerSocket listening = tunnel;
        int serverPort = port();
        while (!listening.isClosed()) {
            Socket client = null;
            try {
                client = listening.accept();
                // the CONNECT request's head, up to its empty line
                InputStream in = client.getInputStream();
                for (int last4 = 0; last4 != 0x0d0a0d0a; ) {
                    int b = in.read();
                    if (b < 0) {
                        throw new IOException("tunnel closed");
                    }
                    last4 = (last4 << 8) | b;
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                SSLSocket secure = (SSLSocket) tls().getSocketFactory().createSocket(client, null, client.getPort(), true);
                secure.setUseClientMode(false);
                Socket plain = new Socket(InetAddress.getLoopbackAddress(), serverPort);
                relay(secure, plain);
                relay(plain, secure);
            } catch (IOException e) {
                // a tunnel that failed closes; the listener goes on until stop()
                closeQuietly(client);
            }
        }
    }

    /** Copies what from sends to to, on its own thread, and closes both when either ends. */
    private static void relay(Socket from, Socket to) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[8192];
            try {
                InputStream in = from.getInputStream();
                OutputStream out = to.getOutputStream();
                for (int n; (n = in.read(buffer)) >= 0; ) {
                    out.write(buffer, 0, n);
                    out.flush();
                }
            } catch (IOException e) {
                // the other side closed
            } finally {
                closeQuietly(from);
                closeQuietly(to);
            }
        }, "backend-stand-in-tunnel");
        thread.setDaemon(true);
        thread.start();
    }

    private static void closeQuietly(Socket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // closed already
        }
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
