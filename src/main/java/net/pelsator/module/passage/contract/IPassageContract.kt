/*
 * Contract between the passage screen and its presenter. The presenter adds nothing beyond the
 * base presenter, and the view gets monitor and status lists through two render calls.
 */
package net.pelsator.module.passage.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.passage.model.entity.VoPassageMonitor
import net.pelsator.module.passage.model.entity.VoPassageStatus

interface IPassageContract {
    interface IPassagePrensenter : IBasePresenter<IPassageView> {

    }
    interface IPassageView : IBaseView {
        fun renderPassageMonitor(data:List<VoPassageMonitor>)
        fun renderPassageStatus(data:List<VoPassageStatus>)
    }
}
