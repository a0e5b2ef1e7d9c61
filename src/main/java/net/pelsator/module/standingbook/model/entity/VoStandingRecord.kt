/*
 * Describes one record with ids paired with display names. All fields default to empty strings or
 * empty lists, so a no-argument instance is valid.
 */
package net.pelsator.module.standingbook.model.entity

data class VoStandingRecord(
        val _id: String? = "",
        val assignee: String? = "",
        val assigneeName: String? = "",
        val createdAt: String? = "",
        val createdBy: String? = "",
        val createdByName: String? = "",
        val sourceId: String? = "",
        val time: String? = "",
        val toAssignee: List<String>? = mutableListOf(),
        val toAssigneeName: List<String>? = mutableListOf(),
        val type: String? = ""
)
