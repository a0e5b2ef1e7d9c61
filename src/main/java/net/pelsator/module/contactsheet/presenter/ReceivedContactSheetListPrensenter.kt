/*
 * Supplies the received contact-sheet list to the shared list presenter. The list is filtered by
 * the screen type the attached view reports.
 */
package net.pelsator.module.contactsheet.presenter

import net.pelsator.module.contactsheet.contract.IContactSheetContract
import net.pelsator.module.contactsheet.model.entity.VoContactSheetInfo
import rx.Observable

class ReceivedContactSheetListPrensenter : BaseContactSheetlistPresenter<IContactSheetContract.IReceivedContactSheetListView>(), IContactSheetContract.IReceivedContactSheetListPresenter  {


    override fun getContactSheetObs(): Observable<List<VoContactSheetInfo>> {
        // The screen type is read afresh on every call, so each new observable uses the view's
        // current value.
        val screenType = view.screenType
        return contactSheetManager.getProjectContactSheetInfoReceivedFilter(screenType)
    }
}
