/*
 * Fetches one staff member's basic information and violation history for the staff info view,
 * using its own StaffManager instance.
 */
package net.pelsator.module.staff.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.staff.contract.StaffContract.*
import net.pelsator.module.staff.model.manager.StaffManager
import rx.functions.Action1

/**
 * Function: 获取人员基础信息
 */

class StaffInfoPresenter : BasePresenter<IStaffInfoView>(), IViolationUserInfoPresenter {

    private val manager = StaffManager()

    /**
     * The id is force-unwrapped before the request is built, so a null id throws here.
     */
    override fun getVioHistoryRecord(s: String?) {
        subscribe(manager.getViolationRecords(s!!), Action1 { violationRecords -> view.renderVioHistoryRecord(violationRecords) }, Action1 { throwable -> throwable.printStackTrace() })
    }


    /**
     * Unlike getVioHistoryRecord, the nullable id goes to getStaff as is. The result is
     * force-unwrapped, so a null result throws inside the success callback.
     */
    override fun getVioStaffInfo(s: String?) {
        view.showProgress()
        subscribe(manager.getStaff(s), Action1 { res ->
            view.hideProgress()
            view.renderStaffInfo(res!!)
        }, Action1 { throwable ->
            view.hideProgress()
            throwable.printStackTrace()
        })
    }
}
