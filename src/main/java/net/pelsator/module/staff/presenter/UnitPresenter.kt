/*
 * Requests the units for one id from StaffManager and hands them to the unit view, showing
 * progress until the request succeeds or fails.
 */
package net.pelsator.module.staff.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.staff.contract.StaffContract.*
import net.pelsator.module.staff.model.manager.StaffManager
import rx.functions.Action1

/**
 * Function: 单位
 */

class UnitPresenter: BasePresenter<IUnitView>(), IUnitPresenter {

    private val staffManager: StaffManager = StaffManager()

    override fun getUnits(id: String) {
        view.showProgress()
        // Progress is hidden after rendering. An error renders nothing and only prints the trace.
        subscribe(staffManager.getUnits(id), Action1 {
                res ->
            view.renderUnits(res)
            view.hideProgress()
        }, Action1 {throwable ->
            view.hideProgress()
            throwable.printStackTrace()
        })


    }


}
