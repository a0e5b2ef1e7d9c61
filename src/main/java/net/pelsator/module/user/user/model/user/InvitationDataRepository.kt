/*
 * Hands each invitation operation straight to a remote repository and returns its Observable
 * unchanged, adding no caching or conversion. Callers create an invitation, look it up, file a
 * join request against it, then load that request and either pass or reject it. The class itself
 * enforces no order between these calls.
 */
package net.pelsator.module.user.user.model.user

import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.user.user.model.entity.invitation.InvitaionRquestResultEnum
import net.pelsator.module.user.user.model.entity.invitation.NetMemberInvitation
import net.pelsator.module.user.user.model.entity.invitation.NetMemberRequest
import net.pelsator.module.user.user.model.user.local.InvitationLocalDataRepository
import net.pelsator.module.user.user.model.user.remote.InvitationRemoteDataRepository

import rx.Observable

/**
 * Describe: the data repository of invitation
 */
class InvitationDataRepository : InvitationDataSource {

    /**
     * Built once per repository instance; every method below forwards its arguments to it in the
     * same order.
     */
    private val remoteDataRepository = InvitationRemoteDataRepository()
    private val localDataRepository = InvitationLocalDataRepository()


    /**
     * The result, including any error, comes from the remote call unaltered; expiredAt is passed
     * on as a string without parsing here.
     */
    fun createInvitation(hostId:String, belongTo:Int,expiredAt:String): Observable<NetMemberInvitation>{
        return remoteDataRepository.createInvitation(hostId,belongTo,expiredAt)
    }

    fun getInvitation(invitationId:String):Observable<NetMemberInvitation>{
        return remoteDataRepository.getInvitation(invitationId)
    }

    /**
     * Emits an enum outcome rather than the request object; getInvitationRequest loads the request
     * itself by its id.
     */
    fun createInvitationRequest(invitationId:String): Observable<InvitaionRquestResultEnum>{
        return remoteDataRepository.createInvitationRequest(invitationId)
    }

    fun getInvitationRequest(requestId:String):Observable<NetMemberRequest>{
        return remoteDataRepository.getInvitationRequest(requestId)
    }
    /**
     * Passing takes a structureId and a remark, while rejecting needs only the request id; both
     * report through ResultEnum.
     */
    fun passInvitationRequest(requestId:String, structureId:String, remark:String):Observable<ResultEnum>{
        return remoteDataRepository.passInvitationRequest(requestId,structureId,remark)
    }
    fun rejectInvitationRequest(requestId:String): Observable<ResultEnum> {
        return remoteDataRepository.rejectInvitationRequest(requestId)
    }



}
