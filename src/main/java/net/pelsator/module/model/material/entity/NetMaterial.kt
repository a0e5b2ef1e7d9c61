/*
 * Holds one material record from the network layer: ids, assignee lists, process and status
 * fields, forms and entity, plus creation and update stamps. Every property is nullable, so
 * consumers must null-check each one before use.
 */
package net.pelsator.module.model.material.entity

import com.google.gson.annotations.SerializedName
import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.model.VoForm
import net.pelsator.module.model.data.entity.NetEntity

data class NetMaterial(
        var __v: Int?,
        @SerializedName("_id") var id: String?,
        var assignees: List<String>?,
        var createdAt: String?,
        var createdBy: String?,
        var currentActivityId: String?,
        var currentStatus: String?,
        var nextStatus: String?,
        var forms: List<VoForm>?,
        var entity: NetEntity?,
        var finishedAssignees: List<String>?,
        var futureAssignees: List<FutureAssignee>?,
        var historyAssignees: List<String>?,
        var materialBillId: String?,
        var modelId: String?,
        var processId: String?,
        var processTemplateId: String?,
        var projectId: String?,
        var updatedAt: String?,
        var updatedBy: String?,
        var uuid: String?
) : NetObject
