package net.pelsator.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static net.pelsator.standin.server.StandInStore.INPUT_ERROR;
import static net.pelsator.standin.server.StandInStore.array;
import static net.pelsator.standin.server.StandInStore.now;
import static net.pelsator.standin.server.StandInStore.refuse;
import static net.pelsator.standin.server.StandInStore.text;

/**
 * Stand-in for the cloud server's inspections (worksheet-service, module/inspect's InspectApi): a
 * project's inspections by list type, their count, one inspection, creating, editing, closing,
 * rectifying and verifying, and deleting a draft; plus the module permission check of
 * worksheet-service. Inspections are kept in the store's "inspects" collection in the JSON form of
 * NetInspect. Status: 1 waiting for rectification, 2 returned to its creator, 3 verification
 * failed (rectify again), 4 waiting for verification, 5 completed, 0 closed.
 */
final class InspectRoutes {

    /** The statuses each list type shows (InspectFunctionEnum); myDrafts shows the user's own drafts. */
    private static final List<Integer> WAIT = Arrays.asList(1, 2);
    private static final List<Integer> DOING = Arrays.asList(3, 4);
    private static final List<Integer> COMPLETE = Arrays.asList(0, 5);

    private final StandInStore store;

    private InspectRoutes(StandInStore store) {
        this.store = store;
    }

    static void declare(StandInServer server, StandInStore store) {
        InspectRoutes routes = new InspectRoutes(store);
        String worksheet = "/api/v1/worksheet-service";
        server.signedIn("GET", worksheet + "/projects/([^/]+)/auth", c -> routes.auth(c.userId(), c.arg(1), c.query("key")));
        server.signedIn("GET", worksheet + "/projects/([^/]+)/inspects", c -> routes.inspects(c.userId(), c.arg(1),
                c.query("category"), c.query("type"), c.where(), c.flag("only_count")));
        server.signedIn("GET", worksheet + "/inspects/([^/]+)", c -> {
            JsonObject inspect = routes.inspect(c.userId(), c.arg(1));
            if (c.flag("preview")) return c.file("application/pdf", routes.pdf(inspect));
            return inspect.deepCopy();
        });
        server.signedIn("POST", worksheet + "/inspects", c -> routes.create(c.userId(), c.body()));
        server.signedIn("PUT", worksheet + "/projects/([^/]+)/inspects/([^/]+)", c -> routes.change(c.userId(), c.arg(2), c.body()));
        server.signedIn("DELETE", worksheet + "/inspects/([^/]+)", c -> routes.deleteDraft(c.userId(), c.arg(1)));
    }

    /** Every member of the project may create inspections and handle what is assigned to them. */
    private JsonElement auth(String userId, String projectId, String key) {
        store.memberProject(userId, projectId);
        JsonObject auth = new JsonObject();
        auth.addProperty("key", key);
        auth.addProperty("value", "true");
        return auth;
    }

    private JsonElement inspects(String userId, String projectId, String category, String type, JsonObject where, boolean onlyCount) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            JsonObject scoped = where.deepCopy();
            scoped.addProperty("prjId", projectId);
            if (category != null && !category.isEmpty()) scoped.addProperty("category", category);
            List<JsonObject> found = store.select("inspects", scoped);
            found.removeIf(inspect -> !shownIn(inspect, type, userId));
            Collections.sort(found, (a, b) -> text(b, "checkTime").compareTo(text(a, "checkTime")));
            if (onlyCount) {
                JsonObject count = new JsonObject();
                count.addProperty("count", found.size());
                return count;
            }
            JsonArray reply = new JsonArray();
            for (JsonObject inspect : found) reply.add(inspect.deepCopy());
            return reply;
        }
    }

    private static boolean shownIn(JsonObject inspect, String type, String userId) {
        boolean draft = inspect.has("isDraft") && inspect.get("isDraft").getAsBoolean();
        if ("myDrafts".equals(type)) return draft && userId.equals(unitUser(inspect, "from"));
        if (draft) return false;
        int status = inspect.get("status").getAsInt();
        if ("wait".equals(type)) return WAIT.contains(status);
        if ("doing".equals(type)) return DOING.contains(status);
        if ("complete".equals(type)) return COMPLETE.contains(status);
        return true;
    }

    private JsonObject inspect(String userId, String inspectId) {
        synchronized (store) {
            JsonObject inspect = store.byId("inspects", inspectId);
            if (inspect == null) throw new StandInStore.Refusal(404, 404, "No such inspection");
            store.memberProject(userId, text(inspect, "prjId"));
            return inspect;
        }
    }

    /** The printable inspection (?preview=true): its number, name, place, content, deadline and parties. */
    private byte[] pdf(JsonObject inspect) {
        List<String> lines = new ArrayList<>();
        lines.add("Inspection " + text(inspect, "no") + ": " + text(inspect, "name"));
        lines.add(text(inspect, "info"));
        lines.add(text(inspect, "cont"));
        lines.add("Deadline: " + text(inspect, "deadline"));
        for (String party : new String[]{"from", "to", "yz"}) {
            JsonElement user = inspect.get(party);
            JsonObject account = user != null && user.isJsonObject() ? store.byId("users", text(user.getAsJsonObject(), "user")) : null;
            if (account != null) lines.add(party + ": " + text(account, "nickName"));
        }
        return ContactSheetRoutes.pdf(lines);
    }

    /** A new inspection (or draft) by the user, numbered after the last of its project and category. */
    private JsonElement create(String userId, JsonObject body) {
        synchronized (store) {
            String projectId = text(body, "prjId");
            store.memberProject(userId, projectId);
            boolean draft = body.has("isDraft") && body.get("isDraft").getAsBoolean();
            if (!draft) required(body);
            int number = 0;
            for (JsonElement element : store.list("inspects")) {
                JsonObject other = element.getAsJsonObject();
                if (projectId.equals(text(other, "prjId")) && text(body, "category").equals(text(other, "category"))) {
                    number = Math.max(number, other.get("no").getAsInt());
                }
            }
            JsonObject inspect = new JsonObject();
            inspect.addProperty("_id", "inspect-" + UUID.randomUUID());
            inspect.addProperty("prjId", projectId);
            inspect.addProperty("category", text(body, "category"));
            inspect.addProperty("no", number + 1);
            inspect.addProperty("status", 1);
            inspect.addProperty("isDraft", draft);
            inspect.add("from", unit(userId));
            inspect.add("files", new JsonArray());
            inspect.add("path", new JsonArray());
            edit(inspect, body);
            inspect.addProperty("checkTime", now());
            if (!draft) addPath(inspect, userId, "创建", text(inspect, "name"));
            store.list("inspects").add(inspect);
            if (!draft) todo(inspect, "inspect_zg", "to");
            return new JsonObject();
        }
    }

    /**
     * One PUT serves editing (the body carries isDraft), closing (status 0) and handling (the
     * status it moves to, with the text under the key of that step). Each is allowed only to the
     * user whose turn it is, from the statuses where the detail screen offers it.
     */
    private JsonElement change(String userId, String inspectId, JsonObject body) {
        synchronized (store) {
            JsonObject inspect = inspect(userId, inspectId);
            int status = inspect.get("status").getAsInt();
            int next = body.has("status") ? body.get("status").getAsInt() : status;
            boolean wasDraft = inspect.get("isDraft").getAsBoolean();
            if (body.has("isDraft")) {
                turn(userId, inspect, "from", wasDraft || status == 2);
                boolean draft = body.get("isDraft").getAsBoolean();
                if (!draft) required(body);
                edit(inspect, body);
                inspect.addProperty("isDraft", draft);
                inspect.addProperty("status", next);
                if (!draft) addPath(inspect, userId, wasDraft ? "创建" : "编辑", text(inspect, "name"));
                if (wasDraft && !draft) inspect.addProperty("checkTime", now());
                if (!draft) todo(inspect, "inspect_zg", "to");
                return new JsonObject();
            }
            if (wasDraft) throw new StandInStore.Refusal(403, 403, "A draft is edited, not handled");
            switch (next) {
                case 0:
                    turn(userId, inspect, "from", status == 2);
                    addPath(inspect, userId, "已关闭", "");
                    todo(inspect, null, null);
                    break;
                case 4:
                    turn(userId, inspect, "to", status == 1 || status == 3);
                    step(inspect, body, "dealInfo", "dealTime", "dealMedia");
                    addPath(inspect, userId, "已整改", text(body, "dealInfo"));
                    todo(inspect, "inspect_yz", "yz");
                    break;
                case 2:
                    turn(userId, inspect, "to", status == 1 || status == 3);
                    step(inspect, body, "zgRejReason", "zgRejTime", "zgRejMedia");
                    addPath(inspect, userId, "退回", text(body, "zgRejReason"));
                    todo(inspect, "inspect_edit", "from");
                    break;
                case 5:
                    turn(userId, inspect, "yz", status == 4);
                    step(inspect, body, "yzInfo", "yzTime", "yzMedia");
                    addPath(inspect, userId, "已验证", text(body, "yzInfo"));
                    todo(inspect, null, null);
                    break;
                case 3:
                    turn(userId, inspect, "yz", status == 4);
                    step(inspect, body, "yzRejReason", "yzRejTime", "yzRejMedia");
                    addPath(inspect, userId, "驳回", text(body, "yzRejReason"));
                    todo(inspect, "inspect_zg", "to");
                    break;
                default:
                    throw refuse(INPUT_ERROR, "No such step: " + next);
            }
            inspect.addProperty("status", next);
            return new JsonObject();
        }
    }

    private JsonElement deleteDraft(String userId, String inspectId) {
        synchronized (store) {
            JsonObject inspect = inspect(userId, inspectId);
            turn(userId, inspect, "from", inspect.get("isDraft").getAsBoolean());
            store.list("inspects").remove(inspect);
            todo(inspect, null, null);
            return null;
        }
    }

    /** The inspection's to-do moves to the user whose turn it now is (none when it is over). */
    private void todo(JsonObject inspect, String type, String role) {
        JsonArray todos = store.list("todos");
        for (int i = todos.size() - 1; i >= 0; i--) {
            if (text(inspect, "_id").equals(text(todos.get(i).getAsJsonObject(), "rId"))) todos.remove(i);
        }
        if (type == null) return;
        JsonObject todo = new JsonObject();
        todo.addProperty("rId", text(inspect, "_id"));
        todo.addProperty("name", text(inspect, "name"));
        todo.addProperty("category", text(inspect, "category"));
        todo.addProperty("type", type);
        todo.addProperty("projectId", text(inspect, "prjId"));
        todo.addProperty("to", unitUser(inspect, role));
        todo.addProperty("visible", true);
        todo.addProperty("date", now());
        todo.addProperty("deadline", text(inspect, "deadline"));
        todos.add(todo);
    }

    private static void required(JsonObject body) {
        for (String field : new String[]{"name", "info", "cont", "deadline", "to", "yz"}) {
            if (text(body, field).isEmpty()) throw refuse(INPUT_ERROR, "Missing " + field);
        }
    }

    /** The fields an edit sends, kept in NetInspect's form. */
    private static void edit(JsonObject inspect, JsonObject body) {
        for (String field : new String[]{"name", "info", "cont", "deadline"}) {
            if (body.has(field)) inspect.add(field, body.get(field).deepCopy());
        }
        // A deadline picked as a day is kept as that day's time, in the form the app reads back.
        if (text(inspect, "deadline").matches("\\d{4}-\\d{2}-\\d{2}")) inspect.addProperty("deadline", text(inspect, "deadline") + "T00:00:00.000Z");
        inspect.add("to", unit(text(body, "to")));
        inspect.add("yz", unit(text(body, "yz")));
        JsonArray cc = new JsonArray();
        for (JsonElement id : array(body, "cc")) cc.add(unit(id.getAsString()));
        inspect.add("cc", cc);
        inspect.add("media", array(body, "media").deepCopy());
    }

    private static void step(JsonObject inspect, JsonObject body, String textKey, String timeKey, String mediaKey) {
        inspect.addProperty(textKey, text(body, textKey));
        inspect.addProperty(timeKey, now());
        inspect.add(mediaKey, array(body, mediaKey).deepCopy());
    }

    private static void turn(String userId, JsonObject inspect, String role, boolean statusAllows) {
        if (!statusAllows || !userId.equals(unitUser(inspect, role))) {
            throw new StandInStore.Refusal(403, 403, "Not this user's turn on the inspection");
        }
    }

    private static String unitUser(JsonObject inspect, String role) {
        JsonElement unit = inspect.get(role);
        return unit != null && unit.isJsonObject() ? text(unit.getAsJsonObject(), "user") : "";
    }

    private static JsonObject unit(String userId) {
        JsonObject unit = new JsonObject();
        unit.addProperty("user", userId);
        return unit;
    }

    private static void addPath(JsonObject inspect, String userId, String state, String info) {
        JsonObject path = new JsonObject();
        path.addProperty("user", userId);
        path.addProperty("time", now());
        path.addProperty("state", state);
        path.addProperty("info", info);
        inspect.getAsJsonArray("path").add(path);
    }
}
