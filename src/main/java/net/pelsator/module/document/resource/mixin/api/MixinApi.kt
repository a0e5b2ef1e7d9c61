/*
 * Retrofit declarations for the mixin service. A GET reads the documents associated with a mixin,
 * and a PUT sends a map of document id lists for that mixin. Both return an RxJava Observable
 * wrapping the raw Response.
 */
package net.pelsator.module.document.resource.mixin.api

import java.util.HashMap

import net.pelsator.module.baseService.entity.document.NetDocumentAssociate

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path

import rx.Observable

interface MixinApi {
    @Headers("Content-Type:application/json")
    @GET("/api/v1/mixin-service/mixins/{mixinId}/document")
    fun getMixinDocuments(@Path("mixinId") mixinId: String): Observable<Response<List<NetDocumentAssociate>>>

    /**
     * The caller chooses the body map's keys; this declaration fixes only the value type, a list
     * of id strings.
     */
    @Headers("Content-Type:application/json")
    @PUT("/api/v1/mixin-service/mixins/{mixinId}")
    fun putDocuments(@Path("mixinId") mixinId: String, @Body docIds: HashMap<String, List<String>>): Observable<Response<Any>>

}
