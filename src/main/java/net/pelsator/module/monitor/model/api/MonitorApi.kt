/*
 * Declares Retrofit endpoints that return RxJava Observables wrapping the full HTTP response, so
 * callers can check the status before reading the body.
 */
package net.pelsator.module.monitor.model.api

import net.pelsator.module.baseService.entity.monitor.NetMonitor
import net.pelsator.module.baseService.entity.monitor.NetStreamUrl
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface MonitorApi{
    @Headers("Content-Type: application/json")
    @GET("/api/v1/camera-monitor-service/projects/{id}/cameras?expand=true")
    fun getMonitors(@Path("id") id: String): Observable<Response<List<NetMonitor>?>>

    /**
     * Uses the same path as getMonitors. The model ids travel as one string in the modelIds query
     * parameter, added after the path's own expand flag.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/camera-monitor-service/projects/{id}/cameras?expand=true")
    fun getModelMonitors(@Path("id") id: String, @Query("modelIds") modelIds: String): Observable<Response<List<NetMonitor>?>>

    @Headers("Content-Type: application/json")
    @GET("/api/v1/csi-middleware-service/cameras/{id}/streamUrl")
    fun getStreamUrl(@Path("id") monitorId: String): Observable<Response<NetStreamUrl>>
}
