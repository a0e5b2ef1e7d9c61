/*
 * Retrofit interface for the monitor service endpoints. Every method returns an RxJava 1
 * Observable of a Retrofit Response wrapping a list of network entities, so callers can check the
 * HTTP status before reading the body, and nothing is sent until the Observable is subscribed.
 * Each path starts with a slash, so Retrofit resolves it against the host root of the base URL and
 * drops any path the base URL carries.
 */
package net.pelsator.module.monitorchart.model.api

import net.pelsator.module.baseService.entity.monitorsheet.NetMonitorChar
import net.pelsator.module.monitorchart.model.entity.NetAlarmDepthName
import net.pelsator.module.monitorchart.model.entity.NetAlarmDetails
import net.pelsator.module.monitorchart.model.entity.NetAlarmManage
import net.pelsator.module.monitorchart.model.entity.NetAlarmPointName
import net.pelsator.module.monitorchart.model.entity.NetCell
import net.pelsator.module.monitorchart.model.entity.NetThreeDetail

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

interface MonitorChartApi {

    //根据projectId获取区域
    @GET("/api/v1/monitor-service/projects/{projectId}/cells")
    @Headers("Content-Type: application/json")
    fun getCellByProjectId(@Path("projectId") type: String): Observable<retrofit2.Response<List<NetCell>>>

    //根据模型获取监控点位
    @GET("/api/v1/monitor-service/projects/{projectId}/pointLocations?expand=true")
    @Headers("Content-Type: application/json")
    fun getModelMonitor(@Path("projectId") projectId: String,
                        @Query("modelIds") modelIds: String): Observable<retrofit2.Response<List<NetMonitorChar>>>

    //告警管理
    @GET("/api/v1/monitor-service/projects/{projectId}/alarmManages")
    @Headers("Content-Type: application/json")
    fun getAlarmManageByProjectId(@Path("projectId") projectId: String, @Query("where") type: String): Observable<retrofit2.Response<List<NetAlarmManage>>>

    //告警管理下的父名字=》获取告警详情
    @GET("/api/v1/monitor-service/alarmManages/{alarmMangeId}/alarmDetails")
    @Headers("Content-Type: application/json")
    fun getAlarmManageDetailsById(@Path("alarmMangeId") alarmMangeId: String, @Query("where") detail: String): Observable<Response<List<NetAlarmDetails>>>

    //告警管理下的父名字=》按深度获取统计
    @GET("/api/v1/monitor-service/alarmManages/{alarmMangeId}/pointName_statistics?depth=true")
    @Headers("Content-Type: application/json")
    fun getAlarmManageDepthNameById(@Path("alarmMangeId") alarmMangeId: String): Observable<Response<List<NetAlarmPointName>>>

    //告警管理下的父名字=》获取所有告警的名字
    @GET("/api/v1/monitor-service/alarmManages/{alarmMangeId}/pointName_statistics?depth=false")
    @Headers("Content-Type: application/json")
    fun getAlarmManagePointNameById(@Path("alarmMangeId") alarmMangeId: String, @Query("where") detail: String): Observable<Response<List<NetAlarmDepthName>>>

    //告警详情下三维位置信息。
    @GET("/api/v1/monitor-service/alarmDetails/{alarmDetailId}/threeDetails")
    @Headers("Content-Type: application/json")
    fun getThreeDetailsById(@Path("alarmDetailId") alarmDetailId: String,
                            @Query("where") where: String): Observable<Response<List<NetThreeDetail>>>

}
