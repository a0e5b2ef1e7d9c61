/*
 * Serves task data to callers as rx Observables, reading and writing through a TaskRepository and
 * converting network entities to view objects with TaskEntityMapper. getTask also queries a
 * WorkflowManager and combines the task's own recall and close flags with the workflow's answers.
 * List, update and create calls scope themselves by the belongtoId held in AppBaseCache. Update
 * and create post EventBus refresh events when they emit, so listening screens reload. Media for
 * task responses is uploaded before the response itself is sent.
 */
package net.pelsator.module.task.model.manager

import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.lib.router.provider.IWorkflowProvider
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.model.BaseRepository
import net.pelsator.module.task.event.TaskDetailRefreshEvent
import net.pelsator.module.task.event.TasksRefreshEvent
import net.pelsator.module.task.model.TasksEnum
import net.pelsator.module.task.model.entity.VoTask
import net.pelsator.module.task.model.entity.VoTaskResponse
import net.pelsator.module.task.model.entity.VoTaskScreen
import net.pelsator.module.task.model.mapper.TaskEntityMapper
import net.pelsator.module.task.model.task.TaskRepository
import net.pelsator.module.workflow.manager.WorkflowManager
import net.pelsator.module.workflow.model.entity.VoWorkflowTask
import net.pelsator.module.workflow.model.entity.workflowenum.WorkflowResourceEnum
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.functions.Func2

class TaskManager {
    val taskRepository = TaskRepository()
    val workflowManager = WorkflowManager()
    private val baseRepository = BaseRepository()

    /**
     * Callers can read this, but only init assigns it. getTask force-unwraps it, so it throws if
     * no user provider was found.
     */
    var iUserProvider: IUserProvider? = null
        private set
    private var iWorkflowProvider: IWorkflowProvider? = null

    init {
        val userProvider = ARouter.getInstance().build("/user/provider").navigation()
        val workflowProvider = ARouter.getInstance().build("/workflow/provider").navigation()
        if (userProvider != null) {
            iUserProvider = userProvider as IUserProvider
        }
        if (workflowProvider != null) {
            iWorkflowProvider = workflowProvider as IWorkflowProvider
        }

    }


    /**
     * The task is fetched and mapped first. Its processId then drives two workflow requests that
     * zip pairs, so one emission needs a result from each request. A null task or processId throws
     * a NullPointerException inside the stream.
     */
    fun getTask(taskId: String): Observable<VoTask> {
        return taskRepository.getTask(taskId)
                .map { netTask -> TaskEntityMapper.toVoTask(netTask!!,iUserProvider!!) }
                .flatMap {task ->
                    // Narrow the task's recall and close flags by the workflow's own permissions
                    Observable.zip<Boolean, VoWorkflowTask, VoTask>(workflowManager.requestRecallAuth(task!!.processId!!),
                            workflowManager.getCurrentTask(task.processId!!, true, WorkflowResourceEnum.TASk.value),
                            Func2({ canRecall: Boolean, workflowTask: VoWorkflowTask? ->
                                task.canRecall=canRecall && task.canRecall
                                // Elvis binds looser than &&, so this reads as
                                // workflowTask?.canClose ?: (false && task.canClose). With a
                                // non-null workflowTask whose canClose is true, the result is true
                                // even if task.canClose was false. A null workflowTask gives
                                // false.
                                task.canClose=workflowTask?.canClose ?: false && task.canClose
                                task })) }
    }

    fun getTasks(type: TasksEnum, screen: VoTaskScreen?): Observable<List<VoTask>> {
        return taskRepository.getTasks(AppBaseCache.getInstance().belongtoId, type, screen)
                .map { tasks -> TaskEntityMapper.toVos(tasks) }
    }

    fun updateTask(taskId: String, name: String, startDate: String, endDate: String, taskDetail: String
                   , relations: List<VoLink>?, docIds: List<String>): Observable<String> {
        // Any result other than SUCCESS maps to an empty string rather than an error, so
        // subscribers must check for "".
        return taskRepository.updateTask(AppBaseCache.getInstance().belongtoId, taskId, name, startDate
                , endDate, taskDetail, relations, docIds)
                .map { re -> if (re == ResultEnum.SUCCESS) taskId else "" }
                .doOnNext { t ->
                    run {
                        // The event is posted for every emission, including the empty-string case,
                        // because doOnNext comes after the map.
                        EventBus.getDefault().post(TaskDetailRefreshEvent())
                    }
                }
    }

    fun createTask(name: String, startDate: String, endDate: String, taskDetail: String
                   , relations: List<VoLink>?, docIds: List<String>): Observable<String> {
        // The repository's string passes through unchanged, and TasksRefreshEvent is posted on
        // each emission.
        return taskRepository.createTask(AppBaseCache.getInstance().belongtoId, name, startDate
                , endDate, taskDetail, relations,  docIds)
                .doOnNext { t -> EventBus.getDefault().post(TasksRefreshEvent()) }
    }

    /**
     * No refresh event is posted here.
     */
    fun deleteTask(taskId: String): Observable<ResultEnum> {
        return taskRepository.deleteTask(taskId)
    }

    fun getTaskResponse(taskId: String): Observable<List<VoTaskResponse>> {
        return taskRepository.getTaskResponse(taskId)
                .map { TaskEntityMapper.toVoTaskResponses(it) }
    }

    fun createTaskResponse(taskId: String, progress: Int, remark: String, imagePaths: List<VoMedia>, videoPaths: List<String>, docIds: List<String>): Observable<ResultEnum> {
        // Images and videos upload first. The response is created with the upload's file info only
        // after that emission, and an upload error skips creation.
        return baseRepository.postMedias(imagePaths, videoPaths, null)
                .flatMap { fileInfo -> taskRepository.createTaskResponse(taskId, progress, remark, fileInfo, docIds) }
    }


}
