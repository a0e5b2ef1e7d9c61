/*
 * Success callback for a task-delete subscription: it hides the detail view's progress indicator,
 * then hands the returned ResultEnum unchanged to the view.
 */
package net.pelsator.module.task.presenter

import net.pelsator.module.baseService.entity.result.ResultEnum
import rx.functions.Action1

private class TaskDetailDeleteTaskSuccess<T>(private val presenter: TaskDetailPresenter) : Action1<ResultEnum> {
    override fun call(re: ResultEnum) {
        presenter.view.hideProgress()
        presenter.view.renderDeleteTaskResponse(re)
    }
}
