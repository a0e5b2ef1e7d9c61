/*
 * Holds a unit's id and name as a small value object whose equality, hash and text form all use
 * both fields.
 */
package net.pelsator.module.staff.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * 单位简略信息
 */
class VoUnitName(val id: String?, val name: String?) : VoObject {
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is VoUnitName) {
                return id == other.id && name == other.name
            } else {
                return false
            }
        } else {
            return true
        }
    }

    override fun hashCode(): Int {
        // A null id or name hashes to 0 through Kotlin's nullable hashCode extension. For example,
        // id "a" (hash 97) with name null gives 97*31+0 = 3007.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "VoUnitName(id=$id, name=$name)"
    }
}
