package net.pelsator.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import net.sollavia.layer.ShadowYZModelTool;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static net.pelsator.standin.server.StandInStore.array;
import static net.pelsator.standin.server.StandInStore.contains;
import static net.pelsator.standin.server.StandInStore.now;
import static net.pelsator.standin.server.StandInStore.publicCopy;
import static net.pelsator.standin.server.StandInStore.refuse;
import static net.pelsator.standin.server.StandInStore.text;

/**
 * Stand-in for the cloud server's model-service beyond the model list (module/model), with the JSON
 * shapes of the app's NetModelTagType, NetModelTag, NetModelSet, NetModelHistory, NetViewPort,
 * NetViewPortGroup, NetSelectionSet(Group), NetEntity, NetExtendProperty, NetMaterialBill,
 * NetMaterial, NetMaterialTrace and NetMaterialStaus. Everything lives in the store, seeded from
 * stubs/standin-seed/model.json: what the app posts is kept and comes back in later answers.
 * A material moves along its bill's process (processDetail) when a handler completes, rejects or
 * hands it on, and each move leaves a trace.
 */
final class ModelRoutes {

    private final StandInStore store;

    private ModelRoutes(StandInStore store) {
        this.store = store;
    }

    static void declare(StandInServer server, StandInStore store) {
        ModelRoutes routes = new ModelRoutes(store);
        String service = "/api/v1/model-service";
        String project = service + "/projects/([^/]+)/";
        // rights on the model modules (AuthControlCenter: the tiles, the model list's edit right): members read, admins do the rest
        server.signedIn("GET", project + "auth", c -> store.announcementAuth(c.userId(), c.arg(1), c.query("key")));
        // models, tags, sets and versions
        server.signedIn("GET", project + "model_tag_types", c -> routes.projectList(c.userId(), c.arg(1), "modelTagTypes", c.where()));
        server.signedIn("GET", project + "model_tags", c -> routes.projectList(c.userId(), c.arg(1), "modelTags", c.where()));
        server.signedIn("GET", project + "model_sets", c -> routes.modelSets(c.userId(), c.arg(1)));
        server.signedIn("POST", service + "/model_sets", c -> routes.createModelSet(c.userId(), c.body()));
        server.signedIn("DELETE", service + "/model_sets/([^/]+)", c -> routes.delete(c.userId(), "modelSets", c.arg(1)));
        server.signedIn("DELETE", service + "/models/([^/]+)", c -> routes.delete(c.userId(), "models", c.arg(1)));
        server.signedIn("GET", service + "/models/([^/]+)/histories", c -> routes.histories(c.userId(), c.arg(1)));
        server.signedIn("DELETE", service + "/histories/([^/]+)", c -> routes.delete(c.userId(), "modelHistories", c.arg(1)));
        server.signedIn("GET", service + "/models/([^/]+)/(\\d+)/(\\d+)/compare", c -> routes.compare(c.userId(), c.arg(1), c.arg(2), c.arg(3)));
        server.signedIn("GET", service + "/models/([^/]+)/([^/]+)/(\\d+)/(\\d+)/compare", c -> routes.compareEntity(c.userId(), c.arg(1), c.arg(2), c.arg(3), c.arg(4)));
        // viewports
        server.signedIn("GET", project + "viewport_groups", c -> routes.projectList(c.userId(), c.arg(1), "viewportGroups", c.where()));
        server.signedIn("GET", project + "viewports", c -> routes.viewports(c.userId(), c.arg(1), c.where()));
        server.signedIn("POST", service + "/viewports", c -> routes.saveViewport(c.userId(), null, c.body()));
        server.signedIn("GET", service + "/viewports/([^/]+)", c -> routes.viewport(c.userId(), c.arg(1)));
        server.signedIn("PUT", service + "/viewports/([^/]+)", c -> routes.saveViewport(c.userId(), c.arg(1), c.body()));
        server.signedIn("DELETE", service + "/viewports/([^/]+)", c -> routes.delete(c.userId(), "viewports", c.arg(1)));
        // selection sets
        server.signedIn("GET", project + "selection_sets", c -> routes.projectList(c.userId(), c.arg(1), "selectionSets", c.where()));
        server.signedIn("GET", project + "selection_set_groups", c -> routes.projectList(c.userId(), c.arg(1), "selectionSetGroups", c.where()));
        server.signedIn("GET", service + "/selection_sets/([^/]+)/entities", c -> routes.selectionSetEntities(c.userId(), c.arg(1)));
        // entities (components) and their extended properties
        server.signedIn("GET", project + "entities", c -> routes.projectList(c.userId(), c.arg(1), "modelEntities", c.where()));
        server.signedIn("GET", service + "/entities/([^/]+)", c -> routes.entity(c.userId(), c.arg(1)));
        server.signedIn("GET", service + "/entities/([^/]+)/properties", c -> routes.entity(c.userId(), c.arg(1)));
        server.signedIn("GET", project + "extend_properties", c -> routes.projectList(c.userId(), c.arg(1), "extendProperties", c.where()));
        server.signedIn("POST", service + "/extend_properties", c -> routes.addExtendProperties(c.userId(), c.body()));
        // component QR labels: the project's print templates and its label settings (logo)
        server.signedIn("GET", "/api/v1/base-service/projects/([^/]+)/qr_templates", c -> routes.projectList(c.userId(), c.arg(1), "qrTemplates", new JsonObject()));
        server.signedIn("GET", "/api/v1/base-service/qrSettings", c -> routes.qrSettings(c.userId(), text(c.where(), "hostId")));
        // materials and their bills
        server.signedIn("GET", project + "material_status", c -> routes.projectList(c.userId(), c.arg(1), "materialStatus", new JsonObject()));
        server.signedIn("GET", project + "material_bills", c -> routes.bills(c.userId(), c.arg(1), c.query("type"), c.query("state"), c.where()));
        server.signedIn("GET", service + "/material_bills/([^/]+)", c -> routes.bill(c.userId(), c.arg(1)));
        server.signedIn("GET", project + "materials", c -> routes.materials(c.userId(), c.arg(1), c.where()));
        server.signedIn("GET", service + "/materials/([^/]+)/material_traces", c -> routes.traces(c.userId(), "materialId", c.arg(1)));
        server.signedIn("GET", service + "/material_bill_instances/([^/]+)/instance_traces", c -> routes.traces(c.userId(), "instanceId", c.arg(1)));
        server.signedIn("PUT", service + "/materials", c -> routes.handleMaterials(c.userId(), c.query("type"), c.body(), c.body().has("billInstances")));
        server.signedIn("PUT", service + "/material_bill_instances", c -> routes.handleMaterials(c.userId(), c.query("type"), c.body(), true));
        // custom suites: the forms a handler fills at a node of the material's process
        server.signedIn("GET", "/api/v1/workflow-service/sources/([^/]+)/form_modules", c -> routes.formModules(c.userId(), c.arg(1)));
        server.signedIn("GET", "/api/v1/module-service/forms/([^/]+)", c -> publicCopy(routes.record(c.userId(), "suiteForms", c.arg(1))));
        server.signedIn("PUT", "/api/v1/module-service/forms/([^/]+)", c -> routes.fillSuiteForm(c.userId(), c.arg(1), c.body()));
        server.signedIn("GET", project + "materials_statistics", c -> routes.statistics(c.userId(), c.arg(1), c.where()));
    }

    // ---------------------------------------------------------------- lists and records

    JsonElement projectList(String userId, String projectId, String collection, JsonObject where) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            JsonObject scoped = where.deepCopy();
            scoped.addProperty("projectId", projectId);
            JsonArray reply = new JsonArray();
            for (JsonObject o : store.select(collection, scoped)) reply.add(publicCopy(o));
            return reply;
        }
    }

    /** A project record that the user may see: a member of its project. */
    private JsonObject record(String userId, String collection, String id) {
        JsonObject o = store.byId(collection, id);
        if (o == null) throw new StandInStore.Refusal(404, 404, "No such record");
        store.memberProject(userId, text(o, "projectId"));
        return o;
    }

    /** Deletion by the record's creator or a project admin. */
    JsonElement delete(String userId, String collection, String id) {
        synchronized (store) {
            JsonObject o = record(userId, collection, id);
            JsonObject project = store.byId("projects", text(o, "projectId"));
            String owner = text(o, "createdBy").isEmpty() ? text(o, "updatedBy") : text(o, "createdBy");
            if (!userId.equals(owner) && !contains(project.get("adminIds"), userId)) {
                throw new StandInStore.Refusal(403, 403, "Only its creator or an admin may delete it");
            }
            store.list(collection).remove(o);
            return publicCopy(o);
        }
    }

    private JsonObject created(String prefix, String userId, JsonObject body) {
        JsonObject o = body.deepCopy();
        String time = now();
        o.addProperty("_id", prefix + UUID.randomUUID());
        o.addProperty("createdBy", userId);
        o.addProperty("createdAt", time);
        o.addProperty("updatedBy", userId);
        o.addProperty("updatedAt", time);
        return o;
    }

    // ---------------------------------------------------------------- models

    JsonElement modelSets(String userId, String projectId) {
        synchronized (store) {
            JsonArray reply = (JsonArray) projectList(userId, projectId, "modelSets", new JsonObject());
            for (JsonElement set : reply) {
                JsonArray models = new JsonArray();
                for (JsonElement id : array(set.getAsJsonObject(), "modelIds")) {
                    JsonObject model = store.byId("models", id.getAsString());
                    if (model != null) models.add(publicCopy(model));
                }
                set.getAsJsonObject().add("models", models);
            }
            return reply;
        }
    }

    JsonElement createModelSet(String userId, JsonObject body) {
        synchronized (store) {
            String projectId = text(body, "projectId");
            store.memberProject(userId, projectId);
            if (text(body, "name").isEmpty()) throw refuse(109, "A model set needs a name");
            for (JsonObject other : store.select("modelSets", new JsonObject())) {
                if (projectId.equals(text(other, "projectId")) && text(body, "name").equals(text(other, "name"))) {
                    throw refuse(103, "A model set of that name exists");
                }
            }
            JsonObject set = created("ms-", userId, body);
            store.list("modelSets").add(set);
            return publicCopy(set);
        }
    }

    /** A model's versions, newest first (the app compares the first with the second). */
    JsonElement histories(String userId, String modelId) {
        synchronized (store) {
            record(userId, "models", modelId);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement h : store.list("modelHistories")) {
                if (modelId.equals(text(h.getAsJsonObject(), "modelId"))) found.add(h.getAsJsonObject());
            }
            found.sort(Comparator.comparingInt((JsonObject h) -> h.has("version") ? h.get("version").getAsInt() : 0).reversed());
            JsonArray reply = new JsonArray();
            for (JsonObject h : found) reply.add(publicCopy(h));
            return reply;
        }
    }

    /**
     * A version's entities by uuid: its snapshot in entityVersions, or, for the model's current
     * version, the model's entities.
     */
    private java.util.Map<String, JsonObject> entitiesAt(JsonObject model, int version) {
        java.util.Map<String, JsonObject> found = new java.util.LinkedHashMap<>();
        for (JsonElement e : store.list("entityVersions")) {
            JsonObject o = e.getAsJsonObject();
            if (text(model, "_id").equals(text(o, "modelId")) && text(o, "version").equals(String.valueOf(version))) found.put(text(o, "uuid"), o);
        }
        if (found.isEmpty() && text(model, "version").equals(String.valueOf(version))) {
            for (JsonElement e : store.list("modelEntities")) {
                JsonObject o = e.getAsJsonObject();
                if (text(model, "_id").equals(text(o, "modelId"))) found.put(text(o, "uuid"), o);
            }
        }
        return found;
    }

    /** The entities added, deleted ("del") or changed in their properties ("mod", diff 1) from one version to another. */
    JsonElement compare(String userId, String modelId, String baseVersion, String compareVersion) {
        synchronized (store) {
            JsonObject model = record(userId, "models", modelId);
            java.util.Map<String, JsonObject> base = entitiesAt(model, Integer.parseInt(baseVersion));
            java.util.Map<String, JsonObject> other = entitiesAt(model, Integer.parseInt(compareVersion));
            JsonArray reply = new JsonArray();
            java.util.Set<String> uuids = new java.util.LinkedHashSet<>(base.keySet());
            uuids.addAll(other.keySet());
            for (String uuid : uuids) {
                JsonObject was = base.get(uuid), is = other.get(uuid);
                String status = was == null ? "add" : is == null ? "del" : !String.valueOf(was.get("properties")).equals(String.valueOf(is.get("properties"))) ? "mod" : "";
                if (status.isEmpty()) continue;
                JsonObject o = is == null ? was : is;
                JsonObject change = new JsonObject();
                change.addProperty("uuid", uuid);
                change.addProperty("entityId", text(o, "entityId"));
                change.addProperty("name", text(o, "name"));
                change.addProperty("status", status);
                change.addProperty("diff", status.equals("mod") ? "1" : "");
                reply.add(change);
            }
            return reply;
        }
    }

    /** One entity's two versions side by side (NetEntityContrast): each side as that version holds it, absent where it has none. */
    JsonElement compareEntity(String userId, String modelId, String uuid, String baseVersion, String compareVersion) {
        synchronized (store) {
            JsonObject model = record(userId, "models", modelId);
            JsonObject base = entitiesAt(model, Integer.parseInt(baseVersion)).get(uuid);
            JsonObject other = entitiesAt(model, Integer.parseInt(compareVersion)).get(uuid);
            JsonObject reply = new JsonObject();
            if (base != null && other != null) reply.addProperty("isPropertyEqual", String.valueOf(base.get("properties")).equals(String.valueOf(other.get("properties"))));
            String[] sides = {"property_base", "property_compare"};
            JsonObject[] found = {base, other};
            for (int i = 0; i < 2; i++) {
                if (found[i] == null) continue;
                JsonObject side = new JsonObject();
                for (String field : new String[]{"_id", "entityId", "name", "floor", "properties"}) {
                    if (found[i].has(field)) side.add(field, found[i].get(field).deepCopy());
                }
                // Domain and category as the renderer's type codes (PropertyContrast): a name (the current entities) by the renderer stand-in's table.
                for (String field : new String[]{"domain", "category"}) {
                    if (!found[i].has(field) || !found[i].get(field).isJsonPrimitive()) continue;
                    JsonPrimitive value = found[i].getAsJsonPrimitive(field);
                    int code = value.isNumber() ? value.getAsInt() : field.equals("domain")
                            ? ShadowYZModelTool.nativeGetDomainType(value.getAsString(), 0) : ShadowYZModelTool.nativeGetCategoryType(value.getAsString(), 0);
                    if (code > 0) side.addProperty(field, code);
                }
                reply.add(sides[i], side);
            }
            return reply;
        }
    }

    // ---------------------------------------------------------------- viewports

    private JsonObject expandViewport(JsonObject viewport) {
        JsonObject copy = publicCopy(viewport);
        JsonObject group = store.byId("viewportGroups", text(viewport, "groupId"));
        if (group != null) {
            JsonObject g = new JsonObject();
            g.addProperty("_id", text(group, "_id"));
            g.addProperty("name", text(group, "name"));
            copy.add("group", g);
        }
        return copy;
    }

    /** A project's viewports, newest first. */
    JsonElement viewports(String userId, String projectId, JsonObject where) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            JsonObject scoped = where.deepCopy();
            scoped.addProperty("projectId", projectId);
            List<JsonObject> found = store.select("viewports", scoped);
            found.sort((a, b) -> text(b, "createdAt").compareTo(text(a, "createdAt")));
            JsonArray reply = new JsonArray();
            for (JsonObject v : found) reply.add(expandViewport(v));
            return reply;
        }
    }

    JsonElement viewport(String userId, String viewportId) {
        synchronized (store) {
            return expandViewport(record(userId, "viewports", viewportId));
        }
    }

    /** A new viewport (viewportId null) or the fields sent for an existing one. */
    JsonElement saveViewport(String userId, String viewportId, JsonObject body) {
        synchronized (store) {
            if (body.has("picture") && body.get("picture").isJsonPrimitive()) {
                body.add("picture", com.google.gson.JsonParser.parseString(body.get("picture").getAsString()));
            }
            if (body.has("modelIds") && body.get("modelIds").isJsonPrimitive()) {
                body.add("modelIds", com.google.gson.JsonParser.parseString(body.get("modelIds").getAsString()));
            }
            JsonObject viewport;
            if (viewportId == null) {
                store.memberProject(userId, text(body, "projectId"));
                if (text(body, "name").isEmpty()) throw refuse(109, "A viewport needs a name");
                viewport = created("vp-", userId, body);
                store.list("viewports").add(viewport);
            } else {
                viewport = record(userId, "viewports", viewportId);
                for (String field : body.keySet()) {
                    if (!field.equals("_id") && !field.equals("projectId")) viewport.add(field, body.get(field).deepCopy());
                }
                viewport.addProperty("updatedBy", userId);
                viewport.addProperty("updatedAt", now());
            }
            return expandViewport(viewport);
        }
    }

    // ---------------------------------------------------------------- selection sets and entities

    JsonElement selectionSetEntities(String userId, String selectionSetId) {
        synchronized (store) {
            JsonObject set = record(userId, "selectionSets", selectionSetId);
            JsonArray reply = new JsonArray();
            for (JsonElement part : array(set, "entities")) {
                String modelId = text(part.getAsJsonObject(), "modelId");
                for (JsonElement uuid : array(part.getAsJsonObject(), "uuids")) {
                    JsonObject entity = entityOf(modelId, uuid.getAsString());
                    if (entity != null) reply.add(publicCopy(entity));
                }
            }
            return reply;
        }
    }

    private JsonObject entityOf(String modelId, String uuid) {
        for (JsonElement e : store.list("modelEntities")) {
            JsonObject entity = e.getAsJsonObject();
            if (uuid.equals(text(entity, "uuid")) && (modelId.isEmpty() || modelId.equals(text(entity, "modelId")))) return entity;
        }
        return null;
    }

    /** An entity by its id or its uuid. */
    JsonElement entity(String userId, String id) {
        synchronized (store) {
            JsonObject entity = store.byId("modelEntities", id);
            if (entity == null) entity = entityOf("", id);
            if (entity == null) throw new StandInStore.Refusal(404, 404, "No such entity");
            store.memberProject(userId, text(entity, "projectId"));
            return publicCopy(entity);
        }
    }

    /** The extended properties of an entity (by uuid): the ones sent replace those it had. */
    JsonElement addExtendProperties(String userId, JsonObject body) {
        synchronized (store) {
            String projectId = text(body, "projectId");
            store.memberProject(userId, projectId);
            String uuid = text(body, "uuid");
            if (uuid.isEmpty() || array(body, "properties").size() == 0) throw refuse(109, "uuid and properties are needed");
            JsonObject kept = null;
            for (JsonObject o : store.select("extendProperties", new JsonObject())) {
                if (uuid.equals(text(o, "uuid")) && projectId.equals(text(o, "projectId"))) kept = o;
            }
            if (kept == null) {
                kept = created("ep-", userId, body);
                store.list("extendProperties").add(kept);
            } else {
                kept.add("properties", array(body, "properties").deepCopy());
                kept.addProperty("updatedBy", userId);
                kept.addProperty("updatedAt", now());
            }
            return publicCopy(kept);
        }
    }

    /** A project's label settings, or none (no logo). */
    JsonElement qrSettings(String userId, String projectId) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            for (JsonObject o : store.select("qrSettings", new JsonObject())) {
                if (projectId.equals(text(o, "hostId"))) return publicCopy(o);
            }
            return new JsonObject();
        }
    }

    // ---------------------------------------------------------------- materials

    private JsonObject expandMaterial(JsonObject material) {
        JsonObject copy = publicCopy(material);
        JsonObject entity = entityOf(text(material, "modelId"), text(material, "uuid"));
        if (entity != null) copy.add("entity", publicCopy(entity));
        return copy;
    }

    private List<JsonObject> billMaterials(JsonObject bill) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement m : store.list("materials")) {
            if (text(bill, "_id").equals(text(m.getAsJsonObject(), "materialBillId"))) found.add(m.getAsJsonObject());
        }
        return found;
    }

    /** A bill with its materials, and its instance: the bill's own place in the process. */
    private JsonObject expandBill(JsonObject bill) {
        JsonObject copy = publicCopy(bill);
        JsonArray materials = new JsonArray();
        List<JsonObject> own = billMaterials(bill);
        for (JsonObject m : own) materials.add(expandMaterial(m));
        copy.add("materials", materials);
        JsonObject instance = own.isEmpty() ? new JsonObject() : publicCopy(own.get(0));
        instance.addProperty("_id", text(bill, "_id"));
        instance.addProperty("materialBillId", text(bill, "_id"));
        instance.remove("uuid");
        copy.add("billInstance", instance);
        return copy;
    }

    private static boolean waitsFor(JsonObject material, String userId) {
        return !text(material, "nextStatus").isEmpty() && contains(material.get("assignees"), userId)
                && !contains(material.get("finishedAssignees"), userId);
    }

    /** A project's bills of the list's kind (waiting for the user, created by them, finished, in progress, or all) in the filter's state. */
    JsonElement bills(String userId, String projectId, String type, String state, JsonObject where) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            JsonObject scoped = where.deepCopy();
            scoped.addProperty("projectId", projectId);
            List<JsonObject> found = store.select("materialBills", scoped);
            found.sort((a, b) -> text(b, "createdAt").compareTo(text(a, "createdAt")));
            JsonArray reply = new JsonArray();
            for (JsonObject bill : found) {
                boolean finished = bill.has("status") && bill.get("status").getAsInt() == 1;
                boolean waiting = false;
                boolean started = false;
                for (JsonObject m : billMaterials(bill)) {
                    waiting |= waitsFor(m, userId);
                    started |= !text(m, "currentStatus").isEmpty();
                }
                boolean keep = type == null || type.isEmpty()
                        || "wait".equals(type) && waiting
                        || "create".equals(type) && userId.equals(text(bill, "createdBy"))
                        || "executed".equals(type) && finished
                        || "executing".equals(type) && !finished;
                // the filter's state: none of its materials past the start, under way, or finished
                keep &= state == null || state.isEmpty() || "completed".equals(state) && finished
                        || "executing".equals(state) && started && !finished || "unStart".equals(state) && !started;
                if (keep) reply.add(expandBill(bill));
            }
            return reply;
        }
    }

    JsonElement bill(String userId, String billId) {
        synchronized (store) {
            return expandBill(record(userId, "materialBills", billId));
        }
    }

    JsonElement materials(String userId, String projectId, JsonObject where) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            JsonObject scoped = where.deepCopy();
            scoped.addProperty("projectId", projectId);
            JsonArray reply = new JsonArray();
            for (JsonObject m : store.select("materials", scoped)) reply.add(expandMaterial(m));
            return reply;
        }
    }

    /** The traces of a material (field materialId) or of a bill instance (field instanceId), oldest first. */
    JsonElement traces(String userId, String field, String id) {
        synchronized (store) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement t : store.list("materialTraces")) {
                JsonObject trace = t.getAsJsonObject();
                if (id.equals(text(trace, field))) {
                    store.memberProject(userId, text(trace, "projectId"));
                    found.add(trace);
                }
            }
            found.sort(Comparator.comparing(t -> text(t, "createdAt")));
            JsonArray reply = new JsonArray();
            for (JsonObject t : found) reply.add(publicCopy(t));
            return reply;
        }
    }

    /**
     * A handler's step on materials (or on a whole bill instance): complete moves each to its bill's
     * next node, reject_last to the node before, reject_start back to the start (no state reached),
     * turning hands it to another assignee. Only the material's current assignees may act.
     */
    JsonElement handleMaterials(String userId, String type, JsonObject body, boolean wholeBill) {
        synchronized (store) {
            List<JsonObject> targets = new ArrayList<>();
            if (wholeBill) {
                JsonArray instances = array(body, "billInstances");
                String billId = instances.size() > 0 ? text(instances.get(0).getAsJsonObject(), "_id") : text(body, "_id");
                targets.addAll(billMaterials(record(userId, "materialBills", billId)));
            } else {
                for (JsonElement m : array(body, "materials")) {
                    targets.add(record(userId, "materials", text(m.getAsJsonObject(), "_id")));
                }
            }
            if (targets.isEmpty()) throw refuse(109, "No materials to handle");
            for (JsonObject material : targets) {
                if (!contains(material.get("assignees"), userId)) {
                    throw new StandInStore.Refusal(403, 403, "Not a handler of this material");
                }
            }
            for (JsonObject material : targets) {
                JsonObject bill = store.byId("materialBills", text(material, "materialBillId"));
                JsonArray nodes = array(bill, "processDetail");
                int at = -1; // -1: no state reached yet, waiting for the first node (the start)
                for (int i = 0; i < nodes.size(); i++) {
                    if (text(material, "currentStatus").equals(text(nodes.get(i).getAsJsonObject(), "status"))) at = i;
                }
                String from = text(material, "currentStatus");
                int to = at;
                if ("complete".equals(type)) to = Math.min(at + 1, nodes.size() - 1);
                else if ("reject_last".equals(type)) to = Math.max(at - 1, -1);
                else if ("reject_start".equals(type)) to = -1;
                else if ("turning".equals(type)) {
                    JsonArray assignees = new JsonArray();
                    assignees.add(text(body, "assignee"));
                    material.add("assignees", assignees);
                } else throw refuse(109, "Unknown handling " + type);
                if (!"turning".equals(type) && nodes.size() > 0) {
                    JsonObject node = nodes.get(Math.max(to, 0)).getAsJsonObject();
                    material.addProperty("currentStatus", to < 0 ? "" : text(node, "status"));
                    material.addProperty("currentActivityId", to < 0 ? "" : text(node, "activityId"));
                    material.addProperty("nextStatus", to < nodes.size() - 1 ? text(nodes.get(to + 1).getAsJsonObject(), "status") : "");
                    material.add("assignees", array(node, "userIds").deepCopy());
                }
                material.addProperty("updatedBy", userId);
                material.addProperty("updatedAt", now());
                JsonObject trace = created("mtr-", userId, new JsonObject());
                trace.addProperty("projectId", text(material, "projectId"));
                trace.addProperty("materialId", text(material, "_id"));
                trace.addProperty("instanceId", wholeBill ? text(bill, "_id") : "");
                trace.addProperty("status", from);
                trace.addProperty("handle", type);
                trace.addProperty("remark", text(body, "remark"));
                if (body.has("documentIds")) trace.add("documentIds", body.get("documentIds").deepCopy());
                if (body.has("media")) trace.add("media", body.get("media").deepCopy());
                if (body.has("address")) trace.add("address", body.get("address").deepCopy());
                if (body.has("geoLocation")) trace.add("geoLocation", body.get("geoLocation").deepCopy());
                if ("turning".equals(type)) trace.addProperty("toAssignee", text(body, "assignee"));
                store.list("materialTraces").add(trace);
                boolean billDone = true;
                for (JsonObject m : billMaterials(bill)) billDone &= text(m, "nextStatus").isEmpty();
                bill.addProperty("status", billDone ? 1 : 0);
                if (billDone) bill.addProperty("actualFinishDate", now());
            }
            return new JsonObject();
        }
    }

    /** The custom suites of a source (a material or a bill instance), each with its form. */
    JsonElement formModules(String userId, String sourceId) {
        synchronized (store) {
            JsonArray reply = new JsonArray();
            for (JsonElement e : store.list("formModules")) {
                JsonObject suite = e.getAsJsonObject();
                if (!sourceId.equals(text(suite, "sourceId"))) continue;
                store.memberProject(userId, text(suite, "projectId"));
                JsonObject copy = publicCopy(suite);
                JsonObject form = store.byId("suiteForms", text(suite, "moduleId"));
                if (form != null) copy.add("module", publicCopy(form));
                reply.add(copy);
            }
            return reply;
        }
    }

    /** A handler's values for a suite's form: each posted field ({_id, value}) sets that field's value. */
    JsonElement fillSuiteForm(String userId, String formId, JsonObject body) {
        synchronized (store) {
            JsonObject form = record(userId, "suiteForms", formId);
            JsonArray fields = array(form.getAsJsonObject("customData"), "fields");
            for (JsonElement posted : array(body.getAsJsonObject("customData"), "fields")) {
                for (JsonElement field : fields) {
                    if (text(field.getAsJsonObject(), "_id").equals(text(posted.getAsJsonObject(), "_id"))) {
                        field.getAsJsonObject().add("value", posted.getAsJsonObject().get("value"));
                    }
                }
            }
            form.addProperty("updatedBy", userId);
            form.addProperty("updatedAt", now());
            return new JsonObject();
        }
    }

    private static String daysAgo(int days) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.ROOT);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(new java.util.Date(System.currentTimeMillis() - days * 24L * 60 * 60 * 1000));
    }

    /** How many of the project's materials (of the models asked for) stand in each state. */
    JsonElement statistics(String userId, String projectId, JsonObject where) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            JsonObject scoped = where.deepCopy();
            scoped.addProperty("projectId", projectId);
            List<JsonObject> materials = store.select("materials", scoped);
            JsonArray reply = new JsonArray();
            for (JsonObject status : store.select("materialStatus", new JsonObject())) {
                if (!projectId.equals(text(status, "projectId"))) continue;
                int count = 0;
                int[] recent = new int[3];
                JsonArray models = new JsonArray();
                for (JsonObject m : materials) {
                    if (!text(status, "_id").equals(text(m, "currentStatus"))) continue;
                    count++;
                    for (int i = 0; i < 3; i++) if (text(m, "updatedAt").compareTo(daysAgo(new int[]{1, 7, 30}[i])) >= 0) recent[i]++;
                    JsonObject link = new JsonObject();
                    link.addProperty("type", "entity");
                    link.addProperty("modelId", text(m, "modelId"));
                    JsonArray uuids = new JsonArray();
                    uuids.add(text(m, "uuid"));
                    link.add("uuids", uuids);
                    models.add(link);
                }
                JsonObject stat = new JsonObject();
                stat.addProperty("_id", text(status, "_id"));
                stat.addProperty("status", text(status, "name"));
                stat.addProperty("color", text(status, "color"));
                stat.addProperty("count", count);
                stat.addProperty("day", recent[0]);
                stat.addProperty("week", recent[1]);
                stat.addProperty("month", recent[2]);
                stat.add("models", models);
                reply.add(stat);
            }
            return reply;
        }
    }
}
