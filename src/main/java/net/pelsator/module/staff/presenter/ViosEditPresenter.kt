/*
 * Drives the violation edit screen. It loads an existing record into the view, then sends the
 * edited fields and media to StaffManager, and tells the view only when the update reports
 * success. Both requests show progress first and hide it on either success or failure, so each one
 * brackets the view's busy state.
 */
package net.pelsator.module.staff.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.staff.contract.StaffContract
import net.pelsator.module.staff.model.manager.StaffManager

/**
 * @describe 违章记录更新Presenter
 */

class ViosEditPresenter : BasePresenter<StaffContract.IViolationEditView>(), StaffContract.IViolationEditPresenter {

    /**
     * This presenter creates its own StaffManager, and both requests go through it.
     */
    private val staffManager: StaffManager = StaffManager()

    override fun getVioDetail(id: String) {
        view.showProgress()
        subscribe(staffManager.getViolationDetail(id),
                { vo ->
                    view.renderVioDetail(vo!!)
                    view.hideProgress()
                },
                { throwable ->
                    throwable.printStackTrace()
                    view.hideProgress()
                })
    }

    /**
     * All ten arguments are forwarded in the same order to updateViolation; pics and voices may be
     * null.
     */
    override fun udapteVio(vioId: String, staffId: String,
                            unitId: String, craftId: String,
                            content: String, date: String,
                            group: String, types: MutableList<String>,
                            vioPics: List<VoMedia>?, vioVoices: List<VoMedia>?) {
        view.showProgress()
        subscribe(staffManager.updateViolation(
                vioId, staffId, unitId, craftId,
                content, date, group, types, vioPics, vioVoices),
                {
                    result ->
                    if (ResultEnum.SUCCESS == result) {
                        view.renderUpdateResult()
                    }
                    view.hideProgress()
                },
                { throwable ->
                    throwable.printStackTrace()
                    view.hideProgress()
                })
    }
}
