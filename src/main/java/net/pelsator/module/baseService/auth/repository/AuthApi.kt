/*
 * Declares a Retrofit service for a project's permission endpoint, returning each answer as an
 * RxJava Observable of VoAuth. The apiVersion and serviceModule path values are inserted without
 * URL encoding, so a value may carry its own slashes. The two overloads build the same URL and
 * differ only in the extra rId query.
 */
package net.pelsator.module.baseService.auth.repository

import net.pelsator.module.baseService.entity.auth.VoAuth

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

interface AuthApi {

    /**
     * AuthRepository calls this overload for module-level requests, including
     * requestModuleAuthSync, and passes one permission key per call.
     */
    @Headers("Content-Type: application/json")
    @GET("{apiVersion}{serviceModule}projects/{id}/auth")
    fun requestModuleAuth(
            @Path(value = "apiVersion", encoded = true) apiVersion: String,
            @Path(value = "serviceModule", encoded = true) serviceModule: String,
            @Path("id") projectId: String, @Query("key") key: String,
            @Query("category") category: String,
            @Query("moduleKey") moduleKey: String): Observable<VoAuth>

    /**
     * 根据权限模块和权限实体 获取操作权限.
     * @param projectId
     * @param key 权限key
     * @param category 权限模块
     * @param moduleKey 权限实体
     */
    @Headers("Content-Type: application/json")
    @GET("{apiVersion}{serviceModule}projects/{id}/auth")
    fun requestModuleAuth(
            @Path(value = "apiVersion", encoded = true) apiVersion: String,
            @Path(value = "serviceModule", encoded = true) serviceModule: String,
            @Path("id") projectId: String, @Query("key") key: String,
            @Query("category") category: String,
            @Query("moduleKey") moduleKey: String, @Query("rId") resourceId: String): Observable<VoAuth>
}
