/*
 * Loads the craft filter options and the filtered attendance list from StaffManager for the
 * attendance list view, each as one subscribed request.
 */
package net.pelsator.module.staff.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.staff.contract.StaffContract.*
import net.pelsator.module.staff.model.entity.VoAttndScreen
import net.pelsator.module.staff.model.manager.StaffManager
import rx.functions.Action1

class AttndsPresenter : BasePresenter<IAttndsView>() , IAttndsPresenter {

    private val staffManager: StaffManager = StaffManager()

    override fun getCarfts() {
        // The error callback is empty, so a failure is dropped silently and the crafts stay
        // unrendered.
        subscribe(staffManager.getCrafts(), Action1 { res -> view.renderCarfts(res) }, Action1 { throwable -> })
    }

    /**
     * On error an empty list is rendered before progress is hidden, so renderAttndsList is called
     * on both success and failure.
     */
    override fun getAttnds(voAttndScreen: VoAttndScreen) {
        view.showProgress()
        subscribe(staffManager.getAttnds(voAttndScreen), Action1 { res ->
            view.hideProgress()
            view.renderAttndsList(res)
        }, Action1 { throwable ->
            view.renderAttndsList(emptyList())
            view.hideProgress()
        })


    }


}
