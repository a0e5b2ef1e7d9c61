/*
 * Declares the Retrofit endpoints that read a project's members, positions and structures, and
 * that check membership. Reads take the project id, which fills the {id} path segment. Each
 * returns an RxJava 1 Observable of Response, so the HTTP status must be checked by the
 * subscriber. Nothing is sent until subscription. Fixed query flags are baked into the relative
 * URLs and cannot be changed per call.
 */
package net.pelsator.module.user.user.model.api

import net.pelsator.module.user.user.model.entity.NetMember
import net.pelsator.module.user.user.model.entity.NetPosition
import net.pelsator.module.user.user.model.entity.NetStructure

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

import rx.Observable

interface OrganizationApi {

    /**
     * verify=true is fixed in the URL, and the caller builds the JSON body. The Any result leaves
     * the reply untyped.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1/account-service/members?verify=true")
    fun checkMemberInProject(@Body request:RequestBody): Observable<Response<Any>>

    /**
     * Every call asks for expanded members ordered by the order field, because both flags are
     * constant in the path.
     */
    @GET("/api/v1/account-service/projects/{id}/members?expand=true&order=order")
    @Headers("Content-Type: application/json")
    fun getMembers(@Path("id") projectId:String):Observable<Response<List<NetMember>>>

    /**
     * The project id fills {id}, and the list comes back as positions.
     */
    @GET("/api/v1/account-service/projects/{id}/positions")
    @Headers("Content-Type: application/json")
    fun getPositions(@Path("id") projectId:String):Observable<Response<List<NetPosition>>>

    /**
     * This is the same path that UserApi.getStructures uses, but without extra query parameters
     * and with this module's own NetStructure type.
     */
    @GET("/api/v1/account-service/projects/{id}/structures")
    @Headers("Content-Type: application/json")
    fun getStructures(@Path("id") projectId:String):Observable<Response<List<NetStructure>>>



}
