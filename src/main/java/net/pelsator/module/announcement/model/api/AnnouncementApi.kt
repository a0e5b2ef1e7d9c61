/*
 * Retrofit declaration of the announcement service: a project's announcement list filtered by a
 * JSON "where" string, and fetching, sticking, marking read, deleting and posting one
 * announcement. Each call returns an RxJava Observable of the whole Retrofit Response, so callers
 * see the HTTP status as well as the body.
 */
package net.pelsator.module.announcement.model.api

import net.pelsator.module.announcement.model.entity.NetAnnces
import okhttp3.RequestBody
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
 * The announcement service. The where query holds a JSON filter (tos, unRead, createdBy, title).
 */
interface AnnouncementApi {

    /**
     * The where JSON is sent as a query parameter, which Retrofit URL-encodes.
     */
    @GET("/api/v1/announcement-service/projects/{projectId}/announcements")
    fun getProjectAnnouncements(@Path("projectId") projectId: String, @Query("where") where: String): Observable<Response<List<NetAnnces>>>

    @GET("/api/v1/announcement-service/announcements/{id}")
    fun getAnnouncement(@Path("id") id: String): Observable<Response<NetAnnces>>

    /**
     * The new state is sent as ?stick=true or ?stick=false.
     */
    @PUT("/api/v1/announcement-service/announcements/{id}/stick")
    fun updateStickStatus(@Path("id") id: String, @Query("stick") stick: Boolean): Observable<Response<NetAnnces>>

    /**
     * Marks the announcement read by the current user.
     */
    @PUT("/api/v1/announcement-service/announcements/{id}/read")
    fun updateAnnouncement(@Path("id") id: String): Observable<Response<Any>>

    /**
     * The body is typed Any and is not mapped to an entity.
     */
    @DELETE("/api/v1/announcement-service/announcements/{id}")
    fun deleteAnnouncement(@Path("id") id: String): Observable<Response<Any>>

    /**
     * The caller must build the RequestBody as JSON to match the declared header.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1/announcement-service/announcements")
    fun postAnnouncement(@Body body: RequestBody): Observable<Response<Any>>
}
