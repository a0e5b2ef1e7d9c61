/*
 * Describes one record that carries a sourceId. Its properties are read-only but nullable, and
 * they default to empty strings and an empty list.
 */
package net.pelsator.module.standingbook.model.entity

data class NetStandingRecord(
        val _id: String? = "",
        val assignee: String? = "",
        val createdAt: String? = "",
        val createdBy: String? = "",
        val sourceId: String? = "",
        val time: String? = "",
        val toAssignee: MutableList<String>? = mutableListOf(),
        val type: String? = "")
