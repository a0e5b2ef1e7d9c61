/*
 * Declares the Retrofit endpoints for one mixin: a GET that returns it as a NetMixin, and a PUT
 * that sends lists of VoMixinProperty keyed by string in the JSON body. Both return RxJava
 * Observables that wrap the raw Response, so callers can inspect the status code.
 */
package net.pelsator.module.scan.mixin.model.api

import java.util.HashMap

import net.pelsator.module.scan.mixin.model.entity.NetMixin
import net.pelsator.module.scan.mixin.model.entity.VoMixinProperty

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path

import rx.Observable

interface MixinApi {

    @GET("/api/v1/mixin-service/mixins/{mixinId}")
    @Headers("Content-Type: application/json")
    fun getMixin(@Path("mixinId") mixinId: String): Observable<Response<NetMixin>>

    @PUT("/api/v1/mixin-service/mixins/{mixinId}")
    @Headers("Content-Type: application/json")
    fun putProperties(@Path("mixinId") mixinId: String, @Body properties: HashMap<String, List<VoMixinProperty>>): Observable<Response<Any>>

}
