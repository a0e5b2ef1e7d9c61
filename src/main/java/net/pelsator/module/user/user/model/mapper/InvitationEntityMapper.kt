/*
 * Converts invitation and member-request network objects into view objects, adding display text
 * along the way. Member requests do the most work. Each one reads its approval details and looks
 * up position and structure names through OrganizationDataRepository. It also fetches nicknames
 * for the inviter and the approver through IUserProvider. As a result, mapping a list makes
 * several repository and provider calls for every request.
 */
package net.pelsator.module.user.user.model.mapper

import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.user.user.model.entity.invitation.NetMemberInvitation
import net.pelsator.module.user.user.model.entity.invitation.NetMemberRequest
import net.pelsator.module.user.user.model.entity.invitation.VoMemberInvitation
import net.pelsator.module.user.user.model.entity.invitation.VoMemberRequest
import net.pelsator.module.user.user.model.user.OrganizationDataRepository

object InvitationEntityMapper {
    fun toVoInvitation(invitation: NetMemberInvitation?): VoMemberInvitation? {
        return invitation?.let {
            VoMemberInvitation(it.id, it.hostId, it.qrCode, it.type, it.createAt, it.createBy, it.expiredAt)
        }
    }

    /**
     * A null or empty input gives an empty list rather than null; otherwise each element is mapped
     * in order through toVoMemberRequest.
     */
    fun toVoMemberRequests(requests: List<NetMemberRequest>?, organizationDataRepository: OrganizationDataRepository, userProvider: IUserProvider): List<VoMemberRequest>? {
        if (requests.isNullOrEmpty()) return emptyList()
        val voRequests = mutableListOf<VoMemberRequest>()
        requests?.forEach {
            toVoMemberRequest(it, organizationDataRepository, userProvider)?.let { voRequests.add(it) }
        }
        return voRequests
    }

    fun toVoMemberRequest(request: NetMemberRequest?, organizationDataRepository: OrganizationDataRepository, userProvider: IUserProvider): VoMemberRequest? {
        if (request == null) return null
        // Without approvedData, the remark, ids and names all stay as empty strings. When
        // approvedData exists, its positionId and structureId must be non-null or the !! throws. A
        // lookup that returns null leaves the matching name as "".
        var approvedData = request.approvedData
        var remark: String? = ""
        var positionId: String? = ""
        var structureId: String? = ""
        var positionName: String? = ""
        var structureName: String? = ""
        if (approvedData != null) {
            remark = approvedData.remark
            positionId = approvedData.positionId
            structureId = approvedData.structureId
            organizationDataRepository.getPositionSync(positionId!!)?.let { positionName = it.name }
            organizationDataRepository.getStructureSync(structureId!!)?.let { structureName = it.name }
        }
        // invitedBy must be non-null for every request, approved or not; a null throws. A null
        // approvedBy leaves the approver name as "".
        val invitedName = userProvider.getUserNickName(request.invitedBy!!)
        val approvedName = request.approvedBy?.let { userProvider.getUserNickName(it) } ?: ""
        // The arguments are positional, so their order must match VoMemberRequest's constructor
        // exactly; the embedded user is converted with VoUser.fromNet.
        return VoMemberRequest(request.id, request.hostId, request.qrCode, request.type, request.createAt, request.createBy, request.expiredAt,
                request.userId, request.status, request.invitationId, request.invitedBy, request.invitedAt, request.approvedBy, approvedName, request.approvedAt, remark,
                positionId, positionName, structureId, structureName, VoUser.fromNet(request.user), invitedName)
    }
}
