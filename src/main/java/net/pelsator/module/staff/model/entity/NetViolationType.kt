/*
 * Holds one violation type received over the network, with its violation items nested inside it.
 * Every field is nullable and defaults to null, and the JSON key _id maps onto id. The equals,
 * hashCode and toString methods cover the same eight fields in one fixed order. Because items is
 * compared as a list, two types are equal only when their items are pairwise equal by
 * NetViolationitem.equals, in the same order.
 */
package net.pelsator.module.staff.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

class NetViolationType : NetObject {
    @SerializedName("_id")
    val id: String? = null
    val projectId: String? = null
    val name: String? = null
    val updatedAt: String? = null
    val updatedBy: String? = null
    val createdAt: String? = null
    val createdBy: String? = null
    /**
     * The equals and hashCode of each NetViolationitem decide how this list compares and hashes.
     */
    val items: List<NetViolationitem>? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is NetViolationType) {
            return id == other.id
                    && projectId == other.projectId
                    && name == other.name
                    && updatedAt == other.updatedAt
                    && updatedBy == other.updatedBy
                    && createdAt == other.createdAt
                    && createdBy == other.createdBy
                    && items == other.items
        }
        return false
    }

    /**
     * Uses the same fold as the other network entities, hash = 31 * hash + field hash with 0 for
     * null, so every type whose fields are all null hashes to 0.
     */
    override fun hashCode(): Int {
        var hash = 0

        hash = 31 * hash + (id?.hashCode() ?: 0)
        hash = 31 * hash + (projectId?.hashCode() ?: 0)
        hash = 31 * hash + (name?.hashCode() ?: 0)
        hash = 31 * hash + (updatedAt?.hashCode() ?: 0)
        hash = 31 * hash + (updatedBy?.hashCode() ?: 0)
        hash = 31 * hash + (createdAt?.hashCode() ?: 0)
        hash = 31 * hash + (createdBy?.hashCode() ?: 0)
        hash = 31 * hash + (items?.hashCode() ?: 0)
        return hash
    }

    override fun toString(): String {
        return "NetViolationType(" +
                "id=$id, " +
                "projectId=$projectId, " +
                "name=$name, " +
                "updatedAt=$updatedAt, " +
                "updatedBy=$updatedBy, " +
                "createdAt=$createdAt, " +
                "createdBy=$createdBy, " +
                "items=$items)"
    }


}
