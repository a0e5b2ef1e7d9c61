package net.pelsator.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for standing-service, the ledgers ("standing books"): paths of the app's StandingApi, JSON of
 * NetStandingBook, SheetField, StandingItem, StandingOperationAuth and NetStandingRecord. A ledger of a
 * module ("moduleId") has its fields (a form template), its editors ("applicants"), a status (5: closed)
 * and per-user field rights ("operateAuths", field id to SheetCustomAuthEnum ordinal). Its entries keep
 * their field values; an editor of an open ledger writes one, its writer edits it, its writer or a project
 * admin deletes it (kept, marked deleted). Each write leaves a record (create, edit, delete). Also the
 * service's module permission check.
 */
final class StandingRoutes {

    private static final String BOOKS = "standingBooks";
    private static final String ITEMS = "standingItems";
    private static final String RECORDS = "standingRecords";
    private static final int CLOSED = 5;

    private StandingRoutes() {
    }

    static void declare(StandInServer server, StandInStore store) {
        String service = "/api/v1/standing-service";
        server.signedIn("GET", service + "/projects/([^/]+)/auth",
                c -> store.momentAuth(c.userId(), c.arg(1), c.query("moduleKey"), c.query("key")));
        server.signedIn("GET", service + "/modules/([^/]+)/standing_books", c -> books(store, c.userId(), c.arg(1), c.where()));
        server.signedIn("GET", service + "/standing_books/([^/]+)", c -> StandInStore.publicCopy(book(store, c.userId(), c.arg(1))));
        server.signedIn("PUT", service + "/standing_books/([^/]+)", c -> setStatus(store, c.userId(), c.arg(1), c.body()));
        server.signedIn("GET", service + "/standing_books/([^/]+)/fields", c -> StandInStore.array(book(store, c.userId(), c.arg(1)), "fields"));
        server.signedIn("GET", service + "/standing_books/([^/]+)/operate_auths", c -> operateAuths(store, c.userId(), c.arg(1)));
        server.signedIn("GET", service + "/standing_books/([^/]+)/standing_items", c -> items(store, c.userId(), c.arg(1), c.where()));
        server.signedIn("POST", service + "/standing_items", c -> create(store, c.userId(), c.body()));
        server.signedIn("GET", service + "/standing_items/([^/]+)", c -> "pdf".equals(c.query("format"))
                ? c.file("application/pdf", pdf(store, item(store, c.userId(), c.arg(1)))) : answer(store, item(store, c.userId(), c.arg(1))));
        server.signedIn("PUT", service + "/standing_items/([^/]+)", c -> update(store, c.userId(), c.arg(1), c.body()));
        server.signedIn("PUT", service + "/standing_items/([^/]+)/deleted", c -> delete(store, c.userId(), c.arg(1)));
        server.signedIn("GET", service + "/standing_items/([^/]+)/records", c -> records(store, c.userId(), c.arg(1)));
    }

    /** The ledgers of a module in the user's projects; "words" narrows them to names holding the words. */
    static JsonElement books(StandInStore store, String userId, String moduleId, JsonObject where) {
        synchronized (store) {
            String words = StandInStore.text(where, "words").toLowerCase();
            JsonArray reply = new JsonArray();
            for (JsonElement element : store.list(BOOKS)) {
                JsonObject book = element.getAsJsonObject();
                if (!moduleId.equals(StandInStore.text(book, "moduleId")) || !member(store, userId, book)) continue;
                if (!StandInStore.text(book, "name").toLowerCase().contains(words)) continue;
                reply.add(StandInStore.publicCopy(book));
            }
            return reply;
        }
    }

    private static boolean member(StandInStore store, String userId, JsonObject book) {
        JsonObject project = store.byId("projects", StandInStore.text(book, "projectId"));
        return project != null && StandInStore.contains(project.get("memberIds"), userId);
    }

    static JsonObject book(StandInStore store, String userId, String bookId) {
        synchronized (store) {
            JsonObject book = store.byId(BOOKS, bookId);
            if (book == null) throw new StandInStore.Refusal(404, 404, "No such ledger");
            store.memberProject(userId, StandInStore.text(book, "projectId"));
            if (!book.has("customData")) {
                JsonObject customData = new JsonObject();
                customData.add("fields", StandInStore.array(book, "fields"));
                book.add("customData", customData);
            }
            return book;
        }
    }

    /** A project admin opens (0) or closes (5) a ledger. */
    static JsonElement setStatus(StandInStore store, String userId, String bookId, JsonObject body) {
        synchronized (store) {
            JsonObject book = book(store, userId, bookId);
            admin(store, userId, book);
            book.addProperty("status", body.get("status").getAsInt());
            book.addProperty("updatedAt", StandInStore.now());
            return new JsonObject();
        }
    }

    private static boolean isAdmin(StandInStore store, String userId, JsonObject document) {
        JsonObject project = store.byId("projects", StandInStore.text(document, "projectId"));
        return project != null && StandInStore.contains(project.get("adminIds"), userId);
    }

    private static void admin(StandInStore store, String userId, JsonObject document) {
        if (!isAdmin(store, userId, document)) throw new StandInStore.Refusal(403, 403, "Only project admins may do this");
    }

    /** The user's field rights in a ledger; none (an empty map) leaves every field shown and editable. */
    static JsonElement operateAuths(StandInStore store, String userId, String bookId) {
        synchronized (store) {
            JsonObject book = book(store, userId, bookId);
            JsonObject reply = new JsonObject();
            reply.addProperty("_id", bookId + "-" + userId);
            reply.addProperty("bookId", bookId);
            JsonObject auths = book.has("operateAuths") ? book.getAsJsonObject("operateAuths") : new JsonObject();
            reply.add("operateAuths", auths.has(userId) ? auths.get(userId).deepCopy() : new JsonObject());
            JsonArray users = new JsonArray();
            users.add(userId);
            reply.add("userIds", users);
            return reply;
        }
    }

    /**
     * A ledger's entries that are not deleted, newest first, narrowed by the where filter: its writer
     * ("createdBy") and the update time ("updatedAt" with "$gte" and "$lt", compared as ISO text).
     */
    static JsonElement items(StandInStore store, String userId, String bookId, JsonObject where) {
        synchronized (store) {
            book(store, userId, bookId);
            JsonObject plain = where.deepCopy();
            JsonElement range = plain.remove("updatedAt");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : store.list(ITEMS)) {
                JsonObject item = element.getAsJsonObject();
                if (!bookId.equals(StandInStore.text(item, "bookId")) || item.has("deleted")) continue;
                if (!StandInStore.Where.matches(item, plain) || !within(StandInStore.text(item, "updatedAt"), range)) continue;
                found.add(item);
            }
            found.sort((a, b) -> StandInStore.text(b, "createdAt").compareTo(StandInStore.text(a, "createdAt")));
            JsonArray reply = new JsonArray();
            for (JsonObject item : found) reply.add(answer(store, item));
            return reply;
        }
    }

    private static boolean within(String time, JsonElement range) {
        if (range == null || !range.isJsonObject()) return true;
        for (Map.Entry<String, JsonElement> bound : range.getAsJsonObject().entrySet()) {
            String limit = bound.getValue().getAsString();
            if ("$gte".equals(bound.getKey()) && time.compareTo(limit) < 0) return false;
            if ("$lt".equals(bound.getKey()) && time.compareTo(limit) >= 0) return false;
        }
        return true;
    }

    static JsonObject item(StandInStore store, String userId, String itemId) {
        synchronized (store) {
            JsonObject item = store.byId(ITEMS, itemId);
            if (item == null || item.has("deleted")) throw new StandInStore.Refusal(404, 404, "No such entry");
            book(store, userId, StandInStore.text(item, "bookId"));
            return item;
        }
    }

    /** An entry with its ledger's fields, each holding the entry's value (null where it has none). */
    static JsonObject answer(StandInStore store, JsonObject item) {
        JsonObject reply = StandInStore.publicCopy(item);
        JsonObject values = item.getAsJsonObject("values");
        JsonArray fields = new JsonArray();
        for (JsonElement element : StandInStore.array(store.byId(BOOKS, StandInStore.text(item, "bookId")), "fields")) {
            JsonObject field = element.getAsJsonObject().deepCopy();
            String id = StandInStore.text(field, "_id");
            if (values.has(id)) field.add("value", values.get(id).deepCopy());
            fields.add(field);
        }
        reply.remove("values");
        JsonObject customData = new JsonObject();
        customData.addProperty("_id", StandInStore.text(item, "_id") + "-data");
        customData.addProperty("bookId", StandInStore.text(item, "bookId"));
        customData.addProperty("itemId", StandInStore.text(item, "_id"));
        customData.add("fields", fields);
        reply.add("customData", customData);
        return reply;
    }

    /** The printable entry (?format=pdf): its ledger's name and each field's title and value. */
    static byte[] pdf(StandInStore store, JsonObject item) {
        List<String> lines = new ArrayList<>();
        lines.add(StandInStore.text(store.byId(BOOKS, StandInStore.text(item, "bookId")), "name"));
        for (JsonElement element : answer(store, item).getAsJsonObject("customData").getAsJsonArray("fields")) {
            JsonElement value = element.getAsJsonObject().get("value");
            lines.add(StandInStore.text(element.getAsJsonObject(), "title") + ": " + (value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString()));
        }
        return ContactSheetRoutes.pdf(lines);
    }

    /** An editor of an open ledger writes an entry; the fields' values are kept by field id. */
    static JsonElement create(StandInStore store, String userId, JsonObject body) {
        synchronized (store) {
            JsonObject book = book(store, userId, StandInStore.text(body, "bookId"));
            if (!StandInStore.contains(book.get("applicants"), userId)) throw new StandInStore.Refusal(403, 403, "Only the ledger's editors may write in it");
            if (book.has("status") && book.get("status").getAsInt() == CLOSED) throw new StandInStore.Refusal(403, 403, "The ledger is closed");
            JsonObject item = new JsonObject();
            item.addProperty("_id", "st-item-" + UUID.randomUUID());
            item.addProperty("bookId", StandInStore.text(book, "_id"));
            item.addProperty("projectId", StandInStore.text(book, "projectId"));
            item.addProperty("category", StandInStore.text(body, "category"));
            item.addProperty("type", StandInStore.text(body, "type"));
            item.addProperty("createdBy", userId);
            item.addProperty("createdAt", StandInStore.now());
            item.addProperty("updatedBy", userId);
            item.addProperty("updatedAt", StandInStore.now());
            item.add("values", values(body, new JsonObject()));
            store.list(ITEMS).add(item);
            record(store, userId, item, "create");
            return answer(store, item);
        }
    }

    private static JsonObject values(JsonObject body, JsonObject values) {
        JsonObject customData = body.has("customData") ? body.getAsJsonObject("customData") : new JsonObject();
        for (JsonElement element : StandInStore.array(customData, "fields")) {
            JsonObject field = element.getAsJsonObject();
            values.add(StandInStore.text(field, "_id"), field.has("value") ? field.get("value").deepCopy() : null);
        }
        return values;
    }

    /** The writer of an entry in an open ledger changes its values. */
    static JsonElement update(StandInStore store, String userId, String itemId, JsonObject body) {
        synchronized (store) {
            JsonObject item = item(store, userId, itemId);
            JsonObject book = store.byId(BOOKS, StandInStore.text(item, "bookId"));
            if (!userId.equals(StandInStore.text(item, "createdBy"))) throw new StandInStore.Refusal(403, 403, "Only the entry's writer may edit it");
            if (book.has("status") && book.get("status").getAsInt() == CLOSED) throw new StandInStore.Refusal(403, 403, "The ledger is closed");
            values(body, item.getAsJsonObject("values"));
            item.addProperty("updatedBy", userId);
            item.addProperty("updatedAt", StandInStore.now());
            record(store, userId, item, "edit");
            return new JsonObject();
        }
    }

    /** The writer of an entry, or a project admin, deletes it. */
    static JsonElement delete(StandInStore store, String userId, String itemId) {
        synchronized (store) {
            JsonObject item = item(store, userId, itemId);
            if (!userId.equals(StandInStore.text(item, "createdBy")) && !isAdmin(store, userId, item)) {
                throw new StandInStore.Refusal(403, 403, "Only the entry's writer or an admin may delete it");
            }
            item.addProperty("deleted", true);
            record(store, userId, item, "delete");
            return new JsonObject();
        }
    }

    private static void record(StandInStore store, String userId, JsonObject item, String type) {
        JsonObject record = new JsonObject();
        record.addProperty("_id", "st-rec-" + UUID.randomUUID());
        record.addProperty("sourceId", StandInStore.text(item, "_id"));
        record.addProperty("type", type);
        record.addProperty("assignee", userId);
        record.addProperty("createdBy", userId);
        record.addProperty("createdAt", StandInStore.now());
        record.addProperty("time", StandInStore.now());
        record.add("toAssignee", new JsonArray());
        store.list(RECORDS).add(record);
    }

    /** An entry's records, oldest first. */
    static JsonElement records(StandInStore store, String userId, String itemId) {
        synchronized (store) {
            item(store, userId, itemId);
            JsonArray reply = new JsonArray();
            for (JsonObject record : store.select(RECORDS, whereSource(itemId))) reply.add(record.deepCopy());
            return reply;
        }
    }

    private static JsonObject whereSource(String itemId) {
        JsonObject where = new JsonObject();
        where.addProperty("sourceId", itemId);
        return where;
    }
}
