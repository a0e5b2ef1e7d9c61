/*
 * Wraps the WorkflowApi calls in RxJava Observables for workflow templates, process instances,
 * tasks, records, comments and process images, all through the shared YZNetServer instance. Read
 * methods unwrap each Retrofit response with body(), and some convert it into view objects through
 * WorkflowMapper or BaseEntityMapper. Write methods pass the current user id from AppBaseCache.
 * Some of them also build a JSONObject payload, and each maps whatever response is emitted to
 * ResultEnum.SUCCESS, so the result does not reflect the response's status code or body. Several
 * methods return Observable.just of null, an empty list or FAILD for an empty id, without sending
 * a request.
 */
package net.pelsator.module.workflow.model

import android.text.TextUtils

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.RequestBodyUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.workflow.mapper.WorkflowMapper
import net.pelsator.module.workflow.model.api.WorkflowApi
import net.pelsator.module.workflow.model.entity.NetProcessComment
import net.pelsator.module.workflow.model.entity.NetProcessRecord
import net.pelsator.module.workflow.model.entity.NetProcessTemplateGroup
import net.pelsator.module.workflow.model.entity.NetWorkflowTask
import net.pelsator.module.workflow.model.entity.VoOperaionTask
import net.pelsator.module.workflow.model.entity.process.NetProcess
import net.pelsator.module.workflow.model.entity.template.NetProcessTemplate
import net.pelsator.module.workflow.model.entity.template.VoProcessTemplate
import net.pelsator.module.workflow.ui.adapter.WorkflowSetAdapter

import org.json.JSONArray
import org.json.JSONObject

import rx.Observable

/**
 * 远程请求数据
 */
class WorkflowRemoteDatasource : WorkflowDataSource {
    /**
     * Obtained once at construction; each method indexes it with WorkflowApi::class.java to reach
     * the API.
     */
    private val netServer: YZNetServer

    init {
        netServer = YZNetServer.getInstance()
    }

    /**
     * Decides the form status from the setting list: an empty or null list gives true. If the
     * first setting has no related operations, the result is false. Otherwise the result is the
     * enable flag of the last operation of type "form", or true if none has that type. Example:
     * operations [form enable=false, form enable=true] give true.
     */
    fun isFormStaus(processesId: String, acitivityId: String): Observable<Boolean> {
        return netServer[WorkflowApi::class.java]
                .getProcessSetting(processesId, acitivityId)
                .map { it.body() }
                .map { list ->
                    if (list != null && list.isNotEmpty()) {
                        val relatedOperations = list.first().getRelatedOperations()
                        if (relatedOperations != null && relatedOperations.isNotEmpty()) {
                            // 以最后一个 form 操作的启用状态为准
                            var status = true
                            relatedOperations.forEach({ operate ->
                                if (operate.type == "form")
                                    // If enable is null, the !! throws inside map, and RxJava
                                    // delivers that as onError.
                                    status = operate.enable!!
                            })
                            status
                        } else {
                            false
                        }
                    } else {
                        true
                    }
                }
    }

    /**
     * 根据模板id获取模板全部信息
     */
    fun getProcessTemplateById(processTemplateId: String?): Observable<VoProcessTemplate?> {
        // A null or empty id emits null and skips the request, so subscribers must accept a null
        // template.
        if (TextUtils.isEmpty(processTemplateId))
            return Observable.just(null)

        return netServer[WorkflowApi::class.java]
                .getProjectProcessTemplate(processTemplateId!!)
                .map { it.body() }
                .map { WorkflowMapper.toVoProcessTemplate(it) }

    }

    /**
     * Same request as getProcessTemplateById, but emits the raw NetProcessTemplate body without
     * mapping it.
     */
    fun getNetProcessTemplateById(processTemplateId: String?): Observable<NetProcessTemplate> {
        if (TextUtils.isEmpty(processTemplateId))
            return Observable.just(null)

        return netServer[WorkflowApi::class.java]
                .getProjectProcessTemplate(processTemplateId!!)
                .map { it.body() }
    }

    /**
     * 根据流程实例id获取流程
     */
    fun getProcess(processId: String): Observable<NetProcess> {
        return netServer[WorkflowApi::class.java]
                .getProcess(processId)
                .map { it.body() }
    }

    /**
     * 获取项目下对应的模板分组
     */
    fun getProcessTemplateGroup(projectId: String, key: String?): Observable<List<NetProcessTemplateGroup>> {
        // The key is added only when it is non-empty, so a blank search sends "{}" as the query
        // string.
        val json = JSONObject()
        if (!TextUtils.isEmpty(key))
            json.put("key", key)

        return netServer[WorkflowApi::class.java]
                .getProcessgGroup(projectId, json.toString())
                .map { it.body() }

    }

    /**
     * 获取项目下对应的模板--带搜索关键字
     */
    fun getProcessTemplates(projectId: String, processTemplateType: String?): Observable<List<NetProcessTemplate>> {
        // The template type is sent under the same "key" field; an empty value leaves the payload
        // as "{}".
        val json = JSONObject()
        if (!TextUtils.isEmpty(processTemplateType))
            json.put("key", processTemplateType)

        return netServer[WorkflowApi::class.java]
                .getProjectProcessTemplates(projectId, json.toString())
                .map { it.body() }
    }

    /**
     * 根据模板id创建流程
     */
    fun createProcess(sourceId: String?, type: String, repositoryId: String?, map: HashMap<String, HashMap<WorkflowSetAdapter.SelectEnum, List<VoSelectNode>>>): Observable<ResultEnum> {
        // Both ids are required; if either is missing, FAILD is emitted without a network call.
        if (TextUtils.isEmpty(sourceId) || TextUtils.isEmpty(repositoryId))
            return Observable.just(ResultEnum.FAILD)

        val json = JSONObject()
        json.put("repositoryId", repositoryId)
        json.put("sourceId", sourceId)
        // Builds one entry per node id. Example: {"n1": {HANDLE: [a, b], other: [c]}} becomes
        // [{"_id": "n1", "variables": {"userIds": [ids of a, b], "ccUserIds": [id of c]}}].
        val variableArray = JSONArray()
        for (nodeId in map.keys) {
            val userJson = JSONObject()
            val nodeJson = JSONObject()
            nodeJson.put("_id", nodeId)
            // The key comes from map.keys, so the lookup finds an entry for it.
            val selectMap = map[nodeId]!!
            for (selectEnum in selectMap.keys) {
                val nodeIds = VoSelectNode.getNodeIds(selectMap[selectEnum])
                // HANDLE selections fill userIds, and every other SelectEnum value writes
                // ccUserIds. If several non-HANDLE entries exist, the last one iterated replaces
                // the earlier ones.
                if (selectEnum == WorkflowSetAdapter.SelectEnum.HANDLE) {
                    userJson.put("userIds", JSONArray(nodeIds))
                    continue
                }
                userJson.put("ccUserIds", JSONArray(nodeIds))
            }
            nodeJson.put("variables", userJson)
            variableArray.put(nodeJson)
        }
        json.put("variables", variableArray)

        // The user id and type go as call arguments and the JSON as the request body. The emitted
        // value is SUCCESS whatever the response holds.
        return netServer[WorkflowApi::class.java]
                .createProcces(AppBaseCache.getInstance().userId, type, RequestBodyUtils.toRequestBody(json.toString()))
                .map { ResultEnum.SUCCESS }
    }

    /**
     * 根据流程id获取任务集合
     */
    fun getTasksByProcessId(processId: String, isRootToActive: Boolean, key: String): Observable<List<NetWorkflowTask>> {
        val json = JSONObject()
        json.put("key", key)

        return netServer[WorkflowApi::class.java]
                .getTasks(processId, isRootToActive)
                .map { it.body() }
    }

    /**
     * 通过审批
     */
    fun passTask(taskId: String, type: String, comment: String?, media: FileInfo?, signFileId: String?, arrayList: List<String>?, userList: List<String>?): Observable<ResultEnum> {
        // In org.json on Android, a null comment removes the "comments" key rather than storing
        // null. The signature and ccMailUserIds fields appear only when a value is present.
        val json = JSONObject()
        json.put("comments", comment)
        if (!TextUtils.isEmpty(signFileId))
            json.put("signature", signFileId)
        json.put("documentIds", VoFile.toIdsJson(arrayList))
        json.put("media", FileInfo.toMediaJson(media))
        if (userList != null && userList.isNotEmpty()) {
            json.put("ccMailUserIds", JSONArray(userList))
        }

        return netServer[WorkflowApi::class.java]
                .putTasks(taskId, AppBaseCache.getInstance().userId, type, RequestBodyUtils.toRequestBody(json.toString()))
                .map { ResultEnum.SUCCESS }
    }

    /**
     * 拒绝审批
     */
    fun rejectTask(taskId: String, type: String, targetId: String, comment: String?, media: FileInfo?, signFileId: String?, arrayList: List<String>?, userList: List<String>?): Observable<ResultEnum> {
        // Builds the same payload as passTask; only the endpoint chosen below differs.
        val json = JSONObject()
        json.put("comments", comment)
        if (!TextUtils.isEmpty(signFileId))
            json.put("signature", signFileId)
        json.put("documentIds", VoFile.toIdsJson(arrayList))
        json.put("media", FileInfo.toMediaJson(media))
        if (userList != null && userList.isNotEmpty()) {
            json.put("ccMailUserIds", JSONArray(userList))
        }

        // 没有目标节点时重新发起流程
        val observable = if (TextUtils.isEmpty(targetId)) {
            // The restart endpoint takes no target node.
            netServer[WorkflowApi::class.java]
                    .putTasksReStart(taskId, AppBaseCache.getInstance().userId, type, RequestBodyUtils.toRequestBody(json.toString()))
        } else {
            // This overload adds targetId between the user id and the type.
            netServer[WorkflowApi::class.java]
                    .putTasks(taskId, AppBaseCache.getInstance().userId, targetId, type, RequestBodyUtils.toRequestBody(json.toString()))
        }
        // Both branches collapse to SUCCESS once a response arrives.
        return observable.map { ResultEnum.SUCCESS }
    }

    /**
     * 转办
     */
    fun turningTask(taskId: String, type: String, assignee: String): Observable<ResultEnum> {
        // Here the assignee comes before the current user id, unlike the other putTasks calls,
        // where the user id directly follows the task id.
        return netServer[WorkflowApi::class.java]
                .putTasks(taskId, assignee, AppBaseCache.getInstance().userId, type)
                .map { ResultEnum.SUCCESS }
    }

    /**
     * 召回流程
     */
    fun recallProcess(processId: String, type: String): Observable<ResultEnum> {
        // An empty object is sent, so the body is "{}", and it goes through toJsonBody rather than
        // toRequestBody.
        val json = JSONObject()

        return netServer[WorkflowApi::class.java]
                .putProcess(processId, AppBaseCache.getInstance().userId, type, RequestBodyUtils.toJsonBody(json.toString()))
                .map { ResultEnum.SUCCESS }
    }

    /**
     * 暂停流程
     */
    fun suspendProcess(processId: String, type: String): Observable<ResultEnum> {
        // Sends no body; only the process id, current user id and type.
        return netServer[WorkflowApi::class.java]
                .suspendProcess(processId, AppBaseCache.getInstance().userId, type)
                .map { ResultEnum.SUCCESS }
    }

    /**
     * 获取演变记录
     */
    fun getProcessRecord(resoureceId: String): Observable<List<NetProcessRecord>> {
        return netServer[WorkflowApi::class.java]
                .getProcessRecords(resoureceId)
                .map { it.body() }
    }

    /**
     * 获取评论集合
     */
    fun getProcessComment(resoureceId: String?): Observable<List<NetProcessComment>> {
        // A null id yields an empty mutable list instead of a request.
        if (YZTextUtils.isNull(resoureceId))
            return Observable.just(mutableListOf())

        return netServer[WorkflowApi::class.java]
                .getProcessComment(resoureceId!!)
                .map { it.body() }
    }

    /**
     * 获取驳回节点
     */
    fun getRejectNodes(taskId: String): Observable<List<VoOperaionTask>> {
        // The empty check guards an empty string here, since the parameter type is non-null.
        if (YZTextUtils.isNull(taskId))
            return Observable.just(mutableListOf())

        return netServer[WorkflowApi::class.java]
                .getRejectNodes(taskId)
                .map { it.body() }
                .map { WorkflowMapper.toVoOperationNodes(it) }
    }

    /**
     * 获取流程的image
     */
    fun getProcessImage(processId: String?): Observable<VoMedia?> {
        // No id means no image request; null is emitted in place of a VoMedia.
        if (YZTextUtils.isNull(processId))
            return Observable.just(null)

        return netServer[WorkflowApi::class.java]
                .getProcessImage(processId!!)
                .map { it.body() }
                .map { BaseEntityMapper.toVoMedia(it) }
    }

    /**
     * Has no empty-id guard, unlike getRejectNodes, but maps the body through the same
     * toVoOperationNodes conversion.
     */
    fun getProcessImportanceNode(processesId: String): Observable<List<VoOperaionTask>> {
        return netServer[WorkflowApi::class.java]
                .getProcessImportanceNode(processesId)
                .map { it.body() }
                .map { WorkflowMapper.toVoOperationNodes(it) }
    }

}
