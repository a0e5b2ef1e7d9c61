package net.pelsator.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import static net.pelsator.standin.server.StandInStore.INPUT_ERROR;
import static net.pelsator.standin.server.StandInStore.array;
import static net.pelsator.standin.server.StandInStore.contains;
import static net.pelsator.standin.server.StandInStore.now;
import static net.pelsator.standin.server.StandInStore.refuse;
import static net.pelsator.standin.server.StandInStore.text;

/**
 * Stand-in for the cloud's workflow-service (module/workflow's WorkflowApi): process templates and their groups, and
 * the approval engine that tasks embed. A process is started from a template with the handlers and copies the app
 * chose for each node; its node's handlers get one workflow task each; passing moves it to the next node (the last
 * one completes it), rejecting sends it back to an earlier node or to its creator, and every step is kept as a
 * record of its source (the business item). Only the node's handler may act on a task (403 otherwise); only the
 * creator may recall or close a running process. The business item (a task of module/task) follows the process:
 * its status, current handlers, copies and node name.
 */
final class WorkflowRoutes {

    /** The app's task states (module/task WorkflowStateEnum ordinals). */
    static final int RECALLED = 1, EXECUTING = 3, FINISHED = 4, CLOSED = 5, REJECTED_TO_START = 6;

    private WorkflowRoutes() {
    }

    static void declare(StandInServer server, StandInStore store) {
        String base = "/api/v1/workflow-service";
        server.signedIn("GET", base + "/projects/([^/]+)/groups", c -> projectList(store, c.userId(), c.arg(1), "processTemplateGroups", c.where()));
        server.signedIn("GET", base + "/projects/([^/]+)/process_templates", c -> projectList(store, c.userId(), c.arg(1), "processTemplates", c.where()));
        server.signedIn("GET", base + "/process_templates/([^/]+)", c -> found(store.byId("processTemplates", c.arg(1)), "No such template"));
        server.signedIn("POST", base + "/processes", c -> start(store, c.userId(), c.query("key"), c.body()));
        server.signedIn("GET", base + "/processes/([^/]+)", c -> process(store, c.userId(), c.arg(1)));
        server.signedIn("GET", base + "/processes/([^/]+)/tasks", c -> tasks(store, c.arg(1), c.flag("active")));
        server.signedIn("PUT", base + "/tasks/([^/]+)/complete", c -> pass(store, c.userId(), c.arg(1), c.body()));
        server.signedIn("PUT", base + "/tasks/([^/]+)/reject", c -> reject(store, c.userId(), c.arg(1), c.query("targetId"), c.body()));
        server.signedIn("PUT", base + "/tasks/([^/]+)/turning", c -> turn(store, c.userId(), c.arg(1), c.query("assignee")));
        server.signedIn("GET", base + "/tasks/([^/]+)/reject/activities", c -> rejectTargets(store, c.arg(1)));
        server.signedIn("PUT", base + "/processes/([^/]+)/recall", c -> end(store, c.userId(), c.arg(1), "recall", RECALLED));
        server.signedIn("PUT", base + "/processes/([^/]+)/suspend", c -> end(store, c.userId(), c.arg(1), "close", CLOSED));
        server.signedIn("GET", base + "/sources/([^/]+)/records", c -> bySource(store, "processRecords", c.arg(1)));
        server.signedIn("GET", base + "/sources/([^/]+)/comments", c -> bySource(store, "processComments", c.arg(1)));
        server.signedIn("GET", base + "/processes/([^/]+)/processImages", c -> processOf(store, c.arg(1)).get("processImage"));
        server.signedIn("GET", base + "/processes/([^/]+)/settings", c -> settings(store, c.arg(1), c.query("activityId")));
        server.signedIn("GET", base + "/processes/([^/]+)/importance/activities", c -> importantNodes(store, c.arg(1)));
    }

    private static JsonElement projectList(StandInStore store, String userId, String projectId, String collection, JsonObject where) {
        store.memberProject(userId, projectId);
        where.addProperty("projectId", projectId);
        JsonArray reply = new JsonArray();
        for (JsonObject item : store.select(collection, where)) reply.add(item);
        return reply;
    }

    private static JsonObject found(JsonObject document, String message) {
        if (document == null) throw new StandInStore.Refusal(404, 404, message);
        return document;
    }

    private static synchronized JsonElement start(StandInStore store, String userId, String key, JsonObject body) {
        JsonObject template = found(store.find("processTemplates", "repositoryId", text(body, "repositoryId")), "No such template");
        store.memberProject(userId, text(template, "projectId"));
        JsonObject source = found(business(store, key, text(body, "sourceId")), "No such " + key);
        JsonArray chosen = array(body, "variables");
        List<JsonObject> elements = new ArrayList<>();
        for (JsonElement element : array(template, "elements")) {
            if ("normal".equals(text(element.getAsJsonObject(), "elementType"))) elements.add(element.getAsJsonObject());
        }
        elements.sort((a, b) -> Integer.compare(a.get("index").getAsInt(), b.get("index").getAsInt()));
        JsonArray nodes = new JsonArray();
        for (JsonObject element : elements) {
            JsonObject node = element.deepCopy();
            for (JsonElement variable : chosen) {
                JsonObject v = variable.getAsJsonObject();
                if (!text(v, "_id").equals(text(element, "_id")) || !v.has("variables")) continue;
                JsonObject users = v.getAsJsonObject("variables");
                if (users.has("userIds")) node.add("userIds", users.get("userIds"));
                if (users.has("ccUserIds")) node.add("ccUserIds", users.get("ccUserIds"));
            }
            if (array(node, "userIds").size() == 0) throw refuse(INPUT_ERROR, "Node " + text(node, "name") + " has no handler");
            nodes.add(node);
        }
        if (nodes.size() == 0) throw refuse(INPUT_ERROR, "The template has no node");
        JsonObject process = new JsonObject();
        process.addProperty("_id", nextId(store, "processes", "wf-proc-"));
        process.addProperty("templateId", text(template, "_id"));
        process.addProperty("key", key);
        process.addProperty("sourceId", text(body, "sourceId"));
        process.addProperty("createdBy", userId);
        process.addProperty("createdAt", now());
        process.addProperty("state", "running");
        process.addProperty("current", 0);
        process.add("nodes", nodes);
        if (template.has("processImage")) process.add("processImage", template.get("processImage"));
        store.list("processes").add(process);
        source.addProperty("processId", text(process, "_id"));
        source.addProperty("processTemplateId", text(template, "_id"));
        record(store, process, userId, "start", body, null, null);
        open(store, process, 0);
        return null;
    }

    /** The item a process runs for: a task of module/task, a cost record of module/cost or a form of module/sheet. */
    private static JsonObject business(StandInStore store, String key, String sourceId) {
        if ("cost_item".equals(key)) return store.byId("costItems", sourceId);
        return "task".equals(key) ? store.byId("tasks", sourceId) : "form".equals(key) ? store.byId("forms", sourceId) : null;
    }

    /** The first free id of the collection with this prefix and a number. */
    static String nextId(StandInStore store, String collection, String prefix) {
        int n = store.list(collection).size() + 1;
        while (store.byId(collection, prefix + n) != null) n++;
        return prefix + n;
    }

    private static JsonObject processOf(StandInStore store, String processId) {
        return found(store.byId("processes", processId), "No such process");
    }

    private static JsonElement process(StandInStore store, String userId, String processId) {
        JsonObject process = processOf(store, processId);
        JsonObject reply = new JsonObject();
        reply.addProperty("_id", processId);
        JsonArray operations = new JsonArray();
        JsonObject recall = new JsonObject();
        recall.addProperty("key", "recall");
        recall.addProperty("enable", running(process) && userId.equals(text(process, "createdBy")));
        operations.add(recall);
        reply.add("operations", operations);
        return reply;
    }

    private static boolean running(JsonObject process) {
        return "running".equals(text(process, "state"));
    }

    private static JsonElement tasks(StandInStore store, String processId, boolean activeOnly) {
        processOf(store, processId);
        JsonObject where = new JsonObject();
        where.addProperty("processId", processId);
        if (activeOnly) where.addProperty("active", true);
        JsonArray reply = new JsonArray();
        for (JsonObject task : store.select("workflowTasks", where)) reply.add(task);
        return reply;
    }

    /** A task the user may act on now: it exists, is the user's and is active. */
    private static JsonObject ownActiveTask(StandInStore store, String userId, String taskId) {
        JsonObject task = found(store.byId("workflowTasks", taskId), "No such task");
        if (!userId.equals(text(task, "assignee"))) throw new StandInStore.Refusal(403, 403, "Only the node's handler may handle it");
        if (!task.get("active").getAsBoolean()) throw refuse(INPUT_ERROR, "The task has already been handled");
        return task;
    }

    private static synchronized JsonElement pass(StandInStore store, String userId, String taskId, JsonObject body) {
        JsonObject task = ownActiveTask(store, userId, taskId);
        JsonObject process = processOf(store, text(task, "processId"));
        task.addProperty("complete", true);
        close(store, process);
        record(store, process, userId, "pass", body, null, null);
        JsonObject source = business(store, text(process, "key"), text(process, "sourceId"));
        if (source != null && !contains(source.get("finishedAssignees"), userId)) {
            if (!source.has("finishedAssignees")) source.add("finishedAssignees", new JsonArray());
            source.getAsJsonArray("finishedAssignees").add(userId);
        }
        int next = process.get("current").getAsInt() + 1;
        if (next < process.getAsJsonArray("nodes").size()) {
            open(store, process, next);
        } else {
            process.addProperty("state", "complete");
            record(store, process, userId, "complete", new JsonObject(), null, null);
            follow(source, FINISHED, new JsonArray(), "");
            if (source != null) source.addProperty("actualFinishDate", now());
        }
        return new JsonObject();
    }

    private static synchronized JsonElement reject(StandInStore store, String userId, String taskId, String targetId, JsonObject body) {
        JsonObject task = ownActiveTask(store, userId, taskId);
        JsonObject process = processOf(store, text(task, "processId"));
        JsonObject source = business(store, text(process, "key"), text(process, "sourceId"));
        if (targetId == null || targetId.isEmpty()) {
            close(store, process);
            process.addProperty("state", "rejected");
            record(store, process, userId, "reject_start", body, null, null);
            JsonArray creator = new JsonArray();
            creator.add(text(process, "createdBy"));
            follow(source, REJECTED_TO_START, creator, "");
            return new JsonObject();
        }
        JsonObject target = store.byId("workflowTasks", targetId);
        int index = target == null || !text(target, "processId").equals(text(process, "_id")) ? -1 : nodeIndex(process, text(target, "activityId"));
        if (index < 0 || index >= process.get("current").getAsInt()) throw refuse(INPUT_ERROR, "No earlier node to reject to");
        close(store, process);
        String targetName = text(process.getAsJsonArray("nodes").get(index).getAsJsonObject(), "name");
        record(store, process, userId, "reject", body, null, targetName);
        open(store, process, index);
        return new JsonObject();
    }

    private static synchronized JsonElement turn(StandInStore store, String userId, String taskId, String assignee) {
        JsonObject task = ownActiveTask(store, userId, taskId);
        if (assignee == null || assignee.isEmpty()) throw refuse(INPUT_ERROR, "No one to hand it over to");
        JsonObject process = processOf(store, text(task, "processId"));
        task.addProperty("assignee", assignee);
        record(store, process, userId, "turning", new JsonObject(), assignee, null);
        JsonObject source = business(store, text(process, "key"), text(process, "sourceId"));
        if (source != null) {
            JsonArray assignees = new JsonArray();
            for (JsonElement one : array(source, "assignees")) assignees.add(userId.equals(one.getAsString()) ? new JsonPrimitive(assignee) : one);
            source.add("assignees", assignees);
        }
        return new JsonObject();
    }

    /** The nodes before the task's node, each with the tasks it had; the one right before is the superior. */
    private static JsonElement rejectTargets(StandInStore store, String taskId) {
        JsonObject task = found(store.byId("workflowTasks", taskId), "No such task");
        JsonObject process = processOf(store, text(task, "processId"));
        JsonArray nodes = process.getAsJsonArray("nodes");
        int current = nodeIndex(process, text(task, "activityId"));
        JsonArray reply = new JsonArray();
        for (int i = 0; i < current; i++) {
            JsonObject node = nodes.get(i).getAsJsonObject();
            JsonObject target = new JsonObject();
            target.addProperty("activityId", text(node, "activityId"));
            target.addProperty("name", text(node, "name"));
            target.addProperty("superior", i == current - 1);
            JsonArray taskIds = new JsonArray();
            JsonObject where = new JsonObject();
            where.addProperty("processId", text(process, "_id"));
            where.addProperty("activityId", text(node, "activityId"));
            for (JsonObject one : store.select("workflowTasks", where)) taskIds.add(text(one, "_id"));
            target.add("taskIds", taskIds);
            reply.add(target);
        }
        return reply;
    }

    private static synchronized JsonElement end(StandInStore store, String userId, String processId, String type, int status) {
        JsonObject process = processOf(store, processId);
        if (!userId.equals(text(process, "createdBy"))) throw new StandInStore.Refusal(403, 403, "Only the creator may do that");
        if (!running(process)) throw refuse(INPUT_ERROR, "The process is not running");
        close(store, process);
        process.addProperty("state", type);
        record(store, process, userId, type, new JsonObject(), null, null);
        follow(business(store, text(process, "key"), text(process, "sourceId")), status, new JsonArray(), "");
        return new JsonObject();
    }

    private static JsonElement bySource(StandInStore store, String collection, String sourceId) {
        JsonObject where = new JsonObject();
        where.addProperty("sourceId", sourceId);
        JsonArray reply = new JsonArray();
        for (JsonObject item : store.select(collection, where)) reply.add(item);
        return reply;
    }

    private static JsonElement settings(StandInStore store, String processId, String activityId) {
        JsonArray reply = new JsonArray();
        for (JsonElement node : processOf(store, processId).getAsJsonArray("nodes")) {
            if (text(node.getAsJsonObject(), "activityId").equals(activityId)) reply.add(node);
        }
        return reply;
    }

    private static JsonElement importantNodes(StandInStore store, String processId) {
        JsonObject process = processOf(store, processId);
        JsonArray reply = new JsonArray();
        for (JsonElement element : process.getAsJsonArray("nodes")) {
            JsonObject node = element.getAsJsonObject();
            if (!node.has("importance") || !node.get("importance").getAsBoolean()) continue;
            JsonObject item = new JsonObject();
            item.addProperty("activityId", text(node, "activityId"));
            item.addProperty("name", text(node, "name"));
            JsonArray comments = new JsonArray();
            for (JsonObject comment : store.select("processComments", sourceAndNode(process, node))) comments.add(comment);
            item.add("comments", comments);
            reply.add(item);
        }
        return reply;
    }

    private static JsonObject sourceAndNode(JsonObject process, JsonObject node) {
        JsonObject where = new JsonObject();
        where.addProperty("processId", text(process, "_id"));
        where.addProperty("nodeId", text(node, "_id"));
        return where;
    }

    private static int nodeIndex(JsonObject process, String activityId) {
        JsonArray nodes = process.getAsJsonArray("nodes");
        for (int i = 0; i < nodes.size(); i++) {
            if (text(nodes.get(i).getAsJsonObject(), "activityId").equals(activityId)) return i;
        }
        return -1;
    }

    /** Makes the node current: one active task for each of its handlers. */
    private static void open(StandInStore store, JsonObject process, int index) {
        process.addProperty("current", index);
        JsonObject node = process.getAsJsonArray("nodes").get(index).getAsJsonObject();
        for (JsonElement handler : array(node, "userIds")) {
            JsonObject task = new JsonObject();
            task.addProperty("_id", nextId(store, "workflowTasks", "wf-task-"));
            task.addProperty("id", text(task, "_id"));
            task.addProperty("processId", text(process, "_id"));
            task.addProperty("activityId", text(node, "activityId"));
            task.addProperty("name", text(node, "name"));
            task.addProperty("assignee", handler.getAsString());
            task.addProperty("complete", false);
            task.addProperty("active", true);
            task.add("operations", node.has("operations") ? node.get("operations") : new JsonArray());
            if (node.has("operateAuths")) task.add("operateAuths", node.get("operateAuths"));
            task.add("comments", node.has("comments") ? node.get("comments") : new JsonArray());
            store.list("workflowTasks").add(task);
        }
        follow(business(store, text(process, "key"), text(process, "sourceId")), EXECUTING, array(node, "userIds"), text(node, "name"));
        JsonObject source = business(store, text(process, "key"), text(process, "sourceId"));
        if (source != null) {
            JsonArray cc = array(source, "ccUsers");
            for (JsonElement user : array(node, "ccUserIds")) if (!cc.contains(user)) cc.add(user);
            source.add("ccUsers", cc);
            source.addProperty("currentActivityId", text(node, "activityId"));
        }
    }

    /** Ends the current node: none of the process's tasks stays active. */
    private static void close(StandInStore store, JsonObject process) {
        JsonObject where = new JsonObject();
        where.addProperty("processId", text(process, "_id"));
        for (JsonObject task : store.select("workflowTasks", where)) task.addProperty("active", false);
    }

    private static void follow(JsonObject source, int status, JsonArray assignees, String node) {
        if (source == null) return;
        source.addProperty("status", status);
        source.add("assignees", assignees);
        source.addProperty("currentProcess", node);
        source.addProperty("updatedAt", now());
    }

    /** One step of the approval log, with the comment, media, documents and copies the app sent. */
    private static void record(StandInStore store, JsonObject process, String userId, String type, JsonObject body, String toAssignee, String targetNode) {
        JsonArray nodes = process.getAsJsonArray("nodes");
        JsonObject node = nodes == null ? new JsonObject() : nodes.get(process.get("current").getAsInt()).getAsJsonObject();
        JsonObject record = new JsonObject();
        record.addProperty("_id", nextId(store, "processRecords", "wf-rec-"));
        record.addProperty("processId", text(process, "_id"));
        record.addProperty("sourceId", text(process, "sourceId"));
        record.addProperty("type", type);
        record.addProperty("assignee", userId);
        record.addProperty("createdBy", userId);
        record.addProperty("time", now());
        record.addProperty("createdAt", text(record, "time"));
        record.addProperty("nodeName", text(node, "name"));
        if (toAssignee != null) record.addProperty("toAssignee", toAssignee);
        if (targetNode != null) record.addProperty("targetNode", targetNode);
        if (body.has("comments")) record.add("comments", body.get("comments"));
        record.add("media", array(body, "media"));
        record.add("ccMailUserIds", array(body, "ccMailUserIds"));
        store.list("processRecords").add(record);
        if (!body.has("comments") && array(body, "media").size() == 0) return;
        JsonObject comment = record.deepCopy();
        comment.addProperty("_id", nextId(store, "processComments", "wf-com-"));
        comment.addProperty("recordId", text(record, "_id"));
        comment.addProperty("userId", userId);
        comment.addProperty("nodeId", text(node, "_id"));
        comment.add("documents", new JsonArray());
        store.list("processComments").add(comment);
    }
}
