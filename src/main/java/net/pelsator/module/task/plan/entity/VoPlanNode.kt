package net.pelsator.module.task.plan.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.link.VoLink

/**
 * 计划节点实体
 *
 * @param name 节点名
 * @param startDate 开始时间
 * @param finishDate 结计时间
 * @param parentTaskID 父任务id
 * @param uniqueId 唯一id
 * @param finishedPercentage 完成百分比
 * @param delay 延迟时间
 * @param executeName 执行人
 * @param cooperateName 协助人
 * @param userName 责任人
 * @param entities 关联的link
 * @param unStart 没有开始
 * @param finished 完成
 * @param excute 执行中
 * @param childNodes 子元素
 * @param actualStartDate 实际开始时间
 * @param actualFinishDate 实际完成时间
 * @param canHandleFeedback 可以处理反馈
 * @param planWorkDuration 计划工期
 */

class VoPlanNode(
         private val GUID: String? = "",
         val _id: String? = "",
         val actualFinishDate: String? = "",
         val actualStartDate: String? = "",
        private val actualWorkload: Int? = 0,
        private val category: String? = "",
        private val cooperateIds: List<String>? = ArrayList(),
         val cooperateName: String? = "",
        private val createdAt: String? = "",
        private val createdBy: String? = "",
        private val displaySimulation: Int? = 0,
        private val dynamicEffect: Int? = 0,
        private val entityHideType: Int? = 0,
        private val executeIds: List<String>? = ArrayList(),
         val executeName: String? = "",
         val finishDate: String? = "",
         val finishedPercentage: Double? = 0.0,
        private val id: Int? = 0,
         var entities: List<VoLink>? = ArrayList(),
        private val milestone: Boolean? = false,
         val name: String? = "",
         val parentTaskID: Int? = 0,
        private val planId: String? = "",
        private val planWorkload: Int? = 0,
        private val predecessors: List<Any>? = ArrayList(),
        private val projectId: String? = "",
         val startDate: String? = "",
         val uniqueId: Int? = 0,
        private val updatedAt: String? = "",
        private val updatedBy: String? = "",
        private val userIds: List<String>? = ArrayList(),
         val userName: String? = "",
         val delay: Int? = 0,
         var unStart: Boolean? = false,
         var finished: Boolean? = false,
        var excute: Boolean? = false,
        var childNodes: List<VoPlanNode>? = ArrayList(),
        val canHandleFeedback: Boolean? = false,
        val planWorkDuration: Int = 0

) : VoObject {
    // Nodes are compared by _id only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other fails here because its javaClass is null, so the cast below always sees a
        // non-null VoPlanNode of exactly this class.
        if (javaClass != other?.javaClass) return false

        other as VoPlanNode

        // Two nodes whose _id are both null count as equal whatever else differs, while a null and
        // a non-null _id never match.
        if (_id != null) {
            if (_id != other._id) return false
        } else if (other._id != null) return false

        return true
    }

    // The hash comes from _id alone, so that it agrees with equals; a null _id hashes to 0.
    override fun hashCode(): Int {
        return _id?.hashCode() ?: 0
    }

    // childNodes is printed through each child's own toString, so the text nests every descendant
    // and grows with the subtree.
    override fun toString(): String {
        return "VoPlanNode(GUID=$GUID, _id=$_id, actualFinishDate=$actualFinishDate, actualStartDate=$actualStartDate, actualWorkload=$actualWorkload, category=$category, cooperateIds=$cooperateIds, cooperateName=$cooperateName, createdAt=$createdAt, createdBy=$createdBy, displaySimulation=$displaySimulation, dynamicEffect=$dynamicEffect, entityHideType=$entityHideType, executeIds=$executeIds, executeName=$executeName, finishDate=$finishDate, finishedPercentage=$finishedPercentage, id=$id, entities=$entities, milestone=$milestone, name=$name, parentTaskID=$parentTaskID, planId=$planId, planWorkload=$planWorkload, predecessors=$predecessors, projectId=$projectId, startDate=$startDate, uniqueId=$uniqueId, updatedAt=$updatedAt, updatedBy=$updatedBy, userIds=$userIds, userName=$userName, delay=$delay, unStart=$unStart, finished=$finished, excute=$excute, childNodes=$childNodes, canHandleFeedback=$canHandleFeedback, planWorkDuration=$planWorkDuration)"
    }


}
