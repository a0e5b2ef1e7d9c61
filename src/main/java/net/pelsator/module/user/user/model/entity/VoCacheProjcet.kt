/*
 * Holds three nullable, mutable strings for a cached project entry. They default to empty strings,
 * and two entries are compared by value.
 */
package net.pelsator.module.user.user.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

class VoCacheProjcet(var projcetName: String? = "",var size: String? = "" ,var path: String? = "") : VoObject {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoCacheProjcet) return false

        if (projcetName != other.projcetName) return false
        if (size != other.size) return false
        if (path != other.path) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0 and so does an empty string, so null and "" hash the same even
        // though equals tells them apart.
        var result = projcetName?.hashCode() ?: 0
        result = 31 * result + (size?.hashCode() ?: 0)
        result = 31 * result + (path?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VoCacheProjcet(projcetName=$projcetName, size=$size, path=$path)"
    }


}
