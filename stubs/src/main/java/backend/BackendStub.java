package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * STAND-IN for the app's backend, which can't be had here. A small in-memory server on 127.0.0.1
 * that answers the paths the app's Retrofit interfaces declare (api/ApiService.kt,
 * network/api/AuthApi.kt, network/api/MobileStatApi.kt, data/network/api/UploadFileApi.kt) with
 * the JSON shapes of the app's network models, plus the upload, image-upload, statistics, media and
 * payment-widget hosts, all on one HTTP port by path prefix, and a Centrifugo-protocol websocket
 * ({@link WsHub}) on a second port. Content is seeded from seed.json; what a client creates is what
 * it reads back. Nothing is ever bought: the widget pages always answer unpaid, and only the Java
 * method {@link #markPaid} (for tests) marks something paid. Sign-in codes are printed on the
 * console.
 */
public final class BackendStub {

    // ---------------------------------------------------------------- plumbing

    static final class ApiError extends RuntimeException {
        final int status;
        final String error;
        ApiError(int status, String error) {
            super(error);
            this.status = status;
            this.error = error;
        }
    }

    static final class Resp {
        int status = 200;
        byte[] body = new byte[0];
        String contentType = "application/json; charset=utf-8";
        final Map<String, String> headers = new LinkedHashMap<>();
    }

    final class Req {
        String method, rawPath;
        Map<String, String> path = new HashMap<>();
        Map<String, List<String>> query = new HashMap<>(), form = new HashMap<>();
        Headers headers;
        byte[] body = new byte[0];
        Store.User user;

        String q(String k) { List<String> v = query.get(k); return v == null || v.isEmpty() ? null : v.get(0); }
        String f(String k) { List<String> v = form.get(k); return v == null || v.isEmpty() ? null : v.get(0); }
        List<String> fs(String k) { return form.getOrDefault(k, List.of()); }
        List<String> qs(String k) { return query.getOrDefault(k, List.of()); }
        String p(String k) { return path.get(k); }
        int qi(String k, int def) { try { return q(k) == null ? def : Integer.parseInt(q(k)); } catch (NumberFormatException e) { return def; } }
        boolean qb(String k) { return "true".equals(q(k)); }
        boolean fb(String k) { return "true".equals(f(k)); }
        Store.User me() { if (user == null) throw new ApiError(401, "invalid_token"); return user; }
    }

    interface Handler { Object handle(Req r) throws Exception; }

    record Route(String method, String[] segs, boolean auth, Handler h) {}

    record Session(String userId, long expiresAt, String refresh) {}

    record Pending(String sms, String challenge, long expiresAt) {}

    private static final long ACCESS_TTL = 3600;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final WsHub ws;
    private final ExecutorService pool;
    private final String base;
    final Store store;
    private final List<Route> api = new ArrayList<>();
    private final List<Route> upload = new ArrayList<>();
    private final Map<String, Session> access = new ConcurrentHashMap<>();
    private final Map<String, String> refresh = new ConcurrentHashMap<>();
    private final Map<String, String> wsTokens = new ConcurrentHashMap<>();
    private final Map<String, Integer> postViews = new ConcurrentHashMap<>();
    private final Map<String, Pending> codes = new ConcurrentHashMap<>();
    private final Map<String, String> deviceTokens = new ConcurrentHashMap<>();   // userId -> push token
    private final Map<String, String> oauthCodes = new ConcurrentHashMap<>();     // provider's code -> userId
    private final Map<String, Long> blacklistedAt = new HashMap<>();
    private final Map<String, JsonObject> deferred = new HashMap<>();
    private final Map<String, byte[]> pngCache = new ConcurrentHashMap<>();

    private BackendStub(int port, int wsPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new Store(base);
        ws = new WsHub(wsPort, wsTokens::get);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        routes();
        uploadRoutes();
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port); the websocket gets any free port. */
    public static BackendStub start(int port) {
        return start(port, 0);
    }

    /** Starts the stand-in on 127.0.0.1:port and the websocket on 127.0.0.1:wsPort (0 = any free port). */
    public static BackendStub start(int port, int wsPort) {
        try {
            BackendStub s = new BackendStub(port, wsPort);
            s.http.start();
            s.ws.startAndWait();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend stand-in", e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** "http://127.0.0.1:PORT/" : the root of every HTTP host (clientApi; the others are prefixes under it). */
    public String baseUrl() { return base; }

    public int wsPort() { return ws.boundPort(); }

    /** The app's wsUrl. */
    public String wsUrl() { return "ws://127.0.0.1:" + wsPort() + "/connection/websocket?format=protobuf"; }

    /** Base URL of each app host (see stubs-notes.md). */
    public Map<String, String> hostUrls() {
        Map<String, String> m = new LinkedHashMap<>();
        String host = base.substring(0, base.length() - 1);
        m.put("clientApi", host);
        m.put("uploadFilesApi", base + "upload/");
        m.put("uploadImgApi", base + "uploadimg/");
        m.put("widgetsHost", base + "widgets");
        m.put("pririnexUri", base + "stat/send/");
        m.put("shareLink", host);
        m.put("wsUrl", wsUrl());
        m.put("wsOriginHeader", host);
        m.put("referer", host);
        return m;
    }

    public void stop() {
        http.stop(0);
        try {
            ws.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- for tests (Java only)

    /**
     * For tests only (no HTTP endpoint does this): marks something paid for a user, the way a real
     * payment would. page is the widget page name: "subscribe" (itemId = level id), "purchase-post"
     * (itemId = post id), "purchase-message" (itemId = message id) or "donate" (itemId = target id; adds 100 to the target).
     */
    /** A blog's takings: {subscriptions' level prices, bought posts' prices, donated sum, paying subscribers, posts sold}. */
    private double[] incomeOf(Store.Blog b) {
        double[] in = new double[5];
        for (Store.User u : store.users.values()) {
            String lv = u.paidLevels.get(b.url);
            Store.Level l = lv == null ? null : store.level(lv);
            if (l != null) { in[0] += l.price; in[3]++; }
            for (Store.Post p : store.blogPosts(b.url)) if (u.boughtPosts.contains(p.id)) { in[1] += p.price; in[4]++; }
        }
        for (Store.Target t : b.targets) in[2] += t.currentSum;
        return in;
    }

    public void markPaid(String page, String userId, String blogUrl, String itemId) {
        synchronized (store) {
            Store.User u = store.users.get(userId);
            if (u == null) throw new IllegalArgumentException("no user " + userId);
            switch (page) {
                case "subscribe" -> u.paidLevels.put(blogUrl, itemId);
                case "purchase-post" -> u.boughtPosts.add(itemId);
                case "purchase-message" -> {
                    for (Store.Dialog d : store.dialogs.values()) for (Store.Message m : d.messages) if (m.id.equals(itemId)) m.buyers.add(userId);
                }
                case "donate" -> {
                    Store.Blog b = store.blogs.get(blogUrl);
                    if (b != null) for (Store.Target t : b.targets) if (t.id.equals(itemId)) t.currentSum += 100;
                }
                default -> throw new IllegalArgumentException("unknown page " + page);
            }
        }
    }

    /**
     * For tests only (no HTTP endpoint does this): pays what a widget page sells, given its URL as the
     * app opened it, the way the real page would after a payment: the page's parameters are read from
     * the URL's fragment (as the page's script reads them). A dialog donation ("donate",
     * donation_type=dialog) sends its message (donation_message, as the app sends message data) into
     * dialog_id with the donation, as a message posted there. Other pages: use markPaid.
     */
    public String payWidget(String pageUrl, String userId) {
        String page = pageUrl.substring(pageUrl.indexOf("/web-view/") + "/web-view/".length()).replaceAll("[?#].*", "");
        Map<String, String> p = new HashMap<>();
        for (String kv : pageUrl.substring(pageUrl.indexOf('#') + 1).split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(java.net.URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), java.net.URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        if (!"donate".equals(page) || !"dialog".equals(p.get("donation_type"))) throw new IllegalArgumentException("not a dialog donation: " + pageUrl);
        synchronized (store) {
            Store.Dialog d = store.dialogs.get(p.get("dialog_id"));
            if (d == null || !d.has(userId)) throw new IllegalArgumentException("no dialog " + p.get("dialog_id") + " of " + userId);
            Store.User other = store.users.get(d.other(userId));
            Store.Message m = new Store.Message();
            m.id = store.newId();
            m.dialogId = d.id;
            m.authorId = userId;
            m.createdAt = Store.now();
            m.data = store.blocksFromClient(p.get("donation_message"));
            m.donation = parsePrice(p.get("donation_amount"));
            d.messages.add(m);
            publish(dialogsChannel(d.a), "dialog_message", store.messageJson(m, store.users.get(d.a)));
            publish(dialogsChannel(d.b), "dialog_message", store.messageJson(m, store.users.get(d.b)));
            publish(userChannel(other.id), "dialog_message_counters", obj("userUnreadCounter", store.unreadAll(other),
                    "dialogId", d.id, "dialogUnreadCounter", store.unread(d, other)));
            return m.id;
        }
    }

    /**
     * For tests: adds count comments by the user to the post, "text 1" to "text count", one after the
     * other (replies of parentId's comment if not null); returns their ids, oldest first.
     */
    public List<Long> addComments(String postId, Long parentId, String userId, String text, int count) {
        List<Long> ids = new ArrayList<>();
        synchronized (store) {
            for (int i = 1; i <= count; i++) {
                Store.Comment c = new Store.Comment();
                c.id = store.seq.incrementAndGet();
                c.postId = postId;
                c.authorId = userId;
                c.parentId = parentId;
                c.replyId = parentId;
                c.createdAt = c.updatedAt = Store.now();
                c.data = Store.textBlocks(text + " " + i);
                store.comments.put(c.id, c);
                ids.add(c.id);
            }
        }
        return ids;
    }

    /** For tests: the sign-in code last sent for a phone (also printed on the console), or null. */
    public String lastCode(String phone) {
        Pending p = codes.get(normPhone(phone));
        return p == null ? null : p.sms();
    }

    /** For tests: the lowest app version (build code) the online config supports; 0 = all. */
    public static volatile int minSupportedAppVersion = 0;

    /** For tests: the online config's behavior.rateUs.maxVersion (the rate prompt needs it at least the build's 37); 0 = no prompt. */
    public static volatile int rateUsMaxVersion = 0;

    /** For tests: the online config's messages.chatMute flag (1 = chats may be muted); 0 by default. */
    public static volatile int chatMute = 0;

    /** The web build's update download (online config system.update.latest.web.src); null = none. */
    public static volatile String webUpdateSrc = null;

    /** For tests: the push token last registered (oauth/device_token/) for a user, or null. */
    /** For tests: how often the app reported the post (server id) viewed (v1/blog/stat/post/). */
    public int postViews(String postId) { return postViews.getOrDefault(postId, 0); }

    public String deviceToken(String userId) { return deviceTokens.get(userId); }

    /** For tests: the complaints received so far (item_type, item_id, and the form's fields when sent through v1/complaint/). */
    public List<JsonObject> complaints() { synchronized (store.complaints) { return new ArrayList<>(store.complaints); } }

    /**
     * For tests: the one-time code a sign-in provider's redirect would carry for userId (the providers'
     * own pages can't be had); GET oauth/{provider}/token exchanges it for the app's tokens.
     */
    public String oauthCode(String userId) {
        String code = token("oc.");
        oauthCodes.put(code, userId);
        return code;
    }

    /** For tests: makes every access token expired, so the next call gets 401 and the app refreshes. */
    public void expireAccessTokens() {
        access.replaceAll((k, s) -> new Session(s.userId(), 0, s.refresh()));
    }

    /**
     * For tests: the server has finished processing an uploaded video (a media id its finish call returned) and
     * tells the owner on the user channel ("video_completed" with the video's block), as after a real transcode.
     */
    public void videoCompleted(String userId, String mediaId) {
        Store.Media m = store.media.get(mediaId);
        if (m != null) m.complete = true;
        publish(userChannel(userId), "video_completed", obj("id", mediaId, "containerType", "message", "video", store.videoBlock(mediaId, null)));
    }

    /**
     * For tests: publishes a JSON message on a websocket channel as another client of it would (e.g. a chat mate's
     * typing event, "dialog_chatmate_action", on the dialog's channel "dialog:&lt;id&gt;").
     */
    public void wsPublish(String channel, String json) {
        ws.publish(channel, json);
    }

    /**
     * For tests: whether the newest websocket client (the running test's app) has subscribed to the channel (e.g.
     * "dialogs:&lt;user id&gt;"), so that a publication reaches it.
     */
    public boolean wsSubscribed(String channel) {
        return ws.subscribed(channel);
    }

    /** For tests: turns a blog's live stream chat on or off (a stream without a chat has hasChat false). */
    public void setStreamChat(String blogUrl, boolean on) {
        store.streams.get(blogUrl).chatOff = !on;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int wsPort = args.length > 1 ? Integer.parseInt(args[1]) : (port == 0 ? 0 : port + 1);
        BackendStub s = start(port, wsPort);
        System.out.println("backend stand-in listening on port " + s.port() + " (websocket port " + s.wsPort() + ")");
        s.hostUrls().forEach((k, v) -> System.out.println("  " + k + " = " + v));
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            resp = dispatch(ex);
        } catch (ApiError e) {
            resp = json(e.status, err(e.error));
        } catch (Exception e) {
            e.printStackTrace();
            resp = json(500, err("internal_error"));
        }
        try {
            Headers h = ex.getResponseHeaders();
            h.set("Content-Type", resp.contentType);
            h.set("Date", httpDate(System.currentTimeMillis()));
            resp.headers.forEach(h::set);
            if (resp.status == 401) h.set("WWW-Authenticate", "Bearer");
            boolean noBody = ex.getRequestMethod().equals("HEAD") || resp.status == 304 || resp.body.length == 0;
            ex.sendResponseHeaders(resp.status, noBody ? -1 : resp.body.length);
            if (!noBody) try (OutputStream os = ex.getResponseBody()) { os.write(resp.body); }
        } finally {
            ex.close();
        }
    }

    private Resp dispatch(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.headers = ex.getRequestHeaders();
        r.body = ex.getRequestBody().readAllBytes();
        java.net.URI uri = ex.getRequestURI();
        String raw = uri.getRawPath() == null ? "" : uri.getRawPath();
        // "//intermission/ping" (a base URL ending in '/' joined with "/path") parses as an authority.
        if (uri.getScheme() == null && uri.getRawAuthority() != null) raw = "/" + uri.getRawAuthority() + raw;
        raw = raw.replaceAll("/{2,}", "/");
        if (raw.startsWith("/")) raw = raw.substring(1);
        r.rawPath = raw;
        r.query = parseForm(ex.getRequestURI().getRawQuery());
        String ct = r.headers.getFirst("Content-Type");
        if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
            r.form = parseForm(new String(r.body, StandardCharsets.UTF_8));
        }
        String auth = r.headers.getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            Session s = access.get(auth.substring(7).trim());
            if (s != null && s.expiresAt() > Store.now()) r.user = store.users.get(s.userId());
        }
        String first = raw.contains("/") ? raw.substring(0, raw.indexOf('/')) : raw;
        switch (first) {
            case "widgets": return widget(r);
            case "media": return media(r);
            case "stat": return json(200, new JsonObject());
            case "uploadimg": return imageUpload(r);
            case "upload": return route(upload, r, raw.substring("upload/".length()));
            default: return route(api, r, raw);
        }
    }

    private Resp route(List<Route> routes, Req r, String path) throws Exception {
        String[] segs = path.split("/", -1);
        boolean pathKnown = false;
        for (Route rt : routes) {
            Map<String, String> vars = match(rt.segs(), segs);
            if (vars == null) continue;
            pathKnown = true;
            if (!rt.method().equals(r.method) && !("*".equals(rt.method()))) continue;
            r.path = vars;
            if (rt.auth() && r.user == null) return json(401, err("invalid_token"));
            Object out;
            synchronized (store) {
                out = rt.h().handle(r);
            }
            if (out instanceof Resp resp) return resp;
            if (out == null) return json(200, new JsonObject());
            return json(200, (JsonElement) out);
        }
        return json(pathKnown ? 405 : 404, err(pathKnown ? "method_not_allowed" : "not_found"));
    }

    private static Map<String, String> match(String[] pattern, String[] segs) {
        if (pattern.length != segs.length) return null;
        Map<String, String> vars = new HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            String p = pattern[i];
            if (p.startsWith("{") && p.endsWith("}")) {
                if (segs[i].isEmpty()) return null;
                vars.put(p.substring(1, p.length() - 1), URLDecoder.decode(segs[i].replace("+", "%2B"), StandardCharsets.UTF_8));
            } else if (!p.equals(segs[i])) {
                return null;
            }
        }
        return vars;
    }

    private void on(String method, String path, boolean auth, Handler h) {
        api.add(new Route(method, path.split("/", -1), auth, h));
    }

    private void get(String path, Handler h) { on("GET", path, true, h); }
    private void post(String path, Handler h) { on("POST", path, true, h); }
    private void put(String path, Handler h) { on("PUT", path, true, h); }
    private void delete(String path, Handler h) { on("DELETE", path, true, h); }

    static Map<String, List<String>> parseForm(String s) {
        Map<String, List<String>> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            m.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return m;
    }

    static Resp json(int status, JsonElement body) {
        Resp r = new Resp();
        r.status = status;
        r.body = Store.GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        return r;
    }

    static JsonObject err(String error) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        return o;
    }

    static JsonObject data(JsonElement d) {
        JsonObject o = new JsonObject();
        o.add("data", d);
        return o;
    }

    static JsonObject dataExtra(JsonElement d, String offset, boolean isLast) {
        JsonObject o = data(d);
        o.add("extra", Store.extra(offset, isLast));
        return o;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], Store.GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static String httpDate(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(millis));
    }

    static String token(String prefix) {
        byte[] b = new byte[18];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder(prefix);
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String normPhone(String phone) {
        if (phone == null) return null;
        return "+" + phone.replaceAll("[^0-9]", "");
    }

    static int offsetIndex(String offset) {
        try { return offset == null || offset.isEmpty() ? 0 : Math.max(0, Integer.parseInt(offset)); } catch (NumberFormatException e) { return 0; }
    }

    private Store.Blog blog(Req r, String key) {
        Store.Blog b = store.blogs.get(r.p(key));
        if (b == null) throw new ApiError(404, "blog_not_found");
        return b;
    }

    private Store.Blog ownBlog(Req r, String key) {
        Store.Blog b = blog(r, key);
        if (!b.ownerId.equals(r.me().id)) throw new ApiError(403, "forbidden");
        return b;
    }

    private Store.Post post(Req r, String blogKey, String postKey) {
        Store.Post p = store.posts.get(r.p(postKey));
        if (p == null || p.deleted || !p.blogUrl.equals(r.p(blogKey))) throw new ApiError(404, "post_not_found");
        return p;
    }

    private Store.Comment comment(Req r, Store.Post p) {
        Store.Comment c;
        try {
            c = store.comments.get(Long.parseLong(r.p("comment_id")));
        } catch (NumberFormatException e) {
            c = null;
        }
        if (c == null || !c.postId.equals(p.id)) throw new ApiError(404, "comment_not_found");
        return c;
    }

    private Store.Dialog dialog(Req r, String id) {
        Store.Dialog d = store.dialogs.get(id);
        if (d == null || !d.has(r.me().id)) throw new ApiError(404, "dialog_not_found");
        return d;
    }

    private Store.Poll poll(String id) {
        Store.Poll p = store.polls.get(id);
        if (p == null) throw new ApiError(404, "poll_not_found");
        return p;
    }

    private static String userChannel(String userId) { return "user:" + userId; }

    private static String dialogsChannel(String userId) { return "dialogs:" + userId; }

    private void publish(String channel, String type, JsonElement payloadData) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.add("data", payloadData);
        ws.publish(channel, Store.GSON.toJson(o));
    }

    private void publishNotifyCount(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "standalone_notify_count");
        o.add("counters_by_type", store.noticeCounts(u));
        o.addProperty("unread_count", store.unreadNotices(u));
        ws.publish(userChannel(u.id), Store.GSON.toJson(o));
    }

    private void notify(String userId, String type, String authorId, String postId, Long commentId) {
        if (userId == null || userId.equals(authorId)) return;
        Store.Notice n = new Store.Notice();
        n.id = store.newId();
        n.userId = userId;
        n.type = type;
        n.authorId = authorId;
        n.postId = postId;
        n.commentId = commentId;
        n.eventTime = Store.now();
        store.notices.put(n.id, n);
        publishNotifyCount(store.users.get(userId));
    }

    // ---------------------------------------------------------------- REST API routes

    private void routes() {
        // --- public
        on("GET", "intermission/ping", false, r -> {
            Resp resp = new Resp();
            resp.contentType = "text/plain; charset=utf-8";
            resp.body = "pong".getBytes(StandardCharsets.UTF_8);
            return resp;
        });
        on("GET", "v1/mob/system/blog/android/config", false, r -> config());
        on("POST", "v1/mob/stat/{category}/", false, r -> obj("status", true));

        // --- sign-in (AuthApi)
        on("POST", "auth/phone/mobile_captcha/send", false, r -> {
            String device = r.f("device_id");
            String captcha = String.valueOf(100000 + RANDOM.nextInt(900000));
            System.out.println("[backend stand-in] mobile captcha for device " + device + ": " + captcha
                    + " (not checked: no push can be sent here)");
            return null;
        });
        on("POST", "auth/phone/verification_code/send", false, r -> {
            String phone = normPhone(r.f("phone"));
            if (phone == null || phone.length() < 5) throw new ApiError(400, "invalid_phone");
            String sms = String.format("%06d", RANDOM.nextInt(1_000_000));
            String challenge = Store.uuid();
            codes.put(phone, new Pending(sms, challenge, Store.now() + 300));
            System.out.println("[backend stand-in] code for " + phone + ": " + sms);
            JsonObject pc = obj("code", challenge, "expiresIn", 300, "phone", phone);
            return data(obj("phoneCode", pc));
        });
        on("PUT", "auth/phone/verification_code/confirm", false, r -> {
            String phone = normPhone(r.f("phone"));
            Pending p = phone == null ? null : codes.get(phone);
            boolean ok = p != null && p.expiresAt() > Store.now()
                    && (p.sms().equals(r.f("sms_code")) || p.sms().equals(r.f("code")));
            if (!ok) throw new ApiError(400, "invalid_sms_code");
            codes.remove(phone);
            Store.User u = store.userByPhone(phone);
            if (u == null) u = store.newUser(phone);
            return issue(u.id);
        });
        on("POST", "oauth/token/", false, r -> {
            String rt = r.f("refresh_token");
            String userId = rt == null ? null : refresh.remove(rt);
            if (!"refresh_token".equals(r.f("grant_type")) || userId == null) {
                return json(400, obj("error", "invalid_grant", "error_description", "unknown refresh token"));
            }
            access.values().removeIf(s -> s.refresh().equals(rt));
            return issue(userId);
        });
        on("GET", "oauth/{provider}/token", false, r -> {
            String userId = r.q("code") == null ? null : oauthCodes.remove(r.q("code"));
            if (userId == null) throw new ApiError(400, "invalid_grant");
            return issue(userId);
        });
        on("DELETE", "oauth/token", false, r -> {
            String at = r.q("access_token");
            Session s = at == null ? null : access.remove(at);
            if (s != null) refresh.remove(s.refresh());
            return null;
        });
        on("POST", "oauth/device_token/", false, r -> {
            Session s = access.get(String.valueOf(r.f("access_token")));
            if (s == null) throw new ApiError(401, "invalid_token");
            deviceTokens.put(s.userId(), r.f("device_token"));
            return null;
        });

        // --- websocket tokens
        get("v1/ws/connect", r -> {
            String t = token("ws.");
            wsTokens.put(t, r.me().id);
            return obj("token", t);
        });
        post("v1/ws/subscribe", r -> {
            JsonObject body = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonArray out = new JsonArray();
            for (JsonElement c : body.getAsJsonArray("channels")) out.add(obj("channel", c.getAsString(), "token", token("sub.")));
            return obj("channels", out);
        });

        // --- current user
        get("v1/user/current", r -> currentUser(r.me()));
        put("v1/user/current", r -> {
            String name = r.f("name");
            if (name == null || name.isBlank()) throw new ApiError(400, "invalid_name");
            r.me().name = name.trim();
            return currentUser(r.me());
        });
        post("v1/user/locale", r -> { r.me().locale = r.f("lang"); return null; });
        put("v1/user/current/scheduled_deletion", r -> {
            r.me().deletionTime = Store.now() + 30L * 86400;
            return obj("sheduledDeletionTime", r.me().deletionTime);
        });
        delete("v1/user/current/scheduled_deletion", r -> { r.me().deletionTime = null; return null; });
        post("v1/user/dialog_settings", r -> {
            JsonObject s = new JsonObject();
            s.addProperty("sendMsgLevelId", Long.parseLong(r.f("send_msg_level_id") == null ? "0" : r.f("send_msg_level_id")));
            s.addProperty("canSendAll", r.fb("can_send_all"));
            s.addProperty("canSendMyAuthors", r.fb("can_send_my_authors"));
            s.addProperty("canSendDonation", r.fb("can_send_donation"));
            s.addProperty("canSendSubscribers", r.fb("can_send_subscribers"));
            s.addProperty("canSendPaidSubscribers", r.fb("can_send_paid_subscribers"));
            r.me().dialogSettings = s;
            return null;
        });
        get("v1/user/subscriptions", r -> subscriptions(r));

        // --- smiles of the comment input (ApiService.getSmiles): {"data": {"smiles": [...]}} in
        // display order; the pictures come from the media host, like the smile blocks of posts.
        get("v1/smiles/", r -> {
            JsonArray a = new JsonArray();
            for (String id : new String[] {"smile", "laugh", "wink", "love", "cool", "think", "sad", "cry", "angry", "fire", "clap", "heart"}) {
                String url = base + "media/smile-" + id + ".png";
                a.add(obj("id", id, "name", id, "largeUrl", url, "mediumUrl", url, "smallUrl", url, "isAnimated", false));
            }
            return data(obj("smiles", a));
        });

        // --- blogs
        get("v1/blog/{blogUrl}", r -> store.blogJson(blog(r, "blogUrl"), r.user));
        post("v1/blog/{blogUrl}/follow", r -> { r.me().follows.add(blog(r, "blogUrl").url); return null; });
        post("v1/blog/{blogUrl}/unsubscribe", r -> { r.me().follows.remove(blog(r, "blogUrl").url); return null; });
        post("v1/blog/{blogUrl}/subscription/revert_changes", r -> { blog(r, "blogUrl"); return null; });
        get("v1/blog/{blogUrl}/subscription_level/", r -> levels(r, blog(r, "blogUrl")));
        get("v1/target/{blogUrl}/", r -> {
            Store.Blog b = blog(r, "blogUrl");
            JsonArray a = new JsonArray();
            for (Store.Target t : b.targets) a.add(store.targetJson(t, b));
            return data(a);
        });
        get("v1/blog/{blogUrl}/post/tag/", r -> {
            JsonArray a = new JsonArray();
            for (Store.Tag t : blog(r, "blogUrl").tags) a.add(Store.tagJson(t));
            return data(a);
        });
        get("v1/blog/{blogUrl}/post/", r -> blogPosts(r));

        // --- posts
        get("v1/blog/{blogUrl}/post/{postId}", r -> {
            Store.Post p = post(r, "blogUrl", "postId");
            String around = r.q("comment_id");
            return store.postJson(p, r.user, r.qi("comments_limit", 0), r.qi("reply_limit", 0), around == null ? null : Long.parseLong(around));
        });
        put("v1/blog/{blog_url}/post/{postId}", r -> {
            Store.Blog b = ownBlog(r, "blog_url");
            Store.Post p = post(r, "blog_url", "postId");
            applyPostFields(r, b, p);
            return store.postJson(p, r.user, 0, 0);
        });
        delete("v1/blog/{blog_url}/post/{postId}", r -> {
            ownBlog(r, "blog_url");
            post(r, "blog_url", "postId").deleted = true;
            return null;
        });
        put("v1/blog/{blog_url}/post/{post_id}/pin", r -> pin(r, true));
        delete("v1/blog/{blog_url}/post/{post_id}/pin", r -> pin(r, false));
        post("v1/blog/{blogUrl}/post/{postId}/reaction", r -> {
            Store.Post p = post(r, "blogUrl", "postId");
            String reaction = r.f("reaction");
            if (reaction == null || reaction.isBlank()) throw new ApiError(400, "invalid_reaction");
            p.reactions.put(r.me().id, reaction);
            return null;
        });
        delete("v1/blog/{blogUrl}/post/{postId}/reaction", r -> {
            post(r, "blogUrl", "postId").reactions.remove(r.me().id);
            return null;
        });
        post("v1/blog/stat/post/", r -> { for (String id : r.fs("post_ids")) postViews.merge(id, 1, Integer::sum); return null; });

        // --- comments
        get("v1/blog/{blog_url}/post/{post_id}/comment/", r -> comments(r));
        post("v1/blog/{blog_url}/post/{post_id}/comment/", r -> {
            Store.Post p = post(r, "blog_url", "post_id");
            if (p.commentsDenied) throw new ApiError(403, "comments_denied");
            if (!store.hasAccess(p, r.me())) throw new ApiError(403, "no_access");
            Store.Comment c = new Store.Comment();
            c.id = store.seq.incrementAndGet();
            c.postId = p.id;
            c.authorId = r.me().id;
            c.createdAt = c.updatedAt = Store.now();
            c.data = store.blocksFromClient(r.f("data"));
            String replyId = r.f("reply_id");
            Store.Comment to = null;
            if (replyId != null && !replyId.isEmpty()) {
                to = store.comments.get(Long.parseLong(replyId));
                if (to == null || !to.postId.equals(p.id)) throw new ApiError(404, "comment_not_found");
                c.replyId = to.id;
                c.parentId = to.parentId != null ? to.parentId : to.id;
            }
            store.comments.put(c.id, c);
            String ownerId = store.blogs.get(p.blogUrl).ownerId;
            if (to != null) notify(to.authorId, "post_comment_new_reply", c.authorId, p.id, c.id);
            if (to == null || !ownerId.equals(to.authorId)) notify(ownerId, "post_comment_new", c.authorId, p.id, c.id);
            return store.commentJson(c, r.me(), 0);
        });
        put("v1/blog/{blog_url}/post/{post_id}/comment/{comment_id}", r -> {
            Store.Comment c = comment(r, post(r, "blog_url", "post_id"));
            if (!c.authorId.equals(r.me().id)) throw new ApiError(403, "forbidden");
            c.data = store.blocksFromClient(r.f("data"));
            c.updated = true;
            c.updatedAt = Store.now();
            return store.commentJson(c, r.me(), 0);
        });
        delete("v1/blog/{blog_url}/post/{post_id}/comment/{comment_id}", r -> {
            Store.Post p = post(r, "blog_url", "post_id");
            Store.Comment c = comment(r, p);
            if (!c.authorId.equals(r.me().id) && !store.blogs.get(p.blogUrl).ownerId.equals(r.me().id)) throw new ApiError(403, "forbidden");
            c.deleted = true;
            return null;
        });
        put("v1/blog/{blog_url}/post/{post_id}/comment/{comment_id}/restore", r -> {
            Store.Post p = post(r, "blog_url", "post_id");
            Store.Comment c = comment(r, p);
            if (!c.authorId.equals(r.me().id) && !store.blogs.get(p.blogUrl).ownerId.equals(r.me().id)) throw new ApiError(403, "forbidden");
            c.deleted = false;
            return store.commentJson(c, r.me(), 0);
        });
        post("v1/blog/{blog_url}/post/{post_id}/comment/{comment_id}/reaction", r -> {
            Store.Comment c = comment(r, post(r, "blog_url", "post_id"));
            String reaction = r.f("reaction");
            if (reaction == null || reaction.isBlank()) throw new ApiError(400, "invalid_reaction");
            c.reactions.put(r.me().id, reaction);
            return null;
        });
        delete("v1/blog/{blog_url}/post/{post_id}/comment/{comment_id}/reaction", r -> {
            comment(r, post(r, "blog_url", "post_id")).reactions.remove(r.me().id);
            return null;
        });

        // --- drafts
        get("v1/blog/{blog_url}/post_draft", r -> {
            Store.Blog b = ownBlog(r, "blog_url");
            Store.Draft d = store.drafts.get(r.me().id + "|" + b.url);
            return data(obj("postDraft", d == null ? JsonNull.INSTANCE : store.draftJson(d)));
        });
        put("v1/blog/{blog_url}/post_draft", r -> {
            Store.Blog b = ownBlog(r, "blog_url");
            Store.Draft d = store.drafts.computeIfAbsent(r.me().id + "|" + b.url, k -> new Store.Draft());
            // A copy older than the stored draft is refused with 409 and the stored draft in the body.
            String seen = r.f("last_updated_at");
            if (seen != null && !seen.isEmpty() && Long.parseLong(seen) < d.updatedAt) return json(409, data(obj("postDraft", store.draftJson(d))));
            d.data = store.blocksFromClient(r.f("data"));
            if (r.f("teaser_data") != null) d.teaser = store.blocksFromClient(r.f("teaser_data"));
            if (r.f("tags") != null) d.tags = r.f("tags");
            if (r.f("price") != null) d.price = parsePrice(r.f("price"));
            if (r.f("subscription_level_id") != null) d.levelId = emptyToNull(r.f("subscription_level_id"));
            if (r.f("title") != null) d.title = r.f("title");
            if (r.f("advertiser_info") != null) d.advertiserInfo = r.f("advertiser_info");
            if (r.f("poll_id") != null) d.pollId = emptyToNull(r.f("poll_id"));
            if (r.f("deny_comments") != null) d.commentsDenied = r.fb("deny_comments");
            if (r.f("deny_reactions") != null) d.reactionsDisabled = r.fb("deny_reactions");
            d.updatedAt = Store.now();
            return data(obj("postDraft", store.draftJson(d)));
        });
        post("v1/blog/{blog_url}/post_draft/publish/", r -> {
            Store.Blog b = ownBlog(r, "blog_url");
            Store.Post p = new Store.Post();
            p.id = Store.uuid();
            p.intId = store.seq.incrementAndGet();
            p.blogUrl = b.url;
            p.createdAt = Store.now();
            p.publishTime = p.createdAt;
            applyPostFields(r, b, p);
            store.posts.put(p.id, p);
            store.drafts.remove(r.me().id + "|" + b.url);
            for (Store.User u : store.users.values()) {
                if (u.follows.contains(b.url) || u.paidLevels.containsKey(b.url)) notify(u.id, "post_new", b.ownerId, p.id, null);
            }
            return data(obj("post", store.postJson(p, r.me(), 0, 0)));
        });

        // --- deferred access
        get("v1/blog/{blog_url}/post/{postId}/deferred_access", r -> {
            Store.Post p = post(r, "blog_url", "postId");
            JsonObject g = deferred.get(p.id);
            return data(obj("garraLix", g == null ? JsonNull.INSTANCE : g));
        });
        put("v1/blog/{blog_url}/post/{postId}/deferred_access", r -> {
            Store.Blog b = ownBlog(r, "blog_url");
            Store.Post p = post(r, "blog_url", "postId");
            JsonObject g = new JsonObject();
            g.addProperty("applyTime", Long.parseLong(r.f("apply_time")));
            Store.Level l = store.level(r.f("subscription_level_id"));
            g.add("subscriptionLevel", l == null ? JsonNull.INSTANCE : store.levelJson(l, b));
            g.addProperty("isCommentsDenied", r.fb("deny_comments"));
            g.add("post", obj("id", p.id));
            g.addProperty("price", r.f("price") == null ? 0 : parsePrice(r.f("price")));
            deferred.put(p.id, g);
            return g;
        });
        delete("v1/blog/{blog_url}/post/{postId}/deferred_access", r -> {
            ownBlog(r, "blog_url");
            deferred.remove(post(r, "blog_url", "postId").id);
            return null;
        });

        // --- polls
        post("v1/blog/{blog_url}/poll/", r -> {
            Store.Blog b = ownBlog(r, "blog_url");
            Store.Poll p = new Store.Poll();
            p.id = store.newId();
            p.blogUrl = b.url;
            applyPollFields(r, p);
            store.polls.put(p.id, p);
            return data(obj("poll", store.pollJson(p, r.me())));
        });
        get("v1/blog/{blog_url}/poll/{poll_id}", r -> data(obj("poll", store.pollJson(poll(r.p("poll_id")), r.me()))));
        put("v1/blog/{blog_url}/poll/{poll_id}", r -> {
            ownBlog(r, "blog_url");
            Store.Poll p = poll(r.p("poll_id"));
            applyPollFields(r, p);
            return data(obj("poll", store.pollJson(p, r.me())));
        });
        post("v1/poll/{poll_id}/vote", r -> {
            Store.Poll p = poll(r.p("poll_id"));
            List<String> answers = r.fs("answer");
            if (answers.isEmpty() || (!p.multiple && answers.size() > 1)) throw new ApiError(400, "invalid_answer");
            for (String a : answers) if (p.options.stream().noneMatch(o -> o.id.equals(a))) throw new ApiError(400, "invalid_answer");
            if (p.finishTime != null && p.finishTime < Store.now()) throw new ApiError(400, "poll_finished");
            p.votes.put(r.me().id, new ArrayList<>(answers));
            return null;
        });
        delete("v1/poll/{poll_id}/vote", r -> { poll(r.p("poll_id")).votes.remove(r.me().id); return null; });

        // --- blog statistics (owner)
        get("v1/blog/stat/{blog_url}/current", r -> {
            Store.Blog b = ownBlog(r, "blog_url");
            double[] in = incomeOf(b);
            double income = in[0] + in[1] + in[2];
            // Nothing is ever paid out here, so the whole income is the balance.
            return obj("hold", 0, "paidCount", (int) in[3], "balance", income, "followersCount", store.followers(b), "income", income, "payoutSum", 0);
        });
        get("v1/blog/stat/{blog_url}/metrics", r -> {
            Store.Blog b = ownBlog(r, "blog_url");
            // Purchases carry no time here: they count in a period (seconds) that reaches up to now.
            long from = Long.parseLong(r.q("from")), to = Long.parseLong(r.q("to")), now = Store.now();
            double[] in = from <= now && now <= to ? incomeOf(b) : new double[5];
            return obj("messagesSale", 0, "donations", (int) in[2], "incFollowers", 0, "incSubscribers", (int) in[3], "referalMoneyOut", 0,
                    "upSubscribers", 0, "giftsSale", 0, "recurrents", 0, "decSubscribers", 0, "totalMoney", (int) (in[0] + in[1] + in[2]), "postsSale", (int) in[4]);
        });
        get("v1/blog/stat/{blog_url}/events", r -> { ownBlog(r, "blog_url"); return dataExtra(new JsonArray(), "", true); });
        get("v1/blog/stat/{blog_url}/search", r -> {
            Store.Blog b = ownBlog(r, "blog_url");
            String chunk = r.q("chunk") == null ? "" : r.q("chunk").toLowerCase(Locale.ROOT);
            JsonArray a = new JsonArray();
            for (Store.User u : store.users.values()) {
                if ((u.follows.contains(b.url) || u.paidLevels.containsKey(b.url)) && u.name.toLowerCase(Locale.ROOT).contains(chunk)) a.add(store.userExtJson(u));
            }
            return data(a);
        });
        get("v1/blog/{blog_url}/subscribers", r -> {
            Store.Blog b = ownBlog(r, "blog_url");
            JsonArray a = new JsonArray();
            for (Store.User u : store.users.values()) {
                String lv = u.paidLevels.get(b.url);
                if (lv == null) continue;
                Store.Level l = store.level(lv);
                double price = l == null ? 0 : l.price;
                a.add(obj("id", u.id, "name", u.name, "avatarUrl", u.avatarUrl, "price", price, "onTime", store.startedAt,
                        "offTime", null, "subscribed", true, "email", u.email == null ? "" : u.email, "payments", price));
            }
            JsonObject o = data(a);
            o.addProperty("total", a.size());
            return o;
        });
        get("v1/blog/{blog_url}/sales/post/", r -> {
            ownBlog(r, "blog_url");
            return obj("data", obj("postsSales", new JsonArray()), "extra", obj("total", 0));
        });
        get("v1/blog/{blog_url}/sales/donation/", r -> {
            ownBlog(r, "blog_url");
            return obj("data", obj("donationsSales", new JsonArray()), "extra", obj("total", 0));
        });
        get("v1/blog/{blog_url}/post/paid/by_date", r -> {
            Store.Blog b = ownBlog(r, "blog_url");
            JsonArray a = new JsonArray();
            for (Store.Post p : store.blogPosts(b.url)) if (p.price > 0) a.add(obj("id", p.id, "publishTime", p.publishTime, "title", p.title));
            return data(a);
        });

        // --- media of a blog
        get("v1/blog/{blogUrl}/media_album/", r -> mediaAlbum(r));
        get("v1/blog/{blogUrl}/media_album/counters/", r -> {
            Store.Blog b = blog(r, "blogUrl");
            int audio = 0, video = 0, image = 0;
            for (Store.Post p : store.blogPosts(b.url)) {
                for (JsonElement e : p.data) {
                    String t = Store.str(e.getAsJsonObject(), "type");
                    if ("audio_file".equals(t)) audio++;
                    else if ("ok_video".equals(t)) video++;
                    else if ("image".equals(t)) image++;
                }
            }
            return data(obj("mediaCounters", obj("audioFile", audio, "okVideo", video, "image", image)));
        });

        // --- video stream
        // A blog without a stream: 204, no content (as the app reads it).
        get("v1/blog/{blog_url}/video_stream", r -> {
            Store.Stream s = store.streams.get(r.p("blog_url"));
            if (s != null) return store.streamJson(s, r.user);
            Resp none = new Resp();
            none.status = 204;
            return none;
        });
        post("v1/blog/{blog_url}/video_stream/like", r -> likeStream(r, true));
        delete("v1/blog/{blog_url}/video_stream/like", r -> likeStream(r, false));
        put("v1/blog/{blog_url}/video_stream/heartbeat/viewer", r -> {
            stream(r);
            return r.qb("stop") ? null : data(obj("nextRequestInterval", 30));
        });
        // A page of the chat, newest first (the app puts a page reversed at the oldest end of its list): the last
        // `limit` messages before the message id `offset` (all when absent); extra.offset is the page's oldest id
        // (the next page's offset), isLast when none is older.
        get("v1/blog/{blog_url}/video_stream/chat", r -> {
            Store.Stream s = streamChat(r);
            int limit = r.qi("limit", 50);
            String before = r.q("offset");
            List<Store.StreamMsg> chat = new ArrayList<>();
            for (Store.StreamMsg m : s.chat) if (before == null || m.id < Long.parseLong(before)) chat.add(m);
            int from = Math.max(0, chat.size() - limit);
            JsonArray a = new JsonArray();
            for (int i = chat.size() - 1; i >= from; i--) a.add(store.streamMsgJson(s, chat.get(i)));
            long offset = from < chat.size() ? chat.get(from).id : 0;
            return obj("data", a, "extra", obj("isLast", from == 0, "offset", offset, "isBanned", false, "banInfo", null));
        });
        post("v1/blog/{blog_url}/video_stream/chat", r -> {
            Store.Stream s = streamChat(r);
            Store.StreamMsg m = new Store.StreamMsg();
            m.id = store.seq.incrementAndGet();
            m.authorId = r.me().id;
            m.data = store.blocksFromClient(r.f("data"));
            s.chat.add(m);
            JsonObject msg = store.streamMsgJson(s, m);
            publish(s.chatChannel(), "message", msg);
            return msg;
        });
        get("v1/feed/video_stream/", r -> {
            JsonArray a = new JsonArray();
            for (Store.Stream s : store.streams.values()) if (s.online || !r.qb("only_allowed")) a.add(store.streamJson(s, r.user));
            return dataExtra(obj("streams", a), "", true);
        });

        // --- feed, search, catalog
        get("v1/feed/post/", r -> feed(r));
        get("v1/search/feed/post/", r -> searchPosts(r, null));
        get("v1/search/blog/post/", r -> searchPosts(r, store.blogs.get(r.q("blog_url"))));
        get("v1/search/blog/", r -> {
            String q = lower(r.q("search_query"));
            JsonArray a = new JsonArray();
            for (Store.Blog b : store.blogs.values()) {
                if (lower(b.title).contains(q) || b.url.contains(q) || lower(store.users.get(b.ownerId).name).contains(q)) {
                    a.add(obj("rank", 1.0f, "blog", store.blogJson(b, r.user)));
                }
            }
            return page(r, a, "searchBlogs");
        });
        get("v1/search/feed/tag/", r -> {
            String q = lower(r.q("search_query"));
            JsonArray a = new JsonArray();
            for (Store.Blog b : store.blogs.values()) for (Store.Tag t : b.tags) if (lower(t.title).contains(q)) a.add(obj("rank", 1, "tag", Store.tagJson(t)));
            return page(r, a, "searchTags");
        });
        get("v1/catalog/success-stories/", r -> {
            JsonArray a = new JsonArray();
            for (Store.Blog b : store.blogs.values()) {
                a.add(obj("blogUrl", b.url, "category", "", "owner", store.userJson(store.users.get(b.ownerId)),
                        "count", obj("subscribers", store.followers(b))));
            }
            return data(a);
        });

        // --- notifications
        get("v1/notification/standalone/event/", r -> notifications(r.me()));
        put("v1/notification/standalone/read/", r -> {
            for (String id : r.fs("event_id")) {
                Store.Notice n = store.notices.get(id);
                if (n != null && n.userId.equals(r.me().id)) n.read = true;
            }
            publishNotifyCount(r.me());
            return notifications(r.me());
        });
        delete("v1/notification/standalone/event/{event_id}", r -> {
            Store.Notice n = store.notices.get(r.p("event_id"));
            if (n == null || !n.userId.equals(r.me().id)) throw new ApiError(404, "not_found");
            n.deleted = true;
            return null;
        });
        get("v1/notification/settings/", r -> obj("settings", obj("mobile_push", pushSettings(r.me()))));
        put("v1/notification/settings/{transport}/{switch}", r -> {
            r.me().pushSettings.put(camel(r.p("switch")), r.fb("value"));
            return null;
        });

        // --- dialogs
        get("v1/dialog/", r -> chatPreviews(r));
        get("v1/dialog", r -> {
            Store.User other = r.q("user_id") == null ? null : store.users.get(r.q("user_id"));
            if (other == null || other.id.equals(r.me().id)) throw new ApiError(404, "user_not_found");
            Store.Dialog d = findDialog(r.me().id, other.id);
            if (d != null) return store.chatWithMessagesJson(d, r.me(), 20);
            // No dialog yet: the chat as it would start (empty id, no messages); POST v1/dialog/ creates it.
            Store.Dialog t = new Store.Dialog();
            t.id = "";
            t.a = r.me().id;
            t.b = other.id;
            JsonObject o = store.chatWithMessagesJson(t, r.me(), 20);
            o.addProperty("wsChannel", "");
            return o;
        });
        post("v1/dialog/", r -> {
            String other = r.f("user_id");
            if (other == null || !store.users.containsKey(other) || other.equals(r.me().id)) throw new ApiError(400, "invalid_user");
            Store.Dialog d = findDialog(r.me().id, other);
            if (d == null) {
                d = new Store.Dialog();
                d.id = Store.uuid();
                d.a = r.me().id;
                d.b = other;
                d.createdAt = Store.now();
                store.dialogs.put(d.id, d);
            }
            return store.chatFullJson(d, r.me());
        });
        get("v1/dialog/contacts", r -> contacts(r));
        get("v1/dialog/message/{message_id}", r -> store.messageJson(message(r), r.me()));
        post("v1/dialog/message/{message_id}/read", r -> {
            Store.Message m = message(r);
            Store.Dialog d = store.dialogs.get(m.dialogId);
            for (Store.Message x : d.messages) {
                if (!x.authorId.equals(r.me().id) && x.createdAt <= m.createdAt) x.read = true;
            }
            JsonObject ev = obj("actorId", r.me().id, "dialogId", d.id, "lastReadMessageId", m.id);
            publish(dialogsChannel(d.a), "dialog_message_read", ev);
            publish(dialogsChannel(d.b), "dialog_message_read", ev);
            publish(userChannel(r.me().id), "dialog_message_counters", obj("userUnreadCounter", store.unreadAll(r.me()),
                    "dialogId", d.id, "dialogUnreadCounter", store.unread(d, r.me())));
            return null;
        });
        get("v1/dialog/{dialog_id}", r -> store.chatWithMessagesJson(dialog(r, r.p("dialog_id")), r.me(), 20));
        get("v1/dialog/{dialog_id}/message/", r -> messages(r));
        post("v1/dialog/{dialog_id}/message", r -> {
            Store.Dialog d = dialog(r, r.p("dialog_id"));
            Store.User other = store.users.get(d.other(r.me().id));
            if (other.blacklist.contains(r.me().id)) throw new ApiError(403, "blacklisted");
            Store.Message m = new Store.Message();
            m.id = store.newId();
            m.dialogId = d.id;
            m.authorId = r.me().id;
            m.createdAt = Store.now();
            m.data = store.blocksFromClient(r.f("data"));
            if (r.f("teaser_data") != null) m.teaser = store.blocksFromClient(r.f("teaser_data"));
            if (r.f("price") != null) m.price = parsePrice(r.f("price"));
            d.messages.add(m);
            JsonObject mj = store.messageJson(m);
            // Each side gets the message as it may see it (a paid one comes locked to the buyer).
            publish(dialogsChannel(d.a), "dialog_message", store.messageJson(m, store.users.get(d.a)));
            publish(dialogsChannel(d.b), "dialog_message", store.messageJson(m, store.users.get(d.b)));
            publish(userChannel(other.id), "dialog_message_counters", obj("userUnreadCounter", store.unreadAll(other),
                    "dialogId", d.id, "dialogUnreadCounter", store.unread(d, other)));
            return mj;
        });
        delete("v1/dialog/{dialog_id}/message", r -> {
            Store.Dialog d = dialog(r, r.p("dialog_id"));
            boolean forAll = r.qb("for_all");
            for (String id : r.qs("message_ids")) {
                for (Store.Message m : d.messages) {
                    if (!m.id.equals(id)) continue;
                    if (forAll) {
                        if (!m.authorId.equals(r.me().id)) throw new ApiError(403, "forbidden");
                        m.deleted = true;
                        m.deletedBy = r.me().id;
                        JsonObject ev = obj("id", m.id, "dialogId", d.id);
                        publish(dialogsChannel(d.a), "dialog_delete_message", ev);
                        publish(dialogsChannel(d.b), "dialog_delete_message", ev);
                    } else {
                        m.hiddenFor.add(r.me().id);
                    }
                }
            }
            return null;
        });

        // --- blacklist, complaints, support
        get("v1/blacklist/", r -> {
            JsonArray a = new JsonArray();
            for (String id : r.me().blacklist) {
                Store.User u = store.users.get(id);
                a.add(obj("id", u.id, "blacklistedAt", blacklistedAt.getOrDefault(r.me().id + "|" + id, store.startedAt).intValue(),
                        "hasAvatar", u.hasAvatar, "avatarUrl", u.avatarUrl, "name", u.name));
            }
            return data(a);
        });
        put("v1/blacklist/{user_id}", r -> {
            Store.User u = store.users.get(r.p("user_id"));
            if (u == null || u.id.equals(r.me().id)) throw new ApiError(404, "user_not_found");
            r.me().blacklist.add(u.id);
            blacklistedAt.put(r.me().id + "|" + u.id, Store.now());
            publish(userChannel(u.id), "blacklisted", store.userJson(r.me()));
            return null;
        });
        delete("v1/blacklist/{user_id}", r -> {
            String id = r.p("user_id");
            if (r.me().blacklist.remove(id)) publish(userChannel(id), "unblacklisted", store.userJson(r.me()));
            return null;
        });
        post("v1/complaint/", r -> {
            // The complained-about item must exist (a comment by its numeric id, a stream by its id or blog).
            String itemId = r.f("item_id"), itemType = r.f("item_type");
            boolean known = itemId != null && switch (String.valueOf(itemType)) {
                case "post" -> store.posts.containsKey(itemId);
                case "blog" -> store.blogs.containsKey(itemId);
                case "stream" -> store.streams.values().stream().anyMatch(st -> itemId.equals(st.id) || itemId.equals(st.blogUrl));
                case "comment" -> itemId.matches("\\d+") && store.comments.containsKey(Long.parseLong(itemId));
                default -> false;
            };
            if (!known) throw new ApiError(404, "item_not_found");
            JsonObject c = obj("userId", r.me().id, "item_id", r.f("item_id"), "item_type", r.f("item_type"),
                    "name", r.f("name"), "email", r.f("email"), "reason_type", r.f("reason_type"), "reason_note", r.f("reason_note"));
            store.complaints.add(c);
            System.out.println("[backend stand-in] complaint: " + c);
            return null;
        });
        // The older complain calls (no reason): about a blog, or one of its posts.
        post("v1/blog/{blog_url}/complain", r -> {
            Store.Blog b = blog(r, "blog_url");
            store.complaints.add(obj("userId", r.me().id, "item_id", b.url, "item_type", "blog"));
            return null;
        });
        post("v1/blog/{blog_url}/post/{post_id}/complain", r -> {
            Store.Post p = post(r, "blog_url", "post_id");
            store.complaints.add(obj("userId", r.me().id, "item_id", p.id, "item_type", "post", "blog_url", p.blogUrl));
            return null;
        });
        post("v1/support/", r -> {
            store.supportRequests.add(obj("userId", r.me().id, "name", r.f("name"), "email", r.f("email"), "text", r.f("text")));
            return null;
        });
        // The support widget's code for the signed-in user: a fresh one each call, in the url's "code" parameter.
        get("v1/support/code/{app_id}/", r -> { r.me(); return obj("url", base + "support?code=" + token("")); });

        // --- payments (nothing is ever bought here)
        get("v1/payment/bind/list", r -> data(new JsonArray()));
        delete("v1/payment/bind/{bind_id}", r -> { throw new ApiError(404, "not_found"); });

        // --- media data
        post("v1/media_data/check_access", r -> {
            JsonArray a = new JsonArray();
            for (String id : r.fs("id")) a.add(obj("id", id, "hasAccess", true, "accessStatus", "allowed", "hasAccessTill", null, "isForever", true));
            return obj("accesses", a);
        });
        get("v1/media_data/video/upload_url", r -> {
            Store.Media m = new Store.Media();
            m.id = store.newId();
            m.kind = "video";
            m.title = r.q("file_name") == null ? "" : r.q("file_name");
            m.contentType = "video/mp4";
            m.ownerId = r.me().id;
            store.media.put(m.id, m);
            return obj("id", m.id, "videoId", m.id, "uploadUrl", base + "upload/video/" + m.id, "complete", false);
        });
        post("v1/media_data/video/{media_id}/finish", r -> {
            Store.Media m = store.media.get(r.p("media_id"));
            if (m == null || !"video".equals(m.kind)) throw new ApiError(404, "not_found");
            m.complete = true;
            return store.videoBlock(m.id, null);
        });
        put("v1/viewstat/{media_type}/{media_id}/timecode/", r -> {
            store.timeCodes.put(r.me().id + "|" + r.p("media_id"), Long.parseLong(r.f("time_code")));
            return null;
        });
        post("v1/viewstat/{media_type}/timecodes/", r -> {
            JsonArray a = new JsonArray();
            for (String id : r.fs("id")) {
                Long t = store.timeCodes.get(r.me().id + "|" + id);
                if (t != null) a.add(obj("mediaId", id, "timeCode", t));
            }
            return data(obj("timeCodes", a));
        });
    }

    // ---------------------------------------------------------------- route helpers

    private JsonObject issue(String userId) {
        String at = token("at.");
        String rt = token("rt.");
        access.put(at, new Session(userId, Store.now() + ACCESS_TTL, rt));
        refresh.put(rt, userId);
        return obj("access_token", at, "expires_in", ACCESS_TTL, "refresh_token", rt);
    }

    private static JsonObject config() {
        JsonObject o = new JsonObject();
        o.addProperty("isApiAlive", true);
        JsonObject system = new JsonObject();
        system.add("demoMode", obj("maxVersion", 0));
        system.add("gc", new JsonArray());
        system.add("locales", obj("ru-list", List.of("ru")));
        system.add("debug", obj("traceApiOnError", 0, "checkFileAfterEncryption", 0, "logDbGc", 0));
        system.add("update", obj("minSupportedAppVersions", minSupportedAppVersion, "restrictedVersions", List.of(),
                "latest", obj("web", webUpdateSrc == null ? obj() : obj("src", webUpdateSrc))));
        system.addProperty("copyright", "");
        o.add("system", system);
        JsonObject behavior = new JsonObject();
        behavior.add("pushNotifications", obj("newMessage", 1, "newComment", 1, "newReply", 1, "newSubscriber", 1,
                "otherNews", 1, "newStream", 1, "newPost", 1));
        JsonObject login = new JsonObject();
        login.add("config", obj("phone", obj("enableInCountriesISO", List.of(), "disableInCountriesISO", List.of(), "service", "phone")));
        login.add("services", Store.GSON.toJsonTree(List.of("phone")));
        behavior.add("login", login);
        behavior.add("messages", obj("enabled", 1, "chatMute", chatMute, "syncByPush", 0, "syncByUISession", 1,
                "syncFirstPageSize", 5, "syncSlowPush", 0));
        behavior.add("video", obj("secure", 0));
        behavior.add("rateUs", obj("maxVersion", rateUsMaxVersion, "maxVersionRS", rateUsMaxVersion));
        // Donation and paid message limits, per currency.
        behavior.add("payment", obj("limits", obj("donation", obj("min", obj("RUB", 50), "max", obj("RUB", 100000)),
                "message", obj("min", obj("RUB", 10), "max", obj("RUB", 100000)))));
        // The sender whose chat messages carry sign-in codes (shown with a "copy" action).
        behavior.add("verification", obj("message", obj("userId", "support", "template", "code:? *(\\d{4,8})")));
        // sizes in megabytes (OnlineConfigRepository.parseOnlineConfig multiplies by 1048576)
        JsonObject upload = obj("chunkSize", 1, "maxSize", 100);
        JsonObject publisher = new JsonObject();
        publisher.addProperty("minVersion", 0);
        publisher.add("audioFiles", obj("upload", upload));
        publisher.add("files", obj("upload", upload));
        publisher.add("videoFiles", obj("upload", upload, "cover", obj("height", 720, "width", 1280)));
        publisher.add("imageFiles", obj("upload", obj("maxSize", 20, "maxWidth", 4096, "extensions", List.of("jpg", "jpeg", "png", "gif"))));
        publisher.add("teaser", obj("maxCount", 500));
        publisher.add("advertising", obj("maxCount", 500));
        behavior.add("publisher", publisher);
        o.add("behavior", behavior);
        return o;
    }

    private JsonObject currentUser(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("avatarUrl", u.avatarUrl);
        o.addProperty("isBlogger", u.blogUrl != null);
        o.addProperty("blogUrl", u.blogUrl == null ? "" : u.blogUrl);
        o.addProperty("email", u.email);
        o.addProperty("defaultCurrency", "RUB");
        o.add("authSource", obj("type", "phone", "id", u.phone == null ? "" : u.phone, "list", List.of("phone")));
        JsonObject counts = new JsonObject();
        counts.addProperty("unreadStandaloneNotify", store.unreadNotices(u));
        counts.add("standaloneNotify", store.noticeCounts(u));
        counts.addProperty("unreadMsg", store.unreadAll(u));
        o.add("counts", counts);
        o.addProperty("isPaymentsEnabled", false);
        o.addProperty("locale", u.locale);
        o.addProperty("isScheduledForDeletion", u.deletionTime != null);
        o.addProperty("scheduledDeletionTime", u.deletionTime);
        o.addProperty("hasSubscriptions", !u.follows.isEmpty() || !u.paidLevels.isEmpty());
        o.add("webSocket", obj("dialogs", dialogsChannel(u.id), "channel", userChannel(u.id)));
        // Until the user saves them, everyone may write (no paid level chosen).
        o.add("dialogSettings", u.dialogSettings == null ? obj("sendMsgLevelId", 0, "canSendAll", true, "canSendMyAuthors", false,
            "canSendDonation", false, "canSendSubscribers", false, "canSendPaidSubscribers", false) : u.dialogSettings);
        o.add("blog", u.blogUrl == null ? JsonNull.INSTANCE : obj("currency", "RUB"));
        return o;
    }

    private JsonObject subscriptions(Req r) {
        Store.User me = r.me();
        boolean withFollow = r.qb("with_follow");
        List<JsonObject> all = new ArrayList<>();
        for (Store.Blog b : store.blogs.values()) {
            String lv = me.paidLevels.get(b.url);
            if (lv == null && !(withFollow && me.follows.contains(b.url))) continue;
            Store.Level l = store.level(lv);
            JsonObject s = new JsonObject();
            s.addProperty("id", b.url + (l == null ? "" : ":" + l.id));
            s.addProperty("ownerId", b.ownerId);
            s.addProperty("name", l == null ? "" : l.name);
            s.add("offTime", JsonNull.INSTANCE);
            s.addProperty("levelId", l == null ? 0 : Integer.parseInt(l.id));
            s.addProperty("price", l == null ? 0 : l.price);
            s.add("blog", store.blogJson(b, me));
            s.addProperty("onTime", store.startedAt);
            s.add("nextPayTime", JsonNull.INSTANCE);
            all.add(s);
        }
        int limit = r.qi("limit", 20), offset = offsetIndex(r.q("offset"));
        JsonArray a = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + limit; i++) a.add(all.get(i));
        JsonObject o = data(a);
        o.addProperty("total", all.size());
        o.addProperty("offset", offset);
        o.addProperty("limit", limit);
        return o;
    }

    private JsonObject levels(Req r, Store.Blog b) {
        String paid = r.user == null ? null : r.user.paidLevels.get(b.url);
        JsonArray data = new JsonArray();
        for (Store.Level l : b.levels) {
            JsonObject lj = store.levelJson(l, b);
            lj.add("externalApps", obj("discord", obj("isConfigured", false), "telegram", obj("isConfigured", false)));
            lj.add("purchasedSubscription", l.id.equals(paid) ? obj("levelId", l.id, "offTime", null, "nextPayTime", null) : JsonNull.INSTANCE);
            data.add(lj);
        }
        JsonObject o = new JsonObject();
        o.add("nextId", JsonNull.INSTANCE);
        o.addProperty("currentId", paid);
        JsonArray subs = new JsonArray();
        if (paid != null) subs.add(obj("levelId", paid, "offTime", null, "nextPayTime", null));
        o.add("subscriptions", subs);
        o.add("data", data);
        return o;
    }

    private JsonObject blogPosts(Req r) {
        Store.Blog b = blog(r, "blogUrl");
        List<Store.Post> list = new ArrayList<>();
        String tags = r.q("tags_ids");
        for (Store.Post p : store.blogPosts(b.url)) {
            if (p.publishTime > Store.now() && (r.user == null || !r.user.id.equals(b.ownerId))) continue;
            if (r.qb("is_only_allowed") && !store.hasAccess(p, r.user)) continue;
            if (r.q("level_id") != null && !r.q("level_id").equals(p.levelId)) continue;
            if (tags != null && !tags.isEmpty() && p.tagIds.stream().noneMatch(t -> List.of(tags.split(",")).contains(t))) continue;
            if (r.q("to_ts") != null && p.publishTime > Long.parseLong(r.q("to_ts"))) continue;
            if (r.q("from_ts") != null && p.publishTime < Long.parseLong(r.q("from_ts"))) continue;
            list.add(p);
        }
        // order=asc: oldest first (the author page's sort); else newest first.
        if ("asc".equalsIgnoreCase(r.q("order"))) list.sort((x, y) -> Long.compare(x.publishTime, y.publishTime));
        int limit = r.qi("limit", 10), offset = offsetIndex(r.q("offset"));
        JsonArray a = new JsonArray();
        for (int i = offset; i < list.size() && i < offset + limit; i++) {
            a.add(store.postJson(list.get(i), r.user, r.qi("comments_limit", 0), r.qi("reply_limit", 0)));
        }
        boolean last = offset + limit >= list.size();
        return dataExtra(a, last ? "" : String.valueOf(offset + limit), last);
    }

    private JsonObject feed(Req r) {
        Store.User me = r.me();
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : store.posts.values()) {
            if (p.deleted || p.publishTime > Store.now()) continue;
            Store.Blog b = store.blogs.get(p.blogUrl);
            boolean mine = b.ownerId.equals(me.id);
            if (!mine && !me.follows.contains(b.url) && !me.paidLevels.containsKey(b.url)) continue;
            if (store.users.get(b.ownerId).blacklist.contains(me.id)) continue;
            if (r.qb("only_allowed") && !store.hasAccess(p, me)) continue;
            if (r.qb("only_bought") && !me.boughtPosts.contains(p.id)) continue;
            list.add(p);
        }
        list.sort((x, y) -> Long.compare(y.publishTime, x.publishTime));
        int limit = r.qi("limit", 10), offset = offsetIndex(r.q("offset"));
        JsonArray posts = new JsonArray();
        Map<String, Store.Blog> blogsSeen = new LinkedHashMap<>();
        for (int i = offset; i < list.size() && i < offset + limit; i++) {
            Store.Post p = list.get(i);
            posts.add(store.postJson(p, me, r.qi("comments_limit", 0), 0));
            blogsSeen.put(p.blogUrl, store.blogs.get(p.blogUrl));
        }
        JsonArray blogs = new JsonArray();
        for (Store.Blog b : blogsSeen.values()) blogs.add(store.blogFeedJson(b, me));
        boolean last = offset + limit >= list.size();
        return dataExtra(obj("blogs", blogs, "posts", posts), last ? "" : String.valueOf(offset + limit), last);
    }

    private JsonObject searchPosts(Req r, Store.Blog only) {
        String q = lower(r.q("search_query"));
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : store.posts.values()) {
            if (p.deleted || p.publishTime > Store.now()) continue;
            if (only != null && !p.blogUrl.equals(only.url)) continue;
            if (r.qb("only_allowed") && !store.hasAccess(p, r.user)) continue;
            if (!lower(store.postText(p)).contains(q)) continue;
            list.add(p);
        }
        list.sort((x, y) -> Long.compare(y.publishTime, x.publishTime));
        int limit = r.qi("limit", 10), offset = offsetIndex(r.q("offset"));
        JsonArray found = new JsonArray();
        Map<String, Store.Blog> blogsSeen = new LinkedHashMap<>();
        for (int i = offset; i < list.size() && i < offset + limit; i++) {
            Store.Post p = list.get(i);
            Store.Blog b = store.blogs.get(p.blogUrl);
            blogsSeen.put(b.url, b);
            found.add(obj("blog", store.blogJson(b, r.user), "post", store.postJson(p, r.user, 0, 0),
                    "headline", obj("title", p.title, "data", null, "teaser", null, "tags", null)));
        }
        JsonArray blogs = new JsonArray();
        for (Store.Blog b : blogsSeen.values()) blogs.add(store.blogFeedJson(b, r.user));
        boolean last = offset + limit >= list.size();
        return dataExtra(obj("blogs", blogs, "searchPosts", found), last ? "" : String.valueOf(offset + limit), last);
    }

    private static JsonObject page(Req r, JsonArray all, String field) {
        int limit = r.qi("limit", 10), offset = offsetIndex(r.q("offset"));
        JsonArray a = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + limit; i++) a.add(all.get(i));
        boolean last = offset + limit >= all.size();
        return dataExtra(obj(field, a), last ? "" : String.valueOf(offset + limit), last);
    }

    private JsonObject comments(Req r) {
        Store.Post p = post(r, "blog_url", "post_id");
        if (!store.hasAccess(p, r.user)) throw new ApiError(403, "no_access");
        Long parent = r.q("parent_id") == null ? null : Long.parseLong(r.q("parent_id"));
        List<Store.Comment> all = store.postComments(p.id, parent);
        int limit = r.qi("limit", 20), replyLimit = r.qi("reply_limit", 0);
        Long offset = r.q("offset") == null ? null : Long.parseLong(r.q("offset"));
        List<Store.Comment> pageList = new ArrayList<>();
        // "top" pages go from the newest comment towards the oldest (offset: the ones older than that
        // comment), "bottom" pages from the oldest towards the newest (offset: the newer ones). A page
        // comes oldest first; its isFirst says it holds the newest comment, isLast the oldest.
        boolean older = !"bottom".equals(r.q("order"));
        int start, end;
        if (older) {
            end = all.size();
            if (offset != null) { end = 0; while (end < all.size() && all.get(end).id < offset) end++; }
            start = Math.max(0, end - limit);
        } else {
            start = 0;
            if (offset != null) { while (start < all.size() && all.get(start).id <= offset) start++; }
            end = Math.min(all.size(), start + limit);
        }
        for (int i = start; i < end; i++) pageList.add(all.get(i));
        JsonArray a = new JsonArray();
        for (Store.Comment c : pageList) a.add(store.commentJson(c, r.user, replyLimit));
        return Store.commentContainer(a, start == 0, end >= all.size());
    }

    private JsonObject pin(Req r, boolean pinned) {
        ownBlog(r, "blog_url");
        Store.Post p = post(r, "blog_url", "post_id");
        if (pinned) for (Store.Post x : store.posts.values()) if (x.blogUrl.equals(p.blogUrl)) x.pinned = false;
        p.pinned = pinned;
        return store.postJson(p, r.user, 0, 0);
    }

    private void applyPostFields(Req r, Store.Blog b, Store.Post p) {
        p.data = store.blocksFromClient(r.f("data"));
        if (r.f("teaser_data") != null) p.teaser = store.blocksFromClient(r.f("teaser_data"));
        if (r.f("tags") != null) p.tagIds = store.tagIds(b, r.f("tags"));
        if (r.f("publish_time") != null && !r.f("publish_time").isEmpty()) {
            long t = Long.parseLong(r.f("publish_time"));
            if (t > 0) p.publishTime = t;
        }
        if (r.f("price") != null) p.price = parsePrice(r.f("price"));
        if (r.form.containsKey("subscription_level_id")) p.levelId = emptyToNull(r.f("subscription_level_id"));
        if (r.f("title") != null) p.title = r.f("title");
        if (r.f("advertiser_info") != null) p.advertiserInfo = r.f("advertiser_info");
        if (r.form.containsKey("poll_id")) p.pollId = emptyToNull(r.f("poll_id"));
        if (r.f("deny_comments") != null) p.commentsDenied = r.fb("deny_comments");
        if (r.f("deny_reactions") != null) p.reactionsDisabled = r.fb("deny_reactions");
    }

    private void applyPollFields(Req r, Store.Poll p) {
        String title = r.f("title");
        List<String> titles = new ArrayList<>();
        if (title != null && title.trim().startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(title).getAsJsonArray()) titles.add(e.getAsString());
        } else if (title != null) {
            titles.add(title);
        }
        p.title = titles;
        List<String> texts = new ArrayList<>();
        String options = r.f("options");
        if (options != null && options.trim().startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(options).getAsJsonArray()) {
                if (e.isJsonObject()) {
                    JsonObject o = e.getAsJsonObject();
                    texts.add(Store.str(o, o.has("text") ? "text" : "title"));
                } else {
                    texts.add(e.getAsString());
                }
            }
        } else if (options != null) {
            for (String s : options.split("\n")) if (!s.isBlank()) texts.add(s.trim());
        }
        if (texts.size() < 2) throw new ApiError(400, "invalid_options");
        List<Store.Option> next = new ArrayList<>();
        for (String t : texts) {
            Store.Option keep = null;
            for (Store.Option o : p.options) if (o.text.equals(t)) keep = o;
            if (keep == null) {
                keep = new Store.Option();
                keep.id = store.newId();
                keep.text = t;
            }
            next.add(keep);
        }
        p.options = next;
        p.multiple = r.fb("is_multiple");
        p.hasOther = r.fb("has_other");
        p.finishTime = r.f("finish_time") == null || r.f("finish_time").isEmpty() ? null : Long.parseLong(r.f("finish_time"));
    }

    private JsonObject mediaAlbum(Req r) {
        Store.Blog b = blog(r, "blogUrl");
        String type = r.q("type");
        JsonArray items = new JsonArray();
        for (Store.Post p : store.blogPosts(b.url)) {
            boolean access = store.hasAccess(p, r.user);
            if (r.qb("only_allowed") && !access) continue;
            JsonArray media = new JsonArray();
            for (JsonElement e : p.data) if (type == null || type.equals(Store.str(e.getAsJsonObject(), "type"))) {
                String t = Store.str(e.getAsJsonObject(), "type");
                if ("image".equals(t) || "ok_video".equals(t) || "audio_file".equals(t)) media.add(e);
            }
            if (media.isEmpty()) continue;
            JsonObject compact = obj("id", p.id, "title", p.title, "signedQuery", "", "teaser", p.teaser, "hasAccess", access);
            items.add(obj("post", compact, "media", access ? media : new JsonArray()));
        }
        return page(r, items, "mediaPosts");
    }

    private Store.Stream stream(Req r) {
        Store.Stream s = store.streams.get(r.p("blog_url"));
        if (s == null) throw new ApiError(404, "video_stream_not_found");
        return s;
    }

    /** The blog's stream for its chat: a stream whose chat is off answers 403. */
    private Store.Stream streamChat(Req r) {
        Store.Stream s = stream(r);
        if (s.chatOff) throw new ApiError(403, "video_stream_chat_disabled");
        return s;
    }

    private Object likeStream(Req r, boolean like) {
        Store.Stream s = stream(r);
        if (like) s.likes.add(r.me().id); else s.likes.remove(r.me().id);
        JsonObject o = obj("type", "stream_like_counter", "counter", s.likes.size());
        ws.publish(s.streamChannel(), Store.GSON.toJson(o));
        return null;
    }

    private JsonObject notifications(Store.User u) {
        JsonArray events = new JsonArray();
        for (Store.Notice n : store.noticesOf(u)) events.add(store.noticeJson(n, u));
        JsonObject count = obj("byEventType", store.noticeCounts(u), "unread", store.unreadNotices(u));
        return data(obj("notificationStandalone", obj("events", events, "count", count)));
    }

    private static final String[] PUSH_SWITCHES = {"newReply", "newReferalBlogger", "newStream", "newDonation", "newPromo",
            "newTarget", "otherNews", "newComment", "newMessage", "newPost", "newReferal", "newSubscriber", "buyMessage", "cyviLia"};

    private static JsonObject pushSettings(Store.User u) {
        JsonObject o = new JsonObject();
        for (String s : PUSH_SWITCHES) o.addProperty(s, u.pushSettings.getOrDefault(s, true));
        return o;
    }

    static String camel(String s) {
        if (!s.contains("_")) return s;
        StringBuilder sb = new StringBuilder();
        boolean up = false;
        for (char c : s.toCharArray()) {
            if (c == '_') { up = true; continue; }
            sb.append(up ? Character.toUpperCase(c) : c);
            up = false;
        }
        return sb.toString();
    }

    private Store.Dialog findDialog(String me, String other) {
        if (other == null) return null;
        for (Store.Dialog d : store.dialogs.values()) if (d.has(me) && d.has(other) && !me.equals(other)) return d;
        return null;
    }

    private JsonObject chatPreviews(Req r) {
        Store.User me = r.me();
        String chunk = lower(r.q("chunk"));
        List<Store.Dialog> list = new ArrayList<>();
        for (Store.Dialog d : store.dialogs.values()) {
            if (!d.has(me.id)) continue;
            // A dialog whose messages the user deleted all for himself (the app's clear chat) leaves his list until a new one comes.
            if (!d.messages.isEmpty() && store.visibleMessages(d, me).isEmpty()) continue;
            if (!lower(store.users.get(d.other(me.id)).name).contains(chunk)) continue;
            list.add(d);
        }
        list.sort((x, y) -> Long.compare(store.lastActivity(y), store.lastActivity(x)));
        if ("asc".equalsIgnoreCase(r.q("sort_order"))) java.util.Collections.reverse(list);
        int limit = r.qi("limit", 20), offset = offsetIndex(r.q("offset"));
        JsonArray a = new JsonArray();
        for (int i = offset; i < list.size() && i < offset + limit; i++) a.add(store.chatPreviewJson(list.get(i), me));
        boolean last = offset + limit >= list.size();
        return obj("data", a, "extra", obj("total", list.size(), "offset", last ? null : String.valueOf(offset + limit)));
    }

    private JsonObject contacts(Req r) {
        Store.User me = r.me();
        String chunk = lower(r.q("chunk"));
        List<Store.User> list = new ArrayList<>();
        for (Store.Dialog d : store.dialogs.values()) if (d.has(me.id)) list.add(store.users.get(d.other(me.id)));
        for (String url : me.follows) {
            Store.User owner = store.users.get(store.blogs.get(url).ownerId);
            if (!list.contains(owner)) list.add(owner);
        }
        list.removeIf(u -> !lower(u.name).contains(chunk));
        int limit = r.qi("limit", 20), offset = offsetIndex(r.q("offset"));
        JsonArray a = new JsonArray();
        for (int i = offset; i < list.size() && i < offset + limit; i++) a.add(store.userJson(list.get(i)));
        boolean last = offset + limit >= list.size();
        return obj("data", a, "extra", obj("total", list.size(), "offset", last ? null : String.valueOf(offset + limit)));
    }

    private Store.Message message(Req r) {
        for (Store.Dialog d : store.dialogs.values()) {
            if (!d.has(r.me().id)) continue;
            for (Store.Message m : d.messages) if (m.id.equals(r.p("message_id")) && !m.hiddenFor.contains(r.me().id)) return m;
        }
        throw new ApiError(404, "message_not_found");
    }

    /**
     * Messages of a dialog. reverse=false: newest first, the next page (offset = id of the last one
     * returned) holds older ones; reverse=true: oldest first, the next page newer ones.
     */
    private JsonObject messages(Req r) {
        Store.Dialog d = dialog(r, r.p("dialog_id"));
        List<Store.Message> list = store.visibleMessages(d, r.me());
        boolean reverse = r.qb("reverse");
        if (!reverse) java.util.Collections.reverse(list);
        int start = 0;
        String offset = r.q("offset");
        if (offset != null && !offset.isEmpty()) {
            for (int i = 0; i < list.size(); i++) if (list.get(i).id.equals(offset)) start = i + 1;
        }
        int limit = r.qi("limit", 20);
        JsonArray a = new JsonArray();
        String lastId = offset == null ? "" : offset;
        for (int i = start; i < list.size() && i < start + limit; i++) {
            a.add(store.messageJson(list.get(i), r.me()));
            lastId = list.get(i).id;
        }
        return dataExtra(a, lastId, start + limit >= list.size());
    }

    static double parsePrice(String s) {
        try { return s == null || s.isEmpty() ? 0 : Double.parseDouble(s); } catch (NumberFormatException e) { return 0; }
    }

    static String emptyToNull(String s) { return s == null || s.isEmpty() ? null : s; }

    static String lower(String s) { return s == null ? "" : s.toLowerCase(Locale.ROOT); }

    // ---------------------------------------------------------------- upload host

    private void uploadRoutes() {
        upload.add(new Route("*", "{file_type}".split("/", -1), true, r -> {
            String type = r.p("file_type");
            if (!List.of("unknown", "file", "audio", "image", "avatar").contains(type)) throw new ApiError(400, "invalid_file_type");
            Store.Media m = new Store.Media();
            m.id = store.newId();
            m.kind = type;
            m.ownerId = r.me().id;
            m.contentType = "image".equals(type) || "avatar".equals(type) ? "image/jpeg" : "audio".equals(type) ? "audio/mpeg" : "application/octet-stream";
            store.media.put(m.id, m);
            JsonObject o = obj("fileId", m.id);
            o.add("data", obj("fileId", m.id));
            return o;
        }));
        upload.add(new Route("*", "upload/{file_id}".split("/", -1), true, r -> {
            Store.Media m = ownMedia(r);
            int part = 1;
            String h = r.headers.getFirst("X-PartNumber");
            if (h != null) part = Integer.parseInt(h.trim());
            m.parts.put(part, r.body);
            return null;
        }));
        upload.add(new Route("*", "upload/{file_id}/complete".split("/", -1), true, r -> {
            Store.Media m = ownMedia(r);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            m.parts.keySet().stream().sorted().forEach(k -> out.writeBytes(m.parts.get(k)));
            m.bytes = out.toByteArray();
            m.parts.clear();
            m.complete = true;
            return null;
        }));
        // Resumable video upload: each chunk comes with "Content-Range: bytes a-b/size" at offset a; the answer's
        // "Range: 0-b/size" confirms what is stored so far.
        upload.add(new Route("*", "video/{file_id}".split("/", -1), true, r -> {
            Store.Media m = ownMedia(r);
            String cr = r.headers.getFirst("Content-Range");
            if (cr == null) { m.bytes = r.body; return null; }
            String[] range = cr.substring(cr.indexOf(' ') + 1).split("[-/]");
            int from = Integer.parseInt(range[0]);
            byte[] old = m.bytes == null ? new byte[0] : m.bytes;
            byte[] all = Arrays.copyOf(old, Math.max(old.length, from + r.body.length));
            System.arraycopy(r.body, 0, all, from, r.body.length);
            m.bytes = all;
            Resp resp = json(200, new JsonObject());
            resp.headers.put("Range", "0-" + (from + r.body.length - 1) + "/" + range[2]);
            return resp;
        }));
    }

    private Store.Media ownMedia(Req r) {
        Store.Media m = store.media.get(r.p("file_id"));
        if (m == null || !m.ownerId.equals(r.me().id)) throw new ApiError(404, "file_not_found");
        return m;
    }

    /** uploadImg host: its only declared use is the avatar upload (raw image body) -> {url}. */
    private Resp imageUpload(Req r) {
        if (!r.method.equals("POST") && !r.method.equals("PUT")) return json(405, err("method_not_allowed"));
        if (r.user == null) return json(401, err("invalid_token"));
        synchronized (store) {
            Store.Media m = new Store.Media();
            m.id = store.newId();
            m.kind = "image";
            m.ownerId = r.user.id;
            m.bytes = r.body;
            m.complete = true;
            String ct = r.headers.getFirst("Content-Type");
            m.contentType = ct == null || ct.startsWith("multipart") ? "image/jpeg" : ct;
            store.media.put(m.id, m);
            String url = base + "media/f/" + m.id;
            r.user.avatarUrl = url;
            r.user.hasAvatar = true;
            return json(200, obj("url", url, "id", m.id, "type", "image", "rendition", ""));
        }
    }

    // ---------------------------------------------------------------- media host

    private Resp media(Req r) {
        String name = r.rawPath.substring("media/".length());
        Resp resp = new Resp();
        String ims = r.headers.getFirst("If-Modified-Since");
        resp.headers.put("Last-Modified", httpDate(store.startedAt * 1000L));
        if (ims != null) {
            try {
                SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                f.setTimeZone(TimeZone.getTimeZone("GMT"));
                if (f.parse(ims).getTime() / 1000 >= store.startedAt) {
                    resp.status = 304;
                    return resp;
                }
            } catch (Exception ignored) {
                // not a date: answer in full
            }
        }
        if (name.startsWith("f/")) {
            Store.Media m;
            synchronized (store) {
                m = store.media.get(name.substring(2));
            }
            if (m == null || m.bytes == null) return json(404, err("not_found"));
            resp.contentType = m.contentType;
            resp.body = m.bytes;
            return resp;
        }
        if (name.endsWith(".wav")) {
            resp.contentType = "audio/wav";
            // "media/long-NAME.wav" lasts ten minutes (a player a test pauses before the end: Robolectric's
            // audio track plays what it is given at once, and a minute was played through before the pause).
            resp.body = wav(name.startsWith("long-") ? 600 : 1);
            return resp;
        }
        resp.contentType = "image/png";
        resp.body = pngCache.computeIfAbsent(name, BackendStub::png);
        return resp;
    }

    /** Every "media/NAME.wav": [seconds] of a 440 Hz tone, 8 kHz 16-bit mono PCM (for the audio player). */
    private static byte[] wav(int seconds) {
        int n = 8000 * seconds;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n * 2);
        for (int i = 0; i < n; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        return b.array();
    }

    /** A small one-colour PNG for every seeded picture (avatars, covers, sketches). */
    private static byte[] png(String name) {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.4f, 0.9f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- widgets host (payment pages)

    /**
     * Payment, donation and subscription pages in their plainest form. They say what would be bought
     * and that nothing is bought here; they never report a payment to the app (no bridge call), so
     * the app always sees "unpaid".
     */
    private Resp widget(Req r) {
        String path = r.rawPath.substring("widgets".length());
        String page = path.startsWith("/web-view/") ? path.substring("/web-view/".length()) : path;
        String what = switch (page) {
            case "subscribe" -> "a subscription to a blog's level";
            case "donate" -> "a donation";
            case "purchase-post" -> "access to a paid post";
            case "purchase-message" -> "access to a paid chat message";
            default -> "a purchase (" + escape(page) + ")";
        };
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Payment (stand-in)</title></head><body>"
                + "<h1>Payment page (stand-in)</h1>"
                + "<p>Here the real service would sell " + what + ".</p>"
                + "<p id=\"item\"></p>"
                + "<p><b>Nothing is bought here.</b> This stand-in takes no payment and always answers: not paid.</p>"
                + "<script>(function(){var p=new URLSearchParams(location.hash.substring(1));var s=[];"
                + "['blog_url','level_id','post_id','target_id','message_id','dialog_id'].forEach(function(k){if(p.get(k))s.push(k+': '+p.get(k));});"
                + "document.getElementById('item').textContent=s.join(', ');})();</script>"
                + "</body></html>";
        Resp resp = new Resp();
        resp.contentType = "text/html; charset=utf-8";
        resp.body = html.getBytes(StandardCharsets.UTF_8);
        return resp;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
