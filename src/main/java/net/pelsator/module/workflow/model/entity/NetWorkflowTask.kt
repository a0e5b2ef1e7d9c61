/*
 * Holds one workflow task as a NetObject: its ids, assignee, complete and active flags, the
 * operations on it, an authorization map and comments. Every property has a private setter and no
 * shown code assigns one, so values arrive by reflective filling such as JSON parsing. equals,
 * hashCode and toString read all ten properties, so id and operations, both lateinit, must be set
 * first or those calls throw UninitializedPropertyAccessException.
 */
package net.pelsator.module.workflow.model.entity

import com.google.gson.internal.LinkedTreeMap

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.workflow.model.entity.process.CommentOperation

class NetWorkflowTask : NetObject {
    lateinit var id: String
        private set
    var name: String? = null
        private set
    var processId: String? = null
        private set
    var activityId: String? = null
        private set
    var assignee: String? = null
        private set
    var complete: Boolean = false
        private set
    var active: Boolean = false
        private set
    lateinit var operations: List<net.pelsator.module.workflow.model.entity.process.Operation>
        private set
    /**
     * Gson's map type, string keys to integer values; equals compares it as a map, entry by entry,
     * not by insertion order.
     */
    var operateAuths: LinkedTreeMap<String, Int>? = null
        private set
    var comments: List<CommentOperation>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetWorkflowTask) return false
        return (id == other.id
                && name == other.name
                && processId == other.processId
                && activityId == other.activityId
                && assignee == other.assignee
                && complete == other.complete
                && active == other.active
                && operations == other.operations
                && operateAuths == other.operateAuths
                && comments == other.comments)
    }

    /**
     * Folds the properties in the same order as equals; a null property adds 0 and each flag 1 or
     * 0, so complete=true after a running result r gives 31*r+1.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (processId?.hashCode() ?: 0)
        result = 31 * result + (activityId?.hashCode() ?: 0)
        result = 31 * result + (assignee?.hashCode() ?: 0)
        result = 31 * result + (if (complete) 1 else 0)
        result = 31 * result + (if (active) 1 else 0)
        result = 31 * result + operations.hashCode()
        result = 31 * result + (operateAuths?.hashCode() ?: 0)
        result = 31 * result + (comments?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NetWorkflowTask(id=$id, name=$name, processId=$processId, activityId=$activityId, assignee=$assignee, complete=$complete, active=$active, operations=$operations, operateAuths=$operateAuths, comments=$comments)"
    }


}
