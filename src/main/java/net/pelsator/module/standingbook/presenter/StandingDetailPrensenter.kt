/*
 * Loads one entry's detail for a detail screen and saves edited field values back. Both methods
 * show progress, subscribe to a StandingManager stream and hide progress in each callback. On
 * success, the loaded detail goes to the view, or the view is only told that the update finished.
 * On failure, the stack trace is only printed.
 */
package net.pelsator.module.standingbook.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetCustomData
import net.pelsator.module.standingbook.contract.IStandingContract
import net.pelsator.module.standingbook.model.StandingManager

import rx.functions.Action1

class StandingDetailPrensenter : BasePresenter<IStandingContract.IStandingsDetailView>(), IStandingContract.IStandingsDetailPresenter {

    private val manager :StandingManager = StandingManager()

    //获取台账详情
    fun getStandingDetail(standingId: String, standingItemId: String) {
        view.showProgress()
        subscribe(manager.getStandingItemDetail(standingId, standingItemId), Action1 {
            view.hideProgress()
            view.renderStandingItemDetail(it)
        }, Action1 {
            view.hideProgress()
            it.printStackTrace()
        })
    }

    fun updateStanding(standingItemId: String, fields: List<VoSheetCustomData>) {
        view.showProgress()
        // Uses the updateStandingBook overload that takes an entry id and a field list.
        subscribe(manager.updateStandingBook(standingItemId, fields), Action1 {
            view.hideProgress()
            view.renderUpdateResult()
        }, Action1 {
            view.hideProgress()
            it.printStackTrace()
        })
    }
}
