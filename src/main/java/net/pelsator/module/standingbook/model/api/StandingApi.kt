/*
 * Declares the Retrofit HTTP endpoints of the standing service for standing books and their items.
 * Reads return parsed entities, and updates, deletes and creates take a prebuilt RequestBody. Each
 * call is an RxJava 1 Observable, so no request is sent until something subscribes.
 */
package net.pelsator.module.standingbook.model.api

import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.standingbook.model.entity.NetStandingBook
import net.pelsator.module.standingbook.model.entity.NetStandingRecord
import net.pelsator.module.standingbook.model.entity.StandingItem
import net.pelsator.module.standingbook.model.entity.StandingItemDetail
import net.pelsator.module.standingbook.model.entity.StandingOperationAuth
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * Retrofit builds the implementation at runtime. Methods returning Response<...> emit non-2xx
 * replies as values, so callers must check isSuccessful and a possibly null body themselves.
 */
interface StandingApi {

    /**
     * Returns the raw ResponseBody, not a parsed entity, because format=pdf asks for a document.
     * Without a Response wrapper, an HTTP error reaches subscribers through onError instead.
     */
    @GET("/api/v1/standing-service/standing_items/{standingItemId}?format=pdf")
    @Headers("Content-Type: application/json")
    fun getStandingItemPreview(
            @Path("standingItemId") standingItemId: String): Observable<ResponseBody>

    /**
     * Here expand=true is fixed in the path, so every call asks for the expanded book.
     */
    @GET("/api/v1/standing-service/standing_books/{standingId}?expand=true")
    @Headers("Content-Type: application/json")
    fun getStandingBook(
            @Path("standingId") standingId: String): Observable<Response<NetStandingBook>>

    @GET("/api/v1/standing-service/standing_books/{standingId}/fields")
    @Headers("Content-Type: application/json")
    fun getStandingBookFields(
            @Path("standingId") standingId: String): Observable<Response<List<SheetField>>>

    @GET("/api/v1/standing-service/standing_items/{standingItemId}/records")
    @Headers("Content-Type: application/json")
    fun getStandingitemRecord(
            @Path("standingItemId") standingItemId: String): Observable<Response<List<NetStandingRecord>>>

    /**
     * The where string goes in as a query parameter and is URL-encoded by Retrofit. An empty
     * string still adds an empty where parameter.
     */
    @GET("/api/v1/standing-service/modules/{modulesId}/standing_books")
    @Headers("Content-Type: application/json")
    fun getStandingBooks(
            @Path("modulesId") moduleId: String,
            @Query("where") where: String): Observable<Response<List<NetStandingBook>>>

    @GET("/api/v1/standing-service/standing_items/{standingItemId}?expand=true")
    @Headers("Content-Type: application/json")
    fun getStandingBookItem(
            @Path("standingItemId") standingItemId: String): Observable<Response<StandingItemDetail>>

    /**
     * Retrofit appends where after the fixed expand=true, so the request carries both query
     * parameters.
     */
    @GET("/api/v1/standing-service/standing_books/{standingId}/standing_items?expand=true")
    @Headers("Content-Type: application/json")
    fun getStandingBookItems(@Path("standingId") standingId: String,
                             @Query("where") where: String): Observable<Response<List<StandingItem>>>

    @GET("/api/v1/standing-service/standing_books/{standingId}/operate_auths")
    @Headers("Content-Type: application/json")
    fun getStandingBookOperationAuth(
            @Path("standingId") standingId: String): Observable<Response<StandingOperationAuth>>

    @PUT("/api/v1/standing-service/standing_books/{standingId}")
    @Headers("Content-Type: application/json")
    fun updateStandingBook(
            @Path("standingId") standingId: String,
            @Body body: RequestBody): Observable<Response<Any>>

    /**
     * Deletion is a PUT to the item's deleted sub-path, not an HTTP DELETE, and it sends no body.
     */
    @PUT("/api/v1/standing-service/standing_items/{standingItemId}/deleted")
    @Headers("Content-Type: application/json")
    fun deleteStandingItem(
            @Path("standingItemId") standingItemId: String): Observable<Response<Any>>

    @PUT("/api/v1/standing-service/standing_items/{standingItemId}")
    @Headers("Content-Type: application/json")
    fun updateStandingBookItem(
            @Path("standingItemId") standingItemId: String,
            @Body body: RequestBody): Observable<Response<Any>>

    /**
     * Despite its name, this posts to the standing_items collection, so it creates an item.
     */
    @POST("/api/v1/standing-service/standing_items")
    @Headers("Content-Type: application/json")
    fun createStandingBook(
            @Body body: RequestBody): Observable<Response<Any>>
}
