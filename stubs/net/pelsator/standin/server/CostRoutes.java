package net.pelsator.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static net.pelsator.standin.server.StandInStore.INPUT_ERROR;
import static net.pelsator.standin.server.StandInStore.array;
import static net.pelsator.standin.server.StandInStore.contains;
import static net.pelsator.standin.server.StandInStore.now;
import static net.pelsator.standin.server.StandInStore.refuse;
import static net.pelsator.standin.server.StandInStore.text;

/**
 * Stand-in for the cloud server's cost-service (the paths of module/cost's CostApi): a project's
 * module templates, its cost records of the nine areas (reckons, estimates, target costs,
 * contracts, tenders, agreements, payments, changes, completion settlements) with their list
 * types, states and filters, a record's detail, creating (a draft or submitted), editing and
 * deleting one, its linked records, its target-cost rows, the particulars of a module, and the
 * overview statistics and monthly payments summed from the stored records. Records are kept in
 * "costItems" (NetEstimate), templates in "costTemplates" (NetCostTemple), particulars in
 * "costParticulars". A record's status follows the workflow process the app starts for it
 * (WorkflowRoutes, source key "cost_item"): -1 draft, 0 submitted, 3 executing, 4 finished,
 * 5 closed.
 */
final class CostRoutes {

    static final int DRAFT = -1, PRIMARY = 0, RECALLED = 1, EXECUTING = 3, FINISHED = 4, CLOSED = 5, REJECTED_TO_START = 6;

    private final StandInStore store;

    private CostRoutes(StandInStore store) {
        this.store = store;
    }

    static void declare(StandInServer server, StandInStore store) {
        CostRoutes costs = new CostRoutes(store);
        String base = "/api/v1/cost-service";
        server.signedIn("GET", base + "/projects/([^/]+)/module_templates", c -> costs.templates(c.userId(), c.arg(1), c.query("module")));
        server.signedIn("GET", base + "/module_templates/([^/]+)", c -> costs.found("costTemplates", c.userId(), c.arg(1)).deepCopy());
        server.signedIn("GET", base + "/projects/([^/]+)/cost_items_statistics", c -> costs.statistics(c.userId(), c.arg(1), c.query("module")));
        server.signedIn("GET", base + "/projects/([^/]+)/payment_statistics", c -> costs.payments(c.userId(), c.arg(1)));
        server.signedIn("GET", base + "/projects/([^/]+)/cost_items", c -> costs.list(c.userId(), c.arg(1), c.query("module"),
                c.where(), c.query("type"), c.query("state")));
        server.signedIn("POST", base + "/cost_items", c -> costs.create(c.userId(), c.body()));
        server.signedIn("GET", base + "/cost_items/([^/]+)", c -> costs.found("costItems", c.userId(), c.arg(1)).deepCopy());
        server.signedIn("PUT", base + "/cost_items/([^/]+)", c -> costs.update(c.userId(), c.arg(1), c.body()));
        server.signedIn("DELETE", base + "/cost_items/([^/]+)", c -> costs.delete(c.userId(), c.arg(1)));
        server.signedIn("POST", base + "/cost_items/([^/]+)/cost", c -> costs.setCosts(c.userId(), c.arg(1), c.bodyText()));
        server.signedIn("GET", base + "/cost_items/([^/]+)/cost", c -> array(costs.found("costItems", c.userId(), c.arg(1)), "itemCosts").deepCopy());
        server.signedIn("GET", base + "/projects/([^/]+)/modules/([^/]+)/particulars", c -> costs.particulars(c.userId(), c.arg(1), c.arg(2)));
        server.signedIn("GET", base + "/projects/([^/]+)/modules/([^/]+)/link_modules/([^/]+)", c -> costs.linked(c.userId(), c.arg(1), c.arg(3)));
    }

    private JsonObject found(String collection, String userId, String id) {
        synchronized (store) {
            JsonObject document = store.byId(collection, id);
            if (document == null) throw new StandInStore.Refusal(404, 404, "No such record");
            store.memberProject(userId, text(document, "projectId"));
            return document;
        }
    }

    private JsonElement templates(String userId, String projectId, String module) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            JsonArray reply = new JsonArray();
            for (JsonObject template : projectRecords("costTemplates", projectId, module)) reply.add(template.deepCopy());
            return reply;
        }
    }

    /** The project's documents of a collection in one of the comma-separated modules (all when none). */
    private List<JsonObject> projectRecords(String collection, String projectId, String modules) {
        JsonObject where = new JsonObject();
        where.addProperty("projectId", projectId);
        List<JsonObject> found = store.select(collection, where);
        if (modules != null && !modules.isEmpty()) {
            List<String> wanted = Arrays.asList(modules.split(","));
            found.removeIf(document -> !wanted.contains(text(document, "module")));
        }
        return found;
    }

    /**
     * The list tabs: "wait" what waits for the user's approval, "draft" the user's drafts, "create"
     * what the user submitted, "cc" what is copied to the user, "executed" what the user approved,
     * anything else every submitted record; state narrows to running, finished or closed records.
     */
    private JsonElement list(String userId, String projectId, String modules, JsonObject where, String type, String state) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            List<JsonObject> found = projectRecords("costItems", projectId, modules);
            found.removeIf(record -> !StandInStore.Where.matches(record, where) || !ofType(record, userId, type) || !inState(record, state));
            Collections.sort(found, (a, b) -> text(b, "updatedAt").compareTo(text(a, "updatedAt")));
            JsonArray reply = new JsonArray();
            for (JsonObject record : found) reply.add(record.deepCopy());
            return reply;
        }
    }

    private boolean ofType(JsonObject record, String userId, String type) {
        int status = record.get("status").getAsInt();
        boolean draft = status == DRAFT;
        if ("draft".equals(type)) return draft && userId.equals(text(record, "createdBy"));
        if (draft) return false;
        if ("wait".equals(type)) return (status == PRIMARY || status == EXECUTING) && contains(record.get("assignees"), userId);
        if ("create".equals(type)) return userId.equals(text(record, "createdBy"));
        if ("cc".equals(type)) return contains(record.get("ccUsers"), userId);
        if ("executed".equals(type)) {
            JsonObject where = new JsonObject();
            where.addProperty("sourceId", text(record, "_id"));
            where.addProperty("assignee", userId);
            return !store.select("processRecords", where).isEmpty();
        }
        return true;
    }

    private static boolean inState(JsonObject record, String state) {
        int status = record.get("status").getAsInt();
        if ("executing".equals(state)) return status != FINISHED && status != CLOSED;
        if ("completed".equals(state)) return status == FINISHED;
        if ("end".equals(state)) return status == CLOSED;
        return true;
    }

    /** A draft (status -1) or a submitted record; a submitted one needs every required field filled. */
    private JsonElement create(String userId, JsonObject body) {
        synchronized (store) {
            String projectId = text(body, "projectId");
            store.memberProject(userId, projectId);
            if (text(body, "module").isEmpty()) throw refuse(INPUT_ERROR, "No module");
            int status = body.has("status") ? body.get("status").getAsInt() : PRIMARY;
            if (status != DRAFT) requireFields(body);
            JsonObject record = body.deepCopy();
            record.addProperty("_id", WorkflowRoutes.nextId(store, "costItems", "cost-"));
            record.addProperty("status", status == DRAFT ? DRAFT : PRIMARY);
            record.addProperty("templeId", text(body, "templateId"));
            record.addProperty("version", 1);
            record.addProperty("createdBy", userId);
            record.addProperty("createdAt", now());
            record.add("assignees", new JsonArray());
            record.add("sheetFields", new JsonArray());
            link(record);
            touch(record, userId);
            store.list("costItems").add(record);
            return record.deepCopy();
        }
    }

    private static void requireFields(JsonObject body) {
        for (JsonElement field : array(body, "fields")) {
            JsonObject f = field.getAsJsonObject();
            if (f.has("require") && f.get("require").getAsBoolean() && text(f, "value").trim().isEmpty()) {
                throw refuse(INPUT_ERROR, text(f, "name") + " is required");
            }
        }
    }

    /** A payment, change or settlement carries its agreement's name and amounts, summed from the stored records. */
    private void link(JsonObject record) {
        JsonObject contract = store.byId("costItems", text(record, "contractId"));
        if (contract == null) return;
        record.addProperty("contractName", fieldValue(contract, "name"));
        record.addProperty("contractTotalValue", total(contract).doubleValue());
        record.addProperty("contractAdvanceValue", 0);
        String[] keys = {"PaymentAdvance", "PaymentProgress", "PaymentCompletion", "PaymentRetention", "AdjustDifference",
                "AdjustSupplement", "AdjustAlteration", "AdjustTentative"};
        String[] modules = {"payment_advance", "payment_progress", "payment_completion", "payment_retention", "adjustment_difference",
                "adjustment_supplement", "adjustment_alteration", "adjustment_tentative"};
        JsonObject where = new JsonObject();
        where.addProperty("contractId", text(contract, "_id"));
        for (int i = 0; i < keys.length; i++) {
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject linked : store.select("costItems", where)) {
                if (modules[i].equals(text(linked, "module")) && linked.get("status").getAsInt() != DRAFT) sum = sum.add(total(linked));
            }
            record.addProperty("contract" + keys[i] + "Value", sum.toPlainString());
        }
    }

    private JsonElement update(String userId, String id, JsonObject body) {
        synchronized (store) {
            JsonObject record = found("costItems", userId, id);
            // The handler of its waiting node edits it too: the detail's workflow panel sends the record with each handle.
            if (!userId.equals(text(record, "createdBy")) && !contains(record.get("assignees"), userId)) {
                throw new StandInStore.Refusal(403, 403, "Only the creator or its handler edits a record");
            }
            boolean draft = body.has("isDraft") && body.get("isDraft").getAsBoolean();
            if (!draft) requireFields(body);
            for (String key : new String[]{"fields", "expandFieldsData", "sheetFieldsData", "import"}) {
                if (body.has(key)) record.add(key, body.get(key));
            }
            if (record.get("status").getAsInt() == DRAFT && !draft) record.addProperty("status", PRIMARY);
            record.addProperty("version", record.get("version").getAsInt() + 1);
            touch(record, userId);
            return record.deepCopy();
        }
    }

    private JsonElement delete(String userId, String id) {
        synchronized (store) {
            JsonObject record = found("costItems", userId, id);
            if (!userId.equals(text(record, "createdBy"))) throw new StandInStore.Refusal(403, 403, "Only the creator deletes a record");
            store.list("costItems").remove(record);
            return new JsonObject();
        }
    }

    /** The target-cost rows of a record: rowTag, targetCost, paymentCost each. */
    private JsonElement setCosts(String userId, String id, String body) {
        synchronized (store) {
            JsonObject record = found("costItems", userId, id);
            JsonElement rows = JsonParser.parseString(body);
            if (!rows.isJsonArray()) throw refuse(INPUT_ERROR, "Rows expected");
            record.add("itemCosts", rows);
            touch(record, userId);
            return new JsonObject();
        }
    }

    private JsonElement particulars(String userId, String projectId, String module) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            JsonArray reply = new JsonArray();
            for (JsonObject particular : projectRecords("costParticulars", projectId, module)) reply.add(particular.deepCopy());
            return reply;
        }
    }

    /**
     * The submitted records of the linked module that another record may name (its agreement, contract, change); an
     * agreement with its total (and advance, where a field holds one) as contractTotalValue and contractAdvanceValue.
     */
    private JsonElement linked(String userId, String projectId, String linkModule) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            JsonArray reply = new JsonArray();
            for (JsonObject record : projectRecords("costItems", projectId, linkModule)) {
                if (record.get("status").getAsInt() == DRAFT) continue;
                JsonObject copy = record.deepCopy();
                if ("contract".equals(text(record, "module"))) {
                    copy.addProperty("contractTotalValue", total(record).doubleValue());
                    BigDecimal advance = number(fieldValue(record, "advance"));
                    if (advance != null) copy.addProperty("contractAdvanceValue", advance.doubleValue());
                }
                reply.add(copy);
            }
            return reply;
        }
    }

    /**
     * One entry a module: its submitted records' count, finished count, counts by state, and for
     * each amount field the sum over the records and over the finished ones.
     */
    private JsonElement statistics(String userId, String projectId, String modules) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            JsonArray reply = new JsonArray();
            for (String module : (modules == null ? "" : modules).split(",")) {
                if (module.isEmpty()) continue;
                int count = 0, completed = 0;
                int[] byState = new int[6];
                Map<String, BigDecimal[]> sums = new TreeMap<>();
                // Every number field of the module's templates is reported, with 0 while no record sums it.
                for (JsonObject template : projectRecords("costTemplates", projectId, module)) {
                    for (JsonElement field : array(template, "fields")) {
                        JsonObject f = field.getAsJsonObject();
                        if ("number".equals(text(f, "type"))) sums.put(text(f, "key"), new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
                    }
                }
                for (JsonObject record : projectRecords("costItems", projectId, module)) {
                    int status = record.get("status").getAsInt();
                    if (status == DRAFT) continue;
                    count++;
                    if (status == FINISHED) completed++;
                    if (status >= 0 && status < byState.length) byState[status]++;
                    for (JsonElement field : array(record, "fields")) {
                        JsonObject f = field.getAsJsonObject();
                        BigDecimal value = number(text(f, "value"));
                        if (value == null || !"number".equals(text(f, "type"))) continue;
                        BigDecimal[] sum = sums.computeIfAbsent(text(f, "key"), k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
                        sum[0] = sum[0].add(value);
                        if (status == FINISHED) sum[1] = sum[1].add(value);
                    }
                }
                JsonObject states = new JsonObject();
                for (int i = 0; i < byState.length; i++) states.addProperty(String.valueOf(i), String.valueOf(byState[i]));
                JsonArray fields = new JsonArray();
                for (Map.Entry<String, BigDecimal[]> sum : sums.entrySet()) {
                    JsonObject field = new JsonObject();
                    field.addProperty("key", sum.getKey());
                    field.addProperty("name", sum.getKey());
                    field.addProperty("type", "number");
                    field.addProperty("value", sum.getValue()[0].toPlainString());
                    field.addProperty("completedValue", sum.getValue()[1].toPlainString());
                    field.add("statusValue", states.deepCopy());
                    fields.add(field);
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("module", module);
                entry.addProperty("totalCount", count);
                entry.addProperty("completedCount", completed);
                entry.addProperty("adjustTotalValue", sums.containsKey("total") ? sums.get("total")[0].toPlainString() : "0");
                entry.add("statusCount", states);
                entry.add("fields", fields);
                reply.add(entry);
            }
            return reply;
        }
    }

    /** The submitted payments' totals by month of their last update, oldest first, at most twelve months. */
    private JsonElement payments(String userId, String projectId) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            Map<String, BigDecimal> months = new TreeMap<>();
            for (JsonObject record : projectRecords("costItems", projectId, "payment_advance,payment_progress,payment_completion,payment_retention")) {
                if (record.get("status").getAsInt() == DRAFT) continue;
                String month = text(record, "updatedAt").length() >= 7 ? text(record, "updatedAt").substring(0, 7) : "";
                months.merge(month + "-01", total(record), BigDecimal::add);
            }
            List<String> keys = new ArrayList<>(months.keySet());
            JsonArray reply = new JsonArray();
            for (String month : keys.subList(Math.max(0, keys.size() - 12), keys.size())) {
                JsonObject entry = new JsonObject();
                entry.addProperty("time", month);
                entry.addProperty("value", months.get(month).floatValue());
                reply.add(entry);
            }
            return reply;
        }
    }

    private static String fieldValue(JsonObject record, String suffix) {
        for (JsonElement field : array(record, "fields")) {
            if (text(field.getAsJsonObject(), "key").endsWith(suffix)) return text(field.getAsJsonObject(), "value");
        }
        return "";
    }

    /** Its total, or its estimated cost where it has no total (an alteration's adjustment_alteration_cost). */
    private static BigDecimal total(JsonObject record) {
        BigDecimal value = number(fieldValue(record, "total"));
        if (value == null) value = number(fieldValue(record, "_cost"));
        return value == null ? BigDecimal.ZERO : value;
    }

    private static BigDecimal number(String text) {
        try {
            return text.trim().isEmpty() ? null : new BigDecimal(text.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void touch(JsonObject record, String userId) {
        record.addProperty("updatedAt", now());
        record.addProperty("updatedBy", userId);
    }
}
