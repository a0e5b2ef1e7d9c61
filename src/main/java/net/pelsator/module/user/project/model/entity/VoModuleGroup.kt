package net.pelsator.module.user.project.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * A group of modules (a main-screen tab) as the app keeps it: NetModuleGroup with its modules
 * gathered under it.
 */
data class VoModuleGroup(
        val name: String? = "",
        val device: String? = "",
        val type: String? = "",
        var order: Int? = 0,
        var icon: String? = null,
        val description: String? = null,
        var modules: List<VoModule>? = emptyList(),
        val createdAt: String? = "",
        val createdBy: String? = "",
        val updatedAt: String? = "",
        val updatedBy: String? = "",
        var id: String? = ""
) : VoObject
