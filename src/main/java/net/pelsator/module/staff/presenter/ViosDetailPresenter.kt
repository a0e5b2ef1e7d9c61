/*
 * Fetches one violation record by id through the inherited staffManager and hands it to the detail
 * view, with a progress indicator around the request.
 */
package net.pelsator.module.staff.presenter

import net.pelsator.module.staff.contract.StaffContract

/**
 * @describe 违章记录详情Presenter
 */
class ViosDetailPresenter : BaseVioInfoPresenter<StaffContract.IViolationDetailView>(), StaffContract.IViolationDetailPresenter {

    override fun getVioDetail(id: String) {

        view.showProgress()
        subscribe(staffManager.getViolationDetail(id),
                { vo ->
                    view.renderVioDetail(vo!!)
                    view.hideProgress() },
                { throwable ->
                    throwable.printStackTrace()
                    // Errors are only printed; hideProgress still runs, so the indicator does not
                    // stay up after a failure.
                    view.hideProgress() })
    }
}
