package net.pelsator.module.moments.model.api

import net.pelsator.module.moments.model.entity.NetMoment
import net.pelsator.module.moments.model.entity.NetMomentComment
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
 * @brief 项目动态相关的接口
 */
interface MomentApi {

    //发布一个动态
    @Headers("Content-Type: application/json")
    @POST("/api/v1/moment-service/moments")
    fun createMoment(@Body body: RequestBody): Observable<Response<NetMoment>>

    //获取项目的所有动态信息
    @Headers("Content-Type: application/json")
    @GET("/api/v1/moment-service/projects/{projectId}/moments")
    fun getMoments(@Path("projectId") projectId: String, @Query("skip") skip: Int, @Query("limit") limit: Int, @Query("where") search: String = "{}",@Query("category") category :String = ""): Observable<Response<List<NetMoment>>>

    //获取一个动态消息
    @Headers("Content-Type: application/json")
    @GET("/api/v1/moment-service/moments/{momentId}")
    fun getMomentById(@Path("momentId") momentId: String): Observable<Response<NetMoment>>

    //删除一个动态
    @DELETE("/api/v1/moment-service/moments/{momentId}")
    fun deleteMoment(@Path("momentId") momentId: String): Observable<Response<Any?>>

    //喜欢（赞同）动态的接口
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/moment-service/moments/{momentId}/like")
    fun putProjectMomentLike(@Path("momentId") momentId: String, @Body body: RequestBody): Observable<Response<NetMoment>>

    //评论动态的接口
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/moment-service/moments/{momentId}/comment")
    fun putProjectMomentComment(@Path("momentId") momentId: String, @Body body: RequestBody): Observable<Response<NetMoment>>

    //删除评论动态的接口
    @DELETE("/api/v1/moment-service/comments/{commentId}")
    fun deleteMomentComment(@Path("commentId") momentId: String): Observable<Response<NetMomentComment>>
}
