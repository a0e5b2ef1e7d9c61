/*
 * Loads the record entries of one standing item from StandingManager and shows them on the
 * attached view. A progress indicator stays on the view until the request succeeds or fails.
 */
package net.pelsator.module.standingbook.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.standingbook.contract.IStandingContract
import net.pelsator.module.standingbook.model.StandingManager
import rx.functions.Action1

class StandingItemRecordPrensenter : BasePresenter<IStandingContract.IStandingsRecordView> (), IStandingContract.IStandingsRecordPresenter{
    private var manager = StandingManager()
    fun getStandingRecord(standingItemId: String) {
        view.showProgress()
        // The manager's observable goes to the base subscribe with a success callback and a
        // failure callback, and both callbacks hide progress first.
        subscribe(manager.getStandingRecord(standingItemId), Action1 {
            entities ->
            view.hideProgress()
            view.renderStandingItemRecord(entities)
        }, Action1{
            // A failure only prints the stack trace, so the view gets no error state and keeps
            // whatever it showed before.
            view.hideProgress()
            it.printStackTrace()
        })
    }
}
