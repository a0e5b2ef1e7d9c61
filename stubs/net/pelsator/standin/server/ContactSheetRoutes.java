package net.pelsator.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Stand-in for the contact sheets of worksheet-service (paths of the app's ContactSheetApi, JSON
 * of NetContactSheet) and that service's module permission check. A sheet goes from its poster
 * ("from") to one receiver ("to"), copied to "cc"; the receiver replies, or passes it on to another
 * member, who becomes the receiver while the earlier one joins its "path". Each sheet keeps who has
 * not read it yet ("unReadBy"); an answer tells the asking user "unRead". The poster may revoke a
 * sheet that waits for its reply. The PDF of a sheet is drawn from its fields.
 */
final class ContactSheetRoutes {

    private static final String COLLECTION = "contactsheets";

    private ContactSheetRoutes() {
    }

    static void declare(StandInServer server, StandInStore store) {
        String service = "/api/v1/worksheet-service";
        server.signedIn("GET", service + "/projects/([^/]+)/auth",
                c -> store.momentAuth(c.userId(), c.arg(1), c.query("moduleKey"), c.query("key")));
        server.signedIn("GET", service + "/projects/([^/]+)/contactsheets",
                c -> list(store, c.userId(), c.arg(1), c.where(), c.query("type"), c.query("order")));
        server.signedIn("POST", service + "/contactsheets", c -> c.flag("preview")
                ? c.file("application/pdf", preview(store, c.userId(), c.body()))
                : create(store, c.userId(), c.body()));
        server.signedIn("GET", service + "/contactsheets/([^/]+)", c -> c.flag("preview")
                ? c.file("application/pdf", pdf(store, visible(store, c.userId(), c.arg(1))))
                : answer(visible(store, c.userId(), c.arg(1)), c.userId()));
        server.signedIn("PUT", service + "/contactsheets/([^/]+)", c -> update(store, c.userId(), c.arg(1), c.body()));
        server.signedIn("DELETE", service + "/contactsheets/([^/]+)", c -> revoke(store, c.userId(), c.arg(1)));
        server.signedIn("PUT", service + "/contactsheets/([^/]+)/read", c -> read(store, c.userId(), c.arg(1)));
    }

    /**
     * A project's sheets that the user received (as receiver, copy or earlier receiver) or posted
     * ("send"), narrowed by the where filter, sorted by the order field ("-time": newest first).
     */
    static JsonElement list(StandInStore store, String userId, String projectId, JsonObject where, String type, String order) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : store.list(COLLECTION)) {
                JsonObject sheet = element.getAsJsonObject();
                if (!projectId.equals(StandInStore.text(sheet, "prjId"))) continue;
                boolean mine = "send".equals(type) ? userId.equals(user(sheet, "from"))
                        : userId.equals(user(sheet, "to")) || involved(sheet, "cc", userId) || involved(sheet, "path", userId);
                if (mine && matches(sheet, where)) found.add(sheet);
            }
            if (order != null && !order.isEmpty()) {
                boolean descending = order.startsWith("-");
                String field = descending ? order.substring(1) : order;
                Collections.sort(found, (a, b) -> StandInStore.text(a, field).compareTo(StandInStore.text(b, field)) * (descending ? -1 : 1));
            }
            JsonArray reply = new JsonArray();
            for (JsonObject sheet : found) reply.add(answer(sheet, userId));
            return reply;
        }
    }

    /** Posts a sheet to one receiver of the project (not the poster), with copies and attachments. */
    static JsonElement create(StandInStore store, String userId, JsonObject body) {
        synchronized (store) {
            String projectId = StandInStore.text(body, "prjId");
            JsonObject project = store.memberProject(userId, projectId);
            if (StandInStore.text(body, "title").trim().isEmpty()) throw StandInStore.refuse(StandInStore.INPUT_ERROR, "Title is empty");
            String to = StandInStore.text(body, "to");
            if (to.isEmpty() || to.equals(userId) || !StandInStore.contains(project.get("memberIds"), to)) {
                throw StandInStore.refuse(StandInStore.INPUT_ERROR, "The receiver must be another member of the project");
            }
            JsonArray unReadBy = new JsonArray();
            unReadBy.add(to);
            JsonArray cc = new JsonArray();
            for (JsonElement id : StandInStore.array(body, "cc")) {
                if (!StandInStore.contains(project.get("memberIds"), id.getAsString())) {
                    throw StandInStore.refuse(StandInStore.INPUT_ERROR, "Not a member: " + id.getAsString());
                }
                cc.add(party(store, id.getAsString()));
                unReadBy.add(id);
            }
            int number = 1;
            for (JsonElement element : store.list(COLLECTION)) {
                if (projectId.equals(StandInStore.text(element.getAsJsonObject(), "prjId"))) number++;
            }
            JsonObject sheet = new JsonObject();
            sheet.addProperty("_id", "cs-" + UUID.randomUUID());
            sheet.addProperty("prjId", projectId);
            sheet.addProperty("tbNo", "LXD-");
            sheet.addProperty("no", number);
            sheet.addProperty("title", StandInStore.text(body, "title"));
            sheet.addProperty("cont", StandInStore.text(body, "cont"));
            sheet.add("from", party(store, userId));
            sheet.add("to", party(store, to));
            sheet.add("cc", cc);
            sheet.add("path", new JsonArray());
            sheet.addProperty("need", body.has("need") && body.get("need").getAsBoolean());
            sheet.addProperty("time", StandInStore.now());
            sheet.add("files", documents(store, StandInStore.array(body, "fileIds")));
            sheet.add("fileIds", StandInStore.array(body, "fileIds").deepCopy());
            sheet.add("unReadBy", unReadBy);
            store.list(COLLECTION).add(sheet);
            return answer(sheet, userId);
        }
    }

    /**
     * The receiver answers a sheet that needs a reply (reply, rFileIds, rTime), or passes it on to
     * another member (to): the receiver joins the path and the new one has it unread.
     */
    static JsonElement update(StandInStore store, String userId, String id, JsonObject body) {
        synchronized (store) {
            JsonObject sheet = visible(store, userId, id);
            if (!userId.equals(user(sheet, "to"))) throw new StandInStore.Refusal(403, 403, "Only the receiver may answer or pass it on");
            if (body.has("reply")) {
                if (!sheet.get("need").getAsBoolean()) throw StandInStore.refuse(StandInStore.INPUT_ERROR, "This sheet needs no reply");
                if (sheet.has("reply")) throw StandInStore.refuse(StandInStore.INPUT_ERROR, "Already replied");
                if (StandInStore.text(body, "reply").trim().isEmpty()) throw StandInStore.refuse(StandInStore.INPUT_ERROR, "The reply is empty");
                sheet.addProperty("reply", StandInStore.text(body, "reply"));
                sheet.addProperty("rTime", body.has("rTime") ? StandInStore.text(body, "rTime") : StandInStore.now());
                sheet.add("rFileIds", StandInStore.array(body, "rFileIds").deepCopy());
                sheet.add("rFiles", documents(store, StandInStore.array(body, "rFileIds")));
                StandInStore.array(sheet, "unReadBy").add(user(sheet, "from"));
            } else if (body.has("to")) {
                String to = StandInStore.text(body, "to");
                JsonObject project = store.byId("projects", StandInStore.text(sheet, "prjId"));
                if (to.equals(userId) || to.equals(user(sheet, "from")) || !StandInStore.contains(project.get("memberIds"), to)) {
                    throw StandInStore.refuse(StandInStore.INPUT_ERROR, "It can only be passed on to another member");
                }
                JsonObject passed = sheet.getAsJsonObject("to");
                passed.addProperty("time", StandInStore.now());
                StandInStore.array(sheet, "path").add(passed);
                sheet.add("to", party(store, to));
                StandInStore.array(sheet, "unReadBy").add(to);
            } else {
                throw StandInStore.refuse(StandInStore.INPUT_ERROR, "Nothing to change");
            }
            return answer(sheet, userId);
        }
    }

    /** The poster revokes a sheet while it still waits for its reply. */
    static JsonElement revoke(StandInStore store, String userId, String id) {
        synchronized (store) {
            JsonObject sheet = visible(store, userId, id);
            if (!userId.equals(user(sheet, "from"))) throw new StandInStore.Refusal(403, 403, "Only the poster may revoke");
            if (!sheet.get("need").getAsBoolean() || sheet.has("reply")) throw new StandInStore.Refusal(403, 403, "Only a sheet waiting for its reply can be revoked");
            store.list(COLLECTION).remove(sheet);
            return null;
        }
    }

    static JsonElement read(StandInStore store, String userId, String id) {
        synchronized (store) {
            JsonObject sheet = visible(store, userId, id);
            StandInStore.array(sheet, "unReadBy").remove(new JsonPrimitive(userId));
            return answer(sheet, userId);
        }
    }

    /** The PDF of a sheet not posted yet, from the fields the app sends. */
    static byte[] preview(StandInStore store, String userId, JsonObject body) {
        synchronized (store) {
            store.memberProject(userId, StandInStore.text(body, "prjId"));
            JsonObject sheet = new JsonObject();
            sheet.addProperty("title", StandInStore.text(body, "title"));
            sheet.addProperty("cont", StandInStore.text(body, "cont"));
            sheet.add("from", party(store, userId));
            sheet.add("to", party(store, StandInStore.text(body, "to")));
            sheet.addProperty("need", body.has("need") && body.get("need").getAsBoolean());
            return pdf(store, sheet);
        }
    }

    /** A one-page PDF listing the sheet's number, title, parties, content and reply. */
    static byte[] pdf(StandInStore store, JsonObject sheet) {
        List<String> lines = new ArrayList<>();
        if (sheet.has("no")) lines.add("Contact sheet " + StandInStore.text(sheet, "tbNo") + StandInStore.text(sheet, "no"));
        lines.add(StandInStore.text(sheet, "title"));
        lines.add("From: " + name(store, user(sheet, "from")) + "  To: " + name(store, user(sheet, "to")));
        lines.add("Reply needed: " + (sheet.get("need").getAsBoolean() ? "yes" : "no"));
        lines.add(StandInStore.text(sheet, "cont"));
        if (sheet.has("reply")) lines.add("Reply: " + StandInStore.text(sheet, "reply"));
        return pdf(lines);
    }

    /** A one-page PDF of these lines of text (also the forms' PDF, SheetRoutes). */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String line : lines) {
            text.append('(').append(line.replaceAll("[^\\x20-\\x7E]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int xref = out.size();
        write(out, "xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) write(out, String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        write(out, "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }

    /** A sheet its poster, receiver, a copied user or an earlier receiver asks for. */
    private static JsonObject visible(StandInStore store, String userId, String id) {
        JsonObject sheet = store.byId(COLLECTION, id);
        if (sheet == null) throw new StandInStore.Refusal(404, 404, "No such contact sheet");
        if (!userId.equals(user(sheet, "from")) && !userId.equals(user(sheet, "to"))
                && !involved(sheet, "cc", userId) && !involved(sheet, "path", userId)) {
            throw new StandInStore.Refusal(403, 403, "Not a party of this contact sheet");
        }
        return sheet;
    }

    /** The sheet as the user sees it: unRead for that user, the unread list kept here. */
    private static JsonObject answer(JsonObject sheet, String userId) {
        JsonObject copy = sheet.deepCopy();
        copy.remove("unReadBy");
        copy.addProperty("unRead", StandInStore.contains(sheet.get("unReadBy"), userId));
        return copy;
    }

    /** One party of a sheet, as NetContactSheetUser: the user, the time, the user's company. */
    private static JsonObject party(StandInStore store, String userId) {
        JsonObject party = new JsonObject();
        party.addProperty("user", userId);
        party.addProperty("time", StandInStore.now());
        JsonObject user = store.byId("users", userId);
        party.addProperty("unitName", user == null ? "" : StandInStore.text(user, "company"));
        return party;
    }

    private static JsonArray documents(StandInStore store, JsonArray ids) {
        JsonArray documents = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject document = store.byId("documents", id.getAsString());
            if (document == null) throw StandInStore.refuse(StandInStore.INPUT_ERROR, "No such document " + id.getAsString());
            documents.add(document.deepCopy());
        }
        return documents;
    }

    private static String name(StandInStore store, String userId) {
        JsonObject user = store.byId("users", userId);
        return user == null ? userId : StandInStore.text(user, "nickName");
    }

    private static String user(JsonObject sheet, String field) {
        JsonElement party = sheet.get(field);
        return party != null && party.isJsonObject() ? StandInStore.text(party.getAsJsonObject(), "user") : "";
    }

    private static boolean involved(JsonObject sheet, String field, String userId) {
        for (JsonElement party : StandInStore.array(sheet, field)) {
            if (userId.equals(StandInStore.text(party.getAsJsonObject(), "user"))) return true;
        }
        return false;
    }

    /**
     * The app's where filter on a sheet: $and and $or of terms, "words" (text in the title,
     * content or number), and fields by dotted path ("to.user", "path.user": every party of a
     * list), whose operators the store's matcher checks.
     */
    static boolean matches(JsonObject sheet, JsonObject where) {
        for (String key : where.keySet()) {
            JsonElement condition = where.get(key);
            if ("$and".equals(key) || "$or".equals(key)) {
                boolean any = false;
                boolean all = true;
                for (JsonElement term : condition.getAsJsonArray()) {
                    boolean holds = matches(sheet, term.getAsJsonObject());
                    any |= holds;
                    all &= holds;
                }
                if ("$and".equals(key) ? !all : !any) return false;
            } else if ("words".equals(key)) {
                String words = condition.getAsString().toLowerCase(Locale.ROOT);
                String text = (StandInStore.text(sheet, "title") + "\n" + StandInStore.text(sheet, "cont") + "\n"
                        + StandInStore.text(sheet, "tbNo") + StandInStore.text(sheet, "no")).toLowerCase(Locale.ROOT);
                if (!text.contains(words)) return false;
            } else {
                JsonObject projected = new JsonObject();
                JsonElement value = field(sheet, key.split("\\."), 0);
                if (value != null) projected.add(key, value);
                JsonObject term = new JsonObject();
                term.add(key, condition);
                if (!StandInStore.Where.matches(projected, term)) return false;
            }
        }
        return true;
    }

    private static JsonElement field(JsonElement value, String[] path, int index) {
        if (value == null || value.isJsonNull() || index == path.length) return value;
        if (value.isJsonArray()) {
            JsonArray values = new JsonArray();
            for (JsonElement item : value.getAsJsonArray()) {
                JsonElement found = field(item, path, index);
                if (found != null && !found.isJsonNull()) values.add(found);
            }
            return values;
        }
        return value.isJsonObject() ? field(value.getAsJsonObject().get(path[index]), path, index + 1) : null;
    }
}
