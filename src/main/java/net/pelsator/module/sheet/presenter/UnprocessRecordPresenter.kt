/*
 * Fetches a sheet's approval log through SheetManager and passes it to the bound view. The
 * progress indicator is hidden whether the call succeeds or fails.
 */
package net.pelsator.module.sheet.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetProcessRecord
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.model.manager.SheetManager

/**
 * @@className UnprocessRecordPresenter
 * @@describe 工单待办节点
 */
class UnprocessRecordPresenter : BasePresenter<ISheetContract.IUnprocessSheetRecordView>(), ISheetContract.IUnprocessSheetRecordPresenter {

    private val sheetManager=SheetManager()

    override fun getSheetRecord(sheetId: String) {
        subscribe(sheetManager.getSheetApprovalLog(sheetId), { records: List<VoSheetProcessRecord> ->
            view.hideProgress()
            view.renderSheetRecord(records)
        },{
            it.printStackTrace()
            view.hideProgress()
            // On error the view still gets a call, with an empty list, so it renders in both
            // outcomes.
            view.renderSheetRecord(arrayListOf())
        })
    }
}
