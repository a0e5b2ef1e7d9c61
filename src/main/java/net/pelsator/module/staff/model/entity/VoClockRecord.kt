/*
 * Holds one clock record, with a type and date, for a staff member on a project, plus audit
 * fields, as a VoObject.
 */
package net.pelsator.module.staff.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * Private fields still take part in the generated equals, hashCode and toString.
 */
data class VoClockRecord(
        private val staffId: String? = "",
        private val projectId: String? = "",
        val type: String? = "",
        val date: String? = "",
        private val updatedAt: String? = "",
        private val updatedBy: String? = "",
        private val createdAt: String? = "",
        private val createdBy: String? = "",
        private val id: String? = ""
) : VoObject
