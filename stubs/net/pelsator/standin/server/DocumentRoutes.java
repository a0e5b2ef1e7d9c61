/*
 * Answers document, file, share and component-property requests from shared JSON collections in
 * the store, which each handler locks while it works. Most handlers first check that the caller
 * belongs to the document's, property's or named project. Uploaded bytes live only in this
 * instance's contents map, so they last only as long as the object that declare creates. No
 * preview is ever produced, and every document view reports download and upload as allowed,
 * whoever asks.
 */
package net.pelsator.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the cloud server's document-service (a project's folders and documents, favourites,
 * recent views and the uploader's list, versions, file download, share links, the documents of a
 * model entity and of a component property) and for base-service's file store, which the uploads
 * use, whole or in chunks (largefiles). Records are in the store's collections "documents",
 * "documentHistories", "documentRecords",
 * "files", "shares" and "mixins" (seeded from stubs/standin-seed/document.json); a file's bytes are
 * kept in memory (a seeded file's are its "content" text, or the seed folder's file that its "path"
 * names, as the seals' pictures). The forms' and ledgers' share endpoints make their links the same
 * way. Paths and shapes follow DocumentApi, ShareApi, BaseApi, EntityApi,
 * MixinApi and the Net* classes; a document's "auths" grant its project's members download and
 * upload.
 */
final class DocumentRoutes {

    private static final String DOCUMENT = "/api/v1/document-service";

    private final StandInStore store;
    private final Map<String, byte[]> contents = new HashMap<>();

    private DocumentRoutes(StandInStore store) {
        this.store = store;
    }

    static void declare(StandInServer server, StandInStore store) {
        DocumentRoutes routes = new DocumentRoutes(store);
        server.signedIn("GET", DOCUMENT + "/projects/([^/]+)/auth", c -> routes.auth(c.userId(), c.arg(1), c.query("moduleKey"), c.query("key")));
        server.signedIn("GET", DOCUMENT + "/projects/([^/]+)/documents", c -> routes.documents(c.userId(), c.arg(1), c));
        server.signedIn("POST", DOCUMENT + "/projects/([^/]+)/documents", c -> routes.create(c.userId(), c.arg(1), c.body()));
        server.signedIn("PUT", DOCUMENT + "/documents/records", c -> routes.records(c.userId(), c.body()));
        server.signedIn("POST", DOCUMENT + "/documents/shares", c -> routes.share(c, "documentIds"));
        server.signedIn("PUT", DOCUMENT + "/documents/([^/]+)", c -> routes.update(c.userId(), c.arg(1), c.body()));
        server.signedIn("PUT", DOCUMENT + "/documents/([^/]+)/records", c -> routes.mark(c.userId(), c.arg(1), c.body()));
        server.signedIn("GET", DOCUMENT + "/documents/([^/]+)/histories", c -> routes.histories(c.userId(), c.arg(1),
                c.number("skip", 0), c.number("limit", Integer.MAX_VALUE)));
        server.signedIn("GET", DOCUMENT + "/documents/([^/]+)/file", c -> c.bytes(routes.documentFile(c.userId(), c.arg(1), c.query("type"))));
        server.signedIn("POST", "/api/v1/form-service/forms/shares", c -> routes.share(c, "formIds"));
        server.signedIn("POST", "/api/v1/standing-service/standing/shares", c -> routes.share(c, "itemIds"));
        server.signedIn("POST", "/api/v1/base-service/files", c -> routes.upload(c.userId(), c.multipart()));
        server.signedIn("GET", "/api/v1/base-service/files/([^/]+)", c -> c.bytes(routes.content(c.arg(1))));
        server.signedIn("GET", "/api/v1/base-service/largeFiles/md5/([^/]+)", c -> routes.largeFile(c.userId(), c.arg(1)));
        server.signedIn("POST", "/api/v1/base-service/largefiles", c -> routes.chunk(c.userId(), c.multipart()));
        // A picture by its file id or its thumbnail id (an upload answers the file's id as both); the image
        // loader asks without the session's token.
        server.open("GET", "/api/v1/base-service/pictures/([^/]+)", c -> c.bytes(routes.content(c.arg(1))));
        server.signedIn("GET", "/api/v1/model-service/projects/([^/]+)/entity/([^/]+)/extend_properties/document",
                c -> routes.entityDocuments(c.userId(), c.arg(1), c.arg(2)));
        server.signedIn("GET", "/api/v1/mixin-service/mixins/([^/]+)/document", c -> routes.mixinDocuments(c.userId(), c.arg(1)));
        // One update path for a component property: its documents here, its properties in ScanRoutes.
        server.signedIn("PUT", "/api/v1/mixin-service/mixins/([^/]+)", c -> c.body().has("documentIds")
                ? routes.setMixinDocuments(c.userId(), c.arg(1), c.body()) : ScanRoutes.updateMixin(store, c.userId(), c.arg(1), c.body()));
    }

    // ---------------------------------------------------------------- documents

    private JsonElement auth(String userId, String projectId, String moduleKey, String key) {
        synchronized (store) {
            JsonObject project = store.memberProject(userId, projectId);
            JsonObject reply = new JsonObject();
            reply.addProperty("key", key);
            reply.addProperty("value", String.valueOf(StandInStore.contains(project.get("moduleKeys"), moduleKey)));
            return reply;
        }
    }

    /**
     * A project's documents of a category: the children of where's parentId (null: the top level),
     * with deep=true also their descendants; a name $regex ($options "i": any case); recordType 1
     * the user's favourites, 2 the user's recent views (latest first, each with the view's time as
     * updatedAt), 4 the files the user
     * uploaded; then order (a field, "-" for descending; none: folders first, then their order
     * and name), skip and limit.
     */
    private JsonElement documents(String userId, String projectId, StandInServer.Call call) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            JsonObject where = call.where();
            String category = call.query("category");
            String recordType = call.query("recordType");
            boolean deep = call.flag("deep");
            String parentId = where.has("parentId") && !where.get("parentId").isJsonNull() ? where.get("parentId").getAsString() : null;
            String namePattern = null;
            if (where.has("name") && where.get("name").isJsonObject()) {
                JsonObject name = where.getAsJsonObject("name");
                namePattern = ("i".equals(StandInStore.text(name, "$options")) ? "(?i)" : "") + StandInStore.text(name, "$regex");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject document : store.select("documents", new JsonObject())) {
                if (!projectId.equals(StandInStore.text(document, "projectId"))) continue;
                if (category != null && !category.isEmpty() && !category.equals(StandInStore.text(document, "category"))) continue;
                if (recordType == null && where.has("parentId")) {
                    if (deep ? !under(document, parentId) : !same(parentId, StandInStore.text(document, "parentId"))) continue;
                }
                if (namePattern != null && !java.util.regex.Pattern.compile(namePattern).matcher(StandInStore.text(document, "name")).find()) continue;
                if (recordType != null && record(userId, StandInStore.text(document, "_id"), Integer.parseInt(recordType)) == null) continue;
                found.add(document);
            }
            String order = call.query("order");
            if ("2".equals(recordType)) {
                found.sort(Comparator.comparing((JsonObject d) -> StandInStore.text(record(userId, StandInStore.text(d, "_id"), 2), "at")).reversed());
            } else if (order != null && !order.isEmpty()) {
                String field = order.startsWith("-") ? order.substring(1) : order;
                Comparator<JsonObject> byField = Comparator.comparing(d -> StandInStore.text(d, field));
                found.sort(order.startsWith("-") ? byField.reversed() : byField);
            } else {
                found.sort(Comparator.comparing((JsonObject d) -> !"dir".equals(StandInStore.text(d, "type")))
                        .thenComparing(d -> d.has("order") ? d.get("order").getAsInt() : 0)
                        .thenComparing(d -> StandInStore.text(d, "name")));
            }
            JsonArray reply = new JsonArray();
            int skip = call.number("skip", 0);
            int limit = call.number("limit", Integer.MAX_VALUE);
            for (int i = skip; i < found.size() && reply.size() < limit; i++) {
                JsonObject document = view(userId, found.get(i));
                // A recent view answers when it was viewed, the time the record of the view holds.
                if ("2".equals(recordType)) document.add("updatedAt", record(userId, StandInStore.text(document, "_id"), 2).get("at"));
                reply.add(document);
            }
            return reply;
        }
    }

    /** A folder or a file in a folder of the project; a file names the stored file it holds. */
    private JsonElement create(String userId, String projectId, JsonObject body) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            String name = StandInStore.text(body, "name").trim();
            String type = StandInStore.text(body, "type");
            if (name.isEmpty() || !("dir".equals(type) || "file".equals(type))) throw StandInStore.refuse(109, "A document needs a name and a type");
            String parentId = StandInStore.text(body, "parentId");
            if (!parentId.isEmpty()) {
                JsonObject parent = store.byId("documents", parentId);
                if (parent == null || !"dir".equals(StandInStore.text(parent, "type")) || !projectId.equals(StandInStore.text(parent, "projectId"))) {
                    throw new StandInStore.Refusal(404, 404, "No such folder");
                }
            }
            JsonObject document = new JsonObject();
            document.addProperty("_id", "doc-" + UUID.randomUUID());
            document.addProperty("projectId", projectId);
            document.addProperty("name", name);
            document.addProperty("type", type);
            document.addProperty("category", StandInStore.text(body, "category").isEmpty() ? "default" : StandInStore.text(body, "category"));
            if (!parentId.isEmpty()) document.addProperty("parentId", parentId);
            if (body.has("order")) document.add("order", body.get("order"));
            if ("file".equals(type)) document.add("file", storedFile(body));
            stamp(document, userId, true);
            store.list("documents").add(document);
            if ("file".equals(type)) setRecord(userId, StandInStore.text(document, "_id"), 4, true);
            return view(userId, document);
        }
    }

    /** A new version of a file (the former one joins its history), or links to model entities. */
    private JsonElement update(String userId, String documentId, JsonObject body) {
        synchronized (store) {
            JsonObject document = memberDocument(userId, documentId);
            if (body.has("file")) {
                if (!"file".equals(StandInStore.text(document, "type"))) throw StandInStore.refuse(109, "A folder holds no file");
                JsonObject former = new JsonObject();
                former.addProperty("_id", "ver-" + UUID.randomUUID());
                former.addProperty("documentId", documentId);
                former.addProperty("name", StandInStore.text(document, "name"));
                former.addProperty("type", "file");
                former.addProperty("category", StandInStore.text(document, "category"));
                former.add("file", document.get("file"));
                former.addProperty("createdAt", StandInStore.text(document, "createdAt"));
                former.addProperty("createdBy", StandInStore.text(document, "createdBy"));
                former.addProperty("updatedAt", StandInStore.text(document, "updatedAt"));
                former.addProperty("updatedBy", StandInStore.text(document, "updatedBy"));
                store.list("documentHistories").add(former);
                document.add("file", storedFile(body));
            }
            if (body.has("links")) {
                JsonArray links = ensureArray(document, "links");
                for (JsonElement link : body.getAsJsonArray("links")) links.add(link);
            }
            stamp(document, userId, false);
            return view(userId, document);
        }
    }

    /** The versions a file had before its current one, latest first. */
    private JsonElement histories(String userId, String documentId, int skip, int limit) {
        synchronized (store) {
            memberDocument(userId, documentId);
            List<JsonObject> versions = new ArrayList<>();
            for (JsonElement version : store.list("documentHistories")) {
                if (documentId.equals(StandInStore.text(version.getAsJsonObject(), "documentId"))) versions.add(version.getAsJsonObject());
            }
            versions.sort(Comparator.comparing((JsonObject v) -> StandInStore.text(v, "updatedAt")).reversed());
            JsonArray reply = new JsonArray();
            for (int i = skip; i < versions.size() && reply.size() < limit; i++) reply.add(StandInStore.publicCopy(versions.get(i)));
            return reply;
        }
    }

    /** Favourite (type 1) or a view (type 2) of one document. */
    private JsonElement mark(String userId, String documentId, JsonObject body) {
        synchronized (store) {
            memberDocument(userId, documentId);
            setRecord(userId, documentId, body.get("type").getAsInt(), body.get("value").getAsBoolean());
            return new JsonObject();
        }
    }

    /** A record of several documents at once (the app sends type 4: its list of uploaded files). */
    private JsonElement records(String userId, JsonObject body) {
        synchronized (store) {
            for (JsonElement id : StandInStore.array(body, "documentIds")) {
                memberDocument(userId, id.getAsString());
                setRecord(userId, id.getAsString(), body.get("type").getAsInt(), body.get("value").getAsBoolean());
            }
            return new JsonObject();
        }
    }

    /** The bytes of a document's current file; no preview is made of it here (no converter). */
    private byte[] documentFile(String userId, String documentId, String type) {
        synchronized (store) {
            JsonObject document = memberDocument(userId, documentId);
            if ("preview".equals(type)) throw new StandInStore.Refusal(404, 404, "No preview of this document");
            if (!document.has("file")) throw new StandInStore.Refusal(404, 404, "A folder has no file");
            return content(StandInStore.text(document.getAsJsonObject("file"), "fileId"));
        }
    }

    // ---------------------------------------------------------------- links, files, entities, mixins

    /** A share link (the app reads it from "code"): an address on this server for what was sent, kept with it. */
    private JsonElement share(StandInServer.Call call, String field) {
        String userId = call.userId();
        JsonObject body = call.body();
        synchronized (store) {
            JsonArray ids = new JsonArray();
            JsonElement sent = body.get(field);
            if (sent != null && sent.isJsonArray()) ids = sent.getAsJsonArray();
            else if (sent != null && sent.isJsonPrimitive()) ids.add(sent);
            if (ids.size() == 0) throw StandInStore.refuse(109, "Nothing to share");
            store.memberProject(userId, StandInStore.text(body, "hostId"));
            JsonObject share = body.deepCopy();
            String code = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            share.addProperty("_id", code);
            share.addProperty("code", call.link("/share/" + code));
            share.addProperty("createdBy", userId);
            share.addProperty("createdAt", StandInStore.now());
            store.list("shares").add(share);
            JsonObject reply = new JsonObject();
            reply.add("code", share.get("code"));
            return reply;
        }
    }

    /**
     * Keeps each uploaded part and answers their ids, as base-service does; the ids of pictures
     * ("pictureFile", each its own thumbnail), videos ("videoFile") and voices ("voice") also by kind.
     */
    private JsonElement upload(String userId, List<StandInServer.Part> parts) {
        synchronized (store) {
            JsonArray ids = new JsonArray();
            JsonObject reply = new JsonObject();
            reply.add("pictures", new JsonArray());
            reply.add("videos", new JsonArray());
            reply.add("voice", new JsonArray());
            for (StandInServer.Part part : parts) {
                if (part.fileName == null) continue;
                String id = "file-" + UUID.randomUUID();
                JsonObject file = new JsonObject();
                file.addProperty("_id", id);
                file.addProperty("name", part.fileName);
                file.addProperty("size", part.bytes.length);
                file.addProperty("createdBy", userId);
                store.list("files").add(file);
                contents.put(id, part.bytes);
                ids.add(id);
                JsonObject media = new JsonObject();
                media.addProperty("fileId", id);
                media.addProperty("thumbnail", id);
                if ("pictureFile".equals(part.name)) reply.getAsJsonArray("pictures").add(media);
                if ("videoFile".equals(part.name)) reply.getAsJsonArray("videos").add(media);
                if ("voice".equals(part.name)) reply.getAsJsonArray("voice").add(id);
            }
            if (ids.size() == 0) throw StandInStore.refuse(109, "No file sent");
            reply.add("files", ids);
            return reply;
        }
    }

    /** What is kept of the file sent in chunks under this md5 (of its path), or nothing (204) before its first chunk. */
    private JsonElement largeFile(String userId, String md5) {
        synchronized (store) {
            JsonObject file = largeFileOf(userId, md5);
            return file == null ? null : chunkReply(file);
        }
    }

    /**
     * Keeps one chunk of a file sent in chunks at its place ("savedChunk" is its index) and answers how
     * much is kept; the file is in "files" from its first chunk on, under the fsFileId of the answer.
     * A first chunk starts the file anew.
     */
    private JsonElement chunk(String userId, List<StandInServer.Part> parts) {
        synchronized (store) {
            Map<String, String> fields = new HashMap<>();
            byte[] block = null;
            for (StandInServer.Part part : parts) {
                if (part.fileName == null) fields.put(part.name, new String(part.bytes, StandardCharsets.UTF_8));
                else block = part.bytes;
            }
            if (block == null || !fields.containsKey("md5")) throw StandInStore.refuse(109, "No chunk sent");
            int index = Integer.parseInt(fields.get("savedChunk"));
            int offset = index * Integer.parseInt(fields.get("chunkSize"));
            JsonObject file = largeFileOf(userId, fields.get("md5"));
            if (file == null || index == 0) {
                if (file != null) file.remove("md5");
                file = new JsonObject();
                file.addProperty("_id", "file-" + UUID.randomUUID());
                file.addProperty("name", fields.get("fileName"));
                file.addProperty("createdBy", userId);
                file.addProperty("md5", fields.get("md5"));
                file.addProperty("totalChunk", Integer.parseInt(fields.get("totalChunk")));
                file.addProperty("fileSize", Long.parseLong(fields.get("fileSize")));
                store.list("files").add(file);
                contents.put(StandInStore.text(file, "_id"), new byte[0]);
            }
            byte[] kept = contents.get(StandInStore.text(file, "_id"));
            byte[] joined = Arrays.copyOf(kept, Math.max(kept.length, offset + block.length));
            System.arraycopy(block, 0, joined, offset, block.length);
            contents.put(StandInStore.text(file, "_id"), joined);
            file.addProperty("size", joined.length);
            file.addProperty("savedChunk", index + 1);
            file.addProperty("savedSize", offset + block.length);
            return chunkReply(file);
        }
    }

    private JsonObject largeFileOf(String userId, String md5) {
        for (JsonElement file : store.list("files")) {
            JsonObject record = file.getAsJsonObject();
            if (md5.equals(StandInStore.text(record, "md5")) && userId.equals(StandInStore.text(record, "createdBy"))) return record;
        }
        return null;
    }

    private static JsonObject chunkReply(JsonObject file) {
        JsonObject reply = new JsonObject();
        reply.add("fsFileId", file.get("_id"));
        reply.add("fileName", file.get("name"));
        for (String field : new String[]{"totalChunk", "savedChunk", "savedSize", "fileSize"}) reply.add(field, file.get(field));
        return reply;
    }

    private byte[] content(String fileId) {
        synchronized (store) {
            byte[] bytes = contents.get(fileId);
            if (bytes != null) return bytes;
            JsonObject file = store.byId("files", fileId);
            if (file == null) throw new StandInStore.Refusal(404, 404, "No such file");
            if (file.has("path")) return store.seedFile(StandInStore.text(file, "path"));
            return StandInStore.text(file, "content").getBytes(StandardCharsets.UTF_8);
        }
    }

    /** The documents linked to one model entity (a document's links of type "entity" name its uuid). */
    private JsonElement entityDocuments(String userId, String projectId, String uuid) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            JsonArray reply = new JsonArray();
            for (JsonObject document : store.select("documents", new JsonObject())) {
                if (!projectId.equals(StandInStore.text(document, "projectId"))) continue;
                for (JsonElement link : StandInStore.array(document, "links")) {
                    JsonObject data = link.getAsJsonObject().getAsJsonObject("data");
                    if (data != null && StandInStore.contains(data.get("uuids"), uuid)) {
                        reply.add(view(userId, document));
                        break;
                    }
                }
            }
            return reply;
        }
    }

    /** The documents a component property (mixin) holds, in the associate form. */
    private JsonElement mixinDocuments(String userId, String mixinId) {
        synchronized (store) {
            JsonObject mixin = memberMixin(userId, mixinId);
            JsonArray reply = new JsonArray();
            for (JsonElement id : StandInStore.array(mixin, "documentIds")) {
                JsonObject document = store.byId("documents", id.getAsString());
                if (document == null) continue;
                JsonObject associate = new JsonObject();
                associate.addProperty("documentId", StandInStore.text(document, "_id"));
                associate.addProperty("name", StandInStore.text(document, "name"));
                JsonObject file = document.has("file") ? document.getAsJsonObject("file") : new JsonObject();
                associate.addProperty("fileSize", StandInStore.text(file, "fileSize").isEmpty() ? "0" : StandInStore.text(file, "fileSize"));
                associate.addProperty("suffix", StandInStore.text(file, "suffix"));
                associate.addProperty("category", StandInStore.text(document, "category"));
                associate.addProperty("type", StandInStore.text(document, "type"));
                associate.addProperty("createdAt", StandInStore.text(document, "createdAt"));
                associate.addProperty("createdBy", StandInStore.text(document, "createdBy"));
                reply.add(associate);
            }
            return reply;
        }
    }

    private JsonElement setMixinDocuments(String userId, String mixinId, JsonObject body) {
        synchronized (store) {
            JsonObject mixin = memberMixin(userId, mixinId);
            JsonArray ids = new JsonArray();
            for (JsonElement id : StandInStore.array(body, "documentIds")) {
                memberDocument(userId, id.getAsString());
                ids.add(id);
            }
            mixin.add("documentIds", ids);
            return new JsonObject();
        }
    }

    // ---------------------------------------------------------------- helpers

    /** The document as the user sees it: favourite for this user, the members' rights. */
    private JsonObject view(String userId, JsonObject document) {
        JsonObject copy = StandInStore.publicCopy(document);
        copy.addProperty("favorite", record(userId, StandInStore.text(document, "_id"), 1) != null);
        JsonArray auths = new JsonArray();
        for (String key : new String[]{"download", "upload"}) {
            JsonObject auth = new JsonObject();
            auth.addProperty("key", key);
            auth.addProperty("value", "true");
            auths.add(auth);
        }
        copy.add("auths", auths);
        return copy;
    }

    private JsonObject memberDocument(String userId, String documentId) {
        JsonObject document = store.byId("documents", documentId);
        if (document == null) throw new StandInStore.Refusal(404, 404, "No such document");
        store.memberProject(userId, StandInStore.text(document, "projectId"));
        return document;
    }

    private JsonObject memberMixin(String userId, String mixinId) {
        JsonObject mixin = store.byId("mixins", mixinId);
        if (mixin == null) throw new StandInStore.Refusal(404, 404, "No such property");
        store.memberProject(userId, StandInStore.text(mixin, "projectId"));
        return mixin;
    }

    /** The stored file that a body's {"file": {"fileId": ...}} names, described for the document. */
    private JsonObject storedFile(JsonObject body) {
        JsonObject sent = body.has("file") && body.get("file").isJsonObject() ? body.getAsJsonObject("file") : new JsonObject();
        String fileId = StandInStore.text(sent, "fileId");
        JsonObject stored = fileId.isEmpty() ? null : store.byId("files", fileId);
        if (stored == null) throw StandInStore.refuse(109, "No such file: " + fileId);
        String name = StandInStore.text(stored, "name");
        JsonObject file = new JsonObject();
        file.addProperty("fileId", fileId);
        file.addProperty("name", name);
        file.addProperty("fileSize", String.valueOf(content(fileId).length));
        file.addProperty("suffix", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
        return file;
    }

    private void stamp(JsonObject document, String userId, boolean created) {
        String now = StandInStore.now();
        if (created) {
            document.addProperty("createdAt", now);
            document.addProperty("createdBy", userId);
        }
        document.addProperty("updatedAt", now);
        document.addProperty("updatedBy", userId);
    }

    private JsonObject record(String userId, String documentId, int type) {
        for (JsonElement element : store.list("documentRecords")) {
            JsonObject record = element.getAsJsonObject();
            if (userId.equals(StandInStore.text(record, "userId")) && documentId.equals(StandInStore.text(record, "documentId"))
                    && record.get("type").getAsInt() == type) return record;
        }
        return null;
    }

    private void setRecord(String userId, String documentId, int type, boolean value) {
        JsonObject record = record(userId, documentId, type);
        if (!value) {
            if (record != null) store.list("documentRecords").remove(record);
            return;
        }
        if (record == null) {
            record = new JsonObject();
            record.addProperty("userId", userId);
            record.addProperty("documentId", documentId);
            record.addProperty("type", type);
            store.list("documentRecords").add(record);
        }
        record.addProperty("at", StandInStore.now());
    }

    /** Whether a document lies somewhere under the folder (null: the top level, so anywhere). */
    private boolean under(JsonObject document, String folderId) {
        if (folderId == null) return true;
        String parent = StandInStore.text(document, "parentId");
        while (!parent.isEmpty()) {
            if (parent.equals(folderId)) return true;
            JsonObject next = store.byId("documents", parent);
            parent = next == null ? "" : StandInStore.text(next, "parentId");
        }
        return false;
    }

    private static boolean same(String parentId, String documentParent) {
        return parentId == null ? documentParent.isEmpty() : parentId.equals(documentParent);
    }

    private static JsonArray ensureArray(JsonObject document, String field) {
        if (!document.has(field) || !document.get(field).isJsonArray()) document.add(field, new JsonArray());
        return document.getAsJsonArray(field);
    }
}
