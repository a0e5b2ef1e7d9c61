/*
 * Exposes invitation operations as Rx observables by delegating to the invitation and organization
 * repositories and mapping network results to view objects. A user provider is looked up through
 * the router at construction. It is later handed, with the organization repository, to the mapper
 * that builds member requests. Creating a join request first asks the organization repository
 * whether the host is already in the project, and only then contacts the invitation repository.
 * Approving and rejecting are passed straight through.
 */
package net.pelsator.module.user.user.model.manager

import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.user.user.model.entity.invitation.InvitaionRquestResultEnum
import net.pelsator.module.user.user.model.entity.invitation.VoMemberInvitation
import net.pelsator.module.user.user.model.entity.invitation.VoMemberRequest
import net.pelsator.module.user.user.model.mapper.InvitationEntityMapper
import net.pelsator.module.user.user.model.user.InvitationDataRepository
import net.pelsator.module.user.user.model.user.OrganizationDataRepository
import rx.Observable

/**
 * Invitation Service
 */
class InvitationManager {

    private val invitationRepository = InvitationDataRepository()
    internal val organizationRepository = OrganizationDataRepository()
    private val appBaseCache = AppBaseCache.getInstance()

    internal var userProvider: IUserProvider? = null

    /**
     * Looked up once per manager; the cast allows null, so the provider stays null when the route
     * yields nothing, and getInvitationRequest then fails at its non-null assertion.
     */
    init {
        userProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider?
    }

    fun createInvitation(limit: Int, expiredAt: String): Observable<String> {
        // The invitation is created for the belongs-to id held in the app cache; a null response
        // becomes an empty string instead of an error, so callers see an empty code rather than a
        // failure.
        return invitationRepository.createInvitation(AppBaseCache.getInstance().getBelongtoId(), limit, expiredAt)
                .map { net -> if (net == null) "" else net.qrCode }
    }

    /**
     * get Invitation
     * @param invitationId String
     * @return Observable<VoMemberInvitation>
     */
    fun getInvitation(invitationId: String): Observable<VoMemberInvitation> {
        return invitationRepository.getInvitation(invitationId)
                .map { InvitationEntityMapper.toVoInvitation(it) }
    }

    /**
     * createInvitationRequest
     * @param invitationId String
     * @param hostId String
     * @param projectId Int
     * @return Observable<InvitaionRquestResultEnum>
     */
    fun createInvitationRequest(invitationId: String, hostId: String, projectId: Int): Observable<InvitaionRquestResultEnum> {
        // A true membership check short-circuits to RESULT_HAS_BEAN_INPROJECT without any
        // invitation call; only false reaches the invitation repository, whose enum result is
        // emitted as is.
        return organizationRepository.checkUserInProject(hostId, projectId)
                .flatMap { hasUser ->
                    if (hasUser) {
                        Observable.just(InvitaionRquestResultEnum.RESULT_HAS_BEAN_INPROJECT)
                    } else {
                        invitationRepository.createInvitationRequest(invitationId).map { result -> result}
                    }
                }
    }

    /**
     * get invitationRequest
     * @param requestId String
     * @return Observable<VoMemberRequest>
     */
    fun getInvitationRequest(requestId: String): Observable<VoMemberRequest> {
        return invitationRepository.getInvitationRequest(requestId)
                .map { request ->
                    InvitationEntityMapper.toVoMemberRequest(request, organizationRepository, userProvider!!)
                }
    }

    /**
     * pass invitationRequest
     * @param requestId String
     * @return Observable<ResultEnum>
     */
    fun passInvitationRequest(requestId: String, structureId: String, remark: String): Observable<ResultEnum> {
        return invitationRepository.passInvitationRequest(requestId, structureId, remark)
    }

    /**
     * reject invitationRequest
     * @param requestId String
     * @return Observable<ResultEnum>
     */
    fun rejectInvitationRequest(requestId: String): Observable<ResultEnum> {
        return invitationRepository.rejectInvitationRequest(requestId)
    }


}
