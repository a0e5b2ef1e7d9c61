package net.pelsator.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The monitoring points' endpoints (module/monitorchart): a project's areas (cells) and the points
 * fixed to its models, the alarms of each area and sensor kind (alarmManages), their sensors' alarms
 * (alarmDetails), those grouped by point or by depth, and a sensor's last readings (threeDetails).
 */
final class MonitorChartRoutes {

    private MonitorChartRoutes() {
    }

    static void declare(StandInServer server, StandInStore store) {
        String monitor = "/api/v1/monitor-service";
        server.signedIn("GET", monitor + "/projects/([^/]+)/cells", c -> ofProject(store, c.userId(), c.arg(1), "cells", new JsonObject()));
        server.signedIn("GET", monitor + "/projects/([^/]+)/pointLocations", c -> pointLocations(store, c.userId(), c.arg(1), c.query("modelIds")));
        server.signedIn("GET", monitor + "/projects/([^/]+)/alarmManages", c -> ofProject(store, c.userId(), c.arg(1), "alarmManages", c.where()));
        server.signedIn("GET", monitor + "/alarmManages/([^/]+)/alarmDetails", c -> details(store, c.userId(), c.arg(1), c.where()));
        server.signedIn("GET", monitor + "/alarmManages/([^/]+)/pointName_statistics",
                c -> c.flag("depth") ? depthsByPoint(store, c.userId(), c.arg(1)) : pointsByDepth(store, c.userId(), c.arg(1), c.where()));
        server.signedIn("GET", monitor + "/alarmDetails/([^/]+)/threeDetails", c -> threeDetails(store, c.userId(), c.arg(1), c.where()));
    }

    static JsonElement ofProject(StandInStore store, String userId, String projectId, String collection, JsonObject where) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            JsonObject filter = where.deepCopy();
            filter.addProperty("projectId", projectId);
            JsonArray found = new JsonArray();
            for (JsonObject record : store.select(collection, filter)) found.add(StandInStore.publicCopy(record));
            return found;
        }
    }

    /** The project's points whose entity lies in one of the models (a JSON array of ids). */
    static JsonElement pointLocations(StandInStore store, String userId, String projectId, String modelIds) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            JsonObject where = new JsonObject();
            where.addProperty("projectId", projectId);
            JsonArray models = modelIds == null || modelIds.isEmpty() ? new JsonArray() : JsonParser.parseString(modelIds).getAsJsonArray();
            JsonArray found = new JsonArray();
            for (JsonObject point : store.select("pointLocations", where)) {
                for (JsonElement entity : StandInStore.array(point, "entity")) {
                    if (StandInStore.contains(models, StandInStore.text(entity.getAsJsonObject(), "modelId"))) {
                        found.add(StandInStore.publicCopy(point));
                        break;
                    }
                }
            }
            return found;
        }
    }

    static JsonElement details(StandInStore store, String userId, String manageId, JsonObject where) {
        synchronized (store) {
            memberManage(store, userId, manageId);
            JsonArray found = new JsonArray();
            for (JsonObject detail : managedDetails(store, manageId, where)) found.add(StandInStore.publicCopy(detail));
            return found;
        }
    }

    /** Each point of the alarm with the depths it has alarms at. */
    static JsonElement depthsByPoint(StandInStore store, String userId, String manageId) {
        synchronized (store) {
            memberManage(store, userId, manageId);
            return group(managedDetails(store, manageId, new JsonObject()), "pointName", "depth", "depths");
        }
    }

    /** Each depth of the alarm (of the points the filter keeps) with the points that alarm there. */
    static JsonElement pointsByDepth(StandInStore store, String userId, String manageId, JsonObject where) {
        synchronized (store) {
            memberManage(store, userId, manageId);
            return group(managedDetails(store, manageId, where), "depth", "pointName", "pointNames");
        }
    }

    static JsonElement threeDetails(StandInStore store, String userId, String detailId, JsonObject where) {
        synchronized (store) {
            JsonObject detail = store.byId("alarmDetails", detailId);
            if (detail == null) throw new StandInStore.Refusal(404, 404, "No such alarm");
            memberManage(store, userId, StandInStore.text(detail, "alarmManId"));
            JsonObject filter = where.deepCopy();
            filter.addProperty("detailId", detailId);
            JsonArray found = new JsonArray();
            for (JsonObject reading : store.select("threeDetails", filter)) found.add(StandInStore.publicCopy(reading));
            return found;
        }
    }

    private static java.util.List<JsonObject> managedDetails(StandInStore store, String manageId, JsonObject where) {
        JsonObject filter = where.deepCopy();
        filter.addProperty("alarmManId", manageId);
        return store.select("alarmDetails", filter);
    }

    private static JsonArray group(java.util.List<JsonObject> details, String key, String member, String membersField) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject detail : details) {
            JsonArray members = groups.computeIfAbsent(StandInStore.text(detail, key), k -> new JsonArray());
            String value = StandInStore.text(detail, member);
            if (!StandInStore.contains(members, value)) members.add(value);
        }
        JsonArray reply = new JsonArray();
        for (Map.Entry<String, JsonArray> entry : groups.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty(key, entry.getKey());
            item.add(membersField, entry.getValue());
            reply.add(item);
        }
        return reply;
    }

    private static JsonObject memberManage(StandInStore store, String userId, String manageId) {
        JsonObject manage = store.byId("alarmManages", manageId);
        if (manage == null) throw new StandInStore.Refusal(404, 404, "No such alarm");
        store.memberProject(userId, StandInStore.text(manage, "projectId"));
        return manage;
    }
}
