package net.pelsator.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static net.pelsator.standin.server.StandInStore.INPUT_ERROR;
import static net.pelsator.standin.server.StandInStore.array;
import static net.pelsator.standin.server.StandInStore.contains;
import static net.pelsator.standin.server.StandInStore.now;
import static net.pelsator.standin.server.StandInStore.refuse;
import static net.pelsator.standin.server.StandInStore.text;

/**
 * Stand-in for the cloud server's hot-work permits (hotwork-service, module/hotwork's HotworkApi):
 * a project's permits by list type and filter, the permits pinned to models, one permit, applying,
 * the guardians' and inspectors' entries, completing, concluding, deleting and the permit's records;
 * plus the module permission check of hotwork-service. Permits are kept in the store's "hotworks"
 * collection in NetHotwork's form, their records in "hotworkRecords" (NetRecord). Status:
 * 0 to patrol, 1 patrolled, 2 completed, 3 concluded.
 */
final class HotworkRoutes {

    private final StandInStore store;

    private HotworkRoutes(StandInStore store) {
        this.store = store;
    }

    static void declare(StandInServer server, StandInStore store) {
        HotworkRoutes routes = new HotworkRoutes(store);
        String hotwork = "/api/v1/hotwork-service";
        server.signedIn("GET", hotwork + "/projects/([^/]+)/auth", c -> routes.auth(c.userId(), c.arg(1), c.query("key")));
        server.signedIn("GET", hotwork + "/projects/([^/]+)/hotworks", c -> routes.hotworks(c.userId(), c.arg(1),
                c.query("type"), c.where(), c.query("delay"), c.query("modelIds")));
        server.signedIn("POST", hotwork + "/hotworks", c -> routes.create(c.userId(), c.body()));
        server.signedIn("GET", hotwork + "/hotworks/([^/]+)", c -> routes.hotwork(c.userId(), c.arg(1)).deepCopy());
        server.signedIn("PUT", hotwork + "/hotworks/([^/]+)", c -> routes.update(c.userId(), c.arg(1), c.body()));
        server.signedIn("PUT", hotwork + "/hotworks/([^/]+)/complete", c -> routes.finish(c.userId(), c.arg(1), 2, "complete"));
        server.signedIn("PUT", hotwork + "/hotworks/([^/]+)/settle", c -> routes.finish(c.userId(), c.arg(1), 3, "settle"));
        server.signedIn("DELETE", hotwork + "/hotworks/([^/]+)", c -> routes.delete(c.userId(), c.arg(1)));
        server.signedIn("GET", hotwork + "/hotworks/([^/]+)/records", c -> routes.records(c.userId(), c.arg(1)));
    }

    /** Every member may apply for a permit; deleting and concluding are the applicant's or an admin's. */
    private JsonElement auth(String userId, String projectId, String key) {
        store.memberProject(userId, projectId);
        JsonObject auth = new JsonObject();
        auth.addProperty("key", key);
        auth.addProperty("value", "true");
        return auth;
    }

    /**
     * Types: today (work dated today), wait (not yet completed), executed (completed or concluded),
     * create (the user's own), all. The where filter holds the level and a finishDate range
     * ($gte/$lte on the date); delay is a range of days past the finish date ("0-0", "1-7", "7-30",
     * "30-"). With modelIds, the permits linked to those models.
     */
    private JsonElement hotworks(String userId, String projectId, String type, JsonObject where, String delay, String modelIds) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            JsonObject scoped = where.deepCopy();
            JsonObject finishRange = scoped.has("finishDate") && scoped.get("finishDate").isJsonObject()
                    ? scoped.remove("finishDate").getAsJsonObject() : new JsonObject();
            scoped.addProperty("projectId", projectId);
            List<JsonObject> found = store.select("hotworks", scoped);
            String today = now().substring(0, 10);
            found.removeIf(hotwork -> {
                int status = hotwork.get("status").getAsInt();
                String start = text(hotwork, "startDate");
                String finish = text(hotwork, "finishDate");
                if ("today".equals(type) && !(day(start).compareTo(today) <= 0 && day(finish).compareTo(today) >= 0)) return true;
                if ("wait".equals(type) && status >= 2) return true;
                if ("executed".equals(type) && status < 2) return true;
                if ("create".equals(type) && !userId.equals(text(hotwork, "createdBy"))) return true;
                for (Map.Entry<String, JsonElement> bound : finishRange.entrySet()) {
                    int order = finish.compareTo(bound.getValue().getAsString());
                    if ("$gte".equals(bound.getKey()) && order < 0 || "$lte".equals(bound.getKey()) && order > 0) return true;
                }
                if (delay != null && !delay.isEmpty() && !delayIn(hotwork.get("delay").getAsInt(), delay)) return true;
                return modelIds != null && !linkedTo(hotwork, modelIds);
            });
            Collections.sort(found, (a, b) -> text(b, "createdAt").compareTo(text(a, "createdAt")));
            JsonArray reply = new JsonArray();
            for (JsonObject hotwork : found) reply.add(hotwork.deepCopy());
            return reply;
        }
    }

    private static String day(String time) {
        return time.substring(0, Math.min(10, time.length()));
    }

    private static boolean delayIn(int days, String range) {
        String[] bounds = range.split("-", -1);
        int low = Integer.parseInt(bounds[0]);
        return days >= low && (bounds[1].isEmpty() || days <= Integer.parseInt(bounds[1]));
    }

    private static boolean linkedTo(JsonObject hotwork, String modelIds) {
        for (JsonElement entity : array(hotwork, "entity")) {
            JsonObject link = entity.getAsJsonObject();
            if (modelIds.contains("\"" + text(link, "modelId") + "\"")) return true;
        }
        return false;
    }

    private JsonObject hotwork(String userId, String hotworkId) {
        synchronized (store) {
            JsonObject hotwork = store.byId("hotworks", hotworkId);
            if (hotwork == null) throw new StandInStore.Refusal(404, 404, "No such permit");
            store.memberProject(userId, text(hotwork, "projectId"));
            return hotwork;
        }
    }

    /** An application (VoHotworkCreate): level 1 to 3, an address, a start and finish, guardians and inspectors. */
    private JsonElement create(String userId, JsonObject body) {
        synchronized (store) {
            String projectId = text(body, "projectId");
            store.memberProject(userId, projectId);
            int level = body.has("level") ? body.get("level").getAsInt() : 0;
            if (level < 1 || level > 3) throw refuse(INPUT_ERROR, "No such level");
            for (String field : new String[]{"address", "startDate", "finishDate"}) {
                if (text(body, field).isEmpty()) throw refuse(INPUT_ERROR, "Missing " + field);
            }
            JsonObject hotwork = new JsonObject();
            hotwork.addProperty("_id", "hotwork-" + UUID.randomUUID());
            hotwork.addProperty("projectId", projectId);
            hotwork.addProperty("level", level);
            for (String field : new String[]{"address", "startDate", "finishDate"}) hotwork.addProperty(field, text(body, field));
            for (String field : new String[]{"guardians", "inspectors", "examines", "inspects"}) hotwork.add(field, array(body, field).deepCopy());
            JsonArray entity = new JsonArray();
            for (JsonElement link : array(body, "links")) {
                JsonObject data = link.getAsJsonObject().has("data") ? link.getAsJsonObject().getAsJsonObject("data") : new JsonObject();
                JsonObject linked = new JsonObject();
                linked.addProperty("modelId", text(data, "modelId"));
                linked.add("uuids", array(data, "uuids").deepCopy());
                entity.add(linked);
            }
            hotwork.add("entity", entity);
            hotwork.add("form", new JsonArray());
            hotwork.addProperty("status", 0);
            hotwork.addProperty("delay", 0);
            hotwork.addProperty("createdBy", userId);
            hotwork.addProperty("createdAt", now());
            store.list("hotworks").add(hotwork);
            record(hotwork, userId, "update");
            return new JsonObject();
        }
    }

    /**
     * The guardians fill in the examines, the inspectors the inspects (sign, pictures, date); once
     * the inspectors have signed, the permit is patrolled.
     */
    private JsonElement update(String userId, String hotworkId, JsonObject body) {
        synchronized (store) {
            JsonObject hotwork = hotwork(userId, hotworkId);
            int status = hotwork.get("status").getAsInt();
            if (status >= 2) throw new StandInStore.Refusal(403, 403, "The permit is finished");
            if (body.has("examines")) {
                if (!contains(hotwork.get("guardians"), userId)) throw new StandInStore.Refusal(403, 403, "Only a guardian signs the examines");
                hotwork.add("examines", body.get("examines").deepCopy());
            }
            if (body.has("inspects")) {
                if (!contains(hotwork.get("inspectors"), userId)) throw new StandInStore.Refusal(403, 403, "Only an inspector signs the inspects");
                hotwork.add("inspects", body.get("inspects").deepCopy());
                hotwork.addProperty("status", 1);
            }
            record(hotwork, userId, "update");
            return new JsonObject();
        }
    }

    /** Completing (status 2) is for a guardian, concluding (status 3) for the applicant, each once. */
    private JsonElement finish(String userId, String hotworkId, int next, String operation) {
        synchronized (store) {
            JsonObject hotwork = hotwork(userId, hotworkId);
            int status = hotwork.get("status").getAsInt();
            boolean allowed = next == 2 ? status < 2 && contains(hotwork.get("guardians"), userId)
                    : status < 3 && userId.equals(text(hotwork, "createdBy"));
            if (!allowed) throw new StandInStore.Refusal(403, 403, "Not allowed on this permit");
            hotwork.addProperty("status", next);
            record(hotwork, userId, operation);
            return new JsonObject();
        }
    }

    private JsonElement delete(String userId, String hotworkId) {
        synchronized (store) {
            JsonObject hotwork = hotwork(userId, hotworkId);
            JsonObject project = store.byId("projects", text(hotwork, "projectId"));
            if (!userId.equals(text(hotwork, "createdBy")) && !contains(project.get("adminIds"), userId)) {
                throw new StandInStore.Refusal(403, 403, "Only the applicant or an admin deletes a permit");
            }
            store.list("hotworks").remove(hotwork);
            return null;
        }
    }

    private JsonElement records(String userId, String hotworkId) {
        synchronized (store) {
            hotwork(userId, hotworkId);
            JsonObject where = new JsonObject();
            where.addProperty("hostId", hotworkId);
            List<JsonObject> found = store.select("hotworkRecords", where);
            Collections.sort(found, (a, b) -> text(b, "updatedAt").compareTo(text(a, "updatedAt")));
            JsonArray reply = new JsonArray();
            for (JsonObject record : found) reply.add(record.deepCopy());
            return reply;
        }
    }

    private void record(JsonObject hotwork, String userId, String operation) {
        JsonObject record = new JsonObject();
        record.addProperty("hostId", text(hotwork, "_id"));
        record.addProperty("type", operation);
        record.addProperty("createdAt", now());
        record.addProperty("createdBy", userId);
        record.addProperty("updatedAt", now());
        record.addProperty("updatedBy", userId);
        store.list("hotworkRecords").add(record);
    }
}
