/*
 * Runs the detail screen's operations on one sheet: loading it, deleting it and creating a share
 * link for it. The share provider and the SheetManager are both set up in the constructor, so
 * every method can use them. Each method shows progress and hides it in its callbacks. Two inner
 * Action1 classes render a preview string and handle its error.
 */
package net.pelsator.module.sheet.presenter

import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.router.provider.IShareProvider
import net.pelsator.lib.share.ShareType
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.model.manager.SheetManager
import rx.functions.Action1
import java.io.EOFException

/**
 * Description : 表单操作主要为对表单的操作
 */
class SheetDetailOperationPresenter : BasePresenter<ISheetContract.ISheetDetailOperationView>(), ISheetContract.ISheetDetailOperationPresenter {

    private var shareProvider: IShareProvider? = null
    private var manager: SheetManager

    init {
        // The provider is looked up by route when the presenter is built: ShareUrlProvider, which
        // the share route tables register at "/share/provider".
        shareProvider = ARouter.getInstance().build("/share/provider").navigation() as IShareProvider
        manager = SheetManager()

    }

    override fun createShareUrl(sheetId: String, mode: Int, isPublic: Boolean, shareType: ShareType) {
        view.showProgress()
        // The link is requested for the cached belongtoId and a one-item list holding this sheet
        // id.
        val observable = shareProvider?.createSheetUrl(AppBaseCache.getInstance().belongtoId, arrayListOf(sheetId), mode, isPublic)
        subscribe(observable, Action1 { t ->
            view.hideProgress()
            view.doShare(t, shareType)
        }, Action1 { t ->
            view.hideProgress()
            // Any error ends in shareFail, and the view gets no detail about the cause.
            view.shareFail()
        })
    }

    override fun getSheet(id: String) {
        view.showProgress()
        subscribe(manager.getSheet(id), Action1 { t ->
            view.renderSheet(t)
            view.hideProgress()
        }, Action1 { t ->
            t.printStackTrace()
            view.hideProgress()
        })

    }

    override fun deleteSheet(id: String) {
        view.showProgress()
        subscribe(manager.deleteSheet(id), { t ->
            view.hideProgress()
            view.renderResult(t)
        }, { t ->
            // An empty response body on delete counts as success
            if (t is EOFException) {
                view.renderResult(ResultEnum.SUCCESS)
            }
            // Any other error leaves the view without a result; only progress is hidden.
            view.hideProgress()
            t.printStackTrace()
        })
    }

    /**
     * A success callback for a preview request: it renders the returned string, then hides
     * progress.
     */
    internal inner class PreViewSheetAction1<in T : String> : Action1<String> {
        override fun call(t: String?) {
            view.renderPreviewSheet(t!!)
            view.hideProgress()
        }
    }

    /**
     * The matching error callback logs the throwable and hides progress without rendering
     * anything.
     */
    internal inner class PreViewSheetErrorAction<in T : Throwable> : Action1<Throwable> {
        override fun call(throwable: Throwable) {
            throwable.printStackTrace()
            view.hideProgress()
        }

    }

}
