/*
 * Retrofit declarations for reading a project's vehicle records and vehicle exceptions, and for
 * updating one exception. Every call returns an RxJava 1 Observable of the full Retrofit Response.
 */
package net.pelsator.module.scale.model.api

import net.pelsator.module.scale.model.entity.NetVehicel

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

/**
 * <p>
 * Description: 接口类
 *
 */
interface WeighBridgeApi {
    /**
     * Paged by limit and skip, which are passed as strings; where and type narrow the records, and
     * each element maps to NetVehicel.
     */
    @GET("/api/v1/scale-service/projects/{projectId}/vehicleRecords")
    @Headers("Content-Type: application/json")
    fun getVehicleRecords(@Path("projectId") projectId: String,
                          @Query("where")  where: String,
                          @Query("type")  type: String,
                          @Query("limit")  limit: String,
                          @Query("skip")  skip: String):
    rx.Observable<retrofit2.Response<List<NetVehicel>>>

    /**
     * Uses the same paging as the records call but takes no type parameter; exceptions also map to
     * NetVehicel.
     */
    @GET("/api/v1/scale-service/projects/{projectId}/vehicleExceptions")
    @Headers("Content-Type: application/json")
    fun getVehicleException(@Path("projectId") projectId: String,
                          @Query("where")  where: String,
                          @Query("limit")  limit: String,
                          @Query("skip")  skip: String):
            rx.Observable<retrofit2.Response<List<NetVehicel>>>
    /**
     * The id goes in the path with no project scope. The caller builds the RequestBody, and the
     * response body is left untyped as Any.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/scale-service/vehicleExceptions/{id}")
    fun putVehicleException(@Path("id") id: String,
                            @Body body: RequestBody):
    rx.Observable<retrofit2.Response<Any>>


}
