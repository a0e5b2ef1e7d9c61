/*
 * Loads one plan node and its responses through PlanManager and passes each result to the view.
 * Progress is hidden whether the request succeeds or fails.
 */
package net.pelsator.module.task.plan.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.task.contract.IPlanContract
import net.pelsator.module.task.model.manager.PlanManager

import rx.functions.Action1

class PlanNodeDetailPresenter : BasePresenter<IPlanContract.IPlanNodeDetailView>(), IPlanContract.IPlanNodeDetailPresenter {
    private var planManager: PlanManager = PlanManager()

    override fun getTaskResponse(planNodenId: String) {
        // Errors are only printed. The view learns nothing of them beyond the progress indicator
        // being hidden.
        subscribe(planManager.getPlanNodeResponse(planNodenId), Action1 { list ->
            view.hideProgress()
            view.renderTaskResponse(list)
        }, Action1 { e ->
            e.printStackTrace()
            view.hideProgress()
        })
    }

    override fun getPlanDetail(planNodenId: String) {
        view.showProgress()
        subscribe(planManager.getPlanNode(planNodenId), Action1 { planNode ->
            view.hideProgress()
            view.renderPlanNode(planNode)
        }, Action1 { t ->
            t.printStackTrace()
            view.hideProgress()
        })
    }
}
