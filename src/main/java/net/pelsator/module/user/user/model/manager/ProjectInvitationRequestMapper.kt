/*
 * Adapts InvitationEntityMapper into an Rx Func1 that turns a list of network member requests into
 * view objects, reusing the owning manager's organization repository and user provider.
 */
package net.pelsator.module.user.user.model.manager

import net.pelsator.module.user.user.model.entity.invitation.NetMemberRequest
import net.pelsator.module.user.user.model.entity.invitation.VoMemberRequest
import net.pelsator.module.user.user.model.mapper.InvitationEntityMapper
import rx.functions.Func1

internal class ProjectInvitationRequestMapper( private val outer: InvitationManager):Func1<List<NetMemberRequest>, List<VoMemberRequest>> {
    override fun call(t: List<NetMemberRequest>): List<VoMemberRequest>? {
        val organizationRepository = outer.organizationRepository
        // Throws if the manager's provider is null.
        val userProvider = outer.userProvider!!
        return InvitationEntityMapper.toVoMemberRequests(t,organizationRepository,userProvider)
    }

}
