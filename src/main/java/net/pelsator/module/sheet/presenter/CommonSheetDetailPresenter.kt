/*
 * Adds sheet updating to the detail presenter and returns the manager's Observable for the caller
 * to subscribe to.
 */
package net.pelsator.module.sheet.presenter

import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.sheet.entity.sheetdata.SheetData
import net.pelsator.module.sheet.contract.ISheetContract

import rx.Observable

class CommonSheetDetailPresenter : BaseSheetDetailPresenter<ISheetContract.ICommonSheetDetailView>(), ISheetContract.ICommonSheetDetailPresenter {

    override fun updateCommonSheet(id: String, processId: String?, title: String, deadLine: String, links: List<VoLink>, docIds: List<String>, data: SheetData?, category: String, isRequired: Boolean, sendTo: List<String>?, isDraft: Boolean): Observable<String> {
        // processId may be null here; data!! throws on null data, and the eighth argument is fixed
        // to false while isDraft is passed last.
        return manager.updateCommonSheet(id, processId, title, deadLine, links, docIds, data!!, false, category, isRequired, sendTo, isDraft)
    }
}
