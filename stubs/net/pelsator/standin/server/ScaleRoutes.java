package net.pelsator.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Stand-in for the app's scale-service (module/scale, module/carstatistic): a project's weighbridge records
 * (NetVehicel), the exceptions among them (a record with an abnormalType; abnormalStatus 1 once handled), the
 * handling of one (edit right: the project's admins), and the statistics of CarManagerApi. Paths from WeighBridgeApi and CarManagerApi; the where's
 * enterTime and carNumber name the records' entry_time and car_num. Seed: stubs/standin-seed/scale.json; a record
 * seeded with "daysAgo" gets its entry and leave times from today.
 */
final class ScaleRoutes {

    private ScaleRoutes() {
    }

    static void declare(StandInServer server, StandInStore store) {
        String scale = "/api/v1/scale-service";
        String project = scale + "/projects/([^/]+)";
        server.signedIn("GET", project + "/vehicleRecords", c -> records(store, c.userId(), c.arg(1), c.where(), c.query("type"),
                c.number("skip", 0), c.number("limit", 200)));
        server.signedIn("GET", project + "/vehicleExceptions", c -> records(store, c.userId(), c.arg(1), c.where(), "exceptions",
                c.number("skip", 0), c.number("limit", 200)));
        server.signedIn("PUT", scale + "/vehicleExceptions/([^/]+)", c -> handle(store, c.userId(), c.arg(1), c.body()));
        server.signedIn("GET", project + "/auth", c -> store.announcementAuth(c.userId(), c.arg(1), c.query("key")));
        server.signedIn("GET", project + "/statistics", c -> statistics(store, c.userId(), c.arg(1), c.where(), c.query("type")));
    }

    /** Records newest first; type all, normal, exception (unhandled), processed, or exceptions (both of the last). */
    private static JsonElement records(StandInStore store, String userId, String projectId, JsonObject where, String type,
                                       int skip, int limit) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject record : inProject(store, projectId)) {
                if (!between(StandInStore.text(record, "entry_time"), where.get("enterTime"))) continue;
                String carNumber = where.has("carNumber") ? where.get("carNumber").getAsString() : "";
                if (!StandInStore.text(record, "car_num").contains(carNumber)) continue;
                boolean abnormal = !StandInStore.text(record, "abnormalType").isEmpty();
                boolean handled = record.has("abnormalStatus") && record.get("abnormalStatus").getAsInt() == 1;
                boolean wanted;
                switch (type == null ? "all" : type) {
                    case "all": wanted = true; break;
                    case "normal": wanted = !abnormal; break;
                    case "exception": wanted = abnormal && !handled; break;
                    case "processed": wanted = abnormal && handled; break;
                    case "exceptions": wanted = abnormal; break;
                    default: throw StandInStore.refuse(StandInStore.INPUT_ERROR, "Unknown type " + type);
                }
                if (wanted) found.add(record);
            }
            found.sort((a, b) -> StandInStore.text(b, "entry_time").compareTo(StandInStore.text(a, "entry_time")));
            JsonArray reply = new JsonArray();
            for (int i = skip; i < found.size() && i < skip + limit; i++) reply.add(found.get(i).deepCopy());
            return reply;
        }
    }

    /** Handles an exception: it counts as processed, with the corrected car number when one is sent. */
    private static JsonElement handle(StandInStore store, String userId, String recordId, JsonObject body) {
        synchronized (store) {
            JsonObject record = null;
            for (JsonElement element : store.list("scaleVehicleRecords")) {
                if (recordId.equals(StandInStore.text(element.getAsJsonObject(), "record_id"))) record = element.getAsJsonObject();
            }
            if (record == null) throw new StandInStore.Refusal(404, 404, "No such record");
            store.memberProject(userId, StandInStore.text(record, "projectId"));
            if (StandInStore.text(record, "abnormalType").isEmpty()) throw StandInStore.refuse(StandInStore.INPUT_ERROR, "Not an exception");
            if (!StandInStore.text(body, "carNumber").isEmpty()) record.addProperty("car_num", StandInStore.text(body, "carNumber"));
            record.addProperty("abnormalStatus", 1);
            return record.deepCopy();
        }
    }

    /**
     * quantity: the counts and weights of the records in the where's date window (today's too); vehicle or weight:
     * per day, the vehicles (or tonnes) that entered and left.
     */
    private static JsonElement statistics(StandInStore store, String userId, String projectId, JsonObject where, String type) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            String kind = type == null ? "" : type.trim();
            JsonElement window = where.get("date");
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject record : inProject(store, projectId)) {
                if (between(StandInStore.text(record, "entry_time"), window)) records.add(record);
            }
            if ("quantity".equals(kind)) {
                String today = day(StandInStore.now());
                int arrive = 0, depart = 0, abnormal = 0, handled = 0, weighed = 0, todayCount = 0;
                double total = 0, departed = 0, todayTotal = 0;
                for (JsonObject record : records) {
                    arrive++;
                    double in = number(record, "entry_weight"), out = number(record, "leave_weight");
                    if (!StandInStore.text(record, "leave_time").isEmpty()) { depart++; departed += out; }
                    if (in > 0) weighed++;
                    total += in;
                    if (!StandInStore.text(record, "abnormalType").isEmpty()) {
                        abnormal++;
                        if (record.has("abnormalStatus") && record.get("abnormalStatus").getAsInt() == 1) handled++;
                    }
                    if (today.equals(day(StandInStore.text(record, "entry_time")))) { todayCount++; todayTotal += in; }
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("arriveCarCount", String.valueOf(arrive));
                reply.addProperty("departCarCount", String.valueOf(depart));
                reply.addProperty("departAmount", String.valueOf(departed));
                reply.addProperty("abnormalCount", String.valueOf(abnormal));
                reply.addProperty("haveDisposeCount", String.valueOf(handled));
                reply.addProperty("notHaveDisposeCount", String.valueOf(abnormal - handled));
                reply.addProperty("passWeightCarCount", String.valueOf(weighed));
                reply.addProperty("notPassWeightCarCount", String.valueOf(arrive - weighed));
                reply.addProperty("totalQuantity", String.valueOf(total));
                reply.addProperty("toDayChoneCheck", String.valueOf(todayCount));
                reply.addProperty("toDayTotalQuantity", String.valueOf(todayTotal));
                reply.addProperty("time", records.size());
                return reply;
            }
            boolean weight = "weight".equals(kind);
            if (!weight && !"vehicle".equals(kind)) throw StandInStore.refuse(StandInStore.INPUT_ERROR, "Unknown type " + type);
            Map<String, double[]> days = new TreeMap<>();
            for (JsonObject record : records) {
                double[] entered = days.computeIfAbsent(day(StandInStore.text(record, "entry_time")), d -> new double[2]);
                entered[0] += weight ? number(record, "entry_weight") : 1;
                String left = StandInStore.text(record, "leave_time");
                if (!left.isEmpty()) days.computeIfAbsent(day(left), d -> new double[2])[1] += weight ? number(record, "leave_weight") : 1;
            }
            JsonArray reply = new JsonArray();
            for (Map.Entry<String, double[]> entry : days.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("date", entry.getKey() + "T00:00:00.000Z");
                row.addProperty("enterNumber", (int) Math.round(entry.getValue()[0]));
                row.addProperty("exitNumber", (int) Math.round(entry.getValue()[1]));
                reply.add(row);
            }
            return reply;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static List<JsonObject> inProject(StandInStore store, String projectId) {
        JsonObject where = new JsonObject();
        where.addProperty("projectId", projectId);
        List<JsonObject> found = store.select("scaleVehicleRecords", where);
        for (JsonObject record : found) dated(record);
        return found;
    }

    /** Whether the time lies in the window's $gte / $lte bounds (no window: always); a bare date bound takes in its whole day. */
    private static boolean between(String time, JsonElement window) {
        if (window == null || !window.isJsonObject()) return true;
        JsonObject bounds = window.getAsJsonObject();
        if (bounds.has("$gte") && time.compareTo(bounds.get("$gte").getAsString()) < 0) return false;
        if (!bounds.has("$lte")) return true;
        String end = bounds.get("$lte").getAsString();
        return (end.length() == 10 ? day(time) : time).compareTo(end) <= 0;
    }

    /** A seeded record with "daysAgo" enters at 01:00 UTC of that day and, unless it has no leave weight, leaves at 03:00. */
    private static void dated(JsonObject record) {
        if (!record.has("daysAgo")) return;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String day = format.format(new Date(System.currentTimeMillis() - record.remove("daysAgo").getAsLong() * 24L * 3600L * 1000L));
        record.addProperty("entry_time", day + "T01:00:00.000Z");
        if (!StandInStore.text(record, "leave_weight").isEmpty()) record.addProperty("leave_time", day + "T03:00:00.000Z");
    }

    private static String day(String time) {
        return time.length() >= 10 ? time.substring(0, 10) : time;
    }

    private static double number(JsonObject record, String field) {
        String text = StandInStore.text(record, field);
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }
}
