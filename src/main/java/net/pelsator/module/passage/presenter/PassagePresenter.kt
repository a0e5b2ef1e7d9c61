/*
 * Presenter for the passage view. Each getter builds a list and passes it straight to the matching
 * render method of the view attached through BasePresenter.
 */
package net.pelsator.module.passage.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.passage.contract.IPassageContract
import net.pelsator.module.passage.model.entity.VoPassageMonitor
import net.pelsator.module.passage.model.entity.VoPassageStatus

class PassagePresenter:BasePresenter<IPassageContract.IPassageView>(),IPassageContract.IPassagePrensenter{


    fun getPassageMonitor() {
        val list : List<VoPassageMonitor> = ArrayList()
        view.renderPassageMonitor(list)
    }
    fun getPassageStatus() {
        val list : List<VoPassageStatus> = ArrayList()
        view.renderPassageStatus(list)
    }

}
