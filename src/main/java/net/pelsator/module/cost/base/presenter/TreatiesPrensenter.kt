/*
 * Loads cost items and deletes a cost through CostManager, passing each result to the attached
 * view. Each call shows progress first, then hides it in both the success and the error callback,
 * so the spinner is cleared whichever way the request ends.
 */
package net.pelsator.module.cost.base.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.cost.base.contract.ICostContract
import net.pelsator.module.cost.base.manager.CostManager
import net.pelsator.module.standingbook.model.entity.VoStandingScreen
import rx.functions.Action1

class TreatiesPrensenter : BasePresenter<ICostContract.ITreatyslView>(), ICostContract.ITreatysPresenter {


    private var mManager = CostManager()

    fun getTreaties(screen: VoStandingScreen?) {

        view.showProgress()
        subscribe(mManager.getCostItems(screen), Action1 {
            view.hideProgress()
            // The loaded list is handed to the view only after progress is hidden, so the spinner
            // is gone by the time the list renders.
            view.renderTreaties(it!!)

        }, Action1 {
            it.printStackTrace()
            view.hideProgress()
        })
    }

    fun deleteItems(id: String) {

        view.showProgress()
        subscribe(mManager?.deleteCost(id)!!, Action1 {
            view.hideProgress()
            // The view only learns that deletion succeeded; no data comes back, so any refresh of
            // the list is up to the view.
            view.renderDeleteResult()
        }, Action1 {
            view.hideProgress()
            it.printStackTrace()
        })
    }

}
