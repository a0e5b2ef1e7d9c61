/*
 * Loads response data for one task into the detail fragment view. It shows progress, subscribes to
 * the manager's Observable through the base presenter's subscribe, and hides progress whether the
 * call succeeds or fails.
 */
package net.pelsator.module.task.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.task.contract.ITaskContract
import net.pelsator.module.task.model.manager.TaskManager
import rx.functions.Action1

class TaskDetailPresenter : BasePresenter<ITaskContract.ITaskDetailFragmentView>(), ITaskContract.ITaskDetailFragmentPresenter {
    private val manager: TaskManager = TaskManager()

    override fun getTaskResponse(taskId: String) {
        view.showProgress()
        this.subscribe(manager.getTaskResponse(taskId), Action1 { re ->
            view.renderTaskResponse(re)
            view.hideProgress()
        }, Action1 { e -> view.hideProgress()
            e.printStackTrace()
        })
    }

}
