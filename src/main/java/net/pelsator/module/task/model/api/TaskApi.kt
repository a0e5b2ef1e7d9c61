/*
 * Declares Retrofit endpoints for listing, reading, creating, updating and deleting tasks, their
 * responses and their statistics in the task service. Every call returns an RxJava Observable of
 * the full HTTP Response, so error status codes reach the caller as data, not as exceptions. Paths
 * begin with a slash, so they resolve from the base URL's host root.
 */
package net.pelsator.module.task.model.api

import net.pelsator.module.baseService.entity.statshow.NetStatistic
import net.pelsator.module.task.model.entity.NetTask
import net.pelsator.module.task.model.entity.NetTaskResponse

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

/**
 * Function:任务的API
 *删除，创建，修改，请求明细
 */
interface TaskApi {

    /**
     * Unlike the plan node listing, this query ends with order instead of category and adds no
     * expand flag; the five query values are appended in the declared order.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/task-service/projects/{projectId}/tasks")
    fun getTasks(@Path("projectId")projectId:String, @Query("where") where: String,
                           @Query("type") type:String, @Query("state") state:String,
                          @Query("delay") delay: String,@Query("order")order: String):Observable<Response<List<NetTask>>>

    /**
     * The value passed as planNodeId fills the tasks/{…} path segment, so it is the task's id here
     * and in the calls below.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/task-service/tasks/{planNodeId}?expand=true")
    fun getTask(@Path("planNodeId")planNodeId:String):Observable<Response<NetTask>>

    /**
     * Sends the caller's JSON body to that task with PUT and decodes the returned task.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/task-service/tasks/{planNodeId}")
    fun putTask(@Path("planNodeId")planNodeId:String,@Body body:RequestBody):Observable<Response<NetTask>>

    /**
     * Creates a task without a path id; the new task is described wholly by the body.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1/task-service/tasks")
    fun postTask(@Body body: RequestBody):Observable<Response<NetTask>>

    /**
     * Posts the caller-built body as a response to that task.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1/task-service/tasks/{planNodeId}/responses")
    fun postTaskRespones(@Path("planNodeId")planNodeId: String,@Body body: RequestBody):Observable<Response<NetTaskResponse>>

    /**
     * Returns a list, while posting a response returns a single one.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/task-service/tasks/{planNodeId}/responses?expand=true")
    fun getTaskResponses(@Path("planNodeId")planNodeId: String):Observable<Response<List<NetTaskResponse>>>

    /**
     * Function:根据任务的ID删除对应的任务
     */
    @Headers("Content-Type: application/json")
    @DELETE("/api/v1/task-service/tasks/{planNodeId}")
    fun deleteTask(@Path("planNodeId")planNodeId: String):Observable<Response<Any>>


    /**
     * Function: 根据projectId,entityId获取任务列表
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/task-service/projects/{projectId}/entities/{uuid}/tasks")
    fun getTaskEntites(@Path("projectId")projectId:String,@Path("uuid")entityId:String,
                       @Query("category") category:String,@Query("type") type:String): Observable<Response<List<NetTask>>>

    /**
     * Function:拉取不同项目计划任务管理的统计
     *param:projectId 项目的ID
     * param:dimensions 维度
     */
    @GET("/api/v1/task-service/projects/{projectId}/tasks_statistics")
    fun getProjectTaskStatistics(@Path("projectId")projectId:String,@Query("dimensions")dimensions:String):Observable<Response<NetStatistic>>

    /**
     * Function:拉取不同项目计划任务管理的统计
     *param:projectId 项目的ID
     * param:dimensions 维度
     * param：category 类别
     */
    @GET("/api/v1/task-service/projects/{projectId}/planNodes_statistics")
    fun getProjectPlanStatistics(@Path("projectId")projectId:String, @Query("category")category:String,
                                 @Query("dimensions")dimensions:String):Observable<Response<NetStatistic>>

}
