/*
 * Runs a keyword search over the standing books of one module through StandingManager. The matches
 * go to the view's search renderer, and progress shows while the query runs.
 */
package net.pelsator.module.standingbook.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.standingbook.contract.IStandingContract
import net.pelsator.module.standingbook.model.StandingManager
import rx.functions.Action1

class StandingSearchPrensenter : BasePresenter<IStandingContract.IStandingsSearchView> (), IStandingContract.IStandingsSearchPresenter{
    private var manager : StandingManager = StandingManager()


    fun queryStandings(moduleId: String, word: String) {
        view.showProgress()
        subscribe(manager.queryStandingbooks(moduleId,word), Action1{
            // hideProgress shares a line with the lambda parameter, but it is still the first
            // statement of the success callback, so it runs before the matches are rendered.
            entities -> view.hideProgress()
            view.renderSearchStanding(entities)
        },Action1{
            // A failed query only hides progress and prints the stack trace, and the view is not
            // told that the search failed.
            view.hideProgress()
            it.printStackTrace()
        })
    }
}
