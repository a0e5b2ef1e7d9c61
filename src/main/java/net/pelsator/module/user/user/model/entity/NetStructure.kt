/*
 * Holds an organizational structure node parsed with Gson, which points to its parent through
 * parentId and carries a numeric level. Equality and hashing use all six fields in one fixed
 * order.
 */
package net.pelsator.module.user.user.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

class NetStructure constructor(
        @field:SerializedName("_id")
        val id: String? = "",
        val name: String? = "",
        val hostId: String? = "",
        val type: Int? = 0,
        val parentId: String? = "",
        val level: Int? = 0) : NetObject {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is NetStructure) return false
        val that = other
        // A parentId stored as null and one stored as an empty string make the structures unequal.
        return id == that.id && name == that.name && hostId == that.hostId && type == that.type && parentId == that.parentId && level == that.level
    }

    /**
     * Example: with every field null the hash is 0. Setting only level to 1 gives 1, because level
     * is folded last.
     */
    override fun hashCode(): Int {
        var result = if (id != null) id.hashCode() else 0
        result = 31 * result + if (name != null) name.hashCode() else 0
        result = 31 * result + if (hostId != null) hostId.hashCode() else 0
        result = 31 * result + if (type != null) type.hashCode() else 0
        result = 31 * result + if (parentId != null) parentId.hashCode() else 0
        result = 31 * result + if (level != null) level.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "NetStructure(id=$id, name=$name, hostId=$hostId, type=$type, parentId=$parentId, level=$level)"
    }

}
