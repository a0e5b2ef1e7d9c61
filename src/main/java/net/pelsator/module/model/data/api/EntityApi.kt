/*
 * Retrofit endpoints for model-service entities. They fetch one entity or its properties; list a
 * project's entities, extended properties and entity settings; post extended properties; and
 * compare entities between two model versions. Every call returns an RxJava 1 Observable that
 * sends its request only on subscription and emits the full Response, so callers check the status
 * and body themselves.
 */
package net.pelsator.module.model.data.api

import net.pelsator.module.model.component.model.entity.NetEntityContrast
import net.pelsator.module.model.data.entity.NetEntity
import net.pelsator.module.model.data.entity.NetEntityCompare
import net.pelsator.module.model.data.entity.NetExtendProperty
import net.pelsator.module.model.data.entity.VoEntitSetting
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface EntityApi {
    /**
     * Looks up a single entity by resource id. The leading slash makes the path resolve from the
     * host root of the base URL, not below any base path.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/model-service/entities/{resourceId}")
    fun getProjectEntity(@Path("resourceId") resourceId:String): Observable<Response<NetEntity>>


    /**
     * The where string is sent as a URL-encoded query parameter and filters the project's entity
     * list on the server.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/model-service/projects/{projectId}/entities")
    fun getProjectEntities(@Path("projectId") projectId:String, @Query("where") where:String): Observable<Response<List<NetEntity>>>

    /**
     * 获取对比数据
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/model-service/models/{modelId}/{uuid}/{baseVersion}/{compareVersion}/compare")
    fun getEntityContrast(@Path("modelId") modelId:String, @Path("uuid") uuid:String,
                          @Path("baseVersion") baseVersion:Int, @Path("compareVersion") compareVersion:Int): Observable<Response<NetEntityContrast>>


    /**
     * Returns the same NetEntity type as getProjectEntity, here read from the entity's properties
     * sub-resource.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/model-service/entities/{entityId}/properties")
    fun getEntityProperties(@Path("entityId") entityId:String): Observable<Response<NetEntity>>

    @GET("/api/v1/model-service/projects/{projectId}/extend_properties")
    @Headers("Content-Type: application/json")
    fun getProjectsExtendProperties(@Path("projectId") projectId:String,@Query("where") where:String):Observable<Response<List<NetExtendProperty>>>

    /**
     * The caller builds the RequestBody, so its JSON shape is set outside this interface.
     */
    @POST("/api/v1/model-service/extend_properties")
    @Headers("Content-Type: application/json")
    fun postExtendProperties(@Body body: RequestBody): Observable<Response<Any>>

    @Headers("Content-Type: application/json")
    @GET("/api/v1/model-service/entitySettings/{projectId}")
    fun getEntitySetting(@Path("projectId") projectId:String): Observable<Response<List<VoEntitSetting>>>

    /**
     * 模型比较
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/model-service/models/{modelId}/{baseVersion}/{compareVersion}/compare?select=name entityId")
    fun getEntityCompare(@Path("modelId") modelId:String,  @Path("baseVersion") baseVersion:Int,
                         @Path("compareVersion") compareVersion:Int): Observable<Response<MutableList<NetEntityCompare>>>

}
