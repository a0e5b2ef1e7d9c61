/*
 * Registers signed-in HTTP handlers on StandInServer that answer personnel-service paths from JSON
 * collections kept in StandInStore, taking the project id from the path and the filter from the
 * request's where. Each handler holds the store's lock. The list, aggregation and write handlers
 * call memberProject first, and list handlers add projectId to the filter and return deep copies.
 * Attendance and clock reads go through inWindow, which rewrites seeded "daysAgo" records into
 * dated ones in place, applies the $gte/$lt bounds by string comparison and sorts oldest first;
 * aggregation then counts planned, present and exception records per staff, per unit (including
 * sub-units) or per craft. Writes change the stored objects directly: updateAttendance sets remark
 * and status, and saveViolation checks the required fields and that the person belongs to the
 * project, then creates or updates the record and copies name, sex and avatar from the staff
 * record.
 */
package net.pelsator.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stand-in for the app's personnel-service (module/staff): units, crafts, staff, attendance and clock records with
 * their aggregations, and personnel violation records, types and items. Paths and JSON follow StaffApi and the
 * staff Net* classes. Seed: stubs/standin-seed/staff.json; an attendance or clock record seeded with "daysAgo"
 * gets its date from today (04:00 UTC of that day), so the current month always has records.
 */
final class StaffRoutes {

    /** Attendance status: 1 normal, 2 abnormal, 3 missing, 4 rest (the colours of VoAttndDetail). */
    private static final int NORMAL = 1, ABNORMAL = 2, MISSING = 3;

    private StaffRoutes() {
    }

    static void declare(StandInServer server, StandInStore store) {
        String personnel = "/api/v1/personnel-service";
        String project = personnel + "/projects/([^/]+)";
        server.signedIn("GET", project + "/auth", c -> store.announcementAuth(c.userId(), c.arg(1), c.query("key")));
        server.signedIn("GET", project + "/units", c -> projectList(store, c.userId(), c.arg(1), "staffUnits"));
        server.signedIn("GET", project + "/crafts", c -> projectList(store, c.userId(), c.arg(1), "staffCrafts"));
        server.signedIn("GET", personnel + "/units/([^/]+)", c -> one(store, "staffUnits", c.arg(1)));
        server.signedIn("GET", personnel + "/crafts/([^/]+)", c -> one(store, "staffCrafts", c.arg(1)));
        server.signedIn("GET", personnel + "/staffs/([^/]+)", c -> one(store, "staffs", c.arg(1)));
        server.signedIn("GET", project + "/attendanceRecords", c -> records(store, c.userId(), c.arg(1), "attendanceRecords", c.where()));
        server.signedIn("GET", project + "/clockRecords", c -> records(store, c.userId(), c.arg(1), "clockRecords", c.where()));
        server.signedIn("GET", project + "/attendanceRecords/aggregation", c -> aggregation(store, c.userId(), c.arg(1),
                c.where(), c.query("type"), c.query("parentId")));
        server.signedIn("PUT", personnel + "/attendanceRecords/([^/]+)", c -> updateAttendance(store, c.userId(), c.arg(1), c.body()));
        server.signedIn("GET", project + "/violationTypes", c -> violationTypes(store, c.userId(), c.arg(1)));
        server.signedIn("GET", project + "/violationItems", c -> scoped(store, c.userId(), c.arg(1), "violationItems", c.where()));
        server.signedIn("GET", project + "/violationRecords", c -> violationRecords(store, c.userId(), c.arg(1), c.where()));
        server.signedIn("GET", personnel + "/violationRecords/([^/]+)", c -> one(store, "violationRecords", c.arg(1)));
        server.signedIn("POST", personnel + "/violationRecords", c -> saveViolation(store, c.userId(), null, c.body()));
        server.signedIn("PUT", personnel + "/violationRecords/([^/]+)", c -> saveViolation(store, c.userId(), c.arg(1), c.body()));
    }

    private static JsonElement projectList(StandInStore store, String userId, String projectId, String collection) {
        return scoped(store, userId, projectId, collection, new JsonObject());
    }

    private static JsonElement scoped(StandInStore store, String userId, String projectId, String collection, JsonObject where) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            JsonObject filter = where.deepCopy();
            filter.addProperty("projectId", projectId);
            JsonArray reply = new JsonArray();
            for (JsonObject document : store.select(collection, filter)) reply.add(document.deepCopy());
            return reply;
        }
    }

    private static JsonElement one(StandInStore store, String collection, String id) {
        synchronized (store) {
            JsonObject document = store.byId(collection, id);
            if (document == null) throw new StandInStore.Refusal(404, 404, "No such record");
            return document.deepCopy();
        }
    }

    /** Attendance or clock records of the project in the where's date window ($gte, $lt), oldest first. */
    private static JsonElement records(StandInStore store, String userId, String projectId, String collection, JsonObject where) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            JsonArray reply = new JsonArray();
            for (JsonObject record : inWindow(store, projectId, collection, where)) reply.add(record.deepCopy());
            return reply;
        }
    }

    /**
     * Attendance counted by staff, unit (a unit's records include those of its sub-units; parentId picks the
     * level, the text "null" the top one) or craft. Planned are the records in the window, actual the present
     * ones (normal or abnormal), exceptions the abnormal and missing ones.
     */
    private static JsonElement aggregation(StandInStore store, String userId, String projectId, JsonObject where,
                                           String type, String parentId) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            JsonObject staffWhere = where.deepCopy();
            staffWhere.remove("date");
            staffWhere.addProperty("projectId", projectId);
            Map<String, JsonObject> staffs = new LinkedHashMap<>();
            for (JsonObject staff : store.select("staffs", staffWhere)) staffs.put(StandInStore.text(staff, "_id"), staff);
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject record : inWindow(store, projectId, "attendanceRecords", where)) {
                if (staffs.containsKey(StandInStore.text(record, "staffId"))) records.add(record);
            }
            JsonArray reply = new JsonArray();
            if ("staff".equals(type)) {
                for (JsonObject staff : staffs.values()) {
                    int[] counts = count(records, StandInStore.text(staff, "_id"));
                    if (counts[0] == 0) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("staffId", StandInStore.text(staff, "_id"));
                    row.addProperty("name", StandInStore.text(staff, "name"));
                    row.addProperty("card", StandInStore.text(staff, "card"));
                    row.addProperty("unitName", nameOf(store, "staffUnits", StandInStore.text(staff, "unitId")));
                    row.addProperty("craftName", nameOf(store, "staffCrafts", StandInStore.text(staff, "craftId")));
                    row.addProperty("planCount", counts[0]);
                    row.addProperty("actualCount", counts[1]);
                    reply.add(row);
                }
                return reply;
            }
            boolean byUnit = "unit".equals(type);
            if (!byUnit && !"craft".equals(type)) throw StandInStore.refuse(StandInStore.INPUT_ERROR, "Unknown type " + type);
            JsonObject groupWhere = new JsonObject();
            groupWhere.addProperty("projectId", projectId);
            for (JsonObject group : store.select(byUnit ? "staffUnits" : "staffCrafts", groupWhere)) {
                String id = StandInStore.text(group, "_id");
                if (byUnit && !(parentId == null || "null".equals(parentId) ? "" : parentId).equals(StandInStore.text(group, "parentId"))) continue;
                int[] counts = new int[3];
                for (JsonObject staff : staffs.values()) {
                    boolean member = byUnit ? within(store, StandInStore.text(staff, "unitId"), id) : id.equals(StandInStore.text(staff, "craftId"));
                    if (!member) continue;
                    int[] own = count(records, StandInStore.text(staff, "_id"));
                    for (int i = 0; i < 3; i++) counts[i] += own[i];
                }
                JsonObject row = new JsonObject();
                row.addProperty("_id", id);
                row.addProperty("name", StandInStore.text(group, "name"));
                row.addProperty("planCount", counts[0]);
                row.addProperty("actualCount", counts[1]);
                row.addProperty("exceptionCount", counts[2]);
                reply.add(row);
            }
            return reply;
        }
    }

    /** Sets a record's remark and status (the app sends status 1 to make it normal). */
    private static JsonElement updateAttendance(StandInStore store, String userId, String id, JsonObject body) {
        synchronized (store) {
            JsonObject record = store.byId("attendanceRecords", id);
            if (record == null) throw new StandInStore.Refusal(404, 404, "No such attendance record");
            store.memberProject(userId, StandInStore.text(record, "projectId"));
            if (body.has("remark")) record.addProperty("remark", StandInStore.text(body, "remark"));
            if (body.has("status")) record.add("status", body.get("status"));
            record.addProperty("updatedAt", StandInStore.now());
            record.addProperty("updatedBy", userId);
            return record.deepCopy();
        }
    }

    /** The project's violation types, each with its items. */
    private static JsonElement violationTypes(StandInStore store, String userId, String projectId) {
        synchronized (store) {
            JsonArray types = (JsonArray) scoped(store, userId, projectId, "violationTypes", new JsonObject());
            for (JsonElement type : types) {
                JsonObject where = new JsonObject();
                where.addProperty("typeId", StandInStore.text(type.getAsJsonObject(), "_id"));
                JsonArray items = new JsonArray();
                for (JsonObject item : store.select("violationItems", where)) items.add(item.deepCopy());
                type.getAsJsonObject().add("items", items);
            }
            return types;
        }
    }

    /** The project's violation records that match the where, newest first. */
    private static JsonElement violationRecords(StandInStore store, String userId, String projectId, JsonObject where) {
        synchronized (store) {
            JsonArray found = (JsonArray) scoped(store, userId, projectId, "violationRecords", where);
            List<JsonObject> sorted = new ArrayList<>();
            for (JsonElement record : found) sorted.add(record.getAsJsonObject());
            sorted.sort((a, b) -> StandInStore.text(b, "date").compareTo(StandInStore.text(a, "date")));
            JsonArray reply = new JsonArray();
            for (JsonObject record : sorted) reply.add(record);
            return reply;
        }
    }

    /**
     * Creates (id null) or replaces a violation record of a person of the project. Staff, unit, craft, content and
     * date are required; the person's name, sex and avatar are copied from the staff record.
     */
    private static JsonElement saveViolation(StandInStore store, String userId, String id, JsonObject body) {
        synchronized (store) {
            for (String field : new String[]{"projectId", "staffId", "unitId", "craftId", "content", "date"}) {
                if (StandInStore.text(body, field).isEmpty()) throw StandInStore.refuse(StandInStore.INPUT_ERROR, field + " is empty");
            }
            String projectId = StandInStore.text(body, "projectId");
            store.memberProject(userId, projectId);
            JsonObject staff = store.byId("staffs", StandInStore.text(body, "staffId"));
            if (staff == null || !projectId.equals(StandInStore.text(staff, "projectId"))) {
                throw StandInStore.refuse(StandInStore.INPUT_ERROR, "No such person in the project");
            }
            JsonObject record;
            if (id == null) {
                record = new JsonObject();
                record.addProperty("_id", "vr-" + UUID.randomUUID());
                record.addProperty("createdAt", StandInStore.now());
                record.addProperty("createdBy", userId);
                store.list("violationRecords").add(record);
            } else {
                record = store.byId("violationRecords", id);
                if (record == null) throw new StandInStore.Refusal(404, 404, "No such violation record");
            }
            for (String field : new String[]{"projectId", "staffId", "unitId", "craftId", "content", "teamGroup"}) {
                record.addProperty(field, StandInStore.text(body, field));
            }
            record.addProperty("date", TopicRoutes.instant(StandInStore.text(body, "date")));
            record.add("items", StandInStore.array(body, "items").deepCopy());
            if (body.has("pictures")) record.add("pictures", body.get("pictures").deepCopy());
            record.addProperty("name", StandInStore.text(staff, "name"));
            if (staff.has("sex")) record.add("sex", staff.get("sex"));
            if (staff.has("avatar")) record.add("avatar", staff.get("avatar").deepCopy());
            record.addProperty("updatedAt", StandInStore.now());
            record.addProperty("updatedBy", userId);
            return record.deepCopy();
        }
    }

    // ---------------------------------------------------------------- helpers

    /** The project's records of a collection matching the where, with its date window ($gte, $lt) applied here. */
    private static List<JsonObject> inWindow(StandInStore store, String projectId, String collection, JsonObject where) {
        JsonObject rest = where.deepCopy();
        JsonElement window = rest.remove("date");
        rest.addProperty("projectId", projectId);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : store.select(collection, rest)) {
            dated(record);
            String date = StandInStore.text(record, "date");
            if (window != null && window.isJsonObject()) {
                JsonObject bounds = window.getAsJsonObject();
                if (bounds.has("$gte") && date.compareTo(bounds.get("$gte").getAsString()) < 0) continue;
                if (bounds.has("$lt") && date.compareTo(bounds.get("$lt").getAsString()) >= 0) continue;
            }
            found.add(record);
        }
        found.sort((a, b) -> StandInStore.text(a, "date").compareTo(StandInStore.text(b, "date")));
        return found;
    }

    /** A seeded record with "daysAgo" (and an optional "at" time, HH:mm:ss) gets its date from today. */
    private static void dated(JsonObject record) {
        if (!record.has("daysAgo")) return;
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        long when = System.currentTimeMillis() - record.remove("daysAgo").getAsLong() * 24L * 3600L * 1000L;
        String at = record.has("at") ? record.remove("at").getAsString() : "04:00:00";
        record.addProperty("date", day.format(new Date(when)) + "T" + at + ".000Z");
    }

    /** Planned, actual and exception counts of one person's records. */
    private static int[] count(List<JsonObject> records, String staffId) {
        int[] counts = new int[3];
        for (JsonObject record : records) {
            if (!staffId.equals(StandInStore.text(record, "staffId"))) continue;
            int status = record.has("status") ? record.get("status").getAsInt() : NORMAL;
            counts[0]++;
            if (status == NORMAL || status == ABNORMAL) counts[1]++;
            if (status == ABNORMAL || status == MISSING) counts[2]++;
        }
        return counts;
    }

    /** Whether the unit is the ancestor or one of its sub-units. */
    private static boolean within(StandInStore store, String unitId, String ancestorId) {
        for (int depth = 0; !unitId.isEmpty() && depth < 32; depth++) {
            if (unitId.equals(ancestorId)) return true;
            JsonObject unit = store.byId("staffUnits", unitId);
            unitId = unit == null ? "" : StandInStore.text(unit, "parentId");
        }
        return false;
    }

    private static String nameOf(StandInStore store, String collection, String id) {
        JsonObject document = store.byId(collection, id);
        return document == null ? "" : StandInStore.text(document, "name");
    }
}
