package net.pelsator.module.task.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.file.NetFile
import net.pelsator.module.baseService.entity.link.NetAssociateEntity
import net.pelsator.module.baseService.entity.model.NetSelectionSet
import net.pelsator.module.baseService.entity.model.NetViewPort

/**
 * Function:网络传输的任务数据
 */
data class NetTask(
        @SerializedName("_id")
        val id: String? = null,
        val projectId: String? = null,
        val name: String? = null,
        val detail: String? = null,
        val startDate: String? = null,
        val actualFinishDate: String? = null,
        val finishDate: String? = null,
        val actualStartDate: String? = null,
        val planId: String? = null,
        val status: Int? = null,
        val processId: String? = null,
        val currentProcess: String? = null,
        val processTemplateId: String? = null,
        val assignees: List<String>? = null,
        val ccUsers: List<String>? = null,
        val updatedAt: String? = null,
        val updatedBy: String? = null,
        val createdAt: String? = null,
        val createdBy: String? = null,
        val documents: List<NetFile>? = null,

        val entity: List<NetAssociateEntity>? = null,

        val viewport: List<NetViewPort>?=null,

        val finishedAssignees: List<String>? = null,

        val selection_set: List<NetSelectionSet>? = null
) : NetObject
