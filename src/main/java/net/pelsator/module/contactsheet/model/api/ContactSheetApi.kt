package net.pelsator.module.contactsheet.model.api

import net.pelsator.module.contactsheet.model.entity.NetContactSheet
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * The contact sheets of worksheet-service. The paths are inferred from the callers (the module's
 * auth goes to worksheet-service, and inspections of the same service fetch their PDF with
 * preview=true); the interface was missing.
 */
interface ContactSheetApi {

    /**
     * [where] is a JSON filter, [type] "received" or "send", [order] a field such as "-time".
     */
    @GET("/api/v1/worksheet-service/projects/{projectId}/contactsheets")
    fun getProjectContactSheets(@Path("projectId") projectId: String, @Query("where") where: String,
                                @Query("type") type: String, @Query("order") order: String): Observable<Response<MutableList<NetContactSheet>>>

    @GET("/api/v1/worksheet-service/contactsheets/{id}")
    fun getContactSheetById(@Path("id") id: String): Observable<Response<NetContactSheet>>

    @Headers("Content-Type: application/json")
    @POST("/api/v1/worksheet-service/contactsheets")
    fun createContactSheet(@Body body: RequestBody): Observable<Response<Any?>>

    /**
     * A reply (reply, rFileIds, rTime) or a flow to another user (to).
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/worksheet-service/contactsheets/{id}")
    fun updateContactSheet(@Path("id") id: String, @Body body: RequestBody): Observable<Response<Any?>>

    @DELETE("/api/v1/worksheet-service/contactsheets/{id}")
    fun deleteContactSheet(@Path("id") id: String): Observable<Response<Any?>>

    @PUT("/api/v1/worksheet-service/contactsheets/{id}/read")
    fun readContactSheet(@Path("id") id: String): Observable<Response<Any?>>

    /**
     * The PDF of a sheet not yet created.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1/worksheet-service/contactsheets?preview=true")
    fun previewContactSheet(@Body body: RequestBody): Observable<ResponseBody>

    /**
     * The PDF of a sheet.
     */
    @GET("/api/v1/worksheet-service/contactsheets/{id}?preview=true")
    fun getContactSheetFile(@Path("id") id: String): Observable<ResponseBody>
}
