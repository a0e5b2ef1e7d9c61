/*
 * Fetches overview statistics, one request for payments and one for costs of the given modules,
 * and renders each result on the view.
 */
package net.pelsator.module.cost.base.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.cost.base.contract.ICostContract
import net.pelsator.module.cost.base.manager.CostManager
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import rx.functions.Action1

/**
 * 总概的ctrl
 */
class EstimateGenelPresenter : BasePresenter<ICostContract.IEstimatesGenelView>(), ICostContract.IEstimatesGenelPresenter {
    private val manager = CostManager()
    override fun getPaymentStatistic() {
        // Neither branch touches the progress indicator.
        subscribe(manager.getPaymentStatistic(), Action1 {
            view.renderPaymentStatistic(it)
        }, Action1 { it.printStackTrace() })
    }

    override fun getEstimatesGenel(vararg moduleEnum: ModuleEnum) {
        // The vararg is spread into the manager call, so calling with no arguments passes no
        // modules. Progress is hidden in both branches but never shown here.
        subscribe(manager.getCostStatistic(*moduleEnum), Action1 { view.hideProgress();view.renderEstimatesGenel(it) }, Action1 { view.hideProgress();it.printStackTrace() })
    }
}
