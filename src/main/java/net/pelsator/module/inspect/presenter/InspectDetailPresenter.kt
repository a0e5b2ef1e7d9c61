/*
 * Loads one inspect and drives its detail view: a single InspectsManager fetches the detail, the
 * attached file and the close action, with loading or progress shown around each request. After a
 * detail arrives, updateMenu matches the cached user id against the person tied to the current
 * status to pick the view's operation menu.
 */
package net.pelsator.module.inspect.presenter

import android.text.TextUtils
import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.module.inspect.contract.IInspectContract
import net.pelsator.module.inspect.contract.IInspectContract.IInspectPresenter.CloseInspectEnum
import net.pelsator.module.inspect.model.entity.VoInspectDetail
import net.pelsator.module.inspect.model.manager.InspectsManager
import rx.functions.Action1

/**
 * description: 问题详情-Presenter
 */

class InspectDetailPresenter : BasePresenter<IInspectContract.IInspectView>(),IInspectContract.IInspectPresenter {

    /**
     * Stores the id that getInspect, getInspectFile and closeInspect read with !!, so it must be
     * set before any of them.
     */
    fun setInspectId(id:String){
        this.inspectId = id
    }

    /**
     * On success renders the detail, then sets the menu; on failure only hides loading and prints
     * the trace, with no message to the view.
     */
    fun getInspect() {
        view.showLoading()
        subscribe(manager.getInspect(inspectId!!),
                Action1{ detail ->
                    view.renderDetail(detail)
                    updateMenu(detail)
                    view.hideLoading()
                },
                Action1{ e ->
                    view.hideLoading()
                    e.printStackTrace()
                })
    }

    /**
     * On failure preview receives an empty string instead of a file reference.
     */
    fun getInspectFile(){
        view.showProgress()
        subscribe(manager.getInspectFile(inspectId!!),
                Action1<String>{ s ->
                    view.preview(s)
                    view.hideProgress()
                },
                { e ->
                    view.preview("")
                    view.hideProgress()
                    e.printStackTrace()
                })
    }

    /**
     * The view closes only on CloseInspectEnum.SUCCESS; any other result just hides progress.
     */
    fun closeInspect(){
        view.showProgress()
        subscribe(manager.closeInspect(inspectId!!),
                Action1<CloseInspectEnum>{ cie ->
                    view.hideProgress()
                    if(cie == CloseInspectEnum.SUCCESS) {
                        view.closeView()
                    }
                },
                { e ->
                    view.hideProgress()
                    e.printStackTrace()
                })
    }

    /**
     * Status 1 or 3 gives DEAL to the to-user, 4 gives VERIFY to the verify-user, 2 gives EDIT to
     * the from-user, and every other status gives NONE; e.g. status 4 with verify.userId equal to
     * the cached userId yields VERIFY.
     */
    private fun updateMenu(detail: VoInspectDetail?){
        val userId = appBaseCache.userId
        // This early exit also keeps the "" fallbacks below from matching an empty user id.
        if (TextUtils.isEmpty(userId) || detail == null) {
            view.updateOperationMenu(IInspectContract.IInspectView.OperationEnum.NONE)
            return
        }
        if (detail!!.status == 0 || detail!!.status == 5) {
            view.updateOperationMenu(IInspectContract.IInspectView.OperationEnum.NONE)
            return
        }
        if (detail!!.status == 1 || detail!!.status == 3) {
            val id = if (detail!!.to == null) "" else detail!!.to!!.userId
            if (userId == id) {
                view.updateOperationMenu(IInspectContract.IInspectView.OperationEnum.DEAL)
            } else {
                view.updateOperationMenu(IInspectContract.IInspectView.OperationEnum.NONE)
            }
            return
        }
        if (detail!!.status == 4) {
            val id = if (detail!!.verify == null) "" else detail!!.verify!!.userId
            if (userId == id) {
                view.updateOperationMenu(IInspectContract.IInspectView.OperationEnum.VERIFY)
            } else {
                view.updateOperationMenu(IInspectContract.IInspectView.OperationEnum.NONE)
            }
            return
        }
        if (detail!!.status == 2) {
            val id = if (detail!!.from == null) "" else detail!!.from!!.userId
            if (userId == id) {
                view.updateOperationMenu(IInspectContract.IInspectView.OperationEnum.EDIT)
            } else {
                view.updateOperationMenu(IInspectContract.IInspectView.OperationEnum.NONE)
            }
            return
        }
        view.updateOperationMenu(IInspectContract.IInspectView.OperationEnum.NONE)
    }

    private val manager = InspectsManager()

    private val appBaseCache= AppBaseCache.getInstance()

    private var inspectId: String? = null
}
