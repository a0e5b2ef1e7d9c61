/*
 * Fetches attendance statistics and the craft list from StaffManager for the statistics view.
 * getStatsData wraps its request in showLoading and hideLoading. getCrafts shows no loading, but
 * its error path still calls hideLoading.
 */
package net.pelsator.module.staff.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.staff.contract.StaffContract.*
import net.pelsator.module.staff.model.entity.VoAttndStats
import net.pelsator.module.staff.model.manager.StaffManager
import rx.functions.Action1

class AttndStatsPresenter : BasePresenter<IAttendStatsView>(), IAttendStatsPresenter {

    private val staffManager: StaffManager = StaffManager()

    /**
     * type goes to getAttndStats unchanged. On error, loading is hidden and the throwable is
     * dropped without being printed.
     */
    override fun getStatsData(voAttndStats: VoAttndStats, type: String) {
        view.showLoading()
        subscribe(staffManager.getAttndStats(voAttndStats, type), Action1 { res ->
            view.hideLoading()
            view.renderStatsData(res)
        }, Action1 { throwable ->
            view.hideLoading()
        })
    }

    /**
     * A failure leaves the crafts unrendered.
     */
    override fun getCrafts() {
        subscribe(staffManager.getCrafts(), Action1 { res ->
            view.renderCrafts(res)
        }, Action1 { throwable ->
            view.hideLoading()
        })
    }
}
