/*
 * Network model of a member invitation, read from JSON through Gson, naming the host organization,
 * its QR code, organization type, creator and creation and expiry times. Every field is nullable;
 * the empty-string and zero defaults apply when the object is built in Kotlin code. Equality,
 * hashing and toString cover all seven fields, so two invitations are interchangeable in sets or
 * maps only when every field agrees.
 */
package net.pelsator.module.user.user.model.entity.invitation

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

class  NetMemberInvitation(
        @SerializedName(value = "_id")
        val id: String? = "",
        val hostId: String? = "",
        val qrCode: String? = "",
        val type: Int? = 0,
        val createAt: String? = "",
        val createBy: String? = "",
        val expiredAt: String? = "") : NetObject {


    /**
     * Field-by-field over all seven properties; null and an empty string count as different
     * values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetMemberInvitation) return false

        if (id != other.id) return false
        if (hostId != other.hostId) return false
        if (qrCode != other.qrCode) return false
        if (type != other.type) return false
        if (createAt != other.createAt) return false
        if (createBy != other.createBy) return false
        if (expiredAt != other.expiredAt) return false

        return true
    }

    override fun hashCode(): Int {
        // Same seven fields in the same order as equals, each null adding 0; the Int arithmetic
        // wraps silently on overflow.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (hostId?.hashCode() ?: 0)
        result = 31 * result + (qrCode?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (createAt?.hashCode() ?: 0)
        result = 31 * result + (createBy?.hashCode() ?: 0)
        result = 31 * result + (expiredAt?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NetMemberInvitation(id=$id, hostId=$hostId, qrCode=$qrCode, type=$type, createAt=$createAt, createBy=$createBy, expiredAt=$expiredAt)"
    }


}
