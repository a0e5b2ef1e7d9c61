package net.pelsator.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's counts for the project statistics screen (module/user's statshow): worksheet-service's
 * {@code inspects_statistics} and form-service's {@code forms_statistics}, a project's inspections or forms (drafts
 * left out) of one category, grouped by status (processing, finished) and then by situation (delay when the deadline
 * passed before the record was finished, or is past while it is open).
 */
final class StatshowRoutes {

    /** The statuses of a finished inspection (closed or verified), as InspectRoutes' complete list. */
    private static final List<Integer> FINISHED = Arrays.asList(0, 5);

    private StatshowRoutes() {
    }

    static void declare(StandInServer server, StandInStore store) {
        server.signedIn("GET", "/api/v1/worksheet-service/projects/([^/]+)/inspects_statistics",
                c -> inspects(store, c.userId(), c.arg(1), c.query("category")));
        server.signedIn("GET", "/api/v1/form-service/projects/([^/]+)/forms_statistics",
                c -> forms(store, c.userId(), c.arg(1), c.query("category")));
    }

    private static JsonElement inspects(StandInStore store, String userId, String projectId, String category) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            Map<String, Map<String, Integer>> counts = new LinkedHashMap<>();
            for (JsonElement element : store.list("inspects")) {
                JsonObject inspect = element.getAsJsonObject();
                if (!projectId.equals(StandInStore.text(inspect, "prjId")) || "true".equals(StandInStore.text(inspect, "isDraft"))) continue;
                if (category != null && !category.isEmpty() && !category.equals(StandInStore.text(inspect, "category"))) continue;
                boolean finished = FINISHED.contains(inspect.get("status").getAsInt());
                JsonArray path = StandInStore.array(inspect, "path");
                String end = finished && path.size() > 0 ? StandInStore.text(path.get(path.size() - 1).getAsJsonObject(), "time") : StandInStore.now();
                count(counts, finished, end, StandInStore.text(inspect, "deadline"));
            }
            return reply(counts);
        }
    }

    /** The project's forms: a finished or closed form ended when it was last updated. */
    private static JsonElement forms(StandInStore store, String userId, String projectId, String category) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            Map<String, Map<String, Integer>> counts = new LinkedHashMap<>();
            for (JsonElement element : store.list("forms")) {
                JsonObject form = element.getAsJsonObject();
                int status = form.get("status").getAsInt();
                if (!projectId.equals(StandInStore.text(form, "projectId")) || status == SheetRoutes.DRAFT) continue;
                if (category != null && !category.isEmpty() && !category.equals(StandInStore.text(form, "category"))) continue;
                boolean finished = status == SheetRoutes.FINISHED || status == SheetRoutes.CLOSED;
                count(counts, finished, finished ? StandInStore.text(form, "updatedAt") : StandInStore.now(), StandInStore.text(form, "deadline"));
            }
            return reply(counts);
        }
    }

    private static void count(Map<String, Map<String, Integer>> counts, boolean finished, String end, String deadline) {
        String situation = !deadline.isEmpty() && end.compareTo(deadline) > 0 ? "delay" : "regular";
        counts.computeIfAbsent(finished ? "finished" : "processing", k -> new LinkedHashMap<>()).merge(situation, 1, Integer::sum);
    }

    private static JsonElement reply(Map<String, Map<String, Integer>> counts) {
        int total = 0;
        JsonArray items = new JsonArray();
        for (Map.Entry<String, Map<String, Integer>> status : counts.entrySet()) {
            JsonArray situations = new JsonArray();
            int statusTotal = 0;
            for (Map.Entry<String, Integer> situation : status.getValue().entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("situation", situation.getKey());
                row.addProperty("total", situation.getValue());
                situations.add(row);
                statusTotal += situation.getValue();
            }
            total += statusTotal;
            JsonObject row = new JsonObject();
            row.addProperty("status", status.getKey());
            row.addProperty("total", statusTotal);
            row.add("items", situations);
            items.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", total);
        reply.add("items", items);
        return reply;
    }
}
