/*
 * Fetches plan-node statistics in two groupings and sends each to its own view callback. Both
 * methods call the same PlanManager query and differ only in the third argument: true for the
 * per-user breakdown, false for the per-state one. Errors are printed and only hide the progress
 * indicator.
 */
package net.pelsator.module.task.plan.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.task.contract.IPlanContract
import net.pelsator.module.task.model.manager.PlanManager

import rx.functions.Action1

class PlanStatisticPresenter : BasePresenter<IPlanContract.IPlanStatistiView>(), IPlanContract.IPlanStatisticPresenter {
    private var planManager: PlanManager = PlanManager()

    fun getStatisticByUser(planNodeId: String, flag: Boolean, category: String) {
        view.showProgress()
        subscribe(planManager.getPlanNodesStatistic(planNodeId, flag, true, category), Action1 { statistic ->
            view.hideProgress()
            view.renderStatisticUser(statistic)
        }, Action1 { e ->
            e.printStackTrace()
            view.hideProgress()
        })
    }

    fun getStatisticByState(planNodeId: String, flag: Boolean, category: String) {
        view.showProgress()
        subscribe(planManager.getPlanNodesStatistic(planNodeId, flag, false, category), Action1 { statistic ->
            view.hideProgress()
            view.renderStatisticState(statistic)
        }, Action1 { e ->
            e.printStackTrace()
            view.hideProgress()
        })
    }
}
