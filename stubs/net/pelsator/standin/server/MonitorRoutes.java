package net.pelsator.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The site cameras' endpoints (module/monitor): a project's cameras, those fixed to given models, and
 * a camera's stream address.
 */
final class MonitorRoutes {

    private MonitorRoutes() {
    }

    static void declare(StandInServer server, StandInStore store) {
        server.signedIn("GET", "/api/v1/camera-monitor-service/projects/([^/]+)/cameras",
                c -> cameras(store, c.userId(), c.arg(1), c.query("modelIds")));
        server.signedIn("GET", "/api/v1/csi-middleware-service/cameras/([^/]+)/streamUrl", c -> streamUrl(store, c.userId(), c.arg(1)));
    }

    /** The project's cameras; with modelIds (a JSON array) only those linked to an entity of one of the models. */
    static JsonElement cameras(StandInStore store, String userId, String projectId, String modelIds) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            JsonObject where = new JsonObject();
            where.addProperty("projectId", projectId);
            JsonArray models = modelIds == null || modelIds.isEmpty() ? null : JsonParser.parseString(modelIds).getAsJsonArray();
            JsonArray found = new JsonArray();
            for (JsonObject camera : store.select("cameras", where)) {
                if (models == null || linkedTo(camera, models)) found.add(StandInStore.publicCopy(camera));
            }
            return found;
        }
    }

    private static boolean linkedTo(JsonObject camera, JsonArray models) {
        for (JsonElement entity : StandInStore.array(camera, "entity")) {
            if (StandInStore.contains(models, StandInStore.text(entity.getAsJsonObject(), "modelId"))) return true;
        }
        return false;
    }

    /** The address the camera streams at; a camera without one is refused. */
    static JsonElement streamUrl(StandInStore store, String userId, String cameraId) {
        synchronized (store) {
            JsonObject camera = store.byId("cameras", cameraId);
            if (camera == null) throw new StandInStore.Refusal(404, 404, "No such camera");
            store.memberProject(userId, StandInStore.text(camera, "projectId"));
            String stream = StandInStore.text(camera, "streamUrl");
            if (stream.isEmpty()) throw new StandInStore.Refusal(404, 404, "The camera has no stream address");
            JsonObject reply = new JsonObject();
            reply.addProperty("streamUrl", stream);
            return reply;
        }
    }
}
