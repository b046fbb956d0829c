// Stand-in for the app's backend server (HQOAApi endpoints and FileStorage.aspx): the HTTP server and its handler registry.
package com.melmerix.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One loopback server for everything the app asks of its backend. Requests to
 * /api/HQOAApi/&lt;Endpoint&gt; go to the handler registered under "&lt;Endpoint&gt;"; any other path goes to the
 * handler registered under the path itself (e.g. "/FileStorage.aspx"). Handlers run one at a time,
 * so they may use the {@link Store} without locking.
 */
public class StubServer {

    /** A handler answers with a bean/map (sent as JSON) or a {@link Raw} body. */
    public interface Handler { Object handle(Req r) throws Exception; }

    /** One area of endpoints; registers its handlers and may seed the store. */
    public interface Area { void register(StubServer s); }

    /** Every area the server serves: add a new area class here. */
    static Area[] areas() {
        return new Area[]{new AccountEndpoints(), new ShellEndpoints(), new FileEndpoints(), new LeadEndpoints(), new CashbackEndpoints(), new ContentEndpoints(), new StaffEndpoints(), new HotelEndpoints(), new OrderEndpoints()};
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String API = "/api/HQOAApi/";

    private static volatile StubServer current;
    private final Store store = new Store();
    private final Map<String, Handler> handlers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private HttpServer http;
    private ExecutorService pool;

    public StubServer() {
        for (Area a : areas()) a.register(this);
    }

    /** Registers a handler for an endpoint name (HQOAApi) or a path starting with "/". */
    public void on(String name, Handler h) { handlers.put(name, h); }

    public Store store() { return store; }

    private final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastDone = System.currentTimeMillis();

    /** True when no request is being answered and the last one ended at least ms ago (tests wait for the app to settle). */
    public boolean quietFor(long ms) { return busy.get() == 0 && System.currentTimeMillis() - lastDone >= ms; }

    /** The server started last in this class loader (null before any start). */
    public static StubServer current() { return current; }

    /** Starts on 127.0.0.1 at the given port (0 = a free one) and returns the port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.start();
        current = this;
        return port();
    }

    public int port() { return http.getAddress().getPort(); }

    /** The value for the app's wb.server property, e.g. http://127.0.0.1:40123 */
    public String url() { return "http://127.0.0.1:" + port(); }

    public synchronized void stop() {
        if (http != null) { http.stop(0); pool.shutdownNow(); http = null; }
        if (current == this) current = null;
    }

    private void serve(HttpExchange ex) throws IOException {
        busy.incrementAndGet();
        try {
            answer(ex);
        } finally {
            lastDone = System.currentTimeMillis();
            busy.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String key = path.regionMatches(true, 0, API, 0, API.length()) ? path.substring(API.length()) : path;
        Object answer;
        int status = 200;
        try {
            Req r = new Req(ex, key);
            Handler h = handlers.get(key);
            if (h == null) {
                System.err.println("[stub-server] no handler for " + ex.getRequestMethod() + " " + path);
                status = 404;
                answer = Answer.of(404, "未实现的接口: " + key);
            } else {
                synchronized (store) { answer = h.handle(r); }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = Answer.of(500, "服务器错误: " + e);
        }
        Raw raw = answer instanceof Raw ? (Raw) answer
                : new Raw(status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(raw.body); }
    }

    /** A non-JSON answer: status, content type and bytes. */
    public static class Raw {
        public final int status; public final String type; public final byte[] body;
        public Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    /** Reads a text data file (see dataBytes). */
    public static String data(String name) { return new String(dataBytes(name), StandardCharsets.UTF_8); }

    /** Reads a data file: server-data/NAME from the class path, else NAME in the folder wb.server.data (default stubs/server/data). */
    public static byte[] dataBytes(String name) {
        try {
            InputStream in = StubServer.class.getClassLoader().getResourceAsStream("server-data/" + name);
            if (in == null) in = new FileInputStream(new File(System.getProperty("wb.server.data", "stubs/server/data"), name));
            try (InputStream i = in) { return readAll(i); }
        } catch (IOException e) {
            throw new IllegalStateException("server data file " + name + " not found", e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Starts the server on the port given (0 or none = a free port) and prints the port. */
    public static void main(String[] args) throws IOException {
        System.out.println(new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }
}
