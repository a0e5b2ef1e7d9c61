/*
 * Holds one entity search result with its category, link and a selection flag. equals and hashCode
 * use only groupKey, so results with matching keys count as equal even if their other fields
 * differ.
 */
package net.pelsator.module.model.data.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.link.VoLinkEntity

data class VoModelEntitySearch(
        val entityName: String,
        val categoryName: String,
        val voLinkEntity: VoLinkEntity?,
        val groupKey: String,
        var isSelected: Boolean
) : VoObject {
    /**
     * groupKey is entityName followed by categoryName; for example "Door" and "Walls" give
     * "DoorWalls". Selection starts as false.
     */
    constructor(entityName: String, categoryName: String, entity: VoLinkEntity?) : this(entityName, categoryName, entity, entityName + categoryName, false)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VoModelEntitySearch

        if (groupKey != other.groupKey) return false

        return true
    }

    override fun hashCode(): Int {
        return groupKey.hashCode()
    }

}
