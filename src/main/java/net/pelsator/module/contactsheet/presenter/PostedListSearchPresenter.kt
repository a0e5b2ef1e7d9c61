/*
 * Backs the shared search flow with the manager's posted-sheet query and passes the search word
 * straight through.
 */
package net.pelsator.module.contactsheet.presenter

import net.pelsator.module.contactsheet.model.entity.VoContactSheetInfo
import rx.Observable

class PostedListSearchPresenter : BaseContactSheetSearchPresenter() {
    override fun getSearchListObs(word: String): Observable<List<VoContactSheetInfo>> {
        return contactSheetManager.getPostedQueryContactSheetList(word)
    }

}
