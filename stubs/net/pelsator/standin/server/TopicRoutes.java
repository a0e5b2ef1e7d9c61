package net.pelsator.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import static net.pelsator.standin.server.StandInStore.array;
import static net.pelsator.standin.server.StandInStore.contains;
import static net.pelsator.standin.server.StandInStore.now;
import static net.pelsator.standin.server.StandInStore.refuse;
import static net.pelsator.standin.server.StandInStore.text;

/**
 * Stand-in for the cloud server's topic-service (issues) and the issue types that account-service
 * keeps per project (domains, species, subcontracts), with the JSON shapes of the app's NetTopic,
 * NetTopicType and NetTopicGroup. Issues ("topics"), their responses, types and groups live in the
 * store, seeded from stubs/standin-seed/topic.json. An issue's delay is worked out on each read:
 * the whole days its deadline is past (now, or its finishing time once finished).
 */
final class TopicRoutes {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private final StandInStore store;

    private TopicRoutes(StandInStore store) {
        this.store = store;
    }

    static void declare(StandInServer server, StandInStore store) {
        TopicRoutes topics = new TopicRoutes(store);
        String types = "/api/v1/account-service/projects/([^/]+)/";
        server.signedIn("GET", types + "domains", c -> topics.types(c.userId(), c.arg(1), "domain"));
        server.signedIn("GET", types + "species", c -> topics.types(c.userId(), c.arg(1), "species"));
        server.signedIn("GET", types + "subcontracts", c -> topics.types(c.userId(), c.arg(1), "subcontract"));
        String service = "/api/v1/topic-service";
        server.signedIn("GET", service + "/projects/([^/]+)/auth", c -> topics.auth(c.userId(), c.arg(1), c.query("key")));
        server.signedIn("GET", service + "/projects/([^/]+)/group", c -> topics.groups(c.userId(), c.arg(1)));
        server.signedIn("GET", service + "/projects/([^/]+)/topics", c -> topics.list(c.userId(), c.arg(1), c.query("category"),
                c.query("mine"), c.query("finishState"), c.query("delay"), c.query("modelIds"), null, c.where()));
        server.signedIn("GET", service + "/projects/([^/]+)/entities/([^/]+)/topics", c -> topics.list(c.userId(), c.arg(1),
                c.query("category"), "", "", "", null, c.arg(2), c.where()));
        server.signedIn("GET", service + "/projects/([^/]+)/topics_statistics", c -> topics.statistics(c.userId(), c.arg(1), c.query("category")));
        server.signedIn("POST", service + "/topics", c -> topics.create(c.userId(), c.body()));
        server.signedIn("GET", service + "/topics/([^/]+)", c -> c.flag("export")
                ? c.file("application/vnd.openxmlformats-officedocument.wordprocessingml.document", topics.export(c.userId(), c.arg(1)))
                : topics.topic(c.userId(), c.arg(1)));
        server.signedIn("PUT", service + "/topics/([^/]+)", c -> topics.update(c.userId(), c.arg(1), c.body()));
        server.signedIn("DELETE", service + "/topics/([^/]+)", c -> topics.delete(c.userId(), c.arg(1)));
        server.signedIn("PUT", service + "/topics/([^/]+)/(read|follow|unfollow)", c -> topics.mark(c.userId(), c.arg(1), c.arg(2)));
        server.signedIn("GET", service + "/topics/([^/]+)/responses", c -> topics.responses(c.userId(), c.arg(1)));
        server.signedIn("POST", service + "/topics/([^/]+)/responses", c -> topics.respond(c.userId(), c.arg(1), c.body()));
    }

    /** A project's issue types of one kind: domain (the issue type), species or subcontract. */
    JsonElement types(String userId, String projectId, String kind) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            JsonArray reply = new JsonArray();
            for (JsonElement type : store.list("topicTypes")) {
                JsonObject t = type.getAsJsonObject();
                if (projectId.equals(text(t, "projectId")) && kind.equals(text(t, "kind"))) reply.add(t.deepCopy());
            }
            return reply;
        }
    }

    JsonElement groups(String userId, String projectId) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            JsonArray reply = new JsonArray();
            for (JsonObject group : store.select("topicGroups", where("projectId", projectId))) reply.add(group.deepCopy());
            return reply;
        }
    }

    /** Members raise, read and delete their own issues; deleting others' and exporting are for admins. */
    JsonElement auth(String userId, String projectId, String key) {
        synchronized (store) {
            JsonObject project = store.memberProject(userId, projectId);
            boolean admin = contains(project.get("adminIds"), userId);
            JsonObject reply = new JsonObject();
            reply.addProperty("key", key);
            reply.addProperty("value", String.valueOf(admin || "create".equals(key) || "read".equals(key) || "own".equals(key)));
            return reply;
        }
    }

    /**
     * A project's issues, newest first: mine narrows to the user's part in them (all of them, at,
     * followed, related, createdBy; empty for every issue), finishState to doing or done, delay to a
     * range of days late ("1-", "1-7", "0-0"), modelIds (a JSON array) to issues linked to those
     * models, entityUuid to issues linked to that model item; where holds the filter screen's fields.
     */
    JsonElement list(String userId, String projectId, String category, String mine, String finishState, String delay,
                     String modelIds, String entityUuid, JsonObject where) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            JsonObject rest = where.deepCopy();
            JsonElement unRead = rest.remove("unRead");
            JsonElement title = rest.remove("title");
            JsonElement createdAt = rest.remove("createdAt");
            JsonElement deadline = rest.remove("deadline");
            JsonArray models = modelIds == null || modelIds.isEmpty() ? null : JsonParser.parseString(modelIds).getAsJsonArray();
            long now = System.currentTimeMillis();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject topic : store.select("topics", rest)) {
                if (!projectId.equals(text(topic, "projectId"))) continue;
                if (category != null && !category.isEmpty() && !category.equals(text(topic, "category"))) continue;
                if (!mine(topic, userId, mine == null ? "" : mine)) continue;
                boolean finished = !text(topic, "finishedAt").isEmpty();
                if ("doing".equals(finishState) && finished || "done".equals(finishState) && !finished) continue;
                if (!inRange(delay(topic, now), delay)) continue;
                if (unRead != null && unRead.isJsonPrimitive() != contains(topic.get("unRead"), userId)) continue;
                if (title != null && !text(topic, "title").toLowerCase(Locale.ROOT).contains(title.getAsString().toLowerCase(Locale.ROOT))) continue;
                if (!between(text(topic, "createdAt"), createdAt) || !between(text(topic, "deadline"), deadline)) continue;
                if (models != null && !linked(topic, "modelId", models)) continue;
                if (entityUuid != null && !linked(topic, "uuids", entityUuid)) continue;
                found.add(topic);
            }
            Collections.sort(found, (a, b) -> text(b, "createdAt").compareTo(text(a, "createdAt")));
            JsonArray reply = new JsonArray();
            for (JsonObject topic : found) reply.add(reply(topic, now));
            return reply;
        }
    }

    /**
     * The project board's counts of a category's issues by type (domain), then state (processing or
     * finished), then situation (delay or regular), each level with its total.
     */
    JsonElement statistics(String userId, String projectId, String category) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            long now = System.currentTimeMillis();
            JsonObject reply = new JsonObject();
            reply.add("items", new JsonArray());
            int total = 0;
            for (JsonObject topic : store.select("topics", where("projectId", projectId))) {
                if (category != null && !category.isEmpty() && !category.equals(text(topic, "category"))) continue;
                if (text(topic, "domain").isEmpty()) continue;
                total++;
                JsonObject domain = child(reply, "domain", text(topic, "domain"));
                JsonObject status = child(domain, "status", text(topic, "finishedAt").isEmpty() ? "processing" : "finished");
                child(status, "situation", delay(topic, now) > 0 ? "delay" : "regular");
            }
            reply.addProperty("total", total);
            return reply;
        }
    }

    /** The item of parent's items with this value under field, counted once more. */
    private static JsonObject child(JsonObject parent, String field, String value) {
        JsonObject item = null;
        for (JsonElement existing : parent.getAsJsonArray("items")) {
            if (value.equals(text(existing.getAsJsonObject(), field))) item = existing.getAsJsonObject();
        }
        if (item == null) {
            item = new JsonObject();
            item.addProperty(field, value);
            item.addProperty("total", 0);
            item.add("items", new JsonArray());
            parent.getAsJsonArray("items").add(item);
        }
        item.addProperty("total", item.get("total").getAsInt() + 1);
        return item;
    }

    JsonElement topic(String userId, String topicId) {
        synchronized (store) {
            return reply(memberTopic(userId, topicId), System.currentTimeMillis());
        }
    }

    /** The issue as a Word document (?export=true): its title, content, deadline, creator and responses. */
    byte[] export(String userId, String topicId) {
        synchronized (store) {
            JsonObject topic = memberTopic(userId, topicId);
            JsonObject creator = store.byId("users", text(topic, "createdBy"));
            List<String> lines = new ArrayList<>(Arrays.asList(text(topic, "title"), text(topic, "content"),
                    "Deadline: " + text(topic, "deadline"), "Raised by: " + (creator == null ? "" : text(creator, "nickName"))));
            for (JsonObject response : store.select("topicResponses", where("topicId", topicId))) lines.add("Response: " + text(response, "content"));
            StringBuilder body = new StringBuilder();
            for (String line : lines) {
                body.append("<w:p><w:r><w:t xml:space=\"preserve\">")
                        .append(line.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</w:t></w:r></w:p>");
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
                String[][] parts = {
                        {"[Content_Types].xml", "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                                + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                                + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                                + "<Override PartName=\"/word/document.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml\"/></Types>"},
                        {"_rels/.rels", "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                                + "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument\" Target=\"word/document.xml\"/></Relationships>"},
                        {"word/document.xml", "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>" + body + "</w:body></w:document>"}};
                for (String[] part : parts) {
                    zip.putNextEntry(new java.util.zip.ZipEntry(part[0]));
                    zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" + part[1]).getBytes(java.nio.charset.StandardCharsets.UTF_8));
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        }
    }

    /**
     * Raises an issue: a title is needed; the people @-ed and related start with it unread, the
     * links to model items become its entities and the linked forms its forms.
     */
    JsonElement create(String userId, JsonObject body) {
        synchronized (store) {
            String projectId = text(body, "projectId");
            store.memberProject(userId, projectId);
            if (text(body, "title").trim().isEmpty()) throw refuse(StandInStore.INPUT_ERROR, "Title is empty");
            JsonObject topic = new JsonObject();
            topic.addProperty("_id", "tp-" + UUID.randomUUID());
            for (String field : new String[]{"projectId", "title", "content", "category", "domain", "subcontract", "species"}) {
                if (body.has(field)) topic.add(field, body.get(field));
            }
            if (body.has("finishedAt")) topic.addProperty("finishedAt", stamp(text(body, "finishedAt")));
            topic.addProperty("priority", body.has("priority") ? body.get("priority").getAsInt() : 1);
            if (!text(body, "deadline").isEmpty()) topic.addProperty("deadline", instant(text(body, "deadline")));
            for (String field : new String[]{"at", "related", "followers", "media", "documentIds"}) topic.add(field, array(body, field).deepCopy());
            if (body.has("voice")) topic.add("voice", body.get("voice"));
            JsonArray entities = new JsonArray();
            JsonArray forms = new JsonArray();
            for (JsonElement link : array(body, "links")) {
                JsonObject l = link.getAsJsonObject();
                if ("entity".equals(text(l, "type")) && l.has("data")) {
                    JsonObject entity = l.getAsJsonObject("data").deepCopy();
                    entity.addProperty("type", "entity");
                    entity.addProperty("_id", "te-" + UUID.randomUUID());
                    entities.add(entity);
                } else if ("form".equals(text(l, "type"))) {
                    JsonObject form = new JsonObject();
                    form.addProperty("_id", text(l, "rId"));
                    forms.add(form);
                }
            }
            topic.add("entity", entities);
            topic.add("form", forms);
            topic.add("responseAt", new JsonArray());
            JsonArray unRead = new JsonArray();
            for (String field : new String[]{"at", "related"}) {
                for (JsonElement user : array(body, field)) if (!userId.equals(user.getAsString()) && !unRead.contains(user)) unRead.add(user);
            }
            topic.add("unRead", unRead);
            topic.addProperty("createdAt", now());
            topic.addProperty("createdBy", userId);
            topic.addProperty("updatedAt", text(topic, "createdAt"));
            topic.addProperty("updatedBy", userId);
            store.list("topics").add(topic);
            return reply(topic, System.currentTimeMillis());
        }
    }

    /**
     * Its creator or a project admin changes an issue's type, subcontract, species, priority and
     * deadline (an empty deadline takes it away), or finishes it with finishedAt.
     */
    JsonElement update(String userId, String topicId, JsonObject body) {
        synchronized (store) {
            JsonObject topic = ownTopic(userId, topicId);
            for (String field : new String[]{"domain", "subcontract", "species", "priority"}) {
                if (body.has(field)) topic.add(field, body.get(field));
            }
            if (body.has("finishedAt")) topic.addProperty("finishedAt", stamp(text(body, "finishedAt")));
            if (body.has("deadline")) {
                if (text(body, "deadline").isEmpty()) topic.remove("deadline");
                else topic.addProperty("deadline", instant(text(body, "deadline")));
            }
            topic.addProperty("updatedAt", now());
            topic.addProperty("updatedBy", userId);
            return reply(topic, System.currentTimeMillis());
        }
    }

    JsonElement delete(String userId, String topicId) {
        synchronized (store) {
            JsonObject topic = ownTopic(userId, topicId);
            store.list("topics").remove(topic);
            for (JsonObject response : store.select("topicResponses", where("topicId", topicId))) store.list("topicResponses").remove(response);
            return null;
        }
    }

    /** read takes the user off the and its responses' unread lists; follow and unfollow change its followers. */
    JsonElement mark(String userId, String topicId, String action) {
        synchronized (store) {
            JsonObject topic = memberTopic(userId, topicId);
            JsonPrimitive user = new JsonPrimitive(userId);
            if ("read".equals(action)) {
                array(topic, "unRead").remove(user);
                for (JsonObject response : store.select("topicResponses", where("topicId", topicId))) array(response, "unRead").remove(user);
            } else {
                JsonArray followers = array(topic, "followers");
                followers.remove(user);
                if ("follow".equals(action)) followers.add(user);
                topic.add("followers", followers);
            }
            return reply(topic, System.currentTimeMillis());
        }
    }

    JsonElement responses(String userId, String topicId) {
        synchronized (store) {
            memberTopic(userId, topicId);
            List<JsonObject> found = store.select("topicResponses", where("topicId", topicId));
            Collections.sort(found, (a, b) -> text(a, "createdAt").compareTo(text(b, "createdAt")));
            JsonArray reply = new JsonArray();
            for (JsonObject response : found) reply.add(response.deepCopy());
            return reply;
        }
    }

    /**
     * A response to an unfinished issue needs some content; the people it @-s may respond too from
     * then on, and everyone else on the issue has it unread again.
     */
    JsonElement respond(String userId, String topicId, JsonObject body) {
        synchronized (store) {
            JsonObject topic = memberTopic(userId, topicId);
            if (!text(topic, "finishedAt").isEmpty()) throw new StandInStore.Refusal(403, 403, "The issue is finished");
            if (text(body, "content").trim().isEmpty() && array(body, "media").size() == 0 && !body.has("voice")
                    && array(body, "documentIds").size() == 0 && array(body, "at").size() == 0) {
                throw refuse(StandInStore.INPUT_ERROR, "The response is empty");
            }
            JsonObject response = new JsonObject();
            response.addProperty("_id", "tr-" + UUID.randomUUID());
            response.addProperty("topicId", topicId);
            response.addProperty("projectId", text(topic, "projectId"));
            response.addProperty("content", text(body, "content"));
            for (String field : new String[]{"at", "media", "documentIds"}) response.add(field, array(body, field).deepCopy());
            if (body.has("voice")) response.add("voice", body.get("voice"));
            JsonArray responseUnRead = new JsonArray();
            for (JsonElement user : array(body, "at")) if (!userId.equals(user.getAsString())) responseUnRead.add(user);
            response.add("unRead", responseUnRead);
            response.addProperty("createdAt", now());
            response.addProperty("createdBy", userId);
            store.list("topicResponses").add(response);
            JsonArray responseAt = array(topic, "responseAt");
            for (JsonElement user : array(body, "at")) if (!responseAt.contains(user)) responseAt.add(user);
            topic.add("responseAt", responseAt);
            JsonArray unRead = array(topic, "unRead");
            List<JsonElement> involved = new ArrayList<>();
            involved.add(topic.get("createdBy"));
            for (String field : new String[]{"at", "related", "followers", "responseAt"}) for (JsonElement user : array(topic, field)) involved.add(user);
            for (JsonElement user : involved) if (user != null && !userId.equals(user.getAsString()) && !unRead.contains(user)) unRead.add(user);
            topic.add("unRead", unRead);
            topic.addProperty("updatedAt", now());
            return response.deepCopy();
        }
    }

    // ---------------------------------------------------------------- rules

    private JsonObject memberTopic(String userId, String topicId) {
        JsonObject topic = store.byId("topics", topicId);
        if (topic == null) throw new StandInStore.Refusal(404, 404, "No such issue");
        store.memberProject(userId, text(topic, "projectId"));
        return topic;
    }

    private JsonObject ownTopic(String userId, String topicId) {
        JsonObject topic = memberTopic(userId, topicId);
        JsonObject project = store.byId("projects", text(topic, "projectId"));
        if (!userId.equals(text(topic, "createdBy")) && !contains(project.get("adminIds"), userId)) {
            throw new StandInStore.Refusal(403, 403, "Only the issue's creator or a project admin may change it");
        }
        return topic;
    }

    private static boolean mine(JsonObject topic, String userId, String mine) {
        switch (mine) {
            case "":
                return true;
            case "createdBy":
                return userId.equals(text(topic, "createdBy"));
            case "followed":
                return contains(topic.get("followers"), userId);
            case "at":
            case "related":
                return contains(topic.get(mine), userId);
            default:
                return userId.equals(text(topic, "createdBy")) || contains(topic.get("at"), userId) || contains(topic.get("related"), userId)
                        || contains(topic.get("followers"), userId) || contains(topic.get("responseAt"), userId);
        }
    }

    /** Whole days the deadline is past, 0 without a deadline or before it. */
    private static int delay(JsonObject topic, long now) {
        if (text(topic, "deadline").isEmpty()) return 0;
        long end = text(topic, "finishedAt").isEmpty() ? now : time(text(topic, "finishedAt"));
        long late = end - time(text(topic, "deadline"));
        return late <= 0 ? 0 : (int) (late / DAY) + 1;
    }

    /** "a-b" holds a..b days late, "a-" a or more; empty holds every issue. */
    private static boolean inRange(int days, String range) {
        if (range == null || range.isEmpty()) return true;
        String[] bounds = range.split("-", -1);
        if (days < Integer.parseInt(bounds[0])) return false;
        return bounds.length < 2 || bounds[1].isEmpty() || days <= Integer.parseInt(bounds[1]);
    }

    /** {"$gte": from, "$lt": to} on an ISO instant; a missing value fails any bound. */
    private static boolean between(String value, JsonElement range) {
        if (range == null || !range.isJsonObject()) return true;
        for (Map.Entry<String, JsonElement> bound : range.getAsJsonObject().entrySet()) {
            if (value.isEmpty()) return false;
            int order = value.compareTo(bound.getValue().getAsString());
            if ("$gte".equals(bound.getKey()) && order < 0 || "$lt".equals(bound.getKey()) && order >= 0) return false;
        }
        return true;
    }

    private static boolean linked(JsonObject topic, String field, Object wanted) {
        for (JsonElement entity : array(topic, "entity")) {
            JsonElement value = entity.getAsJsonObject().get(field);
            if (wanted instanceof JsonArray ? value != null && ((JsonArray) wanted).contains(value) : contains(value, (String) wanted)) return true;
        }
        return false;
    }

    /** The issue as the app reads it: its delay, and its linked forms (kept by id) as the forms they are. */
    private JsonObject reply(JsonObject topic, long now) {
        JsonObject copy = topic.deepCopy();
        copy.addProperty("delay", delay(topic, now));
        JsonArray forms = new JsonArray();
        for (JsonElement link : array(topic, "form")) {
            JsonObject form = store.byId("forms", text(link.getAsJsonObject(), "_id"));
            if (form != null) forms.add(form.deepCopy());
        }
        copy.add("form", forms);
        if (!copy.has("documents")) copy.add("documents", new JsonArray());
        return copy;
    }

    private static JsonObject where(String field, String value) {
        JsonObject where = new JsonObject();
        where.addProperty(field, value);
        return where;
    }

    /**
     * A date the app sends (ISO, "yyyy-MM-dd", with " HH:mm", the English day form, or a java.util.Date's
     * toString) as an ISO instant in UTC (also plan nodes' and violations' dates, TaskRoutes and StaffRoutes).
     */
    static String instant(String text) {
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "MMMM dd,yyyy HH:mm", "MMMM dd,yyyy", "EEE MMM dd HH:mm:ss zzz yyyy"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
                iso.setTimeZone(TimeZone.getTimeZone("UTC"));
                return iso.format(format.parse(text));
            } catch (ParseException e) {
                // try the next form
            }
        }
        throw refuse(StandInStore.INPUT_ERROR, "Unreadable date " + text);
    }

    /** The moment the app says something was finished; its own clock's display form reads as now. */
    private static String stamp(String text) {
        try {
            return instant(text);
        } catch (StandInStore.Refusal unreadable) {
            return now();
        }
    }

    private static long time(String iso) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.parse(iso).getTime();
        } catch (ParseException e) {
            return new Date().getTime();
        }
    }
}
