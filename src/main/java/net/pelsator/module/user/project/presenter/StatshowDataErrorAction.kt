package net.pelsator.module.user.project.presenter

import rx.functions.Action1

/**
 * Hides the progress indicator when loading the statistics data fails.
 */
internal class StatshowDataErrorAction<T>(private val presenter: ProjectStatisticPresenter) : Action1<Throwable> {
    /**
     * The error is only logged. The view gets just the hidden progress indicator, with no message.
     */
    override fun call(throwable: Throwable) {
        presenter.statshowView.hideProgress()
        throwable.printStackTrace()
    }
}
