package net.pelsator.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The scanner's endpoints (module/scan): QR codes looked up by their text, and the property sets
 * ("mixins") that a code can name, read and edited by the project's members.
 */
final class ScanRoutes {

    private ScanRoutes() {
    }

    static void declare(StandInServer server, StandInStore store) {
        server.signedIn("GET", "/api/v1/base-service/qrs", c -> qrCodes(store, c.where()));
        String mixins = "/api/v1/mixin-service/mixins/([^/]+)";
        server.signedIn("GET", mixins, c -> mixin(store, c.userId(), c.arg(1)));
    }

    /** Every code the filter matches, whichever project holds it: the app itself checks the project. */
    static JsonElement qrCodes(StandInStore store, JsonObject where) {
        synchronized (store) {
            JsonArray found = new JsonArray();
            for (JsonObject code : store.select("qrs", where)) found.add(StandInStore.publicCopy(code));
            return found;
        }
    }

    static JsonElement mixin(StandInStore store, String userId, String mixinId) {
        synchronized (store) {
            return StandInStore.publicCopy(memberMixin(store, userId, mixinId));
        }
    }

    static JsonElement updateMixin(StandInStore store, String userId, String mixinId, JsonObject body) {
        synchronized (store) {
            JsonObject mixin = memberMixin(store, userId, mixinId);
            if (!body.has("properties") || !body.get("properties").isJsonArray()) {
                throw StandInStore.refuse(109, "properties are missing");
            }
            mixin.add("properties", body.getAsJsonArray("properties").deepCopy());
            mixin.addProperty("updatedBy", userId);
            mixin.addProperty("updatedAt", StandInStore.now());
            return StandInStore.publicCopy(mixin);
        }
    }

    private static JsonObject memberMixin(StandInStore store, String userId, String mixinId) {
        JsonObject mixin = store.byId("mixins", mixinId);
        if (mixin == null) throw new StandInStore.Refusal(404, 404, "No such component");
        store.memberProject(userId, StandInStore.text(mixin, "projectId"));
        return mixin;
    }
}
