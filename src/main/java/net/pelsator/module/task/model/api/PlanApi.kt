/*
 * Declares Retrofit endpoints for plans, plan nodes, their responses and statistics in the task
 * service. Each returns an RxJava Observable that wraps the whole HTTP Response, so callers read
 * the status code and body themselves rather than getting an error for non-2xx replies. Every path
 * starts with a slash, so Retrofit resolves it from the host root of the base URL and drops any
 * path the base URL carries.
 */
package net.pelsator.module.task.model.api

import net.pelsator.module.baseService.entity.statshow.NetStatistic
import net.pelsator.module.task.model.entity.NetTaskResponse
import net.pelsator.module.task.plan.entity.NetPlan
import net.pelsator.module.task.plan.entity.NetPlanNode

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

/**
 * Function:计划的API
 */
interface PlanApi {

    /**
     * Retrofit appends the query values after the fixed expand=true, e.g. projectId p1 gives
     * /projects/p1/planNodes?expand=true&where=...&type=...&state=...&delay=...&category=....
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/task-service/projects/{projectId}/planNodes?expand=true")
    fun getProjectPlanNodes(@Path("projectId")projectId:String, @Query("where") where: String,
                            @Query("type") type:String, @Query("state") state:String,
                            @Query("delay") delay: String,@Query("category")category: String):Observable<Response<List<NetPlanNode>>>

    /**
     * Lists a project's plans filtered only by category, with no expand flag.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/task-service/projects/{projectId}/plans")
    fun getPlans(@Path("projectId")projectId:String,@Query("category")category:String):Observable<Response<List<NetPlan>>>

    /**
     * Fetches one plan node by id, also with expand=true.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/task-service/planNodes/{planNodeId}?expand=true")
    fun getPlanNode(@Path("planNodeId")planNodeId:String):Observable<Response<NetPlanNode>>

    /**
     * Returns every response for that plan node as a list.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/task-service/planNodes/{planNodeId}/responses?expand=true")
    fun getResponses(@Path("planNodeId")planNodeId: String):Observable<Response<List<NetTaskResponse>>>

    /**
     * Posts the caller-built body unchanged; the reply decodes as a single NetTaskResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1/task-service/planNodes/{planNodeId}/responses")
    fun postPlanRespones(@Path("planNodeId")planNodeId: String,@Body body: RequestBody):Observable<Response<NetTaskResponse>>


    /**
     * Function:拉取不同项目计划管理的统计
     *param:projectId 项目的ID
     *param:where 条件
     * param:dimensions 维度
     */
    @GET("/api/v1/task-service/projects/{projectId}/planNodes_statistics")
    fun getPlanNodesStatistics(@Path("projectId")projectId:String, @Query("where") where: String,
                            @Query("personal") personal:Boolean, @Query("dimensions") dimensions:String,
                            @Query("category")category: String):Observable<Response<NetStatistic>>

}
