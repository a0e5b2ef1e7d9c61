/*
 * Searches all received announcements by passing the fuzzy text, which may be null, to the
 * manager's fuzzyAllReceived query.
 */
package net.pelsator.module.announcement.presenter

import net.pelsator.module.announcement.model.entity.VoAnnces

import rx.Observable

class ReceivedAnncesSearchPresenter : BaseAnncesSearchPresenter() {
    override fun getSearchObs(fuzzy: String?): Observable<List<VoAnnces>> {
        return getManager().fuzzyAllReceived(fuzzy)
    }
}
