/*
 * Presenter for the violation and alarm list views: each fetch builds a fresh list and passes it
 * straight to the view, keeping no state.
 */
package net.pelsator.module.violation.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.violation.contract.IViolateContract
import net.pelsator.module.violation.model.entity.VoAlarm
import net.pelsator.module.violation.model.entity.VoAlarmScreenData
import net.pelsator.module.violation.model.entity.VoViolate
import net.pelsator.module.violation.model.entity.VoViolateScreenData

class ViolatePresenter:BasePresenter<IViolateContract.IViolateView>(),IViolateContract.IViolatePrensenter{
    /**
     * Declared as plain functions rather than overrides, so callers need a ViolatePresenter
     * reference; the filter data is not read and the rendered list is empty.
     */
    fun getViolate(data: VoViolateScreenData?) {
        val values = arrayListOf<VoViolate>()
        view.renderViolate(values)
    }


    /**
     * Same pattern as getViolate: the alarm screen data is not read and an empty list reaches
     * renderAlarm.
     */
    fun getAlarm(data: VoAlarmScreenData?) {
        val values = arrayListOf<VoAlarm>()

        view.renderAlarm(values)
    }
}
