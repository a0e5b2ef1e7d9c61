package net.pelsator.module.staff.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * Every field takes part in equals.
 */
data class VoCraft(
        val projectId: String? = "",
        val name: String? = "",
        val updatedAt: String? = "",
        val updatedBy: String? = "",
        val createdAt: String? = "",
        val createdBy: String? = "",
        val id: String? = ""): VoObject
