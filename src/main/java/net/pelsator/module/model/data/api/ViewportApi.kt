/*
 * Retrofit endpoints for project viewports: listing viewport groups and viewports, and creating,
 * fetching, updating and deleting a single viewport. Each returns an Observable of the raw
 * Response that fires on subscription.
 */
package net.pelsator.module.model.data.api

import net.pelsator.module.baseService.entity.model.NetViewPort
import net.pelsator.module.model.data.entity.NetViewPortGroup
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
 * getProjectViewports fixes expand=true and order=-createdAt in its path, so the list is requested
 * newest first, with the where filter appended after them.
 */
interface ViewportApi {
    /**
     * 获取工程视角组
     */
    @GET("/api/v1/model-service/projects/{projectId}/viewport_groups")
    fun getProjectViewportGroups(@Path("projectId")projectId:String,@Query("where") where:String):Observable<Response<List<NetViewPortGroup>>>
    /**
     * 获取工程视角
     */
    @GET("/api/v1/model-service/projects/{projectId}/viewports?expand=true&order=-createdAt")
    fun getProjectViewports(@Path("projectId")projectId:String,@Query("where") where:String):Observable<Response<List<NetViewPort>>>
    /**
     * 创建视角
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1/model-service/viewports")
    fun postViewport(@Body body: RequestBody): Observable<Response<NetViewPort>>

    @DELETE("/api/v1/model-service/viewports/{viewportId}")
    fun deleteViewport(@Path("viewportId") viewportId:String): Observable<Response<Any>>


    @GET("/api/v1/model-service/viewports/{viewportId}?expand=true")
    fun getViewport(@Path("viewportId") viewportId: String): Observable<Response<NetViewPort>>

    /**
     * Replaces viewport data from a caller-built JSON body; the reply body is typed Any.
     */
    @PUT("/api/v1/model-service/viewports/{viewportId}")
    @Headers("Content-Type: application/json")
    fun putViewport(@Path("viewportId") viewportId: String, @Body body: RequestBody):Observable<Response<Any>>
}
