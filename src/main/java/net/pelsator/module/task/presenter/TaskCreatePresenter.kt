/*
 * Presenter for creating a task that never touches its view. createTask passes the form fields to
 * a TaskManager and returns that Observable, so the caller subscribes and handles progress and
 * results itself.
 */
package net.pelsator.module.task.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.task.contract.ITaskContract
import net.pelsator.module.task.model.manager.TaskManager
import rx.Observable

class TaskCreatePresenter : BasePresenter<ITaskContract.ITaskCreateView>(), ITaskContract.ITaskCreatePresenter {
    private val manager: TaskManager = TaskManager()

    override fun createTask(taskName: String, startDate: String, deadLineAt: String, taskContent: String, docIds: List<String>, list: List<VoLink>?): Observable<String> {
        // The link list is passed before the document ids, the reverse of this method's own
        // parameter order.
        return manager.createTask(taskName, startDate, deadLineAt, taskContent, list, docIds)
    }
}
