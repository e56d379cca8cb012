// Stand-in for the app's server (not available): in-memory HTTP server on 127.0.0.1 answering the /app/ITSME-* paths.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

public final class Backend {
    static final String BS = "/app/ITSME-BASESERVER", DOC = "/app/ITSME-DOCUMENT", ECT = "/app/ITSME-ECONTRACT",
            ACT = "/app/ITSME-ACTIVITY", VIS = "/app/ITSME-VISIT", ATT = "/app/ITSME-ATTENDANCE", MSG = "/app/ITSME-MESSAGE",
            PKG = "/app/ITSME-PACKAGE", CPY = "/app/ITSME-COPIES", ORD = "/app/ITSME-ORDER", INV = "/app/ITSME-INVOICE";
    static final long TOKEN_TTL = 24 * 3600_000L, REFRESH_TTL = 30 * 24 * 3600_000L;
    static final Object LOCK = new Object();
    static final SecureRandom RND = new SecureRandom();
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static final List<Route> PATTERNS = new ArrayList<>();
    private static HttpServer server;
    private static String base;
    private static long clockOffset;
    static Store db;
    static Ca ca;

    interface H { Object handle(Req r) throws Exception; }

    private static final class Route {
        final String method, path; final boolean auth; final H h;
        Route(String method, String path, boolean auth, H h) { this.method = method; this.path = path; this.auth = auth; this.h = h; }
    }

    /** A business failure: answered with this code and message. */
    static final class Fail extends RuntimeException {
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    /** An answer with an explicit code (e.g. "220"), or a raw body when code is null. */
    static final class Reply {
        final String code, msg; final Object data;
        Reply(String code, String msg, Object data) { this.code = code; this.msg = msg; this.data = data; }
    }

    static final class Req {
        String method, path, token;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final List<String> ids = new ArrayList<>();
        JsonObject json = new JsonObject(), user, session;

        String p(String k) { String v = p.get(k); return v == null || v.isEmpty() ? null : v; }
        String need(String k) { String v = p(k); if (v == null) throw fail("1001", "缺少参数" + k); return v; }
        int i(String k, int def) { try { return p(k) == null ? def : (int) Double.parseDouble(p(k)); } catch (NumberFormatException e) { return def; } }
        String phone() { return s(user, "phone_number"); }
        /** The enterprise the session acts for, or null in the personal identity. */
        JsonObject ent() { String a = s(session, "audit_id"); return a == null ? null : db.get("enterprise", a); }
        String entName() { JsonObject e = ent(); return e == null ? null : s(e, "enterprise_name"); }
    }

    static {
        Accounts.routes();
        Enterprises.routes();
        Documents.routes();
        Affairs.routes();
        Attendance.routes();
        Commerce.routes();
        Notices.routes();
    }

    private Backend() {}

    // ---- public API ----

    /** Starts the server (fresh, empty state) on a free port of 127.0.0.1 and returns its base URL. */
    public static String start() {
        synchronized (LOCK) {
            if (server != null) return base;
            try {
                reset();
                server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
                server.createContext("/", Backend::exchange);
                server.start();
                base = "http://127.0.0.1:" + server.getAddress().getPort();
                return base;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts the server and points the app at it (system property itsme.base.url). */
    public static String startForApp() {
        String url = start();
        System.setProperty("itsme.base.url", url);
        return url;
    }

    /** Forgets every record and the clock's advance: a fresh, empty state on the running server. */
    public static void reset() {
        synchronized (LOCK) {
            try {
                db = new Store();
                ca = new Ca();
                clockOffset = 0;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void stop() {
        synchronized (LOCK) {
            if (server != null) server.stop(0);
            server = null;
            base = null;
        }
    }

    public static String baseUrl() { return base; }

    /** The last SMS code "sent" to this phone (null if none). */
    public static String lastSmsCode(String phone) {
        synchronized (LOCK) { JsonObject c = db.get("sms", phone); return c == null ? null : s(c, "code"); }
    }

    /** The payment provider reports the order as paid. Returns false for an unknown order. */
    public static boolean payOrder(String orderCode) {
        synchronized (LOCK) { return Commerce.paid(orderCode); }
    }

    /** Code of the newest order of this phone (null if none). */
    public static String lastOrderCode(String phone) {
        synchronized (LOCK) {
            JsonObject o = null;
            for (JsonObject r : db.all("order")) if (phone.equals(s(r, "userName"))) o = r;
            return o == null ? null : s(o, "orderCode");
        }
    }

    /** The face and ID verification service accepts this person from now on (refuses everyone else). */
    public static void allowIdentity(String fullName, String idCard) {
        synchronized (LOCK) { db.put("idcheck", idCard, o("full_name", fullName, "identity_card", idCard)); }
    }

    /** Back-office review of an enterprise waiting for review: passed sends the micro-payment, otherwise fails the audit. */
    public static void reviewEnterprise(String enterpriseName, boolean passed) {
        synchronized (LOCK) { Enterprises.review(enterpriseName, passed); }
    }

    /** The amount (yuan, e.g. "0.37") paid into the enterprise's bank account for the payment check. */
    public static String microPayment(String enterpriseName) {
        synchronized (LOCK) { JsonObject e = Enterprises.enterpriseByName(enterpriseName); return e == null ? null : s(e, "payment_check"); }
    }

    /** The web portal shows a QR code "target:uuid" (login, oauth_login or an enterprise operation); returns the uuid. */
    public static String webQrcode(String target, String enterpriseName, String... kv) {
        synchronized (LOCK) { return Enterprises.webQrcode(target, enterpriseName, kv); }
    }

    /** The enterprise approves (status 2) or refuses (status 3) a person's wallet application. */
    public static void reviewWallet(String phone, String enterpriseName, boolean approved, String reason) {
        synchronized (LOCK) {
            for (JsonObject w : db.find("wallet", w -> eq(s(w, "phone"), phone) && eq(s(w, "enterpriseName"), enterpriseName) && n(w, "applyStatus") == 1)) {
                w.addProperty("applyStatus", approved ? 2 : 3);
                w.addProperty("auditTime", time());
                if (!approved) w.addProperty("rejectReason", reason);
            }
        }
    }

    /** Back-office record creation (templates, plans, notices, events, QR codes ...); see the README notes. Returns its id. */
    public static String insert(String table, Object... kv) {
        synchronized (LOCK) { return s(db.insert(table, o(kv)), "id"); }
    }

    /** A field of a stored record (for tests). */
    public static String field(String table, String id, String key) {
        synchronized (LOCK) { JsonObject r = db.get(table, id); return r == null ? null : s(r, key); }
    }

    /** Moves the server clock forward (token, code and certificate expiry). */
    public static void advanceClock(long seconds) {
        synchronized (LOCK) { clockOffset += seconds * 1000; }
    }

    // ---- routing ----

    static void on(String path, H h) { add(null, path, true, h); }
    static void on(String method, String path, H h) { add(method, path, true, h); }
    static void pub(String path, H h) { add(null, path, false, h); }

    private static void add(String method, String path, boolean auth, H h) {
        Route r = new Route(method, path, auth, h);
        if (path.contains("*")) PATTERNS.add(r);
        else ROUTES.put(method == null ? path : method + " " + path, r);
    }

    private static Route find(String method, String path, List<String> ids) {
        Route r = ROUTES.get(method + " " + path);
        if (r == null) r = ROUTES.get(path);
        if (r != null) return r;
        String[] ps = path.split("/");
        for (Route pr : PATTERNS) {
            if (pr.method != null && !pr.method.equals(method)) continue;
            String[] qs = pr.path.split("/");
            if (qs.length != ps.length) continue;
            List<String> got = new ArrayList<>();
            boolean ok = true;
            for (int i = 0; i < qs.length && ok; i++) {
                if (qs[i].equals("*")) got.add(ps[i]);
                else ok = qs[i].equals(ps[i]);
            }
            if (ok) { ids.addAll(got); return pr; }
        }
        return null;
    }

    private static void exchange(HttpExchange ex) {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            r.path = ex.getRequestURI().getRawPath();
            byte[] body = readAll(ex.getRequestBody());
            parse(r, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), body);
            r.token = ex.getRequestHeaders().getFirst("access_token");
            String out;
            int status = 200;
            synchronized (LOCK) {
                Route route = find(r.method, r.path, r.ids);
                if (route == null) { status = 404; out = "{\"status\":404,\"error\":\"Not Found\",\"path\":\"" + r.path + "\"}"; }
                else out = answer(route, r);
            }
            byte[] b = out.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, b.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(b); }
        } catch (Exception e) {
            try { ex.sendResponseHeaders(500, -1); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    private static String answer(Route route, Req r) {
        Object res;
        try {
            if (route.auth) authenticate(r);
            res = route.h.handle(r);
        } catch (Fail f) {
            res = new Reply(f.code, f.getMessage(), new JsonObject());
        } catch (Exception e) {
            res = new Reply("9001", "服务器内部错误: " + e, new JsonObject());
        }
        if (res instanceof Reply && ((Reply) res).code == null) return String.valueOf(((Reply) res).data);
        Reply rp = res instanceof Reply ? (Reply) res : new Reply("0000", "成功", res);
        JsonObject o = o("code", rp.code, "msg", rp.msg, "message", rp.msg);
        o.add("data", rp.data == null ? new JsonObject() : json(rp.data));
        return o.toString();
    }

    private static void authenticate(Req r) {
        JsonObject s = r.token == null ? null : db.get("session", r.token);
        if (s == null) throw fail("1005", "登录信息无效，请重新登录");
        if (l(s, "expires") < now()) throw fail("1004", "登录已过期，请重新登录");
        r.session = s;
        r.user = db.get("user", s(s, "phone"));
        if (r.user == null) throw fail("1005", "用户不存在");
    }

    // ---- request parsing ----

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) bo.write(b, 0, n);
        return bo.toByteArray();
    }

    private static void parse(Req r, String query, String type, byte[] body) {
        form(r.p, query);
        String ct = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (ct.startsWith("multipart/")) multipart(r, type, body);
        else if (ct.contains("json") || (body.length > 0 && (body[0] == '{' || body[0] == '['))) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                r.json = e.getAsJsonObject();
                for (Map.Entry<String, JsonElement> en : r.json.entrySet())
                    if (en.getValue().isJsonPrimitive()) r.p.put(en.getKey(), en.getValue().getAsString());
            }
        } else form(r.p, new String(body, StandardCharsets.UTF_8));
    }

    private static void form(Map<String, String> m, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(urlDecode(kv.substring(0, i)), urlDecode(kv.substring(i + 1)));
        }
    }

    /** Percent-decoding that leaves malformed escapes as they are. */
    static String urlDecode(String s) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                bo.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+') bo.write(' ');
            else bo.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
        }
        return bo.toString(StandardCharsets.UTF_8);
    }

    private static void multipart(Req r, String type, byte[] body) {
        int bi = type.indexOf("boundary=");
        if (bi < 0) return;
        String boundary = "--" + type.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher n = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!n.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) r.files.put(n.group(1), bytes);
            else r.p.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    // ---- helpers shared by the handlers ----

    static long now() { return System.currentTimeMillis() + clockOffset; }
    static String time() { return fmt(now()); }
    static String fmt(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }
    static String day(long t) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t)); }
    static long parseTime(String s, long def) {
        if (s == null || s.isEmpty()) return def;
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"})
            try { return new SimpleDateFormat(f).parse(s).getTime(); } catch (Exception ignored) { }
        try { long v = Long.parseLong(s); return v < 100000000000L ? v * 1000 : v; } catch (Exception e) { return def; }
    }

    /** Whether time text t lies in [from, to]; a date-only "to" covers its whole day, a blank bound is open. */
    static boolean within(String t, String from, String to) {
        long v = parseTime(t, 0), f = parseTime(from, 0), e = parseTime(to, Long.MAX_VALUE);
        if (e != Long.MAX_VALUE && to.trim().length() <= 10) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(e);
            c.add(to.trim().length() <= 7 ? Calendar.MONTH : Calendar.DATE, 1);
            e = c.getTimeInMillis() - 1;
        }
        return v >= f && v <= e;
    }

    static Fail fail(String code, String msg) { return new Fail(code, msg); }
    static Reply reply(String code, String msg, Object data) { return new Reply(code, msg, data); }
    static Reply raw(JsonObject body) { return new Reply(null, null, body); }

    static String uid() { return UUID.randomUUID().toString().replace("-", ""); }
    static String digits(int n) { StringBuilder b = new StringBuilder(); for (int i = 0; i < n; i++) b.append(RND.nextInt(10)); return b.toString(); }

    static String sha256(String s) { return sha256(s.getBytes(StandardCharsets.UTF_8)); }
    static String sha256(byte[] b) {
        try { return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(b)); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }
    static byte[] b64(String s) {
        if (s == null) return new byte[0];
        String t = s.trim();
        int c = t.indexOf("base64,");
        if (c >= 0) t = t.substring(c + 7);
        return Base64.getMimeDecoder().decode(t.replace(' ', '+').replace('-', '+').replace('_', '/'));
    }

    /** Builds an object from key/value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) o.add(String.valueOf(kv[i]), json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) { JsonArray a = new JsonArray(); for (Object x : (Collection<?>) v) a.add(json(x)); return a; }
        return new Gson().toJsonTree(v);
    }

    static JsonObject copy(JsonObject r, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (r.has(k)) o.add(k, r.get(k));
        return o;
    }

    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return null;
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
    static int n(JsonObject o, String k) { try { String v = s(o, k); return v == null ? 0 : (int) Double.parseDouble(v); } catch (NumberFormatException e) { return 0; } }
    static long l(JsonObject o, String k) { try { String v = s(o, k); return v == null ? 0 : Long.parseLong(v); } catch (NumberFormatException e) { return 0; } }
    static double d(JsonObject o, String k) { try { String v = s(o, k); return v == null ? 0 : Double.parseDouble(v); } catch (NumberFormatException e) { return 0; } }
    static boolean is(JsonObject o, String k) { return o != null && o.has(k) && o.get(k).isJsonPrimitive() && o.get(k).getAsBoolean(); }
    static JsonArray a(JsonObject o, String k) {
        if (o == null || !o.has(k) || !o.get(k).isJsonArray()) { JsonArray x = new JsonArray(); if (o != null) o.add(k, x); return x; }
        return o.getAsJsonArray(k);
    }
    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) if (e.isJsonObject()) l.add(e.getAsJsonObject());
        return l;
    }
    static boolean eq(String a, String b) { return a != null && a.equals(b); }
    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }
    static boolean like(JsonObject r, String kw, String... keys) {
        if (blank(kw)) return true;
        for (String k : keys) { String v = s(r, k); if (v != null && v.contains(kw)) return true; }
        return false;
    }

    /** 1-based page of a list. */
    static <T> List<T> page(List<T> l, int page, int size) {
        if (size <= 0) return l;
        int from = Math.max(page, 1) * size - size;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }
    static int pages(int total, int size) { return size <= 0 ? 1 : (total + size - 1) / size; }
    static <T> List<T> reversed(List<T> l) { List<T> c = new ArrayList<>(l); Collections.reverse(c); return c; }
}
