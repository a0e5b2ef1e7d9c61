/*
 * Retrofit endpoints for component print settings: the QR settings logo, filtered by a where
 * query, and a project's QR templates. Each call returns an Observable wrapping the raw Response.
 */
package net.pelsator.module.model.data.api

import net.pelsator.module.baseService.entity.model.NetComponentLogo
import net.pelsator.module.baseService.entity.model.NetComponentPrintModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface ComponentPrintApi {
    @GET("/api/v1/base-service/qrSettings")
    fun getComponentPrintLogo(@Query("where") where:String): Observable<Response<NetComponentLogo>>

    @GET("/api/v1/base-service/projects/{projectId}/qr_templates")
    fun getComponentPrintModels(@Path("projectId") projectId:String):
            Observable<Response<List<NetComponentPrintModel>>>
}
