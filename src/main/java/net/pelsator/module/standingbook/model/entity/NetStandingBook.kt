/*
 * Describes the standing-book JSON that the service returns, and Gson fills it from responses.
 */
package net.pelsator.module.standingbook.model.entity

import com.google.gson.annotations.SerializedName
import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.sheet.entity.customdata.CustomData

data class NetStandingBook(
        @SerializedName("_id") val id: String? = null,
        val applicants: List<String>? = null,
        val assignees: List<String>? = null,
        val ccUserIds: List<String>? = null,
        val createdAt: String? = null,
        val createdBy: String? = null,
        val customData: CustomData? = null,
        val customized: Boolean? = null,
        val description: String? = null,
        val enable: Boolean? = null,
        val groupId: String? = null,
        val name: String? = null,
        val order: Int? = null,
        val processed: Boolean? = null,
        val projectId: String? = null,
        val status: Int? = null,
        val type: String? = null,
        val updatedAt: String? = null,
        val updatedBy: String? = null,
        val version: Int? = null
) : NetObject
