/*
 * Holds one selectable violation item, passing its id and name up to BaseSelectItem and keeping
 * the project, type and audit fields private. Equality depends on the id alone, and the companion
 * collects the display names from a list of items.
 */
package net.pelsator.module.staff.model.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.lib.ui.select.BaseSelectItem

class VoViolationItem(id: String?, projectId: String?, typeId: String?, name: String?, updatedAt: String?, updatedBy: String?, createdAt: String?, createdBy: String?, flag: Boolean) : BaseSelectItem(true, id, name), VoObject {
    private var projectId: String? = null
    private var typeId: String? = null
    private var updatedAt: String? = null
    private var updatedBy: String? = null
    private var createdAt: String? = null
    private var createdBy: String? = null

    init {

        this.projectId = projectId
        this.typeId = typeId
        this.updatedAt = updatedAt
        this.updatedBy = updatedBy
        this.createdAt = createdAt
        this.createdBy = createdBy
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as VoViolationItem
        // Two items with the same id are equal whatever their other fields hold, and two items
        // whose ids are both null are also equal.
        return if (id != null) id == that.id else that.id == null
    }

    companion object {

        fun getNames(voViolationItems: List<VoViolationItem?>): List<String> {
            val names = mutableListOf<String>()
            // Null entries are skipped, so [a, null, b] yields two names; a non-null item with a
            // null name throws at !!.
            voViolationItems.forEach { if (it != null) names.add(it.name!!) }
            return names
        }
    }
}
