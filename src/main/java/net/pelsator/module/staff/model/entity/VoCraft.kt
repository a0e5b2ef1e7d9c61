package net.pelsator.module.staff.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * The private update fields are hidden from callers but still take part in equals.
 */
data class VoCraft(
        val projectId: String? = "",
        val name: String? = "",
        private val updatedAt: String? = "",
        private val updatedBy: String? = "",
        val createdAt: String? = "",
        val createdBy: String? = "",
        val id: String? = ""): VoObject
