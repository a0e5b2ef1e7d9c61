/*
 * Identifies a recently used module function by its key and category pair. equals and hashCode
 * both use exactly these two fields, so equal entries always share a hash.
 */
package net.pelsator.module.baseService.entity.function

import net.pelsator.lib.base.entity.vo.VoObject

data class VoRecentModuleFunction(val key: String,
                                  val category: String) : VoObject {
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is VoRecentModuleFunction) return false
        return (key == other.key && category == other.category)
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + category.hashCode()
        return result
    }


}
