/*
 * Forwards every workflow request to one remote data source and returns its RxJava Observable as
 * is. Each method passes its arguments to the remote call of the same name in the same order. It
 * adds no caching, mapping, validation or threading. The only state is the data source built with
 * the repository, so each repository instance uses its own.
 */
package net.pelsator.module.workflow.model

import java.util.HashMap

import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.workflow.model.entity.NetProcessComment
import net.pelsator.module.workflow.model.entity.NetProcessRecord
import net.pelsator.module.workflow.model.entity.NetProcessTemplateGroup
import net.pelsator.module.workflow.model.entity.NetWorkflowTask
import net.pelsator.module.workflow.model.entity.VoOperaionTask
import net.pelsator.module.workflow.model.entity.process.NetProcess
import net.pelsator.module.workflow.model.entity.template.NetProcessTemplate
import net.pelsator.module.workflow.model.entity.template.VoProcessTemplate
import net.pelsator.module.workflow.ui.adapter.WorkflowSetAdapter

import rx.Observable

/**
 * WorkflowDataSource declares no members, so nothing here is required by it, and a caller typed
 * only by that interface can call none of these methods.
 */
class WorlflowRepository : WorkflowDataSource {

    /**
     * Built once when the repository is constructed and never replaced; every method below goes
     * through this instance.
     */
    private val remoteDatasource = WorkflowRemoteDatasource()


    /**
     * The Boolean comes entirely from the remote data source; the two ids are passed in the order
     * received.
     */
    fun isFormStaus(processesId: String, acitivityId: String): Observable<Boolean> {
        return remoteDatasource.isFormStaus(processesId,acitivityId)
    }

    fun getProcessImportanceNode(processesId: String): Observable<List<VoOperaionTask>>{
        return remoteDatasource.getProcessImportanceNode(processesId)
    }

    fun getRejectNodes(taskId: String): Observable<List<VoOperaionTask>> {
        return remoteDatasource.getRejectNodes(taskId)
    }

    /**
     * A null processesId is not rejected; it reaches the remote data source as null, as do the
     * other nullable ids and filters in this class.
     */
    fun getProcessImage(processesId: String?): Observable<VoMedia?> {
        return remoteDatasource.getProcessImage(processesId)
    }

    fun getProcessTemplateById(processTemplateId: String?): Observable<VoProcessTemplate?>{
        return remoteDatasource.getProcessTemplateById(processTemplateId)
    }

    fun getNetProcessTemplateById(processTemplateId: String?): Observable<NetProcessTemplate>{
        return remoteDatasource.getNetProcessTemplateById(processTemplateId)
    }

    /**
     * Content, file, key and both id lists are optional and forwarded as null when absent; the
     * ResultEnum is whatever the remote call reports.
     */
    fun passTask(taskId: String, type: String, content: String?, file: FileInfo?, key: String?,
                 imageIds: List<String>?, fileIds: List<String>?): Observable<ResultEnum> {
        return remoteDatasource.passTask(taskId, type, content, file, key, imageIds, fileIds)
    }

    /**
     * Takes the same arguments as passTask plus targetId, which stays third in the forwarded call
     * exactly as in this signature.
     */
    fun rejectTask(taskId: String, type: String, targetId: String, content: String?, file: FileInfo?, key: String?,
                   imageIds: List<String>?, fileIds: List<String>?): Observable<ResultEnum> {
        return remoteDatasource.rejectTask(taskId, type, targetId, content, file, key, imageIds, fileIds)
    }


    fun getProcess(processId: String): Observable<NetProcess> {
        return remoteDatasource.getProcess(processId)
    }
    fun getProcessTemplateGroup(projectId: String, where: String?): Observable<List<NetProcessTemplateGroup>> {
        return remoteDatasource.getProcessTemplateGroup(projectId, where)
    }

    fun getProcessTemplates(projectId: String, where: String?): Observable<List<NetProcessTemplate>> {
        return remoteDatasource.getProcessTemplates(projectId, where)
    }

    /**
     * The nested selection map, keyed first by string and then by SelectEnum, is neither read nor
     * changed before it is forwarded.
     */
    fun createProcess(templateId: String?, type: String, projectId: String?,map: HashMap<String, HashMap<WorkflowSetAdapter.SelectEnum, List<VoSelectNode>>>): Observable<ResultEnum> {
        return remoteDatasource.createProcess(templateId, type, projectId,map)
    }



    /**
     * Whether active and key narrow the task list is decided by the remote data source.
     */
    fun getTasksByProcessId(processId: String, active: Boolean, key: String): Observable<List<NetWorkflowTask>> {
        return remoteDatasource.getTasksByProcessId(processId, active, key)
    }

    fun turningTask(taskId: String, type: String, assignee: String): Observable<ResultEnum> {
        return remoteDatasource.turningTask(taskId, type, assignee)
    }

    fun recallProcess(processId: String, type: String): Observable<ResultEnum> {
        return remoteDatasource.recallProcess(processId, type)
    }

    fun suspendProcess(processId: String, type: String): Observable<ResultEnum> {
        return remoteDatasource.suspendProcess(processId, type)
    }

    fun getProcessRecord(processId: String): Observable<List<NetProcessRecord>> {
        return remoteDatasource.getProcessRecord(processId)
    }

    fun getProcessComment(sourcesId: String?): Observable<List<NetProcessComment>> {
        return remoteDatasource.getProcessComment(sourcesId)
    }

}
