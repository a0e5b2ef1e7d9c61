/*
 * Declares the personnel-service HTTP endpoints as a Retrofit interface, so Retrofit builds the
 * implementation from the annotations and each call returns an RxJava 1 Observable that sends the
 * request when subscribed. Project-scoped lists take projectId as a path segment and usually a
 * where query string, which Retrofit URL-encodes. Single records are fetched by id. Most methods
 * wrap the body in Response so callers can check the HTTP status and a null body. The three
 * aggregation calls emit the parsed list directly and report non-2xx replies through onError.
 */
package net.pelsator.module.staff.model.api

import net.pelsator.module.staff.model.entity.NetAttnd
import net.pelsator.module.staff.model.entity.NetAttndRecord
import net.pelsator.module.staff.model.entity.NetAttndStats
import net.pelsator.module.staff.model.entity.NetCarft
import net.pelsator.module.staff.model.entity.NetClockRecord
import net.pelsator.module.staff.model.entity.NetStaff
import net.pelsator.module.staff.model.entity.NetUnit
import net.pelsator.module.staff.model.entity.NetViolationRecord
import net.pelsator.module.staff.model.entity.NetViolationType
import net.pelsator.module.staff.model.entity.NetViolationitem

import okhttp3.RequestBody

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
 * api接口
 */
interface StaffApi {

    /**
     * 获取成员的【打卡记录】列表
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/personnel-service/projects/{projectId}/clockRecords")
    fun getClockRecords(
            @Path("projectId") projectId:String,
            @Query("where") where:String):Observable<Response<List<NetClockRecord>>>


    /**
     * 获取项目【打卡统计数量】列表
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/personnel-service/projects/{projectId}/attendanceRecords/aggregation")
    fun getStatsUnit(
            @Path("projectId") projectId:String,
            @Query("where") where:String,
            @Query("type") type:String):Observable<List<NetAttndStats>>

    /**
     * Same aggregation URL and type/where queries as getStatsUnit, plus parentId as another query
     * parameter; the result is the bare list, not a Response.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/personnel-service/projects/{projectId}/attendanceRecords/aggregation")
    fun getStatsCraft(
            @Path("projectId") projectId:String,
            @Query("where") where:String,
            @Query("type") type:String,
            @Query("parentId") parentId:String):Observable<List<NetAttndStats>>


    /**
     * Loads one unit by id; a non-2xx reply still emits a Response, whose body is then null.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/personnel-service/units/{id}")
    fun getUnit(
            @Path("id") id:String):Observable<Response<NetUnit>>

    /**
     * Lists the project's units; unlike most list calls here it takes no where filter.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/personnel-service/projects/{projectId}/units")
    fun getUnits(
            @Path("projectId") projectId:String):Observable<Response<List<NetUnit>>>

    /**
     * Loads one craft by id, parsed into NetCarft.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/personnel-service/crafts/{id}")
    fun getCraft(
            @Path("id") id:String):Observable<Response<NetCarft>>

    /**
     * Lists the project's crafts, also without a where filter.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/personnel-service/projects/{projectId}/crafts")
    fun getCrafts(
            @Path("projectId") projectId:String):Observable<Response<List<NetCarft>>>

    /**
     * The expand=true in the URL template is sent as a fixed query parameter on every call.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/personnel-service/staffs/{id}?expand=true")
    fun getStaff(
            @Path("id") id:String):Observable<Response<NetStaff>>

    /**
     * Third use of the aggregation URL with getStatsUnit's parameters, but each element is parsed
     * as NetAttnd instead of NetAttndStats.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/personnel-service/projects/{projectId}/attendanceRecords/aggregation")
    fun getStaffs(
            @Path("projectId") projectId:String,
            @Query("where") where:String,
            @Query("type") type:String):Observable<List<NetAttnd>>

    /**
     * Combines the fixed expand=true query with the caller's where filter.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/personnel-service/projects/{projectId}/attendanceRecords?expand=true")
    fun getAttndRecords(
            @Path("projectId") projectId:String,
            @Query("where") where:String):Observable<Response<List<NetAttndRecord>>>

    /**
     * Violation items of a project, filtered by where.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/personnel-service/projects/{projectId}/violationItems")
    fun getViolationItems(
            @Path("projectId") projectId:String,
            @Query("where") where:String):Observable<Response<List<NetViolationitem>>>

    /**
     * Loads one violation record by id.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/personnel-service/violationRecords/{id}")
    fun getViolationRecord(
            @Path("id") id:String):Observable<Response<NetViolationRecord>>

    /**
     * Violation records filtered by where; getViolationRecordsOrderDate is the variant with a
     * fixed order.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/personnel-service/projects/{projectId}/violationRecords")
    fun getViolationRecords(
            @Path("projectId") projectId:String,
            @Query("where") where:String):Observable<Response<List<NetViolationRecord>>>


    /**
     * Violation types of a project, filtered by where.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/personnel-service/projects/{projectId}/violationTypes")
    fun getViolationTypes(
            @Path("projectId") projectId:String,
            @Query("where") where:String):Observable<Response<List<NetViolationType>>>


    /**
     * Creates a record from a caller-built RequestBody; the reply is parsed as NetViolationitem,
     * not NetViolationRecord.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1/personnel-service/violationRecords")
    fun postViolationRecord(@Body body:RequestBody):Observable<Response<NetViolationitem>>

    /**
     * Sends a caller-built body to the record with this id and parses the reply as
     * NetViolationRecord.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/personnel-service/violationRecords/{id}")
    fun putViolationRecord(
            @Path("id") id:String,
            @Body body:RequestBody):Observable<Response<NetViolationRecord>>



    /**
     * Like getViolationRecords, with a fixed order=-date query added to every request.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/personnel-service/projects/{projectId}/violationRecords?order=-date")
    fun getViolationRecordsOrderDate(
            @Path("projectId") projectId:String,
            @Query("where") where:String):Observable<Response<List<NetViolationRecord>>>

    /**
     * 更新考勤信息
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/personnel-service/attendanceRecords/{id}")
    fun updateAttend( @Path("id") id:String,
                              @Body body:RequestBody):Observable<Response<NetAttndRecord>>
}
