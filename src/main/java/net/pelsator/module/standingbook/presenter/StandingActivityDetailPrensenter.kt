/*
 * Presents preview, single-item delete and share actions for an activity detail screen. Each
 * method shows the view's progress indicator and subscribes, through the base presenter's
 * subscribe, to a stream from StandingManager or from the routed share provider. Both the success
 * callback and the error callback hide the indicator. Success hands the result to a matching view
 * method, while an error is only printed.
 */
package net.pelsator.module.standingbook.presenter

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.router.provider.IShareProvider
import net.pelsator.lib.share.ShareType
import net.pelsator.module.standingbook.contract.IStandingContract
import net.pelsator.module.standingbook.model.StandingManager

import rx.functions.Action1

class StandingActivityDetailPrensenter : BasePresenter<IStandingContract.IStandingsActivityDetailView>(),
        IStandingContract.IStandingsActivityDetailPresenter {

    /**
     * Looked up by route path when the presenter is constructed. The non-null cast throws if
     * navigation returns null or returns something that is not an IShareProvider.
     */
    private val shareProvider = ARouter.getInstance().build("/share/provider").navigation() as IShareProvider

    private val manager :StandingManager = StandingManager()

    //预览台账
    fun previewStanding(standingItemId: String) {
        view.showProgress()
        subscribe(manager.previewSheet(standingItemId), Action1 {
            view.hideProgress()
            view.renderPreviewResult(it)
        }, Action1 {
            view.hideProgress()
            it.printStackTrace()
        })
    }

    //删除台账行
    fun deleteItem(id: String) {
        view.showProgress()
        subscribe(manager.deleteStandingBookItem(id), Action1 {
            view.hideProgress()
            view.renderDeleteResult()
        }, Action1 {
            view.hideProgress()
            it.printStackTrace()
        })
    }

    //分享台账
    fun createShareUrl(ids: List<String>, bookId: String, toKinDivision: Int, autoCheck: Boolean, shareType: ShareType, flag: Boolean) {
        view.showProgress()
        // The owner id is read from the app-wide cache at call time, not taken from the caller.
        val belongTo = AppBaseCache.getInstance().getBelongtoId()
        subscribe(shareProvider.createStandingUrls(belongTo, bookId, ids, toKinDivision, autoCheck, flag), Action1 {
            view.hideProgress()
            view.doShare(it, shareType)
        }, Action1 {
            view.hideProgress()
            it.printStackTrace()
        })
    }
}
