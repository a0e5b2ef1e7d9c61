/*
 * Loads staff records for a list of ids from StaffManager and renders them, showing progress while
 * the request runs.
 */
package net.pelsator.module.staff.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.staff.contract.StaffContract.*
import net.pelsator.module.staff.model.manager.StaffManager
import rx.functions.Action1

/**
 * Function: 获取人员
 */

class StaffsPresenter: BasePresenter<IStaffsView>(), IStaffsPresenter {

    private val manager :StaffManager = StaffManager()

    override fun getStaffs(ids: List<String>) {
        view.showProgress()
        // The staff are rendered first and progress is hidden after. On error, progress is hidden
        // and the trace is printed.
        subscribe(manager.getStaffs(ids) , Action1 {
            res ->
            view.renderStaffs(res)
            view.hideProgress()
        }, Action1 {
            throwable ->
            view.hideProgress()
            throwable.printStackTrace()
        })
    }
}
