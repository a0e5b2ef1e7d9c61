/*
 * Base for presenters whose view shows a staff member's violation history. Subclasses inherit
 * getVioHistoryRecord and the public staffManager.
 */
package net.pelsator.module.staff.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.staff.contract.StaffContract.*
import net.pelsator.module.staff.model.manager.StaffManager
import rx.functions.Action1

abstract class BaseVioInfoPresenter<V : IBaseViolationInfoView> :BasePresenter<V>(), IBaseViolationInfoPresenter<V> {

    val staffManager: StaffManager = StaffManager()

    /**
     * No progress is shown. On error the trace is printed and the view gets no render call.
     */
    override fun getVioHistoryRecord(staffId: String) {
        subscribe(staffManager.getViolationRecords(staffId), Action1 { res ->
            view.renderVioHistoryRecord(res)
        }, Action1 { throwable ->
            throwable.printStackTrace() })
    }


}
