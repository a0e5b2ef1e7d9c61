/*
 * Describes one violation type with its name, project, audit stamps and the list of items that
 * belong to it. All fields are set once in init. Only name and items can be read from outside, and
 * items can be replaced only from inside the class. equals, hashCode and toString each walk all
 * eight fields in the same order.
 */
package net.pelsator.module.staff.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * Description     : 违规类型
 */

class VoViolationType(id: String?, projectId: String?, name: String?, updatedAt: String?, updatedBy: String?, createdAt: String?, createdBy: String?, items: List<VoViolationItem>?) : VoObject {
    /**
     * id is a var that is assigned only in init. Because it is a var, the compiler cannot
     * smart-cast it after a null check, so hashCode needs !! after testing it, and the same holds
     * for items.
     */
    private var id: String? = null
    private val projectId: String?
    val name: String?
    private val updatedAt: String?
    private val updatedBy: String?
    private val createdAt: String?
    private val createdBy: String?
    var items: List<VoViolationItem>? = null
        private set

    init {

        this.id = id
        this.projectId = projectId
        this.name = name
        this.updatedAt = updatedAt
        this.updatedBy = updatedBy
        this.createdAt = createdAt
        this.createdBy = createdBy
        this.items = items
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass instead of using an is-check means a subclass instance never equals
        // a VoViolationType.
        if (other == null || javaClass != other.javaClass) return false

        val that = other as VoViolationType

        if (if (id != null) id != that.id else that.id != null) return false
        if (if (projectId != null) projectId != that.projectId else that.projectId != null) return false
        if (if (name != null) name != that.name else that.name != null) return false
        if (if (updatedAt != null) updatedAt != that.updatedAt else that.updatedAt != null) return false
        if (if (updatedBy != null) updatedBy != that.updatedBy else that.updatedBy != null) return false
        if (if (createdAt != null) createdAt != that.createdAt else that.createdAt != null) return false
        if (if (createdBy != null) createdBy != that.createdBy else that.createdBy != null) return false
        // items are compared as lists, element by element and in order, so the result follows
        // VoViolationItem.equals, which looks only at ids.
        return if (items != null) items == that.items else that.items == null
    }

    override fun hashCode(): Int {
        var result = if (id != null) id!!.hashCode() else 0
        result = 31 * result + if (projectId != null) projectId.hashCode() else 0
        result = 31 * result + if (name != null) name.hashCode() else 0
        result = 31 * result + if (updatedAt != null) updatedAt.hashCode() else 0
        result = 31 * result + if (updatedBy != null) updatedBy.hashCode() else 0
        result = 31 * result + if (createdAt != null) createdAt.hashCode() else 0
        result = 31 * result + if (createdBy != null) createdBy.hashCode() else 0
        result = 31 * result + if (items != null) items!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "VoViolationType(id=$id, projectId=$projectId, name=$name, updatedAt=$updatedAt, updatedBy=$updatedBy, createdAt=$createdAt, createdBy=$createdBy, items=$items)"
    }
}
