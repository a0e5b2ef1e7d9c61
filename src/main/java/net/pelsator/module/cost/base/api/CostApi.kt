/*
 * Declares a Retrofit interface for the cost service's HTTP endpoints, plus one account-service
 * endpoint that lists project domains. Each method returns an RxJava 1 Observable wrapping a
 * retrofit2 Response, so callers get the HTTP status and error body, not only the parsed entity,
 * and must check for success themselves. Write methods take an okhttp3 RequestBody that is already
 * built, so serialization happens before the call. All paths start with a slash, so Retrofit
 * resolves them against the host of its base URL and drops any path the base URL carries.
 */
package net.pelsator.module.cost.base.api

import net.pelsator.module.cost.base.model.entity.ItemCost
import net.pelsator.module.cost.base.model.entity.NetAlteration
import net.pelsator.module.cost.base.model.entity.NetCostStatistic
import net.pelsator.module.cost.base.model.entity.NetCostTemple
import net.pelsator.module.cost.base.model.entity.NetEstimate
import net.pelsator.module.cost.base.model.entity.NetPaymentStatistics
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

/**
 * Retrofit generates the implementation. With the RxJava adapter, no request is sent until a
 * returned Observable is subscribed, and each new subscription sends the request again.
 */
interface CostApi {

    /**
     * Posts a new cost item. The validation flag goes as a query parameter, and the server returns
     * the created item as a NetEstimate.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1/cost-service/cost_items")
    fun createReckon(@Body reckon: RequestBody, @Query("validation") validation: Boolean): Observable<Response<NetEstimate>>

    /**
     * The project id goes into the path and the module name into the query. The server returns one
     * statistic entry per row in a list.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/cost-service/projects/{projectId}/cost_items_statistics")
    fun getCostStatistic(@Path("projectId") projectId: String, @Query("module") module: String): Observable<Response<List<NetCostStatistic>>>

    /**
     * Same body and validation flag as createReckon, sent as a PUT to one existing item addressed
     * by id.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/cost-service/cost_items/{id}")
    fun updateReckon(@Path("id") id: String, @Body reckon: RequestBody, @Query("validation") validation: Boolean): Observable<Response<NetEstimate>>

    /**
     * The response body is typed as Any, so callers can only rely on the status code, not on a
     * parsed result.
     */
    @Headers("Content-Type: application/json")
    @DELETE("/api/v1/cost-service/cost_items/{id}")
    fun deleteReckon(@Path("id") id: String): Observable<Response<Any>>


    /**
     *
     * @Note 获取模板
     */
    @GET("/api/v1/cost-service/projects/{projectId}/module_templates")
    fun getProjectModules(@Path("projectId") projectId: String,
                          @Query("module") module: String): Observable<Response<List<NetCostTemple>>>



    /**
     *
     * @Note 获取详细条目字段
     */
    @GET("/api/v1/cost-service/projects/{projectId}/modules/{module}/particulars")
    fun getProjectParticulars(@Path("projectId") projectId: String,
                              @Path("module") module: String): Observable<Response<List<Particulars>>>


    /**
     *
     * @Note 获取项目中的工程量
     */
    @GET("/api/v1/cost-service/projects/{projectId}/cost_items")
    fun getReckons(@Path("projectId") projectId: String, @Query("module") module: String, @Query("where") where: String, @Query("type") type: String?, @Query("state") state: String?): Observable<Response<List<NetEstimate>>>

    /**
     *
     * @Note 获取合同未关联的工程量
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/cost-service/projects/{projectId}/cost_items?module=treaty&expand=true")
    fun getCostItem(@Path("projectId") projectId: String, @Query("where") where: String): Observable<Response<List<NetEstimate>>>

    /**
     * expand=true is fixed in the relative URL, so every detail request asks for the expanded
     * form. Only reckonId varies.
     */
    @GET("/api/v1/cost-service/cost_items/{reckonId}?expand=true")
    fun getReckonDetail(@Path("reckonId") reckonId: String): Observable<Response<NetEstimate>>


    /**
     *
     * @Note 获取模板详情
     */
    @GET("/api/v1/cost-service/module_templates/{moduledId}?expand=true")
    fun getTempleDetail(@Path("moduledId") moduledId: String): Observable<Response<NetCostTemple>>

    /**
     *
     * @Note 获取项目中的变更列表
     */
    @GET("/api/v1/cost-service/projects/{projectId}/modules/adjustment_confirm_alteration/link_modules/adjustment_alteration")
    fun getAlterationList(@Path("projectId") projectId: String): Observable<Response<List<NetAlteration>>>


    /**
     *
     * @Note 设置费用
     */
    @POST("/api/v1/cost-service/cost_items/{id}/cost")
    fun setItemCost(@Path("id") id: String, @Body envelope: RequestBody): Observable<Response<Any>>

    /**
     *
     * @Note 获取项目费用
     */
    @GET("/api/v1/cost-service/cost_items/{id}/cost")
    fun getItemCost(@Path("id") id: String): Observable<Response<List<ItemCost>>>

    /**
     *
     * @Note 获取映射模块列表
     */
    @GET("/api/v1/cost-service/projects/{projectId}/modules/{module}/link_modules/{linkModule}")
    fun getLinkItem(@Path("projectId") projectId: String, @Path("module") module: String, @Path("linkModule") linkModule: String): Observable<Response<List<NetEstimate>>>

    /**
     * The query is fixed at count=12, skip=0 and interval=month, so every call asks for the same
     * window of twelve monthly entries. Only projectId varies.
     */
    @GET("/api/v1/cost-service/projects/{projectId}/payment_statistics?count=12&skip=0&interval=month")
    @Headers("Content-Type: application/json")
    fun getPaymentStatistics(@Path("projectId") projectId: String): Observable<Response<List<NetPaymentStatistics>>>

    /**
     * Targets the account service rather than the cost service, but on the same base host, because
     * the path is absolute.
     */
    @GET("/api/v1/account-service/projects/{projectId}/domains")
    fun getProfessions(@Path("projectId") projectId: String): Observable<Response<List<ProfessionDomain>>>

}
