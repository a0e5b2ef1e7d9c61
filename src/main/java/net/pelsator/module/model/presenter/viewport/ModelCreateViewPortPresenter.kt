/*
 * Saves the current 3D view as a new viewport. uploadViewPort reads the loaded model ids and the
 * full view state from the BIMModelControl singleton. It then sends them, with the name, group,
 * remark and s, to the viewport manager and renders the created viewport.
 */
package net.pelsator.module.model.presenter.viewport

import net.sollavia.layer.BIMView
import net.pelsator.module.baseService.bimlink.control.BIMModelControl
import net.pelsator.module.model.contract.IViewportContract
import net.pelsator.module.model.data.manager.ModelManager
import net.pelsator.module.model.data.manager.ViewportManager
import rx.functions.Action1

/**
 * 创建视口
 */
class ModelCreateViewPortPresenter : BaseModelViewPortCreateBussinessPresenter<IViewportContract.IModelCreateViewPortView>(),
        IViewportContract.IModelCreateViewPortPresenter {
    private val viewPortManager = ViewportManager()
    private val modelManager = ModelManager()
    fun uploadViewPort(s: String?, viewPortName: String, remark: String, groupId: String){
        view.showProgress()
        // Model ids and view state are read when the method is called, so the saved viewport
        // reflects what is loaded at that moment.
        val modelIds = BIMModelControl.getInstance().getModelIds()
        val viewState = BIMModelControl.getInstance().saveViewState(BIMView.ViewStateType.All)
        subscribe(viewPortManager.createViewport(viewPortName, groupId, remark, modelIds!!, viewState, s),
                Action1 { port ->
                    view.renderUploadResult(port)
                    view.hideProgress()
                }, Action1 {
            it.printStackTrace()
            // A null port tells the view the upload failed; the success path passes the created
            // viewport.
            view.renderUploadResult(null)
            view.hideProgress()
        })
    }
}
