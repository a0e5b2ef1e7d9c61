package net.pelsator.module.user.project.presenter

import net.pelsator.module.user.project.model.entity.statistic.VoStatData

import rx.functions.Action1

/**
 * Renders the loaded statistics data and hides the progress indicator.
 */
internal class StatshowDataSuccessAction<T>(private val presenter: ProjectStatisticPresenter) : Action1<VoStatData> {

    /**
     * The view is read through presenter.statshowView when the call runs, not captured when the
     * action is built.
     */
    override fun call(data: VoStatData) {
        presenter.statshowView.renderStatshowData(data)
        presenter.statshowView.hideProgress()
    }
}
