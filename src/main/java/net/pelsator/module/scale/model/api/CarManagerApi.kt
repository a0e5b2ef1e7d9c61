/*
 * Retrofit declarations for a project's scale statistics. Each returns an RxJava 1 Observable that
 * wraps the full Retrofit Response, so callers can check the status as well as the body.
 */
package net.pelsator.module.scale.model.api

import net.pelsator.module.carstatistic.model.entity.NetScaleStatistic
import net.pelsator.module.carstatistic.model.entity.NetWeightAndVehicle

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

interface CarManagerApi {
    /**
     * The type is fixed in the path, so only where is added as a query parameter; the result is a
     * single NetScaleStatistic.
     */
    @GET("/api/v1/scale-service/projects/{projectId}/statistics?type=quantity ")
    @Headers("Content-Type: application/json")
    fun getQuanlityStatistic(@Path("projectId") projectId: String,
                             @Query("where")  where: String):
            rx.Observable<retrofit2.Response<NetScaleStatistic>>

    /**
     * Same endpoint, but the caller supplies type and gets back a list instead of one object.
     */
    @GET("/api/v1/scale-service/projects/{projectId}/statistics")
    @Headers("Content-Type: application/json")
    fun getWeightStatistic(@Path("projectId") projectId: String,
                          @Query("where")  where: String,
                          @Query("type")  type: String):
            rx.Observable<retrofit2.Response<List<NetWeightAndVehicle>>>

}
