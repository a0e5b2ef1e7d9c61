/*
 * Presenter for the passage view whose two methods each hand the view a newly created empty list,
 * of monitor rows or of status rows, without loading any data.
 */
package net.pelsator.module.vehicle.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.vehicle.contract.IPassageContract
import net.pelsator.module.vehicle.model.entity.VoPassageMonitor
import net.pelsator.module.vehicle.model.entity.VoPassageStatus

class PassagePresenter : BasePresenter<IPassageContract.IPassageView>() , IPassageContract.IPassagePrensenter {
    fun getPassageMonitor(){
        var list = ArrayList<VoPassageMonitor>()
        view.renderPassageMonitor(list)
    }

    fun getPassageStatus(){
        var list = ArrayList<VoPassageStatus>()
        view.renderPassageStatus(list)
    }

}
