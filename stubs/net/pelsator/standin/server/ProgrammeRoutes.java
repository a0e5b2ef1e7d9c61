package net.pelsator.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

import static net.pelsator.standin.server.StandInStore.INPUT_ERROR;
import static net.pelsator.standin.server.StandInStore.array;
import static net.pelsator.standin.server.StandInStore.now;
import static net.pelsator.standin.server.StandInStore.refuse;
import static net.pelsator.standin.server.StandInStore.text;

/**
 * Stand-in for the cloud server's programme plans and programmes (worksheet-service, the paths of
 * module/programme's ProgrammeApi): a project's plans and programmes by list type and their counts,
 * one plan with its programmes, one programme, approving each and their approval records. Plans
 * are kept in "programmePlans" (NetProgrammePlan; its approvers, one a state, in approverIds),
 * programmes in "programmes" (NetProgramme), approval records in "programmePlanApprovals" and
 * "programmeApprovals". A plan's states run 0 to 3 (finished), a programme's 0 to 6 (finished).
 * The list type todo holds what waits for the user, doing what waits for someone else, done what
 * is finished.
 */
final class ProgrammeRoutes {

    private static final int PLAN_FINISHED = 3;
    private static final int PROGRAMME_FINISHED = 6;
    private static final String[] PLAN_STATES = {"To submit", "Project manager approval", "Project engineer approval", "Finished"};
    private static final String[] PROGRAMME_STATES = {"To submit", "Project approval", "Manager approval", "Branch office approval",
            "Company approval", "Expert review", "Finished"};

    private final StandInStore store;

    private ProgrammeRoutes(StandInStore store) {
        this.store = store;
    }

    static void declare(StandInServer server, StandInStore store) {
        ProgrammeRoutes routes = new ProgrammeRoutes(store);
        String worksheet = "/api/v1/worksheet-service";
        server.signedIn("GET", worksheet + "/projects/([^/]+)/programmePlans", c -> routes.list(c.userId(), c.arg(1),
                "programmePlans", PLAN_FINISHED, c.query("type"), c.flag("only_count")));
        server.signedIn("GET", worksheet + "/projects/([^/]+)/programmes", c -> routes.list(c.userId(), c.arg(1),
                "programmes", PROGRAMME_FINISHED, c.query("type"), c.flag("only_count")));
        server.signedIn("GET", worksheet + "/programmePlans/([^/]+)", c -> routes.document(c.userId(), "programmePlans", c.arg(1)).deepCopy());
        server.signedIn("GET", worksheet + "/programmes/([^/]+)", c -> routes.document(c.userId(), "programmes", c.arg(1)).deepCopy());
        server.signedIn("GET", worksheet + "/programmePlans/([^/]+)/programmes", c -> routes.planProgrammes(c.userId(), c.arg(1)));
        server.signedIn("GET", worksheet + "/programmePlans/([^/]+)/approvals", c -> routes.approvals(c.userId(), "programmePlans", c.arg(1),
                "programmePlanApprovals", "programmeId"));
        server.signedIn("GET", worksheet + "/programmes/([^/]+)/approvals", c -> routes.approvals(c.userId(), "programmes", c.arg(1),
                "programmeApprovals", "programmeId"));
        server.signedIn("PUT", worksheet + "/programmePlans/([^/]+)/approvals", c -> routes.approvePlan(c.userId(), c.arg(1), c.body()));
        server.signedIn("PUT", worksheet + "/programmes/([^/]+)/approvals", c -> routes.approveProgramme(c.userId(), c.arg(1), c.body()));
    }

    private JsonElement list(String userId, String projectId, String collection, int finished, String type, boolean onlyCount) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            JsonObject where = new JsonObject();
            where.addProperty("projectId", projectId);
            List<JsonObject> found = store.select(collection, where);
            found.removeIf(document -> {
                boolean done = document.get("state").getAsInt() >= finished;
                boolean mine = userId.equals(text(document, "currentAssignTo"));
                if ("todo".equals(type)) return done || !mine;
                if ("doing".equals(type)) return done || mine;
                if ("done".equals(type)) return !done;
                return false;
            });
            if (onlyCount) {
                JsonObject count = new JsonObject();
                count.addProperty("count", found.size());
                return count;
            }
            Collections.sort(found, (a, b) -> text(b, "updatedAt").compareTo(text(a, "updatedAt")));
            JsonArray reply = new JsonArray();
            for (JsonObject document : found) reply.add(StandInStore.publicCopy(document));
            return reply;
        }
    }

    private JsonObject document(String userId, String collection, String id) {
        synchronized (store) {
            JsonObject document = store.byId(collection, id);
            if (document == null) throw new StandInStore.Refusal(404, 404, "No such record");
            store.memberProject(userId, text(document, "projectId"));
            return document;
        }
    }

    private JsonElement planProgrammes(String userId, String planId) {
        synchronized (store) {
            document(userId, "programmePlans", planId);
            JsonObject where = new JsonObject();
            where.addProperty("programmePlanId", planId);
            JsonArray reply = new JsonArray();
            for (JsonObject programme : store.select("programmes", where)) reply.add(programme.deepCopy());
            return reply;
        }
    }

    private JsonElement approvals(String userId, String collection, String id, String records, String hostField) {
        synchronized (store) {
            document(userId, collection, id);
            JsonObject where = new JsonObject();
            where.addProperty(hostField, id);
            List<JsonObject> found = store.select(records, where);
            // Newest first: the record screens take the last row as the submission.
            Collections.reverse(found);
            Collections.sort(found, (a, b) -> text(b, "createdAt").compareTo(text(a, "createdAt")));
            JsonArray reply = new JsonArray();
            for (JsonObject record : found) reply.add(record.deepCopy());
            return reply;
        }
    }

    /** The plan's approver passes the state the plan is in; the plan goes to the next state's approver. */
    private JsonElement approvePlan(String userId, String planId, JsonObject body) {
        synchronized (store) {
            JsonObject plan = document(userId, "programmePlans", planId);
            int state = plan.get("state").getAsInt();
            assigned(userId, plan, state < PLAN_FINISHED);
            if (!body.has("state") || body.get("state").getAsInt() != state) throw refuse(INPUT_ERROR, "The plan has moved on");
            int next = state + 1;
            JsonArray approvers = array(plan, "approverIds");
            plan.addProperty("state", next);
            plan.addProperty("currentAssignTo", next < approvers.size() && next < PLAN_FINISHED ? approvers.get(next).getAsString() : "");
            touch(plan, userId);
            store.list("programmePlanApprovals").add(approval(userId, planId, body, state, PLAN_STATES[state]));
            return new JsonObject();
        }
    }

    /**
     * The programme's assignee moves it on to a later state (the app skips the departments without
     * a planned time) and names who approves next; the last step finishes it.
     */
    private JsonElement approveProgramme(String userId, String programmeId, JsonObject body) {
        synchronized (store) {
            JsonObject programme = document(userId, "programmes", programmeId);
            int state = programme.get("state").getAsInt();
            assigned(userId, programme, state < PROGRAMME_FINISHED);
            int next = body.has("nextState") ? body.get("nextState").getAsInt() : -1;
            if (next <= state || next > PROGRAMME_FINISHED) throw refuse(INPUT_ERROR, "No such next state");
            String nextUser = text(body, "currentAssignTo");
            if (next < PROGRAMME_FINISHED && nextUser.isEmpty()) throw refuse(INPUT_ERROR, "Choose the next approver");
            store.memberProject(nextUser.isEmpty() ? userId : nextUser, text(programme, "projectId"));
            programme.addProperty("state", next);
            programme.addProperty("currentAssignTo", next < PROGRAMME_FINISHED ? nextUser : "");
            programme.addProperty("planFinish", next == PROGRAMME_FINISHED);
            touch(programme, userId);
            JsonObject record = approval(userId, programmeId, body, state, PROGRAMME_STATES[state]);
            record.addProperty("programmePlanId", text(programme, "programmePlanId"));
            store.list("programmeApprovals").add(record);
            return new JsonObject();
        }
    }

    private static void assigned(String userId, JsonObject document, boolean open) {
        if (!open || !userId.equals(text(document, "currentAssignTo"))) {
            throw new StandInStore.Refusal(403, 403, "Not waiting for this user's approval");
        }
    }

    private static void touch(JsonObject document, String userId) {
        document.addProperty("updatedAt", now());
        document.addProperty("updatedBy", userId);
    }

    private static JsonObject approval(String userId, String hostId, JsonObject body, int oldState, String stateName) {
        JsonObject record = new JsonObject();
        record.addProperty("programmeId", hostId);
        record.addProperty("remark", text(body, "remark"));
        record.addProperty("stateName", stateName);
        record.addProperty("oldState", oldState);
        record.add("media", array(body, "media").deepCopy());
        record.addProperty("createdAt", now());
        record.addProperty("createdBy", userId);
        record.addProperty("updatedAt", now());
        record.addProperty("updatedBy", userId);
        return record;
    }
}
