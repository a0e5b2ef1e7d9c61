/*
 * Submits a new violation record through StaffManager and tells the view when the result is
 * success. The record holds the staff, unit, craft, content, date, group, optional media and type
 * ids.
 */
package net.pelsator.module.staff.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.staff.contract.StaffContract.*
import net.pelsator.module.staff.model.manager.StaffManager
import rx.functions.Action1

/**
 * Function: 创建不良行为
 */

class ViosCreatePresenter : BasePresenter<IViolationCreateView>(), IViolationCreatePresenter {
    private var staffManager: StaffManager = StaffManager()

    /**
     * list may be null and is passed to createViolation unchanged.
     */
    override fun createVio(staffId: String, unitId: String, craftId: String, content: String, date: String, group: String, list: List<VoMedia>?, types: List<String>) {
        view.showProgress()
        subscribe(staffManager.createViolation(staffId, unitId, craftId, content, date, group, list, types), Action1 {
            re ->
            view.hideProgress()
            // Only the exact ResultEnum.SUCCESS instance triggers renderCreateResult. Any other
            // result just hides progress with no feedback to the view.
            if (re === ResultEnum.SUCCESS) {
                view.renderCreateResult()
            }
        }, Action1 {
            throwable ->
            throwable.printStackTrace()
            view.hideProgress()
        })
    }
}
