/*
 * Requests the nodes of one plan, filtered by type, an optional state and an optional
 * VoPlanScreen, and passes the list to the view. Errors are printed and only hide the progress
 * indicator.
 */
package net.pelsator.module.task.plan.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.task.contract.IPlanContract
import net.pelsator.module.task.model.manager.PlanManager
import net.pelsator.module.task.plan.entity.VoPlanScreen

import rx.functions.Action1

class PlanNodesPresenter : BasePresenter<IPlanContract.IPlanNodesView>(), IPlanContract.IPlanNodesPresenter {

    private var planManager: PlanManager = PlanManager()
    override fun getPlanNodes(planId: String, type: String, state: Int?,screen: VoPlanScreen?) {
        view.showProgress()
        // The last argument is the fixed string "default" for every request from this presenter.
        subscribe(planManager.getPlanNodes(planId, type, state,screen, "default"), Action1 { list ->
            view.hideProgress()
            view.renderPlanNodes(list)
        }, Action1 { e ->
            e.printStackTrace()
            view.hideProgress()
        })
    }

}
