/*
 * Holds one task's fields exactly as they are passed to its constructor, which is the one way to
 * build it in this class. Lists and the map are stored by reference, not copied, so a caller's
 * later changes to them show through the getters. Only assignees has a setter; no other field can
 * be reassigned through this class.
 */
package net.pelsator.module.workflow.model.entity;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import net.pelsator.lib.base.entity.vo.VoObject;
import net.pelsator.module.workflow.model.entity.process.CommentOperation;
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowOperationEnum;

/**
 * A workflow task (one node of a running process) as the screens use it: who handles it, which
 * operations the current user may take, and the node's comment rules.
 */
public class VoWorkflowTask implements VoObject {
    private String id;
    private String name;
    private String processId;
    private String activityId;
    private String assigneeId;
    private String assigneeName;
    /**
     * setAssignees replaces only this list, leaving assigneeNames as it was constructed.
     */
    private List<String> assignees;
    private List<String> assigneeNames;
    private boolean complete;
    private boolean active;
    private List<WorkflowOperationEnum> operationEnums;
    /**
     * Gson's LinkedTreeMap keeps keys in insertion order, so iterating operateAuths follows the
     * order in which the entries were added.
     */
    private LinkedTreeMap<String, Integer> operateAuths;
    /**
     * The node's comment rules. CommentOperation.isAllDisable on this list is false when the list
     * is null or empty, and true only when every rule disables its field.
     */
    private List<CommentOperation> comments;
    private boolean canClose;
    private boolean canEditForm;
    private boolean canEditFormMult;

    public VoWorkflowTask(String id, String name, String processId, String activityId, String assigneeId,
                          String assigneeName, List<String> assignees, List<String> assigneeNames,
                          boolean complete, boolean active, List<WorkflowOperationEnum> operationEnums,
                          LinkedTreeMap<String, Integer> operateAuths, List<CommentOperation> comments,
                          boolean canClose, boolean canEditForm, boolean canEditFormMult) {
        this.id = id;
        this.name = name;
        this.processId = processId;
        this.activityId = activityId;
        this.assigneeId = assigneeId;
        this.assigneeName = assigneeName;
        this.assignees = assignees;
        this.assigneeNames = assigneeNames;
        this.complete = complete;
        this.active = active;
        this.operationEnums = operationEnums;
        this.operateAuths = operateAuths;
        this.comments = comments;
        this.canClose = canClose;
        this.canEditForm = canEditForm;
        this.canEditFormMult = canEditFormMult;
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public String getActivityId() { return activityId; }

    public String getAssigneeId() { return assigneeId; }

    public List<String> getAssignees() { return assignees; }

    /**
     * Replaces the list reference; the old list is left unchanged and the new one is not copied.
     */
    public void setAssignees(List<String> assignees) { this.assignees = assignees; }

    public List<WorkflowOperationEnum> getOperationEnums() { return operationEnums; }

    public LinkedTreeMap<String, Integer> getOperateAuths() { return operateAuths; }

    public List<CommentOperation> getComments() { return comments; }

    public boolean getCanClose() { return canClose; }

    public boolean getCanEditForm() { return canEditForm; }

    public boolean getCanEditFormMult() { return canEditFormMult; }
}
