/*
 * Describes topic and account service HTTP endpoints as a Retrofit interface, one method per
 * request. Path segments come from @Path arguments and filters from @Query arguments, while write
 * calls send a ready-made okhttp RequestBody, so the caller does the JSON encoding. Every method
 * returns an RxJava 1 Observable of a Retrofit Response, so nothing is sent until subscription. A
 * non-2xx status then arrives as a Response to inspect, not as an error, while transport failures
 * such as a lost connection go to onError.
 */
package net.pelsator.module.topic.model.api

import net.pelsator.module.baseService.entity.statshow.NetStatistic
import net.pelsator.module.baseService.entity.topic.NetTopic
import net.pelsator.module.baseService.entity.topic.NetTopicGroup
import net.pelsator.module.baseService.entity.topic.NetTopicType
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
 * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path the base URL carries.
 */
interface TopicApi {

    /*******************************Topic ***********************************/
    @POST("/api/v1/topic-service/topics")
    @Headers("Content-Type: application/json")
    fun createTopic(@Body postMap:RequestBody): Observable<Response<Any>>

    @GET("/api/v1/topic-service/projects/{projectId}/topics?expand=true")
    @Headers("Content-Type: application/json")
    fun getModelTopic(@Path("projectId") projectId: String,
                      @Query("category") category: String,
                      @Query("modelIds") modelIds: String,
                      @Query("mine") mine: String,
                      @Query("finishState") finishState: String,
                      @Query("delay") delay: String,
                      @Query("where") where: String): Observable<Response<List<NetTopic>>>

    /**
     * Species and subcontracts come from the account service, and both decode to a NetTopicType
     * list.
     */
    @GET("/api/v1/account-service/projects/{projectId}/species")
    @Headers("Content-Type: application/json")
    fun getProjectSpecies(@Path("projectId") projectId: String): Observable<Response<List<NetTopicType>>>

    @GET("/api/v1/account-service/projects/{projectId}/subcontracts")
    @Headers("Content-Type: application/json")
    fun getProjectSubcontracts(@Path("projectId") projectId: String): Observable<Response<List<NetTopicType>>>

    /**
     * Sends no Content-Type header, unlike the other endpoints; dimensions and category go out as
     * plain query strings.
     */
    @GET("/api/v1/topic-service/projects/{projectId}/topics_statistics")
    fun getProjectTopicStatistics(@Path("projectId") projectId: String,
                                  @Query("dimensions") dimensions: String,
                                  @Query("category") category: String): Observable<Response<NetStatistic>>

    /**
     * Takes the same filters as getModelTopic except modelIds, and has no fixed expand=true in its
     * path.
     */
    @GET("/api/v1/topic-service/projects/{projectId}/topics")
    @Headers("Content-Type: application/json")
    fun getProjectTopics(@Path("projectId") projectId: String,
                         @Query("mine") mine: String,
                         @Query("category") category: String,
                         @Query("finishState") finishState: String,
                         @Query("delay") delay: String,
                         @Query("where") where: String): Observable<Response<List<NetTopic>>>

    /**
     * topicUUid is URL-encoded into the {id} segment, and expand=true stays a fixed query.
     */
    @GET("/api/v1/topic-service/topics/{id}?expand=true")
    @Headers("Content-Type: application/json")
    fun getTopicById(@Path("id") topicUUid: String): Observable<Response<NetTopic>>

    /**
     * Responses to a topic decode as NetTopic, the same type as a topic.
     */
    @GET("/api/v1/topic-service/topics/{id}/responses?expand=true")
    fun getTopicComments(@Path("id") topicUuid: String): Observable<Response<List<NetTopic>>>

    /**
     * Lists topics tied to one entity uuid in a project; it has no finishState or delay filter.
     */
    @GET("/api/v1/topic-service/projects/{projectId}/entities/{uuid}/topics")
    @Headers("Content-Type: application/json")
    fun getTopicEntites(@Path("projectId") projectId: String,
                        @Path("uuid") uuid: String,
                        @Query("category") category: String,
                        @Query("mine") mine: String,
                        @Query("where") where: String): Observable<Response<List<NetTopic>>>

    /**
     * The topicId argument fills the {id} segment that follows projects/.
     */
    @GET("/api/v1/topic-service/projects/{id}/group")
    fun getTopicGroups(@Path("id") topicId: String): Observable<Response<List<NetTopicGroup>>>

    /**
     * Domains decode as NetTopicType, the same element type as species and subcontracts.
     */
    @GET("/api/v1/account-service/projects/{id}/domains")
    @Headers("Content-Type: application/json")
    fun getTopicTypes(@Path("id") id: String): Observable<Response<List<NetTopicType>>>

    /**
     * Posts a reply under topic tid with a body the caller has already encoded.
     */
    @POST("/api/v1/topic-service/topics/{tid}/responses")
    @Headers("Content-Type: application/json")
    fun replyTopicByTopicId(@Path("tid") id: String, @Body postMap:RequestBody): Observable<Response<Any>>


    /**
     * Sends postMap as given, so which fields change depends only on what the caller encodes.
     */
    @PUT("/api/v1/topic-service/topics/{id}")
    @Headers("Content-Type: application/json")
    fun updateTopic(@Path("id") topicId: String, @Body postMap:RequestBody): Observable<Response<Any>>

    @PUT("/api/v1/topic-service/topics/{id}/read")
    @Headers("Content-Type: application/json")
    fun updateTopicRead(@Path("id") topicId: String): Observable<Response<Any>>

    /**
     * Unfollow and follow are separate endpoints, not one call with a flag.
     */
    @PUT("/api/v1/topic-service/topics/{id}/unfollow")
    @Headers("Content-Type: application/json")
    fun updateTopicUnwatch(@Path("id") topicId: String): Observable<Response<Any>>

    @PUT("/api/v1/topic-service/topics/{id}/follow")
    @Headers("Content-Type: application/json")
    fun updateTopicWatch(@Path("id") topicId: String): Observable<Response<Any>>

    /**
     * Response<Any> leaves the body type open, so the status code is the usable result.
     */
    @DELETE("/api/v1/topic-service/topics/{id}")
    @Headers("Content-Type: application/json")
    fun deleteTopic(@Path("id") topicId: String): Observable<Response<Any>>
}
