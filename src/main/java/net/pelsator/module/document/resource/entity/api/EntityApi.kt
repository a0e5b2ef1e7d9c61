/*
 * Retrofit declaration for reading an entity's document extension properties within a project; the
 * raw Response is returned so callers unwrap the body themselves.
 */
package net.pelsator.module.document.resource.entity.api

import net.pelsator.module.baseService.entity.document.NetDocument
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import rx.Observable

interface EntityApi {

    @GET("/api/v1/model-service/projects/{projectId}/entity/{uuid}/extend_properties/document")
    fun getEntityDocument(@Path("projectId") projectId: String, @Path("uuid") uuid: String): Observable<Response<List<NetDocument>>>

}
