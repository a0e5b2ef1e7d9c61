/*
 * Reply attached when a member request is approved: a remark plus the position and structure ids
 * picked for the applicant. NetMemberRequest holds it in approvedData, so its equality feeds into
 * that class's equals and hashCode.
 */
package net.pelsator.module.user.user.model.entity.invitation

import net.pelsator.lib.base.entity.net.NetObject

class  NetMemberRequestApprovalData(
        val remark: String? = "",//请求的回复语
        val positionId: String? = "",//请求的岗位id
        val structureId: String? = "") : NetObject {

    /**
     * Field-by-field over the three strings; an empty string and null are not equal here.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetMemberRequestApprovalData) return false

        if (remark != other.remark) return false
        if (positionId != other.positionId) return false
        if (structureId != other.structureId) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: remark "" hashes to 0, like null, so ("", null, null) and (null, null, null)
        // share hash 0 yet are not equal.
        var result = remark?.hashCode() ?: 0
        result = 31 * result + (positionId?.hashCode() ?: 0)
        result = 31 * result + (structureId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NetMemberRequestApprovalData(remark=$remark, positionId=$positionId, structureId=$structureId)"
    }


}
