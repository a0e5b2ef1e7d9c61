/*
 * Search presenter for sent announcements: each keyword, which may be null, goes to the manager's
 * fuzzySentAnnces query, and that stream is returned.
 */
package net.pelsator.module.announcement.presenter

import net.pelsator.module.announcement.model.entity.VoAnnces
import rx.Observable

class SentAnncesSearchPresenter : BaseAnncesSearchPresenter() {
    override fun getSearchObs(keyword: String?): Observable<List<VoAnnces>> {
        return getManager().fuzzySentAnnces(keyword)
    }
}
