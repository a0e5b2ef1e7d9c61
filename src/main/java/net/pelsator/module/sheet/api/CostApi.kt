/*
 * Declares the Retrofit endpoints through which the sheet module reads and writes cost data:
 * templates, particulars, estimates, statistics and item cost structures from the cost service,
 * plus profession domains from the account service. Each method returns an RxJava Observable of a
 * Retrofit Response, so the caller reads the HTTP status and error body itself rather than getting
 * only the parsed value. Write calls take a prebuilt RequestBody, which leaves JSON serialization
 * to the caller. Several GET paths hard-code query parameters such as expand=true or
 * module=treaty, which Retrofit merges with the @Query arguments.
 */
package net.pelsator.module.sheet.api

import net.pelsator.module.cost.base.model.entity.ItemCost
import net.pelsator.module.cost.base.model.entity.NetCostStatistic
import net.pelsator.module.cost.base.model.entity.NetCostTemple
import net.pelsator.module.cost.base.model.entity.NetEstimate
import net.pelsator.module.cost.base.model.entity.Particulars
import net.pelsator.module.cost.base.model.entity.ProfessionDomain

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

interface CostApi {

    //    特定项目下的某类造价文件模版
    @GET("/api/v1/cost-service/projects/{projectId}/module_templates")
    fun getProjectModules(@Path("projectId") projectId: String, @Query("module") modle: String): Observable<Response<List<NetCostTemple>>>

    //   某个造价文件详情
    @GET("/api/v1/cost-service/module_templates/{moduledId}?expand=true")
    fun getTempleDetail(@Path("moduledId") moduledId: String): Observable<Response<NetCostTemple>>

    //   某个造价文件下结构
    @GET("/api/v1/cost-service/cost_items/{id}/cost")
    fun getItemCost(@Path("id") id: String): Observable<Response<List<ItemCost>>>

    //    特定项目下的过滤例表
    @GET("/api/v1/cost-service/projects/{projectId}/modules/{module}/particulars")
    fun getProjectParticulars(@Path("projectId") projectId: String, @Path("module") modle: String): Observable<Response<List<Particulars>>>

    //  获取项目下的专业领域
    @GET("/api/v1/account-service/projects/{projectId}/domains")
    fun getProfessions(@Path("projectId") projectId: String): Observable<Response<List<ProfessionDomain>>>

    //  特定模块关联的模块下的造价文件
    @GET("/api/v1/cost-service/projects/{projectId}/modules/{module}/link_modules/{linkModule}")
    fun getLinkItem(@Path("projectId") projectId: String, @Path("module") modle: String, @Path("linkModule") linkModle: String): Observable<Response<List<NetEstimate>>>

    //  某个造价文件统计
    @GET("/api/v1/cost-service/projects/{projectId}/cost_items_statistics")
    fun getCostStatistic(@Path("projectId") projectId: String, @Query("module") modle: String): Observable<Response<List<NetCostStatistic>>>

    //  特定项目下的合同造价文件
    @GET("/api/v1/cost-service/projects/{projectId}/cost_items?module=treaty&expand=true")
    @Headers("Content-Type: application/json")
    fun getCostItem(@Path("projectId") projectId: String, @Query("where") where: String): Observable<Response<List<NetEstimate>>>

    //  查看预算表
    @GET("/api/v1/cost-service/cost_items/{reckonId}?expand=true")
    fun getReckonDetail(@Path("reckonId") reckonId: String): Observable<Response<NetEstimate>>

    //  删除预算表
    @DELETE("/api/v1/cost-service/cost_items/{id}")
    @Headers("Content-Type: application/json")
    fun deleteReckon(@Path("id") id: String): Observable<Response<Any>>

    //    更新某个预算文件统计
    @POST("/api/v1/cost-service/cost_items/{id}/cost")
    fun setItemCost(@Path("id") id: String, @Body body: RequestBody): Observable<Response<Any>>

    //    更新某个预算文件
    @PUT("/api/v1/cost-service/cost_items/{id}")
    @Headers("Content-Type: application/json")
    fun updateReckon(@Path("id") id: String, @Body body: RequestBody, @Query("validation") validation: Boolean): Observable<Response<NetEstimate>>

    //    创建某个预算文件
    @POST("/api/v1/cost-service/cost_items")
    @Headers("Content-Type: application/json")
    fun createReckon(@Body body: RequestBody, @Query("validation") validation: Boolean): Observable<Response<NetEstimate>>

    //    查询某个项目/模块的预算表
    @GET("/api/v1/cost-service/projects/{projectId}/cost_items")
    fun getReckons(@Path("projectId") projectId: String,
                   @Query("module") modle: String,
                   @Query("where") where: String,
                   @Query("type") type: String?,
                   @Query("state") state: String?): Observable<Response<List<NetEstimate>>>

}
