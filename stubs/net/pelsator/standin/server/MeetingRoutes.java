package net.pelsator.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stand-in for the meeting service (paths of the app's MeetingApi, JSON of NetMeeting,
 * NetMeetingProcess and NetMeetingRecord): a project's meetings, newest first, each with its
 * process steps and its read record, for the project's members.
 */
final class MeetingRoutes {

    private MeetingRoutes() {
    }

    static void declare(StandInServer server, StandInStore store) {
        String service = "/api/v1/meeting-service";
        server.signedIn("GET", service + "/projects/([^/]+)/meetings", c -> meetings(store, c.userId(), c.arg(1)));
        server.signedIn("GET", service + "/meetings/([^/]+)/process", c -> part(store, c.userId(), c.arg(1), "process"));
        server.signedIn("GET", service + "/meetings/([^/]+)/records", c -> part(store, c.userId(), c.arg(1), "records"));
    }

    static JsonElement meetings(StandInStore store, String userId, String projectId) {
        synchronized (store) {
            store.memberProject(userId, projectId);
            JsonObject where = new JsonObject();
            where.addProperty("projectId", projectId);
            List<JsonObject> found = store.select("meetings", where);
            found.sort((a, b) -> StandInStore.text(b, "createdAt").compareTo(StandInStore.text(a, "createdAt")));
            JsonArray reply = new JsonArray();
            for (JsonObject meeting : found) {
                JsonObject copy = meeting.deepCopy();
                copy.remove("process");
                copy.remove("records");
                JsonObject creator = store.byId("users", StandInStore.text(meeting, "creatorId"));
                if (creator != null) copy.add("creator", StandInStore.publicCopy(creator));
                reply.add(copy);
            }
            return reply;
        }
    }

    static JsonElement part(StandInStore store, String userId, String meetingId, String field) {
        synchronized (store) {
            JsonObject meeting = store.byId("meetings", meetingId);
            if (meeting == null) throw new StandInStore.Refusal(404, 404, "No such meeting");
            store.memberProject(userId, StandInStore.text(meeting, "projectId"));
            return StandInStore.array(meeting, field).deepCopy();
        }
    }
}
