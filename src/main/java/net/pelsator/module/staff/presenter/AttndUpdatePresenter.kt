/*
 * Sends an edited remark for one attendance record through StaffManager and tells the view when
 * the call succeeds.
 */
package net.pelsator.module.staff.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.staff.contract.StaffContract.*
import net.pelsator.module.staff.model.manager.StaffManager
import rx.functions.Action1

/**
 * Function: 考勤更新评论
 */

class AttndUpdatePresenter : BasePresenter<IAttendUpdateView>(), IAttendUpdatePresenter {

    private val staffManager : StaffManager = StaffManager()


    override fun updateAttend(id: String, remark: String) {
        view.showProgress()
        // The emitted value is ignored, so any emitted item counts as success. An error only hides
        // progress and prints the trace.
        subscribe(staffManager.updateAttendRcord(id, remark), Action1 { re ->
            view.hideProgress()
            view.renderUpdateResult()
        }, Action1 { throwable ->
            view.hideProgress()
            throwable.printStackTrace()
        })
    }
}
