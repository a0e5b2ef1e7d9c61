/*
 * Declares the Retrofit endpoints of the workflow service, each returning an RxJava Observable of
 * a Retrofit Response. Because of the Response wrapper, a non-2xx reply arrives as a value
 * carrying its status and error body, while transport failures still end the stream with an error.
 * Every path begins with a slash, so Retrofit resolves it from the host of the base URL and drops
 * any path the base URL carries. Write calls send userId and key as query parameters.
 */
package net.pelsator.module.workflow.model.api

import net.pelsator.module.baseService.entity.media.NetMedia
import net.pelsator.module.workflow.model.entity.NetOperaionTask
import net.pelsator.module.workflow.model.entity.NetProcessComment
import net.pelsator.module.workflow.model.entity.NetProcessRecord
import net.pelsator.module.workflow.model.entity.NetProcessTemplateGroup
import net.pelsator.module.workflow.model.entity.NetWorkflowTask
import net.pelsator.module.workflow.model.entity.NetprocessSetting
import net.pelsator.module.workflow.model.entity.process.NetProcess
import net.pelsator.module.workflow.model.entity.template.NetProcessTemplate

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
 * The three putTasks overloads differ only in their parameters. elementId, userId and key with a
 * body hit complete. Four strings with a body, targetId third, hit reject. Four strings with no
 * body hit turning, where assignee comes before userId. putTasksReStart hits the same reject path
 * without targetId. Recall and suspend fill the processes segment from a parameter named taskId,
 * and suspend sends no body. createProcces returns Response<Void>, so only the status shows
 * success. The records, comments and importance paths fix expand=true in the URL itself.
 */
interface WorkflowApi {

    /**
     * 获取过程
     */
    @GET("/api/v1/workflow-service/processes/{processesId}")
    @Headers("Content-Type: application/json")
    fun getProcess(@Path("processesId") processesId: String): Observable<Response<NetProcess>>


    /**
     * 根据项目Id获取流程模板组
     * @param projectId 项目Id
     */
    @GET("/api/v1/workflow-service/projects/{projectId}/groups")
    @Headers("Content-Type: application/json")
    fun getProcessgGroup(@Path("projectId") projectId: String, @Query("where") where: String): Observable<Response<List<NetProcessTemplateGroup>>>


    /**
     * 根据流程模板id获取流程模板
     * @param processTemplateId 流程模板Id
     */
    @GET("/api/v1/workflow-service/process_templates/{processTemplateId}")
    fun getProjectProcessTemplate(@Path("processTemplateId") processTemplateId: String): Observable<Response<NetProcessTemplate>>


    /**
     * 获取流程模板
     * @param projectId 项目Id
     */
    @GET("/api/v1/workflow-service/projects/{projectId}/process_templates")
    fun getProjectProcessTemplates(@Path("projectId") projectId: String, @Query("where") where: String): Observable<Response<List<NetProcessTemplate>>>

    /**
     * 创建流程
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1/workflow-service/processes")
    fun createProcces(@Query("userId") userId: String, @Query("key") key: String, @Body body: RequestBody): Observable<Response<Void>>


    /**
     * 获取某流程相关任务列表
     */
    @GET("/api/v1/workflow-service/processes/{processId}/tasks")
    @Headers("Content-Type: application/json")
    fun getTasks(@Path("processId") processId: String, @Query("active") active: Boolean): Observable<Response<List<NetWorkflowTask>>>

    /**
     * 通过任务
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/workflow-service/tasks/{elementId}/complete")
    fun putTasks(@Path("elementId") elementId: String, @Query("userId") userId: String, @Query("key") key: String, @Body body: RequestBody): Observable<Response<Any>>


    /**
     * 拒绝任务 重启流程
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/workflow-service/tasks/{elementId}/reject")
    fun putTasksReStart(@Path("elementId") elementId: String, @Query("userId") userId: String, @Query("key") key: String, @Body body: RequestBody): Observable<Response<Any>>

    /**
     * 拒绝任务 驳回到中间节点
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/workflow-service/tasks/{elementId}/reject")
    fun putTasks(@Path("elementId") elementId: String, @Query("userId") userId: String, @Query("targetId") targetId: String, @Query("key") key: String, @Body reject: RequestBody): Observable<Response<Any>>


    /**
     * 撤回过程
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/workflow-service/processes/{taskId}/recall")
    fun putProcess(@Path("taskId") taskId: String, @Query("userId") userId: String, @Query("key") key: String, @Body body: RequestBody): Observable<Response<Any>>


    /**
     * 挂起过程
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/workflow-service/processes/{taskId}/suspend")
    fun suspendProcess(@Path("taskId") taskId: String, @Query("userId") userId: String, @Query("key") key: String): Observable<Response<Any>>


    /**
     * 转交任务
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/v1/workflow-service/tasks/{elementId}/turning")
    fun putTasks(@Path("elementId") elementId: String, @Query("assignee") assignee: String, @Query("userId") userId: String, @Query("key") key: String): Observable<Response<Any>>


    /**
     * 获取操作记录
     */
    @GET("/api/v1/workflow-service/sources/{sourcesId}/records?expand=true")
    @Headers("Content-Type: application/json")
    fun getProcessRecords(@Path("sourcesId") sourcesId: String): Observable<Response<List<NetProcessRecord>>>

    /**
     * 获取评论
     */
    @GET("/api/v1/workflow-service/sources/{sourcesId}/comments?expand=true")
    @Headers("Content-Type: application/json")
    fun getProcessComment(@Path("sourcesId") sourcesId: String): Observable<Response<List<NetProcessComment>>>

    /**
     * 获取过程图
     */
    @GET("/api/v1/workflow-service/processes/{processesId}/processImages")
    @Headers("Content-Type: application/json")
    fun getProcessImage(@Path("processesId") processesId: String): Observable<Response<NetMedia>>


    /**
     * 获取任务表单节点流程设置
     * @param processesId 过程id
     * @param activityId  节点id 任务id
     */
    @GET("/api/v1/workflow-service/processes/{processesId}/settings")
    @Headers("Content-Type: application/json")
    fun getProcessSetting(@Path("processesId") processesId: String, @Query("activityId") activityId: String): Observable<Response<List<NetprocessSetting>>>

    /**
     * 获取重点关注点流程设置
     * @param processesId 过程id
     */
    @GET("/api/v1/workflow-service/processes/{processesId}/importance/activities?expand=true")
    @Headers("Content-Type: application/json")
    fun getProcessImportanceNode(@Path("processesId") processesId: String): Observable<Response<List<NetOperaionTask>>>

    /**
     * 驳回获取节点列表
     * @param taskId 任务Id
     */
    @GET("/api/v1/workflow-service/tasks/{taskId}/reject/activities")
    @Headers("Content-Type: application/json")
    fun getRejectNodes(@Path("taskId") taskId: String): Observable<Response<List<NetOperaionTask>>>

}
