/*
 * Drives a book's content screen: it loads the book and its filtered content, deletes rows,
 * updates the book and builds share links. Every method follows the same pattern: show progress,
 * subscribe to a single stream, then hide progress in both callbacks. On success, the result goes
 * to a matching render or share method on the view. On failure, the stack trace is only printed,
 * and the view is shown no error message.
 */
package net.pelsator.module.standingbook.presenter

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.router.provider.IShareProvider
import net.pelsator.lib.share.ShareType
import net.pelsator.module.standingbook.contract.IStandingContract
import net.pelsator.module.standingbook.model.StandingManager
import net.pelsator.module.standingbook.model.entity.VoStandingScreen

import rx.functions.Action1

class StandingContentPrensenter : BasePresenter<IStandingContract.IStandingsContentView>(), IStandingContract.IStandingsContentPresenter {

    private val shareProvider = ARouter.getInstance().build("/share/provider").navigation() as IShareProvider

    private val manager :StandingManager = StandingManager()

    //查询台账
    fun getStandingBook(standingId: String) {
        view.showProgress()
        // The !! throws before subscribing if the manager returns null, and in that case the
        // progress shown above is never hidden.
        subscribe(manager.getStandingBook(standingId)!!, Action1 {
            view.hideProgress()
            view.renderStandingBook(it)
        }, Action1 {
            view.hideProgress()
            it.printStackTrace()
        })
    }

    //删除台账
    fun deleteItems(ids: MutableList<String>) {
        view.showProgress()
        // The same null check applies here, and the id list is passed on unchanged, even when it
        // is empty.
        subscribe(manager.deleteStandingBookItems(ids)!!, Action1 {
            view.hideProgress()
            view.renderDeleteResult()
        }, Action1 {
            view.hideProgress()
            it.printStackTrace()
        })
    }

    //分享台账
    fun createShareUrl(ids: List<String>, bookId: String, toKinDivision: Int, autoCheck: Boolean, shareType: ShareType, firstCreate: Boolean) {
        view.showProgress()
        // The owner id is read from the app-wide cache each time a link is built.
        val belongTo = AppBaseCache.getInstance().getBelongtoId()
        subscribe(shareProvider.createStandingUrls(belongTo, bookId, ids, toKinDivision, autoCheck, firstCreate), Action1 {
            view.hideProgress()
            view.doShare(it, shareType)
        }, Action1 {
            view.hideProgress()
            it.printStackTrace()
        })
    }

    //修改台账
    fun updateStandingBook(standingId: String, toKinDivision: Int) {
        view.showProgress()
        subscribe(manager.updateStandingBook(standingId, toKinDivision), Action1 {
            view.hideProgress()
            view.renderUpdateStandingBook()
        }, Action1 {
            view.hideProgress()
            it.printStackTrace()
        })
    }

    fun getStandingContent(standingId: String, standingScreen: VoStandingScreen?) {
        view.showProgress()
        // A null screen is passed straight through to the manager.
        subscribe(manager.getStandingbookContent(standingId, standingScreen), Action1 {
            view.hideProgress()
            view.renderStandingContent(it)
        }, Action1 {
            view.hideProgress()
            it.printStackTrace()
        })
    }
}
