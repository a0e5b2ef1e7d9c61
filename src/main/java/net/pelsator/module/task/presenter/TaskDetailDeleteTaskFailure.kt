/*
 * Error callback for a task-delete subscription: it hides the detail view's progress indicator and
 * reports FAILD, ignoring the throwable.
 */
package net.pelsator.module.task.presenter

import net.pelsator.module.baseService.entity.result.ResultEnum
import rx.functions.Action1

private class TaskDetailDeleteTaskFailure<T>(private val presenter: TaskDetailPresenter) : Action1<Throwable> {
    override fun call(e: Throwable) {
        presenter.view.hideProgress()
        presenter.view.renderDeleteTaskResponse(ResultEnum.FAILD)
    }
}
