/*
 * Holds the server state in one JsonObject deep-copied from the seed. Its named arrays act as
 * collections, which list creates empty on first use, alongside in-memory maps for sessions,
 * issued SMS codes, captchas and kept notification filters. Most handler methods are synchronized
 * on the store, so the server's pooled threads change it one at a time. Project and account
 * operations check membership or ownership through helpers such as memberProject and ownAccount,
 * change documents in place and answer deep copies or publicCopy results. Filters go through the
 * nested Where class; codes from sendCode are used up by takeCode, and a login or registration
 * passes its new token out through a SessionSink.
 */
package net.pelsator.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * The state of the stand-in for the app's cloud server (see {@link StandInServer}): accounts and
 * their passwords, sessions, the SMS codes and captchas it issued, enterprises, projects (with
 * their members, structures, positions, modules and settings), module groups, to-dos, moments (with
 * likes and comments), announcements, notifications and weather, seeded from a JSON file and
 * changed by what the app sends. Every answer is read from this state; a rule that fails throws a
 * {@link Refusal} with the app's error code.
 */
public class StandInStore {

    /** Error codes the app's exception classes read (YZLoginErrorException, YZCodeErrorException, YZRegisterErrorException). */
    static final int ACCOUNT_NOT_EXIST = 102;
    static final int ACCOUNT_EXISTS = 103;
    static final int WRONG_PASSWORD = 104;
    static final int CODE_WRONG = 106;
    static final int PHONE_BOUND = 107;
    static final int INPUT_ERROR = 109;
    static final int CAPTCHA_ILLEGAL = 110;
    static final int CAPTCHA_WRONG = 111;

    /** Fields of the seed's documents that stay on this side. */
    private static final String[] PRIVATE_FIELDS = {"password", "memberIds", "moduleKeys", "settings", "structures", "positions"};

    private final JsonObject data;
    /** The folder of the parts' seeds, in which a seeded file's "path" (a picture) is read. */
    private Path seedFolder;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, IssuedCode> codes = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final List<String[]> outbox = new ArrayList<>();
    private String lastCaptcha;
    private final SecureRandom random = new SecureRandom();

    public StandInStore(JsonObject seed) {
        this.data = seed.deepCopy();
    }

    /**
     * The seed file, with each part's seed of the folder beside it (stubs/standin-seed/*.json) added:
     * a part's arrays join the seed's arrays of the same name.
     */
    public static StandInStore load(String seedPath) throws IOException {
        JsonObject seed = readJson(Paths.get(seedPath));
        Path parts = Paths.get(seedPath).resolveSibling("standin-seed");
        if (Files.isDirectory(parts)) {
            List<Path> files = new ArrayList<>();
            try (DirectoryStream<Path> listing = Files.newDirectoryStream(parts, "*.json")) {
                for (Path file : listing) files.add(file);
            }
            Collections.sort(files);
            for (Path file : files) {
                for (Map.Entry<String, JsonElement> entry : readJson(file).entrySet()) {
                    if (!entry.getValue().isJsonArray()) continue;
                    if (!seed.has(entry.getKey())) seed.add(entry.getKey(), new JsonArray());
                    seed.getAsJsonArray(entry.getKey()).addAll(entry.getValue().getAsJsonArray());
                }
            }
        }
        StandInStore store = new StandInStore(seed);
        store.seedFolder = parts;
        return store;
    }

    /** The bytes of a file of the seed's folder, named by a seeded file's "path". */
    byte[] seedFile(String path) {
        try {
            return Files.readAllBytes(seedFolder.resolve(path));
        } catch (IOException e) {
            throw new Refusal(404, 404, "No such file");
        }
    }

    private static JsonObject readJson(Path file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A failed rule: HTTP status plus the app's error code and a message. */
    public static class Refusal extends RuntimeException {
        final int status;
        final int code;

        Refusal(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** Receives the token of a session the store opened, to hand it to the client as a cookie. */
    interface SessionSink {
        void sessionOpened(String token);
    }

    static final class Session {
        final String userId;
        String projectId;

        Session(String userId) {
            this.userId = userId;
        }
    }

    private static final class IssuedCode {
        final String type;
        final String code;

        IssuedCode(String type, String code) {
            this.type = type;
            this.code = code;
        }
    }

    // ---------------------------------------------------------------- what a test may read

    /** The last SMS code sent to a phone number, as its owner would read it; null if none. */
    public synchronized String sentCode(String phoneNumber) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i)[0].equals(phoneNumber)) return outbox.get(i)[1];
        }
        return null;
    }

    /** The text of the last captcha image the server drew, as a user reads it off the screen; null if none. */
    public synchronized String shownCaptcha() {
        return lastCaptcha;
    }

    synchronized Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    // ---------------------------------------------------------------- accounts

    synchronized JsonElement login(JsonObject body, boolean withCode, SessionSink sink) {
        String name = text(body, "name");
        String password = text(body, "password");
        if (name.isEmpty()) throw refuse(INPUT_ERROR, "Account is empty");
        JsonObject user = findUser(name);
        if (user == null) throw refuse(ACCOUNT_NOT_EXIST, "No such account");
        if (withCode) {
            takeCode(text(user, "phoneNumber"), text(body, "code"), "login");
        }
        if (!withCode || !password.isEmpty()) {
            if (!password.equals(text(user, "password"))) throw refuse(WRONG_PASSWORD, "Wrong password");
        }
        openSession(user, sink);
        return publicCopy(user);
    }

    synchronized JsonElement register(JsonObject body, SessionSink sink) {
        String phone = text(body, "phoneNumber");
        String name = text(body, "name");
        if (phone.isEmpty() || text(body, "password").isEmpty()) throw refuse(INPUT_ERROR, "Phone number and password are needed");
        if (findUser(phone) != null || (!name.isEmpty() && findUser(name) != null)) {
            throw refuse(ACCOUNT_EXISTS, "The account exists");
        }
        takeCode(phone, text(body, "code"), "register");
        JsonObject user = new JsonObject();
        user.addProperty("_id", "u-" + UUID.randomUUID());
        user.addProperty("name", name.isEmpty() ? phone : name);
        user.addProperty("nickName", text(body, "nickName").isEmpty() ? user.get("name").getAsString() : text(body, "nickName"));
        user.addProperty("password", text(body, "password"));
        user.addProperty("phoneNumber", phone);
        user.addProperty("countryCode", text(body, "countryCode").isEmpty() ? "86" : text(body, "countryCode"));
        user.addProperty("email", text(body, "email"));
        user.addProperty("createAt", now());
        user.addProperty("updateAt", now());
        list("users").add(user);
        openSession(user, sink);
        return publicCopy(user);
    }

    synchronized JsonElement sendCode(JsonObject body) {
        String phone = text(body, "phoneNumber");
        String type = text(body, "type");
        if (phone.isEmpty() || type.isEmpty()) throw refuse(INPUT_ERROR, "Phone number and type are needed");
        String signature = text(body, "signature");
        if (!signature.isEmpty()) {
            String shown = captchas.remove(signature);
            if (shown == null) throw refuse(CAPTCHA_ILLEGAL, "Unknown captcha");
            if (!shown.equalsIgnoreCase(text(body, "captcha"))) throw refuse(CAPTCHA_WRONG, "Wrong captcha");
        }
        JsonObject owner = findUser(phone);
        if (owner == null && ("login".equals(type) || "reset".equals(type) || "unbind".equals(type))) {
            throw refuse(ACCOUNT_NOT_EXIST, "No account has this phone number");
        }
        if (owner != null && "register".equals(type)) throw refuse(ACCOUNT_EXISTS, "The phone number is registered");
        if (owner != null && "bind".equals(type)) throw refuse(PHONE_BOUND, "The phone number is bound");
        // "enter" asks for a code to log in or register, whichever the phone number needs.
        if ("enter".equals(type)) type = owner != null ? "login" : "register";
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(phone, new IssuedCode(type, code));
        outbox.add(new String[]{phone, code});
        JsonObject sent = new JsonObject();
        sent.addProperty("_id", "sms-" + outbox.size());
        if (owner != null) sent.addProperty("userId", text(owner, "_id"));
        sent.addProperty("phoneNumber", phone);
        sent.addProperty("type", type);
        sent.addProperty("createAt", now());
        return sent;
    }

    synchronized JsonElement verifyCode(JsonObject body) {
        String phone = text(body, "phoneNumber");
        IssuedCode issued = codes.get(phone);
        String type = text(body, "type");
        if (issued == null || !issued.code.equals(text(body, "code")) || !(type.isEmpty() || type.equals(issued.type))) {
            throw refuse(CODE_WRONG, "Wrong verification code");
        }
        JsonObject verified = new JsonObject();
        verified.addProperty("_id", "sms-" + phone);
        JsonObject owner = findUser(phone);
        if (owner != null) verified.addProperty("userId", text(owner, "_id"));
        verified.addProperty("phoneNumber", phone);
        verified.addProperty("type", issued.type);
        verified.addProperty("code", issued.code);
        verified.addProperty("createAt", now());
        return verified;
    }

    synchronized JsonElement captcha() {
        String signature = UUID.randomUUID().toString();
        StringBuilder shown = new StringBuilder();
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        for (int i = 0; i < 4; i++) shown.append(letters.charAt(random.nextInt(letters.length())));
        captchas.put(signature, shown.toString());
        lastCaptcha = shown.toString();
        JsonObject captcha = new JsonObject();
        captcha.addProperty("signature", signature);
        captcha.addProperty("data", "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"120\" height=\"40\">"
                + "<rect width=\"120\" height=\"40\" fill=\"#EEEEEE\"/>"
                + "<text x=\"20\" y=\"28\" font-size=\"24\" fill=\"#333333\">" + shown + "</text></svg>");
        return captcha;
    }

    synchronized JsonElement countryCodes() {
        JsonObject reply = new JsonObject();
        reply.addProperty("_id", "countryCodes");
        reply.add("countryCodes", list("countryCodes").deepCopy());
        return reply;
    }

    synchronized JsonElement logged(String token) {
        JsonObject reply = new JsonObject();
        reply.addProperty("logged", session(token) != null);
        return reply;
    }

    synchronized JsonElement logout(String token) {
        if (token != null) sessions.remove(token);
        return new JsonObject();
    }

    /** No single sign-on vendor trusts this stand-in, so every such login is refused. */
    JsonElement ssoLogin() {
        throw refuse(INPUT_ERROR, "Single sign-on is not offered by this server");
    }

    /** Sets a password with a reset code sent to the account's phone; the path names the user or the phone. */
    synchronized JsonElement resetPassword(String userOrPhone, JsonObject body) {
        JsonObject user = byId("users", userOrPhone);
        if (user == null) user = findUser(userOrPhone);
        if (user == null) throw refuse(ACCOUNT_NOT_EXIST, "No such account");
        String password = text(body, "password");
        if (password.isEmpty()) throw refuse(INPUT_ERROR, "Password is empty");
        takeCode(text(user, "phoneNumber"), text(body, "code"), "reset");
        user.addProperty("password", password);
        user.addProperty("updateAt", now());
        return publicCopy(user);
    }

    synchronized JsonElement user(String userId) {
        JsonObject user = byId("users", userId);
        if (user == null) throw new Refusal(404, ACCOUNT_NOT_EXIST, "No such user");
        JsonObject reply = publicCopy(user);
        reply.addProperty("userId", text(user, "_id"));
        return reply;
    }

    synchronized JsonElement updateUser(String sessionUser, String userId, JsonObject body) {
        JsonObject user = ownAccount(sessionUser, userId);
        for (String field : new String[]{"name", "nickName", "avatar", "sex", "city", "work", "company", "project", "position", "signature", "email"}) {
            if (body.has(field)) user.add(field, body.get(field));
        }
        user.addProperty("updateAt", now());
        return publicCopy(user);
    }

    synchronized JsonElement bindPhone(String sessionUser, String userId, JsonObject body) {
        JsonObject user = ownAccount(sessionUser, userId);
        String phone = text(body, "phoneNumber");
        JsonObject owner = findUser(phone);
        if (owner != null && owner != user) throw refuse(PHONE_BOUND, "The phone number is bound");
        takeCode(phone, text(body, "code"), "bind");
        user.addProperty("phoneNumber", phone);
        if (!text(body, "countryCode").isEmpty()) user.addProperty("countryCode", text(body, "countryCode"));
        return publicCopy(user);
    }

    /** Trial plans are paid for; nothing here takes payment, so every request is answered as unpaid. */
    JsonElement trialPlan(String sessionUser, String userId) {
        throw new Refusal(402, 402, "The trial plan is not paid");
    }

    // ---------------------------------------------------------------- projects

    synchronized JsonElement projects(String userId) {
        JsonArray reply = new JsonArray();
        for (JsonElement project : list("projects")) {
            if (contains(project.getAsJsonObject().get("memberIds"), userId)) reply.add(publicCopy(project.getAsJsonObject()));
        }
        return reply;
    }

    /** A member reads the project; a user joining it, only the name the join screen shows. */
    synchronized JsonElement project(String userId, String projectId) {
        JsonObject project = byId("projects", projectId);
        if (project != null && !contains(project.get("memberIds"), userId) && joining(userId, projectId)) {
            JsonObject reply = new JsonObject();
            for (String field : new String[] {"_id", "name", "sortName"}) if (project.has(field)) reply.add(field, project.get(field).deepCopy());
            return reply;
        }
        return publicCopy(memberProject(userId, projectId));
    }

    /** The user asked to join the project, or opened a live invitation to it. */
    private boolean joining(String userId, String projectId) {
        for (JsonElement element : list("memberRequests")) {
            JsonObject request = element.getAsJsonObject();
            if (userId.equals(text(request, "userId")) && projectId.equals(text(request, "hostId"))) return true;
        }
        for (JsonElement element : list("memberInvitations")) {
            JsonObject invitation = element.getAsJsonObject();
            if (projectId.equals(text(invitation, "hostId")) && contains(invitation.get("openedBy"), userId) && !expired(invitation)) return true;
        }
        return false;
    }

    /** An invitation past its expiredAt; one without it does not expire. */
    static boolean expired(JsonObject invitation) {
        String expiredAt = text(invitation, "expiredAt");
        return !expiredAt.isEmpty() && expiredAt.compareTo(now()) < 0;
    }

    synchronized JsonElement enterProject(Session session, String projectId) {
        memberProject(session.userId, projectId);
        session.projectId = projectId;
        JsonObject reply = new JsonObject();
        reply.addProperty("_id", projectId);
        return reply;
    }

    synchronized JsonElement projectModules(String userId, String projectId, boolean withAuthorization) {
        JsonObject project = memberProject(userId, projectId);
        JsonArray reply = new JsonArray();
        for (JsonElement key : array(project, "moduleKeys")) {
            JsonObject module = find("modules", "key", key.getAsString());
            if (module == null) continue;
            JsonObject copy = module.deepCopy();
            copy.addProperty("projectId", projectId);
            copy.addProperty("enable", true);
            if (withAuthorization) copy.addProperty("value", true);
            reply.add(copy);
        }
        return reply;
    }

    synchronized JsonElement projectSetting(String userId, String projectId, String key) {
        JsonObject project = memberProject(userId, projectId);
        JsonObject reply = new JsonObject();
        JsonElement settings = project.get("settings");
        if (settings != null && settings.getAsJsonObject().has(key)) reply.add(key, settings.getAsJsonObject().get(key).deepCopy());
        return reply;
    }

    synchronized JsonElement members(String userId, String projectId) {
        JsonObject project = memberProject(userId, projectId);
        JsonArray reply = new JsonArray();
        for (JsonElement memberId : array(project, "memberIds")) {
            JsonObject user = byId("users", memberId.getAsString());
            if (user == null) continue;
            JsonObject member = new JsonObject();
            member.addProperty("_id", projectId + ":" + memberId.getAsString());
            member.addProperty("userId", memberId.getAsString());
            member.addProperty("hostId", projectId);
            member.addProperty("type", 0);
            if (user.has("structureId")) member.add("structureId", user.get("structureId"));
            member.add("user", publicCopy(user));
            reply.add(member);
        }
        return reply;
    }

    /** One of a project's own lists (structures, positions). */
    synchronized JsonElement projectList(String userId, String projectId, String field) {
        return array(memberProject(userId, projectId), field).deepCopy();
    }

    synchronized JsonElement moduleGroups(String device) {
        JsonArray reply = new JsonArray();
        for (JsonElement group : list("moduleGroups")) {
            if (device == null || device.equals(text(group.getAsJsonObject(), "device"))) reply.add(group.deepCopy());
        }
        return reply;
    }

    synchronized JsonElement enterprises(String userId) {
        JsonArray reply = new JsonArray();
        for (JsonElement enterprise : list("enterprises")) {
            if (memberOfEnterprise(userId, text(enterprise.getAsJsonObject(), "_id"))) reply.add(enterprise.deepCopy());
        }
        return reply;
    }

    synchronized JsonElement enterprise(String userId, String enterpriseId) {
        JsonObject enterprise = byId("enterprises", enterpriseId);
        if (enterprise == null) throw new Refusal(404, 404, "No such enterprise");
        if (!memberOfEnterprise(userId, enterpriseId)) throw new Refusal(403, 403, "Not a member of this enterprise");
        return enterprise.deepCopy();
    }

    synchronized JsonElement enterEnterprise(String userId, String enterpriseId) {
        enterprise(userId, enterpriseId);
        JsonObject reply = new JsonObject();
        reply.addProperty("_id", enterpriseId);
        return reply;
    }

    synchronized JsonElement circles() {
        return list("circles").deepCopy();
    }

    synchronized JsonElement circle(String circleId) {
        JsonObject circle = byId("circles", circleId);
        if (circle == null) throw new Refusal(404, 404, "No such circle");
        return circle.deepCopy();
    }

    // ---------------------------------------------------------------- base-service, moment-service

    synchronized JsonElement todos(JsonObject where) {
        List<JsonObject> found = select("todos", where);
        Collections.sort(found, (a, b) -> text(b, "date").compareTo(text(a, "date")));
        JsonArray reply = new JsonArray();
        for (JsonObject todo : found) reply.add(todo.deepCopy());
        return reply;
    }

    synchronized JsonElement todoCount(JsonObject where) {
        List<JsonObject> found = select("todos", where);
        String now = now();
        int delayed = 0;
        for (JsonObject todo : found) {
            String deadline = text(todo, "deadline");
            if (!deadline.isEmpty() && deadline.compareTo(now) < 0) delayed++;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("count", found.size());
        reply.addProperty("delayCount", delayed);
        return reply;
    }

    synchronized JsonElement weather(String city) {
        JsonElement weather = data.has("weather") ? data.getAsJsonObject("weather").get(city) : null;
        if (weather == null) throw new Refusal(404, 404, "No weather for " + city);
        return weather.deepCopy();
    }

    /** A page of a project's documents (moments, models) that match the where filter, newest first. */
    synchronized JsonElement projectDocuments(String userId, String projectId, String collection, JsonObject where,
                                              String dateField, int skip, int limit) {
        memberProject(userId, projectId);
        JsonObject scoped = where.deepCopy();
        scoped.addProperty("projectId", projectId);
        List<JsonObject> found = select(collection, scoped);
        Collections.sort(found, (a, b) -> text(b, dateField).compareTo(text(a, dateField)));
        JsonArray reply = new JsonArray();
        for (int i = skip; i < found.size() && i - skip < limit; i++) reply.add(found.get(i).deepCopy());
        return reply;
    }

    // ---------------------------------------------------------------- announcement-service

    /** A project's announcements that match the where filter, pinned ones first, then newest first. */
    synchronized JsonElement announcements(String userId, String projectId, JsonObject where) {
        memberProject(userId, projectId);
        JsonObject scoped = where.deepCopy();
        scoped.addProperty("projectId", projectId);
        List<JsonObject> found = select("announcements", scoped);
        Collections.sort(found, (a, b) -> {
            boolean stickA = a.has("stick") && a.get("stick").getAsBoolean();
            boolean stickB = b.has("stick") && b.get("stick").getAsBoolean();
            return stickA != stickB ? (stickA ? -1 : 1) : text(b, "createdAt").compareTo(text(a, "createdAt"));
        });
        JsonArray reply = new JsonArray();
        for (JsonObject announcement : found) reply.add(announcement.deepCopy());
        return reply;
    }

    synchronized JsonElement announcement(String userId, String announcementId) {
        return visibleAnnouncement(userId, announcementId).deepCopy();
    }

    /**
     * Every member may read; the rest is for the project's admins: publishing, pinning and unpinning here, creating,
     * editing and the like in the model, staff and scale modules, which ask the same.
     */
    synchronized JsonElement announcementAuth(String userId, String projectId, String key) {
        JsonObject project = memberProject(userId, projectId);
        JsonObject auth = new JsonObject();
        auth.addProperty("key", key);
        auth.addProperty("value", String.valueOf("read".equals(key) || contains(project.get("adminIds"), userId)));
        return auth;
    }

    /**
     * Publishes to the members of the given structures, or to every member when none is given.
     * Everyone but the sender starts unread.
     */
    synchronized JsonElement createAnnouncement(String userId, JsonObject body) {
        String projectId = text(body, "projectId");
        JsonObject project = memberProject(userId, projectId);
        if (!contains(project.get("adminIds"), userId)) throw new Refusal(403, 403, "Only project admins may publish");
        if (text(body, "title").isEmpty()) throw refuse(INPUT_ERROR, "Title is empty");
        JsonArray structureIds = array(body, "structureIds");
        JsonArray tos = new JsonArray();
        JsonArray unRead = new JsonArray();
        for (JsonElement memberId : array(project, "memberIds")) {
            JsonObject user = byId("users", memberId.getAsString());
            if (structureIds.size() > 0 && (user == null || !structureIds.contains(user.get("structureId")))) continue;
            tos.add(memberId);
            if (!memberId.getAsString().equals(userId)) unRead.add(memberId);
        }
        if (tos.size() == 0) throw refuse(INPUT_ERROR, "No member receives it");
        JsonArray documents = new JsonArray();
        for (JsonElement documentId : array(body, "documentIds")) {
            JsonObject document = byId("documents", documentId.getAsString());
            if (document == null) throw refuse(INPUT_ERROR, "No such document " + documentId.getAsString());
            documents.add(document.deepCopy());
        }
        JsonObject announcement = new JsonObject();
        announcement.addProperty("_id", "a-" + UUID.randomUUID());
        announcement.addProperty("projectId", projectId);
        announcement.addProperty("title", text(body, "title"));
        announcement.addProperty("content", text(body, "content"));
        announcement.addProperty("stick", false);
        announcement.addProperty("createdAt", now());
        announcement.addProperty("createdBy", userId);
        announcement.add("tos", tos);
        announcement.add("unRead", unRead);
        announcement.add("structureIds", structureIds.deepCopy());
        announcement.add("documents", documents);
        list("announcements").add(announcement);
        return announcement.deepCopy();
    }

    /** The sender may revoke only while no receiver but the sender has read it. */
    synchronized JsonElement revokeAnnouncement(String userId, String announcementId) {
        JsonObject announcement = visibleAnnouncement(userId, announcementId);
        if (!userId.equals(text(announcement, "createdBy"))) throw new Refusal(403, 403, "Only the sender may revoke");
        for (JsonElement to : array(announcement, "tos")) {
            if (!to.getAsString().equals(userId) && !contains(announcement.get("unRead"), to.getAsString())) {
                throw new Refusal(403, 403, "Already read by a receiver");
            }
        }
        list("announcements").remove(announcement);
        return new JsonObject();
    }

    synchronized JsonElement readAnnouncement(String userId, String announcementId) {
        JsonObject announcement = visibleAnnouncement(userId, announcementId);
        array(announcement, "unRead").remove(new JsonPrimitive(userId));
        return announcement.deepCopy();
    }

    synchronized JsonElement stickAnnouncement(String userId, String announcementId, boolean stick) {
        JsonObject announcement = visibleAnnouncement(userId, announcementId);
        if (!contains(byId("projects", text(announcement, "projectId")).get("adminIds"), userId)) {
            throw new Refusal(403, 403, "Only project admins may pin");
        }
        announcement.addProperty("stick", stick);
        return announcement.deepCopy();
    }

    /** An announcement its sender or one of its receivers asks for. */
    private JsonObject visibleAnnouncement(String userId, String announcementId) {
        JsonObject announcement = byId("announcements", announcementId);
        if (announcement == null) throw new Refusal(404, 404, "No such announcement");
        if (!userId.equals(text(announcement, "createdBy")) && !contains(announcement.get("tos"), userId)) {
            throw new Refusal(403, 403, "Not a receiver of this announcement");
        }
        return announcement;
    }

    // ---------------------------------------------------------------- moment-service

    /**
     * A member's right to one operation on a project's module: members may create, read and manage
     * their own moments while the project has the module; the project's admins may do everything.
     */
    synchronized JsonElement momentAuth(String userId, String projectId, String moduleKey, String key) {
        JsonObject project = memberProject(userId, projectId);
        boolean granted = contains(project.get("moduleKeys"), moduleKey)
                && (contains(project.get("adminIds"), userId) || "create".equals(key) || "read".equals(key) || "own".equals(key));
        JsonObject reply = new JsonObject();
        reply.addProperty("key", key);
        reply.addProperty("value", String.valueOf(granted));
        return reply;
    }

    synchronized JsonElement createMoment(String userId, JsonObject body) {
        String projectId = text(body, "projectId");
        memberProject(userId, projectId);
        if (text(body, "content").isEmpty() && array(body, "media").size() == 0) throw refuse(INPUT_ERROR, "A moment needs text or media");
        JsonObject moment = new JsonObject();
        moment.addProperty("_id", "mo-" + UUID.randomUUID());
        moment.addProperty("projectId", projectId);
        moment.addProperty("category", text(body, "category"));
        moment.addProperty("content", text(body, "content"));
        moment.addProperty("location", text(body, "location"));
        moment.addProperty("createdAt", now());
        moment.addProperty("createdBy", userId);
        moment.add("media", array(body, "media").deepCopy());
        moment.add("likes", new JsonArray());
        moment.add("comments", new JsonArray());
        JsonArray modelIds = new JsonArray();
        JsonArray models = new JsonArray();
        for (JsonElement link : array(body, "links")) {
            String modelId = text(link.getAsJsonObject(), "rId");
            if (!"model".equals(text(link.getAsJsonObject(), "type")) || modelId.isEmpty()) continue;
            modelIds.add(modelId);
            JsonObject model = byId("models", modelId);
            if (model != null) models.add(model.deepCopy());
        }
        moment.add("modelIds", modelIds);
        moment.add("model", models);
        list("moments").add(moment);
        return moment.deepCopy();
    }

    synchronized JsonElement moment(String userId, String momentId) {
        return memberMoment(userId, momentId).deepCopy();
    }

    /** Its author or an admin of its project may delete a moment; answers no content. */
    synchronized JsonElement deleteMoment(String userId, String momentId) {
        JsonObject moment = memberMoment(userId, momentId);
        authorOrAdmin(userId, moment, text(moment, "createdBy"));
        list("moments").remove(moment);
        return null;
    }

    /** {"value": true} adds the user to the moment's likes, false takes them out. */
    synchronized JsonElement likeMoment(String userId, String momentId, JsonObject body) {
        JsonObject moment = memberMoment(userId, momentId);
        if (!body.has("value")) throw refuse(INPUT_ERROR, "value is needed");
        JsonArray likes = array(moment, "likes");
        likes.remove(new JsonPrimitive(userId));
        if (body.get("value").getAsBoolean()) likes.add(userId);
        moment.add("likes", likes);
        return moment.deepCopy();
    }

    /** A comment on the moment, or with "to" a reply to that member. */
    synchronized JsonElement commentMoment(String userId, String momentId, JsonObject body) {
        JsonObject moment = memberMoment(userId, momentId);
        String content = text(body, "content").trim();
        if (content.isEmpty()) throw refuse(INPUT_ERROR, "The comment is empty");
        String to = text(body, "to");
        if (!to.isEmpty() && !contains(byId("projects", text(moment, "projectId")).get("memberIds"), to)) {
            throw refuse(INPUT_ERROR, "No such member to reply to");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("_id", "mc-" + UUID.randomUUID());
        comment.addProperty("momentId", momentId);
        comment.addProperty("content", content);
        comment.addProperty("createdAt", now());
        comment.addProperty("createdBy", userId);
        comment.addProperty("updatedAt", text(comment, "createdAt"));
        comment.addProperty("updatedBy", userId);
        // A comment that replies to no one comes back without "to", as the app posted it.
        if (!to.isEmpty()) comment.addProperty("to", to);
        JsonArray comments = array(moment, "comments");
        comments.add(comment);
        moment.add("comments", comments);
        return moment.deepCopy();
    }

    /** Its author or an admin of the project may delete a comment; answers no content. */
    synchronized JsonElement deleteMomentComment(String userId, String commentId) {
        for (JsonElement element : list("moments")) {
            JsonObject moment = element.getAsJsonObject();
            for (JsonElement comment : array(moment, "comments")) {
                if (!commentId.equals(text(comment.getAsJsonObject(), "_id"))) continue;
                memberMoment(userId, text(moment, "_id"));
                authorOrAdmin(userId, moment, text(comment.getAsJsonObject(), "createdBy"));
                array(moment, "comments").remove(comment);
                return null;
            }
        }
        throw new Refusal(404, 404, "No such comment");
    }

    private JsonObject memberMoment(String userId, String momentId) {
        JsonObject moment = byId("moments", momentId);
        if (moment == null) throw new Refusal(404, 404, "No such moment");
        memberProject(userId, text(moment, "projectId"));
        return moment;
    }

    private void authorOrAdmin(String userId, JsonObject moment, String authorId) {
        if (!userId.equals(authorId) && !contains(byId("projects", text(moment, "projectId")).get("adminIds"), userId)) {
            throw new Refusal(403, 403, "Only the author or a project admin may delete this");
        }
    }

    // ---------------------------------------------------------------- to-dos

    // ---------------------------------------------------------------- notification-service

    /** Filters kept by POST /params, by the _id handed back. */
    private final Map<String, JsonObject> params = new HashMap<>();

    /** Keeps the filter sent as JSON text under "data" and answers the _id that names it. */
    synchronized JsonElement keepParams(JsonObject body) {
        String id = "prm-" + (params.size() + 1);
        params.put(id, JsonParser.parseString(text(body, "data")).getAsJsonObject());
        JsonObject reply = new JsonObject();
        reply.addProperty("_id", id);
        return reply;
    }

    /** The filter a request names: a kept one by its _id, else its where query. */
    synchronized JsonObject filter(String paramsId, JsonObject where) {
        if (paramsId == null || paramsId.isEmpty()) return where;
        JsonObject kept = params.get(paramsId);
        if (kept == null) throw new Refusal(404, 404, "No such params " + paramsId);
        return kept;
    }

    /** The session user's notifications that match a filter, newest first. */
    private List<JsonObject> notificationsOf(String userId, JsonObject filter) {
        JsonObject scoped = filter.deepCopy();
        scoped.addProperty("to", userId);
        List<JsonObject> found = select("notifications", scoped);
        Collections.sort(found, (a, b) -> text(b, "date").compareTo(text(a, "date")));
        return found;
    }

    synchronized JsonElement notifications(String userId, JsonObject filter) {
        JsonArray reply = new JsonArray();
        for (JsonObject notification : notificationsOf(userId, filter)) reply.add(notification.deepCopy());
        return reply;
    }

    /** How many notifications match, with the date and message of the newest. */
    synchronized JsonElement notificationClassify(String userId, JsonObject where) {
        List<JsonObject> found = notificationsOf(userId, where);
        JsonObject reply = new JsonObject();
        reply.addProperty("count", found.size());
        reply.addProperty("date", found.isEmpty() ? "" : text(found.get(0), "date"));
        reply.addProperty("message", found.isEmpty() ? "" : text(found.get(0), "message"));
        return reply;
    }

    synchronized JsonElement updateNotifications(String userId, JsonObject filter, JsonObject body) {
        List<JsonObject> found = notificationsOf(userId, filter);
        for (JsonObject notification : found) change(notification, body);
        JsonObject reply = new JsonObject();
        reply.addProperty("n", found.size());
        return reply;
    }

    synchronized JsonElement updateNotification(String userId, String id, JsonObject body) {
        JsonObject notification = ownNotification(userId, id);
        change(notification, body);
        return notification.deepCopy();
    }

    synchronized JsonElement deleteNotification(String userId, String id) {
        list("notifications").remove(ownNotification(userId, id));
        return new JsonObject();
    }

    private JsonObject ownNotification(String userId, String id) {
        JsonObject notification = byId("notifications", id);
        if (notification == null || !userId.equals(text(notification, "to"))) throw new Refusal(404, 404, "No such notification");
        return notification;
    }

    private static void change(JsonObject notification, JsonObject body) {
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            if (!"_id".equals(field.getKey())) notification.add(field.getKey(), field.getValue().deepCopy());
        }
    }

    // ---------------------------------------------------------------- rules and helpers

    /** The documents of a collection that match a where filter of the app's form. */
    List<JsonObject> select(String collection, JsonObject where) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : list(collection)) {
            if (Where.matches(element.getAsJsonObject(), where)) found.add(element.getAsJsonObject());
        }
        return found;
    }

    JsonObject memberProject(String userId, String projectId) {
        JsonObject project = byId("projects", projectId);
        if (project == null) throw new Refusal(404, 404, "No such project");
        if (!contains(project.get("memberIds"), userId)) throw new Refusal(403, 403, "Not a member of this project");
        return project;
    }

    private boolean memberOfEnterprise(String userId, String enterpriseId) {
        for (JsonElement project : list("projects")) {
            JsonObject p = project.getAsJsonObject();
            if (enterpriseId.equals(text(p, "enterpriseId")) && contains(p.get("memberIds"), userId)) return true;
        }
        return false;
    }

    private JsonObject ownAccount(String sessionUser, String userId) {
        if (!userId.equals(sessionUser)) throw new Refusal(403, 403, "Only the account's owner may change it");
        JsonObject user = byId("users", userId);
        if (user == null) throw refuse(ACCOUNT_NOT_EXIST, "No such account");
        return user;
    }

    /** Checks a code issued to a phone for one of the types and uses it up. */
    private void takeCode(String phone, String code, String... types) {
        IssuedCode issued = codes.get(phone);
        boolean typeFits = false;
        if (issued != null) for (String type : types) typeFits |= type.equals(issued.type);
        if (!typeFits || code.isEmpty() || !issued.code.equals(code)) throw refuse(CODE_WRONG, "Wrong verification code");
        codes.remove(phone);
    }

    private void openSession(JsonObject user, SessionSink sink) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, new Session(text(user, "_id")));
        sink.sessionOpened(token);
    }

    /** An account by its name or phone number. */
    private JsonObject findUser(String nameOrPhone) {
        if (nameOrPhone == null || nameOrPhone.isEmpty()) return null;
        for (JsonElement element : list("users")) {
            JsonObject user = element.getAsJsonObject();
            if (nameOrPhone.equals(text(user, "name")) || nameOrPhone.equals(text(user, "phoneNumber"))) return user;
        }
        return null;
    }

    JsonObject byId(String collection, String id) {
        return find(collection, "_id", id);
    }

    JsonObject find(String collection, String field, String value) {
        for (JsonElement element : list(collection)) {
            if (value.equals(text(element.getAsJsonObject(), field))) return element.getAsJsonObject();
        }
        return null;
    }

    JsonArray list(String collection) {
        if (!data.has(collection)) data.add(collection, new JsonArray());
        return data.getAsJsonArray(collection);
    }

    static JsonArray array(JsonObject document, String field) {
        JsonElement value = document.get(field);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    static boolean contains(JsonElement array, String value) {
        return array != null && array.isJsonArray() && array.getAsJsonArray().contains(new JsonPrimitive(value));
    }

    static JsonObject publicCopy(JsonObject document) {
        JsonObject copy = document.deepCopy();
        for (String field : PRIVATE_FIELDS) copy.remove(field);
        return copy;
    }

    static String text(JsonObject document, String field) {
        JsonElement value = document.get(field);
        return value == null || value instanceof JsonNull ? "" : value.getAsString();
    }

    static Refusal refuse(int code, String message) {
        return new Refusal(400, code, message);
    }

    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** The where filters the app sends: equality (an array field contains the value), $eq, $in, $ne, $regex (with $options "i"), $or, dotted paths. */
    static final class Where {
        static boolean matches(JsonObject document, JsonObject where) {
            for (Map.Entry<String, JsonElement> condition : where.entrySet()) {
                if ("$or".equals(condition.getKey())) {
                    boolean any = false;
                    for (JsonElement branch : condition.getValue().getAsJsonArray()) any |= matches(document, branch.getAsJsonObject());
                    if (!any) return false;
                    continue;
                }
                JsonElement value = field(document, condition.getKey());
                JsonElement wanted = condition.getValue();
                if (wanted.isJsonObject()) {
                    JsonObject operators = wanted.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> operator : operators.entrySet()) {
                        if ("$options".equals(operator.getKey())) continue;
                        JsonElement operand = "$regex".equals(operator.getKey()) && operators.has("$options")
                                && operators.get("$options").getAsString().contains("i") ? new JsonPrimitive("(?i)" + operator.getValue().getAsString()) : operator.getValue();
                        if (!holds(operator.getKey(), value, operand)) return false;
                    }
                } else if (!same(value, wanted)) {
                    return false;
                }
            }
            return true;
        }

        /** A field, or a dotted path into objects and arrays of objects (its values gathered in an array). */
        private static JsonElement field(JsonElement document, String path) {
            int dot = path.indexOf('.');
            if (document == null || !document.isJsonObject()) return null;
            // A key that holds the whole path (a part's own projection of a dotted field) is that field.
            if (document.getAsJsonObject().has(path)) return document.getAsJsonObject().get(path);
            JsonElement value = document.getAsJsonObject().get(dot < 0 ? path : path.substring(0, dot));
            if (dot < 0 || value == null || !value.isJsonArray()) return dot < 0 || value == null ? value : field(value, path.substring(dot + 1));
            JsonArray gathered = new JsonArray();
            for (JsonElement item : value.getAsJsonArray()) {
                JsonElement sub = field(item, path.substring(dot + 1));
                if (sub != null) gathered.add(sub);
            }
            return gathered;
        }

        private static boolean holds(String operator, JsonElement value, JsonElement operand) {
            switch (operator) {
                case "$eq":
                    return same(value, operand);
                case "$in":
                    for (JsonElement candidate : operand.getAsJsonArray()) if (same(value, candidate)) return true;
                    return false;
                case "$ne":
                    return !same(value, operand);
                case "$regex":
                    return value != null && value.isJsonPrimitive() && Pattern.compile(operand.getAsString()).matcher(value.getAsString()).find();
                default:
                    throw new Refusal(400, INPUT_ERROR, "Unknown operator " + operator);
            }
        }

        private static boolean same(JsonElement value, JsonElement wanted) {
            boolean absent = value == null || value.isJsonNull();
            if (wanted == null || wanted.isJsonNull()) return absent;
            if (absent) return false;
            if (value.isJsonArray()) {
                for (JsonElement item : value.getAsJsonArray()) if (same(item, wanted)) return true;
                return false;
            }
            return value.isJsonPrimitive() && wanted.isJsonPrimitive() && value.getAsString().equals(wanted.getAsString());
        }
    }
}
