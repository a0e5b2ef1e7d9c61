/*
 * Handles a failed preview call for a detail view by hiding its progress indicator and then
 * printing the stack trace.
 */
package net.pelsator.module.standingbook.presenter

import net.pelsator.module.standingbook.contract.IStandingContract

import rx.functions.Action1

internal class PreviewStandingErrorAction<T>(private val view: IStandingContract.IStandingsDetailView) : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        view.hideProgress()
        throwable.printStackTrace()
    }
}
