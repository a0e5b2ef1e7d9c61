/*
 * Loads the standing books of one module from StandingManager and shows them on the attached view.
 * A progress indicator stays on the view until the request succeeds or fails.
 */
package net.pelsator.module.standingbook.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.standingbook.contract.IStandingContract
import net.pelsator.module.standingbook.model.StandingManager
import rx.functions.Action1

class StandingPrensenter : BasePresenter<IStandingContract.IStandingsView> (), IStandingContract.IStandingsPresenter{


    private var manager : StandingManager = StandingManager()

    fun getStandings(moduleId: String) {
        view.showProgress()
            // The manager's observable goes to the base subscribe, and both callbacks hide
            // progress before they do anything else.
            subscribe(manager.getStandingbooks(moduleId), Action1 {
                books ->
                view.hideProgress()
                view.renderStanding(books)
            }, Action1 {
                // A failure only prints the stack trace, so renderStanding is never called and the
                // list stays as it was.
                view.hideProgress()
               it.printStackTrace()
            })
    }
}
