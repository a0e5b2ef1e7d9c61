/*
 * Holds a member record parsed with Gson, in which the JSON "_id" key fills id. The record links a
 * user to a host and a structure and may carry the nested user object. Equality and hashing read
 * the same twelve fields in the same order, so equal members always hash alike. toString prints
 * every field, including the nested user's own text.
 */
package net.pelsator.module.user.user.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.user.NetUser

class NetMember (
        @field:SerializedName("_id")
        val id: String? = "",
        val userId: String? = "",
        val hostId: String? = "",
        val type: Int? = 0,
        val structureId: String? = "",
        val createAt: String? = "",
        val createBy: String? = "",
        val updateAt: String? = "",
        val updateBy: String? = "",
        val user: NetUser? = null,

        val protected: Boolean = false,
        val visible: Boolean = true

) : NetObject {
    /**
     * Two members are equal only when every field matches. The nested user is compared through its
     * own equals. A null matches only another null, never the default empty string.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is NetMember) return false
        val that = other
        return id == that.id &&
                userId == that.userId &&
                hostId == that.hostId &&
                type == that.type &&
                structureId == that.structureId &&
                createAt == that.createAt &&
                createBy == that.createBy &&
                updateAt == that.updateAt &&
                updateBy == that.updateBy &&
                user == that.user &&
                protected == that.protected &&
                visible == that.visible
    }

    /**
     * Each step multiplies the running value by 31 and adds the next field's hash, with 0 for a
     * null field. Int overflow wraps silently. Example: with every nullable field null, protected
     * false and visible true, each step up to protected leaves 0, and the last step gives 31*0+1 =
     * 1.
     */
    override fun hashCode(): Int {
        var result = if (id != null) id.hashCode() else 0
        result = 31 * result + if (userId != null) userId.hashCode() else 0
        result = 31 * result + if (hostId != null) hostId.hashCode() else 0
        result = 31 * result + if (type != null) type.hashCode() else 0
        result = 31 * result + if (structureId != null) structureId.hashCode() else 0
        result = 31 * result + if (createAt != null) createAt.hashCode() else 0
        result = 31 * result + if (createBy != null) createBy.hashCode() else 0
        result = 31 * result + if (updateAt != null) updateAt.hashCode() else 0
        result = 31 * result + if (updateBy != null) updateBy.hashCode() else 0
        result = 31 * result + if (user != null) user.hashCode() else 0
        // Booleans add 1 for true and 0 for false.
        result = 31 * result + if (protected) 1 else 0
        result = 31 * result + if (visible) 1 else 0
        return result
    }

    override fun toString(): String {
        return "NetMember(id=$id, userId=$userId, hostId=$hostId, type=$type, structureId=$structureId, createAt=$createAt, createBy=$createBy, updateAt=$updateAt, updateBy=$updateBy, user=$user, protected=$protected, visible=$visible)"
    }

}
