/*
 * Presenter for editing an existing task that never touches its view. updateTask forwards the task
 * id and form fields to a TaskManager and returns that Observable for the caller to subscribe to.
 */
package net.pelsator.module.task.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.task.contract.ITaskContract
import net.pelsator.module.task.model.manager.TaskManager
import rx.Observable

class TaskEditPresenter : BasePresenter<ITaskContract.ITaskEditView>(), ITaskContract.ITaskEditPresenter {
    private val manager = TaskManager()

    override fun updateTask(taskId: String, taskName: String, startDate: String, deadLineAt: String, taskContent: String, docIds: List<String>, list: List<VoLink>?): Observable<String> {
        // The link list is passed before the document ids, the reverse of this method's own
        // parameter order.
        return manager.updateTask(taskId, taskName, startDate, deadLineAt, taskContent, list, docIds)
    }
}
