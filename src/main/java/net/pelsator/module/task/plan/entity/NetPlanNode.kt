package net.pelsator.module.task.plan.entity

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.link.NetAssociateEntity

/**
 * Net plan node
 */
data class NetPlanNode(val GUID: String? = "",
                       val _id: String? = "",
                       val actualFinishDate: String? = "",
                       val actualStartDate: String? = "",
                       val actualWorkload: Int? = 0,
                       val category: String? = "",
                       val cooperateIds: List<String>? = ArrayList(),
                       val createdAt: String? = "",
                       val createdBy: String? = "",
                       val displaySimulation: Int? = 0,
                       val dynamicEffect: Int? = 0,
                       val entityHideType: Int? = 0,
                       val executeIds: List<String>? = ArrayList(),
                       val finishDate: String? = "",
                       val finishedPercentage: Double? = 0.0,
                       val id: Int? = 0,
                       val entity: List<NetAssociateEntity>? = ArrayList(),
                       val milestone: Boolean? = false,
                       val name: String? = "",
                       val parentTaskID: Int? = 0,
                       val planId: String? = "",
                       val planWorkload: Int? = 0,
                       val predecessors: List<Any>? = ArrayList(),
                       val projectId: String? = "",
                       val startDate: String? = "",
                       val uniqueId: Int? = 0,
                       val updatedAt: String? = "",
                       val updatedBy: String? = "",
                       val userIds: List<String>? = ArrayList(),
                       val delay: Int? = 0) : NetObject
