/*
 * Holds one form template parsed from JSON, where the "_id" key fills id.
 */
package net.pelsator.module.baseService.entity.sheet.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

/**
 * Private fields are still filled by the parser but can't be read from outside; callers get only
 * id, groupId, name, type and processed, and each may be null.
 */
data class NetModuleFormTemoplate(
        @SerializedName("_id")
        val id: String?,
        private val createdAt: String?,
        private val createdBy: String?,
        private val customized: Boolean?,
        private val description: String?,
        private val enable: Boolean?,
        val groupId: String?,
        val name: String?,
        private val order: Int?,
        private val projectId: String?,
        val type: String?,
        private val updatedAt: String?,
        private val updatedBy: String?,
        private val version: Int?,
        val processed: Boolean?
) : NetObject
