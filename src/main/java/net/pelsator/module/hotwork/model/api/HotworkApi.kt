/*
 * Declares the Retrofit endpoints of the hotwork service. They fetch one hotwork or a project's
 * hotworks, create, update, complete, settle and delete a hotwork, and read its records. Each call
 * returns an RxJava 1 Observable of a Retrofit Response, so non-2xx replies arrive as a Response
 * rather than as an error, and callers must check the status themselves. Create and update take a
 * raw okhttp RequestBody, so the caller must serialize the JSON itself.
 */
package net.pelsator.module.hotwork.model.api

import net.pelsator.module.baseService.entity.hotwork.NetHotwork
import net.pelsator.module.baseService.entity.hotwork.NetRecord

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

interface HotworkApi {

    /**根据指定任务id获取任务详情*/
    @Headers("Content-Type: application/json")
    @GET("/api/v1/hotwork-service/hotworks/{id}?expand=true")
    fun getHotwork(@Path("id") hotworkId: String): Observable<Response<NetHotwork>>

    /**创建动火任务*/
    @Headers("Content-Type: application/json")
    @POST("/api/v1/hotwork-service/hotworks")
    fun createHotwork(@Body body: RequestBody): Observable<Response<Any>>

    /**更新动火任务*/
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/hotwork-service/hotworks/{id}")
    fun updateHotwork(@Path("id") hotworkId: String, @Body body: RequestBody): Observable<Response<Any>>

    /**指定动火任务完成*/
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/hotwork-service/hotworks/{id}/complete")
    fun completeHotwork(@Path("id") hotworkId: String): Observable<Response<Any>>

    /**指定动火任务结论*/
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/hotwork-service/hotworks/{id}/settle")
    fun settleHotwork(@Path("id") hotworkId : String): Observable<Response<Any>>


    /**根据指定工程id获取任务列表*/
    @GET("/api/v1/hotwork-service/projects/{projectId}/hotworks?expand=true")
    @Headers("Content-Type: application/json")
    fun getProjectHotworks(@Path("projectId") projectId : String, @Query("modelIds") modelIds : String): Observable<Response<List<NetHotwork>>>

    /**根据指定工程id及参数获取任务列表*/
    @GET("/api/v1/hotwork-service/projects/{projectId}/hotworks")
    @Headers("Content-Type: application/json")
    fun getProjectHotworks(@Path("projectId") projectId: String, @Query("type") type: String, @Query("where") where: String, @Query("delay") delay: String): Observable<Response<List<NetHotwork>>>

    /**根据指定任务id删除指定任务*/
    @DELETE("/api/v1/hotwork-service/hotworks/{id}")
    @Headers("Content-Type: application/json")
    fun deleteHotwork(@Path("id") hotworkId: String): Observable<Response<Any>>

    /**获取指定任务动态*/
    @GET("/api/v1/hotwork-service/hotworks/{id}/records")
    @Headers("Content-Type: application/json")
    fun getRecords(@Path("id") hotworkId: String): Observable<Response<List<NetRecord>>>

}
