/*
 * Holds a record of sheet fields, their ids, upload entries, template and process-template ids,
 * and a printer map.
 */
package net.pelsator.module.baseService.entity.sheet.entity.customdata

/**
 * Because fields is var, it can be replaced after construction; updaLoadInfo and printer default
 * to empty collections, and printer keeps insertion order.
 */
data class CustomData(
        private val _id: String?,
        private val createdAt: String?,
        val fieldIds: List<String>?,
        var fields: List<SheetField>?,
        val updaLoadInfo: List<VoSheetCustomData>? = arrayListOf(),
        private val projectId: String?,
        val templateId: String?,
        private val updatedAt: String?,
        private val version: Int?,
        val processTemplateId: String?,
        val printer: Map<String, Any> = linkedMapOf())
