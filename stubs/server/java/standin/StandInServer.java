/*
 * Stand-in API server: replaces the remote app server and the outside hosts (maps, uber,
 * spreedly, static maps) for local runs and tests. Plain JDK HTTP server on localhost:8765,
 * state in memory, seeded from stubs/server/data.json. Each area registers its paths in its own
 * file (OrderingApi, PhotoApi, BookApi, BakeApi, ExternalApi); Store holds the state, Xml writes
 * the answers.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

    /** 8765 (the app's api_base_url); -Dstandin.port moves it so parallel test runs don't share one server. */
    public static final int PORT = Integer.getInteger("standin.port", 8765);

    /** A handler answers one request. */
    public interface Handler {
        Resp handle(Req r) throws Exception;
    }

    private static HttpServer server;
    private static final List<String[]> patterns = new ArrayList<>();
    private static final List<Handler> handlers = new ArrayList<>();

    public static synchronized void start() {
        if (server != null) return;
        try {
            Store.load();
            OrderingApi.register();
            BookApi.register();
            BakeApi.register();
            ExternalApi.register();
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            s.createContext("/", StandInServer::dispatch);
            s.setExecutor(Executors.newFixedThreadPool(4, t -> {
                Thread th = new Thread(t, "standin-server");
                th.setDaemon(true);
                return th;
            }));
            s.start();
            server = s;
        } catch (java.net.BindException e) {
            // Another class loader (a second Robolectric sandbox) in this process already serves
            // the port; calls reach that instance.
            if (!answers()) throw new IllegalStateException("port " + PORT + " is taken by another program", e);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start on port " + PORT, e);
        }
    }

    /** Puts the state back to the seed file's, dropping what earlier calls stored. */
    public static synchronized void reset() {
        try {
            synchronized (Store.class) {
                Store.load();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean answers() {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + PORT + "/geto2appconfig.xml").openConnection();
            c.setConnectTimeout(2000);
            return c.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in server on http://localhost:" + PORT + "/");
        Thread.currentThread().join();
    }

    /** Registers a path such as "tab.xml/{id}" (relative to the base URL, no leading slash). */
    public static synchronized void route(String pattern, Handler h) {
        patterns.add(split(pattern));
        handlers.add(h);
    }

    private static String[] split(String path) {
        String p = path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.isEmpty() ? new String[0] : p.split("/");
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req r = Req.read(ex);
            Handler h = null;
            for (int i = 0; i < patterns.size() && h == null; i++) {
                Map<String, String> vars = match(patterns.get(i), r.segs);
                if (vars != null) {
                    r.pathVars.putAll(vars);
                    h = handlers.get(i);
                }
            }
            if (h == null) {
                resp = Resp.status(404, Xml.doc("response", Store.m("status", "failed", "message", "No such path: " + r.path)));
            } else {
                synchronized (Store.class) {
                    resp = h.handle(r);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.status(500, Xml.doc("response", Store.m("status", "failed", "message", String.valueOf(e))));
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.code, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(resp.body);
        }
    }

    private static Map<String, String> match(String[] pat, String[] segs) {
        if (pat.length != segs.length) return null;
        Map<String, String> vars = new HashMap<>();
        for (int i = 0; i < pat.length; i++) {
            if (pat[i].startsWith("{") && pat[i].endsWith("}")) {
                vars.put(pat[i].substring(1, pat[i].length() - 1), segs[i]);
            } else if (!pat[i].equals(segs[i])) {
                return null;
            }
        }
        return vars;
    }

    /** One request: path, query, form fields (urlencoded or multipart), files, headers. */
    public static class Req {
        public String method;
        public String path;
        public String[] segs;
        public final Map<String, String> pathVars = new HashMap<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public byte[] body = new byte[0];

        static Req read(HttpExchange ex) throws IOException {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath();
            String[] raw = split(r.path);
            r.segs = new String[raw.length];
            for (int i = 0; i < raw.length; i++) r.segs[i] = decode(raw[i]);
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), r.query);
            for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                if (!e.getValue().isEmpty()) r.headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
            }
            r.body = readAll(ex.getRequestBody());
            String type = r.headers.getOrDefault("content-type", "");
            if (type.startsWith("multipart/")) {
                parseMultipart(r, type);
            } else if (type.startsWith("application/x-www-form-urlencoded") || (type.isEmpty() && r.body.length > 0)) {
                parseUrlEncoded(new String(r.body, StandardCharsets.UTF_8), r.form);
            }
            return r;
        }

        /** A form field, else a query parameter, else null. */
        public String p(String name) {
            if (form.containsKey(name)) return form.get(name);
            return query.get(name);
        }

        public String p(String name, String def) {
            String v = p(name);
            return v == null ? def : v;
        }

        public int i(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (Exception e) {
                return def;
            }
        }

        public double d(String name, double def) {
            try {
                return Double.parseDouble(p(name).trim());
            } catch (Exception e) {
                return def;
            }
        }

        public String var(String name) {
            return pathVars.get(name);
        }

        public int varInt(String name) {
            try {
                return Integer.parseInt(pathVars.get(name));
            } catch (Exception e) {
                return 0;
            }
        }

        static void parseUrlEncoded(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                into.put(k, v);
            }
        }

        static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }

        static void parseMultipart(Req r, String type) {
            int b = type.indexOf("boundary=");
            if (b < 0) return;
            String boundary = type.substring(b + 9).replace("\"", "");
            int semi = boundary.indexOf(';');
            if (semi >= 0) boundary = boundary.substring(0, semi);
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] body = r.body;
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the boundary
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataStart = headEnd + 4;
                int dataEnd = next - 2; // CRLF before the next boundary
                byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
                System.arraycopy(body, dataStart, data, 0, data.length);
                String name = headerParam(head, "name");
                String filename = headerParam(head, "filename");
                if (name != null) {
                    if (filename != null) {
                        r.files.put(name, data);
                        r.form.put(name, filename);
                    } else {
                        r.form.put(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static String headerParam(String head, String key) {
            String needle = " " + key + "=\"";
            int i = head.indexOf(needle);
            if (i < 0) needle = ";" + key + "=\"";
            i = head.indexOf(needle);
            if (i < 0) return null;
            int s = i + needle.length();
            int e = head.indexOf('"', s);
            return e < 0 ? null : head.substring(s, e);
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }

    /** One answer: HTTP code, content type, bytes. */
    public static class Resp {
        public int code = 200;
        public String type;
        public byte[] body;

        public static Resp of(int code, String type, byte[] body) {
            Resp r = new Resp();
            r.code = code;
            r.type = type;
            r.body = body;
            return r;
        }

        public static Resp xml(String root, Map<String, Object> content) {
            return of(200, "text/xml; charset=utf-8", Xml.doc(root, content).getBytes(StandardCharsets.UTF_8));
        }

        public static Resp json(Object content) {
            return of(200, "application/json; charset=utf-8", Store.GSON.toJson(content).getBytes(StandardCharsets.UTF_8));
        }

        public static Resp status(int code, String xml) {
            return of(code, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        }
    }
}
