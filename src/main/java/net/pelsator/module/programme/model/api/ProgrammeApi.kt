/*
 * Declares the Retrofit endpoints for programme plans and programmes as RxJava Observables of
 * Retrofit Responses, so callers can read the HTTP status as well as the parsed body. Plans and
 * programmes mirror each other. Each has a project-wide list filtered by type, that list's count,
 * a single item by id, and its approvals, which are read with GET and submitted with PUT of a JSON
 * body. Only plans also list their programmes.
 */
package net.pelsator.module.programme.model.api

import net.pelsator.module.programme.model.entity.NetCount
import net.pelsator.module.programme.model.entity.NetProgramme
import net.pelsator.module.programme.model.entity.NetProgrammeApproval
import net.pelsator.module.programme.model.entity.NetProgrammePlan
import net.pelsator.module.programme.model.entity.NetProgrammePlanApproval
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * Programme plans, programmes and their approvals. The paths are inferred from the callers
 * (ProgrammeRemoteDataSource) and from the service the function providers ask for permissions
 * (worksheet-service); the list type is todo, doing or done (ProgrammeTypeEnum).
 */
interface ProgrammeApi {

    @GET("/api/v1/worksheet-service/projects/{projectId}/programmePlans")
    fun getProjectsProgrammePlans(@Path("projectId") projectId: String, @Query("type") type: String): Observable<Response<List<NetProgrammePlan>>>

    /**
     * The fixed only_count=true query stays in the path and Retrofit appends type after it, so the
     * same list endpoint answers with a NetCount.
     */
    @GET("/api/v1/worksheet-service/projects/{projectId}/programmePlans?only_count=true")
    fun getProjectsProgrammePlansCount(@Path("projectId") projectId: String, @Query("type") type: String): Observable<Response<NetCount>>

    @GET("/api/v1/worksheet-service/programmePlans/{id}")
    fun getProjectsProgrammePlanById(@Path("id") programmePlanId: String): Observable<Response<NetProgrammePlan>>

    @GET("/api/v1/worksheet-service/programmePlans/{id}/programmes")
    fun getProjectsProgrammeByPlanId(@Path("id") programmePlanId: String): Observable<Response<List<NetProgramme>>>

    @GET("/api/v1/worksheet-service/programmePlans/{id}/approvals")
    fun getProjectsProgrammePlanApprovals(@Path("id") programmePlanId: String): Observable<Response<List<NetProgrammePlanApproval>>>

    /**
     * The caller builds the RequestBody and the header marks it as JSON; the reply body is left
     * untyped as Any?.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/worksheet-service/programmePlans/{id}/approvals")
    fun putProjectsProgrammePlanApprovals(@Path("id") programmePlanId: String, @Body body: RequestBody): Observable<Response<Any?>>

    @GET("/api/v1/worksheet-service/projects/{projectId}/programmes")
    fun getProjectsProgrammes(@Path("projectId") projectId: String, @Query("type") type: String): Observable<Response<List<NetProgramme>>>

    /**
     * This takes the same count form as the plan count: the type query follows the fixed
     * only_count=true.
     */
    @GET("/api/v1/worksheet-service/projects/{projectId}/programmes?only_count=true")
    fun getProjectsProgrammesCount(@Path("projectId") projectId: String, @Query("type") type: String): Observable<Response<NetCount>>

    @GET("/api/v1/worksheet-service/programmes/{id}")
    fun getProjectsProgrammeById(@Path("id") programmeId: String): Observable<Response<NetProgramme>>

    /**
     * A programme's approvals parse into NetProgrammeApproval, while a plan's parse into
     * NetProgrammePlanApproval.
     */
    @GET("/api/v1/worksheet-service/programmes/{id}/approvals")
    fun getProjectsProgrammeApprovals(@Path("id") programmeId: String): Observable<Response<List<NetProgrammeApproval>>>

    @Headers("Content-Type: application/json")
    @PUT("/api/v1/worksheet-service/programmes/{id}/approvals")
    fun putProjectsProgrammeApprovals(@Path("id") programmeId: String, @Body body: RequestBody): Observable<Response<Any?>>
}
