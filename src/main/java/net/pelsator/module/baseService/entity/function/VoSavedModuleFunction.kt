/*
 * Pairs a module function's key and category, compared by value in both equals and hashCode, so
 * equal pairs match as set entries or map keys.
 */
package net.pelsator.module.baseService.entity.function

import net.pelsator.lib.base.entity.vo.VoObject

class VoSavedModuleFunction constructor(private var key: String ,private var category: String) : VoObject  {

    fun getKey(): String = key
    fun getCategory(): String = category

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        return other is VoSavedModuleFunction && key == other.key && category == other.category
    }

    override fun hashCode(): Int {
        // Combines both hashes so that equal key and category always give equal codes.
        return key.hashCode() * 31 + category.hashCode()
    }
}
