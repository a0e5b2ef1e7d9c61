package net.pelsator.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static net.pelsator.standin.server.StandInStore.INPUT_ERROR;
import static net.pelsator.standin.server.StandInStore.array;
import static net.pelsator.standin.server.StandInStore.contains;
import static net.pelsator.standin.server.StandInStore.now;
import static net.pelsator.standin.server.StandInStore.refuse;
import static net.pelsator.standin.server.StandInStore.text;

/**
 * Stand-in for the cloud server's forms (form-service, module/sheet's SheetApi) and the project seals that the
 * forms' seal fields and preview use (account-service, UserApi): template groups and templates, a project's forms
 * in the app's lists (to-do, done, copied, created, drafts, all), search, filters, one form, create, edit, delete,
 * the hand-on of a form without a process (assign, copy, hand over, complete) with its log, comments, the PDF of a
 * form, the forms linked to a model entity, and the permission check. Forms are kept in "forms" in the JSON form of
 * NetSheet; status -1 is a draft, 0 created, 3 executing, 4 completed, 5 closed (module/task WorkflowStateEnum); a
 * form with a process follows it through WorkflowRoutes. A form's share link is made by DocumentRoutes.
 */
final class SheetRoutes {

    static final int DRAFT = -1, CREATED = 0, EXECUTING = 3, FINISHED = 4, CLOSED = 5;

    private final StandInStore store;

    private SheetRoutes(StandInStore store) {
        this.store = store;
    }

    static void declare(StandInServer server, StandInStore store) {
        SheetRoutes routes = new SheetRoutes(store);
        String form = "/api/v1/form-service";
        server.signedIn("GET", form + "/projects/([^/]+)/auth", c -> routes.auth(c.userId(), c.arg(1), c.query("key"), c.query("rId")));
        server.signedIn("GET", form + "/projects/([^/]+)/form_template_groups", c -> routes.projectList(c.userId(), c.arg(1), "formTemplateGroups", c.where()));
        server.signedIn("GET", form + "/projects/([^/]+)/form_templates", c -> routes.projectList(c.userId(), c.arg(1), "formTemplates", c.where()));
        server.signedIn("GET", form + "/form_templates/([^/]+)", c -> routes.found("formTemplates", c.arg(1), "No such template"));
        server.signedIn("GET", form + "/modules/([^/]+)/form_templates", c -> routes.moduleTemplates(c.arg(1)));
        server.signedIn("GET", form + "/projects/([^/]+)/forms", c -> routes.forms(c.userId(), c.arg(1), c.where(), c.query("type"),
                c.query("state"), c.query("delay"), c.query("order"), c.query("category"), c.query("modelIds")));
        server.signedIn("GET", form + "/projects/([^/]+)/entities/([^/]+)/forms", c -> routes.entityForms(c.userId(), c.arg(1), c.arg(2), c.query("category"), c.query("type")));
        server.signedIn("GET", "/api/v1/model-service/material_bills/([^/]+)/forms", c -> routes.billForms(c.userId(), c.arg(1)));
        server.signedIn("POST", form + "/forms/preview", c -> c.file("application/pdf", routes.pdf(c.body())));
        server.signedIn("GET", form + "/forms/([^/]+)", c -> "office".equals(c.query("format"))
                ? c.file("application/pdf", routes.pdf(routes.form(c.userId(), c.arg(1)))) : routes.expanded(routes.form(c.userId(), c.arg(1))));
        server.signedIn("POST", form + "/forms", c -> routes.create(c.userId(), c.body()));
        server.signedIn("PUT", form + "/forms/unprocessed/([^/]+)/([^/]+)", c -> routes.handOn(c.userId(), c.arg(1), c.arg(2), c.body()));
        server.signedIn("PUT", form + "/forms/([^/]+)", c -> routes.update(c.userId(), c.arg(1), c.body(), c.flag("record")));
        server.signedIn("DELETE", form + "/forms/([^/]+)", c -> routes.delete(c.userId(), c.arg(1)));
        server.signedIn("GET", form + "/forms/([^/]+)/records", c -> routes.bySource("formRecords", "sourceId", routes.form(c.userId(), c.arg(1))));
        server.signedIn("GET", form + "/forms/([^/]+)/comments", c -> routes.comments(routes.form(c.userId(), c.arg(1))));
        server.signedIn("POST", form + "/forms/([^/]+)/comments", c -> routes.comment(c.userId(), c.arg(1), c.body()));
        String account = "/api/v1/account-service";
        server.signedIn("GET", account + "/projects/([^/]+)/seals", c -> routes.projectList(c.userId(), c.arg(1), "seals", c.where()));
        server.signedIn("PUT", account + "/seals/([^/]+)/password", c -> routes.checkSeal(c.arg(1), c.body()));
    }

    /** Members may create forms; deleting and editing a form are its creator's. */
    private JsonElement auth(String userId, String projectId, String key, String formId) {
        store.memberProject(userId, projectId);
        JsonObject form = formId == null || formId.isEmpty() ? null : store.byId("forms", formId);
        JsonObject auth = new JsonObject();
        auth.addProperty("key", key);
        auth.addProperty("value", String.valueOf(form == null || userId.equals(text(form, "createdBy"))));
        return auth;
    }

    private JsonElement projectList(String userId, String projectId, String collection, JsonObject where) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            String words = words(where);
            where.addProperty("projectId", projectId);
            JsonArray reply = new JsonArray();
            for (JsonObject item : store.select(collection, where)) {
                if (words == null || text(item, "name").contains(words)) reply.add(StandInStore.publicCopy(item));
            }
            return reply;
        }
    }

    /** The search words of a where filter, taken out of it (they match names, not a field). */
    private static String words(JsonObject where) {
        JsonElement words = where.remove("words");
        return words == null || words.isJsonNull() ? null : words.getAsString();
    }

    private JsonObject found(String collection, String id, String message) {
        JsonObject item = store.byId(collection, id);
        if (item == null) throw new StandInStore.Refusal(404, 404, message);
        return item;
    }

    private JsonElement moduleTemplates(String groupId) {
        JsonObject where = new JsonObject();
        where.addProperty("groupId", groupId);
        where.addProperty("enable", true);
        JsonArray reply = new JsonArray();
        for (JsonObject template : store.select("formTemplates", where)) reply.add(template.deepCopy());
        return reply;
    }

    /**
     * A project's forms: the list of the type (wait, executed, cc, create, draft; none: every form but drafts), the
     * where filter (search words, a date range on createdAt, updatedAt or deadline), the state and delay filters, the
     * linked model entities and the order.
     */
    private JsonElement forms(String userId, String projectId, JsonObject where, String type, String state, String delay,
                              String order, String category, String modelIds) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            String words = words(where);
            JsonObject ranges = new JsonObject();
            for (String field : new String[]{"createdAt", "updatedAt", "deadline"}) {
                JsonElement range = where.get(field);
                if (range != null && range.isJsonObject()) ranges.add(field, where.remove(field));
            }
            where.addProperty("projectId", projectId);
            if (category != null && !category.isEmpty()) where.addProperty("category", category);
            List<JsonObject> found = store.select("forms", where);
            JsonArray models = modelIds == null || modelIds.isEmpty() ? null : com.google.gson.JsonParser.parseString(modelIds).getAsJsonArray();
            found.removeIf(f -> !inList(f, type == null ? "" : type, userId) || (words != null && !text(f, "name").contains(words))
                    || !inState(f, state) || !delayed(f, delay) || !inRanges(f, ranges) || (models != null && !linkedTo(f, models)));
            String key = order == null || order.isEmpty() ? "-createdAt" : order;
            boolean descending = key.startsWith("-");
            String field = descending ? key.substring(1) : key;
            found.sort((a, b) -> descending ? text(b, field).compareTo(text(a, field)) : text(a, field).compareTo(text(b, field)));
            JsonArray reply = new JsonArray();
            for (JsonObject f : found) reply.add(expanded(f));
            return reply;
        }
    }

    private static boolean inList(JsonObject form, String type, String userId) {
        int status = form.get("status").getAsInt();
        boolean mine = userId.equals(text(form, "createdBy"));
        if ("draft".equals(type)) return mine && status == DRAFT;
        if (status == DRAFT) return false;
        switch (type) {
            case "wait":
                // Without a process a handler's part ends with "complete"; a process's node hands its tasks on itself.
                return status == EXECUTING && contains(form.get("assignees"), userId)
                        && (form.has("processId") || !contains(form.get("finishedAssignees"), userId));
            case "executed":
                return contains(form.get("finishedAssignees"), userId) || contains(form.get("historyAssignees"), userId);
            case "cc":
                return contains(form.get("ccUserIds"), userId);
            case "create":
                return mine;
            default:
                return true;
        }
    }

    private static boolean inState(JsonObject form, String state) {
        if (state == null || state.isEmpty()) return true;
        int status = form.get("status").getAsInt();
        if ("executing".equals(state)) return status == EXECUTING || status == CREATED;
        if ("completed".equals(state)) return status == FINISHED;
        if ("end".equals(state)) return status == CLOSED;
        throw refuse(INPUT_ERROR, "No such state: " + state);
    }

    /** The delay filter: days past the deadline of a running form, "a-b" with either bound open ("-0": not late). */
    private static boolean delayed(JsonObject form, String delay) {
        if (delay == null || delay.isEmpty()) return true;
        int dash = delay.indexOf('-');
        long days = 0;
        if (!text(form, "deadline").isEmpty() && form.get("status").getAsInt() != FINISHED && form.get("status").getAsInt() != CLOSED) {
            days = (System.currentTimeMillis() - time(text(form, "deadline"))) / 86_400_000L;
        }
        String from = delay.substring(0, dash), to = delay.substring(dash + 1);
        return (from.isEmpty() || days >= Long.parseLong(from)) && (to.isEmpty() || days <= Long.parseLong(to));
    }

    private static boolean inRanges(JsonObject form, JsonObject ranges) {
        for (Map.Entry<String, JsonElement> range : ranges.entrySet()) {
            String value = text(form, range.getKey());
            if (value.isEmpty()) return false;
            JsonObject bounds = range.getValue().getAsJsonObject();
            if (bounds.has("$gte") && time(value) < time(bounds.get("$gte").getAsString())) return false;
            if (bounds.has("$lt") && time(value) >= time(bounds.get("$lt").getAsString())) return false;
        }
        return true;
    }

    private static String iso(String dateText) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.format(new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(dateText));
        } catch (ParseException e) {
            throw refuse(INPUT_ERROR, "Not a date: " + dateText);
        }
    }

    private static long time(String iso) {
        SimpleDateFormat format = new SimpleDateFormat(iso.contains(".") ? "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" : "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(iso).getTime();
        } catch (ParseException e) {
            throw refuse(INPUT_ERROR, "Not a date: " + iso);
        }
    }

    private static boolean linkedTo(JsonObject form, JsonArray modelIds) {
        for (JsonElement entity : array(form, "entity")) {
            if (modelIds.contains(entity.getAsJsonObject().get("modelId"))) return true;
        }
        return false;
    }

    /** The forms linked to one model entity; type "wait": only those waiting for the user. */
    private JsonElement entityForms(String userId, String projectId, String uuid, String category, String type) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            JsonArray reply = new JsonArray();
            for (JsonElement element : store.list("forms")) {
                JsonObject f = element.getAsJsonObject();
                boolean linked = false;
                for (JsonElement entity : array(f, "entity")) linked |= contains(entity.getAsJsonObject().get("uuids"), uuid);
                if (linked && projectId.equals(text(f, "projectId")) && (category == null || category.isEmpty() || category.equals(text(f, "category")))
                        && inList(f, type == null ? "" : type, userId)) reply.add(expanded(f));
            }
            return reply;
        }
    }

    /** The forms a material bill links (its "formIds"). */
    private JsonElement billForms(String userId, String billId) {
        synchronized (store) {
            JsonObject bill = found("materialBills", billId, "No such bill");
            store.memberProject(userId, text(bill, "projectId"));
            JsonArray reply = new JsonArray();
            for (JsonElement id : array(bill, "formIds")) {
                JsonObject f = store.byId("forms", id.getAsString());
                if (f != null) reply.add(expanded(f));
            }
            return reply;
        }
    }

    /** A form the user may see: a member of its project; a draft only its creator. */
    private JsonObject form(String userId, String formId) {
        synchronized (store) {
            JsonObject f = found("forms", formId, "No such form");
            store.memberProject(userId, text(f, "projectId"));
            if (f.get("status").getAsInt() == DRAFT && !userId.equals(text(f, "createdBy"))) throw new StandInStore.Refusal(403, 403, "Another user's draft");
            return f;
        }
    }

    /** The form as the app reads it: its documents in full beside their ids. */
    private JsonObject expanded(JsonObject form) {
        JsonObject copy = form.deepCopy();
        JsonArray documents = new JsonArray();
        for (JsonElement id : array(form, "documentIds")) {
            JsonObject document = store.byId("documents", id.getAsString());
            if (document != null) documents.add(document.deepCopy());
        }
        copy.add("documents", documents);
        return copy;
    }

    /** A new form (or a draft, status -1) by the user, in the group of its template. */
    private JsonElement create(String userId, JsonObject body) {
        synchronized (store) {
            String projectId = text(body, "projectId");
            store.memberProject(userId, projectId);
            JsonObject template = found("formTemplates", text(body, "templateId"), "No such template");
            JsonObject f = new JsonObject();
            f.addProperty("_id", WorkflowRoutes.nextId(store, "forms", "form-"));
            f.addProperty("projectId", projectId);
            f.addProperty("createdBy", userId);
            f.addProperty("createdAt", now());
            f.addProperty("category", "default");
            f.addProperty("groupId", text(template, "groupId").isEmpty() ? null : text(template, "groupId"));
            f.addProperty("version", 1);
            f.add("assignees", new JsonArray());
            f.add("ccUserIds", new JsonArray());
            f.add("finishedAssignees", new JsonArray());
            f.add("historyAssignees", new JsonArray());
            f.add("entity", new JsonArray());
            edit(f, body);
            int status = body.has("status") ? body.get("status").getAsInt() : CREATED;
            if (status != DRAFT) required(f);
            f.addProperty("status", status);
            if (status != DRAFT && array(body, "assignees").size() > 0) assign(f, userId, array(body, "assignees"), "create");
            store.list("forms").add(f);
            return f.deepCopy();
        }
    }

    /** The fields a form takes from what the app sends; a field's value is kept in its template field. */
    private void edit(JsonObject f, JsonObject body) {
        for (String field : new String[]{"name", "deadline", "category", "type", "templateId", "processTemplateId", "processed", "sheetData", "multiSheetData"}) {
            if (body.has(field)) f.add(field, body.get(field));
        }
        // The app sends a deadline as java.util.Date's text ("Thu Dec 31 00:00:00 UTC 2026"); it is kept as ISO time,
        // which the lists' mapper parses (an ISO time starts with its year).
        String deadline = text(body, "deadline");
        if (!deadline.isEmpty() && !Character.isDigit(deadline.charAt(0))) f.addProperty("deadline", iso(deadline));
        f.add("documentIds", array(body, "documentIds"));
        if (body.has("links")) f.add("links", body.get("links"));
        if (body.has("customData")) {
            JsonObject template = found("formTemplates", text(f, "templateId"), "No such template");
            JsonObject custom = template.getAsJsonObject("customData").deepCopy();
            for (JsonElement field : array(custom, "fields")) {
                for (JsonElement sent : array(body.getAsJsonObject("customData"), "fields")) {
                    if (text(sent.getAsJsonObject(), "_id").equals(text(field.getAsJsonObject(), "_id"))) {
                        field.getAsJsonObject().add("value", sent.getAsJsonObject().get("value"));
                    }
                }
            }
            f.add("customData", custom);
        }
        f.addProperty("updatedAt", now());
    }

    /** A form is submitted with a name and every required field of its template filled (109 otherwise). */
    private static void required(JsonObject f) {
        if (text(f, "name").trim().isEmpty()) throw refuse(INPUT_ERROR, "A form needs a name");
        JsonObject custom = f.has("customData") ? f.getAsJsonObject("customData") : new JsonObject();
        for (JsonElement element : array(custom, "fields")) {
            JsonObject field = element.getAsJsonObject();
            boolean must = false;
            for (JsonElement v : array(field, "validations")) {
                must |= "required".equals(text(v.getAsJsonObject(), "key")) && v.getAsJsonObject().get("enable").getAsBoolean();
            }
            JsonElement value = field.get("value");
            boolean empty = value == null || value.isJsonNull() || (value.isJsonPrimitive() && value.getAsString().trim().isEmpty())
                    || (value.isJsonArray() && value.getAsJsonArray().size() == 0);
            if (must && empty) throw refuse(INPUT_ERROR, "Required field " + text(field, "title") + " is empty");
        }
    }

    /** Editing (creator, or a handler while it runs); a draft stays one while record (the app's draft flag) is set, else it becomes a form. */
    private JsonElement update(String userId, String formId, JsonObject body, boolean draft) {
        synchronized (store) {
            JsonObject f = form(userId, formId);
            int status = f.get("status").getAsInt();
            boolean handler = status == EXECUTING && contains(f.get("assignees"), userId);
            if (!userId.equals(text(f, "createdBy")) && !handler) throw new StandInStore.Refusal(403, 403, "Only the creator or a handler may edit the form");
            edit(f, body);
            f.addProperty("version", f.get("version").getAsInt() + 1);
            f.addProperty("updatedBy", userId);
            if (status == DRAFT && !draft) f.addProperty("status", CREATED);
            if (f.get("status").getAsInt() != DRAFT) {
                required(f);
                if (status != DRAFT) record(f, userId, "edit", null);
            }
            return f.deepCopy();
        }
    }

    private JsonElement delete(String userId, String formId) {
        synchronized (store) {
            JsonObject f = form(userId, formId);
            if (!userId.equals(text(f, "createdBy"))) throw new StandInStore.Refusal(403, 403, "Only the creator may delete the form");
            store.list("forms").remove(f);
            return f;
        }
    }

    /**
     * A form without a process handed on: "create" assigns its handlers (creator) and copies it to ccUserIds, "cc"
     * copies it, "turning" hands the user's part to another, "complete" marks the user's part done (the last one
     * completes the form).
     */
    private JsonElement handOn(String userId, String formId, String type, JsonObject body) {
        synchronized (store) {
            JsonObject f = form(userId, formId);
            int status = f.get("status").getAsInt();
            JsonArray assignees = array(body, "assignees");
            switch (type) {
                case "create":
                    if (!userId.equals(text(f, "createdBy"))) throw new StandInStore.Refusal(403, 403, "Only the creator assigns the form");
                    if (assignees.size() == 0) throw refuse(INPUT_ERROR, "No handler chosen");
                    assign(f, userId, assignees, "create");
                    // "New and copy to others" sends the people copied in with the handlers.
                    if (array(body, "ccUserIds").size() > 0) copy(f, userId, array(body, "ccUserIds"));
                    break;
                case "cc":
                    copy(f, userId, array(body, "ccUserIds"));
                    break;
                case "turning":
                    ownTurn(f, userId, status);
                    if (assignees.size() == 0) throw refuse(INPUT_ERROR, "No one to hand it over to");
                    JsonArray now = new JsonArray();
                    for (JsonElement one : array(f, "assignees")) if (!one.getAsString().equals(userId)) now.add(one);
                    for (JsonElement one : assignees) if (!now.contains(one)) now.add(one);
                    f.add("assignees", now);
                    record(f, userId, "turning", assignees);
                    break;
                case "complete":
                    ownTurn(f, userId, status);
                    f.getAsJsonArray("finishedAssignees").add(userId);
                    if (!f.getAsJsonArray("historyAssignees").contains(new JsonPrimitive(userId))) f.getAsJsonArray("historyAssignees").add(userId);
                    record(f, userId, "complete", null);
                    boolean all = true;
                    for (JsonElement one : array(f, "assignees")) all &= contains(f.get("finishedAssignees"), one.getAsString());
                    if (all) {
                        f.addProperty("status", FINISHED);
                        f.addProperty("finishedAt", now());
                    }
                    break;
                default:
                    throw refuse(INPUT_ERROR, "No such step: " + type);
            }
            f.addProperty("updatedAt", now());
            return f.deepCopy();
        }
    }

    /** Copies the form to these people, with its line in the log. */
    private void copy(JsonObject f, String userId, JsonArray ccUserIds) {
        for (JsonElement cc : ccUserIds) if (!f.getAsJsonArray("ccUserIds").contains(cc)) f.getAsJsonArray("ccUserIds").add(cc);
        record(f, userId, "cc", ccUserIds);
    }

    private static void ownTurn(JsonObject f, String userId, int status) {
        if (status != EXECUTING || !contains(f.get("assignees"), userId) || contains(f.get("finishedAssignees"), userId)) {
            throw new StandInStore.Refusal(403, 403, "Not the user's turn on this form");
        }
    }

    private void assign(JsonObject f, String userId, JsonArray assignees, String type) {
        f.add("assignees", assignees.deepCopy());
        f.addProperty("status", EXECUTING);
        record(f, userId, type, assignees);
    }

    /** One step of a form's hand-on log, as NetSheetProcessRecord. */
    private void record(JsonObject f, String userId, String type, JsonArray to) {
        JsonObject record = new JsonObject();
        record.addProperty("_id", WorkflowRoutes.nextId(store, "formRecords", "form-rec-"));
        record.addProperty("sourceId", text(f, "_id"));
        record.addProperty("type", type);
        record.addProperty("assignee", userId);
        record.addProperty("createdBy", userId);
        record.addProperty("createdAt", now());
        record.addProperty("time", text(record, "createdAt"));
        record.add("toAssignee", to == null ? new JsonArray() : to.deepCopy());
        store.list("formRecords").add(record);
    }

    private JsonElement bySource(String collection, String field, JsonObject f) {
        JsonObject where = new JsonObject();
        where.addProperty(field, text(f, "_id"));
        JsonArray reply = new JsonArray();
        for (JsonObject item : store.select(collection, where)) reply.add(item.deepCopy());
        return reply;
    }

    private JsonElement comments(JsonObject f) {
        JsonArray reply = new JsonArray();
        for (JsonElement comment : (JsonArray) bySource("formComments", "formId", f)) reply.add(expanded(comment.getAsJsonObject()));
        return reply;
    }

    private JsonElement comment(String userId, String formId, JsonObject body) {
        synchronized (store) {
            JsonObject f = form(userId, formId);
            if (text(body, "content").trim().isEmpty() && array(body, "media").size() == 0 && !body.has("voice") && array(body, "documentIds").size() == 0) {
                throw refuse(INPUT_ERROR, "An empty comment");
            }
            JsonObject comment = body.deepCopy();
            comment.addProperty("id", WorkflowRoutes.nextId(store, "formComments", "form-com-"));
            comment.addProperty("_id", text(comment, "id"));
            comment.addProperty("formId", text(f, "_id"));
            comment.addProperty("createdBy", userId);
            comment.addProperty("createdAt", now());
            store.list("formComments").add(comment);
            return new JsonObject();
        }
    }

    /** The seal's password check (verify=true): the seal when the password is its own, 109 otherwise. */
    private JsonElement checkSeal(String sealId, JsonObject body) {
        synchronized (store) {
            JsonObject seal = found("seals", sealId, "No such seal");
            if (!text(seal, "password").equals(text(body, "password"))) throw refuse(INPUT_ERROR, "Wrong seal password");
            return StandInStore.publicCopy(seal);
        }
    }

    /** A one-page PDF of a form (sent for preview or kept): its name, deadline and each custom field's title and value. */
    private byte[] pdf(JsonObject f) {
        List<String> lines = new ArrayList<>();
        lines.add(text(f, "name"));
        if (!text(f, "deadline").isEmpty()) lines.add("Deadline: " + text(f, "deadline"));
        JsonObject custom = f.has("customData") && f.get("customData").isJsonObject() ? f.getAsJsonObject("customData") : new JsonObject();
        JsonObject template = store.byId("formTemplates", text(f, "templateId"));
        for (JsonElement element : array(custom, "fields")) {
            JsonObject field = element.getAsJsonObject();
            String title = text(field, "title");
            if (title.isEmpty() && template != null && template.has("customData")) {
                for (JsonElement t : array(template.getAsJsonObject("customData"), "fields")) {
                    if (text(t.getAsJsonObject(), "_id").equals(text(field, "_id"))) title = text(t.getAsJsonObject(), "title");
                }
            }
            JsonElement value = field.get("value");
            lines.add(title + ": " + (value == null || value instanceof JsonNull ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString()));
        }
        return ContactSheetRoutes.pdf(lines);
    }
}
