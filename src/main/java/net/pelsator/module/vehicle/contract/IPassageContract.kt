/*
 * Pairs a passage presenter, which adds nothing beyond the base presenter bound to the passage
 * view, with a view that renders lists of passage monitor rows and passage status rows.
 */
package net.pelsator.module.vehicle.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.vehicle.model.entity.VoPassageMonitor
import net.pelsator.module.vehicle.model.entity.VoPassageStatus

interface IPassageContract {
    interface IPassagePrensenter : IBasePresenter<IPassageView> {
    }

    interface IPassageView: IBaseView {
        fun renderPassageMonitor(list: List<VoPassageMonitor>)
        fun renderPassageStatus(list: List<VoPassageStatus>)
    }
}
