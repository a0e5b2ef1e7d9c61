/*
 * Runs a fuzzy announcement search. Subclasses build the query observable from the fuzzy text and
 * may use the manager exposed by getManager. This class shows loading, renders the results or an
 * error, and then hides loading.
 */
package net.pelsator.module.announcement.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.module.announcement.contract.IAnncesContract
import net.pelsator.module.announcement.model.entity.VoAnnces
import net.pelsator.module.announcement.model.manager.AnncesManager

import rx.Observable
import rx.functions.Action1

abstract class BaseAnncesSearchPresenter : BasePresenter<IAnncesContract.IAnncesSearchView>(), IAnncesContract.IAnncesSearchPresenter {

    private val manager = AnncesManager()
    private val appBaseCache: AppBaseCache = AppBaseCache.getInstance()

    /**
     * Gives subclasses the single AnncesManager this presenter creates, so getSearchObs can build
     * its query without making another manager.
     */
    protected fun getManager():AnncesManager{
        return manager
    }

    override fun fuzzyAnnces(fuzzy: String?) {
        view.showLoading()
        subscribe(getSearchObs(fuzzy), onNext, onError)
    }

    protected abstract fun getSearchObs(fuzzy: String?): Observable<List<VoAnnces>>

    private val onNext = Action1<List<VoAnnces>> {
        view.renderAnnces(it)
        view.hideLoading()
    }

    private val onError = Action1<Throwable> {
        it.printStackTrace()
        view.showError()
        view.hideLoading()
    }

}
