/*
 * Holds an id and a private name for one selectable unit, and compares, hashes and prints by both
 * fields.
 */
package net.pelsator.module.staff.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * 单位简化下拉列表信息
 */
class VoUnitSelect(val id: String?, private val name: String?) : VoObject {
    /**
     * name is private, so outside code cannot read it, yet two entries with the same id but
     * different names are still unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is VoUnitSelect) {
                return id == other.id && name == other.name
            } else {
                return false
            }
        } else {
            return true
        }
    }

    override fun hashCode(): Int {
        // A null id or name adds 0 through the nullable hashCode extension, so an entry built with
        // nulls still hashes without error.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "VoUnitSelect(id=$id, name=$name)"
    }
}
