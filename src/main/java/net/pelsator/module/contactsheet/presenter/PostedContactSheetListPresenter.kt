/*
 * Supplies the posted-sheet list query, filtered by the screen type the view currently reports.
 */
package net.pelsator.module.contactsheet.presenter

import net.pelsator.module.contactsheet.contract.IContactSheetContract.IPostedContactSheetListPresenter
import net.pelsator.module.contactsheet.contract.IContactSheetContract.IPostedContactSheetListView
import net.pelsator.module.contactsheet.model.entity.VoContactSheetInfo
import rx.Observable

class PostedContactSheetListPresenter : BaseContactSheetlistPresenter<IPostedContactSheetListView>(), IPostedContactSheetListPresenter {

    override fun getContactSheetObs(): Observable<List<VoContactSheetInfo>> {
        // The screen type is read on every load, so a changed filter in the view takes effect on
        // the next list request.
        val screenType = view.screenType
        return contactSheetManager.getProjectContactSheetInfoPostedFilter(screenType)
    }

}
