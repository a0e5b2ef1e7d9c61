/*
 * Declares the form-service endpoints as a Retrofit interface whose calls return RxJava
 * Observables, so nothing is sent until a subscriber arrives. Every call except previewSheetPost
 * wraps its result in retrofit2.Response, which leaves HTTP status checks to the subscriber.
 * Request bodies arrive as prebuilt okhttp3 RequestBody values, so JSON serialization happens
 * before the call. Retrofit leaves nullable @Query parameters out of the URL when they are null.
 */
package net.pelsator.module.sheet.api

import net.pelsator.module.baseService.entity.sheet.entity.NetModuleFormTemoplate
import net.pelsator.module.baseService.entity.sheet.entity.NetSheet
import net.pelsator.module.baseService.entity.sheet.entity.NetSheetComment
import net.pelsator.module.baseService.entity.sheet.entity.NetSheetProcessRecord
import net.pelsator.module.baseService.entity.sheet.entity.NetSheetTemplate
import net.pelsator.module.baseService.entity.sheet.entity.NetSheetTemplateGroup
import net.pelsator.module.baseService.entity.statshow.NetStatistic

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
 * Sheet Service.
 */
interface SheetApi {

    /** Sheet */
    @GET("/api/v1/form-service/forms/{id}?expand=true")
    @Headers("Content-Type: application/json")
    abstract fun getSheet(@Path("id") id: String): Observable<Response<NetSheet>>

    /** Sheet */
    @GET("/api/v1/form-service/forms/{sheetId}/comments?expand=true")
    @Headers("Content-Type: application/json")
    abstract fun getSheetComments(@Path("sheetId") sheetId: String): Observable<Response<List<NetSheetComment>>>

    /**
     * Posts a comment to form formId; the reply body is typed Any and carries no form model.
     */
    @POST("/api/v1/form-service/forms/{formId}/comments")
    @Headers("Content-Type: application/json")
    abstract fun commentSheet(@Path("formId") formId: String, @Body sheetTemplate: RequestBody): Observable<Response<Any>>

    /**
     * Creates a form from the prebuilt body; for example, validation true is sent as
     * ?validation=true.
     */
    @POST("/api/v1/form-service/forms")
    @Headers("Content-Type: application/json")
    abstract fun createSheet(@Body sheet: RequestBody, @Query("validation") validation: Boolean): Observable<Response<NetSheet>>

    /**
     * The query values follow parameter order: record=false, taskId=t1 and validation=true give
     * ?record=false&taskId=t1&validation=true. taskId is non-null here, so it is always sent.
     */
    @PUT("/api/v1/form-service/forms/{id}")
    @Headers("Content-Type: application/json")
    abstract fun updateSheet(@Path("id") id: String, @Query("record") record: Boolean, @Body newSheet: RequestBody, @Query("taskId") taskId: String, @Query("validation") validation: Boolean): Observable<Response<NetSheet>>

    /**
     * Deletes form sheetId; the reply is parsed as a NetSheet.
     */
    @DELETE("/api/v1/form-service/forms/{sheetId}")
    @Headers("Content-Type: application/json")
    abstract fun deleteSheet(@Path("sheetId") sheetId: String): Observable<Response<NetSheet>>

    /**
     * Served by model-service, not form-service: it lists the expanded forms tied to material bill
     * billId.
     */
    @GET("/api/v1/model-service/material_bills/{billId}/forms?expand=true")
    @Headers("Content-Type: application/json")
    abstract fun getAssociateSheet(@Path("billId") billId: String): Observable<Response<List<NetSheet>>>

    /**
     * Both values are path segments: sheetId s1 and type t give /forms/unprocessed/s1/t.
     */
    @PUT("/api/v1/form-service/forms/unprocessed/{sheetId}/{type}")
    @Headers("Content-Type: application/json")
    abstract fun updateUnprocessSheet(@Path("sheetId") sheetId: String, @Path("type") type: String, @Body newSheet: RequestBody): Observable<Response<NetSheet>>

    /**
     * where is required, while type, state, delay, order and category are dropped from the query
     * when null.
     */
    @GET("/api/v1/form-service/projects/{projectId}/forms")
    @Headers("Content-Type: application/json")
    abstract fun getProjectSheets(@Path("projectId") projectId: String, @Query("where") where: String,
                                  @Query("type") type: String?, @Query("state") state: String?,
                                  @Query("delay") delay: String?, @Query("order") order: String?, @Query("category") category: String?): Observable<Response<List<NetSheet>>>

    @GET("/api/v1/form-service/projects/{projectId}/forms?expand=true")
    @Headers("Content-Type: application/json")
    abstract fun getModelSheets(@Path("projectId") projectId: String, @Query("where") where: String,
                                @Query("type") type: String?, @Query("state") state: String?,
                                @Query("delay") delay: String?, @Query("order") order: String?,
                                @Query("category") category: String?, @Query("modelIds") modelIds: String): Observable<Response<List<NetSheet>>>

    /**
     * Lists the forms attached to entity uuid within a project; here category and type are both
     * required.
     */
    @GET("/api/v1/form-service/projects/{projectId}/entities/{uuid}/forms")
    @Headers("Content-Type: application/json")
    abstract fun getSheetEntites(@Path("projectId") projectId: String, @Path("uuid") uuid: String, @Query("category") category: String, @Query("type") type: String): Observable<Response<List<NetSheet>>>


    /**
     * Fetches form statistics grouped by dimensions; category is omitted when null.
     */
    @GET("/api/v1/form-service/projects/{projectId}/forms_statistics?expand=true")
    @Headers("Content-Type: application/json")
    abstract fun getFormStatistic(@Path("projectId") id: String, @Query("dimensions") dimensions: String, @Query("category") category: String?): Observable<Response<NetStatistic>>

    /**
     * Returns the PDF preview as a raw stream. With no Response wrapper, a failed HTTP status
     * reaches the subscriber as an Observable error.
     */
    @POST("/api/v1/form-service/forms/preview?format=pdf")
    @Headers("Content-Type: application/json")
    abstract fun previewSheetPost(@Body newSheet: RequestBody): Observable<ResponseBody>

    /**
     * Lists the processing records of form sheetId.
     */
    @GET("/api/v1/form-service/forms/{sheetId}/records")
    @Headers("Content-Type: application/json")
    abstract fun getUnProcessSheetRecord(@Path("sheetId") sheetId: String): Observable<Response<List<NetSheetProcessRecord>>>

    /**
     * Lists a project's form templates filtered by the required where value; unlike
     * getSheetTemplate, it adds no expand flag.
     */
    @GET("/api/v1/form-service/projects/{projectId}/form_templates")
    @Headers("Content-Type: application/json")
    abstract fun getProjectSheetTemplates(@Path("projectId") projectId: String, @Query("where") where: String): Observable<Response<List<NetSheetTemplate>>>

    /**
     * Fetches a single template, expanded.
     */
    @GET("/api/v1/form-service/form_templates/{id}?expand=true")
    @Headers("Content-Type: application/json")
    abstract fun getSheetTemplate(@Path("id") id: String): Observable<Response<NetSheetTemplate>>

    /**
     * The only endpoint here without the Content-Type header; it lists a project's template
     * groups.
     */
    @GET("/api/v1/form-service/projects/{projectId}/form_template_groups")
    abstract fun getProjectSheetGroup(@Path("projectId") projectId: String, @Query("where") where: String): Observable<Response<List<NetSheetTemplateGroup>>>

    /**
     * The path segment is named moduleId, while the Kotlin parameter is named id.
     */
    @GET("/api/v1/form-service/modules/{moduleId}/form_templates")
    @Headers("Content-Type: application/json")
    abstract fun getProjectModuleFormTemplates(@Path("moduleId") id: String): Observable<Response<List<NetModuleFormTemoplate>>>

}
