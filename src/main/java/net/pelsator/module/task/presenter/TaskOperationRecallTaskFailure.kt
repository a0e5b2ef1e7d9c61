/*
 * Error callback for recalling a task: it hides the operation view's progress and prints the stack
 * trace, without rendering any result.
 */
package net.pelsator.module.task.presenter

import rx.functions.Action1

private class TaskOperationRecallTaskFailure<T>(private val presenter: TaskOperationPresenter) : Action1<Throwable> {
    override fun call(e: Throwable) {
        presenter.view.hideProgress()
        e.printStackTrace()
    }
}
