/*
 * Shows the flow records of one contact sheet, taken from the manager's detail request for that
 * sheet. Loading is shown before the request and hidden after either outcome.
 */
package net.pelsator.module.contactsheet.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.contactsheet.contract.IContactSheetContract.IContactSheetFlowRecordPresenter
import net.pelsator.module.contactsheet.contract.IContactSheetContract.IContactSheetFlowRecordView
import net.pelsator.module.contactsheet.model.manager.ContactSheetManager
import rx.functions.Action1

class ContactSheetFlowRecordPrsenter : BasePresenter<IContactSheetFlowRecordView>(), IContactSheetFlowRecordPresenter {

    private val contactSheetManager = ContactSheetManager()

    override fun getContactSheetFlowRecord(contactSheetId: String) {
        view.showLoading()
        subscribe(contactSheetManager.getContactSheetDetailInfo(contactSheetId), Action1 { voContactSheetInfo ->
            if (voContactSheetInfo != null) {
                val records = voContactSheetInfo.flowRecords
                // A null detail or a null or empty record list leaves the view untouched apart
                // from hiding loading. Errors are only printed.
                if (records != null && !records.isEmpty()) {
                    view.showFlowRecord(records)
                }
            }
            view.hideloading()
        }, Action1 { throwable ->
            throwable.printStackTrace()
            view.hideloading()
        })
    }

}
