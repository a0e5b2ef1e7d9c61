/*
 * Carries one sheet record parsed from JSON: its process and template links, the users assigned,
 * copied, finished or previously assigned, linked entities, viewports, files, selection sets,
 * current activities and three embedded data blocks, with every field nullable.
 */
package net.pelsator.module.baseService.entity.sheet.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.file.NetFile
import net.pelsator.module.baseService.entity.link.NetAssociateEntity
import net.pelsator.module.baseService.entity.model.NetSelectionSet
import net.pelsator.module.baseService.entity.model.NetViewPort
import net.pelsator.module.baseService.entity.sheet.entity.customdata.CustomData
import net.pelsator.module.baseService.entity.sheet.entity.multidata.MultiSheetData
import net.pelsator.module.baseService.entity.sheet.entity.sheetdata.SheetData

/**
 * Only currentActivityId is a var, so it can change after parsing. A data class builds equals,
 * hashCode and copy from every constructor field, so changing it changes the sheet's equality and
 * hash, and a sheet used as a hash key should not be changed. Only id has an explicit JSON name.
 */
data class NetSheet(
        @SerializedName("_id")
        val id: String?,
        val processTemplateId: String?,
        val processId: String?,
        val assignees: List<String>?,
        val ccUserIds: List<String>?,
        val createdAt: String?,
        val createdBy: String?,
        val finishedAssignees: List<String>?,
        val historyAssignees: List<String>?,
        val entity: List<NetAssociateEntity>?,
        val viewport: List<NetViewPort>?,
        val name: String?,
        val order: Int?,
        val projectId: String?,
        val status: Int?,
        val templateId: String?,
        val type: String?,
        val updatedAt: String?,
        val updatedBy: String?,
        val version: Int?,
        val groupId: String?,
        val deadline: String?,
        val documents: List<NetFile>?,
        val customData: CustomData?,
        val multiSheetData: MultiSheetData?,
        val sheetData: SheetData?,
        val currentProcess: String?,
        val selection_set: List<NetSelectionSet>?,
        val processed: Boolean?,
        val finishedAt: String?,
        val currentActivities: List<ProcssActivity>?,
        var currentActivityId: String?,
        val category: String?,
        val printer: String?

) : NetObject
