/*
 * Success callback for closing a task: it hides the operation view's progress, then passes the
 * returned ResultEnum unchanged to renderResult.
 */
package net.pelsator.module.task.presenter

import net.pelsator.module.baseService.entity.result.ResultEnum
import rx.functions.Action1

private class TaskOperationCloseTaskSuccess<T>(private val presenter: TaskOperationPresenter) : Action1<ResultEnum> {
    override fun call(re: ResultEnum) {
        presenter.view.hideProgress()
        presenter.view.renderResult(re)
    }
}
