package net.pelsator.module.baseService.entity.model

import net.pelsator.lib.base.entity.net.NetObject

/**
 * A selection set as a form, topic or inspection links it; the mapper turns it into VoSelectionSet.
 */
data class NetSelectionSet(
        val _id: String? = null,
        val createdAt: String? = null,
        val createdBy: String? = null,
        val entities: List<Entity> = emptyList(),
        val groupId: String? = null,
        val name: String? = null) : NetObject
