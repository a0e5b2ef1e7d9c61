/*
 * Retrofit endpoint that fetches a project's qr codes, with the project id placed into the path
 * and a where filter string sent as a query parameter.
 */
package net.pelsator.module.scan.model.api

import net.pelsator.module.baseService.entity.scan.NetQrCode

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

interface QrCodeApi{
    @Headers("Content-Type: application/json")
    @GET("/api/v1/projects/{projectId}/qrs?sync=update&linkedEntity=true")
    fun getQrCodes(@Path("projectId") projectId:String,
                   @Query("where") data:String):Observable<Response<MutableList<NetQrCode>>>
}
