/*
 * Represents one key-value property of a mixin, with a category and a private public flag;
 * NetMixin holds a list of these.
 */
package net.pelsator.module.scan.mixin.model.entity

import net.pelsator.lib.base.entity.net.NetObject

class NetMixinProperty(
        val key: String = "",
        val value: String = "",
        val category: String = "",
        private val public: Boolean = false
) : NetObject {

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is NetMixinProperty) {
                return key == other.key &&
                        value == other.value &&
                        category == other.category &&
                        public == other.public
            }
            return false
        }
        return true
    }

    /**
     * Folds key, value and category with multiplier 31, then multiplies by 31 once more and adds 1
     * if public is true or 0 if it is false. Two properties that differ only in the flag therefore
     * hash exactly one apart, while equals still compares all four fields.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + (if (public) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "NetMixinProperty(key=$key, value=$value, category=$category, public=$public)"
    }

}
