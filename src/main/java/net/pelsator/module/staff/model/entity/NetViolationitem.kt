/*
 * Holds one violation item received over the network, the entity nested in a violation type's item
 * list. All eight fields are nullable Strings that default to null, and the JSON key _id maps onto
 * id. The equals, hashCode and toString methods use these fields in one fixed order. This keeps
 * equal items at equal hashes and lets NetViolationType compare its item lists by value.
 */
package net.pelsator.module.staff.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

class NetViolationitem : NetObject {
    @SerializedName("_id")
    val id: String? = null
    val projectId: String? = null
    val typeId: String? = null
    val name: String? = null
    val updatedAt: String? = null
    val updatedBy: String? = null
    val createdAt: String? = null
    val createdBy: String? = null


    /**
     * Two items are equal only when all eight fields match, with nulls matching nulls. The id
     * alone does not decide equality, so two copies of one item that differ only in updatedAt are
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is NetViolationitem) {
            return id == other.id
                    && projectId == other.projectId
                    && typeId == other.typeId
                    && name == other.name
                    && updatedAt == other.updatedAt
                    && updatedBy == other.updatedBy
                    && createdAt == other.createdAt
                    && createdBy == other.createdBy
        }
        return false
    }


    /**
     * An item with only name set hashes to name.hashCode() times 31 to the fourth power, because
     * four more fields follow name in the fold.
     */
    override fun hashCode(): Int {
        var hash = 0

        hash = 31 * hash + (id?.hashCode() ?: 0)
        hash = 31 * hash + (projectId?.hashCode() ?: 0)
        hash = 31 * hash + (typeId?.hashCode() ?: 0)
        hash = 31 * hash + (name?.hashCode() ?: 0)
        hash = 31 * hash + (updatedAt?.hashCode() ?: 0)
        hash = 31 * hash + (updatedBy?.hashCode() ?: 0)
        hash = 31 * hash + (createdAt?.hashCode() ?: 0)
        hash = 31 * hash + (createdBy?.hashCode() ?: 0)
        return hash
    }


    override fun toString(): String {
        return "NetViolationitem(" +
                "id=$id, " +
                "projectId=$projectId, " +
                "typeId=$typeId, " +
                "name=$name, " +
                "updatedAt=$updatedAt, " +
                "updatedBy=$updatedBy, " +
                "createdAt=$createdAt, " +
                "createdBy=$createdBy)"
    }


}
