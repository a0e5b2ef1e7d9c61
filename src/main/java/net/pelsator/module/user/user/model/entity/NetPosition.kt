/*
 * Holds a position record parsed with Gson, in which the JSON "_id" key fills id. Equality and
 * hashing both use all eight fields in declaration order, so equal positions always land in the
 * same hash bucket.
 */
package net.pelsator.module.user.user.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

class NetPosition constructor(
        @field:SerializedName("_id")
        val id: String? = "",
        val name: String? = "",
        val hostId: String? = "",
        val type: Int? = 0,
        val createAt: String? = "",
        val createBy: String? = "",
        val updateAt: String? = "",
        val updateBy: String? = ""
) : NetObject {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is NetPosition) return false
        val that = other
        // Nullable fields are compared with ==, so two nulls match, but null never matches the
        // default empty string.
        return id == that.id && name == that.name && hostId == that.hostId && type == that.type && createAt == that.createAt && createBy == that.createBy && updateAt == that.updateAt && updateBy == that.updateBy
    }

    /**
     * The value is folded as 31*running + fieldHash, with 0 for null. Example: id "" and every
     * other field null gives 0, because an empty string hashes to 0.
     */
    override fun hashCode(): Int {
        var result = if (id != null) id.hashCode() else 0
        result = 31 * result + if (name != null) name.hashCode() else 0
        result = 31 * result + if (hostId != null) hostId.hashCode() else 0
        result = 31 * result + if (type != null) type.hashCode() else 0
        result = 31 * result + if (createAt != null) createAt.hashCode() else 0
        result = 31 * result + if (createBy != null) createBy.hashCode() else 0
        result = 31 * result + if (updateAt != null) updateAt.hashCode() else 0
        result = 31 * result + if (updateBy != null) updateBy.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "NetPosition(id=$id, name=$name, hostId=$hostId, type=$type, createAt=$createAt, createBy=$createBy, updateAt=$updateAt, updateBy=$updateBy)"
    }

}
