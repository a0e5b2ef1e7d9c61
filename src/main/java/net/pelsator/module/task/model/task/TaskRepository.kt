/*
 * Exposes task operations to callers as RxJava Observables by forwarding each call to a privately
 * owned TaskRemoteDataSource. Results pass through unchanged except in createTask, which turns a
 * null id into an empty string. The calls are independent and share no state beyond the single
 * remote instance.
 */
package net.pelsator.module.task.model.task

import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.statshow.VoStatistic
import net.pelsator.module.task.model.TasksEnum
import net.pelsator.module.task.model.entity.NetTask
import net.pelsator.module.task.model.entity.NetTaskResponse
import net.pelsator.module.task.model.entity.VoTask
import net.pelsator.module.task.model.entity.VoTaskScreen

import rx.Observable

class TaskRepository : TaskDataSource {

    /**
     * One remote instance is created per repository and used by every method.
     */
    private val remote = TaskRemoteDataSource()

    fun getTaskEntities(uuid: String, category: String, refresh: Boolean): Observable<List<VoTask>> = remote.getTaskEntities(uuid, category, refresh)

    fun createTaskResponse(taskId: String, percentage: Int, opinion: String, info: FileInfo?, docIds: List<String>?): Observable<ResultEnum> = remote.createTaskResponse(taskId, percentage, opinion, info, docIds)

    fun getTaskResponse(taskId: String): Observable<List<NetTaskResponse>> = remote.getTaskResponse(taskId)

    fun getTask(taskId: String): Observable<NetTask?> = remote.getTask(taskId)

    /**
     * The screen filter may be null; it and the type go to the remote call as given.
     */
    fun getTasks(projecitId: String, type: TasksEnum, screen: VoTaskScreen?): Observable<List<NetTask>> = remote.getTasks(projecitId, type, screen)

    /**
     * The remote emits a nullable id. Mapping null to an empty string lets callers take a non-null
     * String, so an empty value means the remote returned no id.
     */
    fun createTask(projectId: String, name: String, startDate: String, endDate: String, taskDetail: String, links: List<VoLink>?, docIds: List<String>): Observable<String> = remote.createTask(projectId, name, startDate, endDate, taskDetail, links, docIds).map { it ?: "" }

    fun updateTask(projectId: String, taskId: String, name: String, startDate: String, endDate: String, taskDetail: String, links: List<VoLink>?, docIds: List<String>): Observable<ResultEnum> = remote.updateTask(projectId, taskId, name, startDate, endDate, taskDetail, links, docIds)

    fun deleteTask(taskId: String): Observable<ResultEnum> = remote.deleteTask(taskId)

    fun getProjectPlanStatistics(category: String): Observable<VoStatistic> = remote.getProjectPlanStatistics(category)

    fun getProjectTaskStatistics(): Observable<VoStatistic> = remote.getProjectTaskStatistics()
}
