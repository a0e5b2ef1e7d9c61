/*
 * Network record of a named selection set and its entities; every field is read-only except
 * isSelected.
 */
package net.pelsator.module.model.data.entity

import net.pelsator.lib.base.entity.net.NetObject

data class VoSelectionSet(
        val _id: String?,
        val createdAt: String?,
        val createdBy: String?,
        val entities: List<Entity>,
        val groupId: String?,
        val name: String?,
        var isSelected: Boolean?) : NetObject {
}
