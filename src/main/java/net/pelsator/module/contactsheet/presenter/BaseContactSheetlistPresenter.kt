/*
 * Loads a list of contact sheets into a list view and marks single sheets as read.
 * getContactSheetList wraps the observable from getContactSheetObs with refresh show and hide
 * calls. It sends the list to the view on success and an error state on failure. The manager field
 * is protected so that subclasses build their queries from it.
 */
package net.pelsator.module.contactsheet.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.contactsheet.contract.IContactSheetContract.IContactSheetListPresenter
import net.pelsator.module.contactsheet.contract.IContactSheetContract.IContactSheetListView
import net.pelsator.module.contactsheet.model.entity.VoContactSheetInfo
import net.pelsator.module.contactsheet.model.manager.ContactSheetManager
import rx.Observable
import rx.functions.Action1

abstract class BaseContactSheetlistPresenter<V : IContactSheetListView> : BasePresenter<V>(), IContactSheetListPresenter<V> {

    protected val contactSheetManager: ContactSheetManager = ContactSheetManager()

    override fun getContactSheetList() {
        view.showRefresh()
        subscribe(getContactSheetObs(), Action1 { voContactSheetInfos ->
            view.setContactSheetList(voContactSheetInfos)
            view.hideRefresh()
        }, Action1 { throwable ->
            throwable.printStackTrace()
            view.showError()
            view.hideRefresh()
        })
    }

    /**
     * This is called on every getContactSheetList call, so a subclass can read the current view
     * state when it builds the query.
     */
    protected abstract fun getContactSheetObs(): Observable<List<VoContactSheetInfo>>

    // The result of marking a sheet as read is ignored
    fun setContactSheetRead(id: String) {
        subscribe(contactSheetManager.updateContactSheetReadState(id), Action1 { }, Action1 { })
    }

}
