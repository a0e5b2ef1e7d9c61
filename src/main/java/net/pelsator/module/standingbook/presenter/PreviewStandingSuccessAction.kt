/*
 * Handles a successful preview by hiding the detail view's progress indicator, then passing the
 * returned string to renderPreviewResult.
 */
package net.pelsator.module.standingbook.presenter

import net.pelsator.module.standingbook.contract.IStandingContract

import rx.functions.Action1

internal class PreviewStandingSuccessAction<T>(private val view: IStandingContract.IStandingsDetailView) : Action1<String> {
    override fun call(url: String) {
        view.hideProgress()
        view.renderPreviewResult(url)
    }
}
