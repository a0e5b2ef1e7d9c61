/*
 * Feeds the violation management screen. It loads the craft list and the violation records that
 * match a VoVioScreen, and passes each resulting list to the view. Only the record request shows a
 * progress indicator and prints its errors.
 */
package net.pelsator.module.staff.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.staff.contract.StaffContract
import net.pelsator.module.staff.model.entity.VoVioScreen
import net.pelsator.module.staff.model.manager.StaffManager

class ViosManagementPresenter : BasePresenter<StaffContract.IViolationView>(), StaffContract.IViolationPresenter {
    private val staffManager: StaffManager = StaffManager()

    /** 获取所有的工种 */
    fun getCarfts() {
        // Failures of this request are swallowed by the empty error handler, and no progress is
        // shown.
        subscribe(staffManager.getCrafts(),
                { list ->
                    view.renderCarfts(list)
                },
                { })
        staffManager.getCrafts()
    }

    /** 获取违章列表 */
    fun getVios(vioScreen: VoVioScreen) {
        view.showProgress()
        subscribe(staffManager.getViolationRecords(vioScreen),
                { list ->
                    view.renderVios(list)
                    view.hideProgress()
                },
                { throwable ->
                    throwable.printStackTrace()
                    view.hideProgress()
                })
    }
}
