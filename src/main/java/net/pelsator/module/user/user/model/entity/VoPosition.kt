/*
 * Holds one position record as a value object: eight nullable fields default to empty strings or
 * zero, and equals, hashCode and toString are written out over all of them.
 */
package net.pelsator.module.user.user.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

class VoPosition(
        val id: String? = "",
        val name: String? = "",
        val hostId: String? = "",
        val type: Int? = 0,
        val createAt: String? = "",
        val createBy: String? = "",
        val updateAt: String? = "",
        val updateBy: String? = "") : VoObject {
    /**
     * Matches only another VoPosition whose eight fields are all equal by ==, so null equals null
     * but differs from the default empty string.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoPosition) return false
        return (id == other.id
                && name == other.name
                && hostId == other.hostId
                && type == other.type
                && createAt == other.createAt
                && createBy == other.createBy
                && updateAt == other.updateAt
                && updateBy == other.updateBy)
    }

    /**
     * Folds the same eight fields as equals, each null counting as 0, so equal objects always hash
     * alike; with every field null the result stays 0.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (hostId?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (createAt?.hashCode() ?: 0)
        result = 31 * result + (createBy?.hashCode() ?: 0)
        result = 31 * result + (updateAt?.hashCode() ?: 0)
        result = 31 * result + (updateBy?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VoPosition(id=$id, name=$name, hostId=$hostId, type=$type, createAt=$createAt, createBy=$createBy, updateAt=$updateAt, updateBy=$updateBy)"
    }


}
