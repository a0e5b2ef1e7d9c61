/*
 * Holds one unit record whose eight nullable String fields default to empty. Hand-written equals,
 * hashCode and toString cover all eight fields in one declaration order.
 */
package net.pelsator.module.staff.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * A field left out at construction takes the empty default, while one passed explicitly as null
 * stays null.
 */
class VoUnit(
        val id: String? = "",
        val projectId: String? = "",
        val name: String? = "",
        val parentId: String? = "",
        val createAt: String? = "",
        val createBy: String? = "",
        val updateAt: String? = "",
        val updateBy: String? = "") : VoObject {
    /**
     * Equality covers every field, not only id.
     */
    override fun equals(other: Any?): Boolean {
        // The same reference returns true at once, and null or any other type returns false.
        if (this !== other) {
            if (other is VoUnit) {
                return id == other.id
                        && projectId == other.projectId
                        && name == other.name
                        && parentId == other.parentId
                        && createAt == other.createAt
                        && createBy == other.createBy
                        && updateAt == other.updateAt
                        && updateBy == other.updateBy
            } else {
                return false
            }
        } else {
            return true
        }
    }

    override fun hashCode(): Int {
        // hashCode on these nullable fields resolves to Kotlin's nullable extension, so a null
        // field contributes 0 instead of throwing. Fields are folded with factor 31 in the same
        // order equals checks them, so equal units always hash alike.
        var result = id.hashCode()
        result = 31 * result + projectId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + parentId.hashCode()
        result = 31 * result + createAt.hashCode()
        result = 31 * result + createBy.hashCode()
        result = 31 * result + updateAt.hashCode()
        result = 31 * result + updateBy.hashCode()
        return result
    }

    /**
     * Prints all eight fields in declaration order, showing null fields as null.
     */
    override fun toString(): String {
        return "VoUnit(id=$id, projectId=$projectId, name=$name, parentId=$parentId, createAt=$createAt, createBy=$createBy, updateAt=$updateAt, updateBy=$updateBy)"
    }
}
