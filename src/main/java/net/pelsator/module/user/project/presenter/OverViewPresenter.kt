/*
 * Fetches the enterprise overview from EnterpriseManager and passes it to the overview view,
 * showing progress while the request runs.
 */
package net.pelsator.module.user.project.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.user.project.contract.StatshowContract
import net.pelsator.module.user.project.model.entity.overview.VoEnterpriseOverview
import net.pelsator.module.user.project.model.manager.EnterpriseManager

import rx.functions.Action1

class OverViewPresenter : BasePresenter<StatshowContract.IOverviewView>(), StatshowContract.IOverViewPresenter {

    private val manager = EnterpriseManager()

    override fun getOverview() {
        this.view.showProgress()
        // On success the overview is rendered before progress is hidden; on failure only the stack
        // trace is printed, and the view is told nothing about the error.
        subscribe(manager.getOverview(),
                Action1 {
                    this.view.renderOverview(it)
                    this.view.hideProgress()
                },
                Action1 {
                    it.printStackTrace()
                    this.view.hideProgress()
                })
    }

}
