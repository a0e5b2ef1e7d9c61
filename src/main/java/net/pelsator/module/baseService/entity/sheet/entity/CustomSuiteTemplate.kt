package net.pelsator.module.baseService.entity.sheet.entity

import com.google.gson.annotations.SerializedName

/**
 * 套件model
 */
data class CustomSuiteTemplate(
        @SerializedName("_id")
        private val id: String?,
        private val createdAt: String?,
        private val createdBy: String?,
        val moduleId: String?,
        private val module: NetSheetTemplate?,
        val nodeId: String?,
        private val processId: String?,
        private val sourceId: String?,
        val type: String?,
        private val updatedAt: String?,
        private val updatedBy: String?,
        private val version: Int?
)
