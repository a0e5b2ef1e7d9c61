/*
 * Describes one membership record with an optional embedded VoUser, and gives it value equality, a
 * hash and a string form over all twelve constructor values, private ones included.
 */
package net.pelsator.module.user.user.model.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.user.VoUser

/**
 * Private parameters cannot be read from outside, yet they still decide equality. visible defaults
 * to true and protected to false, and among the nullable values only user defaults to null.
 */
class VoMember(
        private val id: String? = "",
        val userId: String? = "",
        private val hostId: String? = "",
        private val type: Int? = 0,
        val structureId: String? = "",
        private val createAt: String? = "",
        private val createBy: String? = "",
        private val updateAt: String? = "",
        private val updateBy: String? = "",
        val user: VoUser? = null,
        val protected: Boolean = false,
        val visible: Boolean = true) : VoObject {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoMember) return false

        if (id != other.id) return false
        if (userId != other.userId) return false
        if (hostId != other.hostId) return false
        if (type != other.type) return false
        if (structureId != other.structureId) return false
        if (createAt != other.createAt) return false
        if (createBy != other.createBy) return false
        if (updateAt != other.updateAt) return false
        if (updateBy != other.updateBy) return false
        // Comparing user relies on VoUser's own equals, so separate user objects with the same
        // contents match only if VoUser defines value equality.
        if (user != other.user) return false
        if (protected != other.protected) return false
        if (visible != other.visible) return false

        return true
    }

    override fun hashCode(): Int {
        // Null values add 0, and so do the default empty strings and a type of 0, so those
        // defaults and nulls hash alike though equals separates them; each boolean adds 1 when
        // true.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (hostId?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (structureId?.hashCode() ?: 0)
        result = 31 * result + (createAt?.hashCode() ?: 0)
        result = 31 * result + (createBy?.hashCode() ?: 0)
        result = 31 * result + (updateAt?.hashCode() ?: 0)
        result = 31 * result + (updateBy?.hashCode() ?: 0)
        result = 31 * result + (user?.hashCode() ?: 0)
        result = 31 * result + (if (protected) 1 else 0)
        result = 31 * result + (if (visible) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "VoMember(id=$id, userId=$userId, hostId=$hostId, type=$type, structureId=$structureId, createAt=$createAt, createBy=$createBy, updateAt=$updateAt, updateBy=$updateBy, user=$user, protected=$protected, visible=$visible)"
    }
}
