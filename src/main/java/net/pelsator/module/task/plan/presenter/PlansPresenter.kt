/*
 * Loads the plan list through PlanManager, passing the fixed string "default", and renders it.
 * Progress is shown before the request and hidden on both result and error.
 */
package net.pelsator.module.task.plan.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.task.contract.IPlanContract
import net.pelsator.module.task.model.manager.PlanManager

import rx.functions.Action1

class PlansPresenter : BasePresenter<IPlanContract.IPlansView>(), IPlanContract.IPlansPresenter {
    private var planManager: PlanManager = PlanManager()

    override fun getPlans() {
        view.showProgress()
        subscribe(planManager.getPlans("default"), Action1 { list ->
            view.hideProgress()
            view.renderPlans(list)
        }, Action1 { thr ->
            thr.printStackTrace()
            view.hideProgress()
        })
    }

}
