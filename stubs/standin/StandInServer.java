/*
 * Stand-in for the SDK's servers (business, CDN/route config, realtime, log collector, cloud saves, share config,
 * force update, cashier...), which cannot be had here. One JDK HttpServer on 127.0.0.1, port chosen at start; start()
 * also sets the system property gsc.server.url, which points every server URL the SDK builds at it. Each area adds its
 * endpoints in a class of its own, registered in start(); they answer from the request and from the state they keep.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StandInServer {
    public static final String SETTING = "gsc.server.url";

    /** Answers one request. */
    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    /** A request as the handlers see it. */
    public static final class Req {
        public final String method, path, contentType;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        public final byte[] body;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            contentType = headers.getOrDefault("content-type", "");
            body = readAll(ex.getRequestBody());
            parseForm(ex.getRequestURI().getRawQuery());
            if (contentType.startsWith("application/x-www-form-urlencoded")) parseForm(text());
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The named params, in that order (a missing one is null). */
        Map<String, String> pick(String... names) {
            Map<String, String> m = new LinkedHashMap<>();
            for (String n : names) m.put(n, param(n));
            return m;
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    /** A reply: a status, a content type and a body. */
    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(String json) {
            return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply status(int status) {
            return new Reply(status, "text/plain", new byte[0]);
        }
    }

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private HttpServer server;

    /** Starts a server with every area's endpoints and points gsc.server.url at it. */
    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.server.createContext("/", s::serve);
        s.server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        // each area's endpoints, one line each
        PluginEndpoints.register(s);
        BaseEndpoints.register(s);
        ShareEndpoints.register(s);
        CoreEndpoints.register(s);
        StorageEndpoints.register(s);
        DataEndpoints.register(s);
        ExtrasEndpoints.register(s);
        s.server.start();
        System.setProperty(SETTING, s.url());
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers requests to this path (exact match; a path ending in "*" matches the prefix before it). */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public void stop() {
        server.stop(0);
        if (url().equals(System.getProperty(SETTING))) System.clearProperty(SETTING);
    }

    private Handler find(String path) {
        Handler h = handlers.get(path);
        if (h != null) return h;
        for (Map.Entry<String, Handler> e : handlers.entrySet())
            if (e.getKey().endsWith("*") && path.startsWith(e.getKey().substring(0, e.getKey().length() - 1)))
                return e.getValue();
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = new Req(ex);
            Handler h = find(req.path);
            reply = h == null ? Reply.status(404) : h.handle(req);
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** A JSON reply of the value (Gson). */
    static Reply json(Object value) {
        return Reply.json(new Gson().toJson(value));
    }

    /** The SDK server's success reply: code 0, message "ok" and the data. */
    static Reply ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("message", "ok");
        m.put("data", data);
        return json(m);
    }

    /** The SDK server's error reply: the code and its message. */
    static Reply fail(int code, String message) {
        return json(Map.of("code", code, "message", message));
    }

    /** The lower-case hex digest of the bytes by the algorithm (MD5, SHA-256). */
    static String hex(String algorithm, byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance(algorithm).digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** One part of a multipart body: its file name (null for a plain field) and its bytes. */
    static final class Part {
        String fileName;
        byte[] body;
    }

    /** The parts of a multipart/form-data body by their names (ISO-8859-1 keeps byte offsets). */
    static Map<String, Part> parts(Req req) {
        Map<String, Part> parts = new LinkedHashMap<>();
        int b = req.contentType.indexOf("boundary=");
        if (!req.contentType.startsWith("multipart/form-data") || b < 0) {
            return parts;
        }
        String delimiter = "--" + req.contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        for (int start = body.indexOf(delimiter); start >= 0; ) {
            int next = body.indexOf("\r\n" + delimiter, start + delimiter.length());
            int head = body.indexOf("\r\n\r\n", start);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            String headers = new String(body.substring(start, head).getBytes(StandardCharsets.ISO_8859_1),
                    StandardCharsets.UTF_8);
            Part part = new Part();
            part.fileName = attribute(headers, "filename");
            part.body = body.substring(head + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            String name = attribute(headers, "name");
            if (name != null) {
                parts.put(name, part);
            }
            start = next + 2;
        }
        return parts;
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
