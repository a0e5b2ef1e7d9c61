package net.pelsator.module.notification.model.api

import net.pelsator.module.notification.model.entity.NetNotification
import net.pelsator.module.notification.model.entity.NetNotificationClassify
import net.pelsator.module.notification.model.entity.NetNotificationParams
import okhttp3.RequestBody
import okhttp3.ResponseBody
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
 * The notification service. A where query holds a JSON filter (projectId, to, category, type,
 * read, visible); a filter too long for a query is kept first through queryParams and then named
 * by its _id.
 */
interface NotificationApi {

    /**
     * The unread count of the notifications the filter matches, with the latest one's date and
     * message.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/base-service/notifications/classify")
    fun getNotificationClassify(@Query("where") where: String): Observable<NetNotificationClassify>

    @POST("/api/v1/base-service/params")
    fun queryParams(@Body body: RequestBody): Observable<NetNotificationParams>

    @Headers("Content-Type: application/json")
    @GET("/api/v1/base-service/notifications?order=-date")
    fun getNotifications(@Query("params") paramsId: String): Observable<List<NetNotification>>

    @PUT("/api/v1/base-service/notifications/{id}")
    fun updateNotification(@Path("id") id: String, @Body body: RequestBody): Observable<ResponseBody>

    @PUT("/api/v1/base-service/notifications")
    fun updateAllNotification(@Query("params") paramsId: String, @Body body: RequestBody): Observable<ResponseBody>

    @PUT("/api/v1/base-service/notifications")
    fun updateTypeNotification(@Query("where") where: String, @Body body: RequestBody): Observable<ResponseBody>

    @DELETE("/api/v1/base-service/notifications/{id}")
    fun deleteNotification(@Path("id") id: String): Observable<ResponseBody>
}
