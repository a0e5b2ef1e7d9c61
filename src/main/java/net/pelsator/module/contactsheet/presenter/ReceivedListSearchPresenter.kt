/*
 * Supplies the shared search presenter with received contact sheets that match the typed word, by
 * handing the query to the contact-sheet manager.
 */
package net.pelsator.module.contactsheet.presenter

import net.pelsator.module.contactsheet.model.entity.VoContactSheetInfo
import rx.Observable

class ReceivedListSearchPresenter : BaseContactSheetSearchPresenter() {
    override fun getSearchListObs(word: String): Observable<List<VoContactSheetInfo>> {
        return contactSheetManager.getReceivedQueryContactSheetList(word)
    }

}
