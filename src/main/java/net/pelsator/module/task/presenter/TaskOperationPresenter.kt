/*
 * Drives the task detail activity by loading one task and deleting tasks through a TaskManager.
 * Each call shows progress, subscribes through the base presenter, and hides progress on both the
 * success and the error path.
 */
package net.pelsator.module.task.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.task.contract.ITaskContract
import net.pelsator.module.task.model.manager.TaskManager
import rx.functions.Action1

class TaskOperationPresenter : BasePresenter<ITaskContract.ITaskDetailActivityView>(), ITaskContract.ITaskDetailActivityPresenter {
    private val manager: TaskManager = TaskManager()

    override fun getTask(taskId: String) {
        view.showProgress()
        // If loading fails, renderTask is never called; the view only stops showing progress.
        this.subscribe(manager.getTask(taskId), Action1 { task ->
            view.hideProgress()
            view.renderTask(task)
        }, Action1 { e -> view.hideProgress()
            e.printStackTrace()
        })
    }

    override fun deleteTask(taskId: String) {
        view.showProgress()
        subscribe(manager.deleteTask(taskId), Action1 { t -> view.hideProgress()
            view.renderResult(t)
        }, Action1 { e ->
            e.printStackTrace()
            view.renderResult(ResultEnum.FAILD)
            view.hideProgress()
        })
    }
}
