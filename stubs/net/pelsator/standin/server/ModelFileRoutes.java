package net.pelsator.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for model-service's model files (YZNetServer.getModelUrl, downloaded by ModelDownloader):
 * the file of a model (or model version) is a ZIP holding model.yz, the model format of the renderer
 * stand-in (net.sollavia.layer.ShadowYZModelData), made from the store's model entities of that
 * model: {"project", "entities": [{"guid", "id", "name", "domain", "category", "floor", "parameters"}]}.
 * The ZIP's comment fills it out to the `modelSize` of its model (or version) record, the size that
 * the app compares with the saved file to know a model downloaded.
 */
final class ModelFileRoutes {

    static void declare(StandInServer server, StandInStore store) {
        server.open("GET", "/api/v1/model-service/models/files/([^/]+)", c -> c.bytes(file(store, c.arg(1))));
    }

    private static byte[] file(StandInStore store, String fileId) {
        JsonObject model;
        JsonObject sized;
        JsonObject content = new JsonObject();
        JsonArray entities = new JsonArray();
        synchronized (store) {
            model = store.find("models", "modelFile", fileId);
            JsonObject version = store.find("modelHistories", "modelFile", fileId);
            if (model == null && version != null) model = store.byId("models", StandInStore.text(version, "modelId"));
            sized = model != null && fileId.equals(StandInStore.text(model, "modelFile")) ? model : version;
            if (model == null) throw new StandInStore.Refusal(404, 404, "No such model file");
            JsonObject project = store.byId("projects", StandInStore.text(model, "projectId"));
            content.addProperty("project", project == null ? "" : StandInStore.text(project, "name"));
            for (JsonElement element : store.list("modelEntities")) {
                JsonObject record = element.getAsJsonObject();
                if (!StandInStore.text(model, "_id").equals(StandInStore.text(record, "modelId"))) continue;
                JsonObject entity = new JsonObject();
                entity.addProperty("guid", StandInStore.text(record, "uuid"));
                entity.addProperty("id", StandInStore.text(record, "entityId"));
                for (String field : new String[]{"name", "domain", "category", "floor"}) {
                    entity.addProperty(field, StandInStore.text(record, field));
                }
                JsonObject parameters = new JsonObject();
                for (JsonElement property : StandInStore.array(record, "properties")) {
                    String group = StandInStore.text(property.getAsJsonObject(), "group");
                    if (!parameters.has(group)) parameters.add(group, new JsonObject());
                    parameters.getAsJsonObject(group).addProperty(StandInStore.text(property.getAsJsonObject(), "key"),
                            StandInStore.text(property.getAsJsonObject(), "value"));
                }
                entity.add("parameters", parameters);
                entities.add(entity);
            }
        }
        content.add("entities", entities);
        byte[] bytes = zip(content.toString(), "");
        int size = sized.has("modelSize") ? sized.get("modelSize").getAsInt() : 0;
        if (size > bytes.length) bytes = zip(content.toString(), new String(new char[size - bytes.length]).replace('\0', ' '));
        return bytes;
    }

    private static byte[] zip(String content, String comment) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("model.yz"));
            zip.write(content.getBytes(StandardCharsets.UTF_8));
            zip.setComment(comment);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
