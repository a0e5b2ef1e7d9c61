/*
 * Retrofit definition of the inspection endpoints, each returning an RxJava 1 Observable. It
 * covers project-scoped list and count queries, a single-inspection fetch, a preview stream, JSON
 * create and update calls, deletion and project statistics. Most calls wrap their result in
 * retrofit2.Response, so callers can read the status code. getInspectFileById instead yields a
 * bare ResponseBody, which the caller must read and close.
 */
package net.pelsator.module.inspect.model.api

import net.pelsator.module.baseService.entity.statshow.NetStatistic
import net.pelsator.module.inspect.model.entity.NetInspect
import net.pelsator.module.inspect.model.entity.NetInspectCount

import okhttp3.RequestBody
import okhttp3.ResponseBody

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

interface InspectApi {

    /**
     * 获取检查单列表，包括草稿箱
     */
    @GET("/api/v1/worksheet-service/projects/{id}/inspects?order=-checkTime")
    fun getInspectsByWhereString(@Path("id") id: String, @Query("category") category: String, @Query("type") type: String, @Query("where") where: String): Observable<Response<List<NetInspect>>>

    /**
     * 获取检查单列表，包括草稿箱
     */
    @GET("/api/v1/worksheet-service/projects/{id}/inspects?order=-checkTime")
    fun getInspectsByType(@Path("id") id: String, @Query("category") category: String, @Query("type") type: String): Observable<Response<List<NetInspect>>>

    /**
     * 获取检查单列表的条数，包括草稿箱
     */
    @GET("/api/v1/worksheet-service/projects/{id}/inspects?only_count=true")
    fun getInspectsCountByType(@Path("id") id: String, @Query("category") category: String, @Query("type") type: String): Observable<Response<NetInspectCount>>

    /**
     * 根据检查单id获取完整的检查单信息
     */
    @GET("/api/v1/worksheet-service/inspects/{id}?expand=true")
    fun getInspectById(@Path("id") id: String): Observable<Response<NetInspect>>


    /**
     * 根据检查单id获取完整的检查单文件信息
     * @return 文件流
     */
    @GET("/api/v1/worksheet-service/inspects/{id}?preview=true")
    fun getInspectFileById(@Path("id") id: String): Observable<ResponseBody>

    /**
     * 新建检查单
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1/worksheet-service/inspects")
    fun createInspect(@Body body: RequestBody): Observable<Response<Any?>>

    /**
     * 更新检查单
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/worksheet-service/projects/{prjid}/inspects/{id}")
    fun updateInspect(@Path("prjid") prjid: String, @Path("id") id: String, @Body body: RequestBody): Observable<Response<Any?>>

    /**
     * 关闭检查单
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/worksheet-service/projects/{prjid}/inspects/{id}")
    fun colseInspect(@Path("prjid") prjid: String, @Path("id") id: String, @Body body: RequestBody): Observable<Response<Any?>>

    /**
     * 处理检查单
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/worksheet-service/projects/{prjid}/inspects/{id}")
    fun handleInspect(@Path("prjid") prjid: String, @Path("id") id: String, @Body body: RequestBody): Observable<Response<Any?>>


    /**
     * The path carries only the inspection id, with no project segment, unlike the PUT endpoints.
     */
    @DELETE("/api/v1/worksheet-service/inspects/{id}")
    fun deleteDraft(@Path("id") id: String): Observable<Response<Any?>>


    /**
     * The Kotlin parameter named type is sent as the category query key. dimensions goes out as
     * one raw string, so the caller must format any list of dimensions beforehand.
     */
    @GET("/api/v1/worksheet-service/projects/{projectId}/inspects_statistics")
    fun getProjectInspectStatistics(@Path("projectId") projectId: String, @Query("dimensions") dimensions: String, @Query("category") type: String): Observable<Response<NetStatistic>>
}
