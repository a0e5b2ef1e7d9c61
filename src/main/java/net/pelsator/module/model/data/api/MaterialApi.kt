/*
 * Retrofit endpoints for project materials and material bills. They list materials, bills, status,
 * statistics and trace lines; update materials, bill instances and bills; and read and update the
 * workflow form modules linked to them. Each method returns an RxJava 1 Observable that runs the
 * HTTP call only once subscribed and emits the Response wrapper, which leaves status checks to the
 * caller.
 */
package net.pelsator.module.model.data.api

import net.pelsator.module.baseService.entity.sheet.entity.CustomSuiteTemplate
import net.pelsator.module.baseService.entity.sheet.entity.NetSheetTemplate
import net.pelsator.module.model.material.entity.NetMaterial
import net.pelsator.module.model.material.entity.NetMaterialBill
import net.pelsator.module.model.material.entity.NetMaterialStatistic
import net.pelsator.module.model.material.entity.NetMaterialStaus
import net.pelsator.module.model.material.entity.NetMaterialTrace
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface MaterialApi {
    /**
     * 获取工程物料
     */
    @GET("/api/v1/model-service/projects/{projectId}/materials?expand=true")
    fun getMaterials(@Path("projectId") projectId:String, @Query("where") where:String):
            Observable<Response<List<NetMaterial>>>

    /**
     * 根据id 获取物料清单
     */
    @GET("/api/v1/model-service/material_bills/{materialBillId}?expand=true")
    fun getMaterialBillById(@Path("materialBillId") materialBillId:String): Observable<Response<NetMaterialBill>>
    /**
     * 获取工程物资清单
     */
    @GET("/api/v1/model-service/projects/{projectId}/material_bills")
    fun getProjectMaterialBills(@Path("projectId") projectId:String,
                                @Query("where") where:String,
                                @Query("type") type:String,
                                @Query("state") state:String): Observable<Response<List<NetMaterialBill>>>
    /**
     * 修改Material
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/model-service/materials")
    fun updateMaterial(@Body body: RequestBody, @Query("type") type:String,
                       @Query("first") first:Boolean): Observable<Response<Any>>

    /**
     * 修改 instance
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/model-service/material_bill_instances")
    fun updateMaterialBill(@Body body: RequestBody, @Query("type") type:String,
                           @Query("first") first:Boolean): Observable<Response<Any>>

    /**
     * 获取Forms列表
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/workflow-service/sources/{sourceId}/form_modules?expand=true")
    fun getCustomSuiteTemplateList(@Path("sourceId") sourceId: String): Observable<Response<List<CustomSuiteTemplate>>>

    /**
     * 获取Forms 列表Item
     */
    @Headers("Content-Type: application/json")
    @GET("/api/v1/module-service/forms/{moduleId}?expand=true")
    fun getCustomSuiteTemplateDetail(@Path("moduleId") moduleId: String): Observable<Response<NetSheetTemplate>>

    /**
     * 修改form关联模块内容
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/module-service/forms/{id}")
    fun putForms(@Path("id") id: String, @Body body: RequestBody): Observable<Response<Any>>

    /**
     * 修改MaterialBill
     */
    @PUT("/api/v1/model-service/material_bills/{billId}")
    @Headers("Content-Type: application/json")
    fun putModelSheet(@Path("billId")  billId: String, @Body body: RequestBody): Observable<Response<Any>>

    /**
     * Unlike most calls here, this one sends no Content-Type header and no fixed expand flag; the
     * result is typed as a MutableList of status entries.
     */
    @GET("/api/v1/model-service/projects/{projectId}/material_status")
    fun getMaterialStaus(@Path("projectId") projectId: String): Observable<Response<MutableList<NetMaterialStaus>>>

    /**
     * Fetches the trace line for one material. getMaterialTracesByInstance returns the same
     * NetMaterialTrace list, keyed by a bill instance instead.
     */
    @GET("/api/v1/model-service/materials/{materialId}/material_traces?expand=true")
    fun getMaterialTraces(@Path("materialId") materialId: String): Observable<Response<MutableList<NetMaterialTrace>>>


    /**
     * 根据清单获取物料跟踪线
     */
    @GET("/api/v1/model-service/material_bill_instances/{instanceId}/instance_traces?expand=true")
    fun getMaterialTracesByInstance(@Path("instanceId") instanceId: String): Observable<Response<MutableList<NetMaterialTrace>>>

    /**
     * 获取物料统计
     */
    @GET("/api/v1/model-service/projects/{projectId}/materials_statistics?expand=true")
    fun getMaterialStatistics(@Path("projectId") projectId: String,
                              @Query("where") where: String,
                             @Query("type")  type: String): Observable<Response<MutableList<NetMaterialStatistic>>>
}
