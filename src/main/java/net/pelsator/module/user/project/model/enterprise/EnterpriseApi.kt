package net.pelsator.module.user.project.model.enterprise

import net.pelsator.module.user.project.model.entity.overview.NetEnterpriseOverview
import net.pelsator.module.user.project.model.entity.statistic.NetEnterpriseModelTotal
import net.pelsator.module.user.project.model.entity.statistic.NetEnterpriseProjectTotal

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

import rx.Observable

/**
 * 企业管理后台首页API
 */
interface EnterpriseApi {

    /**
     * 全部企业总模型个数
     */
    @GET("/api/v1/account-service/projects_statistics")
    @Headers("Content-Type: application/json")
    fun getEnterpriseModelCount(@Query("dimensions") dimensions :String, @Query("parentId") parentId :String, @Query("model_count") modelCount :Boolean) : Observable<Response<NetEnterpriseModelTotal>>

    /**
     * 管理后台全域信息总览
     */
    @GET("/api/v1/account-service/projects_statistics")
    @Headers("Content-Type: application/json")
    fun getEnterpriseOverview(@Query("dimensions") dimensions: String,@Query("parentId") parentId: String): Observable<Response<NetEnterpriseOverview>>

    /**
     * 全部企业项目个数
     */
    @GET("/api/v1/account-service/projects_statistics?model_count=true")
    @Headers("Content-Type: application/json")
    fun getEnterpriseProjCount(@Query("dimensions") dimensions :String, @Query("parentId") parentId :String) : Observable<Response<NetEnterpriseProjectTotal>>
}
