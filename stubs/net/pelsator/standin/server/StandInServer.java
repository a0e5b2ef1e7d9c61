/*
 * Runs a JDK HttpServer on the loopback address and sends every request through one handler. The
 * handler walks the route list in declaration order and hands the request to the first route whose
 * pattern and method both match. The constructor registers routes through open and signedIn; a
 * signedIn route refuses with 401 when the sid cookie names no session in the shared StandInStore.
 * Each request gets a Call, which parses the query once, reads the body on demand and records any
 * new session token or file answer; handle then turns these into a Set-Cookie header or a raw,
 * optionally ranged, byte reply. A Refusal becomes the JSON code/message envelope with its status,
 * any other RuntimeException becomes 500, and a null answer becomes 204.
 */
package net.pelsator.standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's cloud server (account-service, base-service, moment-service,
 * announcement-service), which can't be had here. It is a plain HTTP server on 127.0.0.1 (default
 * port 18080, the manifest's SERVER_ADDRESS) that serves the endpoints of the app's Retrofit
 * interfaces on the start chain and behind the home cards, with the JSON shapes of their Net*
 * classes. It answers from {@link StandInStore}: what the app
 * sends is kept in memory, seeded from stubs/standin-seed.json. Refusals carry the app's own
 * envelope, {"code": n, "message": "..."} with a non-2xx status (see YZNetworkResponseException);
 * 401 means the session is gone. As the cloud server it reports no serverId, so no private-server
 * device verification runs, and it answers trial-plan requests as unpaid.
 *
 * Run alone: java -cp target/classes:&lt;gson jar&gt; net.pelsator.standin.server.StandInServer [port] [seed]
 */
public class StandInServer {

    public static final int DEFAULT_PORT = 18080;
    public static final String DEFAULT_SEED = "stubs/standin-seed.json";

    private static final String COOKIE = "sid";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final StandInStore store;
    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    public StandInServer(StandInStore store) {
        this.store = store;
        declareRoutes();
    }

    public static StandInServer fromSeed(String seedPath) throws IOException {
        return new StandInServer(StandInStore.load(seedPath));
    }

    public StandInStore getStore() {
        return store;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInServer standIn = fromSeed(args.length > 1 ? args[1] : DEFAULT_SEED);
        standIn.start(port);
        System.out.println("Stand-in server on http://127.0.0.1:" + port);
    }

    // ---------------------------------------------------------------- routes

    private void declareRoutes() {
        String account = "/api/v1/account-service";
        // Open to everyone.
        open("POST", account + "/login", c -> store.login(c.body(), c.flag("code"), c));
        open("POST", account + "/register", c -> store.register(c.body(), c));
        open("POST", account + "/securities", c -> c.flag("verify") ? store.verifyCode(c.body()) : store.sendCode(c.body()));
        open("GET", account + "/captcha", c -> store.captcha());
        open("GET", account + "/system/profile/countryCodes", c -> store.countryCodes());
        open("GET", account + "/system/profile/serverId", c -> new JsonObject());
        open("GET", account + "/logged", c -> store.logged(c.token()));
        open("GET", account + "/logout", c -> store.logout(c.token()));
        open("PUT", account + "/users/([^/]+)/password", c -> store.resetPassword(c.arg(1), c.body()));
        open("GET", "/api/v1/hongwa-service/login/authorization", c -> store.ssoLogin());

        // Behind the session cookie.
        signedIn("GET", account + "/users/([^/]+)", c -> store.user(c.arg(1)));
        signedIn("PUT", account + "/users/([^/]+)", c -> store.updateUser(c.userId(), c.arg(1), c.body()));
        signedIn("PUT", account + "/users/([^/]+)/phoneNumber", c -> store.bindPhone(c.userId(), c.arg(1), c.body()));
        signedIn("POST", account + "/users/([^/]+)/trialPlan", c -> store.trialPlan(c.userId(), c.arg(1)));
        signedIn("GET", account + "/projects", c -> store.projects(c.userId()));
        signedIn("GET", account + "/projects/([^/]+)", c -> store.project(c.userId(), c.arg(1)));
        signedIn("PUT", account + "/projects/([^/]+)/enter", c -> store.enterProject(c.session(), c.arg(1)));
        signedIn("GET", account + "/projects/([^/]+)/modules", c -> store.projectModules(c.userId(), c.arg(1), "all".equals(c.query("authorized"))));
        signedIn("GET", account + "/projects/([^/]+)/settings/([^/]+)", c -> store.projectSetting(c.userId(), c.arg(1), c.arg(2)));
        signedIn("GET", account + "/projects/([^/]+)/members", c -> store.members(c.userId(), c.arg(1)));
        signedIn("GET", account + "/projects/([^/]+)/structures", c -> store.projectList(c.userId(), c.arg(1), "structures"));
        signedIn("GET", account + "/projects/([^/]+)/positions", c -> store.projectList(c.userId(), c.arg(1), "positions"));
        signedIn("GET", account + "/module_groups", c -> store.moduleGroups(c.query("device")));
        signedIn("GET", account + "/enterprises", c -> store.enterprises(c.userId()));
        signedIn("GET", account + "/enterprises/([^/]+)", c -> store.enterprise(c.userId(), c.arg(1)));
        signedIn("PUT", account + "/enterprises/([^/]+)/enter", c -> store.enterEnterprise(c.userId(), c.arg(1)));
        signedIn("GET", account + "/circles", c -> store.circles());
        signedIn("GET", account + "/circles/([^/]+)", c -> store.circle(c.arg(1)));
        signedIn("PUT", account + "/circles/([^/]+)/enter", c -> store.circle(c.arg(1)));

        signedIn("GET", "/api/v1/base-service/todos", c -> c.flag("only_count")
                ? store.todoCount(c.where()) : store.todos(c.where()));
        signedIn("GET", "/api/v1/base-service/weathernow/([^/]+)", c -> store.weather(c.arg(1)));
        signedIn("GET", "/api/v1/moment-service/projects/([^/]+)/moments", c -> store.projectDocuments(c.userId(), c.arg(1),
                "moments", c.where(), "createdAt", c.number("skip", 0), c.number("limit", 20)));
        signedIn("GET", "/api/v1/model-service/projects/([^/]+)/models", c -> store.projectDocuments(c.userId(), c.arg(1),
                "models", c.where(), "updatedAt", 0, Integer.MAX_VALUE));

        // announcement-service
        String announcement = "/api/v1/announcement-service";
        signedIn("GET", announcement + "/projects/([^/]+)/auth", c -> store.announcementAuth(c.userId(), c.arg(1), c.query("key")));
        signedIn("GET", announcement + "/projects/([^/]+)/announcements", c -> store.announcements(c.userId(), c.arg(1), c.where()));
        signedIn("POST", announcement + "/announcements", c -> store.createAnnouncement(c.userId(), c.body()));
        signedIn("GET", announcement + "/announcements/([^/]+)", c -> store.announcement(c.userId(), c.arg(1)));
        signedIn("DELETE", announcement + "/announcements/([^/]+)", c -> store.revokeAnnouncement(c.userId(), c.arg(1)));
        signedIn("PUT", announcement + "/announcements/([^/]+)/read", c -> store.readAnnouncement(c.userId(), c.arg(1)));
        signedIn("PUT", announcement + "/announcements/([^/]+)/stick", c -> store.stickAnnouncement(c.userId(), c.arg(1), c.flag("stick")));

        // moment-service (beyond the list above)
        String moments = "/api/v1/moment-service";
        signedIn("GET", moments + "/projects/([^/]+)/auth", c -> store.momentAuth(c.userId(), c.arg(1), c.query("moduleKey"), c.query("key")));
        signedIn("POST", moments + "/moments", c -> store.createMoment(c.userId(), c.body()));
        signedIn("GET", moments + "/moments/([^/]+)", c -> store.moment(c.userId(), c.arg(1)));
        signedIn("DELETE", moments + "/moments/([^/]+)", c -> store.deleteMoment(c.userId(), c.arg(1)));
        signedIn("PUT", moments + "/moments/([^/]+)/like", c -> store.likeMoment(c.userId(), c.arg(1), c.body()));
        signedIn("PUT", moments + "/moments/([^/]+)/comment", c -> store.commentMoment(c.userId(), c.arg(1), c.body()));
        signedIn("DELETE", moments + "/comments/([^/]+)", c -> store.deleteMomentComment(c.userId(), c.arg(1)));

        // to-dos (beyond the list above)

        // notification-service
        String base = "/api/v1/base-service";
        signedIn("POST", base + "/params", c -> store.keepParams(c.body()));
        signedIn("GET", base + "/notifications/classify", c -> store.notificationClassify(c.userId(), c.where()));
        signedIn("GET", base + "/notifications", c -> store.notifications(c.userId(), store.filter(c.query("params"), c.where())));
        signedIn("PUT", base + "/notifications", c -> store.updateNotifications(c.userId(), store.filter(c.query("params"), c.where()), c.body()));
        signedIn("PUT", base + "/notifications/([^/]+)", c -> store.updateNotification(c.userId(), c.arg(1), c.body()));
        signedIn("DELETE", base + "/notifications/([^/]+)", c -> store.deleteNotification(c.userId(), c.arg(1)));

        // Each feature part declares its routes in a class of its own in this package, called here.

        // account, contacts and settings (module/user)
        AccountRoutes.declare(this, store);
        StatshowRoutes.declare(this, store);

        // documents, attachments and share links
        DocumentRoutes.declare(this, store);

        // tasks, plans and workflow
        TaskRoutes.declare(this, store);
        WorkflowRoutes.declare(this, store);

        // forms (sheets)
        SheetRoutes.declare(this, store);

        // models and materials
        ModelRoutes.declare(this, store);
        ModelFileRoutes.declare(this, store);

        // issues (topics)
        TopicRoutes.declare(this, store);

        // inspections, hot-work permits and programmes
        InspectRoutes.declare(this, store);
        HotworkRoutes.declare(this, store);
        ProgrammeRoutes.declare(this, store);

        // contact sheets, ledgers and meetings
        ContactSheetRoutes.declare(this, store);
        StandingRoutes.declare(this, store);
        MeetingRoutes.declare(this, store);

        // costs
        CostRoutes.declare(this, store);

        // staff, weighbridge, vehicles, passages, towers and violations
        StaffRoutes.declare(this, store);
        ScaleRoutes.declare(this, store);

        // cameras, monitoring points, panoramic map and scanner
        ScanRoutes.declare(this, store);
        MonitorRoutes.declare(this, store);
        MonitorChartRoutes.declare(this, store);
    }

    void open(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), false, handler));
    }

    void signedIn(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), true, handler));
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement reply;
        Call call = new Call(exchange);
        try {
            reply = dispatch(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), call);
        } catch (StandInStore.Refusal refusal) {
            status = refusal.status;
            JsonObject error = new JsonObject();
            error.addProperty("code", refusal.code);
            error.addProperty("message", refusal.getMessage());
            reply = error;
        } catch (RuntimeException e) {
            status = 500;
            JsonObject error = new JsonObject();
            error.addProperty("code", 500);
            error.addProperty("message", String.valueOf(e));
            reply = error;
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        if (status == 200 && call.file != null) {
            // A handler that answered with a file (Call.file) sends its bytes instead of JSON.
            bytes = call.file;
            exchange.getResponseHeaders().add("Content-Type", call.fileType);
            // A Range request (bytes=a-b or bytes=a-) gets those bytes with 206, as a file server
            // answers it: the downloader reads the size from Content-Range and resumes from there.
            Matcher range = RANGE.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
            if (range.matches()) {
                long from = Long.parseLong(range.group(1));
                // The last byte asked for, or the file's last when none is given or it lies beyond.
                long to = range.group(2).isEmpty() ? bytes.length - 1 : Math.min(Long.parseLong(range.group(2)), bytes.length - 1);
                if (from <= to) {
                    exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
                    bytes = Arrays.copyOfRange(bytes, (int) from, (int) to + 1);
                    status = 206;
                }
            }
        } else {
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        }
        if (call.newToken != null) {
            exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + call.newToken + "; Path=/; HttpOnly");
        }
        if (reply.isJsonNull()) {
            // A handler that answers nothing (a deletion) gets 204 No Content, as the app expects.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement dispatch(String method, String path, Call call) {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(path);
            if (!matcher.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(method)) continue;
            call.matcher = matcher;
            if (route.signedIn && call.userId() == null) {
                throw new StandInStore.Refusal(401, 401, "Not logged in");
            }
            JsonElement reply = route.handler.answer(call);
            return reply == null ? JsonNull.INSTANCE : reply;
        }
        throw pathKnown ? new StandInStore.Refusal(405, 405, method + " not allowed on " + path)
                : new StandInStore.Refusal(404, 404, "No such endpoint: " + path);
    }

    interface Handler {
        JsonElement answer(Call call);
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean signedIn;
        final Handler handler;

        Route(String method, Pattern path, boolean signedIn, Handler handler) {
            this.method = method;
            this.path = path;
            this.signedIn = signedIn;
            this.handler = handler;
        }
    }

    /** One request as the store sees it: path arguments, query, JSON body and session. */
    final class Call implements StandInStore.SessionSink {
        private final HttpExchange exchange;
        private final Map<String, String> query = new HashMap<>();
        private Matcher matcher;
        private JsonObject body;
        private String newToken;
        private byte[] file;
        private String fileType;

        Call(HttpExchange exchange) {
            this.exchange = exchange;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                    query.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        String arg(int group) {
            return decode(matcher.group(group));
        }

        String query(String key) {
            return query.get(key);
        }

        boolean flag(String key) {
            return "true".equals(query.get(key));
        }

        int number(String key, int fallback) {
            String value = query.get(key);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }

        JsonObject where() {
            String where = query.get("where");
            return where == null || where.isEmpty() ? new JsonObject() : JsonParser.parseString(where).getAsJsonObject();
        }

        JsonObject body() {
            if (body == null) {
                try (InputStream in = exchange.getRequestBody()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) bytes.write(buffer, 0, n);
                    String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
                    body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                } catch (IOException e) {
                    throw new StandInStore.Refusal(400, 109, "Unreadable body");
                }
            }
            return body;
        }

        /** The request body as text, for a body that is no JSON object (a JSON array). */
        String bodyText() {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) bytes.write(buffer, 0, n);
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new StandInStore.Refusal(400, 109, "Unreadable body");
            }
        }

        /** Answers with a file's bytes (a PDF, an image) instead of JSON. */
        JsonElement file(String contentType, byte[] bytes) {
            file = bytes;
            fileType = contentType;
            return new JsonObject();
        }

        /** An address on this server, as the client reached it. */
        String link(String path) {
            return "http://" + exchange.getRequestHeaders().getFirst("Host") + path;
        }

        /** Answers these bytes instead of JSON (a file download). */
        JsonElement bytes(byte[] data) {
            return file("application/octet-stream", data);
        }

        /** The parts of a multipart/form-data body (file uploads). */
        List<Part> multipart() {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (at < 0) throw new StandInStore.Refusal(400, 109, "Not a multipart body");
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) bytes.write(buffer, 0, n);
                body = bytes.toByteArray();
            } catch (IOException e) {
                throw new StandInStore.Refusal(400, 109, "Unreadable body");
            }
            // ISO-8859-1 keeps one char a byte, so offsets in the text are offsets in the body.
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
            List<Part> parts = new ArrayList<>();
            int start = text.indexOf(boundary);
            while (start >= 0) {
                int headersEnd = text.indexOf("\r\n\r\n", start);
                int next = text.indexOf("\r\n" + boundary, start + boundary.length());
                if (headersEnd < 0 || next < 0) break;
                Matcher name = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?").matcher(text.substring(start, headersEnd));
                if (name.find()) {
                    parts.add(new Part(name.group(1), name.group(2) == null ? null : new String(name.group(2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
                            java.util.Arrays.copyOfRange(body, headersEnd + 4, next)));
                }
                start = next + 2;
            }
            return parts;
        }

        /** The session token of the request's cookie, if any. */
        String token() {
            List<String> cookies = exchange.getRequestHeaders().get("Cookie");
            if (cookies == null) return null;
            for (String header : cookies) {
                for (String part : header.split(";")) {
                    String pair = part.trim();
                    if (pair.startsWith(COOKIE + "=")) return pair.substring(COOKIE.length() + 1);
                }
            }
            return null;
        }

        StandInStore.Session session() {
            return store.session(token());
        }

        String userId() {
            StandInStore.Session session = session();
            return session == null ? null : session.userId;
        }

        @Override
        public void sessionOpened(String token) {
            newToken = token;
        }
    }

    /** One part of a multipart body: its field name, its file name (null for a plain field) and its bytes. */
    static final class Part {
        final String name;
        final String fileName;
        final byte[] bytes;

        Part(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
