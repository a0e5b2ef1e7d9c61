/*
 * Describes one workflow process element: approval count and type, user and copy-to lists,
 * comments, operations, related operations, source and target ids and display order. Every field
 * is private and only relatedOperations has a getter, so values are filled reflectively, with the
 * JSON key _id mapped onto id by Gson's SerializedName. equals, hashCode and toString read all 25
 * fields, so the eleven lateinit ones must all be assigned before any of them is called, or
 * UninitializedPropertyAccessException is thrown.
 */
package net.pelsator.module.workflow.model.entity

import com.google.gson.annotations.SerializedName
import net.pelsator.module.workflow.model.entity.process.CommentOperation
import net.pelsator.module.workflow.model.entity.process.Operation

class NetprocessSetting {

    @SerializedName(value = "_id")
    private var id: String? = null
    // 节点id
    private var activityId: String? = null
    // 需要审核／确认人数
    private var approvalCount: Int = 0
    private var approvalType: String? = null
    //抄送人员id
    private var ccUserIds: List<String>? = null

    //批注
    private lateinit var comments: List<CommentOperation>

    private var elementType: String? = null
    //重要程度
    private var importance: Boolean = false

    // 显示顺序
    private var index: Int = 0
    //连接线条件
    private lateinit var lineCondition: Any

    private var name: String? = null
    private var nodeId: String? = null

    /**
     * Kept as Any rather than a typed map, so it holds whatever structure the parser built;
     * equality and hashing then depend on that runtime type's own equals and hashCode.
     */
    private lateinit var operateAuths: Any

    //操作事件
    private lateinit var operations: List<Operation>

    private var userIds: List<String>? = null

    /**
     * The only accessor in the class; it returns null when the source carried no related
     * operations, so callers must handle null as well as an empty list.
     */
    fun getRelatedOperations(): List<RelatedOperation>? {
        return relatedOperations
    }

    //相关操作节点
    private var relatedOperations: List<RelatedOperation>? = null

    //节点id
    private lateinit var sourceId: Any
    /**
     * Like the other Any fields, compared by its runtime type's equals, so a number and a string
     * spelling the same id are unequal.
     */
    private lateinit var sourceViewId: Any
    //节点状态
    private lateinit var state: Any
    private lateinit var structureIds: Any
    //节点id
    private lateinit var targetId: Any
    private lateinit var targetViewId: Any
    private lateinit var transferType: Any
    // 节点类型
    private var type: String? = null

    private var viewId: String? = null

    /**
     * True only when all 25 fields match pairwise, with the lists compared element by element in
     * order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetprocessSetting) return false
        return (id == other.id
                && activityId == other.activityId
                && approvalCount == other.approvalCount
                && approvalType == other.approvalType
                && ccUserIds == other.ccUserIds
                && comments == other.comments
                && elementType == other.elementType
                && importance == other.importance
                && index == other.index
                && lineCondition == other.lineCondition
                && name == other.name
                && nodeId == other.nodeId
                && operateAuths == other.operateAuths
                && operations == other.operations
                && relatedOperations == other.relatedOperations
                && sourceId == other.sourceId
                && sourceViewId == other.sourceViewId
                && state == other.state
                && structureIds == other.structureIds
                && targetId == other.targetId
                && targetViewId == other.targetViewId
                && transferType == other.transferType
                && type == other.type
                && userIds == other.userIds
                && viewId == other.viewId)
    }

    /**
     * Kotlin's hashCode on a nullable value returns 0 for null, so the nullable fields need no
     * explicit check; the Int fields are added directly, e.g. approvalCount 2 after a running
     * result r from id and activityId gives 31*r+2, and the rest follow in equals order.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + activityId.hashCode()
        result = 31 * result + approvalCount
        result = 31 * result + approvalType.hashCode()
        result = 31 * result + ccUserIds.hashCode()
        result = 31 * result + comments.hashCode()
        result = 31 * result + elementType.hashCode()
        result = 31 * result + (if (importance) 1 else 0)
        result = 31 * result + index
        result = 31 * result + lineCondition.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + nodeId.hashCode()
        result = 31 * result + operateAuths.hashCode()
        result = 31 * result + operations.hashCode()
        result = 31 * result + relatedOperations.hashCode()
        result = 31 * result + sourceId.hashCode()
        result = 31 * result + sourceViewId.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + structureIds.hashCode()
        result = 31 * result + targetId.hashCode()
        result = 31 * result + targetViewId.hashCode()
        result = 31 * result + transferType.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + userIds.hashCode()
        result = 31 * result + viewId.hashCode()
        return result
    }

    override fun toString(): String {
        return "NetprocessSetting(id=$id, activityId=$activityId, approvalCount=$approvalCount, approvalType=$approvalType, ccUserIds=$ccUserIds, comments=$comments, elementType=$elementType, importance=$importance, index=$index, lineCondition=$lineCondition, name=$name, nodeId=$nodeId, operateAuths=$operateAuths, operations=$operations, relatedOperations=$relatedOperations, sourceId=$sourceId, sourceViewId=$sourceViewId, state=$state, structureIds=$structureIds, targetId=$targetId, targetViewId=$targetViewId, transferType=$transferType, type=$type, userIds=$userIds, viewId=$viewId)"
    }


}
