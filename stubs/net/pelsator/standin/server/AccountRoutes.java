package net.pelsator.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's account-service beyond the start chain (see {@link StandInServer}):
 * invitations to a project, members' requests to join it and their approval by the project's
 * admins, and the membership check the join screen makes. A request tells the project's admins
 * through a notification and a to-do; its approval or refusal tells the requester. Also the
 * statistics of an enterprise's projects, grouped by the dimensions asked, and the project scales.
 */
final class AccountRoutes {

    /** Error codes the app's InvitaionRquestResultEnum reads. */
    static final int ALREADY_REQUESTED = 503;
    static final int ALREADY_MEMBER = 504;

    /** Request states, as NetMemberRequest counts them. */
    static final int WAITING = 0;
    static final int PASSED = 1;
    static final int REJECTED = 2;

    private final StandInStore store;

    private AccountRoutes(StandInStore store) {
        this.store = store;
    }

    static void declare(StandInServer server, StandInStore store) {
        AccountRoutes routes = new AccountRoutes(store);
        String account = "/api/v1/account-service";
        server.signedIn("POST", account + "/members", c -> routes.checkMember(c.userId(), c.body()));
        server.signedIn("POST", account + "/member_invitations", c -> routes.createInvitation(c.userId(), c.body()));
        server.signedIn("GET", account + "/member_invitations/([^/]+)", c -> routes.invitation(c.userId(), c.arg(1)));
        server.signedIn("POST", account + "/member_requests", c -> routes.createRequest(c.userId(), c.body()));
        server.signedIn("GET", account + "/member_requests/([^/]+)", c -> routes.request(c.userId(), c.arg(1)));
        server.signedIn("PUT", account + "/member_requests/([^/]+)/pass", c -> routes.decide(c.userId(), c.arg(1), PASSED, c.body()));
        server.signedIn("PUT", account + "/member_requests/([^/]+)/reject", c -> routes.decide(c.userId(), c.arg(1), REJECTED, new JsonObject()));
        server.signedIn("GET", account + "/projects_statistics", c -> routes.projectsStatistics(c.query("parentId"), c.query("dimensions"), c.flag("model_count")));
        server.signedIn("GET", account + "/project_scales", c -> store.list("projectScales").deepCopy());
    }

    /**
     * The projects of an enterprise (parentId) counted, with their cost and building area, and
     * grouped by the first dimension asked (a JSON array: "status", "province", "parent" for the
     * enterprise, or a project field such as "scope", "type", "scale"), each group by the next.
     */
    JsonElement projectsStatistics(String parentId, String dimensions, boolean modelCount) {
        synchronized (store) {
            List<JsonObject> projects = new ArrayList<>();
            for (JsonElement project : store.list("projects")) {
                if (String.valueOf(parentId).equals(StandInStore.text(project.getAsJsonObject(), "enterpriseId"))) projects.add(project.getAsJsonObject());
            }
            List<String> dimensionList = new ArrayList<>();
            if (dimensions != null && !dimensions.isEmpty()) {
                for (JsonElement dimension : JsonParser.parseString(dimensions).getAsJsonArray()) {
                    if (!dimension.getAsString().isEmpty()) dimensionList.add(dimension.getAsString());
                }
            }
            return statistic(projects, dimensionList, modelCount);
        }
    }

    private JsonObject statistic(List<JsonObject> projects, List<String> dimensions, boolean modelCount) {
        JsonObject node = new JsonObject();
        double cost = 0;
        double area = 0;
        int models = 0;
        for (JsonObject project : projects) {
            cost += project.has("cost") ? project.get("cost").getAsDouble() : 0;
            area += project.has("buildingArea") ? project.get("buildingArea").getAsDouble() : 0;
            models += store.select("models", projectFilter(StandInStore.text(project, "_id"))).size();
        }
        node.addProperty("total", projects.size());
        node.addProperty("cost", (int) cost);
        node.addProperty("buildingArea", area);
        if (modelCount) node.addProperty("modelCount", models);
        JsonArray items = new JsonArray();
        if (!dimensions.isEmpty()) {
            String dimension = dimensions.get(0);
            Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
            Map<String, JsonElement> values = new LinkedHashMap<>();
            for (JsonObject project : projects) {
                JsonElement value = "province".equals(dimension) ? (project.has("address") ? project.getAsJsonObject("address").get("province") : null)
                        : project.get("parent".equals(dimension) ? "enterpriseId" : dimension);
                String key = String.valueOf(value);
                groups.computeIfAbsent(key, k -> new ArrayList<>()).add(project);
                values.put(key, value);
            }
            for (Map.Entry<String, List<JsonObject>> group : groups.entrySet()) {
                JsonObject item = statistic(group.getValue(), dimensions.subList(1, dimensions.size()), modelCount);
                JsonElement value = values.get(group.getKey());
                if ("parent".equals(dimension)) {
                    JsonObject enterprise = store.byId("enterprises", value == null ? "" : value.getAsString());
                    item.add("_id", value);
                    item.add("parent", value);
                    item.addProperty("name", enterprise == null ? "" : StandInStore.text(enterprise, "name"));
                } else {
                    item.add(dimension, value);
                }
                items.add(item);
            }
        }
        node.add("items", items);
        return node;
    }

    private static JsonObject projectFilter(String projectId) {
        JsonObject where = new JsonObject();
        where.addProperty("projectId", projectId);
        return where;
    }

    /** {"code": 0} when the user is not yet a member of the project, else the already-a-member code. */
    JsonElement checkMember(String sessionUser, JsonObject body) {
        synchronized (store) {
            String userId = StandInStore.text(body, "userId").isEmpty() ? sessionUser : StandInStore.text(body, "userId");
            JsonObject project = store.byId("projects", StandInStore.text(body, "hostId"));
            if (project == null) throw new StandInStore.Refusal(404, 404, "No such project");
            boolean member = StandInStore.contains(project.get("memberIds"), userId);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", member ? ALREADY_MEMBER : 0);
            reply.addProperty("message", member ? "Already a member" : "Not a member");
            return reply;
        }
    }

    /** A member invites to the project: the invitation's QR code names it until it expires. */
    JsonElement createInvitation(String userId, JsonObject body) {
        synchronized (store) {
            String hostId = StandInStore.text(body, "hostId");
            store.memberProject(userId, hostId);
            JsonObject invitation = new JsonObject();
            String id = "inv-" + UUID.randomUUID();
            invitation.addProperty("_id", id);
            invitation.addProperty("hostId", hostId);
            invitation.addProperty("qrCode", "invitation:" + id);
            invitation.addProperty("type", body.has("type") ? body.get("type").getAsInt() : 0);
            invitation.addProperty("createAt", StandInStore.now());
            invitation.addProperty("createBy", userId);
            invitation.addProperty("expiredAt", StandInStore.text(body, "expiredAt"));
            store.list("memberInvitations").add(invitation);
            return invitation.deepCopy();
        }
    }

    /** The invitation, as its QR code names it; the user who opens it is joining its project. */
    JsonElement invitation(String userId, String invitationId) {
        synchronized (store) {
            JsonObject invitation = liveInvitation(invitationId);
            JsonArray openedBy = StandInStore.array(invitation, "openedBy");
            if (!StandInStore.contains(openedBy, userId)) openedBy.add(userId);
            invitation.add("openedBy", openedBy);
            JsonObject reply = invitation.deepCopy();
            reply.remove("openedBy");
            return reply;
        }
    }

    /** The session user asks to join the invitation's project, once while a request waits. */
    JsonElement createRequest(String userId, JsonObject body) {
        synchronized (store) {
            JsonObject invitation = liveInvitation(StandInStore.text(body, "invitationId"));
            String hostId = StandInStore.text(invitation, "hostId");
            JsonObject project = store.byId("projects", hostId);
            if (project == null) throw new StandInStore.Refusal(404, 404, "No such project");
            if (StandInStore.contains(project.get("memberIds"), userId)) throw StandInStore.refuse(ALREADY_MEMBER, "Already a member");
            for (JsonElement element : store.list("memberRequests")) {
                JsonObject waiting = element.getAsJsonObject();
                if (userId.equals(StandInStore.text(waiting, "userId")) && hostId.equals(StandInStore.text(waiting, "hostId"))
                        && waiting.get("status").getAsInt() == WAITING) {
                    throw StandInStore.refuse(ALREADY_REQUESTED, "A request is waiting");
                }
            }
            JsonObject request = new JsonObject();
            request.addProperty("_id", "rq-" + UUID.randomUUID());
            request.addProperty("hostId", hostId);
            request.addProperty("qrCode", StandInStore.text(invitation, "qrCode"));
            request.add("type", invitation.get("type"));
            request.addProperty("createAt", StandInStore.now());
            request.addProperty("createBy", userId);
            request.addProperty("expiredAt", StandInStore.text(invitation, "expiredAt"));
            request.addProperty("userId", userId);
            request.addProperty("status", WAITING);
            request.addProperty("invitationId", StandInStore.text(invitation, "_id"));
            request.addProperty("invitedBy", StandInStore.text(invitation, "createBy"));
            request.addProperty("invitedAt", StandInStore.text(invitation, "createAt"));
            request.addProperty("approvedBy", "");
            request.addProperty("approvedAt", "");
            store.list("memberRequests").add(request);
            String name = StandInStore.text(store.byId("users", userId), "nickName");
            for (JsonElement adminId : StandInStore.array(project, "adminIds")) {
                tell(request, "member_request_create", userId, adminId.getAsString(), name + " asks to join " + StandInStore.text(project, "name"), true);
                JsonObject todo = new JsonObject();
                todo.addProperty("rId", StandInStore.text(request, "_id"));
                todo.addProperty("name", name + " asks to join " + StandInStore.text(project, "name"));
                todo.addProperty("category", "default");
                todo.addProperty("type", "member_request_create");
                todo.addProperty("projectId", hostId);
                todo.addProperty("to", adminId.getAsString());
                todo.addProperty("visible", true);
                todo.addProperty("date", StandInStore.now());
                store.list("todos").add(todo);
            }
            return request.deepCopy();
        }
    }

    /** A request with its user, for the requester or an admin of its project. */
    JsonElement request(String userId, String requestId) {
        synchronized (store) {
            JsonObject request = visibleRequest(userId, requestId);
            JsonObject reply = request.deepCopy();
            JsonObject user = store.byId("users", StandInStore.text(request, "userId"));
            if (user != null) reply.add("user", StandInStore.publicCopy(user));
            return reply;
        }
    }

    /** An admin passes a waiting request into a structure of the project, or refuses it. */
    JsonElement decide(String userId, String requestId, int status, JsonObject body) {
        synchronized (store) {
            JsonObject request = visibleRequest(userId, requestId);
            JsonObject project = store.byId("projects", StandInStore.text(request, "hostId"));
            if (!StandInStore.contains(project.get("adminIds"), userId)) throw new StandInStore.Refusal(403, 403, "Only project admins may decide");
            if (request.get("status").getAsInt() != WAITING) throw StandInStore.refuse(StandInStore.INPUT_ERROR, "The request is decided");
            String requester = StandInStore.text(request, "userId");
            if (status == PASSED) {
                String structureId = StandInStore.text(body, "structureId");
                boolean known = false;
                for (JsonElement structure : StandInStore.array(project, "structures")) {
                    known |= structureId.equals(StandInStore.text(structure.getAsJsonObject(), "_id"));
                }
                if (!known) throw StandInStore.refuse(StandInStore.INPUT_ERROR, "No such structure");
                JsonObject approved = new JsonObject();
                approved.addProperty("remark", StandInStore.text(body, "remark"));
                approved.addProperty("positionId", StandInStore.text(body, "positionId"));
                approved.addProperty("structureId", structureId);
                request.add("approvedData", approved);
                JsonArray members = StandInStore.array(project, "memberIds");
                members.add(requester);
                project.add("memberIds", members);
                JsonObject user = store.byId("users", requester);
                if (user != null) user.addProperty("structureId", structureId);
            }
            request.addProperty("status", status);
            request.addProperty("approvedBy", userId);
            request.addProperty("approvedAt", StandInStore.now());
            for (JsonObject todo : store.select("todos", rIdFilter(requestId))) todo.addProperty("visible", false);
            tell(request, status == PASSED ? "member_request_pass" : "member_request_reject", userId, requester,
                    StandInStore.text(project, "name") + (status == PASSED ? ": your request is passed" : ": your request is refused"), false);
            return request.deepCopy();
        }
    }

    private void tell(JsonObject request, String type, String from, String to, String message, boolean needHandle) {
        JsonObject notification = new JsonObject();
        notification.addProperty("_id", "n-" + UUID.randomUUID());
        notification.addProperty("projectId", StandInStore.text(request, "hostId"));
        notification.addProperty("rId", StandInStore.text(request, "_id"));
        notification.addProperty("category", "default");
        notification.addProperty("type", type);
        notification.addProperty("from", from);
        notification.addProperty("to", to);
        notification.addProperty("message", message);
        notification.addProperty("needHandle", needHandle);
        notification.addProperty("read", false);
        notification.addProperty("visible", true);
        notification.addProperty("date", StandInStore.now());
        store.list("notifications").add(notification);
    }

    private static JsonObject rIdFilter(String requestId) {
        JsonObject where = new JsonObject();
        where.addProperty("rId", requestId);
        return where;
    }

    private JsonObject liveInvitation(String invitationId) {
        JsonObject invitation = store.byId("memberInvitations", invitationId);
        if (invitation == null) throw new StandInStore.Refusal(404, 404, "No such invitation");
        if (StandInStore.expired(invitation)) throw StandInStore.refuse(StandInStore.INPUT_ERROR, "The invitation has expired");
        return invitation;
    }

    private JsonObject visibleRequest(String userId, String requestId) {
        JsonObject request = store.byId("memberRequests", requestId);
        if (request == null) throw new StandInStore.Refusal(404, 404, "No such request");
        JsonObject project = store.byId("projects", StandInStore.text(request, "hostId"));
        if (!userId.equals(StandInStore.text(request, "userId")) && (project == null || !StandInStore.contains(project.get("adminIds"), userId))) {
            throw new StandInStore.Refusal(403, 403, "Not the requester or a project admin");
        }
        return request;
    }
}
