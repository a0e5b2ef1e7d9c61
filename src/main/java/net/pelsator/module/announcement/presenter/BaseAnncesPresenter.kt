/*
 * Holds the shared list logic for announcement screens. Subclasses supply the observable to load
 * and the way to mark one item read. This class shows loading, renders the list or an error, and
 * filters read requests.
 */
package net.pelsator.module.announcement.presenter

import android.text.TextUtils

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.module.announcement.contract.IAnncesContract
import net.pelsator.module.announcement.model.entity.VoAnnces

import rx.Observable
import rx.functions.Action1

abstract class BaseAnncesPresenter<V : IAnncesContract.IAnncesView> : BasePresenter<V>(), IAnncesContract.IAnncesPresenter<V> {

    private val appBaseCache: AppBaseCache = AppBaseCache.getInstance()

    override fun getAnnces() {
        view.showLoading()
        subscribe(anncesObs(), onNext, onError)
    }

    /**
     * Already-read items and an empty cached user id stop here, so the subclass readAnnc(String)
     * only receives unread items while a user id is cached.
     */
    override fun readAnnc(voAnnces: VoAnnces) {
        if (!voAnnces.isUnRead) {
            return
        }
        if (!TextUtils.isEmpty(appBaseCache.userId)) {
            readAnnc(voAnnces.id!!)
        }
    }

    protected abstract fun anncesObs(): Observable<List<VoAnnces>>
    protected abstract fun readAnnc(anncId: String)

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
