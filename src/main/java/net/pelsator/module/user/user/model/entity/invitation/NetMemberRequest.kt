/*
 * Network model of a request to join an organization. It repeats the invitation fields, then adds
 * the applicant, request status, who invited and when, who approved and when, the reply in
 * approvedData and the applicant as a NetUser. Every property is nullable; the defaults apply only
 * when built in Kotlin. Equality and hashing span all sixteen properties, so they also depend on
 * the equals and hashCode of NetMemberRequestApprovalData and NetUser.
 */
package net.pelsator.module.user.user.model.entity.invitation

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.user.NetUser

class  NetMemberRequest(
        @SerializedName(value = "_id")
        val id: String? = "",//id
        val hostId: String? = "",//组织id
        val qrCode: String? = "",//二维码
        val type: Int? = 0,//组织类型(组：0，公司：1)
        val createAt: String? = "",//返回邀请创建的日期
        val createBy: String? = "", //返回邀请创建人ID
        val expiredAt: String? = "", //到期时间
        val userId: String? = "",//申请的用户ID
        val status: Int? = 0, //请求的状态(wait:0, pass:1,reject:2)
        val invitationId: String? = "",//邀请 ID
        val invitedBy: String? = "", //邀请人的ID
        val invitedAt: String? = "",//邀请的时间
        val approvedBy: String? = "", //返回通过请求的用户ID
        val approvedAt: String? = "",//返回通过的时间
        val approvedData: NetMemberRequestApprovalData? = null,//同意的数据
        val user: NetUser? = null) : NetObject {


    /**
     * Compares all sixteen properties; approvedData uses NetMemberRequestApprovalData's field-wise
     * equals, and user uses whatever equality NetUser defines.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetMemberRequest) return false

        if (id != other.id) return false
        if (hostId != other.hostId) return false
        if (qrCode != other.qrCode) return false
        if (type != other.type) return false
        if (createAt != other.createAt) return false
        if (createBy != other.createBy) return false
        if (expiredAt != other.expiredAt) return false
        if (userId != other.userId) return false
        if (status != other.status) return false
        if (invitationId != other.invitationId) return false
        if (invitedBy != other.invitedBy) return false
        if (invitedAt != other.invitedAt) return false
        if (approvedBy != other.approvedBy) return false
        if (approvedAt != other.approvedAt) return false
        if (approvedData != other.approvedData) return false
        if (user != other.user) return false

        return true
    }

    override fun hashCode(): Int {
        // Same sixteen fields in the same order as equals. Example: if only id is set, the result
        // is id.hashCode() multiplied by 31 fifteen times, wrapping on Int overflow; with every
        // field null it is 0.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (hostId?.hashCode() ?: 0)
        result = 31 * result + (qrCode?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (createAt?.hashCode() ?: 0)
        result = 31 * result + (createBy?.hashCode() ?: 0)
        result = 31 * result + (expiredAt?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (invitationId?.hashCode() ?: 0)
        result = 31 * result + (invitedBy?.hashCode() ?: 0)
        result = 31 * result + (invitedAt?.hashCode() ?: 0)
        result = 31 * result + (approvedBy?.hashCode() ?: 0)
        result = 31 * result + (approvedAt?.hashCode() ?: 0)
        result = 31 * result + (approvedData?.hashCode() ?: 0)
        result = 31 * result + (user?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "NetMemberRequest(id=$id, hostId=$hostId, qrCode=$qrCode, type=$type, createAt=$createAt, createBy=$createBy, expiredAt=$expiredAt, userId=$userId, status=$status, invitationId=$invitationId, invitedBy=$invitedBy, invitedAt=$invitedAt, approvedBy=$approvedBy, approvedAt=$approvedAt, approvedData=$approvedData, user=$user)"
    }


}
