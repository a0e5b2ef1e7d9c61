/*
 * Passes the fields of an edited multi-sheet to the inherited manager and returns its Observable
 * unsubscribed, leaving subscription to the caller.
 */
package net.pelsator.module.sheet.presenter

import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.sheet.entity.multidata.MultiSheetData
import net.pelsator.module.sheet.contract.ISheetContract
import rx.Observable

class MultiSheetDetailPresenter : BaseSheetDetailPresenter<ISheetContract.IMultiSheetDetailView>(), ISheetContract.IMultiSheetDetailPresenter {

    override fun updateMultiSheet(id: String, details: String?, title: String, deadLine: String, links: List<VoLink>, docIds: List<String>, multiSheetData: MultiSheetData?, category: String, flag: Boolean, appointType: List<String>?, oneTimeAppoint: Boolean): Observable<String> {
        // multiSheetData is nullable in the signature, but the !! makes a non-null value a
        // precondition, and false is fixed right after it.
        return manager.updateMultiSheet(id, details, title, deadLine, links, docIds, multiSheetData!!, false, category, flag, appointType, oneTimeAppoint)
    }
}
