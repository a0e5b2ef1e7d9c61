package net.pelsator.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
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
 * Stand-in for the cloud's task-service (module/task's TaskApi and PlanApi): a project's tasks in the lists the app
 * asks for (to execute, executed, copied to me, created by me, all; filtered by state, delay and dates), creating,
 * editing and deleting a task, progress feedback on tasks and plan nodes, plans and their nodes, and the counts the
 * statistics screens draw. A task's process, handlers and state are kept by the workflow stand-in (WorkflowRoutes).
 */
final class TaskRoutes {

    private TaskRoutes() {
    }

    static void declare(StandInServer server, StandInStore store) {
        String base = "/api/v1/task-service";
        // The module permission check of tasks and plans, by the same rule as the other modules'.
        server.signedIn("GET", base + "/projects/([^/]+)/auth", c -> store.momentAuth(c.userId(), c.arg(1), c.query("moduleKey"), c.query("key")));
        server.signedIn("GET", base + "/projects/([^/]+)/tasks", c -> tasks(store, c.userId(), c.arg(1), c.where(),
                c.query("type"), c.query("state"), c.query("delay"), c.query("order")));
        server.signedIn("POST", base + "/tasks", c -> createTask(store, c.userId(), c.body()));
        server.signedIn("GET", base + "/tasks/([^/]+)", c -> memberTask(store, c.userId(), c.arg(1)));
        server.signedIn("PUT", base + "/tasks/([^/]+)", c -> updateTask(store, c.userId(), c.arg(1), c.body()));
        server.signedIn("DELETE", base + "/tasks/([^/]+)", c -> deleteTask(store, c.userId(), c.arg(1)));
        server.signedIn("GET", base + "/tasks/([^/]+)/responses", c -> responses(store, "taskId", memberTask(store, c.userId(), c.arg(1))));
        server.signedIn("POST", base + "/tasks/([^/]+)/responses", c -> respond(store, c.userId(), "taskId", memberTask(store, c.userId(), c.arg(1)), c.body()));
        server.signedIn("GET", base + "/projects/([^/]+)/entities/([^/]+)/tasks", c -> entityTasks(store, c.userId(), c.arg(1), c.arg(2)));
        server.signedIn("GET", base + "/projects/([^/]+)/tasks_statistics", c -> statistic(
                projectItems(store, c.userId(), c.arg(1), "tasks"), dimensions(c.query("dimensions")), TaskRoutes::taskValue));
        server.signedIn("GET", base + "/projects/([^/]+)/plans", c -> plans(store, c.userId(), c.arg(1), c.query("category")));
        server.signedIn("GET", base + "/projects/([^/]+)/planNodes", c -> planNodes(store, c.userId(), c.arg(1), c.where(),
                c.query("type"), c.query("state"), c.query("delay")));
        server.signedIn("GET", base + "/planNodes/([^/]+)", c -> memberNode(store, c.userId(), c.arg(1)));
        server.signedIn("GET", base + "/planNodes/([^/]+)/responses", c -> responses(store, "planNodeId", memberNode(store, c.userId(), c.arg(1))));
        server.signedIn("POST", base + "/planNodes/([^/]+)/responses", c -> respond(store, c.userId(), "planNodeId", memberNode(store, c.userId(), c.arg(1)), c.body()));
        server.signedIn("GET", base + "/projects/([^/]+)/planNodes_statistics", c -> planStatistic(store, c.userId(), c.arg(1), c.where(),
                c.flag("personal"), dimensions(c.query("dimensions"))));
    }

    // ---------------------------------------------------------------- tasks

    private static JsonElement tasks(StandInStore store, String userId, String projectId, JsonObject where,
                                     String type, String state, String delay, String order) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject task : projectItems(store, userId, projectId, "tasks")) {
            int status = task.has("status") ? task.get("status").getAsInt() : 0;
            boolean inList;
            switch (type == null ? "all" : type) {
                case "wait": inList = status != WorkflowRoutes.FINISHED && status != WorkflowRoutes.CLOSED && contains(task.get("assignees"), userId); break;
                case "executed": inList = contains(task.get("finishedAssignees"), userId); break;
                case "cc": inList = contains(task.get("ccUsers"), userId); break;
                case "create": inList = userId.equals(text(task, "createdBy")); break;
                default: inList = true;
            }
            if (!inList || !inRange(task, "createdAt", where) || !inRange(task, "finishDate", where)) continue;
            if ("executing".equals(state) && (status == WorkflowRoutes.FINISHED || status == WorkflowRoutes.CLOSED)) continue;
            if ("completed".equals(state) && status != WorkflowRoutes.FINISHED) continue;
            if ("end".equals(state) && status != WorkflowRoutes.CLOSED) continue;
            if (!delayFits(delay, daysLate(task, status == WorkflowRoutes.FINISHED))) continue;
            found.add(task);
        }
        String field = order == null || order.isEmpty() ? "-createdAt" : order;
        Comparator<JsonObject> byField = Comparator.comparing(t -> text(t, field.replace("-", "")));
        found.sort(field.startsWith("-") ? byField.reversed() : byField);
        JsonArray reply = new JsonArray();
        for (JsonObject task : found) reply.add(task);
        return reply;
    }

    /** The where's {$gte, $lt} bounds of a date field (ISO strings compare as dates). */
    private static boolean inRange(JsonObject item, String field, JsonObject where) {
        if (!where.has(field) || !where.get(field).isJsonObject()) return true;
        String value = text(item, field);
        JsonObject range = where.getAsJsonObject(field);
        if (range.has("$gte") && (value.isEmpty() || value.compareTo(range.get("$gte").getAsString()) < 0)) return false;
        return !range.has("$lt") || (!value.isEmpty() && value.compareTo(range.get("$lt").getAsString()) < 0);
    }

    /** "-0" not late, "1-7", "8-30", "31-" days late; empty takes all. */
    private static boolean delayFits(String delay, long late) {
        if (delay == null || delay.isEmpty()) return true;
        if ("-0".equals(delay)) return late <= 0;
        String[] bounds = delay.split("-", -1);
        return late >= Long.parseLong(bounds[0]) && (bounds[1].isEmpty() || late <= Long.parseLong(bounds[1]));
    }

    /** Days past the planned finish: to the actual finish once finished, else to today. */
    private static long daysLate(JsonObject item, boolean finished) {
        String planned = text(item, "finishDate");
        if (planned.isEmpty()) return 0;
        long end = finished && !text(item, "actualFinishDate").isEmpty() ? time(text(item, "actualFinishDate")) : System.currentTimeMillis();
        return Math.max(0, (end - time(planned)) / 86_400_000L);
    }

    private static long time(String iso) {
        SimpleDateFormat format = new SimpleDateFormat(iso.length() > 10 ? "yyyy-MM-dd'T'HH:mm:ss" : "yyyy-MM-dd", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(iso).getTime();
        } catch (ParseException e) {
            throw refuse(INPUT_ERROR, "Not a date: " + iso);
        }
    }

    private static List<JsonObject> projectItems(StandInStore store, String userId, String projectId, String collection) {
        store.memberProject(userId, projectId);
        JsonObject where = new JsonObject();
        where.addProperty("projectId", projectId);
        return store.select(collection, where);
    }

    private static JsonObject memberTask(StandInStore store, String userId, String taskId) {
        JsonObject task = store.byId("tasks", taskId);
        if (task == null) throw new StandInStore.Refusal(404, 404, "No such task");
        store.memberProject(userId, text(task, "projectId"));
        return task;
    }

    private static synchronized JsonElement createTask(StandInStore store, String userId, JsonObject body) {
        store.memberProject(userId, text(body, "projectId"));
        JsonObject task = new JsonObject();
        task.addProperty("_id", WorkflowRoutes.nextId(store, "tasks", "task-"));
        task.addProperty("id", text(task, "_id"));
        task.addProperty("projectId", text(body, "projectId"));
        task.addProperty("status", 0);
        task.addProperty("createdBy", userId);
        task.addProperty("createdAt", now());
        task.add("assignees", new JsonArray());
        task.add("ccUsers", new JsonArray());
        task.add("finishedAssignees", new JsonArray());
        change(store, task, body, userId);
        store.list("tasks").add(task);
        return task;
    }

    private static synchronized JsonElement updateTask(StandInStore store, String userId, String taskId, JsonObject body) {
        JsonObject task = memberTask(store, userId, taskId);
        if (!userId.equals(text(task, "createdBy"))) throw new StandInStore.Refusal(403, 403, "Only the creator may edit the task");
        change(store, task, body, userId);
        return task;
    }

    /** Name, dates (kept as instants), detail, documents and links as the create and edit screens send them; the name is required. */
    private static void change(StandInStore store, JsonObject task, JsonObject body, String userId) {
        if (text(body, "name").trim().isEmpty()) throw refuse(INPUT_ERROR, "A task needs a name");
        for (String field : new String[]{"name", "detail"}) {
            if (body.has(field)) task.add(field, body.get(field));
        }
        for (String date : new String[]{"startDate", "finishDate"}) {
            if (!text(body, date).isEmpty()) task.addProperty(date, TopicRoutes.instant(text(body, date)));
        }
        task.add("documents", documents(store, array(body, "documentIds")));
        task.add("links", array(body, "links"));
        task.addProperty("updatedBy", userId);
        task.addProperty("updatedAt", now());
    }

    /** The project's documents of these ids as the app reads files: id, stored file, name, size and suffix. */
    private static JsonArray documents(StandInStore store, JsonArray ids) {
        JsonArray documents = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject document = store.byId("documents", id.getAsString());
            if (document == null) throw refuse(INPUT_ERROR, "No such document " + id.getAsString());
            JsonObject file = document.has("file") ? document.getAsJsonObject("file") : new JsonObject();
            JsonObject reply = new JsonObject();
            reply.add("_id", id);
            reply.addProperty("fileId", text(file, "fileId"));
            reply.addProperty("name", text(document, "name"));
            reply.addProperty("fileSize", text(file, "fileSize").isEmpty() ? "0" : text(file, "fileSize"));
            reply.addProperty("suffix", text(file, "suffix"));
            documents.add(reply);
        }
        return documents;
    }

    private static synchronized JsonElement deleteTask(StandInStore store, String userId, String taskId) {
        JsonObject task = memberTask(store, userId, taskId);
        if (!userId.equals(text(task, "createdBy"))) throw new StandInStore.Refusal(403, 403, "Only the creator may delete the task");
        store.list("tasks").remove(task);
        return null;
    }

    private static JsonElement entityTasks(StandInStore store, String userId, String projectId, String entityId) {
        JsonArray reply = new JsonArray();
        for (JsonObject task : projectItems(store, userId, projectId, "tasks")) {
            for (JsonElement link : array(task, "links")) {
                if (link.toString().contains("\"" + entityId + "\"")) {
                    reply.add(task);
                    break;
                }
            }
        }
        return reply;
    }

    // ---------------------------------------------------------------- feedback

    /** Newest first: the app takes each person's first response as their latest. */
    private static JsonElement responses(StandInStore store, String field, JsonObject item) {
        JsonObject where = new JsonObject();
        where.addProperty(field, text(item, "_id"));
        List<JsonObject> found = store.select("taskResponses", where);
        Collections.reverse(found);
        found.sort((a, b) -> text(b, "createdAt").compareTo(text(a, "createdAt")));
        JsonArray reply = new JsonArray();
        for (JsonObject response : found) reply.add(response);
        return reply;
    }

    /** Progress feedback (0 to 100) with a remark and media; a plan node also takes its actual dates. */
    private static synchronized JsonElement respond(StandInStore store, String userId, String field, JsonObject item, JsonObject body) {
        int percentage = body.has("percentage") ? body.get("percentage").getAsInt() : -1;
        if (percentage < 0 || percentage > 100) throw refuse(INPUT_ERROR, "The progress lies between 0 and 100");
        JsonObject response = new JsonObject();
        response.addProperty("_id", WorkflowRoutes.nextId(store, "taskResponses", "task-resp-"));
        response.addProperty("id", text(response, "_id"));
        response.addProperty(field, text(item, "_id"));
        if ("taskId".equals(field)) response.addProperty("taskId", text(item, "_id"));
        response.addProperty("percentage", percentage);
        if (body.has("remark")) response.add("remark", body.get("remark"));
        response.add("media", array(body, "media"));
        response.addProperty("createdBy", userId);
        response.addProperty("createdAt", now());
        store.list("taskResponses").add(response);
        if ("planNodeId".equals(field)) {
            item.addProperty("finishedPercentage", percentage);
            for (String date : new String[]{"actualStartDate", "actualFinishDate"}) {
                if (!text(body, date).isEmpty()) item.addProperty(date, TopicRoutes.instant(text(body, date)));
            }
        }
        return response;
    }

    // ---------------------------------------------------------------- plans

    private static JsonElement plans(StandInStore store, String userId, String projectId, String category) {
        JsonArray reply = new JsonArray();
        for (JsonObject plan : projectItems(store, userId, projectId, "plans")) {
            if (category == null || category.isEmpty() || category.equals(text(plan, "category"))) reply.add(plan);
        }
        return reply;
    }

    private static JsonObject memberNode(StandInStore store, String userId, String nodeId) {
        JsonObject node = store.byId("planNodes", nodeId);
        if (node == null) throw new StandInStore.Refusal(404, 404, "No such plan node");
        store.memberProject(userId, text(node, "projectId"));
        return node;
    }

    /** A plan's nodes: the user's as responsible (userIds), executor or cooperator, or all; by state, delay and dates. */
    private static JsonElement planNodes(StandInStore store, String userId, String projectId, JsonObject where,
                                         String type, String state, String delay) {
        JsonArray reply = new JsonArray();
        for (JsonObject node : projectItems(store, userId, projectId, "planNodes")) {
            if (!text(where, "planId").isEmpty() && !text(where, "planId").equals(text(node, "planId"))) continue;
            if (!text(where, "firstDate").isEmpty() && text(node, "finishDate").compareTo(text(where, "firstDate")) < 0) continue;
            if (!text(where, "secondDate").isEmpty() && text(node, "startDate").compareTo(text(where, "secondDate")) > 0) continue;
            if (!mine(node, userId, type)) continue;
            if (state != null && !state.isEmpty() && !state.equals(nodeState(node))) continue;
            if (!delayFits(delay, daysLate(node, "finished".equals(nodeState(node))))) continue;
            reply.add(node);
        }
        return reply;
    }

    private static boolean mine(JsonObject node, String userId, String type) {
        switch (type == null ? "" : type) {
            case "responsible": return contains(node.get("userIds"), userId);
            case "execute": return contains(node.get("executeIds"), userId);
            case "cooperate": return contains(node.get("cooperateIds"), userId);
            case "mine": return mine(node, userId, "responsible") || mine(node, userId, "execute") || mine(node, userId, "cooperate");
            default: return true;
        }
    }

    private static String nodeState(JsonObject node) {
        if (!text(node, "actualFinishDate").isEmpty()) return "finished";
        return text(node, "actualStartDate").isEmpty() ? "unstart" : "processing";
    }

    private static String situation(JsonObject node) {
        long late = daysLate(node, "finished".equals(nodeState(node)));
        if (late > 0) return "delay";
        boolean early = "finished".equals(nodeState(node)) && text(node, "actualFinishDate").compareTo(text(node, "finishDate")) < 0;
        return early ? "advance" : "regular";
    }

    private static JsonElement planStatistic(StandInStore store, String userId, String projectId, JsonObject where,
                                             boolean personal, List<String> dimensions) {
        List<JsonObject> nodes = new ArrayList<>();
        for (JsonElement node : ((JsonArray) planNodes(store, userId, projectId, new JsonObject(), personal ? "mine" : "", "", ""))) {
            JsonObject n = node.getAsJsonObject();
            if (text(where, "planId").isEmpty() || text(where, "planId").equals(text(n, "planId"))) nodes.add(n);
        }
        if (!dimensions.contains("user")) return statistic(nodes, dimensions, TaskRoutes::nodeValue);
        // One row a responsible user: a node counts for each of its users.
        List<JsonObject> perUser = new ArrayList<>();
        for (JsonObject node : nodes) {
            for (JsonElement user : array(node, "userIds")) {
                JsonObject copy = node.deepCopy();
                copy.addProperty("user", user.getAsString());
                perUser.add(copy);
            }
        }
        return statistic(perUser, dimensions, TaskRoutes::nodeValue);
    }

    private static String nodeValue(JsonObject node, String dimension) {
        switch (dimension) {
            case "status": return nodeState(node);
            case "situation": return situation(node);
            default: return text(node, dimension);
        }
    }

    private static String taskValue(JsonObject task, String dimension) {
        int status = task.has("status") ? task.get("status").getAsInt() : 0;
        boolean finished = status == WorkflowRoutes.FINISHED;
        switch (dimension) {
            case "status": return finished ? "finished" : status == WorkflowRoutes.CLOSED ? "closed" : "processing";
            case "situation": return daysLate(task, finished) > 0 ? "delay" : "regular";
            default: return text(task, dimension);
        }
    }

    private static List<String> dimensions(String json) {
        List<String> names = new ArrayList<>();
        if (json == null || json.isEmpty()) return names;
        for (JsonElement name : JsonParser.parseString(json).getAsJsonArray()) names.add(name.getAsString());
        return names;
    }

    interface Value {
        String of(JsonObject item, String dimension);
    }

    /** Counts of the items, grouped by each dimension in turn: {total, items: [{<dimension>: value, total, items}]}. */
    private static JsonObject statistic(List<JsonObject> items, List<String> dimensions, Value value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("total", items.size());
        if (dimensions.isEmpty()) return reply;
        String dimension = dimensions.get(0);
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject item : items) groups.computeIfAbsent(value.of(item, dimension), k -> new ArrayList<>()).add(item);
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> group : groups.entrySet()) {
            JsonObject row = statistic(group.getValue(), dimensions.subList(1, dimensions.size()), value);
            row.addProperty(dimension, group.getKey());
            rows.add(row);
        }
        reply.add("items", rows);
        return reply;
    }
}
