/*
 * Declares the Retrofit endpoints for member invitations and member requests: creating either one,
 * reading it back by id, and passing or rejecting a request. Every method returns an RxJava 1
 * Observable. The call runs only when the Observable is subscribed. Because the result is wrapped
 * in Response, a non-2xx status comes back as a value the caller must check, not as onError.
 * Create and pass take a prebuilt RequestBody, so the caller serializes the JSON itself.
 */
package net.pelsator.module.user.user.model.api

import net.pelsator.module.user.user.model.entity.invitation.NetMemberInvitation
import net.pelsator.module.user.user.model.entity.invitation.NetMemberRequest

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

import rx.Observable

interface InvitationApi{
    /**
     * The caller's RequestBody is sent as is, and the reply is parsed into the invitation entity.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1/account-service/member_invitations")
    fun createInvitation(@Body request:RequestBody): Observable<Response<NetMemberInvitation>>
    /**
     * The body type is Any, so the converter gives back a generic structure rather than a typed
     * entity.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1/account-service/member_requests")
    fun createRequest(@Body request:RequestBody):Observable<Response<Any>>
    @GET("/api/v1/account-service/member_invitations/{id}")
    @Headers("Content-Type: application/json")
    fun getInvitation(@Path("id") id:String):Observable<Response<NetMemberInvitation>>
    /**
     * The fixed expand=true query is part of the relative URL, so every fetch asks the server for
     * the expanded form.
     */
    @GET("/api/v1/account-service/member_requests/{id}?expand=true")
    @Headers("Content-Type: application/json")
    fun getReuqest(@Path("id") id:String):Observable<Response<NetMemberRequest>>
    /**
     * The RequestBody named positionId is sent verbatim, so the caller decides its JSON shape.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/account-service/member_requests/{id}/pass")
    fun passReuqest(@Path("id") id:String,@Body positionId:RequestBody):Observable<Response<NetMemberRequest>>
    /**
     * The blank line below does not detach the annotation, so the header still applies to
     * rejectReuqest. That call sends no body, only the id in the path.
     */
    @Headers("Content-Type: application/json")

    @PUT("/api/v1/account-service/member_requests/{id}/reject")
    fun rejectReuqest(@Path("id") id: String):Observable<Response<NetMemberRequest>>
}
