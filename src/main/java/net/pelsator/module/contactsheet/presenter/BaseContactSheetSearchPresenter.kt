/*
 * Runs a keyword search for contact sheets and hands the outcome to a search view. doSearch shows
 * the refresh indicator and subscribes to the list observable that a subclass supplies through
 * getSearchListObs. On a result or an error it updates the view, then hides the indicator again.
 */
package net.pelsator.module.contactsheet.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.contactsheet.contract.IContactSheetContract.IContactSheetSearchPresenter
import net.pelsator.module.contactsheet.contract.IContactSheetContract.IContactSheetSearchView
import net.pelsator.module.contactsheet.model.entity.VoContactSheetInfo
import net.pelsator.module.contactsheet.model.manager.ContactSheetManager
import rx.Observable
import rx.functions.Action1

abstract class BaseContactSheetSearchPresenter:BasePresenter<IContactSheetSearchView>(),IContactSheetSearchPresenter<IContactSheetSearchView> {

    val contactSheetManager: ContactSheetManager = ContactSheetManager()

    override fun doSearch(word: String) {
        view.showRefresh()
        subscribe(getSearchListObs(word),
                Action1 { voContactSheetInfos ->
                    view.showResult(voContactSheetInfos)
                    view.hideRefresh()
                }, Action1 { throwable ->
                    view.showError()
                    view.hideRefresh()
        })
    }

    /**
     * Subclasses choose which query backs the search. The word is passed through unchanged.
     */
    protected abstract fun getSearchListObs(word: String):Observable<List<VoContactSheetInfo>>
}
