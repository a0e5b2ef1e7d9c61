/*
 * Sends invitation and join-request calls to the server and turns each reply into an Rx Observable
 * of a body or a result enum. Each method gets the InvitationApi service from the shared
 * YZNetServer instance. Methods that take an id first check it with YZTextUtils.isNull, and if
 * that check is true they return a one-item Observable without making a network call. Request
 * bodies are JSON objects serialized through RequestBodyUtils. The methods share only the server
 * handle and can be called in any order.
 */
package net.pelsator.module.user.user.model.user.remote

import net.pelsator.lib.common.util.RequestBodyUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.user.user.model.api.InvitationApi
import net.pelsator.module.user.user.model.entity.invitation.InvitaionRquestResultEnum
import net.pelsator.module.user.user.model.entity.invitation.NetMemberInvitation
import net.pelsator.module.user.user.model.entity.invitation.NetMemberRequest
import net.pelsator.module.user.user.model.user.InvitationDataSource
import org.json.JSONObject
import rx.Observable

class InvitationRemoteDataRepository : InvitationDataSource {
    /**
     * This is fetched once per repository, but every method asks it for a fresh InvitationApi
     * instance on each call.
     */
    private val netServer = YZNetServer.getInstance()
    fun createInvitation(hostId: String, type: Int, expiredAt: String): Observable<NetMemberInvitation> {
        var json = JSONObject().apply {
            put("hostId", hostId)
            put("type", type)
            put("expiredAt", expiredAt)
        }
        return netServer.get(InvitationApi::class.java)
                .createInvitation(RequestBodyUtils.toRequestBody(json.toString()))
                .map { it.body() }
    }

    fun getInvitation(invitationId: String): Observable<NetMemberInvitation> {
        // A blank id emits a single null rather than an error, so subscribers must handle a null
        // invitation.
        if (YZTextUtils.isNull(invitationId)) return Observable.just(null)
        return netServer.get(InvitationApi::class.java)
                .getInvitation(invitationId)
                .map { it.body() }
    }

    fun createInvitationRequest(invitationId: String): Observable<InvitaionRquestResultEnum> {
        // Unlike the lookups, a blank id here yields RESULT_FAIL instead of null.
        if (YZTextUtils.isNull(invitationId)) return Observable.just(InvitaionRquestResultEnum.RESULT_FAIL)
        var json = JSONObject().apply {
            put("invitationId", invitationId)
        }
        // Any emitted response becomes RESULT_SUCCESSFUL, and its status and body are not read.
        return netServer.get(InvitationApi::class.java)
                .createRequest(RequestBodyUtils.toRequestBody(json.toString()))
                .map { InvitaionRquestResultEnum.RESULT_SUCCESSFUL }
    }

    fun getInvitationRequest(requestId: String): Observable<NetMemberRequest> {
        if(YZTextUtils.isNull(requestId)) return Observable.just(null)
        return netServer.get(InvitationApi::class.java)
                .getReuqest(requestId)
                .map { it.body() }
    }

    fun passInvitationRequest(requestId: String, structureId: String, remark: String): Observable<ResultEnum> {
        if(YZTextUtils.isNull(requestId)) return Observable.just(null)
        var json = JSONObject().apply {
            put("structureId", structureId)
            put("remark",remark)
        }
        // The requestId is passed as its own argument while structureId and remark go in the JSON
        // body, and every emitted response maps to SUCCESS.
        return netServer.get(InvitationApi::class.java)
                .passReuqest(requestId,RequestBodyUtils.toRequestBody(json.toString()))
                .map { ResultEnum.SUCCESS }
    }

    fun rejectInvitationRequest(requestId: String): Observable<ResultEnum> {
        if(YZTextUtils.isNull(requestId)) return Observable.just(null)
        return netServer.get(InvitationApi::class.java)
                .rejectReuqest(requestId)
                .map { ResultEnum.SUCCESS }
    }
}
