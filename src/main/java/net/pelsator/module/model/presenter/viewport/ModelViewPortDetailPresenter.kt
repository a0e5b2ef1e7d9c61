/*
 * Loads one viewport by id for the detail view. Delete, permission and group operations are
 * inherited from BaseModelViewPortOperationPresenter.
 */
package net.pelsator.module.model.presenter.viewport

import net.pelsator.module.model.contract.IViewportContract
import net.pelsator.module.model.data.manager.ViewportManager
import rx.functions.Action1

/**
 * 模型视口详细信息
 */
class ModelViewPortDetailPresenter : BaseModelViewPortOperationPresenter<IViewportContract.IModelViewPortDetailView>(), IViewportContract.IModelViewPortDetailPresenter {
    private val viewPortManager = ViewportManager()
    fun getViewport(viewPortId: String) {
        view.showProgress()
        subscribe(viewPortManager.getViewport(viewPortId),
                Action1 { port ->
                    view.renderDetailResult(port)
                    view.hideProgress()
                }, Action1 {
            it.printStackTrace()
            // Passing null to renderDetailResult marks a failed load, so the view must accept a
            // missing viewport.
            view.renderDetailResult(null)
            view.hideProgress()
        })
    }
}
