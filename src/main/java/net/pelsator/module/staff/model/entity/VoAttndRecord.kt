/*
 * Holds one record of a staff member's status, hours and remark on a project for a date, plus
 * audit fields, as a VoObject.
 */
package net.pelsator.module.staff.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * Every parameter has a default, so on the JVM Kotlin also emits a no-argument constructor.
 */
data class VoAttndRecord(
        private val projectId: String? = "",
        private val staffId: String? = "",
        val status: Int? = 0,
        val date: String? = "",
        private val updatedAt: String? = "",
        private val updatedBy: String? = "",
        private val createdAt: String? = "",
        private val createdBy: String? = "",
        val id: String? = "",
        val hours: Int? = 0,
        val remark: String? = "",
        val adminUserIds: MutableList<String>? = ArrayList()
) : VoObject
