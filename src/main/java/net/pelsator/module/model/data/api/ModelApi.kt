/*
 * Retrofit endpoints for project models. They list models, model sets, histories, tags and tag
 * types; delete models, model sets and history versions; and create a model set from a JSON body.
 * All calls return RxJava 1 Observables of the raw Response and send the request only on
 * subscription, so each new subscriber triggers another request.
 */
package net.pelsator.module.model.data.api

import net.pelsator.module.baseService.entity.model.NetModel
import net.pelsator.module.baseService.entity.model.NetModelSet
import net.pelsator.module.model.data.entity.NetModelHistory
import net.pelsator.module.model.data.entity.NetModelTag
import net.pelsator.module.model.data.entity.NetModelTagType
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * getProjectModelsWithAll and getProjectModels hit the same path with the fixed auth=read query
 * and take the same arguments, so they send identical requests. deleteModelHistory names its
 * argument modelId, but that argument fills the {modelVersionId} path segment.
 */
interface ModelApi {

    /**
     * 获取工程模型
     */
    @GET("/api/v1/model-service/projects/{projectId}/models?auth=read")
    fun getProjectModelsWithAll(@Path("projectId") projectId:String, @Query("where") where:String): Observable<Response<List<NetModel>>>
    /**
     * 获取工程模型
     */
    @GET("/api/v1/model-service/projects/{projectId}/models?auth=read")
    fun getProjectModels(@Path("projectId") projectId:String, @Query("where") where:String): Observable<Response<List<NetModel>>>


    /**
     * 获取工程模型组
     */
    @GET("/api/v1/model-service/projects/{projectId}/model_sets?expand=true")
    fun getProjectModelSets(@Path("projectId") projectId:String): Observable<Response<List<NetModelSet>>>

    /**
     * 删除模型
     */
    @DELETE("/api/v1/model-service/models/{modelId}")
    fun deleteModel(@Path("modelId") modelId:String): Observable<Response<NetModel>>
    /**
     * 删除模型组
     */
    @DELETE("/api/v1/model-service/model_sets/{modelSetsId}")
    fun deleteModelSet(@Path("modelSetsId") modelSetsId:String): Observable<Response<NetModelSet>>

    /**
     * The caller builds the POST body, and the reply body is parsed as a NetModelSet.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1/model-service/model_sets")
    fun postModelSet(@Body body:RequestBody):Observable<Response<NetModelSet>>


    /**
     * 获取模型历史
     */
    @GET("/api/v1/model-service/models/{modelId}/histories")
    fun getModelHistory(@Path("modelId") modelId:String):Observable<Response<List<NetModelHistory>>>
    /**
     * 删除模型历史
     */
    @DELETE("/api/v1/model-service/histories/{modelVersionId}")
    fun deleteModelHistory(@Path("modelVersionId") modelId:String):Observable<Response<NetModelHistory>>
    /**
     * 获取模型标签
     */
    @GET("/api/v1/model-service/projects/{projectId}/model_tags")
    fun getModelTagsByProjectId(@Path("projectId") projectId:String):Observable<Response<List<NetModelTag>>>
    /**
     * 获取模型标签类别
     */
    @GET("/api/v1/model-service/projects/{projectId}/model_tag_types")
    fun getModelTagTypesByProjectId(@Path("projectId") projectId:String):Observable<Response<List<NetModelTagType>>>

}
