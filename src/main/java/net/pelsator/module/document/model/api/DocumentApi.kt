/*
 * Retrofit interface for the document service; each call returns an RxJava 1 Observable of a
 * Retrofit Response, so callers see the HTTP status as well as the body. Every list lookup hits
 * the same GET path on a project's documents and is told apart only by its query parameters: where
 * for the parent, category, recordType, limit and skip for paging, and an open query map. Create,
 * update and record calls send a prebuilt RequestBody, so the caller builds the JSON. The history
 * lookup, like one getDocuments overload, always sends order=-updatedAt in its path.
 */
package net.pelsator.module.document.model.api

import net.pelsator.module.baseService.entity.document.NetDocument

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

import rx.Observable

/**
 * 文档接口
 * (Retrofit refuses wildcard parameter types, so the query maps keep Map<String, Any> as written.)
 */
@JvmSuppressWildcards
interface DocumentApi {

    /**
     * 上传文档
     */
    @POST("/api/v1/document-service/projects/{projectId}/documents")
    @Headers("Content-Type: application/json")
    fun postDocument(@Path("projectId") projectId: String, @Body body: RequestBody): Observable<Response<NetDocument>>

    /**
     * 更新文档
     */
    @PUT("/api/v1/document-service/documents/{documentId}")
    @Headers("Content-Type: application/json")
    fun putDocument(@Path("documentId") documentId: String, @Body body: RequestBody): Observable<Response<NetDocument>>

    /**
     * 关联文档接口
     */
    @PUT("/api/v1/document-service/documents/records")
    fun putDocumentRecord(@Body body: RequestBody): Observable<Response<Any>>

    /**
     * 获取文档
     * @param projectId 项目ID
     * @param parentId 父目录ID
     * @param category
     * @return
     */
    @GET("/api/v1/document-service/projects/{id}/documents")
    @Headers("Content-Type: application/json")
    fun getDocuments(@Path("id") projectId: String, @Query("where") parentId: String, @Query("category") category: String): Observable<Response<List<NetDocument>>>

    /**
     * Same path and filters as the paged getDocuments but sends no limit or skip; extra filters go
     * in queryMap, and Retrofit adds each entry as a query parameter.
     */
    @GET("/api/v1/document-service/projects/{id}/documents")
    @Headers("Content-Type: application/json")
    fun getDocumentsWithOutSkip(@Path("id") projectId: String, @Query("where") parentId: String, @Query("category") category: String, @QueryMap queryMap: Map<String, Any>): Observable<Response<List<NetDocument>>>

    /**
     * 修改文档关联关系的接口（收藏和最近使用）
     */
    @PUT("/api/v1/document-service/documents/{documentId}/records")
    @Headers("Content-Type: application/json")
    fun putDocumentsRecord(@Path("documentId") documentId: String, @Body body: RequestBody): Observable<Response<Any>>

    /**
     * 获取收藏或最近使用的文档
     * @param projectId 项目ID
     * @param category
     * @param recordType 收藏=1，最近=2
     * @return
     */
    @GET("/api/v1/document-service/projects/{projectId}/documents")
    @Headers("Content-Type: application/json")
    fun getDocumentRecord(@Path("projectId") projectId: String, @Query("category") category: String, @Query("recordType") recordType: Int): Observable<Response<List<NetDocument>>>

    /**
     * 分页获取文档
     * @param projectId 项目ID
     * @param category
     * @param limit 列表限制数目
     * @param skip 从第几个开始
     * @return
     */
    @GET("/api/v1/document-service/projects/{id}/documents")
    @Headers("Content-Type: application/json")
    fun getDocuments(@Path("id") projectId: String, @Query("where") parentId: String, @Query("category") category: String, @Query("limit") limit: Int, @Query("skip") skip: Int, @QueryMap queryMap: Map<String, Any>): Observable<Response<List<NetDocument>>>

    @GET("/api/v1/document-service/projects/{id}/documents?order=-updatedAt")
    @Headers("Content-Type: application/json")
    fun getDocuments(@Path("id") projectId: String, @Query("where") parentId: String, @Query("category") category: String, @QueryMap queryMap: Map<String, Any>): Observable<Response<List<NetDocument>>>

    /**
     * 获取文档历史版本
     * @param documentId 文档ID
     * @param limit 列表限制数目
     * @param skip 从第几个开始
     * @return
     */
    @GET("/api/v1/document-service/documents/{documentId}/histories?order=-updatedAt")
    @Headers("Content-Type: application/json")
    fun getDocumentHistory(@Path("documentId") documentId: String, @Query("limit") limit: Int, @Query("skip") skip: Int): Observable<Response<List<NetDocument>>>
}
