/*
 * Gathers the workflow calls a screen needs as RxJava Observables: templates, the current user's
 * task, pass, reject and transfer actions, and process records, all built on a WorlflowRepository
 * and a BaseRepository. Most methods delegate to the repository and map raw results through
 * WorkflowMapper, and the user-bound mappings use the user provider resolved once in the
 * constructor. Pass, reject and business update share a static pending observable on
 * WorkflowOperationFragment. When one is set it runs first, and each of these methods clears it
 * once its chain emits. Nothing runs until a caller subscribes to the returned Observable.
 */
package net.pelsator.module.workflow.manager

import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.internal.LinkedTreeMap

import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.model.BaseRepository
import net.pelsator.module.workflow.mapper.WorkflowMapper
import net.pelsator.module.workflow.model.WorlflowRepository
import net.pelsator.module.workflow.model.entity.VoOperaionTask
import net.pelsator.module.workflow.model.entity.VoProcessComment
import net.pelsator.module.workflow.model.entity.VoProcessRecord
import net.pelsator.module.workflow.model.entity.VoProcessTemplateGroup
import net.pelsator.module.workflow.model.entity.VoTemplateNode
import net.pelsator.module.workflow.model.entity.VoWorkflowTask
import net.pelsator.module.workflow.model.entity.template.NetProcessTemplate
import net.pelsator.module.workflow.model.entity.template.VoProcessTemplate
import net.pelsator.module.workflow.model.entity.workflowenum.ElementEnum
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowOperationEnum
import net.pelsator.module.workflow.provider.WorkflowProvider
import net.pelsator.module.workflow.ui.adapter.WorkflowSetAdapter
import net.pelsator.module.workflow.ui.fragment.WorkflowOperationFragment

import rx.Observable

/**
 * Holds no per-call state beyond the two repositories and the user provider, so each method builds
 * a fresh chain.
 */
class WorkflowManager {

    val repository = WorlflowRepository()

    val baseRepository = BaseRepository()

    private var userProvider:IUserProvider? = null

    init {
        // The provider is looked up through ARouter by path and stays null when nothing is
        // registered there. Methods that pass it with !! then throw inside their map step.
        val provider = ARouter.getInstance().build("/user/provider").navigation()
        if (provider != null) {
            userProvider = provider as IUserProvider
        }
    }

    /**
     * ------------------------------------------- templates -------------------------------------------
     */
    fun getTemplates(segment:String?): Observable<List<VoProcessTemplate>> {
        // The belong-to id is read from the app cache when the method is called, so the templates
        // follow whatever scope is current at that moment.
        val belongToId = AppBaseCache.getInstance().belongtoId
        return repository.getProcessTemplates(belongToId,segment).map { WorkflowMapper.toVoProcessTemplates(it) }
    }

    fun getDefaultTemplate(id:String?): Observable<VoProcessTemplate?> {
        return repository.getProcessTemplateById(id)
    }

    fun getNetTemplate(id: String?): Observable<NetProcessTemplate>{
        return repository.getNetProcessTemplateById(id)
    }

    fun getProcessTemplateOperateAuths(id: String?):Observable<LinkedTreeMap<String,Int>?> {
        // Emits the operate-auth map of the first element whose type is START and whose auths are
        // non-null. It emits null when the template, its elements or such an element is missing.
        return getDefaultTemplate(id).map{ template ->
            if (template?.elements != null && !template.elements!!.isEmpty()) {
                for (element in template.elements!!) {
                    if (element != null && element.elementType ==  ElementEnum.START.value && element.operateAuths !=null
                            ) {
                        return@map element.operateAuths
                    }
                }
            }
            null
        }
    }

    fun getTemplateGroup(segment:String?): Observable<List<VoProcessTemplateGroup>> {
        val belongToId = AppBaseCache.getInstance().belongtoId
        return repository.getProcessTemplateGroup(belongToId,segment).map {
            WorkflowMapper.toVoProcessGroups(it) }
    }

    fun getTemplateSelectNode(segment:String?): Observable<List<VoTemplateNode>> {
        // zip pairs the first group list with the first template list, so the result waits for
        // both requests and ends with the shorter stream.
        return Observable.zip(getTemplateGroup(segment), getTemplates(segment), { processGroups, processTemplates ->
            WorkflowMapper.toVoProcessTemplateNodes(processGroups,processTemplates)
        })
    }


    fun queryTemplate(query:String?): Observable<List<VoProcessTemplate>> {
        // Fetches templates with an empty segment and then filters in memory. A blank query yields
        // an empty list rather than all templates.
        return getTemplates("").map { templates ->
            if (templates == null || templates.isEmpty() || TextUtils.isEmpty(query)) {
                Collections.emptyList()
            } else {
                val resultTemplates = ArrayList<VoProcessTemplate>()
                for (template in templates) {
                    // Matches in both directions. Query "leave" keeps a template named "leave
                    // request", and query "leave request form" keeps one named "leave". A null
                    // template name throws here.
                    if (query!!.contains(template.name!!) || template.name!!.contains(query!!)) {
                        resultTemplates.add(template)
                    }
                }
                resultTemplates
            }
        }
    }

    /**
     * ------------------------------------------- process -------------------------------------------
     */


    fun createProcess(
            type:String,
            repositoryId:String,
            map:HashMap<String,
                    HashMap<WorkflowSetAdapter.SelectEnum,List<VoSelectNode>>>
    ): Observable<ResultEnum> {
        // When no resource-id observable is pending, the method emits FAILD without calling the
        // repository. An empty id from that observable also maps to FAILD.
        return WorkflowProvider.resourceIdObs
                ?.flatMap { id ->
                    if (TextUtils.isEmpty(id)) {
                        Observable.just(ResultEnum.FAILD)
                    } else {
                        repository.createProcess(id,type,repositoryId,map)
                    }
                }
                ?.doOnNext {
                    WorkflowProvider.resourceIdObs == null
                } ?: Observable.just(ResultEnum.FAILD)
    }


    fun getCurrentTask(processId:String?,forceUpdate:Boolean,key: String):
            Observable<VoWorkflowTask?>  {
        // A blank process id short-circuits to a single null, so subscribers still get one
        // emission.
        if (TextUtils.isEmpty(processId)) {
            return Observable.just(null)
        }
        return repository
                .getTasksByProcessId(processId!!,forceUpdate,key)
                .map {
                    // Walks the tasks in order and collects assignees as it goes, so only the
                    // assignees seen up to and including the user's own task are attached. For
                    // example, with tasks for A, B and C and the user being B, assignees becomes
                    // [A, B].
                    if (it != null && !it.isEmpty()) {
                        val userId = AppBaseCache.getInstance().userId
                        var assignees = ArrayList<String>()
                        for (item in it) {
                            assignees.add(item.assignee!!)
                            if (userId.equals(item.assignee)) {
                                var task = WorkflowMapper.toVoWorkflowTask(item,userProvider!!)
                                task!!.assignees = assignees
                                return@map task
                            }
                        }
                        // Emits null when the user holds none of the tasks.
                        null
                    } else {
                        null
                    }
                }
    }

    fun getAllTasks(processId:String,key:String)
            : Observable<List<VoWorkflowTask>?> {
        // Passes forceUpdate as false, unlike getRejectTargetInfos, which forces a refresh of the
        // current task.
        return repository
                .getTasksByProcessId(processId,false,key)
                .map { WorkflowMapper.toVoWorkflowTasks(it,userProvider!!) }
    }


    fun getRejectTargetInfos(processId:String,key:String)
            : Observable<List<VoOperaionTask>> {
        // Forces a fresh current-task lookup, then asks for that task's reject nodes and keeps
        // every superior one, whereas RejectTargetIdSelector keeps only the first.
        return  getCurrentTask(processId,true,key)
                .flatMap { task ->
                    var taskId: String? = ""
                    if (task != null) {
                        taskId = task.id
                    }
                    return@flatMap repository.getRejectNodes(taskId!!).map {
                        var temps = ArrayList<VoOperaionTask>()
                        if (it != null && !it.isEmpty()) {
                            for (operationTask in it) {
                                if (operationTask.superior!!) {
                                    temps.add(operationTask)
                                }
                            }
                        }
                        temps
                    }
                }
    }



    fun passTask(taskId:String,type:String,comment:String?,imagePaths:List<VoMedia>,
                 videoPaths:List<String>,sign:String?,
                 docs:List<String>?,ccUserIds:List<String>?):
            Observable<ResultEnum> {
        // If a business update is pending, it must emit before the media upload and the pass call
        // run. Otherwise the upload starts directly. On either path the pending observable is
        // cleared on each emission.
        return  WorkflowOperationFragment.updateObservable?.flatMap {
            baseRepository.postMedias(imagePaths,videoPaths,null)
                    .flatMap {
                        // it is the value emitted by postMedias, and it is handed to the pass
                        // request in place of the raw image and video lists.
                        repository.passTask(taskId,type,comment,it,sign,docs,ccUserIds)
                    }
        }?.doOnNext {
            WorkflowOperationFragment.updateObservable=null
        } ?: baseRepository.postMedias(imagePaths,videoPaths,null)
                .flatMap {
                    repository.passTask(taskId,type,comment,it,sign,docs,ccUserIds)
                }
                .doOnNext {
                    WorkflowOperationFragment.updateObservable=null
                }
    }

    fun updateBussiness(): Observable<ResultEnum> {
        // Reports SUCCESS for each item of the pending update, or FAILD when none is pending. Both
        // paths clear the static so that a later call does not reuse it.
        return WorkflowOperationFragment.updateObservable?.map {
                    ResultEnum.SUCCESS
                }?.doOnNext {
                    WorkflowOperationFragment.updateObservable=null
                }
                ?:
                Observable.just(ResultEnum.FAILD).doOnNext{
                    WorkflowOperationFragment.updateObservable=null
                }
    }


    fun rejectTask(taskId:String,
                   type:String,targetId:String,
                   comment:String?,imagePaths:List<VoMedia>,
                   videoPaths:List<String>,sign:String?,
                   docs:List<String>?,ccUserIds:List<String>?):
            Observable<ResultEnum> {
        // Uses the same order as passTask: the pending update first, then the media upload, then
        // the reject request aimed at targetId.
        return  WorkflowOperationFragment.updateObservable?.flatMap {
                    baseRepository.postMedias(imagePaths, videoPaths, null)
                            .flatMap {
                                repository.rejectTask(taskId, type,targetId ,comment,it,
                                        sign, docs, ccUserIds)
                            }
                }?.doOnNext {
                    WorkflowOperationFragment.updateObservable=null
                } ?: baseRepository
                        .postMedias(imagePaths,videoPaths,null)
                        .flatMap {
                            repository.rejectTask(taskId,type, targetId, comment, it,
                                    sign,docs, ccUserIds)
                        }
                        .doOnNext {
                            WorkflowOperationFragment.updateObservable=null
                        }
    }

    fun turningTask(taskId:String,type:String,assignee:String):
            Observable<ResultEnum> {
        return  repository.turningTask(taskId,type,assignee)
    }

    fun  recallProcess(processId: String, type: String)
            : Observable<ResultEnum> {
        return repository.recallProcess(processId,type)
    }

    fun suspendProcess(processId: String, type: String)
            : Observable<ResultEnum> {
        return repository.suspendProcess(processId, type)
    }


    /**
     * ------------------------------------------- record -------------------------------------------
     */
    fun getProcessRecord(resoureceId:String?):Observable<List<VoProcessRecord>> {
        // A blank resource id emits an empty list without making any request.
        if (TextUtils.isEmpty(resoureceId)) {
            return Observable.just(Collections.emptyList())
        }
        return repository.getProcessRecord(resoureceId!!)
                .map {
                    // Records are mapped first, then comments are fetched and merged into them by
                    // record id.
                    WorkflowMapper.toVoProcessRecords(it,userProvider!!)
                }
                .flatMap { voRecords ->
                    return@flatMap getProcessComment(resoureceId)
                            .map { voProcessComments ->
                                if (voProcessComments == null || voProcessComments.isEmpty()) {
                                    voRecords
                                } else {
                                    // Keyed by record id, so when two comments share a record id
                                    // the later one wins.
                                    var annotationMaps = LinkedHashMap<String, VoProcessComment>()
                                    for (voProcessComment in voProcessComments) {
                                        if (YZTextUtils.isNull(voProcessComment.recordId)) {
                                            continue
                                        }
                                        annotationMaps.put(voProcessComment.recordId!!, voProcessComment)
                                    }
                                    for (voRecord in voRecords) {
                                        // Records without an id or without a matching comment keep
                                        // their mapped values.
                                        if (YZTextUtils.isNull(voRecord.id) || !annotationMaps.containsKey(voRecord.id)) {
                                            continue
                                        }
                                        var temp = annotationMaps.get(voRecord.id)
                                        // Copies the comment text, media, documents and cc fields
                                        // onto the record in place, so the same list object is
                                        // emitted.
                                        voRecord.comments = temp!!.comments
                                        voRecord.medias = temp!!.media
                                        voRecord.documents = temp!!.documents
                                        voRecord.ccMailUserId = temp!!.ccMailUserId
                                        voRecord.ccMailUserShowName = temp!!.ccMailUserShowName
                                    }
                                    voRecords
                                }
                            }
                }
    }

    fun getProcessComment(resoureceId: String?): Observable<List<VoProcessComment>?> {
        return repository.getProcessComment(resoureceId).map {
            WorkflowMapper.toVoProcessComments(it)
        }
    }

    fun requestRecallAuth(processId:String):Observable<Boolean> {
        return repository.getProcess(processId)
                .map {
                    // result becomes true when any operation with the RECALL key is enabled. The
                    // loop keeps scanning, but a true is never reset.
                    var result = false
                    if (it != null && it.operations != null && !it.operations!!.isEmpty()) {
                        for (one in it.operations!!) {
                            if(one.key ==  WorkflowOperationEnum.RECALL.key && one.enable ) {
                                result = true
                            }
                        }
                        return@map result
                    }
                    false
                }
                .onErrorResumeNext { Observable.just(false) }
    }

    fun getProcessImage(processId:String) : Observable<VoMedia?> {
        return repository.getProcessImage(processId)
    }

    fun isFormType(processId:String,acitivtyId:String):Observable<Boolean> {
        return repository.isFormStaus(processId,acitivtyId)
    }

    fun getProcessImportanceNode(processId:String):Observable<List<VoOperaionTask>> {
        return repository.getProcessImportanceNode(processId)
    }

}
